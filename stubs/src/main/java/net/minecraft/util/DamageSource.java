/* Stand-in of Minecraft 1.12.2 (stubs/): the cause of damage, with who dealt it. */
package net.minecraft.util;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.projectile.EntityArrow;

public class DamageSource {
	/**
	 * Only the fire flag is kept; Minecraft also makes these sources bypass armour, and marks
	 * magic as magic.
	 */
	public static final DamageSource field_76372_a = new DamageSource("onFire").fire();
	public static final DamageSource field_76368_d = new DamageSource("inWall");
	public static final DamageSource field_76369_e = new DamageSource("drown");
	public static final DamageSource field_76376_m = new DamageSource("magic");
	public static final DamageSource field_76377_j = new DamageSource("generic");

	public final String field_76373_n;
	private boolean fire;
	private final Entity immediate, trueSource;

	public DamageSource(String type) {
		this(type, null, null);
	}

	private DamageSource(String type, Entity immediate, Entity trueSource) {
		this.field_76373_n = type;
		this.immediate = immediate;
		this.trueSource = trueSource;
	}

	private DamageSource fire() {
		fire = true;
		return this;
	}

	public static DamageSource func_76358_a(EntityLivingBase mob) {
		return new DamageSource("mob", mob, mob);
	}

	public static DamageSource func_76365_a(net.minecraft.entity.player.EntityPlayer player) {
		return new DamageSource("player", player, player);
	}

	public static DamageSource func_76353_a(EntityArrow arrow, Entity shooter) {
		return new DamageSource("arrow", arrow, shooter);
	}

	public Entity func_76346_g() {
		return trueSource;
	}

	public boolean func_76347_k() {
		return fire;
	}
}
