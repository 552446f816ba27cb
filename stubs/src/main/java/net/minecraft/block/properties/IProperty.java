/* Stand-in of Minecraft 1.12.2 (stubs/): a named property of block states with its allowed values. */
package net.minecraft.block.properties;

import java.util.Collection;

public interface IProperty<T extends Comparable<T>> {
	String func_177701_a();

	Collection<T> func_177700_c();
}
