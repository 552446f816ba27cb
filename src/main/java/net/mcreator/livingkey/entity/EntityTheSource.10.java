package net.mcreator.livingkey.entity;

import javax.annotation.Nullable;

import net.mcreator.livingkey.ElementsLivingKey;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityCreature;
import net.minecraft.entity.IEntityMultiPart;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.EnumParticleTypes;
import net.minecraft.util.math.RayTraceResult;
import net.minecraft.util.math.Vec3d;
import net.minecraft.world.WorldServer;

@ElementsLivingKey.ModElement.Tag
public class EntityTheSource extends ElementsLivingKey.ModElement {

	public static class EntityCustom extends EntityCreature implements IEntityMultiPart {
		/**
		 * All per-tentacle arrays take their size from this table, which has 8 entries.
		 */
		private static final int[] LK_TENTACLE_JOINTS = {0, 1, 2, 3, 4, 5, 6, 7};

		// debug grab logs
		private final int[] lkDbgGrabLastTick = new int[LK_TENTACLE_JOINTS.length];
		/**
		 * Each tentacle holds 512 burst flags, so points with an index of 512 or more never get a
		 * slam burst.
		 */
		private final boolean[][] lkSlamPointDidParticleBurst = new boolean[LK_TENTACLE_JOINTS.length][512];

		private final int[] lkSweepGrabCandidateId = new int[LK_TENTACLE_JOINTS.length];

		// server grab state
		private final int[] lkGrabbedEntityId = new int[LK_TENTACLE_JOINTS.length];
		private final boolean[] lkGrabbed = new boolean[LK_TENTACLE_JOINTS.length];
		private final double[] lkGrabLiftStartY = new double[LK_TENTACLE_JOINTS.length];
		private final double[] lkGrabLiftTargetY = new double[LK_TENTACLE_JOINTS.length];

		private final boolean[] lkSweepDidSound = new boolean[LK_TENTACLE_JOINTS.length];
		private final boolean[] lkSlamDidSound = new boolean[LK_TENTACLE_JOINTS.length];

		// FARGRAB / GRABTHROW state
		private final int[] lkFarGrabPathLen = new int[LK_TENTACLE_JOINTS.length];
		private final int[] lkFarGrabTipIndex = new int[LK_TENTACLE_JOINTS.length];
		private final boolean[] lkFarGrabReturning = new boolean[LK_TENTACLE_JOINTS.length];
		private final boolean[] lkFarGrabForceThrow = new boolean[LK_TENTACLE_JOINTS.length];

		private final Vec3d[] lkFarGrabGrabStartLocal = new Vec3d[LK_TENTACLE_JOINTS.length];
		private final Vec3d[] lkFarGrabGrabTargetLocal = new Vec3d[LK_TENTACLE_JOINTS.length];

		private void lk_releaseGrab(int tentacleIndex) {
			// An out-of-range index is ignored, so callers may pass any int.
			if (tentacleIndex < 0 || tentacleIndex >= LK_TENTACLE_JOINTS.length)
				return;

			// The held entity is looked up before its id is reset below, because once the id is -1
			// the player's field_70145_X could no longer be cleared.
			Entity e = this.field_70170_p == null ? null
					: this.field_70170_p.func_73045_a(lkGrabbedEntityId[tentacleIndex]);
			if (e instanceof EntityPlayer)
				((EntityPlayer) e).field_70145_X = false;

			lkGrabbed[tentacleIndex] = false;
			// -1 marks an empty slot.
			lkGrabbedEntityId[tentacleIndex] = -1;
			lkSweepGrabCandidateId[tentacleIndex] = -1;
			lkGrabLiftStartY[tentacleIndex] = 0.0;
			lkGrabLiftTargetY[tentacleIndex] = 0.0;
			lkFarGrabForceThrow[tentacleIndex] = false;
			lkFarGrabGrabStartLocal[tentacleIndex] = null;
			lkFarGrabGrabTargetLocal[tentacleIndex] = null;
		}

		private void LK_spawnTentacleSmokeParticles() {
			if (field_70170_p == null || field_70170_p.field_72995_K)
				return;

			if (!(field_70170_p instanceof WorldServer))
				return;

			// Runs only when field_70173_aa is even, so smoke is spawned every other tick.
			if ((this.field_70173_aa & 1) != 0)
				return;

			WorldServer ws = (WorldServer) field_70170_p;

			final int steps = 260;
			final double len = LK_scaleDist(20.0);
			final double ringRadius = LK_scaleDist(7.0);
			final double wSide = LK_scaleDist(0.45);
			final double wY = LK_scaleDist(0.35);

			double animTicks = lk_getTentacleTicks();

			for (int t = 0; t < LK_TENTACLE_JOINTS.length; t++) {
				int state = lk_getAnimState(t);
				int startTick = lk_getAnimStateStartTick(t);
				int localTick = lk_getTentacleTicks() - startTick;

				// 2 = sweep, 9 = grab-slam, 3 = slam
				boolean doSweep = state == 2;
				boolean doGrabSlam = state == 9;
				boolean doSlamBurst = state == 3;

				if (!doSweep && !doGrabSlam && !doSlamBurst)
					continue;

				Vec3d[] pts = LK_computeTentaclePointsBlendedServer(this, t, animTicks, LK_TENTACLE_JOINTS[t], steps,
						len, ringRadius, wSide, wY);
				// Fewer than 4 points are skipped. This also makes sure that pts[i - 1] exists
				// when the last point takes its heading from the point before it.
				if (pts == null || pts.length < 4)
					continue;

				for (int i = 0; i < pts.length; i++) {
					Vec3d local = pts[i];
					Vec3d worldPos = LK_modelLocalToWorld(local);

					// The ray runs from 0.05 above the point to 1.05 below it, a span of 1.1, to
					// find the ground under the tentacle.
					Vec3d start = new Vec3d(worldPos.field_72450_a, worldPos.field_72448_b + 0.05, worldPos.field_72449_c);
					Vec3d end = new Vec3d(worldPos.field_72450_a, worldPos.field_72448_b - 1.05, worldPos.field_72449_c);

					RayTraceResult hit = field_70170_p.func_147447_a(start, end, false, true, false);
					if (hit == null || hit.field_72313_a != RayTraceResult.Type.BLOCK || hit.field_72307_f == null)
						continue;

					// only points resting on (or just above) the ground emit particles
					if (start.func_72436_e(hit.field_72307_f) >= 1.0)
						continue;

					// The heading is the horizontal step toward the next point. The last point
					// uses the step from the previous one.
					Vec3d forward;
					if (i + 1 < pts.length)
						forward = pts[i + 1].func_178788_d(pts[i]);
					else
						forward = pts[i].func_178788_d(pts[i - 1]);

					double hx = forward.field_72450_a;
					double hz = forward.field_72449_c;
					double hLen = Math.sqrt(hx * hx + hz * hz);

					// If the path step has no horizontal part, fall back to the direction from
					// this entity out to the point.
					if (hLen < 1.0E-4) {
						hx = worldPos.field_72450_a - this.field_70165_t;
						hz = worldPos.field_72449_c - this.field_70161_v;
						hLen = Math.sqrt(hx * hx + hz * hz);
					}

					// If that is also degenerate, use +X so that the division below never divides
					// by zero.
					if (hLen < 1.0E-4) {
						hx = 1.0;
						hz = 0.0;
						hLen = 1.0;
					}

					hx /= hLen;
					hz /= hLen;

					// Jitter of ±0.09 horizontally and a lift of 0.02 to 0.10, so puffs don't
					// stack on one spot.
					double ox = (this.field_70146_Z.nextDouble() - 0.5) * 0.18;
					double oy = 0.02 + this.field_70146_Z.nextDouble() * 0.08;
					double oz = (this.field_70146_Z.nextDouble() - 0.5) * 0.18;

					double px = hit.field_72307_f.field_72450_a + ox;
					double py = hit.field_72307_f.field_72448_b + oy;
					double pz = hit.field_72307_f.field_72449_c + oz;

					if (doSlamBurst) {
						// Each point bursts only once while its flag stays set. Later ticks of the
						// same slam skip points that have already fired.
						if (i < lkSlamPointDidParticleBurst[t].length && !lkSlamPointDidParticleBurst[t][i]) {
							lkSlamPointDidParticleBurst[t][i] = true;

							// The slam sound plays once per tentacle while lkSlamDidSound is set,
							// at the first point that bursts.
							if (!lkSlamDidSound[t]) {
								lkSlamDidSound[t] = true;
								LK_playTentacleSlamSound(hit.field_72307_f.field_72450_a, hit.field_72307_f.field_72448_b,
										hit.field_72307_f.field_72449_c);
							}

							// Six puffs fly outward at a radial speed of 0.14 to 0.36, plus a push
							// of 0.04 to 0.09 along the heading.
							for (int burst = 0; burst < 6; burst++) {
								double angle = this.field_70146_Z.nextDouble() * Math.PI * 2.0;
								double radial = 0.14 + this.field_70146_Z.nextDouble() * 0.22;

								double vx = Math.cos(angle) * radial + hx * (0.04 + this.field_70146_Z.nextDouble() * 0.05);
								double vz = Math.sin(angle) * radial + hz * (0.04 + this.field_70146_Z.nextDouble() * 0.05);
								double vy = 0.01 + this.field_70146_Z.nextDouble() * 0.04;

								double sx = hit.field_72307_f.field_72450_a + (this.field_70146_Z.nextDouble() - 0.5) * 0.10;
								double sy = hit.field_72307_f.field_72448_b + 0.003 + this.field_70146_Z.nextDouble() * 0.006;
								double sz = hit.field_72307_f.field_72449_c + (this.field_70146_Z.nextDouble() - 0.5) * 0.10;

								ws.func_175739_a(EnumParticleTypes.EXPLOSION_NORMAL, sx, sy, sz, 0, vx, vy, vz, 1.0,
										new int[0]);
							}
						}
					} else if (doSweep) {
						// The sweep sound plays once per tentacle while lkSweepDidSound is set.
						if (!lkSweepDidSound[t]) {
							lkSweepDidSound[t] = true;
							LK_playTentacleSweepSound(px, py, pz);
						}

						// Each puff goes randomly forward or backward along the heading at a speed
						// of 0.10 to 0.14.
						double dir = this.field_70146_Z.nextBoolean() ? 1.0 : -1.0;
						double movementSpeed = 0.10 + this.field_70146_Z.nextDouble() * 0.04;

						double vx = hx * movementSpeed * dir;
						double vy = 0.01 + this.field_70146_Z.nextDouble() * 0.015;
						double vz = hz * movementSpeed * dir;

						ws.func_175739_a(EnumParticleTypes.EXPLOSION_NORMAL, px, py, pz, 0, vx, vy, vz, 1.0, new int[0]);
					} else {
						// Grab-slam uses count 2 with a spread instead of a set velocity.
						ws.func_175739_a(EnumParticleTypes.EXPLOSION_NORMAL, px, py, pz, 2, 0.06, 0.03, 0.06, 0.005,
								new int[0]);
					}
				}
			}
		}

		/**
		 * An id match counts only while lkGrabbed is set, so a stale id in a released slot never
		 * matches.
		 */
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

		// true for mobs from the Scape and Run: Parasites mod
		private static boolean lk_isSrpMob(Entity e) {
			if (e == null)
				return false;
			// Matches by package prefix on the runtime class name, so subclasses in that package
			// match too.
			return e.getClass().getName().startsWith("com.dhanantry.scapeandrunparasites.");
		}

		private void lk_dbgGrabPrint(String tag, int tentacleIndex, @Nullable EntityPlayer player,
				@Nullable Vec3d localPos, @Nullable Vec3d worldPos) {
			if (field_70170_p == null || field_70170_p.field_72995_K)
				return;

			String stateName;
			int state = lk_getAnimState(tentacleIndex);
			switch (state) {
			case 4:
				stateName = "GRAB";
				break;
			case 5:
				stateName = "FARGRAB";
				break;
			case 8:
				stateName = "GRABTHROW";
				break;
			case 9:
				stateName = "GRABSLAM";
				break;
			default:
				stateName = Integer.toString(state);
				break;
			}

			int gt = -1;
			{
				int start = lk_getAnimStateStartTick(tentacleIndex);
				// A negative start tick is treated as now, giving gt = 0.
				if (start < 0)
					start = lk_getTentacleTicks();
				gt = lk_getTentacleTicks() - start;
			}

			Vec3d centerLocal = lk_getGrabCenterLocal(tentacleIndex);
			// A value of -1.0 in the log means no player was given.
			double distToSource = -1.0;
			if (player != null)
				distToSource = player.func_174791_d().func_72438_d(this.func_174791_d());

			System.out.println(String.format(
					"[LK-GRAB] tag=%s src=%d tent=%d state=%s gt=%d grabbed=%s eid=%d tip=%d len=%d ret=%s dist=%.3f "
							+ "local=%s world=%s center=%s lift=(%.3f->%.3f) player=%s motion=%s",
					tag, this.func_145782_y(), tentacleIndex, stateName, gt, Boolean.toString(lkGrabbed[tentacleIndex]),
					lkGrabbedEntityId[tentacleIndex], lkFarGrabTipIndex[tentacleIndex], lkFarGrabPathLen[tentacleIndex],
					Boolean.toString(lkFarGrabReturning[tentacleIndex]), distToSource,
					(localPos == null) ? "null"
							: String.format("(%.3f,%.3f,%.3f)", localPos.field_72450_a, localPos.field_72448_b,
									localPos.field_72449_c),
					(worldPos == null) ? "null"
							: String.format("(%.3f,%.3f,%.3f)", worldPos.field_72450_a, worldPos.field_72448_b,
									worldPos.field_72449_c),
					(centerLocal == null) ? "null"
							: String.format("(%.3f,%.3f,%.3f)", centerLocal.field_72450_a, centerLocal.field_72448_b,
									centerLocal.field_72449_c),
					lkGrabLiftStartY[tentacleIndex], lkGrabLiftTargetY[tentacleIndex],
					(player == null) ? "null"
							: String.format("(%.3f,%.3f,%.3f)", player.field_70165_t, player.field_70163_u,
									player.field_70161_v),
					(player == null) ? "null"
							: String.format("(%.3f,%.3f,%.3f)", player.field_70159_w, player.field_70181_x,
									player.field_70179_y)));
		}

		private void lk_dbgGrabPeriodic(String tag, int tentacleIndex, @Nullable EntityPlayer player,
				@Nullable Vec3d localPos, @Nullable Vec3d worldPos) {
			if (field_70170_p == null || field_70170_p.field_72995_K)
				return;

			// print at most once every 5 ticks per tentacle
			int now = this.field_70173_aa;
			// lkDbgGrabLastTick starts at 0, so no line prints until field_70173_aa reaches 5. For
			// example, at now = 7 and last = 4 the difference is 3, so the line is suppressed.
			if (now - lkDbgGrabLastTick[tentacleIndex] < 5)
				return;

			lkDbgGrabLastTick[tentacleIndex] = now;
			lk_dbgGrabPrint(tag, tentacleIndex, player, localPos, worldPos);
		}

	}
}
