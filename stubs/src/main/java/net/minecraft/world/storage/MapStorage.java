/*
 * Stand-in of Minecraft 1.12.2 (stubs/): a world's saved data by name, read from and written to
 * <folder>/<name>.dat (gzipped NBT under a "data" tag).
 */
package net.minecraft.world.storage;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.nbt.CompressedStreamTools;
import net.minecraft.nbt.NBTTagCompound;

public class MapStorage {
	private final File folder;
	private final Map<String, WorldSavedData> loaded = new LinkedHashMap<>();

	public MapStorage(File folder) {
		this.folder = folder;
	}

	public WorldSavedData func_75742_a(Class<? extends WorldSavedData> cls, String name) {
		WorldSavedData data = loaded.get(name);
		if (data != null)
			return data;
		File f = new File(folder, name + ".dat");
		if (!f.exists())
			return null;
		try (InputStream in = new FileInputStream(f)) {
			data = cls.getConstructor(String.class).newInstance(name);
			data.func_76184_a(CompressedStreamTools.func_74796_a(in).func_74775_l("data"));
		} catch (IOException | ReflectiveOperationException e) {
			// A failed read throws here, unlike Minecraft, which prints the error and carries on.
			throw new RuntimeException("Cannot load " + f, e);
		}
		loaded.put(name, data);
		return data;
	}

	public void func_75745_a(String name, WorldSavedData data) {
		loaded.put(name, data);
	}

	public void func_75744_a() {
		for (WorldSavedData data : loaded.values()) {
			if (!data.func_76188_b())
				continue;
			folder.mkdirs();
			NBTTagCompound root = new NBTTagCompound();
			root.func_74782_a("data", data.func_189551_b(new NBTTagCompound()));
			try (OutputStream out = new FileOutputStream(new File(folder, data.field_76190_i + ".dat"))) {
				CompressedStreamTools.func_74799_a(root, out);
			} catch (IOException e) {
				// A failed write throws here, unlike Minecraft, which prints the error and carries
				// on.
				throw new RuntimeException(e);
			}
			data.func_76186_a(false);
		}
	}
}
