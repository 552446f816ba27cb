/* Stand-in of Minecraft 1.12.2 (stubs/): a part of a multipart entity; damage to it goes to its parent. */
package net.minecraft.entity;

import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.DamageSource;

public class MultiPartEntityPart extends Entity {
	public final IEntityMultiPart field_70259_a;
	public final String field_146032_b;

	public MultiPartEntityPart(IEntityMultiPart parent, String name, float width, float height) {
		super(parent.func_82194_d());
		func_70105_a(width, height);
		this.field_70259_a = parent;
		this.field_146032_b = name;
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

	@Override
	public boolean func_70067_L() {
		return true;
	}

	@Override
	public boolean func_70097_a(DamageSource source, float amount) {
		return !func_180431_b(source) && field_70259_a.func_70965_a(this, source, amount);
	}

	@Override
	public boolean func_70028_i(Entity e) {
		return this == e || field_70259_a == e;
	}
}
