/* Stand-in of Minecraft 1.12.2 (stubs/): the serializers of tracked values. */
package net.minecraft.network.datasync;

public class DataSerializers {
	public static final DataSerializer<Byte> field_187191_a = new DataSerializer<Byte>() {
	};
	public static final DataSerializer<Integer> field_187192_b = new DataSerializer<Integer>() {
	};
	public static final DataSerializer<Float> field_187193_c = new DataSerializer<Float>() {
	};
}
