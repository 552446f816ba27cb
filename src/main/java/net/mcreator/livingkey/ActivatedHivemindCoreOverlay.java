/*
 * Draws animated pixel tendrils around Activated Hivemind Core stacks in container screens (slot
 * contents and the carried stack) and in the HUD hotbar and offhand box. Each event handler
 * resolves the core item, returns early when no core is visible, and sets up an untextured,
 * alpha-blended GL state. It then calls drawCore once per matching stack with a position-based
 * seed and restores GL state in a finally block. drawCore picks one of two modes from the player's
 * dimension: many short tendrils drifting within fixed sectors, or a few long ones aimed toward
 * the arena target.
 */
package net.mcreator.livingkey;

import java.lang.reflect.Field;
import java.util.List;

import net.mcreator.livingkey.item.ItemActivatedHivemindCore;
import net.mcreator.livingkey.world.BroodmotherArenaWorldData;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.ScaledResolution;
import net.minecraft.client.gui.inventory.GuiContainer;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.inventory.Slot;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.util.EnumHandSide;
import net.minecraftforge.client.event.GuiContainerEvent;
import net.minecraftforge.client.event.RenderGameOverlayEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

import org.lwjgl.opengl.GL11;

/**
 * Renders animated vein "tendrils" over Activated Hivemind Core items.
 */
@SideOnly(Side.CLIENT)
@Mod.EventBusSubscriber(modid = "livingkey", value = Side.CLIENT)
public class ActivatedHivemindCoreOverlay {

    // =========================
    // CONFIG
    // =========================

    private static final int REACH_PIXELS_OTHER = 8;
    /**
     * Tendril length in pixels from its start point; drawCore uses the _358 values when compass
     * mode is on and the _OTHER values otherwise.
     */
    private static final int REACH_PIXELS_358 = 36;

    /**
     * Tendrils drawn per core per frame; outside compass mode this count also sets each tendril's
     * angular sector width, 2π divided by the count.
     */
    private static final int TENDRILS_OTHER = 18;
    private static final int TENDRILS_358 = 6;

    /**
     * Length in ms of one grow-and-retract cycle; a tendril's phase is its offset time modulo this
     * value.
     */
    private static final long DURATION_MS_OTHER = 18000L;
    private static final long DURATION_MS_358 = 900L;

    /**
     * Outside compass mode, a tendril's position within its sector is re-randomised once per this
     * many ms.
     */
    private static final long RANDOM_DIR_BUCKET_MS_OTHER = 64000L;
    /**
     * Scales wall time before it drives the sideways wobble, so the jitter is slower outside
     * compass mode; compass mode uses 1.0.
     */
    private static final double OTHER_TIME_SCALE = 0.05;

    private static final double TWO_PI = Math.PI * 2.0;

    /**
     * All three colours share the same alpha byte, so they draw partly transparent through the
     * blend function the handlers set.
     */
    private static final int COLOR_TENDRIL_BLACK = 0xD0000000;
    private static final int COLOR_TENDRIL_GREY = 0xD052464A;
    private static final int COLOR_TENDRIL_PURPLE = 0xD0CE01CE;

    // GuiContainer fields differ between deobf/obf
    private static Field F_GUI_LEFT;
    /**
     * Reflective handles looked up on first use by getGuiLeft and getGuiTop, then reused for every
     * later call.
     */
    private static Field F_GUI_TOP;

    /**
     * Cached core item; while it is null, both handlers return without drawing.
     */
    private static Item ITEM_CORE;

    /**
     * Outer rim anchors of the black shell on a 16x16 plane.
     */
    private static final int[][] BLACK_ANCHORS_16 = {{5, 4}, {6, 4}, {7, 4}, {8, 4}, {9, 4}, {4, 5}, {11, 5}, {4, 6},
            {11, 6}, {4, 7}, {11, 7}, {4, 8}, {11, 8}, {4, 9}, {11, 9}, {4, 10}, {11, 10}, {6, 11}, {7, 11}, {8, 11},
            {9, 11}};

    // =========================
    // EVENTS
    // =========================

    @SubscribeEvent
    public static void onGuiForeground(GuiContainerEvent.DrawForeground event) {
        // The config check comes first, so a disabled overlay does no scanning at all.
        if (!LivingKeyConfig.isTendrilsOverlayEnabled()) return;
        if (event == null) return;
        GuiContainer container = event.getGuiContainer();
        if (container == null) return;

        Minecraft mc = Minecraft.func_71410_x();
        if (mc == null || mc.field_71439_g == null) return;

        ensureItemResolved();
        if (ITEM_CORE == null) return;

        List<Slot> slots = container.field_147002_h.field_75151_b;
        if (slots == null || slots.isEmpty()) return;
        // This scan runs before any GL state is touched, so nothing is pushed or changed when no
        // core is present.
        if (!hasAnyCoreInContainerOrCarried(mc, slots)) return;

        int guiLeft = getGuiLeft(container);
        int guiTop = getGuiTop(container);

        // The foreground pass draws in GUI-local space, so the screen mouse position is shifted by
        // the GUI origin; if reflection fails, both offsets are 0.
        int mouseXLocal = event.getMouseX() - guiLeft;
        int mouseYLocal = event.getMouseY() - guiTop;

        EntityPlayer player = mc.field_71439_g;
        // One timestamp per frame, so every tendril in this pass animates from the same instant.
        long timeMs = System.currentTimeMillis();

        // The matrix pushed here is popped in finally, which also resets texture, blend, depth and
        // colour whether drawing succeeds or throws.
        GlStateManager.func_179094_E();
        try {
            GL11.glDisable(GL11.GL_SCISSOR_TEST);

            // Draw our tendrils as a clean alpha-blended overlay.
            GlStateManager.func_179140_f(); // lighting off for overlay
            GlStateManager.func_179101_C();
            GlStateManager.func_179118_c();
            GlStateManager.func_179129_p(); // cull off just in case
            GlStateManager.func_179097_i(); // depth test off
            GlStateManager.func_179132_a(false); // depth write off
            GlStateManager.func_179090_x(); // texture off
            GlStateManager.func_179147_l();
            GlStateManager.func_187428_a(
            GlStateManager.SourceFactor.SRC_ALPHA, GlStateManager.DestFactor.ONE_MINUS_SRC_ALPHA, GlStateManager.SourceFactor.ONE, GlStateManager.DestFactor.ZERO);

            GlStateManager.func_179131_c(1f, 1f, 1f, 1f);

            // Draw in GUI-local coords (container foreground is translated into GUI space).
            for (Slot s : slots) {
                if (s == null || !s.func_75216_d()) continue;
                ItemStack st = s.func_75211_c();
                if (st == null || st.func_190926_b() || st.func_77973_b() != ITEM_CORE) continue;

                // Slot coordinates are the top-left of a 16x16 item cell, so adding 8 gives its
                // centre.
                int centerX = (s.field_75223_e) + 8;
                int centerY = (s.field_75221_f) + 8;

                // The seed depends only on the slot, so a core keeps the same tendril layout while
                // it stays in that slot.
                int seed = 1234567 + s.field_75222_d * 97;
                drawCore(centerX, centerY, seed, player, timeMs);
            }

            // Carried stack uses local mouse position too.
            ItemStack carried = mc.field_71439_g.field_71071_by.func_70445_o();
            if (carried != null && !carried.func_190926_b() && carried.func_77973_b() == ITEM_CORE) {
                int centerX = mouseXLocal;
                int centerY = mouseYLocal;

                // The carried stack has no slot, so its seed is hashed from the stack's own
                // contents instead.
                int seed = computeStableStackSeed(carried);
                drawCore(centerX, centerY, seed, player, timeMs);
            }

        } catch (Throwable ignored) {
            // never crash GUI rendering
        } finally {
            GL11.glDisable(GL11.GL_SCISSOR_TEST);

            GlStateManager.func_179098_w();
            GlStateManager.func_179084_k();
            GlStateManager.func_179141_d();
            GlStateManager.func_179132_a(true); // restore depth write
            GlStateManager.func_179126_j();
            GlStateManager.func_179140_f();
            GlStateManager.func_179131_c(1f, 1f, 1f, 1f);
            GlStateManager.func_179121_F();
        }
    }

    @SubscribeEvent
    public static void onHudPost(net.minecraftforge.client.event.RenderGameOverlayEvent.Post event) {
        if (!LivingKeyConfig.isTendrilsOverlayEnabled()) return;
        if (event == null) return;

        // Post has getType()
        if (event.getType() != net.minecraftforge.client.event.RenderGameOverlayEvent.ElementType.HOTBAR) return;

        Minecraft mc = Minecraft.func_71410_x();
        if (mc == null || mc.field_71439_g == null || mc.field_71441_e == null) return;

        ensureItemResolved();
        if (ITEM_CORE == null) return;

        EntityPlayer player = mc.field_71439_g;
        if (!hasAnyCoreInHud(player)) return;

        ScaledResolution sr = new ScaledResolution(mc);
        int w = sr.func_78326_a();
        int h = sr.func_78328_b();

        // Treats the hotbar as 182 by 22 pixels, centred at the bottom; for a scaled width of 320,
        // hotbarX is (320-182)/2 = 69.
        int hotbarX = (w - 182) / 2;
        int hotbarY = h - 22;

        long timeMs = System.currentTimeMillis();

        GlStateManager.func_179094_E();
        try {
            GL11.glDisable(GL11.GL_SCISSOR_TEST);

            // Same clean overlay pass as GUI
            GlStateManager.func_179140_f();
            GlStateManager.func_179101_C();
            GlStateManager.func_179118_c();
            GlStateManager.func_179129_p();
            GlStateManager.func_179097_i(); // depth test off
            GlStateManager.func_179132_a(false);
            GlStateManager.func_179090_x();
            GlStateManager.func_179147_l();
            GlStateManager.func_187428_a(
            GlStateManager.SourceFactor.SRC_ALPHA, GlStateManager.DestFactor.ONE_MINUS_SRC_ALPHA, GlStateManager.SourceFactor.ONE, GlStateManager.DestFactor.ZERO);
            GlStateManager.func_179131_c(1f, 1f, 1f, 1f);

            // Main hotbar
            for (int i = 0; i < 9; i++) {
                ItemStack st = player.field_71071_by.func_70301_a(i);
                if (st == null || st.func_190926_b() || st.func_77973_b() != ITEM_CORE) continue;

                // Cells are 20 pixels apart with a 3-pixel inset before the 16-pixel item; with
                // hotbarX 69, slot 2 is centred at 69+3+40+8 = 120.
                int centerX = hotbarX + 3 + i * 20 + 8;
                int centerY = hotbarY + 3 + 8;

                // Hotbar seeds come from the slot index with a different base from the container
                // pass.
                int seed = 246810 + i * 131;
                drawCore(centerX, centerY, seed, player, timeMs);
            }

            // Offhand
            ItemStack off = player.func_184592_cb();
            if (off != null && !off.func_190926_b() && off.func_77973_b() == ITEM_CORE) {
                EnumHandSide main = player.func_184591_cq();
                // The offhand box sits 29 pixels left of the hotbar when the main hand is right,
                // and directly right of the hotbar otherwise.
                int offBgX = (main == EnumHandSide.RIGHT) ? (hotbarX - 29) : (hotbarX + 182);

                int centerX = offBgX + 3 + 8;
                int centerY = hotbarY + 3 + 8;

                // The XOR separates the offhand seed from the seed the same stack would get when
                // carried.
                int seed = computeStableStackSeed(off) ^ 0x6F00AA11;
                drawCore(centerX, centerY, seed, player, timeMs);
            }

        } catch (Throwable ignored) {
        } finally {
            GL11.glDisable(GL11.GL_SCISSOR_TEST);

            GlStateManager.func_179098_w();
            GlStateManager.func_179084_k();
            GlStateManager.func_179141_d();
            GlStateManager.func_179132_a(true);
            GlStateManager.func_179126_j();
            GlStateManager.func_179140_f();
            GlStateManager.func_179131_c(1f, 1f, 1f, 1f);
            GlStateManager.func_179121_F();
        }
    }

    // =========================
    // SCAN HELPERS
    // =========================

    private static boolean hasAnyCoreInContainerOrCarried(Minecraft mc, List<Slot> slots) {
        // Any exception yields false, so a failed scan simply skips drawing.
        try {
            if (mc != null && mc.field_71439_g != null) {
                ItemStack carried = mc.field_71439_g.field_71071_by.func_70445_o();
                if (carried != null && !carried.func_190926_b() && carried.func_77973_b() == ITEM_CORE) return true;
            }
            if (slots != null) {
                for (Slot s : slots) {
                    if (s == null || !s.func_75216_d()) continue;
                    ItemStack st = s.func_75211_c();
                    if (st != null && !st.func_190926_b() && st.func_77973_b() == ITEM_CORE) return true;
                }
            }
            return false;
        } catch (Throwable t) {
            return false;
        }
    }

    /**
     * Checks only hotbar indices 0 to 8 and the offhand, the same positions onHudPost draws.
     */
    private static boolean hasAnyCoreInHud(EntityPlayer player) {
        try {
            for (int i = 0; i < 9; i++) {
                ItemStack st = player.field_71071_by.func_70301_a(i);
                if (st != null && !st.func_190926_b() && st.func_77973_b() == ITEM_CORE) return true;
            }
            ItemStack off = player.func_184592_cb();
            return off != null && !off.func_190926_b() && off.func_77973_b() == ITEM_CORE;
        } catch (Throwable t) {
            return false;
        }
    }

    // =========================
    // CORE DRAW
    // =========================

    private static void drawCore(int centerX, int centerY, int seed, EntityPlayer player, long timeMs) {
        // Compass mode is on only while the player's dimension field equals the configured
        // parasite dimension id.
        boolean compassMode = player != null && player.field_71093_bK == LivingKeyConfig.getParasiteDimensionId();

        int tendrils = compassMode ? TENDRILS_358 : TENDRILS_OTHER;
        int reach = compassMode ? REACH_PIXELS_358 : REACH_PIXELS_OTHER;

        double compassAngle = 0.0;
        // The compass angle is computed once per core and shared by all of its tendrils.
        if (compassMode) compassAngle = computeCompassScreenAngle(player);

        double timeScale = compassMode ? 1.0 : OTHER_TIME_SCALE;
        long duration = compassMode ? DURATION_MS_358 : DURATION_MS_OTHER;

        final double START_OUT = 1.50; // pixels pushed outward from the anchor

        for (int i = 0; i < tendrils; i++) {
            // Combines the core seed with the tendril index; int overflow wraps, and the value is
            // only hashed or scaled afterward.
            int localSeed = seed * 31 + i * 911;

            // The seed offset staggers tendrils so they do not grow in step; with duration 900, an
            // offset time of 1350 gives phase 450/900 = 0.5, which is full length. A negative
            // remainder gives a negative phase, which growthWave maps to 0, so that tendril is
            // skipped.
            double phase = (double) ((timeMs + localSeed * 97L) % duration) / (double) duration;
            double g = growthWave(phase);
            // Even near-zero growth would still draw two pixels, so these tendrils are skipped
            // entirely.
            if (g <= 0.01) continue;

            double dir = computeDirection(localSeed, timeMs, compassMode, compassAngle, i, tendrils);

            // Starts each tendril at the shell rim pixel lying furthest in its direction, so it
            // leaves from the side it points toward.
            int[] a = pickBestFacingAnchor(dir);

            // Convert shell anchor (0..15 around 8,8) to offset from center (-8..+7)
            int ox = a[0] - 8;
            int oy = a[1] - 8;

            // Start slightly outside the anchor along the tendril direction
            int sx = centerX + ox;
            int sy = centerY + oy;
            // Pushing the start 1.5 pixels outward along the direction keeps the first pixel off
            // the shell outline.
            sx = (int) Math.round(sx + Math.cos(dir) * START_OUT);
            sy = (int) Math.round(sy + Math.sin(dir) * START_OUT);

            int ex = (int) Math.round(sx + Math.cos(dir) * reach);
            int ey = (int) Math.round(sy + Math.sin(dir) * reach);

            int color = pickTendrilColor(compassMode, i, localSeed);

            // Thin 1px-wide pixel tendril (no fat core)
            drawTendrilPixelsThin(sx, sy, ex, ey, localSeed, timeMs, timeScale, g, color);
        }
    }

    /**
     * In compass mode this returns the target angle plus a fixed per-tendril spread of up to ±0.09
     * rad and a time wiggle of up to ±0.08 rad, forming a narrow fan. Otherwise tendril i lives in
     * sector i·w to (i+1)·w, with w = 2π/count. For example, with 18 tendrils w is 20°, so tendril
     * 3 lies in 60°–80° and the clamp keeps it within 61°–79°.
     */
    private static double computeDirection(int seed, long timeMs, boolean compassMode, double compassAngle, int tendrilIndex, int tendrilCount) {
        if (compassMode) {
            double spread = (hash01(seed * 17 + 5) - 0.5) * 0.18;
            double wiggle = Math.sin(timeMs / 1000.0 * (1.6 + hash01(seed * 13) * 0.6) + seed * 0.01) * 0.08;
            
            return wrapAngle(compassAngle + spread + wiggle);
        }

        // Constrain directions to sectors so "bits" face differently.
        double sectorW = TWO_PI / (double) tendrilCount;
        double sectorStart = tendrilIndex * sectorW;

        // Within one bucket the hash input stays constant and the angle only drifts slowly;
        // crossing into the next bucket jumps it to a new spot in the sector.
        long bucket = timeMs / RANDOM_DIR_BUCKET_MS_OTHER;
        int mixed = seed ^ (int) (bucket * 7919L);

        double within = 0.10 + 0.80 * hash01(mixed);
        double a = sectorStart + within * sectorW;

        // slow drift INSIDE its own sector
        double wig = Math.sin(timeMs / 1000.0 * 0.00875 + seed * 0.02) * (sectorW * 0.03);
        a += wig;

        // clamp away from edges so adjacent tendrils don't merge into one blob
        double minA = sectorStart + sectorW * 0.05;
        double maxA = sectorStart + sectorW * 0.95;
        a = clamp(a, minA, maxA);

        // The result is wrapped into the range (-π, π].
        return wrapAngle(a);
    }

    /**
     * Deterministic colour choice from a hash: compass mode gives roughly 20% black, 20% grey and
     * 60% purple, while the other mode gives roughly 55% black, 30% grey and 15% purple.
     */
    private static int pickTendrilColor(boolean compassMode, int tendrilIndex, int seed) {
        double r = hash01(seed * 101 + tendrilIndex * 17);

        if (compassMode) {
            // compass mode: mostly purple
            if (r < 0.20) return COLOR_TENDRIL_BLACK;
            if (r < 0.40) return COLOR_TENDRIL_GREY;
            return COLOR_TENDRIL_PURPLE;
        }

        // normal: more biased towards black/grey
        if (r < 0.55) return COLOR_TENDRIL_BLACK;
        if (r < 0.85) return COLOR_TENDRIL_GREY;
        return COLOR_TENDRIL_PURPLE;
    }

    /**
     * Pick the shell anchor that best matches the tendril direction.
     * Dot product uses vectors from center.
     */
    private static int[] pickBestFacingAnchor(double dir) {
        // Each anchor becomes a vector from the 8,8 centre, and the largest dot product with the
        // direction wins, with ties keeping the earlier anchor. For dir 0, dx is 1, so the first
        // anchor with x = 11, {11,5}, is chosen.
        double dx = Math.cos(dir);
        double dy = Math.sin(dir);

        int bestIdx = 0;
        double bestDot = -1e9;

        for (int i = 0; i < BLACK_ANCHORS_16.length; i++) {
            int ax = BLACK_ANCHORS_16[i][0] - 8;
            int ay = BLACK_ANCHORS_16[i][1] - 8;

            double dot = (ax * dx + ay * dy);
            if (dot > bestDot) {
                bestDot = dot;
                bestIdx = i;
            }
        }

        return BLACK_ANCHORS_16[bestIdx];
    }

    /**
     * Triangle wave that is 0 at phase 0, 1 at phase 0.5 and back to 0 at phase 1; phases 0.25 and
     * 0.75 both give 0.5. A negative phase returns 0, and a phase above 1 is wrapped.
     */
    private static double growthWave(double phase) {
        if (phase < 0) return 0;
        if (phase > 1) phase = phase % 1.0;
        if (phase < 0.5) return phase * 2.0;
        return (1.0 - phase) * 2.0;
    }

    private static void drawTendrilPixelsThin(
    int x0, int y0, int x1, int y1,
    int seed, long timeMs, double timeScale,
    double growth, int argb) {
        int dx = x1 - x0;
        int dy = y1 - y0;

        // Uses at least 10 steps, and each step is the whole line divided by the step count, so
        // all steps together span start to end; an 8-pixel line uses 10 steps of 0.8 pixels.
        int steps = Math.max(10, (int) Math.sqrt((dx * dx + dy * dy)));
        // Growth decides how much of the line is drawn, never fewer than 2 pixels; growth 0.5 on
        // 10 steps draws 5.
        int drawSteps = (int) Math.max(2, Math.min(steps, Math.floor(steps * growth)));

        double nx = (double) dx / (double) steps;
        double ny = (double) dy / (double) steps;

        // more jitter, but subtle
        double t = (timeMs / 1000.0) * timeScale;
        // Amplitudes and frequencies come from the seed, so each tendril keeps its own wave shape
        // while t slides it along over time.
        double wobbleA = 0.70 + hash01(seed) * 1.20;
        double wobbleB = 0.50 + hash01(seed * 7) * 0.90;
        double freqA = 6.0 + hash01(seed * 13) * 9.0;
        double freqB = 4.0 + hash01(seed * 17) * 7.0;

        double px = x0;
        double py = y0;

        for (int i = 0; i < drawSteps; i++) {
            double p = (double) i / (double) Math.max(1, steps);

            double w1 = Math.sin((t + p) * freqA + seed * 0.01) * wobbleA;
            double w2 = Math.cos((t + p) * freqB + seed * 0.02) * wobbleB;

            // The offset runs along (-ny, nx), perpendicular to the line, so the wave bends the
            // tendril sideways without changing its reach.
            double offX = (-ny * w1) + (-ny * 0.45 * w2);
            double offY = (nx * w1) + (nx * 0.45 * w2);

            int rx = (int) Math.round(px + offX);
            int ry = (int) Math.round(py + offY);

            // always exactly 1px wide
            int size = 1;

            Gui.func_73734_a(rx, ry, rx + size, ry + size, argb);

            // step forward on the centerline (keeps growth stable)
            px += nx;
            py += ny;
        }
    }

    /**
     * Returns an angle in RADIANS in the *screen coordinate* space used by Gui drawing:
     * +X is right, +Y is down.
     *
     * The angle points toward the arena target relative to the player's yaw,
     * with straight ahead mapped to the top of the screen.
     */
    private static double computeCompassScreenAngle(EntityPlayer p) {
        // Target coordinates come from the arena data for the player's world; dx and dz are then
        // measured from the player's X and Z position fields.
        double targetX = BroodmotherArenaWorldData.getArenaTargetX(p.field_70170_p);
        double targetZ = BroodmotherArenaWorldData.getArenaTargetZ(p.field_70170_p);
        double dx = targetX - p.field_70165_t;
        double dz = targetZ - p.field_70161_v;

        // When the player stands on the target there is no direction, so the tendrils point
        // straight up.
        if (Math.abs(dx) < 1.0e-4 && Math.abs(dz) < 1.0e-4) return -Math.PI / 2.0;

        // Subtracting 90° converts the atan2 bearing into the player's yaw convention; a target
        // along +Z gives atan2 of 90° and a yaw of 0.
        double targetYawDeg = Math.toDegrees(Math.atan2(dz, dx)) - 90.0;
        double playerYawDeg = p.field_70177_z;

        double relDeg = wrapDegrees(targetYawDeg - playerYawDeg);

        // A relative yaw of 0 (target ahead) becomes -90°, which is up on screen because +Y points
        // down.
        double screenDeg = -90.0 + relDeg;
        return wrapAngle(Math.toRadians(screenDeg));
    }

    // =========================
    // MATH HELPERS
    // =========================

    private static double wrapDegrees(double d) {
        while (d <= -180.0) d += 360.0;
        while (d > 180.0) d -= 360.0;
        return d;
    }

    private static double wrapAngle(double a) {
        while (a <= -Math.PI) a += TWO_PI;
        while (a > Math.PI) a -= TWO_PI;
        return a;
    }

    private static double clamp(double v, double min, double max) {
        if (v < min) return min;
        if (v > max) return max;
        return v;
    }

    /**
     * Xorshift-style scramble masked to non-negative and divided by Integer.MAX_VALUE, so the
     * result lies in [0, 1] and equal inputs always give equal values.
     */
    private static double hash01(int x) {
        int h = x;
        h ^= (h << 13);
        h ^= (h >>> 17);
        h ^= (h << 5);
        h = h & 0x7fffffff;
        return (double) h / (double) 0x7fffffff;
    }

    /**
     * Folds the registry name and several stack properties, including tag text and a custom name
     * when present, into one hash. Identical stacks therefore get identical seeds and the same
     * layout every frame. Null, empty or failing stacks get a fixed fallback seed.
     */
    private static int computeStableStackSeed(ItemStack st) {
        try {
            if (st == null || st.func_190926_b()) return 0x13579BDF;

            int h = 0x02E6D2B1;

            String reg = (st.func_77973_b() != null && st.func_77973_b().getRegistryName() != null)
            ? st.func_77973_b().getRegistryName().toString() : "";

            h = mix(h, reg.hashCode());
            h = mix(h, st.func_77960_j());
            h = mix(h, st.func_190916_E());

            if (st.func_77942_o() && st.func_77978_p() != null) {
                h = mix(h, st.func_77978_p().toString().hashCode());
            }

            if (st.func_82837_s()) {
                h = mix(h, st.func_82833_r().hashCode());
            }

            return h;
        } catch (Throwable t) {
            return 0x13579BDF;
        }
    }

    /**
     * Order-sensitive combine that mixes each value with shifted copies of the running hash.
     */
    private static int mix(int h, int v) {
        h ^= (v + 0x9E3779B9 + (h << 6) + (h >>> 2));
        return h;
    }

    /**
     * Runs on every event until the item is found, trying the item class's static field first and
     * then a registry lookup by name; if both fail, ITEM_CORE stays null.
     */
    private static void ensureItemResolved() {
        if (ITEM_CORE != null) return;
        try {
            if (ItemActivatedHivemindCore.block != null) {
                ITEM_CORE = ItemActivatedHivemindCore.block;
                return;
            }
        } catch (Throwable ignored) {
        }

        try {
            ITEM_CORE = Item.func_111206_d("livingkey:activatedhivemindcore");
        } catch (Throwable ignored) {
            ITEM_CORE = null;
        }
    }

    /**
     * Reads the container's left edge by reflection, trying the field name guiLeft and then
     * field_147003_i; the Field is cached once found, and any failure returns 0.
     */
    private static int getGuiLeft(GuiContainer c) {
        try {
            if (F_GUI_LEFT == null) {
                try {
                    F_GUI_LEFT = GuiContainer.class.getDeclaredField("guiLeft");
                } catch (Throwable ignored) {
                    F_GUI_LEFT = GuiContainer.class.getDeclaredField("field_147003_i");
                }
                F_GUI_LEFT.setAccessible(true);
            }
            return (Integer) F_GUI_LEFT.get(c);
        } catch (Throwable t) {
            return 0;
        }
    }

    /**
     * Same lookup and caching as getGuiLeft, for the top edge via guiTop or field_147009_r.
     */
    private static int getGuiTop(GuiContainer c) {
        try {
            if (F_GUI_TOP == null) {
                try {
                    F_GUI_TOP = GuiContainer.class.getDeclaredField("guiTop");
                } catch (Throwable ignored) {
                    F_GUI_TOP = GuiContainer.class.getDeclaredField("field_147009_r");
                }
                F_GUI_TOP.setAccessible(true);
            }
            return (Integer) F_GUI_TOP.get(c);
        } catch (Throwable t) {
            return 0;
        }
    }
}
