package net.mcreator.livingkey.entity;

import net.mcreator.livingkey.ElementsLivingKey;
import net.mcreator.livingkey.LivingKeyConfig;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.BufferBuilder;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.renderer.OpenGlHelper;
import net.minecraft.client.renderer.Tessellator;
import net.minecraft.client.renderer.entity.RenderManager;
import net.minecraft.client.renderer.entity.layers.LayerRenderer;
import net.minecraft.client.renderer.vertex.DefaultVertexFormats;
import net.minecraft.util.EnumParticleTypes;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.MathHelper;
import net.minecraft.util.math.Vec3d;
import org.lwjgl.opengl.GL11;

/**
 * Mod element holding the tentacle render layer. The glow, ray and sphere passes below all key off
 * per-tentacle animation states 17 (cyst charge) and 13 (bloom).
 */
@ElementsLivingKey.ModElement.Tag
public class EntityTheSource extends ElementsLivingKey.ModElement {

	/**
	 * Render layer for the eight tentacles. Instance fields carry particle bookkeeping across
	 * frames, so one layer instance must stay bound to the renderer it draws for.
	 */
	static class LayerTentacle implements LayerRenderer<EntityCustom> {
		private final RenderCustom renderer;

		private static final ResourceLocation AURA_TEXTURE = new ResourceLocation("textures/blocks/stonebrick_cracked.png");

		// Set during the cyst AURA pass to trigger Barnacles
		private boolean lkCystChargeAuraPass = false;

		// Per-tentacle per-blob per-barnacle "has the particle burst been fired yet"
		private final boolean[][][] lkCystParticleFired = new boolean[8][3][12];

		/**
		 * Last animation state seen per tentacle, used to detect the frame a tentacle enters state
		 * 17 so its particle flags can be reset.
		 */
		private final int[] lkCystLastAnimState = new int[8];

		/**
		 * Draws the base tentacles, the optional aura, the cyst and bloom barnacle glows, then the
		 * bloom rays and energy sphere. Each glow pass restores blend, lighting and colour before
		 * the next pass starts.
		 */
		@Override
		public void func_177141_a(EntityCustom entity, float limbSwing, float limbSwingAmount, float partialTicks, float ageInTicks,
				float netHeadYaw, float headPitch, float scale) {
			GlStateManager.func_179094_E();
			float anchorY = EntityCustom.LK_scaleDist(1.5F);
			GlStateManager.func_179109_b(0F, anchorY, 0F);
			LK_renderTentaclePass(entity, partialTicks, false);

			// ======= AURA PASS =======
			if (entity.getAuraTicks() > 0) {

				// Setup, render and clear must stay paired so the aura state does not leak into
				// the cyst and bloom passes.
				LK_setupAuraState(entity.field_70173_aa + partialTicks);
				LK_renderTentaclePass(entity, partialTicks, true);
				LK_clearAuraState();
			}
			// ======= CYST CHARGE PASS =======
			// Glowing barnacles along each charging tentacle (state 17). Blobs travel
			// along the tentacle and set off explosion particles at each barnacle they reach.
			{
				// Read every frame, so a config change applies at once. High resolution uses 260
				// segments; low uses 8 and draws no barnacles.
				boolean HighRes = LivingKeyConfig.isEntityHighResolution();
				int steps = HighRes ? 260 : 8;
				double len = EntityCustom.LK_scaleDist(20.0);
				double radiusStart = HighRes ? EntityCustom.LK_scaleDist(2.5) : EntityCustom.LK_scaleDist(2.0);
				double radiusEnd = HighRes ? EntityCustom.LK_scaleDist(0.125) : EntityCustom.LK_scaleDist(0.5);
				// Skip expensive loops if no tentacle is charging
				boolean anyActive = false;
				for (int tIndex = 0; tIndex < 8; tIndex++) {
					if (entity.lk_getAnimState(tIndex) == 17) {
						anyActive = true;
						break;
					}
				}

				if (anyActive) {
					float t = entity.field_70173_aa + partialTicks;
					float pulse = 0.5F + 0.5F * MathHelper.func_76126_a(t * 0.25F);

					for (int tIndex = 0; tIndex < 8; tIndex++) {
						// === Track first entry into cyst state for particle burst reset ===
						if (entity.lk_getAnimState(tIndex) != 17) {
							lkCystLastAnimState[tIndex] = entity.lk_getAnimState(tIndex);
						} else {
							// Ticks since this tentacle entered state 17, clamped to 0 so alpha
							// and blob timing never go negative.
							double localTime = (double) entity.lk_getTentacleTicks() + (double) partialTicks
									- (double) entity.lk_getAnimStateStartTick(tIndex);
							if (localTime < 0)
								localTime = 0;

							float alpha;
							// Ramps up over 70 ticks, holds until 110, then fades to 0 by 140. For
							// example, 35 ticks gives 0.5 and 125 ticks gives 0.5.
							if (localTime < 70.0) {
								alpha = (float) (localTime / 70.0);
							} else if (localTime < 110.0) {
								alpha = 1.0F;
							} else {
								alpha = (float) (1.0 - (localTime - 110.0) / 30.0);
								if (alpha < 0)
									alpha = 0;
							}

							// Pulsing glow: red and green channels, no blue
							float r = (0.7F + 0.1F * pulse) * alpha;
							float g = (0.9F + 0.1F * pulse) * alpha;
							float b = 0.0F;
							GlStateManager.func_179147_l();
							// With ONE/ONE blending the source alpha is ignored, so the fade is
							// applied through the colour channels above instead.
							GlStateManager.func_187401_a(GlStateManager.SourceFactor.ONE, GlStateManager.DestFactor.ONE);
							GlStateManager.func_179140_f();
							GlStateManager.func_179132_a(true);
							GlStateManager.func_179131_c(r, g, b, 1.0F);
							// 5890 and 5888 are the OpenGL texture and modelview matrix modes. The
							// texture matrix is reset and scrolled by -0.03 per tick, then
							// modelview is made current again.
							GlStateManager.func_179128_n(5890);
							GlStateManager.func_179096_D();
							GlStateManager.func_179109_b(0F, -t * 0.03F, 0F);
							GlStateManager.func_179128_n(5888);

							// Compute tentacle points
							int jointIndex = tIndex;
							double ringRadius = EntityCustom.LK_scaleDist(7.0);
							double wSide = EntityCustom.LK_scaleDist(0.45);
							double wY = EntityCustom.LK_scaleDist(0.35);

							Vec3d[] pts = LK_computeTentaclePointsBlendedClient(entity, tIndex, partialTicks, jointIndex, steps, len,
									ringRadius, wSide, wY);
							Vec3d[] nArr = new Vec3d[steps + 1];
							Vec3d[] bArr = new Vec3d[steps + 1];
							// Start frame: normal = up x tangent. The up vector switches to +X
							// when the tangent is within about 18 degrees of vertical (|dot| >
							// 0.95), where the cross product would shrink toward zero.
							Vec3d t0 = pts[1].func_178788_d(pts[0]).func_72432_b();
							Vec3d up0 = new Vec3d(0, 1, 0);
							if (Math.abs(t0.func_72430_b(up0)) > 0.95)
								up0 = new Vec3d(1, 0, 0);
							Vec3d prevN = up0.func_72431_c(t0).func_72432_b();
							Vec3d prevB = t0.func_72431_c(prevN).func_72432_b();
							nArr[0] = prevN;
							bArr[0] = prevB;
							// Parallel transport: each normal is the previous one projected off
							// the new tangent, so the frame turns with the curve instead of
							// twisting. pts must hold steps + 1 points, and steps must be at least
							// 1.
							for (int j = 1; j <= steps; j++) {
								// The last point has no successor, so it uses the backward
								// difference.
								Vec3d tdir = (j == steps) ? pts[j].func_178788_d(pts[j - 1]).func_72432_b()
										: pts[j + 1].func_178788_d(pts[j]).func_72432_b();
								Vec3d n = prevN.func_178788_d(tdir.func_186678_a(prevN.func_72430_b(tdir)));
								if (n.func_72433_c() < 1.0e-6) {
									Vec3d up = new Vec3d(0, 1, 0);
									if (Math.abs(tdir.func_72430_b(up)) > 0.95)
										up = new Vec3d(1, 0, 0);
									n = up.func_72431_c(tdir);
								}
								n = n.func_72432_b();
								Vec3d bv = tdir.func_72431_c(n).func_72432_b();
								// Sign checks keep each normal and binormal on the same side as
								// the previous step, preventing sudden 180-degree flips.
								if (n.func_72430_b(prevN) < 0) {
									n = n.func_186678_a(-1);
									bv = bv.func_186678_a(-1);
								}
								if (bv.func_72430_b(prevB) < 0) {
									n = n.func_186678_a(-1);
									bv = bv.func_186678_a(-1);
								}
								prevN = n;
								prevB = bv;
								nArr[j] = n;
								bArr[j] = bv;
							}

							// Set the barnacle render flag, render barnacles, then clear
							lkCystChargeAuraPass = true;
							if (HighRes) {
								LK_renderTentacleBarnacles(pts, nArr, bArr, steps, tIndex, radiusStart, radiusEnd);
							}
							lkCystChargeAuraPass = false;

							// === BLOB BURST: 3 blobs travel along the tentacle, detonating barnacles ===
							// Reset particle flags when entering cyst state
							if (lkCystLastAnimState[tIndex] != 17) {
								for (int bi = 0; bi < 3; bi++)
									for (int ci = 0; ci < 12; ci++)
										lkCystParticleFired[tIndex][bi][ci] = false;
							}
							lkCystLastAnimState[tIndex] = 17;

							double blobTravelTicks = 30.0; // ticks each blob takes to reach its end point
							double[] blobStarts = {0.0, 40.0, 80.0};
							// Example: 260 steps gives a target of 173.33, and 8 steps gives 5.33.
							double target = steps * (2.0 / 3.0); // blobs travel two thirds of the tentacle
							double anchorYWorld = EntityCustom.LK_scaleDist(1.5F);
							float entityYaw = entity.field_70761_aq;
							double yawRad = Math.toRadians(180.0 - entityYaw);
							double cosYaw = Math.cos(yawRad);
							double sinYaw = Math.sin(yawRad);
							net.minecraft.client.Minecraft mc = net.minecraft.client.Minecraft.func_71410_x();

							for (int bi = 0; bi < blobStarts.length; bi++) {
								// Blobs start at 0, 40 and 80 ticks and each is active for 30
								// ticks, so the last one finishes at 110, when the glow starts to
								// fade.
								double blobLocal = localTime - blobStarts[bi];
								if (blobLocal < 0 || blobLocal > blobTravelTicks)
									continue;

								// Step index of this blob along the tentacle
								double blobCenterStep = (blobLocal / blobTravelTicks) * target;

								// Check each barnacle: has a particle burst been fired yet?
								for (int ci = 0; ci < 12; ci++) {
									// Particles still fire in low resolution even though no
									// barnacles are drawn there.
									if (lkCystParticleFired[tIndex][bi][ci])
										continue;
									int barnacleStep = LK_getBarnacleStepIndex(tIndex, ci, steps);
									// Blob reaches this barnacle's step index
									if (blobCenterStep >= (double) barnacleStep) {
										lkCystParticleFired[tIndex][bi][ci] = true;

										// Barnacle world position
										Vec3d lp = LK_getBarnacleLocalTip(pts, nArr, bArr, steps, tIndex, ci, radiusStart, radiusEnd);
										// x and y of the local tip are negated, then the point is
										// rotated by 180 minus entityYaw. This must match the
										// transform the tentacles are rendered with, or bursts
										// appear away from the barnacles.
										double lx = -lp.field_72450_a;
										double ly = -lp.field_72448_b;
										double lz = lp.field_72449_c;
										double rx = lx * cosYaw - lz * sinYaw;
										double rz = lx * sinYaw + lz * cosYaw;
										double wx = entity.field_70165_t + rx;
										double wy = entity.field_70163_u + ly + anchorYWorld;
										double wz = entity.field_70161_v + rz;

										mc.field_71441_e.func_175688_a(EnumParticleTypes.EXPLOSION_LARGE, wx, wy, wz, 0.0, 0.0, 0.0,
												new int[0]);
									}
								}
							}
						}
					}
					// Restored once after the loop; every charging tentacle sets the same state
					// again at its start.
					GlStateManager.func_179128_n(5890);
					GlStateManager.func_179096_D();
					GlStateManager.func_179128_n(5888);
					GlStateManager.func_179145_e();
					GlStateManager.func_187401_a(GlStateManager.SourceFactor.SRC_ALPHA, GlStateManager.DestFactor.ONE_MINUS_SRC_ALPHA);
					GlStateManager.func_179084_k();
					GlStateManager.func_179131_c(1F, 1F, 1F, 1F);
				} else {
					// Record the states so the next entry into cyst state resets the particle flags
					for (int tIndex = 0; tIndex < 8; tIndex++)
						lkCystLastAnimState[tIndex] = entity.lk_getAnimState(tIndex);
				}
			}

			// ======= BLOOM GLOW PASS =======
			// Red glow on the barnacles of tentacles in bloom state (13).
			{
				boolean highResBloom = LivingKeyConfig.isEntityHighResolution();
				int bloomSteps = highResBloom ? 260 : 8;
				double bloomLen = EntityCustom.LK_scaleDist(20.0);
				double bloomRadiusStart = highResBloom ? EntityCustom.LK_scaleDist(2.5) : EntityCustom.LK_scaleDist(2.0);
				double bloomRadiusEnd = highResBloom ? EntityCustom.LK_scaleDist(0.125) : EntityCustom.LK_scaleDist(0.5);
				boolean anyBloomActive = false;
				// Same structure as the cyst pass. The frame code below duplicates it and must be
				// kept in sync.
				for (int tIndex = 0; tIndex < 8; tIndex++) {
					if (entity.lk_getAnimState(tIndex) == 13) {
						anyBloomActive = true;
						break;
					}
				}

				if (anyBloomActive) {
					float t = entity.field_70173_aa + partialTicks;
					float pulse = 0.5F + 0.5F * MathHelper.func_76126_a(t * 0.25F);

					for (int tIndex = 0; tIndex < 8; tIndex++) {
						if (entity.lk_getAnimState(tIndex) != 13)
							continue;
						double localTime = (double) entity.lk_getTentacleTicks() + (double) partialTicks
								- (double) entity.lk_getAnimStateStartTick(tIndex);
						if (localTime < 0)
							localTime = 0;

						float alpha;
						// Ramps up over 50 ticks, holds until 60, and fades to 0 by 100. Red only,
						// from 0.8 to 1.0 times alpha.
						if (localTime < 50.0) {
							alpha = (float) (localTime / 50.0);
						} else if (localTime < 60.0) {
							alpha = 1.0F;
						} else {
							alpha = (float) (1.0 - (localTime - 60.0) / 40.0);
							if (alpha < 0)
								alpha = 0;
						}

						float r = (0.8F + 0.2F * pulse) * alpha;
						float g = 0.0F;
						float b = 0.0F;

						GlStateManager.func_179147_l();
						GlStateManager.func_187401_a(GlStateManager.SourceFactor.ONE, GlStateManager.DestFactor.ONE);
						GlStateManager.func_179140_f();
						GlStateManager.func_179132_a(true);
						GlStateManager.func_179131_c(r, g, b, 1.0F);
						GlStateManager.func_179128_n(5890);
						GlStateManager.func_179096_D();
						GlStateManager.func_179109_b(0F, -t * 0.03F, 0F);
						GlStateManager.func_179128_n(5888);
						// Compute tentacle point list in entity-local space
						int jointIndex = tIndex;
						double ringRadius = EntityCustom.LK_scaleDist(7.0);
						double wSide = EntityCustom.LK_scaleDist(0.45);
						double wY = EntityCustom.LK_scaleDist(0.35);
						Vec3d[] pts = EntityTheSource.LK_computeTentaclePointsBlendedClient(entity, tIndex, partialTicks, jointIndex,
								bloomSteps, bloomLen, ringRadius, wSide, wY);
						// Parallel transport
						Vec3d[] nArr = new Vec3d[bloomSteps + 1];
						Vec3d[] bArr = new Vec3d[bloomSteps + 1];
						Vec3d t0 = pts[1].func_178788_d(pts[0]).func_72432_b();
						Vec3d up0 = new Vec3d(0, 1, 0);
						if (Math.abs(t0.func_72430_b(up0)) > 0.95)
							up0 = new Vec3d(1, 0, 0);
						Vec3d prevN = up0.func_72431_c(t0).func_72432_b();
						Vec3d prevB = t0.func_72431_c(prevN).func_72432_b();
						nArr[0] = prevN;
						bArr[0] = prevB;
						for (int j = 1; j <= bloomSteps; j++) {
							Vec3d tdir = (j == bloomSteps) ? pts[j].func_178788_d(pts[j - 1]).func_72432_b()
									: pts[j + 1].func_178788_d(pts[j]).func_72432_b();
							Vec3d n = prevN.func_178788_d(tdir.func_186678_a(prevN.func_72430_b(tdir)));
							if (n.func_72433_c() < 1.0e-6) {
								Vec3d up = new Vec3d(0, 1, 0);
								if (Math.abs(tdir.func_72430_b(up)) > 0.95)
									up = new Vec3d(1, 0, 0);
								n = up.func_72431_c(tdir);
							}
							n = n.func_72432_b();
							Vec3d bv = tdir.func_72431_c(n).func_72432_b();
							if (n.func_72430_b(prevN) < 0) {
								n = n.func_186678_a(-1);
								bv = bv.func_186678_a(-1);
							}
							if (bv.func_72430_b(prevB) < 0) {
								n = n.func_186678_a(-1);
								bv = bv.func_186678_a(-1);
							}
							prevN = n;
							prevB = bv;
							nArr[j] = n;
							bArr[j] = bv;
						}
						// Set flag and render barnacles along the tentacle
						lkCystChargeAuraPass = true;
						if (highResBloom)
							LK_renderTentacleBarnacles(pts, nArr, bArr, bloomSteps, tIndex, bloomRadiusStart, bloomRadiusEnd);
						lkCystChargeAuraPass = false;
					}
					GlStateManager.func_179128_n(5890);
					GlStateManager.func_179096_D();
					GlStateManager.func_179128_n(5888);
					GlStateManager.func_179145_e();
					GlStateManager.func_187401_a(GlStateManager.SourceFactor.SRC_ALPHA, GlStateManager.DestFactor.ONE_MINUS_SRC_ALPHA);
					GlStateManager.func_179084_k();
					GlStateManager.func_179131_c(1F, 1F, 1F, 1F);
				}
			}

			// Pairs with the call at the top of the method, so the rays and sphere below are not
			// offset by anchorY.
			GlStateManager.func_179121_F();
			// ======= SOLAR FLARE BLOOM RAYS =======
			// Active when any tentacle is in bloom state (13).
			// Timeline (localTime since bloom start):
			// 0..50 no rays
			// 50..90 one more ray every 3 ticks, starting at 5, up to 32;
			// lengths grow 50..100, widths 0.3..0.7; alpha 1
			// 90..100 rays fade out; alpha 1 -> 0
			{
				// Find a tentacle currently in bloom state (any of 8)
				int bloomRefTick = -1;
				// The lowest-index tentacle in state 13 sets the timeline. -1 means no tentacle is
				// blooming.
				for (int tIdx = 0; tIdx < 8; tIdx++) {
					if (entity.lk_getAnimState(tIdx) == 13) {
						bloomRefTick = entity.lk_getAnimStateStartTick(tIdx);
						break;
					}
				}
				if (bloomRefTick >= 0) {
					double localTime = (double) entity.lk_getTentacleTicks() + (double) partialTicks - (double) bloomRefTick;
					if (localTime < 0)
						localTime = 0;

					// Bail before our timeline begins
					if (localTime < 50.0) {
						// nothing to draw yet
					} else {
						// ----- Ray phase parameters -----
						final int MAX_RAYS = 32;
						// Each ray adds every 3 ticks of phase progress: 50,53,56..
						// Begins at 5 so the first frame already shows a few rays.
						double rayProgress = (localTime - 50.0) / 3.0;
						// Example: 5 rays at 50 ticks, 18 at 90 and 21 at 100. The cap of 32 would
						// only be reached at 131.
						int numRays = 5 + (int) rayProgress;
						if (numRays > MAX_RAYS)
							numRays = MAX_RAYS;
						// Fractional newest-ray fade for arrival animation
						float newestFrac = (float) (rayProgress - Math.floor(rayProgress));
						// Ray alpha: full until 90, then fades out over 10 ticks
						float alpha;
						if (localTime < 90) {
							alpha = 1.0F;
						} else {
							alpha = (float) (1.0 - (localTime - 90.0) / 10.0);
							if (alpha < 0)
								alpha = 0;
						}
						// Length grows 50 to 100 and width 0.3 to 0.7 over ticks 50 to 90.
						// Secondary rays are 70% as long and 60% as wide.
						double growFrac = Math.min(1.0, (localTime - 50.0) / 40.0);
						float rayLenPri = (float) (50.0 + 50.0 * growFrac); // 50 -> 100
						float rayLenSec = rayLenPri * 0.70F;
						float rayWidPri = (float) (0.3 + 0.4 * growFrac); // 0.3 -> 0.7
						float rayWidSec = rayWidPri * 0.60F;

						double smoothTime = (double) entity.lk_getTentacleTicks() + (double) partialTicks;
						// 0.4 degrees per tick, so one full turn takes 900 ticks.
						float baseAngle = (float) (smoothTime * Math.toRadians(0.4)); // slow rotation

						// Camera orientation info for billboarded width quads
						RenderManager rm = renderer.func_177068_d();
						float yawRad = (float) Math.toRadians(rm.field_78735_i);
						float pitchRad = (float) Math.toRadians(rm.field_78732_j);
						float camRX = MathHelper.func_76134_b(yawRad);
						float camRZ = MathHelper.func_76126_a(yawRad);
						float camUX = -MathHelper.func_76126_a(yawRad) * MathHelper.func_76126_a(pitchRad);
						float camUY = MathHelper.func_76134_b(pitchRad);
						float camUZ = MathHelper.func_76134_b(yawRad) * MathHelper.func_76126_a(pitchRad);

						// Fibonacci sphere directions
						float goldenAngle = (float) (Math.PI * (3.0 - Math.sqrt(5.0)));
						float[] dirX = new float[MAX_RAYS];
						float[] dirY = new float[MAX_RAYS];
						float[] dirZ = new float[MAX_RAYS];
						for (int i = 0; i < MAX_RAYS; i++) {
							float yy = 1.0F - (i / (float) (MAX_RAYS - 1)) * 2.0F;
							float rad = (float) Math.sqrt(Math.max(0.0, 1.0 - yy * yy));
							float theta = goldenAngle * i + baseAngle;
							dirX[i] = MathHelper.func_76134_b(theta) * rad;
							dirY[i] = yy;
							dirZ[i] = MathHelper.func_76126_a(theta) * rad;
						}

						// Ray origin below the anchor point
						double cx = 0.0;
						// Ray origin sits field_70131_O + 3 below the layer origin, the same point
						// used for the sphere centre.
						double cy = -(entity.field_70131_O + 3.0F);
						double cz = 0.0;

						GlStateManager.func_179140_f();
						GlStateManager.func_179090_x();
						GlStateManager.func_179147_l();
						GlStateManager.func_179112_b(GL11.GL_SRC_ALPHA, GL11.GL_ONE); // additive
						GlStateManager.func_179132_a(false);
						GlStateManager.func_179129_p();
						// 240 is the top lightmap value, so rays and sphere render at full
						// brightness regardless of world light.
						OpenGlHelper.func_77475_a(OpenGlHelper.field_77476_b, 240.0F, 240.0F);

						Tessellator tess = Tessellator.func_178181_a();
						BufferBuilder buf = tess.func_178180_c();
						buf.func_181668_a(GL11.GL_QUADS, DefaultVertexFormats.field_181706_f);

						for (int i = 0; i < numRays; i++) {
							// Even indices are primary rays, odd are secondary.
							boolean primary = (i % 2 == 0);
							float rLen = primary ? rayLenPri : rayLenSec;
							float wid = primary ? rayWidPri : rayWidSec;
							// Only the newest ray fades in with newestFrac; once the cap is
							// reached, every ray uses the shared alpha.
							float rayAlpha = (i == numRays - 1 && numRays < MAX_RAYS) ? alpha * newestFrac : alpha;

							// Ray endpoints in local space
							double tipX = cx + dirX[i] * rLen;
							// The y direction is negated here, as it is at the mid ring.
							double tipY = cy - dirY[i] * rLen;
							double tipZ = cz + dirZ[i] * rLen;

							// Billboard basis: cross(rayDir, (camRX,0,camRZ))
							float rdx = dirX[i], rdy = dirY[i], rdz = dirZ[i];
							// Width axis = ray direction x camera right. When the ray is nearly
							// parallel, the camera up vector is tried, then +X as a last resort.
							float bx = rdy * camRZ - rdz * 0.0F;
							float by = rdz * camRX - rdx * camRZ;
							float bz = rdx * 0.0F - rdy * camRX;
							float bl = (float) Math.sqrt(bx * bx + by * by + bz * bz);
							if (bl < 0.001F) {
								bx = rdy * camUZ - rdz * camUY;
								by = rdz * camUX - rdx * camUZ;
								bz = rdx * camUY - rdy * camUX;
								bl = (float) Math.sqrt(bx * bx + by * by + bz * bz);
							}
							if (bl < 0.001F) {
								bx = 1;
								by = 0;
								bz = 0;
								bl = 1;
							}
							bx /= bl;
							by /= bl;
							bz /= bl;
							double b1x = cx + bx * wid, b1y = cy + by * wid, b1z = cz + bz * wid;
							double b2x = cx - bx * wid, b2y = cy - by * wid, b2z = cz - bz * wid;
							// The taper runs from full width at the origin to 65% at 40% of the
							// length and 4% at the tip. Tip alpha 0 fades each ray out to nothing.
							float tw = wid * 0.04F;
							double t1x = tipX + bx * tw, t1y = tipY + by * tw, t1z = tipZ + bz * tw;
							double t2x = tipX - bx * tw, t2y = tipY - by * tw, t2z = tipZ - bz * tw;
							// Mid ring at t=0.4
							float mt = 0.40F;
							double mx2 = cx + dirX[i] * rLen * mt;
							double my2 = cy - dirY[i] * rLen * mt;
							double mz2 = cz + dirZ[i] * rLen * mt;
							float mw = wid * 0.65F;
							double m1x = mx2 + bx * mw, m1y = my2 + by * mw, m1z = mz2 + bz * mw;
							double m2x = mx2 - bx * mw, m2y = my2 - by * mw, m2z = mz2 - bz * mw;
							int rR, rG, rB, mR, mG, mB, tR, tG, tB;
							if (primary) {
								rR = 220;
								rG = 20;
								rB = 20;
								mR = 100;
								mG = 5;
								mB = 5;
								tR = 20;
								tG = 0;
								tB = 0;
							} else {
								rR = 255;
								rG = 100;
								rB = 100;
								mR = 120;
								mG = 30;
								mB = 30;
								tR = 20;
								tG = 5;
								tB = 5;
							}
							int baseA = (int) (rayAlpha * 255);
							int midA = (int) (rayAlpha * 200);
							int tipA = 0;
							// base QUAD at origin, full intensity
							buf.func_181662_b(b1x, b1y, b1z).func_181669_b(rR, rG, rB, baseA).func_181675_d();
							buf.func_181662_b(b2x, b2y, b2z).func_181669_b(rR, rG, rB, baseA).func_181675_d();
							buf.func_181662_b(m2x, m2y, m2z).func_181669_b(mR, mG, mB, midA).func_181675_d();
							buf.func_181662_b(m1x, m1y, m1z).func_181669_b(mR, mG, mB, midA).func_181675_d();
							// mid QUAD
							buf.func_181662_b(m1x, m1y, m1z).func_181669_b(mR, mG, mB, midA).func_181675_d();
							buf.func_181662_b(m2x, m2y, m2z).func_181669_b(mR, mG, mB, midA).func_181675_d();
							buf.func_181662_b(t2x, t2y, t2z).func_181669_b(tR, tG, tB, tipA).func_181675_d();
							buf.func_181662_b(t1x, t1y, t1z).func_181669_b(tR, tG, tB, tipA).func_181675_d();
						}
						tess.func_78381_a();

						// Restore GL state
						GlStateManager.func_179132_a(true);
						GlStateManager.func_179089_o();
						GlStateManager.func_179084_k();
						GlStateManager.func_179098_w();
						GlStateManager.func_179145_e();
					}
				}
			}
			// ======= ENERGY SPHERE OVERLAY =======
			// A textured red sphere that spins around Y and grows from radius 1.5 to 50,
			// layered over the ray beams during bloom.
			// Timeline (localTime since bloom start, additive on top of rays):
			// 0..60 : no energy sphere yet (rays alone)
			// 60..65 : energy sphere fade-in 0 -> 1
			// 65..95 : full intensity
			// 95..100 : sphere fade-out 1 -> 0
			{
				int bloomRefTick = -1;
				for (int tIdx = 0; tIdx < 8; tIdx++) {
					if (entity.lk_getAnimState(tIdx) == 13) {
						bloomRefTick = entity.lk_getAnimStateStartTick(tIdx);
						break;
					}
				}
				if (bloomRefTick >= 0) {
					double localTime = (double) entity.lk_getTentacleTicks() + (double) partialTicks - (double) bloomRefTick;
					if (localTime < 0)
						localTime = 0;
					// Starts 10 ticks after the rays.
					if (localTime < 60.0) {
						// nothing yet
					} else {
						// alpha envelope
						float sAlpha;
						// Fades in over 60 to 65 ticks, holds until 95, and is gone by 100.
						if (localTime < 65) {
							sAlpha = (float) ((localTime - 60.0) / 5.0);
						} else if (localTime < 95) {
							sAlpha = 1.0F;
						} else {
							sAlpha = (float) (1.0 - (localTime - 95.0) / 5.0);
							if (sAlpha < 0)
								sAlpha = 0;
						}
						double smoothTime = (double) entity.lk_getTentacleTicks() + (double) partialTicks;
						float pulse = 0.5F + 0.5F * MathHelper.func_76126_a((float) smoothTime * 0.2F);
						// Red only, scaled by sAlpha, because ONE/ONE blending ignores source
						// alpha.
						float sr = (0.75F + 0.25F * pulse) * sAlpha;
						// Sphere center, applied through the GL translation below
						double ox = 0, oy = -(entity.field_70131_O + 3.0F), oz = 0;
						int LAT = 12, LON = 18;
						// Linear expand over [60..100]
						double growProgress = Math.min(1.0, (localTime - 60.0) / 40.0);
						// Example: at 80 ticks, growProgress is 0.5 and the radius is 25.75.
						float SPHERE_R = (float) (1.5 + 48.5 * growProgress); // 1.5 -> 50
						// Spin angle around the Y axis: full turn every 45 ticks
						float rotAngle = (float) (smoothTime * 8.0);
						renderer.func_110776_a(AURA_TEXTURE);
						GlStateManager.func_179098_w();
						GlStateManager.func_179147_l();
						GlStateManager.func_187401_a(GlStateManager.SourceFactor.ONE, GlStateManager.DestFactor.ONE);
						GlStateManager.func_179140_f();
						GlStateManager.func_179132_a(false);
						GlStateManager.func_179129_p();
						GlStateManager.func_179131_c(sr, 0.0F, 0.0F, 1.0F);
						OpenGlHelper.func_77475_a(OpenGlHelper.field_77476_b, 240.0F, 240.0F);
						GlStateManager.func_179094_E();
						GlStateManager.func_179109_b((float) ox, (float) oy, (float) oz);
						GlStateManager.func_179114_b(rotAngle, 0.0F, 1.0F, 0.0F);
						Tessellator tess = Tessellator.func_178181_a();
						BufferBuilder buf = tess.func_178180_c();
						// Latitude runs from -pi/2 to pi/2 in 12 bands, each drawn as its own
						// strip. lon goes up to LON inclusive, so the seam closes with u = 1.
						for (int lat = 0; lat < LAT; lat++) {
							double phi0 = Math.PI * (-0.5 + (double) lat / LAT);
							double phi1 = Math.PI * (-0.5 + (double) (lat + 1) / LAT);
							double cosPhi0 = Math.cos(phi0), sinPhi0 = Math.sin(phi0);
							double cosPhi1 = Math.cos(phi1), sinPhi1 = Math.sin(phi1);
							float v0 = (float) lat / LAT, v1 = (float) (lat + 1) / LAT;
							buf.func_181668_a(GL11.GL_TRIANGLE_STRIP, DefaultVertexFormats.field_181707_g);
							for (int lon = 0; lon <= LON; lon++) {
								double theta = 2.0 * Math.PI * lon / LON;
								double cosT = Math.cos(theta), sinT = Math.sin(theta);
								float u = (float) lon / LON;
								buf.func_181662_b(SPHERE_R * cosPhi1 * cosT, SPHERE_R * sinPhi1, SPHERE_R * cosPhi1 * sinT)
										.func_187315_a(u, v1).func_181675_d();
								buf.func_181662_b(SPHERE_R * cosPhi0 * cosT, SPHERE_R * sinPhi0, SPHERE_R * cosPhi0 * sinT)
										.func_187315_a(u, v0).func_181675_d();
							}
							tess.func_78381_a();
						}
						GlStateManager.func_179121_F();
						GlStateManager.func_179132_a(true);
						GlStateManager.func_179089_o();
						GlStateManager.func_179084_k();
						GlStateManager.func_179145_e();
						GlStateManager.func_179131_c(1.0F, 1.0F, 1.0F, 1.0F);
					}
				}
			}
		}

	}

}
