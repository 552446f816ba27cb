/* Stand-in of Minecraft 1.12.2 (stubs/). */
package net.minecraft.entity;

public enum MoverType {
	SELF, PLAYER, PISTON, SHULKER_BOX, SHULKER
}
