/* Stand-in of Minecraft 1.12.2 (stubs/): finds asset files: assets/<domain>/<path> on the classpath (the mods' jars). */
package net.minecraft.client.resources;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

import net.minecraft.util.ResourceLocation;

public interface IResourceManager {
	IResource func_110536_a(ResourceLocation location) throws IOException;

	/**
	 * Not in Minecraft's interface, whose manager searches loaded resource packs.
	 */
	IResourceManager CLASSPATH = location -> {
		InputStream in = IResourceManager.class.getClassLoader()
				.getResourceAsStream("assets/" + location.func_110624_b() + "/" + location.func_110623_a());
		if (in == null)
			throw new FileNotFoundException(location.toString());
		return new IResource() {
			@Override
			public InputStream func_110527_b() {
				return in;
			}

			@Override
			public void close() throws IOException {
				in.close();
			}
		};
	};
}
