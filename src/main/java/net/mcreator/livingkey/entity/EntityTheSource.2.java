package net.mcreator.livingkey.entity;

import net.mcreator.livingkey.ElementsLivingKey;
import net.minecraft.entity.EntityCreature;
import net.minecraft.entity.IEntityMultiPart;
import net.minecraft.entity.MultiPartEntityPart;
import net.minecraft.network.datasync.DataParameter;
import net.minecraft.network.datasync.DataSerializers;
import net.minecraft.network.datasync.EntityDataManager;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.Vec3d;

@ElementsLivingKey.ModElement.Tag
public class EntityTheSource extends ElementsLivingKey.ModElement {

	/**
	 * Implements IEntityMultiPart, so damage dealt to any MultiPartEntityPart is routed back to
	 * this entity through attackEntityFromPart.
	 */
	public static class EntityCustom extends EntityCreature implements IEntityMultiPart {
		/**
		 * Every key here uses the VarInt serializer and gets its id from its registration order
		 * within this class, so inserting, removing or reordering a key shifts the id of every
		 * later key. Each key also has to be registered with a default on the data manager before
		 * any get or set, or the lookup fails.
		 */
		private static final DataParameter<Integer> LK_T5_ANIM_PREV_STATE_START_TICK = EntityDataManager.func_187226_a(EntityCustom.class,
				DataSerializers.field_187192_b);

		private static final DataParameter<Integer> LK_T6_ANIM_STATE = EntityDataManager.func_187226_a(EntityCustom.class,
				DataSerializers.field_187192_b);

		private static final DataParameter<Integer> LK_T6_ANIM_PREV_STATE = EntityDataManager.func_187226_a(EntityCustom.class,
				DataSerializers.field_187192_b);

		private static final DataParameter<Integer> LK_T6_ANIM_STATE_START_TICK = EntityDataManager.func_187226_a(EntityCustom.class,
				DataSerializers.field_187192_b);

		private static final DataParameter<Integer> LK_T6_ANIM_PREV_STATE_START_TICK = EntityDataManager.func_187226_a(EntityCustom.class,
				DataSerializers.field_187192_b);

		private static final DataParameter<Integer> LK_T7_ANIM_STATE = EntityDataManager.func_187226_a(EntityCustom.class,
				DataSerializers.field_187192_b);

		private static final DataParameter<Integer> LK_T7_ANIM_PREV_STATE = EntityDataManager.func_187226_a(EntityCustom.class,
				DataSerializers.field_187192_b);

		private static final DataParameter<Integer> LK_T7_ANIM_STATE_START_TICK = EntityDataManager.func_187226_a(EntityCustom.class,
				DataSerializers.field_187192_b);

		private static final DataParameter<Integer> LK_T7_ANIM_PREV_STATE_START_TICK = EntityDataManager.func_187226_a(EntityCustom.class,
				DataSerializers.field_187192_b);

		// --- Tentacle sweep direction (server -> client sync) ---
		private static final DataParameter<Integer> LK_T0_SWEEP_DIR = EntityDataManager.func_187226_a(EntityCustom.class,
				DataSerializers.field_187192_b);

		private static final DataParameter<Integer> LK_T1_SWEEP_DIR = EntityDataManager.func_187226_a(EntityCustom.class,
				DataSerializers.field_187192_b);

		private static final DataParameter<Integer> LK_T2_SWEEP_DIR = EntityDataManager.func_187226_a(EntityCustom.class,
				DataSerializers.field_187192_b);

		private static final DataParameter<Integer> LK_T3_SWEEP_DIR = EntityDataManager.func_187226_a(EntityCustom.class,
				DataSerializers.field_187192_b);

		private static final DataParameter<Integer> LK_T4_SWEEP_DIR = EntityDataManager.func_187226_a(EntityCustom.class,
				DataSerializers.field_187192_b);

		private static final DataParameter<Integer> LK_T5_SWEEP_DIR = EntityDataManager.func_187226_a(EntityCustom.class,
				DataSerializers.field_187192_b);

		private static final DataParameter<Integer> LK_T6_SWEEP_DIR = EntityDataManager.func_187226_a(EntityCustom.class,
				DataSerializers.field_187192_b);

		private static final DataParameter<Integer> LK_T7_SWEEP_DIR = EntityDataManager.func_187226_a(EntityCustom.class,
				DataSerializers.field_187192_b);

		// --- Tentacle sweep Y (server -> client sync) ---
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

		// ---------------------------
		// LK: slam X (server -> client sync)
		// ---------------------------
		private static final DataParameter<Integer> LK_T0_SLAM_X = EntityDataManager.func_187226_a(EntityCustom.class,
				DataSerializers.field_187192_b);

		/**
		 * Positions are Integer keys, so they carry no fractional part. Any finer precision has to
		 * be folded into the int by whoever writes it.
		 */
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

		// ---------------------------
		// LK: slam Y (server -> client sync)
		// ---------------------------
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

		// LK: slam Z (server -> client sync)
		private static final DataParameter<Integer> LK_T0_SLAM_Z = EntityDataManager.func_187226_a(EntityCustom.class,
				DataSerializers.field_187192_b);

		private static final DataParameter<Integer> LK_T1_SLAM_Z = EntityDataManager.func_187226_a(EntityCustom.class,
				DataSerializers.field_187192_b);

		private static final DataParameter<Integer> LK_T2_SLAM_Z = EntityDataManager.func_187226_a(EntityCustom.class,
				DataSerializers.field_187192_b);

		private static final DataParameter<Integer> LK_T3_SLAM_Z = EntityDataManager.func_187226_a(EntityCustom.class,
				DataSerializers.field_187192_b);

		private static final DataParameter<Integer> LK_T4_SLAM_Z = EntityDataManager.func_187226_a(EntityCustom.class,
				DataSerializers.field_187192_b);

		private static final DataParameter<Integer> LK_T5_SLAM_Z = EntityDataManager.func_187226_a(EntityCustom.class,
				DataSerializers.field_187192_b);

		private static final DataParameter<Integer> LK_T6_SLAM_Z = EntityDataManager.func_187226_a(EntityCustom.class,
				DataSerializers.field_187192_b);

		private static final DataParameter<Integer> LK_T7_SLAM_Z = EntityDataManager.func_187226_a(EntityCustom.class,
				DataSerializers.field_187192_b);

		/*
		 * Per-tentacle grab X/Y/Z values (server -> client sync).
		 */
		private static final DataParameter<Integer> LK_T0_GRAB_X = EntityDataManager.func_187226_a(EntityCustom.class,
				DataSerializers.field_187192_b);

		/**
		 * Grab X, Y and Z are separate keys per tentacle. A reader can see an update to one axis
		 * before the others arrive in the same or a later sync.
		 */
		private static final DataParameter<Integer> LK_T1_GRAB_X = EntityDataManager.func_187226_a(EntityCustom.class,
				DataSerializers.field_187192_b);

		private static final DataParameter<Integer> LK_T2_GRAB_X = EntityDataManager.func_187226_a(EntityCustom.class,
				DataSerializers.field_187192_b);

		private static final DataParameter<Integer> LK_T3_GRAB_X = EntityDataManager.func_187226_a(EntityCustom.class,
				DataSerializers.field_187192_b);

		private static final DataParameter<Integer> LK_T4_GRAB_X = EntityDataManager.func_187226_a(EntityCustom.class,
				DataSerializers.field_187192_b);

		private static final DataParameter<Integer> LK_T5_GRAB_X = EntityDataManager.func_187226_a(EntityCustom.class,
				DataSerializers.field_187192_b);

		private static final DataParameter<Integer> LK_T6_GRAB_X = EntityDataManager.func_187226_a(EntityCustom.class,
				DataSerializers.field_187192_b);

		private static final DataParameter<Integer> LK_T7_GRAB_X = EntityDataManager.func_187226_a(EntityCustom.class,
				DataSerializers.field_187192_b);

		private static final DataParameter<Integer> LK_T0_GRAB_Y = EntityDataManager.func_187226_a(EntityCustom.class,
				DataSerializers.field_187192_b);

		private static final DataParameter<Integer> LK_T1_GRAB_Y = EntityDataManager.func_187226_a(EntityCustom.class,
				DataSerializers.field_187192_b);

		private static final DataParameter<Integer> LK_T2_GRAB_Y = EntityDataManager.func_187226_a(EntityCustom.class,
				DataSerializers.field_187192_b);

		private static final DataParameter<Integer> LK_T3_GRAB_Y = EntityDataManager.func_187226_a(EntityCustom.class,
				DataSerializers.field_187192_b);

		private static final DataParameter<Integer> LK_T4_GRAB_Y = EntityDataManager.func_187226_a(EntityCustom.class,
				DataSerializers.field_187192_b);

		private static final DataParameter<Integer> LK_T5_GRAB_Y = EntityDataManager.func_187226_a(EntityCustom.class,
				DataSerializers.field_187192_b);

		private static final DataParameter<Integer> LK_T6_GRAB_Y = EntityDataManager.func_187226_a(EntityCustom.class,
				DataSerializers.field_187192_b);

		private static final DataParameter<Integer> LK_T7_GRAB_Y = EntityDataManager.func_187226_a(EntityCustom.class,
				DataSerializers.field_187192_b);

		private static final DataParameter<Integer> LK_T0_GRAB_Z = EntityDataManager.func_187226_a(EntityCustom.class,
				DataSerializers.field_187192_b);

		private static final DataParameter<Integer> LK_T1_GRAB_Z = EntityDataManager.func_187226_a(EntityCustom.class,
				DataSerializers.field_187192_b);

		private static final DataParameter<Integer> LK_T2_GRAB_Z = EntityDataManager.func_187226_a(EntityCustom.class,
				DataSerializers.field_187192_b);

		private static final DataParameter<Integer> LK_T3_GRAB_Z = EntityDataManager.func_187226_a(EntityCustom.class,
				DataSerializers.field_187192_b);

		private static final DataParameter<Integer> LK_T4_GRAB_Z = EntityDataManager.func_187226_a(EntityCustom.class,
				DataSerializers.field_187192_b);

		private static final DataParameter<Integer> LK_T5_GRAB_Z = EntityDataManager.func_187226_a(EntityCustom.class,
				DataSerializers.field_187192_b);

		private static final DataParameter<Integer> LK_T6_GRAB_Z = EntityDataManager.func_187226_a(EntityCustom.class,
				DataSerializers.field_187192_b);

		private static final DataParameter<Integer> LK_T7_GRAB_Z = EntityDataManager.func_187226_a(EntityCustom.class,
				DataSerializers.field_187192_b);

		// Animation state ids.
		private static final int LK_ANIM_IDLE = 0;

		/**
		 * State ids are synced through the Integer state keys and compared by value. Each id must
		 * stay distinct, and renumbering one changes the meaning of every stored or synced value.
		 */
		private static final int LK_ANIM_ALERT = 1;

		private static final int LK_ANIM_SWEEP = 2;

		private static final int LK_ANIM_SLAM = 3;

		private static final int LK_ANIM_GRAB = 4;

		private static final int LK_ANIM_FARGRAB = 5;

		private static final int LK_ANIM_HURT = 6;

		private static final int LK_ANIM_DEATH = 7;

		private static final int LK_ANIM_GRABTHROW = 8;

		private static final int LK_ANIM_GRABSLAM = 9;

		private static final int LK_ANIM_GRABSQUEEZE = 10;

		private static final int LK_ANIM_GRABSWEEP = 11;

		private static final int LK_ANIM_SPIRAL = 12;

		private static final int LK_ANIM_BLOOM = 13;

		private static final int LK_ANIM_SLAMDRUM = 14;

		private static final int LK_ANIM_MULTISWEEP = 15;

		private static final int LK_ANIM_FLICK = 16;

		private static final int LK_ANIM_CYSTCHARGE = 17;

		// Animation durations in ticks.
		private static final int LK_ANIM_BLEND_TICKS = 10;

		/**
		 * At 20 ticks per second, hurt lasts 0.75 s, the default attack 2 s and death 10 s.
		 */
		private static final int LK_ANIM_HURT_TICKS = 15;

		private static final int LK_ANIM_ATTACK_DEFAULT_TICKS = 40;

		private static final int LK_ANIM_DEATH_TICKS = 200;

		/**
		 * The first 20 of the 200 death ticks.
		 */
		private static final int LK_DEATH_POINT_WARMUP_TICKS = 20;

		// Death render offsets.
		private static final float LK_DEATH_RENDER_SINK = LK_scaleDist(1.35F);

		private static final float LK_DEATH_RENDER_TILT = 16.0F;

		private static final float LK_DEATH_RENDER_TWIST = 28.0F;

		private static final float LK_DEATH_RENDER_SHAKE = LK_scaleDist(0.18F);

		private static final int LK_ANIM_IDLE_TIMEOUT_TICKS = 200;

		private static final int LK_ANIM_CYSTCHARGE_TICKS = 140;

		private static final int LK_ANIM_BLOOM_TICKS = 100;

		/**
		 * Math.toRadians(100.0) gives about 1.745 rad.
		 */
		public static final double LK_TENTACLE_ZONE_WIDTH_RAD = Math.toRadians(100.0D);

		// Size multiplier of the Source.
		private static final float LK_SOURCE_SCALE = 1.25F;

		/**
		 * Double copy of LK_SOURCE_SCALE. Both must hold the same number.
		 */
		private static final double LK_SOURCE_SCALE_D = 1.25D;

		private static final int LK_ANIM_SWEEP_TICKS = 16;

		private static final float LK_SWEEP_DAMAGE = 20.0F;

		// Ticks between sweep damage hits.
		private static final int LK_SWEEP_DAMAGE_INTERVAL_TICKS = 4;

		private static final double LK_SWEEP_HITBOX_GROW = LK_scaleDist(0.75D);

		private static final double LK_SWEEP_KNOCKBACK_H = 1.25D;

		private static final double LK_SWEEP_KNOCKBACK_Y = 0.12D;

		/**
		 * A full slam runs 10 windup + 6 rollout + 40 pause = 56 ticks.
		 */
		private static final int LK_ANIM_SLAM_WINDUP_TICKS = 10;

		private static final int LK_ANIM_SLAM_ROLLOUT_TICKS = 6;

		private static final int LK_ANIM_SLAM_PAUSE_TICKS = 40;

		private static final float LK_SLAM_DAMAGE = 20.0F;

		// Ticks between slam damage hits.
		private static final int LK_SLAM_DAMAGE_INTERVAL_TICKS = 5;

		private static final double LK_SLAM_HITBOX_GROW = LK_scaleDist(0.85D);

		private static final double LK_SLAM_AOE_RADIUS = LK_scaleDist(3.0D);

		private static final double LK_SLAM_KNOCKBACK_H = 1.35D;

		private static final double LK_SLAM_KNOCKBACK_Y = 0.12D;

		private static final int LK_ANIM_GRAB_TICKS = 60;

		private static final double LK_GRAB_CURL_START = 0.80D;

		private static final double LK_GRAB_LOOP_RADIUS = LK_scaleDist(1.15D);

		private static final double LK_GRAB_ATTACH_UP = LK_scaleDist(0.10D);

		private static final double LK_GRAB_PULLBACK = LK_scaleDist(0.90D);

		private static final int LK_GRAB_LIFT_TICKS = 12;

		private static final int LK_ANIM_GRABTHROW_TICKS = 22;

		/**
		 * Release happens at tick 12 of the 22-tick throw and must stay below
		 * LK_ANIM_GRABTHROW_TICKS to be reached.
		 */
		private static final int LK_GRABTHROW_RELEASE_TICK = 12;

		private static final double LK_GRABTHROW_VEL_H = 8.25D;

		private static final double LK_GRABTHROW_VEL_Y = 10.50D;

		private static final int LK_ANIM_GRABSLAM_TICKS = 22;

		/**
		 * Release happens at tick 15 of the 22-tick grab slam and must stay below
		 * LK_ANIM_GRABSLAM_TICKS to be reached.
		 */
		private static final int LK_GRABSLAM_RELEASE_TICK = 15;

		private static final double LK_GRABSLAM_VEL_H = 2.25D;

		private static final double LK_GRABSLAM_VEL_Y = 12.75D;

		private static final float LK_GRABSLAM_IMPACT_DAMAGE = 20.0F;

		private static final int LK_FARGRAB_PATH_MAX_POINTS = 512;

		private static final double LK_FARGRAB_TUNNEL_TRIGGER_RADIUS = 10.0D;

		private static final double LK_FARGRAB_GRAB_RADIUS = 2.25D;

		private static final double LK_FARGRAB_ATTACH_UP = LK_scaleDist(0.10D);

		private static final int LK_FARGRAB_OUT_SPEED = 16;

		private static final int LK_FARGRAB_RETURN_SPEED = 3;

		private static final double LK_FARGRAB_TRACK_DIRECT_RADIUS = 14.0D;

		private static final double LK_FARGRAB_TRACK_DIRECT_STEP = 4.0D;

		private static final double LK_FARGRAB_GRABTHROW_HANDOFF_DIST = 20.0D;

		private static final int LK_FARGRAB_GRAB_BLEND_TICKS = 12;

		private static final double LK_FARGRAB_TRIGGER_RESET_DIST = 9.0D;

		private static final double LK_ALERT_IK_RANGE = LK_scaleDist(30D);

		private static final float LK_ALERT_IK_BLEND_SPEED = 0.15F;

		private static final int LK_ALERT_IK_ITERATIONS = 4;

		private static final float LK_ALERT_IK_MIN_PLAYER_DIST = LK_scaleDist(1.40F);

		private static final float LK_ALERT_IK_HOVER_UP = LK_scaleDist(0.8F);

		private static final float LK_ALERT_IK_HOVER_BACK = LK_scaleDist(1.0F);

		private static final float LK_ALERT_IK_WOBBLE_RADIUS = LK_scaleDist(0.85F);

		private static final float LK_ALERT_IK_WOBBLE_RADIUS_Y = LK_scaleDist(0.30F);

		private static final float LK_ALERT_IK_WOBBLE_SPEED = 0.10F;

		private static final float LK_ALERT_IK_TARGET_SMOOTH = 0.25F;

		private static final int LK_ALERT_IK_HEAD_POINTS = 6;

		private static final float LK_ALERT_IK_HEAD_AIM_STRENGTH = 0.85F;

		// One entry per tentacle.
		private static final int[] LK_TENTACLE_JOINTS = new int[] { 0, 1, 2, 3, 4, 5, 6, 7 };

		private static final int LK_PARTS_PER_TENTACLE = 9;

		private static final double LK_HITBOX_OVERLAP = 0.05D;

		/**
		 * Base radius is 20 times the tip radius, before scaling.
		 */
		private static final double LK_HITBOX_BASE_RADIUS = LK_scaleDist(2.5D);

		private static final double LK_HITBOX_TIP_RADIUS = LK_scaleDist(0.125D);

		private static final double LK_HITBOX_HEIGHT_SCALE = 1.3D;

		private static final double LK_HITBOX_FUDGE = 1.10D;

		/**
		 * 8 tentacles × 9 parts gives 72 slots. Every slot is null until the parts are created.
		 */
		public final MultiPartEntityPart[] lkTentacleParts = new MultiPartEntityPart[LK_TENTACLE_JOINTS.length * LK_PARTS_PER_TENTACLE];

		/**
		 * False until the 72 parts exist.
		 */
		private boolean lkTentaclePartsSpawned = false;

		// Debug switches and debug state.
		private static final boolean LK_DBG_HITBOX = false;

		private static final boolean LK_DBG_GRAB = true;

		/**
		 * -1 sits before any real tick count.
		 */
		private int lkDbgLastTickExisted = -1;

		/**
		 * -1 sits before any real synced value.
		 */
		private int lkDbgLastSyncedTentTicks = -1;

		/**
		 * Integer.MIN_VALUE differs from any first value other than MIN_VALUE itself.
		 */
		private int lkDbgLastSyncOffset = Integer.MIN_VALUE;

		/**
		 * -999999 puts the last print tick far before tick 0.
		 */
		private int lkDbgLastNBTWritePrintTick = -999999;

		private int lkDbgSrcTick = 0;

		private String lkDbgSrc = "te";

		private int lkDbgStageTick = 0;

		private String lkDbgStageSrc = "te";

		private int lkDbgPtsTick = 0;

		private String lkDbgPtsSrc = "te";

		/**
		 * Starts at Integer.MIN_VALUE so the first recorded state differs.
		 */
		private int lkDbgLastSt0 = Integer.MIN_VALUE;

		private int lkDbgLastSt1 = Integer.MIN_VALUE;

		private int lkDbgLastSt2 = Integer.MIN_VALUE;

		private int lkDbgLastPrintTick = -999999;

		/**
		 * Null until the first union box is recorded.
		 */
		private AxisAlignedBB lkDbgLastUnion = null;

		private boolean lkDbgInitPrinted = false;

		/**
		 * One entry per tentacle, all 0 at construction.
		 */
		private final int[] lkDbgGrabLastTick = new int[LK_TENTACLE_JOINTS.length];

		/**
		 * Per-tentacle blend, all 0.0 at construction.
		 */
		private final float[] lkAlertIkAlpha = new float[LK_TENTACLE_JOINTS.length];

		/**
		 * Previous-tick copy of lkAlertIkAlpha, same length.
		 */
		private final float[] lkAlertIkAlphaPrev = new float[LK_TENTACLE_JOINTS.length];

		/**
		 * Entries are null until first set, so readers must handle null.
		 */
		private final Vec3d[] lkAlertIkTargetLocal = new Vec3d[LK_TENTACLE_JOINTS.length];

		/**
		 * Entries are null until first set, like lkAlertIkTargetLocal.
		 */
		private final Vec3d[] lkAlertIkLookLocal = new Vec3d[LK_TENTACLE_JOINTS.length];

		/**
		 * Per-tentacle counter, all 0 at construction.
		 */
		private final int[] lkAlertIkActiveTicks = new int[LK_TENTACLE_JOINTS.length];

		/**
		 * The hard-coded 8 matches the eight entries of LK_TENTACLE_JOINTS and the T0 to T7 keys,
		 * so these must change together. That gives 8 × 3 × 12 = 288 flags, all false at
		 * construction.
		 */
		private final boolean[][][] lkCystProjectileFired = new boolean[8][3][12];

		/**
		 * Sized to 8 by hand like lkCystProjectileFired, not from LK_TENTACLE_JOINTS.length.
		 */
		private final int[] lkCystServerLastAnimState = new int[8];

	}
}
