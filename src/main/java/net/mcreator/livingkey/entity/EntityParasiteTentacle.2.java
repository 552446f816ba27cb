package net.mcreator.livingkey.entity;
import java.util.HashMap;
import java.util.HashSet;

import net.mcreator.livingkey.ElementsLivingKey;
import net.minecraft.entity.EntityCreature;
import net.minecraft.entity.IEntityMultiPart;
import net.minecraft.entity.MultiPartEntityPart;
import net.minecraft.network.datasync.DataParameter;
import net.minecraft.network.datasync.DataSerializers;
import net.minecraft.network.datasync.EntityDataManager;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.Vec3d;
import net.minecraft.world.World;

/**
 * Mod element wrapper. The entity is the static nested EntityCustom, so it can be built from a
 * World alone, with no outer instance.
 */
@ElementsLivingKey.ModElement.Tag
public class EntityParasiteTentacle extends ElementsLivingKey.ModElement {

	/**
	 * Tentacle entity whose hitboxes are separate parts. Implementing IEntityMultiPart lets each
	 * LK_TentaclePart be built with this entity as its parent.
	 */
	public static class EntityCustom extends EntityCreature implements IEntityMultiPart {
		/**
		 * Integer keys, one per tentacle index (T0 to T7) and axis, for the sweep, slam and grab
		 * states. Every key is registered against EntityCustom with the same serializer, so a new
		 * key in this family should follow the same pattern.
		 */
		private static final DataParameter<Integer> LK_T5_SWEEP_Y = EntityDataManager.<Integer>func_187226_a(EntityCustom.class,
				DataSerializers.field_187192_b);
		private static final DataParameter<Integer> LK_T6_SWEEP_Y = EntityDataManager.<Integer>func_187226_a(EntityCustom.class,
				DataSerializers.field_187192_b);
		private static final DataParameter<Integer> LK_T7_SWEEP_Y = EntityDataManager.<Integer>func_187226_a(EntityCustom.class,
				DataSerializers.field_187192_b);
		private static final DataParameter<Integer> LK_T0_SLAM_X = EntityDataManager.<Integer>func_187226_a(EntityCustom.class,
				DataSerializers.field_187192_b);
		private static final DataParameter<Integer> LK_T1_SLAM_X = EntityDataManager.<Integer>func_187226_a(EntityCustom.class,
				DataSerializers.field_187192_b);
		private static final DataParameter<Integer> LK_T2_SLAM_X = EntityDataManager.<Integer>func_187226_a(EntityCustom.class,
				DataSerializers.field_187192_b);
		private static final DataParameter<Integer> LK_T3_SLAM_X = EntityDataManager.<Integer>func_187226_a(EntityCustom.class,
				DataSerializers.field_187192_b);
		private static final DataParameter<Integer> LK_T4_SLAM_X = EntityDataManager.<Integer>func_187226_a(EntityCustom.class,
				DataSerializers.field_187192_b);
		private static final DataParameter<Integer> LK_T5_SLAM_X = EntityDataManager.<Integer>func_187226_a(EntityCustom.class,
				DataSerializers.field_187192_b);
		private static final DataParameter<Integer> LK_T6_SLAM_X = EntityDataManager.<Integer>func_187226_a(EntityCustom.class,
				DataSerializers.field_187192_b);
		private static final DataParameter<Integer> LK_T7_SLAM_X = EntityDataManager.<Integer>func_187226_a(EntityCustom.class,
				DataSerializers.field_187192_b);
		private static final DataParameter<Integer> LK_T0_SLAM_Y = EntityDataManager.<Integer>func_187226_a(EntityCustom.class,
				DataSerializers.field_187192_b);
		private static final DataParameter<Integer> LK_T1_SLAM_Y = EntityDataManager.<Integer>func_187226_a(EntityCustom.class,
				DataSerializers.field_187192_b);
		private static final DataParameter<Integer> LK_T2_SLAM_Y = EntityDataManager.<Integer>func_187226_a(EntityCustom.class,
				DataSerializers.field_187192_b);
		private static final DataParameter<Integer> LK_T3_SLAM_Y = EntityDataManager.<Integer>func_187226_a(EntityCustom.class,
				DataSerializers.field_187192_b);
		private static final DataParameter<Integer> LK_T4_SLAM_Y = EntityDataManager.<Integer>func_187226_a(EntityCustom.class,
				DataSerializers.field_187192_b);
		private static final DataParameter<Integer> LK_T5_SLAM_Y = EntityDataManager.<Integer>func_187226_a(EntityCustom.class,
				DataSerializers.field_187192_b);
		private static final DataParameter<Integer> LK_T6_SLAM_Y = EntityDataManager.<Integer>func_187226_a(EntityCustom.class,
				DataSerializers.field_187192_b);
		private static final DataParameter<Integer> LK_T7_SLAM_Y = EntityDataManager.<Integer>func_187226_a(EntityCustom.class,
				DataSerializers.field_187192_b);
		private static final DataParameter<Integer> LK_T0_SLAM_Z = EntityDataManager.<Integer>func_187226_a(EntityCustom.class,
				DataSerializers.field_187192_b);
		private static final DataParameter<Integer> LK_T1_SLAM_Z = EntityDataManager.<Integer>func_187226_a(EntityCustom.class,
				DataSerializers.field_187192_b);
		private static final DataParameter<Integer> LK_T2_SLAM_Z = EntityDataManager.<Integer>func_187226_a(EntityCustom.class,
				DataSerializers.field_187192_b);
		private static final DataParameter<Integer> LK_T3_SLAM_Z = EntityDataManager.<Integer>func_187226_a(EntityCustom.class,
				DataSerializers.field_187192_b);
		private static final DataParameter<Integer> LK_T4_SLAM_Z = EntityDataManager.<Integer>func_187226_a(EntityCustom.class,
				DataSerializers.field_187192_b);
		private static final DataParameter<Integer> LK_T5_SLAM_Z = EntityDataManager.<Integer>func_187226_a(EntityCustom.class,
				DataSerializers.field_187192_b);
		private static final DataParameter<Integer> LK_T6_SLAM_Z = EntityDataManager.<Integer>func_187226_a(EntityCustom.class,
				DataSerializers.field_187192_b);
		private static final DataParameter<Integer> LK_T7_SLAM_Z = EntityDataManager.<Integer>func_187226_a(EntityCustom.class,
				DataSerializers.field_187192_b);
		private static final DataParameter<Integer> LK_T0_GRAB_X = EntityDataManager.<Integer>func_187226_a(EntityCustom.class,
				DataSerializers.field_187192_b);
		private static final DataParameter<Integer> LK_T1_GRAB_X = EntityDataManager.<Integer>func_187226_a(EntityCustom.class,
				DataSerializers.field_187192_b);
		private static final DataParameter<Integer> LK_T2_GRAB_X = EntityDataManager.<Integer>func_187226_a(EntityCustom.class,
				DataSerializers.field_187192_b);
		private static final DataParameter<Integer> LK_T3_GRAB_X = EntityDataManager.<Integer>func_187226_a(EntityCustom.class,
				DataSerializers.field_187192_b);
		private static final DataParameter<Integer> LK_T4_GRAB_X = EntityDataManager.<Integer>func_187226_a(EntityCustom.class,
				DataSerializers.field_187192_b);
		private static final DataParameter<Integer> LK_T5_GRAB_X = EntityDataManager.<Integer>func_187226_a(EntityCustom.class,
				DataSerializers.field_187192_b);
		private static final DataParameter<Integer> LK_T6_GRAB_X = EntityDataManager.<Integer>func_187226_a(EntityCustom.class,
				DataSerializers.field_187192_b);
		private static final DataParameter<Integer> LK_T7_GRAB_X = EntityDataManager.<Integer>func_187226_a(EntityCustom.class,
				DataSerializers.field_187192_b);
		private static final DataParameter<Integer> LK_T0_GRAB_Y = EntityDataManager.<Integer>func_187226_a(EntityCustom.class,
				DataSerializers.field_187192_b);
		private static final DataParameter<Integer> LK_T1_GRAB_Y = EntityDataManager.<Integer>func_187226_a(EntityCustom.class,
				DataSerializers.field_187192_b);
		private static final DataParameter<Integer> LK_T2_GRAB_Y = EntityDataManager.<Integer>func_187226_a(EntityCustom.class,
				DataSerializers.field_187192_b);
		private static final DataParameter<Integer> LK_T3_GRAB_Y = EntityDataManager.<Integer>func_187226_a(EntityCustom.class,
				DataSerializers.field_187192_b);
		private static final DataParameter<Integer> LK_T4_GRAB_Y = EntityDataManager.<Integer>func_187226_a(EntityCustom.class,
				DataSerializers.field_187192_b);
		private static final DataParameter<Integer> LK_T5_GRAB_Y = EntityDataManager.<Integer>func_187226_a(EntityCustom.class,
				DataSerializers.field_187192_b);
		private static final DataParameter<Integer> LK_T6_GRAB_Y = EntityDataManager.<Integer>func_187226_a(EntityCustom.class,
				DataSerializers.field_187192_b);
		private static final DataParameter<Integer> LK_T7_GRAB_Y = EntityDataManager.<Integer>func_187226_a(EntityCustom.class,
				DataSerializers.field_187192_b);
		private static final DataParameter<Integer> LK_T0_GRAB_Z = EntityDataManager.<Integer>func_187226_a(EntityCustom.class,
				DataSerializers.field_187192_b);
		private static final DataParameter<Integer> LK_T1_GRAB_Z = EntityDataManager.<Integer>func_187226_a(EntityCustom.class,
				DataSerializers.field_187192_b);
		private static final DataParameter<Integer> LK_T2_GRAB_Z = EntityDataManager.<Integer>func_187226_a(EntityCustom.class,
				DataSerializers.field_187192_b);
		private static final DataParameter<Integer> LK_T3_GRAB_Z = EntityDataManager.<Integer>func_187226_a(EntityCustom.class,
				DataSerializers.field_187192_b);
		private static final DataParameter<Integer> LK_T4_GRAB_Z = EntityDataManager.<Integer>func_187226_a(EntityCustom.class,
				DataSerializers.field_187192_b);
		private static final DataParameter<Integer> LK_T5_GRAB_Z = EntityDataManager.<Integer>func_187226_a(EntityCustom.class,
				DataSerializers.field_187192_b);
		private static final DataParameter<Integer> LK_T6_GRAB_Z = EntityDataManager.<Integer>func_187226_a(EntityCustom.class,
				DataSerializers.field_187192_b);
		private static final DataParameter<Integer> LK_T7_GRAB_Z = EntityDataManager.<Integer>func_187226_a(EntityCustom.class,
				DataSerializers.field_187192_b);
		/**
		 * Animation ids 0 to 18 are compared as plain ints, so each must stay distinct.
		 */
		private static final int LK_ANIM_IDLE = 0;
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
		private static final int LK_ANIM_BURROW_OUT = 17;
		private static final int LK_ANIM_BURROW_IN = 18;
		/**
		 * At 20 ticks per second, a 10-tick blend is half a second and a 30-tick burrow is 1.5
		 * seconds.
		 */
		private static final int LK_ANIM_BLEND_TICKS = 10;
		private static final int LK_ANIM_BURROW_TICKS = 30;

		private static final int LK_ANIM_HURT_TICKS = 15;
		private static final int LK_ANIM_ATTACK_DEFAULT_TICKS = 40;
		/**
		 * 200 ticks is 10 seconds of death animation. The idle timeout at 153 is the same length.
		 */
		private static final int LK_ANIM_DEATH_TICKS = 200;
		private static final int LK_DEATH_POINT_WARMUP_TICKS = 20;
		/**
		 * 1.35 * 0.625 = 0.84375. This can call LK_scaleDist before LK_SOURCE_SCALE is declared
		 * only because that field is a compile-time constant. If it were computed at run time,
		 * this would read 0 and give 0.
		 */
		private static final float LK_DEATH_RENDER_SINK = LK_scaleDist(1.35F);
		private static final float LK_DEATH_RENDER_TILT = 16.0F;
		private static final float LK_DEATH_RENDER_TWIST = 28.0F;
		private static final float LK_DEATH_RENDER_SHAKE = LK_scaleDist(0.18F);
		private static final int LK_ANIM_IDLE_TIMEOUT_TICKS = 200;
		/**
		 * Ambush states run from 0 to 3. They are separate from the animation ids, so overlapping
		 * numbers are fine.
		 */
		private static final int LK_AMBUSH_BURROWED = 0;
		private static final int LK_AMBUSH_EMERGING = 1;
		private static final int LK_AMBUSH_ACTIVE = 2;
		private static final int LK_AMBUSH_SUBMERGING = 3;
		/**
		 * These two radii are not passed through LK_scaleDist, unlike most distances here.
		 */
		private static final int LK_AMBUSH_WAKE_RADIUS = 6;
		private static final int LK_AMBUSH_KEEPALIVE_RADIUS = 30;
		/**
		 * 600 ticks is 30 seconds.
		 */
		private static final int LK_AMBUSH_ACTIVE_TIMER_TICKS = 600;
		private static final float LK_AMBUSH_RENDER_SINK = 18.0F;
		/**
		 * 360 + 90 = 450 degrees, about 7.854 rad, which is more than a full turn of about 6.283
		 * rad.
		 */
		public static final double LK_TENTACLE_ZONE_WIDTH_RAD = Math.toRadians(360.0 + 90.0);
		/**
		 * Scale for distances copied from a larger source. The float and double values must stay
		 * equal, or the two LK_scaleDist overloads disagree.
		 */
		private static final float LK_SOURCE_SCALE = 0.625F;
		private static final double LK_SOURCE_SCALE_D = 0.625;
		private static final int LK_ANIM_SWEEP_TICKS = 16;
		private static final float LK_SWEEP_DAMAGE = 20.0F;
		private static final int LK_SWEEP_DAMAGE_INTERVAL_TICKS = 4;
		/**
		 * 0.75 * 0.625 = 0.46875.
		 */
		private static final double LK_SWEEP_HITBOX_GROW = LK_scaleDist(0.75);
		private static final double LK_SWEEP_KNOCKBACK_H = 1.25;
		private static final double LK_SWEEP_KNOCKBACK_Y = 0.12;
		private static final int LK_ANIM_SLAM_WINDUP_TICKS = 10;
		private static final int LK_ANIM_SLAM_ROLLOUT_TICKS = 6;
		private static final int LK_ANIM_SLAM_PAUSE_TICKS = 40;
		private static final float LK_SLAM_DAMAGE = 20.0F;
		private static final int LK_SLAM_DAMAGE_INTERVAL_TICKS = 5;
		private static final double LK_SLAM_HITBOX_GROW = LK_scaleDist(0.85);
		/**
		 * 3.0 * 0.625 = 1.875.
		 */
		private static final double LK_SLAM_AOE_RADIUS = LK_scaleDist(3.0);
		private static final double LK_SLAM_KNOCKBACK_H = 1.35;
		private static final double LK_SLAM_KNOCKBACK_Y = 0.12;

		private static final int LK_ANIM_GRAB_TICKS = 60;
		private static final double LK_GRAB_CURL_START = 0.8;
		private static final double LK_GRAB_LOOP_RADIUS = LK_scaleDist(1.15);
		private static final double LK_GRAB_ATTACH_UP = LK_scaleDist(0.10);
		private static final double LK_GRAB_PULLBACK = LK_scaleDist(0.9);
		private static final int LK_GRAB_LIFT_TICKS = 12;
		private static final int LK_ANIM_GRABTHROW_TICKS = 22;
		private static final int LK_GRABTHROW_RELEASE_TICK = 12;
		private static final double LK_GRABTHROW_VEL_H = 8.25;
		private static final double LK_GRABTHROW_VEL_Y = 10.50;
		private static final int LK_ANIM_GRABSLAM_TICKS = 22;
		private static final int LK_GRABSLAM_RELEASE_TICK = 15;
		private static final double LK_GRABSLAM_VEL_H = 2.25;
		private static final double LK_GRABSLAM_VEL_Y = 12.75;
		private static final float LK_GRABSLAM_IMPACT_DAMAGE = 20.0F;
		/**
		 * 22 * 0.625 = 13.75.
		 */
		private static final double LK_ALERT_IK_RANGE = LK_scaleDist(22.0);
		private static final float LK_ALERT_IK_BLEND_SPEED = 0.15F;
		private static final int LK_ALERT_IK_ITERATIONS = 4;
		private static final float LK_ALERT_IK_MIN_PLAYER_DIST = LK_scaleDist(1.4F);
		private static final float LK_ALERT_IK_HOVER_UP = LK_scaleDist(0.8F);
		private static final float LK_ALERT_IK_HOVER_BACK = LK_scaleDist(1.0F);
		private static final float LK_ALERT_IK_WOBBLE_RADIUS = LK_scaleDist(0.85F);
		private static final float LK_ALERT_IK_WOBBLE_RADIUS_Y = LK_scaleDist(0.30F);
		private static final float LK_ALERT_IK_WOBBLE_SPEED = 0.10F;
		private static final float LK_ALERT_IK_TARGET_SMOOTH = 0.25F;
		private static final int LK_ALERT_IK_HEAD_POINTS = 6;
		private static final float LK_ALERT_IK_HEAD_AIM_STRENGTH = 0.85F;
		/**
		 * One joint slot, so every per-tentacle array below has length 1.
		 */
		private static final int[] LK_TENTACLE_JOINTS = new int[]{ 0 };
		private static final int LK_PARTS_PER_TENTACLE = 9;
		private static final double LK_HITBOX_OVERLAP = 0.05;
		/**
		 * The base radius scales to 1.5625 and the tip radius to 0.078125.
		 */
		private static final double LK_HITBOX_BASE_RADIUS = LK_scaleDist(2.5);
		private static final double LK_HITBOX_TIP_RADIUS = LK_scaleDist(0.125);
		private static final double LK_HITBOX_HEIGHT_SCALE = 1.3;
		private static final double LK_HITBOX_FUDGE = 1.1;
		/**
		 * 1 * 9 = 9 parts. Tentacle t, segment i sits at t * 9 + i.
		 */
		public final MultiPartEntityPart[] lkTentacleParts = new MultiPartEntityPart[LK_TENTACLE_JOINTS.length * LK_PARTS_PER_TENTACLE];
		private boolean lkTentaclePartsSpawned = false;
		private static final boolean LK_DBG_HITBOX = false;
		/**
		 * Integer.MIN_VALUE, -1 and -999999 in these debug fields mean "nothing recorded yet".
		 */
		private int lkDbgLastTickExisted = -1;
		private int lkDbgLastSyncedTentTicks = -1;
		private int lkDbgLastSyncOffset = Integer.MIN_VALUE;
		private int lkDbgLastNBTWritePrintTick = -999999;
		private int lkDbgSrcTick = 0;
		private String lkDbgSrc = "te";
		private int lkDbgStageTick = 0;
		private String lkDbgStageSrc = "te";
		private int lkDbgPtsTick = 0;
		private String lkDbgPtsSrc = "te";
		private int lkDbgLastSt0 = Integer.MIN_VALUE;
		private int lkDbgLastSt1 = Integer.MIN_VALUE;
		private int lkDbgLastSt2 = Integer.MIN_VALUE;
		private int lkDbgLastPrintTick = -999999;
		private AxisAlignedBB lkDbgLastUnion = null;
		private boolean lkDbgInitPrinted = false;
		private final float[] lkAlertIkAlpha = new float[LK_TENTACLE_JOINTS.length];
		private final float[] lkAlertIkAlphaPrev = new float[LK_TENTACLE_JOINTS.length];
		private final Vec3d[] lkAlertIkTargetLocal = new Vec3d[LK_TENTACLE_JOINTS.length];
		private final Vec3d[] lkAlertIkLookLocal = new Vec3d[LK_TENTACLE_JOINTS.length];
		private final int[] lkAlertIkActiveTicks = new int[LK_TENTACLE_JOINTS.length];
		private int lkPostUnburrowAttackDelayTicks = 0;
		/**
		 * These are raw generic arrays, since Java cannot create generic arrays directly. Each
		 * slot stays null until the constructor fills it.
		 */
		private final HashMap<Integer, Integer>[] lkSweepLastHitTick = new HashMap[LK_TENTACLE_JOINTS.length];
		private final HashSet<Integer>[] lkSweepKnockbacked = new HashSet[LK_TENTACLE_JOINTS.length];
		private final HashMap<Integer, Integer>[] lkSlamLastHitTick = new HashMap[LK_TENTACLE_JOINTS.length];
		private final HashSet<Integer>[] lkSlamKnockbacked = new HashSet[LK_TENTACLE_JOINTS.length];
		private final boolean[] lkSlamDidImpact = new boolean[LK_TENTACLE_JOINTS.length];
		private final boolean[] lkSlamDidParticleBurst = new boolean[LK_TENTACLE_JOINTS.length];
		/**
		 * 512 burst flags per tentacle. Any index used against this must stay below 512.
		 */
		private final boolean[][] lkSlamPointDidParticleBurst = new boolean[LK_TENTACLE_JOINTS.length][512];
		private final int[] lkSweepGrabCandidateId = new int[LK_TENTACLE_JOINTS.length];
		private final int[] lkGrabbedEntityId = new int[LK_TENTACLE_JOINTS.length];
		private final boolean[] lkGrabbed = new boolean[LK_TENTACLE_JOINTS.length];
		private final double[] lkGrabLiftStartY = new double[LK_TENTACLE_JOINTS.length];
		private final double[] lkGrabLiftTargetY = new double[LK_TENTACLE_JOINTS.length];
		private final int[] lkTentacleIdleSoundNextTick = new int[LK_TENTACLE_JOINTS.length];
		private final boolean[] lkSweepDidSound = new boolean[LK_TENTACLE_JOINTS.length];
		private final boolean[] lkSlamDidSound = new boolean[LK_TENTACLE_JOINTS.length];
		private final int[] lkSlamSoundQueuedTick = new int[LK_TENTACLE_JOINTS.length];
		private final Vec3d[] lkSlamSoundPos = new Vec3d[LK_TENTACLE_JOINTS.length];
		private int lkMainBodyIdleSoundNextTick = 40;
		private int lkDeathLastBurstPoint = -1;
		private boolean lkDeathFinalBurstPlayed = false;
		private boolean lkDeathBurstSoundPlayed = false;
		private boolean lkDeathCloudSpawned = false;
		private boolean lkDeathCoreDropSpawned = false;
		private boolean hasAnchor = false;
		private double anchorX;
		private double anchorY;
		private double anchorZ;
		/**
		 * Float overload, used by float constants such as LK_DEATH_RENDER_SINK.
		 */
		private static float LK_scaleDist(float v) {
			return v * LK_SOURCE_SCALE;
		}

		private static double LK_scaleDist(double v) {
			return v * LK_SOURCE_SCALE_D;
		}

		public EntityCustom(World world) {
			super(world);
			// Every per-tentacle map, set and flag is set here before any tick can read it.
			// Unfilled map and set slots would be null.
			for (int t = 0; t < lkSweepLastHitTick.length; t++) {
				lkSweepLastHitTick[t] = new HashMap<Integer, Integer>();
				lkSweepKnockbacked[t] = new HashSet<Integer>();
				lkSlamLastHitTick[t] = new HashMap<Integer, Integer>();
				lkSlamKnockbacked[t] = new HashSet<Integer>();
				lkSlamDidImpact[t] = false;
				lkSlamDidParticleBurst[t] = false;
				for (int i = 0; i < lkSlamPointDidParticleBurst[t].length; i++) {
					lkSlamPointDidParticleBurst[t][i] = false;
				}
				// -1 marks "no entity" for both the candidate and the grabbed id.
				lkSweepGrabCandidateId[t] = -1;
				lkGrabbedEntityId[t] = -1;
				lkGrabbed[t] = false;
				lkGrabLiftStartY[t] = 0.0D;
				lkGrabLiftTargetY[t] = 0.0D;
				lkSweepDidSound[t] = false;
				lkSlamDidSound[t] = false;
				// -1 means no slam sound is queued, and its position stays null until one is.
				lkSlamSoundQueuedTick[t] = -1;
				lkSlamSoundPos[t] = null;
			}
			// Same 40 as the field initializer, so the first main-body idle sound falls no earlier
			// than tick 40.
			lkMainBodyIdleSoundNextTick = 40;
			// One multi-part segment per joint slot, created without collision.
			for (int t = 0; t < LK_TENTACLE_JOINTS.length; t++) {
				for (int i = 0; i < LK_PARTS_PER_TENTACLE; i++) {
					// Example: tentacle 0, segment 3 gives index 3 and the name "lk_tentacle_0_3".
					int idx = t * LK_PARTS_PER_TENTACLE + i;
					lkTentacleParts[idx] = new LK_TentaclePart(this, t, i, "lk_tentacle_" + t + "_" + i, 1.0F, 1.0F);
					lkTentacleParts[idx].field_70145_X = true;
					lkTentacleParts[idx].func_82142_c(true);
				}
			}
			// Both dimensions scale 3 to 1.875.
			this.func_70105_a(LK_scaleDist(3F), LK_scaleDist(3F));
			field_70158_ak = true;
			field_70728_aV = 0;
			field_70178_ae = true;
			field_70138_W = 0;
			func_189654_d(true);
			this.func_110163_bv();
			this.field_70699_by.func_75499_g();

		}

	}

}
