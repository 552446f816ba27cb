/* Stand-in of Minecraft 1.12.2 (stubs/): a byte array tag. */
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

public class NBTTagByteArray extends NBTBase {
	byte[] value;

	public NBTTagByteArray(byte[] value) {
		this.value = value;
	}

	@Override
	public byte func_74732_a() {
		return 7;
	}

	@Override
	void write(DataOutput out) throws IOException {
		out.writeInt(value.length);
		out.write(value);
	}

	@Override
	void read(DataInput in) throws IOException {
		value = new byte[in.readInt()];
		in.readFully(value);
	}

	@Override
	public NBTBase func_74737_b() {
		return new NBTTagByteArray(value.clone());
	}

	@Override
	public String toString() {
		// Minecraft lists every byte; this gives only the count.
		return "[" + value.length + " bytes]";
	}
}
