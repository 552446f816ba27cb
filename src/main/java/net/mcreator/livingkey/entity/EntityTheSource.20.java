package net.mcreator.livingkey.entity;

import net.mcreator.livingkey.ElementsLivingKey;
import net.minecraft.client.renderer.BufferBuilder;
import net.minecraft.client.renderer.Tessellator;
import net.minecraft.client.renderer.entity.layers.LayerRenderer;
import net.minecraft.client.renderer.vertex.DefaultVertexFormats;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.Vec3d;

@ElementsLivingKey.ModElement.Tag
public class EntityTheSource extends ElementsLivingKey.ModElement {

	/**
	 * Render layer that adds spikes and cysts along a tentacle. Every batch begun here is drawn
	 * before the next begins, so nothing is left pending in the shared buffer.
	 */
	static class LayerTentacle implements LayerRenderer<EntityCustom> {
		private final RenderCustom renderer;
		private static final ResourceLocation SPIKE_TEXTURE = new ResourceLocation("livingkey:textures/sourcespikestexture.png");
		private static final ResourceLocation CYST_TEXTURE = new ResourceLocation("livingkey:textures/sourcecysttexture.png");
		private static final ResourceLocation AURA_TEXTURE = new ResourceLocation("textures/blocks/stonebrick_cracked.png");
		/**
		 * When set, the cysts and spikes bind the aura texture instead of their own.
		 */
		private boolean lkAuraOverlayPass = false;
		/**
		 * When set, only the cysts are drawn and the spike tubes are skipped.
		 */
		private boolean lkCystChargeAuraPass = false;

		/**
		 * For each sampled step, draws one spike on each side of the tentacle with a cyst at its
		 * base. pts, nArr and bArr are read up to index steps - 17, and nothing is drawn when
		 * steps < 72.
		 */
		private void LK_renderTentacleSpikes(Vec3d[] pts, Vec3d[] nArr, Vec3d[] bArr, int steps, double tentacleRadiusStart,
				double tentacleRadiusEnd) {
			int spikeInterval = 18;
			int spikeSplinePoints = 5;
			int spikeSides = 8;
			int cystSplinePoints = 4;
			int cystSides = 10;

			double spikeRadiusStart = EntityTheSource.EntityCustom.LK_scaleDist(0.12);
			double spikeRadiusEnd = 0.0;
			double spikeLength = EntityTheSource.EntityCustom.LK_scaleDist(1.35);
			double spikeCurveUp = EntityTheSource.EntityCustom.LK_scaleDist(0.48);

			double rootInsideFactor = 0.86;

			double cystStartInset = 0.16;

			float spikeVTilePerBlock = 0.8F;
			float cystVTilePerBlock = 0.65F;

			Tessellator tess = Tessellator.func_178181_a();
			BufferBuilder buf = tess.func_178180_c();

			// Samples start at step 54, repeat every 18 steps and stop at least 18 steps before
			// the end. With steps = 180 that gives j = 54, 72, ..., 162.
			for (int j = 54; j <= steps - 18; j += 18) {
				double tj = j / (double) steps;

				// Example: steps = 180 and j = 54 give tj = 0.3, so the size scale is 2.0 - 0.45 =
				// 1.55. Near the end of the tentacle the scale approaches 0.5.
				double tentacleRadiusHere = tentacleRadiusStart + (tentacleRadiusEnd - tentacleRadiusStart) * tj;

				// 尖刺与包体的大小随 tj 增大而减小。
				double spikeSizeScale = 2.0 + -1.5 * tj;

				// 尖刺本体大小变化。
				double spikeRadiusStartHere = spikeRadiusStart * spikeSizeScale;
				// spikeRadiusEnd is 0, so every spike tapers to a point.
				double spikeRadiusEndHere = spikeRadiusEnd * spikeSizeScale;
				double spikeLengthHere = spikeLength * spikeSizeScale;

				// 从触须左右两侧各生成一根棘刺。
				Vec3d side = nArr[j].func_72432_b();
				for (int sign = -1; sign <= 1; sign += 2) {
					Vec3d outward = side.func_186678_a(sign);
					// The spike bends toward the negated binormal.
					Vec3d up = bArr[j].func_72432_b().func_186678_a(-1.0);
					// Central difference for the direction along the tentacle. The clamps keep
					// both neighbours inside the array.
					Vec3d forward = pts[Math.min(j + 1, steps)].func_178788_d(pts[Math.max(j - 1, 0)]).func_72432_b();

					// Roots sit at 86% of the tentacle radius, so each spike base is buried inside
					// the surface.
					Vec3d root = pts[j].func_178787_e(outward.func_186678_a(tentacleRadiusHere * rootInsideFactor));

					Vec3d[] spikePts = new Vec3d[spikeSplinePoints];

					for (int k = 0; k < spikeSplinePoints; k++) {
						double tt = (double) k / (double) (spikeSplinePoints - 1);

						double curve = tt * tt;

						// Outward travel is linear in tt and the rise is quadratic, so the spike
						// leaves flat and curls upward. At the tip the rise is spikeLengthHere *
						// spikeCurveUp.
						spikePts[k] = root.func_178787_e(outward.func_186678_a(spikeLengthHere * tt))
								.func_178787_e(up.func_186678_a(spikeLengthHere * spikeCurveUp * curve));
					}

					Vec3d[] spikeNArr = new Vec3d[spikeSplinePoints];
					Vec3d[] spikeBArr = new Vec3d[spikeSplinePoints];
					float[] spikeVAt = new float[spikeSplinePoints];

					// The first frame needs a reference that is not nearly parallel to the tangent
					// (|dot| > 0.95), or the cross product degenerates. World Y is tried next,
					// then world X; a unit tangent cannot be near-parallel to both.
					Vec3d spikeT0 = spikePts[1].func_178788_d(spikePts[0]).func_72432_b();
					Vec3d spikeUp0 = bArr[j].func_72432_b();

					if (Math.abs(spikeT0.func_72430_b(spikeUp0)) > 0.95) {
						spikeUp0 = new Vec3d(0.0, 1.0, 0.0);
					}

					if (Math.abs(spikeT0.func_72430_b(spikeUp0)) > 0.95) {
						spikeUp0 = new Vec3d(1.0, 0.0, 0.0);
					}

					Vec3d prevN = spikeUp0.func_72431_c(spikeT0).func_72432_b();

					if (prevN.func_72433_c() < 1.0E-6) {
						prevN = nArr[j].func_72432_b();
					}

					Vec3d prevB = spikeT0.func_72431_c(prevN).func_72432_b();

					spikeNArr[0] = prevN;
					spikeBArr[0] = prevB;
					spikeVAt[0] = 0.0F;

					double vAcc = 0.0;

					// Each later frame carries the previous normal forward by removing its
					// component along the new tangent. This keeps the tube from twisting between
					// points.
					for (int k = 1; k < spikeSplinePoints; k++) {
						Vec3d tdir;

						// The last point has no successor, so it reuses the direction of the
						// incoming segment.
						if (k == spikeSplinePoints - 1) {
							tdir = spikePts[k].func_178788_d(spikePts[k - 1]).func_72432_b();
						} else {
							tdir = spikePts[k + 1].func_178788_d(spikePts[k]).func_72432_b();
						}

						Vec3d n = prevN.func_178788_d(tdir.func_186678_a(prevN.func_72430_b(tdir)));

						// If the carried normal collapses, a fresh frame is built the same way as
						// the first.
						if (n.func_72433_c() < 1.0E-6) {
							Vec3d fallbackUp = bArr[j].func_72432_b();

							if (Math.abs(tdir.func_72430_b(fallbackUp)) > 0.95) {
								fallbackUp = new Vec3d(0.0, 1.0, 0.0);
							}

							if (Math.abs(tdir.func_72430_b(fallbackUp)) > 0.95) {
								fallbackUp = new Vec3d(1.0, 0.0, 0.0);
							}

							n = fallbackUp.func_72431_c(tdir);
						}

						n = n.func_72432_b();

						Vec3d bvec = tdir.func_72431_c(n).func_72432_b();

						// n and b are always negated together, so b stays tangent × n. These
						// checks stop the frame from flipping relative to the previous point.
						if (n.func_72430_b(prevN) < 0.0) {
							n = n.func_186678_a(-1.0);
							bvec = bvec.func_186678_a(-1.0);
						}

						if (bvec.func_72430_b(prevB) < 0.0) {
							n = n.func_186678_a(-1.0);
							bvec = bvec.func_186678_a(-1.0);
						}

						// V grows with arc length times tiles per block, so the texture keeps an
						// even density along a curved spike. One block of length spans 0.8 of the
						// texture.
						vAcc += spikePts[k].func_72438_d(spikePts[k - 1]) * spikeVTilePerBlock;

						spikeVAt[k] = (float) vAcc;
						spikeNArr[k] = n;
						spikeBArr[k] = bvec;

						prevN = n;
						prevB = bvec;
					}

					// 液晶包点阵分布。
					Vec3d[] cystPts = new Vec3d[4];

					// The cyst starts inside the tentacle, 16% of its radius inward from the spike
					// root, and slightly below it.
					cystPts[0] = root
							.func_178788_d(outward.func_186678_a(tentacleRadiusHere * cystStartInset))
							.func_178787_e(up.func_186678_a(-spikeRadiusStartHere * 0.20));

					cystPts[1] = spikePts[0]
							.func_178787_e(up.func_186678_a(spikeRadiusStartHere * 0.245))
							.func_178787_e(forward.func_186678_a(spikeRadiusStartHere * 0.14 * sign));

					cystPts[2] = spikePts[1]
							.func_178787_e(up.func_186678_a(spikeRadiusStartHere * 0.385))
							.func_178787_e(forward.func_186678_a(-spikeRadiusStartHere * 0.105 * sign));

					cystPts[3] = spikePts[2]
							.func_178787_e(up.func_186678_a(spikeRadiusStartHere * 0.126));

					for (int k = 1; k < cystSplinePoints; k++) {
						cystPts[k] = cystPts[0].func_178787_e(cystPts[k].func_178788_d(cystPts[0]).func_186678_a(0.60));
					}

					cystPts[1] = cystPts[1].func_178787_e(up.func_186678_a(-spikeRadiusStartHere * 0.04));
					cystPts[2] = cystPts[2].func_178787_e(up.func_186678_a(-spikeRadiusStartHere * 0.16));
					cystPts[3] = cystPts[3].func_178787_e(up.func_186678_a(-spikeRadiusStartHere * 0.30));

					// cystPts, cystRadii and these arrays must all hold cystSplinePoints entries.
					Vec3d[] cystNArr = new Vec3d[cystSplinePoints];
					Vec3d[] cystBArr = new Vec3d[cystSplinePoints];
					float[] cystVAt = new float[cystSplinePoints];

					Vec3d cystT0 = cystPts[1].func_178788_d(cystPts[0]).func_72432_b();
					Vec3d cystUp0 = bArr[j].func_72432_b();

					if (Math.abs(cystT0.func_72430_b(cystUp0)) > 0.95) {
						cystUp0 = new Vec3d(0.0, 1.0, 0.0);
					}

					if (Math.abs(cystT0.func_72430_b(cystUp0)) > 0.95) {
						cystUp0 = new Vec3d(1.0, 0.0, 0.0);
					}

					Vec3d cystPrevN = cystUp0.func_72431_c(cystT0).func_72432_b();

					if (cystPrevN.func_72433_c() < 1.0E-6) {
						cystPrevN = nArr[j].func_72432_b();
					}

					Vec3d cystPrevB = cystT0.func_72431_c(cystPrevN).func_72432_b();

					cystNArr[0] = cystPrevN;
					cystBArr[0] = cystPrevB;
					cystVAt[0] = 0.0F;

					vAcc = 0.0;

					// The cyst uses the same frame transport as the spike, so its tube follows the
					// curve without twisting.
					for (int k = 1; k < cystSplinePoints; k++) {
						Vec3d tdir;

						if (k == cystSplinePoints - 1) {
							tdir = cystPts[k].func_178788_d(cystPts[k - 1]).func_72432_b();
						} else {
							tdir = cystPts[k + 1].func_178788_d(cystPts[k]).func_72432_b();
						}

						Vec3d n = cystPrevN.func_178788_d(tdir.func_186678_a(cystPrevN.func_72430_b(tdir)));

						if (n.func_72433_c() < 1.0E-6) {
							Vec3d fallbackUp = bArr[j].func_72432_b();

							if (Math.abs(tdir.func_72430_b(fallbackUp)) > 0.95) {
								fallbackUp = new Vec3d(0.0, 1.0, 0.0);
							}

							if (Math.abs(tdir.func_72430_b(fallbackUp)) > 0.95) {
								fallbackUp = new Vec3d(1.0, 0.0, 0.0);
							}

							n = fallbackUp.func_72431_c(tdir);
						}

						n = n.func_72432_b();

						Vec3d bvec = tdir.func_72431_c(n).func_72432_b();

						if (n.func_72430_b(cystPrevN) < 0.0) {
							n = n.func_186678_a(-1.0);
							bvec = bvec.func_186678_a(-1.0);
						}

						if (bvec.func_72430_b(cystPrevB) < 0.0) {
							n = n.func_186678_a(-1.0);
							bvec = bvec.func_186678_a(-1.0);
						}

						vAcc += cystPts[k].func_72438_d(cystPts[k - 1]) * cystVTilePerBlock;

						cystVAt[k] = (float) vAcc;
						cystNArr[k] = n;
						cystBArr[k] = bvec;

						cystPrevN = n;
						cystPrevB = bvec;
					}

					// 包体沿样条各点的半径。
					double[] cystRadii = {
							spikeRadiusStartHere * 1.95,
							spikeRadiusStartHere * 2.25,
							spikeRadiusStartHere * 1.55,
							spikeRadiusStartHere * 0.65
					};

					// 实体包体球。
					renderer.func_110776_a(
							lkAuraOverlayPass
							? AURA_TEXTURE
							: CYST_TEXTURE);

					// Ten sides, each drawn as its own triangle strip (GL mode 5). Every spline
					// point adds two vertices, so each strip has 8.
					for (int s = 0; s < 10; s++) {
						double a0 = Math.PI * 2.0 * s / 10.0;
						double a1 = Math.PI * 2.0 * (s + 1) / 10.0;

						double ca0 = Math.cos(a0);
						double sa0 = Math.sin(a0);
						double ca1 = Math.cos(a1);
						double sa1 = Math.sin(a1);

						float u0 = s / 10.0F;
						float u1 = (s + 1) / 10.0F;

						buf.func_181668_a(5, DefaultVertexFormats.field_181710_j);

						for (int k = 0; k < cystSplinePoints; k++) {
							Vec3d p = cystPts[k];
							Vec3d n = cystNArr[k];
							Vec3d bvec = cystBArr[k];

							double r = cystRadii[k];

							Vec3d off0 = n.func_186678_a(ca0 * r).func_178787_e(bvec.func_186678_a(sa0 * r));
							Vec3d off1 = n.func_186678_a(ca1 * r).func_178787_e(bvec.func_186678_a(sa1 * r));

							Vec3d v0 = p.func_178787_e(off0);
							Vec3d v1 = p.func_178787_e(off1);

							// Normals point radially out from the spline and ignore the change in
							// radius.
							Vec3d norm0 = off0.func_72432_b();
							Vec3d norm1 = off1.func_72432_b();

							float vCoord = cystVAt[k];

							buf.func_181662_b(v0.field_72450_a, v0.field_72448_b, v0.field_72449_c).func_187315_a(u0, vCoord)
									.func_181663_c((float) norm0.field_72450_a, (float) norm0.field_72448_b, (float) norm0.field_72449_c)
									.func_181675_d();

							buf.func_181662_b(v1.field_72450_a, v1.field_72448_b, v1.field_72449_c).func_187315_a(u1, vCoord)
									.func_181663_c((float) norm1.field_72450_a, (float) norm1.field_72448_b, (float) norm1.field_72449_c)
									.func_181675_d();
						}

						tess.func_78381_a();
					}

					// 包体前端盖。
					buf.func_181668_a(4, DefaultVertexFormats.field_181710_j);

					Vec3d cystStartT = cystPts[1].func_178788_d(cystPts[0]).func_72432_b();
					// The front cap faces backward along the tangent. Its V of 0 matches the first
					// ring of the tube.
					Vec3d cystStartN = cystStartT.func_186678_a(-1.0);

					for (int s = 0; s < 10; s++) {
						double a0 = Math.PI * 2.0 * s / 10.0;
						double a1 = Math.PI * 2.0 * (s + 1) / 10.0;

						Vec3d o0 = cystNArr[0].func_186678_a(Math.cos(a0) * cystRadii[0])
								.func_178787_e(cystBArr[0].func_186678_a(Math.sin(a0) * cystRadii[0]));

						Vec3d o1 = cystNArr[0].func_186678_a(Math.cos(a1) * cystRadii[0])
								.func_178787_e(cystBArr[0].func_186678_a(Math.sin(a1) * cystRadii[0]));

						Vec3d v0 = cystPts[0].func_178787_e(o0);
						Vec3d v1 = cystPts[0].func_178787_e(o1);

						float u0 = s / 10.0F;
						float u1 = (s + 1) / 10.0F;

						// Vertices go centre, v1, v0 here but centre, v0, v1 on the tail cap. The
						// two caps face opposite directions, so they wind in opposite orders.
						buf.func_181662_b(cystPts[0].field_72450_a, cystPts[0].field_72448_b, cystPts[0].field_72449_c)
								.func_187315_a(0.5, 0.0).func_181663_c((float) cystStartN.field_72450_a,
										(float) cystStartN.field_72448_b, (float) cystStartN.field_72449_c)
								.func_181675_d();

						buf.func_181662_b(v1.field_72450_a, v1.field_72448_b, v1.field_72449_c).func_187315_a(u1, 0.0)
								.func_181663_c((float) cystStartN.field_72450_a, (float) cystStartN.field_72448_b,
								(float) cystStartN.field_72449_c)
								.func_181675_d();

						buf.func_181662_b(v0.field_72450_a, v0.field_72448_b, v0.field_72449_c).func_187315_a(u0, 0.0)
								.func_181663_c((float) cystStartN.field_72450_a, (float) cystStartN.field_72448_b,
								(float) cystStartN.field_72449_c)
								.func_181675_d();
					}

					// 包体尾端盖。
					{
						Vec3d cystEndT = cystPts[cystSplinePoints - 1].func_178788_d(cystPts[cystSplinePoints - 2]).func_72432_b();
						// The tail cap's normal is the direction of the last segment. Its V
						// matches the last ring of the tube.
						Vec3d cystEndN = cystEndT;

						for (int s = 0; s < 10; s++) {
							double a0 = Math.PI * 2.0 * s / 10.0;
							double a1 = Math.PI * 2.0 * (s + 1) / 10.0;

							Vec3d o0 = cystNArr[cystSplinePoints - 1].func_186678_a(Math.cos(a0) * cystRadii[cystSplinePoints - 1])
									.func_178787_e(
									cystBArr[cystSplinePoints - 1].func_186678_a(Math.sin(a0) * cystRadii[cystSplinePoints - 1]));

							Vec3d o1 = cystNArr[cystSplinePoints - 1].func_186678_a(Math.cos(a1) * cystRadii[cystSplinePoints - 1])
									.func_178787_e(
									cystBArr[cystSplinePoints - 1].func_186678_a(Math.sin(a1) * cystRadii[cystSplinePoints - 1]));

							Vec3d v0 = cystPts[cystSplinePoints - 1].func_178787_e(o0);
							Vec3d v1 = cystPts[cystSplinePoints - 1].func_178787_e(o1);

							float u0 = s / 10.0F;
							float u1 = (s + 1) / 10.0F;

							buf.func_181662_b(cystPts[cystSplinePoints - 1].field_72450_a, cystPts[cystSplinePoints - 1].field_72448_b,
									cystPts[cystSplinePoints - 1].field_72449_c).func_187315_a(0.5, cystVAt[cystSplinePoints - 1])
											.func_181663_c((float) cystEndN.field_72450_a, (float) cystEndN.field_72448_b,
													(float) cystEndN.field_72449_c)
											.func_181675_d();

							buf.func_181662_b(v0.field_72450_a, v0.field_72448_b, v0.field_72449_c).func_187315_a(u0, cystVAt[cystSplinePoints - 1])
									.func_181663_c((float) cystEndN.field_72450_a, (float) cystEndN.field_72448_b, (float) cystEndN.field_72449_c)
									.func_181675_d();

							buf.func_181662_b(v1.field_72450_a, v1.field_72448_b, v1.field_72449_c).func_187315_a(u1, cystVAt[cystSplinePoints - 1])
									.func_181663_c((float) cystEndN.field_72450_a, (float) cystEndN.field_72448_b, (float) cystEndN.field_72449_c)
									.func_181675_d();
						}
					}

					tess.func_78381_a();

					// 液晶棘刺。
					renderer.func_110776_a(lkAuraOverlayPass ? AURA_TEXTURE : SPIKE_TEXTURE);
					if (!lkCystChargeAuraPass)
					for (int s = 0; s < spikeSides; s++) {
						double a0 = Math.PI * 2.0 * s / spikeSides;
						double a1 = Math.PI * 2.0 * (s + 1) / spikeSides;

						double ca0 = Math.cos(a0);
						double sa0 = Math.sin(a0);
						double ca1 = Math.cos(a1);
						double sa1 = Math.sin(a1);

						float u0 = s / (float) spikeSides;
						float u1 = (s + 1) / (float) spikeSides;

						buf.func_181668_a(5, DefaultVertexFormats.field_181710_j);

						for (int k = 0; k < spikeSplinePoints; k++) {
							Vec3d p = spikePts[k];
							Vec3d n = spikeNArr[k];
							Vec3d bvec = spikeBArr[k];

							double tt = k / (double) (spikeSplinePoints - 1);

							// The radius tapers linearly. With an end radius of 0, the last ring
							// collapses onto the tip point.
							double r = spikeRadiusStartHere
									+ (spikeRadiusEndHere - spikeRadiusStartHere) * tt;

							Vec3d off0 = n.func_186678_a(ca0 * r).func_178787_e(bvec.func_186678_a(sa0 * r));
							Vec3d off1 = n.func_186678_a(ca1 * r).func_178787_e(bvec.func_186678_a(sa1 * r));

							Vec3d v0 = p.func_178787_e(off0);
							Vec3d v1 = p.func_178787_e(off1);

							Vec3d norm0 = off0.func_72432_b();
							Vec3d norm1 = off1.func_72432_b();

							float vCoord = spikeVAt[k];

							buf.func_181662_b(v0.field_72450_a, v0.field_72448_b, v0.field_72449_c).func_187315_a(u0, vCoord)
									.func_181663_c((float) norm0.field_72450_a, (float) norm0.field_72448_b, (float) norm0.field_72449_c)
									.func_181675_d();

							buf.func_181662_b(v1.field_72450_a, v1.field_72448_b, v1.field_72449_c).func_187315_a(u1, vCoord)
									.func_181663_c((float) norm1.field_72450_a, (float) norm1.field_72448_b, (float) norm1.field_72449_c)
									.func_181675_d();
						}

						tess.func_78381_a();
					}
				}
			}
		}

		// 按 steps 与伪随机种子获取水晶包所在的触须分段索引。
		static int LK_getBarnacleStepIndex(int tIndex, int ci, int steps) {
			// The cyst zone runs from 70/180 to 130/180 of the tentacle. With steps = 180 that is
			// steps 70 to 130, a range of 60; the range is never less than 1.
			int zoneStart = (int) (steps * (70.0 / 180.0));
			int zoneEnd = (int) (steps * (130.0 / 180.0));
			int zoneRange = Math.max(1, zoneEnd - zoneStart);
			// seed is computed in int arithmetic and may wrap before it is widened to long. This
			// must match LK_getBarnacleLocalTip exactly, or the step index and the tip position
			// would disagree.
			long seed = tIndex * 1000003 + ci * 999983;
			// One 32-bit linear congruential step. Dividing by 2^32 gives pseudoRandA in [0, 1).
			long r0 = (seed * 1664525L + 1013904223L) & 0xFFFFFFFFL;
			float pseudoRandA = (float) (r0 / (double) 0x100000000L);
			// The result is clamped to 1 .. steps - 1.
			return Math.max(1, Math.min(steps - 1, zoneStart + (int) (pseudoRandA * zoneRange)));
		}

		// 按同一组伪随机数重建水晶包在触须表面的尖端位置。
		static Vec3d LK_getBarnacleLocalTip(Vec3d[] pts, Vec3d[] nArr, Vec3d[] bArr, int steps, int tIndex, int ci, double radiusStart,
				double radiusEnd) {
			// This repeats the computation in LK_getBarnacleStepIndex, so jClamped equals its
			// result for the same inputs.
			int zoneStart = (int) (steps * (70.0 / 180.0));
			int zoneEnd = (int) (steps * (130.0 / 180.0));
			int zoneRange = Math.max(1, zoneEnd - zoneStart);
			long seed = tIndex * 1000003 + ci * 999983;
			long r0 = (seed * 1664525L + 1013904223L) & 0xFFFFFFFFL;
			// Two further steps of the same generator give separate values for size and angle.
			long r1 = (r0 * 1664525L + 1013904223L) & 0xFFFFFFFFL;
			long r2 = (r1 * 1664525L + 1013904223L) & 0xFFFFFFFFL;
			float pseudoRandA = (float) (r0 / (double) 0x100000000L);
			float pseudoRandB = (float) (r1 / (double) 0x100000000L);
			float pseudoRandC = (float) (r2 / (double) 0x100000000L);
			int jClamped = Math.max(1, Math.min(steps - 1, zoneStart + (int) (pseudoRandA * zoneRange)));
			// Before scaling, the cyst radius ranges from 0.20 to 0.30.
			double cystRadius = EntityTheSource.EntityCustom.LK_scaleDist((0.20 + pseudoRandB * 0.10f));
			// angleOffset spans about ±1.41 radians around π/2.
			double angleOffset = (pseudoRandC - 0.5) * 2.827433388230814;
			double cystAngle = Math.PI / 2.0 + angleOffset;
			Vec3d center = pts[jClamped];
			Vec3d n = nArr[jClamped];
			Vec3d b = bArr[jClamped];
			double tj = jClamped / (double) steps;
			double tentacleRadius = radiusStart + (radiusEnd - radiusStart) * tj;
			// Stretching along b makes the cross-section an ellipse rather than a circle.
			double heightScale = 1.3;
			Vec3d surfaceOffset = n.func_186678_a(Math.cos(cystAngle) * tentacleRadius)
					.func_178787_e(b.func_186678_a(Math.sin(cystAngle) * tentacleRadius * heightScale));
			// The tip lies cystRadius beyond the surface point, along the outward direction from
			// the centre line.
			Vec3d outward = surfaceOffset.func_72432_b();
			Vec3d root = center.func_178787_e(surfaceOffset);
			return root.func_178787_e(outward.func_186678_a(cystRadius));
		}

	}

}
