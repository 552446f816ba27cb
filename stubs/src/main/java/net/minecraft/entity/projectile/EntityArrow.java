/* Stand-in of Minecraft 1.12.2 (stubs/): an arrow (only a damage source's immediate entity here). */
package net.minecraft.entity.projectile;

import net.minecraft.entity.Entity;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.world.World;

public abstract class EntityArrow extends Entity {
	public Entity field_70250_c;
	private double damage = 2.0D;

	public EntityArrow(World world) {
		super(world);
	}

	public double func_70242_d() {
		return damage;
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
