/* Stand-in of Minecraft 1.12.2 (stubs/): entity types by registry name, through Forge's entity registry. */
package net.minecraft.entity;

import net.minecraft.util.ResourceLocation;
import net.minecraft.world.World;
import net.minecraftforge.fml.common.registry.EntityEntry;
import net.minecraftforge.fml.common.registry.ForgeRegistries;

public class EntityList {
	/**
	 * Players get the id player here; Minecraft's own lookup returns null for them.
	 */
	public static ResourceLocation func_191301_a(Entity entity) {
		if (entity instanceof net.minecraft.entity.player.EntityPlayer)
			return new ResourceLocation("player");
		for (EntityEntry e : ForgeRegistries.ENTITIES.getValuesCollection())
			if (e.getEntityClass() == entity.getClass())
				return e.getRegistryName();
		return null;
	}

	public static Entity func_188429_b(ResourceLocation id, World world) {
		EntityEntry e = ForgeRegistries.ENTITIES.getValue(id);
		return e == null ? null : e.newInstance(world);
	}
}
