package net.mcreator.livingkey.entity;
import java.util.List;

import net.mcreator.livingkey.ElementsLivingKey;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityCreature;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.IEntityMultiPart;
import net.minecraft.entity.MultiPartEntityPart;
import net.minecraft.entity.SharedMonsterAttributes;
import net.minecraft.entity.ai.EntityAILookIdle;
import net.minecraft.entity.ai.EntityAISwimming;
import net.minecraft.entity.projectile.EntityArrow;
import net.minecraft.network.datasync.DataParameter;
import net.minecraft.network.datasync.DataSerializers;
import net.minecraft.network.datasync.EntityDataManager;
import net.minecraft.util.DamageSource;
import net.minecraft.util.math.AxisAlignedBB;

/**
 * Mod element wrapper. All entity behaviour lives in the nested EntityCustom class.
 */
@ElementsLivingKey.ModElement.Tag
public class EntityParasiteTentacle extends ElementsLivingKey.ModElement {

	/**
	 * Stationary multi-part creature. The server owns all state and clients mirror it through the
	 * data parameters below. The body is held at a captured anchor, and its motion is cleared
	 * every tick.
	 */
	public static class EntityCustom extends EntityCreature implements IEntityMultiPart {
		// ===== LK Animation system =====
		private static final DataParameter<Integer> LK_TENTACLE_TICKS = EntityDataManager.<Integer>func_187226_a(EntityCustom.class,
				DataSerializers.field_187192_b);// 同步 tentacleTicks，客户端只读用于渲染节拍
		/**
		 * Counted down by one per server tick and never below 0. A value of 0 means no aura is
		 * running.
		 */
		private static final DataParameter<Integer> AURA_TICKS = EntityDataManager.<Integer>func_187226_a(EntityCustom.class,
				DataSerializers.field_187192_b);

		// ambush state machine
		private static final DataParameter<Integer> LK_AMBUSH_STATE = EntityDataManager.<Integer>func_187226_a(EntityCustom.class,
				DataSerializers.field_187192_b);
		private static final DataParameter<Integer> LK_AMBUSH_STATE_START_TICK = EntityDataManager.<Integer>func_187226_a(EntityCustom.class,
				DataSerializers.field_187192_b);
		private static final DataParameter<Integer> LK_AMBUSH_TIMER = EntityDataManager.<Integer>func_187226_a(EntityCustom.class,
				DataSerializers.field_187192_b);

		// per-tentacle runtime state (server authoritative, client mirror via DataParameters)
		private static final DataParameter<Integer> LK_T0_ANIM_STATE = EntityDataManager.<Integer>func_187226_a(EntityCustom.class,
				DataSerializers.field_187192_b);
		private static final DataParameter<Integer> LK_T0_ANIM_PREV_STATE = EntityDataManager.<Integer>func_187226_a(EntityCustom.class,
				DataSerializers.field_187192_b);
		private static final DataParameter<Integer> LK_T0_ANIM_STATE_START_TICK = EntityDataManager.<Integer>func_187226_a(EntityCustom.class,
				DataSerializers.field_187192_b);
		private static final DataParameter<Integer> LK_T0_ANIM_PREV_STATE_START_TICK = EntityDataManager.<Integer>func_187226_a(EntityCustom.class,
				DataSerializers.field_187192_b);

		private static final DataParameter<Integer> LK_T1_ANIM_STATE = EntityDataManager.<Integer>func_187226_a(EntityCustom.class,
				DataSerializers.field_187192_b);
		private static final DataParameter<Integer> LK_T1_ANIM_PREV_STATE = EntityDataManager.<Integer>func_187226_a(EntityCustom.class,
				DataSerializers.field_187192_b);
		private static final DataParameter<Integer> LK_T1_ANIM_STATE_START_TICK = EntityDataManager.<Integer>func_187226_a(EntityCustom.class,
				DataSerializers.field_187192_b);
		private static final DataParameter<Integer> LK_T1_ANIM_PREV_STATE_START_TICK = EntityDataManager.<Integer>func_187226_a(EntityCustom.class,
				DataSerializers.field_187192_b);

		private static final DataParameter<Integer> LK_T2_ANIM_STATE = EntityDataManager.<Integer>func_187226_a(EntityCustom.class,
				DataSerializers.field_187192_b);
		private static final DataParameter<Integer> LK_T2_ANIM_PREV_STATE = EntityDataManager.<Integer>func_187226_a(EntityCustom.class,
				DataSerializers.field_187192_b);
		private static final DataParameter<Integer> LK_T2_ANIM_STATE_START_TICK = EntityDataManager.<Integer>func_187226_a(EntityCustom.class,
				DataSerializers.field_187192_b);
		private static final DataParameter<Integer> LK_T2_ANIM_PREV_STATE_START_TICK = EntityDataManager.<Integer>func_187226_a(EntityCustom.class,
				DataSerializers.field_187192_b);

		private static final DataParameter<Integer> LK_T3_ANIM_STATE = EntityDataManager.<Integer>func_187226_a(EntityCustom.class,
				DataSerializers.field_187192_b);
		private static final DataParameter<Integer> LK_T3_ANIM_PREV_STATE = EntityDataManager.<Integer>func_187226_a(EntityCustom.class,
				DataSerializers.field_187192_b);
		private static final DataParameter<Integer> LK_T3_ANIM_STATE_START_TICK = EntityDataManager.<Integer>func_187226_a(EntityCustom.class,
				DataSerializers.field_187192_b);
		private static final DataParameter<Integer> LK_T3_ANIM_PREV_STATE_START_TICK = EntityDataManager.<Integer>func_187226_a(EntityCustom.class,
				DataSerializers.field_187192_b);

		private static final DataParameter<Integer> LK_T4_ANIM_STATE = EntityDataManager.<Integer>func_187226_a(EntityCustom.class,
				DataSerializers.field_187192_b);
		private static final DataParameter<Integer> LK_T4_ANIM_PREV_STATE = EntityDataManager.<Integer>func_187226_a(EntityCustom.class,
				DataSerializers.field_187192_b);
		private static final DataParameter<Integer> LK_T4_ANIM_STATE_START_TICK = EntityDataManager.<Integer>func_187226_a(EntityCustom.class,
				DataSerializers.field_187192_b);
		private static final DataParameter<Integer> LK_T4_ANIM_PREV_STATE_START_TICK = EntityDataManager.<Integer>func_187226_a(EntityCustom.class,
				DataSerializers.field_187192_b);
		private static final DataParameter<Integer> LK_T5_ANIM_STATE = EntityDataManager.<Integer>func_187226_a(EntityCustom.class,
				DataSerializers.field_187192_b);
		private static final DataParameter<Integer> LK_T6_ANIM_STATE = EntityDataManager.<Integer>func_187226_a(EntityCustom.class,
				DataSerializers.field_187192_b);

		// ===== End LK Animation system =====

		@Override
		protected void func_184651_r() {
			// 只走 swimming/lookIdle
			this.field_70714_bg.func_75776_a(0, new EntityAISwimming(this));
			this.field_70714_bg.func_75776_a(1, new EntityAILookIdle(this));
		}

		/**
		 * Every data parameter read or written by this entity must be registered here with a
		 * default before its first get or set.
		 */
		@Override
		protected void func_70088_a() {
			// The parent registers its own parameters first. This entity's keys are added after
			// them.
			super.func_70088_a();
			// tentacle render clock
			this.field_70180_af.func_187214_a(LK_TENTACLE_TICKS, 0);

			// Starts at 0, so the server countdown does nothing until something sets a positive
			// value.
			this.field_70180_af.func_187214_a(AURA_TICKS, 0);

			// ambush state
			this.field_70180_af.func_187214_a(LK_AMBUSH_STATE, 0);
			// The ambush state, its start tick and its timer all start at 0.
			this.field_70180_af.func_187214_a(LK_AMBUSH_STATE_START_TICK, 0);
			this.field_70180_af.func_187214_a(LK_AMBUSH_TIMER, 0);

			// per-tentacle state defaults: state 18, start tick -30
			this.field_70180_af.func_187214_a(LK_T0_ANIM_STATE, 18);
			// Previous state and current state start equal, so the first change has a defined
			// state to come from.
			this.field_70180_af.func_187214_a(LK_T0_ANIM_PREV_STATE, 18);
			// The clock starts at 1, so a start tick of -30 is already 31 ticks in the past on the
			// first server tick.
			this.field_70180_af.func_187214_a(LK_T0_ANIM_STATE_START_TICK, -30);
			this.field_70180_af.func_187214_a(LK_T0_ANIM_PREV_STATE_START_TICK, -30);

			this.field_70180_af.func_187214_a(LK_T1_ANIM_STATE, 18);
			this.field_70180_af.func_187214_a(LK_T1_ANIM_PREV_STATE, 18);
			this.field_70180_af.func_187214_a(LK_T1_ANIM_STATE_START_TICK, -30);
			this.field_70180_af.func_187214_a(LK_T1_ANIM_PREV_STATE_START_TICK, -30);

			this.field_70180_af.func_187214_a(LK_T2_ANIM_STATE, 18);
			this.field_70180_af.func_187214_a(LK_T2_ANIM_PREV_STATE, 18);
			this.field_70180_af.func_187214_a(LK_T2_ANIM_STATE_START_TICK, -30);
			this.field_70180_af.func_187214_a(LK_T2_ANIM_PREV_STATE_START_TICK, -30);

			this.field_70180_af.func_187214_a(LK_T3_ANIM_STATE, 18);
			this.field_70180_af.func_187214_a(LK_T3_ANIM_PREV_STATE, 18);
			this.field_70180_af.func_187214_a(LK_T3_ANIM_STATE_START_TICK, -30);
			this.field_70180_af.func_187214_a(LK_T3_ANIM_PREV_STATE_START_TICK, -30);

			this.field_70180_af.func_187214_a(LK_T4_ANIM_STATE, 18);
			this.field_70180_af.func_187214_a(LK_T4_ANIM_PREV_STATE, 18);
			this.field_70180_af.func_187214_a(LK_T4_ANIM_STATE_START_TICK, -30);
			this.field_70180_af.func_187214_a(LK_T4_ANIM_PREV_STATE_START_TICK, -30);

			this.field_70180_af.func_187214_a(LK_T5_ANIM_STATE, 18);
			this.field_70180_af.func_187214_a(LK_T5_ANIM_PREV_STATE, 18);
			this.field_70180_af.func_187214_a(LK_T5_ANIM_STATE_START_TICK, -30);
			this.field_70180_af.func_187214_a(LK_T5_ANIM_PREV_STATE_START_TICK, -30);

			this.field_70180_af.func_187214_a(LK_T6_ANIM_STATE, 18);
			this.field_70180_af.func_187214_a(LK_T6_ANIM_PREV_STATE, 18);
			this.field_70180_af.func_187214_a(LK_T6_ANIM_STATE_START_TICK, -30);
			this.field_70180_af.func_187214_a(LK_T6_ANIM_PREV_STATE_START_TICK, -30);

			this.field_70180_af.func_187214_a(LK_T7_ANIM_STATE, 18);
			this.field_70180_af.func_187214_a(LK_T7_ANIM_PREV_STATE, 18);
			this.field_70180_af.func_187214_a(LK_T7_ANIM_STATE_START_TICK, -30);
			this.field_70180_af.func_187214_a(LK_T7_ANIM_PREV_STATE_START_TICK, -30);

			// sweep dir 初始为 0
			this.field_70180_af.func_187214_a(LK_T0_SWEEP_DIR, 0);
			this.field_70180_af.func_187214_a(LK_T1_SWEEP_DIR, 0);
			this.field_70180_af.func_187214_a(LK_T2_SWEEP_DIR, 0);
			this.field_70180_af.func_187214_a(LK_T3_SWEEP_DIR, 0);
			this.field_70180_af.func_187214_a(LK_T4_SWEEP_DIR, 0);
			this.field_70180_af.func_187214_a(LK_T5_SWEEP_DIR, 0);
			this.field_70180_af.func_187214_a(LK_T6_SWEEP_DIR, 0);
			this.field_70180_af.func_187214_a(LK_T7_SWEEP_DIR, 0);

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

		@Override
		protected void func_110147_ax() {
			super.func_110147_ax();
			func_110148_a(SharedMonsterAttributes.field_111267_a).func_111128_a(200D);
			func_110148_a(SharedMonsterAttributes.field_111263_d).func_111128_a(0);
			func_110148_a(SharedMonsterAttributes.field_111266_c).func_111128_a(1);
			func_110148_a(SharedMonsterAttributes.field_111265_b).func_111128_a(17.5D);
		}

		@Override
		public boolean func_70112_a(double distance) {
			return true;
		}

		@Override
		public boolean func_145770_h(double x, double y, double z) {
			return true;
		}

		@Override
		public boolean func_70692_ba() {
			return false;
		}

		@Override
		public boolean func_104002_bU() {
			return true;
		}

		@Override
		public void onAddedToWorld() {
			// This runs every time the entity joins a world, not only when it first spawns, so
			// cached runtime state from an earlier session is always dropped.
			super.onAddedToWorld();
			// 清理残留的运行时动画/抓取状态
			LK_clearTransientRuntimeState();
			// 服务端：tentacleTicks 至少从 1 开始
			if (!this.field_70170_p.field_72995_K && lk_getTentacleTicks() <= 0)
				this.field_70180_af.func_187227_b(LK_TENTACLE_TICKS, 1);
		}

		/**
		 * Clients only. This watches the synced clock to detect a restart of the server-side
		 * count.
		 */
		@Override
		public void func_184206_a(DataParameter<?> key) {
			super.func_184206_a(key);
			// 客户端：同步到的 tentacleTicks 回退时清理运行时状态
			if (this.field_70170_p != null && this.field_70170_p.field_72995_K) {
				if (key == LK_TENTACLE_TICKS) {
					int v = lk_getTentacleTicks();
					// A value lower than the last one seen means the clock went backwards. Runtime
					// state keyed to old tick numbers is then cleared. The -1 sentinel means
					// nothing has been seen yet, so the first sync never clears anything.
					if (lkDbgLastSyncedTentTicks != -1 && v < lkDbgLastSyncedTentTicks)
						LK_clearTransientRuntimeState();
					// Every synced value is stored, including the first, so the next comparison
					// has a baseline.
					lkDbgLastSyncedTentTicks = v;
				}
			}
		}

		@Override
		public void func_70071_h_() {
			super.func_70071_h_();

			// ===== Server: tick aura timer =====
			if (!this.field_70170_p.field_72995_K) {
				// The decrement is guarded, so the timer stops at 0 instead of going negative.
				if (getAuraTicks() > 0)
					setAuraTicks(getAuraTicks() - 1);
			}

			this.func_70050_g(300);

			// 着火时立即熄灭
			if (this.func_70027_ad())
				this.func_70066_B();

			// 清除所有药水效果
			if (!this.func_70651_bq().isEmpty())
				this.func_70674_bp();
			// Motion is zeroed on both sides every tick. Any drift that still builds up is
			// corrected by the anchor snap every 20 server ticks.
			this.lockRotation();
			this.field_70159_w = 0.0D;
			this.field_70181_x = 0.0D;
			this.field_70179_y = 0.0D;

			// ===== LK: init multi-parts (server) =====
			if (!this.field_70170_p.field_72995_K)
				LK_ensureTentaclePartsSpawned();

			// ===== LK IK =====
			LK_updateAlertIk();

			// ===== LK: update multi-parts every tick (both sides) =====
			LK_updateTentacleParts();

			// ===== LK: damage from sweep/slam (server-only) =====
			// Disabled while ambush is inert.
			if (!this.field_70170_p.field_72995_K) {
				// Sweep and slam damage are skipped entirely while the ambush is inert, even if
				// tentacle parts overlap targets.
				if (!LK_isAmbushInert()) {
					LK_applySweepDamage();
					LK_applySlamDamage();
				}
			}

			// Server-side authoritative behavior
			if (!this.field_70170_p.field_72995_K) {
				// keep clock
				ensureAnchorInitialized();
				// The anchor is captured just above, before any snapToAnchor call in this tick, so
				// the snap always has a stored position. The clock then advances by exactly one
				// per server tick, before the ambush and animation ticks read it.
				this.field_70180_af.func_187227_b(LK_TENTACLE_TICKS, lk_getTentacleTicks() + 1);
				// ===== LK: parasite tentacle ambush / deploy =====
				LK_tickAmbushServer();

				// The animation tick runs after the ambush tick, so it sees this tick's ambush
				// state.
				lk_tickAnimationServer();

				LK_updateGrabbedPlayers();
				LK_tickTentacleIdleSounds();

				// 主体 idle 音效
				LK_tickMainBodyIdleSound();

				LK_spawnTentacleSmokeParticles();

				// 防漂移：每 20tick 强制校正到 anchor
				if (this.field_70173_aa % 20 == 0)
					snapToAnchor();

				// 防卡进：活体实体进入主体碰撞盒时推出，并清空水平速度
				if (!LK_isAmbushInert()) {
					// The per-box list is used for the overlap tests. The union is only a broad
					// search area, and a null union means there are no boxes, so the pass is
					// skipped.
					List<AxisAlignedBB> lkBoxes = lk_getCollisionBoxesWorld();
					AxisAlignedBB search = lk_getCollisionUnionAABB();
					if (search != null) {
						// The search is grown by one scaled unit, so entities just outside the
						// boxes are still collected.
						search = search.func_186662_g(LK_scaleDist(1.0));
						List<Entity> list = this.field_70170_p.func_72839_b(this, search);
						for (Entity e : list) {
							if (e == null)
								continue;
							// Entities with field_70145_X set are never pushed.
							if (e.field_70145_X)
								continue;
							// Grabbed entities are skipped so the push-out does not move them.
							if (lk_isEntityGrabbed(e))
								continue;
							if (e instanceof EntityLivingBase) {
								AxisAlignedBB eBB = e.func_174813_aQ();
								if (eBB == null)
									continue;
								boolean moved = false;
								for (AxisAlignedBB b : lkBoxes) {
									if (b == null)
										continue;
									if (!eBB.func_72326_a(b))
										continue;
									lk_pushOutOfAABB(e, b);
									// The box is re-read after each push, so later boxes are
									// tested against the moved position rather than the stale one.
									eBB = e.func_174813_aQ();
									moved = true;
								}
								// Only horizontal velocity is cleared, and vertical motion is
								// kept. This is applied once per entity, however many boxes pushed
								// it.
								if (moved) {
									e.field_70159_w = 0.0D;
									e.field_70179_y = 0.0D;
									e.field_70133_I = true;
								}
							}
						}
					}
				}
			}

			// ===== LK: tentacle body push-out (parts skipped per lk_shouldSkipTentaclePushOutPart) =====
			MultiPartEntityPart[] tParts = this.lkTentacleParts;
			// This pass runs on both sides, unlike the main-body push-out, and it is not disabled
			// while the ambush is inert.
			if (tParts != null && tParts.length > 0) {
				AxisAlignedBB tUnion = null;
				for (MultiPartEntityPart p : tParts) {
					if (p == null)
						continue;
					AxisAlignedBB bb = p.func_174813_aQ();
					if (bb == null)
						continue;
					// The union covers every part with a box. It stays null when no part has one,
					// which skips the whole pass.
					tUnion = (tUnion == null) ? bb : tUnion.func_111270_a(bb);
				}
				if (tUnion != null) {
					AxisAlignedBB search = tUnion.func_186662_g(LK_scaleDist(1.0));
					List<Entity> list = this.field_70170_p.func_72839_b(this, search);
					for (Entity e : list) {
						if (e == null)
							continue;
						if (e.field_70145_X)
							continue;
						if (lk_isEntityGrabbed(e))
							continue;
						if (e instanceof EntityLivingBase) {
							AxisAlignedBB eBB = e.func_174813_aQ();
							if (eBB == null)
								continue;
							boolean moved = false;
							for (int pi = 0; pi < tParts.length; pi++) {
								MultiPartEntityPart p = tParts[pi];
								if (p == null)
									continue;
								// Parts are skipped by index here, while the union above still
								// includes them in the search area.
								if (lk_shouldSkipTentaclePushOutPart(pi))
									continue;
								AxisAlignedBB bb = p.func_174813_aQ();
								if (bb == null)
									continue;
								if (eBB.func_72326_a(bb)) {
									lk_pushOutOfAABB(e, bb);
									eBB = e.func_174813_aQ();
									moved = true;
								}
							}
							if (moved) {
								e.field_70159_w = 0.0D;
								e.field_70179_y = 0.0D;
								e.field_70133_I = true;
							}
						}
					}
				}
			}

			// ===== LK: projectile hitbox vs tentacle parts (箭命中触手时走正常伤害链) =====
			if (!this.field_70170_p.field_72995_K) {
				MultiPartEntityPart[] tPartsHurt = this.lkTentacleParts;
				if (tPartsHurt != null && tPartsHurt.length > 0) {
					AxisAlignedBB tUnionHurt = null;
					for (MultiPartEntityPart p : tPartsHurt) {
						if (p == null)
							continue;
						AxisAlignedBB bb = p.func_174813_aQ();
						if (bb == null)
							continue;
						tUnionHurt = (tUnionHurt == null) ? bb : tUnionHurt.func_111270_a(bb);
					}
					if (tUnionHurt != null) {
						// The search margin is 2 scaled units, twice the push-out margin.
						AxisAlignedBB searchProj = tUnionHurt.func_186662_g(LK_scaleDist(2.0));
						List<EntityArrow> arrows = this.field_70170_p.func_72872_a(EntityArrow.class, searchProj);
						for (EntityArrow arrow : arrows) {
							if (arrow == null)
								continue;
							// Arrows already marked dead are ignored, so an arrow removed earlier
							// is never counted.
							if (arrow.field_70128_L)
								continue;
							AxisAlignedBB aBB = arrow.func_174813_aQ();
							if (aBB == null)
								continue;
							boolean hit = false;
							for (MultiPartEntityPart p : tPartsHurt) {
								if (p == null)
									continue;
								AxisAlignedBB bb = p.func_174813_aQ();
								if (bb == null)
									continue;
								// One overlapping part is enough. The break keeps an arrow that
								// spans several parts from dealing damage more than once.
								if (aBB.func_72326_a(bb)) {
									hit = true;
									break;
								}
							}
							if (hit) {
								// When there is no shooter, the arrow itself becomes the attacker,
								// so the damage source always has a non-null entity.
								Entity o = (arrow.field_70250_c != null) ? arrow.field_70250_c : (Entity) arrow;
								// The damage is the arrow's func_70242_d value cast to float, with
								// no extra scaling.
								float dmg = (float) arrow.func_70242_d();
								this.func_70097_a(DamageSource.func_76353_a((Entity) arrow, (Entity) o), dmg);
								// The arrow is removed after a hit, so it cannot hit again on the
								// next tick.
								arrow.func_70106_y();
							}
						}
					}
				}
			}

			// ===== LK: Tentacle melee hit -> player (server-only) =====
			if (!this.field_70170_p.field_72995_K)
				LK_handleTentacleMeleeHits();
		}

		/**
		 * The anchor is captured once, from the position at the first server tick that reaches
		 * here. Later calls do nothing.
		 */
		private void ensureAnchorInitialized() {
			if (!this.hasAnchor) {
				this.hasAnchor = true;
				this.anchorX = this.field_70165_t;
				this.anchorY = this.field_70163_u;
				this.anchorZ = this.field_70161_v;
			}
		}

		/**
		 * Called when field_70173_aa is a multiple of 20, for example at 0, 20 and 40. Movement
		 * between snaps is undone at the next one.
		 */
		private void snapToAnchor() {
			// 强制回到 anchor 位置
			this.func_70634_a(this.anchorX, this.anchorY, this.anchorZ);
		}
	}
}
