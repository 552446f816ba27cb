/* Stand-in of Forge 1.12.2 (stubs/): a natural spawn is checked (DENY stops it) or a despawn is considered. */
package net.minecraftforge.event.entity.living;

import net.minecraft.entity.EntityLiving;
import net.minecraft.world.World;

/**
 * In Forge these cannot be cancelled and answer only by result; here cancelling is allowed.
 */
public class LivingSpawnEvent extends LivingEvent {
	private final World world;
	private final float x, y, z;

	public LivingSpawnEvent(EntityLiving entity, World world, float x, float y, float z) {
		super(entity);
		this.world = world;
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public World getWorld() {
		return world;
	}

	public static class CheckSpawn extends LivingSpawnEvent {
		public CheckSpawn(EntityLiving entity, World world, float x, float y, float z) {
			super(entity, world, x, y, z);
		}
	}

	public static class AllowDespawn extends LivingSpawnEvent {
		public AllowDespawn(EntityLiving entity) {
			super(entity, entity.field_70170_p, (float) entity.field_70165_t, (float) entity.field_70163_u, (float) entity.field_70161_v);
		}
	}
}
