package net.mcreator.livingkey.entity;

import net.mcreator.livingkey.ElementsLivingKey;
import net.minecraft.client.renderer.BufferBuilder;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.renderer.Tessellator;
import net.minecraft.client.renderer.entity.layers.LayerRenderer;
import net.minecraft.client.renderer.vertex.DefaultVertexFormats;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.Vec3d;
import org.lwjgl.opengl.GL11;

@ElementsLivingKey.ModElement.Tag
public class EntityParasiteTentacle extends ElementsLivingKey.ModElement {

	// Tentacle layer: draws the spikes and cysts along the tentacle, and a debug view of the angular zones
	static class LayerTentacle implements LayerRenderer<EntityCustom> {
		private final RenderCustom renderer;
		private static final ResourceLocation SPIKE_TEXTURE = new ResourceLocation("livingkey:textures/sourcespikestexture.png");
		private static final ResourceLocation CYST_TEXTURE = new ResourceLocation("livingkey:textures/tentaclecysttexture.png");
		private static final ResourceLocation AURA_TEXTURE = new ResourceLocation("textures/blocks/stonebrick_cracked.png");

		/**
		 * When true, every spike and cyst binds AURA_TEXTURE instead of its own texture.
		 */
		private boolean lkAuraOverlayPass = false;

		/**
		 * Draws a pair of spikes, each with a cyst at its base, at evenly spaced samples of the
		 * tentacle spine. pts, nArr and bArr must have at least steps + 1 entries, because index
		 * steps is read when j + 1 is clamped. The tentacle radius is interpolated linearly from
		 * start to end.
		 */
		private void LK_renderTentacleSpikes(Vec3d[] pts, Vec3d[] nArr, Vec3d[] bArr, int steps, double tentacleRadiusStart,
				double tentacleRadiusEnd) {
			// Spike and cyst shape parameters
			int spikeInterval = 18;
			int spikeSplinePoints = 5;
			int spikeSides = 8;
			int cystSplinePoints = 4;
			int cystSides = 10;
			double spikeRadiusStart = EntityCustom.LK_scaleDist(0.12);
			double spikeRadiusEnd = 0.0;
			double spikeLength = EntityCustom.LK_scaleDist(1.35);
			double spikeCurveUp = EntityCustom.LK_scaleDist(0.48);
			double rootInsideFactor = 0.946;
			double cystStartInset = 0.16;
			float spikeVTilePerBlock = 0.8f;
			float cystVTilePerBlock = 0.65f;

			Tessellator tess = Tessellator.func_178181_a();
			BufferBuilder buf = tess.func_178180_c();
			// Spikes are placed every 18 samples, from index 54 up to steps - 18. With fewer than
			// 72 steps, nothing is drawn. Example: steps = 200 gives j = 54, 72, ..., 180, which
			// is 8 sections and 16 spikes.
			for (int j = 54; j <= steps - 18; j += spikeInterval) {
				// Interpolate tentacle overall radius at this section
				double tj = (double) j / steps;
				double tentacleRadiusHere = tentacleRadiusStart + (tentacleRadiusEnd - tentacleRadiusStart) * tj;

				// Shrink spikes from base to tip
				double spikeSizeScale = 2.0 + (0.5 - 2.0) * tj;
				double spikeRadiusStartHere = spikeRadiusStart * spikeSizeScale;
				double spikeRadiusEndHere = spikeRadiusEnd * spikeSizeScale;
				double spikeLengthHere = spikeLength * spikeSizeScale;
				Vec3d side = nArr[j].func_72432_b();
				// Each section gets two spikes. The +1 side is phase-shifted by PI so the pair
				// sits on opposite sides of the spine.
				for (int sign = -1; sign <= 1; sign += 2) {
					Vec3d upBase = bArr[j].func_72432_b().func_186678_a(-1.0);
					// Add helical rotation around spine (turns over length) and alternate left/right with phase offset
					double helixTurns = 1.25;
					double helixAng = (double) tj * (Math.PI * 2.0) * helixTurns + (sign < 0 ? 0.0 : Math.PI);
					double caH = Math.cos(helixAng);
					double saH = Math.sin(helixAng);
					// This rotates the side/upBase plane by helixAng. up stays perpendicular to
					// outward as long as side and upBase are perpendicular.
					Vec3d outward = side.func_186678_a(caH).func_178787_e(upBase.func_186678_a(saH));
					Vec3d up = upBase.func_186678_a(caH).func_178787_e(side.func_186678_a(-saH));
					// This is a central difference, with indices clamped so the tentacle ends
					// never read past the arrays.
					Vec3d forward = pts[Math.min(j + 1, steps)].func_178788_d(pts[Math.max(j - 1, 0)]).func_72432_b();
					double baseExtraOutFactor = j <= 90 ? 1.03 : 1.00;
					// 0.946 of the radius keeps the spike root just under the skin, so the base
					// has no visible seam. Sections up to j = 90 are pushed 3% further out.
					Vec3d root = pts[j].func_178787_e(outward.func_186678_a(tentacleRadiusHere * rootInsideFactor * baseExtraOutFactor));
					Vec3d[] spikePts = new Vec3d[spikeSplinePoints];
					for (int k = 0; k < spikeSplinePoints; k++) {
						// tt runs from 0 to 1, so spikePts[0] is the root. The quadratic term
						// bends the spike toward up mostly near its tip.
						double tt = (double) k / (spikeSplinePoints - 1);
						double curve = tt * tt;
						spikePts[k] = root.func_178787_e(outward.func_186678_a(spikeLengthHere * tt))
								.func_178787_e(up.func_186678_a(spikeLengthHere * spikeCurveUp * curve));
					}
					Vec3d[] spikeNArr = new Vec3d[spikeSplinePoints];
					Vec3d[] spikeBArr = new Vec3d[spikeSplinePoints];
					float[] spikeVAt = new float[spikeSplinePoints];
					Vec3d spikeT0 = spikePts[1].func_178788_d(spikePts[0]).func_72432_b();
					Vec3d spikeUp0 = bArr[j].func_72432_b();
					// The reference up vector must not be nearly parallel to the tangent, or the
					// cross product degenerates. World Y is tried next, then world X.
					if (Math.abs(spikeT0.func_72430_b(spikeUp0)) > 0.95) {
						spikeUp0 = new Vec3d(0, 1, 0);
					}
					if (Math.abs(spikeT0.func_72430_b(spikeUp0)) > 0.95) {
						spikeUp0 = new Vec3d(1, 0, 0);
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
					// Parallel-transport frame: the previous normal, minus its component along the
					// new tangent. Carrying it along keeps the tube from twisting. The last point
					// uses a backward difference because there is no next point.
					for (int k = 1; k < spikeSplinePoints; k++) {
						Vec3d tdir;
						if (k == spikeSplinePoints - 1) {
							tdir = spikePts[k].func_178788_d(spikePts[k - 1]).func_72432_b();
						} else {
							tdir = spikePts[k + 1].func_178788_d(spikePts[k]).func_72432_b();
						}
						Vec3d n = prevN.func_178788_d(tdir.func_186678_a(prevN.func_72430_b(tdir)));
						if (n.func_72433_c() < 1.0E-6) {
							Vec3d fallbackUp = bArr[j].func_72432_b();
							if (Math.abs(tdir.func_72430_b(fallbackUp)) > 0.95) {
								fallbackUp = new Vec3d(0, 1, 0);
							}
							if (Math.abs(tdir.func_72430_b(fallbackUp)) > 0.95) {
								fallbackUp = new Vec3d(1, 0, 0);
							}
							n = fallbackUp.func_72431_c(tdir);
						}
						n = n.func_72432_b();
						Vec3d bvec = tdir.func_72431_c(n).func_72432_b();
						// Both vectors are negated together, so bvec stays equal to tdir × n while
						// the frame keeps facing the same way as the previous one.
						if (n.func_72430_b(prevN) < 0) {
							n = n.func_186678_a(-1.0);
							bvec = bvec.func_186678_a(-1.0);
						}
						if (bvec.func_72430_b(prevB) < 0) {
							n = n.func_186678_a(-1.0);
							bvec = bvec.func_186678_a(-1.0);
						}
						// V grows with arc length, so the texture keeps its scale however the
						// points are spaced. Example: a 0.5-block segment adds 0.4.
						vAcc += spikePts[k].func_72438_d(spikePts[k - 1]) * spikeVTilePerBlock;
						spikeVAt[k] = (float) vAcc;
						spikeNArr[k] = n;
						spikeBArr[k] = bvec;
						prevN = n;
						prevB = bvec;
					}
					// Generate cyst mass at spike junction using an elliptical ring approximation (no spheres)
					// Build a 4-section tube from just inside the skin along the spike base
					Vec3d[] cystPts = new Vec3d[cystSplinePoints];
					// The cyst starts 16% of the tentacle radius below the root, so it emerges
					// from inside the skin.
					cystPts[0] = root.func_178788_d(outward.func_186678_a(tentacleRadiusHere * cystStartInset))
							.func_178787_e(up.func_186678_a(-spikeRadiusStartHere * 0.2));
					cystPts[1] = spikePts[0].func_178787_e(up.func_186678_a(spikeRadiusStartHere * 0.245))
							.func_178787_e(forward.func_186678_a(spikeRadiusStartHere * 0.14 * sign));
					cystPts[2] = spikePts[1].func_178787_e(up.func_186678_a(spikeRadiusStartHere * 0.385))
							.func_178787_e(forward.func_186678_a(-spikeRadiusStartHere * 0.105 * sign));
					cystPts[3] = spikePts[2].func_178787_e(up.func_186678_a(spikeRadiusStartHere * 0.126));
					// Points 1 to 3 are pulled to 60% of their distance from cystPts[0]. The
					// downward shifts that follow are applied afterwards, so they are not scaled.
					for (int k = 1; k < cystSplinePoints; k++) {
						cystPts[k] = cystPts[0].func_178787_e(cystPts[k].func_178788_d(cystPts[0]).func_186678_a(0.6));
					}
					cystPts[1] = cystPts[1].func_178787_e(up.func_186678_a(-spikeRadiusStartHere * 0.04));
					cystPts[2] = cystPts[2].func_178787_e(up.func_186678_a(-spikeRadiusStartHere * 0.16));
					cystPts[3] = cystPts[3].func_178787_e(up.func_186678_a(-spikeRadiusStartHere * 0.30));
					Vec3d[] cystNArr = new Vec3d[cystSplinePoints];
					Vec3d[] cystBArr = new Vec3d[cystSplinePoints];
					float[] cystVAt = new float[cystSplinePoints];
					Vec3d cystT0 = cystPts[1].func_178788_d(cystPts[0]).func_72432_b();
					Vec3d cystUp0 = bArr[j].func_72432_b();
					if (Math.abs(cystT0.func_72430_b(cystUp0)) > 0.95) {
						cystUp0 = new Vec3d(0, 1, 0);
					}
					if (Math.abs(cystT0.func_72430_b(cystUp0)) > 0.95) {
						cystUp0 = new Vec3d(1, 0, 0);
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
								fallbackUp = new Vec3d(0, 1, 0);
							}
							if (Math.abs(tdir.func_72430_b(fallbackUp)) > 0.95) {
								fallbackUp = new Vec3d(1, 0, 0);
							}
							n = fallbackUp.func_72431_c(tdir);
						}
						n = n.func_72432_b();
						Vec3d bvec = tdir.func_72431_c(n).func_72432_b();
						if (n.func_72430_b(cystPrevN) < 0) {
							n = n.func_186678_a(-1.0);
							bvec = bvec.func_186678_a(-1.0);
						}
						if (bvec.func_72430_b(cystPrevB) < 0) {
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
					// Elliptical radii for 4 sections to emulate a squashed cyst (wider out, thinner base/apex)
					double[] cystRadii = { spikeRadiusStartHere * 1.95, spikeRadiusStartHere * 2.25, spikeRadiusStartHere * 1.55,
							spikeRadiusStartHere * 0.65 };
					// Lit, textured cyst tube using cyst texture
					renderer.func_110776_a(lkAuraOverlayPass ? AURA_TEXTURE : CYST_TEXTURE);
					for (int s = 0; s < cystSides; s++) {
						double a0 = (Math.PI * 2.0) * s / (double) cystSides;
						double a1 = (Math.PI * 2.0) * (s + 1) / (double) cystSides;
						double ca0 = Math.cos(a0);
						double sa0 = Math.sin(a0);
						double ca1 = Math.cos(a1);
						double sa1 = Math.sin(a1);
						float u0 = (float) s / (float) cystSides;
						float u1 = (float) (s + 1) / (float) cystSides;
						// Each side of the ring is its own strip, flushed right away. Every vertex
						// carries position, texture and normal, in that call order.
						buf.func_181668_a(GL11.GL_TRIANGLE_STRIP, DefaultVertexFormats.field_181710_j);
						for (int k = 0; k < cystSplinePoints; k++) {
							Vec3d p = cystPts[k];
							Vec3d n = cystNArr[k];
							Vec3d bvec = cystBArr[k];
							double r = cystRadii[k];
							Vec3d off0 = n.func_186678_a(ca0 * r).func_178787_e(bvec.func_186678_a(sa0 * r));
							Vec3d off1 = n.func_186678_a(ca1 * r).func_178787_e(bvec.func_186678_a(sa1 * r));
							Vec3d v0 = p.func_178787_e(off0);
							Vec3d v1 = p.func_178787_e(off1);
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
					// Front cap (start) on the cyst
					buf.func_181668_a(GL11.GL_TRIANGLES, DefaultVertexFormats.field_181710_j);
					Vec3d cystStartT = cystPts[1].func_178788_d(cystPts[0]).func_72432_b();
					Vec3d cystStartN = cystStartT.func_186678_a(-1.0);
					for (int s = 0; s < cystSides; s++) {
						double a0 = (Math.PI * 2.0) * s / (double) cystSides;
						double a1 = (Math.PI * 2.0) * (s + 1) / (double) cystSides;
						Vec3d o0 = cystNArr[0].func_186678_a(Math.cos(a0) * cystRadii[0])
								.func_178787_e(cystBArr[0].func_186678_a(Math.sin(a0) * cystRadii[0]));
						Vec3d o1 = cystNArr[0].func_186678_a(Math.cos(a1) * cystRadii[0])
								.func_178787_e(cystBArr[0].func_186678_a(Math.sin(a1) * cystRadii[0]));
						Vec3d v0 = cystPts[0].func_178787_e(o0);
						Vec3d v1 = cystPts[0].func_178787_e(o1);
						float u0 = (float) s / (float) cystSides;
						float u1 = (float) (s + 1) / (float) cystSides;
						// The fan centre uses u = 0.5. This cap lists v1 before v0, the reverse of
						// the back cap, so the two caps wind in opposite directions to match their
						// opposite normals.
						buf.func_181662_b(cystPts[0].field_72450_a, cystPts[0].field_72448_b, cystPts[0].field_72449_c).func_187315_a(0.5f, 0.0f)
								.func_181663_c((float) cystStartN.field_72450_a, (float) cystStartN.field_72448_b, (float) cystStartN.field_72449_c)
								.func_181675_d();
						buf.func_181662_b(v1.field_72450_a, v1.field_72448_b, v1.field_72449_c).func_187315_a(u1, 0.0f)
								.func_181663_c((float) cystStartN.field_72450_a, (float) cystStartN.field_72448_b, (float) cystStartN.field_72449_c)
								.func_181675_d();
						buf.func_181662_b(v0.field_72450_a, v0.field_72448_b, v0.field_72449_c).func_187315_a(u0, 0.0f)
								.func_181663_c((float) cystStartN.field_72450_a, (float) cystStartN.field_72448_b, (float) cystStartN.field_72449_c)
								.func_181675_d();
					}
					// Back cap (end) on the cyst so it is fully enclosed
					Vec3d cystEndT = cystPts[cystSplinePoints - 1].func_178788_d(cystPts[cystSplinePoints - 2]).func_72432_b();
					// The end cap faces along the last tangent, while the front cap faces against
					// the first one.
					Vec3d cystEndN = cystEndT;
					for (int s = 0; s < cystSides; s++) {
						double a0 = (Math.PI * 2.0) * s / (double) cystSides;
						double a1 = (Math.PI * 2.0) * (s + 1) / (double) cystSides;
						Vec3d nN = cystNArr[cystSplinePoints - 1];
						Vec3d nB = cystBArr[cystSplinePoints - 1];
						double er = cystRadii[cystSplinePoints - 1];
						Vec3d o0 = nN.func_186678_a(Math.cos(a0) * er).func_178787_e(nB.func_186678_a(Math.sin(a0) * er));
						Vec3d o1 = nN.func_186678_a(Math.cos(a1) * er).func_178787_e(nB.func_186678_a(Math.sin(a1) * er));
						Vec3d v0 = cystPts[cystSplinePoints - 1].func_178787_e(o0);
						Vec3d v1 = cystPts[cystSplinePoints - 1].func_178787_e(o1);
						float u0 = (float) s / (float) cystSides;
						float u1 = (float) (s + 1) / (float) cystSides;
						buf.func_181662_b(cystPts[cystSplinePoints - 1].field_72450_a, cystPts[cystSplinePoints - 1].field_72448_b,
								cystPts[cystSplinePoints - 1].field_72449_c)
								.func_187315_a(0.5f, cystVAt[cystSplinePoints - 1])
								.func_181663_c((float) cystEndN.field_72450_a, (float) cystEndN.field_72448_b, (float) cystEndN.field_72449_c)
								.func_181675_d();
						buf.func_181662_b(v0.field_72450_a, v0.field_72448_b, v0.field_72449_c).func_187315_a(u0, cystVAt[cystSplinePoints - 1])
								.func_181663_c((float) cystEndN.field_72450_a, (float) cystEndN.field_72448_b, (float) cystEndN.field_72449_c)
								.func_181675_d();
						buf.func_181662_b(v1.field_72450_a, v1.field_72448_b, v1.field_72449_c).func_187315_a(u1, cystVAt[cystSplinePoints - 1])
								.func_181663_c((float) cystEndN.field_72450_a, (float) cystEndN.field_72448_b, (float) cystEndN.field_72449_c)
								.func_181675_d();
					}
					tess.func_78381_a();
					// Lit, textured spike tube using spike texture
					renderer.func_110776_a(lkAuraOverlayPass ? AURA_TEXTURE : SPIKE_TEXTURE);
					for (int s = 0; s < spikeSides; s++) {
						double a0 = (Math.PI * 2.0) * s / (double) spikeSides;
						double a1 = (Math.PI * 2.0) * (s + 1) / (double) spikeSides;
						double ca0 = Math.cos(a0);
						double sa0 = Math.sin(a0);
						double ca1 = Math.cos(a1);
						double sa1 = Math.sin(a1);
						float u0 = (float) s / (float) spikeSides;
						float u1 = (float) (s + 1) / (float) spikeSides;
						buf.func_181668_a(GL11.GL_TRIANGLE_STRIP, DefaultVertexFormats.field_181710_j);
						for (int k = 0; k < spikeSplinePoints; k++) {
							Vec3d p = spikePts[k];
							Vec3d n = spikeNArr[k];
							Vec3d bvec = spikeBArr[k];
							double tt = (double) k / (spikeSplinePoints - 1);
							// The radius tapers linearly from the base to spikeRadiusEndHere,
							// which is 0, so the spike closes to a point.
							double r = spikeRadiusStartHere + (spikeRadiusEndHere - spikeRadiusStartHere) * tt;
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

		/**
		 * Draws 8 translucent wedges on the XZ plane, centred 45 degrees apart, each
		 * LK_TENTACLE_ZONE_WIDTH_RAD wide. If that width exceeds 2π/8, the wedges overlap.
		 */
		private void lk_debugDrawZones(double radius) {
			// This lifts the wedges slightly off the y = 0 plane.
			double y = 0.05;
			int wedges = 8;
			double half = EntityCustom.LK_TENTACLE_ZONE_WIDTH_RAD * 0.5;
			int arcSteps = 16; // smoothness
			// Translucent wedges only
			GlStateManager.func_179090_x();
			GlStateManager.func_179140_f();
			GlStateManager.func_179129_p();
			GlStateManager.func_179147_l();
			GlStateManager.func_179120_a(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA, GL11.GL_ONE, GL11.GL_ZERO);
			// Depth writes are off so overlapping translucent wedges do not hide each other.
			GlStateManager.func_179132_a(false);
			Tessellator tess = Tessellator.func_178181_a();
			BufferBuilder buf = tess.func_178180_c();
			// Render wedges as translucent fans
			for (int i = 0; i < wedges; i++) {
				double center = (Math.PI * 2.0) * ((double) i / (double) wedges);
				double a0 = center - half;
				double a1 = center + half;
				int r = 255, g = 255, b = 255;
				switch (i) {
				case 0:
					r = 255;
					g = 64;
					b = 64;
					break; // red
				case 1:
					r = 255;
					g = 160;
					b = 64;
					break; // orange
				case 2:
					r = 255;
					g = 255;
					b = 64;
					break; // yellow
				case 3:
					r = 160;
					g = 255;
					b = 64;
					break; // green
				case 4:
					r = 64;
					g = 255;
					b = 255;
					break; // cyan
				case 5:
					r = 64;
					g = 160;
					b = 255;
					break; // blue
				case 6:
					r = 160;
					g = 64;
					b = 255;
					break; // violet
				case 7:
					r = 255;
					g = 64;
					b = 255;
					break; // magenta
				default:
					break;
				}
				// Translucent fan polygon on XZ plane
				buf.func_181668_a(GL11.GL_TRIANGLE_FAN, DefaultVertexFormats.field_181706_f);
				// An alpha of 64 out of 255 draws each wedge at about a quarter opacity.
				buf.func_181662_b(0.0, y, 0.0).func_181669_b(r, g, b, 64).func_181675_d();
				for (int s = 0; s <= arcSteps; s++) {
					double t = (double) s / (double) arcSteps;
					double ang = a0 + (a1 - a0) * t;
					// sin for X and cos for Z means angle 0 points along +Z and increases toward
					// +X.
					double x = radius * Math.sin(ang);
					double z = radius * Math.cos(ang);
					buf.func_181662_b(x, y, z).func_181669_b(r, g, b, 64).func_181675_d();
				}
				tess.func_78381_a();
			}
			// Restores the depth writes, blending, texturing and lighting changed above.
			GlStateManager.func_179132_a(true);
			GlStateManager.func_179084_k();
			GlStateManager.func_179098_w();
			GlStateManager.func_179145_e();
		}
	}
}
