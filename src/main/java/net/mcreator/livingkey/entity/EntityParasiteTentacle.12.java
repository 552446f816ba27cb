package net.mcreator.livingkey.entity;

import net.mcreator.livingkey.ElementsLivingKey;
import net.minecraft.util.math.MathHelper;
import net.minecraft.util.math.Vec3d;

@ElementsLivingKey.ModElement.Tag
public class EntityParasiteTentacle extends ElementsLivingKey.ModElement {

	/**
	 * Builds steps+1 local-space points for the slam. For 10 ticks it holds the alert pose, then
	 * unrolls toward the slam target over 6 ticks, then stays there with a faint wobble.
	 */
	public static Vec3d[] LK_computeTentaclePointsSlam(EntityCustom entity, int tentacleIndex, double localTime, int jointIndex, int steps,
			double len, double ringRadius, double wSide, double wY) {
		final double t = localTime;
		final int windupTicks = 10;
		final int rolloutTicks = 6; // time to unfurl to ground

		// Phase 1: 와인드업 동안은 경계 자세 그대로 유지
		if (t <= windupTicks) {
			return LK_computeTentaclePointsAlert(localTime, jointIndex, steps, len, ringRadius, wSide, wY);
		}

		// The alert points give the root position and the segment shapes for the part of the chain
		// that has not unrolled yet, so they must have steps+1 entries.
		final Vec3d[] alertPts = LK_computeTentaclePointsAlert(localTime, jointIndex, steps, len, ringRadius, wSide, wY);
		final Vec3d slamLocal = entity.lk_getSlamTargetLocal(tentacleIndex);

		// 베이스(루트) 로컬 기준 위치
		final double baseAng = 2.0D * Math.PI * ((double) jointIndex / 8.0D);
		final double bx = Math.sin(baseAng);
		final double bz = Math.cos(baseAng);
		final double baseX = bx * ringRadius;
		final double baseZ = bz * ringRadius;

		// 타겟 방향(수평)
		double dx = slamLocal.field_72450_a - baseX;
		double dz = slamLocal.field_72449_c - baseZ;
		double dl = Math.sqrt(dx * dx + dz * dz);
		// If the target is almost straight above the root, it has no horizontal direction, so the
		// tentacle shoots along its own outward radial direction.
		if (dl < 1.0E-4D) {
			// 거의 밑이면 그냥 각 인덱스 방향으로 쏨
			dx = bx;
			dz = bz;
			dl = Math.sqrt(dx * dx + dz * dz);
			if (dl < 1.0E-4D) {
				dl = 1.0D;
			}
		}
		dx /= dl;
		dz /= dl;

		// 진행 시간 u (0~1): 그라운드까지 다 쭉 뻗는 비율
		double u = (t - windupTicks) / (double) rolloutTicks;
		if (u < 0.0D) {
			u = 0.0D;
		}
		if (u > 1.0D) {
			u = 1.0D;
		}

		// Rollout 기준 포인트(지면으로 한번에 쭉 뻗은 형태)
		final Vec3d[] rollPts = new Vec3d[steps + 1];
		final double segLen = len / (double) steps;
		// The tentacle lies 0.05 above the target height instead of exactly on it.
		final double groundY = slamLocal.field_72448_b + 0.05D;
		for (int i = 0; i <= steps; i++) {
			double fx = segLen * (double) i;
			double rx = baseX + dx * fx;
			double rz = baseZ + dz * fx;

			// 너무 가까운 0~3은 알림/공격 시작 모양과 모양이 같아야 부드러움
			double basePointY = alertPts[i].field_72448_b;
			double ry;
			// Point 0 keeps the alert root height, and points 1 to 3 ramp linearly down to the
			// ground (point 1 is one third of the way). This joins the slam to the alert start
			// without a kink.
			if (i <= 0) {
				ry = basePointY;
			} else if (i <= 3) {
				double tt = (i) / 3.0D;
				ry = basePointY + (groundY - basePointY) * tt;
			} else {
				ry = groundY;
			}
			rollPts[i] = new Vec3d(rx, ry, rz);
		}

		// 알림 자세 -> 롤아웃 포인트를 시간에 따라 전파 (뻗어나가는 느낌)
		final Vec3d[] pts = new Vec3d[steps + 1];
		// Example: with steps 12 and u 0.5, prog is 6, so points 1..6 are already on the ground
		// and frac is 0.
		double prog = u * (double) steps;
		if (prog < 0.0D) {
			prog = 0.0D;
		}
		if (prog > steps) {
			prog = steps;
		}
		int last = (int) Math.floor(prog);
		double frac = prog - (double) last;

		// 0..last는 롤아웃 포인트
		pts[0] = alertPts[0];
		for (int i = 1; i <= last && i <= steps; i++) {
			pts[i] = rollPts[i];
		}
		// last+1의 오프셋은 프레임마다 달라져 보이는 뻗어나감을 만들기 위해 보간
		if (last < steps) {
			int j = last + 1;
			// pts[j]을 pts[j-1]에서 연속되게 만들려면, 오프셋을 "이전 오프셋/현재 오프셋" 사이에서 보간
			// 간단히: 세그먼트 길이변화만 약하게 주기 위해 j는 현재 오프셋에 frac만큼만 적용
			Vec3d prev = pts[last];
			// The first unrolled segment blends from its alert offset to its rollout offset by
			// frac, so the front advances smoothly between whole points.
			Vec3d offPrev = alertPts[j].func_178788_d(alertPts[j - 1]);
			Vec3d offCur = rollPts[j].func_178788_d(rollPts[j - 1]);
			Vec3d off = new Vec3d(offPrev.field_72450_a + (offCur.field_72450_a - offPrev.field_72450_a) * frac,
					offPrev.field_72448_b + (offCur.field_72448_b - offPrev.field_72448_b) * frac,
					offPrev.field_72449_c + (offCur.field_72449_c - offPrev.field_72449_c) * frac);
			pts[j] = prev.func_178787_e(off);
			// Beyond the front, the alert segment offsets are chained on from pts[j], so the rest
			// of the tail is carried along in its alert shape.
			for (int k = j + 1; k <= steps; k++) {
				Vec3d off2 = alertPts[k].func_178788_d(alertPts[k - 1]);
				pts[k] = pts[k - 1].func_178787_e(off2);
			}
		}

		// 롤아웃 완료 후에도 머무는 동안 아주 살짝 "살아있는 느낌"(미세하게만)
		if (u >= 1.0D) {
			// Ticks spent resting after t = 16.
			double tAfter = t - windupTicks - rolloutTicks;
			if (tAfter < 0.0D) {
				tAfter = 0.0D;
			}

			Vec3d[] wob = new Vec3d[steps + 1];
			// 지면에 붙은 구간은 고정, 끝 부분은 매우 미세하게만 흔들림
			double perpX = -dz, perpZ = dx; // 수평 수직 방향
			for (int i = 0; i <= steps; i++) {
				Vec3d p = rollPts[i];
				// Points 0 to 3 stay pinned. This also means steps - 3 is only used as a divisor
				// when steps > 3.
				if (i <= 3) {
					wob[i] = p;
					continue;
				}
				// s runs from 0 just past point 3 to 1 at the tip. For example, with steps 12 and
				// i = 7, s = 4/9.
				double s = (double) (i - 3) / (double) (steps - 3);
				if (s < 0.0D) {
					s = 0.0D;
				}
				if (s > 1.0D) {
					s = 1.0D;
				}
				double w = Math.sin(s * Math.PI) * EntityCustom.LK_scaleDist(0.12D);
				double sw = Math.sin(tAfter * 0.15D + s * 6.0D) * EntityCustom.LK_scaleDist(0.05D);
				// Multiplying by s keeps the sway near zero close to the pinned part.
				double amt = (w + sw) * s;
				double wy = Math.sin(tAfter * 0.18D + s * 4.0D) * EntityCustom.LK_scaleDist(0.03D) * s;
				wob[i] = new Vec3d(p.field_72450_a + perpX * amt, p.field_72448_b + wy, p.field_72449_c + perpZ * amt);
			}
			return wob;
		}

		return pts;
	}

	/**
	 * Grab pose. The first 80% of the length eases from the root to a point short of the grab
	 * center, and the last 20% wraps around that center.
	 */
	public static Vec3d[] LK_computeTentaclePointsGrab(EntityCustom entity, int tentacleIndex, double localTime, int jointIndex,
			int steps, double len, double ringRadius, double wSide, double wY) {
		final double segLen = len / (double) steps;
		final Vec3d[] pts = new Vec3d[steps + 1];
		final double ang = 2.0D * Math.PI * ((double) jointIndex / 8.0D);
		final double bx = Math.sin(ang), bz = Math.cos(ang);
		final Vec3d[] frame = LK_buildRingFrame(jointIndex);
		final double sx = frame[0].field_72450_a, sz = frame[0].field_72449_c;
		Vec3d c = entity.lk_getGrabCenterLocal(tentacleIndex);
		// The pull-back progress ramps from 0 to 1 over 12 ticks.
		double a = LK_clamp01(localTime / (double) Math.max(1, 12));
		c = LK_computeGrabPullbackCenterLocal(c, a);
		final double cx = c.field_72450_a;
		double cy = c.field_72448_b;
		final double cz = c.field_72449_c;
		final double baseX = bx * ringRadius;
		final double baseZ = bz * ringRadius;
		// The straight part stops short of the center by a scaled 1.15 * 0.65 on the root side.
		final double endX = cx - bx * (EntityCustom.LK_scaleDist(1.15D) * 0.65D);
		final double endY = cy;
		final double endZ = cz - bz * (EntityCustom.LK_scaleDist(1.15D) * 0.65D);
		final double t = localTime * 0.12D;
		for (int i = 0; i <= steps; i++) {
			double s = i * segLen;
			double r = s / len;
			if (r < 0.0D) {
				r = 0.0D;
			}
			if (r > 1.0D) {
				r = 1.0D;
			}
			if (r <= 0.80D) {
				double u = LK_clamp01(r / 0.80D);
				double smooth = u * u * (3.0D - 2.0D * u);
				double x = baseX + (endX - baseX) * smooth;
				double y = endY * smooth;
				double z = baseZ + (endZ - baseZ) * smooth;
				// The weight u^1.35 makes the sway grow toward the end, with none at the root.
				double w = Math.pow(u, 1.35D);
				double ox = MathHelper.func_76126_a((float) (t + s * 0.35D)) * (wSide * 0.22D) * w;
				double oy = MathHelper.func_76134_b((float) (t * 0.80D + s * 0.22D)) * (wY * 0.14D) * w;
				x += sx * ox;
				z += sz * ox;
				y += oy;
				pts[i] = new Vec3d(x, y, z);
			} else {
				double u = LK_clamp01((r - 0.80D) / (1.0D - 0.80D));
				// The wrap starts at PI/4 and sweeps 1.65*PI (297 degrees) around the center, and
				// the radius pulses by plus or minus 8%.
				double theta = (Math.PI / 4.0D) + (Math.PI * 1.65D) * u;
				double radius = EntityCustom.LK_scaleDist(1.15D) * (0.92D + 0.08D * MathHelper.func_76126_a((float) (localTime * 0.20D)));
				double px = cx + sx * (Math.cos(theta) * radius) + bx * (Math.sin(theta) * radius * 0.75D);
				double py = cy - Math.sin(theta) * (radius * 0.20D);
				double pz = cz + sz * (Math.cos(theta) * radius) + bz * (Math.sin(theta) * radius * 0.75D);
				pts[i] = new Vec3d(px, py, pz);
			}
		}
		// The root is always at its ring position at height 0.
		pts[0] = new Vec3d(baseX, 0.0D, baseZ);
		return pts;
	}

	/** 손아귀(center)의 잡힘->들어올림 센터 경로 */
	public static Vec3d LK_computeGrabThrowCenterLocal(EntityCustom entity, int tentacleIndex, double localTime) {
		Vec3d c = entity.lk_getGrabCenterLocal(tentacleIndex);
		c = LK_computeGrabPullbackCenterLocal(c, 1.0D);

		final double ang = 2.0D * Math.PI * ((double) tentacleIndex / 8.0D);
		final double bx = Math.sin(ang);
		final double bz = Math.cos(ang);
		// The throw lasts 12 ticks. The first 45% pulls the center back and by a scaled 0.90 in y.
		// The rest carries it 4.60 outward and 4.10 in y. Both branches meet at u = 0.45, and at u
		// = 1 the net shift is 3.35 outward and 3.20 in y, before scaling.
		final double releaseTime = Math.max(1, 12);
		final double u = LK_clamp01(localTime / releaseTime);

		double x = c.field_72450_a;
		double y = c.field_72448_b;
		double z = c.field_72449_c;
		if (u < 0.45D) {
			double w = LK_clamp01(u / 0.45D);
			double ease = w * w * (3.0D - 2.0D * w);
			x = c.field_72450_a - bx * (EntityCustom.LK_scaleDist(1.25D) * ease);
			y = c.field_72448_b - EntityCustom.LK_scaleDist(0.90D) * ease;
			z = c.field_72449_c - bz * (EntityCustom.LK_scaleDist(1.25D) * ease);
		} else {
			double w = LK_clamp01((u - 0.45D) / 0.55D);
			double ease = w * w * (3.0D - 2.0D * w);
			x = c.field_72450_a - bx * EntityCustom.LK_scaleDist(1.25D) + bx * (EntityCustom.LK_scaleDist(4.60D) * ease);
			y = c.field_72448_b - EntityCustom.LK_scaleDist(0.90D) + EntityCustom.LK_scaleDist(4.10D) * ease;
			z = c.field_72449_c - bz * EntityCustom.LK_scaleDist(1.25D) + bz * (EntityCustom.LK_scaleDist(4.60D) * ease);
		}
		return new Vec3d(x, y, z);
	}

	public static Vec3d[] LK_computeTentaclePointsGrabThrow(EntityCustom entity, int tentacleIndex, double localTime, int jointIndex,
			int steps, double len, double ringRadius, double wSide, double wY) {
		final double segLen = len / (double) steps;
		final Vec3d[] pts = new Vec3d[steps + 1];

		final double ang = 2.0D * Math.PI * ((double) jointIndex / 8.0D);
		final double bx = Math.sin(ang), bz = Math.cos(ang);
		final Vec3d[] frame = LK_buildRingFrame(jointIndex);
		final double sx = frame[0].field_72450_a;
		final double sz = frame[0].field_72449_c;

		Vec3d c = LK_computeGrabThrowCenterLocal(entity, tentacleIndex, localTime);
		final double cx = c.field_72450_a;
		final double cy = c.field_72448_b;
		final double cz = c.field_72449_c;

		final double releaseTick = Math.max(1, 12);
		final double phase = LK_clamp01(localTime / releaseTick);
		// Same 12-tick split as the center path. charge finishes at 45% of the time and stays at
		// 1, and release only starts after that. Both are smoothstepped.
		final double chargeBase = (phase < 0.45D) ? LK_clamp01(phase / 0.45D) : 1.0D;
		final double releaseBase = (phase <= 0.45D) ? 0.0D : LK_clamp01((phase - 0.45D) / 0.55D);
		final double charge = chargeBase * chargeBase * (3.0D - 2.0D * chargeBase);
		final double release = releaseBase * releaseBase * (3.0D - 2.0D * releaseBase);

		final double baseX = bx * ringRadius;
		final double baseZ = bz * ringRadius;
		final double endX = cx - bx * EntityCustom.LK_scaleDist(1.00D - 0.45D * release);
		final double endY = cy + EntityCustom.LK_scaleDist(0.20D + 1.05D * release);
		final double endZ = cz - bz * EntityCustom.LK_scaleDist(1.00D - 0.45D * release);

		for (int i = 0; i <= steps; i++) {
			double s = i * segLen;
			double r = s / len;
			if (r < 0.0D) {
				r = 0.0D;
			}
			if (r > 1.0D) {
				r = 1.0D;
			}

			if (r <= 0.80D) {
				double u = LK_clamp01(r / 0.80D);
				double smooth = u * u * (3.0D - 2.0D * u);
				// sin(u*PI) is zero at both ends of the 80% span, so these terms bend only the
				// middle of it.
				double pull = Math.sin(u * Math.PI) * (EntityCustom.LK_scaleDist(0.85D) * charge);
				double lift = Math.sin(u * Math.PI) * (EntityCustom.LK_scaleDist(0.45D) * charge);
				double drop = Math.sin(u * Math.PI) * (EntityCustom.LK_scaleDist(1.35D) * release);

				double x = baseX + (endX - baseX) * smooth - bx * pull;
				double y = endY * smooth - lift + drop;
				double z = baseZ + (endZ - baseZ) * smooth - bz * pull;
				pts[i] = new Vec3d(x, y, z);
			} else {
				double u = LK_clamp01((r - 0.80D) / 0.20D);
				// Tip terms. The wait terms fade out as release rises and are strongest at the
				// start of the tip. The throw terms grow with release toward the very tip.
				double waitPull = EntityCustom.LK_scaleDist(1.55D) * (1.0D - release) * (1.0D - u);
				double throwPush = EntityCustom.LK_scaleDist(3.10D) * release * u;
				double waitLift = EntityCustom.LK_scaleDist(0.60D) * (1.0D - release) * (1.0D - u);
				double throwDrop = EntityCustom.LK_scaleDist(2.45D) * release * u;
				double sideLash = Math.sin(u * Math.PI) * EntityCustom.LK_scaleDist(0.22D + 0.22D * release);

				double x = cx - bx * waitPull + bx * throwPush + sx * sideLash;
				double y = cy - EntityCustom.LK_scaleDist(0.15D) - waitLift + throwDrop;
				double z = cz - bz * waitPull + bz * throwPush + sz * sideLash;
				pts[i] = new Vec3d(x, y, z);
			}
		}
		pts[0] = new Vec3d(baseX, 0.0D, baseZ);
		return pts;
	}

	/** 손아귀(center)의 잡힘->매우 빠른 수직 스매시 센터 경로 */
	public static Vec3d LK_computeGrabSlamCenterLocal(EntityCustom entity, int tentacleIndex, double localTime) {
		Vec3d c = entity.lk_getGrabCenterLocal(tentacleIndex);
		c = LK_computeGrabPullbackCenterLocal(c, 1.0D);

		final double ang = 2.0D * Math.PI * ((double) tentacleIndex / 8.0D);
		final double bx = Math.sin(ang);
		final double bz = Math.cos(ang);
		// The smash lasts 15 ticks and splits at 35%. Both branches meet at u = 0.35, and at u = 1
		// the net y shift is 8.10 - 1.10 = 7.00 before scaling.
		final double releaseTime = Math.max(1, 15);
		final double u = LK_clamp01(localTime / releaseTime);

		double x, y, z;
		if (u < 0.35D) {
			double w = LK_clamp01(u / 0.35D);
			double ease = w * w * (3.0D - 2.0D * w);
			x = c.field_72450_a - bx * (EntityCustom.LK_scaleDist(1.35D) * ease);
			y = c.field_72448_b - EntityCustom.LK_scaleDist(1.10D) * ease;
			z = c.field_72449_c - bz * (EntityCustom.LK_scaleDist(1.35D) * ease);
		} else {
			double w = LK_clamp01((u - 0.35D) / 0.65D);
			double ease = w * w * (3.0D - 2.0D * w);
			x = c.field_72450_a - bx * EntityCustom.LK_scaleDist(1.35D) + bx * (EntityCustom.LK_scaleDist(1.55D) * ease);
			y = c.field_72448_b - EntityCustom.LK_scaleDist(1.10D) + EntityCustom.LK_scaleDist(8.10D) * ease; // very fast vertical slam
			z = c.field_72449_c - bz * EntityCustom.LK_scaleDist(1.35D) + bz * (EntityCustom.LK_scaleDist(1.55D) * ease);
		}
		return new Vec3d(x, y, z);
	}

	public static Vec3d[] LK_computeTentaclePointsGrabSlam(EntityCustom entity, int tentacleIndex, double localTime, int jointIndex,
			int steps, double len, double ringRadius, double wSide, double wY) {
		final double segLen = len / (double) steps;
		final Vec3d[] pts = new Vec3d[steps + 1];

		final double ang = 2.0D * Math.PI * ((double) jointIndex / 8.0D);
		final double bx = Math.sin(ang), bz = Math.cos(ang);
		final Vec3d[] frame = LK_buildRingFrame(jointIndex);
		final double sx = frame[0].field_72450_a;
		final double sz = frame[0].field_72449_c;

		Vec3d c = LK_computeGrabSlamCenterLocal(entity, tentacleIndex, localTime);
		final double cx = c.field_72450_a;
		final double cy = c.field_72448_b;
		final double cz = c.field_72449_c;

		final double releaseTick = Math.max(1, 15);
		final double phase = LK_clamp01(localTime / releaseTick);
		// Same 15-tick split at 35% as the smash center path, so the body and the center stay in
		// step.
		final double chargeBase = (phase < 0.35D) ? LK_clamp01(phase / 0.35D) : 1.0D;
		final double slamBase = (phase <= 0.35D) ? 0.0D : LK_clamp01((phase - 0.35D) / 0.65D);
		final double charge = chargeBase * chargeBase * (3.0D - 2.0D * chargeBase);
		final double slam = slamBase * slamBase * (3.0D - 2.0D * slamBase);

		final double baseX = bx * ringRadius;
		final double baseZ = bz * ringRadius;

		final double endX = cx - bx * EntityCustom.LK_scaleDist(1.10D - 0.35D * slam);
		final double endY = cy - EntityCustom.LK_scaleDist(0.15D) + EntityCustom.LK_scaleDist(1.30D * slam);
		final double endZ = cz - bz * EntityCustom.LK_scaleDist(1.10D - 0.35D * slam);

		for (int i = 0; i <= steps; i++) {
			double s = i * segLen;
			double r = s / len;
			if (r < 0.0D) {
				r = 0.0D;
			}
			if (r > 1.0D) {
				r = 1.0D;
			}

			if (r <= 0.80D) {
				double u = LK_clamp01(r / 0.80D);
				double smooth = u * u * (3.0D - 2.0D * u);

				double pull = Math.sin(u * Math.PI) * (EntityCustom.LK_scaleDist(1.05D) * charge);
				double lift = Math.sin(u * Math.PI) * (EntityCustom.LK_scaleDist(0.75D) * charge);
				double drop = Math.sin(u * Math.PI) * (EntityCustom.LK_scaleDist(2.05D) * slam);

				double x = baseX + (endX - baseX) * smooth - bx * pull;
				double y = endY * smooth - lift + drop;
				double z = baseZ + (endZ - baseZ) * smooth - bz * pull;
				pts[i] = new Vec3d(x, y, z);
			} else {
				double u = LK_clamp01((r - 0.80D) / 0.20D);
				// The tip curls back while charging and stays partly held until slam reaches 1. It
				// then swings forward by slam * u.
				double curlBack = EntityCustom.LK_scaleDist(1.20D) * charge * (1.0D - u)
						+ EntityCustom.LK_scaleDist(0.50D) * (1.0D - slam) * (1.0D - u);
				double curlFront = EntityCustom.LK_scaleDist(1.30D) * slam * u;
				double tipLift = EntityCustom.LK_scaleDist(0.85D) * charge * (1.0D - u);
				double tipDrop = EntityCustom.LK_scaleDist(3.60D) * slam * u;
				double sideHold = Math.sin(u * Math.PI) * EntityCustom.LK_scaleDist(0.55D) * (1.0D - slam);

				double x = cx - bx * curlBack + bx * curlFront + sx * sideHold;
				double y = cy - EntityCustom.LK_scaleDist(0.10D) - tipLift + tipDrop;
				double z = cz - bz * curlBack + bz * curlFront + sz * sideHold;
				pts[i] = new Vec3d(x, y, z);
			}
		}
		pts[0] = new Vec3d(baseX, 0.0D, baseZ);
		return pts;
	}

	public static Vec3d[] LK_computeTentaclePointsForState(EntityCustom entity, int tentacleIndex, int animState, double localTime,
			int jointIndex, int steps, double len, double ringRadius, double wSide, double wY) {
		// Every state is driven by this state-specific time, not by localTime directly.
		final double animTicks = LK_getTentacleAnimTime(entity, tentacleIndex, animState, localTime);
		Vec3d[] pts;
		switch (animState) {
		case 0:
			pts = LK_computeTentaclePoints(animTicks, jointIndex, steps, len, ringRadius, wSide, wY);
			break;
		case 1:
			pts = LK_computeTentaclePointsAlert(animTicks, jointIndex, steps, len, ringRadius, wSide, wY);
			break;
		case 2:
			pts = LK_computeTentaclePointsSweep(entity, tentacleIndex, animTicks, jointIndex, steps, len, ringRadius, wSide, wY);
			break;
		case 3:
			pts = LK_computeTentaclePointsSlam(entity, tentacleIndex, animTicks, jointIndex, steps, len, ringRadius, wSide, wY);
			break;
		case 4:
			pts = LK_computeTentaclePointsGrab(entity, tentacleIndex, animTicks, jointIndex, steps, len, ringRadius, wSide, wY);
			break;
		case 5:
			pts = LK_computeTentaclePointsHurt(animTicks, jointIndex, steps, len, ringRadius, wSide, wY);
			break;
		// State 6 reuses the alert pose, the same as state 1.
		case 6:
			pts = LK_computeTentaclePointsAlert(animTicks, jointIndex, steps, len, ringRadius, wSide, wY);
			break;
		case 7:
			pts = LK_computeTentaclePointsDeath(animTicks, jointIndex, steps, len, ringRadius, wSide, wY);
			break;
		case 8:
			pts = LK_computeTentaclePointsGrabThrow(entity, tentacleIndex, animTicks, jointIndex, steps, len, ringRadius, wSide, wY);
			break;
		case 9:
			pts = LK_computeTentaclePointsGrabSlam(entity, tentacleIndex, animTicks, jointIndex, steps, len, ringRadius, wSide, wY);
			break;
		case 10:
		case 11:
		case 12:
		case 13:
		case 14:
		case 15:
		// States 10 to 16 and any unknown state fall back to the idle pose.
		case 16:
			pts = LK_computeTentaclePoints(animTicks, jointIndex, steps, len, ringRadius, wSide, wY);
			break;
		case 17: // burrow burst-out
			pts = LK_computeTentaclePointsBurrow(entity, tentacleIndex, animTicks, jointIndex, steps, len, ringRadius, wSide, wY, true);
			break;
		case 18: // burrow drag-back
			pts = LK_computeTentaclePointsBurrow(entity, tentacleIndex, animTicks, jointIndex, steps, len, ringRadius, wSide, wY, false);
			break;
		default:
			pts = LK_computeTentaclePoints(animTicks, jointIndex, steps, len, ringRadius, wSide, wY);
			break;
		}
		// Every state, including the idle fallback, goes through the organic noise pass.
		return LK_applyTentacleOrganicNoise(entity, tentacleIndex, animState, jointIndex, pts, animTicks, wSide, wY);
	}

}
