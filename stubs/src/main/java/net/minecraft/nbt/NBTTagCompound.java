/* Stand-in of Minecraft 1.12.2 (stubs/): a named map of tags; missing keys read as 0, false, "" or an empty tag. */
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

public class NBTTagCompound extends NBTBase {
	/**
	 * Insertion order is kept, so write and toString follow it; Minecraft keeps these tags in a
	 * hash map.
	 */
	private final Map<String, NBTBase> tags = new LinkedHashMap<>();

	@Override
	public byte func_74732_a() {
		return 10;
	}

	public void func_74782_a(String key, NBTBase tag) {
		tags.put(key, tag);
	}

	public boolean func_74764_b(String key) {
		return tags.containsKey(key);
	}

	public void func_82580_o(String key) {
		tags.remove(key);
	}

	public void func_74757_a(String key, boolean v) {
		tags.put(key, new NBTPrimitive((byte) 1, (byte) (v ? 1 : 0)));
	}

	public void func_74768_a(String key, int v) {
		tags.put(key, new NBTPrimitive((byte) 3, v));
	}

	public void func_74772_a(String key, long v) {
		tags.put(key, new NBTTagLong(v));
	}

	public void func_74776_a(String key, float v) {
		tags.put(key, new NBTPrimitive((byte) 5, v));
	}

	public void func_74780_a(String key, double v) {
		tags.put(key, new NBTPrimitive((byte) 6, v));
	}

	public void func_74778_a(String key, String v) {
		tags.put(key, new NBTTagString(v));
	}

	public void func_74773_a(String key, byte[] v) {
		tags.put(key, new NBTTagByteArray(v));
	}

	public byte[] func_74770_j(String key) {
		NBTBase t = tags.get(key);
		return t instanceof NBTTagByteArray ? ((NBTTagByteArray) t).value : new byte[0];
	}

	private Number number(String key) {
		NBTBase t = tags.get(key);
		return t instanceof NBTPrimitive ? ((NBTPrimitive) t).value : 0;
	}

	public boolean func_74767_n(String key) {
		return number(key).byteValue() != 0;
	}

	public int func_74762_e(String key) {
		return number(key).intValue();
	}

	public long func_74763_f(String key) {
		return number(key).longValue();
	}

	public float func_74760_g(String key) {
		return number(key).floatValue();
	}

	public double func_74769_h(String key) {
		return number(key).doubleValue();
	}

	public String func_74779_i(String key) {
		NBTBase t = tags.get(key);
		return t instanceof NBTTagString ? ((NBTTagString) t).value : "";
	}

	public NBTTagCompound func_74775_l(String key) {
		NBTBase t = tags.get(key);
		return t instanceof NBTTagCompound ? (NBTTagCompound) t : new NBTTagCompound();
	}

	public NBTTagList func_150295_c(String key, int type) {
		NBTBase t = tags.get(key);
		if (t instanceof NBTTagList) {
			NBTTagList l = (NBTTagList) t;
			if (l.func_74745_c() == 0 || l.elementType() == type)
				return l;
		}
		return new NBTTagList();
	}

	@Override
	void write(DataOutput out) throws IOException {
		for (Map.Entry<String, NBTBase> e : tags.entrySet()) {
			out.writeByte(e.getValue().func_74732_a());
			out.writeUTF(e.getKey());
			e.getValue().write(out);
		}
		out.writeByte(0);
	}

	@Override
	void read(DataInput in) throws IOException {
		tags.clear();
		byte id;
		while ((id = in.readByte()) != 0) {
			String key = in.readUTF();
			NBTBase t = NBTBase.create(id);
			t.read(in);
			tags.put(key, t);
		}
	}

	@Override
	public NBTTagCompound func_74737_b() {
		NBTTagCompound copy = new NBTTagCompound();
		for (Map.Entry<String, NBTBase> e : tags.entrySet())
			copy.tags.put(e.getKey(), e.getValue().func_74737_b());
		return copy;
	}

	@Override
	public boolean equals(Object o) {
		// Compares text, so key order counts and equal-looking numbers of different types match;
		// Minecraft compares the maps themselves.
		return o instanceof NBTTagCompound && toString().equals(o.toString());
	}

	@Override
	public int hashCode() {
		return toString().hashCode();
	}

	@Override
	public String toString() {
		// Gives Java's map text, not Minecraft's tag syntax.
		return tags.toString();
	}
}
