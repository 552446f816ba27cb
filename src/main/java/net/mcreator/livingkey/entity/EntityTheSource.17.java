package net.mcreator.livingkey.entity;

import net.mcreator.livingkey.ElementsLivingKey;
import net.minecraft.util.math.MathHelper;
import net.minecraft.util.math.Vec3d;

/**
 * Static shape functions for the source's tentacles. Each returns steps + 1 points in local space,
 * with index 0 at the ring base. The other poses build on the alert pose.
 */
@ElementsLivingKey.ModElement.Tag
public class EntityTheSource extends ElementsLivingKey.ModElement {

    // =========================================================
    // TENTACLE SHAPE
    // =========================================================

    public static Vec3d[] LK_computeTentaclePointsAlert(double localTime, int jointIndex, int steps, double len,
            double ringRadius, double wSide, double wY) {
        // Alert pose. steps must be above zero, since len / steps sets the segment length.
        double maxSegLen = len / steps;
        Vec3d[] pts = new Vec3d[steps + 1];

        // jointIndex / 8 places the roots 45° apart on the ring; joint 0 points along +Z and joint
        // 2 along +X.
        double baseAngleT = 2.0D * Math.PI * ((double) jointIndex / 8.0D);
        double baseDirXT = Math.sin(baseAngleT);
        double baseDirZT = Math.cos(baseAngleT);
        Vec3d[] frame = LK_buildRingFrame(jointIndex);
        double sideXT = frame[0].field_72450_a;
        double sideZT = frame[0].field_72449_c;

        double stand = 1.0D;

        double swayAmp = EntityCustom.LK_scaleDist(2.2D);
        double swayPhase = localTime * 0.09D;
        double swayBase = MathHelper.func_76126_a((float) swayPhase) * swayAmp;

        double ripplePhase = localTime * 0.14D;

        for (int si = 0; si <= steps; si++) {
            double s = si * maxSegLen;
            double k = s / len;

            // Tip weighting: 0 at the root, 1 at the tip
            double tip = Math.pow(k, 1.8D);

            // The rise starts after the first 22% of the length
            double flatFrac = 0.22;
            // Remaps k from [0.22, 1] to [0, 1]. Below 22% the rise is 0, so the root section runs
            // flat outward.
            double t = (k - flatFrac) / (1.0D - flatFrac);
            if (t < 0) {
                t = 0;
            }
            if (t > 1) {
                t = 1;
            }

            // Smoothstep. k = 0.61 gives t = 0.5 and rise = 0.5, so forward = 0.575·s and up =
            // 0.475·s. At the tip forward is 0.15·len and up is 0.95·len.
            double rise = t * t * (3.0D - 2.0D * t);

            double forward = s * (1.0D - 0.85D * rise);

            double sCurve = MathHelper.func_76126_a((float) (t * 2 * Math.PI)) * (len * 0.12D) * tip;
            forward += sCurve;

            double up = s * (0.95D * rise);

            // curl sideways
            double sway = swayBase * tip;

            // wobble
            double ox = MathHelper.func_76126_a((float) (ripplePhase + s * 0.40D)) * (wSide * 0.35D) * tip;
            double oy = MathHelper.func_76134_b((float) (ripplePhase * 0.80D + s * 0.25D)) * (wY * 0.25D) * tip;

            double x = baseDirXT * ringRadius + baseDirXT * forward + sideXT * (sway + ox);
            // up is subtracted, so rising moves points toward negative local Y.
            double y = -up + oy;
            double z = baseDirZT * ringRadius + baseDirZT * forward + sideZT * (sway + ox);

            pts[si] = new Vec3d(x, y, z);
        }

        // -----------------------------------------------------
        // APPLY WRAP LIMIT: the bend per segment is capped at 8° near the base,
        // rising to 25° at the end of the base arc
        // -----------------------------------------------------
        int baseLimit = Math.max(2, (int) Math.ceil(steps * 0.10D)); // first 10%
        double minMaxDeg = 8.0D; // limit at base
        double maxMaxDeg = 25.0D; // limit at the end of the base arc

        // Runs from root to tip, so each pass measures against p1 as already corrected by the pass
        // before. Only pts[si] is moved; points past baseLimit keep their positions.
        for (int si = 2; si <= baseLimit; si++) {
            Vec3d p0 = pts[si - 2];
            Vec3d p1 = pts[si - 1];
            Vec3d p2 = pts[si];

            Vec3d v1 = p1.func_178788_d(p0);
            Vec3d v2 = p2.func_178788_d(p1);

            double l1 = v1.func_72433_c();
            double l2 = v2.func_72433_c();
            if (l1 < 1.0E-6D || l2 < 1.0E-6D) {
                continue;
            }

            Vec3d d1 = v1.func_186678_a(1.0D / l1);
            Vec3d d2 = v2.func_186678_a(1.0D / l2);

            double dot = d1.func_72430_b(d2);
            // Rounding can push the dot product of two unit vectors slightly past ±1, and acos
            // would then return NaN.
            if (dot > 1.0D) {
                dot = 1.0D;
            }
            if (dot < -1.0D) {
                dot = -1.0D;
            }

            double ang = Math.acos(dot); // radians
            // Normalize position within the base arc (0..1)
            double uB = (baseLimit <= 2) ? 1.0D : ((double) (si - 2) / (double) (baseLimit - 2));
            if (uB < 0) {
                uB = 0;
            }
            if (uB > 1) {
                uB = 1;
            }

            double maxDeg = minMaxDeg + (maxMaxDeg - minMaxDeg) * uB;
            double maxAng = Math.toRadians(maxDeg);

            // When the bend is over the limit, the segment direction is slerped from d1 toward d2
            // by maxAng / ang. The new bend then equals maxAng exactly, and the segment keeps its
            // length l2. For example, a 40° bend against a 25° limit uses t = 0.625.
            if (ang > maxAng) {
                double t = maxAng / ang;
                double sinAng = Math.sin(ang);

                Vec3d newDir;
                // sin(ang) near zero here means the two segments point almost opposite ways, where
                // the slerp weights blow up. The segment then just continues straight along d1.
                if (Math.abs(sinAng) < 1.0E-6D) {
                    newDir = d1;
                } else {
                    double w1s = Math.sin((1.0D - t) * ang) / sinAng;
                    double w2s = Math.sin(t * ang) / sinAng;
                    newDir = d1.func_186678_a(w1s).func_178787_e(d2.func_186678_a(w2s));
                    double nl = newDir.func_72433_c();
                    if (nl > 1.0E-9D) {
                        newDir = newDir.func_186678_a(1.0D / nl);
                    } else {
                        newDir = d1;
                    }
                }

                pts[si] = p1.func_178787_e(newDir.func_186678_a(l2));
            }
        }

        return pts;
    }

    /**
     * Alert pose plus a sideways kink toward the tip, shaped by a 10-tick envelope.
     */
    public static Vec3d[] LK_computeTentaclePointsHurt(double localTime, int jointIndex, int steps, double len,
            double ringRadius, double wSide, double wY) {
        // Start from alert shape
        Vec3d[] pts = LK_computeTentaclePointsAlert(localTime, jointIndex, steps, len, ringRadius, wSide, wY);

        // Warp envelope over the first 10 ticks
        double u = LK_clamp01(localTime / 10.0D);
        // With localTime 5 the envelope is 1; at 0 and at 10 it is 0.
        double env = Math.sin(u * Math.PI); // 0..1..0

        double angle = 2.0D * Math.PI * ((double) jointIndex / 8.0D);
        double dirX = Math.sin(angle);
        double dirZ = Math.cos(angle);
        Vec3d[] frame = LK_buildRingFrame(jointIndex);
        double sideX = frame[0].field_72450_a;
        double sideZ = frame[0].field_72449_c;

        // Hit point: around mid-lower tentacle
        double kinkStart = 0.45D;
        double kinkRamp = 0.08D;

        double tremor = MathHelper.func_76126_a((float) (localTime * 1.8D)) * 0.35D;
        // tremor keeps amp between 0.65 and 1.35 times the enveloped distance.
        double amp = EntityCustom.LK_scaleDist(2.4D) * env * (1.0D + tremor);

        for (int i = 0; i < pts.length; i++) {
            Vec3d p = pts[i];
            if (p == null) {
                continue;
            }

            // pts.length is steps + 1, so k runs 0..1 across the points.
            double k = (double) i / (double) (pts.length - 1);

            // weight ramps in after kinkStart and grows toward the tip
            double w = LK_smoothstep(kinkStart, kinkStart + kinkRamp, k);
            double t = LK_clamp01((k - kinkStart) / (1.0D - kinkStart));
            // t^0.7 is 0 at kinkStart and 1 at the tip, so the push is strongest at the tip.
            w *= Math.pow(t, 0.70D);

            if (w <= 0.0D) {
                continue;
            }

            double dx = sideX * amp * w;
            double dz = sideZ * amp * w;
            // env appears a second time, so the downward dip scales with env squared and fades
            // faster than the side push.
            double dy = -0.25D * amp * w * env;

            pts[i] = new Vec3d(p.field_72450_a + dx, p.field_72448_b + dy, p.field_72449_c + dz);
        }

        return pts;
    }

    private static double LK_lerpAngleWrap(double a, double b, double t) {
        final double TWO_PI = Math.PI * 2.0D;
        double d = b - a;
        if (d > Math.PI) {
            d -= TWO_PI;
        }
        if (d < -Math.PI) {
            d += TWO_PI;
        }
        double r = a + d * t;
        while (r < 0)
            r += TWO_PI;
        while (r >= TWO_PI)
            r -= TWO_PI;
        return r;
    }

    public static Vec3d[] LK_computeTentaclePointsSweep(EntityCustom entity, int tentacleIndex, double localTime,
            int jointIndex, int steps, double len, double ringRadius, double wSide, double wY) {
        // Sweep pose: the tentacle swings across its angular zone over 16 ticks at the height from
        // lk_getSweepYLocal.
        final double maxSegLen = len / steps;
        Vec3d[] pts = new Vec3d[steps + 1];

        double baseAngle = 2.0D * Math.PI * ((double) jointIndex / 8.0D);
        double baseDirX = Math.sin(baseAngle);
        double baseDirZ = Math.cos(baseAngle);

        // Angular zone for this tentacle around the source
        double stepA = (Math.PI * 2.0D) / EntityCustom.LK_TENTACLE_JOINTS.length;
        double centerA = stepA * tentacleIndex;

        double zoneW = EntityCustom.LK_TENTACLE_ZONE_WIDTH_RAD;
        double halfZone = zoneW * 0.5D;
        double leftA = centerA - halfZone;
        double rightA = centerA + halfZone;

        // Normalize into [0, 2pi)
        final double TWO_PI = Math.PI * 2.0D;
        while (leftA < 0)
            leftA += TWO_PI;
        while (leftA >= TWO_PI)
            leftA -= TWO_PI;
        while (rightA < 0)
            rightA += TWO_PI;
        while (rightA >= TWO_PI)
            rightA -= TWO_PI;

        // Sweep progress: 0 -> 1 over 16 ticks
        double u = localTime / 16.0D;
        if (u < 0) {
            u = 0;
        }
        if (u > 1) {
            u = 1;
        }

        // side 0 sweeps from the left edge of the zone, side 1 from the right edge
        int side = entity.lk_getSweepDir(tentacleIndex);
        // side 0 moves the angle up from leftA, and any other value moves it down from rightA.
        // Both cover exactly zoneW by u = 1.
        double startA = (side == 0) ? leftA : rightA;
        double dir = (side == 0) ? +1.0D : -1.0D;
        double a = startA + dir * (zoneW * u);

        // Normalize a into [0,2pi)
        while (a < 0)
            a += TWO_PI;
        while (a >= TWO_PI)
            a -= TWO_PI;

        double sweepDirX = Math.sin(a);
        double sweepDirZ = Math.cos(a);

        // stable side frame for bending
        Vec3d[] frame = LK_buildRingFrame(jointIndex);
        double sideX = frame[0].field_72450_a;
        double sideZ = frame[0].field_72449_c;

        double ripplePhase = localTime * 0.35D;

        Vec3d[] basePts = LK_computeTentaclePointsAlert(localTime, jointIndex, steps, len, ringRadius, wSide,
                wY);

        for (int si = 0; si <= steps; si++) {
            double s = si * maxSegLen;
            double k = s / len;

            // 0 near base -> 1 near tip
            double tip = Math.pow(k, 1.60D);

            double forward = s;
            double lift = 0.0D;

            // sideways arc, strongest mid-length
            double arc = MathHelper.func_76126_a((float) (k * Math.PI)) * (wSide * 1.10D) * tip;

            // wavy propagation
            double ox = MathHelper.func_76126_a((float) (ripplePhase + s * 0.55D)) * (wSide * 0.25D) * tip;
            double oy = MathHelper.func_76134_b((float) (ripplePhase * 0.70D + s * 0.25D)) * (wY * 0.18D) * tip;

            // Only Y is blended with the alert pose; X and Z follow the sweep direction from the
            // first point.
            double x = baseDirX * ringRadius + sweepDirX * forward + sideX * (arc + ox);
            double ySweep = entity.lk_getSweepYLocal(tentacleIndex) - lift + oy;

            // Blend from the alert Y to the sweep Y; points 0..3 stay pure alert for continuity
            double yBase = basePts[si].field_72448_b;
            double yBlend;
            // Points 0..3 keep the alert Y. From point 4, a smoothstep reaches the full sweep Y at
            // the tip. Math.max keeps the divisor at 1 or more when steps is 4 or less.
            if (si < 4) {
                yBlend = 0.0D;
            }
            else {
                double yblk = (double) (si - 4) / Math.max(1, steps - 4);
                if (yblk < 0) {
                    yblk = 0;
                }
                if (yblk > 1) {
                    yblk = 1;
                }
                yBlend = yblk * yblk * (3.0D - 2.0D * yblk);
            }

            double y = yBase + ((ySweep - yBase) * yBlend);
            double z = baseDirZ * ringRadius + sweepDirZ * forward + sideZ * (arc + ox);

            pts[si] = new Vec3d(x, y, z);
        }

        // Same wrap limiter as the alert pose
        int baseLimit = Math.max(2, (int) Math.ceil(steps * 0.10D));
        double minMaxDeg = 8.0D;
        double maxMaxDeg = 25.0D;

        for (int si = 2; si <= baseLimit; si++) {
            Vec3d p0 = pts[si - 2];
            Vec3d p1 = pts[si - 1];
            Vec3d p2 = pts[si];

            Vec3d v1 = p1.func_178788_d(p0);
            Vec3d v2 = p2.func_178788_d(p1);

            double l1 = v1.func_72433_c();
            double l2 = v2.func_72433_c();
            if (l1 < 1.0E-6D || l2 < 1.0E-6D) {
                continue;
            }

            Vec3d d1 = v1.func_186678_a(1.0D / l1);
            Vec3d d2 = v2.func_186678_a(1.0D / l2);

            double dot = d1.func_72430_b(d2);
            if (dot > 1.0D) {
                dot = 1.0D;
            }
            if (dot < -1.0D) {
                dot = -1.0D;
            }

            double ang = Math.acos(dot);

            double uB = (baseLimit <= 2) ? 1.0D : ((double) (si - 2) / (double) (baseLimit - 2));
            if (uB < 0) {
                uB = 0;
            }
            if (uB > 1) {
                uB = 1;
            }

            double maxDeg = minMaxDeg + (maxMaxDeg - minMaxDeg) * uB;
            double maxAng = Math.toRadians(maxDeg);

            if (ang > maxAng) {
                double tS = maxAng / ang;
                double sinAng = Math.sin(ang);

                Vec3d newDir;
                if (Math.abs(sinAng) < 1.0E-6D) {
                    newDir = d1;
                }
                else {
                    double w1s = Math.sin((1.0D - tS) * ang) / sinAng;
                    double w2s = Math.sin(tS * ang) / sinAng;
                    newDir = d1.func_186678_a(w1s).func_178787_e(d2.func_186678_a(w2s));
                    double nl = newDir.func_72433_c();
                    if (nl > 1.0E-9D) {
                        newDir = newDir.func_186678_a(1.0D / nl);
                    }
                    else {
                        newDir = d1;
                    }
                }

                pts[si] = p1.func_178787_e(newDir.func_186678_a(l2));
            }
        }

        return pts;
    }

    /**
     * Slam pose: 10 ticks holding the alert pose, 6 ticks of rollout, then from tick 16 a lying
     * pose with a small wobble.
     */
    public static Vec3d[] LK_computeTentaclePointsSlam(EntityCustom entity, int tentacleIndex, double localTime,
            int jointIndex, int steps, double len, double ringRadius, double wSide, double wY) {
        double t = localTime;

        // Tuning
        final int windupTicks = 10;
        final int rolloutTicks = 6;

        // Windup: hold the alert pose
        if (t <= windupTicks) {
            return LK_computeTentaclePointsAlert(localTime, jointIndex, steps, len, ringRadius, wSide, wY);
        }

        Vec3d[] alertPts = LK_computeTentaclePointsAlert(localTime, jointIndex, steps, len, ringRadius, wSide, wY);

        // Local slam target
        Vec3d slamLocal = entity.lk_getSlamTargetLocal(tentacleIndex);

        double baseAngle = 2.0D * Math.PI * ((double) jointIndex / 8.0D);
        double baseDirX = Math.sin(baseAngle);
        double baseDirZ = Math.cos(baseAngle);

        double baseX = baseDirX * ringRadius;
        double baseZ = baseDirZ * ringRadius;

        // Horizontal direction from the ring base toward the target
        double dirX = slamLocal.field_72450_a - baseX;
        double dirZ = slamLocal.field_72449_c - baseZ;
        double dl = Math.sqrt(dirX * dirX + dirZ * dirZ);
        // A target straight above or below the ring base leaves no horizontal direction, so the
        // ring direction is used instead. That direction is already unit length.
        if (dl < 0.0001D) {
            dirX = baseDirX;
            dirZ = baseDirZ;
            dl = Math.sqrt(dirX * dirX + dirZ * dirZ);
            if (dl < 0.0001D) dl = 1.0D;
        }
        dirX /= dl;
        dirZ /= dl;

        // Rollout progress 0..1
        double uR = (t - windupTicks) / rolloutTicks;
        if (uR < 0.0D) uR = 0.0D;
        if (uR > 1.0D) uR = 1.0D;

        // -------- Flat pose lying on the ground toward the target --------
        Vec3d[] flatPts = new Vec3d[steps + 1];
        double segLen = len / steps;
        // The 0.05 lifts the flat pose just above the target's Y.
        double groundY = slamLocal.field_72448_b + 0.05D;

        for (int si = 0; si <= steps; si++) {
            double forward = segLen * si;
            double x = baseX + dirX * forward;
            double z = baseZ + dirZ * forward;

            // first 3 segments ramp down from the alert height to the ground
            double yBase = alertPts[si].field_72448_b;
            double y;
            if (si <= 0) {
                y = yBase;
            }
            else if (si <= 3) {
                // Points 1..3 drop linearly; point 1 is a third of the way from the alert height
                // to the ground.
                double tt = si / 3.0D;
                y = yBase + (groundY - yBase) * tt;
            }
            else {
                y = groundY;
            }

            flatPts[si] = new Vec3d(x, y, z);
        }

        // -------- Rollout: flat pose spreads from root to tip --------
        Vec3d[] outPts = new Vec3d[steps + 1];
        // Example: 12 steps at uR 0.5 give front 6. Points 1..6 lie flat, segment 7 still has the
        // alert direction (frac 0), and points 8..12 hang off it with the alert segment
        // directions.
        double front = uR * steps;
        if (front < 0.0D) front = 0.0D;
        if (front > steps) front = steps;

        int k = (int) Math.floor(front);
        double frac = front - k;

        outPts[0] = alertPts[0];
        for (int si = 1; si <= k && si <= steps; si++) {
            outPts[si] = flatPts[si];
        }

        if (k < steps) {
            // segment at the front blends between the alert and flat directions
            int next = k + 1;
            Vec3d prev = outPts[k];
            Vec3d vA = alertPts[next].func_178788_d(alertPts[next - 1]);
            Vec3d vB = flatPts[next].func_178788_d(flatPts[next - 1]);
            // The segment vectors are lerped without normalizing, so mid-blend the front segment
            // can be shorter than either source segment.
            Vec3d v = new Vec3d(vA.field_72450_a + (vB.field_72450_a - vA.field_72450_a) * frac,
                    vA.field_72448_b + (vB.field_72448_b - vA.field_72448_b) * frac,
                    vA.field_72449_c + (vB.field_72449_c - vA.field_72449_c) * frac);
            outPts[next] = prev.func_178787_e(v);

            // the rest keeps the alert segment directions, attached to the front
            for (int j = next + 1; j <= steps; j++) {
                Vec3d dv = alertPts[j].func_178788_d(alertPts[j - 1]);
                outPts[j] = outPts[j - 1].func_178787_e(dv);
            }
        }

        // -------- Pause on the ground: small side bend and wobble --------
        if (uR >= 1.0D) {
            double tAfter = t - windupTicks - rolloutTicks;
            if (tAfter < 0.0D) tAfter = 0.0D;

            Vec3d[] pausePts = new Vec3d[steps + 1];
            double perpX = -dirZ;
            double perpZ = dirX;

            for (int si = 0; si <= steps; si++) {
                Vec3d p = flatPts[si];
                if (si <= 3) {
                    pausePts[si] = p;
                }
                else {
                    // steps - 3 cannot be zero here, because with steps of 3 or less every point
                    // takes the branch above.
                    double rr = (double) (si - 3) / (steps - 3);
                    if (rr < 0.0D) rr = 0.0D;
                    if (rr > 1.0D) rr = 1.0D;

                    double bend = Math.sin(rr * Math.PI) * EntityCustom.LK_scaleDist(0.12D);
                    double wob = Math.sin(tAfter * 0.15D + rr * 6.0D) * EntityCustom.LK_scaleDist(0.05D);
                    // The offset is scaled by rr so the tip moves most, and bend peaks mid-way
                    // along. perpX/perpZ is the horizontal perpendicular to dir.
                    double off = (bend + wob) * rr;
                    double yWob = Math.sin(tAfter * 0.18D + rr * 4.0D) * EntityCustom.LK_scaleDist(0.03D) * rr;

                    pausePts[si] = new Vec3d(p.field_72450_a + perpX * off, p.field_72448_b + yWob,
                            p.field_72449_c + perpZ * off);
                }
            }

            return pausePts;
        }

        return outPts;
    }

    // =========================================================
    // INTERACTIONS
    // =========================================================

    public static Vec3d[] LK_computeTentaclePointsGrab(EntityCustom entity, int tentacleIndex, double localTime,
            int jointIndex, int steps, double len, double ringRadius, double wSide, double wY) {
        // Grab pose: the first 80% of the length stems out toward a point short of the grab
        // center, and the last 20% wraps around that center.
        final double maxSegLen = len / steps;
        Vec3d[] pts = new Vec3d[steps + 1];

        // Use same stable ring direction + frame
        double angle = 2.0D * Math.PI * ((double) jointIndex / 8.0D);
        double dirX = Math.sin(angle);
        double dirZ = Math.cos(angle);
        Vec3d[] frame = LK_buildRingFrame(jointIndex);
        double sideX = frame[0].field_72450_a;
        double sideZ = frame[0].field_72449_c;

        // Curl center, pulled back as the grab progresses over 12 ticks
        Vec3d grabCenter = entity.lk_getGrabCenterLocal(tentacleIndex);
        // The pullback runs 0..1 over 12 ticks.
        double grabLiftAlpha = LK_clamp01(localTime / Math.max(1, 12));
        grabCenter = LK_computeGrabPullbackCenterLocal(grabCenter, grabLiftAlpha);
        double centerX = grabCenter.field_72450_a;
        double centerY = grabCenter.field_72448_b;
        double centerZ = grabCenter.field_72449_c;

        // Base position near source ring
        double baseX = dirX * ringRadius;
        double baseZ = dirZ * ringRadius;

        // Stem ends a little short of the center, then curls around it
        double armOut = EntityCustom.LK_scaleDist(1.15D);
        // The stem end stops 0.65·armOut short of the center along the ring direction.
        double stemEndX = centerX - dirX * (armOut * 0.65D);
        double stemEndY = centerY;
        double stemEndZ = centerZ - dirZ * (armOut * 0.65D);

        double ripplePhase = localTime * 0.12D;

        for (int si = 0; si <= steps; si++) {
            double s = si * maxSegLen;
            double k = s / len; // 0..1 along tentacle

            if (k < 0.0D) {
                k = 0.0D;
            }
            if (k > 1.0D) {
                k = 1.0D;
            }

            // Phase split for shape
            double reach = 0.80D; // reach most of the way out first
            double ballT = 0.80D; // curl begins after this

            if (k <= reach) {
                // Stem out toward the curl center
                double u = LK_clamp01(k / reach);
                double ease = u * u * (3.0D - 2.0D * u);

                double x = baseX + (stemEndX - baseX) * ease;
                // Y eases from 0 at the root up to the center's height.
                double y = stemEndY * ease;
                double z = baseZ + (stemEndZ - baseZ) * ease;

                // gentle organic ripple
                double tip = Math.pow(u, 1.35D);
                double ox = MathHelper.func_76126_a((float) (ripplePhase + s * 0.35D)) * (wSide * 0.22D) * tip;
                double oy = MathHelper.func_76134_b((float) (ripplePhase * 0.80D + s * 0.22D)) * (wY * 0.14D) * tip;

                pts[si] = new Vec3d(x + sideX * ox, y + oy, z + sideZ * ox);

            } else {
                // Curl region: arc around the grab center
                double u = LK_clamp01((k - ballT) / (1.0D - ballT));

                // theta runs from 0.25π to 1.9π, about 297° around the center.
                double theta = (Math.PI * 0.25D) + u * (Math.PI * 1.65D); // ~0.25π -> ~1.9π
                // The radius pulses between 0.84 and 1.0 times the scaled 1.15.
                double rr = EntityCustom.LK_scaleDist(1.15D)
                        * (0.92D + 0.08D * MathHelper.func_76126_a((float) (localTime * 0.20D)));

                double x = centerX + sideX * (Math.cos(theta) * rr) + dirX * (Math.sin(theta) * rr * 0.75D);
                double y = centerY - Math.sin(theta) * (rr * 0.20D);
                double z = centerZ + sideZ * (Math.cos(theta) * rr) + dirZ * (Math.sin(theta) * rr * 0.75D);

                pts[si] = new Vec3d(x, y, z);
            }
        }

        // Pin the root to the ring base
        pts[0] =
                new Vec3d(baseX, 0.0D, baseZ);

        return pts;
    }

    public static Vec3d LK_computeGrabThrowCenterLocal(EntityCustom entity, int tentacleIndex, double localTime) {
        // Return the "grab center" that we will anchor around while throwing,
        // starting close to the grab position and arcing away.

        Vec3d baseCenter = entity.lk_getGrabCenterLocal(tentacleIndex);
        // Alpha 1 is the fully pulled-back grab center, so at u = 0 the throw starts where a grab
        // past 12 ticks ends.
        baseCenter = LK_computeGrabPullbackCenterLocal(baseCenter, 1.0D);

        // direction for this tentacle (stable)
        double angle = 2.0D * Math.PI * ((double) tentacleIndex / 8.0D);
        double dirX = Math.sin(angle);
        double dirZ = Math.cos(angle);

        double releaseTick = Math.max(1, 12);

        // 0..1 over the throw window
        double u = LK_clamp01(localTime / releaseTick);

        // Phase targets:
        // - Pull inward toward the body and dip a little
        // - Then swing outward + upward
        double inward = EntityCustom.LK_scaleDist(1.25D); // pull-in distance
        double out = EntityCustom.LK_scaleDist(4.6D); // final distance
        double lift = EntityCustom.LK_scaleDist(4.1D); // up arc
        double dip = EntityCustom.LK_scaleDist(0.9D); // start a little lower then rise

        double x = baseCenter.field_72450_a;
        double y = baseCenter.field_72448_b;
        double z = baseCenter.field_72449_c;

        // Both branches give the pulled-in, dipped point at u = 0.45, so the path has no jump. The
        // fast phase ends 3.35 scaled units outward and 3.2 up from the base center.
        if (u < 0.45D) {
            // slow phase (small swing)
            double s = LK_clamp01(u / 0.45D);
            s = s * s * (3.0D - 2.0D * s);

            x = baseCenter.field_72450_a - dirX * (inward * s);
            y = baseCenter.field_72448_b - dip * s;
            z = baseCenter.field_72449_c - dirZ * (inward * s);

        }
        else {
            // fast phase (arc outward + up)
            double s = LK_clamp01((u - 0.45D) / 0.55D);
            s = s * s * (3.0D - 2.0D * s);

            x = baseCenter.field_72450_a - dirX * inward + (dirX * (out * s));
            y = baseCenter.field_72448_b - dip + (lift * s);
            z = baseCenter.field_72449_c - dirZ * inward + (dirZ * (out * s));
        }

        return new Vec3d(x, y, z);
    }

}
