/*
 * Shows a centred logo image on the client HUD, and plays a sound, when the player first comes
 * within 35 blocks horizontally of the arena target in dimension 0. onRenderOverlay runs on each
 * post-render overlay event of type ALL. On a dimension change it resets all timing state. It
 * clears the show lock when the player is dead or beyond 200 blocks. It triggers only on a fresh
 * outside-to-inside step, and only while the lock is clear and the 400-tick cooldown has passed.
 * It then draws while the display window is open. triggerLogo writes the start and end times that
 * drawLogo and getCurrentAlpha read, and all of this state is static and shared between frames.
 */
package net.mcreator.livingkey;

import java.awt.image.BufferedImage;
import java.io.InputStream;
import java.util.List;

import javax.imageio.ImageIO;

import net.mcreator.livingkey.entity.EntityTheSource;
import net.mcreator.livingkey.world.TheSourceArenaWorldData;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.ScaledResolution;
import net.minecraft.client.multiplayer.WorldClient;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.resources.IResource;
import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.SoundEvent;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.Vec3d;
import net.minecraft.world.World;
import net.minecraftforge.client.event.RenderGameOverlayEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.registry.ForgeRegistries;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

@SideOnly(Side.CLIENT)
@Mod.EventBusSubscriber(modid = "livingkey", value = Side.CLIENT)
public class LivingKeyLogoOverlay {

    private static final ResourceLocation LOGO = new ResourceLocation("livingkey", "textures/thesourcelogo.png");
    private static final ResourceLocation LOGO_SOUND = new ResourceLocation("livingkey", "thesourcesight");

    /**
     * Share of the scaled screen width the logo takes; at width 480 that is (int)(480 * 0.288) =
     * 138 pixels.
     */
    private static final double LOGO_SCREEN_WIDTH_FRACTION = 0.288D;
    /**
     * Fallback pixel size, used for the aspect ratio and the texture mapping until
     * ensureLogoSizeLoaded reads the real PNG size.
     */
    private static int logoTexW = 420;
    private static int logoTexH = 280;
    private static boolean logoSizeLoaded = false;

    /**
     * Only x and z enter the distance checks, so this "dome" is a vertical cylinder of this radius
     * around the arena target.
     */
    private static final double INNER_DOME_RADIUS = 35.0D;
    private static final double INNER_DOME_RADIUS_SQ = INNER_DOME_RADIUS * INNER_DOME_RADIUS;
    private static final double RESET_RADIUS = 200.0D;
    private static final double RESET_RADIUS_SQ = RESET_RADIUS * RESET_RADIUS;

    private static final int FADE_IN_TICKS = 20;
    private static final int HOLD_TICKS = 100;
    private static final int FADE_OUT_TICKS = 20;
    /**
     * 20 + 100 + 20 = 140 ticks from trigger to fully faded.
     */
    private static final int TOTAL_TICKS = FADE_IN_TICKS + HOLD_TICKS + FADE_OUT_TICKS;

    /**
     * Timing uses System.currentTimeMillis at a nominal 50 ms per tick, so the fade runs on
     * wall-clock time, not on game ticks.
     */
    private static final long TICK_MS = 50L;
    /**
     * 140 ticks * 50 ms = 7000 ms of display.
     */
    private static final long DISPLAY_MS = TOTAL_TICKS * TICK_MS;

    private static final int RETRIGGER_COOLDOWN_TICKS = 400;
    /**
     * 400 * 50 = 20000 ms minimum between two triggers.
     */
    private static final long RETRIGGER_COOLDOWN_MS = RETRIGGER_COOLDOWN_TICKS * TICK_MS;

    /**
     * End of the current display window; 0 means nothing shows, since any current time is past it.
     */
    private static long logoActiveUntilMs = 0L;
    private static long logoStartMs = 0L;
    /**
     * Starts one cooldown in the past so canTriggerLogo passes at once: now - (-20000) is at least
     * 20000 for any non-negative clock.
     */
    private static long lastLogoShownMs = -RETRIGGER_COOLDOWN_MS;
    /**
     * Set by triggerLogo and cleared only by death, by being beyond the reset radius, or by a
     * dimension change; it stops repeat showings for a player who steps in and out near the
     * 35-block edge even after the cooldown ends.
     */
    private static boolean logoShownLocked = false;

    /**
     * Inside state from the previous frame, used to find the outside-to-inside edge.
     */
    private static boolean wasInsideArena = false;
    /**
     * MIN_VALUE makes the first event always count as a dimension change and run the reset.
     */
    private static int lastDimension = Integer.MIN_VALUE;

    @SubscribeEvent
    public static void onRenderOverlay(RenderGameOverlayEvent.Post event) {
        if (event == null) return;
        // The Post event fires for each HUD element; keeping only ALL makes the state updates and
        // the drawing run once per frame.
        if (event.getType() != RenderGameOverlayEvent.ElementType.ALL) return;

        Minecraft mc = Minecraft.func_71410_x();

        if (mc == null || mc.field_71439_g == null || mc.field_71441_e == null) return;

        EntityPlayer player = mc.field_71439_g;
        WorldClient world = mc.field_71441_e;

        // A missing provider counts as dimension 0.
        int dim = world.field_73011_w != null ? world.field_73011_w.getDimension() : 0;

        // On any dimension change, including the first event, clear the lock, the edge history,
        // any logo in progress and the cooldown, so the next entry can show at once.
        if (dim != lastDimension) {
            lastDimension = dim;
            wasInsideArena = false;
            logoShownLocked = false;
            logoActiveUntilMs = 0L;
            logoStartMs = 0L;
            lastLogoShownMs = -RETRIGGER_COOLDOWN_MS;
        }

        boolean insideArena = isPlayerInsideTheSourceInnerDome(player, world);
        boolean outsideResetArea = isPlayerOutsideTheSourceResetArea(player, world);

        // Reset lock only after player left arena around area
        // This means: you must leave the ~200-block "arena around" region,
        // die, or change dimension before the logo can show again.
        if (player.field_70128_L || player.func_110143_aJ() <= 0.0F || outsideResetArea) {
            logoShownLocked = false;
        }

        // Trigger only on fresh entry.
        // No trigger if already inside, and no trigger just from seeing The Source in the dome.
        if (!logoShownLocked && canTriggerLogo() && insideArena && !wasInsideArena) {
            triggerLogo(mc);
        }

        // Updated every frame, even while locked, so a player who is already inside when the lock
        // clears does not trigger without first leaving.
        wasInsideArena = insideArena;

        // Drawing is bounded by the end time; getCurrentAlpha reaches 0 at the same 140-tick mark.
        if (System.currentTimeMillis() < logoActiveUntilMs) {
            drawLogo(mc);
        }
    }

    private static boolean canTriggerLogo() {
        // Example: a trigger at t = 1000 ms blocks new triggers until t = 21000 ms.
        return System.currentTimeMillis() - lastLogoShownMs >= RETRIGGER_COOLDOWN_MS;
    }

    private static void triggerLogo(Minecraft mc) {
        logoStartMs = System.currentTimeMillis();
        logoActiveUntilMs = logoStartMs + DISPLAY_MS;

        lastLogoShownMs = logoStartMs;
        logoShownLocked = true;

        playLogoSound(mc);
    }

    private static void playLogoSound(Minecraft mc) {
        if (mc == null || mc.field_71439_g == null) return;

        // Looked up by name on each trigger; if no sound is registered under that name, the logo
        // still shows, silently.
        SoundEvent sound = ForgeRegistries.SOUND_EVENTS.getValue(LOGO_SOUND);

        if (sound == null) return;

        // Client-side local UI sound near the player.
        mc.field_71439_g.func_184185_a(sound, 4.0F, 1.0F);
    }

    private static boolean isPlayerInsideTheSourceInnerDome(EntityPlayer player, World world) {
        if (player == null || world == null) return false;

        // Only meaningful in the Overworld/main world.
        if (world.field_73011_w == null || world.field_73011_w.getDimension() != 0) return false;

        double dx = player.field_70165_t - TheSourceArenaWorldData.getArenaTargetX(world);
        double dz = player.field_70161_v - TheSourceArenaWorldData.getArenaTargetZ(world);

        // Squared distances avoid a square root; dx = 21, dz = 28 gives 441 + 784 = 1225 = 35
        // squared, which counts as inside.
        return dx * dx + dz * dz <= INNER_DOME_RADIUS_SQ;
    }

    /**
     * Used to reset the logo lock once the player is more than ~200 blocks
     * from the arena target or is not in the Overworld.
     */
    private static boolean isPlayerOutsideTheSourceResetArea(EntityPlayer player, World world) {
        // Null input counts as outside, so the lock is released.
        if (player == null || world == null) return true;

        // Outside the Overworld arena means outside the reset area.
        if (world.field_73011_w == null || world.field_73011_w.getDimension() != 0) return true;

        double dx = player.field_70165_t - TheSourceArenaWorldData.getArenaTargetX(world);
        double dz = player.field_70161_v - TheSourceArenaWorldData.getArenaTargetZ(world);

        // The test is strictly greater: a player exactly 200 blocks away still holds the lock.
        return dx * dx + dz * dz > RESET_RADIUS_SQ;
    }

    /**
     * Checks whether a living The Source entity nearby is roughly in view and visible.
     * Not called by onRenderOverlay; the logo fires only when the player first enters the inner dome.
     */
    private static boolean hasVisibleTheSource(EntityPlayer player, World world) {
        if (player == null || world == null) return false;

        AxisAlignedBB scanBox = player.func_174813_aQ().func_72314_b(192.0D, 96.0D, 192.0D);

        List<EntityTheSource.EntityCustom> list =
                world.func_72872_a(EntityTheSource.EntityCustom.class, scanBox);

        if (list == null || list.isEmpty()) return false;

        for (EntityTheSource.EntityCustom source : list) {
            if (source == null || source.field_70128_L) continue;

            // Lightweight screen-ish check first: only relevant entities within your look direction.
            if (isEntityRoughlyOnScreen(player, source) && player.func_70685_l(source)) {
                return true;
            }
        }

        return false;
    }

    private static boolean isEntityRoughlyOnScreen(EntityPlayer player, Entity entity) {
        Vec3d look = player.func_70040_Z();

        // With no look vector, the entity is counted as on screen.
        if (look == null) return true;

        Vec3d to = new Vec3d(
                entity.field_70165_t - player.field_70165_t,
                (entity.field_70163_u + entity.field_70131_O * 0.5D) - (player.field_70163_u + player.func_70047_e()),
                entity.field_70161_v - player.field_70161_v
        );

        double lenSq = to.func_189985_c();

        // An entity at the eye point has no direction, so it counts as on screen.
        if (lenSq < 0.0001D) return true;

        Vec3d dir = to.func_72432_b();

        // Permissive: anything not clearly behind the player counts.
        return look.func_72430_b(dir) > -0.15D;
    }

    /**
     * Reads the PNG once so drawLogo keeps the image's aspect ratio and maps the whole texture.
     */
    private static void ensureLogoSizeLoaded(Minecraft mc) {
        if (logoSizeLoaded) return;

        if (mc == null || mc.func_110442_L() == null) return;

        // The flag is set before reading, so a failed read is never retried and the 420x280
        // defaults stay.
        logoSizeLoaded = true;

        IResource resource = null;
        InputStream stream = null;

        try {
            resource = mc.func_110442_L().func_110536_a(LOGO);
            // Early returns still run the finally block, which closes whatever was opened.
            if (resource == null) return;

            stream = resource.func_110527_b();
            if (stream == null) return;

            BufferedImage image = ImageIO.read(stream);

            // Zero-size images are rejected, which keeps logoTexW non-zero for the division in
            // drawLogo.
            if (image != null && image.getWidth() > 0 && image.getHeight() > 0) {
                logoTexW = image.getWidth();
                logoTexH = image.getHeight();
            }
        } catch (Throwable ignored) {
            // Defaults remain in place.
        } finally {
            try {
                if (stream != null) stream.close();
            } catch (Throwable ignored) {
            }

            try {
                if (resource != null) resource.close();
            } catch (Throwable ignored) {
            }
        }
    }

    private static void drawLogo(Minecraft mc) {
        ensureLogoSizeLoaded(mc);

        ScaledResolution sr = new ScaledResolution(mc);
        int sw = sr.func_78326_a();
        int sh = sr.func_78328_b();

        int drawW = (int) (sw * LOGO_SCREEN_WIDTH_FRACTION);

        // The logo keeps at least 20 pixels of margin on each side; if that leaves under 64
        // pixels, nothing is drawn.
        if (drawW > sw - 40) {
            drawW = sw - 40;
        }

        if (drawW < 64) return;

        // With 420x280 and drawW 138, drawH = 138 * 280 / 420 = 92 in integer division.
        int drawH = drawW * logoTexH / logoTexW;

        int x = (sw - drawW) / 2;
        // The logo is centred at a quarter of the screen height; for sh 270 and drawH 92, y = 67 -
        // 46 = 21.
        int y = (sh / 4) - (drawH / 2);

        // Keeps a 10-pixel top margin when a tall logo would rise above it.
        if (y < 10) {
            y = 10;
        }

        float alpha = getCurrentAlpha();

        // Skips all GL changes while invisible, including tick 0 of the fade-in, where alpha is 0.
        if (alpha <= 0.0F) return;

        GlStateManager.func_179094_E();

        try {
            // Draw on top without lighting, depth testing or depth writes,
            // alpha-blended so transparent pixels stay transparent.
            GlStateManager.func_179140_f();
            GlStateManager.func_179097_i();
            GlStateManager.func_179132_a(false);

            GlStateManager.func_179147_l();
            GlStateManager.func_187428_a(
                    GlStateManager.SourceFactor.SRC_ALPHA,
                    GlStateManager.DestFactor.ONE_MINUS_SRC_ALPHA,
                    GlStateManager.SourceFactor.ONE,
                    GlStateManager.DestFactor.ZERO
                                               );

            // This alpha scales the texture's own alpha through the blend function set above.
            GlStateManager.func_179131_c(1.0F, 1.0F, 1.0F, alpha);

            mc.func_110434_K().func_110577_a(LOGO);

            // Full PNG region:
            // u=0, v=0, regionW=logoTexW, regionH=logoTexH,
            // drawW/drawH=screen size, textureW=logoTexW, textureH=logoTexH.
            Gui.func_152125_a(
                    x,
                    y,
                    0.0F,
                    0.0F,
                    logoTexW,
                    logoTexH,
                    drawW,
                    drawH,
                    logoTexW,
                    logoTexH
                                             );

        } catch (Throwable ignored) {
            // Never let the overlay crash the client.
        } finally {
            // The finally block runs whether or not drawing threw, so the colour returns to opaque
            // white and these state calls always follow the changes made in the try.
            GlStateManager.func_179131_c(1.0F, 1.0F, 1.0F, 1.0F);
            GlStateManager.func_179084_k();
            GlStateManager.func_179132_a(true);
            GlStateManager.func_179126_j();
            GlStateManager.func_179121_F();
        }
    }

    /**
     * Maps time since the trigger to opacity in whole ticks: 0 rising to 0.95 in 0.05 steps over
     * ticks 0-19, then 1.0 for ticks 20-119, then 1.0 falling to 0.05 over ticks 120-139, and 0
     * after that.
     */
    private static float getCurrentAlpha() {
        // logoStartMs is 0 before any trigger and after a dimension reset.
        if (logoStartMs <= 0L) return 0.0F;

        long elapsedMs = System.currentTimeMillis() - logoStartMs;

        // A clock that steps backwards is clamped to the first tick instead of giving negative
        // opacity.
        if (elapsedMs < 0L) elapsedMs = 0L;

        int elapsedTicks = (int) (elapsedMs / TICK_MS);

        // Guards the int cast, which can wrap negative for very large elapsed values.
        if (elapsedTicks < 0) return 0.0F;

        if (elapsedTicks < FADE_IN_TICKS) {
            return elapsedTicks / (float) FADE_IN_TICKS;
        }

        if (elapsedTicks < FADE_IN_TICKS + HOLD_TICKS) {
            return 1.0F;
        }

        if (elapsedTicks < TOTAL_TICKS) {
            return 1.0F - ((elapsedTicks - FADE_IN_TICKS - HOLD_TICKS) / (float) FADE_OUT_TICKS);
        }

        return 0.0F;
    }
}
