package net.mcreator.livingkey.entity;

import net.mcreator.livingkey.ElementsLivingKey;
import net.mcreator.livingkey.LivingKeyConfig;
import net.minecraft.client.renderer.BufferBuilder;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.renderer.OpenGlHelper;
import net.minecraft.client.renderer.Tessellator;
import net.minecraft.client.renderer.entity.layers.LayerRenderer;
import net.minecraft.client.renderer.vertex.DefaultVertexFormats;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.Vec3d;

@ElementsLivingKey.ModElement.Tag
public class EntityTheSource extends ElementsLivingKey.ModElement {
	/**
	 * Draws the tentacles of the entity as tubes with end caps, including an optional aura
	 * pass and the swelling blobs shown during some animation states.
	 */
	static class LayerTentacle implements LayerRenderer<EntityCustom> {

		private final RenderCustom renderer;

		private static final ResourceLocation AURA_TEXTURE =
				new ResourceLocation("textures/blocks/stonebrick_cracked.png");

		private boolean lkAuraOverlayPass = false;

		private void LK_renderTentaclePass(EntityCustom entity, float partialTicks, boolean auraPass) {
			if (auraPass) {
				renderer.func_110776_a(AURA_TEXTURE);
			} else {
				renderer.func_110776_a(RenderCustom.TEXTURE);
			}

			boolean HighRes = LivingKeyConfig.isEntityHighResolution();

			GlStateManager.func_179129_p();

			// Point count along each tentacle: 260 in high resolution, 8 otherwise. The blob width
			// and frame loops scale with this value.
			int steps = HighRes ? 260 : 8;

			double len = EntityCustom.LK_scaleDist(20.0);

			// Each tentacle index maps to a joint index; here the two are the same.
			int[] TEST_TENTACLES = new int[] {0, 1, 2, 3, 4, 5, 6, 7};

			for (int tIndex = 0; tIndex < TEST_TENTACLES.length; tIndex++) {

				int jointIndex = TEST_TENTACLES[tIndex];

				double ringRadius = EntityCustom.LK_scaleDist(7.0);

				double wSide = EntityCustom.LK_scaleDist(0.45);

				double wY = EntityCustom.LK_scaleDist(0.35);

				Vec3d[] pts = LK_computeTentaclePointsBlendedClient(entity, tIndex, partialTicks, jointIndex, steps, len,
						ringRadius, wSide, wY);

				// A value of 1.0 leaves the radius unchanged; every branch below fills all steps +
				// 1 entries.
				double[] blobMul = new double[steps + 1];

				int animState = entity.lk_getAnimState(tIndex);
				if (animState == 17) {
					double localTime = (double) entity.lk_getTentacleTicks() + partialTicks
							- entity.lk_getAnimStateStartTick(tIndex);
					// Clamping stops the start tick from lying ahead of the current tick and
					// sending a blob backwards.
					if (localTime < 0)
						localTime = 0;
					final double blobTravelTicks = 30.0;
					// Three blobs, each travelling for 30 ticks, leave a 10-tick gap between them.
					double[] blobStarts = new double[] {0.0, 40.0, 80.0};
					// With 260 steps the blob covers 39 steps on each side; with 8 steps it covers
					// only 1.2, so it swells about one ring.
					double halfWidth = steps * 0.15;
					// Blobs in this state stop two thirds along the tube, for example at step
					// 173.3 of 260.
					double target = steps * (2.0 / 3.0);
					for (int j = 0; j <= steps; j++)
						blobMul[j] = 1.0;
					for (int b = 0; b < blobStarts.length; b++) {
						double blobLocal = localTime - blobStarts[b];
						if (blobLocal < 0 || blobLocal > blobTravelTicks)
							continue;
						double progress = blobLocal / blobTravelTicks;
						double blobCenterStep = progress * target;
						// The peak shrinks as the blob travels: progress 0 gives 1.5, progress 0.5
						// gives 1.4375, and progress 1 gives 1.0.
						double peakScale = 1.5 - 0.5 * (progress * progress * progress);
						for (int j = 0; j <= steps; j++) {
							double dist = Math.abs(j - blobCenterStep);
							if (dist >= halfWidth)
								continue;
							double t = dist / halfWidth;
							// The squared cosine falls from 1 at the blob centre to 0 at
							// halfWidth. Halfway out at the first tick it gives 0.5, so mul = 1 +
							// 0.5 * 0.5 = 1.25.
							double bell = Math.cos(t * Math.PI * 0.5);
							bell = bell * bell;
							double mul = 1.0 + (peakScale - 1.0) * bell;
							// The largest multiplier wins rather than a product, so overlapping
							// blobs never swell a ring beyond 1.5.
							if (mul > blobMul[j])
								blobMul[j] = mul;
						}
					}
				} else if (animState == 13) {
					double localTime = (double) entity.lk_getTentacleTicks() + partialTicks
							- entity.lk_getAnimStateStartTick(tIndex);
					if (localTime < 0)
						localTime = 0;
					final double blobTravelTicks = 30.0;
					// Starts 10 ticks apart with 30 ticks of travel, so up to four blobs overlap,
					// since both end ticks are inclusive.
					double[] blobStarts = new double[] {0.0, 10.0, 20.0, 30.0, 40.0, 50.0};
					double halfWidth = steps * 0.15;
					double target = steps;
					for (int j = 0; j <= steps; j++)
						blobMul[j] = 1.0;
					for (int b = 0; b < blobStarts.length; b++) {
						double blobLocal = localTime - blobStarts[b];
						if (blobLocal < 0 || blobLocal > blobTravelTicks)
							continue;
						double progress = blobLocal / blobTravelTicks;
						double blobCenterStep = progress * target;
						double peakScale = 1.5 - 0.5 * (progress * progress * progress);
						for (int j = 0; j <= steps; j++) {
							double dist = Math.abs(j - blobCenterStep);
							if (dist >= halfWidth)
								continue;
							double bt = dist / halfWidth;
							double bell = Math.cos(bt * Math.PI * 0.5);
							bell = bell * bell;
							double mul = 1.0 + (peakScale - 1.0) * bell;
							if (mul > blobMul[j])
								blobMul[j] = mul;
						}
					}
				} else {
					for (int j = 0; j <= steps; j++)
						blobMul[j] = 1.0;
				}

				int sides = HighRes ? 12 : 4;
				double radiusStart = HighRes ? EntityCustom.LK_scaleDist(2.5) : EntityCustom.LK_scaleDist(2.0);
				double radiusEnd = HighRes ? EntityCustom.LK_scaleDist(0.125) : EntityCustom.LK_scaleDist(0.5);
				// High resolution stretches the cross-section along the binormal by 1.3, giving an
				// elliptical tube.
				double heightScale = HighRes ? 1.3 : 1.0;

				final float vTilePerBlock = 0.25f;

				Tessellator tess = Tessellator.func_178181_a();

				BufferBuilder buf = tess.func_178180_c();

				if (!auraPass) {
					GlStateManager.func_179140_f();

					// The packed brightness keeps one lightmap coordinate in the low 16 bits and
					// the other in the high 16 bits.
					int lk_packed = entity.func_70070_b();

					int lk_lmU = lk_packed & 0xFFFF;

					int lk_lmV = (lk_packed >> 16) & 0xFFFF;

					OpenGlHelper.func_77475_a(OpenGlHelper.field_77476_b, (float) lk_lmU, (float) lk_lmV);

					GlStateManager.func_179131_c(1f, 1f, 1f, 1f);

				}

				Vec3d[] nArr = new Vec3d[steps + 1];
				Vec3d[] bArr = new Vec3d[steps + 1];
				float[] vAt = new float[steps + 1];

				double vAcc = 0.0;

				// The frame needs at least two points (steps >= 1), and pts must hold steps + 1
				// entries to match nArr, bArr, vAt and blobMul.
				Vec3d t0 = pts[1].func_178788_d(pts[0]).func_72432_b();
				Vec3d up0 = new Vec3d(0, 1, 0);
				// A reference axis within about 18 degrees of the tangent (|cos| > 0.95) would
				// give an unstable cross product, so the X axis is used instead.
				if (Math.abs(t0.func_72430_b(up0)) > 0.95)
					up0 = new Vec3d(1, 0, 0);
				Vec3d prevN = up0.func_72431_c(t0).func_72432_b();
				Vec3d prevB = t0.func_72431_c(prevN).func_72432_b();
				nArr[0] = prevN;
				bArr[0] = prevB;
				vAt[0] = 0f;
				for (int j = 1; j <= steps; j++) {
					Vec3d tdir;
					if (j == steps)
						tdir = pts[j].func_178788_d(pts[j - 1]).func_72432_b();
					else
						tdir = pts[j + 1].func_178788_d(pts[j]).func_72432_b();
					// Removes the new tangent's component from the previous normal so the frame
					// rotates as little as possible between points and the tube does not twist
					// along the curve.
					Vec3d n = prevN.func_178788_d(tdir.func_186678_a(prevN.func_72430_b(tdir)));
					// A result this short means the previous normal was almost parallel to the new
					// tangent, so the frame is rebuilt from a fixed reference axis instead.
					if (n.func_72433_c() < 1.0e-6) {
						Vec3d up = new Vec3d(0, 1, 0);
						if (Math.abs(tdir.func_72430_b(up)) > 0.95)
							up = new Vec3d(1, 0, 0);
						n = up.func_72431_c(tdir);
					}
					n = n.func_72432_b();
					Vec3d b = tdir.func_72431_c(n).func_72432_b();
					// Flipping n and b together keeps b = t × n, so each ring stays consistent
					// with the previous one and does not turn inside out.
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
					// V runs along the accumulated arc length, so texture density stays even where
					// points bunch up; at 0.25 per unit the texture repeats every 4 units of
					// length.
					vAcc += pts[j].func_72438_d(pts[j - 1]);
					vAt[j] = (float) vAcc;
				}

				if (HighRes) {
					// Each side is one strip along the whole length, so the radius tapers smoothly
					// from ring to ring.
					for (int s = 0; s < sides; s++) {
						double a0 = Math.PI * 2.0 * s / sides;
						double a1 = Math.PI * 2.0 * (s + 1) / sides;
						double ca0 = Math.cos(a0), sa0 = Math.sin(a0);
						double ca1 = Math.cos(a1), sa1 = Math.sin(a1);
						float u0 = (float) s / sides;
						float u1 = (float) (s + 1) / sides;
						buf.func_181668_a(5, DefaultVertexFormats.field_181710_j);

						for (int j = 0; j <= steps; j++) {
							Vec3d p = pts[j];
							Vec3d n = nArr[j];
							Vec3d b = bArr[j];
							double tj = (double) j / steps;
							double rHere = (radiusStart + (radiusEnd - radiusStart) * tj) * blobMul[j];
							Vec3d o0 = n.func_186678_a(ca0 * rHere).func_178787_e(b.func_186678_a(sa0 * rHere * heightScale));
							Vec3d o1 = n.func_186678_a(ca1 * rHere).func_178787_e(b.func_186678_a(sa1 * rHere * heightScale));
							Vec3d v0 = p.func_178787_e(o0);
							Vec3d v1 = p.func_178787_e(o1);
							Vec3d nn0 = o0.func_72432_b();
							Vec3d nn1 = o1.func_72432_b();
							float vTex = vAt[j] * vTilePerBlock;
							buf.func_181662_b(v0.field_72450_a, v0.field_72448_b, v0.field_72449_c)
									.func_187315_a(u0, vTex).func_181663_c((float) nn0.field_72450_a,
											(float) nn0.field_72448_b, (float) nn0.field_72449_c)
									.func_181675_d();
							buf.func_181662_b(v1.field_72450_a, v1.field_72448_b, v1.field_72449_c)
									.func_187315_a(u1, vTex).func_181663_c((float) nn1.field_72450_a,
											(float) nn1.field_72448_b, (float) nn1.field_72449_c)
									.func_181675_d();
						}
						tess.func_78381_a();
					}
				} else {

					// Each segment here is drawn with a single radius at both ends, so
					// neighbouring segments meet with a step; the ring faces below fill those
					// steps.
					for (int s = 0; s < sides; s++) {
						double a0 = Math.PI * 2.0 * s / sides;
						double a1 = Math.PI * 2.0 * (s + 1) / sides;
						double ca0 = Math.cos(a0), sa0 = Math.sin(a0);
						double ca1 = Math.cos(a1), sa1 = Math.sin(a1);
						float u0 = (float) s / sides;
						float u1 = (float) (s + 1) / sides;

						for (int j = 0; j < steps; j++) {
							Vec3d p0 = pts[j];
							Vec3d p1 = pts[j + 1];
							Vec3d n0 = nArr[j];
							Vec3d b0 = bArr[j];
							Vec3d n1 = nArr[j + 1];
							Vec3d b1 = bArr[j + 1];

							double tSeg = (double) j / steps;
							double rSeg = (radiusStart + (radiusEnd - radiusStart) * tSeg) * blobMul[j];

							Vec3d o00 = n0.func_186678_a(ca0 * rSeg).func_178787_e(
									b0.func_186678_a(sa0 * rSeg * heightScale));
							Vec3d o01 = n0.func_186678_a(ca1 * rSeg).func_178787_e(
									b0.func_186678_a(sa1 * rSeg * heightScale));
							Vec3d o10 = n1.func_186678_a(ca0 * rSeg).func_178787_e(
									b1.func_186678_a(sa0 * rSeg * heightScale));
							Vec3d o11 = n1.func_186678_a(ca1 * rSeg).func_178787_e(
									b1.func_186678_a(sa1 * rSeg * heightScale));

							Vec3d v00 = p0.func_178787_e(o00);
							Vec3d v01 = p0.func_178787_e(o01);
							Vec3d v10 = p1.func_178787_e(o10);
							Vec3d v11 = p1.func_178787_e(o11);
							Vec3d nn0 = o00.func_72432_b();
							Vec3d nn1 = o01.func_72432_b();

							float vTex0 = vAt[j] * vTilePerBlock;
							float vTex1 = vAt[j + 1] * vTilePerBlock;
							buf.func_181668_a(5, DefaultVertexFormats.field_181710_j);
							buf.func_181662_b(v00.field_72450_a, v00.field_72448_b, v00.field_72449_c).func_187315_a(u0,
									vTex0)
									.func_181663_c((float) nn0.field_72450_a, (float) nn0.field_72448_b,
											(float) nn0.field_72449_c)
									.func_181675_d();
							buf.func_181662_b(v01.field_72450_a, v01.field_72448_b, v01.field_72449_c).func_187315_a(u1,
									vTex0)
									.func_181663_c((float) nn1.field_72450_a, (float) nn1.field_72448_b,
											(float) nn1.field_72449_c)
									.func_181675_d();
							buf.func_181662_b(v10.field_72450_a, v10.field_72448_b, v10.field_72449_c).func_187315_a(u0,
									vTex1)
									.func_181663_c((float) nn0.field_72450_a, (float) nn0.field_72448_b,
											(float) nn0.field_72449_c)
									.func_181675_d();
							buf.func_181662_b(v11.field_72450_a, v11.field_72448_b, v11.field_72449_c).func_187315_a(u1,
									vTex1)
									.func_181663_c((float) nn1.field_72450_a, (float) nn1.field_72448_b,
											(float) nn1.field_72449_c)
									.func_181675_d();
							tess.func_78381_a();
						}
					}

					// Ring faces that close the steps between segments of different radius
					buf.func_181668_a(4, DefaultVertexFormats.field_181710_j);
					for (int j = 1; j < steps; j++) {
						double tPrev = (double) (j - 1) / steps;
						double tHere = (double) j / steps;
						double rPrev = (radiusStart + (radiusEnd - radiusStart) * tPrev) * blobMul[j - 1];
						double rHere = (radiusStart + (radiusEnd - radiusStart) * tHere) * blobMul[j];
						// Rings with equal radius on both sides leave no gap and emit no
						// triangles.
						if (Math.abs(rPrev - rHere) < 1.0e-6)
							continue;
						Vec3d p = pts[j];
						Vec3d n = nArr[j];
						Vec3d b = bArr[j];
						// The ring faces towards the narrower side: forward along the tube when it
						// narrows, backward when it widens.
						Vec3d ringNormal = (rPrev > rHere) ? pts[j].func_178788_d(pts[j - 1]).func_72432_b() : pts[j - 1]
								.func_178788_d(pts[j]).func_72432_b();
						for (int s = 0; s < sides; s++) {
							double a0 = Math.PI * 2.0 * s / sides;
							double a1 = Math.PI * 2.0 * (s + 1) / sides;
							Vec3d outer0 = n.func_186678_a(Math.cos(a0) * rPrev).func_178787_e(b.func_186678_a(Math.sin(a0) * rPrev * heightScale));
							Vec3d outer1 = n.func_186678_a(Math.cos(a1) * rPrev).func_178787_e(b.func_186678_a(Math.sin(a1) * rPrev * heightScale));
							Vec3d inner0 = n.func_186678_a(Math.cos(a0) * rHere).func_178787_e(b.func_186678_a(Math.sin(a0) * rHere * heightScale));
							Vec3d inner1 = n.func_186678_a(Math.cos(a1) * rHere).func_178787_e(b.func_186678_a(Math.sin(a1) * rHere * heightScale));
							Vec3d vOuter0 = p.func_178787_e(outer0);
							Vec3d vOuter1 = p.func_178787_e(outer1);
							Vec3d vInner0 = p.func_178787_e(inner0);
							Vec3d vInner1 = p.func_178787_e(inner1);
							float u0 = (float) s / sides;
							float u1 = (float) (s + 1) / sides;
							float vTex = vAt[j] * vTilePerBlock;
							// Each quad between the outer and inner radius is sent as two
							// triangles, six vertices in all.
							buf.func_181662_b(vOuter0.field_72450_a, vOuter0.field_72448_b, vOuter0.field_72449_c).func_187315_a(u0, vTex)
									.func_181663_c((float) ringNormal.field_72450_a, (float) ringNormal.field_72448_b,
											(float) ringNormal.field_72449_c)
									.func_181675_d();
							buf.func_181662_b(vInner1.field_72450_a, vInner1.field_72448_b, vInner1.field_72449_c).func_187315_a(u1, vTex)
									.func_181663_c((float) ringNormal.field_72450_a, (float) ringNormal.field_72448_b,
											(float) ringNormal.field_72449_c)
									.func_181675_d();
							buf.func_181662_b(vInner0.field_72450_a, vInner0.field_72448_b, vInner0.field_72449_c).func_187315_a(u0, vTex)
									.func_181663_c((float) ringNormal.field_72450_a, (float) ringNormal.field_72448_b,
											(float) ringNormal.field_72449_c)
									.func_181675_d();
							buf.func_181662_b(vOuter0.field_72450_a, vOuter0.field_72448_b, vOuter0.field_72449_c).func_187315_a(u0, vTex)
									.func_181663_c((float) ringNormal.field_72450_a, (float) ringNormal.field_72448_b,
											(float) ringNormal.field_72449_c)
									.func_181675_d();
							buf.func_181662_b(vOuter1.field_72450_a, vOuter1.field_72448_b, vOuter1.field_72449_c).func_187315_a(u1, vTex)
									.func_181663_c((float) ringNormal.field_72450_a, (float) ringNormal.field_72448_b,
											(float) ringNormal.field_72449_c)
									.func_181675_d();
							buf.func_181662_b(vInner1.field_72450_a, vInner1.field_72448_b, vInner1.field_72449_c).func_187315_a(u1, vTex)
									.func_181663_c((float) ringNormal.field_72450_a, (float) ringNormal.field_72448_b,
											(float) ringNormal.field_72449_c)
									.func_181675_d();
						}
					}
					tess.func_78381_a();
				}

				Vec3d pStart = pts[0];
				Vec3d pEnd = pts[steps];
				Vec3d tStart = pts[1].func_178788_d(pts[0]).func_72432_b();
				Vec3d tEnd = pts[steps].func_178788_d(pts[steps - 1]).func_72432_b();
				Vec3d upS = new Vec3d(0, 1, 0);

				if (Math.abs(tStart.func_72430_b(upS)) > 0.95)
					upS = new Vec3d(1, 0, 0);
				Vec3d nS = upS.func_72431_c(tStart).func_72432_b();
				Vec3d bS = tStart.func_72431_c(nS).func_72432_b();
				Vec3d upE = new Vec3d(0, 1, 0);
				if (Math.abs(tEnd.func_72430_b(upE)) > 0.95)
					upE = new Vec3d(1, 0, 0);
				Vec3d nE = upE.func_72431_c(tEnd).func_72432_b();
				Vec3d bE = tEnd.func_72431_c(nE).func_72432_b();
				double rStart = radiusStart;
				double rEnd = radiusEnd;

				buf.func_181668_a(4, DefaultVertexFormats.field_181710_j);

				// The start cap faces against the tube and is wound in the opposite order to the
				// end cap, so both face outward.
				Vec3d capNS = tStart.func_186678_a(-1);
				for (int s = 0; s < sides; s++) {
					double a0 = Math.PI * 2.0 * s / sides;
					double a1 = Math.PI * 2.0 * (s + 1) / sides;
					Vec3d o0 = nS.func_186678_a(Math.cos(a0) * rStart).func_178787_e(
							bS.func_186678_a(Math.sin(a0) * rStart));
					Vec3d o1 = nS.func_186678_a(Math.cos(a1) * rStart).func_178787_e(
							bS.func_186678_a(Math.sin(a1) * rStart));
					Vec3d v0 = pStart.func_178787_e(o0);
					Vec3d v1 = pStart.func_178787_e(o1);
					float u0 = (float) s / sides;
					float u1 = (float) (s + 1) / sides;
					float vCap = 0f;
					// Cap triangles fan out from the centre, which takes the middle of the U
					// range.
					buf.func_181662_b(pStart.field_72450_a, pStart.field_72448_b, pStart.field_72449_c)
							.func_187315_a(0.5, vCap)
							.func_181663_c((float) capNS.field_72450_a, (float) capNS.field_72448_b,
									(float) capNS.field_72449_c)
							.func_181675_d();
					buf.func_181662_b(v1.field_72450_a, v1.field_72448_b, v1.field_72449_c)
							.func_187315_a(u1, vCap)
							.func_181663_c((float) capNS.field_72450_a, (float) capNS.field_72448_b,
									(float) capNS.field_72449_c)
							.func_181675_d();
					buf.func_181662_b(v0.field_72450_a, v0.field_72448_b, v0.field_72449_c)
							.func_187315_a(u0, vCap)
							.func_181663_c((float) capNS.field_72450_a, (float) capNS.field_72448_b,
									(float) capNS.field_72449_c)
							.func_181675_d();
				}

				Vec3d capNE = tEnd;
				for (int s = 0; s < sides; s++) {
					double a0 = Math.PI * 2.0 * s / sides;
					double a1 = Math.PI * 2.0 * (s + 1) / sides;
					Vec3d o0 = nE.func_186678_a(Math.cos(a0) * rEnd).func_178787_e(
							bE.func_186678_a(Math.sin(a0) * rEnd));
					Vec3d o1 = nE.func_186678_a(Math.cos(a1) * rEnd).func_178787_e(
							bE.func_186678_a(Math.sin(a1) * rEnd));
					Vec3d v0 = pEnd.func_178787_e(o0);
					Vec3d v1 = pEnd.func_178787_e(o1);
					float u0 = (float) s / sides;
					float u1 = (float) (s + 1) / sides;
					// The end cap uses the V at the tip, so it lines up with the last ring of the
					// tube.
					float vCap = vAt[steps] * vTilePerBlock;
					buf.func_181662_b(pEnd.field_72450_a, pEnd.field_72448_b, pEnd.field_72449_c)
							.func_187315_a(0.5, vCap)
							.func_181663_c((float) capNE.field_72450_a, (float) capNE.field_72448_b,
									(float) capNE.field_72449_c)
							.func_181675_d();
					buf.func_181662_b(v0.field_72450_a, v0.field_72448_b, v0.field_72449_c)
							.func_187315_a(u0, vCap)
							.func_181663_c((float) capNE.field_72450_a, (float) capNE.field_72448_b,
									(float) capNE.field_72449_c)
							.func_181675_d();
					buf.func_181662_b(v1.field_72450_a, v1.field_72448_b, v1.field_72449_c)
							.func_187315_a(u1, vCap)
							.func_181663_c((float) capNE.field_72450_a, (float) capNE.field_72448_b,
									(float) capNE.field_72449_c)
							.func_181675_d();
				}

				tess.func_78381_a();

				// The flag is true only while spikes and barnacles are drawn during an aura pass,
				// and it is cleared before the next tentacle.
				lkAuraOverlayPass = auraPass;

				LK_renderTentacleSpikes(pts, nArr, bArr, steps, radiusStart, radiusEnd);

				if (HighRes)

					LK_renderTentacleBarnacles(pts, nArr, bArr, steps, tIndex, radiusStart, radiusEnd);

				// The texture for this pass is rebound before the next tentacle, and on a normal
				// pass the state changed before drawing is restored here.
				if (auraPass) {
					renderer.func_110776_a(AURA_TEXTURE);
				} else {
					renderer.func_110776_a(RenderCustom.TEXTURE);
					GlStateManager.func_179145_e();
				}

				lkAuraOverlayPass = false;

			}

			// Pairs with the state change made before the loop, so it stays in effect across every
			// tentacle and both cap fans.
			GlStateManager.func_179089_o();

		}

	}
}
