package net.mcreator.livingkey.entity;

import net.mcreator.livingkey.ElementsLivingKey;
import net.minecraft.entity.EntityCreature;
import net.minecraft.entity.IEntityMultiPart;
import net.minecraft.entity.MultiPartEntityPart;
import net.minecraft.entity.ai.EntityAILookIdle;
import net.minecraft.network.datasync.DataParameter;
import net.minecraft.network.datasync.DataSerializers;
import net.minecraft.network.datasync.EntityDataManager;
import net.minecraft.util.math.Vec3d;
import net.minecraft.util.text.TextComponentString;
import net.minecraft.world.BossInfo;
import net.minecraft.world.BossInfoServer;
import net.minecraft.world.World;

@ElementsLivingKey.ModElement.Tag
public class EntityTheSource extends ElementsLivingKey.ModElement {
	/**
	 * Boss entity with eight tentacles built from multipart hitboxes. Tentacle count comes from
	 * LK_TENTACLE_JOINTS.length, and the per-tentacle arrays below are all sized from it.
	 */
	public static class EntityCustom extends EntityCreature implements IEntityMultiPart {
		/**
		 * Synced Integer keys, all tied to EntityCustom.class. Each tentacle has four animation
		 * keys: current state, previous state, and a start tick for each.
		 */
		private static final DataParameter<Integer> LK_TENTACLE_TICKS = EntityDataManager.<Integer>func_187226_a(EntityCustom.class, DataSerializers.field_187192_b);
		private static final DataParameter<Integer> AURA_TICKS = EntityDataManager.<Integer>func_187226_a(EntityCustom.class, DataSerializers.field_187192_b);
		private static final DataParameter<Integer> LK_PROTECTED_TICKS = EntityDataManager.<Integer>func_187226_a(EntityCustom.class, DataSerializers.field_187192_b);
		private static final DataParameter<Integer> LK_T0_ANIM_STATE = EntityDataManager.<Integer>func_187226_a(EntityCustom.class, DataSerializers.field_187192_b);
		private static final DataParameter<Integer> LK_T0_ANIM_PREV_STATE = EntityDataManager.<Integer>func_187226_a(EntityCustom.class, DataSerializers.field_187192_b);
		private static final DataParameter<Integer> LK_T0_ANIM_STATE_START_TICK = EntityDataManager.<Integer>func_187226_a(EntityCustom.class, DataSerializers.field_187192_b);
		private static final DataParameter<Integer> LK_T0_ANIM_PREV_STATE_START_TICK = EntityDataManager.<Integer>func_187226_a(EntityCustom.class, DataSerializers.field_187192_b);
		private static final DataParameter<Integer> LK_T1_ANIM_STATE = EntityDataManager.<Integer>func_187226_a(EntityCustom.class, DataSerializers.field_187192_b);
		private static final DataParameter<Integer> LK_T1_ANIM_PREV_STATE = EntityDataManager.<Integer>func_187226_a(EntityCustom.class, DataSerializers.field_187192_b);
		private static final DataParameter<Integer> LK_T1_ANIM_STATE_START_TICK = EntityDataManager.<Integer>func_187226_a(EntityCustom.class, DataSerializers.field_187192_b);
		private static final DataParameter<Integer> LK_T1_ANIM_PREV_STATE_START_TICK = EntityDataManager.<Integer>func_187226_a(EntityCustom.class, DataSerializers.field_187192_b);
		private static final DataParameter<Integer> LK_T2_ANIM_STATE = EntityDataManager.<Integer>func_187226_a(EntityCustom.class, DataSerializers.field_187192_b);
		private static final DataParameter<Integer> LK_T2_ANIM_PREV_STATE = EntityDataManager.<Integer>func_187226_a(EntityCustom.class, DataSerializers.field_187192_b);
		private static final DataParameter<Integer> LK_T2_ANIM_STATE_START_TICK = EntityDataManager.<Integer>func_187226_a(EntityCustom.class, DataSerializers.field_187192_b);
		private static final DataParameter<Integer> LK_T2_ANIM_PREV_STATE_START_TICK = EntityDataManager.<Integer>func_187226_a(EntityCustom.class, DataSerializers.field_187192_b);
		private static final DataParameter<Integer> LK_T3_ANIM_STATE = EntityDataManager.<Integer>func_187226_a(EntityCustom.class, DataSerializers.field_187192_b);
		private static final DataParameter<Integer> LK_T3_ANIM_PREV_STATE = EntityDataManager.<Integer>func_187226_a(EntityCustom.class, DataSerializers.field_187192_b);
		private static final DataParameter<Integer> LK_T3_ANIM_STATE_START_TICK = EntityDataManager.<Integer>func_187226_a(EntityCustom.class, DataSerializers.field_187192_b);
		private static final DataParameter<Integer> LK_T3_ANIM_PREV_STATE_START_TICK = EntityDataManager.<Integer>func_187226_a(EntityCustom.class, DataSerializers.field_187192_b);
		private static final DataParameter<Integer> LK_T4_ANIM_STATE = EntityDataManager.<Integer>func_187226_a(EntityCustom.class, DataSerializers.field_187192_b);
		private static final DataParameter<Integer> LK_T4_ANIM_PREV_STATE = EntityDataManager.<Integer>func_187226_a(EntityCustom.class, DataSerializers.field_187192_b);
		private static final DataParameter<Integer> LK_T4_ANIM_STATE_START_TICK = EntityDataManager.<Integer>func_187226_a(EntityCustom.class, DataSerializers.field_187192_b);
		private static final DataParameter<Integer> LK_T4_ANIM_PREV_STATE_START_TICK = EntityDataManager.<Integer>func_187226_a(EntityCustom.class, DataSerializers.field_187192_b);
		private static final DataParameter<Integer> LK_T5_ANIM_STATE = EntityDataManager.<Integer>func_187226_a(EntityCustom.class, DataSerializers.field_187192_b);

		// One entry per tentacle
		private static final int[] LK_TENTACLE_JOINTS = new int[] { 0, 1, 2, 3, 4, 5, 6, 7 };

		/**
		 * Flat array of 72 parts (8 tentacles × 9). Part i of tentacle t sits at t * 9 + i, so
		 * tentacle 3, part 4 is slot 31.
		 */
		public final MultiPartEntityPart[] lkTentacleParts = new MultiPartEntityPart[LK_TENTACLE_JOINTS.length * 9];

		/**
		 * The constructor fills this with -999999, far below any real tick count.
		 */
		private final int[] lkDbgGrabLastTick = new int[LK_TENTACLE_JOINTS.length];

		/**
		 * Java cannot create generic arrays, so these are raw arrays. Every slot stays null until
		 * the constructor's loop fills it.
		 */
		private final java.util.HashMap<Integer, Integer>[] lkSweepLastHitTick = new java.util.HashMap[LK_TENTACLE_JOINTS.length];

		private final java.util.HashSet<Integer>[] lkSweepKnockbacked = new java.util.HashSet[LK_TENTACLE_JOINTS.length];
		private final java.util.HashMap<Integer, Integer>[] lkSlamLastHitTick = new java.util.HashMap[LK_TENTACLE_JOINTS.length];
		private final java.util.HashSet<Integer>[] lkSlamKnockbacked = new java.util.HashSet[LK_TENTACLE_JOINTS.length];
		private final boolean[] lkSlamDidImpact = new boolean[LK_TENTACLE_JOINTS.length];
		private final boolean[] lkSlamDidParticleBurst = new boolean[LK_TENTACLE_JOINTS.length];
		/**
		 * 512 flags per tentacle, the same bound as the far-grab path buffer.
		 */
		private final boolean[][] lkSlamPointDidParticleBurst = new boolean[LK_TENTACLE_JOINTS.length][512];
		/**
		 * -1 means no candidate, set in the constructor. It cannot be left at the default, because
		 * 0 would read as an entity id.
		 */
		private final int[] lkSweepGrabCandidateId = new int[LK_TENTACLE_JOINTS.length];

		/**
		 * -1 means nothing is grabbed. Check lkGrabbed alongside it.
		 */
		private final int[] lkGrabbedEntityId = new int[LK_TENTACLE_JOINTS.length];

		private final boolean[] lkGrabbed = new boolean[LK_TENTACLE_JOINTS.length];

		private final double[] lkGrabLiftStartY = new double[LK_TENTACLE_JOINTS.length];

		private final double[] lkGrabLiftTargetY = new double[LK_TENTACLE_JOINTS.length];

		// Ambient idle loop sounds
		private final int[] lkTentacleIdleSoundNextTick = new int[LK_TENTACLE_JOINTS.length];

		// Per-tentacle sweep/slam sound guards
		private final boolean[] lkSweepDidSound = new boolean[LK_TENTACLE_JOINTS.length];

		private final boolean[] lkSlamDidSound = new boolean[LK_TENTACLE_JOINTS.length];

		/**
		 * The first body idle sound is scheduled for tick 40. The constructor assigns the same
		 * value again.
		 */
		private int lkMainBodyIdleSoundNextTick = 40;

		private int lkDeathLastBurstPoint = -1;

		private boolean lkDeathFinalBurstPlayed = false;

		private boolean lkDeathBurstSoundPlayed = false;

		private boolean lkDeathCloudSpawned = false;

		private boolean lkDeathCoreDropSpawned = false;

		private boolean lkSlamdrumActive = false;

		private int lkSlamdrumIndex = 0;

		private int lkSlamdrumNextTick = 0;

		/**
		 * Fixed at 8 rather than LK_TENTACLE_JOINTS.length, so changing the tentacle count needs
		 * this size changed too.
		 */
		private final int[] lkSlamdrumOrder = new int[8];

		private boolean lkMultisweepActive = false;

		private int lkMultisweepIndex = 0;

		private int lkMultisweepNextTick = 0;

		/**
		 * Also fixed at 8, so it has the same dependency on the tentacle count as lkSlamdrumOrder.
		 */
		private final int[] lkMultisweepOrder = new int[8];

		private boolean lkBloomQueued = false;

		/**
		 * Starts at -6000 rather than 0, so a tick difference against it is already 6000 at tick
		 * zero.
		 */
		private int lkBloomLastTick = -6000;

		private boolean lkBloomSphereSoundPlayed = false;

		// Scale factor applied to distances and hitbox sizes
		private static final float LK_DIST_MULT = 1.25F;

		/**
		 * Multiplies by 1.25, so 12.0 becomes 15.0 and 6.0 becomes 7.5. The float and double
		 * overloads let callers keep their own type.
		 */
		private static float LK_scaleDist(float v) {
			return v * LK_DIST_MULT;
		}

		private static double LK_scaleDist(double v) {
			return v * LK_DIST_MULT;
		}

		/**
		 * False until an anchor is recorded. The three coordinates are only meaningful while this
		 * is true.
		 */
		private boolean hasAnchor = false;
		private double anchorX, anchorY, anchorZ;

		/**
		 * The bar starts green with a progress overlay. The chained call's result is cast back so
		 * it fits the BossInfoServer field.
		 */
		private final BossInfoServer lkBossInfo = (BossInfoServer) new BossInfoServer(new TextComponentString("The Source"), BossInfo.Color.GREEN, BossInfo.Overlay.PROGRESS)
				.func_186741_a(true);

		// Far-grab per-player state
		private final java.util.HashSet<java.util.UUID> lkFarGrabDebugTriggeredPlayers = new java.util.HashSet<>();
		/**
		 * Both far-grab sets are keyed by player UUID, not entity id.
		 */
		private final java.util.HashSet<java.util.UUID> lkFarGrabResetOutsidePlayers = new java.util.HashSet<>();

		// ------------------------------------------------------------------------
		// Far-grab state per tentacle
		// ------------------------------------------------------------------------
		private final java.util.HashMap<java.util.UUID, Integer> lkFarGrabDragSoundTickByPlayer = new java.util.HashMap<>();

		/**
		 * Up to 512 path points per tentacle. lkFarGrabPathLen says how many are in use and starts
		 * at 0.
		 */
		private final Vec3d[][] lkFarGrabPathLocal = new Vec3d[LK_TENTACLE_JOINTS.length][512];
		private final int[] lkFarGrabPathLen = new int[LK_TENTACLE_JOINTS.length];
		private final int[] lkFarGrabTipIndex = new int[LK_TENTACLE_JOINTS.length];
		private final int[] lkFarGrabGrabIndex = new int[LK_TENTACLE_JOINTS.length];
		private final int[] lkFarGrabTargetEntityId = new int[LK_TENTACLE_JOINTS.length];
		private final boolean[] lkFarGrabReturning = new boolean[LK_TENTACLE_JOINTS.length];
		private final boolean[] lkFarGrabForceThrow = new boolean[LK_TENTACLE_JOINTS.length];
		/**
		 * These three vectors are null until a far grab assigns them, so readers must check for
		 * null.
		 */
		private final Vec3d[] lkFarGrabGrabStartLocal = new Vec3d[LK_TENTACLE_JOINTS.length];
		private final Vec3d[] lkFarGrabGrabTargetLocal = new Vec3d[LK_TENTACLE_JOINTS.length];
		private final Vec3d[] lkFarGrabDirectTipLocal = new Vec3d[LK_TENTACLE_JOINTS.length];

		/**
		 * Sets every per-tentacle slot to its idle value, creates the 72 tentacle parts, and sizes
		 * the main body to 15 × 7.5.
		 */
		public EntityCustom(World world) {
			super(world);
			// Primitive slots would already be zero or false without this loop. The maps and sets
			// must be created here, though, and the -1 sentinels must be set explicitly.
			for (int t = 0; t < LK_TENTACLE_JOINTS.length; t++) {
				this.lkSweepLastHitTick[t] = new java.util.HashMap<>();
				this.lkSweepKnockbacked[t] = new java.util.HashSet<>();
				this.lkSlamLastHitTick[t] = new java.util.HashMap<>();
				this.lkSlamKnockbacked[t] = new java.util.HashSet<>();
				this.lkSlamDidImpact[t] = false;
				this.lkSlamDidParticleBurst[t] = false;
				for (int k = 0; k < this.lkSlamPointDidParticleBurst[t].length; k++) {
					this.lkSlamPointDidParticleBurst[t][k] = false;
				}
				this.lkSweepGrabCandidateId[t] = -1;
				this.lkGrabbedEntityId[t] = -1;
				this.lkGrabbed[t] = false;
				this.lkGrabLiftStartY[t] = 0.0D;
				this.lkGrabLiftTargetY[t] = 0.0D;
				this.lkDbgGrabLastTick[t] = -999999;
				this.lkSweepDidSound[t] = false;
				this.lkSlamDidSound[t] = false;
				this.lkFarGrabPathLen[t] = 0;
				this.lkFarGrabTipIndex[t] = 0;
				this.lkFarGrabGrabIndex[t] = 0;
				this.lkFarGrabTargetEntityId[t] = -1;
				this.lkFarGrabReturning[t] = false;
				this.lkFarGrabForceThrow[t] = false;
				this.lkFarGrabGrabStartLocal[t] = null;
				this.lkFarGrabGrabTargetLocal[t] = null;
				this.lkFarGrabDirectTipLocal[t] = null;
			}
			this.lkMainBodyIdleSoundNextTick = 40;

			// 9 parts per tentacle
			for (int t = 0; t < LK_TENTACLE_JOINTS.length; t++) {
				// The 9 here must match the 9 in lkTentacleParts' size. Otherwise indexing runs
				// off the array or leaves null parts.
				for (int i = 0; i < 9; i++) {
					int idx = t * 9 + i;
					// Each part records its tentacle and joint index, and its name repeats both,
					// for example "lk_tentacle_2_5". It starts at 1 × 1.
					this.lkTentacleParts[idx] = new LK_TentaclePart(this, t, i, "lk_tentacle_" + t + "_" + i, 1f, 1f);
					this.lkTentacleParts[idx].field_70145_X = true;
					this.lkTentacleParts[idx].func_82142_c(true);
				}
			}
			// The scaled size works out to 15.0 wide and 7.5 tall.
			this.func_70105_a(LK_scaleDist(12.0F), LK_scaleDist(6.0F));
			this.field_70158_ak = true;
			this.field_70728_aV = 0;
			this.field_70178_ae = true;
			this.field_70138_W = 0.0F;
			this.func_189654_d(true);
			this.func_110163_bv();
			this.field_70699_by.func_75499_g();

		}

		/**
		 * Idle looking at priority 1 is the only task registered here.
		 */
		protected void func_184651_r() {
			this.field_70714_bg.func_75776_a(1, new EntityAILookIdle(this));
		}

		/**
		 * Clamps the values so the fraction stays in range. A max of 0 or less is treated as 1,
		 * which avoids dividing by zero. Negative health shows as 0, so the bar never goes below
		 * empty.
		 */
		private void LK_updateBossBar() {
			float max = this.func_110138_aP();
			float hp = this.func_110143_aJ();
			if (max <= 0f)
				max = 1f;
			if (hp < 0f)
				hp = 0f;
			this.lkBossInfo.func_186735_a(hp / max);
			this.lkBossInfo.func_186739_a(new TextComponentString("The Source " + net.minecraft.util.math.MathHelper.func_76123_f(hp) + "/" + net.minecraft.util.math.MathHelper.func_76123_f(max)));

			// Purple inside the parasite biome, green otherwise.
			this.lkBossInfo.func_186745_a(this.LK_isInParasiteBiome() ? BossInfo.Color.PURPLE : BossInfo.Color.GREEN);
		}

		@Override
		protected void func_70088_a() {
			// The super call must come first so the base entity's keys are set before this
			// entity's own.
			super.func_70088_a();
			this.field_70180_af.func_187214_a(LK_TENTACLE_TICKS, 0);
			this.field_70180_af.func_187214_a(AURA_TICKS, 0);
			this.field_70180_af.func_187214_a(LK_PROTECTED_TICKS, 0);

			// Every tentacle's animation keys start at 0, so all eight begin in the same state at
			// tick 0.
			this.field_70180_af.func_187214_a(LK_T0_ANIM_STATE, 0);
			this.field_70180_af.func_187214_a(LK_T0_ANIM_PREV_STATE, 0);
			this.field_70180_af.func_187214_a(LK_T0_ANIM_STATE_START_TICK, 0);
			this.field_70180_af.func_187214_a(LK_T0_ANIM_PREV_STATE_START_TICK, 0);

			this.field_70180_af.func_187214_a(LK_T1_ANIM_STATE, 0);
			this.field_70180_af.func_187214_a(LK_T1_ANIM_PREV_STATE, 0);
			this.field_70180_af.func_187214_a(LK_T1_ANIM_STATE_START_TICK, 0);
			this.field_70180_af.func_187214_a(LK_T1_ANIM_PREV_STATE_START_TICK, 0);

			this.field_70180_af.func_187214_a(LK_T2_ANIM_STATE, 0);
			this.field_70180_af.func_187214_a(LK_T2_ANIM_PREV_STATE, 0);
			this.field_70180_af.func_187214_a(LK_T2_ANIM_STATE_START_TICK, 0);
			this.field_70180_af.func_187214_a(LK_T2_ANIM_PREV_STATE_START_TICK, 0);

			this.field_70180_af.func_187214_a(LK_T3_ANIM_STATE, 0);
			this.field_70180_af.func_187214_a(LK_T3_ANIM_PREV_STATE, 0);
			this.field_70180_af.func_187214_a(LK_T3_ANIM_STATE_START_TICK, 0);
			this.field_70180_af.func_187214_a(LK_T3_ANIM_PREV_STATE_START_TICK, 0);

			this.field_70180_af.func_187214_a(LK_T4_ANIM_STATE, 0);
			this.field_70180_af.func_187214_a(LK_T4_ANIM_PREV_STATE, 0);
			this.field_70180_af.func_187214_a(LK_T4_ANIM_STATE_START_TICK, 0);
			this.field_70180_af.func_187214_a(LK_T4_ANIM_PREV_STATE_START_TICK, 0);

			this.field_70180_af.func_187214_a(LK_T5_ANIM_STATE, 0);
			this.field_70180_af.func_187214_a(LK_T5_ANIM_PREV_STATE, 0);
			this.field_70180_af.func_187214_a(LK_T5_ANIM_STATE_START_TICK, 0);
			this.field_70180_af.func_187214_a(LK_T5_ANIM_PREV_STATE_START_TICK, 0);
			this.field_70180_af.func_187214_a(LK_T6_ANIM_STATE, 0);
			this.field_70180_af.func_187214_a(LK_T6_ANIM_PREV_STATE, 0);
			this.field_70180_af.func_187214_a(LK_T6_ANIM_STATE_START_TICK, 0);
			this.field_70180_af.func_187214_a(LK_T6_ANIM_PREV_STATE_START_TICK, 0);

			this.field_70180_af.func_187214_a(LK_T7_ANIM_STATE, 0);
			this.field_70180_af.func_187214_a(LK_T7_ANIM_PREV_STATE, 0);
			this.field_70180_af.func_187214_a(LK_T7_ANIM_STATE_START_TICK, 0);
			this.field_70180_af.func_187214_a(LK_T7_ANIM_PREV_STATE_START_TICK, 0);

			// Sweep direction per tentacle
			this.field_70180_af.func_187214_a(LK_T0_SWEEP_DIR, 0);

			this.field_70180_af.func_187214_a(LK_T1_SWEEP_DIR, 0);

			this.field_70180_af.func_187214_a(LK_T2_SWEEP_DIR, 0);

			this.field_70180_af.func_187214_a(LK_T3_SWEEP_DIR, 0);

			this.field_70180_af.func_187214_a(LK_T4_SWEEP_DIR, 0);

			this.field_70180_af.func_187214_a(LK_T5_SWEEP_DIR, 0);
			this.field_70180_af.func_187214_a(LK_T6_SWEEP_DIR, 0);
			this.field_70180_af.func_187214_a(LK_T7_SWEEP_DIR, 0);

			// Sweep Y is the only group that starts at -3500. Every other key starts at 0.
			this.field_70180_af.func_187214_a(LK_T0_SWEEP_Y, -3500);

			this.field_70180_af.func_187214_a(LK_T1_SWEEP_Y, -3500);

			this.field_70180_af.func_187214_a(LK_T2_SWEEP_Y, -3500);

			this.field_70180_af.func_187214_a(LK_T3_SWEEP_Y, -3500);

			this.field_70180_af.func_187214_a(LK_T4_SWEEP_Y, -3500);

			this.field_70180_af.func_187214_a(LK_T5_SWEEP_Y, -3500);
			this.field_70180_af.func_187214_a(LK_T6_SWEEP_Y, -3500);
			this.field_70180_af.func_187214_a(LK_T7_SWEEP_Y, -3500);

			this.field_70180_af.func_187214_a(LK_T0_SLAM_X, 0);

			this.field_70180_af.func_187214_a(LK_T1_SLAM_X, 0);

			this.field_70180_af.func_187214_a(LK_T2_SLAM_X, 0);

			this.field_70180_af.func_187214_a(LK_T3_SLAM_X, 0);

			this.field_70180_af.func_187214_a(LK_T4_SLAM_X, 0);

			this.field_70180_af.func_187214_a(LK_T5_SLAM_X, 0);
			this.field_70180_af.func_187214_a(LK_T6_SLAM_X, 0);
			this.field_70180_af.func_187214_a(LK_T7_SLAM_X, 0);

			this.field_70180_af.func_187214_a(LK_T0_SLAM_Y, 0);

			this.field_70180_af.func_187214_a(LK_T1_SLAM_Y, 0);

			this.field_70180_af.func_187214_a(LK_T2_SLAM_Y, 0);

			this.field_70180_af.func_187214_a(LK_T3_SLAM_Y, 0);

			this.field_70180_af.func_187214_a(LK_T4_SLAM_Y, 0);

			this.field_70180_af.func_187214_a(LK_T5_SLAM_Y, 0);
			this.field_70180_af.func_187214_a(LK_T6_SLAM_Y, 0);
			this.field_70180_af.func_187214_a(LK_T7_SLAM_Y, 0);

			this.field_70180_af.func_187214_a(LK_T0_SLAM_Z, 0);

			this.field_70180_af.func_187214_a(LK_T1_SLAM_Z, 0);

			this.field_70180_af.func_187214_a(LK_T2_SLAM_Z, 0);

			this.field_70180_af.func_187214_a(LK_T3_SLAM_Z, 0);

			this.field_70180_af.func_187214_a(LK_T4_SLAM_Z, 0);

			this.field_70180_af.func_187214_a(LK_T5_SLAM_Z, 0);
			this.field_70180_af.func_187214_a(LK_T6_SLAM_Z, 0);
			this.field_70180_af.func_187214_a(LK_T7_SLAM_Z, 0);
			this.field_70180_af.func_187214_a(LK_T0_GRAB_X, 0);
			this.field_70180_af.func_187214_a(LK_T1_GRAB_X, 0);
			this.field_70180_af.func_187214_a(LK_T2_GRAB_X, 0);
			this.field_70180_af.func_187214_a(LK_T3_GRAB_X, 0);
			this.field_70180_af.func_187214_a(LK_T4_GRAB_X, 0);
			this.field_70180_af.func_187214_a(LK_T5_GRAB_X, 0);
			this.field_70180_af.func_187214_a(LK_T6_GRAB_X, 0);
			this.field_70180_af.func_187214_a(LK_T7_GRAB_X, 0);

			this.field_70180_af.func_187214_a(LK_T0_GRAB_Y, 0);
			this.field_70180_af.func_187214_a(LK_T1_GRAB_Y, 0);
			this.field_70180_af.func_187214_a(LK_T2_GRAB_Y, 0);
			this.field_70180_af.func_187214_a(LK_T3_GRAB_Y, 0);
			this.field_70180_af.func_187214_a(LK_T4_GRAB_Y, 0);
			this.field_70180_af.func_187214_a(LK_T5_GRAB_Y, 0);
			this.field_70180_af.func_187214_a(LK_T6_GRAB_Y, 0);
			this.field_70180_af.func_187214_a(LK_T7_GRAB_Y, 0);

			this.field_70180_af.func_187214_a(LK_T0_GRAB_Z, 0);
			this.field_70180_af.func_187214_a(LK_T1_GRAB_Z, 0);
			this.field_70180_af.func_187214_a(LK_T2_GRAB_Z, 0);
			this.field_70180_af.func_187214_a(LK_T3_GRAB_Z, 0);
			this.field_70180_af.func_187214_a(LK_T4_GRAB_Z, 0);
			this.field_70180_af.func_187214_a(LK_T5_GRAB_Z, 0);
			this.field_70180_af.func_187214_a(LK_T6_GRAB_Z, 0);
			this.field_70180_af.func_187214_a(LK_T7_GRAB_Z, 0);
		}

	}

}
