/* Stand-in of Minecraft 1.12.2 (stubs/). */
package net.minecraft.block.state;

public enum BlockFaceShape {
	SOLID, UNDEFINED
}
