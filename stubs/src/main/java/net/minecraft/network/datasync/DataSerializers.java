/* Stand-in of Minecraft 1.12.2 (stubs/): the serializers of tracked values. */
package net.minecraft.network.datasync;

import net.minecraft.item.ItemStack;

public class DataSerializers {
	/**
	 * None of these can write, read or make keys here; Minecraft's can.
	 */
	public static final DataSerializer<Byte> field_187191_a = new DataSerializer<Byte>() {
	};
	public static final DataSerializer<Integer> field_187192_b = new DataSerializer<Integer>() {
	};
	public static final DataSerializer<Float> field_187193_c = new DataSerializer<Float>() {
	};
	public static final DataSerializer<ItemStack> field_187196_f = new DataSerializer<ItemStack>() {
		@Override
		public ItemStack func_192717_a(ItemStack value) {
			return value.func_77946_l();
		}
	};
}
