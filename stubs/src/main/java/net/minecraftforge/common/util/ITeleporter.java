/* Stand-in of Forge 1.12.2 (stubs/): places an entity in the world it travels to. */
package net.minecraftforge.common.util;

import net.minecraft.entity.Entity;
import net.minecraft.world.World;

public interface ITeleporter {
	void placeEntity(World world, Entity entity, float yaw);
}
