package net.mcreator.livingkey.entity;
import java.util.HashMap;
import java.util.HashSet;

import net.mcreator.livingkey.ElementsLivingKey;
import net.minecraft.entity.EntityCreature;
import net.minecraft.entity.IEntityMultiPart;
import net.minecraft.entity.MultiPartEntityPart;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.RayTraceResult;
import net.minecraft.util.math.Vec3d;

@ElementsLivingKey.ModElement.Tag
public class EntityTheSource extends ElementsLivingKey.ModElement {

   public static class EntityCustom extends EntityCreature implements IEntityMultiPart{

      /**
       * Each zone is 100 degrees wide, but the 8 tentacle centres are only 45 degrees apart, so
       * zones overlap. A player at 0 degrees is in the zones of tentacles 0, 1 and 7. A player at
       * 60 degrees is in the zones of tentacles 1 and 2.
       */
      public static final double LK_TENTACLE_ZONE_WIDTH_RAD = Math.toRadians(100.0D);

      private static final double LK_ALERT_IK_RANGE = LK_scaleDist(30.0D);

      private static final float LK_ALERT_IK_MIN_PLAYER_DIST = LK_scaleDist(1.4F);

      private static final float LK_ALERT_IK_HOVER_UP = LK_scaleDist(0.8F);

      private static final float LK_ALERT_IK_HOVER_BACK = LK_scaleDist(1.0F);

      private static final float LK_ALERT_IK_WOBBLE_RADIUS = LK_scaleDist(0.85F);

      private static final float LK_ALERT_IK_WOBBLE_RADIUS_Y = LK_scaleDist(0.3F);

      /**
       * The length of this array is the tentacle count everywhere, but the order arrays and the
       * modulo in attack selection hard-code 8. Change them together.
       */
      private static final int[] LK_TENTACLE_JOINTS = new int[] {0, 1, 2, 3, 4, 5, 6, 7};

      /**
       * Nine parts per tentacle, 72 in total.
       */
      public final MultiPartEntityPart[] lkTentacleParts =
         new MultiPartEntityPart[LK_TENTACLE_JOINTS.length * 9];

      private boolean lkTentaclePartsSpawned = false;

      private final float[] lkAlertIkAlpha = new float[LK_TENTACLE_JOINTS.length];
      private final float[] lkAlertIkAlphaPrev = new float[LK_TENTACLE_JOINTS.length];

      private final Vec3d[] lkAlertIkTargetLocal = new Vec3d[LK_TENTACLE_JOINTS.length];
      private final Vec3d[] lkAlertIkLookLocal = new Vec3d[LK_TENTACLE_JOINTS.length];
      private final int[] lkAlertIkActiveTicks = new int[LK_TENTACLE_JOINTS.length];

      // --- Sweep/Slam: track which entities each tentacle has already hit ---
      private final HashMap<Integer, Integer>[] lkSweepLastHitTick = new HashMap[LK_TENTACLE_JOINTS.length];
      private final HashSet<Integer>[] lkSweepKnockbacked = new HashSet[LK_TENTACLE_JOINTS.length];

      private final HashMap<Integer, Integer>[] lkSlamLastHitTick = new HashMap[LK_TENTACLE_JOINTS.length];
      private final HashSet<Integer>[] lkSlamKnockbacked = new HashSet[LK_TENTACLE_JOINTS.length];
      private final boolean[] lkSlamDidImpact = new boolean[LK_TENTACLE_JOINTS.length];
      private final boolean[] lkSlamDidParticleBurst = new boolean[LK_TENTACLE_JOINTS.length];
      /**
       * Each tentacle has 512 per-point burst flags, which are all cleared when a slam starts.
       */
      private final boolean[][] lkSlamPointDidParticleBurst = new boolean[LK_TENTACLE_JOINTS.length][512];

      // Sweep: grab candidate entity id per tentacle (-1 = none)
      private final int[] lkSweepGrabCandidateId = new int[LK_TENTACLE_JOINTS.length];

      // Tentacle sweep/slam sound flags, reset when an attack starts
      private final boolean[] lkSweepDidSound = new boolean[LK_TENTACLE_JOINTS.length];
      private final boolean[] lkSlamDidSound = new boolean[LK_TENTACLE_JOINTS.length];

      // Slamdrum: sequential tentacle slam pattern
      private boolean lkSlamdrumActive = false;
      private int lkSlamdrumIndex = 0;
      private int lkSlamdrumNextTick = 0;
      private final int[] lkSlamdrumOrder = new int[8];

      // Multi-sweep: sequential sweep pattern across all 8 tentacles
      private boolean lkMultisweepActive = false;
      private int lkMultisweepIndex = 0;
      private int lkMultisweepNextTick = 0;
      private final int[] lkMultisweepOrder = new int[8];

      // Bloom: queued at alert-trigger time; the next trigger puts every tentacle not in state 7 into state 13.
      private boolean lkBloomQueued = false;
      /**
       * Starting at -6000 means the 1200-tick bloom cooldown is already met when the tentacle tick
       * counter starts at zero or above.
       */
      private int lkBloomLastTick = -6000;

      private void LK_ensureTentaclePartsSpawned() {
         // Parts are added once. The flag is set only after a non-empty array has been walked, and
         // null slots are skipped.
         if (this.field_70170_p != null && !this.field_70170_p.field_72995_K) {
            if (!this.lkTentaclePartsSpawned) {
               if (this.lkTentacleParts != null && this.lkTentacleParts.length != 0) {
                  for (MultiPartEntityPart part : this.lkTentacleParts) {
                     if (part != null) {
                        // Each part is placed at the entity's position before it is added to the
                        // world.
                        part.func_70107_b(this.field_70165_t, this.field_70163_u, this.field_70161_v);
                        this.field_70170_p.func_72838_d(part);
                     }
                  }

                  this.lkTentaclePartsSpawned = true;
               }
            }
         }
      }

      private void LK_updateAlertIk() {
         int t;
         for(t = 0; t < LK_TENTACLE_JOINTS.length; ++t) {
            // Snapshot the previous alphas before this update moves them.
            this.lkAlertIkAlphaPrev[t] = this.lkAlertIkAlpha[t];
         }

         EntityPlayer p = this.field_70170_p.func_72890_a(this, LK_ALERT_IK_RANGE);
         if (p != null && (!p.func_70089_S() || p.func_175149_v())) {
            p = null;
         }

         Vec3d targetLocal = null;
         Vec3d playerCenterLocal = null;
         Vec3d playerEyeLocal = null;

         if (p != null) {
            Vec3d playerCenter = p.func_174791_d().func_72441_c(0.0D, p.field_70131_O * 0.5D, 0.0D);
            playerCenterLocal = this.LK_worldToModelLocal(playerCenter);
            playerEyeLocal = this.LK_worldToModelLocal(p.func_174824_e(1.0F));
            Vec3d targetWorld = p.func_174824_e(1.0F).func_72441_c(0.0D, LK_ALERT_IK_HOVER_UP, 0.0D);
            // The entity's reference point is at 60% of its height, while the player's is at 50%.
            Vec3d selfCenter = this.func_174791_d().func_72441_c(0.0D, this.field_70131_O * 0.6D, 0.0D);
            Vec3d dirToSelf = selfCenter.func_178788_d(playerCenter);
            double dl = dirToSelf.func_72433_c();
            // If the two centres coincide, the push-back is skipped so the direction is never
            // divided by a near-zero length.
            if (dl > 1.0E-4D) {
               dirToSelf = dirToSelf.func_186678_a(1.0D / dl);
               targetWorld = targetWorld.func_178787_e(dirToSelf.func_186678_a(LK_ALERT_IK_HOVER_BACK));
            }

            Vec3d toTarget = targetWorld.func_178788_d(playerCenter);
            double d = toTarget.func_72433_c();
            double minD = LK_ALERT_IK_MIN_PLAYER_DIST;
            // Keep the target at least the minimum distance from the player's centre. A degenerate
            // direction falls back to straight up. Example: d = 0.7 with a minimum of 1.4 scales
            // the offset by 2.
            if (d < minD) {
               if (d < 1.0E-4D) {
                  toTarget = new Vec3d(0.0D, 1.0D, 0.0D);
                  d = 1.0D;
               }

               targetWorld = playerCenter.func_178787_e(toTarget.func_186678_a(minD / d));
            }

            targetLocal = this.LK_worldToModelLocal(targetWorld);
         }

         int zoneIndex = -1;
         boolean[] zoneMask = null;
         if (playerCenterLocal != null) {
            // The angle is measured in model space from +Z toward +X and wrapped to [0, 2*pi).
            double ang = Math.atan2(playerCenterLocal.field_72450_a, playerCenterLocal.field_72449_c);
            if (ang < 0.0D) {
               ang += 6.283185307179586D;
            }

            int count = LK_TENTACLE_JOINTS.length;
            double step = 6.283185307179586D / count;
            double halfZone = LK_TENTACLE_ZONE_WIDTH_RAD * 0.5D;
            zoneMask = new boolean[count];
            double best = 1.0E9D;

            for(int i = 0; i < count; ++i) {
               double centerA = step * i;
               double dA = ang - centerA;

               // Wrap the difference into (-pi, pi] so the distance across 0/2*pi comes out small.
               while(dA <= -3.141592653589793D) {
                  dA += 6.283185307179586D;
               }

               while(dA > 3.141592653589793D) {
                  dA -= 6.283185307179586D;
               }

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

         for(t = 0; t < LK_TENTACLE_JOINTS.length; ++t) {
            int state = this.lk_getAnimState(t);
            // A tentacle is active only in state 1, with a player target, and with the player
            // inside that tentacle's zone.
            boolean active = state == 1 && targetLocal != null && zoneMask != null && zoneMask[t];
            // Counters and attack selection run only when field_72995_K is false. Alpha and target
            // smoothing below run in both cases.
            if (!this.field_70170_p.field_72995_K) {
               if (active) {
                  ++this.lkAlertIkActiveTicks[t];
                  // The counter must exceed the trigger ticks on consecutive active ticks. Any
                  // inactive tick resets it at the else branch.
                  if (this.lkAlertIkActiveTicks[t] > this.LK_getAlertIkAttackTriggerTicks() && !this.lk_isAttackState(state)) {
                     // --- Trigger-time attack selection ---
                     if (this.lkBloomQueued) {
                        // Bloom: switch every tentacle not in state 7 to state 13
                        this.lkBloomQueued = false;
                        // A queued bloom fires on the next trigger from any tentacle. Every
                        // continue in this branch also skips the smoothing below for this tentacle
                        // on this tick.
                        this.lkBloomLastTick = this.lk_getTentacleTicks();
                        for (int _bt = 0; _bt < LK_TENTACLE_JOINTS.length; _bt++) {
                           if (this.lk_getAnimState(_bt) == 7) continue;
                           this.lk_setAnimState(_bt, 13);
                           this.lkAlertIkActiveTicks[_bt] = 0;
                        }
                        continue;
                     }

                     // Bloom: below 70% HP, outside the parasite biome, at most once per 1200 ticks — queue and stop processing this tentacle
                     {
                        double _lkMaxHpB  = this.func_110138_aP();
                        // A max health of zero counts as full health, so neither bloom nor
                        // slamdrum can start.
                        double _lkHpFracB = _lkMaxHpB > 0.0 ? this.func_110143_aJ() / _lkMaxHpB : 1.0;
                        int _lkNow = this.lk_getTentacleTicks();
                        // Bloom needs health under 70%, 1200 tentacle ticks since the last bloom,
                        // and a position outside the parasite biome. It is only queued here and
                        // fires on a later trigger.
                        if (_lkHpFracB < 0.7 && (_lkNow - this.lkBloomLastTick) >= 1200
                                && !LK_isInParasiteBiome()) {
                           this.lkBloomQueued = true;
                           this.lkAlertIkActiveTicks[t] = 0;
                           continue;
                        }
                     }

                     // Default attack is the sweep (2); slam (3) is picked by height below.
                     int atk = 2;
                     double groundY = 0.0D;
                     double feetY = 0.0D;
                     double h = 9999.0D;
                     if (p == null) {
                        this.lkAlertIkActiveTicks[t] = 0;
                        continue;
                     }

                     // Find the ground below the player's feet.
                     feetY = p.func_174813_aQ().field_72338_b;
                     {
                        // Ray trace straight down from just above the feet.
                        Vec3d _lkStart = new Vec3d(p.field_70165_t, feetY + 0.05D, p.field_70161_v);
                        // Searches at most 64 blocks below the feet.
                        Vec3d _lkEnd   = new Vec3d(p.field_70165_t, feetY - 64.0D, p.field_70161_v);
                        RayTraceResult _lkHit = this.field_70170_p.func_147447_a(_lkStart, _lkEnd, false, true, false);
                        if (_lkHit != null && _lkHit.field_72313_a == RayTraceResult.Type.BLOCK && _lkHit.field_72307_f != null) {
                           groundY = _lkHit.field_72307_f.field_72448_b;
                        } else {
                           // Fallback to the heightmap of the player's column.
                           groundY = this.field_70170_p.func_175645_m(new BlockPos(p.field_70165_t, 0.0D, p.field_70161_v)).func_177956_o();
                        }
                     }

                     // Height of the player's feet above the ground found below them.
                     h = feetY - groundY;
                     // At 12 scaled blocks or more, no attack is chosen and the trigger must build
                     // up again from zero.
                     if (h >= LK_scaleDist(12.0D)) {
                        this.lkAlertIkActiveTicks[t] = 0;
                        continue;
                     }

                     // High above the ground: always slam; otherwise a coin flip between slam and sweep.
                     if (h >= LK_scaleDist(6.0D)) {
                        atk = 3;
                     } else {
                        atk = (this.field_70146_Z.nextBoolean() ? 3 : 2);
                     }

                     // Attack 17 is rolled more often when the player is far away horizontally.
                     double _lkDx = p.field_70165_t - this.field_70165_t;
                     double _lkDz = p.field_70161_v - this.field_70161_v;
                     double _lkDistXZ = Math.sqrt(_lkDx * _lkDx + _lkDz * _lkDz);
                     boolean _lkFarAway = _lkDistXZ > LK_scaleDist(32.0D);
                     // Attack 17 overrides the slam or sweep choice: 1 in 4 (25%) when far away, 1
                     // in 12 (about 8.3%) otherwise.
                     int roll = _lkFarAway ? this.field_70146_Z.nextInt(4) : this.field_70146_Z.nextInt(12);

                     if (roll == 0) {
                        atk = 17;
                     }

                     // --- Slamdrum proc (stage 2 and 3 only) ---
                     // Roll 1-in-4; if not already active, start slamdrum and stop processing this tentacle this tick.
                     {
                        double _lkMaxHp  = this.func_110138_aP();
                        double _lkHpFrac = _lkMaxHp > 0.0 ? this.func_110143_aJ() / _lkMaxHp : 1.0;
                        // This threshold (0.66) is separate from the bloom threshold (0.7).
                        boolean _lkStage2or3 = _lkHpFrac <= 0.66; // bottom 2 thirds
                        // The proc does not depend on the chosen attack. Starting it replaces this
                        // tentacle's single attack.
                        if (_lkStage2or3 && !this.lkSlamdrumActive && this.field_70146_Z.nextInt(4) == 0) {
                           // Randomize slamdrum pattern direction: cw, ccw, or jumbled
                           int variation = this.field_70146_Z.nextInt(3);
                           if (variation == 0) {
                              // Clockwise from triggering tentacle
                              for (int _i = 0; _i < 8; _i++) this.lkSlamdrumOrder[_i] = (t + _i) % 8;
                           } else if (variation == 1) {
                              // Counter-clockwise from triggering tentacle
                              for (int _i = 0; _i < 8; _i++) this.lkSlamdrumOrder[_i] = (t + 8 - _i) % 8;
                           } else {
                              // Jumbled: Fisher-Yates shuffle starting with triggering tentacle
                              for (int _i = 0; _i < 8; _i++) this.lkSlamdrumOrder[_i] = _i;
                              // Place triggering tentacle first
                              this.lkSlamdrumOrder[0] = t;
                              // Swapping 0 and t keeps the array a permutation of 0..7. When t =
                              // 0, both writes store 0.
                              this.lkSlamdrumOrder[t] = 0;
                              // Shuffle the rest
                              for (int _i = 1; _i < 8; _i++) {
                                 // Picks j from [i, 7]. Slot 0 is never touched, so t stays first.
                                 int _j = _i + this.field_70146_Z.nextInt(8 - _i);
                                 int _tmp = this.lkSlamdrumOrder[_i];
                                 this.lkSlamdrumOrder[_i] = this.lkSlamdrumOrder[_j];
                                 this.lkSlamdrumOrder[_j] = _tmp;
                              }
                           }
                           this.lkSlamdrumIndex    = 0;
                           this.lkSlamdrumNextTick = this.lk_getTentacleTicks();
                           this.lkSlamdrumActive   = true;
                           this.lkAlertIkActiveTicks[t] = 0;
                           continue; // stop normal atk selection for this tick
                        }
                     }

                     // --- Multi-sweep proc (1-in-5; independent from slamdrum, can happen at any stage) ---
                     // Skip if slamdrum just rolled or is active.
                     if (!this.lkSlamdrumActive && !this.lkMultisweepActive && this.field_70146_Z.nextInt(5) == 0) {
                        // Randomize multisweep pattern direction: cw, ccw, or jumbled
                        int variation = this.field_70146_Z.nextInt(3);
                        if (variation == 0) {
                           // Clockwise from triggering tentacle
                           for (int _i = 0; _i < 8; _i++) this.lkMultisweepOrder[_i] = (t + _i) % 8;
                        } else if (variation == 1) {
                           // Counter-clockwise from triggering tentacle
                           for (int _i = 0; _i < 8; _i++) this.lkMultisweepOrder[_i] = (t + 8 - _i) % 8;
                        } else {
                           // Jumbled: Fisher-Yates shuffle starting with triggering tentacle
                           for (int _i = 0; _i < 8; _i++) this.lkMultisweepOrder[_i] = _i;
                           // Place triggering tentacle first
                           this.lkMultisweepOrder[0] = t;
                           this.lkMultisweepOrder[t] = 0;
                           // Shuffle the rest
                           for (int _i = 1; _i < 8; _i++) {
                              int _j = _i + this.field_70146_Z.nextInt(8 - _i);
                              int _tmp = this.lkMultisweepOrder[_i];
                              this.lkMultisweepOrder[_i] = this.lkMultisweepOrder[_j];
                              this.lkMultisweepOrder[_j] = _tmp;
                           }
                        }
                        this.lkMultisweepIndex    = 0;
                        this.lkMultisweepNextTick = this.lk_getTentacleTicks();
                        this.lkMultisweepActive   = true;
                        this.lkAlertIkActiveTicks[t] = 0;
                        continue;
                     }

                     if (atk == 2) {
                        int dir = 0;
                        if (playerCenterLocal != null) {
                           double angP = Math.atan2(playerCenterLocal.field_72450_a, playerCenterLocal.field_72449_c);
                           if (angP < 0.0D) {
                              angP += 6.283185307179586D;
                           }

                           double step2 = 6.283185307179586D / LK_TENTACLE_JOINTS.length;
                           double centerA = step2 * t;
                           double halfZone = LK_TENTACLE_ZONE_WIDTH_RAD * 0.5D;
                           // The left bound lies at the lower angle, centre minus half the zone
                           // width.
                           double leftA = centerA - halfZone;
                           double rightA = centerA + halfZone;

                           // Normalize zone bounds to [0, 2PI)
                           while (leftA < 0.0D) leftA += 6.283185307179586D;
                           while (leftA >= 6.283185307179586D) leftA -= 6.283185307179586D;
                           while (rightA < 0.0D) rightA += 6.283185307179586D;
                           while (rightA >= 6.283185307179586D) rightA -= 6.283185307179586D;

                           // Minimal angular distance
                           double dL = Math.abs(angP - leftA);
                           double dR = Math.abs(angP - rightA);
                           if (dL > 3.141592653589793D) dL = 6.283185307179586D - dL;
                           if (dR > 3.141592653589793D) dR = 6.283185307179586D - dR;

                           // 1 when the player is closer to the left zone bound
                           dir = dL < dR ? 1 : 0;
                        }

                        this.lk_setSweepDir(t, dir);

                        if (p != null) {
                           // Model-local Y does not depend on X or Z, because the transform only
                           // rotates about the vertical axis. The entity's own X/Z are used with
                           // the player's feet Y.
                           Vec3d feetWorld = new Vec3d(this.field_70165_t, p.func_174813_aQ().field_72338_b, this.field_70161_v);
                           Vec3d feetLocal = this.LK_worldToModelLocal(feetWorld);
                           this.lk_setSweepYLocal(t, feetLocal.field_72448_b);
                        } else {
                           Vec3d feetWorld = new Vec3d(this.field_70165_t, this.func_174813_aQ().field_72338_b, this.field_70161_v);
                           Vec3d feetLocal = this.LK_worldToModelLocal(feetWorld);
                           this.lk_setSweepYLocal(t, feetLocal.field_72448_b);
                        }
                     }

                     if (atk == 3) {
                        double tx = p.field_70165_t;
                        double tz = p.field_70161_v;
                        // The slam aims at the player's column, at the ground height found above.
                        double ty = groundY;
                        Vec3d slamWorld = new Vec3d(tx, ty, tz);
                        Vec3d slamLocal = this.LK_worldToModelLocal(slamWorld);
                        this.lk_setSlamTargetLocal(t, slamLocal);

                        // Per-attack hit tracking is cleared so that entities hit by an earlier
                        // slam can be hit again.
                        if (this.lkSlamLastHitTick[t] != null) this.lkSlamLastHitTick[t].clear();
                        if (this.lkSlamKnockbacked[t] != null) this.lkSlamKnockbacked[t].clear();
                        this.lkSlamDidImpact[t] = false;
                        this.lkSlamDidParticleBurst[t] = false;
                        for (int _spt = 0; _spt < this.lkSlamPointDidParticleBurst[t].length; _spt++) {
                           this.lkSlamPointDidParticleBurst[t][_spt] = false;
                        }
                        this.lkSlamDidSound[t] = false;
                     }
                     // Slam target and resets are written before the state changes. The sweep
                     // resets follow it.
                     this.lk_setAnimState(t, atk);
                     if (atk == 2) {
                        if (this.lkSweepLastHitTick[t] != null) this.lkSweepLastHitTick[t].clear();
                        if (this.lkSweepKnockbacked[t] != null) this.lkSweepKnockbacked[t].clear();
                        this.lkSweepGrabCandidateId[t] = -1;
                        this.lkSweepDidSound[t] = false;
                        this.lk_releaseGrab(t);
                     }
                     // Reset counter
                     this.lkAlertIkActiveTicks[t] = 0;
                  }
               } else {
                  // Leaving the zone or state 1 restarts the trigger count.
                  this.lkAlertIkActiveTicks[t] = 0;
               }
            }

            float targetA = active ? 1.0F : 0.0F;
            float a = this.lkAlertIkAlpha[t];
            // Moves 15% of the remaining gap each update: 0 becomes 0.15, then 0.2775. The snaps
            // below let it reach exactly 0 or 1.
            a += (targetA - a) * 0.15F;
            if (a < 0.001F) {
               a = 0.0F;
            }

            if (a > 0.999F) {
               a = 1.0F;
            }

            this.lkAlertIkAlpha[t] = a;
            // Once fully faded out, the stored targets are dropped, so the next activation starts
            // from the raw target without smoothing.
            if (!active && a <= 0.0F) {
               this.lkAlertIkTargetLocal[t] = null;
               this.lkAlertIkLookLocal[t] = null;
            }

            if (active) {
               Vec3d tl = targetLocal;
               double tt = this.field_70173_aa;
               double sp = 0.10000000149011612D;
               // Phases spaced 1.73 radians apart keep the tentacles from wobbling in step. At 0.1
               // radians per tick, the X wobble repeats about every 63 ticks.
               double phase = t * 1.73D;
               double ox = Math.sin(tt * sp + phase) * LK_ALERT_IK_WOBBLE_RADIUS;
               double oy = Math.sin(tt * (sp * 0.83D) + phase * 1.19D) * (LK_ALERT_IK_WOBBLE_RADIUS * LK_ALERT_IK_WOBBLE_RADIUS_Y);
               double oz = Math.cos(tt * (sp * 0.91D) + phase * 0.77D) * LK_ALERT_IK_WOBBLE_RADIUS;
               tl = tl.func_72441_c(ox, oy, oz);
               // The clamp is repeated because the wobble can push the target back inside the
               // minimum distance.
               if (playerCenterLocal != null) {
                  Vec3d to = tl.func_178788_d(playerCenterLocal);
                  double d2 = to.func_72433_c();
                  double minD2 = LK_ALERT_IK_MIN_PLAYER_DIST;
                  if (d2 < minD2) {
                     if (d2 < 1.0E-4D) {
                        to = new Vec3d(0.0D, 1.0D, 0.0D);
                        d2 = 1.0D;
                     }

                     tl = playerCenterLocal.func_178787_e(to.func_186678_a(minD2 / d2));
                  }
               }

               Vec3d prevTl = this.lkAlertIkTargetLocal[t];
               if (prevTl != null) {
                  // Moves 25% of the way toward the new target each update.
                  tl = prevTl.func_178787_e(tl.func_178788_d(prevTl).func_186678_a(0.25D));
               }

               Vec3d prevLook = this.lkAlertIkLookLocal[t];
               if (playerEyeLocal != null && prevLook != null) {
                  // The look point is smoothed the same way, but only once a previous look point
                  // exists.
                  playerEyeLocal = prevLook.func_178787_e(playerEyeLocal.func_178788_d(prevLook).func_186678_a(0.25D));
               }

               this.lkAlertIkTargetLocal[t] = tl;
               this.lkAlertIkLookLocal[t] = playerEyeLocal;
            }
         }

      }

      /**
       * Translates by the entity position, rotates by (180 - body yaw), then negates X and Y. This
       * must stay the exact inverse of LK_modelLocalToWorld. Example: at yaw 180, the local point
       * is (-dx, -dy, dz).
       */
      private Vec3d LK_worldToModelLocal(Vec3d worldPos) {
         Vec3d v = worldPos.func_178786_a(this.field_70165_t, this.field_70163_u, this.field_70161_v);
         float yaw = this.field_70761_aq;
         double yawRad = Math.toRadians(180.0D - yaw);
         double c = Math.cos(yawRad);
         double s = Math.sin(yawRad);
         double qx = v.field_72450_a * c + v.field_72449_c * s;
         double qz = -v.field_72450_a * s + v.field_72449_c * c;
         double qy = v.field_72448_b;
         return new Vec3d(-qx, -qy, qz);
      }

      /**
       * Undoes the negation first, then applies the transposed rotation of LK_worldToModelLocal.
       */
      private Vec3d LK_modelLocalToWorld(Vec3d localPos) {
         double lx = -localPos.field_72450_a;
         double ly = -localPos.field_72448_b;
         double lz = localPos.field_72449_c;
         float yaw = this.field_70761_aq;
         double yawRad = Math.toRadians(180.0D - yaw);
         double c = Math.cos(yawRad);
         double s = Math.sin(yawRad);
         double rx = lx * c - lz * s;
         double rz = lx * s + lz * c;
         return new Vec3d(this.field_70165_t + rx, this.field_70163_u + ly, this.field_70161_v + rz);
      }
   }
}
