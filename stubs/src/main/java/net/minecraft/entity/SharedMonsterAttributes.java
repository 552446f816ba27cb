/* Stand-in of Minecraft 1.12.2 (stubs/): the common attributes. */
package net.minecraft.entity;

import net.minecraft.entity.ai.attributes.IAttribute;

public class SharedMonsterAttributes {
	public static final IAttribute field_111267_a = attribute("generic.maxHealth", 20.0D);
	public static final IAttribute field_111265_b = attribute("generic.followRange", 32.0D);
	public static final IAttribute field_111266_c = attribute("generic.knockbackResistance", 0.0D);
	public static final IAttribute field_111263_d = attribute("generic.movementSpeed", 0.7D);
	public static final IAttribute field_111264_e = attribute("generic.attackDamage", 2.0D);
	public static final IAttribute field_188791_g = attribute("generic.armor", 0.0D);

	/**
	 * Attributes here have no minimum or maximum, unlike Minecraft's ranged attributes.
	 */
	private static IAttribute attribute(String name, double def) {
		return new IAttribute() {
			@Override
			public String func_111108_a() {
				return name;
			}

			@Override
			public double func_111110_b() {
				return def;
			}
		};
	}
}
