/*
 * Stand-in of Minecraft 1.12.2 (stubs/): a lingering cloud that, after its wait time, gives its
 * effects to living entities inside its radius every few ticks, shrinking as it goes, until its
 * duration runs out.
 */
package net.minecraft.entity;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.potion.PotionEffect;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.world.World;

public class EntityAreaEffectCloud extends Entity {
	private final List<PotionEffect> effects = new ArrayList<>();
	private EntityLivingBase owner;
	private float radius = 3.0F, radiusOnUse, radiusPerTick;
	private int duration = 600, waitTime = 20;

	public EntityAreaEffectCloud(World world, double x, double y, double z) {
		super(world);
		func_70107_b(x, y, z);
	}

	public void func_184481_a(EntityLivingBase owner) {
		this.owner = owner;
	}

	public void func_184483_a(float radius) {
		this.radius = radius;
	}

	public float func_184490_j() {
		return radius;
	}

	public void func_184486_b(int duration) {
		this.duration = duration;
	}

	public int func_184489_o() {
		return duration;
	}

	public void func_184485_d(int waitTime) {
		this.waitTime = waitTime;
	}

	public void func_184495_b(float radiusOnUse) {
		this.radiusOnUse = radiusOnUse;
	}

	public void func_184487_c(float radiusPerTick) {
		this.radiusPerTick = radiusPerTick;
	}

	public void func_184496_a(PotionEffect effect) {
		effects.add(effect);
	}

	@Override
	public void func_70071_h_() {
		super.func_70071_h_();
		if (field_70170_p.field_72995_K)
			return;
		// In this stub the radius changes by radiusPerTick on every server tick, wait time
		// included; Minecraft changes it only after the wait time is over.
		if (field_70173_aa >= waitTime + duration || (radius += radiusPerTick) < 0.5F) {
			func_70106_y();
			return;
		}
		if (field_70173_aa < waitTime || field_70173_aa % 5 != 0)
			return;
		AxisAlignedBB box = new AxisAlignedBB(field_70165_t - radius, field_70163_u, field_70161_v - radius, field_70165_t + radius,
				field_70163_u + 0.5D, field_70161_v + radius);
		// Here each living entity in range gets the effects again every 5 ticks, whereas Minecraft
		// keeps a per-entity reapplication delay (20 ticks by default).
		for (EntityLivingBase e : field_70170_p.func_72872_a(EntityLivingBase.class, box)) {
			double dx = e.field_70165_t - field_70165_t, dz = e.field_70161_v - field_70161_v;
			if (e == owner || dx * dx + dz * dz > radius * radius)
				continue;
			for (PotionEffect p : effects)
				e.func_70690_d(new PotionEffect(p.func_188419_a(), p.func_76459_b(), p.func_76458_c(), p.func_82720_e(), p.func_188418_e()));
			radius += radiusOnUse;
		}
	}

	@Override
	protected void func_70088_a() {
	}

	@Override
	protected void func_70037_a(NBTTagCompound compound) {
	}

	@Override
	protected void func_70014_b(NBTTagCompound compound) {
	}
}
