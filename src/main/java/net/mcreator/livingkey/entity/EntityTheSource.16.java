package net.mcreator.livingkey.entity;

import net.mcreator.livingkey.ElementsLivingKey;
import net.minecraft.client.model.ModelBase;
import net.minecraft.client.model.ModelRenderer;
import net.minecraft.client.renderer.BufferBuilder;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.renderer.Tessellator;
import net.minecraft.client.renderer.entity.layers.LayerRenderer;
import net.minecraft.client.renderer.vertex.DefaultVertexFormats;
import net.minecraft.entity.Entity;
import net.minecraft.util.math.MathHelper;
import net.minecraft.util.math.Vec3d;

@ElementsLivingKey.ModElement.Tag
public class EntityTheSource extends ElementsLivingKey.ModElement {

	/**
	 * Render layer that grows short animated tube tendrils along each of the 8 tentacles of the
	 * entity.
	 */
	private static class LayerSourceDetails implements LayerRenderer<EntityCustom> {
		/**
		 * Every random choice comes from a fixed integer seed, so each tendril keeps the same
		 * spot, patch and roll on every frame and only the wiggle animates.
		 */
		private static void LK_renderTentacleBeckonTendrils(EntityCustom entity, float partialTicks) {
			final int steps = 96;
			final double len = EntityCustom.LK_scaleDist(20.0);
			final double ringRadius = EntityCustom.LK_scaleDist(7.0);
			final double wSide = EntityCustom.LK_scaleDist(0.45);
			final double wY = EntityCustom.LK_scaleDist(0.35);
			int copiesPerTentacle = 12;
			double radiusStart = EntityCustom.LK_scaleDist(2.5);
			double radiusEnd = EntityCustom.LK_scaleDist(0.125);
			double heightScale = 1.3;
			final double[] rowAngles = { 0.9424777960769379, 1.5707963267948966, 2.199114857512855 };

			GlStateManager.func_179140_f();
			GlStateManager.func_179131_c(1.0F, 1.0F, 1.0F, 1.0F);
			GlStateManager.func_179129_p();

			// One tentacle per ring joint: 8 joints around the body
			for (int tIndex = 0; tIndex < 8; tIndex++) {
				Vec3d[] pts = EntityTheSource.LK_computeTentaclePointsBlendedClient(entity, tIndex, partialTicks, tIndex, steps, len, ringRadius, wSide, wY);
				Vec3d[] nArr = new Vec3d[steps + 1];
				Vec3d[] bArr = new Vec3d[steps + 1];
				// Initial frame
				Vec3d t0 = pts[1].func_178788_d(pts[0]);
				// A tentacle whose first segment has no usable direction is skipped entirely,
				// because no starting frame can be built for it.
				if (t0.func_72433_c() < 1e-6) {
					continue;
				}
				t0 = t0.func_72432_b();
				Vec3d up0 = new Vec3d(0, 1, 0);
				// Above 0.95 the tangent is nearly parallel to the first reference axis, so the
				// second axis is used to keep the starting frame well conditioned.
				if (Math.abs(t0.func_72430_b(up0)) > 0.95) {
					up0 = new Vec3d(1, 0, 0);
				}
				Vec3d prevN = up0.func_72431_c(t0);
				if (prevN.func_72433_c() < 1e-6) {
					continue;
				}
				prevN = prevN.func_72432_b();
				Vec3d prevB = t0.func_72431_c(prevN);
				if (prevB.func_72433_c() < 1e-6) {
					continue;
				}
				prevB = prevB.func_72432_b();
				nArr[0] = prevN;
				bArr[0] = prevB;
				// Parallel transport frames along the curve
				for (int j = 1; j <= steps; j++) {
					Vec3d tdir;
					if (j == steps) {
						tdir = pts[j].func_178788_d(pts[j - 1]);
					} else {
						tdir = pts[j + 1].func_178788_d(pts[j]);
					}
					if (tdir.func_72433_c() < 1e-6) {
						tdir = prevB.func_72431_c(prevN);
					} // fallback to keep stable
					if (tdir.func_72433_c() < 1e-6) {
						// Skipping here leaves nArr[j] and bArr[j] null and carries the previous
						// frame forward; the null check further down relies on this.
						continue;
					}
					tdir = tdir.func_72432_b();
					Vec3d n = prevN.func_178788_d(tdir.func_186678_a(prevN.func_72430_b(tdir)));
					if (n.func_72433_c() < 1e-6) {
						Vec3d up = new Vec3d(0, 1, 0);
						if (Math.abs(tdir.func_72430_b(up)) > 0.95) {
							up = new Vec3d(1, 0, 0);
						}
						n = up.func_72431_c(tdir);
					}
					if (n.func_72433_c() < 1e-6) {
						continue;
					}
					n = n.func_72432_b();
					Vec3d b = tdir.func_72431_c(n);
					if (b.func_72433_c() < 1e-6) {
						continue;
					}
					b = b.func_72432_b();
					// Hemisphere check to reduce flips
					if (n.func_72430_b(prevN) < 0) {
						n = n.func_186678_a(-1);
						b = b.func_186678_a(-1);
					}
					if (b.func_72430_b(prevB) < 0) {
						n = n.func_186678_a(-1);
						b = b.func_186678_a(-1);
					}
					prevN = n;
					prevB = b;
					nArr[j] = n;
					bArr[j] = b;
				}

				final double fracMin = 0.10;
				final double fracMax = 0.70;
				final int tendrilsPerTentacle = 14;
				final int patchCount = 4;
				final double[] patchCenters = new double[patchCount];

				// Seeded patch centres along the tentacle
				for (int pI = 0; pI < patchCount; pI++) {
					// Example: tIndex 0, pI 0 gives seed 10007 + 991 = 10998; each tentacle and
					// patch pair gets its own seed.
					int seedP = ((tIndex + 1) * 10007) + ((pI + 1) * 991);
					double r = LK_tentacleBeckonRand01(seedP);
					double baseBias = Math.pow(r, 0.65);
					// The pI * 0.07 term spreads the patches toward the tip; for pI 3 the largest
					// value is 0.14 + 0.36 + 0.21 = 0.71, which clamps to 0.70.
					patchCenters[pI] = MathHelper.func_151237_a(0.14 + baseBias * 0.36 + pI * 0.07, fracMin, fracMax);
				}

				// Of 14 candidates, about 35% are skipped, leaving roughly 9 tendrils per
				// tentacle.
				for (int c = 0; c < tendrilsPerTentacle; c++) {
					// XORing this base with a different constant for each draw gives separate
					// values from one seed; tIndex 0, c 0 gives 1009179.
					int seedBase = ((tIndex + 1) * 1000003) + ((c + 1) * 9176);

					// Sparse enough that they do not form one solid overlap shell,
					// frequent enough to keep the whole surface alive with strings.
					final double skipChance = 0.35;
					if (LK_tentacleBeckonRand01(seedBase ^ 0x2f13a) < skipChance)
						continue;

					int patch = MathHelper.func_76125_a((int) Math.floor(LK_tentacleBeckonRand01(seedBase ^ 0x71b2c) * patchCount), 0, patchCount - 1);
					// Seeded jitter stays deterministic across frames.
					double fracJitter = (LK_tentacleBeckonRand01(seedBase ^ 0x48611) - 0.5) * 0.08;
					double frac = MathHelper.func_151237_a(patchCenters[patch] + fracJitter, fracMin, fracMax);
					// Maps [0.10, 0.70] onto [0, 1]; for example, frac 0.40 gives 0.5.
					double fracNorm = (frac - fracMin) / (fracMax - fracMin);
					// Nearest spline sample to the chosen fraction
					int idx = MathHelper.func_76125_a((int) Math.round(frac * steps), 1, steps - 1);
					Vec3d p = pts[idx];
					Vec3d tangent = pts[idx + 1].func_178788_d(pts[idx - 1]);
					if (tangent.func_72433_c() < 1e-6)
						continue;
					tangent = tangent.func_72432_b();
					Vec3d n = nArr[idx];
					Vec3d b = bArr[idx];
					// Null entries come from samples the frame loop skipped.
					if (n == null || b == null)
						continue;

					// Anchor on the tentacle surface
					double rHere = radiusStart + (radiusEnd - radiusStart) * fracNorm;
					// At fracNorm 0 lenScale is 0.52 and tubeScale 1.0; at fracNorm 1 they are
					// 0.20 * 0.40 = 0.08 and 0.40.
					double lenScaleBase = 0.52 + (-0.32) * fracNorm;
					// Shorter, thinner tendrils toward the tip
					double tipScaleMul = 1.0 + (-0.60) * fracNorm;
					double lenScale = lenScaleBase * tipScaleMul;
					double tubeScale = tipScaleMul;

					// Small seeded roll around the top of the tentacle
					Vec3d topB = b.func_186678_a(-1.0);
					double angCenter = Math.PI / 2.0;
					double angSpread = 0.37699111843077515; // about +/-10 degrees
					double ang = angCenter + (LK_tentacleBeckonRand01(seedBase ^ 0x99ac1) - 0.5) * angSpread;
					// Bounds the roll to 0.4π..0.6π, about 18 degrees either side of the top.
					ang = MathHelper.func_151237_a(ang, 1.2566370614359172, 1.8849555921538759);
					double ca = Math.cos(ang), sa = Math.sin(ang);
					// heightScale 1.3 stretches the offset along topB, so the anchors lie on an
					// elliptical cross-section.
					Vec3d surfaceOffset = n.func_186678_a(ca * rHere).func_178787_e(topB.func_186678_a(sa * rHere * heightScale));

					// Tendril rises along the surface offset direction
					Vec3d riseDir = n.func_186678_a(ca).func_178787_e(topB.func_186678_a(sa));
					if (riseDir.func_72433_c() < 1e-6)
						continue;
					riseDir = riseDir.func_72432_b();

					Vec3d forwardDir = tangent.func_178788_d(riseDir.func_186678_a(tangent.func_72430_b(riseDir)));
					// If the projected direction vanishes, the raw tangent is used instead.
					if (forwardDir.func_72433_c() < 1e-6)
						forwardDir = tangent;
					if (forwardDir.func_72433_c() < 1e-6)
						continue;
					forwardDir = forwardDir.func_72432_b();
					Vec3d sideDir = riseDir.func_72431_c(forwardDir);
					if (sideDir.func_72433_c() < 1e-6)
						continue;
					sideDir = sideDir.func_72432_b();

					Vec3d anchor = p.func_178787_e(surfaceOffset);

					// Example: tIndex 2, c 3 gives animIndex 215, so each tendril starts at its
					// own phase.
					LK_renderSingleBeckonTendril(entity, partialTicks, (tIndex * 97) + (c * 7), lenScale, tubeScale, anchor, sideDir, riseDir, forwardDir);
				}
			}

			GlStateManager.func_179089_o();
			GlStateManager.func_179145_e();
		}

		/**
		 * Same as the full overload with tubeScale 1.0.
		 */
		private static void LK_renderSingleBeckonTendril(EntityCustom entity, float partialTicks, int animIndex, double lenScale, Vec3d anchor, Vec3d sideDir, Vec3d riseDir, Vec3d forwardDir) {
			LK_renderSingleBeckonTendril(entity, partialTicks, animIndex, lenScale, 1.0, anchor, sideDir, riseDir, forwardDir);
		}

		private static void LK_renderSingleBeckonTendril(EntityCustom entity, float partialTicks, int animIndex, double lenScale, double tubeScale, Vec3d anchor, Vec3d sideDir, Vec3d riseDir, Vec3d forwardDir) {
			final int steps = 64;
			final int sides = 10;

			// Start and end radii are equal, so the tube has constant thickness apart from
			// tubeScale.
			double radiusStart = EntityCustom.LK_scaleDist(0.125) * tubeScale;
			double radiusEnd = EntityCustom.LK_scaleDist(0.125) * tubeScale;

			double heightScale = 1.0;
			float vTilePerBlock = 0.5F;

			Vec3d sideN = sideDir.func_72432_b();
			Vec3d riseN = riseDir.func_72432_b();
			Vec3d forwardN = forwardDir.func_72432_b();

			// Cubic Bezier control points: rising, then leaning forward along the tentacle
			Vec3d p0 = anchor;
			// Before lenScale, the control points rise 2, 4 and 6 and lean forward 0, 2.5 and 5.
			Vec3d p1 = anchor.func_178787_e(riseN.func_186678_a(EntityCustom.LK_scaleDist(2.0) * lenScale));
			Vec3d p2 = anchor.func_178787_e(riseN.func_186678_a(EntityCustom.LK_scaleDist(4.0) * lenScale)).func_178787_e(forwardN.func_186678_a(EntityCustom.LK_scaleDist(2.5) * lenScale));
			Vec3d p3 = anchor.func_178787_e(riseN.func_186678_a(EntityCustom.LK_scaleDist(6.0) * lenScale)).func_178787_e(forwardN.func_186678_a(EntityCustom.LK_scaleDist(5.0) * lenScale));

			// Sample a cubic Bezier directly into a polyline
			final int splinePoints = 12;
			Vec3d[] keyPts = new Vec3d[splinePoints];
			for (int k = 0; k < splinePoints; k++) {
				// tt steps by 1/11, from 0 at the anchor to 1 at the tip.
				double tt = (double) k / (double) (splinePoints - 1);
				double it = 1.0 - tt;
				Vec3d a = p0.func_186678_a(it * it * it);
				Vec3d b = p1.func_186678_a(3.0 * it * it * tt);
				Vec3d c = p2.func_186678_a(3.0 * it * tt * tt);
				Vec3d d = p3.func_186678_a(tt * tt * tt);
				keyPts[k] = a.func_178787_e(b).func_178787_e(c).func_178787_e(d);
			}

			// Animate: small wiggle so it looks alive
			double tAnim = (double) entity.field_70173_aa + partialTicks;
			// Slower while at full health, full speed once damaged.
			boolean beckonAlerted = entity.func_110143_aJ() < entity.func_110138_aP();
			// At full health the phase advances 0.45 * 0.25 = 0.1125 per tick.
			double beckonSpeedMul = beckonAlerted ? 1.0 : 0.25;
			double anim = tAnim * 0.45 * beckonSpeedMul + (double) animIndex * 1.35;
			// Ramp the wiggle from zero at the anchor up to the tip.
			for (int k = 1; k < splinePoints; k++) {
				double tt = (double) k / (double) (splinePoints - 1);
				double taper = Math.pow(tt, 1.6);
				double phase = anim + (double) k * 0.75;
				double amp = EntityCustom.LK_scaleDist(1.25) * taper * lenScale;
				double wA = Math.sin(phase);
				double wB = Math.cos(phase * 0.92);
				double wC = Math.sin(phase * 2.15);
				Vec3d off = sideN.func_186678_a((wB + wC * 0.55) * amp).func_178787_e(forwardN.func_186678_a(wA * amp * 0.20)).func_178787_e(riseN.func_186678_a((-Math.sin(phase * 1.35)) * amp * 0.25));
				double maxDisp = EntityCustom.LK_scaleDist(0.60) * taper * lenScale;
				double offLen = off.func_72433_c();
				// Caps the wiggle at 0.60 against an amplitude of 1.25; offLen > 0 avoids dividing
				// by zero.
				if (offLen > maxDisp && offLen > 0.0) {
					off = off.func_186678_a(maxDisp / offLen);
				}
				keyPts[k] = keyPts[k].func_178787_e(off);
			}

			// Resample to a dense uniform Catmull-Rom spline
			final int samples = Math.max(4, steps);
			Vec3d[] pts = new Vec3d[samples + 1];
			for (int j = 0; j <= samples; j++) {
				double u = (double) j / (double) samples;
				// Example: j 32 gives u 0.5, f 5.5, idx 5, lt 0.5, using key points 4 to 7. At j =
				// samples, idx 11 and the clamps repeat the last point.
				double f = u * (splinePoints - 1);
				int idx = (int) Math.floor(f);
				double lt = f - idx;
				int i0 = idx - 1, i1 = idx, i2 = idx + 1, i3 = idx + 2;
				if (i0 < 0)
					i0 = 0;
				if (i1 < 0)
					i1 = 0;
				if (i2 < 0)
					i2 = 0;
				if (i3 < 0)
					i3 = 0;
				if (i0 > (splinePoints - 1))
					i0 = splinePoints - 1;
				if (i1 > (splinePoints - 1))
					i1 = splinePoints - 1;
				if (i2 > (splinePoints - 1))
					i2 = splinePoints - 1;
				if (i3 > (splinePoints - 1))
					i3 = splinePoints - 1;

				Vec3d P0 = keyPts[i0], P1 = keyPts[i1], P2 = keyPts[i2], P3 = keyPts[i3];
				double t = lt;
				double t2 = t * t;
				double t3 = t2 * t;
				Vec3d term1 = P1.func_186678_a(2.0);
				Vec3d term2 = P2.func_178788_d(P0).func_186678_a(t);
				Vec3d term3 = P0.func_186678_a(2.0).func_178788_d(P1.func_186678_a(5.0)).func_178787_e(P2.func_186678_a(4.0)).func_178788_d(P3).func_186678_a(t2);
				Vec3d term4 = P3.func_178788_d(P0).func_178787_e(P1.func_186678_a(3.0).func_178788_d(P2.func_186678_a(3.0))).func_186678_a(t3);
				// At t 0 this yields exactly P1 and at t 1 exactly P2, so the curve passes through
				// every key point.
				pts[j] = term1.func_178787_e(term2).func_178787_e(term3).func_178787_e(term4).func_186678_a(0.5);
			}

			Tessellator tess = Tessellator.func_178181_a();
			BufferBuilder buf = tess.func_178180_c();

			// Parallel transport frames
			Vec3d[] nArr = new Vec3d[samples + 1];
			Vec3d[] bArr = new Vec3d[samples + 1];
			float[] vAt = new float[samples + 1];
			double vAcc = 0.0;
			// Initial
			Vec3d t0 = pts[1].func_178788_d(pts[0]).func_72432_b();
			Vec3d up0 = new Vec3d(0, 1, 0);
			if (Math.abs(t0.func_72430_b(up0)) > 0.95)
				up0 = new Vec3d(1, 0, 0);
			Vec3d prevN = up0.func_72431_c(t0).func_72432_b();
			Vec3d prevB = t0.func_72431_c(prevN).func_72432_b();
			nArr[0] = prevN;
			bArr[0] = prevB;
			vAt[0] = 0f;
			for (int j = 1; j <= samples; j++) {
				Vec3d tdir;
				if (j == samples)
					tdir = pts[j].func_178788_d(pts[j - 1]).func_72432_b();
				else
					tdir = pts[j + 1].func_178788_d(pts[j]).func_72432_b();
				Vec3d n = prevN.func_178788_d(tdir.func_186678_a(prevN.func_72430_b(tdir)));
				if (n.func_72433_c() < 1e-6) {
					Vec3d up = new Vec3d(0, 1, 0);
					if (Math.abs(tdir.func_72430_b(up)) > 0.95)
						up = new Vec3d(1, 0, 0);
					n = up.func_72431_c(tdir);
				}
				n = n.func_72432_b();
				Vec3d bvec = tdir.func_72431_c(n).func_72432_b();
				double segLen = pts[j].func_72438_d(pts[j - 1]);
				// At 0.5 per block of arc length, the texture repeats every 2 blocks along the
				// tendril.
				vAcc += segLen * (double) vTilePerBlock;
				vAt[j] = (float) vAcc;
				nArr[j] = n;
				bArr[j] = bvec;
				prevN = n;
				prevB = bvec;
			}

			// One triangle strip per side of the tube
			for (int s = 0; s < sides; s++) {
				double a0 = (2.0 * Math.PI) * s / sides;
				double a1 = (2.0 * Math.PI) * (s + 1) / sides;
				double ca0 = Math.cos(a0), sa0 = Math.sin(a0);
				double ca1 = Math.cos(a1), sa1 = Math.sin(a1);
				float u0 = (float) s / (float) sides;
				float u1 = (float) (s + 1) / (float) sides;
				// Mode 5 is GL_TRIANGLE_STRIP. Each side emits 2 * 65 = 130 vertices, for 10
				// strips per tendril.
				buf.func_181668_a(5, DefaultVertexFormats.field_181710_j);
				for (int j = 0; j <= samples; j++) {
					Vec3d p = pts[j];
					Vec3d n = nArr[j];
					Vec3d b = bArr[j];
					double t = (double) j / (double) samples;
					double r = radiusStart + (radiusEnd - radiusStart) * t;
					Vec3d off0 = n.func_186678_a(ca0 * r).func_178787_e(b.func_186678_a(sa0 * r * heightScale));
					Vec3d off1 = n.func_186678_a(ca1 * r).func_178787_e(b.func_186678_a(sa1 * r * heightScale));
					Vec3d v0 = p.func_178787_e(off0);
					Vec3d v1 = p.func_178787_e(off1);
					Vec3d norm0 = off0.func_72432_b();
					Vec3d norm1 = off1.func_72432_b();
					float vCoord = vAt[j];
					buf.func_181662_b(v0.field_72450_a, v0.field_72448_b, v0.field_72449_c).func_187315_a(u0, vCoord).func_181663_c((float) norm0.field_72450_a, (float) norm0.field_72448_b, (float) norm0.field_72449_c).func_181675_d();
					buf.func_181662_b(v1.field_72450_a, v1.field_72448_b, v1.field_72449_c).func_187315_a(u1, vCoord).func_181663_c((float) norm1.field_72450_a, (float) norm1.field_72448_b, (float) norm1.field_72449_c).func_181675_d();
				}
				// Each strip is drawn before the buffer is restarted for the next side.
				tess.func_78381_a();
			}
		}

		public boolean func_177142_b() {
			return false;
		}
	}

	private static class ModelSourceDetails extends ModelBase {
		private final ModelRenderer[] cubes = new ModelRenderer[8];

		private ModelSourceDetails() {
			field_78090_t = 64;
			field_78089_u = 64;
			// Eight cubes in a ring above the body
			for (int i = 0; i < 8; i++) {
				ModelRenderer cube = new ModelRenderer(this, 0, 0);
				// Each cube is 32 units wide and centred on its pivot by the -16 offsets.
				cube.func_78789_a(-16.0F, -16.0F, -16.0F, 32, 32, 32);
				float ang = (float) (i * (Math.PI / 4.0));
				float r = 80.0F;
				// Example: i 2 gives 90 degrees, placing the cube near (0, -96, 80).
				cube.func_78793_a((float) Math.cos(ang) * r, -96.0F, (float) Math.sin(ang) * r);
				cubes[i] = cube;
			}
		}

		@Override
		public void func_78088_a(Entity entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch, float scale) {
			for (int i = 0; i < cubes.length; i++) {
				cubes[i].func_78785_a(scale);
			}
		}
	}

	private static double LK_clamp01(double v) {
		return v < 0.0 ? 0.0 : (v > 1.0 ? 1.0 : v);
	}

	private static double LK_smoothstep(double edge0, double edge1, double x) {
		// Example: x halfway between the edges gives t 0.5, and the result is 0.5.
		double t = LK_clamp01((x - edge0) / (edge1 - edge0));
		return t * t * (3.0 - 2.0 * t);
	}

	private static double LK_getDeathStripProgress(double animTicks) {
		final double STARTUP_TICKS = 20.0;
		// Example: animTicks 110 gives (110 - 20) / 180 = 0.5; progress stays 0 for the first 20
		// ticks.
		return LK_clamp01((animTicks - STARTUP_TICKS) / Math.max(1, 180));
	}

	private static int LK_getDeathExplodedPointCount(double animTicks, int steps) {
		double p = LK_getDeathStripProgress(animTicks);
		// Example: progress 0.5 with steps 97 gives floor(0.5 * 96) = 48; steps of 0 or less give
		// 0.
		int count = (int) Math.floor(p * Math.max(0, steps - 1));
		if (count < 0)
			return 0;
		if (count > steps - 1)
			return steps - 1;
		return count;
	}

	private static Vec3d LK_computeGrabPullbackCenterLocal(Vec3d baseCenter, double pullAlpha) {
		double u = LK_clamp01(pullAlpha);
		// Eases the pull in and out instead of moving linearly.
		u = u * u * (3.0 - 2.0 * u);

		double x = baseCenter.field_72450_a;
		double z = baseCenter.field_72449_c;
		double horiz = Math.sqrt(x * x + z * z);

		// Below 1e-4 there is no horizontal direction to pull along, so the point is returned
		// unchanged; y is never changed.
		if (horiz > 1.0e-4) {
			// Clamp so we don't reverse direction if the center is very close to zero.
			double pull = Math.min(EntityCustom.LK_GRAB_PULLBACK * u, horiz * 0.35);
			x -= (x / horiz) * pull;
			z -= (z / horiz) * pull;
		}

		return new Vec3d(x, baseCenter.field_72448_b, z);
	}

	private static final Vec3d LK_UP = new Vec3d(0, 1, 0);
	private static final boolean LK_DEBUG_BASIS_CHECK = false;

	// Identity: model coordinates already match world rotation space.
	private static Vec3d LK_applyModelFlip(Vec3d v) {
		return v;
	}

	// Build a joint-local ring frame { side, up, dir } for one of 8 joints around the vertical axis
	private static Vec3d[] LK_buildRingFrame(int jointIndex) {
		// Example: joint 2 gives angle π/2 and dir (1, 0, 0); joints are 45 degrees apart.
		double angle = (2.0 * Math.PI) * ((jointIndex * 1.0) / 8.0);

		Vec3d dir = new Vec3d(Math.sin(angle), 0.0, Math.cos(angle));
		Vec3d side = dir.func_72431_c(LK_UP);

		if (dir.func_72433_c() > 1e-9) {
			dir = dir.func_72432_b();
		}
		if (side.func_72433_c() > 1e-9) {
			side = side.func_72432_b();
		} else {
			side = new Vec3d(1.0, 0.0, 0.0);
		}

		Vec3d up = side.func_72431_c(dir);
		if (up.func_72433_c() > 1e-9) {
			up = up.func_72432_b();
		} else {
			up = LK_UP;
		}

		// Callers depend on this order: index 0 side, 1 up, 2 dir.
		return new Vec3d[] { side, up, dir };
	}
}
