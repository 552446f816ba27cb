/*
 * Stand-in of Minecraft 1.12.2 (stubs/): a living entity: health, attributes, potion effects that
 * tick, damage with a short hurt cooldown and knockback, death (LivingDeathEvent, then 20 ticks of
 * onDeathUpdate), held items and climbing ladders.
 */
package net.minecraft.entity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;

import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.ai.attributes.IAttribute;
import net.minecraft.entity.ai.attributes.IAttributeInstance;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.potion.Potion;
import net.minecraft.potion.PotionEffect;
import net.minecraft.util.DamageSource;
import net.minecraft.util.EnumHand;
import net.minecraft.util.EnumHandSide;
import net.minecraft.util.SoundEvent;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.Vec3d;
import net.minecraft.world.World;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingDeathEvent;

public abstract class EntityLivingBase extends Entity {
	private final Map<IAttribute, IAttributeInstance> attributes = new HashMap<>();
	private final Map<Potion, PotionEffect> effects = new LinkedHashMap<>();
	private float health;
	protected float field_110153_bc;
	/**
	 * field_70738_aO starts at 10 in this stub, while Minecraft starts it at 20, so the hurt
	 * cooldown here is half as long.
	 */
	public int field_70737_aN, field_70738_aO = 10, field_70725_aQ, field_70172_ad;
	public int field_110158_av;
	public boolean field_82175_bq;
	protected EntityPlayer field_70717_bb;
	protected int field_70718_bc;
	protected boolean field_70729_aU;
	public float field_70761_aq, field_70760_ar, field_70759_as, field_70758_at;
	private ItemStack mainHand = ItemStack.field_190927_a, offHand = ItemStack.field_190927_a;
	private EntityLivingBase revengeTarget;

	public EntityLivingBase(World world) {
		super(world);
		func_110147_ax();
		this.health = func_110138_aP();
	}

	@Override
	protected void func_70088_a() {
	}

	protected void func_110147_ax() {
		registerAttribute(SharedMonsterAttributes.field_111267_a);
		registerAttribute(SharedMonsterAttributes.field_111266_c);
		registerAttribute(SharedMonsterAttributes.field_111263_d);
		registerAttribute(SharedMonsterAttributes.field_188791_g);
	}

	protected final void registerAttribute(IAttribute attribute) {
		attributes.put(attribute, new IAttributeInstance() {
			private double base = attribute.func_111110_b();

			@Override
			public void func_111128_a(double value) {
				base = value;
			}

			@Override
			public double func_111125_b() {
				return base;
			}

			// The value is the base alone, since this stub has no modifiers; in Minecraft the
			// value adds the instance's modifiers and is clamped to the attribute's range.
			@Override
			public double func_111126_e() {
				return base;
			}
		});
	}

	public IAttributeInstance func_110148_a(IAttribute attribute) {
		return attributes.get(attribute);
	}

	public float func_110143_aJ() {
		return health;
	}

	public void func_70606_j(float health) {
		this.health = Math.max(0.0F, Math.min(health, func_110138_aP()));
	}

	public float func_110138_aP() {
		return (float) func_110148_a(SharedMonsterAttributes.field_111267_a).func_111126_e();
	}

	public Random func_70681_au() {
		return field_70146_Z;
	}

	@Override
	public boolean func_70089_S() {
		return !field_70128_L && health > 0.0F;
	}

	@Override
	public boolean func_70067_L() {
		return !field_70128_L;
	}

	@Override
	public boolean func_70104_M() {
		return func_70089_S();
	}

	// ---- ticking ----

	@Override
	public void func_70071_h_() {
		super.func_70071_h_();
		func_70636_d();
	}

	@Override
	public void func_70030_z() {
		super.func_70030_z();
		if (field_70737_aN > 0)
			field_70737_aN--;
		if (field_70172_ad > 0)
			field_70172_ad--;
		if (field_70718_bc > 0)
			field_70718_bc--;
		else
			field_70717_bb = null;
		if (health <= 0.0F)
			func_70609_aI();
		updatePotionEffects();
		field_70760_ar = field_70761_aq;
		field_70758_at = field_70759_as;
	}

	/** Moves by the entity's motion, with gravity and drag. */
	public void func_70636_d() {
		if (!func_189652_ae())
			field_70181_x -= 0.08D;
		if (func_70617_f_()) {
			field_70143_R = 0.0F;
			field_70181_x = Math.max(field_70181_x, -0.15D);
		}
		func_70091_d(MoverType.SELF, field_70159_w, field_70181_x, field_70179_y);
		field_70159_w *= field_70122_E ? 0.546D : 0.91D;
		field_70181_x *= 0.98D;
		field_70179_y *= field_70122_E ? 0.546D : 0.91D;
		if (field_70123_F && func_70617_f_())
			field_70181_x = 0.2D;
		func_85033_bc();
	}

	/** On a ladder: the block at its feet is one for it (Forge's isLadder); a fall there is slowed, and pushing against a wall climbs. */
	public boolean func_70617_f_() {
		BlockPos feet = new BlockPos(field_70165_t, func_174813_aQ().field_72338_b, field_70161_v);
		IBlockState state = field_70170_p.func_180495_p(feet);
		return state.func_177230_c().isLadder(state, field_70170_p, feet, this);
	}

	protected void func_85033_bc() {
		for (Entity e : field_70170_p.func_72839_b(this, func_174813_aQ()))
			if (e.func_70104_M())
				func_82167_n(e);
	}

	protected void func_82167_n(Entity e) {
		e.func_70108_f(this);
	}

	/**
	 * This stub drops no experience at the end of dying; Minecraft may drop the mob's experience
	 * when deathTime reaches 20.
	 */
	protected void func_70609_aI() {
		if (++field_70725_aQ >= 20 && !field_70128_L)
			func_70106_y();
	}

	// ---- potions ----

	private void updatePotionEffects() {
		Iterator<PotionEffect> it = new ArrayList<>(effects.values()).iterator();
		while (it.hasNext()) {
			PotionEffect e = it.next();
			if (!e.func_76455_a(this))
				effects.remove(e.func_188419_a());
		}
	}

	/**
	 * This stub accepts every effect, while Minecraft refuses regeneration and poison for undead
	 * mobs.
	 */
	public boolean func_70687_e(PotionEffect effect) {
		return true;
	}

	public void func_70690_d(PotionEffect effect) {
		if (!func_70687_e(effect))
			return;
		PotionEffect old = effects.get(effect.func_188419_a());
		if (old == null || effect.func_76458_c() > old.func_76458_c()
				|| (effect.func_76458_c() == old.func_76458_c() && effect.func_76459_b() > old.func_76459_b()))
			effects.put(effect.func_188419_a(), effect);
	}

	public PotionEffect func_70660_b(Potion potion) {
		return effects.get(potion);
	}

	public boolean func_70644_a(Potion potion) {
		return effects.containsKey(potion);
	}

	public Collection<PotionEffect> func_70651_bq() {
		return new ArrayList<>(effects.values());
	}

	public void func_184589_d(Potion potion) {
		effects.remove(potion);
	}

	public void func_70674_bp() {
		effects.clear();
	}

	/** Forge: removes every effect the item cures (milk cures them all). */
	public void curePotionEffects(ItemStack cure) {
		effects.values().removeIf(e -> e.isCurativeItem(cure));
	}

	// ---- damage and death ----

	@Override
	public boolean func_70097_a(DamageSource source, float amount) {
		if (func_180431_b(source) || field_70170_p.field_72995_K || health <= 0.0F)
			return false;
		if (field_70172_ad > field_70738_aO / 2 && amount <= field_110153_bc)
			return false;
		float dealt = field_70172_ad > field_70738_aO / 2 ? amount - field_110153_bc : amount;
		field_110153_bc = amount;
		field_70172_ad = field_70738_aO;
		field_70737_aN = 10;
		Entity attacker = source.func_76346_g();
		if (attacker instanceof EntityPlayer) {
			field_70717_bb = (EntityPlayer) attacker;
			field_70718_bc = 100;
		}
		if (attacker instanceof EntityLivingBase)
			func_70604_c((EntityLivingBase) attacker);
		// Damage is taken off health as it comes: this stub skips Minecraft's armor and resistance
		// reduction and Forge's LivingAttackEvent and LivingHurtEvent.
		health = Math.max(0.0F, health - dealt);
		if (attacker != null) {
			double dx = attacker.field_70165_t - field_70165_t, dz = attacker.field_70161_v - field_70161_v;
			if (dx * dx + dz * dz > 1.0E-4D)
				func_70653_a(attacker, 0.4F, dx, dz);
		}
		if (health <= 0.0F)
			func_70645_a(source);
		return true;
	}

	public void func_70645_a(DamageSource source) {
		if (field_70729_aU)
			return;
		if (MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(this, source)))
			return;
		field_70729_aU = true;
	}

	public void func_70653_a(Entity attacker, float strength, double dx, double dz) {
		double resist = func_110148_a(SharedMonsterAttributes.field_111266_c).func_111126_e();
		if (field_70146_Z.nextDouble() < resist)
			return;
		field_70160_al = true;
		double len = Math.sqrt(dx * dx + dz * dz);
		field_70159_w = field_70159_w / 2.0D - dx / len * strength;
		field_70179_y = field_70179_y / 2.0D - dz / len * strength;
		if (field_70122_E)
			field_70181_x = Math.min(0.4D, field_70181_x / 2.0D + strength);
	}

	public void func_70604_c(EntityLivingBase target) {
		this.revengeTarget = target;
	}

	public EntityLivingBase func_70643_av() {
		return revengeTarget;
	}

	protected boolean func_146066_aG() {
		return true;
	}

	protected boolean func_70684_aJ() {
		return false;
	}

	protected int func_70693_a(EntityPlayer player) {
		return 0;
	}

	public boolean func_70648_aU() {
		return false;
	}

	public EnumCreatureAttribute func_70668_bt() {
		return EnumCreatureAttribute.UNDEFINED;
	}

	protected SoundEvent func_184601_bQ(DamageSource source) {
		return null;
	}

	protected SoundEvent func_184615_bR() {
		return null;
	}

	protected float func_70599_aP() {
		return 1.0F;
	}

	public boolean func_70685_l(Entity e) {
		return field_70170_p.func_147447_a(new Vec3d(field_70165_t, field_70163_u + func_70047_e(), field_70161_v),
				new Vec3d(e.field_70165_t, e.field_70163_u + e.func_70047_e(), e.field_70161_v), false, true, false) == null;
	}

	// ---- held items ----

	public ItemStack func_184586_b(EnumHand hand) {
		return hand == EnumHand.MAIN_HAND ? func_184614_ca() : offHand;
	}

	public ItemStack func_184614_ca() {
		return mainHand;
	}

	public ItemStack func_184592_cb() {
		return func_184586_b(EnumHand.OFF_HAND);
	}

	public void func_184611_a(EnumHand hand, ItemStack stack) {
		if (hand == EnumHand.MAIN_HAND)
			mainHand = stack;
		else
			offHand = stack;
	}

	public EnumHandSide func_184591_cq() {
		return EnumHandSide.RIGHT;
	}

	@Override
	protected void func_70014_b(NBTTagCompound tag) {
		// Only health and death time are saved in this stub; Minecraft also saves attributes,
		// active effects and more, so here those reset on load.
		tag.func_74776_a("Health", health);
		tag.func_74768_a("DeathTime", field_70725_aQ);
	}

	@Override
	protected void func_70037_a(NBTTagCompound tag) {
		if (tag.func_74764_b("Health"))
			health = tag.func_74760_g("Health");
		field_70725_aQ = tag.func_74762_e("DeathTime");
	}
}
