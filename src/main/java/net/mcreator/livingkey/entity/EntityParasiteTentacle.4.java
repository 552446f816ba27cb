package net.mcreator.livingkey.entity;
import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import net.mcreator.livingkey.ElementsLivingKey;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityCreature;
import net.minecraft.entity.IEntityMultiPart;
import net.minecraft.entity.item.EntityItem;
import net.minecraft.entity.item.EntityXPOrb;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.network.datasync.DataParameter;
import net.minecraft.network.datasync.DataSerializers;
import net.minecraft.network.datasync.EntityDataManager;
import net.minecraft.potion.PotionEffect;
import net.minecraft.util.DamageSource;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.RayTraceResult;
import net.minecraft.util.math.Vec3d;
import net.minecraft.world.EnumDifficulty;
import net.minecraft.world.biome.Biome;

@ElementsLivingKey.ModElement.Tag
public class EntityParasiteTentacle extends ElementsLivingKey.ModElement {
	/**
	 * Per-tentacle animation data lives in synced data parameters picked by index through the
	 * lk_dp switches, so server and clients read the same values; any index outside 1 to 7
	 * resolves to tentacle 0.
	 */
	public static class EntityCustom extends EntityCreature implements IEntityMultiPart {
		// ================= 同步数据 =================
		private static final DataParameter<Integer> LK_TENTACLE_TICKS = EntityDataManager.func_187226_a(EntityCustom.class, DataSerializers.field_187192_b);
		private static final DataParameter<Integer> AURA_TICKS = EntityDataManager.func_187226_a(EntityCustom.class, DataSerializers.field_187192_b);

		// 触手动画状态等由实体同步到客户端
		private static final DataParameter<Integer> LK_T0_ANIM_STATE = EntityDataManager.func_187226_a(EntityCustom.class, DataSerializers.field_187192_b);
		private static final DataParameter<Integer> LK_T0_ANIM_PREV_STATE = EntityDataManager.func_187226_a(EntityCustom.class, DataSerializers.field_187192_b);
		private static final DataParameter<Integer> LK_T0_ANIM_STATE_START_TICK = EntityDataManager.func_187226_a(EntityCustom.class, DataSerializers.field_187192_b);

		private static final DataParameter<Integer> LK_T1_ANIM_STATE = EntityDataManager.func_187226_a(EntityCustom.class, DataSerializers.field_187192_b);
		private static final DataParameter<Integer> LK_T1_ANIM_PREV_STATE = EntityDataManager.func_187226_a(EntityCustom.class, DataSerializers.field_187192_b);
		private static final DataParameter<Integer> LK_T1_ANIM_STATE_START_TICK = EntityDataManager.func_187226_a(EntityCustom.class, DataSerializers.field_187192_b);

		private static final DataParameter<Integer> LK_T2_ANIM_STATE = EntityDataManager.func_187226_a(EntityCustom.class, DataSerializers.field_187192_b);
		private static final DataParameter<Integer> LK_T2_ANIM_PREV_STATE = EntityDataManager.func_187226_a(EntityCustom.class, DataSerializers.field_187192_b);
		private static final DataParameter<Integer> LK_T2_ANIM_STATE_START_TICK = EntityDataManager.func_187226_a(EntityCustom.class, DataSerializers.field_187192_b);

		private static final DataParameter<Integer> LK_T3_ANIM_STATE = EntityDataManager.func_187226_a(EntityCustom.class, DataSerializers.field_187192_b);
		private static final DataParameter<Integer> LK_T3_ANIM_PREV_STATE = EntityDataManager.func_187226_a(EntityCustom.class, DataSerializers.field_187192_b);
		private static final DataParameter<Integer> LK_T3_ANIM_STATE_START_TICK = EntityDataManager.func_187226_a(EntityCustom.class, DataSerializers.field_187192_b);

		private static final DataParameter<Integer> LK_T4_ANIM_STATE = EntityDataManager.func_187226_a(EntityCustom.class, DataSerializers.field_187192_b);
		private static final DataParameter<Integer> LK_T4_ANIM_PREV_STATE = EntityDataManager.func_187226_a(EntityCustom.class, DataSerializers.field_187192_b);
		private static final DataParameter<Integer> LK_T4_ANIM_STATE_START_TICK = EntityDataManager.func_187226_a(EntityCustom.class, DataSerializers.field_187192_b);

		private static final DataParameter<Integer> LK_T5_ANIM_STATE = EntityDataManager.func_187226_a(EntityCustom.class, DataSerializers.field_187192_b);
		private static final DataParameter<Integer> LK_T5_ANIM_PREV_STATE = EntityDataManager.func_187226_a(EntityCustom.class, DataSerializers.field_187192_b);
		private static final DataParameter<Integer> LK_T5_ANIM_STATE_START_TICK = EntityDataManager.func_187226_a(EntityCustom.class, DataSerializers.field_187192_b);

		private static final DataParameter<Integer> LK_T6_ANIM_STATE = EntityDataManager.func_187226_a(EntityCustom.class, DataSerializers.field_187192_b);
		private static final DataParameter<Integer> LK_T6_ANIM_PREV_STATE = EntityDataManager.func_187226_a(EntityCustom.class, DataSerializers.field_187192_b);

		// 🔧 第 8 根触手同步字段（tentacle7）
		private static final DataParameter<Integer> LK_T7_ANIM_STATE = EntityDataManager.func_187226_a(EntityCustom.class, DataSerializers.field_187192_b);
		private static final DataParameter<Integer> LK_T7_ANIM_PREV_STATE = EntityDataManager.func_187226_a(EntityCustom.class, DataSerializers.field_187192_b);

		// 触手索引列表（长度即触手数量）
		private static final int[] LK_TENTACLE_JOINTS = new int[]{0};

		/** 每根触手是否正抓住目标 */
		private final boolean[] lkGrabbed = new boolean[LK_TENTACLE_JOINTS.length];

		// ================= 🔒 死亡序列状态 =================
		private int lkDeathLastBurstPoint = -1;
		/**
		 * Guard flags so each one-shot step of the death sequence runs only once.
		 */
		private boolean lkDeathFinalBurstPlayed = false;
		private boolean lkDeathBurstSoundPlayed = false;
		private boolean lkDeathCloudSpawned = false;
		/**
		 * Not cleared when the death counter restarts at 1, unlike the flags above, so the core
		 * drops at most once per instance.
		 */
		private boolean lkDeathCoreDropSpawned = false;

		/** 朝向全部锁定为 0 */
		private void lockRotation() {
			// Zeroes all eight rotation fields; the death method calls this on every tick so the
			// body cannot turn while dying.
			field_70177_z = 0.0F;
			field_70126_B = 0.0F;
			field_70125_A = 0.0F;
			field_70127_C = 0.0F;
			field_70761_aq = 0.0F;
			field_70760_ar = 0.0F;
			field_70759_as = 0.0F;
			field_70758_at = 0.0F;
		}

		public int getAuraTicks() {
			return (Integer) this.field_70180_af.func_187225_a(AURA_TICKS);
		}

		public void setAuraTicks(int ticks) {
			// Negative values are stored as 0.
			this.field_70180_af.func_187227_b(AURA_TICKS, Math.max(0, ticks));
		}

		private boolean LK_isInParasiteBiome() {
			if (field_70170_p == null) return false;
			Biome biome = field_70170_p.func_180494_b(func_180425_c());
			if (biome == null) return false;
			ResourceLocation key = biome.getRegistryName();
			// Only the path is compared, so a biome_parasite path in any namespace counts; a null
			// world, biome or registry name counts as outside.
			return key != null && "biome_parasite".equals(key.func_110623_a());
		}

		private boolean LK_isPeacefulMode() {
			return field_70170_p != null && field_70170_p.func_175659_aa() == EnumDifficulty.PEACEFUL;
		}

		/** 收集当前实例碰撞箱（基于当前 AABB 派生） */
		private List<AxisAlignedBB> lk_getCollisionBoxesWorld() {
			// Holds a single box, so the union below is just the bounding box grown by the scaled
			// 0.05.
			ArrayList<AxisAlignedBB> out = new ArrayList<AxisAlignedBB>(1);
			// 实际碰撞箱 = 当前 AABB 外扩 0.05
			out.add(func_174813_aQ().func_186662_g(LK_scaleDist(0.05D)));
			return out;
		}

		/** 统一碰撞包围盒：取所有碰撞箱的并集 */
		private AxisAlignedBB lk_getCollisionUnionAABB() {
			List<AxisAlignedBB> boxes = lk_getCollisionBoxesWorld();
			// Falls back to the plain bounding box if the list is ever empty.
			if (boxes.isEmpty()) return func_174813_aQ();
			AxisAlignedBB u = boxes.get(0);
			for (int i = 1; i < boxes.size(); i++) u = u.func_111270_a(boxes.get(i));
			return u;
		}

		/**
		 * 将实体从单个 AABB 的“最小穿透轴”推出（沿 X/Z/Y 选最小移动距离）。
		 */
		private void lk_pushOutOfAABB(Entity ent, AxisAlignedBB box) {
			// Does nothing unless both are non-null and the boxes overlap.
			if (ent == null || box == null) return;

			AxisAlignedBB eBB = ent.func_174813_aQ();
			if (eBB == null || !eBB.func_72326_a(box)) return;

			// 候选 3 轴的最小平移（加小 epsilon 防止临界抖动）
			final double eps = 0.001D;
			// Each candidate is the signed shift that clears the box on one side, overshooting by
			// eps. With box x 0 to 2 and entity x 1.7 to 2.5, moveNegX is -2.501 and movePosX is
			// 0.301, so the entity moves +0.301 on X.
			double moveNegX = (box.field_72340_a - eBB.field_72336_d) - eps;
			double movePosX = (box.field_72336_d - eBB.field_72340_a) + eps;
			double moveNegY = (box.field_72338_b - eBB.field_72337_e) - eps;
			double movePosY = (box.field_72337_e - eBB.field_72338_b) + eps;
			double moveNegZ = (box.field_72339_c - eBB.field_72334_f) - eps;
			double movePosZ = (box.field_72334_f - eBB.field_72339_c) + eps;

			// 选绝对值最小的位移轴（相等时保留先选的轴）
			double bestMove = moveNegX; int axis = 0;
			// Comparisons are strict, so on a tie X beats Z and both beat Y.
			double cand;
			cand = movePosX; if (Math.abs(cand) < Math.abs(bestMove)) { bestMove = cand; axis = 0; }
			cand = moveNegZ; if (Math.abs(cand) < Math.abs(bestMove)) { bestMove = cand; axis = 2; }
			cand = movePosZ; if (Math.abs(cand) < Math.abs(bestMove)) { bestMove = cand; axis = 2; }
			// Y 轴只允许向上的小幅补偿（小于 0.5 格），且优先级低于水平轴。
			cand = movePosY;
			// Downward Y is never a candidate, and upward Y wins only when it is under half a
			// block, so an entity is never pushed down.
			if (Math.abs(cand) < Math.abs(bestMove) && Math.abs(cand) < 0.5D) { bestMove = cand; axis = 1; }

			double newX = ent.field_70165_t;
			double newY = ent.field_70163_u;
			double newZ = ent.field_70161_v;
			// The last else is reached only for axis 1.
			if (axis == 0) newX += bestMove;
			else if (axis == 2) newZ += bestMove;
			else newY += bestMove;

			// 玩家用 setPositionAndUpdate 同步到客户端，其它实体直接 setPosition
			if (ent instanceof EntityPlayer) {
				((EntityPlayer) ent).func_70634_a(newX, newY, newZ);
			} else {
				ent.func_70107_b(newX, newY, newZ);
			}
		}

		private boolean lk_shouldSkipTentaclePushOutPart(int globalPartIndex) {
			// Negative or out-of-range indices return false, so that part still pushes.
			if (globalPartIndex < 0) return false;
			// 每根触手 9 个部件
			int tentacleIndex = globalPartIndex / 9;
			// Global index 13 maps to tentacle 1, part 4; with one entry in LK_TENTACLE_JOINTS,
			// only indices 0 to 8 can ever be skipped.
			if (tentacleIndex < 0 || tentacleIndex >= LK_TENTACLE_JOINTS.length) return false;
			int partIndex = globalPartIndex % 9;
			int state = lk_getAnimState(tentacleIndex);
			// 状态 3/9：整根触手都不推开玩家
			if (state == 3 || state == 9) return true;
			// 状态 4/8：只有第 4 段及之后的部件不推开玩家
			return (state == 4 || state == 8) && partIndex >= 4;
		}

		/** 向下射线求地面高度，未命中方块时回退到高度图 */
		private double lk_getSafeGroundYAt(double x, double fallbackFeetY, double z) {
			// With no world, the given Y comes back unchanged.
			if (field_70170_p == null) return fallbackFeetY;
			// The ray runs from 2 blocks above the given feet Y to 48 below it.
			Vec3d start = new Vec3d(x, fallbackFeetY + 2.0D, z);
			Vec3d end = new Vec3d(x, fallbackFeetY - 48.0D, z);
			RayTraceResult hit = field_70170_p.func_147447_a(start, end, false, true, false);
			if (hit != null && hit.field_72313_a == RayTraceResult.Type.BLOCK && hit.field_72307_f != null)
				return hit.field_72307_f.field_72448_b + 0.08D;
			// A block hit is raised by 0.08. Without a hit the height map is used but never below
			// the given Y: feet at 70 and a height map of 64 give 70, not 64.08.
			return Math.max(fallbackFeetY, field_70170_p.func_175645_m(new BlockPos(x, 0.0D, z)).func_177956_o() + 0.08D);
		}

		/** 把玩家目标位置夹到地面之上，若仍有方块碰撞则最多上抬 6 次、每次 0.25 格 */
		private Vec3d lk_clampPlayerWorldPosAboveGround(EntityPlayer player, Vec3d desiredWorld) {
			// Null input returns desiredWorld as passed, which may be null.
			if (player == null || desiredWorld == null) return desiredWorld;
			double safeFeetY = lk_getSafeGroundYAt(desiredWorld.field_72450_a, desiredWorld.field_72448_b, desiredWorld.field_72449_c);
			double clampedY = desiredWorld.field_72448_b < safeFeetY ? safeFeetY : desiredWorld.field_72448_b;
			AxisAlignedBB moved = player.func_174813_aQ().func_72317_d(desiredWorld.field_72450_a - player.field_70165_t, clampedY - player.field_70163_u, desiredWorld.field_72449_c - player.field_70161_v);
			// At most 6 steps of 0.25, so Y rises by 1.5 at most; if the box still collides after
			// the last step, that position is returned anyway.
			for (int i = 0; i < 6 && !field_70170_p.func_184144_a(player, moved).isEmpty(); i++) {
				clampedY += 0.25D;
				moved = player.func_174813_aQ().func_72317_d(desiredWorld.field_72450_a - player.field_70165_t, clampedY - player.field_70163_u, desiredWorld.field_72449_c - player.field_70161_v);
			}
			return new Vec3d(desiredWorld.field_72450_a, clampedY, desiredWorld.field_72449_c);
		}

		/**
		 * Both return the opposite of LK_isAmbushInert and change together with the
		 * invulnerability check below.
		 */
		public boolean func_70067_L() { return !LK_isAmbushInert(); }

		public boolean func_70075_an() { return !LK_isAmbushInert(); }

		@Override
		public boolean func_180431_b(DamageSource source) {
			if (LK_isAmbushInert()) return true;
			return super.func_180431_b(source);
		}

		public boolean func_70104_M() { return false; }

		@Nullable
		public AxisAlignedBB func_70114_g(Entity entityIn) { return func_174813_aQ(); }

		protected void func_82167_n(Entity entityIn) {}

		public void func_70108_f(Entity entityIn) {}

		public boolean func_70687_e(PotionEffect potioneffectIn) { return false; }

		public void func_70690_d(PotionEffect potioneffectIn) {}

		public boolean func_70648_aU() { return true; }

		public boolean func_70094_T() { return false; }

		public void func_70015_d(int seconds) {}

		protected void func_70081_e(int amount) {}

		@Override
		public boolean func_70097_a(DamageSource source, float amount) {
			// Order matters: sources rejected here never wake a dormant body or refresh the aura.
			// The biome and ambush branches run only on the server; the client falls through to
			// the capped damage.
			if (source != null && (source == DamageSource.field_76369_e || source == DamageSource.field_76368_d || source.func_76347_k())) return false;
			// 寄生群系内免疫伤害，改为刷新光环计时
			if (!field_70170_p.field_72995_K && LK_isInParasiteBiome()) {
				setAuraTicks(40);
				return false;
			}
			// 伏击休眠时受击只触发出现
			if (!field_70170_p.field_72995_K && LK_isAmbushInert() && func_110143_aJ() > 0.0F) {
				// A hit while dormant starts the emergence and deals no damage, but only while
				// health is above 0.
				LK_startEmerge();
				return false;
			}
			// 单次伤害上限 20
			if (amount > 20.0F) amount = 20.0F;
			// The hurt sound and state changes below follow only damage that super accepted.
			boolean applied = super.func_70097_a(source, amount);
			if (!applied) return false;
			if (!field_70170_p.field_72995_K) {
				LK_playMainBodyHurtSound();
				// At zero health state 7 is set; otherwise state 0 moves to 1.
				if (func_110143_aJ() <= 0.0F) {
					lk_setAnimState(7);
				} else {
					int st = lk_getAnimState(0);
					if (st == 0) lk_setAnimState(1);
					else if (st == 1) lk_setAnimState(1);
				}
			}
			return true;
		}

		protected void func_70609_aI() {
			// The counter goes up before the checks, so the first call sees 1 and resets the burst
			// flags.
			field_70725_aQ++;
			lockRotation();
			field_70159_w = 0.0D;
			field_70181_x = 0.0D;
			field_70179_y = 0.0D;
			func_189654_d(true);
			func_174810_b(true);
			field_70133_I = true;
			if (field_70725_aQ == 1) {
				lkDeathLastBurstPoint = -1;
				lkDeathFinalBurstPlayed = false;
				lkDeathBurstSoundPlayed = false;
				lkDeathCloudSpawned = false;
			}
			// 服务端：所有触手切到死亡状态并松开抓取
			if (!field_70170_p.field_72995_K) {
				for (int ti = 0; ti < LK_TENTACLE_JOINTS.length; ti++) {
					// Checked first so a tentacle already in state 7 is not set again on every
					// tick.
					if (this.field_70180_af.func_187225_a(lk_dpState(ti)) != 7) lk_setAnimState(ti, 7);
					if (lkGrabbed[ti]) lk_releaseGrab(ti);
				}
			}
			// 前 200 tick：爆裂音效与粒子
			if (field_70725_aQ <= 200) {
				// Plays once, on the server, somewhere in ticks 196 to 200.
				if (!field_70170_p.field_72995_K && !lkDeathBurstSoundPlayed && field_70725_aQ >= 196) {
					lkDeathBurstSoundPlayed = true;
					LK_playDeathBurstSound(field_70165_t, field_70163_u + LK_scaleDist(2.0F), field_70161_v, 4.5F, 1.0F);
				}
				// Particles spawn on even ticks only, 8 at a time. If LK_scaleDist returns its
				// argument, they fill an 11 by 4 by 11 box centred 2 above the feet. The last
				// argument turns true after tick 160.
				if ((field_70725_aQ & 1) == 0) {
					double bodyY = field_70163_u + LK_scaleDist(2.0F);
					double bodyR = LK_scaleDist(5.5D);
					for (int i = 0; i < 8; i++) {
						double px = field_70165_t + (field_70146_Z.nextDouble() - 0.5D) * bodyR * 2.0D;
						double py = bodyY + (field_70146_Z.nextDouble() - 0.5D) * LK_scaleDist(4.0D);
						double pz = field_70161_v + (field_70146_Z.nextDouble() - 0.5D) * bodyR * 2.0D;
						LK_spawnDeathBurstParticles(px, py, pz, field_70725_aQ > 160);
					}
				}
				LK_spawnDeathSplineBurstStep();
			}
			// 200 tick 起：最终爆裂、经验、核心掉落并移除实体
			if (field_70725_aQ >= 200) {
				// At exactly tick 200, both this block and the one above run.
				if (!lkDeathFinalBurstPlayed) LK_spawnDeathFinalBurst();
				if (!field_70170_p.field_72995_K) {
					// Experience needs these conditions plus the doMobLoot game rule, and it is
					// split into orbs until nothing is left.
					if ((field_70718_bc > 0 || func_70684_aJ()) && func_146066_aG() && field_70170_p.func_82736_K().func_82766_b("doMobLoot")) {
						int xp = func_70693_a(field_70717_bb);
						while (xp > 0) {
							int split = EntityXPOrb.func_70527_a(xp);
							xp -= split;
							field_70170_p.func_72838_d(new EntityXPOrb(field_70170_p, field_70165_t, field_70163_u, field_70161_v, split));
						}
					}
					if (!lkDeathCoreDropSpawned) {
						lkDeathCoreDropSpawned = true;
						// 核心掉落实体生成失败时，退回为普通物品掉落
						if (!EntitySourceCoreDrop.LK_spawn(field_70170_p, field_70165_t, field_70163_u, field_70161_v)) {
							// If the special drop fails, a copy of the display stack is dropped 8
							// blocks up with no motion; an empty stack drops nothing.
							ItemStack lkCoreStack = EntitySourceCoreDrop.LK_getDisplayStack();
							if (!lkCoreStack.func_190926_b()) {
								EntityItem lkFallbackItem = new EntityItem(field_70170_p, field_70165_t, field_70163_u + 8.0D, field_70161_v, lkCoreStack.func_77946_l());
								lkFallbackItem.field_70159_w = 0.0D;
								lkFallbackItem.field_70181_x = 0.0D;
								lkFallbackItem.field_70179_y = 0.0D;
								lkFallbackItem.func_174869_p();
								field_70170_p.func_72838_d(lkFallbackItem);
							}
						}
					}
					// The entity is removed on both sides once the counter reaches 200.
					func_70106_y();
				} else {
					func_70106_y();
				}
			}
		}

		public int lk_getTentacleTicks() {
			return (Integer) this.field_70180_af.func_187225_a(LK_TENTACLE_TICKS);
		}

		private DataParameter<Integer> lk_dpState(int tentacleIndex) {
			switch (tentacleIndex) {
				case 1: return LK_T1_ANIM_STATE;
				case 2: return LK_T2_ANIM_STATE;
				case 3: return LK_T3_ANIM_STATE;
				case 4: return LK_T4_ANIM_STATE;
				case 5: return LK_T5_ANIM_STATE;
				case 6: return LK_T6_ANIM_STATE;
				case 7: return LK_T7_ANIM_STATE;
				default: return LK_T0_ANIM_STATE;
			}
		}

		private DataParameter<Integer> lk_dpPrevState(int tentacleIndex) {
			switch (tentacleIndex) {
				case 1: return LK_T1_ANIM_PREV_STATE;
				case 2: return LK_T2_ANIM_PREV_STATE;
				case 3: return LK_T3_ANIM_PREV_STATE;
				case 4: return LK_T4_ANIM_PREV_STATE;
				case 5: return LK_T5_ANIM_PREV_STATE;
				case 6: return LK_T6_ANIM_PREV_STATE;
				case 7: return LK_T7_ANIM_PREV_STATE;
				default: return LK_T0_ANIM_PREV_STATE;
			}
		}

		private DataParameter<Integer> lk_dpStartTick(int tentacleIndex) {
			switch (tentacleIndex) {
				case 1: return LK_T1_ANIM_STATE_START_TICK;
				case 2: return LK_T2_ANIM_STATE_START_TICK;
				case 3: return LK_T3_ANIM_STATE_START_TICK;
				case 4: return LK_T4_ANIM_STATE_START_TICK;
				case 5: return LK_T5_ANIM_STATE_START_TICK;
				case 6: return LK_T6_ANIM_STATE_START_TICK;
				case 7: return LK_T7_ANIM_STATE_START_TICK;
				default: return LK_T0_ANIM_STATE_START_TICK;
			}
		}

		private DataParameter<Integer> lk_dpPrevStartTick(int tentacleIndex) {
			switch (tentacleIndex) {
				case 1: return LK_T1_ANIM_PREV_STATE_START_TICK;
				case 2: return LK_T2_ANIM_PREV_STATE_START_TICK;
				case 3: return LK_T3_ANIM_PREV_STATE_START_TICK;
				case 4: return LK_T4_ANIM_PREV_STATE_START_TICK;
				case 5: return LK_T5_ANIM_PREV_STATE_START_TICK;
				case 6: return LK_T6_ANIM_PREV_STATE_START_TICK;
				case 7: return LK_T7_ANIM_PREV_STATE_START_TICK;
				default: return LK_T0_ANIM_PREV_STATE_START_TICK;
			}
		}

		private DataParameter<Integer> lk_dpSweepDir(int tentacleIndex) {
			switch (tentacleIndex) {
				case 1: return LK_T1_SWEEP_DIR;
				case 2: return LK_T2_SWEEP_DIR;
				case 3: return LK_T3_SWEEP_DIR;
				case 4: return LK_T4_SWEEP_DIR;
				case 5: return LK_T5_SWEEP_DIR;
				case 6: return LK_T6_SWEEP_DIR;
				case 7: return LK_T7_SWEEP_DIR;
				default: return LK_T0_SWEEP_DIR;
			}
		}

		/** ✅ 读取该触手当前摇摆方向 */
		public int lk_getSweepDir(int tentacleIndex) {
			return (Integer) this.field_70180_af.func_187225_a(lk_dpSweepDir(tentacleIndex));
		}

		/** 
		 * ✅ 写入该触手摇摆方向，只允许服务端写。
		 */
		private void lk_setSweepDir(int tentacleIndex, int dir) {
			// field_70170_p 可能为 null，必须先判空再 isRemote
			if (this.field_70170_p == null || this.field_70170_p.field_72995_K) return;
			// Writes on the client, or with no world, are ignored.
			this.field_70180_af.func_187227_b(lk_dpSweepDir(tentacleIndex), dir);
		}

	}

}
