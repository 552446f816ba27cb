package net.mcreator.livingkey.entity;

import net.mcreator.livingkey.ElementsLivingKey;
import net.minecraft.entity.EntityCreature;
import net.minecraft.entity.IEntityMultiPart;
import net.minecraft.entity.item.EntityItem;
import net.minecraft.entity.item.EntityXPOrb;
import net.minecraft.item.ItemStack;
import net.minecraft.network.datasync.DataParameter;
import net.minecraft.network.datasync.DataSerializers;
import net.minecraft.network.datasync.EntityDataManager;
import net.minecraft.util.math.MathHelper;
import net.minecraft.util.math.Vec3d;
import net.minecraft.util.text.TextComponentString;
import net.minecraft.world.BossInfo;
import net.minecraft.world.BossInfoServer;

@ElementsLivingKey.ModElement.Tag
public class EntityTheSource extends ElementsLivingKey.ModElement {

	/**
	 * Boss entity with eight tentacles, indexed 0 to 7, whose animation, sweep, slam and grab data
	 * live in synced integer parameters so clients can render what the server decides.
	 */
	public static class EntityCustom extends EntityCreature implements IEntityMultiPart {
		private static final DataParameter<Integer> LK_TENTACLE_TICKS =
		 EntityDataManager.func_187226_a(EntityCustom.class, DataSerializers.field_187192_b);

		/**
		 * Each tentacle has a triplet of synced parameters: the current state, the previous state
		 * and the tick the state began.
		 */
		private static final DataParameter<Integer> LK_T0_ANIM_STATE =
		 EntityDataManager.func_187226_a(EntityCustom.class, DataSerializers.field_187192_b);
		private static final DataParameter<Integer> LK_T0_ANIM_PREV_STATE =
		 EntityDataManager.func_187226_a(EntityCustom.class, DataSerializers.field_187192_b);
		private static final DataParameter<Integer> LK_T0_ANIM_STATE_START_TICK =
		 EntityDataManager.func_187226_a(EntityCustom.class, DataSerializers.field_187192_b);

		private static final DataParameter<Integer> LK_T1_ANIM_STATE =
		 EntityDataManager.func_187226_a(EntityCustom.class, DataSerializers.field_187192_b);
		private static final DataParameter<Integer> LK_T1_ANIM_PREV_STATE =
		 EntityDataManager.func_187226_a(EntityCustom.class, DataSerializers.field_187192_b);
		private static final DataParameter<Integer> LK_T1_ANIM_STATE_START_TICK =
		 EntityDataManager.func_187226_a(EntityCustom.class, DataSerializers.field_187192_b);

		private static final DataParameter<Integer> LK_T2_ANIM_STATE =
		 EntityDataManager.func_187226_a(EntityCustom.class, DataSerializers.field_187192_b);
		private static final DataParameter<Integer> LK_T2_ANIM_PREV_STATE =
		 EntityDataManager.func_187226_a(EntityCustom.class, DataSerializers.field_187192_b);
		private static final DataParameter<Integer> LK_T2_ANIM_STATE_START_TICK =
		 EntityDataManager.func_187226_a(EntityCustom.class, DataSerializers.field_187192_b);

		private static final DataParameter<Integer> LK_T3_ANIM_STATE =
		 EntityDataManager.func_187226_a(EntityCustom.class, DataSerializers.field_187192_b);
		private static final DataParameter<Integer> LK_T3_ANIM_PREV_STATE =
		 EntityDataManager.func_187226_a(EntityCustom.class, DataSerializers.field_187192_b);
		private static final DataParameter<Integer> LK_T3_ANIM_STATE_START_TICK =
		 EntityDataManager.func_187226_a(EntityCustom.class, DataSerializers.field_187192_b);

		private static final DataParameter<Integer> LK_T4_ANIM_STATE =
		 EntityDataManager.func_187226_a(EntityCustom.class, DataSerializers.field_187192_b);
		private static final DataParameter<Integer> LK_T4_ANIM_PREV_STATE =
		 EntityDataManager.func_187226_a(EntityCustom.class, DataSerializers.field_187192_b);
		private static final DataParameter<Integer> LK_T4_ANIM_STATE_START_TICK =
		 EntityDataManager.func_187226_a(EntityCustom.class, DataSerializers.field_187192_b);

		private static final DataParameter<Integer> LK_T5_ANIM_STATE =
		 EntityDataManager.func_187226_a(EntityCustom.class, DataSerializers.field_187192_b);
		private static final DataParameter<Integer> LK_T5_ANIM_PREV_STATE =
		 EntityDataManager.func_187226_a(EntityCustom.class, DataSerializers.field_187192_b);
		private static final DataParameter<Integer> LK_T5_ANIM_STATE_START_TICK =
		 EntityDataManager.func_187226_a(EntityCustom.class, DataSerializers.field_187192_b);

		private static final DataParameter<Integer> LK_T6_ANIM_STATE =
		 EntityDataManager.func_187226_a(EntityCustom.class, DataSerializers.field_187192_b);
		private static final DataParameter<Integer> LK_T6_ANIM_PREV_STATE =
		 EntityDataManager.func_187226_a(EntityCustom.class, DataSerializers.field_187192_b);
		private static final DataParameter<Integer> LK_T7_ANIM_STATE =
		 EntityDataManager.func_187226_a(EntityCustom.class, DataSerializers.field_187192_b);
		private static final DataParameter<Integer> LK_T7_ANIM_PREV_STATE =
		 EntityDataManager.func_187226_a(EntityCustom.class, DataSerializers.field_187192_b);

		/**
		 * The length of this array sets the tentacle loop bound and the size of lkGrabbed. Its
		 * values 0 to 7 match the cases in the lk_dp lookups.
		 */
		private static final int[] LK_TENTACLE_JOINTS = {0, 1, 2, 3, 4, 5, 6, 7};

		/**
		 * One flag per tentacle. A true entry is released during the death sequence.
		 */
		private final boolean[] lkGrabbed = new boolean[EntityCustom.LK_TENTACLE_JOINTS.length];

		/**
		 * The value -1 means no burst point has been reached yet. It is reset on the first death
		 * tick.
		 */
		private int lkDeathLastBurstPoint = -1;
		private boolean lkDeathFinalBurstPlayed = false;
		private boolean lkDeathBurstSoundPlayed = false;
		private boolean lkDeathCloudSpawned = false;
		/**
		 * Unlike the other death flags, this one is not reset on the first tick, so a given entity
		 * instance spawns at most one core drop.
		 */
		private boolean lkDeathCoreDropSpawned = false;

		private final BossInfoServer lkBossInfo = (BossInfoServer) new BossInfoServer(
		 new TextComponentString("The Source"), BossInfo.Color.GREEN, BossInfo.Overlay.PROGRESS)
		 .func_186741_a(true);

		// Death sequence: the body stays frozen in place for 200 ticks while bursts play,
		// then drops XP and the core and removes itself.
		protected void func_70609_aI() {
			// The counter is incremented before anything else, so the first pass sees 1 and
			// triggers the reset below.
			field_70725_aQ++;
			lockRotation();
			// Motion is zeroed on every death tick rather than once, so nothing can move the body
			// during the 200 ticks.
			field_70159_w = 0.0;
			field_70181_x = 0.0;
			field_70179_y = 0.0;
			func_189654_d(true);
			func_174810_b(true);
			field_70133_I = true;
			if (field_70725_aQ == 1) {
				lkDeathLastBurstPoint = -1;
				lkDeathFinalBurstPlayed = false;
				lkDeathBurstSoundPlayed = false;
				lkDeathCloudSpawned = false;
			}
			// Server only. Clients pick up the tentacle state changes through the synced data.
			if (!field_70170_p.field_72995_K) {
				lkBossInfo.func_186758_d(false);
				// Put every tentacle into the death state and drop anything it holds.
				for (int ti = 0; ti < LK_TENTACLE_JOINTS.length; ti++) {
					// This only calls lk_setAnimState when the tentacle is not already in state 7,
					// not on every death tick. State 7 lasts 200 ticks, the same as the death
					// window.
					if (((Integer) field_70180_af.func_187225_a(lk_dpState(ti))).intValue() != 7) {
						lk_setAnimState(ti, 7);
					}
					if (lkGrabbed[ti]) {
						lk_releaseGrab(ti);
					}
				}
			}
			if (field_70725_aQ <= 200) {
				// The sound plays once, on the first server tick in the range 196 to 200. The flag
				// stops it from repeating.
				if (!field_70170_p.field_72995_K && !lkDeathBurstSoundPlayed && field_70725_aQ >= 196) {
					lkDeathBurstSoundPlayed = true;
					LK_playDeathBurstSound(field_70165_t, field_70163_u + LK_scaleDist(2.0F), field_70161_v, 4.5F,
					 1.0F);
				}
				// Particles spawn on even ticks only: ticks 2, 4 and so on up to 200 give 100
				// rounds of 8. The later style flag is true from tick 162, which is 20 rounds.
				if ((field_70725_aQ & 1) == 0) {
					double bodyY = field_70163_u + LK_scaleDist(2.0F);
					double bodyR = LK_scaleDist(5.5);
					for (int i = 0; i < 8; i++) {
						// The spread is a box 2 * bodyR wide on x and z and scaled 4 tall, centred
						// on the scaled body height.
						double px = field_70165_t + (field_70146_Z.nextDouble() - 0.5) * bodyR * 2.0;
						double py = bodyY + (field_70146_Z.nextDouble() - 0.5) * LK_scaleDist(4.0);
						double pz = field_70161_v + (field_70146_Z.nextDouble() - 0.5) * bodyR * 2.0;
						LK_spawnDeathBurstParticles(px, py, pz, field_70725_aQ > 160);
					}
				}
				// This runs on both client and server, on every tick up to 200.
				LK_spawnDeathSplineBurstStep();
			}
			// Tick 200 runs both the last burst step above and this final block. Using >= still
			// removes the entity if the counter ever passes 200.
			if (field_70725_aQ >= 200) {
				// Nothing in this method sets lkDeathFinalBurstPlayed.
				if (!lkDeathFinalBurstPlayed) {
					LK_spawnDeathFinalBurst();
				}
				if (!field_70170_p.field_72995_K) {
					// XP drops only when the conditions shown here hold and the doMobLoot game
					// rule is on.
					if ((field_70718_bc > 0 || func_70684_aJ()) && func_146066_aG()
					 && field_70170_p.func_82736_K().func_82766_b("doMobLoot")) {
						int xp = func_70693_a(field_70717_bb);
						// The total is split into several orbs until it is used up. A total of
						// zero or less spawns no orbs.
						while (xp > 0) {
							int split = EntityXPOrb.func_70527_a(xp);
							xp -= split;
							field_70170_p.func_72838_d(new EntityXPOrb(field_70170_p, field_70165_t, field_70163_u,
							 field_70161_v, split));
						}
					}
					if (!lkDeathCoreDropSpawned) {
						lkDeathCoreDropSpawned = true;
						// Fall back to a plain item when the core drop entity can't be spawned.
						if (!EntitySourceCoreDrop.LK_spawn(field_70170_p, field_70165_t, field_70163_u, field_70161_v)) {
							ItemStack lkCoreStack = EntitySourceCoreDrop.LK_getDisplayStack();
							if (!lkCoreStack.func_190926_b()) {
								// The fallback item spawns 8 blocks above the entity with its
								// motion zeroed.
								EntityItem lkFallbackItem = new EntityItem(field_70170_p, field_70165_t,
								 field_70163_u + 8.0, field_70161_v, lkCoreStack.func_77946_l());
								lkFallbackItem.field_70159_w = 0.0;
								lkFallbackItem.field_70181_x = 0.0;
								lkFallbackItem.field_70179_y = 0.0;
								lkFallbackItem.func_174869_p();
								field_70170_p.func_72838_d(lkFallbackItem);
							}
						}
					}
					// Removal happens on both sides once the counter reaches 200, with or without
					// drops.
					func_70106_y();
				} else {
					func_70106_y();
				}
			}
		}

		public int lk_getTentacleTicks() {
			return (Integer) field_70180_af.func_187225_a(LK_TENTACLE_TICKS);
		}

		/**
		 * Any index outside 1 to 7, including negative ones, resolves to tentacle 0's parameter.
		 * The same holds for every lk_dp lookup below.
		 */
		private DataParameter<Integer> lk_dpState(int tentacleIndex) {
			switch (tentacleIndex) {
				case 1:
					return LK_T1_ANIM_STATE;
				case 2:
					return LK_T2_ANIM_STATE;
				case 3:
					return LK_T3_ANIM_STATE;
				case 4:
					return LK_T4_ANIM_STATE;
				case 5:
					return LK_T5_ANIM_STATE;
				case 6:
					return LK_T6_ANIM_STATE;
				case 7:
					return LK_T7_ANIM_STATE;
				default:
					return LK_T0_ANIM_STATE;
			}
		}

		private DataParameter<Integer> lk_dpPrevState(int tentacleIndex) {
			switch (tentacleIndex) {
				case 1:
					return LK_T1_ANIM_PREV_STATE;
				case 2:
					return LK_T2_ANIM_PREV_STATE;
				case 3:
					return LK_T3_ANIM_PREV_STATE;
				case 4:
					return LK_T4_ANIM_PREV_STATE;
				case 5:
					return LK_T5_ANIM_PREV_STATE;
				case 6:
					return LK_T6_ANIM_PREV_STATE;
				case 7:
					return LK_T7_ANIM_PREV_STATE;
				default:
					return LK_T0_ANIM_PREV_STATE;
			}
		}

		private DataParameter<Integer> lk_dpStartTick(int tentacleIndex) {
			switch (tentacleIndex) {
				case 1:
					return LK_T1_ANIM_STATE_START_TICK;
				case 2:
					return LK_T2_ANIM_STATE_START_TICK;
				case 3:
					return LK_T3_ANIM_STATE_START_TICK;
				case 4:
					return LK_T4_ANIM_STATE_START_TICK;
				case 5:
					return LK_T5_ANIM_STATE_START_TICK;
				case 6:
					return LK_T6_ANIM_STATE_START_TICK;
				case 7:
					return LK_T7_ANIM_STATE_START_TICK;
				default:
					return LK_T0_ANIM_STATE_START_TICK;
			}
		}

		private DataParameter<Integer> lk_dpPrevStartTick(int tentacleIndex) {
			switch (tentacleIndex) {
				case 1:
					return LK_T1_ANIM_PREV_STATE_START_TICK;
				case 2:
					return LK_T2_ANIM_PREV_STATE_START_TICK;
				case 3:
					return LK_T3_ANIM_PREV_STATE_START_TICK;
				case 4:
					return LK_T4_ANIM_PREV_STATE_START_TICK;
				case 5:
					return LK_T5_ANIM_PREV_STATE_START_TICK;
				case 6:
					return LK_T6_ANIM_PREV_STATE_START_TICK;
				case 7:
					return LK_T7_ANIM_PREV_STATE_START_TICK;
				default:
					return LK_T0_ANIM_PREV_STATE_START_TICK;
			}
		}

		private DataParameter<Integer> lk_dpSweepDir(int tentacleIndex) {
			switch (tentacleIndex) {
				case 1:
					return LK_T1_SWEEP_DIR;
				case 2:
					return LK_T2_SWEEP_DIR;
				case 3:
					return LK_T3_SWEEP_DIR;
				case 4:
					return LK_T4_SWEEP_DIR;
				case 5:
					return LK_T5_SWEEP_DIR;
				case 6:
					return LK_T6_SWEEP_DIR;
				case 7:
					return LK_T7_SWEEP_DIR;
				default:
					return LK_T0_SWEEP_DIR;
			}
		}

		public int lk_getSweepDir(int tentacleIndex) {
			return (Integer) field_70180_af.func_187225_a(lk_dpSweepDir(tentacleIndex));
		}

		/**
		 * The synced value is written only on the server. On a client, or with a null world, the
		 * call does nothing, so clients only ever read what the server synced.
		 */
		private void lk_setSweepDir(int tentacleIndex, int dir) {
			if (field_70170_p != null && !field_70170_p.field_72995_K) {
				field_70180_af.func_187227_b(lk_dpSweepDir(tentacleIndex), dir);
				return;
			}
		}

		/**
		 * Case 0 and the default both return the tentacle 0 parameter.
		 */
		private static DataParameter<Integer> lk_dpSweepY(int tentacleIndex) {
			switch (tentacleIndex) {
				case 0:
					return LK_T0_SWEEP_Y;
				case 1:
					return LK_T1_SWEEP_Y;
				case 2:
					return LK_T2_SWEEP_Y;
				case 3:
					return LK_T3_SWEEP_Y;
				case 4:
					return LK_T4_SWEEP_Y;
				case 5:
					return LK_T5_SWEEP_Y;
				case 6:
					return LK_T6_SWEEP_Y;
				case 7:
					return LK_T7_SWEEP_Y;
				default:
					return LK_T0_SWEEP_Y;
			}
		}

		// Positions are synced as fixed-point integers in thousandths of a block.
		public double lk_getSweepYLocal(int tentacleIndex) {
			// For example, a stored 2500 reads back as 2.5 blocks. The resolution is 0.001 block.
			return ((Integer) field_70180_af.func_187225_a(lk_dpSweepY(tentacleIndex))).intValue() / 1000.0;
		}

		private void lk_setSweepYLocal(int tentacleIndex, double yLocal) {
			if (field_70170_p != null && !field_70170_p.field_72995_K) {
				// Unlike the slam and grab setters, this one does not use Math.round, so the same
				// local value can sync differently here.
				int v = MathHelper.func_76128_c(yLocal * 1000.0);
				field_70180_af.func_187227_b(lk_dpSweepY(tentacleIndex), v);
				return;
			}
		}

		private static DataParameter<Integer> lk_dpSlamX(int tentacleIndex) {
			switch (tentacleIndex) {
				case 1:
					return LK_T1_SLAM_X;
				case 2:
					return LK_T2_SLAM_X;
				case 3:
					return LK_T3_SLAM_X;
				case 4:
					return LK_T4_SLAM_X;
				case 5:
					return LK_T5_SLAM_X;
				case 6:
					return LK_T6_SLAM_X;
				case 7:
					return LK_T7_SLAM_X;
				default:
					return LK_T0_SLAM_X;
			}
		}

		private static DataParameter<Integer> lk_dpSlamY(int tentacleIndex) {
			switch (tentacleIndex) {
				case 1:
					return LK_T1_SLAM_Y;
				case 2:
					return LK_T2_SLAM_Y;
				case 3:
					return LK_T3_SLAM_Y;
				case 4:
					return LK_T4_SLAM_Y;
				case 5:
					return LK_T5_SLAM_Y;
				case 6:
					return LK_T6_SLAM_Y;
				case 7:
					return LK_T7_SLAM_Y;
				default:
					return LK_T0_SLAM_Y;
			}
		}

		private static DataParameter<Integer> lk_dpSlamZ(int tentacleIndex) {
			switch (tentacleIndex) {
				case 1:
					return LK_T1_SLAM_Z;
				case 2:
					return LK_T2_SLAM_Z;
				case 3:
					return LK_T3_SLAM_Z;
				case 4:
					return LK_T4_SLAM_Z;
				case 5:
					return LK_T5_SLAM_Z;
				case 6:
					return LK_T6_SLAM_Z;
				case 7:
					return LK_T7_SLAM_Z;
				default:
					return LK_T0_SLAM_Z;
			}
		}

		private Vec3d lk_getSlamTargetLocal(int tentacleIndex) {
			int ix = (Integer) field_70180_af.func_187225_a(lk_dpSlamX(tentacleIndex));
			int iy = (Integer) field_70180_af.func_187225_a(lk_dpSlamY(tentacleIndex));
			int iz = (Integer) field_70180_af.func_187225_a(lk_dpSlamZ(tentacleIndex));
			return new Vec3d(ix / 1000.0, iy / 1000.0, iz / 1000.0);
		}

		private void lk_setSlamTargetLocal(int tentacleIndex, Vec3d local) {
			if (field_70170_p != null && !field_70170_p.field_72995_K) {
				// Math.round keeps 0.001 block precision: 1.2345 is stored as 1235 and reads back
				// as 1.235. The cast to int wraps for magnitudes above about 2,147,483 blocks.
				int ix = (int) Math.round(local.field_72450_a * 1000.0);
				int iy = (int) Math.round(local.field_72448_b * 1000.0);
				int iz = (int) Math.round(local.field_72449_c * 1000.0);
				field_70180_af.func_187227_b(lk_dpSlamX(tentacleIndex), ix);
				field_70180_af.func_187227_b(lk_dpSlamY(tentacleIndex), iy);
				field_70180_af.func_187227_b(lk_dpSlamZ(tentacleIndex), iz);
				return;
			}
		}

		private static DataParameter<Integer> lk_dpGrabX(int tentacleIndex) {
			switch (tentacleIndex) {
				case 0:
					return LK_T0_GRAB_X;
				case 1:
					return LK_T1_GRAB_X;
				case 2:
					return LK_T2_GRAB_X;
				case 3:
					return LK_T3_GRAB_X;
				case 4:
					return LK_T4_GRAB_X;
				case 5:
					return LK_T5_GRAB_X;
				case 6:
					return LK_T6_GRAB_X;
				case 7:
					return LK_T7_GRAB_X;
				default:
					return LK_T0_GRAB_X;
			}
		}

		private static DataParameter<Integer> lk_dpGrabY(int tentacleIndex) {
			switch (tentacleIndex) {
				case 0:
					return LK_T0_GRAB_Y;
				case 1:
					return LK_T1_GRAB_Y;
				case 2:
					return LK_T2_GRAB_Y;
				case 3:
					return LK_T3_GRAB_Y;
				case 4:
					return LK_T4_GRAB_Y;
				case 5:
					return LK_T5_GRAB_Y;
				case 6:
					return LK_T6_GRAB_Y;
				case 7:
					return LK_T7_GRAB_Y;
				default:
					return LK_T0_GRAB_Y;
			}
		}

		private static DataParameter<Integer> lk_dpGrabZ(int tentacleIndex) {
			switch (tentacleIndex) {
				case 0:
					return LK_T0_GRAB_Z;
				case 1:
					return LK_T1_GRAB_Z;
				case 2:
					return LK_T2_GRAB_Z;
				case 3:
					return LK_T3_GRAB_Z;
				case 4:
					return LK_T4_GRAB_Z;
				case 5:
					return LK_T5_GRAB_Z;
				case 6:
					return LK_T6_GRAB_Z;
				case 7:
					return LK_T7_GRAB_Z;
				default:
					return LK_T0_GRAB_Z;
			}
		}

		private Vec3d lk_getGrabCenterLocal(int tentacleIndex) {
			int ix = (Integer) field_70180_af.func_187225_a(lk_dpGrabX(tentacleIndex));
			int iy = (Integer) field_70180_af.func_187225_a(lk_dpGrabY(tentacleIndex));
			int iz = (Integer) field_70180_af.func_187225_a(lk_dpGrabZ(tentacleIndex));
			return new Vec3d(ix / 1000.0, iy / 1000.0, iz / 1000.0);
		}

		private void lk_setGrabCenterLocal(int tentacleIndex, Vec3d local) {
			if (field_70170_p != null && !field_70170_p.field_72995_K) {
				int ix = (int) Math.round(local.field_72450_a * 1000.0);
				int iy = (int) Math.round(local.field_72448_b * 1000.0);
				int iz = (int) Math.round(local.field_72449_c * 1000.0);
				field_70180_af.func_187227_b(lk_dpGrabX(tentacleIndex), ix);
				field_70180_af.func_187227_b(lk_dpGrabY(tentacleIndex), iy);
				field_70180_af.func_187227_b(lk_dpGrabZ(tentacleIndex), iz);
				return;
			}
		}

		/**
		 * These no-argument getters read tentacle 0.
		 */
		public int lk_getAnimState() {
			return lk_getAnimState(0);
		}

		public int lk_getAnimPrevState() {
			return lk_getAnimPrevState(0);
		}

		public int lk_getAnimStateStartTick() {
			return lk_getAnimStateStartTick(0);
		}

		public int lk_getAnimPrevStateStartTick() {
			return lk_getAnimPrevStateStartTick(0);
		}

		public int lk_getAnimState(int tentacleIndex) {
			return (Integer) field_70180_af.func_187225_a(lk_dpState(tentacleIndex));
		}

		public int lk_getAnimPrevState(int tentacleIndex) {
			return (Integer) field_70180_af.func_187225_a(lk_dpPrevState(tentacleIndex));
		}

		public int lk_getAnimStateStartTick(int tentacleIndex) {
			return (Integer) field_70180_af.func_187225_a(lk_dpStartTick(tentacleIndex));
		}

		public int lk_getAnimPrevStateStartTick(int tentacleIndex) {
			return (Integer) field_70180_af.func_187225_a(lk_dpPrevStartTick(tentacleIndex));
		}

		// Length of each animation state in ticks; states without a fixed length never time out.
		private int lk_getAnimDurationTicks(int state) {
			switch (state) {
				case 2:
					return 16;
				case 3:
					return 56;
				case 4:
					return 60;
				case 5:
					return 40;
				case 6:
					return 15;
				// This matches the 200-tick death sequence.
				case 7:
					return 200;
				case 8:
					return 22;
				case 9:
					return 22;
				case 13:
					return 100;
				case 17:
					return 140;
				default:
					// Adding this value to a start tick overflows int, so compare elapsed ticks
					// against it instead.
					return Integer.MAX_VALUE;
			}
		}
	}
}
