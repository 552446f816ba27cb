package net.mcreator.livingkey.entity;

import net.mcreator.livingkey.ElementsLivingKey;
import net.minecraft.client.renderer.BufferBuilder;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.renderer.Tessellator;
import net.minecraft.client.renderer.entity.layers.LayerRenderer;
import net.minecraft.client.renderer.vertex.DefaultVertexFormats;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.MathHelper;
import net.minecraft.util.math.Vec3d;

@ElementsLivingKey.ModElement.Tag
public class EntityParasiteTentacle extends ElementsLivingKey.ModElement {

	// Linear blend between two point chains; falls back to the other chain when one is missing or sizes differ.
	private static Vec3d[] LK_blendPoints(Vec3d[] from, Vec3d[] to, double alpha) {
		if (from == null) {
			return to;
		}
		if (to == null) {
			return from;
		}
		// Mismatched sizes jump straight to the target chain with no blend.
		if (from.length != to.length) {
			return to;
		}
		// alpha is not clamped, so values outside 0..1 extrapolate past either chain.
		double ia = 1.0D - alpha;
		Vec3d[] out = new Vec3d[from.length];
		for (int i = 0; i < from.length; i++) {
			Vec3d pa = from[i];
			Vec3d pb = to[i];
			if (pa == null) {
				pa = new Vec3d(0.0D, 0.0D, 0.0D);
			}
			if (pb == null) {
				pb = new Vec3d(0.0D, 0.0D, 0.0D);
			}
			out[i] = new Vec3d(pa.field_72450_a * ia + pb.field_72450_a * alpha,
					pa.field_72448_b * ia + pb.field_72448_b * alpha, pa.field_72449_c * ia + pb.field_72449_c * alpha);
		}
		return out;
	}

	// Blends towards the IK chain with a weight that grows from the locked root points to the tip.
	private static Vec3d[] LK_blendPointsIkWeighted(Vec3d[] basePts, Vec3d[] ikPts, double alpha, int lockCount) {
		if (basePts == null) {
			return ikPts;
		}
		if (ikPts == null) {
			return basePts;
		}
		if (basePts.length != ikPts.length) {
			return ikPts;
		}
		if (alpha <= 0.0D) {
			return basePts;
		}
		// Only returns the IK chain outright when nothing is locked; with more locked points the
		// root still needs weighting.
		if (alpha >= 1.0D && lockCount <= 1) {
			return ikPts;
		}
		int n = basePts.length;
		// Points up to start keep weight 0. The others ramp linearly to alpha at the tip. Example:
		// n=11, lockCount=2 gives start=1 and denom=9, so point 10 gets the full alpha.
		int start = Math.max(0, Math.min(n - 1, lockCount - 1));
		int denom = Math.max(1, n - 1 - start);
		Vec3d[] out = new Vec3d[n];
		for (int i = 0; i < n; i++) {
			Vec3d basePoint = basePts[i];
			if (basePoint == null) {
				basePoint = new Vec3d(0.0D, 0.0D, 0.0D);
			}
			Vec3d ikPoint = ikPts[i];
			if (ikPoint == null) {
				ikPoint = new Vec3d(0.0D, 0.0D, 0.0D);
			}
			double weight;
			if (i <= start) {
				weight = 0.0D;
			} else {
				double t = (double) (i - start) / denom;
				weight = alpha * t;
			}
			double iw = 1.0D - weight;
			out[i] = new Vec3d(basePoint.field_72450_a * iw + ikPoint.field_72450_a * weight,
					basePoint.field_72448_b * iw + ikPoint.field_72448_b * weight,
					basePoint.field_72449_c * iw + ikPoint.field_72449_c * weight);
		}
		return out;
	}

	// FABRIK solve pulling the tip to the target while the first lockCount points stay fixed.
	private static Vec3d[] LK_applyAlertIkFabrik(Vec3d[] basePts, Vec3d target, int lockCount, int iterations) {
		if (basePts != null && target != null) {
			if (basePts.length < 3) {
				return basePts;
			}
			int n = basePts.length;
			if (lockCount < 1) {
				lockCount = 1;
			}
			// Leaves at least two movable segments after the root. Example: n=3 always gives
			// lockCount 1.
			if (lockCount > n - 2) {
				lockCount = n - 2;
			}
			int start = lockCount - 1;
			// Works on a new array so basePts keeps the unsolved positions for the later blend.
			Vec3d[] pts = new Vec3d[n];
			for (int i = 0; i < n; i++) {
				pts[i] = basePts[i];
			}
			double[] segLen = new double[n];
			segLen[0] = 0.0D;
			double total = 0.0D;
			for (int i = start + 1; i < n; i++) {
				double l = pts[i].func_72438_d(pts[i - 1]);
				// Zero-length segments are given a tiny length so the passes never divide by zero.
				if (l < 1e-6D) {
					l = 1e-6D;
				}
				segLen[i] = l;
				total += l;
			}
			Vec3d root = pts[start];
			double distRootToTarget = root.func_72438_d(target);
			// Target out of reach: stretch the chain straight towards it.
			if (distRootToTarget >= total) {
				Vec3d dir = target.func_178788_d(root);
				double dl = dir.func_72433_c();
				if (dl < 1e-6D) {
					return pts;
				}
				dir = dir.func_186678_a(1.0D / dl);
				for (int i = start + 1; i < n; i++) {
					pts[i] = pts[i - 1].func_178787_e(dir.func_186678_a(segLen[i]));
				}
				return pts;
			}
			for (int it = 0; it < iterations; it++) {
				// Backward pass from the tip.
				pts[n - 1] = target;
				for (int i = n - 2; i >= start; i--) {
					Vec3d pNext = pts[i + 1];
					Vec3d p = pts[i];
					Vec3d d = p.func_178788_d(pNext);
					double dl = d.func_72433_c();
					if (dl < 1e-6D) {
						dl = 1e-6D;
					}
					pts[i] = pNext.func_178787_e(d.func_186678_a(segLen[i + 1] / dl));
				}
				// Forward pass from the root.
				pts[start] = root;
				for (int i = start + 1; i < n; i++) {
					Vec3d pPrev = pts[i - 1];
					Vec3d p = pts[i];
					Vec3d d = p.func_178788_d(pPrev);
					double dl = d.func_72433_c();
					if (dl < 1e-6D) {
						dl = 1e-6D;
					}
					pts[i] = pPrev.func_178787_e(d.func_186678_a(segLen[i] / dl));
				}
			}
			// Points before the root keep their base positions.
			for (int i = 0; i < start; i++) {
				pts[i] = basePts[i];
			}
			pts[start] = root;
			return pts;
		}
		return basePts;
	}

	// Bends the last headPoints of the chain so the head points towards lookAt, keeping segment lengths.
	private static Vec3d[] LK_applyAlertIkHeadAim(Vec3d[] pts, Vec3d lookAt, int lockCount, int headPoints,
			double strength) {
		if (pts != null && lookAt != null) {
			int n = pts.length;
			if (n < 4) {
				return pts;
			}
			if (strength <= 0.0D) {
				return pts;
			}
			if (headPoints < 3) {
				headPoints = 3;
			}
			if (headPoints > n) {
				headPoints = n;
			}
			if (lockCount < 1) {
				lockCount = 1;
			}
			if (lockCount > n - 2) {
				lockCount = n - 2;
			}
			// The neck never starts inside the locked root points.
			int neckStart = n - headPoints;
			if (neckStart < lockCount) {
				neckStart = lockCount;
			}
			Vec3d tip = pts[n - 1];
			Vec3d dir = lookAt.func_178788_d(tip);
			double dl = dir.func_72433_c();
			if (dl < 1e-6D) {
				return pts;
			}
			dir = dir.func_186678_a(1.0D / dl);
			double[] segLen = new double[n];
			segLen[0] = 0.0D;
			for (int i = neckStart + 1; i < n; i++) {
				double l = pts[i].func_72438_d(pts[i - 1]);
				if (l < 1e-6D) {
					l = 1e-6D;
				}
				segLen[i] = l;
			}
			int denom = Math.max(1, n - 1 - neckStart);
			for (int i = neckStart; i < n - 1; i++) {
				double t = (double) (i - neckStart) / denom;
				// Weight grows with the square of t, so the neck point stays put and the bend
				// concentrates near the head. Example: n=20, headPoints=6 gives neckStart=14 and
				// denom=5; point 16 has t=0.4 and w=0.16*strength.
				double w = strength * (t * t);
				if (!(w <= 0.0D)) {
					if (w > 1.0D) {
						w = 1.0D;
					}
					double dist = 0.0D;
					// Chain length from point i to the tip, measured on points not yet moved in
					// this pass, since i ascends.
					for (int j = n - 1; j > i; j--) {
						dist += pts[j].func_72438_d(pts[j - 1]);
					}
					// Target spot on the straight line running back from the tip along the look
					// direction.
					Vec3d desired = tip.func_178788_d(dir.func_186678_a(dist));
					Vec3d p = pts[i];
					pts[i] = new Vec3d(p.field_72450_a + (desired.field_72450_a - p.field_72450_a) * w,
							p.field_72448_b + (desired.field_72448_b - p.field_72448_b) * w,
							p.field_72449_c + (desired.field_72449_c - p.field_72449_c) * w);
				}
			}
			// Restore segment lengths from the tip back to the neck.
			pts[n - 1] = tip;
			for (int i = n - 2; i >= neckStart; i--) {
				Vec3d pNext = pts[i + 1];
				Vec3d p = pts[i];
				Vec3d d2 = p.func_178788_d(pNext);
				double d2l = d2.func_72433_c();
				if (d2l < 1e-6D) {
					d2l = 1e-6D;
				}
				pts[i] = pNext.func_178787_e(d2.func_186678_a(segLen[i + 1] / d2l));
			}
			return pts;
		}
		return pts;
	}

	public static Vec3d[] LK_computeTentaclePointsBlendedClient(EntityCustom entity, int tentacleIndex, float partialTicks, int jointIndex, int steps, double len, double ringRadius, double wSide, double wY) {
		double now = (double) entity.lk_getTentacleTicks() + (double) partialTicks;

		int state = entity.lk_getAnimState(tentacleIndex);
		int prev = entity.lk_getAnimPrevState(tentacleIndex);
		int start = entity.lk_getAnimStateStartTick(tentacleIndex);
		int prevStart = entity.lk_getAnimPrevStateStartTick(tentacleIndex);

		// Cross-fade weight ramps from 0 to 1 over 10 ticks after the state change. Example: 5
		// ticks in gives 0.5.
		double a = LK_clamp01((now - (double) start) / 10.0D);

		double tTo = now - (double) start;
		// The previous state keeps its own clock so its motion continues smoothly while it fades
		// out.
		double tFrom = now - (double) prevStart;

		Vec3d[] toPts = LK_computeTentaclePointsForState(entity, tentacleIndex, state, tTo, jointIndex, steps, len, ringRadius, wSide, wY);
		Vec3d[] basePts;
		// Skips computing the old pose once the fade is done or the state did not change.
		if (a >= 1.0D || prev == state) {
			basePts = toPts;
		} else {
			Vec3d[] fromPts = LK_computeTentaclePointsForState(entity, tentacleIndex, prev, tFrom, jointIndex, steps, len, ringRadius, wSide, wY);
			basePts = LK_blendPoints(fromPts, toPts, a);
		}

		if (state == 1) {

			float ikA = entity.lk_getAlertIkAlphaServer(tentacleIndex);
			if (ikA > 0.0F) {
				Vec3d target = entity.lk_getAlertIkTargetLocal(tentacleIndex);
				if (target != null) {
					final int iterations = 4;
					// About 6% of the points stay locked, and always at least one. Example:
					// steps=20 gives ceil(1.2)=2.
					final int lockCount = Math.max(1, (int) Math.ceil(steps * 0.06D));

					Vec3d[] ikPts = LK_applyAlertIkFabrik(basePts, target, lockCount, iterations);

					basePts = LK_blendPointsIkWeighted(basePts, ikPts, ikA, lockCount);

					Vec3d lookAt = entity.lk_getAlertIkLookLocal(tentacleIndex);
					if (lookAt != null) {
						int headPoints = 6;
						// Head aim runs only on the client, at 85% of the IK alpha, so client
						// points can differ from the server ones.
						basePts = LK_applyAlertIkHeadAim(basePts, lookAt, lockCount, headPoints, ikA * 0.85F);
					}
				}
			}
		}

		return basePts;
	}

	public static Vec3d[] LK_computeTentaclePointsBlendedServer(EntityCustom entity, int tentacleIndex,
			double serverTicks, int jointIndex, int steps, double len, double ringRadius, double wSide, double wY) {
		// Server time comes straight from the caller, with no partial tick.
		double now = serverTicks;

		int state = entity.lk_getAnimState(tentacleIndex);
		int prev = entity.lk_getAnimPrevState(tentacleIndex);
		int start = entity.lk_getAnimStateStartTick(tentacleIndex);
		int prevStart = entity.lk_getAnimPrevStateStartTick(tentacleIndex);

		double a = LK_clamp01((now - (double) start) / 10.0D);

		double tTo = now - (double) start;
		double tFrom = now - (double) prevStart;

		Vec3d[] toPts = LK_computeTentaclePointsForState(entity, tentacleIndex, state, tTo, jointIndex, steps, len, ringRadius, wSide, wY);
		Vec3d[] basePts;
		if (a >= 1.0D || prev == state) {
			basePts = toPts;
		} else {
			Vec3d[] fromPts = LK_computeTentaclePointsForState(entity, tentacleIndex, prev, tFrom, jointIndex, steps, len, ringRadius, wSide, wY);
			basePts = LK_blendPoints(fromPts, toPts, a);
		}

		if (state == 1) {
			float ikA = entity.lk_getAlertIkAlphaServer(tentacleIndex);
			if (ikA > 0.0F) {
				Vec3d target = entity.lk_getAlertIkTargetLocal(tentacleIndex);
				if (target != null) {
					final int iterations = 4;
					final int lockCount = Math.max(1, (int) Math.ceil(steps * 0.06D));

					Vec3d[] ikPts = LK_applyAlertIkFabrik(basePts, target, lockCount, iterations);
					basePts = LK_blendPointsIkWeighted(basePts, ikPts, ikA, lockCount);
				}
			}
		}

		return basePts;
	}

	public static Vec3d[] LK_computeTentaclePointsDeath(double serverTicks, int jointIndex, int steps, double len,
			double ringRadius, double wSide, double wY) {
		double localTime = serverTicks;
		final double segLenFixed = len / steps;

		Vec3d[] frame = LK_buildRingFrame(jointIndex);
		Vec3d side = frame[0];
		Vec3d up = frame[1];

		Vec3d[] base = LK_computeTentaclePointsAlert(localTime, jointIndex, steps, len, ringRadius, wSide, wY);
		// A fallback array of nulls; null entries fall back to the root point below.
		if (base == null || base.length != steps + 1) {
			base = new Vec3d[steps + 1];
		}

		double t = LK_clamp01(localTime / 200.0D);
		// Smoothstep of progress over 200 ticks, easing in and out. Example: 100 ticks gives
		// t=0.5.
		t = t * t * (3.0D - 2.0D * t);

		double stripProgress = LK_getDeathStripProgress(localTime);
		double phase = localTime * (0.55D + t * 0.65D) + jointIndex * 0.9D;
		Vec3d rootLocal = (base[0] == null) ? Vec3d.field_186680_a : base[0];

		for (int i = 0; i <= steps; i++) {
			double s = i * segLenFixed;
			double k = s / len;
			double ease = Math.pow(k, 1.18D);
			double collapseEase = (1.0D - 0.25D * stripProgress) * ease;

			double breath = 1.0D + 0.10D * Math.sin(localTime * 1.7D);
			double stretch = (breath - 1.0D) * (len * 0.05D) * ease;

			double collapse = len * 0.32D * stripProgress * ease;

			double side1 = Math.sin(phase + s * 0.48D) * wSide * (0.75D + 2.2D * t) * collapseEase;
			double side2 = Math.cos(phase * 1.31D - s * 0.31D) * EntityCustom.LK_scaleDist(0.85D) * t * ease;
			double swirl = Math.sin(localTime * 0.85D + k * 18.0D + jointIndex * 0.55D) * EntityCustom.LK_scaleDist(1.75D) * t
					* ease;

			double sideOff = side1 + side2 + swirl;

			double up1 = Math.cos(phase * 1.12D + s * 0.44D) * (wY + EntityCustom.LK_scaleDist(0.2D)) * (0.7D + 2.4D * t)
					* collapseEase;
			double up2 = Math.sin(phase * 0.73D + s * 0.16D) * EntityCustom.LK_scaleDist(0.65D) * t * ease;

			double droop = EntityCustom.LK_scaleDist(4.0D + 12.0D * t) * t * k * k;

			Vec3d pLocal = (base[i] == null) ? rootLocal : base[i];

			Vec3d stretchDir = pLocal.func_178788_d(rootLocal);
			double dlen = stretchDir.func_72433_c();
			if (dlen > 1e-6D) {
				stretchDir = stretchDir.func_186678_a(1.0D / dlen);
			} else {
				// The root has no offset from itself, so its push direction falls back to straight
				// down the ring frame.
				stretchDir = up.func_186678_a(-1.0D);
			}

			Vec3d p = pLocal.func_178787_e(stretchDir.func_186678_a(stretch - collapse))
					.func_178787_e(side.func_186678_a(sideOff))
					.func_178787_e(up.func_186678_a(up1 + up2 - droop));

			base[i] = p;
		}

		// The root is reset after the loop so it never moves.
		base[0] = rootLocal;

		// Points past the last surviving one collapse onto it.
		int explodedCount = LK_getDeathExplodedPointCount(localTime, steps);
		// At least the root and first point survive. Example: steps=20 with 5 exploded gives
		// lastAlive=15, so points 16 to 20 sit on point 15.
		int lastAlive = Math.max(1, steps - explodedCount);
		Vec3d collapseTo = base[lastAlive];
		for (int i = lastAlive + 1; i <= steps; i++) {
			base[i] = collapseTo;
		}

		return base;
	}

	public static Vec3d[] LK_computeTentaclePoints(double localTime, int jointIndex, int steps, double len,
			double ringRadius, double wSide, double wY) {
		// steps must be positive. There are steps+1 points spaced len/steps apart.
		final double segLenFixed = len / steps;

		Vec3d[] pts = new Vec3d[steps + 1];

		// Joints sit at eighths of a full turn. Example: jointIndex 2 gives 90 degrees, so dirX=1
		// and dirZ=0.
		double angle = 2 * Math.PI * (jointIndex / 8.0);
		double dirX = Math.sin(angle);
		double dirZ = Math.cos(angle);

		Vec3d[] frame = LK_buildRingFrame(jointIndex);
		Vec3d side = frame[0];
		Vec3d up = frame[1];

		double phase = localTime * 0.12D;
		for (int i = 0; i <= steps; i++) {
			double s = i * segLenFixed;
			double k = s / len;
			// ease is 0 at the root, so the root never wiggles and motion grows towards the tip.
			double ease = Math.pow(k, 1.6D);

			double ox = MathHelper.func_76126_a((float) (phase + s * 0.35D)) * wSide * ease;
			double oy = MathHelper.func_76134_b((float) (phase * 0.7D + s * 0.22D)) * wY * ease;

			double rot = phase * 0.9D + s * 0.18D;
			double ca = Math.cos(rot);
			double sa = Math.sin(rot);
			Vec3d wig = side.func_186678_a(ca).func_178787_e(up.func_186678_a(sa)).func_186678_a(ox);

			double x = dirX * ringRadius + dirX * s + wig.field_72450_a;
			double y = oy + wig.field_72448_b;
			double z = dirZ * ringRadius + dirZ * s + wig.field_72449_c;
			pts[i] = new Vec3d(x, y, z);
		}

		return pts;
	}

	static class LayerTentacle implements LayerRenderer<EntityCustom> {
		private static final ResourceLocation SPIKE_TEXTURE = new ResourceLocation(
				"livingkey:textures/sourcespikestexture.png");
		private static final ResourceLocation CYST_TEXTURE = new ResourceLocation(
				"livingkey:textures/tentaclecysttexture.png");
		private static final ResourceLocation AURA_TEXTURE = new ResourceLocation(
				"textures/blocks/stonebrick_cracked.png");
		private final RenderCustom renderer;
		private boolean lkAuraOverlayPass = false;

		private void lk_debugDrawGizmo(Vec3d o, Vec3d x, Vec3d y, Vec3d z, float sx, float sy, float sz) {
			GlStateManager.func_179090_x();
			GlStateManager.func_179140_f();
			GlStateManager.func_179129_p();
			GlStateManager.func_179097_i();
			GlStateManager.func_187441_d(3.0F);

			Tessellator tess = Tessellator.func_178181_a();
			BufferBuilder buf = tess.func_178180_c();

			// Mode 1 draws line pairs: red for the x axis, green for y, blue for z, each scaled by
			// its own length.
			buf.func_181668_a(1, DefaultVertexFormats.field_181706_f);
			buf.func_181662_b(o.field_72450_a, o.field_72448_b, o.field_72449_c).func_181669_b(255, 0, 0, 255)
					.func_181675_d();
			buf.func_181662_b(o.field_72450_a + x.field_72450_a * sx, o.field_72448_b + x.field_72448_b * sx,
					o.field_72449_c + x.field_72449_c * sx).func_181669_b(255, 0, 0, 255).func_181675_d();

			buf.func_181662_b(o.field_72450_a, o.field_72448_b, o.field_72449_c).func_181669_b(0, 255, 0, 255)
					.func_181675_d();
			buf.func_181662_b(o.field_72450_a + y.field_72450_a * sy, o.field_72448_b + y.field_72448_b * sy,
					o.field_72449_c + y.field_72449_c * sy).func_181669_b(0, 255, 0, 255).func_181675_d();

			buf.func_181662_b(o.field_72450_a, o.field_72448_b, o.field_72449_c).func_181669_b(0, 0, 255, 255)
					.func_181675_d();
			buf.func_181662_b(o.field_72450_a + z.field_72450_a * sz, o.field_72448_b + z.field_72448_b * sz,
					o.field_72449_c + z.field_72449_c * sz).func_181669_b(0, 0, 255, 255).func_181675_d();
			tess.func_78381_a();

			GlStateManager.func_179126_j();
			GlStateManager.func_179098_w();
			GlStateManager.func_179145_e();
			GlStateManager.func_187441_d(1.0F);
		}

		private LayerTentacle(RenderCustom mainRenderer) {
			this.renderer = mainRenderer;
		}

		// Rodrigues rotation of v around a unit axis.
		private Vec3d LK_rotateAroundAxis(Vec3d v, Vec3d axisNorm, double ang) {
			double ca = Math.cos(ang);
			double sa = Math.sin(ang);
			Vec3d term1 = v.func_186678_a(ca);
			// axisNorm must be unit length, or the result is scaled wrongly.
			Vec3d term2 = axisNorm.func_72431_c(v).func_186678_a(sa);
			double dot = axisNorm.func_72430_b(v);
			Vec3d term3 = axisNorm.func_186678_a(dot * (1.0D - ca));
			return term1.func_178787_e(term2).func_178787_e(term3);
		}

	}
}
