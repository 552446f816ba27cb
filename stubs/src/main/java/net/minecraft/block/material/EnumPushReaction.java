/* Stand-in of Minecraft 1.12.2 (stubs/). */
package net.minecraft.block.material;

public enum EnumPushReaction {
	NORMAL, DESTROY, BLOCK
}
