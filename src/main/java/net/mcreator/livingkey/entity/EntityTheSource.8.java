package net.mcreator.livingkey.entity;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.UUID;

import net.mcreator.livingkey.ElementsLivingKey;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityCreature;
import net.minecraft.entity.IEntityMultiPart;
import net.minecraft.entity.MultiPartEntityPart;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.DamageSource;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.RayTraceResult;
import net.minecraft.util.math.Vec3d;
import net.minecraft.world.World;

@ElementsLivingKey.ModElement.Tag
public class EntityTheSource extends ElementsLivingKey.ModElement {

	public static class EntityCustom extends EntityCreature implements IEntityMultiPart {
		// LIVINGKEY: grab attach tuning (very close contact)
		private static final double LK_GRAB_ATTACH_UP = LK_scaleDist(0.1);

		/**
		 * Its length (8) sizes every per-tentacle array below, and each tentacle index must stay
		 * below it.
		 */
		private static final int[] LK_TENTACLE_JOINTS = { 0, 1, 2, 3, 4, 5, 6, 7 };

		private final int[] lkGrabbedEntityId = new int[EntityCustom.LK_TENTACLE_JOINTS.length];
		private final boolean[] lkGrabbed = new boolean[EntityCustom.LK_TENTACLE_JOINTS.length];
		private final double[] lkGrabLiftStartY = new double[EntityCustom.LK_TENTACLE_JOINTS.length];
		private final double[] lkGrabLiftTargetY = new double[EntityCustom.LK_TENTACLE_JOINTS.length];
		private final HashSet<UUID> lkFarGrabDebugTriggeredPlayers = new HashSet<>();
		/**
		 * Each tentacle's far-grab path holds at most 512 local points. This matches the cap in
		 * LK_sampleFarGrabTunnel and the 512-slot clears.
		 */
		private final Vec3d[][] lkFarGrabPathLocal = new Vec3d[EntityCustom.LK_TENTACLE_JOINTS.length][512];
		private final int[] lkFarGrabPathLen = new int[EntityCustom.LK_TENTACLE_JOINTS.length];
		private final int[] lkFarGrabTipIndex = new int[EntityCustom.LK_TENTACLE_JOINTS.length];
		private final int[] lkFarGrabGrabIndex = new int[EntityCustom.LK_TENTACLE_JOINTS.length];
		private final int[] lkFarGrabTargetEntityId = new int[EntityCustom.LK_TENTACLE_JOINTS.length];
		private final boolean[] lkFarGrabReturning = new boolean[EntityCustom.LK_TENTACLE_JOINTS.length];
		private final boolean[] lkFarGrabForceThrow = new boolean[EntityCustom.LK_TENTACLE_JOINTS.length];
		private final Vec3d[] lkFarGrabGrabStartLocal = new Vec3d[EntityCustom.LK_TENTACLE_JOINTS.length];
		private final Vec3d[] lkFarGrabGrabTargetLocal = new Vec3d[EntityCustom.LK_TENTACLE_JOINTS.length];
		private final Vec3d[] lkFarGrabDirectTipLocal = new Vec3d[EntityCustom.LK_TENTACLE_JOINTS.length];

		/**
		 * Moves each tentacle in state 5 one tick along its stored path. Outbound, the tip
		 * advances 16 samples per tick; on return it goes back 3. A missing path point or an empty
		 * path releases the tentacle.
		 */
		private void LK_tickFarGrabServer() {
			if (field_70170_p == null || field_70170_p.field_72995_K)
				return;

			for (int t = 0; t < LK_TENTACLE_JOINTS.length; t++) {
				if (lk_getAnimState(t) != 5)
					continue;

				int len = lkFarGrabPathLen[t];
				if (len <= 0) {
					lk_releaseFarGrab(t, true);
					continue;
				}

				int tip = lkFarGrabTipIndex[t];
				Entity targetEntity = field_70170_p.func_73045_a(lkFarGrabTargetEntityId[t]);
				// A player already held by any tentacle is never a target, so two tentacles never
				// grab the same player.
				EntityPlayer targetPlayer = (targetEntity instanceof EntityPlayer && !targetEntity.field_70128_L && !lk_isEntityGrabbed(targetEntity)) ? (EntityPlayer) targetEntity : null;

				if (!lkFarGrabReturning[t]) {
					tip += 16;
					if (tip > len - 1)
						tip = len - 1;
					lkFarGrabTipIndex[t] = tip;

					Vec3d baseLocal = lkFarGrabPathLocal[t][tip];
					if (baseLocal == null) {
						lk_releaseFarGrab(t, true);
						continue;
					}
					Vec3d tipLocal = baseLocal;
					Vec3d tipWorld = LK_modelLocalToWorld(tipLocal);

					// Once a tracked tip exists, it replaces the path point, so tracking continues
					// from last tick's position rather than snapping back.
					if (lkFarGrabDirectTipLocal[t] != null) {
						tipLocal = lkFarGrabDirectTipLocal[t];
						tipWorld = LK_modelLocalToWorld(tipLocal);
					}

					if (targetPlayer != null) {
						Vec3d playerCenter = targetPlayer.func_174791_d().func_72441_c(0.0D, targetPlayer.field_70131_O * 0.5D, 0.0D);
						double distSq = tipWorld.func_72436_e(playerCenter);
						// 196 is 14 squared, so the tip only tracks a player whose center is
						// within 14 blocks.
						if (distSq <= 196.0) {
							Vec3d toward = playerCenter.func_178788_d(tipWorld);
							double dist = toward.func_72433_c();
							if (dist > 1.0e-6) {
								// The tip moves at most 4 blocks per tick toward the player's
								// center. A player 10 blocks away is reached in 3 ticks.
								double step = Math.min(4.0, dist);
								Vec3d trackedWorld = tipWorld.func_178787_e(toward.func_186678_a(step / dist));
								tipLocal = LK_worldToModelLocal(trackedWorld);
								tipWorld = trackedWorld;
							} else {
								tipLocal = LK_worldToModelLocal(playerCenter);
								tipWorld = playerCenter;
							}
							lkFarGrabDirectTipLocal[t] = tipLocal;
						} else {
							lkFarGrabDirectTipLocal[t] = null;
							tipLocal = baseLocal;
							tipWorld = LK_modelLocalToWorld(baseLocal);
						}
					} else {
						lkFarGrabDirectTipLocal[t] = null;
					}
					lk_setGrabCenterLocal(t, tipLocal);

					// 2.25 squared is about 5.06. The catch is tested after this tick's tracking
					// step, so the tip can catch a player in the same tick it moves.
					if (targetPlayer != null && tipWorld.func_72436_e(targetPlayer.func_174791_d().func_72441_c(0.0D, targetPlayer.field_70131_O * 0.5D, 0.0D)) <= (2.25 * 2.25)) {
						lkGrabbed[t] = true;
						lkGrabbedEntityId[t] = targetPlayer.func_145782_y();
						lkFarGrabReturning[t] = true;
						lkFarGrabDirectTipLocal[t] = null;
						LK_playTentacleGrabSound(targetPlayer.field_70165_t, targetPlayer.field_70163_u + targetPlayer.field_70131_O * 0.5D, targetPlayer.field_70161_v);
					}

					// At the path end, the tentacle returns if there is no target or the target is
					// beyond 14 blocks. A target within range keeps the tip out and tracking.
					if (lkFarGrabTipIndex[t] >= len - 1 && !lkFarGrabReturning[t]) {
						if (targetPlayer == null) {
							lkFarGrabReturning[t] = true;
						} else {
							Vec3d playerCenter = targetPlayer.func_174791_d().func_72441_c(0.0D, targetPlayer.field_70131_O * 0.5D, 0.0D);
							if (tipWorld.func_72436_e(playerCenter) > 196.0) {
								lkFarGrabReturning[t] = true;
							}
						}
					}
				} else {
					tip -= 3;
					if (tip < 0)
						tip = 0;
					lkFarGrabTipIndex[t] = tip;
					lkFarGrabDirectTipLocal[t] = null;

					if (lkFarGrabPathLocal[t][tip] == null) {
						lk_releaseFarGrab(t, true);
						continue;
					}

					Vec3d handoffLocal = lkFarGrabPathLocal[t][tip];
					lk_setGrabCenterLocal(t, handoffLocal);

					if (lkGrabbed[t]) {
						Entity grabbedEntity = field_70170_p.func_73045_a(lkGrabbedEntityId[t]);
						if (grabbedEntity instanceof EntityPlayer && !grabbedEntity.field_70128_L) {
							// 400 is 20 squared. A held player within 20 blocks of the body is
							// handed off early instead of being dragged back to the root.
							if (grabbedEntity.func_174791_d().func_72436_e(func_174791_d()) <= 400.0) {
								lk_transitionFarGrabToGrab(t, handoffLocal);
								continue;
							}
						} else {
							Vec3d handoffWorld = LK_modelLocalToWorld(handoffLocal);
							if (handoffWorld.func_72436_e(func_174791_d()) <= 400.0) {
								lk_transitionFarGrabToGrab(t, handoffLocal);
								continue;
							}
						}
					}

					// At the root, a held tentacle always hands off and an empty one releases.
					if (tip <= 0) {
						if (lkGrabbed[t]) {
							Entity _lkGrabbed = field_70170_p.func_73045_a(lkGrabbedEntityId[t]);
							lk_dbgGrabPrint("fargrab_handoff_root", t, (_lkGrabbed instanceof EntityPlayer) ? (EntityPlayer) _lkGrabbed : null, handoffLocal, LK_modelLocalToWorld(handoffLocal));
							lk_transitionFarGrabToGrab(t, handoffLocal);
						} else {
							lk_releaseFarGrab(t, true);
						}
					}
				}
			}
		}

		private void lk_resetFarGrabTriggerForTentacle(int tentacleIndex) {
			if (tentacleIndex < 0 || tentacleIndex >= LK_TENTACLE_JOINTS.length)
				return;
			if (field_70170_p == null)
				return;

			Entity entity = null;
			int grabbedEntityId = lkGrabbedEntityId[tentacleIndex];
			// An id below 0 means none, since -1 is what the far-grab resets store. The held
			// entity is checked first, then the far-grab target.
			if (grabbedEntityId >= 0) {
				entity = field_70170_p.func_73045_a(grabbedEntityId);
			}

			if (entity == null) {
				int targetEntityId = lkFarGrabTargetEntityId[tentacleIndex];
				if (targetEntityId >= 0) {
					entity = field_70170_p.func_73045_a(targetEntityId);
				}
			}

			if (entity instanceof EntityPlayer) {
				UUID id = entity.func_110124_au();
				if (id != null) {
					lkFarGrabDebugTriggeredPlayers.remove(id);
				}
			}
		}

		/**
		 * Clears only the far-grab fields by hand. lk_releaseFarGrab would also release the held
		 * entity, which must stay held here.
		 */
		private void lk_transitionFarGrabToGrab(int tentacleIndex, Vec3d handoffLocal) {
			if (tentacleIndex < 0 || tentacleIndex >= LK_TENTACLE_JOINTS.length)
				return;
			if (!lkGrabbed[tentacleIndex]) {
				lk_releaseFarGrab(tentacleIndex, true);
				return;
			}
			if (handoffLocal == null) {
				lk_releaseFarGrab(tentacleIndex, true);
				return;
			}
			Vec3d resolvedHandoffLocal = handoffLocal;
			// The handoff is limited to 20 blocks horizontally and keeps its Y. For example, (30,
			// 5, 40) is 50 out, scales by 0.4 and becomes (12, 5, 16).
			double handoffHoriz = Math.sqrt(handoffLocal.field_72450_a * handoffLocal.field_72450_a + handoffLocal.field_72449_c * handoffLocal.field_72449_c);
			if (handoffHoriz > 20.0 && handoffHoriz > 1.0e-6) {
				double handoffScale = 20.0 / handoffHoriz;
				resolvedHandoffLocal = new Vec3d(handoffLocal.field_72450_a * handoffScale, handoffLocal.field_72448_b, handoffLocal.field_72449_c * handoffScale);
			}

			lkFarGrabPathLen[tentacleIndex] = 0;
			lkFarGrabTipIndex[tentacleIndex] = 0;
			lkFarGrabGrabIndex[tentacleIndex] = 0;
			lkFarGrabTargetEntityId[tentacleIndex] = -1;
			lkFarGrabReturning[tentacleIndex] = false;
			lkFarGrabDirectTipLocal[tentacleIndex] = null;
			for (int i = 0; i < 512; i++) {
				lkFarGrabPathLocal[tentacleIndex][i] = null;
			}

			// Start and target Y are equal, so the grab begins with no vertical lift.
			lkGrabLiftStartY[tentacleIndex] = resolvedHandoffLocal.field_72448_b;
			lkGrabLiftTargetY[tentacleIndex] = resolvedHandoffLocal.field_72448_b;
			lkFarGrabForceThrow[tentacleIndex] = true;
			// The start keeps the unclamped point while the target holds the clamped one.
			lkFarGrabGrabStartLocal[tentacleIndex] = handoffLocal;
			lkFarGrabGrabTargetLocal[tentacleIndex] = resolvedHandoffLocal;
			lk_setGrabCenterLocal(tentacleIndex, new Vec3d(handoffLocal.field_72450_a, lkGrabLiftStartY[tentacleIndex], handoffLocal.field_72449_c));

			Entity _lkGrabbed = field_70170_p.func_73045_a(lkGrabbedEntityId[tentacleIndex]);
			lk_dbgGrabPrint("transition_fargrab_to_grab", tentacleIndex, (_lkGrabbed instanceof EntityPlayer) ? (EntityPlayer) _lkGrabbed : null, resolvedHandoffLocal, LK_modelLocalToWorld(resolvedHandoffLocal));

			// Switches to state 4 after the fields are reset. lk_releaseFarGrab only changes state
			// 5, so it no longer affects this tentacle.
			lk_setAnimState(tentacleIndex, 4);
		}

		private void lk_prepareGrabSlam(int tentacleIndex) {
			if (tentacleIndex < 0 || tentacleIndex >= LK_TENTACLE_JOINTS.length)
				return;
			if (field_70170_p == null || field_70170_p.field_72995_K)
				return;
			if (!lkGrabbed[tentacleIndex])
				return;

			Entity e = field_70170_p.func_73045_a(lkGrabbedEntityId[tentacleIndex]);
			if (!(e instanceof EntityPlayer) || e.field_70128_L)
				return;
			EntityPlayer player = (EntityPlayer) e;

			// Compute ground Y under player to aim tip and place grab center above it.
			double feetY = player.func_174813_aQ().field_72338_b;
			double groundY = feetY;
			// The ray starts 0.05 above the feet so a block the player stands exactly on is still
			// hit. It searches up to 64 blocks down.
			Vec3d start = new Vec3d(player.field_70165_t, feetY + 0.05D, player.field_70161_v);
			Vec3d end = new Vec3d(player.field_70165_t, feetY - 64.0D, player.field_70161_v);
			RayTraceResult hit = field_70170_p.func_147447_a(start, end, false, true, false);
			if (hit != null && hit.field_72313_a == RayTraceResult.Type.BLOCK && hit.field_72307_f != null) {
				groundY = hit.field_72307_f.field_72448_b;
			} else {
				// If nothing is hit within range, the column's Y from func_175645_m is used.
				groundY = field_70170_p.func_175645_m(new BlockPos(player.field_70165_t, 0.0D, player.field_70161_v)).func_177956_o();
			}

			Vec3d slamTargetWorld = new Vec3d(player.field_70165_t, groundY, player.field_70161_v);
			Vec3d slamTargetLocal = LK_worldToModelLocal(slamTargetWorld);
			lk_setSlamTargetLocal(tentacleIndex, slamTargetLocal);

			// Place grab center so the player's feet hover 8 blocks above ground
			Vec3d slamLiftFeetWorld = new Vec3d(player.field_70165_t, groundY + 8.0D, player.field_70161_v);
			Vec3d slamLiftFeetLocal = LK_worldToModelLocal(slamLiftFeetWorld);
			// The center sits LK_GRAB_ATTACH_UP below the hover point so the attached feet end up
			// 8 blocks above ground. Its X and Z are kept.
			double slamGrabCenterY = slamLiftFeetLocal.field_72448_b - LK_GRAB_ATTACH_UP;
			Vec3d grabCenterLocal = lk_getGrabCenterLocal(tentacleIndex);
			lk_setGrabCenterLocal(tentacleIndex, new Vec3d(grabCenterLocal.field_72450_a, slamGrabCenterY, grabCenterLocal.field_72449_c));
			lkGrabLiftStartY[tentacleIndex] = slamGrabCenterY; // Start slam from the hovering height
			lkGrabLiftTargetY[tentacleIndex] = slamGrabCenterY;

			lk_dbgGrabPrint("prepare_grabslam", tentacleIndex, player, new Vec3d(grabCenterLocal.field_72450_a, slamGrabCenterY, grabCenterLocal.field_72449_c), LK_modelLocalToWorld(new Vec3d(grabCenterLocal.field_72450_a, slamGrabCenterY, grabCenterLocal.field_72449_c)));
		}

		private void lk_releaseFarGrab(int tentacleIndex, boolean returnToAlert) {
			if (tentacleIndex < 0 || tentacleIndex >= LK_TENTACLE_JOINTS.length)
				return;

			if (lkGrabbed[tentacleIndex]) {
				lk_releaseGrab(tentacleIndex);
			}

			lkFarGrabPathLen[tentacleIndex] = 0;
			lkFarGrabTipIndex[tentacleIndex] = 0;
			lkFarGrabGrabIndex[tentacleIndex] = 0;
			lkFarGrabTargetEntityId[tentacleIndex] = -1;
			lkFarGrabReturning[tentacleIndex] = false;
			lkFarGrabDirectTipLocal[tentacleIndex] = null;
			for (int i = 0; i < 512; i++) {
				lkFarGrabPathLocal[tentacleIndex][i] = null;
			}

			// Only a tentacle still in state 5 is put back to state 1, so a state set elsewhere is
			// left alone.
			if (returnToAlert && lk_getAnimState(tentacleIndex) == 5) {
				lk_setAnimState(tentacleIndex, 1);
			}
		}

		/**
		 * Needs at least 4 control points, otherwise returns null. Each 4-point window adds 20
		 * samples (t = 0.05 to 1.0), plus one starting sample. For example, 6 points give 1 + 20 *
		 * 3 = 61 samples. Output stops at 512.
		 */
		private ArrayList<Vec3d> LK_sampleFarGrabTunnel(double[][] ctrl) {
			if (ctrl == null || ctrl.length < 4)
				return null;
			ArrayList<Vec3d> out = new ArrayList<>();
			// For each segment between control points (using 4-point CR window)
			for (int seg = 0; seg <= ctrl.length - 4; seg++) {
				Vec3d pointA = new Vec3d(ctrl[seg][0], ctrl[seg][1], ctrl[seg][2]);
				Vec3d pointB = new Vec3d(ctrl[seg + 1][0], ctrl[seg + 1][1], ctrl[seg + 1][2]);
				Vec3d pointC = new Vec3d(ctrl[seg + 2][0], ctrl[seg + 2][1], ctrl[seg + 2][2]);
				Vec3d pointD = new Vec3d(ctrl[seg + 3][0], ctrl[seg + 3][1], ctrl[seg + 3][2]);
				if (out.isEmpty())
					out.add(LK_catmullRom(pointA, pointB, pointC, pointD, 0.0));
				// The 1.000001 bound lets t reach 1.0 despite rounding when 0.05 is added
				// repeatedly.
				for (double t = 0.05; t <= 1.000001; t += 0.05) {
					out.add(LK_catmullRom(pointA, pointB, pointC, pointD, t));
					if (out.size() >= 512)
						return out;
				}
			}
			return out;
		}

		/**
		 * Uniform Catmull-Rom between pointB (t = 0) and pointC (t = 1). A and D only shape the
		 * tangents.
		 */
		private static Vec3d LK_catmullRom(Vec3d pointA, Vec3d pointB, Vec3d pointC, Vec3d pointD, double t) {
			double t2 = t * t;
			double t3 = t2 * t;
			double x = 0.5 * ((2.0 * pointB.field_72450_a) + (-pointA.field_72450_a + pointC.field_72450_a) * t + (2.0 * pointA.field_72450_a - 5.0 * pointB.field_72450_a + 4.0 * pointC.field_72450_a - pointD.field_72450_a) * t2 + (-pointA.field_72450_a + 3.0 * pointB.field_72450_a - 3.0 * pointC.field_72450_a + pointD.field_72450_a) * t3);
			double y = 0.5 * ((2.0 * pointB.field_72448_b) + (-pointA.field_72448_b + pointC.field_72448_b) * t + (2.0 * pointA.field_72448_b - 5.0 * pointB.field_72448_b + 4.0 * pointC.field_72448_b - pointD.field_72448_b) * t2 + (-pointA.field_72448_b + 3.0 * pointB.field_72448_b - 3.0 * pointC.field_72448_b + pointD.field_72448_b) * t3);
			double z = 0.5 * ((2.0 * pointB.field_72449_c) + (-pointA.field_72449_c + pointC.field_72449_c) * t + (2.0 * pointA.field_72449_c - 5.0 * pointB.field_72449_c + 4.0 * pointC.field_72449_c - pointD.field_72449_c) * t2 + (-pointA.field_72449_c + 3.0 * pointB.field_72449_c - 3.0 * pointC.field_72449_c + pointD.field_72449_c) * t3);
			return new Vec3d(x, y, z);
		}

		/**
		 * Squared distance from p to segment a-b, with the projection clamped to the ends. For a =
		 * (0,0,0), b = (10,0,0) and p = (5,3,0), the result is 9. For p = (-2,1,0), t clamps to 0
		 * and the result is 5. A zero-length segment measures to a.
		 */
		private static double LK_distToSegmentSq(Vec3d p, Vec3d a, Vec3d b) {
			double abx = b.field_72450_a - a.field_72450_a;
			double aby = b.field_72448_b - a.field_72448_b;
			double abz = b.field_72449_c - a.field_72449_c;
			double apx = p.field_72450_a - a.field_72450_a;
			double apy = p.field_72448_b - a.field_72448_b;
			double apz = p.field_72449_c - a.field_72449_c;
			double denom = abx * abx + aby * aby + abz * abz;
			if (denom <= 1.0e-8) {
				double dx = p.field_72450_a - a.field_72450_a;
				double dy = p.field_72448_b - a.field_72448_b;
				double dz = p.field_72449_c - a.field_72449_c;
				return dx * dx + dy * dy + dz * dz;
			}
			double t = (apx * abx + apy * aby + apz * abz) / denom;
			if (t < 0.0)
				t = 0.0;
			else if (t > 1.0)
				t = 1.0;
			double qx = a.field_72450_a + abx * t;
			double qy = a.field_72448_b + aby * t;
			double qz = a.field_72449_c + abz * t;
			double dx = p.field_72450_a - qx;
			double dy = p.field_72448_b - qy;
			double dz = p.field_72449_c - qz;
			return dx * dx + dy * dy + dz * dz;
		}

		// ===== IEntityMultiPart implementation =====
		public final MultiPartEntityPart[] lkTentacleParts = new MultiPartEntityPart[LK_TENTACLE_JOINTS.length * 9];

		public MultiPartEntityPart[] getParts() {
			return lkTentacleParts;
		}

		@Override
		public boolean func_70965_a(MultiPartEntityPart part, DamageSource source, float damage) {
			// the tentacle index is the third '_'-separated token of the part name
			int tentacleIndex = 0;
			// For example, "a_b_3" gives 3. A failed parse or fewer than three tokens falls back
			// to tentacle 0.
			if (part != null && part.field_146032_b != null) {
				try {
					String[] sp = part.field_146032_b.split("_");
					if (sp.length >= 3)
						tentacleIndex = Integer.parseInt(sp[2]);
				} catch (Exception ignored) {
					tentacleIndex = 0;
				}
			}

			// Server-side: advance the hit tentacle's animation state for hit feedback.
			// When dead, force the death state (7) on the hit tentacle.
			if (!field_70170_p.field_72995_K) {
				if (this.func_110143_aJ() <= 0.0F) {
					lk_setAnimState(tentacleIndex, 7);
				} else {
					int st = lk_getAnimState(tentacleIndex);
					// States 0 and 1 both end in 1; other states are left alone.
					if (st == 0) {
						lk_setAnimState(tentacleIndex, 1);
					} else if (st == 1) {
						lk_setAnimState(tentacleIndex, 1);
					}
				}
			}

			// Ignore drowning, fire and in-wall damage
			if (source != null && (source == DamageSource.field_76369_e || source.func_76347_k() || source == DamageSource.field_76368_d)) {
				return false;
			}

			// Cap per-hit damage at 20
			if (damage > 20.0F) {
				damage = 20.0F;
			}

			// The hurt sound plays only when the damage was applied and field_72995_K is false.
			boolean applied = this.func_70097_a(source, damage);
			if (applied && !field_70170_p.field_72995_K) {
				LK_playMainBodyHurtSound();
			}
			return applied;
		}

		@Override
		public World func_82194_d() {
			return this.field_70170_p;
		}
	}
}
