/* Stand-in of Minecraft 1.12.2 (stubs/). */
package net.minecraft.world;

public enum EnumDifficulty {
	PEACEFUL, EASY, NORMAL, HARD
}
