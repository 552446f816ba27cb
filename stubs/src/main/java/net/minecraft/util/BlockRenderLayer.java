/* Stand-in of Minecraft 1.12.2 (stubs/). */
package net.minecraft.util;

public enum BlockRenderLayer {
	SOLID, CUTOUT_MIPPED, CUTOUT, TRANSLUCENT
}
