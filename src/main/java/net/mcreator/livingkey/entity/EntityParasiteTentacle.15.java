package net.mcreator.livingkey.entity;

import net.mcreator.livingkey.ElementsLivingKey;
import net.minecraft.client.renderer.BufferBuilder;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.renderer.Tessellator;
import net.minecraft.client.renderer.entity.layers.LayerRenderer;
import net.minecraft.client.renderer.vertex.DefaultVertexFormats;
import net.minecraft.util.math.MathHelper;
import net.minecraft.util.math.Vec3d;

@ElementsLivingKey.ModElement.Tag
public class EntityParasiteTentacle extends ElementsLivingKey.ModElement {
	/**
	 * Layer for EntityCustom. The helpers shown draw debug geometry and set up or tear down the
	 * aura GL state.
	 */
	static class LayerTentacle implements LayerRenderer<EntityCustom> {
		private void lk_debugDrawUpBeam(EntityCustom entity) {
			GlStateManager.func_179094_E();

			// Center the beam at half the entity height
			float centerY = entity.field_70131_O * 0.5F;
			GlStateManager.func_179109_b(0.0F, centerY, 0.0F);

			GlStateManager.func_179090_x();
			GlStateManager.func_179140_f();
			GlStateManager.func_179129_p();
			// Culling is off so quad winding cannot hide a face, and depth is off so the beam
			// draws over world geometry.
			GlStateManager.func_179097_i();

			double half = 0.5D;
			double y0 = 0.0D;
			double y1 = -20.0D;

			Tessellator tess = Tessellator.func_178181_a();
			BufferBuilder buf = tess.func_178180_c();

			// Mode 7 is GL_QUADS with position and colour, so each run of four vertices below is
			// one face: 24 vertices in all.
			buf.func_181668_a(7, DefaultVertexFormats.field_181706_f);

			float r = 0.0F, g = 0.0F, b = 1.0F, a = 0.60F;

			// 6 faces of the rectangular prism
			double minY = Math.min(y0, y1);
			double maxY = Math.max(y0, y1);
			// Taking min/max of y0 and y1 lets the two be swapped without changing the faces. The
			// beam spans 20 units along negative Y from centerY.
			buf.func_181662_b(-half, minY, half).func_181666_a(r, g, b, a).func_181675_d();
			buf.func_181662_b(half, minY, half).func_181666_a(r, g, b, a).func_181675_d();
			buf.func_181662_b(half, maxY, half).func_181666_a(r, g, b, a).func_181675_d();
			buf.func_181662_b(-half, maxY, half).func_181666_a(r, g, b, a).func_181675_d();
			buf.func_181662_b(half, minY, -half).func_181666_a(r, g, b, a).func_181675_d();
			buf.func_181662_b(-half, minY, -half).func_181666_a(r, g, b, a).func_181675_d();
			buf.func_181662_b(-half, maxY, -half).func_181666_a(r, g, b, a).func_181675_d();
			buf.func_181662_b(half, maxY, -half).func_181666_a(r, g, b, a).func_181675_d();
			buf.func_181662_b(half, minY, half).func_181666_a(r, g, b, a).func_181675_d();
			buf.func_181662_b(half, minY, -half).func_181666_a(r, g, b, a).func_181675_d();
			buf.func_181662_b(half, maxY, -half).func_181666_a(r, g, b, a).func_181675_d();
			buf.func_181662_b(half, maxY, half).func_181666_a(r, g, b, a).func_181675_d();
			buf.func_181662_b(-half, minY, -half).func_181666_a(r, g, b, a).func_181675_d();
			buf.func_181662_b(-half, minY, half).func_181666_a(r, g, b, a).func_181675_d();
			buf.func_181662_b(-half, maxY, half).func_181666_a(r, g, b, a).func_181675_d();
			buf.func_181662_b(-half, maxY, -half).func_181666_a(r, g, b, a).func_181675_d();
			buf.func_181662_b(-half, maxY, -half).func_181666_a(r, g, b, a).func_181675_d();
			buf.func_181662_b(half, maxY, -half).func_181666_a(r, g, b, a).func_181675_d();
			buf.func_181662_b(half, maxY, half).func_181666_a(r, g, b, a).func_181675_d();
			buf.func_181662_b(-half, maxY, half).func_181666_a(r, g, b, a).func_181675_d();
			buf.func_181662_b(-half, minY, half).func_181666_a(r, g, b, a).func_181675_d();
			buf.func_181662_b(half, minY, half).func_181666_a(r, g, b, a).func_181675_d();
			buf.func_181662_b(half, minY, -half).func_181666_a(r, g, b, a).func_181675_d();
			buf.func_181662_b(-half, minY, -half).func_181666_a(r, g, b, a).func_181675_d();

			tess.func_78381_a();

			// Re-enables the four states switched off above, before the matrix pop.
			GlStateManager.func_179126_j();
			GlStateManager.func_179089_o();
			GlStateManager.func_179145_e();
			GlStateManager.func_179098_w();

			GlStateManager.func_179121_F();
		}

		private void lk_debugRenderAxisGizmos(EntityCustom entity, float partialTicks) {
			// Lift gizmos up so they are easier to see.
			GlStateManager.func_179094_E();
			GlStateManager.func_179109_b(0.0F, 5.0F, 0.0F);

			// ---- Body reference gizmo (Local, model-flipped axes) ----
			{
				// The gizmos sit at x = -4, 0 and 4 so the three do not overlap.
				Vec3d o = new Vec3d(-4.0, 0.0, 0.0);
				Vec3d x = LK_applyModelFlip(new Vec3d(1, 0, 0));
				Vec3d y = LK_applyModelFlip(new Vec3d(0, 1, 0));
				Vec3d z = LK_applyModelFlip(new Vec3d(0, 0, 1));
				lk_debugDrawGizmo(o, x, y, z, 1.25F, 1.25F, 1.25F);
			}

			// ---- World reference gizmo (unflipped axes) ----
			{
				Vec3d o = new Vec3d(0, 0, 0);
				Vec3d x = new Vec3d(1, 0, 0);
				Vec3d y = new Vec3d(0, 1, 0);
				Vec3d z = new Vec3d(0, 0, 1);
				lk_debugDrawGizmo(o, x, y, z, 2.0F, 1.0F, 0.60F);
			}

			// ---- Ring frame gizmo for the first joint ----
			{
				int jointIndex = 0;
				double angle = 0.0D;
				// Element 0 is used as side, 1 as up and 2 as direction.
				Vec3d[] frameC = LK_buildRingFrame(jointIndex);
				Vec3d side = frameC[0];
				Vec3d up = frameC[1];
				Vec3d dir = frameC[2];
				lk_debugDrawGizmo(new Vec3d(4.0, 0.0, 0.0), side, up, dir, 0.60F, 2.0F, 1.0F);
			}

			GlStateManager.func_179121_F();
		}
		private void LK_setupAuraState(float t) {
			// Pulse between 0 and 1
			float pulse = 0.5F + 0.5F * MathHelper.func_76126_a(t * 0.25F);

			// Base red, brighter on pulse
			float r = 0.85F + 0.15F * pulse;
			float g = 0.01F + 0.02F * pulse;
			float b = 0.01F + 0.02F * pulse;

			// Core GL state
			GlStateManager.func_179147_l(); // enable blend
			GlStateManager.func_187401_a(GlStateManager.SourceFactor.ONE, GlStateManager.DestFactor.ONE);
			// ADD blending => saturates into white when stacked

			GlStateManager.func_179140_f(); // disable lighting
			GlStateManager.func_179132_a(true); // write depth

			GlStateManager.func_179131_c(r, g, b, 1.0F);

			// Scroll the texture matrix over time
			GlStateManager.func_179128_n(5890);
			GlStateManager.func_179096_D();
			GlStateManager.func_179109_b(0.0F, -t * 0.03F, 0.0F);
			// 5888 is GL_MODELVIEW, so later translations move geometry again.
			GlStateManager.func_179128_n(5888);
		}

		private void LK_clearAuraState() {
			// Reset the texture matrix so the scroll does not carry into other rendering.
			GlStateManager.func_179128_n(5890);
			GlStateManager.func_179096_D();
			GlStateManager.func_179128_n(5888);

			GlStateManager.func_179145_e();

			GlStateManager.func_187401_a(GlStateManager.SourceFactor.SRC_ALPHA, GlStateManager.DestFactor.ONE_MINUS_SRC_ALPHA);

			GlStateManager.func_179084_k();
			// White colour keeps the aura tint off later draws.
			GlStateManager.func_179131_c(1.0F, 1.0F, 1.0F, 1.0F);
		}
	}

}
