/* Stand-in of Minecraft 1.12.2 (stubs/): how a tracked value is sent (only its copy rule is needed here). */
package net.minecraft.network.datasync;

public interface DataSerializer<T> {
	default T func_192717_a(T value) {
		return value;
	}
}
