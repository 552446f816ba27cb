/* Stand-in of Minecraft 1.12.2 (stubs/): a number tag (byte 1, short 2, int 3, long 4, float 5, double 6). */
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

/**
 * Unlike Minecraft, where this class is abstract with a subclass per type, one class serves ids 1
 * to 6.
 */
public class NBTPrimitive extends NBTBase {
	private final byte id;
	Number value;

	NBTPrimitive(byte id, Number value) {
		this.id = id;
		this.value = value;
	}

	@Override
	public byte func_74732_a() {
		return id;
	}

	@Override
	void write(DataOutput out) throws IOException {
		switch (id) {
			case 1: out.writeByte(value.byteValue()); break;
			case 2: out.writeShort(value.shortValue()); break;
			case 3: out.writeInt(value.intValue()); break;
			case 4: out.writeLong(value.longValue()); break;
			case 5: out.writeFloat(value.floatValue()); break;
			default: out.writeDouble(value.doubleValue());
		}
	}

	@Override
	void read(DataInput in) throws IOException {
		switch (id) {
			case 1: value = in.readByte(); break;
			case 2: value = in.readShort(); break;
			case 3: value = in.readInt(); break;
			case 4: value = in.readLong(); break;
			case 5: value = in.readFloat(); break;
			default: value = in.readDouble();
		}
	}

	@Override
	public NBTBase func_74737_b() {
		return new NBTPrimitive(id, value);
	}

	@Override
	public String toString() {
		return String.valueOf(value);
	}
}
