/* Stand-in of Minecraft 1.12.2 (stubs/): a lightning bolt; it lasts a few ticks (no fire or damage here). */
package net.minecraft.entity.effect;

import net.minecraft.entity.Entity;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.world.World;

public class EntityLightningBolt extends Entity {
	private final boolean effectOnly;
	private int life = 2;

	public EntityLightningBolt(World world, double x, double y, double z, boolean effectOnly) {
		super(world);
		this.effectOnly = effectOnly;
		func_70012_b(x, y, z, 0.0F, 0.0F);
	}

	@Override
	public void func_70071_h_() {
		super.func_70071_h_();
		if (--life < 0)
			func_70106_y();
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
