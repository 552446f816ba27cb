/* Stand-in of Minecraft 1.12.2 (stubs/). */
package net.minecraft.entity;

public enum EnumCreatureAttribute {
	UNDEFINED, UNDEAD, ARTHROPOD, ILLAGER
}
