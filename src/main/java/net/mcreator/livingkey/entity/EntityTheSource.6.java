package net.mcreator.livingkey.entity;

import net.mcreator.livingkey.ElementsLivingKey;
import net.minecraft.entity.EntityCreature;
import net.minecraft.entity.IEntityMultiPart;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.RayTraceResult;
import net.minecraft.util.math.Vec3d;
import net.minecraft.world.EnumDifficulty;

@ElementsLivingKey.ModElement.Tag
public class EntityTheSource extends ElementsLivingKey.ModElement {
	public static class EntityCustom extends EntityCreature implements IEntityMultiPart {
		// === Alert/IK propagation ===
		// 前面の定義/共有ユーティリティで統一されたスケーリングを使う
		private static final double LK_ALERT_IK_RANGE = LK_scaleDist(30.0);
		/**
		 * Its length of 8 sizes every per-tentacle array. The arrays with a hard-coded 8 must stay
		 * in step with it.
		 */
		private static final int[] LK_TENTACLE_JOINTS = {0, 1, 2, 3, 4, 5, 6, 7};
		// サーバ側で発射済みかを保持（触手×ブロブ×クラスタ＝最大36発/触手）
		private final boolean[][][] lkCystProjectileFired = new boolean[8][3][12];
		// サーバ側で前回状態を保持（ステート遷移検出用）
		private final int[] lkCystServerLastAnimState = new int[8];
		private final java.util.HashMap<Integer, Integer>[] lkSweepLastHitTick = new java.util.HashMap[LK_TENTACLE_JOINTS.length];
		// Sweep: 1回の攻撃で同一対象を1回だけノックバック
		private final java.util.HashSet<Integer>[] lkSweepKnockbacked = new java.util.HashSet[LK_TENTACLE_JOINTS.length];
		// Slam: 同一対象の連続ヒットを抑える（各触手ごと）
		private final java.util.HashMap<Integer, Integer>[] lkSlamLastHitTick = new java.util.HashMap[LK_TENTACLE_JOINTS.length];
		// Slam: 1回のSlamで、同一対象は1回だけノックバック
		private final java.util.HashSet<Integer>[] lkSlamKnockbacked = new java.util.HashSet[LK_TENTACLE_JOINTS.length];
		// Slam: 地面に衝突済みかどうか（触手ごと）
		private final boolean[] lkSlamDidImpact = new boolean[LK_TENTACLE_JOINTS.length];
		// Slam: 「最下点演出（パーティクル）」を触手ごとに1回だけ送る（サーバ側判定）
		private final boolean[] lkSlamDidParticleBurst = new boolean[LK_TENTACLE_JOINTS.length];
		// Slam: 接地点ごとに「最下点演出」を1回だけ送る（接地点サーバ側判定）
		private final boolean[][] lkSlamPointDidParticleBurst = new boolean[LK_TENTACLE_JOINTS.length][512];
		// Sweep: 掴み候補のエンティティID
		// -1=none
		private final int[] lkSweepGrabCandidateId = new int[LK_TENTACLE_JOINTS.length];
		// Sweep: 効果音を一度だけ鳴らすためのフラグ
		private final boolean[] lkSweepDidSound = new boolean[LK_TENTACLE_JOINTS.length];
		// Slam: 発動時の開始音を一度だけ鳴らす
		private final boolean[] lkSlamDidSound = new boolean[LK_TENTACLE_JOINTS.length];

		private boolean lkSlamdrumActive = false;
		private int lkSlamdrumIndex = 0;
		private int lkSlamdrumNextTick = 0;
		private final int[] lkSlamdrumOrder = new int[8];

		private boolean lkMultisweepActive = false;
		private int lkMultisweepIndex = 0;
		private int lkMultisweepNextTick = 0;
		private final int[] lkMultisweepOrder = new int[8];

		/**
		 * For example, HARD at 40% health gives 40 − 20 = 20 ticks. Zero max health counts as full
		 * health.
		 */
		private int LK_getAlertIkAttackTriggerTicks() {
			// 難易度が高いほど、また体力が減るほど反応を早める
			int t = 60; // NORMAL
			EnumDifficulty d = this.field_70170_p == null ? EnumDifficulty.NORMAL : this.field_70170_p.func_175659_aa();
			boolean isHardcore = this.field_70170_p != null && this.field_70170_p.func_72912_H() != null && this.field_70170_p.func_72912_H().func_76093_s();
			if (d == EnumDifficulty.EASY) {
				t = 80;
			} else if (d == EnumDifficulty.HARD || isHardcore) {
				t = 40;
			}
			double max = this.func_110138_aP();
			double hp = max > 0.0D ? this.func_110143_aJ() / max : 1.0D;
			// Health above 75% keeps the base value; above 50% subtracts 10; at 50% or below
			// subtracts 20.
			if (hp > 0.75D) {
				return t;
			}
			if (hp > 0.5D) {
				return t - 10;
			}
			return t - 20;
		}

		private boolean lk_isAttackState(int s) {
			return s == 2 || s == 3 || s == 4 || s == 8 || s == 9 || s == 5;
		}

		// 触手0の状態を設定する
		private void lk_setAnimState(int newState) {
			lk_setAnimState(0, newState);
		}

		void lk_setAnimState(int tentacleIndex, int newState) {
			// Server side only
			if (this.field_70170_p == null || this.field_70170_p.field_72995_K) {
				return;
			}
			// Death
			if (this.func_110143_aJ() <= 0.0F) {
				newState = 7;
			}
			int cur = ((Integer) this.field_70180_af.func_187225_a(lk_dpState(tentacleIndex))).intValue();
			// State 7 is final: once dead, no later call changes it. Setting the same state again
			// returns early, so its start tick is not reset.
			if (cur == 7)
				return;
			if (newState == cur)
				return;
			// Alert spreads only on an idle (0) to alert (1) change of this tentacle, not on later
			// changes.
			boolean propagateAlert = (cur == 0 && newState == 1);

			int now = lk_getTentacleTicks();
			// Shift current -> prev, then apply.
			this.field_70180_af.func_187227_b(lk_dpPrevState(tentacleIndex), Integer.valueOf(cur));
			this.field_70180_af.func_187227_b(lk_dpPrevStartTick(tentacleIndex), (Integer) this.field_70180_af.func_187225_a(lk_dpStartTick(tentacleIndex)));
			this.field_70180_af.func_187227_b(lk_dpState(tentacleIndex), Integer.valueOf(newState));
			this.field_70180_af.func_187227_b(lk_dpStartTick(tentacleIndex), Integer.valueOf(now));

			if (propagateAlert) {
				// 待機中(0)の他の触手も警戒(1)へ移行させる
				for (int ti = 0; ti < LK_TENTACLE_JOINTS.length; ti++) {
					if (ti == tentacleIndex)
						continue;
					// Other idle tentacles are written directly. They get no death check and do
					// not propagate further.
					int otherCur = ((Integer) this.field_70180_af.func_187225_a(lk_dpState(ti))).intValue();
					if (otherCur == 0) {
						this.field_70180_af.func_187227_b(lk_dpPrevState(ti), Integer.valueOf(otherCur));
						this.field_70180_af.func_187227_b(lk_dpPrevStartTick(ti), (Integer) this.field_70180_af.func_187225_a(lk_dpStartTick(ti)));
						this.field_70180_af.func_187227_b(lk_dpState(ti), Integer.valueOf(1));
						this.field_70180_af.func_187227_b(lk_dpStartTick(ti), Integer.valueOf(now));
					}
				}
			}
		}

		private void lk_prepareSlamForTentacle(int t, EntityPlayer p) {
			if (p == null) {
				return;
			}
			double tx = p.field_70165_t;
			double tz = p.field_70161_v;
			// プレイヤーの足元から下へレイを飛ばして接地点を求める（当たらなければ高さマップを使う）
			final Vec3d _lkStart = new Vec3d(p.field_70165_t, p.func_174813_aQ().field_72338_b + 0.05D, p.field_70161_v);
			final Vec3d _lkEnd = new Vec3d(p.field_70165_t, p.func_174813_aQ().field_72338_b - 64.0D, p.field_70161_v);
			final RayTraceResult _lkHit = this.field_70170_p.func_147447_a(_lkStart, _lkEnd, false, true, false);
			double groundY;
			if (_lkHit != null && _lkHit.field_72313_a == RayTraceResult.Type.BLOCK && _lkHit.field_72307_f != null) {
				groundY = _lkHit.field_72307_f.field_72448_b;
			} else {
				groundY = this.field_70170_p.func_175645_m(new BlockPos(p.field_70165_t, 0.0D, p.field_70161_v)).func_177956_o();
			}
			final Vec3d slamLocal = LK_worldToModelLocal(new Vec3d(tx, groundY, tz));
			lk_setSlamTargetLocal(t, slamLocal);
			// Per-slam hit, knockback, particle and sound bookkeeping is reset before entering
			// state 3, so a new slam can hit the same targets again.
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
			// Slam起動の開始音（1回）
			this.lkSlamDidSound[t] = false;
			// slam へ
			lk_setAnimState(t, 3);
		}

		private void lk_prepareSlamForTentacleDown(int t) {
			// 触手の向きに沿って外側 (ringRadius + len) の地点を狙い、
			// その真下の地面 Y をローカル座標で setSlamTarget に渡す。
			double angle = (Math.PI * 2.0d) * (t / 8.0d);
			double ringRadius = LK_scaleDist(7.0d);
			double len = LK_scaleDist(20.0d);
			// compute local-space target along the tentacle's direction
			double dirX = Math.sin(angle);
			double dirZ = Math.cos(angle);
			double targetLocalX = dirX * (ringRadius + len);
			double targetLocalZ = dirZ * (ringRadius + len);
			// ワールド座標で地面 Y を求める
			Vec3d probeWorld = LK_modelLocalToWorld(new Vec3d(targetLocalX, 0.0d, targetLocalZ));
			// The ray starts from this entity's height, not the probe point's. It casts 64 blocks
			// down and falls back to the height map if nothing is hit.
			final Vec3d _lkStart = new Vec3d(probeWorld.field_72450_a, this.field_70163_u + 0.05D, probeWorld.field_72449_c);
			final Vec3d _lkEnd = new Vec3d(probeWorld.field_72450_a, this.field_70163_u - 64.0D, probeWorld.field_72449_c);
			final RayTraceResult _lkHit = this.field_70170_p.func_147447_a(_lkStart, _lkEnd, false, true, false);
			double groundWorldY;
			if (_lkHit != null && _lkHit.field_72313_a == RayTraceResult.Type.BLOCK && _lkHit.field_72307_f != null) {
				groundWorldY = _lkHit.field_72307_f.field_72448_b;
			} else {
				groundWorldY = this.field_70170_p.func_175645_m(new BlockPos(probeWorld.field_72450_a, 0.0D, probeWorld.field_72449_c)).func_177956_o();
			}
			// ワールドの Y をモデル空間へ変換する
			double groundLocalY = LK_worldToModelLocal(new Vec3d(probeWorld.field_72450_a, groundWorldY, probeWorld.field_72449_c)).field_72448_b;
			Vec3d slamLocal = new Vec3d(targetLocalX, groundLocalY, targetLocalZ);
			lk_setSlamTargetLocal(t, slamLocal);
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
			lk_setAnimState(t, 3); // slam
		}

		/**
		 * Starts one tentacle from lkSlamdrumOrder every 10 ticks. A busy tentacle, in any state
		 * other than 0 or 1, is skipped but still uses its slot. The drum ends after the 8th slot.
		 */
		private void LK_tickSlamdrum() {
			if (this.field_70170_p == null || this.field_70170_p.field_72995_K) {
				return;
			}
			if (!this.lkSlamdrumActive) {
				return;
			}
			if (this.lkSlamdrumIndex >= LK_TENTACLE_JOINTS.length) {
				this.lkSlamdrumActive = false;
				return;
			}
			int now = lk_getTentacleTicks();
			if (now < this.lkSlamdrumNextTick) {
				return;
			}
			int t = this.lkSlamdrumOrder[this.lkSlamdrumIndex];
			this.lkSlamdrumIndex++;
			this.lkSlamdrumNextTick = now + 10;

			int state = lk_getAnimState(t);
			boolean busy = state != 0 && state != 1;
			if (!busy) {
				lk_prepareSlamForTentacleDown(t);
			}
			if (this.lkSlamdrumIndex >= LK_TENTACLE_JOINTS.length) {
				this.lkSlamdrumActive = false;
			}
		}

		private void lk_prepareSweepForTentacle(int t) {
			double angle = 2.0D * Math.PI * (t / 8.0D);
			int dir;
			dir = 0;
			lk_setSweepDir(t, dir);
			double ringRadius = LK_scaleDist(7.0D);
			double len = LK_scaleDist(20.0D);
			// 触手の中ほどの地点の真下で接地点を求める
			double dirX = Math.sin(angle);
			double dirZ = Math.cos(angle);
			// Ground is probed halfway along the tentacle: ringRadius + len/2 = scaled 17 from the
			// centre.
			Vec3d tipLocalXZ = new Vec3d(dirX * (ringRadius + len * 0.5D), 0.0D, dirZ * (ringRadius + len * 0.5D));
			Vec3d tipWorld = LK_modelLocalToWorld(tipLocalXZ);
			final Vec3d _lkStart = new Vec3d(tipWorld.field_72450_a, this.field_70163_u + 0.05D, tipWorld.field_72449_c);
			final Vec3d _lkEnd = new Vec3d(tipWorld.field_72450_a, this.field_70163_u - 64.0D, tipWorld.field_72449_c);
			final RayTraceResult _lkHit = this.field_70170_p.func_147447_a(_lkStart, _lkEnd, false, true, false);
			double groundWorldY;
			if (_lkHit != null && _lkHit.field_72313_a == RayTraceResult.Type.BLOCK && _lkHit.field_72307_f != null) {
				groundWorldY = _lkHit.field_72307_f.field_72448_b;
			} else {
				groundWorldY = this.field_70170_p.func_175645_m(new BlockPos(tipWorld.field_72450_a, 0.0D, tipWorld.field_72449_c)).func_177956_o();
			}
			Vec3d feetWorld = new Vec3d(tipWorld.field_72450_a, groundWorldY, tipWorld.field_72449_c);
			Vec3d feetLocal = LK_worldToModelLocal(feetWorld);
			lk_setSweepYLocal(t, feetLocal.field_72448_b);
			if (this.lkSweepLastHitTick[t] != null) {
				this.lkSweepLastHitTick[t].clear();
			}
			if (this.lkSweepKnockbacked[t] != null) {
				this.lkSweepKnockbacked[t].clear();
			}
			// The grab candidate is set to -1 (none) and any held grab is released before
			// sweeping, so the old grab does not carry over.
			this.lkSweepGrabCandidateId[t] = -1;
			this.lkSweepDidSound[t] = false;
			lk_releaseGrab(t);
			// sweep へ
			lk_setAnimState(t, 2); // sweep
		}

		/**
		 * Same scheme as the slam drum, but spaced every 8 ticks.
		 */
		private void LK_tickMultisweep() {
			if (this.field_70170_p == null || this.field_70170_p.field_72995_K) {
				return;
			}
			if (!this.lkMultisweepActive) {
				return;
			}
			if (this.lkMultisweepIndex >= LK_TENTACLE_JOINTS.length) {
				this.lkMultisweepActive = false;
				return;
			}
			int now = lk_getTentacleTicks();
			if (now < this.lkMultisweepNextTick) {
				return;
			}
			// 次の触手へ
			int t = this.lkMultisweepOrder[this.lkMultisweepIndex];
			this.lkMultisweepIndex++;
			this.lkMultisweepNextTick = now + 8; // ずらし間隔

			int state = lk_getAnimState(t);
			boolean busy = state != 0 && state != 1;
			if (!busy) {
				lk_prepareSweepForTentacle(t);
			}
			if (this.lkMultisweepIndex >= LK_TENTACLE_JOINTS.length) {
				this.lkMultisweepActive = false;
			}
		}

		/**
		 * Runs only on the server. A tentacle fires while in state 17, and each cluster fires at
		 * most once per blob, so 3 blobs × 12 clusters gives at most 36 shots per entry into 17.
		 */
		private void LK_tickCystChargeProjectiles() {
			// サーバ側のみ実行
			if (this.field_70170_p == null || this.field_70170_p.field_72995_K) {
				return;
			}
			int steps = 260;
			double len = LK_scaleDist(20.0D);
			double ringRadius = LK_scaleDist(7.0D);
			double wSide = LK_scaleDist(0.45D);
			double wY = LK_scaleDist(0.35D);
			double radiusStart = LK_scaleDist(2.5D);
			double radiusEnd = LK_scaleDist(0.125D);
			// 発射位置の高さオフセット（スケール済み）
			double anchorYWorld = LK_scaleDist(1.5F);
			// 3ブロブで順番に発射：一定間隔で分散
			final double blobTravelTicks = 30; // 各ブロブの走破アニメーション時間
			final double[] blobStarts = {0, 40, 80}; // 各ブロブの開始時刻（tick）
			final double target = steps * (2.0D / 3.0D);
			// The search radius is twice the alert range, so the scaled 30 becomes scaled 60.
			EntityPlayer nearestPlayer = this.field_70170_p.func_72890_a(this, LK_ALERT_IK_RANGE * 2.0D);
			for (int tIndex = 0; tIndex < LK_TENTACLE_JOINTS.length; tIndex++) {
				int state = lk_getAnimState(tIndex);
				if (state != 17) {
					// The state is recorded every tick, even outside 17, so the entry edge above
					// can be detected.
					this.lkCystServerLastAnimState[tIndex] = state;
					continue;
				}
				// ステート遷移検出: 17に入った瞬間なら配列をクリア
				if (this.lkCystServerLastAnimState[tIndex] != 17) {
					for (int bi = 0; bi < 3; bi++) {
						for (int ci = 0; ci < 12; ci++) {
							this.lkCystProjectileFired[tIndex][bi][ci] = false;
						}
					}
				}
				this.lkCystServerLastAnimState[tIndex] = 17;
				double localTime = (double) lk_getTentacleTicks() - lk_getAnimStateStartTick(tIndex);
				// A start tick ahead of the current tick is skipped rather than treated as time 0.
				if (localTime < 0)
					continue;
				// 触手カーブを取得
				Vec3d[] pts = LK_computeTentaclePointsBlendedServer(this, tIndex, lk_getTentacleTicks(), tIndex, steps, len, ringRadius, wSide, wY);
				if (pts == null || pts.length < 2)
					continue;
				// フレームを構築
				Vec3d[] nArr = new Vec3d[steps + 1];
				Vec3d[] bArr = new Vec3d[steps + 1];
				Vec3d t0dir = pts[1].func_178788_d(pts[0]).func_72432_b();
				Vec3d up0 = new Vec3d(0.0D, 1.0D, 0.0D);
				// When the tangent is within about 18° of vertical (|dot| > 0.95), the cross
				// product with Y is near zero, so X is used instead.
				if (Math.abs(t0dir.func_72430_b(up0)) > 0.95D) {
					up0 = new Vec3d(1.0D, 0.0D, 0.0D);
				}
				Vec3d prevN = up0.func_72431_c(t0dir).func_72432_b();
				Vec3d prevB = t0dir.func_72431_c(prevN).func_72432_b();
				nArr[0] = prevN;
				bArr[0] = prevB;
				for (int j = 1; j <= steps; j++) {
					// The last sample uses a backward difference because there is no pts[steps +
					// 1]. This assumes pts holds at least steps + 1 points; the length check only
					// guarantees two.
					Vec3d tdir = (j == steps) ? pts[j].func_178788_d(pts[j - 1]).func_72432_b() : pts[j + 1].func_178788_d(pts[j]).func_72432_b();
					// Removes the tangent component from the previous normal, so the frame turns
					// as little as possible along the curve. If this leaves under 1e-6, the normal
					// is rebuilt from an up axis.
					Vec3d n = prevN.func_178788_d(tdir.func_186678_a(prevN.func_72430_b(tdir)));
					if (n.func_72433_c() < 1.0e-6D) {
						Vec3d up = new Vec3d(0.0D, 1.0D, 0.0D);
						if (Math.abs(tdir.func_72430_b(up)) > 0.95D) {
							up = new Vec3d(1.0D, 0.0D, 0.0D);
						}
						n = up.func_72431_c(tdir);
					}
					n = n.func_72432_b();
					Vec3d bv = tdir.func_72431_c(n).func_72432_b();
					// These sign flips keep n and b from reversing between neighbouring samples.
					if (n.func_72430_b(prevN) < 0.0D) {
						n = n.func_186678_a(-1.0D);
						bv = bv.func_186678_a(-1.0D);
					}
					if (bv.func_72430_b(prevB) < 0.0D) {
						n = n.func_186678_a(-1.0D);
						bv = bv.func_186678_a(-1.0D);
					}
					prevN = n;
					prevB = bv;
					nArr[j] = n;
					bArr[j] = bv;
				}
				// エンティティの向きに合わせて触手の座標をワールドに変換するため、Y回転を計算
				// ワールドY回転：モデルは (180-yaw) 度だけ Y 軸回転している
				// ローカル座標は x, y を反転してからこの回転を掛ける
				float entityYaw = this.field_70761_aq;
				double yawRad = Math.toRadians(180.0D - entityYaw);
				double cosYaw = Math.cos(yawRad);
				double sinYaw = Math.sin(yawRad);
				// 各ブロブの位置をサーバ側で再計算して発射チェック
				for (int bi = 0; bi < blobStarts.length; bi++) {
					double blobLocal = localTime - blobStarts[bi];
					// Blobs start at ticks 0, 40 and 80 and are only live during their own 30-tick
					// window. Clusters the blob has not reached stay unfired.
					if (blobLocal < 0 || blobLocal > blobTravelTicks) {
						continue; // このブロブはまだ発射前か走破完了
					}
					// Each blob covers 2/3 of the curve in 30 ticks: 260 × 2/3 ≈ 173.3 steps. For
					// example, blobLocal = 15 puts the blob centre at step ≈ 86.7.
					double blobCenterStep = (blobLocal / blobTravelTicks) * target;
					for (int ci = 0; ci < 12; ci++) {
						if (this.lkCystProjectileFired[tIndex][bi][ci]) {
							continue;
						}
						int barnacleStep = LayerTentacle.LK_getBarnacleStepIndex(tIndex, ci, steps);
						if (blobCenterStep < barnacleStep) {
							continue; // ブロブはまだこのクラスターに到達していない
						}
						// The flag is set before spawning, so a cluster can fire only once per
						// blob.
						this.lkCystProjectileFired[tIndex][bi][ci] = true;
						// クラスター先端のローカル座標を取得
						Vec3d localTip = LayerTentacle.LK_getBarnacleLocalTip(pts, nArr, bArr, steps, tIndex, ci, radiusStart, radiusEnd);
						// Negating x and y matches the model's flip. After that, yaw 180 gives
						// yawRad 0, so rx = lx and rz = lz.
						double lx = -localTip.field_72450_a;
						double ly = -localTip.field_72448_b;
						double lz = localTip.field_72449_c;
						// Y軸回転を適用してワールド座標に変換
						double rx = lx * cosYaw - lz * sinYaw;
						double rz = lx * sinYaw + lz * cosYaw;
						double wx = this.field_70165_t + rx;
						double wy = this.field_70163_u + ly + anchorYWorld;
						double wz = this.field_70161_v + rz;
						ProjectileBuglin proj = new ProjectileBuglin(this.field_70170_p, wx, wy, wz);
						proj.setShooterUUID(this.func_110124_au());
						// プレイヤー追跡・飛翔速度
						double vx = 0.0D;
						double vy = 0.1D;
						double vz = 0.0D;
						// With no player in range, the projectile rises straight up at 0.1.
						// Otherwise it heads at speed 2.8 towards the player's mid-height, with up
						// to ±0.175 horizontal jitter and 0–0.15 extra upward.
						if (nearestPlayer != null) {
							double dx = nearestPlayer.field_70165_t - wx;
							double dy = nearestPlayer.field_70163_u + nearestPlayer.field_70131_O * 0.5D - wy;
							double dz = nearestPlayer.field_70161_v - wz;
							double dist = Math.sqrt(dx * dx + dy * dy + dz * dz);
							if (dist > 0.01D) {
								double speed = 2.8D;
								vx = dx / dist * speed + (this.field_70146_Z.nextDouble() - 0.5D) * 0.35D;
								vy = dy / dist * speed + this.field_70146_Z.nextDouble() * 0.15D;
								vz = dz / dist * speed + (this.field_70146_Z.nextDouble() - 0.5D) * 0.35D;
							}
						}
						proj.field_70159_w = vx;
						proj.field_70181_x = vy;
						proj.field_70179_y = vz;
						this.field_70170_p.func_72838_d(proj);
					}
				}
			}
		}
	}

}
