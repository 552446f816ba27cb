package net.mcreator.livingkey.entity;

import javax.annotation.Nullable;

import net.mcreator.livingkey.ElementsLivingKey;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityCreature;
import net.minecraft.entity.IEntityMultiPart;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.EnumParticleTypes;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.SoundEvent;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.RayTraceResult;
import net.minecraft.util.math.Vec3d;
import net.minecraft.world.WorldServer;

@ElementsLivingKey.ModElement.Tag
public class EntityParasiteTentacle extends ElementsLivingKey.ModElement {

	public static class EntityCustom extends EntityCreature implements IEntityMultiPart {
		private static final double LK_GRAB_ATTACH_UP = LK_scaleDist(0.1);

		private static final int[] LK_TENTACLE_JOINTS = { 0 };

		private final float[] lkAlertIkAlpha = new float[LK_TENTACLE_JOINTS.length];
		private final float[] lkAlertIkAlphaPrev = new float[LK_TENTACLE_JOINTS.length];
		private final Vec3d[] lkAlertIkTargetLocal = new Vec3d[LK_TENTACLE_JOINTS.length];
		private final Vec3d[] lkAlertIkLookLocal = new Vec3d[LK_TENTACLE_JOINTS.length];

		/**
		 * One flag per curve point, so each ground point bursts only once per slam. Points at
		 * index 512 or beyond never burst; steps is 260 here.
		 */
		private final boolean[][] lkSlamPointDidParticleBurst = new boolean[LK_TENTACLE_JOINTS.length][512];

		// === Захват ===
		// -1 = нет кандидата, иначе id игрока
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

		private void LK_spawnTentacleSmokeParticles() {
			if (this.field_70170_p == null || this.field_70170_p.field_72995_K)
				return; // партиклы создаются только на сервере
			if (!(this.field_70170_p instanceof WorldServer))
				return;

			// Только каждый второй тик
			if ((this.field_70173_aa & 1) != 0)
				return;

			WorldServer ws = (WorldServer) this.field_70170_p;

			final int steps = 260;

			// Параметры формы
			final double len = LK_scaleDist(20.0);
			final double ringRadius = LK_scaleDist(0.0);
			final double wSide = LK_scaleDist(0.45);
			final double wY = LK_scaleDist(0.35);
			final double animTicks = lk_getTentacleTicks();

			for (int t = 0; t < LK_TENTACLE_JOINTS.length; t++) {
				int state = lk_getAnimState(t);
				int startTick = lk_getAnimStateStartTick(t);
				// Ticks elapsed since this tentacle entered its current state. The slam sound
				// timing compares against this value.
				int localTick = lk_getTentacleTicks() - startTick;

				boolean doSweep = (state == 2);
				boolean doGrabSlam = (state == 9);
				boolean doSlamBurst = (state == 3);

				if (!doSweep && !doGrabSlam && !doSlamBurst)
					continue;

				// ОДИН звук на удар щупальца о землю (не более 1 звука на щупальце)
				if (doSlamBurst && !lkSlamDidSound[t] && lkSlamSoundQueuedTick[t] >= 0
						&& localTick >= lkSlamSoundQueuedTick[t] && lkSlamSoundPos[t] != null) {
					lkSlamDidSound[t] = true;
					Vec3d p = lkSlamSoundPos[t];
					LK_playTentacleSlamSound(p.field_72450_a, p.field_72448_b, p.field_72449_c);
				}

				// Точки щупальца (blended)
				Vec3d[] pts = LK_computeTentaclePointsBlendedServer(this, t, animTicks, LK_TENTACLE_JOINTS[t],
						steps, len, ringRadius, wSide, wY);

				if (pts == null || pts.length < 4)
					continue;

				for (int i = 0; i < pts.length; i++) {
					// Переводим MODEL-local -> WORLD
					Vec3d worldPos = LK_modelLocalToWorld(pts[i]);

					// Raytrace вниз: только если реально рядом ground
					Vec3d traceStart = new Vec3d(worldPos.field_72450_a, worldPos.field_72448_b + 0.05,
							worldPos.field_72449_c);
					Vec3d traceEnd = new Vec3d(worldPos.field_72450_a, worldPos.field_72448_b - 1.05,
							worldPos.field_72449_c);

					RayTraceResult hit = this.field_70170_p.func_147447_a(traceStart, traceEnd, false, true, false);
					// The trace runs from 0.05 above to 1.05 below the point, so only points with
					// a block surface under them within about a block emit anything.
					if (hit == null || hit.field_72313_a != RayTraceResult.Type.BLOCK || hit.field_72307_f == null
							|| traceStart.func_72436_e(hit.field_72307_f) >= 1.0D) {
						continue;
					}

					// Вектор направления вдоль ветки (чтобы частицы ложились "по ходу" движения)
					double hx;
					double hz;
					{
						Vec3d dir;
						if (i + 1 < pts.length) {
							dir = pts[i + 1].func_178788_d(pts[i]);
						} else {
							// The last point has no successor, so it uses the backward difference.
							// The pts.length < 4 check above guarantees pts[i - 1] exists.
							dir = pts[i].func_178788_d(pts[i - 1]);
						}
						hx = dir.field_72450_a;
						hz = dir.field_72449_c;
					}

					double hLen = Math.sqrt(hx * hx + hz * hz);
					// Consecutive points can coincide. In that case the direction falls back to
					// pointing from the mob centre out to the point.
					if (hLen < 1.0E-4D) {
						// fallback: из центра моба к точке
						hx = worldPos.field_72450_a - this.field_70165_t;
						hz = worldPos.field_72449_c - this.field_70161_v;
						hLen = Math.sqrt(hx * hx + hz * hz);
					}
					// If the point also sits on the mob centre, +X is used, so the division below
					// never divides by zero.
					if (hLen < 1.0E-4D) {
						// совсем fallback
						hx = 1.0D;
						hz = 0.0D;
						hLen = 1.0D;
					}
					// After this (hx, hz) is a horizontal unit vector. For example, (3, 4) with
					// length 5 becomes (0.6, 0.8).
					hx /= hLen;
					hz /= hLen;

					// Небольшой разброс, чтобы дымка выглядела "живой"
					double ox = (this.field_70146_Z.nextDouble() - 0.5D) * 0.18D;
					double oy = 0.02D + this.field_70146_Z.nextDouble() * 0.08D;
					double oz = (this.field_70146_Z.nextDouble() - 0.5D) * 0.18D;

					double px = hit.field_72307_f.field_72450_a + ox;
					double py = hit.field_72307_f.field_72448_b + oy;
					double pz = hit.field_72307_f.field_72449_c + oz;

					if (doSlamBurst) {
						// SLAM: однократное "всплытие" на каждой точке земли
						if (i >= lkSlamPointDidParticleBurst[t].length)
							continue;
						if (lkSlamPointDidParticleBurst[t][i])
							continue;
						lkSlamPointDidParticleBurst[t][i] = true;

						// ставим в очередь ОДИН звук на весь slam (по первой точке удара)
						if (lkSlamSoundQueuedTick[t] < 0) {
							// The sound waits 5 ticks after the first ground point hits. The check
							// at the top of the tentacle loop plays it once localTick reaches this
							// value.
							lkSlamSoundQueuedTick[t] = localTick + 5; // 5 тиков = ~0.25 сек
							lkSlamSoundPos[t] = hit.field_72307_f;
						}

						// Только дым/пыль
						int burstCount = 6;
						for (int k = 0; k < burstCount; k++) {
							double ang = this.field_70146_Z.nextDouble() * Math.PI * 2.0D;
							double rad = 0.14D + this.field_70146_Z.nextDouble() * 0.22D;
							double dx = Math.cos(ang) * rad + hx * (0.04D + this.field_70146_Z.nextDouble() * 0.05D);
							double dz = Math.sin(ang) * rad + hz * (0.04D + this.field_70146_Z.nextDouble() * 0.05D);
							double dy = 0.01D + this.field_70146_Z.nextDouble() * 0.04D;

							double px2 = hit.field_72307_f.field_72450_a + (this.field_70146_Z.nextDouble() - 0.5D) * 0.10D;
							double py2 = hit.field_72307_f.field_72448_b + 0.003D + this.field_70146_Z.nextDouble() * 0.006D;
							double pz2 = hit.field_72307_f.field_72449_c + (this.field_70146_Z.nextDouble() - 0.5D) * 0.10D;

							// count = 0: dx/dy/dz задают скорость частицы, 1.0 — множитель скорости
							ws.func_175739_a(EnumParticleTypes.EXPLOSION_NORMAL, px2, py2, pz2, 0, dx, dy, dz, 1.0D);
						}

					} else if (doSweep) {
						// Свинг: по направлению щупальца, со всех точек
						// 1 раз на щупальце: включаем звук sweep
						if (!lkSweepDidSound[t]) {
							lkSweepDidSound[t] = true;
							LK_playTentacleSweepSound(px, py, pz);
						}

						// A random sign sends each puff forward or backward along the tentacle.
						double dir = (this.field_70146_Z.nextBoolean() ? 1.0D : -1.0D);
						double sweepSpeed = 0.10D + this.field_70146_Z.nextDouble() * 0.04D;
						double sweepVy = 0.01D + this.field_70146_Z.nextDouble() * 0.015D;
						ws.func_175739_a(EnumParticleTypes.EXPLOSION_NORMAL, px, py, pz, 0, hx * sweepSpeed * dir,
								sweepVy, hz * sweepSpeed * dir, 1.0D);

					} else {
						// GRAB SLAM: только дым/пыль, звук играет отдельно в LK_updateGrabbedPlayers()
						ws.func_175739_a(EnumParticleTypes.EXPLOSION_NORMAL, px, py, pz, 2, 0.06D, 0.03D, 0.06D, 0.005D);
					}
				}
			}
		}

		private boolean lk_isEntityGrabbed(@Nullable Entity e) {
			if (e == null)
				return false;
			int id = e.func_145782_y();
			for (int t = 0; t < LK_TENTACLE_JOINTS.length; t++) {
				if (lkGrabbed[t] && lkGrabbedEntityId[t] == id)
					return true;
			}
			return false;
		}

		private void lk_releaseGrab(int tentacleIndex) {
			if (tentacleIndex < 0 || tentacleIndex >= LK_TENTACLE_JOINTS.length)
				return;
			lkGrabbed[tentacleIndex] = false;
			lkGrabbedEntityId[tentacleIndex] = -1;
			// The sweep candidate is also cleared, so a released tentacle never reuses a stale
			// target.
			lkSweepGrabCandidateId[tentacleIndex] = -1;
			lkGrabLiftStartY[tentacleIndex] = 0.0D;
			lkGrabLiftTargetY[tentacleIndex] = 0.0D;
		}

		/**
		 * Держим захваченных игроков привязанными к щупальцу в стадиях 4 (подъём), 8 (бросок)
		 * и 9 (удар о землю); в конце броска/удара отпускаем игрока с импульсом.
		 */
		private void LK_updateGrabbedPlayers() {
			if (this.field_70170_p == null || this.field_70170_p.field_72995_K)
				return;

			// В мирном режиме захваты отключены
			if (LK_isPeacefulMode()) {
				for (int t = 0; t < LK_TENTACLE_JOINTS.length; t++) {
					if (lkGrabbed[t]) {
						lk_releaseGrab(t);
					}
					int s = lk_getAnimState(t);
					if (s == 4 || s == 8 || s == 9) {
						lk_setAnimState(t, 1);
					}
				}
				return;
			}

			for (int t = 0; t < LK_TENTACLE_JOINTS.length; t++) {
				int s = lk_getAnimState(t);
				boolean inGrabPhase = (s == 4 || s == 8 || s == 9);

				// Leaving states 4, 8 and 9 always drops the hold, so no tentacle keeps a player
				// outside those phases.
				if (!inGrabPhase) {
					if (lkGrabbed[t])
						lk_releaseGrab(t);
					continue;
				}

				if (!lkGrabbed[t])
					continue;

				Entity e = this.field_70170_p.func_73045_a(lkGrabbedEntityId[t]);
				// The held id no longer resolves to a live player, so the hold is cleared and the
				// tentacle goes back to state 1.
				if (!(e instanceof EntityPlayer) || e.field_70128_L) {
					lk_releaseGrab(t);
					// Если сцена зависела от захвата — возвращаемся в IDLE
					if (s == 4 || s == 8 || s == 9) {
						lk_setAnimState(t, 1);
					}
					continue;
				}

				EntityPlayer player = (EntityPlayer) e;

				int start = lk_getAnimStateStartTick(t);
				// A negative start tick is treated as starting now, so gt becomes 0.
				if (start < 0)
					start = lk_getTentacleTicks();
				int gt = lk_getTentacleTicks() - start;

				if (gt < 0)
					gt = 0;

				// Точка крепления игрока (в MODEL-локальных координатах)
				Vec3d attachLocal;
				if (s == 4) {
					// The lift lasts 12 ticks. Smoothstep eases both ends: at gt = 3, alpha is
					// 0.25 and gu is 0.15625; at gt = 6 both are 0.5.
					double liftAlpha = LK_clamp01(gt / 12.0);
					double gu = liftAlpha;
					gu = gu * gu * (3.0D - 2.0D * gu);
					Vec3d grabCenterLocal = lk_getGrabCenterLocal(t);
					double centerY = lkGrabLiftStartY[t]
							+ (lkGrabLiftTargetY[t] - lkGrabLiftStartY[t]) * gu;
					grabCenterLocal = new Vec3d(grabCenterLocal.field_72450_a, centerY,
							grabCenterLocal.field_72449_c);
					// The grab centre is only written back when its Y has actually moved by more
					// than 0.0001.
					if (Math.abs(centerY - lk_getGrabCenterLocal(t).field_72448_b) > 0.0001D) {
						lk_setGrabCenterLocal(t, grabCenterLocal);
					}
					Vec3d pulledCenterLocal = LK_computeGrabPullbackCenterLocal(grabCenterLocal, liftAlpha);
					attachLocal = pulledCenterLocal.func_72441_c(0.0D, LK_GRAB_ATTACH_UP, 0.0D);
				} else if (s == 8) {
					// Отпуск игрока с 12-го тика броска
					if (gt >= 12) {
						Vec3d throwCenterLocal = LK_computeGrabThrowCenterLocal(this, t, gt);
						Vec3d releaseWorld = LK_modelLocalToWorld(
								throwCenterLocal.func_72441_c(0.0D, LK_GRAB_ATTACH_UP, 0.0D));
						player.func_70634_a(releaseWorld.field_72450_a, releaseWorld.field_72448_b,
								releaseWorld.field_72449_c);

						// "Выкинуло вверх" — отдельный звук slam
						LK_playTentacleSlamSound(releaseWorld.field_72450_a,
								releaseWorld.field_72448_b + player.field_70131_O * 0.5D, releaseWorld.field_72449_c);

						// Импульс вверх
						double ang = (Math.PI * 2.0D) * (t / 8.0D);
						// Направление задаём локально, скорость переводим в МИРОВЫЕ координаты
						Vec3d localVel = new Vec3d(Math.sin(ang) * 8.25D, 10.5D, Math.cos(ang) * 8.25D);
						// Subtracting the mapped origin makes the result relative to the model
						// origin rather than a world position, so it can be used as a velocity.
						Vec3d worldVel = LK_modelLocalToWorld(localVel)
								.func_178788_d(LK_modelLocalToWorld(Vec3d.field_186680_a));
						player.field_70143_R = 0.0F;
						player.field_70159_w = worldVel.field_72450_a;
						player.field_70181_x = worldVel.field_72448_b;
						player.field_70179_y = worldVel.field_72449_c;
						player.field_70133_I = true;
						player.field_70160_al = true;

						// Отпускаем
						lk_releaseGrab(t);
						continue;
					}
					Vec3d throwCenterLocal = LK_computeGrabThrowCenterLocal(this, t, gt);
					attachLocal = throwCenterLocal.func_72441_c(0.0D, LK_GRAB_ATTACH_UP, 0.0D);
				} else { // GRAB_SLAM
					// Отпуск игрока с 15-го тика удара: "выкидываем" игрока вверх
					if (gt >= 15) {
						Vec3d slamCenterLocal = LK_computeGrabSlamCenterLocal(this, t, gt);
						Vec3d releaseWorld = LK_modelLocalToWorld(
								slamCenterLocal.func_72441_c(0.0D, LK_GRAB_ATTACH_UP, 0.0D));
						// При SLAM прижимаем точку отпуска к реальной земле, чтобы игрока не уносило вверх
						releaseWorld = lk_clampPlayerWorldPosAboveGround(player, releaseWorld);
						player.func_70634_a(releaseWorld.field_72450_a, releaseWorld.field_72448_b,
								releaseWorld.field_72449_c);
						LK_playTentacleSlamSound(releaseWorld.field_72450_a,
								releaseWorld.field_72448_b + player.field_70131_O * 0.5D, releaseWorld.field_72449_c);

						LK_applyGrabSlamImpact(t, player, releaseWorld);

						// Same angle rule as the throw, but the launch is mostly vertical: (0,
						// 12.75, 2.25) locally when t is 0.
						double ang = (Math.PI * 2.0D) * (t / 8.0D);
						Vec3d localVel = new Vec3d(Math.sin(ang) * 2.25D, 12.75D, Math.cos(ang) * 2.25D);
						Vec3d worldVel = LK_modelLocalToWorld(localVel)
								.func_178788_d(LK_modelLocalToWorld(Vec3d.field_186680_a));
						player.field_70143_R = 0.0F;
						player.field_70159_w = worldVel.field_72450_a;
						player.field_70181_x = worldVel.field_72448_b;
						player.field_70179_y = worldVel.field_72449_c;
						player.field_70133_I = true;
						player.field_70160_al = true;

						lk_releaseGrab(t);

						continue;
					}
					Vec3d slamCenterLocal = LK_computeGrabSlamCenterLocal(this, t, gt);
					attachLocal = slamCenterLocal.func_72441_c(0.0D, LK_GRAB_ATTACH_UP, 0.0D);
				}

				Vec3d attachWorld = LK_modelLocalToWorld(attachLocal);

				// Подстраховка: игрока не должно уносить выше реальной поверхности слишком далеко
				if (s == 9) {
					attachWorld = lk_clampPlayerWorldPosAboveGround(player, attachWorld);
				}

				// Каждый тик принудительно держим игрока в точке крепления
				player.field_70143_R = 0.0F;
				player.field_70159_w = 0.0;
				player.field_70181_x = 0.0;
				player.field_70179_y = 0.0;
				player.func_70634_a(attachWorld.field_72450_a, attachWorld.field_72448_b, attachWorld.field_72449_c);
				player.field_70133_I = true;
			}
		}

		/**
		 * Пытаемся поймать игрока, который был заранее выбран для захвата во время SWEEP.
		 * Шанс захвата 75%.
		 */
		private boolean lk_tryStartGrabFromSweep(int tentacleIndex) {
			if (this.field_70170_p == null || this.field_70170_p.field_72995_K)
				return false;
			if (tentacleIndex < 0 || tentacleIndex >= LK_TENTACLE_JOINTS.length)
				return false;

			// The candidate is cleared before the chance roll, so a failed roll is not retried on
			// the same candidate.
			int id = lkSweepGrabCandidateId[tentacleIndex];
			lkSweepGrabCandidateId[tentacleIndex] = -1;
			if (id < 0)
				return false;

			float chance = 0.75f;
			// The random float is in [0, 1), so values of 0.75 and above, about 25% of tries,
			// fail.
			if (this.field_70146_Z.nextFloat() >= chance)
				return false;

			Entity e = this.field_70170_p.func_73045_a(id);
			if (!(e instanceof EntityPlayer) || e.field_70128_L)
				return false;
			// A player already held by another tentacle cannot be grabbed a second time.
			if (lk_isEntityGrabbed(e))
				return false;

			EntityPlayer player = (EntityPlayer) e;

			// 1) Находим реальную землю под игроком (через raytrace вниз)
			double feetY = player.func_174813_aQ().field_72338_b;
			Vec3d _lkStart = new Vec3d(player.field_70165_t, feetY + 0.25D, player.field_70161_v);
			Vec3d _lkEnd = new Vec3d(player.field_70165_t, feetY - 32.0D, player.field_70161_v);
			RayTraceResult _lkHit = this.field_70170_p.func_147447_a(_lkStart, _lkEnd, false, true, false);
			double groundY;
			if (_lkHit != null && _lkHit.field_72313_a == RayTraceResult.Type.BLOCK && _lkHit.field_72307_f != null) {
				groundY = _lkHit.field_72307_f.field_72448_b;
			} else {
				// This is used when the downward trace finds no block within 32 below the player's
				// feet. The Y then comes from the world at the player's column.
				groundY = this.field_70170_p.func_175645_m(new BlockPos(player.field_70165_t, 0.0, player.field_70161_v))
						.func_177956_o();
			}

			// 2) Переводим в MODEL-координаты центра щупальца
			Vec3d grabFeetWorld = new Vec3d(player.field_70165_t, groundY + 8.0D, player.field_70161_v);
			Vec3d grabFeetLocal = LK_worldToModelLocal(grabFeetWorld);
			Vec3d grabCenterLocal = new Vec3d(grabFeetLocal.field_72450_a, grabFeetLocal.field_72448_b - LK_GRAB_ATTACH_UP,
					grabFeetLocal.field_72449_c);

			Vec3d startFeetLocal = LK_worldToModelLocal(
					new Vec3d(player.field_70165_t, player.field_70163_u, player.field_70161_v));
			// The lift starts from the player's current position in model space. State 4
			// interpolates from here up to the target.
			lkGrabLiftStartY[tentacleIndex] = startFeetLocal.field_72448_b - LK_GRAB_ATTACH_UP;
			lkGrabLiftTargetY[tentacleIndex] = grabCenterLocal.field_72448_b;
			// The grab centre starts at the start Y, so state 4 begins where the player stands and
			// not at the target.
			lk_setGrabCenterLocal(tentacleIndex, new Vec3d(grabCenterLocal.field_72450_a, lkGrabLiftStartY[tentacleIndex],
					grabCenterLocal.field_72449_c));

			lkGrabbedEntityId[tentacleIndex] = id;
			lkGrabbed[tentacleIndex] = true;

			// Переводим щупальце в стадию 4 (подъём). Крепление игрока выставляется в LK_updateGrabbedPlayers()
			lk_setAnimState(tentacleIndex, 4);

			// Звук захвата в точке игрока
			LK_playTentacleGrabSound(player.field_70165_t, player.field_70163_u + player.field_70131_O * 0.5D,
					player.field_70161_v);
			return true;
		}

		private float lk_getAlertIkAlphaRender(int tentacleIndex, float partialTicks) {
			if (tentacleIndex < 0 || tentacleIndex >= LK_TENTACLE_JOINTS.length)
				return 0.0f;
			float prev = lkAlertIkAlphaPrev[tentacleIndex];
			float cur = lkAlertIkAlpha[tentacleIndex];
			// This is a linear blend between the last two tick values. With prev 0.2, cur 0.6 and
			// partialTicks 0.5, it gives 0.4.
			return prev + (cur - prev) * partialTicks;
		}

		private float lk_getAlertIkAlphaServer(int tentacleIndex) {
			if (tentacleIndex < 0 || tentacleIndex >= LK_TENTACLE_JOINTS.length)
				return 0.0f;
			return lkAlertIkAlpha[tentacleIndex];
		}

		@javax.annotation.Nullable
		private Vec3d lk_getAlertIkTargetLocal(int tentacleIndex) {
			if (tentacleIndex < 0 || tentacleIndex >= LK_TENTACLE_JOINTS.length)
				return null;
			return lkAlertIkTargetLocal[tentacleIndex];
		}

		@javax.annotation.Nullable
		private Vec3d lk_getAlertIkLookLocal(int tentacleIndex) {
			if (tentacleIndex < 0 || tentacleIndex >= LK_TENTACLE_JOINTS.length)
				return null;
			return lkAlertIkLookLocal[tentacleIndex];
		}

		// ------------------------------------------------------------------
		// Звуки щупалец
		// ------------------------------------------------------------------

		private SoundEvent LK_getRandomTentacleIdleSound() {
			// Index 0 falls through to default and gives tentacleidle1, so each of the five sounds
			// has an equal chance.
			int idx = this.field_70146_Z.nextInt(5);
			ResourceLocation rl;
			switch (idx) {
				case 1 :
					rl = new ResourceLocation("livingkey", "tentacleidle2");
					break;
				case 2 :
					rl = new ResourceLocation("livingkey", "tentacleidle3");
					break;
				case 3 :
					rl = new ResourceLocation("livingkey", "tentacleidle4");
					break;
				case 4 :
					rl = new ResourceLocation("livingkey", "tentacleidle5");
					break;
				default :
					rl = new ResourceLocation("livingkey", "tentacleidle1");
					break;
			}
			return SoundEvent.field_187505_a.func_82594_a(rl);
		}

		private void LK_scheduleNextTentacleIdleSound(int tentacleIndex) {
			if (tentacleIndex < 0 || tentacleIndex >= lkTentacleIdleSoundNextTick.length)
				return;
			// 1..3 сек: 20..60 тиков
			lkTentacleIdleSoundNextTick[tentacleIndex] = this.field_70173_aa + 20 + this.field_70146_Z.nextInt(41);
		}

	}
}
