package net.mcreator.livingkey.entity;

import net.mcreator.livingkey.ElementsLivingKey;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.renderer.culling.ICamera;
import net.minecraft.client.renderer.entity.RenderLiving;
import net.minecraft.client.renderer.entity.RenderManager;
import net.minecraft.client.renderer.entity.layers.LayerRenderer;
import net.minecraft.item.ItemStack;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.Vec3d;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

@ElementsLivingKey.ModElement.Tag
public class EntityTheSource extends ElementsLivingKey.ModElement {
	@SideOnly(Side.CLIENT)
	public static class RenderSourceCoreDrop extends net.minecraft.client.renderer.entity.Render<EntitySourceCoreDrop> {
		public RenderSourceCoreDrop(net.minecraft.client.renderer.entity.RenderManager renderManager) {
			super(renderManager);
		}

		@Override
		public void func_76986_a(EntitySourceCoreDrop entity, double x, double y, double z, float entityYaw, float partialTicks) {
			ItemStack stack = entity.func_92059_d();
			// An empty item falls back to the display stack. If that is empty too, nothing is
			// drawn, rays included.
			if (stack.func_190926_b())
				stack = EntitySourceCoreDrop.LK_getDisplayStack();
			if (stack.func_190926_b())
				return;
			// ═══ Pre-drop radiant light rays around the drop ═══
			// Only active during the first 20 seconds (ticksExisted < 400).
			if (entity.field_70173_aa < 400)
				renderLightRays(entity, x, y + 0.25, z, partialTicks);
			GlStateManager.func_179094_E();
			GlStateManager.func_179109_b((float) x, (float) y + 0.25f, (float) z);
			// Pre-drop: spin fast + grow larger to catch the eye. Post-drop: no spin, normal size.
			if (entity.field_70173_aa < 400) {
				// 4° per tick, a full turn every 90 ticks. The rotation and the 4× scale come
				// after the translate, so the item spins and grows about its own position.
				float spin = (entity.field_70173_aa + partialTicks) * 4f; // fast spin
				GlStateManager.func_179114_b(spin, 0, 1, 0);
				GlStateManager.func_179152_a(4.0f, 4.0f, 4.0f);
			}
			GlStateManager.func_179091_B();
			this.func_110776_a(net.minecraft.client.renderer.texture.TextureMap.field_110575_b);
			Minecraft.func_71410_x().func_175599_af().func_181564_a(stack, net.minecraft.client.renderer.block.model.ItemCameraTransforms.TransformType.GROUND);
			GlStateManager.func_179101_C();
			GlStateManager.func_179121_F();
			// The base-class render runs only once the pre-drop phase has ended.
			if (entity.field_70173_aa >= 400)
				super.func_76986_a(entity, x, y, z, entityYaw, partialTicks);
		}
		/** Renders 32 fibonacci-distributed radiant beams shooting outward from (x,y,z).
		    Alternates long green beams with shorter gold beams.
		    All directions rotate slowly over time; the rays fade out over the last 100 ticks. */
		private void renderLightRays(EntitySourceCoreDrop entity, double x, double y, double z, float partialTicks) {
			int elapsed = entity.field_70173_aa;
			int fadeIn = 400 - elapsed;
			float alpha;
			if (fadeIn < 100) {
				// Fades over the last 100 ticks, from elapsed 300 to 400. Elapsed 350 gives (50 −
				// partialTicks)/100 ≈ 0.5. Subtracting partialTicks keeps the fade smooth between
				// ticks, and the clamp guards the final frame.
				alpha = (fadeIn - partialTicks) / 100f;
				if (alpha < 0f) alpha = 0f;
			} else alpha = 1.0f;
			// 0.4° per tick, so the ray pattern turns once every 900 ticks.
			float rot = (float)Math.toRadians((elapsed + partialTicks) * 0.4f);
			float yawR = (float)Math.toRadians(this.field_76990_c.field_78735_i);
			float pitchR = (float)Math.toRadians(this.field_76990_c.field_78732_j);
			float crx = net.minecraft.util.math.MathHelper.func_76134_b(yawR), cry = 0f,  crz = net.minecraft.util.math.MathHelper.func_76126_a(yawR);
			float cux = -net.minecraft.util.math.MathHelper.func_76126_a(yawR) * net.minecraft.util.math.MathHelper.func_76126_a(pitchR), cuy = net.minecraft.util.math.MathHelper.func_76134_b(pitchR), cuz = net.minecraft.util.math.MathHelper.func_76134_b(yawR) * net.minecraft.util.math.MathHelper.func_76126_a(pitchR);
			final int   N = 32;
			final float LA = 40f, LB = 25f;
			final float WA = 0.30f, WB = 0.18f;
			// Golden angle π(3 − √5) ≈ 2.39996 rad (about 137.5°). Stepping by it spreads the 32
			// directions evenly around the sphere instead of stacking them in columns.
			final float GA = (float)(Math.PI * (3.0 - Math.sqrt(5.0)));
			final float[] fx = new float[N], fy = new float[N], fz = new float[N];
			for (int i = 0; i < N; i++) {
				// Heights run evenly from +1 at i = 0 to −1 at i = 31, and fr is the ring radius
				// at that height. Math.max stops rounding from pushing 1 − fy0² below zero, which
				// would make sqrt return NaN.
				float fy0 = 1.0f - (i / (float)(N - 1)) * 2.0f;
				float fr = (float)Math.sqrt(Math.max(0.0, 1.0 - fy0 * fy0));
				float fa = GA * i + rot;
				fx[i] = net.minecraft.util.math.MathHelper.func_76134_b(fa) * fr;
				fy[i] = fy0;
				fz[i] = net.minecraft.util.math.MathHelper.func_76126_a(fa) * fr;
			}
			final double cx2 = x, cy2 = y, cz2 = z;
			GlStateManager.func_179094_E();
			GlStateManager.func_179140_f();
			GlStateManager.func_179090_x();
			GlStateManager.func_179147_l();
			// The source factor is alpha (770), so the fade alpha scales each beam's brightness.
			// The destination factor of one adds it to the scene.
			GlStateManager.func_179112_b(770, 1); // GL_ONE: additive — dark colours vanish naturally
			GlStateManager.func_179132_a(false);
			GlStateManager.func_179129_p();
			net.minecraft.client.renderer.OpenGlHelper.func_77475_a(
				net.minecraft.client.renderer.OpenGlHelper.field_77476_b, 240f, 240f);
			net.minecraft.client.renderer.Tessellator tess = net.minecraft.client.renderer.Tessellator.func_178181_a();
			net.minecraft.client.renderer.BufferBuilder buf = tess.func_178180_c();
			// Mode 7 is GL_QUADS, with vertices carrying position then colour only. Each ray emits
			// exactly 8 vertices (two quads), 256 in total. Changing the count per ray breaks
			// every later quad.
			buf.func_181668_a(7, net.minecraft.client.renderer.vertex.DefaultVertexFormats.field_181706_f);
			for (int i = 0; i < N; i++) {
				// Even indices are long green beams and odd ones short gold. Neighbouring indices
				// sit at neighbouring heights, so the two kinds interleave over the whole sphere.
				boolean isBright = (i % 2 == 0);
				float len  = isBright ? LA : LB;
				float w    = isBright ? WA : WB;
				double ex  = cx2 + fx[i] * len;
				double ey  = cy2 + fy[i] * len;
				double ez  = cz2 + fz[i] * len;
				float rx = fx[i], ry = fy[i], rz = fz[i];
				// The beam's width axis is the ray crossed with the horizontal vector (crx, 0,
				// crz). If the ray is nearly parallel to it, the length falls under 0.001, so the
				// (cux, cuy, cuz) vector is tried next and the fixed X axis last. Normalising a
				// near-zero vector would blow up the width.
				float bx = ry * crz - rz * cry, by = rz * crx - rx * crz, bz = rx * cry - ry * crx;
				float bl = (float)Math.sqrt(bx*bx + by*by + bz*bz);
				if (bl < 0.001f) {
					bx = ry * cuz - rz * cuy; by = rz * cux - rx * cuz; bz = rx * cuy - ry * cux;
					bl = (float)Math.sqrt(bx*bx + by*by + bz*bz);
				}
				if (bl < 0.001f) { bx = 1f; by = 0f; bz = 0f; bl = 1f; }
				bx /= bl; by /= bl; bz /= bl;
				// BASE vertices — full width at the centre
				double bb1x = cx2 + bx * w, bb1y = cy2 + by * w, bb1z = cz2 + bz * w;
				double bb2x = cx2 - bx * w, bb2y = cy2 - by * w, bb2z = cz2 - bz * w;
				// TIP vertices — narrowed to 4% of the base width, fully transparent
				float  tw  = w * 0.04f;
				double tb1x = ex + bx * tw, tb1y = ey + by * tw, tb1z = ez + bz * tw;
				double tb2x = ex - bx * tw, tb2y = ey - by * tw, tb2z = ez - bz * tw;
				// MID vertices — at 40% along the ray, 65% of the base width
				float  mt  = 0.40f;
				// The mid point lies 16 blocks out on green beams and 10 on gold.
				double mcx = cx2 + fx[i] * len * mt, mcy = cy2 + fy[i] * len * mt, mcz = cz2 + fz[i] * len * mt;
				float  mw  = w * 0.65f;
				double mb1x = mcx + bx * mw, mb1y = mcy + by * mw, mb1z = mcz + bz * mw;
				double mb2x = mcx - bx * mw, mb2y = mcy - by * mw, mb2z = mcz - bz * mw;
				// Primary rays: green; secondary rays: gold
				int r1,g1,b1, rm,gm,bm, rt,gt,bt;
				if (isBright) {
					r1=50; g1=255; b1=30;    // base: vivid bright green
					rm=20; gm=120; bm=10;   // mid:  deep green
					rt=5;  gt=30;  bt=5;    // tip:  deep forest green
				} else {
					r1=220; g1=220; b1=0;    // base: gold
					rm=80;  gm=80;  bm=0;    // mid:  dimmer gold
					rt=10;  gt=10;  bt=0;    // tip:  faint warm gold tip
				}
				// Base alpha runs 0–255 and mid alpha 0–200, both following the fade.
				int a1  = (int)(alpha * 255);
				int am  = (int)(alpha * 200);   // mid vertices — nearly as bright as the base
				int atip = 0;   // tip fully transparent — hard point termination
				// Two quads per ray: base to mid, then mid to tip.
				buf.func_181662_b(bb1x, bb1y, bb1z).func_181669_b(r1, g1, b1, a1).func_181675_d(); // base outer
				buf.func_181662_b(bb2x, bb2y, bb2z).func_181669_b(r1, g1, b1, a1).func_181675_d(); // base inner
				buf.func_181662_b(mb2x, mb2y, mb2z).func_181669_b(rm, gm,  bm, am).func_181675_d();  // mid inner
				buf.func_181662_b(mb1x, mb1y, mb1z).func_181669_b(rm, gm,  bm, am).func_181675_d();  // mid outer
				buf.func_181662_b(mb1x, mb1y, mb1z).func_181669_b(rm, gm,  bm, am).func_181675_d();  // mid outer
				buf.func_181662_b(mb2x, mb2y, mb2z).func_181669_b(rm, gm,  bm, am).func_181675_d();  // mid inner
				buf.func_181662_b(tb2x, tb2y, tb2z).func_181669_b(rt, gt,  bt, atip).func_181675_d(); // tip inner
				buf.func_181662_b(tb1x, tb1y, tb1z).func_181669_b(rt, gt,  bt, atip).func_181675_d(); // tip outer
			}
			tess.func_78381_a();
			// Undoes the state changes made before drawing, in reverse order. Keep the two lists
			// in step.
			GlStateManager.func_179132_a(true);
			GlStateManager.func_179089_o();
			GlStateManager.func_179084_k();
			GlStateManager.func_179098_w();
			GlStateManager.func_179145_e();
			GlStateManager.func_179121_F();
		}
		@Override
		protected net.minecraft.util.ResourceLocation func_110775_a(EntitySourceCoreDrop entity) {
			return net.minecraft.client.renderer.texture.TextureMap.field_110575_b;
		}
	}

	/**
	 * The layers are added in this order and drawn in that order: tentacles, details, then the
	 * charge aura.
	 */
	public static class RenderCustom extends RenderLiving<EntityCustom> {
		private static final ResourceLocation TEXTURE = new ResourceLocation("livingkey:textures/sourcesplinetexture.png");
		private static final ResourceLocation DETAIL_TEXTURE = new ResourceLocation("livingkey:textures/sourcedetailtexture.png");
		public RenderCustom(RenderManager renderManager) {
			super(renderManager, new ModelBodyCube(), 1f);
			this.func_177094_a(new LayerTentacle(this));
			this.func_177094_a(new LayerSourceDetails(this));
			this.func_177094_a(new LayerTheSourceCharge(this));
		}

		public static final boolean LK_DEBUG_AXES      = false;
		public static final boolean LK_DEBUG_BEAM_UP   = false;
		public static final boolean LK_DEBUG_ZONES     = false;
		public static final int     LK_DEBUG_JOINT_INDEX = 0;   // 0 | 1 | 2

		@Override
		protected ResourceLocation func_110775_a(EntityCustom entity) {
			return TEXTURE;
		}

		@Override
		protected float func_77037_a(EntityCustom entity) {
			return 0.0F;
		}

		@Override
		public boolean func_177071_a(EntityCustom entity, ICamera camera, double camX, double camY, double camZ) {
			double dx = entity.field_70165_t - camX;
			double dy = entity.field_70163_u - camY;
			double dz = entity.field_70161_v - camZ;
			double distSq = dx * dx + dy * dy + dz * dz;
			double RADIUS = 60.0;
			// Squared distance is compared, so no sqrt is needed (60² = 3600). Inside 60 blocks
			// the entity always renders. Beyond that, a 120-block cube is tested so parts drawn
			// far from the entity's own box are not culled while its centre is off-screen.
			if (distSq < RADIUS * RADIUS)
				return true;
			return camera.func_78546_a(
				new AxisAlignedBB(entity.field_70165_t - RADIUS, entity.field_70163_u - RADIUS, entity.field_70161_v - RADIUS,
								entity.field_70165_t + RADIUS, entity.field_70163_u + RADIUS, entity.field_70161_v + RADIUS)
			);
		}

		@Override
		protected void func_77041_b(EntityCustom entity, float partialTickTime) {
			super.func_77041_b(entity, partialTickTime);
			if (entity.field_70725_aQ > 0) {
				float pulseScale = entity.lk_getDeathPulseScale(partialTickTime);
				GlStateManager.func_179152_a(pulseScale, pulseScale, pulseScale);
			}
		}

		@Override
		protected void func_77043_a(EntityCustom entity, float ageInTicks, float rotationYaw, float partialTicks) {
			super.func_77043_a(entity, ageInTicks, rotationYaw, partialTicks);
			if (entity.field_70725_aQ > 0) {
				// Progress is normalised over 200 ticks and clamped to [0, 1], then smoothstepped.
				// For example, death 0.25 gives eased 0.15625 and death 0.5 gives 0.5.
				float death = (entity.field_70725_aQ + partialTicks) / 200.0F;
				if (death < 0.0F) death = 0.0F;
				if (death > 1.0F) death = 1.0F;
				float eased = death * death * (3.0F - 2.0F * death);
				float t = entity.field_70725_aQ + partialTicks;
				// Shake grows from 25% to 100% of LK_DEATH_RENDER_SHAKE. The three axes use
				// unrelated frequencies so the motion does not visibly repeat, and vertical shake
				// is cut to 35%.
				float shake = EntityCustom.LK_DEATH_RENDER_SHAKE * (0.25F + 0.75F * death);
				float shakeX = net.minecraft.util.math.MathHelper.func_76126_a(t * 1.9F) * shake;
				float shakeY = net.minecraft.util.math.MathHelper.func_76134_b(t * 2.7F) * shake * 0.35F;
				float shakeZ = net.minecraft.util.math.MathHelper.func_76134_b(t * 2.3F + 0.7F) * shake;
				GlStateManager.func_179109_b(shakeX, shakeY - EntityCustom.LK_DEATH_RENDER_SINK * eased, shakeZ);
				// At full progress the body has turned 118° about Y and tipped 28° about X.
				GlStateManager.func_179114_b((28.0F + 90.0F * death) * eased, 0.0F, 1.0F, 0.0F);
				GlStateManager.func_179114_b((16.0F + 12.0F * death) * eased, 1.0F, 0.0F, 0.0F);
			}
		}
	}

	/**
	 * Pulsing indigo charging aura, drawn while the aura timer runs.
	 * Binds the cracked stone brick texture, scrolls it through the
	 * texture matrix and redraws the body at 1.01x scale with a tinted,
	 * additive blend.
	 */
	@SideOnly(Side.CLIENT)
	private static class LayerTheSourceCharge implements LayerRenderer<EntityCustom> {
		private static final ResourceLocation AURA_TEXTURE = new ResourceLocation("textures/blocks/stonebrick_cracked.png");
		private final RenderCustom renderer;

		private LayerTheSourceCharge(RenderCustom renderer) {
			this.renderer = renderer;
		}

		@Override
		public void func_177141_a(EntityCustom entity, float limbSwing, float limbSwingAmount, float partialTicks, float ageInTicks, float netHeadYaw, float headPitch, float scale) {
			// Nothing is drawn while the aura timer is zero or negative.
			if (entity.getAuraTicks() <= 0) return;

			float t = entity.field_70173_aa + partialTicks;
			// Pulse stays in [0, 1] with a period of about 25 ticks (2π / 0.25).
			float pulse = 0.5F + 0.5F * net.minecraft.util.math.MathHelper.func_76126_a(t * 0.25F);

			// Dark indigo tint that brightens slightly with the pulse.
			float r = 0.30F + 0.10F * pulse;    // pure deep indigo R
			float g = 0.00F + 0.01F * pulse;    // minimal green — indigo is nearly green-free
			float b = 0.55F + 0.15F * pulse;    // strong indigo purple B

			// Bind the aura texture.
			renderer.func_110776_a(AURA_TEXTURE);

			GlStateManager.func_179094_E();
			// Additive blend — pixels brighten what's under them, no haze, no fog.
			GlStateManager.func_179147_l();
			GlStateManager.func_187401_a(
					GlStateManager.SourceFactor.ONE,
					GlStateManager.DestFactor.ONE);
			GlStateManager.func_179140_f();
			// Depth writes on.
			GlStateManager.func_179132_a(true);
			GlStateManager.func_179131_c(r, g, b, 1F);
			// Scaling by 1.01 puts the overlay just outside the body surface, so it does not
			// coincide with it.
			GlStateManager.func_179152_a(1.01F, 1.01F, 1.01F);
			// Scroll UVs through the texture matrix (5890 = GL_TEXTURE), then
			// switch back to the modelview matrix (5888).
			GlStateManager.func_179128_n(5890);
			GlStateManager.func_179096_D();
			// Scrolls the texture 0.03 per tick along V.
			GlStateManager.func_179109_b(0F, -t * 0.03F, 0F);
			GlStateManager.func_179128_n(5888);

			net.minecraft.client.model.ModelBase mainModel = renderer.func_177087_b();
			if (mainModel instanceof ModelBodyCube) {
				((ModelBodyCube) mainModel).renderAura(entity, ageInTicks, scale);
			} else {
				// Fallback: full render if model swapped out.
				mainModel.func_78088_a(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch, scale);
			}

			// The texture matrix goes back to identity, or the scroll would carry into every later
			// textured draw.
			GlStateManager.func_179128_n(5890);
			GlStateManager.func_179096_D();
			GlStateManager.func_179128_n(5888);

			GlStateManager.func_179145_e();
			// Restore the normal alpha blend func.
			GlStateManager.func_187401_a(
					GlStateManager.SourceFactor.SRC_ALPHA,
					GlStateManager.DestFactor.ONE_MINUS_SRC_ALPHA);
			GlStateManager.func_179084_k();
			// White colour is restored, or the indigo tint would carry into later draws.
			GlStateManager.func_179131_c(1F, 1F, 1F, 1F);
			GlStateManager.func_179121_F();
		}

		@Override
		public boolean func_177142_b() {
			return false;
		}
	}

	/** Detail layer: beckon tendrils from the lifted anchor and from each breathing body cube. */
	private static class LayerSourceDetails implements LayerRenderer<EntityCustom> {
		private final RenderCustom renderer;
		private static final ResourceLocation DETAIL_TEXTURE = new ResourceLocation("livingkey:textures/sourcedetailtexture.png");

		private LayerSourceDetails(RenderCustom renderer) {
			this.renderer = renderer;
		}

		@Override
		public void func_177141_a(EntityCustom entity, float limbSwing, float limbSwingAmount, float partialTicks, float ageInTicks, float netHeadYaw, float headPitch, float scale) {
			renderer.func_110776_a(DETAIL_TEXTURE);
			GlStateManager.func_179094_E();
			// Lift the beckon origin.
			float anchorY = EntityCustom.LK_scaleDist(1.5F);
			GlStateManager.func_179109_b(0F, anchorY, 0F);
			// Tendrils from the anchor and from the tentacles.
			LK_renderBeckonTendrils(entity, partialTicks);
			// Both calls come after the lift, so the tentacle tendrils share the anchor offset.
			LK_renderTentacleBeckonTendrils(entity, partialTicks);
			net.minecraft.client.model.ModelBase mainModel = renderer.func_177087_b();
			if (mainModel instanceof ModelBodyCube) {
				ModelBodyCube model = (ModelBodyCube) mainModel;
				final float chunkScale = 3.375F;  // 1.5^3 = tile size change (3.375x larger)
				// Indices of the cubes that breathe and sprout tendrils.
				final int[] BREATHING_CUBES = { 2, 3, 4, 6, 7, 8, 9, 10, 11 };
				GlStateManager.func_179094_E();
				GlStateManager.func_179152_a(chunkScale, chunkScale, chunkScale);
				for (int bi = 0; bi < BREATHING_CUBES.length; bi++) {
					int i = BREATHING_CUBES[bi];
					net.minecraft.client.model.ModelRenderer mr = model.LK_getPart(i);
					if (mr == null) continue;
					// Subtle per-cube breathing — small amplitude keeps tentacles flush.
					float speed = 0.035F + (i * 13 % 17) * 0.004F;
					float phase = (float)((i * 37) % 100);
					// s stays within 0.86–1.14.
					float s = 1f + 0.14f * net.minecraft.util.math.MathHelper.func_76126_a((ageInTicks + phase) * speed);
					float cx = model.LK_getCenterX(i) * scale;
					float cy = model.LK_getCenterY(i) * scale;
					float cz = model.LK_getCenterZ(i) * scale;
					GlStateManager.func_179094_E();
					GlStateManager.func_179109_b(cx, cy, cz);
					GlStateManager.func_179152_a(s, s, s);
					// Angles are converted from radians to degrees and applied Z, Y, then X, the
					// order ModelRenderer uses, so tendrils follow the cube's pose.
					if (mr.field_78808_h != 0F) GlStateManager.func_179114_b(mr.field_78808_h * (180F / (float)Math.PI), 0F, 0F, 1F);
					if (mr.field_78796_g != 0F) GlStateManager.func_179114_b(mr.field_78796_g * (180F / (float)Math.PI), 0F, 1F, 0F);
					if (mr.field_78795_f != 0F) GlStateManager.func_179114_b(mr.field_78795_f * (180F / (float)Math.PI), 1F, 0F, 0F);
					// Undo chunk scale so beckon constants stay in base-tile metres
					float invLenScale = 1f / (chunkScale * s);
					GlStateManager.func_179152_a(invLenScale, invLenScale, invLenScale);
					LK_renderBeckonTendrils(entity, partialTicks, s);
					GlStateManager.func_179121_F();
				}
				GlStateManager.func_179121_F();
			}
			GlStateManager.func_179121_F();
		}

		private static void LK_renderBeckonTendrils(EntityCustom entity, float partialTicks) {
			LK_renderBeckonTendrils(entity, partialTicks, 1.0);
		}

		private static void LK_renderBeckonTendrils(EntityCustom entity, float partialTicks, double lenScale) {
			final int   TENDRIL_COUNT     = 6;
			GlStateManager.func_179140_f();
			GlStateManager.func_179131_c(1f, 1f, 1f, 1f);
			GlStateManager.func_179129_p(); // cull off so both faces of the tendrils draw
			for (int i = 0; i < TENDRIL_COUNT; i++) {
				// Headings at 30°, 90°, … 330°.
				double angle = i * (Math.PI / 3.0) + Math.PI / 6.0; // evenly spaced, offset by half a step
				Vec3d heading  = new Vec3d(Math.cos(angle), 0.0, Math.sin(angle));
				Vec3d fwd      = new Vec3d(0, -1, 0);
				// The heading is horizontal and fwd points straight down, so their cross product
				// is never zero.
				Vec3d side     = fwd.func_72431_c(heading).func_72432_b();
				LK_renderSingleBeckonTendril(entity, partialTicks, i, lenScale, new Vec3d(0,0,0), side, fwd, heading);
			}
			GlStateManager.func_179089_o();
			GlStateManager.func_179145_e();
		}

		// Xorshift hash of the seed, mapped to [0, 1].
		private static double LK_tentacleBeckonRand01(int seed) {
			// Shift triple 13/17/5. Seed 0 stays 0 and returns 0. Masking the sign bit keeps the
			// result within [0, 1].
			seed ^= (seed << 13); seed ^= (seed >>> 17); seed ^= (seed << 5);
			return (seed & 0x7FFFFFFF) / (double)Integer.MAX_VALUE;
		}

	}
}
