/* Stand-in of Minecraft 1.12.2 (stubs/): textures are not loaded here, so binding only remembers the last one. */
package net.minecraft.client.renderer.texture;

import net.minecraft.util.ResourceLocation;

public class TextureManager {
	public ResourceLocation lastBound;

	public void func_110577_a(ResourceLocation texture) {
		lastBound = texture;
	}
}
