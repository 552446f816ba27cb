/* Stand-in of Minecraft 1.12.2 (stubs/): an asset file opened from a resource pack. */
package net.minecraft.client.resources;

import java.io.Closeable;
import java.io.InputStream;

public interface IResource extends Closeable {
	InputStream func_110527_b();
}
