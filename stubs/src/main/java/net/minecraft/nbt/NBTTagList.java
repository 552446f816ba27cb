/* Stand-in of Minecraft 1.12.2 (stubs/): a list of tags of one type. */
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class NBTTagList extends NBTBase {
	private final List<NBTBase> tags = new ArrayList<>();
	private byte type = 0;

	@Override
	public byte func_74732_a() {
		return 9;
	}

	public void func_74742_a(NBTBase tag) {
		// Minecraft warns before dropping a tag of another type; this drops it silently.
		if (type == 0)
			type = tag.func_74732_a();
		else if (type != tag.func_74732_a())
			return;
		tags.add(tag);
	}

	public int func_74745_c() {
		return tags.size();
	}

	public NBTBase func_179238_g(int i) {
		// Out of range gives an empty compound here; Minecraft gives an end tag.
		return i >= 0 && i < tags.size() ? tags.get(i) : new NBTTagCompound();
	}

	public NBTTagCompound func_150305_b(int i) {
		NBTBase t = func_179238_g(i);
		return t instanceof NBTTagCompound ? (NBTTagCompound) t : new NBTTagCompound();
	}

	public String func_150307_f(int i) {
		NBTBase t = func_179238_g(i);
		return t instanceof NBTTagString ? ((NBTTagString) t).value : "";
	}

	byte elementType() {
		return type;
	}

	@Override
	void write(DataOutput out) throws IOException {
		out.writeByte(type);
		out.writeInt(tags.size());
		for (NBTBase t : tags)
			t.write(out);
	}

	@Override
	void read(DataInput in) throws IOException {
		type = in.readByte();
		int n = in.readInt();
		tags.clear();
		for (int i = 0; i < n; i++) {
			NBTBase t = NBTBase.create(type);
			t.read(in);
			tags.add(t);
		}
	}

	@Override
	public NBTBase func_74737_b() {
		NBTTagList copy = new NBTTagList();
		for (NBTBase t : tags)
			copy.func_74742_a(t.func_74737_b());
		return copy;
	}

	@Override
	public String toString() {
		return tags.toString();
	}
}
