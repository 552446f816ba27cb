package net.mcreator.livingkey.entity;

import net.mcreator.livingkey.ElementsLivingKey;
import net.minecraft.client.renderer.BufferBuilder;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.renderer.Tessellator;
import net.minecraft.client.renderer.entity.layers.LayerRenderer;
import net.minecraft.client.renderer.vertex.DefaultVertexFormats;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.MathHelper;
import net.minecraft.util.math.Vec3d;
import org.lwjgl.opengl.GL11;

@ElementsLivingKey.ModElement.Tag
public class EntityTheSource extends ElementsLivingKey.ModElement {

    /**
     * FABRIK solve that pulls the tip of the chain toward the target while the first
     * lockCount points stay where the base pose put them.
     */
    private static Vec3d[] LK_applyAlertIkFabrik(Vec3d[] basePts, Vec3d target, int lockCount, int iterations) {
        if (basePts != null && target != null) {
            if (basePts.length < 3) {
                return basePts;
            }
            int n = basePts.length;
            if (lockCount < 2) {
                lockCount = 2;
            }
            // The upper clamp runs last, so it wins on short chains. With n = 3, lockCount becomes
            // 1 and start becomes 0, which leaves only the first point fixed.
            if (lockCount > n - 2) {
                lockCount = n - 2;
            }
            int start = lockCount - 1;
            // Every later step replaces array entries and never writes into basePts, so the
            // caller's base pose stays intact for blending against the result.
            Vec3d[] pts = new Vec3d[n];
            for (int i = 0; i < n; i++) {
                pts[i] = basePts[i];
            }
            double[] segLen = new double[n];
            segLen[0] = 0.0;
            double total = 0.0;
            // Segment lengths are recorded only for the free part, and entries at or below start
            // stay 0 and are never read. The 1e-06 floor keeps later divisions finite when two
            // points coincide.
            for (int i = start + 1; i < n; i++) {
                double l = pts[i].func_72438_d(pts[i - 1]);
                if (l < 1e-06) {
                    l = 1e-06;
                }
                segLen[i] = l;
                total += l;
            }
            Vec3d root = pts[start];
            // total is the summed length of the free segments, which is the farthest the chain can
            // reach from root.
            double distRootToTarget = root.func_72438_d(target);
            // Target out of reach: stretch the free part of the chain straight toward it.
            if (distRootToTarget >= total) {
                Vec3d dir = target.func_178788_d(root);
                double dl = dir.func_72433_c();
                // When the target sits on the root there is no direction, so the copy is returned
                // unchanged.
                if (dl < 1e-06) {
                    return pts;
                }
                dir = dir.func_186678_a(1.0 / dl);
                for (int i = start + 1; i < n; i++) {
                    pts[i] = pts[i - 1].func_178787_e(dir.func_186678_a(segLen[i]));
                }
                return pts;
            }
            for (int it = 0; it < iterations; it++) {
                // Backward pass from the target.
                pts[n - 1] = target;
                // This pass also moves pts[start], and the forward pass puts it back on root. The
                // passes must stay in backward-then-forward order, which leaves the root exact and
                // the tip only near the target.
                for (int i = n - 2; i >= start; i--) {
                    Vec3d pNext = pts[i + 1];
                    Vec3d p = pts[i];
                    Vec3d d = p.func_178788_d(pNext);
                    double dl = d.func_72433_c();
                    if (dl < 1e-06) {
                        dl = 1e-06;
                    }
                    pts[i] = pNext.func_178787_e(d.func_186678_a(segLen[i + 1] / dl));
                }
                // Forward pass from the fixed root.
                pts[start] = root;
                for (int i = start + 1; i < n; i++) {
                    Vec3d pPrev = pts[i - 1];
                    Vec3d p = pts[i];
                    Vec3d d = p.func_178788_d(pPrev);
                    double dl = d.func_72433_c();
                    if (dl < 1e-06) {
                        dl = 1e-06;
                    }
                    pts[i] = pPrev.func_178787_e(d.func_186678_a(segLen[i] / dl));
                }
            }
            for (int i = 0; i < start; i++) {
                pts[i] = basePts[i];
            }
            pts[start] = root;
            return pts;
        }
        return basePts;
    }

    /**
     * Bends the last headPoints of the chain so the tip points along the line toward lookAt,
     * weighted more strongly near the tip, then restores the segment lengths from the tip back.
     */
    private static Vec3d[] LK_applyAlertIkHeadAim(Vec3d[] pts, Vec3d lookAt, int lockCount, int headPoints,
            double strength) {
        if (pts != null && lookAt != null) {
            int n = pts.length;
            if (n < 4) {
                return pts;
            }
            // Zero or negative strength leaves the pose unchanged.
            if (strength <= 0.0) {
                return pts;
            }
            if (headPoints < 3) {
                headPoints = 3;
            }
            if (headPoints > n) {
                headPoints = n;
            }
            if (lockCount < 2) {
                lockCount = 2;
            }
            if (lockCount > n - 2) {
                lockCount = n - 2;
            }
            int neckStart = n - headPoints;
            // The neck never starts inside the locked part of the chain.
            if (neckStart < lockCount) {
                neckStart = lockCount;
            }
            Vec3d tip = pts[n - 1];
            Vec3d dir = lookAt.func_178788_d(tip);
            double dl = dir.func_72433_c();
            if (dl < 1e-06) {
                return pts;
            }
            dir = dir.func_186678_a(1.0 / dl);
            double[] segLen = new double[n];
            segLen[0] = 0.0;
            for (int i = neckStart + 1; i < n; i++) {
                double l = pts[i].func_72438_d(pts[i - 1]);
                if (l < 1e-06) {
                    l = 1e-06;
                }
                segLen[i] = l;
            }
            int denom = Math.max(1, n - 1 - neckStart);
            for (int i = neckStart; i < n - 1; i++) {
                // The weight grows with the square of the position in the neck. With n = 21,
                // headPoints = 6 and lockCount = 3, neckStart is 15 and denom is 5, so point 15
                // gets w = 0 and point 19 gets 0.64 times strength.
                double t = (double) (i - neckStart) / denom;
                double w = strength * (t * t);
                if (!(w <= 0.0)) {
                    if (w > 1.0) {
                        w = 1.0;
                    }
                    double dist = 0.0;
                    // This sums the segments from i to the tip. Points above i have not been moved
                    // yet in this loop, so the sum is the original path length from i to the tip.
                    for (int j = n - 1; j > i; j--) {
                        dist += pts[j].func_72438_d(pts[j - 1]);
                    }
                    // The desired spot lies behind the tip, on the line from lookAt through the
                    // tip, so pulling points toward it turns the head to face lookAt.
                    Vec3d desired = tip.func_178788_d(dir.func_186678_a(dist));
                    Vec3d p = pts[i];
                    pts[i] = new Vec3d(p.field_72450_a + (desired.field_72450_a - p.field_72450_a) * w,
                            p.field_72448_b + (desired.field_72448_b - p.field_72448_b) * w,
                            p.field_72449_c + (desired.field_72449_c - p.field_72449_c) * w);
                }
            }
            pts[n - 1] = tip;
            // The bend changes segment lengths, so this walk back from the unmoved tip restores
            // the lengths captured before the bend. It writes into the caller's array.
            for (int i = n - 2; i >= neckStart; i--) {
                Vec3d pNext = pts[i + 1];
                Vec3d p = pts[i];
                Vec3d d2 = p.func_178788_d(pNext);
                double d2l = d2.func_72433_c();
                if (d2l < 1e-06) {
                    d2l = 1e-06;
                }
                pts[i] = pNext.func_178787_e(d2.func_186678_a(segLen[i + 1] / d2l));
            }
            return pts;
        }
        return pts;
    }

    public static Vec3d[] LK_computeTentaclePointsBlendedClient(EntityCustom entity, int tentacleIndex,
            float partialTicks, int jointIndex, int steps, double len, double ringRadius, double wSide, double wY) {
        // partialTicks places the pose between ticks, so motion stays smooth from frame to frame.
        double now = (double) entity.lk_getTentacleTicks() + partialTicks;
        int state = entity.lk_getAnimState(tentacleIndex);
        int prev = entity.lk_getAnimPrevState(tentacleIndex);
        int start = entity.lk_getAnimStateStartTick(tentacleIndex);
        int prevStart = entity.lk_getAnimPrevStateStartTick(tentacleIndex);
        // Cross-fade from the previous state over 10 ticks.
        double a = LK_clamp01((now - start) / 10.0);
        double tTo = now - start;
        double tFrom = now - prevStart;
        Vec3d[] toPts = LK_computeTentaclePointsForState(entity, tentacleIndex, state, tTo, jointIndex, steps, len,
                ringRadius, wSide, wY);
        Vec3d[] basePts;
        if (!(a >= 1.0) && prev != state) {
            Vec3d[] fromPts = LK_computeTentaclePointsForState(entity, tentacleIndex, prev, tFrom, jointIndex, steps,
                    len, ringRadius, wSide, wY);
            basePts = LK_blendPoints(fromPts, toPts, a);
        } else {
            basePts = toPts;
        }
        if (state == 1) {
            float ikA = entity.lk_getAlertIkAlphaServer(tentacleIndex);
            if (ikA > 0.0F) {
                Vec3d target = entity.lk_getAlertIkTargetLocal(tentacleIndex);
                if (target != null) {
                    // About the first tenth of the chain stays locked: steps = 20 gives 2 and
                    // steps = 25 gives 3. FABRIK clamps this value again against the chain length.
                    int lockCount = Math.max(2, (int) Math.ceil(steps * 0.1));
                    Vec3d[] ikPts = LK_applyAlertIkFabrik(basePts, target, lockCount, 4);
                    // ikA both gates the IK pass and sets how far the points move toward the IK
                    // result.
                    basePts = LK_blendPointsIkWeighted(basePts, ikPts, ikA, lockCount);
                    Vec3d lookAt = entity.lk_getAlertIkLookLocal(tentacleIndex);
                    if (lookAt != null) {
                        basePts = LK_applyAlertIkHeadAim(basePts, lookAt, lockCount, 6, ikA * 0.85F);
                    }
                }
            }
        }
        return basePts;
    }

    public static Vec3d[] LK_computeTentaclePointsBlendedServer(EntityCustom entity, int tentacleIndex,
            double serverTicks, int jointIndex, int steps, double len, double ringRadius, double wSide, double wY) {
        // This uses whole server ticks with no partial-tick offset.
        double now = serverTicks;
        int state = entity.lk_getAnimState(tentacleIndex);
        int prev = entity.lk_getAnimPrevState(tentacleIndex);
        int start = entity.lk_getAnimStateStartTick(tentacleIndex);
        int prevStart = entity.lk_getAnimPrevStateStartTick(tentacleIndex);
        double a = LK_clamp01((now - start) / 10.0);
        double tTo = now - start;
        double tFrom = now - prevStart;
        Vec3d[] toPts = LK_computeTentaclePointsForState(entity, tentacleIndex, state, tTo, jointIndex, steps, len,
                ringRadius, wSide, wY);
        Vec3d[] basePts;
        if (!(a >= 1.0) && prev != state) {
            Vec3d[] fromPts = LK_computeTentaclePointsForState(entity, tentacleIndex, prev, tFrom, jointIndex, steps,
                    len, ringRadius, wSide, wY);
            basePts = LK_blendPoints(fromPts, toPts, a);
        } else {
            basePts = toPts;
        }
        // The server copy skips the head aim pass.
        if (state == 1) {
            float ikA = entity.lk_getAlertIkAlphaServer(tentacleIndex);
            if (ikA > 0.0F) {
                Vec3d target = entity.lk_getAlertIkTargetLocal(tentacleIndex);
                if (target != null) {
                    int lockCount = Math.max(2, (int) Math.ceil(steps * 0.1));
                    Vec3d[] ikPts = LK_applyAlertIkFabrik(basePts, target, lockCount, 4);
                    basePts = LK_blendPointsIkWeighted(basePts, ikPts, ikA, lockCount);
                }
            }
        }
        return basePts;
    }

    public static Vec3d[] LK_computeTentaclePointsDeath(double animTicks, int jointIndex, int steps, double len,
            double ringRadius, double wSide, double wY) {
        // steps and len must be nonzero, or s and k below turn NaN.
        double maxSegLen = len / steps;
        Vec3d[] pts = new Vec3d[steps + 1];
        // Eight directions sit 45 degrees apart around the ring. jointIndex 2 gives an angle of
        // pi/2, so the direction is (1, 0), along X.
        double angle = 6.283185307179586 * (jointIndex / 8.0);
        double dirX = Math.sin(angle);
        double dirZ = Math.cos(angle);
        Vec3d[] frame = LK_buildRingFrame(jointIndex);
        double sideX = frame[0].field_72450_a;
        double sideZ = frame[0].field_72449_c;
        // The death pose ramps in over 200 ticks and then holds. Smoothstep eases both ends: 50
        // ticks gives 0.25, which becomes 0.156, and 100 ticks stays at 0.5.
        double progress = LK_clamp01(animTicks / 200.0);
        // Smoothstep.
        progress = progress * progress * (3.0 - 2.0 * progress);
        double stripProgress = LK_getDeathStripProgress(animTicks);
        double phase = animTicks * (0.55 + progress * 0.65) + jointIndex * 0.9;
        for (int i = 0; i <= steps; i++) {
            double s = i * maxSegLen;
            double k = s / len;
            // ease is 0 at the base, so every wave term vanishes there and grows toward the tip.
            double ease = Math.pow(k, 1.18);
            double chaosAmp = (1.0 - 0.25 * stripProgress) * ease;
            double bodyPulse = 1.0 + 0.18 * Math.sin(animTicks * 1.7);
            double outward = s * (1.0 - 0.18 * progress) * bodyPulse;
            double inwardCollapse = len * 0.32 * stripProgress * ease;
            double sideWaveA = Math.sin(phase + s * 0.48) * wSide * (0.75 + 2.2 * progress) * chaosAmp;
            double sideWaveB = Math.cos(phase * 1.31 - s * 0.31) * EntityCustom.LK_scaleDist(0.85) * progress * ease;
            double corkscrew = Math.sin(animTicks * 0.85 + k * 18.0 + jointIndex * 0.55)
                    * EntityCustom.LK_scaleDist(1.75) * progress * ease;
            double sideOffset = sideWaveA + sideWaveB + corkscrew;
            double verticalWave = Math.cos(phase * 1.12 + s * 0.44) * (wY + EntityCustom.LK_scaleDist(0.2))
                    * (0.7 + 2.4 * progress) * chaosAmp;
            double yJolt = Math.sin(phase * 0.73 + s * 0.16) * EntityCustom.LK_scaleDist(0.65) * progress * ease;
            double droop = EntityCustom.LK_scaleDist(4.0 + 12.0 * progress) * progress * k * k;
            double x = dirX * ringRadius + dirX * (outward - inwardCollapse) + sideX * sideOffset;
            double y = verticalWave + yJolt - droop;
            double z = dirZ * ringRadius + dirZ * (outward - inwardCollapse) + sideZ * sideOffset;
            pts[i] = new Vec3d(x, y, z);
        }
        // This pins the base onto the ring at y = 0.
        pts[0] = new Vec3d(dirX * ringRadius, 0.0, dirZ * ringRadius);
        // Exploded tip points collapse onto the last surviving point.
        int explodedCount = LK_getDeathExplodedPointCount(animTicks, steps);
        // Point 1 always survives, so the base segment never collapses even when every point
        // counts as exploded.
        int lastAlive = Math.max(1, steps - explodedCount);
        Vec3d collapseTo = pts[lastAlive];
        for (int i = lastAlive + 1; i <= steps; i++) {
            pts[i] = collapseTo;
        }
        return pts;
    }

    public static Vec3d[] LK_computeTentaclePoints(double animTicks, int jointIndex, int steps, double len,
            double ringRadius, double wSide, double wY) {
        double maxSegLen = len / steps;
        Vec3d[] pts = new Vec3d[steps + 1];
        double angle = 6.283185307179586 * (jointIndex / 8.0);
        double dirX = Math.sin(angle);
        double dirZ = Math.cos(angle);
        Vec3d[] frame = LK_buildRingFrame(jointIndex);
        double sideX = frame[0].field_72450_a;
        double sideZ = frame[0].field_72449_c;
        double phase = animTicks * 0.12;
        for (int i = 0; i <= steps; i++) {
            double s = i * maxSegLen;
            double k = s / len;
            // ease is 0 at i = 0, so the base stays on the ring and the sway grows toward the tip.
            // The MathHelper sine and cosine take floats, so the offsets have float precision.
            double ease = Math.pow(k, 1.6);
            double ox = MathHelper.func_76126_a((float) (phase + s * 0.35)) * wSide * ease;
            double oy = MathHelper.func_76134_b((float) (phase * 0.7 + s * 0.22)) * wY * ease;
            double x = dirX * ringRadius + dirX * s + sideX * ox;
            double y = oy;
            double z = dirZ * ringRadius + dirZ * s + sideZ * ox;
            pts[i] = new Vec3d(x, y, z);
        }
        return pts;
    }

	static class LayerTentacle implements LayerRenderer<EntityCustom> {
		private final RenderCustom renderer;

        private static final ResourceLocation SPIKE_TEXTURE = new ResourceLocation("livingkey:textures/sourcespikestexture.png");
        private static final ResourceLocation CYST_TEXTURE = new ResourceLocation("livingkey:textures/sourcecysttexture.png");

        /**
         * A ResourceLocation without a namespace resolves under minecraft, so this points at a
         * vanilla block texture.
         */
        private static final ResourceLocation AURA_TEXTURE = new ResourceLocation("textures/blocks/stonebrick_cracked.png");
        private boolean lkAuraOverlayPass = false;
        private boolean lkCystChargeAuraPass = false;

		private final boolean[][][] lkCystParticleFired = new boolean[8][3][12];
		private final int[] lkCystLastAnimState = new int[8];

		private LayerTentacle(RenderCustom renderer) {
			this.renderer = renderer;
		}

        private void lk_debugDrawGizmo(Vec3d deltaFromCurrentCamera, Vec3d x, Vec3d y, Vec3d z, float xLen, float yLen, float zLen) {
            GlStateManager.func_179090_x();
            GlStateManager.func_179140_f();
            GlStateManager.func_179129_p();
            GlStateManager.func_179097_i();
            // The line width of 3 set here is reset to 1 at the end. Any state changed here must
            // be restored below, or it carries into later rendering.
            GlStateManager.func_187441_d(3.0f);

            Tessellator tess = Tessellator.func_178181_a();
            BufferBuilder buf = tess.func_178180_c();

            // GL_LINES pairs the vertices, so each two vertices below make one axis line: red for
            // x, green for y and blue for z. Each line starts at the camera-relative origin.
            buf.func_181668_a(GL11.GL_LINES, DefaultVertexFormats.field_181706_f);

            // Each vertex gives position, then color, then ends, matching the position-color
            // format set above.
            buf.func_181662_b(deltaFromCurrentCamera.field_72450_a, deltaFromCurrentCamera.field_72448_b, deltaFromCurrentCamera.field_72449_c).func_181669_b(255, 0, 0, 255).func_181675_d();
            buf.func_181662_b(deltaFromCurrentCamera.field_72450_a + x.field_72450_a * xLen, deltaFromCurrentCamera.field_72448_b + x.field_72448_b * xLen, deltaFromCurrentCamera.field_72449_c + x.field_72449_c * xLen).func_181669_b(255, 0, 0, 255).func_181675_d();

            buf.func_181662_b(deltaFromCurrentCamera.field_72450_a, deltaFromCurrentCamera.field_72448_b, deltaFromCurrentCamera.field_72449_c).func_181669_b(0, 255, 0, 255).func_181675_d();
            buf.func_181662_b(deltaFromCurrentCamera.field_72450_a + y.field_72450_a * yLen, deltaFromCurrentCamera.field_72448_b + y.field_72448_b * yLen, deltaFromCurrentCamera.field_72449_c + y.field_72449_c * yLen).func_181669_b(0, 255, 0, 255).func_181675_d();

            buf.func_181662_b(deltaFromCurrentCamera.field_72450_a, deltaFromCurrentCamera.field_72448_b, deltaFromCurrentCamera.field_72449_c).func_181669_b(0, 0, 255, 255).func_181675_d();
            buf.func_181662_b(deltaFromCurrentCamera.field_72450_a + z.field_72450_a * zLen, deltaFromCurrentCamera.field_72448_b + z.field_72448_b * zLen, deltaFromCurrentCamera.field_72449_c + z.field_72449_c * zLen).func_181669_b(0, 0, 255, 255).func_181675_d();

            tess.func_78381_a();

            GlStateManager.func_179126_j();
            GlStateManager.func_179098_w();
            GlStateManager.func_179145_e();
            GlStateManager.func_187441_d(1.0f);
        }

	}

}
