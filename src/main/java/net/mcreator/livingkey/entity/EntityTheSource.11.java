package net.mcreator.livingkey.entity;

import javax.annotation.Nullable;

import net.mcreator.livingkey.ElementsLivingKey;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityCreature;
import net.minecraft.entity.IEntityMultiPart;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.SoundEvent;
import net.minecraft.util.math.Vec3d;

@ElementsLivingKey.ModElement.Tag
public class EntityTheSource extends ElementsLivingKey.ModElement {
	public static class EntityCustom extends EntityCreature implements IEntityMultiPart {
		private static final double LK_GRAB_ATTACH_UP = LK_scaleDist(0.1);
		private static final double LK_FARGRAB_ATTACH_UP = LK_scaleDist(0.1);
		private static final int[] LK_TENTACLE_JOINTS = new int[]{0, 1, 2, 3, 4, 5, 6, 7};

		/**
		 * Nine parts per tentacle, so 8 tentacles give 72 parts. Tentacle t owns indices t*9 to
		 * t*9+8, and its tip is at t*9+8.
		 */
		public final net.minecraft.entity.MultiPartEntityPart[] lkTentacleParts = new net.minecraft.entity.MultiPartEntityPart[LK_TENTACLE_JOINTS.length * 9];

		private final float[] lkAlertIkAlpha = new float[LK_TENTACLE_JOINTS.length];
		private final float[] lkAlertIkAlphaPrev = new float[LK_TENTACLE_JOINTS.length];
		private final Vec3d[] lkAlertIkTargetLocal = new Vec3d[LK_TENTACLE_JOINTS.length];
		private final Vec3d[] lkAlertIkLookLocal = new Vec3d[LK_TENTACLE_JOINTS.length];
		private final int[] lkSweepGrabCandidateId = new int[LK_TENTACLE_JOINTS.length];
		private final int[] lkGrabbedEntityId = new int[LK_TENTACLE_JOINTS.length];

		private final boolean[] lkGrabbed = new boolean[LK_TENTACLE_JOINTS.length];
		private final double[] lkGrabLiftStartY = new double[LK_TENTACLE_JOINTS.length];
		private final double[] lkGrabLiftTargetY = new double[LK_TENTACLE_JOINTS.length];

		private final int[] lkTentacleIdleSoundNextTick = new int[LK_TENTACLE_JOINTS.length];

		/**
		 * Each tentacle stores up to 512 far-grab path points. Only the first lkFarGrabPathLen[t]
		 * entries are valid.
		 */
		private final Vec3d[][] lkFarGrabPathLocal = new Vec3d[LK_TENTACLE_JOINTS.length][512];
		private final int[] lkFarGrabPathLen = new int[LK_TENTACLE_JOINTS.length];
		private final int[] lkFarGrabTipIndex = new int[LK_TENTACLE_JOINTS.length];
		private final boolean[] lkFarGrabForceThrow = new boolean[LK_TENTACLE_JOINTS.length];
		private final Vec3d[] lkFarGrabGrabStartLocal = new Vec3d[LK_TENTACLE_JOINTS.length];
		private final Vec3d[] lkFarGrabGrabTargetLocal = new Vec3d[LK_TENTACLE_JOINTS.length];
		private final Vec3d[] lkFarGrabDirectTipLocal = new Vec3d[LK_TENTACLE_JOINTS.length];

		/**
		 * Server-side only. Pins each held player to its tentacle every tick, or releases the
		 * player and launches them when a throw or slam finishes.
		 */
		private void LK_updateGrabbedPlayers() {
			if (this.field_70170_p == null || this.field_70170_p.field_72995_K) return;

			for (int t = 0; t < LK_TENTACLE_JOINTS.length; t++) {
				// States holding a player: 4 = grab, 5 = far grab, 8 = grab throw, 9 = grab slam
				int state = this.lk_getAnimState(t);
				// A tentacle that has left every holding state drops its grab here, so lkGrabbed
				// never outlives the state that set it.
				if (state != 4 && state != 8 && state != 9 && state != 5) {
					if (this.lkGrabbed[t]) this.lk_releaseGrab(t);
					continue;
				}

				if (!this.lkGrabbed[t]) continue;

				Entity e = this.field_70170_p.func_73045_a(this.lkGrabbedEntityId[t]);
				if (!(e instanceof EntityPlayer) || e.field_70128_L) {
					this.lk_releaseGrab(t);
					// Only states 4, 8 and 9 are reset to 1 here. State 5 keeps its state.
					if (state == 4 || state == 8 || state == 9) this.lk_setAnimState(t, 1);
					continue;
				}

				EntityPlayer player = (EntityPlayer) e;


				// Set to true only while far grabbing. Every other holding state sets it back to
				// false.
				player.field_70145_X = (state == 5);

				int start = this.lk_getAnimStateStartTick(t);
				// An unset start tick (< 0) yields gt = 0, as if the state had just begun.
				if (start < 0) start = this.lk_getTentacleTicks();
				int gt = this.lk_getTentacleTicks() - start;
				if (gt < 0) gt = 0;

				Vec3d attachLocal;

				if (state == 5) {


					int tip = this.lkFarGrabTipIndex[t];
					if (tip < 0) tip = 0;
					// This clamps tip to 0..len-1. With an empty path tip becomes -1, the range
					// check below yields null, and the far grab is released.
					if (tip >= this.lkFarGrabPathLen[t]) tip = this.lkFarGrabPathLen[t] - 1;

					Vec3d farGrabAttach = this.lkFarGrabDirectTipLocal[t];
					if (farGrabAttach == null) {
						farGrabAttach = (tip >= 0 && tip < this.lkFarGrabPathLen[t]) ? this.lkFarGrabPathLocal[t][tip] : null;
					}

					if (farGrabAttach == null) {
						this.lk_releaseFarGrab(t, true);
						continue;
					}

					attachLocal = farGrabAttach.func_72441_c(0, LK_FARGRAB_ATTACH_UP, 0);

				} else if (state == 4) {
					double liftAlpha = LK_clamp01(gt / 12.0);
					double gu = liftAlpha;
					// Smoothstep of gt/12 over 12 ticks. For example, gt = 3 gives 0.25 and then
					// 0.15625, while gt = 6 gives 0.5 and stays 0.5.
					gu = gu * gu * (3.0 - 2.0 * gu);

					Vec3d grabCenterLocal = this.lk_getGrabCenterLocal(t);


					Vec3d farGrabStartLocal = this.lkFarGrabGrabStartLocal[t];
					Vec3d farGrabTargetLocal = this.lkFarGrabGrabTargetLocal[t];
					// For a forced throw, X and Z slide from the far-grab start to its target over
					// the same 12 ticks. Y is replaced just below by the lift.
					if (this.lkFarGrabForceThrow[t] && farGrabStartLocal != null && farGrabTargetLocal != null) {
						double blendAlpha = LK_clamp01(gt / 12.0);
						double bu = blendAlpha;
						bu = bu * bu * (3.0 - 2.0 * bu);
						grabCenterLocal = new Vec3d(
								farGrabStartLocal.field_72450_a + (farGrabTargetLocal.field_72450_a - farGrabStartLocal.field_72450_a) * bu,
								grabCenterLocal.field_72448_b,
								farGrabStartLocal.field_72449_c + (farGrabTargetLocal.field_72449_c - farGrabStartLocal.field_72449_c) * bu
						);
					}

					double centerY = this.lkGrabLiftStartY[t] + (this.lkGrabLiftTargetY[t] - this.lkGrabLiftStartY[t]) * gu;
					grabCenterLocal = new Vec3d(grabCenterLocal.field_72450_a, centerY, grabCenterLocal.field_72449_c);

					// The grab center is only written when some axis moved by more than 0.0001.
					Vec3d prevGrabCenterLocal = this.lk_getGrabCenterLocal(t);
					if (Math.abs(grabCenterLocal.field_72450_a - prevGrabCenterLocal.field_72450_a) > 0.0001
							|| Math.abs(grabCenterLocal.field_72448_b - prevGrabCenterLocal.field_72448_b) > 0.0001
							|| Math.abs(grabCenterLocal.field_72449_c - prevGrabCenterLocal.field_72449_c) > 0.0001) {
						this.lk_setGrabCenterLocal(t, grabCenterLocal);
					}

					Vec3d pulledCenterLocal = LK_computeGrabPullbackCenterLocal(grabCenterLocal, liftAlpha);
					attachLocal = pulledCenterLocal.func_72441_c(0, LK_GRAB_ATTACH_UP, 0);
				} else if (state == 8) {
					// A throw holds the player for 12 ticks. On the tick gt reaches 12 the player
					// is placed and launched, and the grab is released.
					if (gt >= 12) {
						boolean farGrabForceThrow = this.lkFarGrabForceThrow[t];
						Vec3d throwCenterLocal = LK_computeGrabThrowCenterLocal(this, t, gt);
						Vec3d releaseWorld = this.LK_modelLocalToWorld(throwCenterLocal.func_72441_c(0, LK_GRAB_ATTACH_UP, 0));


						if (farGrabForceThrow) {
							// A forced throw never releases the player below the ground clamp or
							// below the player's current bounding-box minimum Y.
							releaseWorld = this.lk_clampPlayerWorldPosAboveGround(player, releaseWorld, player.func_174813_aQ().field_72338_b);

							if (releaseWorld.field_72448_b < player.func_174813_aQ().field_72338_b) {
								releaseWorld = new Vec3d(releaseWorld.field_72450_a, player.func_174813_aQ().field_72338_b, releaseWorld.field_72449_c);
							}
						}

						player.func_70634_a(releaseWorld.field_72450_a, releaseWorld.field_72448_b, releaseWorld.field_72449_c);
						this.LK_playTentacleSlamSound(releaseWorld.field_72450_a, releaseWorld.field_72448_b + player.field_70131_O * 0.5, releaseWorld.field_72449_c);

						// Tentacles spread evenly around a full turn. For example, t = 2 gives
						// π/2, so the local velocity is (8.25, 10.5, ~0).
						double angle = (Math.PI * 2.0) * (t / (double) LK_TENTACLE_JOINTS.length);
						double horiz = 8.25;
						double up = 10.5;
						Vec3d localVel = new Vec3d(Math.sin(angle) * horiz, up, Math.cos(angle) * horiz);
						// Subtracting the transformed origin keeps only the direction change of
						// the model transform and drops its translation.
						Vec3d worldVel = this.LK_modelLocalToWorld(localVel).func_178788_d(this.LK_modelLocalToWorld(Vec3d.field_186680_a));

						// A forced throw never launches downward. A negative vertical velocity is
						// mirrored upward.
						if (farGrabForceThrow && worldVel.field_72448_b < 0) {
							worldVel = new Vec3d(worldVel.field_72450_a, -worldVel.field_72448_b, worldVel.field_72449_c);
						}

						player.field_70143_R = 0.0F;
						player.field_70159_w = worldVel.field_72450_a;
						player.field_70181_x = worldVel.field_72448_b;
						player.field_70179_y = worldVel.field_72449_c;
						player.field_70133_I = true;
						player.field_70160_al = true;

						// The continue skips the pinning block below, which would zero the launch
						// velocity just set.
						this.lk_releaseGrab(t);
						continue;
					}

					Vec3d throwCenterLocal = LK_computeGrabThrowCenterLocal(this, t, gt);
					attachLocal = throwCenterLocal.func_72441_c(0, LK_GRAB_ATTACH_UP, 0);
				} else {
					// A slam holds the player for 15 ticks before the impact and launch.
					if (gt >= 15) {


						Vec3d slamCenterLocal = LK_computeGrabSlamCenterLocal(this, t, gt);
						Vec3d releaseWorld = this.LK_modelLocalToWorld(slamCenterLocal.func_72441_c(0, LK_GRAB_ATTACH_UP, 0));
						releaseWorld = this.lk_clampPlayerWorldPosAboveGround(player, releaseWorld, player.func_174813_aQ().field_72338_b);

						player.func_70634_a(releaseWorld.field_72450_a, releaseWorld.field_72448_b, releaseWorld.field_72449_c);

						this.LK_playTentacleSlamSound(releaseWorld.field_72450_a, releaseWorld.field_72448_b + player.field_70131_O * 0.5, releaseWorld.field_72449_c);


						this.LK_applyGrabSlamImpact(t, player, releaseWorld);

						double angle = (Math.PI * 2.0) * (t / (double) LK_TENTACLE_JOINTS.length);
						double horiz = 2.25;
						double up = 12.75;
						Vec3d localVel = new Vec3d(Math.sin(angle) * horiz, up, Math.cos(angle) * horiz);
						Vec3d worldVel = this.LK_modelLocalToWorld(localVel).func_178788_d(this.LK_modelLocalToWorld(Vec3d.field_186680_a));

						player.field_70143_R = 0.0F;
						player.field_70159_w = worldVel.field_72450_a;
						player.field_70181_x = worldVel.field_72448_b;
						player.field_70179_y = worldVel.field_72449_c;
						player.field_70133_I = true;
						player.field_70160_al = true;

						this.lk_releaseGrab(t);
						continue;
					}

					Vec3d slamCenterLocal = LK_computeGrabSlamCenterLocal(this, t, gt);
					attachLocal = slamCenterLocal.func_72441_c(0, LK_GRAB_ATTACH_UP, 0);
				}

				Vec3d attachWorld = this.LK_modelLocalToWorld(attachLocal);


				if (state == 5) {
					this.lk_dbgGrabPeriodic("hold_fargrab", t, player, attachLocal, attachWorld);
				} else if (state == 4) {
					this.lk_dbgGrabPeriodic("hold_grab", t, player, attachLocal, attachWorld);
				} else if (state == 8) {
					this.lk_dbgGrabPeriodic("hold_grabthrow", t, player, attachLocal, attachWorld);
				} else if (state == 9) {
					this.lk_dbgGrabPeriodic("hold_grabslam", t, player, attachLocal, attachWorld);
				}

				if (state == 9) {
					// During a slam the held position is kept above the ground.
					attachWorld = this.lk_clampPlayerWorldPosAboveGround(player, attachWorld, player.func_174813_aQ().field_72338_b);
				}

				// Motion is zeroed every tick, so between teleports the player cannot drift or
				// build up fall damage.
				player.field_70143_R = 0.0F;
				player.field_70159_w = 0.0;
				player.field_70181_x = 0.0;
				player.field_70179_y = 0.0;

				player.func_70634_a(attachWorld.field_72450_a, attachWorld.field_72448_b, attachWorld.field_72449_c);
				player.field_70133_I = true;
			}
		}

		/**
		 * Server-side only. Tries to turn this tentacle's sweep candidate into a grab (state 4).
		 * Returns true only when a grab starts.
		 */
		private boolean lk_tryStartGrabFromSweep(int tentacleIndex) {
			if (this.field_70170_p == null || this.field_70170_p.field_72995_K) return false;
			if (tentacleIndex < 0 || tentacleIndex >= LK_TENTACLE_JOINTS.length) return false;



			int id = this.lkSweepGrabCandidateId[tentacleIndex];
			// The candidate is consumed before any check, so each candidate gets exactly one
			// attempt.
			this.lkSweepGrabCandidateId[tentacleIndex] = -1;
			if (id < 0) return false;

			// A 75% chance to grab.
			if (this.field_70146_Z.nextFloat() >= 0.75f) return false;

			Entity e = this.field_70170_p.func_73045_a(id);
			if (!(e instanceof EntityPlayer) || e.field_70128_L) return false;
			if (this.lk_isEntityGrabbed(e)) return false;

			EntityPlayer player = (EntityPlayer) e;



			double groundY;
			{
				Vec3d _lkStart = new Vec3d(player.field_70165_t, player.func_174813_aQ().field_72338_b + 0.25D, player.field_70161_v);
				Vec3d _lkEnd = new Vec3d(player.field_70165_t, player.func_174813_aQ().field_72338_b - 32.0D, player.field_70161_v);
				// Traces from 0.25 above the player's box bottom to 32 below. If no block is hit,
				// it falls back to the column height at the player's X and Z.
				net.minecraft.util.math.RayTraceResult _lkHit = this.field_70170_p.func_147447_a(_lkStart, _lkEnd, false, true, false);
				if (_lkHit != null && _lkHit.field_72313_a == net.minecraft.util.math.RayTraceResult.Type.BLOCK && _lkHit.field_72307_f != null) {
					groundY = _lkHit.field_72307_f.field_72448_b;
				} else {
					groundY = this.field_70170_p.func_175645_m(new net.minecraft.util.math.BlockPos(player.field_70165_t, 0, player.field_70161_v)).func_177956_o();
				}
			}
			// The grab center goes 8 above the found ground. LK_GRAB_ATTACH_UP is subtracted
			// because the hold code adds it back, so the player ends up at groundY + 8.
			final double LK_GRAB_CENTER_UP = 8.0D;
			Vec3d grabFeetWorld = new Vec3d(player.field_70165_t, groundY + LK_GRAB_CENTER_UP, player.field_70161_v);
			Vec3d grabFeetLocal = this.LK_worldToModelLocal(grabFeetWorld);
			Vec3d grabCenterLocal = new Vec3d(grabFeetLocal.field_72450_a, grabFeetLocal.field_72448_b - LK_GRAB_ATTACH_UP, grabFeetLocal.field_72449_c);

			Vec3d startFeetLocal = this.LK_worldToModelLocal(new Vec3d(player.field_70165_t, player.field_70163_u, player.field_70161_v));
			// The lift starts at the player's current feet, minus the same offset, so the first
			// held tick does not jump the player.
			this.lkGrabLiftStartY[tentacleIndex] = (startFeetLocal.field_72448_b - LK_GRAB_ATTACH_UP);
			this.lkGrabLiftTargetY[tentacleIndex] = grabCenterLocal.field_72448_b;

			// Target X and Z but start Y. The hold code lifts Y toward lkGrabLiftTargetY.
			this.lk_setGrabCenterLocal(tentacleIndex, new Vec3d(grabCenterLocal.field_72450_a, this.lkGrabLiftStartY[tentacleIndex], grabCenterLocal.field_72449_c));
			this.lkGrabbedEntityId[tentacleIndex] = id;
			this.lkGrabbed[tentacleIndex] = true;

			this.lk_setAnimState(tentacleIndex, 4);

			LK_playTentacleGrabSound(
					player.field_70165_t,
					player.field_70163_u + player.field_70131_O * 0.5,
					player.field_70161_v
			);

			return true;
		}
		/**
		 * Interpolates between the previous and current alpha by partialTicks. An out-of-range
		 * index gives 0.
		 */
		private float lk_getAlertIkAlphaRender(int t, float partialTicks) {
			if (t < 0 || t >= LK_TENTACLE_JOINTS.length) return 0f;
			float a0 = this.lkAlertIkAlphaPrev[t];
			float a1 = this.lkAlertIkAlpha[t];
			return a0 + (a1 - a0) * partialTicks;
		}

		private float lk_getAlertIkAlphaServer(int t) {
			if (t < 0 || t >= LK_TENTACLE_JOINTS.length) return 0f;
			return this.lkAlertIkAlpha[t];
		}

		private @Nullable Vec3d lk_getAlertIkTargetLocal(int t) {
			if (t < 0 || t >= LK_TENTACLE_JOINTS.length) return null;
			return this.lkAlertIkTargetLocal[t];
		}

		private @Nullable Vec3d lk_getAlertIkLookLocal(int t) {
			if (t < 0 || t >= LK_TENTACLE_JOINTS.length) return null;
			return this.lkAlertIkLookLocal[t];
		}

		private SoundEvent LK_getRandomTentacleIdleSound() {
			// roll is 0..4. Both 0 and the default case map to tentacleidle1.
			int roll = this.field_70146_Z.nextInt(5);
			ResourceLocation rl;
			switch (roll) {
				case 1:
					rl = new ResourceLocation("livingkey", "tentacleidle2");
					break;
				case 2:
					rl = new ResourceLocation("livingkey", "tentacleidle3");
					break;
				case 3:
					rl = new ResourceLocation("livingkey", "tentacleidle4");
					break;
				case 4:
					rl = new ResourceLocation("livingkey", "tentacleidle5");
					break;
				default:
					rl = new ResourceLocation("livingkey", "tentacleidle1");
					break;
			}
			return (SoundEvent) SoundEvent.field_187505_a.func_82594_a(rl);
		}

		private void LK_scheduleNextTentacleIdleSound(int tentacleIndex) {
			if (tentacleIndex < 0 || tentacleIndex >= this.lkTentacleIdleSoundNextTick.length) return;
			// Next idle sound in 20..60 ticks
			this.lkTentacleIdleSoundNextTick[tentacleIndex] = this.field_70173_aa + 20 + this.field_70146_Z.nextInt(41);
		}

		private void LK_tickTentacleIdleSounds() {
			for (int t = 0; t < LK_TENTACLE_JOINTS.length; t++) {
				// While a tentacle is not in state 0 its schedule keeps being pushed forward, so
				// an idle sound waits at least 20 ticks after returning to 0.
				if (this.lk_getAnimState(t) != 0) {
					LK_scheduleNextTentacleIdleSound(t);
					continue;
				}

				if (this.field_70173_aa < this.lkTentacleIdleSoundNextTick[t]) continue;


				SoundEvent sound = LK_getRandomTentacleIdleSound();
				// Rescheduled before the null check, so a missing sound is not retried every tick.
				LK_scheduleNextTentacleIdleSound(t);
				if (sound == null) continue;

				double sx = this.field_70165_t;
				double sy = this.field_70163_u + this.field_70131_O * 0.5;
				double sz = this.field_70161_v;
				int base = t * 9;
				// The sound plays at the tentacle tip part when it exists. Otherwise it plays at
				// the body's mid-height.
				if (base >= 0 && (base + 8) < this.lkTentacleParts.length) {
					net.minecraft.entity.MultiPartEntityPart tip = this.lkTentacleParts[base + 8];
					if (tip != null) {
						sx = tip.field_70165_t;
						sy = tip.field_70163_u;
						sz = tip.field_70161_v;
					}
				}

				// Pitch ranges over 0.9..1.1.
				float pitch = 0.9F + this.field_70146_Z.nextFloat() * 0.2F;
				this.field_70170_p.func_184148_a(
						(EntityPlayer) null,
						sx, sy, sz,
						sound,
						SoundCategory.HOSTILE,
						3.125F,
						pitch
				);
			}
		}

		private SoundEvent LK_getRandomGrabSound() {
			// roll is 0..2. Both 0 and the default case map to tentaclegrab1.
			int roll = this.field_70146_Z.nextInt(3);
			ResourceLocation rl;
			switch (roll) {
				case 1:
					rl = new ResourceLocation("livingkey", "tentaclegrab2");
					break;
				case 2:
					rl = new ResourceLocation("livingkey", "tentaclegrab3");
					break;
				default:
					rl = new ResourceLocation("livingkey", "tentaclegrab1");
					break;
			}
			return (SoundEvent) SoundEvent.field_187505_a.func_82594_a(rl);
		}

		private void LK_playTentacleGrabSound(double x, double y, double z) {
			SoundEvent sound = LK_getRandomGrabSound();
			if (sound == null) return;
			float pitch = 0.9F + this.field_70146_Z.nextFloat() * 0.2F;
			this.field_70170_p.func_184148_a(
					(EntityPlayer) null,
					x, y, z,
					sound,
					SoundCategory.HOSTILE,
					3.125F,
					pitch
			);
		}

		private SoundEvent LK_getRandomMainBodyIdleSound() {
			ResourceLocation rl = this.field_70146_Z.nextBoolean()
					? new ResourceLocation("livingkey", "mainbody1")
					: new ResourceLocation("livingkey", "mainbody2");
			return (SoundEvent) SoundEvent.field_187505_a.func_82594_a(rl);
		}

		private SoundEvent LK_getMainBodyHurtSound() {
			ResourceLocation rl = new ResourceLocation("livingkey", "mainbodyhurt1");
			return (SoundEvent) SoundEvent.field_187505_a.func_82594_a(rl);
		}

		private void LK_playMainBodyHurtSound() {
			SoundEvent sound = LK_getMainBodyHurtSound();
			if (sound == null) return;
			// Pitch ranges over 0.8..1.2.
			float pitch = 0.8F + this.field_70146_Z.nextFloat() * 0.4F;
			this.field_70170_p.func_184148_a(
					(EntityPlayer) null,
					this.field_70165_t,
					this.field_70163_u + this.field_70131_O * 0.5,
					this.field_70161_v,
					sound,
					SoundCategory.HOSTILE,
					3.125F,
					pitch
			);
		}

	}
}
