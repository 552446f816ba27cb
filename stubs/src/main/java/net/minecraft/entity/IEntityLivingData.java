/* Stand-in of Minecraft 1.12.2 (stubs/): data handed between spawns of a group. */
package net.minecraft.entity;

public interface IEntityLivingData {
}
