/* Stand-in of the "srparasites" mod (stubs/): a lump of gore thrown by a burst; it breaks on what it hits. */
package com.dhanantry.scapeandrunparasites.entity.projectile;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.projectile.EntityThrowable;
import net.minecraft.util.math.RayTraceResult;
import net.minecraft.world.World;

public class EntityGore extends EntityThrowable {
	private byte type;

	public EntityGore(World world) {
		super(world);
	}

	public void setType(byte type) {
		this.type = type;
	}

	public void setOwner(Entity owner) {
		if (owner instanceof EntityLivingBase)
			field_70192_c = (EntityLivingBase) owner;
	}

	/** Throws it along (x, y, z) at the velocity, spread by the inaccuracy. */
	public void setMotion(double x, double y, double z, double velocity, double inaccuracy) {
		double len = Math.sqrt(x * x + y * y + z * z);
		if (len < 1.0E-4D)
			return;
		field_70159_w = (x / len + field_70146_Z.nextGaussian() * 0.0075D * inaccuracy) * velocity;
		field_70181_x = (y / len + field_70146_Z.nextGaussian() * 0.0075D * inaccuracy) * velocity;
		field_70179_y = (z / len + field_70146_Z.nextGaussian() * 0.0075D * inaccuracy) * velocity;
	}

	@Override
	protected void func_70184_a(RayTraceResult result) {
		if (!field_70170_p.field_72995_K)
			func_70106_y();
	}
}
