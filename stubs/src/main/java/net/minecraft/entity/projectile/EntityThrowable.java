/*
 * Stand-in of Minecraft 1.12.2 (stubs/): a thrown thing that flies by its motion with gravity and
 * drag, and calls onImpact on the first block or entity (not its thrower) its path meets.
 */
package net.minecraft.entity.projectile;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.RayTraceResult;
import net.minecraft.util.math.Vec3d;
import net.minecraft.world.World;

public abstract class EntityThrowable extends Entity {
	protected EntityLivingBase field_70192_c;

	public EntityThrowable(World world) {
		super(world);
		func_70105_a(0.25F, 0.25F);
	}

	public EntityThrowable(World world, double x, double y, double z) {
		this(world);
		func_70107_b(x, y, z);
	}

	public EntityThrowable(World world, EntityLivingBase thrower) {
		this(world, thrower.field_70165_t, thrower.field_70163_u + thrower.func_70047_e() - 0.1D, thrower.field_70161_v);
		this.field_70192_c = thrower;
	}

	protected abstract void func_70184_a(RayTraceResult result);

	@Override
	protected void func_70088_a() {
	}

	@Override
	protected void func_70014_b(NBTTagCompound tag) {
		tag.func_74768_a("Age", field_70173_aa);
	}

	@Override
	protected void func_70037_a(NBTTagCompound tag) {
		field_70173_aa = tag.func_74762_e("Age");
	}

	protected float func_70185_h() {
		return 0.03F;
	}

	protected boolean func_70041_e_() {
		return false;
	}

	@Override
	public void func_70071_h_() {
		super.func_70071_h_();
		Vec3d from = new Vec3d(field_70165_t, field_70163_u, field_70161_v);
		Vec3d to = new Vec3d(field_70165_t + field_70159_w, field_70163_u + field_70181_x, field_70161_v + field_70179_y);
		RayTraceResult hit = field_70170_p.func_147447_a(from, to, false, true, false);
		if (hit != null)
			to = hit.field_72307_f;
		AxisAlignedBB sweep = func_174813_aQ().func_72314_b(Math.abs(field_70159_w), Math.abs(field_70181_x), Math.abs(field_70179_y)).func_186662_g(1.0D);
		double best = Double.MAX_VALUE;
		for (Entity e : field_70170_p.func_72839_b(this, sweep)) {
			if (!e.func_70067_L() || (e == field_70192_c && field_70173_aa < 5))
				continue;
			RayTraceResult r = e.func_174813_aQ().func_186662_g(0.3D).func_72327_a(from, to);
			if (r != null && from.func_72436_e(r.field_72307_f) < best) {
				best = from.func_72436_e(r.field_72307_f);
				hit = new RayTraceResult(RayTraceResult.Type.ENTITY, r.field_72307_f, e);
			}
		}
		if (hit != null) {
			// Calls onImpact directly, where Forge first posts a projectile impact event whose
			// cancelling skips it.
			func_70184_a(hit);
			if (field_70128_L)
				return;
		}
		func_70107_b(field_70165_t + field_70159_w, field_70163_u + field_70181_x, field_70161_v + field_70179_y);
		// Always the air drag; Minecraft slows a throwable in water by 0.8 a tick instead.
		field_70159_w *= 0.99D;
		field_70181_x *= 0.99D;
		field_70179_y *= 0.99D;
		if (!func_189652_ae())
			field_70181_x -= func_70185_h();
	}
}
