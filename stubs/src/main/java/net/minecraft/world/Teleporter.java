/* Stand-in of Minecraft 1.12.2 (stubs/): puts a travelling entity by a portal, making one when none is found. */
package net.minecraft.world;

import net.minecraft.entity.Entity;
import net.minecraftforge.common.util.ITeleporter;

public class Teleporter implements ITeleporter {
	protected final WorldServer field_85192_a;

	public Teleporter(WorldServer world) {
		this.field_85192_a = world;
	}

	@Override
	public void placeEntity(World world, Entity entity, float yaw) {
		func_180266_a(entity, yaw);
	}

	public void func_180266_a(Entity entity, float yaw) {
		if (!func_180620_b(entity, yaw)) {
			func_85188_a(entity);
			func_180620_b(entity, yaw);
		}
	}

	/** The stand-in keeps no portals: an entity stays where it is, on top of the ground. */
	public boolean func_180620_b(Entity entity, float yaw) {
		net.minecraft.util.math.BlockPos top = field_85192_a.func_175645_m(entity.func_180425_c());
		entity.func_70012_b(entity.field_70165_t, top.func_177956_o(), entity.field_70161_v, yaw, entity.field_70125_A);
		return true;
	}

	public boolean func_85188_a(Entity entity) {
		return true;
	}
}
