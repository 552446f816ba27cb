/* Stand-in of Minecraft 1.12.2 (stubs/): reads and writes a gzipped root compound. */
package net.minecraft.nbt;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public class CompressedStreamTools {
	public static NBTTagCompound func_74796_a(InputStream in) throws IOException {
		DataInputStream data = new DataInputStream(new GZIPInputStream(in));
		if (data.readByte() != 10)
			throw new IOException("Root tag must be a compound");
		data.readUTF();
		NBTTagCompound tag = new NBTTagCompound();
		// Unlike Minecraft's, which closes the stream after reading, this leaves the input open.
		tag.read(data);
		return tag;
	}

	public static void func_74799_a(NBTTagCompound tag, OutputStream out) throws IOException {
		DataOutputStream data = new DataOutputStream(new GZIPOutputStream(out));
		data.writeByte(10);
		data.writeUTF("");
		tag.write(data);
		data.close();
	}
}
