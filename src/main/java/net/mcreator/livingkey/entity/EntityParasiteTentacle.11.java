package net.mcreator.livingkey.entity;
import java.util.UUID;

import net.mcreator.livingkey.ElementsLivingKey;
import net.minecraft.util.math.MathHelper;
import net.minecraft.util.math.Vec3d;

@ElementsLivingKey.ModElement.Tag
public class EntityParasiteTentacle extends ElementsLivingKey.ModElement {

	private static double LK_smoothstep(double edge0, double edge1, double x) {
		double t = (x - edge0) / (edge1 - edge0);
		t = LK_clamp01(t);
		return t * t * (3.0 - 2.0 * t);
	}

	/**
	 * Xorshift step with shifts 13, 17, 5; it is a pure function of its input, so every noise
	 * value below is the same on every frame for the same seed.
	 */
	private static int LK_noiseHash(int x) {
		x ^= x << 13;
		x ^= x >>> 17;
		x ^= x << 5;
		return x;
	}

	private static double LK_noise01(int seed) {
		// Clearing the sign bit before dividing gives a value in [0, 1], with both ends included.
		return (LK_noiseHash(seed) & 0x7fffffff) / (double) Integer.MAX_VALUE;
	}

	private static double LK_noiseSigned(int seed) {
		return LK_noise01(seed) * 2.0 - 1.0;
	}

	/**
	 * Folds the UUID's 128 bits into one int so each entity gets a stable noise seed. A null
	 * entity gets 0; with no UUID, the id is scrambled instead, and int overflow simply wraps.
	 */
	private static int LK_getEntityNoiseBase(EntityCustom e) {
		if (e == null)
			return 0;
		UUID uid = e.func_110124_au();
		if (uid != null) {
			long hi = uid.getMostSignificantBits();
			long lo = uid.getLeastSignificantBits();
			long x = hi ^ lo;
			return (int) (x ^ (x >>> 32));
		}
		return e.func_145782_y() * 1103515245 + 12345;
	}

	private static double LK_getTentacleAnimTime(EntityCustom e, int tentacleIndex, int animState, double localTime) {
		int base = LK_getEntityNoiseBase(e);
		int s = base ^ (tentacleIndex * 73428767) ^ (animState * 912931);
		// Speed varies from 0.965 to 1.035 and phase by up to ±5.5 ticks, so tentacles of one
		// entity drift out of sync.
		double speedMul = 0.965 + 0.07 * LK_noise01(s ^ 0x5f3759df);
		double phaseOff = LK_noiseSigned(s ^ 0x3c6ef35f) * 5.5;
		return localTime * speedMul + phaseOff;
	}

	private static int LK_getTentacleAnimDurationTicks(EntityCustom e, int tentacleIndex, int animState,
			int baseDurationTicks) {
		// Integer.MAX_VALUE is passed through unscaled; multiplying and rounding it would not give
		// back the same value.
		if (baseDurationTicks == Integer.MAX_VALUE)
			return baseDurationTicks;
		if (e == null)
			return baseDurationTicks;
		int base = LK_getEntityNoiseBase(e);
		int s = base ^ (tentacleIndex * 19349663) ^ (animState * 83492791);
		// The multiplier is in [0.94, 1.06]; for example, 100 ticks becomes 94 to 106. The result
		// is never below 1.
		double mul = 0.94 + 0.12 * LK_noise01(s ^ 0x4bf19f61);
		int out = (int) Math.round(baseDurationTicks * mul);
		if (out < 1)
			out = 1;
		return out;
	}

	private static Vec3d[] LK_applyTentacleOrganicNoise(EntityCustom e, int tentacleIndex, int animState, int j,
			Vec3d[] pts, double localTime, double wSide, double wY) {
		// The array is changed in place and the same reference is returned; states 7, 17 and 18
		// are left untouched.
		if (e == null || pts == null || pts.length <= 1)
			return pts;
		if (animState == 7 || animState == 18 || animState == 17)
			return pts;

		Vec3d[] basis = LK_buildRingFrame(j);
		Vec3d side = basis[0];
		Vec3d up = basis[1];
		Vec3d dir = basis[2];

		int base = LK_getEntityNoiseBase(e);
		int s = base ^ (tentacleIndex * 91815541) ^ (animState * 357239);

		double noisePhase = LK_noise01(s ^ 0x27d4eb2f) * Math.PI * 2.0;
		double speed = 0.80 + 0.4 * LK_noise01(s ^ 0x0d64610b);

		double aSide = (wSide * 0.10) * speed;
		double aUp = (wY * 0.08) * speed;
		double aDir = EntityCustom.LK_scaleDist(0.1) * speed;

		int lastIdx = pts.length - 1;
		// The first and last points are skipped so the root and tip stay fixed; the weight
		// (i/last)^1.65 keeps offsets small near the root.
		for (int i = 1; i < lastIdx; i++) {
			Vec3d p = pts[i];
			if (p == null)
				continue;
			double t01 = (i / (double) lastIdx);
			double w = Math.pow(t01, 1.65);
			double ph = noisePhase + localTime * (0.055 + 0.02 * LK_noise01(s ^ (i * 31))) + i * 0.55;
			double dS = Math.sin(ph) * aSide * w;
			double dU = Math.cos(ph * 0.83 + 0.9) * aUp * w;
			double dD = Math.sin(ph * 0.61 - 0.7) * aDir * w;
			pts[i] = p.func_178787_e(side.func_186678_a(dS)).func_178787_e(up.func_186678_a(dU))
					.func_178787_e(dir.func_186678_a(dD));
		}
		return pts;
	}

	// ==================== ANIM: DEATH ====================
	private static double LK_getDeathStripProgress(double animTicks) {
		// Stripping starts at tick 20 and is complete at tick 200; for example, tick 110 gives
		// 0.5.
		double t = (animTicks - 20.0) / Math.max(1, 180);
		return LK_clamp01(t);
	}

	private static int LK_getDeathExplodedPointCount(double animTicks, int maxSegments) {
		double p = LK_getDeathStripProgress(animTicks);
		// For 10 segments this yields 0..9 points; it is clamped so it never reaches maxSegments.
		int out = (int) Math.floor(p * Math.max(0, maxSegments - 1));
		if (out < 0)
			return 0;
		if (out > maxSegments - 1)
			return maxSegments - 1;
		return out;
	}

	// ==================== ANIM: GRAB PULLBACK ====================
	private static Vec3d LK_computeGrabPullbackCenterLocal(Vec3d centerLocal, double pullAlpha) {
		double u = LK_clamp01(pullAlpha);
		// Smoothstep easing of the pull amount.
		u = u * u * (3.0 - 2.0 * u);

		double cx = centerLocal.field_72450_a;
		double cz = centerLocal.field_72449_c;

		double d = Math.sqrt(cx * cx + cz * cz);
		// Below 1e-4 horizontal distance there is no usable direction to pull along, and the
		// division would blow up.
		if (d > 1.0E-4) {
			double pull = EntityCustom.LK_GRAB_PULLBACK * u;
			// The pull is capped at 35% of the horizontal distance, so the centre moves toward the
			// axis but never crosses it.
			pull = Math.min(pull, d * 0.35);

			cx -= cx / d * pull;
			cz -= cz / d * pull;
		}

		// y остаётся без изменений
		return new Vec3d(cx, centerLocal.field_72448_b, cz);
	}

	// ==================== ANIM: core math ====================
	private static final Vec3d LK_UP = new Vec3d(0.0, 1.0, 0.0);
	private static final boolean LK_DEBUG_BASIS_CHECK = false;

	private static Vec3d LK_applyModelFlip(Vec3d p) {
		return p;
	}

	// ==================== ANIM: stable frame ====================
	private static Vec3d[] LK_buildRingFrame(int j) {
		// Eight joints on the ring, 45 degrees apart; j = 2 points along +X.
		double a = (Math.PI * 2.0) * (j / 8.0);

		Vec3d dir = new Vec3d(Math.sin(a), 0.0, Math.cos(a));
		// dir is horizontal and unit length, so the cross product with LK_UP is normally non-zero;
		// the fallbacks only guard degenerate input.
		Vec3d side = dir.func_72431_c(LK_UP);

		if (dir.func_72433_c() > 1.0E-9)
			dir = dir.func_72432_b();

		if (side.func_72433_c() > 1.0E-9)
			side = side.func_72432_b();
		else
			side = new Vec3d(1.0, 0.0, 0.0);

		Vec3d up = side.func_72431_c(dir);
		if (up.func_72433_c() > 1.0E-9)
			up = up.func_72432_b();
		else
			up = LK_UP;

		return new Vec3d[] { side, up, dir };
	}

	public static Vec3d[] LK_computeTentaclePointsAlert(double localTime, int jointIndex, int steps, double len,
			double ringRadius, double wSide, double wY) {
		// steps and len must be non-zero: both are divisors here and for k.
		double maxSegLen = len / steps;
		Vec3d[] pts = new Vec3d[steps + 1];

		double angle = (Math.PI * 2.0) * (jointIndex / 8.0);
		double dirX = Math.sin(angle); // направление «наружу»
		double dirZ = Math.cos(angle);

		Vec3d[] frame = LK_buildRingFrame(jointIndex);
		double sideX = frame[0].field_72450_a;
		double sideZ = frame[0].field_72449_c;

		double stand = 1.0;
		double organicMul = 0.94 + 0.12 * LK_noise01((jointIndex * 92821) ^ 0x51f15e);
		double swayPhase = localTime * 0.09 + LK_noiseSigned((jointIndex * 19237) ^ 0x1a2b3c) * 0.65;
		double swayBase = MathHelper.func_76126_a((float) swayPhase) * EntityCustom.LK_scaleDist(2.2) * organicMul;
		double ripplePhase = localTime * (0.14 * organicMul) + LK_noiseSigned((jointIndex * 71237) ^ 0x6d2b79) * 0.55;

		for (int i = 0; i <= steps; i++) {
			double s = i * maxSegLen;
			double k = s / len;
			double tip = Math.pow(k, 1.8);

			double flatFrac = 0.0;
			double t = (k - 0.0) / 1.0;
			if (t < 0.0)
				t = 0.0;
			if (t > 1.0)
				t = 1.0;
			double rise = Math.pow(t, 0.6);

			// начало щупальца "уходит в пол", пока k < 0.16
			double emergeFrac = 0.16;
			// k runs from 0 to 1. Up to k = 0.16 the root carries an extra y offset of up to 2.0,
			// which eases to 0.
			double emerge = LK_smoothstep(0.0, 0.16, k);
			double buriedY = 2.0 * (1.0 - emerge);

			// Forward reach and the S-curve only act from k = 0.7 and are full from k = 0.95, so
			// the tip curls while the body stays upright.
			double baseForwardFade = LK_smoothstep(0.7, 0.95, k);
			double forward = s * 0.18 * tip * baseForwardFade;
			double sCurve = MathHelper.func_76126_a((float) (t * 2.0 * Math.PI)) * (len * 0.12) * tip;
			forward += sCurve * baseForwardFade;

			double up = s * (0.95 * rise) - buriedY;
			// Sway and ripples are scaled by k^1.8, so they fade toward the root.
			double sway = swayBase * tip;
			double ox = MathHelper.func_76126_a((float) (ripplePhase + s * 0.4)) * (wSide * 0.35) * tip;
			double oy = MathHelper.func_76134_b((float) (ripplePhase * 0.8 + s * 0.25)) * (wY * 0.25) * tip;

			double x = dirX * ringRadius + dirX * forward + sideX * (sway + ox);
			double y = -up + oy;
			double z = dirZ * ringRadius + dirZ * forward + sideZ * (sway + ox);
			pts[i] = new Vec3d(x, y, z);
		}

		// ограничиваем излом у основания: допустимый угол растёт от 8 до 25 градусов
		int baseLimit = Math.max(2, (int) Math.ceil(steps * 0.1));
		double minMaxDeg = 8.0;
		double maxMaxDeg = 25.0;
		for (int i = 2; i <= baseLimit; i++) {
			Vec3d p0 = pts[i - 2];
			Vec3d p1 = pts[i - 1];
			Vec3d p2 = pts[i];
			Vec3d v1 = p1.func_178788_d(p0);
			Vec3d v2 = p2.func_178788_d(p1);
			double l1 = v1.func_72433_c();
			double l2 = v2.func_72433_c();
			if (l1 < 1.0E-6 || l2 < 1.0E-6)
				continue;
			Vec3d d1 = v1.func_186678_a(1.0 / l1);
			Vec3d d2 = v2.func_186678_a(1.0 / l2);
			double dot = d1.func_72430_b(d2);
			if (dot > 1.0)
				dot = 1.0;
			if (dot < -1.0)
				dot = -1.0;
			double ang = Math.acos(dot);
			// The allowed bend grows linearly from 8 degrees at i = 2 to 25 at baseLimit; when
			// baseLimit is 2, it is 25 straight away.
			double uB = baseLimit <= 2 ? 1.0 : (double) (i - 2) / (baseLimit - 2);
			if (uB < 0.0)
				uB = 0.0;
			if (uB > 1.0)
				uB = 1.0;
			double maxDeg = 8.0 + 17.0 * uB;
			double maxAng = Math.toRadians(maxDeg);
			if (ang > maxAng) {
				// slerp от d1 к d2 до допустимого угла
				double t = maxAng / ang;
				double sinAng = Math.sin(ang);
				Vec3d newDir;
				// Near 0 or 180 degrees, slerp divides by almost zero, so the previous direction
				// is kept.
				if (Math.abs(sinAng) < 1.0E-6) {
					newDir = d1;
				} else {
					double w1s = Math.sin((1.0 - t) * ang) / sinAng;
					double w2s = Math.sin(t * ang) / sinAng;
					newDir = d1.func_186678_a(w1s).func_178787_e(d2.func_186678_a(w2s));
					double nl = newDir.func_72433_c();
					if (nl > 1.0E-9)
						newDir = newDir.func_186678_a(1.0 / nl);
					else
						newDir = d1;
				}
				pts[i] = p1.func_178787_e(newDir.func_186678_a(l2));
			}
		}
		return pts;
	}

	public static Vec3d[] LK_computeTentaclePointsBurrow(EntityCustom entity, int tentacleIndex, double localTime,
			int jointIndex, int steps, double len, double ringRadius, double wSide, double wY, boolean burrowOut) {
		Vec3d[] alert = LK_computeTentaclePointsAlert(localTime, jointIndex, steps, len, ringRadius, wSide, wY);
		if (alert == null)
			return LK_computeTentaclePoints(localTime, jointIndex, steps, len, ringRadius, wSide, wY);

		int n = alert.length;
		Vec3d[] coiled = new Vec3d[n];
		Vec3d base = alert[0] == null ? new Vec3d(0.0, 0.0, 0.0) : alert[0];

		Vec3d[] frame = LK_buildRingFrame(jointIndex);
		Vec3d side = frame[0];
		Vec3d up = frame[1];
		Vec3d dir = frame[2];

		// свёрнутая поза: сжатая копия ALERT, закрученная спиралью и опущенная вниз
		for (int i = 0; i < n; i++) {
			Vec3d p = alert[i];
			if (p == null)
				p = new Vec3d(0.0, 0.0, 0.0);
			double k = n <= 1 ? 0.0 : (double) i / (n - 1);
			double inv = 1.0 - k;
			// Compression goes from 1.0 at the root to 0.18 at the tip; horizontal offsets are
			// further scaled by 0.3 and vertical offsets by 0.12.
			double comp = 0.18 + 0.82 * (inv * inv);
			Vec3d v = p.func_178788_d(base);
			Vec3d v2 = new Vec3d(v.field_72450_a * comp * 0.3, v.field_72448_b * comp * 0.12,
					v.field_72449_c * comp * 0.3);
			double coils = 1.55;
			// The coil makes 1.55 turns along the length; the per-joint offset keeps neighbouring
			// coils from lining up.
			double ang = k * Math.PI * 2.0 * coils + jointIndex * 0.55;
			double rad = EntityCustom.LK_scaleDist(1.15) * (0.25 + 0.75 * inv);
			Vec3d swirl = side.func_186678_a(Math.cos(ang) * rad).func_178787_e(dir.func_186678_a(Math.sin(ang) * rad));
			Vec3d down = up.func_186678_a(-EntityCustom.LK_scaleDist(0.85) * (0.35 + 0.65 * inv));
			coiled[i] = base.func_178787_e(v2).func_178787_e(swirl).func_178787_e(down);
		}

		// The blend takes 30 ticks. burrowOut goes from coiled to the ALERT pose, otherwise the
		// reverse.
		double p = localTime / 30.0;
		if (p < 0.0)
			p = 0.0;
		if (p > 1.0)
			p = 1.0;

		Vec3d[] from = burrowOut ? coiled : alert;
		Vec3d[] to = burrowOut ? alert : coiled;
		Vec3d[] pts = new Vec3d[n];
		for (int i = 0; i < n; i++) {
			Vec3d a = from[i];
			if (a == null)
				a = new Vec3d(0.0, 0.0, 0.0);
			Vec3d b = to[i];
			if (b == null)
				b = new Vec3d(0.0, 0.0, 0.0);
			double x = a.field_72450_a + (b.field_72450_a - a.field_72450_a) * p;
			double y = a.field_72448_b + (b.field_72448_b - a.field_72448_b) * p;
			double z = a.field_72449_c + (b.field_72449_c - a.field_72449_c) * p;
			pts[i] = new Vec3d(x, y, z);
		}
		return pts;
	}

	public static Vec3d[] LK_computeTentaclePointsHurt(double localTime, int jointIndex, int steps, double len,
			double ringRadius, double wSide, double wY) {
		Vec3d[] pts = LK_computeTentaclePointsAlert(localTime, jointIndex, steps, len, ringRadius, wSide, wY);
		double u = LK_clamp01(localTime / 10.0);
		// The envelope is a single sine hump over 10 ticks, peaking at tick 5 and returning to 0.
		double env = Math.sin(u * Math.PI);

		double angle = (Math.PI * 2.0) * (jointIndex / 8.0);
		Math.sin(angle);
		Math.cos(angle);

		Vec3d[] frame = LK_buildRingFrame(jointIndex);
		double sideX = frame[0].field_72450_a;
		double sideZ = frame[0].field_72449_c;

		// излом начинается примерно с середины щупальца
		double kinkStart = 0.45;
		double kinkRamp = 0.08;
		double tremor = MathHelper.func_76126_a((float) (localTime * 1.8)) * 0.35;
		double amp = EntityCustom.LK_scaleDist(2.4) * env * (1.0 + tremor);

		for (int i = 0; i < pts.length; i++) {
			Vec3d p = pts[i];
			if (p == null)
				continue;
			double k = (double) i / (pts.length - 1);
			// The kink weight is 0 below k = 0.45 and fully ramped by k = 0.53; the power term
			// keeps it growing toward the tip.
			double w = LK_smoothstep(0.45, 0.53, k);
			w *= Math.pow(LK_clamp01((k - 0.45) / 0.55), 0.7);
			if (w <= 0.0)
				continue;
			double dx = sideX * amp * w;
			double dz = sideZ * amp * w;
			// The vertical drop is scaled by env a second time, so it fades faster than the
			// sideways push.
			double dy = -0.25 * amp * w * env;
			pts[i] = new Vec3d(p.field_72450_a + dx, p.field_72448_b + dy, p.field_72449_c + dz);
		}
		return pts;
	}

	private static double LK_lerpAngleWrap(double a, double b, double t) {
		double twoPi = 2.0 * Math.PI;
		double d = b - a;
		// Takes the shorter way around the circle; the result is kept in [0, 2π).
		if (d > Math.PI)
			d -= twoPi;
		if (d < -Math.PI)
			d += twoPi;
		double r = a + d * t;
		while (r < 0.0)
			r += twoPi;
		while (r >= twoPi)
			r -= twoPi;
		return r;
	}

	public static Vec3d[] LK_computeTentaclePointsSweep(EntityCustom entity, int tentacleIndex, double localTime,
			int jointIndex, int steps, double len, double ringRadius, double wSide, double wY) {
		double maxSegLen = len / steps;
		Vec3d[] pts = new Vec3d[steps + 1];

		double baseAngle = (Math.PI * 2.0) * (jointIndex / 8.0);
		double baseDirX = Math.sin(baseAngle);
		double baseDirZ = Math.cos(baseAngle);

		// зона щупальца: сектор вокруг его направления
		double stepA = (Math.PI * 2.0) / EntityCustom.LK_TENTACLE_JOINTS.length;
		// The sector centre comes from tentacleIndex, while the root position and side axis come
		// from jointIndex.
		double centerA = stepA * tentacleIndex;
		double zoneW = EntityCustom.LK_TENTACLE_ZONE_WIDTH_RAD;
		double halfZone = zoneW * 0.5;
		double leftA = centerA - halfZone;
		double rightA = centerA + halfZone;
		double twoPi = 2.0 * Math.PI;
		while (leftA < 0.0)
			leftA += twoPi;
		while (leftA >= twoPi)
			leftA -= twoPi;
		while (rightA < 0.0)
			rightA += twoPi;
		while (rightA >= twoPi)
			rightA -= twoPi;

		// The sweep crosses the whole zone in 16 ticks; dir 0 goes from the left edge, any other
		// value from the right.
		double u = localTime / 16.0;
		if (u < 0.0)
			u = 0.0;
		if (u > 1.0)
			u = 1.0;

		// проход через всю зону слева направо или справа налево
		int dir = entity.lk_getSweepDir(tentacleIndex);
		double a0 = dir == 0 ? leftA : rightA;
		double sweepA = a0 + (dir == 0 ? 1.0 : -1.0) * (zoneW * u);
		while (sweepA < 0.0)
			sweepA += twoPi;
		while (sweepA >= twoPi)
			sweepA -= twoPi;
		double sweepDirX = Math.sin(sweepA);
		double sweepDirZ = Math.cos(sweepA);

		Vec3d[] frame = LK_buildRingFrame(jointIndex);
		double sideX = frame[0].field_72450_a;
		double sideZ = frame[0].field_72449_c;

		double rippleSpeedMul = 0.96
				+ 0.1 * LK_noise01(LK_getEntityNoiseBase(entity) ^ (tentacleIndex * 821) ^ 0x3c6ef35f);
		double ripplePhase = localTime * (0.35 * rippleSpeedMul)
				+ LK_noiseSigned(LK_getEntityNoiseBase(entity) ^ (tentacleIndex * 1237) ^ 0x27d4eb2d) * 0.75;
		double sweepArcMul = 0.95
				+ 0.1 * LK_noise01(LK_getEntityNoiseBase(entity) ^ (tentacleIndex * 2137) ^ 0x165667b1);

		// The ALERT pose has steps + 1 points, the same length as pts, so basePts[i] is always in
		// range.
		Vec3d[] basePts = LK_computeTentaclePointsAlert(localTime, jointIndex, steps, len, ringRadius, wSide, wY);

		for (int i = 0; i <= steps; i++) {
			double s = i * maxSegLen;
			double k = s / len;
			double tip = Math.pow(k, 1.6);
			double forward = s;
			double lift = 0.0;
			double arc = MathHelper.func_76126_a((float) (k * Math.PI)) * (wSide * 1.1 * sweepArcMul) * tip;
			double ox = MathHelper.func_76126_a((float) (ripplePhase + s * 0.55)) * (wSide * 0.25 * sweepArcMul) * tip;
			double oy = MathHelper.func_76134_b((float) (ripplePhase * 0.7 + s * 0.25)) * (wY * 0.18 * sweepArcMul)
					* tip;
			double x = baseDirX * ringRadius + sweepDirX * forward + sideX * (arc + ox);
			double ySweep = entity.lk_getSweepYLocal(tentacleIndex) - lift + oy;
			double yBase = basePts[i].field_72448_b;

			// первые точки держат высоту ALERT, дальше плавный переход к высоте взмаха
			double blendY;
			// The first four points keep the ALERT height so the root does not jump; after that, y
			// eases toward the sweep height. Math.max guards steps ≤ 5.
			if (i < 4) {
				blendY = 0.0;
			} else {
				double tY = (double) (i - 4) / Math.max(1, steps - 4);
				if (tY < 0.0)
					tY = 0.0;
				if (tY > 1.0)
					tY = 1.0;
				blendY = tY * tY * (3.0 - 2.0 * tY);
			}
			double y = yBase + (ySweep - yBase) * blendY;
			double z = baseDirZ * ringRadius + sweepDirZ * forward + sideZ * (arc + ox);
			pts[i] = new Vec3d(x, y, z);
		}

		// ограничиваем излом у основания: допустимый угол растёт от 8 до 25 градусов
		int baseLimit = Math.max(2, (int) Math.ceil(steps * 0.1));
		double minMaxDeg = 8.0;
		double maxMaxDeg = 25.0;
		for (int i = 2; i <= baseLimit; i++) {
			Vec3d p0 = pts[i - 2];
			Vec3d p1 = pts[i - 1];
			Vec3d p2 = pts[i];
			Vec3d v1 = p1.func_178788_d(p0);
			Vec3d v2 = p2.func_178788_d(p1);
			double l1 = v1.func_72433_c();
			double l2 = v2.func_72433_c();
			if (l1 < 1.0E-6 || l2 < 1.0E-6)
				continue;
			Vec3d d1 = v1.func_186678_a(1.0 / l1);
			Vec3d d2 = v2.func_186678_a(1.0 / l2);
			double dot = d1.func_72430_b(d2);
			if (dot > 1.0)
				dot = 1.0;
			if (dot < -1.0)
				dot = -1.0;
			double ang = Math.acos(dot);
			double uB = baseLimit <= 2 ? 1.0 : (double) (i - 2) / (baseLimit - 2);
			if (uB < 0.0)
				uB = 0.0;
			if (uB > 1.0)
				uB = 1.0;
			double maxDeg = 8.0 + 17.0 * uB;
			double maxAng = Math.toRadians(maxDeg);
			if (ang > maxAng) {
				// slerp от d1 к d2 до допустимого угла
				double tS = maxAng / ang;
				double sinAng = Math.sin(ang);
				Vec3d newDir;
				if (Math.abs(sinAng) < 1.0E-6) {
					newDir = d1;
				} else {
					double w1s = Math.sin((1.0 - tS) * ang) / sinAng;
					double w2s = Math.sin(tS * ang) / sinAng;
					newDir = d1.func_186678_a(w1s).func_178787_e(d2.func_186678_a(w2s));
					double nl = newDir.func_72433_c();
					if (nl > 1.0E-9)
						newDir = newDir.func_186678_a(1.0 / nl);
					else
						newDir = d1;
				}
				pts[i] = p1.func_178787_e(newDir.func_186678_a(l2));
			}
		}
		return pts;
	}

}
