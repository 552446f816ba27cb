/*
 * Draws a boss structure on the client each frame. preInit registers ClientRenderer, whose handler
 * finds the first EntityBroodMother.EntityCustom in world.field_72996_f and translates GL to its
 * controller position relative to the interpolated camera. It then draws a breathing dome and
 * sixteen tapering tubes. Each tube comes from seven control points, is sampled as a Catmull-Rom
 * spline at 41 points, and is skinned with rings of quads around a frame rebuilt at each step. GL
 * state and lightmap values are put back before the handler returns.
 */
package net.mcreator.livingkey.entity;

import net.mcreator.livingkey.ElementsLivingKey;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.WorldClient;
import net.minecraft.client.renderer.BufferBuilder;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.renderer.OpenGlHelper;
import net.minecraft.client.renderer.Tessellator;
import net.minecraft.client.renderer.vertex.DefaultVertexFormats;
import net.minecraft.entity.Entity;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.client.event.RenderWorldLastEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.common.event.FMLPreInitializationEvent;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

@ElementsLivingKey.ModElement.Tag
public class BroodmotherHandler extends ElementsLivingKey.ModElement {

	/**
	 * The dome is 40 by 20 cells, giving 800 quads per frame; each tube is 40 steps by 12 sides,
	 * giving 480 quads, or 7680 for all sixteen.
	 */
	private static final int DOME_SLICES = 40;
	private static final int DOME_STACKS = 20;

	private static final int TUBE_SIDES = 12;
	private static final int TUBE_STEPS = 40;

	private static final int FULL_BRIGHT = 0x00F000F0;

	private static final int TENTACLE_COUNT = 16;
	private static final int TENTACLE_LENGTH = 150;
	private static final int INITIAL_RING_RADIUS = 30;

	private static final float DOME_BASE_RADIUS = 31.0F;
	private static final float TUBE_BASE_RADIUS = 14.0F;
	/**
	 * Tubes taper linearly from 14 at the root to this value of 4 at the tip.
	 */
	private static final float TUBE_TIP_RADIUS = TUBE_BASE_RADIUS - 10.0F;

	public BroodmotherHandler(ElementsLivingKey instance) {
		super(instance, 24);
	}

	@Override
	public void initElements() {
	}

	@Override
	@SideOnly(Side.CLIENT)
	public void preInit(FMLPreInitializationEvent event) {
		MinecraftForge.EVENT_BUS.register(new ClientRenderer());
	}

	private static final ResourceLocation TEX_DOME = new ResourceLocation("livingkey:textures/broodmothercysttexture.png");

	private static final ResourceLocation TEX_TUBE = new ResourceLocation("livingkey:textures/broodmothersplinetexture.png");

	@SideOnly(Side.CLIENT)
	public static class ClientRenderer {

		@SubscribeEvent
		public void onRenderWorldLast(RenderWorldLastEvent event) {
			Minecraft mc = Minecraft.func_71410_x();
			WorldClient world = mc.field_71441_e;
			if (world == null)
				return;

			// Only the first matching entity found is drawn; any others are ignored.
			EntityBroodMother.EntityCustom boss = null;
			for (Entity e : world.field_72996_f) {
				if (e instanceof EntityBroodMother.EntityCustom) {
					boss = (EntityBroodMother.EntityCustom) e;
					break;
				}
			}

			if (boss == null)
				return;
			if (boss.field_70165_t == 0 && boss.field_70163_u == 0 && boss.field_70161_v == 0)
				return;

			float pt = event.getPartialTicks();
			Entity viewer = mc.func_175606_aa();
			if (viewer == null)
				return;

			// Each camera coordinate blends field_70142_S toward field_70165_t by pt, and Y and Z
			// are handled the same way: values 10 and 11 with pt 0.25 give camX 10.25.
			double camX = viewer.field_70142_S + (viewer.field_70165_t - viewer.field_70142_S) * pt;
			double camY = viewer.field_70137_T + (viewer.field_70163_u - viewer.field_70137_T) * pt;
			double camZ = viewer.field_70136_U + (viewer.field_70161_v - viewer.field_70136_U) * pt;

			double cx = boss.getControllerX();
			double cy = boss.getControllerY();
			double cz = boss.getControllerZ();

			// Translating by controller minus camera pairs with the dome being built around the
			// origin and with renderTentacle subtracting the controller from every vertex, so both
			// land at the controller in the world.
			double offX = cx - camX;
			double offY = cy - camY;
			double offZ = cz - camZ;

			// Saved here because the lightmap coordinates are set to 240,240 below and are written
			// back from these values after drawing.
			float savedBX = OpenGlHelper.lastBrightnessX;
			float savedBY = OpenGlHelper.lastBrightnessY;

			// Each state change from here on has a matching call after drawing; a return added
			// between them would leave these settings in place for later rendering.
			GlStateManager.func_179094_E();
			GlStateManager.func_179109_b((float) offX, (float) offY, (float) offZ);

			GlStateManager.func_179140_f();
			GlStateManager.func_179129_p();
			GlStateManager.func_179147_l();
			GlStateManager.func_187401_a(GlStateManager.SourceFactor.SRC_ALPHA, GlStateManager.DestFactor.ONE_MINUS_SRC_ALPHA);

			GlStateManager.func_179141_d();
			GlStateManager.func_179131_c(1.0F, 1.0F, 1.0F, 1.0F);

			OpenGlHelper.func_77475_a(OpenGlHelper.field_77476_b, 240F, 240F);

			BroodmotherAnimState anim = boss.getAnimState();

			// The animation state only drives the dome's breathing; the tentacles are rebuilt each
			// frame from the controller position alone.
			renderDome(anim, pt);

			for (int i = 0; i < TENTACLE_COUNT; i++)
				renderTentacle(i, cx, cy, cz);

			OpenGlHelper.func_77475_a(OpenGlHelper.field_77476_b, savedBX, savedBY);

			GlStateManager.func_179145_e();
			GlStateManager.func_179089_o();
			GlStateManager.func_179084_k();
			GlStateManager.func_179121_F();
		}

		private void renderDome(BroodmotherAnimState anim, float partialTicks) {
			float radius = DOME_BASE_RADIUS;

			if (anim != null) {
				// A breath value in [0,1] shifts the radius by up to 0.05: breath 1 gives 31.05
				// and breath 0 gives 30.95. With no anim state the radius stays 31.
				radius += (anim.getBreathAmount(partialTicks) - 0.5F) * 0.10F;
			}

			Minecraft.func_71410_x().func_110434_K().func_110577_a(TEX_DOME);

			Tessellator tess = Tessellator.func_178181_a();
			BufferBuilder buf = tess.func_178180_c();
			buf.func_181668_a(7, DefaultVertexFormats.field_181707_g);

			// v runs from 0 at the rim to 1 at the top, and u runs once around; stack 0, slice 0
			// spans v 0 to 0.05 and theta 0 to about 0.157 radians.
			for (int stack = 0; stack < DOME_STACKS; stack++) {
				float v0 = (float) stack / (float) DOME_STACKS;
				float v1 = (float) (stack + 1) / (float) DOME_STACKS;

				for (int slice = 0; slice < DOME_SLICES; slice++) {
					float u0 = (float) slice / (float) DOME_SLICES;
					float u1 = (float) (slice + 1) / (float) DOME_SLICES;

					double t0 = 2.0 * Math.PI * u0;
					double t1 = 2.0 * Math.PI * u1;

					addDomeVertex(buf, radius, t0, v0, u0);
					addDomeVertex(buf, radius, t0, v1, u0);
					addDomeVertex(buf, radius, t1, v1, u1);
					addDomeVertex(buf, radius, t1, v0, u1);
				}
			}

			tess.func_78381_a();
		}

		private void addDomeVertex(BufferBuilder buf, float baseRadius, double theta, float v, float u) {
			// phi maps v onto a quarter circle, so v=0 is the full-radius base ring at height 0
			// and v=1 is the top point on the axis at height baseRadius.
			double phi = (Math.PI / 2.0) * v;

			double baseRing = Math.cos(phi) * baseRadius;
			double baseY = Math.sin(phi) * baseRadius;

			double lowerWeight = 1.0 - v;
			double midWeight = Math.sin(v * Math.PI);
			double ringFade = Math.cos(phi);

			// Every theta term uses a whole multiple of theta (1, 2, 3 or 5), so u=0 and u=1
			// produce identical vertices and the ring closes without a crack.
			double bulgeA = Math.sin(theta + 0.45) * 0.020 * lowerWeight;
			double bulgeB = Math.cos(theta * 2.0 - 0.90) * 0.012 * midWeight;
			double bulgeC = Math.sin(theta * 3.0 + v * 1.80 + 0.35) * 0.007 * (0.45 + lowerWeight * 0.55);
			double vein = Math.cos(theta * 5.0 - v * 4.20 + 0.60) * 0.0045 * ringFade * (0.50 + lowerWeight * 0.50);

			// At v=0, theta=0 and radius 31, bulgeA≈0.0087, bulgeB=0, bulgeC≈0.0024 and
			// vein≈0.0037. That gives radialScale≈1.0148, px≈31.46 and py≈0.1725−0.20≈−0.03, just
			// under the base plane.
			double radialScale = 1.0 + bulgeA + bulgeB + bulgeC + vein;

			double px = Math.cos(theta) * baseRing * radialScale;
			double pz = Math.sin(theta) * baseRing * radialScale;
			double py = baseY * (0.90 + 0.015 * midWeight) + bulgeA * 0.45 * baseRadius + bulgeB * 0.35 * baseRadius + bulgeC * 0.30 * baseRadius
					+ vein * 0.25 * baseRadius - lowerWeight * 0.20;

			buf.func_181662_b(px, py, pz).func_187315_a(u, 1.0F - v).func_181675_d();
		}

		private void renderTentacle(int tentacleIndex, double wCX, double wCY, double wCZ) {
			double[][] pts = buildControlPoints(wCX, wCY, wCZ, tentacleIndex);

			int totalSamples = TUBE_STEPS + 1;
			double[] spX = new double[totalSamples];
			double[] spY = new double[totalSamples];
			double[] spZ = new double[totalSamples];

			for (int s = 0; s <= TUBE_STEPS; s++) {
				double globalT = (double) s / (double) TUBE_STEPS;
				// Four segments match the 7 control points, since each segment reads four
				// consecutive points.
				int numSegments = 4;
				double scaledT = globalT * numSegments;
				// The clamp keeps the last sample (scaledT=4) on segment 3 with t=1 instead of
				// reading past the array. For example, s=25 gives seg 2, t=0.5, using points 2 to
				// 5.
				int seg = (int) Math.min(scaledT, numSegments - 1);
				double t = scaledT - seg;

				int p3idx = Math.min(seg + 3, 6);

				spX[s] = catmullRom(pts[seg][0], pts[seg + 1][0], pts[seg + 2][0], pts[p3idx][0], t);
				spY[s] = catmullRom(pts[seg][1], pts[seg + 1][1], pts[seg + 2][1], pts[p3idx][1], t);
				spZ[s] = catmullRom(pts[seg][2], pts[seg + 1][2], pts[seg + 2][2], pts[p3idx][2], t);
			}

			Minecraft.func_71410_x().func_110434_K().func_110577_a(TEX_TUBE);

			Tessellator tess = Tessellator.func_178181_a();
			BufferBuilder buf = tess.func_178180_c();
			buf.func_181668_a(7, DefaultVertexFormats.field_181707_g);

			for (int s = 0; s < TUBE_STEPS; s++) {
				float tA = (float) s / (float) TUBE_STEPS;
				float tB = (float) (s + 1) / (float) TUBE_STEPS;

				// The radius shrinks linearly along the tube; at tA 0.5 it is 14 − 10·0.5 = 9.
				float rA = TUBE_BASE_RADIUS + (TUBE_TIP_RADIUS - TUBE_BASE_RADIUS) * tA;
				float rB = TUBE_BASE_RADIUS + (TUBE_TIP_RADIUS - TUBE_BASE_RADIUS) * tB;

				// Forward is the chord between neighbouring samples. A chord shorter than 0.001
				// skips that step's ring of quads instead of dividing by nearly zero.
				double fX = spX[s + 1] - spX[s];
				double fY = spY[s + 1] - spY[s];
				double fZ = spZ[s + 1] - spZ[s];
				double fLen = Math.sqrt(fX * fX + fY * fY + fZ * fZ);
				if (fLen < 0.001)
					continue;
				fX /= fLen;
				fY /= fLen;
				fZ /= fLen;

				// Reference up vector; switch to X when the segment is nearly vertical
				double uX = 0, uY = 1, uZ = 0;
				if (Math.abs(fY) > 0.9) {
					uX = 1;
					uY = 0;
					uZ = 0;
				}

				// Right is forward × up, normalized. Up is then rebuilt as right × forward, so the
				// ring basis is orthonormal and perpendicular to the segment.
				double rX = fY * uZ - fZ * uY;
				double rY = fZ * uX - fX * uZ;
				double rZ = fX * uY - fY * uX;
				double rLen = Math.sqrt(rX * rX + rY * rY + rZ * rZ);
				if (rLen < 0.001)
					continue;
				rX /= rLen;
				rY /= rLen;
				rZ /= rLen;

				uX = rY * fZ - rZ * fY;
				uY = rZ * fX - rX * fZ;
				uZ = rX * fY - rY * fX;

				// Each side makes one quad: a and b lie on the ring at sample s with radius rA,
				// and c and d lie at s+1 with radius rB. The texture u runs around the tube and tA
				// to tB runs along it, and the controller is subtracted to match the GL
				// translation.
				for (int side = 0; side < TUBE_SIDES; side++) {
					double ang0 = 2.0 * Math.PI * side / TUBE_SIDES;
					double ang1 = 2.0 * Math.PI * (side + 1) / TUBE_SIDES;

					float u0 = (float) side / (float) TUBE_SIDES;
					float u1 = (float) (side + 1) / (float) TUBE_SIDES;

					double c0 = Math.cos(ang0), s0 = Math.sin(ang0);
					double c1 = Math.cos(ang1), s1 = Math.sin(ang1);

					double nAx = c0 * rX + s0 * uX;
					double nAy = c0 * rY + s0 * uY;
					double nAz = c0 * rZ + s0 * uZ;

					double nBx = c1 * rX + s1 * uX;
					double nBy = c1 * rY + s1 * uY;
					double nBz = c1 * rZ + s1 * uZ;

					double ax = spX[s] + nAx * rA - wCX;
					double ay = spY[s] + nAy * rA - wCY;
					double az = spZ[s] + nAz * rA - wCZ;

					double bx = spX[s] + nBx * rA - wCX;
					double by = spY[s] + nBy * rA - wCY;
					double bz = spZ[s] + nBz * rA - wCZ;

					double cx2 = spX[s + 1] + nBx * rB - wCX;
					double cy2 = spY[s + 1] + nBy * rB - wCY;
					double cz2 = spZ[s + 1] + nBz * rB - wCZ;

					double dx = spX[s + 1] + nAx * rB - wCX;
					double dy = spY[s + 1] + nAy * rB - wCY;
					double dz = spZ[s + 1] + nAz * rB - wCZ;

					buf.func_181662_b(ax, ay, az).func_187315_a(u0, tA).func_181675_d();
					buf.func_181662_b(bx, by, bz).func_187315_a(u1, tA).func_181675_d();
					buf.func_181662_b(cx2, cy2, cz2).func_187315_a(u1, tB).func_181675_d();
					buf.func_181662_b(dx, dy, dz).func_187315_a(u0, tB).func_181675_d();
				}
			}

			tess.func_78381_a();
		}

		/**
		 * Tentacle idx sits at angle 2π·idx/16, so idx 4 points along +Z at π/2. Interior angles
		 * may drift at most maxDev, a fifth of the π/8 sector (about 0.0785 radians), so the angle
		 * ranges of neighbouring tentacles never overlap.
		 */
		private double[][] buildControlPoints(double cX, double cY, double cZ, int idx) {
			double baseAngle = 2.0 * Math.PI * idx / TENTACLE_COUNT;
			double sectorWidth = (2.0 * Math.PI / TENTACLE_COUNT);
			double maxDev = sectorWidth * 0.20;

			// Offsets vary with idx modulo 3, 4 and 5. For idx 5 they are iDevA≈0.0141,
			// iDevB≈−0.0188, oDevA≈−0.0314 and oDevB≈0.0746, all inside maxDev. oDevA reaches
			// ±1.2·maxDev when idx%4 is 0 or 3, and clampAngle cuts that to ±maxDev.
			double iDevA = (idx % 3 - 1.0) * maxDev * 0.18;
			double iDevB = (idx % 5 - 2.0) * maxDev * 0.12;
			double oDevA = (idx % 4 - 1.5) * maxDev * 0.80;
			double oDevB = (idx % 3 - 1.0) * maxDev * 0.95;

			double a1 = clampAngle(baseAngle, baseAngle + iDevA, maxDev);
			double a2 = clampAngle(baseAngle, baseAngle + iDevB, maxDev);
			double a3 = clampAngle(baseAngle, baseAngle + oDevA, maxDev);
			double a4 = clampAngle(baseAngle, baseAngle + oDevB, maxDev);

			// ls scales the length from 0.90 to 0.99, so the tip lies 135 to 148.5 units out. The
			// root sits on a 30-unit ring, 2 above the controller.
			double ls = 0.90 + (idx % 4) * 0.03;

			double rX = cX + 0.5 + Math.cos(baseAngle) * INITIAL_RING_RADIUS;
			double rY = cY + 2.0;
			double rZ = cZ + 0.5 + Math.sin(baseAngle) * INITIAL_RING_RADIUS;

			// Heights fall along the tube: a peak of 18, 22 or 26 at the first interior point, 45%
			// of that at the next, 3 to 6 above the controller after that, and 1 at the tip.
			double arcPeak = 18.0 + (idx % 3) * 4.0;

			double x1 = cX + 0.5 + Math.cos(a1) * (TENTACLE_LENGTH * 0.24 * ls);
			double y1 = cY + arcPeak;
			double z1 = cZ + 0.5 + Math.sin(a1) * (TENTACLE_LENGTH * 0.24 * ls);

			double x2 = cX + 0.5 + Math.cos(a2) * (TENTACLE_LENGTH * 0.50 * ls);
			double y2 = cY + arcPeak * 0.45;
			double z2 = cZ + 0.5 + Math.sin(a2) * (TENTACLE_LENGTH * 0.50 * ls);

			double x3 = cX + 0.5 + Math.cos(a3) * (TENTACLE_LENGTH * 0.76 * ls);
			double y3 = cY + 3.0 + (idx % 4);
			double z3 = cZ + 0.5 + Math.sin(a3) * (TENTACLE_LENGTH * 0.76 * ls);

			double tX = cX + 0.5 + Math.cos(a4) * (TENTACLE_LENGTH * 1.00 * ls);
			double tY = cY + 1.0;
			double tZ = cZ + 0.5 + Math.sin(a4) * (TENTACLE_LENGTH * 1.00 * ls);

			// Root and tip are each listed twice. A Catmull-Rom segment runs from its second point
			// to its third, so segment 0 starts exactly at the root and segment 3 ends exactly at
			// the tip.
			return new double[][] { { rX, rY, rZ }, { rX, rY, rZ }, { x1, y1, z1 }, { x2, y2, z2 }, { x3, y3, z3 }, { tX, tY, tZ }, { tX, tY, tZ } };
		}

		/**
		 * Uniform Catmull-Rom: t=0 returns p1 and t=1 returns p2, with p0 and p3 only shaping the
		 * tangents.
		 */
		private double catmullRom(double p0, double p1, double p2, double p3, double t) {double t2 = t * t;double t3 = t2 * t;
			return 0.5 * (2.0 * p1 + (-p0 + p2) * t + (2.0 * p0 - 5.0 * p1 + 4.0 * p2 - p3) * t2 + (-p0 + 3.0 * p1 - 3.0 * p2 + p3) * t3);
		}

		private double clampAngle(double base, double candidate, double maxDev) {
			// Normalizing first handles wrap-around: base 0 with candidate 2π+0.05 gives delta
			// 0.05, which is kept because it is under maxDev.
			double delta = normalizeAngle(candidate - base);
			if (delta > maxDev)
				delta = maxDev;
			if (delta < -maxDev)
				delta = -maxDev;
			return base + delta;
		}

		/**
		 * Brings a finite angle into (−π, π] by whole turns, so 4 becomes about −2.283.
		 */
		private double normalizeAngle(double a) {
			while (a <= -Math.PI)
				a += 2.0 * Math.PI;
			while (a > Math.PI)
				a -= 2.0 * Math.PI;
			return a;
		}
	}
}
