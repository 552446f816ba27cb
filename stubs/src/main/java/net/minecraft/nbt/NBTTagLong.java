/* Stand-in of Minecraft 1.12.2 (stubs/): a long tag. */
package net.minecraft.nbt;

public class NBTTagLong extends NBTPrimitive {
	public NBTTagLong(long v) {
		super((byte) 4, v);
	}

	public long func_150291_c() {
		return value.longValue();
	}

	@Override
	public NBTBase func_74737_b() {
		return new NBTTagLong(func_150291_c());
	}
}
