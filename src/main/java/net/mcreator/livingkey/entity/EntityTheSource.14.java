package net.mcreator.livingkey.entity;
import java.util.HashMap;
import java.util.HashSet;

import net.mcreator.livingkey.ElementsLivingKey;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityCreature;
import net.minecraft.entity.IEntityMultiPart;
import net.minecraft.entity.MultiPartEntityPart;
import net.minecraft.entity.item.EntityItem;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.network.datasync.DataParameter;
import net.minecraft.network.datasync.DataSerializers;
import net.minecraft.network.datasync.EntityDataManager;
import net.minecraft.util.DamageSource;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.text.TextComponentString;
import net.minecraft.world.BossInfo;
import net.minecraft.world.BossInfoServer;
import net.minecraft.world.World;
import net.minecraftforge.fml.common.registry.ForgeRegistries;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

@ElementsLivingKey.ModElement.Tag
public class EntityTheSource extends ElementsLivingKey.ModElement {
	public static class EntityCustom extends EntityCreature implements IEntityMultiPart {
		/**
		 * Shared tentacle time clock. Unit: ticks.
		 */
		private static final DataParameter<Integer> LK_TENTACLE_TICKS = EntityDataManager.func_187226_a(EntityCustom.class,
				DataSerializers.field_187192_b);
		private static final double LK_ALERT_IK_RANGE = LK_scaleDist(30.0D);
		/** One entry per tentacle (0-7). */
		private static final int[] LK_TENTACLE_JOINTS = new int[]{0, 1, 2, 3, 4, 5, 6, 7};
		/**
		 * Array slots start out null, so every use must null-check before touching a map or set.
		 */
		private final HashMap<Integer, Integer>[] lkSweepLastHitTick = new HashMap[LK_TENTACLE_JOINTS.length];
		private final HashSet<Integer>[] lkSweepKnockbacked = new HashSet[LK_TENTACLE_JOINTS.length];
		private final int[] lkSweepGrabCandidateId = new int[LK_TENTACLE_JOINTS.length];
		private final boolean[] lkSweepDidSound = new boolean[LK_TENTACLE_JOINTS.length];
		/** Slamdrum: tentacles slam one at a time, in the order held by lkSlamdrumOrder. */
		private boolean lkSlamdrumActive = false;
		private int lkSlamdrumIndex = 0;
		private int lkSlamdrumNextTick = 0;
		/**
		 * Holds tentacle indices 0 to 7 and is filled whenever a slamdrum starts.
		 */
		private final int[] lkSlamdrumOrder = new int[8];
		/**
		 * -6000 is also the fallback on load when no value was saved.
		 */
		private int lkBloomLastTick = -6000;
		private boolean hasAnchor = false;
		private double anchorX;
		private double anchorY;
		private double anchorZ;
		private final BossInfoServer lkBossInfo = (BossInfoServer) new BossInfoServer(new TextComponentString("The Source"),
				BossInfo.Color.GREEN, BossInfo.Overlay.PROGRESS).func_186741_a(true);

		@Override
		public void func_70106_y() {
			if (!this.field_70170_p.field_72995_K) {
				this.lkBossInfo.func_186758_d(false);
			}
			super.func_70106_y();
		}

		@Override
		public void func_70014_b(NBTTagCompound compound) {
			super.func_70014_b(compound);
			compound.func_74757_a("HasAnchor", this.hasAnchor);
			compound.func_74768_a("LKTentacleClock", lk_getTentacleTicks());
			compound.func_74768_a("LKBloomLastTick", this.lkBloomLastTick);
			compound.func_74768_a("TheSourceAuraTicks", getAuraTicks());
			if (this.hasAnchor) {
				compound.func_74780_a("AnchorX", this.anchorX);
				compound.func_74780_a("AnchorY", this.anchorY);
				compound.func_74780_a("AnchorZ", this.anchorZ);
			}
			for (int ti = 0; ti < LK_TENTACLE_JOINTS.length; ti++) {
				int state = this.field_70180_af.func_187225_a(lk_dpState(ti));
				int prev = this.field_70180_af.func_187225_a(lk_dpPrevState(ti));
				int start = this.field_70180_af.func_187225_a(lk_dpStartTick(ti));
				int prevStart = this.field_70180_af.func_187225_a(lk_dpPrevStartTick(ti));
				compound.func_74768_a("LKAnimState_" + ti, state);
				compound.func_74768_a("LKAnimPrevState_" + ti, prev);
				// Start ticks are stored as elapsed time so they survive a clock restart on load
				compound.func_74768_a("LKAnimElapsed_" + ti, Math.max(0, lk_getTentacleTicks() - start));
				compound.func_74768_a("LKAnimPrevElapsed_" + ti, Math.max(0, lk_getTentacleTicks() - prevStart));
				compound.func_74768_a("LKSweepDir_" + ti, this.field_70180_af.func_187225_a(lk_dpSweepDir(ti)));
				compound.func_74768_a("LKSweepY_" + ti, this.field_70180_af.func_187225_a(lk_dpSweepY(ti)));
				compound.func_74768_a("LKSlamX_" + ti, this.field_70180_af.func_187225_a(lk_dpSlamX(ti)));
				compound.func_74768_a("LKSlamY_" + ti, this.field_70180_af.func_187225_a(lk_dpSlamY(ti)));
				compound.func_74768_a("LKSlamZ_" + ti, this.field_70180_af.func_187225_a(lk_dpSlamZ(ti)));
				compound.func_74768_a("LKGrabX_" + ti, this.field_70180_af.func_187225_a(lk_dpGrabX(ti)));
				compound.func_74768_a("LKGrabY_" + ti, this.field_70180_af.func_187225_a(lk_dpGrabY(ti)));
				compound.func_74768_a("LKGrabZ_" + ti, this.field_70180_af.func_187225_a(lk_dpGrabZ(ti)));
			}
		}

		@Override
		public void func_70037_a(NBTTagCompound compound) {
			super.func_70037_a(compound);
			// Aura ticks and anchor are restored on both sides.
			setAuraTicks(compound.func_74762_e("TheSourceAuraTicks"));
			this.hasAnchor = compound.func_74767_n("HasAnchor");
			if (this.hasAnchor) {
				this.anchorX = compound.func_74769_h("AnchorX");
				this.anchorY = compound.func_74769_h("AnchorY");
				this.anchorZ = compound.func_74769_h("AnchorZ");
			}
			// This runs on both sides, before the server-only restore below.
			LK_clearTransientRuntimeState();
			// Synced values are only written on the server. The client receives them through the
			// data manager.
			if (!this.field_70170_p.field_72995_K) {
				// A missing or negative clock becomes 0. All restored start ticks below are
				// relative to this value, so it must be written before them.
				int now = compound.func_74764_b("LKTentacleClock") ? compound.func_74762_e("LKTentacleClock") : 0;
				this.lkBloomLastTick = compound.func_74764_b("LKBloomLastTick") ? compound.func_74762_e("LKBloomLastTick")
						: -6000;
				if (now < 0) {
					now = 0;
				}
				this.field_70180_af.func_187227_b(LK_TENTACLE_TICKS, now);
				for (int ti = 0; ti < LK_TENTACLE_JOINTS.length; ti++) {
					int state = compound.func_74764_b("LKAnimState_" + ti) ? compound.func_74762_e("LKAnimState_" + ti)
							: this.field_70180_af.func_187225_a(lk_dpState(ti));
					int prev = compound.func_74764_b("LKAnimPrevState_" + ti)
							? compound.func_74762_e("LKAnimPrevState_" + ti)
							: this.field_70180_af.func_187225_a(lk_dpPrevState(ti));
					// States 4, 8 and 9 are not resumed after loading; the tentacle restarts in state 1
					boolean fallbackToAlert = state == 4 || state == 8 || state == 9 || prev == 4 || prev == 8
							|| prev == 9;
					if (fallbackToAlert) {
						state = 1;
						prev = 1;
						this.field_70180_af.func_187227_b(lk_dpState(ti), state);
						this.field_70180_af.func_187227_b(lk_dpPrevState(ti), prev);
						// Both start ticks are set to now, so the forced state 1 begins fresh
						// rather than mid-animation.
						this.field_70180_af.func_187227_b(lk_dpStartTick(ti), now);
						this.field_70180_af.func_187227_b(lk_dpPrevStartTick(ti), now);
					} else {
						// Older saves stored absolute start ticks instead of elapsed time
						int elapsed = compound.func_74764_b("LKAnimElapsed_" + ti)
								? compound.func_74762_e("LKAnimElapsed_" + ti)
								: Math.max(0, now - compound.func_74762_e("LKAnimStart_" + ti));
						int prevElapsed = compound.func_74764_b("LKAnimPrevElapsed_" + ti)
								? compound.func_74762_e("LKAnimPrevElapsed_" + ti)
								: Math.max(0, now - compound.func_74762_e("LKAnimPrevStart_" + ti));
						this.field_70180_af.func_187227_b(lk_dpState(ti), state);
						this.field_70180_af.func_187227_b(lk_dpPrevState(ti), prev);
						// Restores the start tick relative to the restored clock. With now 1000
						// and elapsed 30 the start becomes 970, so the animation resumes 30 ticks
						// in. Negative elapsed values are clamped to 0.
						this.field_70180_af.func_187227_b(lk_dpStartTick(ti), now - Math.max(0, elapsed));
						this.field_70180_af.func_187227_b(lk_dpPrevStartTick(ti), now - Math.max(0, prevElapsed));
					}
					// Each per-tentacle target is only overwritten when its key exists. Otherwise
					// the value already in the data manager is kept.
					if (compound.func_74764_b("LKSweepDir_" + ti)) {
						this.field_70180_af.func_187227_b(lk_dpSweepDir(ti), compound.func_74762_e("LKSweepDir_" + ti));
					}
					if (compound.func_74764_b("LKSweepY_" + ti)) {
						this.field_70180_af.func_187227_b(lk_dpSweepY(ti), compound.func_74762_e("LKSweepY_" + ti));
					}
					if (compound.func_74764_b("LKSlamX_" + ti)) {
						this.field_70180_af.func_187227_b(lk_dpSlamX(ti), compound.func_74762_e("LKSlamX_" + ti));
					}
					if (compound.func_74764_b("LKSlamY_" + ti)) {
						this.field_70180_af.func_187227_b(lk_dpSlamY(ti), compound.func_74762_e("LKSlamY_" + ti));
					}
					if (compound.func_74764_b("LKSlamZ_" + ti)) {
						this.field_70180_af.func_187227_b(lk_dpSlamZ(ti), compound.func_74762_e("LKSlamZ_" + ti));
					}
					if (compound.func_74764_b("LKGrabX_" + ti)) {
						this.field_70180_af.func_187227_b(lk_dpGrabX(ti), compound.func_74762_e("LKGrabX_" + ti));
					}
					if (compound.func_74764_b("LKGrabY_" + ti)) {
						this.field_70180_af.func_187227_b(lk_dpGrabY(ti), compound.func_74762_e("LKGrabY_" + ti));
					}
					if (compound.func_74764_b("LKGrabZ_" + ti)) {
						this.field_70180_af.func_187227_b(lk_dpGrabZ(ti), compound.func_74762_e("LKGrabZ_" + ti));
					}
				}
			}
			// One-shot forced attack request: the chart number is mapped to an animation state
			if (!this.field_70170_p.field_72995_K && compound.func_74764_b("LKForceAtk")) {
				int chartN = compound.func_74762_e("LKForceAtk");
				// The key is removed from the passed compound, so the same compound cannot trigger
				// the attack a second time.
				compound.func_82580_o("LKForceAtk");
				// Index 0 maps to -1, meaning no attack, and out-of-range numbers also give -1.
				// For example, chart number 6 maps to state 14, which starts the slamdrum instead
				// of setting states directly.
				int[] LK_CHART_N_TO_ANIM = {-1, 2, 3, 16, 4, 15, 14, 12, 13, 10, 11, 17};
				int animState = chartN >= 0 && chartN < LK_CHART_N_TO_ANIM.length ? LK_CHART_N_TO_ANIM[chartN] : -1;
				if (animState >= 0) {
					// Nearest player within twice the alert range. This may be null, and only the
					// slam branch uses it.
					EntityPlayer fp = this.field_70170_p.func_72890_a(this, LK_ALERT_IK_RANGE * 2.0D);
					if (animState == 14) {
						// A request made while a slamdrum is already running is ignored. A new run
						// uses tentacles in order 0 to 7, starting on the current clock tick.
						if (!this.lkSlamdrumActive) {
							for (int i = 0; i < 8; i++) {
								this.lkSlamdrumOrder[i] = i;
							}
							this.lkSlamdrumIndex = 0;
							this.lkSlamdrumNextTick = lk_getTentacleTicks();
							this.lkSlamdrumActive = true;
						}
					} else {
						for (int ti = 0; ti < LK_TENTACLE_JOINTS.length; ti++) {
							int cur = lk_getAnimState(ti);
							// Tentacles in state 7 are left untouched by forced attacks.
							if (cur != 7) {
								// An idle tentacle is first moved to state 1, with its old state
								// and start tick kept as the previous ones.
								if (cur == 0) {
									this.field_70180_af.func_187227_b(lk_dpPrevState(ti), cur);
									this.field_70180_af.func_187227_b(lk_dpPrevStartTick(ti),
											this.field_70180_af.func_187225_a(lk_dpStartTick(ti)));
									this.field_70180_af.func_187227_b(lk_dpState(ti), 1);
									this.field_70180_af.func_187227_b(lk_dpStartTick(ti), lk_getTentacleTicks());
								}
								// A forced sweep clears the per-tentacle hit bookkeeping and
								// releases any grab, so earlier hits do not block new ones.
								if (animState == 2) {
									if (this.lkSweepLastHitTick[ti] != null) {
										this.lkSweepLastHitTick[ti].clear();
									}
									if (this.lkSweepKnockbacked[ti] != null) {
										this.lkSweepKnockbacked[ti].clear();
									}
									this.lkSweepGrabCandidateId[ti] = -1;
									this.lkSweepDidSound[ti] = false;
									lk_releaseGrab(ti);
									lk_setAnimState(ti, 2);
								} else if (animState == 3) {
									// A slam needs a target. Without a nearby player, only the
									// state is set.
									if (fp != null) {
										lk_prepareSlamForTentacle(ti, fp);
									} else {
										lk_setAnimState(ti, 3);
									}
								} else {
									lk_setAnimState(ti, animState);
								}
							}
						}
					}
				}
			}
		}

		@Override
		public Entity[] func_70021_al() {
			return getParts();
		}

		private static class LK_FarGrabTriggerMatch {
			public final int rayIndex;
			public final int nearestSampleIndex;
			public final double nearestDistSq;

			public LK_FarGrabTriggerMatch(int rayIndex, int nearestSampleIndex, double nearestDistSq) {
				this.rayIndex = rayIndex;
				this.nearestSampleIndex = nearestSampleIndex;
				this.nearestDistSq = nearestDistSq;
			}
		}
	}

	/**
	 * Client-only tentacle segment. Damage is forwarded to the parent multipart entity together
	 * with this part.
	 */
	@SideOnly(Side.CLIENT)
	public static class LK_TentaclePart extends MultiPartEntityPart {
		private final IEntityMultiPart parent;
		private final int tentacleIndex;
		private final int partIndex;

		public LK_TentaclePart(IEntityMultiPart parent, int tentacleIndex, int partIndex, String partName, float width, float height) {
			super(parent, partName, width, height);
			this.parent = parent;
			this.tentacleIndex = tentacleIndex;
			this.partIndex = partIndex;
			this.field_70145_X = true;
			this.func_82142_c(true);
		}

		/**
		 * Parts of an attacking tentacle stop being collidable. Any parent other than EntityCustom
		 * keeps them collidable.
		 */
		@Override
		public boolean func_70067_L() {
			if (this.parent instanceof EntityCustom) {
				EntityCustom cc = (EntityCustom) this.parent;
				int st = cc.lk_getAnimState(this.tentacleIndex);
				if (cc.lk_isAttackState(st))
					return false;
			}
			return true;
		}

		@Override
		public boolean func_70104_M() {
			// Parts cannot be pushed while their tentacle is attacking
			if (this.parent instanceof EntityCustom) {
				EntityCustom cc = (EntityCustom) this.parent;
				int st = cc.lk_getAnimState(this.tentacleIndex);
				if (cc.lk_isAttackState(st))
					return false;
			}
			return super.func_70104_M();
		}

		@Override
		public void func_70108_f(Entity entityIn) {
			// No collision while the tentacle is attacking
			if (this.parent instanceof EntityCustom) {
				EntityCustom cc = (EntityCustom) this.parent;
				int st = cc.lk_getAnimState(this.tentacleIndex);
				if (cc.lk_isAttackState(st))
					return;
			}
			super.func_70108_f(entityIn);
		}

		@Override
		public boolean func_70097_a(DamageSource source, float amount) {
			// Route to parent entity
			return this.func_180431_b(source) ? false : this.parent.func_70965_a(this, source, amount);
		}
	}

	/**
	 * Dropped core item that hovers in place, ignores damage, and only drops after its float time
	 * has passed.
	 */
	public static class EntitySourceCoreDrop extends EntityItem {
		private static final ResourceLocation LK_CORE_ITEM_RL = new ResourceLocation("livingkey", "thesourcecore");
		private static final int LK_FLOAT_TICKS = 400;
		private static final double LK_HOVER_HEIGHT = 4.0D;
		private boolean lkReleasedToGround = false;

		public EntitySourceCoreDrop(World world) {
			super(world);
			this.field_70156_m = false;
			this.field_70145_X = true;
			this.field_70178_ae = true;
			func_189654_d(true);
			// The very large value is replaced by 10 once the hover ends.
			func_174867_a(32767);
			this.field_70159_w = 0.0D;
			this.field_70181_x = 0.0D;
			this.field_70179_y = 0.0D;
		}

		public EntitySourceCoreDrop(World world, double x, double y, double z, ItemStack stack) {
			super(world, x, y, z, stack);
			this.field_70156_m = false;
			this.field_70145_X = true;
			this.field_70178_ae = true;
			func_189654_d(true);
			func_174867_a(32767);
			this.field_70159_w = 0.0D;
			this.field_70181_x = 0.0D;
			this.field_70179_y = 0.0D;
		}

		/**
		 * Server only. Returns false on the client, for a null world, or when the core item cannot
		 * be resolved.
		 */
		public static boolean LK_spawn(World world, double x, double baseY, double z) {
			if (world != null && !world.field_72995_K) {
				ItemStack stack = LK_getDisplayStack();
				if (stack.func_190926_b()) {
					return false;
				}
				// The drop is spawned 4 blocks above baseY, the same as LK_HOVER_HEIGHT, using a
				// copy of the display stack.
				EntitySourceCoreDrop entity = new EntitySourceCoreDrop(world, x, baseY + 4.0D, z, stack.func_77946_l());
				return world.func_72838_d(entity);
			}
			return false;
		}

		/**
		 * Tries three lookups for the same item. When all of them fail, an empty stack is
		 * returned.
		 */
		public static ItemStack LK_getDisplayStack() {
			Item item = ForgeRegistries.ITEMS.getValue(LK_CORE_ITEM_RL);
			if (item == null) {
				item = Item.func_111206_d("livingkey:thesourcecore");
			}
			if (item == null) {
				item = Item.field_150901_e.func_82594_a(LK_CORE_ITEM_RL);
			}
			return item == null ? ItemStack.field_190927_a : new ItemStack(item);
		}

		@Override
		public void func_70071_h_() {
			super.func_70071_h_();
			// Hovers motionless for the first 400 ticks, then falls and becomes collectible
			if (this.field_70173_aa < 400) {
				this.field_70145_X = true;
				func_189654_d(true);
				this.field_70159_w = 0.0D;
				this.field_70181_x = 0.0D;
				this.field_70179_y = 0.0D;
				this.field_70290_d = 0.0F;
			} else {
				if (this.field_70145_X) {
					this.field_70145_X = false;
				}
				if (func_189652_ae()) {
					func_189654_d(false);
				}
				// The flag makes the delay of 10 apply only once, instead of being reset on every
				// tick.
				if (!this.lkReleasedToGround) {
					func_174867_a(10);
					this.lkReleasedToGround = true;
				}
			}
		}

		@Override
		public boolean func_70097_a(DamageSource source, float amount) {
			// The drop cannot be damaged by any source.
			return false;
		}
	}
}
