/* Stand-in of Minecraft 1.12.2 (stubs/): particle kinds (recorded, not drawn). */
package net.minecraft.util;

public enum EnumParticleTypes {
	EXPLOSION_NORMAL, EXPLOSION_LARGE, SPELL_MOB, SPELL_MOB_AMBIENT, REDSTONE, BLOCK_CRACK, BLOCK_DUST
}
