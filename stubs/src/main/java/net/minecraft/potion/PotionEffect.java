/* Stand-in of Minecraft 1.12.2 (stubs/): an active effect: a potion, ticks left and amplifier. */
package net.minecraft.potion;

import java.util.List;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.item.ItemStack;

public class PotionEffect {
	private final Potion potion;
	private int duration;
	private final int amplifier;
	private final boolean ambient, particles;
	private final List<ItemStack> curativeItems;

	public PotionEffect(Potion potion, int duration, int amplifier) {
		this(potion, duration, amplifier, false, true);
	}

	public PotionEffect(Potion potion, int duration, int amplifier, boolean ambient, boolean particles) {
		this.potion = potion;
		this.duration = duration;
		this.amplifier = amplifier;
		this.ambient = ambient;
		this.particles = particles;
		this.curativeItems = potion.getCurativeItems();
	}

	public Potion func_188419_a() {
		return potion;
	}

	public int func_76459_b() {
		return duration;
	}

	public int func_76458_c() {
		return amplifier;
	}

	public boolean func_82720_e() {
		return ambient;
	}

	public boolean func_188418_e() {
		return particles;
	}

	/** One tick: the effect acts when its potion is ready, then counts down; false once it has run out. */
	public boolean func_76455_a(EntityLivingBase entity) {
		if (duration > 0) {
			if (potion.func_76397_a(duration, amplifier))
				potion.func_76394_a(entity, amplifier);
			duration--;
		}
		return duration > 0;
	}

	/** Forge: whether this item cures the effect. */
	public boolean isCurativeItem(ItemStack stack) {
		for (ItemStack cure : curativeItems)
			if (cure.func_77973_b() == stack.func_77973_b() && cure.func_77960_j() == stack.func_77960_j())
				return true;
		return false;
	}
}
