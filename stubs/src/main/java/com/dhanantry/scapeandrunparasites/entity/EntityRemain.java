/* Stand-in of the "srparasites" mod (stubs/): the remains of a parasite; they wither away once their goal time has passed. */
package com.dhanantry.scapeandrunparasites.entity;

import net.minecraft.entity.Entity;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.world.World;

public class EntityRemain extends Entity {
	private String parasite = "";
	private byte skin;
	private int goal = 20;

	public EntityRemain(World world) {
		super(world);
		func_70105_a(0.6F, 0.4F);
	}

	public void setParasite(String parasite) {
		this.parasite = parasite;
	}

	public String getParasite() {
		return parasite;
	}

	public void setSkin(byte skin) {
		this.skin = skin;
	}

	public void setGoal(int goal) {
		this.goal = goal;
	}

	@Override
	public void func_70071_h_() {
		super.func_70071_h_();
		if (!field_70170_p.field_72995_K && field_70173_aa >= goal)
			func_70106_y();
	}

	@Override
	protected void func_70088_a() {
	}

	@Override
	protected void func_70037_a(NBTTagCompound tag) {
		parasite = tag.func_74779_i("Parasite");
		skin = (byte) tag.func_74762_e("Skin");
		goal = tag.func_74762_e("Goal");
	}

	@Override
	protected void func_70014_b(NBTTagCompound tag) {
		tag.func_74778_a("Parasite", parasite);
		tag.func_74768_a("Skin", skin);
		tag.func_74768_a("Goal", goal);
	}
}
