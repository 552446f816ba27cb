package net.mcreator.livingkey.entity;
import java.util.List;
import java.util.Random;

import net.mcreator.livingkey.ElementsLivingKey;
import net.minecraft.entity.EntityCreature;
import net.minecraft.entity.IEntityMultiPart;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.network.datasync.DataParameter;
import net.minecraft.network.datasync.DataSerializers;
import net.minecraft.network.datasync.EntityDataManager;
import net.minecraft.util.EnumParticleTypes;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.MathHelper;
import net.minecraft.util.math.Vec3d;
import net.minecraft.world.EnumDifficulty;
import net.minecraft.world.WorldServer;

@ElementsLivingKey.ModElement.Tag
public class EntityParasiteTentacle extends ElementsLivingKey.ModElement {

	public static class EntityCustom extends EntityCreature implements IEntityMultiPart {
		/**
		 * Each synced int holds a fixed-point value in thousandths of a block, relative to the
		 * entity.
		 */
		private static final DataParameter<Integer> LK_T0_SWEEP_Y = EntityDataManager.func_187226_a(EntityCustom.class,
				DataSerializers.field_187192_b);

		private static final DataParameter<Integer> LK_T1_SWEEP_Y = EntityDataManager.func_187226_a(EntityCustom.class,
				DataSerializers.field_187192_b);

		private static final DataParameter<Integer> LK_T2_SWEEP_Y = EntityDataManager.func_187226_a(EntityCustom.class,
				DataSerializers.field_187192_b);

		private static final DataParameter<Integer> LK_T3_SWEEP_Y = EntityDataManager.func_187226_a(EntityCustom.class,
				DataSerializers.field_187192_b);

		private static final DataParameter<Integer> LK_T4_SWEEP_Y = EntityDataManager.func_187226_a(EntityCustom.class,
				DataSerializers.field_187192_b);

		private static final DataParameter<Integer> LK_T5_SWEEP_Y = EntityDataManager.func_187226_a(EntityCustom.class,
				DataSerializers.field_187192_b);

		private static final DataParameter<Integer> LK_T6_SWEEP_Y = EntityDataManager.func_187226_a(EntityCustom.class,
				DataSerializers.field_187192_b);

		private static final DataParameter<Integer> LK_T7_SWEEP_Y = EntityDataManager.func_187226_a(EntityCustom.class,
				DataSerializers.field_187192_b);

		private static final DataParameter<Integer> LK_T0_SLAM_X = EntityDataManager.func_187226_a(EntityCustom.class,
				DataSerializers.field_187192_b);

		private static final DataParameter<Integer> LK_T1_SLAM_X = EntityDataManager.func_187226_a(EntityCustom.class,
				DataSerializers.field_187192_b);

		private static final DataParameter<Integer> LK_T2_SLAM_X = EntityDataManager.func_187226_a(EntityCustom.class,
				DataSerializers.field_187192_b);

		private static final DataParameter<Integer> LK_T3_SLAM_X = EntityDataManager.func_187226_a(EntityCustom.class,
				DataSerializers.field_187192_b);

		private static final DataParameter<Integer> LK_T4_SLAM_X = EntityDataManager.func_187226_a(EntityCustom.class,
				DataSerializers.field_187192_b);

		private static final DataParameter<Integer> LK_T5_SLAM_X = EntityDataManager.func_187226_a(EntityCustom.class,
				DataSerializers.field_187192_b);

		private static final DataParameter<Integer> LK_T6_SLAM_X = EntityDataManager.func_187226_a(EntityCustom.class,
				DataSerializers.field_187192_b);

		private static final DataParameter<Integer> LK_T7_SLAM_X = EntityDataManager.func_187226_a(EntityCustom.class,
				DataSerializers.field_187192_b);

		private static final DataParameter<Integer> LK_T0_SLAM_Y = EntityDataManager.func_187226_a(EntityCustom.class,
				DataSerializers.field_187192_b);

		private static final DataParameter<Integer> LK_T1_SLAM_Y = EntityDataManager.func_187226_a(EntityCustom.class,
				DataSerializers.field_187192_b);

		private static final DataParameter<Integer> LK_T2_SLAM_Y = EntityDataManager.func_187226_a(EntityCustom.class,
				DataSerializers.field_187192_b);

		private static final DataParameter<Integer> LK_T3_SLAM_Y = EntityDataManager.func_187226_a(EntityCustom.class,
				DataSerializers.field_187192_b);

		private static final DataParameter<Integer> LK_T4_SLAM_Y = EntityDataManager.func_187226_a(EntityCustom.class,
				DataSerializers.field_187192_b);

		private static final DataParameter<Integer> LK_T5_SLAM_Y = EntityDataManager.func_187226_a(EntityCustom.class,
				DataSerializers.field_187192_b);

		private static final DataParameter<Integer> LK_T6_SLAM_Y = EntityDataManager.func_187226_a(EntityCustom.class,
				DataSerializers.field_187192_b);

		private static final DataParameter<Integer> LK_T7_SLAM_Y = EntityDataManager.func_187226_a(EntityCustom.class,
				DataSerializers.field_187192_b);

		private static final DataParameter<Integer> LK_T0_SLAM_Z = EntityDataManager.func_187226_a(EntityCustom.class,
				DataSerializers.field_187192_b);

		private static final DataParameter<Integer> LK_T1_SLAM_Z = EntityDataManager.func_187226_a(EntityCustom.class,
				DataSerializers.field_187192_b);

		private static final DataParameter<Integer> LK_T2_SLAM_Z = EntityDataManager.func_187226_a(EntityCustom.class,
				DataSerializers.field_187192_b);

		private static final DataParameter<Integer> LK_T3_SLAM_Z = EntityDataManager.func_187226_a(EntityCustom.class,
				DataSerializers.field_187192_b);

		// Short extra delay after emerging before any attack may start.
		private int lkPostUnburrowAttackDelayTicks = 0;

		/**
		 * Any index outside 0 to 7 falls back to tentacle 0. A write with a bad index overwrites
		 * tentacle 0's value without any error.
		 */
		private static DataParameter<Integer> lk_dpSweepY(int tentacleIndex) {
			switch (tentacleIndex) {
				case 0 :
					return LK_T0_SWEEP_Y;
				case 1 :
					return LK_T1_SWEEP_Y;
				case 2 :
					return LK_T2_SWEEP_Y;
				case 3 :
					return LK_T3_SWEEP_Y;
				case 4 :
					return LK_T4_SWEEP_Y;
				case 5 :
					return LK_T5_SWEEP_Y;
				case 6 :
					return LK_T6_SWEEP_Y;
				case 7 :
					return LK_T7_SWEEP_Y;
				default :
					return LK_T0_SWEEP_Y;
			}
		}

		/**
		 * Stored in thousandths: 1.2345 is written as 1234 and reads back as 1.234.
		 */
		public double lk_getSweepYLocal(int tentacleIndex) {
			return ((Integer) this.field_70180_af.func_187225_a(lk_dpSweepY(tentacleIndex)))
					/ 1000.0;
		}

		private void lk_setSweepYLocal(int tentacleIndex, double yLocal) {
			// Only the server writes synced values. Clients receive them through the data manager,
			// and a client-side write here would be skipped.
			if (this.field_70170_p == null || this.field_70170_p.field_72995_K) {
				return;
			}
			// Floor, not round, so readings can drop by up to 0.001: 0.0127 becomes 12, which
			// reads back as 0.012. The slam and grab setters round instead, so 0.0127 would come
			// back as 0.013.
			int v = MathHelper.func_76128_c(yLocal * 1000.0);
			this.field_70180_af.func_187227_b(lk_dpSweepY(tentacleIndex),
					Integer.valueOf(v));
		}

		private static DataParameter<Integer> lk_dpSlamX(int tentacleIndex) {
			switch (tentacleIndex) {
				case 0 :
					return LK_T0_SLAM_X;
				case 1 :
					return LK_T1_SLAM_X;
				case 2 :
					return LK_T2_SLAM_X;
				case 3 :
					return LK_T3_SLAM_X;
				case 4 :
					return LK_T4_SLAM_X;
				case 5 :
					return LK_T5_SLAM_X;
				case 6 :
					return LK_T6_SLAM_X;
				case 7 :
					return LK_T7_SLAM_X;
				default :
					return LK_T0_SLAM_X;
			}
		}

		private static DataParameter<Integer> lk_dpSlamY(int tentacleIndex) {
			switch (tentacleIndex) {
				case 0 :
					return LK_T0_SLAM_Y;
				case 1 :
					return LK_T1_SLAM_Y;
				case 2 :
					return LK_T2_SLAM_Y;
				case 3 :
					return LK_T3_SLAM_Y;
				case 4 :
					return LK_T4_SLAM_Y;
				case 5 :
					return LK_T5_SLAM_Y;
				case 6 :
					return LK_T6_SLAM_Y;
				case 7 :
					return LK_T7_SLAM_Y;
				default :
					return LK_T0_SLAM_Y;
			}
		}

		private static DataParameter<Integer> lk_dpSlamZ(int tentacleIndex) {
			switch (tentacleIndex) {
				case 0 :
					return LK_T0_SLAM_Z;
				case 1 :
					return LK_T1_SLAM_Z;
				case 2 :
					return LK_T2_SLAM_Z;
				case 3 :
					return LK_T3_SLAM_Z;
				case 4 :
					return LK_T4_SLAM_Z;
				case 5 :
					return LK_T5_SLAM_Z;
				case 6 :
					return LK_T6_SLAM_Z;
				case 7 :
					return LK_T7_SLAM_Z;
				default :
					return LK_T0_SLAM_Z;
			}
		}

		private Vec3d lk_getSlamTargetLocal(int tentacleIndex) {
			int ix = (Integer) this.field_70180_af.func_187225_a(lk_dpSlamX(tentacleIndex));
			int iy = (Integer) this.field_70180_af.func_187225_a(lk_dpSlamY(tentacleIndex));
			int iz = (Integer) this.field_70180_af.func_187225_a(lk_dpSlamZ(tentacleIndex));
			return new Vec3d(ix / 1000.0, iy / 1000.0,
					iz / 1000.0);
		}

		private void lk_setSlamTargetLocal(int tentacleIndex, Vec3d local) {
			if (this.field_70170_p == null || this.field_70170_p.field_72995_K) {
				return;
			}
			// Math.round rounds halves upward: 0.4567 becomes 457 and reads back as 0.457.
			int ix = (int) Math.round(local.field_72450_a * 1000.0);
			int iy = (int) Math.round(local.field_72448_b * 1000.0);
			int iz = (int) Math.round(local.field_72449_c * 1000.0);
			this.field_70180_af.func_187227_b(lk_dpSlamX(tentacleIndex),
					Integer.valueOf(ix));
			this.field_70180_af.func_187227_b(lk_dpSlamY(tentacleIndex),
					Integer.valueOf(iy));
			this.field_70180_af.func_187227_b(lk_dpSlamZ(tentacleIndex),
					Integer.valueOf(iz));
		}

		private static DataParameter<Integer> lk_dpGrabX(int tentacleIndex) {
			switch (tentacleIndex) {
				case 0 :
					return LK_T0_GRAB_X;
				case 1 :
					return LK_T1_GRAB_X;
				case 2 :
					return LK_T2_GRAB_X;
				case 3 :
					return LK_T3_GRAB_X;
				case 4 :
					return LK_T4_GRAB_X;
				case 5 :
					return LK_T5_GRAB_X;
				case 6 :
					return LK_T6_GRAB_X;
				case 7 :
					return LK_T7_GRAB_X;
				default :
					return LK_T0_GRAB_X;
			}
		}

		private static DataParameter<Integer> lk_dpGrabY(int tentacleIndex) {
			switch (tentacleIndex) {
				case 0 :
					return LK_T0_GRAB_Y;
				case 1 :
					return LK_T1_GRAB_Y;
				case 2 :
					return LK_T2_GRAB_Y;
				case 3 :
					return LK_T3_GRAB_Y;
				case 4 :
					return LK_T4_GRAB_Y;
				case 5 :
					return LK_T5_GRAB_Y;
				case 6 :
					return LK_T6_GRAB_Y;
				case 7 :
					return LK_T7_GRAB_Y;
				default :
					return LK_T0_GRAB_Y;
			}
		}

		private static DataParameter<Integer> lk_dpGrabZ(int tentacleIndex) {
			switch (tentacleIndex) {
				case 0 :
					return LK_T0_GRAB_Z;
				case 1 :
					return LK_T1_GRAB_Z;
				case 2 :
					return LK_T2_GRAB_Z;
				case 3 :
					return LK_T3_GRAB_Z;
				case 4 :
					return LK_T4_GRAB_Z;
				case 5 :
					return LK_T5_GRAB_Z;
				case 6 :
					return LK_T6_GRAB_Z;
				case 7 :
					return LK_T7_GRAB_Z;
				default :
					return LK_T0_GRAB_Z;
			}
		}

		private Vec3d lk_getGrabCenterLocal(int tentacleIndex) {
			int ix = (Integer) this.field_70180_af.func_187225_a(lk_dpGrabX(tentacleIndex));
			int iy = (Integer) this.field_70180_af.func_187225_a(lk_dpGrabY(tentacleIndex));
			int iz = (Integer) this.field_70180_af.func_187225_a(lk_dpGrabZ(tentacleIndex));
			return new Vec3d(ix / 1000.0, iy / 1000.0,
					iz / 1000.0);
		}

		private void lk_setGrabCenterLocal(int tentacleIndex, Vec3d local) {
			if (this.field_70170_p == null || this.field_70170_p.field_72995_K) {
				return;
			}
			int ix = (int) Math.round(local.field_72450_a * 1000.0);
			int iy = (int) Math.round(local.field_72448_b * 1000.0);
			int iz = (int) Math.round(local.field_72449_c * 1000.0);
			this.field_70180_af.func_187227_b(lk_dpGrabX(tentacleIndex),
					Integer.valueOf(ix));
			this.field_70180_af.func_187227_b(lk_dpGrabY(tentacleIndex),
					Integer.valueOf(iy));
			this.field_70180_af.func_187227_b(lk_dpGrabZ(tentacleIndex),
					Integer.valueOf(iz));
		}

		/**
		 * The overloads without an index always read tentacle 0.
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
			return (Integer) this.field_70180_af.func_187225_a(lk_dpState(tentacleIndex));
		}

		public int lk_getAnimPrevState(int tentacleIndex) {
			return (Integer) this.field_70180_af.func_187225_a(lk_dpPrevState(tentacleIndex));
		}

		public int lk_getAnimStateStartTick(int tentacleIndex) {
			return (Integer) this.field_70180_af.func_187225_a(lk_dpStartTick(tentacleIndex));
		}

		public int lk_getAnimPrevStateStartTick(int tentacleIndex) {
			return (Integer) this.field_70180_af.func_187225_a(lk_dpPrevStartTick(tentacleIndex));
		}

		// Ambush states: 0 = in ground, 1 = emerging, 2 = active, 3 = submerging.
		public int lk_getAmbushState() {
			return (Integer) this.field_70180_af.func_187225_a(LK_AMBUSH_STATE);
		}

		/**
		 * Setting the current state again is ignored, so the start tick is not reset. Repeated
		 * calls never restart the 30-tick emerge or submerge timing.
		 */
		private void lk_setAmbushState(int newState) {
			if (this.field_70170_p == null || this.field_70170_p.field_72995_K) {
				return;
			}
			int cur = (Integer) this.field_70180_af.func_187225_a(LK_AMBUSH_STATE);
			if (cur == newState) {
				return;
			}
			this.field_70180_af.func_187227_b(LK_AMBUSH_STATE, Integer.valueOf(newState));
			this.field_70180_af.func_187227_b(LK_AMBUSH_STATE_START_TICK,
					Integer.valueOf(lk_getTentacleTicks()));
		}

		// True while the ambush system controls the body (hidden, emerging or submerging).
		private boolean LK_isAmbushInert() {
			int st = lk_getAmbushState();
			// Outside the active state, drop the attack target and stop pathfinding.
			if (st != 2) {
				this.func_70624_b(null);
				if (this.func_70661_as() != null) {
					this.func_70661_as().func_75499_g();
				}
			}
			return st == 0 || st == 1
					|| st == 3;
		}

		// Visual "sink" amount used for burrowing: 0..18 (18 = hidden).
		public float lk_getAmbushRenderSink(float partialTicks) {
			int st = (Integer) this.field_70180_af.func_187225_a(LK_AMBUSH_STATE);
			if (st == 2) {
				return 0f;
			}
			if (st == 0) {
				return 18.0F;
			}
			int start = (Integer) this.field_70180_af.func_187225_a(LK_AMBUSH_STATE_START_TICK);
			float t = (lk_getTentacleTicks() + partialTicks) - start;
			float p = t / 30.0F;
			if (p < 0f) {
				p = 0f;
			}
			if (p > 1f) {
				p = 1f;
			}
			if (st == 1) {
				return 18.0F * (1f - p);
			} else if (st == 3) {
				return 18.0F * p;
			}
			return 0f;
		}

		/**
		 * Emerging starts only from state 0 or 3. The anim state 17 has a base duration of 30
		 * ticks, matching the 30-tick emerge window.
		 */
		private void LK_startEmerge() {
			if (this.field_70170_p == null || this.field_70170_p.field_72995_K) {
				return;
			}
			int st = lk_getAmbushState();
			if (st == 1 || st == 2) {
				return;
			}
			lk_setAmbushState(1);
			// The release timer is cleared here and set to 600 only once emerging completes.
			this.field_70180_af.func_187227_b(LK_AMBUSH_TIMER, Integer.valueOf(0));
			lk_setAnimState(17);
			LK_playBurrowOutSound();
			LK_spawnEmergeParticles();
		}

		/**
		 * Submerging starts only from state 1 or 2, so it can interrupt an emerge that is still in
		 * progress.
		 */
		private void LK_startSubmerge() {
			if (this.field_70170_p == null || this.field_70170_p.field_72995_K) {
				return;
			}
			int st = lk_getAmbushState();
			if (st == 3 || st == 0) {
				return;
			}
			lk_setAmbushState(3);
			this.field_70180_af.func_187227_b(LK_AMBUSH_TIMER, Integer.valueOf(0));
			// Cancel any pending post-emerge attack delay.
			lkPostUnburrowAttackDelayTicks = 0;
			lk_setAnimState(18);
			LK_playBurrowInSound();
		}

		/**
		 * The bounding box is grown by the radius on every side. The test is a box measured from
		 * the body's edges, not a sphere around its centre.
		 */
		private boolean LK_hasPlayerWithin(double radius) {
			AxisAlignedBB box = this.func_174813_aQ().func_72314_b(radius, radius, radius);
			List<EntityPlayer> list = this.field_70170_p.func_72872_a(EntityPlayer.class, box);
			return list != null && !list.isEmpty();
		}

		/**
		 * Particles are spawned only on the server world, which sends them to clients. Each one
		 * sits just above the surface height of its column, within 4 blocks of the centre.
		 */
		private void LK_spawnEmergeParticles() {
			if (!(this.field_70170_p instanceof WorldServer)) {
				return;
			}
			WorldServer ws = (WorldServer) this.field_70170_p;
			Random r = this.field_70146_Z;
			double cx = this.field_70165_t;
			double cz = this.field_70161_v;
			// Scatter explosion particles on the ground around the body.
			for (int i = 0; i < 120; i++) {
				double ang = r.nextDouble() * Math.PI * 2.0;
				double rad = r.nextDouble() * 4.0;
				double x = cx + MathHelper.func_76134_b((float) ang) * rad;
				double z = cz + MathHelper.func_76126_a((float) ang) * rad;
				double y = this.field_70170_p.func_175645_m(new BlockPos(x, 0.0, z)).func_177956_o()
						+ 0.1;
				ws.func_175739_a(EnumParticleTypes.EXPLOSION_LARGE, x, y, z, 1, 0.45, 0.25, 0.45,
						0.85, new int[0]);
			}
			// Center burst.
			double cy = this.field_70170_p.func_175645_m(new BlockPos(cx, 0.0, cz)).func_177956_o()
					+ 0.15;
			ws.func_175739_a(EnumParticleTypes.EXPLOSION_LARGE, cx, cy, cz, 60, 0.85, 0.35, 0.85,
					0.95, new int[0]);
		}

		/**
		 * The emerge check runs first, so a player within 6 blocks during submerging (state 3)
		 * reverses it straight into emerging.
		 */
		private void LK_tickAmbushServer() {
			int st = lk_getAmbushState();
			// Emerging needs a player within 6 blocks, but staying out only needs one within 30.
			// This gap keeps the body from bobbing in and out at the edge of the range.
			if ((st == 0 || st == 3) && LK_hasPlayerWithin(6.0)) {
				LK_startEmerge();
				return;
			}
			if (st == 1) {
				int start = (Integer) this.field_70180_af
						.func_187225_a(LK_AMBUSH_STATE_START_TICK);
				int t = lk_getTentacleTicks() - start;
				// Particles are spawned on even ticks only, which halves the particle load during
				// the 30-tick window.
				if ((t & 1) == 0) {
					LK_spawnEmergeParticles();
				}
				if (t >= 30) {
					lk_setAmbushState(2);
					this.field_70180_af.func_187227_b(LK_AMBUSH_TIMER,
							Integer.valueOf(600));
					// Idle pose as soon as it is fully out.
					lk_setAnimState(1);
					// This gives a two-tick pause after the body is fully out before any attack
					// may begin.
					lkPostUnburrowAttackDelayTicks = 2;
				}
				return;
			}
			if (st == 2) {
				if (lkPostUnburrowAttackDelayTicks > 0) {
					lkPostUnburrowAttackDelayTicks--;
				}
				// When the release timer runs out, burrow unless a player is still in range.
				int timer = (Integer) this.field_70180_af.func_187225_a(LK_AMBUSH_TIMER);
				if (timer > 0) {
					timer--;
					this.field_70180_af.func_187227_b(LK_AMBUSH_TIMER, Integer.valueOf(timer));
				}
				// When the timer reaches zero, it is either refilled to 600 or submerging begins.
				// With no player near, the body stays out 600 ticks after emerging.
				if (timer <= 0) {
					if (LK_hasPlayerWithin(30.0)) {
						this.field_70180_af.func_187227_b(LK_AMBUSH_TIMER,
								Integer.valueOf(600));
					} else {
						LK_startSubmerge();
					}
				}
				return;
			}
			if (st == 3) {
				int start = (Integer) this.field_70180_af
						.func_187225_a(LK_AMBUSH_STATE_START_TICK);
				int t = lk_getTentacleTicks() - start;
				// Burrow-in particles while the body sinks out of sight.
				if ((t & 1) == 0) {
					LK_spawnEmergeParticles();
				}
				if (t >= 30) {
					lk_setAmbushState(0);
					// Any leftover post-emerge delay is dropped so it cannot carry into the next
					// emerge.
					lkPostUnburrowAttackDelayTicks = 0;
					// Leave every tentacle at the end of the submerge animation.
					for (int ti = 0; ti < 8; ti++) {
						this.field_70180_af.func_187227_b(lk_dpState(ti),
								Integer.valueOf(18));
						this.field_70180_af.func_187227_b(lk_dpPrevState(ti),
								Integer.valueOf(18));
						// The start tick is set 30 ticks in the past, which equals the state-18
						// base duration. Renderers therefore see the submerge pose as already
						// finished, not replaying.
						int stTick = lk_getTentacleTicks() - 30;
						this.field_70180_af.func_187227_b(lk_dpStartTick(ti),
								Integer.valueOf(stTick));
						this.field_70180_af.func_187227_b(lk_dpPrevStartTick(ti),
								Integer.valueOf(stTick));
					}
				}
				return;
			}
		}

		// Total animation duration (ticks) for each state.
		private int lk_getAnimDurationTicks(int state) {
			return lk_getAnimDurationTicks(0, state);
		}

		private int lk_getAnimDurationTicks(int tentacleIndex, int state) {
			int baseTicks;
			switch (state) {
				case 2 :
					baseTicks = 16;
					break;
				case 3 :
					baseTicks = 56;
					break;
				case 4 :
					baseTicks = 60;
					break;
				case 5 :
					baseTicks = 40;
					break;
				case 6 :
					baseTicks = 15;
					break;
				case 7 :
					baseTicks = 200;
					break;
				case 8 :
					baseTicks = 22;
					break;
				case 9 :
					baseTicks = 22;
					break;
				case 17 :
					baseTicks = 30;
					break;
				case 18 :
					baseTicks = 30;
					break;
				default :
					// States without a listed duration get Integer.MAX_VALUE, so they never finish
					// on their own. The returned value is whatever LK_getTentacleAnimDurationTicks
					// gives for this base.
					baseTicks = Integer.MAX_VALUE;
					break;
			}
			return EntityParasiteTentacle.LK_getTentacleAnimDurationTicks(this, tentacleIndex, state, baseTicks);
		}

		// Ticks before the alert IK attack triggers; shorter on harder difficulty and at lower health.
		private int LK_getAlertIkAttackTriggerTicks() {
			int ticks = 60;
			EnumDifficulty difficulty = this.field_70170_p == null ? EnumDifficulty.NORMAL : this.field_70170_p.func_175659_aa();
			boolean hardcore = this.field_70170_p != null
					&& this.field_70170_p.func_72912_H() != null
					&& this.field_70170_p.func_72912_H().func_76093_s();
			// EASY is checked before hardcore, so hardcore on EASY still gets 80. Example: HARD at
			// 60% health gives 40 - 10 = 30 ticks, and EASY below half health gives 80 - 20 = 60.
			if (difficulty == EnumDifficulty.EASY) {
				ticks = 80;
			} else if (difficulty == EnumDifficulty.HARD || hardcore) {
				ticks = 40;
			}
			double maxHealth = this.func_110138_aP();
			// A zero max health counts as full health, so the base value is returned.
			double healthFrac = maxHealth > 0.0 ? this.func_110143_aJ() / maxHealth : 1.0;
			if (healthFrac > 0.75) {
				return ticks;
			}
			if (healthFrac > 0.5) {
				return ticks - 10;
			}
			return ticks - 20;
		}

		/**
		 * States 6 and 7, and the burrow states 17 and 18, do not count as attacks.
		 */
		private boolean lk_isAttackState(int state) {
			return state == 2 || state == 3
					|| state == 4 || state == 8
					|| state == 9 || state == 5;
		}

		/**
		 * This always targets tentacle 0.
		 */
		private void lk_setAnimState(int newState) {
			lk_setAnimState(0, newState);
		}

	}
}
