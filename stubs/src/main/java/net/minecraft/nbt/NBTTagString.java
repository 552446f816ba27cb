/* Stand-in of Minecraft 1.12.2 (stubs/): a string tag. */
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

public class NBTTagString extends NBTBase {
	String value;

	public NBTTagString(String value) {
		this.value = value;
	}

	@Override
	public byte func_74732_a() {
		return 8;
	}

	@Override
	void write(DataOutput out) throws IOException {
		out.writeUTF(value);
	}

	@Override
	void read(DataInput in) throws IOException {
		value = in.readUTF();
	}

	@Override
	public NBTBase func_74737_b() {
		return new NBTTagString(value);
	}

	@Override
	public String toString() {
		// Minecraft quotes and escapes the string here; this returns it raw.
		return value;
	}
}
