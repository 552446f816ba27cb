/* Stand-in of Minecraft 1.12.2 (stubs/): a tag of the NBT tree; written and read in NBT's binary layout. */
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

public abstract class NBTBase {
	public abstract byte func_74732_a();

	abstract void write(DataOutput out) throws IOException;

	abstract void read(DataInput in) throws IOException;

	public abstract NBTBase func_74737_b();

	static NBTBase create(byte id) {
		switch (id) {
			case 4:
				return new NBTTagLong(0L);
			case 7:
				return new NBTTagByteArray(new byte[0]);
			case 8:
				return new NBTTagString("");
			case 9:
				return new NBTTagList();
			case 10:
				return new NBTTagCompound();
			default:
				if (id >= 1 && id <= 6)
					return new NBTPrimitive(id, 0);
				throw new IllegalArgumentException("Unknown NBT tag id " + id);
		}
	}
}
