/*
 * Builds the anchor entity's look from custom geometry rather than a model: a textured dome whose
 * radius breathes with the entity's animation state, and tapered tubes swept along Catmull-Rom
 * splines through control points laid out around a stored center. Each drawing method pushes a
 * matrix, translates to the camera-relative x, y, z, wraps its quads between beginRender and
 * endRender, then pops the matrix. beginRender and endRender share the saved lightmap brightness
 * fields, so they must be called as a pair. The culling override keeps the entity visible near its
 * center or while a large box around that center is in view.
 */
package net.mcreator.livingkey.entity;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.ModelBase;
import net.minecraft.client.renderer.BufferBuilder;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.renderer.OpenGlHelper;
import net.minecraft.client.renderer.Tessellator;
import net.minecraft.client.renderer.culling.ICamera;
import net.minecraft.client.renderer.entity.RenderLiving;
import net.minecraft.client.renderer.entity.RenderManager;
import net.minecraft.client.renderer.vertex.DefaultVertexFormats;
import net.minecraft.entity.Entity;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

@SideOnly(Side.CLIENT)
public class RenderBroodmotherAnchor extends RenderLiving<EntityBroodmotherAnchor.EntityCustom> {

	private static final ResourceLocation TEX_DOME = new ResourceLocation(
			"livingkey:textures/broodmothercysttexture.png");
	private static final ResourceLocation TEX_TUBE = new ResourceLocation(
			"livingkey:textures/broodmothersplinetexture.png");

	private static final int DOME_SLICES = 40;
	private static final int DOME_STACKS = 20;

	private static final int TUBE_SIDES = 12;
	private static final int TUBE_STEPS = 40;

	private static final int FULL_BRIGHT = 15728880;

	private static final int TENTACLE_COUNT = 16;
	private static final int TENTACLE_LENGTH = 150;
	private static final int INITIAL_RING_RADIUS = 30;

	private static final float DOME_BASE_RADIUS = 31.0f;
	private static final float TUBE_BASE_RADIUS = 14.0f;
	private static final float TUBE_TIP_RADIUS = 4.0f;

	/**
	 * Its render method has an empty body, so the superclass has no model parts to draw; the
	 * geometry comes from the methods below.
	 */
	private static final ModelBase EMPTY_MODEL = new ModelBase() {
		@Override
		public void func_78088_a(Entity entity, float limbSwing, float limbSwingAmount, float ageInTicks,
				float netHeadYaw, float headPitch, float scale) {
		}
	};

	/**
	 * Lightmap brightness captured by beginRender and written back by endRender; a second
	 * beginRender before the matching endRender would overwrite them and lose the first values.
	 */
	private float savedBX;
	private float savedBY;

	/**
	 * Passes the empty model and a shadow size of zero.
	 */
	public RenderBroodmotherAnchor(RenderManager renderManager) {
		super(renderManager, EMPTY_MODEL, 0.0f);
	}

	/**
	 * Returns the dome texture for every entity; the tube texture is bound directly by
	 * renderTentacle.
	 */
	@Override
	protected ResourceLocation func_110775_a(EntityBroodmotherAnchor.EntityCustom entity) {
		return TEX_DOME;
	}

	@Override
	public void func_76986_a(EntityBroodmotherAnchor.EntityCustom entity, double x, double y, double z, float entityYaw,
			float partialTicks) {
	}

	/**
	 * Records the current lightmap brightness before forcing it to 240/240, so that endRender can
	 * put back the exact prior values. The texture is bound last, after the state changes.
	 */
	private void beginRender(ResourceLocation tex) {
		this.savedBX = OpenGlHelper.lastBrightnessX;
		this.savedBY = OpenGlHelper.lastBrightnessY;
		GlStateManager.func_179140_f();
		GlStateManager.func_179129_p();
		GlStateManager.func_179147_l();
		// Standard alpha blending
		GlStateManager.func_187401_a(GlStateManager.SourceFactor.SRC_ALPHA,
				GlStateManager.DestFactor.ONE_MINUS_SRC_ALPHA);
		GlStateManager.func_179141_d();
		GlStateManager.func_179131_c(1.0f, 1.0f, 1.0f, 1.0f);
		// Full-bright lightmap while drawing
		OpenGlHelper.func_77475_a(OpenGlHelper.field_77476_b, 240.0f, 240.0f);
		Minecraft.func_71410_x().func_110434_K().func_110577_a(tex);
	}

	/**
	 * Undoes beginRender: restores the saved brightness first, then toggles the GL state that
	 * beginRender changed.
	 */
	private void endRender() {
		OpenGlHelper.func_77475_a(OpenGlHelper.field_77476_b, this.savedBX, this.savedBY);
		GlStateManager.func_179145_e();
		GlStateManager.func_179089_o();
		GlStateManager.func_179084_k();
	}

	// =========================================================================
	// DOME — quarter-sphere cap from the ring (v=0) up to the top (v=1),
	// with a slight breathing radius and organic surface bulges.
	// =========================================================================
	private void renderDome(EntityBroodmotherAnchor.EntityCustom entity, double x, double y, double z,
			float partialTicks) {
		// With no animation state there is no breath value, so nothing is drawn and no GL state is
		// touched.
		BroodmotherAnimState anim = entity.getAnimState();
		if (anim == null) {
			return;
		}
		// The breath value shifts the radius around 31 by at most a small amount: 0.5 gives
		// exactly 31.0, 1.0 gives 31.05 and 0.0 gives 30.95.
		float radius = DOME_BASE_RADIUS + (anim.getBreathAmount(partialTicks) - 0.5f) * 0.10f;

		GlStateManager.func_179094_E();
		GlStateManager.func_179109_b((float) x, (float) y, (float) z);
		beginRender(TEX_DOME);

		Tessellator tess = Tessellator.func_178181_a();
		BufferBuilder buf = tess.func_178180_c();
		// Each grid cell below emits four vertices, which together form one quad.
		buf.func_181668_a(7, DefaultVertexFormats.field_181707_g);

		// Walks 20 stacks from the ring (v=0) to the apex (v=1) and 40 slices around the full
		// circle. Vertices go in the order bottom-left, top-left, top-right, bottom-right, which
		// sets the quad's winding.
		for (int stack = 0; stack < DOME_STACKS; ++stack) {
			float v0 = stack / (float) DOME_STACKS;
			float v1 = (stack + 1) / (float) DOME_STACKS;

			for (int slice = 0; slice < DOME_SLICES; ++slice) {
				float u0 = slice / (float) DOME_SLICES;
				float u1 = (slice + 1) / (float) DOME_SLICES;
				double t0 = 2.0 * Math.PI * u0;
				double t1 = 2.0 * Math.PI * u1;

				addDomeVertex(buf, radius, t0, v0, u0);
				addDomeVertex(buf, radius, t0, v1, u0);
				addDomeVertex(buf, radius, t1, v1, u1);
				addDomeVertex(buf, radius, t1, v0, u1);
			}
		}

		tess.func_78381_a();
		endRender();
		GlStateManager.func_179121_F();
	}

	/**
	 * Maps v to a latitude from 0 to π/2. At v=0 the point sits on the full-radius ring with
	 * height 0, minus the 0.20 sink from lowerWeight. At v=1 the ring radius is cos(π/2)≈0, giving
	 * the apex at 0.90 of the radius, since midWeight is sin(π)=0 there.
	 */
	private void addDomeVertex(BufferBuilder buf, float baseRadius, double theta, float v, float u) {
		double phi = (Math.PI / 2.0) * v;
		double baseRing = Math.cos(phi) * baseRadius;
		double baseY = Math.sin(phi) * baseRadius;

		// lowerWeight fades toward the top, midWeight peaks at v=0.5 and ringFade shrinks toward
		// the apex. These weights decide where each bulge term is strongest.
		double lowerWeight = 1.0 - v;
		double midWeight = Math.sin(v * Math.PI);
		double ringFade = Math.cos(phi);

		double bulgeA = Math.sin(theta + 0.45) * 0.020 * lowerWeight;
		double bulgeB = Math.cos((theta * 2.0) - 0.9) * 0.012 * midWeight;
		double bulgeC = Math.sin((theta * 3.0) + (v * 1.8) + 0.35) * 0.007 * (0.45 + (lowerWeight * 0.55));
		double vein = Math.cos((theta * 5.0) - (v * 4.2) + 0.6) * 0.0045 * ringFade * (0.5 + (lowerWeight * 0.5));
		// The bulge terms sum to a few percent at most, so radialScale stays near 1. Each term is
		// also reused to lift py by a fraction of the radius.
		double radialScale = 1.0 + bulgeA + bulgeB + bulgeC + vein;

		double px = Math.cos(theta) * baseRing * radialScale;
		double pz = Math.sin(theta) * baseRing * radialScale;
		double py = baseY * (0.90 + (0.015 * midWeight)) + (bulgeA * 0.45 * baseRadius)
				+ (bulgeB * 0.35 * baseRadius) + (bulgeC * 0.30 * baseRadius) + (vein * 0.25 * baseRadius)
				- (lowerWeight * 0.20);

		// The texture V is flipped, so the ring samples the bottom of the texture and the apex the
		// top.
		buf.func_181662_b(px, py, pz).func_187315_a(u, 1.0f - v).func_181675_d();
	}

	// =========================================================================
	// TENTACLES — tube swept along a Catmull-Rom spline, tapering from the
	// base radius to the tip radius. Vertices are relative to the entity.
	// =========================================================================
	private void renderTentacle(EntityBroodmotherAnchor.EntityCustom entity, double x, double y, double z) {
		// The index is derived before the range check, but it is only used after an anchor type
		// below 1 has returned early. Type 1 maps to tentacle 0.
		int tentacleIndex = entity.getAnchorType() - 1;
		double cx = (double) entity.getCenterX();
		double cy = (double) entity.getCenterY();
		double cz = (double) entity.getCenterZ();
		if (entity.getAnchorType() < 1) {
			return;
		}

		// The spline runs in world coordinates from the center values. The tip fields read next
		// are subtracted from every vertex, so the quads end up relative to the entity before the
		// translate.
		double[][] pts = buildControlPoints(cx, cy, cz, tentacleIndex);
		double tipWX = entity.field_70165_t;
		double tipWY = entity.field_70163_u;
		double tipWZ = entity.field_70161_v;

		int totalSamples = TUBE_STEPS + 1;
		double[] spX = new double[totalSamples];
		double[] spY = new double[totalSamples];
		double[] spZ = new double[totalSamples];

		// Samples 41 points over the five spline segments. At s=0 the segment is 0 with t=0, which
		// yields pts[1] (the root). At s=20, scaledT=2.5 gives segment 2 with t=0.5. At s=40,
		// scaledT=5 is capped to segment 4 with t=1, which yields pts[6] (the tip).
		for (int s = 0; s <= TUBE_STEPS; ++s) {
			double globalT = s / (double) TUBE_STEPS;
			int numSegments = pts.length - 2;
			double scaledT = globalT * numSegments;
			int seg = (int) Math.min(scaledT, numSegments - 1);
			double t = scaledT - seg;
			// Only segment 4 needs this cap: seg+3 would be 7, past the last index of 6.
			int p3idx = Math.min(seg + 3, pts.length - 1);
			spX[s] = catmullRom(pts[seg][0], pts[seg + 1][0], pts[seg + 2][0], pts[p3idx][0], t);
			spY[s] = catmullRom(pts[seg][1], pts[seg + 1][1], pts[seg + 2][1], pts[p3idx][1], t);
			spZ[s] = catmullRom(pts[seg][2], pts[seg + 1][2], pts[seg + 2][2], pts[p3idx][2], t);
		}

		GlStateManager.func_179094_E();
		GlStateManager.func_179109_b((float) x, (float) y, (float) z);
		beginRender(TEX_TUBE);

		Tessellator tess = Tessellator.func_178181_a();
		BufferBuilder buf = tess.func_178180_c();
		buf.func_181668_a(7, DefaultVertexFormats.field_181707_g);

		for (int s = 0; s < TUBE_STEPS; ++s) {
			float tA = s / (float) TUBE_STEPS;
			float tB = (s + 1) / (float) TUBE_STEPS;
			// The radius tapers linearly from 14 to 4; at tA=0.5 it is 9.
			float rA = TUBE_BASE_RADIUS + (TUBE_TIP_RADIUS - TUBE_BASE_RADIUS) * tA;
			float rB = TUBE_BASE_RADIUS + (TUBE_TIP_RADIUS - TUBE_BASE_RADIUS) * tB;

			double fX = spX[s + 1] - spX[s];
			double fY = spY[s + 1] - spY[s];
			double fZ = spZ[s + 1] - spZ[s];
			double fLen = Math.sqrt(fX * fX + fY * fY + fZ * fZ);
			// Samples that land at the same spot give no direction, so that ring of quads is
			// skipped, leaving a gap instead of dividing by zero.
			if (fLen < 1e-3) {
				continue;
			}
			fX /= fLen;
			fY /= fLen;
			fZ /= fLen;

			double uX = 0;
			double uY = 1;
			double uZ = 0;
			// A forward vector close to vertical would make a near-zero cross product with world
			// up, so the X axis is used as the reference instead.
			if (Math.abs(fY) > 0.9) {
				uX = 1;
				uY = 0;
				uZ = 0;
			}

			// The right vector is forward × up, normalized. Then up2 = right × forward completes
			// an orthonormal frame around the tube axis.
			double rX = fY * uZ - fZ * uY;
			double rY = fZ * uX - fX * uZ;
			double rZ = fX * uY - fY * uX;
			double rLen = Math.sqrt(rX * rX + rY * rY + rZ * rZ);
			if (rLen < 1e-3) {
				continue;
			}
			rX /= rLen;
			rY /= rLen;
			rZ /= rLen;
			double uX2 = rY * fZ - rZ * fY;
			double uY2 = rZ * fX - rX * fZ;
			double uZ2 = rX * fY - rY * fX;

			// Each of the 12 sides spans 30 degrees. A ring point is the spline sample plus
			// cos·right + sin·up2 scaled by that ring's radius. U runs around the tube and V along
			// its length.
			for (int side = 0; side < TUBE_SIDES; ++side) {
				double ang0 = (2.0 * Math.PI * side) / TUBE_SIDES;
				double ang1 = (2.0 * Math.PI * (side + 1)) / TUBE_SIDES;
				float u0 = side / (float) TUBE_SIDES;
				float u1 = (side + 1) / (float) TUBE_SIDES;
				double c0 = Math.cos(ang0);
				double s0 = Math.sin(ang0);
				double c1 = Math.cos(ang1);
				double s1 = Math.sin(ang1);

				double nAx = c0 * rX + s0 * uX2;
				double nAy = c0 * rY + s0 * uY2;
				double nAz = c0 * rZ + s0 * uZ2;
				double nBx = c1 * rX + s1 * uX2;
				double nBy = c1 * rY + s1 * uY2;
				double nBz = c1 * rZ + s1 * uZ2;

				double ax = spX[s] + nAx * rA - tipWX;
				double ay = spY[s] + nAy * rA - tipWY;
				double az = spZ[s] + nAz * rA - tipWZ;
				double bx = spX[s] + nBx * rA - tipWX;
				double by = spY[s] + nBy * rA - tipWY;
				double bz = spZ[s] + nBz * rA - tipWZ;
				double cx2 = spX[s + 1] + nBx * rB - tipWX;
				double cy2 = spY[s + 1] + nBy * rB - tipWY;
				double cz2 = spZ[s + 1] + nBz * rB - tipWZ;
				double dx = spX[s + 1] + nAx * rB - tipWX;
				double dy = spY[s + 1] + nAy * rB - tipWY;
				double dz = spZ[s + 1] + nAz * rB - tipWZ;

				buf.func_181662_b(ax, ay, az).func_187315_a(u0, tA).func_181675_d();
				buf.func_181662_b(bx, by, bz).func_187315_a(u1, tA).func_181675_d();
				buf.func_181662_b(cx2, cy2, cz2).func_187315_a(u1, tB).func_181675_d();
				buf.func_181662_b(dx, dy, dz).func_187315_a(u0, tB).func_181675_d();
			}
		}

		tess.func_78381_a();
		endRender();
		GlStateManager.func_179121_F();
	}

	// =========================================================================
	// HELPERS
	// =========================================================================
	private double[][] buildControlPoints(double cX, double cY, double cZ, int idx) {
		// For index 0, baseAngle is 0 and the sector is 2π/16≈0.393, so maxDev≈0.0785. oDevA =
		// -1.5·0.0785·0.8≈-0.094 is clamped to -0.0785, which keeps every control point inside its
		// own sector.
		double baseAngle = 2.0 * Math.PI * idx / (double) TENTACLE_COUNT;
		double sectorWidth = (2.0 * Math.PI) / TENTACLE_COUNT;
		double maxDev = sectorWidth * 0.2;
		double iDevA = ((idx % 3) - 1.0) * maxDev * 0.18;
		double iDevB = ((idx % 5) - 2.0) * maxDev * 0.12;
		double oDevA = ((idx % 4) - 1.5) * maxDev * 0.80;
		double oDevB = ((idx % 3) - 1.0) * maxDev * 0.95;
		double a1 = clampAngle(baseAngle, baseAngle + iDevA, maxDev);
		double a2 = clampAngle(baseAngle, baseAngle + iDevB, maxDev);
		double a3 = clampAngle(baseAngle, baseAngle + oDevA, maxDev);
		double a4 = clampAngle(baseAngle, baseAngle + oDevB, maxDev);
		// The length scale varies with idx % 4, from 0.90 to 0.99.
		double ls = 0.9 + (idx % 4) * 0.03;
		// The root sits 30 blocks out from the block-centered point (+0.5) and 2 blocks up. The
		// later points step out to 24%, 50% and 76% of the scaled length while the height drops
		// from the arc peak.
		double rX = cX + 0.5 + Math.cos(baseAngle) * INITIAL_RING_RADIUS;
		double rY = cY + 2.0;
		double rZ = cZ + 0.5 + Math.sin(baseAngle) * INITIAL_RING_RADIUS;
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
		double tX = cX + 0.5 + Math.cos(a4) * (TENTACLE_LENGTH * ls);
		double tY = cY + 1.0;
		double tZ = cZ + 0.5 + Math.sin(a4) * (TENTACLE_LENGTH * ls);
		// The first and last points are duplicated, so the spline starts exactly at the root and
		// ends exactly at the tip.
		return new double[][] { { rX, rY, rZ }, { rX, rY, rZ }, { x1, y1, z1 }, { x2, y2, z2 }, { x3, y3, z3 },
				{ tX, tY, tZ }, { tX, tY, tZ } };
	}

	/**
	 * Uniform Catmull-Rom between p1 (t=0) and p2 (t=1), with p0 and p3 shaping the tangents.
	 */
	private double catmullRom(double p0, double p1, double p2, double p3, double t) {
		double t2 = t * t;
		double t3 = t2 * t;
		return 0.5 * (2.0 * p1 + (-p0 + p2) * t + (2.0 * p0 - 5.0 * p1 + 4.0 * p2 - p3) * t2
				+ (-p0 + 3.0 * p1 - 3.0 * p2 + p3) * t3);
	}

	/**
	 * Wraps the offset before clamping, so a candidate 7 radians past base becomes about 0.717 and
	 * is then capped to maxDev.
	 */
	private double clampAngle(double base, double candidate, double maxDev) {
		double delta = normalizeAngle(candidate - base);
		if (delta > maxDev) {
			delta = maxDev;
		}
		if (delta < -maxDev) {
			delta = -maxDev;
		}
		return base + delta;
	}

	/**
	 * Brings an angle into (-π, π] by whole turns; for example 3π/2 becomes -π/2.
	 */
	private double normalizeAngle(double a) {
		while (a <= -Math.PI) {
			a += 2.0 * Math.PI;
		}
		while (a > Math.PI) {
			a -= 2.0 * Math.PI;
		}
		return a;
	}

	/**
	 * A center of all zeros is treated as not yet set, and the entity is drawn regardless of the
	 * camera. Otherwise it is drawn when the camera is within 180 blocks of the center, or when
	 * the 360-block box around that center passes the camera test.
	 */
	@Override
	public boolean func_177071_a(EntityBroodmotherAnchor.EntityCustom entity, ICamera camera, double camX, double camY,
			double camZ) {
		double cx = (double) entity.getCenterX();
		double cy = (double) entity.getCenterY();
		double cz = (double) entity.getCenterZ();
		if (cx == 0.0D && cy == 0.0D && cz == 0.0D) {
			return true;
		}
		double dx = cx - camX;
		double dy = cy - camY;
		double dz = cz - camZ;
		double distSq = dx * dx + dy * dy + dz * dz;
		double BOSS_RADIUS = 180.0D; // generous bound covering dome (~31) + tentacles (150)
		if (distSq < (BOSS_RADIUS * BOSS_RADIUS)) {
			return true;
		}
		return camera
				.func_78546_a(new AxisAlignedBB(
						cx - BOSS_RADIUS, cy - BOSS_RADIUS, cz - BOSS_RADIUS, cx + BOSS_RADIUS, cy + BOSS_RADIUS,
						cz + BOSS_RADIUS));
	}

	/**
	 * Returns false for every entity.
	 */
	@Override
	protected boolean func_177070_b(EntityBroodmotherAnchor.EntityCustom entity) {
		return false;
	}
}
