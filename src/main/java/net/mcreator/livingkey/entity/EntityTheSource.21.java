package net.mcreator.livingkey.entity;

import net.mcreator.livingkey.ElementsLivingKey;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.renderer.entity.layers.LayerRenderer;
import net.minecraft.client.renderer.vertex.DefaultVertexFormats;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.Vec3d;

@ElementsLivingKey.ModElement.Tag
public class EntityTheSource extends ElementsLivingKey.ModElement {
	static class LayerTentacle implements LayerRenderer<EntityCustom> {
		private final net.mcreator.livingkey.entity.EntityTheSource.RenderCustom renderer;
		private static final ResourceLocation CYST_TEXTURE = new ResourceLocation("livingkey:textures/sourcecysttexture.png");
		// Texture used during the aura overlay passes.
		private static final ResourceLocation AURA_TEXTURE = new ResourceLocation("textures/blocks/stonebrick_cracked.png");
		private boolean lkAuraOverlayPass = false;
		private boolean lkCystChargeAuraPass = false;

		/**
		 * Renders hemispherical cysts scattered over the middle zone of a tentacle.
		 * pts, nArr and bArr hold the spine position and frame axes of each ring.
		 * rStart/rEnd are the base and tip radii.
		 */
		private void LK_renderTentacleBarnacles(Vec3d[] pts, Vec3d[] nArr, Vec3d[] bArr,
				int steps, int tIndex, double rStart, double rEnd) {
			final int maxCysts = 12;
			final int divSegs = 5;   // arc segments from dome base to dome top
			final int bulbSides = 8;
			// Cysts are placed between about 39% and 72% of the tentacle length.
			int zoneStart = (int)(steps * 0.3888888888888889);
			int zoneEnd   = (int)(steps * 0.7222222222222222);
			// At least 1, so very short tentacles still get a valid ring. For example, steps = 18
			// gives zoneStart 7, zoneEnd 13 and range 6.
			int zoneRange = Math.max(1, zoneEnd - zoneStart);
			net.minecraft.client.renderer.Tessellator tess = net.minecraft.client.renderer.Tessellator.func_178181_a();
			net.minecraft.client.renderer.BufferBuilder buf = tess.func_178180_c();

			// Base cyst/aura texture pass.
			this.renderer.func_110776_a(
					(lkAuraOverlayPass || lkCystChargeAuraPass) ? AURA_TEXTURE : CYST_TEXTURE);

			for (int ci = 0; ci < maxCysts; ci++) {
				// The seed depends only on tIndex and ci, so each tentacle's cysts land in the
				// same places every frame. The int products may wrap, but the result is still
				// deterministic.
				long seed = (tIndex * 1000003 + ci * 999983);
				// This is a 32-bit linear congruential step. Masking keeps the seed in [0, 2^32),
				// so it is non-negative even when the starting seed is negative.
				seed = (seed * 1664525L + 1013904223L) & 0xFFFFFFFFL;
				// Dividing by 2^32 maps the seed into [0, 1).
				float rJ1 = (float)(seed / 4294967296.0);
				seed = (seed * 1664525L + 1013904223L) & 0xFFFFFFFFL;
				float rJ2 = (float)(seed / 4294967296.0);
				seed = (seed * 1664525L + 1013904223L) & 0xFFFFFFFFL;
				float rJ3 = (float)(seed / 4294967296.0);

				int j = zoneStart + (int)(rJ1 * zoneRange);
				// This clamps j to [1, steps - 1], so pts, nArr and bArr must hold at least index
				// steps - 1 and index 1.
				j = Math.max(1, Math.min(steps - 1, j));

				// The radius is 0.2 to 0.3 before LK_scaleDist.
				double domRadius  = EntityCustom.LK_scaleDist(0.2 + rJ2 * 0.1F);

				// Angular offset of up to +/- 81 deg around the tentacle, centred on the b axis.
				double angleOffset = (rJ3 - 0.5) * (Math.PI * 0.9);
				// The base azimuth of pi/2 gives cos 0 and sin 1, centring cysts on the b side of
				// the ring.
				double azimuth = Math.PI * 0.5 + angleOffset;

				// Spine point and frame at the chosen ring.
				Vec3d base = pts[j];
				Vec3d nLocal = nArr[j];
				Vec3d bLocal = bArr[j];

				// Tentacle radius interpolated at this ring.
				double param = j / (double) steps;
				// Linear taper, so j = steps / 2 gives the average of rStart and rEnd.
				double rHere = rStart + (rEnd - rStart) * param;
				double heightScale = 1.30; // cross-section is stretched 30% along b
				Vec3d radiusVec = nLocal.func_186678_a(Math.cos(azimuth) * rHere)
						.func_178787_e(bLocal.func_186678_a(Math.sin(azimuth) * rHere * heightScale));
				Vec3d sampleOn = radiusVec.func_72432_b();

				// Surface point and blob axis.
				Vec3d surface = base.func_178787_e(radiusVec);
				Vec3d axis = sampleOn;

				// Build blob frame.
				Vec3d ref = new Vec3d(0, 1, 0);
				// If the axis is nearly parallel to Y, the cross product with Y collapses toward
				// zero, so X is used as the reference instead.
				if (Math.abs(axis.func_72430_b(ref)) > 0.95) ref = new Vec3d(1, 0, 0);
				Vec3d f1 = ref.func_72431_c(axis).func_72432_b();
				// f1, f2 and axis form an orthonormal frame for the dome.
				Vec3d f2 = axis.func_72431_c(f1).func_72432_b();

				// Generate dome shell as one triangle strip per side.
				for (int s = 0; s < bulbSides; s++) {
					double a0 = (Math.PI * 2.0) * (s / (double) bulbSides);
					double a1 = (Math.PI * 2.0) * ((s + 1) / (double) bulbSides);
					double ca0 = Math.cos(a0), sa0 = Math.sin(a0);
					double ca1 = Math.cos(a1), sa1 = Math.sin(a1);
					float u0 = (float)(s / (float) bulbSides);
					float u1 = (float)((s + 1) / (float) bulbSides);
					// Each vertex supplies position, UV and normal in that order, so the format
					// must match. One strip per side has (divSegs + 1) * 2 = 12 vertices.
					buf.func_181668_a(5 /*TRIANGLE_STRIP*/, net.minecraft.client.renderer.vertex.DefaultVertexFormats.field_181710_j);
					for (int k = 0; k <= divSegs; k++) {
						double ak = k / (double) divSegs;
						double domA = ak * (Math.PI * 0.5);
						// At k = 0 the ring has the full dome radius on the surface. At k =
						// divSegs it has radius 0 at height domRadius, which makes a hemisphere.
						double r    = domRadius * Math.cos(domA);
						double hCap = domRadius * Math.sin(domA);
						Vec3d ring = surface.func_178787_e(axis.func_186678_a(hCap));
						Vec3d off0 = f1.func_186678_a(ca0 * r).func_178787_e(f2.func_186678_a(sa0 * r));
						Vec3d off1 = f1.func_186678_a(ca1 * r).func_178787_e(f2.func_186678_a(sa1 * r));
						Vec3d p0 = ring.func_178787_e(off0);
						Vec3d p1 = ring.func_178787_e(off1);
						// The offset plus the height gives the radial direction from the dome
						// centre, which is the sphere normal.
						Vec3d n0 = off0.func_178787_e(axis.func_186678_a(hCap)).func_72432_b();
						Vec3d n1 = off1.func_178787_e(axis.func_186678_a(hCap)).func_72432_b();
						// v runs from 0 at the dome base to 1 at the apex.
						float v = (float)ak;
						buf.func_181662_b(p0.field_72450_a, p0.field_72448_b, p0.field_72449_c).func_187315_a(u0, v).func_181663_c((float)n0.field_72450_a, (float)n0.field_72448_b, (float)n0.field_72449_c).func_181675_d();
						buf.func_181662_b(p1.field_72450_a, p1.field_72448_b, p1.field_72449_c).func_187315_a(u1, v).func_181663_c((float)n1.field_72450_a, (float)n1.field_72448_b, (float)n1.field_72449_c).func_181675_d();
					}
					// Each side is drawn separately, so every cyst costs 8 strip draws plus one
					// disc draw.
					tess.func_78381_a();
				}

				// Flat disc closing the dome base (triangles) using the cyst radius directly.
				buf.func_181668_a(4 /*TRIANGLES*/, net.minecraft.client.renderer.vertex.DefaultVertexFormats.field_181710_j);
				// The disc faces into the tentacle, opposite the dome axis.
				Vec3d capN = axis.func_186678_a(-1);
				for (int s = 0; s < bulbSides; s++) {
					double a0 = (Math.PI * 2.0) * (s / (double) bulbSides);
					double a1 = (Math.PI * 2.0) * ((s + 1) / (double) bulbSides);
					Vec3d rim0 = f1.func_186678_a(domRadius * Math.cos(a0)).func_178787_e(f2.func_186678_a(domRadius * Math.sin(a0)));
					Vec3d rim1 = f1.func_186678_a(domRadius * Math.cos(a1)).func_178787_e(f2.func_186678_a(domRadius * Math.sin(a1)));
					Vec3d p0 = surface.func_178787_e(rim0);
					Vec3d p1 = surface.func_178787_e(rim1);
					float u0 = (float)(s / (float) bulbSides);
					float u1 = (float)((s + 1) / (float) bulbSides);
					// The centre vertex comes first, then rim s and rim s + 1. The centre has v =
					// 0 and the rim has v = 1.
					buf.func_181662_b(surface.field_72450_a, surface.field_72448_b, surface.field_72449_c).func_187315_a(0.5, 0.0).func_181663_c((float) capN.field_72450_a, (float) capN.field_72448_b, (float) capN.field_72449_c).func_181675_d();
					buf.func_181662_b(p0.field_72450_a, p0.field_72448_b, p0.field_72449_c).func_187315_a(u0, 1.0).func_181663_c((float) capN.field_72450_a, (float) capN.field_72448_b, (float) capN.field_72449_c).func_181675_d();
					buf.func_181662_b(p1.field_72450_a, p1.field_72448_b, p1.field_72449_c).func_187315_a(u1, 1.0).func_181663_c((float) capN.field_72450_a, (float) capN.field_72448_b, (float) capN.field_72449_c).func_181675_d();
				}
				tess.func_78381_a();
			}
		}

		// -- Debug drawing -------------------------------------------------------------

		private void lk_debugDrawZones(double radius) {
			double y = 0.05;
			int sections = 8;
			// The half-width is applied on each side of a sector's centre.
			double span = EntityCustom.LK_TENTACLE_ZONE_WIDTH_RAD * 0.5;
			int seg = 16;

			GlStateManager.func_179090_x();
			GlStateManager.func_179140_f();
			GlStateManager.func_179129_p();
			GlStateManager.func_179147_l();
			// 770/771 are SRC_ALPHA/ONE_MINUS_SRC_ALPHA for colour, and 1/0 are ONE/ZERO for
			// alpha.
			GlStateManager.func_179120_a(770, 771, 1, 0);
			// Depth writes stay off, so the translucent sectors do not hide one another.
			GlStateManager.func_179132_a(false);

			net.minecraft.client.renderer.Tessellator tess = net.minecraft.client.renderer.Tessellator.func_178181_a();
			net.minecraft.client.renderer.BufferBuilder buf = tess.func_178180_c();
			for (int i = 0; i < sections; i++) {
				double center = (Math.PI * 2.0) * (i / (double) sections);
				double a0 = center - span;
				double a1 = center + span;
				int r = 255, g = 255, b = 255;
				switch (i) {
					case 0: r = 255; g = 64; b = 64; break;
					case 1: r = 255; g = 160; b = 64; break;
					case 2: r = 255; g = 255; b = 64; break;
					case 3: r = 160; g = 255; b = 64; break;
					case 4: r = 64; g = 255; b = 255; break;
					case 5: r = 64; g = 160; b = 255; break;
					case 6: r = 160; g = 64; b = 255; break;
					case 7: r = 255; g = 64; b = 255; break;
					default: break;
				}

				// Mode 6 is a triangle fan. The first vertex is the hub and seg + 1 rim points
				// follow.
				buf.func_181668_a(6, DefaultVertexFormats.field_181706_f);
				buf.func_181662_b(0, y, 0).func_181669_b(r, g, b, 64).func_181675_d();
				for (int s = 0; s <= seg; s++) {
					double t = s / (double) seg;
					double ang = a0 + (a1 - a0) * t;
					// The sin/cos order puts angle 0 on +Z.
					double x = radius * Math.sin(ang);
					double z = radius * Math.cos(ang);
					buf.func_181662_b(x, y, z).func_181669_b(r, g, b, 64).func_181675_d();
				}
				tess.func_78381_a();
			}

			GlStateManager.func_179132_a(true);
			GlStateManager.func_179084_k();
			GlStateManager.func_179098_w();
			GlStateManager.func_179145_e();
		}

		private void lk_debugDrawUpBeam(EntityCustom entity) {
			// This is popped at the end, so the centre-height translate does not leak.
			GlStateManager.func_179094_E();
			float centerY = entity.field_70131_O * 0.5F;
			GlStateManager.func_179109_b(0.0F, centerY, 0.0F);

			GlStateManager.func_179090_x();
			GlStateManager.func_179140_f();
			GlStateManager.func_179129_p();
			GlStateManager.func_179097_i();

			double half = 0.5;
			double y0 = 0.0;
			double y1 = -20.0;

			net.minecraft.client.renderer.Tessellator tess = net.minecraft.client.renderer.Tessellator.func_178181_a();
			net.minecraft.client.renderer.BufferBuilder buf = tess.func_178180_c();
			// Mode 7 draws quads, four vertices per face.
			buf.func_181668_a(7, DefaultVertexFormats.field_181706_f);

			float r = 0.0F;
			float g = 0.0F;
			float b = 1.0F;
			float a = 0.6F;
			// min/max keep the face vertex order the same whichever of y0 and y1 is lower. The box
			// spans from centre height to 20 units below.
			double minY = Math.min(y0, y1);
			double maxY = Math.max(y0, y1);

			// +Z
			buf.func_181662_b(-half, minY, half).func_181666_a(r, g, b, a).func_181675_d();
			buf.func_181662_b(half, minY, half).func_181666_a(r, g, b, a).func_181675_d();
			buf.func_181662_b(half, maxY, half).func_181666_a(r, g, b, a).func_181675_d();
			buf.func_181662_b(-half, maxY, half).func_181666_a(r, g, b, a).func_181675_d();
			// -Z
			buf.func_181662_b(half, minY, -half).func_181666_a(r, g, b, a).func_181675_d();
			buf.func_181662_b(-half, minY, -half).func_181666_a(r, g, b, a).func_181675_d();
			buf.func_181662_b(-half, maxY, -half).func_181666_a(r, g, b, a).func_181675_d();
			buf.func_181662_b(half, maxY, -half).func_181666_a(r, g, b, a).func_181675_d();
			// +X
			buf.func_181662_b(half, minY, half).func_181666_a(r, g, b, a).func_181675_d();
			buf.func_181662_b(half, minY, -half).func_181666_a(r, g, b, a).func_181675_d();
			buf.func_181662_b(half, maxY, -half).func_181666_a(r, g, b, a).func_181675_d();
			buf.func_181662_b(half, maxY, half).func_181666_a(r, g, b, a).func_181675_d();
			// -X
			buf.func_181662_b(-half, minY, -half).func_181666_a(r, g, b, a).func_181675_d();
			buf.func_181662_b(-half, minY, half).func_181666_a(r, g, b, a).func_181675_d();
			buf.func_181662_b(-half, maxY, half).func_181666_a(r, g, b, a).func_181675_d();
			buf.func_181662_b(-half, maxY, -half).func_181666_a(r, g, b, a).func_181675_d();
			// Top
			buf.func_181662_b(-half, maxY, -half).func_181666_a(r, g, b, a).func_181675_d();
			buf.func_181662_b(half, maxY, -half).func_181666_a(r, g, b, a).func_181675_d();
			buf.func_181662_b(half, maxY, half).func_181666_a(r, g, b, a).func_181675_d();
			buf.func_181662_b(-half, maxY, half).func_181666_a(r, g, b, a).func_181675_d();
			// Bottom
			buf.func_181662_b(-half, minY, half).func_181666_a(r, g, b, a).func_181675_d();
			buf.func_181662_b(half, minY, half).func_181666_a(r, g, b, a).func_181675_d();
			buf.func_181662_b(half, minY, -half).func_181666_a(r, g, b, a).func_181675_d();
			buf.func_181662_b(-half, minY, -half).func_181666_a(r, g, b, a).func_181675_d();

			tess.func_78381_a();

			GlStateManager.func_179126_j();
			GlStateManager.func_179089_o();
			GlStateManager.func_179145_e();
			GlStateManager.func_179098_w();
			GlStateManager.func_179121_F();
		}

		private void lk_debugRenderAxisGizmos(EntityCustom entity, float partialTicks) {
			GlStateManager.func_179094_E();
			// Shift up for visibility (5 units above the render origin)
			float yuo = 5.0F;
			GlStateManager.func_179109_b(0.0F, yuo, 0.0F);
			// Anchor 1: unit axes passed through the model flip
			lk_debugDrawGizmo(
					new Vec3d(-4.0, 0.0, 0.0),
					LK_applyModelFlip(new Vec3d(1, 0, 0)),
					LK_applyModelFlip(new Vec3d(0, 1, 0)),
					LK_applyModelFlip(new Vec3d(0, 0, 1)),
					1.25f, 1.25f, 1.25f);
			// Anchor 2: model-space identity axes
			lk_debugDrawGizmo(
					new Vec3d(0.0, 0.0, 0.0),
					new Vec3d(1, 0, 0),
					new Vec3d(0, 1, 0),
					new Vec3d(0, 0, 1),
					2.0f, 1.0f, 0.6f);

			// Anchor 3: ring frame of joint 0
			int jointIndex = 0;
			double angle = 0.0;
			Vec3d[] frameC = LK_buildRingFrame(0);
			Vec3d side = frameC[0];
			Vec3d up = frameC[1];
			Vec3d dir = frameC[2];
			lk_debugDrawGizmo(
					new Vec3d(4.0, 0.0, 0.0),
					side, up, dir,
					0.6f, 2.0f, 1.0f);
			GlStateManager.func_179121_F();
		}

		/**
		 * Sets up additive, unlit aura rendering with a pulsing purple tint
		 * and a vertical texture scroll driven by t.
		 */
		private void LK_setupAuraState(float t) {
			// pulse stays in [0, 1] and repeats every 8*pi (about 25.1) units of t.
			float pulse = 0.5F + 0.5F * net.minecraft.util.math.MathHelper.func_76126_a(t * 0.25F);
			// The tint ranges over r 0.30 to 0.40, g 0.00 to 0.01 and b 0.55 to 0.70.
			float r = 0.30f + 0.10f * pulse;
			float g = 0.00f + 0.01f * pulse;
			float b = 0.55f + 0.15f * pulse;
			GlStateManager.func_179147_l();
			// ONE/ONE blending adds colour, so overlapping aura passes brighten rather than cover.
			GlStateManager.func_187401_a(
					GlStateManager.SourceFactor.ONE,
					GlStateManager.DestFactor.ONE);
			GlStateManager.func_179140_f();   // self-illuminated; lighting must NOT override pulse
			GlStateManager.func_179132_a(true);
			GlStateManager.func_179131_c(r, g, b, 1.0f);
			// Scroll the texture matrix vertically over time.
			GlStateManager.func_179128_n(5890);
			GlStateManager.func_179096_D();
			// The offset grows by 0.03 per unit of t, so t = 100 shifts v by 3.
			GlStateManager.func_179109_b(0.0F, -t * 0.03F, 0.0F);
			GlStateManager.func_179128_n(5888);
		}

		/** Restores GL state modified by {@link #LK_setupAuraState}. */
		private void LK_clearAuraState() {
			// This resets the scrolled texture matrix to identity, then returns to modelview.
			GlStateManager.func_179128_n(5890);
			GlStateManager.func_179096_D();
			GlStateManager.func_179128_n(5888);
			GlStateManager.func_179145_e();
			// The standard alpha blend is restored before blending is disabled.
			GlStateManager.func_187401_a(
					GlStateManager.SourceFactor.SRC_ALPHA,
					GlStateManager.DestFactor.ONE_MINUS_SRC_ALPHA);
			GlStateManager.func_179084_k();
			// Without this reset, later draws would keep the aura tint.
			GlStateManager.func_179131_c(1.0f, 1.0f, 1.0f, 1.0f);
		}

	}
}
