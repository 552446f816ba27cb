package net.mcreator.livingkey.entity;

import java.util.ArrayList;

import net.mcreator.livingkey.ElementsLivingKey;
import net.minecraft.util.math.Vec3d;

@ElementsLivingKey.ModElement.Tag
public class EntityTheSource extends ElementsLivingKey.ModElement {

    /**
     * Builds steps + 1 points from the ring base to the tip for the grab-throw pose. The pose is
     * driven by localTime over a 12-tick release. steps and len must be non-zero, because both are
     * divisors.
     */
    public static Vec3d[] LK_computeTentaclePointsGrabThrow(EntityCustom entity, int tentacleIndex, double localTime,
                                                            int jointIndex, int steps, double len,
                                                            double ringRadius, double wSide, double wY) {
        double maxSegLen = len / steps;
        Vec3d[] pts = new Vec3d[steps + 1];

        // Eight slots, 45 degrees apart, chosen by jointIndex. The grab center, though, is looked
        // up by tentacleIndex. For example, jointIndex 2 gives an angle of PI/2 and a direction of
        // (1, 0).
        double angle = 2.0 * Math.PI * (jointIndex / 8.0);
        double dirX = Math.sin(angle);
        double dirZ = Math.cos(angle);
        Vec3d[] frame = LK_buildRingFrame(jointIndex);
        double sideX = frame[0].field_72450_a;
        double sideZ = frame[0].field_72449_c;

        Vec3d grabCenter = LK_computeGrabThrowCenterLocal(entity, tentacleIndex, localTime);
        double centerX = grabCenter.field_72450_a;
        double centerY = grabCenter.field_72448_b;
        double centerZ = grabCenter.field_72449_c;

        double releaseTick = Math.max(1, 12);
        // The first 45% of the release is windup and the last 55% is snap, so at phase 0.45 windup
        // is 1 and snap is 0. For example, localTime 9 gives phase 0.75, a raw snap of 0.545 and
        // an eased snap of about 0.57.
        double phase = LK_clamp01(localTime / releaseTick);
        double windup = phase < 0.45 ? LK_clamp01(phase / 0.45) : 1.0;
        double snap = phase <= 0.45 ? 0.0 : LK_clamp01((phase - 0.45) / 0.55);
        // Smoothstep (3w^2 - 2w^3) gives zero slope at 0 and 1, so each stage starts and stops
        // without a jerk.
        windup = windup * windup * (3.0 - 2.0 * windup);
        snap = snap * snap * (3.0 - 2.0 * snap);

        double baseX = dirX * ringRadius;
        double baseZ = dirZ * ringRadius;
        // The stem ends behind the grab center along the slot direction. The gap shrinks from 1.0
        // to 0.55 scaled units as snap completes, and the end rises from 0.2 to 1.25 above the
        // center.
        double stemEndX = centerX - dirX * EntityCustom.LK_scaleDist(1.0 - 0.45 * snap);
        double stemEndY = centerY + EntityCustom.LK_scaleDist(0.2 + 1.05 * snap);
        double stemEndZ = centerZ - dirZ * EntityCustom.LK_scaleDist(1.0 - 0.45 * snap);

        for (int i = 0; i <= steps; i++) {
            double s = i * maxSegLen;
            double k = s / len;
            if (k < 0.0) k = 0.0;
            if (k > 1.0) k = 1.0;

            // The first 80% of the length is the stem. The sin(u2 * PI) arcs are zero at both
            // ends, so the stem still meets the base and the stem end exactly.
            if (k <= 0.80) {
                double u2 = LK_clamp01(k / 0.80);
                double w2 = u2 * u2 * (3.0 - 2.0 * u2);
                double backBend = Math.sin(u2 * Math.PI) * (EntityCustom.LK_scaleDist(0.85) * windup);
                double upArc = Math.sin(u2 * Math.PI) * (EntityCustom.LK_scaleDist(0.45) * windup);
                double downArc = Math.sin(u2 * Math.PI) * (EntityCustom.LK_scaleDist(1.35) * snap);

                double x = baseX + (stemEndX - baseX) * w2 - dirX * backBend;
                double y = stemEndY * w2 - upArc + downArc;
                double z = baseZ + (stemEndZ - baseZ) * w2 - dirZ * backBend;
                pts[i] = new Vec3d(x, y, z);
            } else {
                double u2 = LK_clamp01((k - 0.80) / 0.20);
                double tipBack = EntityCustom.LK_scaleDist(1.55) * (1.0 - snap) * (1.0 - u2);
                double tipForward = EntityCustom.LK_scaleDist(3.1) * snap * u2;
                double tipLift = EntityCustom.LK_scaleDist(0.6) * (1.0 - snap) * (1.0 - u2);
                double tipDrop = EntityCustom.LK_scaleDist(2.45) * snap * u2;
                double sideWhip = Math.sin(u2 * Math.PI) * EntityCustom.LK_scaleDist(0.22 + 0.22 * snap);

                double x = centerX - dirX * tipBack + dirX * tipForward + sideX * sideWhip;
                double y = centerY - EntityCustom.LK_scaleDist(0.15) - tipLift + tipDrop;
                double z = centerZ - dirZ * tipBack + dirZ * tipForward + sideZ * sideWhip;
                pts[i] = new Vec3d(x, y, z);
            }
        }

        // Pins the root exactly at the ring base at height 0, whatever the curve terms give.
        pts[0] = new Vec3d(baseX, 0.0, baseZ);
        return pts;
    }

    /**
     * Over 15 ticks the center first draws back 1.35 and down 1.1 scaled units (first 35%). It
     * then moves 1.55 outward and 8.1 along y from that point. Both branches give the same value
     * at u = 0.35, so the path has no jump. At u = 1 the net offset is +0.20 outward and +7.0 in
     * y.
     */
    public static Vec3d LK_computeGrabSlamCenterLocal(EntityCustom entity, int tentacleIndex, double localTime) {
        Vec3d baseCenter = entity.lk_getGrabCenterLocal(tentacleIndex);
        baseCenter = LK_computeGrabPullbackCenterLocal(baseCenter, 1.0);

        double angle = 2.0 * Math.PI * (tentacleIndex / 8.0);
        double dirX = Math.sin(angle);
        double dirZ = Math.cos(angle);
        double releaseTick = Math.max(1, 15);
        double u = LK_clamp01(localTime / releaseTick);
        double x, y, z;

        if (u < 0.35) {
            double w = LK_clamp01(u / 0.35);
            double ease = w * w * (3.0 - 2.0 * w);
            x = baseCenter.field_72450_a - dirX * (EntityCustom.LK_scaleDist(1.35) * ease);
            y = baseCenter.field_72448_b - EntityCustom.LK_scaleDist(1.1) * ease;
            z = baseCenter.field_72449_c - dirZ * (EntityCustom.LK_scaleDist(1.35) * ease);
        } else {
            double w = LK_clamp01((u - 0.35) / 0.65);
            double ease = w * w * (3.0 - 2.0 * w);
            x = baseCenter.field_72450_a - dirX * EntityCustom.LK_scaleDist(1.35)
                    + dirX * (EntityCustom.LK_scaleDist(1.55) * ease);
            y = baseCenter.field_72448_b - EntityCustom.LK_scaleDist(1.1) + EntityCustom.LK_scaleDist(8.1) * ease;
            z = baseCenter.field_72449_c - dirZ * EntityCustom.LK_scaleDist(1.35)
                    + dirZ * (EntityCustom.LK_scaleDist(1.55) * ease);
        }

        return new Vec3d(x, y, z);
    }

    public static Vec3d[] LK_computeTentaclePointsGrabSlam(EntityCustom entity, int tentacleIndex, double localTime,
                                                           int jointIndex, int steps, double len,
                                                           double ringRadius, double wSide, double wY) {
        double maxSegLen = len / steps;
        Vec3d[] pts = new Vec3d[steps + 1];

        double angle = 2.0 * Math.PI * (jointIndex / 8.0);
        double dirX = Math.sin(angle);
        double dirZ = Math.cos(angle);
        Vec3d[] frame = LK_buildRingFrame(jointIndex);
        double sideX = frame[0].field_72450_a;
        double sideZ = frame[0].field_72449_c;

        Vec3d slamCenter = LK_computeGrabSlamCenterLocal(entity, tentacleIndex, localTime);
        double centerX = slamCenter.field_72450_a;
        double centerY = slamCenter.field_72448_b;
        double centerZ = slamCenter.field_72449_c;

        double releaseTick = Math.max(1, 15);
        double phase = LK_clamp01(localTime / releaseTick);
        double windup = phase < 0.35 ? LK_clamp01(phase / 0.35) : 1.0;
        // Same split as the slam center: windup for the first 35% of 15 ticks, then slam.
        double slam = phase <= 0.35 ? 0.0 : LK_clamp01((phase - 0.35) / 0.65);
        windup = windup * windup * (3.0 - 2.0 * windup);
        slam = slam * slam * (3.0 - 2.0 * slam);

        double baseX = dirX * ringRadius;
        double baseZ = dirZ * ringRadius;
        double stemEndX = centerX - dirX * EntityCustom.LK_scaleDist(1.1 - 0.35 * slam);
        double stemEndY = centerY - EntityCustom.LK_scaleDist(0.15) + EntityCustom.LK_scaleDist(1.3 * slam);
        double stemEndZ = centerZ - dirZ * EntityCustom.LK_scaleDist(1.1 - 0.35 * slam);

        for (int i = 0; i <= steps; i++) {
            double s = i * maxSegLen;
            double k = s / len;
            if (k < 0.0) k = 0.0;
            if (k > 1.0) k = 1.0;

            if (k <= 0.80) {
                double u2 = LK_clamp01(k / 0.80);
                double w2 = u2 * u2 * (3.0 - 2.0 * u2);
                double backBend = Math.sin(u2 * Math.PI) * (EntityCustom.LK_scaleDist(1.05) * windup);
                double upArc = Math.sin(u2 * Math.PI) * (EntityCustom.LK_scaleDist(0.75) * windup);
                double downArc = Math.sin(u2 * Math.PI) * (EntityCustom.LK_scaleDist(2.05) * slam);

                double x = baseX + (stemEndX - baseX) * w2 - dirX * backBend;
                double y = stemEndY * w2 - upArc + downArc;
                double z = baseZ + (stemEndZ - baseZ) * w2 - dirZ * backBend;
                pts[i] = new Vec3d(x, y, z);
            } else {
                double u2 = LK_clamp01((k - 0.80) / 0.20);
                // curl keeps the sideways clamp hump and the extra pull-back on the tip until the
                // slam finishes.
                double curl = (1.0 - slam);
                double tipBack = EntityCustom.LK_scaleDist(1.2) * windup * (1.0 - u2)
                        + EntityCustom.LK_scaleDist(0.5) * curl * (1.0 - u2);
                double tipForward = EntityCustom.LK_scaleDist(1.3) * slam * u2;
                double tipLift = EntityCustom.LK_scaleDist(0.85) * windup * (1.0 - u2);
                double tipDrop = EntityCustom.LK_scaleDist(3.6) * slam * u2;
                double clampSide = Math.sin(u2 * Math.PI) * EntityCustom.LK_scaleDist(0.55) * curl;

                double x = centerX - dirX * tipBack + dirX * tipForward + sideX * clampSide;
                double y = centerY - EntityCustom.LK_scaleDist(0.1) - tipLift + tipDrop;
                double z = centerZ - dirZ * tipBack + dirZ * tipForward + sideZ * clampSide;
                pts[i] = new Vec3d(x, y, z);
            }
        }

        pts[0] = new Vec3d(baseX, 0.0, baseZ);
        return pts;
    }

    private static Vec3d[] LK_computeTentaclePointsFarGrab(EntityCustom entity, int tentacleIndex, double localTime,
                                                           int jointIndex, int steps, double len,
                                                           double ringRadius, double wSide, double wY) {
        // Far-grab: lay the tentacle along the stored path polyline, from the ring base up to the tip index.
        double angle = 2.0 * Math.PI * (jointIndex / 8.0);
        double baseX = Math.sin(angle) * ringRadius;
        double baseZ = Math.cos(angle) * ringRadius;

        int pathLen = entity.lkFarGrabPathLen[tentacleIndex];
        int tipIndex = entity.lkFarGrabTipIndex[tentacleIndex];

        // Falls back to the plain grab pose when no path is stored.
        if (pathLen <= 0 || tipIndex < 0) {
            return LK_computeTentaclePointsGrab(entity, tentacleIndex, localTime, jointIndex, steps, len, ringRadius, wSide, wY);
        }

        // lkFarGrabPathLocal[tentacleIndex] must hold at least tipIndex + 1 entries. This only
        // caps the index at pathLen - 1.
        if (tipIndex >= pathLen) tipIndex = pathLen - 1;

        ArrayList<Vec3d> poly = new ArrayList<>();
        poly.add(new Vec3d(baseX, 0.0, baseZ));
        for (int i = 0; i <= tipIndex; i++) {
            Vec3d p = entity.lkFarGrabPathLocal[tentacleIndex][i];
            // Null path entries are skipped, not treated as the origin.
            if (p == null) continue;
            poly.add(p);
        }
        // Only the base point is left, so there is nothing to lay along.
        if (poly.size() < 2) {
            return LK_computeTentaclePointsGrab(entity, tentacleIndex, localTime, jointIndex, steps, len, ringRadius, wSide, wY);
        }

        double[] segLen = new double[poly.size() - 1];
        double totalLen = 0.0;
        for (int i = 0; i < poly.size() - 1; i++) {
            // The polyline's own arc length is used, so the tentacle stretches to the path and len
            // is ignored.
            segLen[i] = poly.get(i).func_72438_d(poly.get(i + 1));
            totalLen += segLen[i];
        }
        if (totalLen <= 1.0e-6) {
            return LK_computeTentaclePointsGrab(entity, tentacleIndex, localTime, jointIndex, steps, len, ringRadius, wSide, wY);
        }

        // Resample the polyline at evenly spaced arc-length positions
        Vec3d[] pts = new Vec3d[steps + 1];
        for (int i = 0; i <= steps; i++) {
            // Points are evenly spaced by arc length. For example, segments of 2 and 2 with steps
            // 4 give want = 0, 1, 2, 3, 4: three points on segment 0 (u = 0, 0.5, 1) and two on
            // segment 1 (u = 0.5, 1).
            double want = totalLen * (i / (double) steps);
            double walked = 0.0;
            Vec3d out = poly.get(poly.size() - 1);
            for (int s = 0; s < segLen.length; s++) {
                double sl = segLen[s];
                // The last segment always accepts, so rounding that pushes want past the summed
                // length still lands on the final point.
                if (walked + sl >= want || s == segLen.length - 1) {
                    // Zero-length segments yield their start point instead of dividing by zero.
                    double u = sl <= 1.0e-6 ? 0.0 : (want - walked) / sl;
                    if (u < 0.0) u = 0.0;
                    if (u > 1.0) u = 1.0;
                    Vec3d a = poly.get(s);
                    Vec3d b = poly.get(s + 1);
                    out = new Vec3d(
                            a.field_72450_a + (b.field_72450_a - a.field_72450_a) * u,
                            a.field_72448_b + (b.field_72448_b - a.field_72448_b) * u,
                            a.field_72449_c + (b.field_72449_c - a.field_72449_c) * u
                    );
                    break;
                }
                walked += sl;
            }
            pts[i] = out;
        }

        pts[0] = new Vec3d(baseX, 0.0, baseZ);
        return pts;
    }

    public static Vec3d[] LK_computeTentaclePointsCystCharge(double localTime, int jointIndex, int steps,
                                                              double len, double ringRadius,
                                                              double wSide, double wY) {
        // 3x alert for CYST_CHARGE (state 17)
        return LK_computeTentaclePointsAlert(localTime, jointIndex, steps, len, ringRadius,
                wSide * 3.0, wY * 3.0);
    }

    /** Bloom pose: the tentacles curl into a hook and rotate around the body while the
    *  tip region is pulled toward tipEndDist / tipEndY. localTime = ticks in this state. */
    public static Vec3d[] LK_computeTentaclePointsBloom(double localTime, int jointIndex, int steps,
                                                         double len, double ringRadius,
                                                         double wSide, double wY) {
        double maxSegLen = len / steps;
        Vec3d[] pts = new Vec3d[steps + 1];

        double jointAngle = 2.0 * Math.PI * (jointIndex / 8.0);
        double dirX = Math.sin(jointAngle);
        double dirZ = Math.cos(jointAngle);
        Vec3d[] frame = LK_buildRingFrame(jointIndex);
        double sideX = frame[0].field_72450_a;
        double sideZ = frame[0].field_72449_c;

        // Bloom-in transition: smootherstep from 0→1 over 60 ticks
        final double EASE_TICKS = 60.0;
        double prog = Math.min(1.0, localTime / EASE_TICKS);
        // Smootherstep (6t^5 - 15t^4 + 10t^3) is flat at both ends. For example, localTime 30
        // gives prog 0.5 and ease 0.5. From tick 60 on, ease stays at 1.
        double ease = prog * prog * prog * (prog * (prog * 6.0 - 15.0) + 10.0);

        // Vertical bias hump over the first BIAS_PEAK fraction of the transition
        final double BIAS_PEAK = 0.3;
        double yBias;
        if (prog <= BIAS_PEAK) {
            double bp = prog / BIAS_PEAK;
            // The hump spans the first 18 ticks and peaks at tick 9.
            yBias = Math.sin(bp * Math.PI);  // 0→1→0 hump
        } else {
            yBias = 0.0;
        }
        // A slow sway with a period of about 157 ticks, offset by 0.79 rad per joint. The ease^2
        // factor keeps it absent at the start of the transition.
        double breathVal = Math.sin(localTime * 0.04 + jointIndex * 0.79)
                * EntityCustom.LK_scaleDist(0.25) * ease * ease;

        // Rotation: 180 degrees (PI radians) total, eased with the same overall ease
        final double ROTATION_TOTAL = Math.PI;

        double tipEndDist = EntityCustom.LK_scaleDist(3.0);
        double tipEndY = -EntityCustom.LK_scaleDist(12.0);

        for (int i = 0; i <= steps; i++) {
            double s = i * maxSegLen;
            double k = s / len;  // 0=base, 1=tip

            // Curl: nearly straight out to 22% of the length, then bends upward and inward
            final double FLARE_FLAT = 0.22;
            // t0 is 0 up to k = 0.22. For example, k = 0.61 gives t0 = 0.5 and rise0 = 0.5, so
            // forward0 = 0.575 s and up0 = 0.475 s.
            double t0 = (k - FLARE_FLAT) / (1.0 - FLARE_FLAT);
            if (t0 < 0.0) t0 = 0.0;
            if (t0 > 1.0) t0 = 1.0;
            double rise0 = t0 * t0 * (3.0 - 2.0 * t0);  // smooth gate
            double forward0 = s * (1.0 - 0.85 * rise0);
            double up0 = s * (0.95 * rise0);
            double ax = dirX * ringRadius + dirX * forward0;
            double ay = -up0;
            double az = dirZ * ringRadius + dirZ * forward0;

            // Rotation grows with pf = k^2.5: the base stays in place, outer points rotate hardest
            double pf = Math.pow(k, 2.5);
            double arcAngle = ROTATION_TOTAL * pf * ease;

            double cosA = Math.cos(arcAngle);
            double sinA = Math.sin(arcAngle);
            double alertDistXZ = Math.sqrt(ax * ax + az * az);
            double tgtDistXZ = alertDistXZ + (tipEndDist - alertDistXZ) * pf * ease;

            // Rotation about the vertical axis by arcAngle.
            double rotX = ax * cosA + az * sinA;
            double rotZ = -ax * sinA + az * cosA;
            double rotLen = Math.sqrt(rotX * rotX + rotZ * rotZ);
            // The point is rescaled to the target horizontal distance. This is skipped when the
            // point lies on the axis, to avoid dividing by zero.
            if (rotLen > 1e-6) { rotX = rotX / rotLen * tgtDistXZ; rotZ = rotZ / rotLen * tgtDistXZ; }

            // Height: ease toward tipEndY along the arc, lifted by peakLift mid-rotation
            double arcProg2 = arcAngle / Math.PI;
            // arcAngle never exceeds PI, so arcProg2 stays within 0..1.
            double arcEaseY = arcProg2 * arcProg2 * (3.0 - 2.0 * arcProg2);
            double peakLift = EntityCustom.LK_scaleDist(4.0) * pf;
            // sinA makes the lift strongest at a quarter turn and zero at no turn and at the half
            // turn.
            double endY = ay + (tipEndY * pf - ay) * arcEaseY * ease - peakLift * sinA;
            double biasAmt = EntityCustom.LK_scaleDist(3.5) * pf * yBias;

            double fx = ax + (rotX - ax) * ease + sideX * breathVal * pf;
            double fy = ay + (endY - ay) * ease + biasAmt;
            double fz = az + (rotZ - az) * ease + sideZ * breathVal * pf;

            pts[i] = new Vec3d(fx, fy, fz);
        }
        return pts;
    }

    public static Vec3d[] LK_computeTentaclePointsForState(EntityCustom entity, int tentacleIndex, int animState,
                                                           double localTime, int jointIndex, int steps,
                                                           double len, double ringRadius,
                                                           double wSide, double wY) {
        // States 10-12, 14-16 and any unknown value fall back to the idle pose of state 0.
        switch (animState) {
            case 0:
                return LK_computeTentaclePoints(localTime, jointIndex, steps, len, ringRadius, wSide, wY);
            case 1:
                return LK_computeTentaclePointsAlert(localTime, jointIndex, steps, len, ringRadius, wSide, wY);
            case 2:
                return LK_computeTentaclePointsSweep(entity, tentacleIndex, localTime, jointIndex, steps, len, ringRadius, wSide, wY);
            case 3:
                return LK_computeTentaclePointsSlam(entity, tentacleIndex, localTime, jointIndex, steps, len, ringRadius, wSide, wY);
            case 4:
                return LK_computeTentaclePointsGrab(entity, tentacleIndex, localTime, jointIndex, steps, len, ringRadius, wSide, wY);
            case 5:
                return LK_computeTentaclePointsFarGrab(entity, tentacleIndex, localTime, jointIndex, steps, len, ringRadius, wSide, wY);
            case 6:
                // same pose as state 1
                return LK_computeTentaclePointsAlert(localTime, jointIndex, steps, len, ringRadius, wSide, wY);
            case 7:
                return LK_computeTentaclePointsDeath(localTime, jointIndex, steps, len, ringRadius, wSide, wY);
            case 8:
                return LK_computeTentaclePointsGrabThrow(entity, tentacleIndex, localTime, jointIndex, steps, len, ringRadius, wSide, wY);
            case 9:
                return LK_computeTentaclePointsGrabSlam(entity, tentacleIndex, localTime, jointIndex, steps, len, ringRadius, wSide, wY);
            case 10:
            case 11:
            case 12:
            case 14:
            case 15:
            case 16:
                return LK_computeTentaclePoints(localTime, jointIndex, steps, len, ringRadius, wSide, wY);
            case 13:
                return LK_computeTentaclePointsBloom(localTime, jointIndex, steps, len, ringRadius, wSide, wY);
            case 17:
                // 3x alert amplitude
                return LK_computeTentaclePointsCystCharge(localTime, jointIndex, steps, len, ringRadius, wSide, wY);
            default:
                return LK_computeTentaclePoints(localTime, jointIndex, steps, len, ringRadius, wSide, wY);
        }
    }

    private static Vec3d[] LK_blendPoints(Vec3d[] a, Vec3d[] b, double alpha) {
        // When one side is null, the other array itself is returned. On a length mismatch, b is
        // returned whole and alpha is ignored.
        if (a == null) return b;
        if (b == null) return a;
        if (a.length != b.length) return b;
        // alpha is not clamped; values outside 0..1 extrapolate past a or b.
        double ia = 1.0 - alpha;
        Vec3d[] out = new Vec3d[a.length];
        for (int i = 0; i < a.length; i++) {
            Vec3d pa = a[i];
            Vec3d pb = b[i];
            // A missing point is blended as the origin.
            if (pa == null) pa = new Vec3d(0.0, 0.0, 0.0);
            if (pb == null) pb = new Vec3d(0.0, 0.0, 0.0);
            out[i] = new Vec3d(
                    pa.field_72450_a * ia + pb.field_72450_a * alpha,
                    pa.field_72448_b * ia + pb.field_72448_b * alpha,
                    pa.field_72449_c * ia + pb.field_72449_c * alpha
            );
        }
        return out;
    }

    // Blends toward the IK points with a weight growing quadratically past the locked prefix
    private static Vec3d[] LK_blendPointsIkWeighted(Vec3d[] basePts, Vec3d[] ikPts, double alpha, int lockCount) {
        if (basePts == null) return ikPts;
        if (ikPts == null) return basePts;
        if (basePts.length != ikPts.length) return ikPts;
        // With alpha <= 0 the base array is returned as is.
        if (alpha <= 0.0) return basePts;
        // With full alpha and at most one locked point, the IK array is returned as is, with full
        // weight on every point.
        if (alpha >= 1.0 && lockCount <= 1) return ikPts;

        int n = basePts.length;
        // The locked prefix is indices 0..lockCount-1, clamped to the array. Those points keep the
        // base pose.
        int start = Math.max(0, Math.min(n - 1, lockCount - 1));
        // The Math.max guard keeps denom at least 1 when the locked prefix covers the whole array.
        int denom = Math.max(1, (n - 1) - start);

        Vec3d[] out = new Vec3d[n];
        for (int i = 0; i < n; i++) {
            Vec3d b = basePts[i];
            if (b == null) b = new Vec3d(0.0, 0.0, 0.0);
            Vec3d k = ikPts[i];
            if (k == null) k = new Vec3d(0.0, 0.0, 0.0);

            double a;
            if (i <= start) {
                a = 0.0;
            } else {
                // The weight rises from 0 just after the prefix to alpha at the last point. For
                // example, n = 9 and lockCount = 3 give start 2 and denom 6, so i = 5 gets 0.25
                // alpha and i = 8 gets the full alpha.
                double t = (i - start) / (double) denom;
                a = alpha * (t * t);
            }

            double ia = 1.0 - a;
            out[i] = new Vec3d(
                    b.field_72450_a * ia + k.field_72450_a * a,
                    b.field_72448_b * ia + k.field_72448_b * a,
                    b.field_72449_c * ia + k.field_72449_c * a
            );
        }
        return out;
    }

}
