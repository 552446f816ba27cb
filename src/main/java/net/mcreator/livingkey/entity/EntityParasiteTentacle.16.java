package net.mcreator.livingkey.entity;

import net.mcreator.livingkey.ElementsLivingKey;
import net.mcreator.livingkey.LivingKeyConfig;
import net.minecraft.client.renderer.BufferBuilder;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.renderer.Tessellator;
import net.minecraft.client.renderer.entity.layers.LayerRenderer;
import net.minecraft.client.renderer.vertex.DefaultVertexFormats;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.Vec3d;

@ElementsLivingKey.ModElement.Tag
public class EntityParasiteTentacle extends ElementsLivingKey.ModElement {
	/**
	 * Layer that adds the tentacles to the entity model, once normally and once more with the aura
	 * overlay.
	 */
	static class LayerTentacle implements LayerRenderer<EntityCustom> {
		private final RenderCustom renderer;
		/**
		 * Resolves to textures/blocks/stonebrick_cracked.png in the default namespace.
		 */
		private static final ResourceLocation AURA_TEXTURE = new ResourceLocation(("textures/") + "blocks/stonebrick_cracked.png");
		private boolean lkAuraOverlayPass = false;

		/**
		 * Draws every tentacle as a tapered tube with end caps and spikes. auraPass picks the
		 * texture and skips the lighting and colour setup.
		 */
		private void LK_renderTentaclePass(EntityCustom entity, float partialTicks, boolean auraPass) {
			if (auraPass) {
				this.renderer.func_110776_a(AURA_TEXTURE);
			} else {
				this.renderer.func_110776_a(RenderCustom.TEXTURE);
			}
			boolean HighRes = LivingKeyConfig.isEntityHighResolution();
			// Culling stays off for the whole pass and is turned back on at the end, so strips,
			// rings and caps show whatever their winding.
			GlStateManager.func_179129_p();

			// Segments along the tentacle
			int steps = HighRes ? 260 : 8;

			double len = EntityCustom.LK_scaleDist(20.0);

			for (int tIndex = 0; tIndex < EntityCustom.LK_TENTACLE_JOINTS.length; tIndex++) {
				int jointIndex = EntityCustom.LK_TENTACLE_JOINTS[tIndex];

				// No wiggle offset
				double ringRadius = EntityCustom.LK_scaleDist(0.0);

				double wSide = EntityCustom.LK_scaleDist(0.45);
				double wY = EntityCustom.LK_scaleDist(0.35);

				Vec3d[] pts = LK_computeTentaclePointsBlendedClient(entity, tIndex, partialTicks, jointIndex, steps, len, ringRadius, wSide, wY);

				// TUBE TUNING
				int sides = HighRes ? 12 : 4;
				double radiusStart = HighRes ? EntityCustom.LK_scaleDist(2.5) : EntityCustom.LK_scaleDist(2.0);
				double radiusEnd = HighRes ? EntityCustom.LK_scaleDist(0.125) : EntityCustom.LK_scaleDist(0.5);

				// Non-circular cross section (stretched along the binormal)
				double heightScale = HighRes ? 1.3 : 1.0;

				// Texture scaling (one repeat every 4 blocks)
				float vTilePerBlock = 0.25f;

				Tessellator tess = Tessellator.func_178181_a();
				BufferBuilder buf = tess.func_178180_c();

				// Main pass: disable lighting and reset the colour
				if (!auraPass) {
					// Only the main pass turns lighting off and sets white. The aura pass keeps
					// the state LK_setupAuraState left.
					GlStateManager.func_179140_f();
					GlStateManager.func_179131_c(1F, 1F, 1F, 1F);
				}

				// Parallel transport frames to avoid the 'twist' of Frenet frames
				Vec3d[] nArr = new Vec3d[steps + 1];
				Vec3d[] bArr = new Vec3d[steps + 1];
				float[] vAt = new float[steps + 1];
				double vAcc = 0;

				// pts must hold at least steps + 1 points, since indices 0..steps are read
				// throughout.
				Vec3d t0 = pts[1].func_178788_d(pts[0]).func_72432_b();
				Vec3d up0 = new Vec3d(0, 1, 0);
				// A tangent within about 18 degrees of vertical gives a near-zero cross product
				// with up, so the X axis is used there.
				if (Math.abs(t0.func_72430_b(up0)) > 0.95)
					up0 = new Vec3d(1, 0, 0);

				Vec3d prevN = up0.func_72431_c(t0).func_72432_b();
				Vec3d prevB = t0.func_72431_c(prevN).func_72432_b();

				// Roll (twist) per tentacle, animated over time
				double roll = (entity.func_145782_y() * 0.37) + (((double) entity.field_70173_aa + partialTicks) * 0.02) + (tIndex * 0.9);
				prevN = LK_rotateAroundAxis(prevN, t0, roll).func_72432_b();
				// Rebuild b from the rolled normal so the frame stays orthonormal.
				prevB = t0.func_72431_c(prevN).func_72432_b();

				nArr[0] = prevN;
				bArr[0] = prevB;
				vAt[0] = 0;

				for (int j = 1; j <= steps; j++) {
					Vec3d tdir;
					if (j == steps)
						tdir = pts[j].func_178788_d(pts[j - 1]).func_72432_b();
					else
						tdir = pts[j + 1].func_178788_d(pts[j]).func_72432_b();

					// Parallel transport takes the previous normal minus its component along the
					// new tangent. The frame then turns only as much as the curve bends.
					Vec3d n = prevN.func_178788_d(tdir.func_186678_a(prevN.func_72430_b(tdir)));
					// A previous normal nearly parallel to the tangent projects to almost zero
					// length, so a world axis is used instead, as for the first frame.
					if (n.func_72433_c() < 1.0E-6) {
						Vec3d up = new Vec3d(0, 1, 0);
						if (Math.abs(tdir.func_72430_b(up)) > 0.95)
							up = new Vec3d(1, 0, 0);
						n = up.func_72431_c(tdir);
					}
					n = n.func_72432_b();
					Vec3d b = tdir.func_72431_c(n).func_72432_b();

					// Keep the new frame on the same side as the previous one. n and b flip
					// together, so b stays t × n.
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
					// V follows arc length rather than point index, so the texture keeps its scale
					// where points are spaced unevenly. 20 blocks of length give 5 repeats.
					vAcc += pts[j].func_72438_d(pts[j - 1]);
					vAt[j] = (float) vAcc;
				}

				// TUBE EXTRUSION (triangle strips)
				if (HighRes) {
					for (int s = 0; s < sides; s++) {
						double a0 = Math.PI * 2 * s / sides;
						double a1 = Math.PI * 2 * (s + 1) / sides;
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
							// Linear taper from radiusStart at the root to radiusEnd at the tip.
							// Halfway, at j = 130, the unscaled radius is 2.5 + (0.125 - 2.5) ×
							// 0.5 = 1.3125.
							double rHere = radiusStart + (radiusEnd - radiusStart) * tj;

							// The binormal axis is stretched by heightScale, which gives the
							// high-res tube an elliptical section.
							Vec3d o0 = n.func_186678_a(ca0 * rHere).func_178787_e(b.func_186678_a(sa0 * rHere * heightScale));
							Vec3d o1 = n.func_186678_a(ca1 * rHere).func_178787_e(b.func_186678_a(sa1 * rHere * heightScale));
							Vec3d v0 = p.func_178787_e(o0);
							Vec3d v1 = p.func_178787_e(o1);

							Vec3d nn0 = o0.func_72432_b();
							Vec3d nn1 = o1.func_72432_b();

							float vTex = vAt[j] * vTilePerBlock;

							buf.func_181662_b(v0.field_72450_a, v0.field_72448_b, v0.field_72449_c).func_187315_a(u0, vTex)
									.func_181663_c((float) nn0.field_72450_a, (float) nn0.field_72448_b, (float) nn0.field_72449_c).func_181675_d();
							buf.func_181662_b(v1.field_72450_a, v1.field_72448_b, v1.field_72449_c).func_187315_a(u1, vTex)
									.func_181663_c((float) nn1.field_72450_a, (float) nn1.field_72448_b, (float) nn1.field_72449_c).func_181675_d();
						}
						tess.func_78381_a();
					}
				} else {
					for (int s = 0; s < sides; s++) {
						double a0 = Math.PI * 2 * s / sides;
						double a1 = Math.PI * 2 * (s + 1) / sides;
						double ca0 = Math.cos(a0), sa0 = Math.sin(a0);
						double ca1 = Math.cos(a1), sa1 = Math.sin(a1);
						float u0 = (float) s / sides;
						float u1 = (float) (s + 1) / sides;

						for (int j = 0; j < steps; j++) {
							Vec3d p0 = pts[j], p1 = pts[j + 1];
							Vec3d n0 = nArr[j], b0 = bArr[j];
							Vec3d n1 = nArr[j + 1], b1 = bArr[j + 1];

							// Radius is taken at the segment's start and used for both of its
							// ends, so the low-res tube is a stack of straight cylinders that step
							// down in size. The stitching rings below close the gaps where the
							// radius changes.
							double tSeg = (double) j / steps;
							double rSeg = radiusStart + (radiusEnd - radiusStart) * tSeg;

							Vec3d o00 = n0.func_186678_a(ca0 * rSeg).func_178787_e(b0.func_186678_a(sa0 * rSeg * heightScale));
							Vec3d o01 = n0.func_186678_a(ca1 * rSeg).func_178787_e(b0.func_186678_a(sa1 * rSeg * heightScale));
							Vec3d o10 = n1.func_186678_a(ca0 * rSeg).func_178787_e(b1.func_186678_a(sa0 * rSeg * heightScale));
							Vec3d o11 = n1.func_186678_a(ca1 * rSeg).func_178787_e(b1.func_186678_a(sa1 * rSeg * heightScale));

							Vec3d v00 = p0.func_178787_e(o00);
							Vec3d v01 = p0.func_178787_e(o01);
							Vec3d v10 = p1.func_178787_e(o10);
							Vec3d v11 = p1.func_178787_e(o11);

							// Normals come from the start frame only and are reused for the
							// far-end vertices, so each low-res segment is shaded flat along its
							// length.
							Vec3d nn0 = o00.func_72432_b();
							Vec3d nn1 = o01.func_72432_b();

							float vTex0 = vAt[j] * vTilePerBlock;
							float vTex1 = vAt[j + 1] * vTilePerBlock;

							buf.func_181668_a(5, DefaultVertexFormats.field_181710_j);
							buf.func_181662_b(v00.field_72450_a, v00.field_72448_b, v00.field_72449_c).func_187315_a(u0, vTex0)
									.func_181663_c((float) nn0.field_72450_a, (float) nn0.field_72448_b, (float) nn0.field_72449_c).func_181675_d();
							buf.func_181662_b(v01.field_72450_a, v01.field_72448_b, v01.field_72449_c).func_187315_a(u1, vTex0)
									.func_181663_c((float) nn1.field_72450_a, (float) nn1.field_72448_b, (float) nn1.field_72449_c).func_181675_d();
							buf.func_181662_b(v10.field_72450_a, v10.field_72448_b, v10.field_72449_c).func_187315_a(u0, vTex1)
									.func_181663_c((float) nn0.field_72450_a, (float) nn0.field_72448_b, (float) nn0.field_72449_c).func_181675_d();
							buf.func_181662_b(v11.field_72450_a, v11.field_72448_b, v11.field_72449_c).func_187315_a(u1, vTex1)
									.func_181663_c((float) nn1.field_72450_a, (float) nn1.field_72448_b, (float) nn1.field_72449_c).func_181675_d();
							tess.func_78381_a();
						}
					}

					// Low-res stitching
					buf.func_181668_a(4, DefaultVertexFormats.field_181710_j);
					// Rings sit at the joints between segments j-1 and j, so only interior points
					// 1..steps-1 get one. With unscaled radii 2.0 to 0.5 over 8 steps, each ring
					// is 1.5 / 8 = 0.1875 wide.
					for (int j = 1; j < steps; j++) {
						double tPrev = (double) (j - 1) / steps;
						double tHere = (double) j / steps;
						double rPrev = radiusStart + (radiusEnd - radiusStart) * tPrev;
						double rHere = radiusStart + (radiusEnd - radiusStart) * tHere;
						// Equal radii would give a zero-width ring, so it is skipped.
						if (Math.abs(rPrev - rHere) < 1.0E-6)
							continue;
						Vec3d p = pts[j];
						Vec3d n = nArr[j], b = bArr[j];
						// The ring faces along the tangent toward the thinner side, which is
						// forward while the tube narrows.
						Vec3d ringNormal = rPrev > rHere ? pts[j].func_178788_d(pts[j - 1]).func_72432_b() : pts[j - 1].func_178788_d(pts[j]).func_72432_b();
						for (int s = 0; s < sides; s++) {
							double a0 = Math.PI * 2 * s / sides;
							double a1 = Math.PI * 2 * (s + 1) / sides;
							Vec3d outer0 = n.func_186678_a(Math.cos(a0) * rPrev).func_178787_e(b.func_186678_a(Math.sin(a0) * rPrev * heightScale));
							Vec3d outer1 = n.func_186678_a(Math.cos(a1) * rPrev).func_178787_e(b.func_186678_a(Math.sin(a1) * rPrev * heightScale));
							Vec3d inner0 = n.func_186678_a(Math.cos(a0) * rHere).func_178787_e(b.func_186678_a(Math.sin(a0) * rHere * heightScale));
							Vec3d inner1 = n.func_186678_a(Math.cos(a1) * rHere).func_178787_e(b.func_186678_a(Math.sin(a1) * rHere * heightScale));
							Vec3d vOuter0 = p.func_178787_e(outer0);
							Vec3d vOuter1 = p.func_178787_e(outer1);
							Vec3d vInner0 = p.func_178787_e(inner0);
							Vec3d vInner1 = p.func_178787_e(inner1);
							float u0 = (float) s / sides, u1 = (float) (s + 1) / sides;
							float vTex = vAt[j] * vTilePerBlock;
							buf.func_181662_b(vOuter0.field_72450_a, vOuter0.field_72448_b, vOuter0.field_72449_c).func_187315_a(u0, vTex)
									.func_181663_c((float) ringNormal.field_72450_a, (float) ringNormal.field_72448_b, (float) ringNormal.field_72449_c).func_181675_d();
							buf.func_181662_b(vInner1.field_72450_a, vInner1.field_72448_b, vInner1.field_72449_c).func_187315_a(u1, vTex)
									.func_181663_c((float) ringNormal.field_72450_a, (float) ringNormal.field_72448_b, (float) ringNormal.field_72449_c).func_181675_d();
							buf.func_181662_b(vInner0.field_72450_a, vInner0.field_72448_b, vInner0.field_72449_c).func_187315_a(u0, vTex)
									.func_181663_c((float) ringNormal.field_72450_a, (float) ringNormal.field_72448_b, (float) ringNormal.field_72449_c).func_181675_d();
							buf.func_181662_b(vOuter0.field_72450_a, vOuter0.field_72448_b, vOuter0.field_72449_c).func_187315_a(u0, vTex)
									.func_181663_c((float) ringNormal.field_72450_a, (float) ringNormal.field_72448_b, (float) ringNormal.field_72449_c).func_181675_d();
							buf.func_181662_b(vOuter1.field_72450_a, vOuter1.field_72448_b, vOuter1.field_72449_c).func_187315_a(u1, vTex)
									.func_181663_c((float) ringNormal.field_72450_a, (float) ringNormal.field_72448_b, (float) ringNormal.field_72449_c).func_181675_d();
							buf.func_181662_b(vInner1.field_72450_a, vInner1.field_72448_b, vInner1.field_72449_c).func_187315_a(u1, vTex)
									.func_181663_c((float) ringNormal.field_72450_a, (float) ringNormal.field_72448_b, (float) ringNormal.field_72449_c).func_181675_d();
						}
					}
					tess.func_78381_a();
				}

				// CAPS
				Vec3d pStart = pts[0], pEnd = pts[steps];
				Vec3d tStart = pts[1].func_178788_d(pts[0]).func_72432_b();
				Vec3d tEnd = pts[steps].func_178788_d(pts[steps - 1]).func_72432_b();
				Vec3d nS = nArr[0], bS = bArr[0], nE = nArr[steps], bE = bArr[steps];
				double rStart = radiusStart, rEnd = radiusEnd;

				buf.func_181668_a(4, DefaultVertexFormats.field_181710_j);
				// The start cap faces back along the tangent and is wound opposite to the end cap.
				Vec3d capNS = tStart.func_186678_a(-1.0);
				for (int s = 0; s < sides; s++) {
					double a0 = Math.PI * 2 * s / sides, a1 = Math.PI * 2 * (s + 1) / sides;
					Vec3d o0 = nS.func_186678_a(Math.cos(a0) * rStart).func_178787_e(bS.func_186678_a(Math.sin(a0) * rStart));
					Vec3d o1 = nS.func_186678_a(Math.cos(a1) * rStart).func_178787_e(bS.func_186678_a(Math.sin(a1) * rStart));

					Vec3d v0 = pStart.func_178787_e(o0), v1 = pStart.func_178787_e(o1);

					float u0 = (float) s / sides, u1 = (float) (s + 1) / sides;
					// Cap V matches the tube end it closes: 0 at the root, and the total arc
					// length × 0.25 at the tip.
					float vCap = 0.0f;

					buf.func_181662_b(pStart.field_72450_a, pStart.field_72448_b, pStart.field_72449_c).func_187315_a(0.5, vCap).func_181663_c((float) capNS.field_72450_a,
							(float) capNS.field_72448_b, (float) capNS.field_72449_c).func_181675_d();
					buf.func_181662_b(v1.field_72450_a, v1.field_72448_b, v1.field_72449_c).func_187315_a(u1, vCap).func_181663_c((float) capNS.field_72450_a,
							(float) capNS.field_72448_b, (float) capNS.field_72449_c).func_181675_d();
					buf.func_181662_b(v0.field_72450_a, v0.field_72448_b, v0.field_72449_c).func_187315_a(u0, vCap).func_181663_c((float) capNS.field_72450_a,
							(float) capNS.field_72448_b, (float) capNS.field_72449_c).func_181675_d();
				}
				Vec3d capNE = tEnd;
				for (int s = 0; s < sides; s++) {
					double a0 = Math.PI * 2 * s / sides, a1 = Math.PI * 2 * (s + 1) / sides;
					Vec3d o0 = nE.func_186678_a(Math.cos(a0) * rEnd).func_178787_e(bE.func_186678_a(Math.sin(a0) * rEnd));
					Vec3d o1 = nE.func_186678_a(Math.cos(a1) * rEnd).func_178787_e(bE.func_186678_a(Math.sin(a1) * rEnd));

					Vec3d v0 = pEnd.func_178787_e(o0), v1 = pEnd.func_178787_e(o1);

					float u0 = (float) s / sides, u1 = (float) (s + 1) / sides;
					float vCap = vAt[steps] * vTilePerBlock;

					buf.func_181662_b(pEnd.field_72450_a, pEnd.field_72448_b, pEnd.field_72449_c).func_187315_a(0.5, vCap).func_181663_c((float) capNE.field_72450_a,
							(float) capNE.field_72448_b, (float) capNE.field_72449_c).func_181675_d();
					buf.func_181662_b(v0.field_72450_a, v0.field_72448_b, v0.field_72449_c).func_187315_a(u0, vCap).func_181663_c((float) capNE.field_72450_a,
							(float) capNE.field_72448_b, (float) capNE.field_72449_c).func_181675_d();
					buf.func_181662_b(v1.field_72450_a, v1.field_72448_b, v1.field_72449_c).func_187315_a(u1, vCap).func_181663_c((float) capNE.field_72450_a,
							(float) capNE.field_72448_b, (float) capNE.field_72449_c).func_181675_d();
				}
				tess.func_78381_a();

				// SPIKES
				this.lkAuraOverlayPass = auraPass;
				LK_renderTentacleSpikes(pts, nArr, bArr, steps, radiusStart, radiusEnd);

				// Restore state for main model
				if (auraPass) {
					this.renderer.func_110776_a(AURA_TEXTURE);
				} else {
					this.renderer.func_110776_a(RenderCustom.TEXTURE);
					GlStateManager.func_179145_e();
				}
				this.lkAuraOverlayPass = false;
			}
			GlStateManager.func_179089_o();
		}

		@Override
		public void func_177141_a(EntityCustom entity, float limbSwing, float limbSwingAmount, float partialTicks, float ageInTicks, float netHeadYaw, float headPitch,
				float scale) {
			// Push and pop keep the anchor translation from leaking into other layers.
			GlStateManager.func_179094_E();
			// Anchor offset (1.5, scaled)
			float anchorY = EntityCustom.LK_scaleDist(1.5f);
			GlStateManager.func_179109_b(0.0f, anchorY, 0.0f);

			// Main pass (normal texture)
			LK_renderTentaclePass(entity, partialTicks, false);

			// Aura pass
			if (entity.getAuraTicks() > 0) {
				LK_setupAuraState(entity.field_70173_aa + partialTicks);
				LK_renderTentaclePass(entity, partialTicks, true);
				LK_clearAuraState();
			}

			GlStateManager.func_179121_F();
		}

		@Override
		public boolean func_177142_b() {
			return true;
		}
	}
}
