package net.mcreator.livingkey.entity;
import java.util.HashMap;
import java.util.HashSet;

import net.mcreator.livingkey.ElementsLivingKey;
import net.minecraft.entity.EntityCreature;
import net.minecraft.entity.IEntityMultiPart;
import net.minecraft.entity.MultiPartEntityPart;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.DamageSource;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.RayTraceResult;
import net.minecraft.util.math.Vec3d;
import net.minecraft.world.World;

/**
 * Mod element whose nested entity drives the tentacles through a per-tentacle animation state
 * machine. State 1 is idle, 2 sweep, 3 slam, 4 grab hold, 8 release, 9 throw, and 7 death, which
 * is terminal.
 */
@ElementsLivingKey.ModElement.Tag
public class EntityParasiteTentacle extends ElementsLivingKey.ModElement {

	public static class EntityCustom extends EntityCreature
			implements
				IEntityMultiPart {

		// 每个触手负责判定的水平扇区宽度（弧度）
		public static final double LK_TENTACLE_ZONE_WIDTH_RAD = Math
				.toRadians(450.0);

		// === 警戒IK目标 ===
		private static final double LK_ALERT_IK_RANGE = LK_scaleDist(22.0);
		private static final float LK_ALERT_IK_MIN_PLAYER_DIST = LK_scaleDist(1.4f);
		private static final float LK_ALERT_IK_HOVER_UP = LK_scaleDist(0.8f);
		private static final float LK_ALERT_IK_HOVER_BACK = LK_scaleDist(1.0f);
		private static final float LK_ALERT_IK_WOBBLE_RADIUS = LK_scaleDist(0.85f);
		private static final float LK_ALERT_IK_WOBBLE_RADIUS_Y = LK_scaleDist(0.30f);
		private static final int[] LK_TENTACLE_JOINTS = new int[]{0};

		/**
		 * Nine part slots are reserved per entry of LK_TENTACLE_JOINTS. The index encoded in a
		 * part name must stay below LK_TENTACLE_JOINTS.length.
		 */
		public final MultiPartEntityPart[] lkTentacleParts = new MultiPartEntityPart[LK_TENTACLE_JOINTS.length
				* 9];
		private boolean lkTentaclePartsSpawned = false;

		private final float[] lkAlertIkAlpha = new float[LK_TENTACLE_JOINTS.length];
		private final float[] lkAlertIkAlphaPrev = new float[LK_TENTACLE_JOINTS.length];
		private final Vec3d[] lkAlertIkTargetLocal = new Vec3d[LK_TENTACLE_JOINTS.length];
		private final Vec3d[] lkAlertIkLookLocal = new Vec3d[LK_TENTACLE_JOINTS.length];
		private final int[] lkAlertIkActiveTicks = new int[LK_TENTACLE_JOINTS.length];

		// 破土后延迟攻击
		private int lkPostUnburrowAttackDelayTicks = 0;

		// 攻击打击缓存（服务器端）
		private final HashMap<Integer, Integer>[] lkSweepLastHitTick = new HashMap[LK_TENTACLE_JOINTS.length];
		private final HashSet<Integer>[] lkSweepKnockbacked = new HashSet[LK_TENTACLE_JOINTS.length];
		private final HashMap<Integer, Integer>[] lkSlamLastHitTick = new HashMap[LK_TENTACLE_JOINTS.length];
		private final HashSet<Integer>[] lkSlamKnockbacked = new HashSet[LK_TENTACLE_JOINTS.length];

		private final boolean[] lkSlamDidImpact = new boolean[LK_TENTACLE_JOINTS.length];
		private final boolean[] lkSlamDidParticleBurst = new boolean[LK_TENTACLE_JOINTS.length];
		/**
		 * 512 particle flags per tentacle, one per slam point. All of them are cleared when a new
		 * slam starts.
		 */
		private final boolean[][] lkSlamPointDidParticleBurst = new boolean[LK_TENTACLE_JOINTS.length][512];
		private final int[] lkSweepGrabCandidateId = new int[LK_TENTACLE_JOINTS.length];
		private final boolean[] lkGrabbed = new boolean[LK_TENTACLE_JOINTS.length];

		// 攻击音效播放标记（服务器端）
		private final boolean[] lkSweepDidSound = new boolean[LK_TENTACLE_JOINTS.length];
		private final boolean[] lkSlamDidSound = new boolean[LK_TENTACLE_JOINTS.length];
		private final int[] lkSlamSoundQueuedTick = new int[LK_TENTACLE_JOINTS.length];
		private final Vec3d[] lkSlamSoundPos = new Vec3d[LK_TENTACLE_JOINTS.length];

		
		/**
		 * Server-only. Once a tentacle is in state 7 it never leaves, and zero health forces 7.
		 * The old start tick must be copied to the prev slot before the new start tick overwrites
		 * it.
		 */
		void lk_setAnimState(int tentacleIndex, int newState) {
			if (this.field_70170_p == null || this.field_70170_p.field_72995_K) {
				return;
			}

			if (this.func_110143_aJ() <= 0.0F) {
				newState = 7;
			}

			int cur = this.field_70180_af.func_187225_a(lk_dpState(tentacleIndex))
					.intValue();
			if (cur == 7)
				return;
			if (newState == cur)
				return;

			this.field_70180_af.func_187227_b(lk_dpPrevState(tentacleIndex), cur);
			this.field_70180_af.func_187227_b(lk_dpPrevStartTick(tentacleIndex), this.field_70180_af
					.func_187225_a(lk_dpStartTick(tentacleIndex)).intValue());
			this.field_70180_af.func_187227_b(lk_dpState(tentacleIndex),
					newState);
			this.field_70180_af.func_187227_b(lk_dpStartTick(tentacleIndex),
					lk_getTentacleTicks());
		}

		/**
		 * Server-side state machine, run once per tick. Each timed state returns to idle (1) once
		 * its duration has elapsed.
		 */
		private void lk_tickAnimationServer() {
			if (this.field_70170_p == null || this.field_70170_p.field_72995_K)
				return;

			// Peaceful mode only cancels attacks, grabs and the alert counter. The timed
			// transitions below still run afterwards.
			if (LK_isPeacefulMode()) {
				for (int ti = 0; ti < LK_TENTACLE_JOINTS.length; ti++) {
					this.lkAlertIkActiveTicks[ti] = 0;
					if (this.lkGrabbed[ti])
						lk_releaseGrab(ti);
					int st = this.field_70180_af.func_187225_a(lk_dpState(ti)).intValue();
					if (lk_isAttackState(st))
						lk_setAnimState(ti, 1);
				}
			}

			// Death puts every tentacle into state 7, then returns so no other transition can
			// follow.
			if (this.func_110143_aJ() <= 0.0F) {
				for (int ti = 0; ti < LK_TENTACLE_JOINTS.length; ti++) {
					if (this.field_70180_af.func_187225_a(lk_dpState(ti)).intValue() != 7)
						lk_setAnimState(ti, 7);
				}
				return;
			}

			int now = lk_getTentacleTicks();
			for (int ti = 0; ti < LK_TENTACLE_JOINTS.length; ti++) {
				int state = this.field_70180_af.func_187225_a(lk_dpState(ti))
						.intValue();
				int start = this.field_70180_af.func_187225_a(lk_dpStartTick(ti)).intValue();
				// A start tick of 0 means "never set". It is stamped with the first positive tick
				// count so t does not count from zero.
				if (start == 0 && now > 0) {
					this.field_70180_af.func_187227_b(lk_dpStartTick(ti), now);
					start = now;
				}
				int t = now - start;
				if (t < 0)
					t = 0;

				if (state == 6) {
					if (t >= lk_getAnimDurationTicks(ti, state))
						lk_setAnimState(ti, 1);
				} else if (state == 2) {
					if (t >= lk_getAnimDurationTicks(ti, state)) {
						// 横扫结束：清理抓取候选
						this.lkSweepGrabCandidateId[ti] = -1;
						lk_setAnimState(ti, 1);
					}
				} else if (state == 4) {
					if (t >= lk_getAnimDurationTicks(ti, state)) {
						// 随机进入松开/扔出然后回到待机
						lk_setAnimState(ti, (this.field_70146_Z.nextBoolean() ? 8 : 9));
					}
				} else if (state == 8) {
					// 松开：动画结束后回到待机
					if (t >= lk_getAnimDurationTicks(ti, state)) {
						if (this.lkGrabbed[ti])
							lk_releaseGrab(ti);
						lk_setAnimState(ti, 1);
					}
				} else if (state == 9) {
					// 扔出：动画结束后回到待机
					if (t >= lk_getAnimDurationTicks(ti, state)) {
						if (this.lkGrabbed[ti])
							lk_releaseGrab(ti);
						lk_setAnimState(ti, 1);
					}
				} else if (lk_isAttackState(state)) {
					if (t >= lk_getAnimDurationTicks(ti, state))
						lk_setAnimState(ti, 1);
				} else if (state != 1 && t > 200 && !(state == 1 && lk_getAlertIkAlphaServer(ti) > 0.0F)) {
					// 其他状态超过 200 tick 后回到待机
					lk_setAnimState(ti, 1);
				}
			}

		}

		public MultiPartEntityPart[] getParts() {
			return lkTentacleParts;
		}

		/**
		 * Tentacle hits are redirected to the main body, so all parts share one health pool. A
		 * name that is unparsable or has fewer than three parts falls back to tentacle 0.
		 */
		@Override
		public boolean func_70965_a(MultiPartEntityPart part,
				DamageSource source, float damage) {
			// 将伤害分配到对应的触手；主体死亡时播放其死亡动画
			int tentacleIndex = 0;
			// For a name like "a_b_2", splitting on "_" and taking element 2 gives tentacle 2.
			try {
				if (part != null && part.field_146032_b != null) {
					String[] sp = part.field_146032_b.split("_");
					if (sp.length >= 3)
						tentacleIndex = Integer.parseInt(sp[2]);
				}
			} catch (Exception ignored) {
				tentacleIndex = 0;
			}

			// 服务器端：主体已死亡则播放死亡动画，否则保持待机
			if (!this.field_70170_p.field_72995_K) {
				if (this.func_110143_aJ() <= 0.0F) {
					lk_setAnimState(tentacleIndex, 7);
				} else {
					int st = lk_getAnimState(tentacleIndex);
					if (st == 0)
						lk_setAnimState(tentacleIndex, 1);
					else if (st == 1)
						lk_setAnimState(tentacleIndex, 1); // 待机循环
				}
			}

			// 忽略部分环境伤害与火焰伤害；单次伤害上限 20
			if (source != null && (source == DamageSource.field_76369_e
					|| source == DamageSource.field_76368_d || source.func_76347_k()))
				return false;
			if (damage > 20.0F)
				damage = 20.0F;
			boolean applied = this.func_70097_a(source, damage);
			if (applied && !this.field_70170_p.field_72995_K) {
				LK_playMainBodyHurtSound();
			}
			return applied;
		}

		public World func_82194_d() {
			return this.field_70170_p;
		}

		/**
		 * Spawns the parts into the world once per entity, at the body's position. The flag is set
		 * only after the loop, so an empty or missing array leaves it unset.
		 */
		private void LK_ensureTentaclePartsSpawned() {
			// 服务器端：把 MultiPart 子部件加入世界。
			if (this.field_70170_p == null || this.field_70170_p.field_72995_K)
				return;
			if (this.lkTentaclePartsSpawned)
				return;
			if (this.lkTentacleParts == null || this.lkTentacleParts.length == 0)
				return;

			for (MultiPartEntityPart part : this.lkTentacleParts) {
				if (part == null)
					continue;
				part.func_70107_b(this.field_70165_t, this.field_70163_u, this.field_70161_v);
				this.field_70170_p.func_72838_d(part);
			}
			this.lkTentaclePartsSpawned = true;
		}

		/**
		 * Runs on both sides. The alpha fade and the targets are computed everywhere, but attack
		 * triggering and counters change only on the server.
		 */
		private void LK_updateAlertIk() {
			// 先缓存上一帧alpha
			for (int t = 0; t < LK_TENTACLE_JOINTS.length; t++)
				this.lkAlertIkAlphaPrev[t] = this.lkAlertIkAlpha[t];

			// 找最近玩家
			EntityPlayer p = this.field_70170_p.func_72890_a(this, LK_ALERT_IK_RANGE);
			// Players who are not alive or are spectating are ignored as targets.
			if (p != null && (!p.func_70089_S() || p.func_175149_v()))
				p = null;

			// 计算玩家在“模型局部坐标”中的位置（用于决定朝向与哪些触手会跟随）
			Vec3d targetLocal = null;
			Vec3d playerCenterLocal = null;
			Vec3d playerEyeLocal = null;
			if (p != null) {
				Vec3d playerCenter = p.func_174791_d().func_72441_c(0.0, p.field_70131_O * 0.5, 0.0);
				playerCenterLocal = LK_worldToModelLocal(playerCenter);
				playerEyeLocal = LK_worldToModelLocal(p.func_174824_e(1.0F));

				// 把IK目标悬在玩家眼睛上方，并朝自身方向偏移
				Vec3d targetWorld = p.func_174824_e(1.0F).func_72441_c(0.0, LK_ALERT_IK_HOVER_UP, 0.0);
				Vec3d selfCenter = this.func_174791_d().func_72441_c(0.0, this.field_70131_O * 0.6, 0.0);
				Vec3d dirToSelf = selfCenter.func_178788_d(playerCenter);
				double dl = dirToSelf.func_72433_c();
				if (dl > 1.0E-4) {
					dirToSelf = dirToSelf.func_186678_a(1.0 / dl);
					targetWorld = targetWorld.func_178787_e(dirToSelf.func_186678_a(LK_ALERT_IK_HOVER_BACK));
				}

				// 与玩家保持最小距离
				Vec3d toTarget = targetWorld.func_178788_d(playerCenter);
				double d = toTarget.func_72433_c();
				double minD = LK_ALERT_IK_MIN_PLAYER_DIST;
				if (d < minD) {
					if (d < 1.0E-4) {
						toTarget = new Vec3d(0.0, 1.0, 0.0);
						d = 1.0;
					}
					targetWorld = playerCenter.func_178787_e(toTarget.func_186678_a(minD / d));
				}

				// 转到模型局部坐标
				targetLocal = LK_worldToModelLocal(targetWorld);
			}

			// 计算当前应该跟随的触手（只在玩家附近的触手区域内生效）
			int zoneIndex = -1;
			boolean[] zoneMask = null;

			if (playerCenterLocal != null) {
				// atan2(x, z) measures the angle from local +Z toward +X, wrapped into [0, 2*PI).
				// Zone centers use the same convention, with step = 2*PI / count.
				double ang = Math.atan2(playerCenterLocal.field_72450_a, playerCenterLocal.field_72449_c);
				if (ang < 0.0)
					ang += Math.PI * 2.0;
				int count = LK_TENTACLE_JOINTS.length;
				double step = (Math.PI * 2.0) / (double) count;
				double halfZone = LK_TENTACLE_ZONE_WIDTH_RAD * 0.5;
				zoneMask = new boolean[count];

				double best = 1.0E9;
				for (int i = 0; i < count; i++) {
					double centerA = step * (double) i;
					double dA = ang - centerA;
					while (dA <= -Math.PI)
						dA += Math.PI * 2.0;
					while (dA > Math.PI)
						dA -= Math.PI * 2.0;
					double ad = Math.abs(dA);
					if (ad <= halfZone) {
						zoneMask[i] = true;
						if (ad < best) {
							best = ad;
							zoneIndex = i;
						}
					}
				}
			}

			for (int t = 0; t < LK_TENTACLE_JOINTS.length; t++) {
				int state = lk_getAnimState(t);

				// 仅在待机状态且玩家位于该触手扇区内时跟随
				boolean active = (state == 1) && targetLocal != null && zoneMask != null && zoneMask[t];

				if (!this.field_70170_p.field_72995_K) {
					if (active) {

						// 持续跟随超过触发时长后发起攻击
						this.lkAlertIkActiveTicks[t]++;

						// An attack needs all of these: non-peaceful mode, the counter past the
						// trigger length, and the post-unburrow delay used up.
						if (!LK_isPeacefulMode() && this.lkAlertIkActiveTicks[t] > LK_getAlertIkAttackTriggerTicks()
								&& !lk_isAttackState(state)
								&& lkPostUnburrowAttackDelayTicks <= 0) {
							// 随机横扫/砸向地面
							int atk = 2;

							// 砸地：记录“点A”（玩家脚底下的地面高度）
							double groundY = 0.0;
							double feetY = 0.0;
							double h = 9999.0;
							if (p == null) {
								this.lkAlertIkActiveTicks[t] = 0;
								continue;
							}
							feetY = p.func_174813_aQ().field_72338_b; // 玩家脚底
							// The ray runs from just above the feet to 64 blocks below. If no
							// block is hit, the height map top of the player's column is used
							// instead.
							Vec3d _lkStart = new Vec3d(p.field_70165_t, feetY + 0.05, p.field_70161_v);
							Vec3d _lkEnd = new Vec3d(p.field_70165_t, feetY - 64.0, p.field_70161_v);
							RayTraceResult _lkHit = this.field_70170_p.func_147447_a(_lkStart, _lkEnd, false, true, false);
							if (_lkHit != null && _lkHit.field_72313_a == RayTraceResult.Type.BLOCK && _lkHit.field_72307_f != null) {
								groundY = _lkHit.field_72307_f.field_72448_b; // 玩家正下方方块顶部
							} else {
								// 兜底：取玩家所在位置的地表高度
								BlockPos p0 = this.field_70170_p.func_175645_m(new BlockPos(p.field_70165_t, 0.0, p.field_70161_v));
								groundY = p0.func_177956_o();
							}

							h = feetY - groundY; // 距离地面的高度
							// With h in scaled blocks, a player 12 or more up cancels the attack
							// and restarts the count. From 6 up to 12 the attack is always a slam;
							// below 6 it is a coin flip between slam and sweep.
							if (h >= LK_scaleDist(12.0)) { // 离地过高则放弃本次攻击
								this.lkAlertIkActiveTicks[t] = 0;
								continue;
							} else if (h >= LK_scaleDist(6.0)) {
								atk = 3;
							} else {
								atk = this.field_70146_Z.nextBoolean() ? 3 : 2;
							}

							// 横扫：选择起始方向
							if (atk == 2) {
								int dir = 0;
								if (playerCenterLocal != null) {
									// 使用“与玩家同侧”的边作为起点
									double angP = Math.atan2(playerCenterLocal.field_72450_a, playerCenterLocal.field_72449_c);
									if (angP < 0.0)
										angP += Math.PI * 2.0;
									double step2 = (Math.PI * 2.0) / (double) LK_TENTACLE_JOINTS.length;
									double centerA = step2 * (double) t;
									double halfZone = LK_TENTACLE_ZONE_WIDTH_RAD * 0.5;
									double leftA = centerA - halfZone; // 扇区左边界
									double rightA = centerA + halfZone; // 扇区右边界
									while (leftA < 0.0)
										leftA += Math.PI * 2.0;
									while (leftA >= Math.PI * 2.0)
										leftA -= Math.PI * 2.0;
									while (rightA < 0.0)
										rightA += Math.PI * 2.0;
									while (rightA >= Math.PI * 2.0)
										rightA -= Math.PI * 2.0;

									// Distances are wrapped into [0, PI]. Direction 1 starts at
									// the left edge when that edge is nearer, otherwise direction
									// 0.
									double dL = Math.abs(angP - leftA);
									double dR = Math.abs(angP - rightA);
									if (dL > Math.PI)
										dL = Math.PI * 2.0 - dL;
									if (dR > Math.PI)
										dR = Math.PI * 2.0 - dR;

									// 哪个边界离玩家更近，就从哪一侧开始扫
									dir = (dL < dR) ? 1 : 0;
								}
								lk_setSweepDir(t, dir);
								if (p != null) {
									// Only the height comes from the player. x and z are the
									// body's own, so the local y reflects the feet level alone.
									Vec3d feetWorld = new Vec3d(this.field_70165_t,
											p.func_174813_aQ().field_72338_b,
											this.field_70161_v); // 让扫地高度贴近玩家脚底
									Vec3d feetLocal = LK_worldToModelLocal(feetWorld);
									lk_setSweepYLocal(t, feetLocal.field_72448_b);
								} else {
									Vec3d feetWorld = new Vec3d(this.field_70165_t,
											this.func_174813_aQ().field_72338_b,
											this.field_70161_v); // 无玩家时使用自身脚底高度
									Vec3d feetLocal = LK_worldToModelLocal(feetWorld);
									lk_setSweepYLocal(t, feetLocal.field_72448_b);
								}
							}

							if (atk == 3) {
								double tx = p.field_70165_t;
								double tz = p.field_70161_v;
								double ty = groundY; // 砸到“点A”对应的地面高度

								Vec3d slamWorld = new Vec3d(tx, ty, tz);
								Vec3d slamLocal = LK_worldToModelLocal(slamWorld);
								lk_setSlamTargetLocal(t, slamLocal);

								// 重置本次砸地的命中、粒子与音效缓存
								if (this.lkSlamLastHitTick[t] != null) {
									this.lkSlamLastHitTick[t].clear();
								}
								if (this.lkSlamKnockbacked[t] != null) {
									this.lkSlamKnockbacked[t].clear();
								}
								this.lkSlamDidImpact[t] = false;
								this.lkSlamDidParticleBurst[t] = false;
								for (int k = 0; k < this.lkSlamPointDidParticleBurst[t].length; k++) {
									this.lkSlamPointDidParticleBurst[t][k] = false;
								}
								this.lkSlamDidSound[t] = false;
								this.lkSlamSoundQueuedTick[t] = -1;
								this.lkSlamSoundPos[t] = null;
							}

							lk_setAnimState(t, atk);
							// 普攻开始：清空“该次普攻命中记录”（避免复用上一轮的记录）
							if (atk == 2) {
								if (this.lkSweepLastHitTick[t] != null) {
									this.lkSweepLastHitTick[t].clear();
								}
								if (this.lkSweepKnockbacked[t] != null) {
									this.lkSweepKnockbacked[t].clear();
								}
								this.lkSweepGrabCandidateId[t] = -1;
								this.lkSweepDidSound[t] = false;
								// 确保上一回合抓取结束
								lk_releaseGrab(t);
							}
							this.lkAlertIkActiveTicks[t] = 0;
						}
					} else {
						// 一旦不再跟随，就重置计数
						this.lkAlertIkActiveTicks[t] = 0;
					}
				}

				// 权重缓动（淡入/淡出）
				float targetA = active ? 1.0F : 0.0F;
				float a = this.lkAlertIkAlpha[t];
				// This moves 15% of the remaining gap each tick. From 0 the values are 0.15, then
				// 0.2775, reaching the 0.999 snap after about 43 ticks.
				a = a + (targetA - a) * 0.15F;
				if (a < 0.001F)
					a = 0.0F;
				if (a > 0.999F)
					a = 1.0F;
				this.lkAlertIkAlpha[t] = a;

				// 当玩家不在该触手附近时，清空目标
				if (!active && a <= 0.0F) {
					this.lkAlertIkTargetLocal[t] = null;
					this.lkAlertIkLookLocal[t] = null;
				}

				// 目标缓慢晃动
				if (active) {
					Vec3d tl = targetLocal;
					// 每条触手独立相位
					double tt = (double) this.field_70173_aa;
					// This value is 0.1f widened to double.
					double sp = 0.10000000149011612; // 晃动频率（幅度由 LK_ALERT_IK_WOBBLE_RADIUS 调整）
					// A phase offset of 1.73 radians per tentacle keeps the wobbles of the
					// tentacles out of step.
					double phase = (double) t * 1.73;
					double ox = Math.sin(tt * sp + phase) * (double) LK_ALERT_IK_WOBBLE_RADIUS;
					double oy = Math.sin(tt * (sp * 0.83) + phase * 1.19)
							* ((double) LK_ALERT_IK_WOBBLE_RADIUS * (double) LK_ALERT_IK_WOBBLE_RADIUS_Y);
					double oz = Math.cos(tt * (sp * 0.91) + phase * 0.77) * (double) LK_ALERT_IK_WOBBLE_RADIUS;
					tl = tl.func_72441_c(ox, oy, oz);

					// 再次约束：避免晃动把目标推近玩家
					if (playerCenterLocal != null) {
						Vec3d to = tl.func_178788_d(playerCenterLocal);
						double d2 = to.func_72433_c();
						double minD2 = LK_ALERT_IK_MIN_PLAYER_DIST;
						if (d2 < minD2) {
							if (d2 < 1.0E-4) {
								to = new Vec3d(0.0, 1.0, 0.0);
								d2 = 1.0;
							}
							tl = playerCenterLocal.func_178787_e(to.func_186678_a(minD2 / d2));
						}
					}

					// 平滑过渡（避免瞬移）
					Vec3d prevTl = this.lkAlertIkTargetLocal[t];
					if (prevTl != null) {
						// The target and the look point each move a quarter of the way toward
						// their new values per tick.
						tl = prevTl.func_178787_e(tl.func_178788_d(prevTl).func_186678_a(0.25));
					}
					Vec3d prevLook = this.lkAlertIkLookLocal[t];
					if (playerEyeLocal != null && prevLook != null) {
						playerEyeLocal = prevLook.func_178787_e(playerEyeLocal.func_178788_d(prevLook).func_186678_a(0.25));
					}

					this.lkAlertIkTargetLocal[t] = tl;
					this.lkAlertIkLookLocal[t] = playerEyeLocal;
				}
			}

		}

		/**
		 * Inverse of LK_modelLocalToWorld. At yaw 0, yawRad = PI, c = -1, s = 0, and a world
		 * offset (1,2,3) becomes local (1,-2,-3).
		 */
		private Vec3d LK_worldToModelLocal(Vec3d worldPos) {
			// 逆变换：Scale(-1,-1,1) -> RotY(180-yaw) -> Translate(-entity)
			// 先取相对实体的世界向量
			Vec3d v = worldPos.func_178786_a(this.field_70165_t, this.field_70163_u, this.field_70161_v);

			// 逆向 RotY(180-yaw)
			float yaw = this.field_70761_aq;
			double yawRad = Math.toRadians(180.0 - (double) yaw);
			double c = Math.cos(yawRad);
			double s = Math.sin(yawRad);

			// 逆旋转
			double qx = v.field_72450_a * c + v.field_72449_c * s;
			double qz = -v.field_72450_a * s + v.field_72449_c * c;
			double qy = v.field_72448_b;

			// 逆镜像（镜像自逆）
			return new Vec3d(-qx, -qy, qz);
		}

		/**
		 * At yaw 0, local (1,-2,-3) maps back to an offset of (1,2,3) from the entity. The
		 * mirroring negates local x and y.
		 */
		private Vec3d LK_modelLocalToWorld(Vec3d localPos) {
			// 局部 -> 世界：先镜像(自逆) -> 正向 RotY(180-yaw) -> 平移到实体世界坐标
			double lx = -localPos.field_72450_a;
			double ly = -localPos.field_72448_b;
			double lz = localPos.field_72449_c;

			float yaw = this.field_70761_aq;
			double yawRad = Math.toRadians(180.0 - (double) yaw);
			double c = Math.cos(yawRad);
			double s = Math.sin(yawRad);

			double rx = lx * c - lz * s;
			double rz = lx * s + lz * c;

			return new Vec3d(this.field_70165_t + rx, this.field_70163_u + ly, this.field_70161_v + rz);
		}
	}

}
