package net.mcreator.livingkey;

import java.lang.reflect.Field;
import java.util.List;

import net.mcreator.livingkey.item.ItemHivemindCore;
import net.minecraft.block.Block;
import net.minecraft.block.state.IBlockState;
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
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.minecraftforge.client.event.GuiContainerEvent;
import net.minecraftforge.client.event.RenderGameOverlayEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.registry.ForgeRegistries;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

import org.lwjgl.opengl.GL11;

/**
 * HivemindCoreOverlay
 * Draws thin, pixel-art style tendrils around the hivemind core item (CLIENT only).
 * - Works in inventory screens using GuiContainerEvent.DrawForeground (container slots and the carried stack)
 * - Works on the hotbar HUD using RenderGameOverlayEvent.Post (hotbar slots and offhand)
 *
 * Tendrils are rendered as small 1x1 pixel fills that wobble over time.
 *
 * - If the player is inside the Parasite Dimension and a valid parasite portal (mouth ring) is cached:
 *   - 6 long tendrils point toward the portal (compass mode).
 *   - Tendril colors: BLACK 20%, GREY 20%, PURPLE 60%.
 * - Otherwise:
 *   - 18 short tendrils spread around the core (colors: 55% black, 30% grey, 15% purple).
 * - The portal search is cached and only rescanned on interval and movement thresholds.
 */
@SideOnly(Side.CLIENT)
@Mod.EventBusSubscriber(modid = "livingkey", value = Side.CLIENT)
public class HivemindCoreOverlay {

	// === Appearance / behavior tuning ===

	// Max reach for non-compass mode (pixels)
	private static final int REACH_PIXELS_OTHER = 8;
	// Max reach for compass mode (pixels)
	private static final int REACH_PIXELS_358 = 36;

	// Number of tendrils outside compass mode
	private static final int TENDRILS_OTHER = 18;
	// Number of tendrils in compass mode
	private static final int TENDRILS_358 = 6;

	// Lifetime of a single tendril cycle (grow + retract) – non-compass
	private static final long DURATION_MS_OTHER = 18_000L;
	// Faster animation for compass mode portal alignment (0.9 s)
	private static final long DURATION_MS_358 = 900L;

	// How often directions are "re-rolled" (slower to keep spot for longer) - only non-compass
	// Note: For compass default this is not used; angles are recomputed each frame to track player.
	private static final long RANDOM_DIR_BUCKET_MS_OTHER = 64_000L;

	// Time scale for the tendril wobble outside compass mode
	private static final double OTHER_TIME_SCALE = 0.05;

	// Constants
	private static final double TWO_PI = Math.PI * 2.0;

	// Color palette (thin pixels; ratios differ per mode)
	private static final int COLOR_TENDRIL_BLACK  = 0xD0000000; // opaque-ish black
	/**
	 * All three colours share alpha 0xD0, which is 208 of 255, about 82% opaque.
	 */
	private static final int COLOR_TENDRIL_GREY   = 0xD052464A; // grey
	private static final int COLOR_TENDRIL_PURPLE = 0xD0CE01CE; // purple accent

	private static Field F_GUI_LEFT;
	private static Field F_GUI_TOP;

	private static Item ITEM_CORE; // resolved lazily by block/item

	// --- Portal detection constants / cache ---

	private static final int PORTAL_SCAN_RADIUS = 156;
	private static final int PORTAL_SCAN_INTERVAL_TICKS = 20; // 1s
	private static final int PORTAL_VALID_COOLDOWN_TICKS = 20;
	private static final int PORTAL_SCAN_VERTICAL_RANGE = 2; // vertical excursion either direction from player Y
	private static final int PORTAL_NEAR_SCAN_RADIUS = 96;
	private static final int PORTAL_FAR_SCAN_RADIUS = 150;
	private static final int PORTAL_NEAR_SCAN_INTERVAL_TICKS = 20;
	private static final int PORTAL_FAR_SCAN_INTERVAL_TICKS = 40; // far pass less frequent
	private static final int PORTAL_NEAR_RESCAN_MOVE_THRESHOLD = 16;
	private static final int PORTAL_FAR_RESCAN_MOVE_THRESHOLD = 32;

	private static final int PORTAL_NEAR_REFRESH_DISTANCE = 120; // if cached closer than this, stop doing the near scan

	// The far pass only refreshes a cached portal center once the player is at least this far from it.
	private static final int PORTAL_FAR_REFRESH_DISTANCE = 170;

	private static World LAST_WORLD_REF = null;
	private static Block MOUTH_BLOCK = null;
	private static BlockPos CACHED_PORTAL_CENTER = null;
	/**
	 * MIN_VALUE marks "no cached dimension" alongside a null centre.
	 */
	private static int CACHED_PORTAL_DIM = Integer.MIN_VALUE;
	private static boolean HAD_CORE_LAST_TICK = false;
	private static boolean REQUEST_IMMEDIATE_SCAN = false;
	private static int NEXT_SCAN_TICK = 0;
	private static int NEXT_NEAR_SCAN_TICK = 0;
	private static int NEXT_FAR_SCAN_TICK = 0;
	private static BlockPos LAST_NEAR_SCAN_ORIGIN = null;
	private static BlockPos LAST_FAR_SCAN_ORIGIN = null;
	private static int VALID_COOLDOWN_TICKS = 0;
	/**
	 * Starts at -1 so a tick value of 0 is still processed.
	 */
	private static int LAST_PORTAL_UPDATE_TICK = -1;

	public static BlockPos getCachedPortalCenter() { return CACHED_PORTAL_CENTER; }

	// Anchor pixels on the outline of the 16x16 core sprite; offsets are taken relative to its center (8,8)
	private static final int[][] BLACK_ANCHORS_16 = new int[][]{
			{5,4},{6,4},{7,4},{8,4},{9,4},
			{4,5},{11,5},
			{4,6},{11,6},
			{4,7},{11,7},
			{4,8},{11,8},
			{4,9},{11,9},
			{4,10},{11,10},
			{6,11},{7,11},{8,11},{9,11}
	};

	private static void resetPortalCache() {
		CACHED_PORTAL_CENTER = null;
		CACHED_PORTAL_DIM = Integer.MIN_VALUE;
		NEXT_SCAN_TICK = 0;
		NEXT_NEAR_SCAN_TICK = 0;
		NEXT_FAR_SCAN_TICK = 0;
		LAST_NEAR_SCAN_ORIGIN = null;
		LAST_FAR_SCAN_ORIGIN = null;
		VALID_COOLDOWN_TICKS = 0;
		REQUEST_IMMEDIATE_SCAN = false;
	}

	/**
	 * A null result is not cached, so the registry lookup repeats each call until the block
	 * resolves.
	 */
	private static Block resolveMouthBlock() {
		if (MOUTH_BLOCK != null) return MOUTH_BLOCK;
		try { MOUTH_BLOCK = ForgeRegistries.BLOCKS.getValue(new ResourceLocation("srparasites", "parasitemouth")); } catch (Throwable ignored) { }
		return MOUTH_BLOCK;
	}

	/**
	 * This covers every inventory place checked below, not only what is on screen. A core arriving
	 * in any of them counts as acquisition.
	 */
	private static boolean hasAnyCoreAnywhere(EntityPlayer player) {
		if (player == null) return false;
		try {
			ItemStack carried = player.field_71071_by.func_70445_o();
			if (carried != null && !carried.func_190926_b() && carried.func_77973_b() == ITEM_CORE) return true;
			for (int i = 0; i < player.field_71071_by.field_70462_a.size(); i++) {
				ItemStack st = player.field_71071_by.field_70462_a.get(i);
				if (st != null && !st.func_190926_b() && st.func_77973_b() == ITEM_CORE) return true;
			}
			ItemStack off = player.func_184592_cb();
			if (off != null && !off.func_190926_b() && off.func_77973_b() == ITEM_CORE) return true;
			for (ItemStack st : player.field_71071_by.field_70460_b) {
				if (st != null && !st.func_190926_b() && st.func_77973_b() == ITEM_CORE) return true;
			}
		} catch (Throwable ignored) { return false; }
		return false;
	}

	private static boolean isValidMouthRing(World world, BlockPos center, Block mouth) {
		if (world == null || center == null || mouth == null) return false;
		// Center must be air, already a portal block, or replaceable
		try {
			IBlockState cs = world.func_180495_p(center);
			boolean isPortal = false;
			try {
				isPortal = cs != null && cs.func_177230_c() != null && cs.func_177230_c().getRegistryName() != null && "livingkey:parasiteportal".equals(cs.func_177230_c().getRegistryName().toString());
			} catch (Throwable t2) { isPortal = false; }
			// The centre qualifies if it is air, already the livingkey portal block, or of
			// replaceable material.
			boolean canReplace = world.func_175623_d(center) || isPortal || (cs != null && cs.func_185904_a() != null && cs.func_185904_a().func_76222_j());
			if (!canReplace) return false;
		} catch (Throwable t) {
			return false;
		}
		// Ring: 4 neighbors + 4 diagonals
		BlockPos[] ring = new BlockPos[] {
				center.func_177978_c(), center.func_177968_d(), center.func_177974_f(), center.func_177976_e(),
				center.func_177978_c().func_177974_f(), center.func_177978_c().func_177976_e(), center.func_177968_d().func_177974_f(), center.func_177968_d().func_177976_e()
		};
		// All eight horizontal neighbours at the centre's height must be loaded and be the mouth
		// block. One unloaded or different block, or any exception, rejects the centre.
		for (BlockPos p : ring) {
			try {
				if (!world.func_175667_e(p)) return false;
				if (world.func_180495_p(p).func_177230_c() != mouth) return false;
			} catch (Throwable ignored) { return false; }
		}
		return true;
	}

	private static BlockPos scanNearestValidPortalCenter(World world, BlockPos origin, int radius) {
		if (world == null || origin == null) return null;
		Block mouth = resolveMouthBlock();
		if (mouth == null) return null;
		int baseY = origin.func_177956_o();
		// Ring search: expand squares centered on origin.
		// For each ring radius r, check a thin slice in XZ and vertical +/-2.
		for (int r = 0; r <= radius; r++) {
			// iterate vertical slices first (small range) to catch portal at roughly same elevation
			for (int dy = -PORTAL_SCAN_VERTICAL_RANGE; dy <= PORTAL_SCAN_VERTICAL_RANGE; dy++) {
				int y = baseY + dy;
				// iterate square perimeter only (r equals Chebyshev distance)
				for (int dx = -r; dx <= r; dx++) {
					BlockPos c1 = new BlockPos(origin.func_177958_n() + dx, y, origin.func_177952_p() - r);
					BlockPos c2 = new BlockPos(origin.func_177958_n() + dx, y, origin.func_177952_p() + r);
					// Skip duplicates for r==0
					if (r == 0) {
						BlockPos c = new BlockPos(origin.func_177958_n(), y, origin.func_177952_p());
						if (isValidMouthRing(world, c, mouth)) return c;
						continue;
					}
					if (world.func_175667_e(c1) && isValidMouthRing(world, c1, mouth)) return c1;
					if (world.func_175667_e(c2) && isValidMouthRing(world, c2, mouth)) return c2;
				}
				for (int dz = -r + 1; dz <= r - 1; dz++) {
					BlockPos c1 = new BlockPos(origin.func_177958_n() - r, y, origin.func_177952_p() + dz);
					BlockPos c2 = new BlockPos(origin.func_177958_n() + r, y, origin.func_177952_p() + dz);
					if (world.func_175667_e(c1) && isValidMouthRing(world, c1, mouth)) return c1;
					if (world.func_175667_e(c2) && isValidMouthRing(world, c2, mouth)) return c2;
				}
			}
		}
		return null;
	}

	private static void updatePortalCache(EntityPlayer player) {
		if (player == null) return;
		int tick;
		try { tick = player.field_70173_aa; } catch (Throwable ignored) { return; }
		// Both render handlers call this, possibly several times per tick. Keying on the tick
		// value read above keeps the cache logic to one run per tick. Because only those handlers
		// call it, the cache advances only while a core is being drawn.
		if (tick == LAST_PORTAL_UPDATE_TICK) return; // already processed this client tick (multiple overlay events)
		if (tick < LAST_PORTAL_UPDATE_TICK) resetPortalCache(); // a counter that went backwards (respawned player) invalidates the schedule
		LAST_PORTAL_UPDATE_TICK = tick;
		World world; try { world = player.field_70170_p; } catch (Throwable ignored) { return; }
		if (world == null) return;
		// A different world object drops the cached portal and all scan timers, since positions
		// from the previous world do not apply.
		if (LAST_WORLD_REF != world) { LAST_WORLD_REF = world; resetPortalCache(); }
		ensureItemResolved();
		if (ITEM_CORE == null) return;

		// Detect core acquisition transition -> request immediate scan
		boolean hasCoreNow = hasAnyCoreAnywhere(player);
		// Only the change from holding no core to holding one forces a scan. Keeping a core leaves
		// scans on their timers.
		if (hasCoreNow && !HAD_CORE_LAST_TICK) {
			REQUEST_IMMEDIATE_SCAN = true;
		}
		HAD_CORE_LAST_TICK = hasCoreNow;
		if (!hasCoreNow) return;

		int parasiteDim = LivingKeyConfig.getParasiteDimensionId();
		if (player.field_71093_bK != parasiteDim) return; // only when inside parasite dimension
		Block mouth = resolveMouthBlock();
		if (mouth == null) return;

		// If we have a cached portal, revalidate occasionally to detect destruction.
		if (CACHED_PORTAL_CENTER != null && CACHED_PORTAL_DIM == player.field_71093_bK) {
			// The cooldown counts down once per processed tick and is reset to 20 after a
			// successful check. A cached portal is therefore revalidated about every 21 processed
			// ticks.
			if (VALID_COOLDOWN_TICKS > 0) {
				VALID_COOLDOWN_TICKS--;
			}
			else {
				boolean ok;
				try {
					ok = isValidMouthRing(world, CACHED_PORTAL_CENTER, mouth);
				} catch (Throwable ignored) { ok = false; }
				if (ok) {
					VALID_COOLDOWN_TICKS = PORTAL_VALID_COOLDOWN_TICKS;
				} else {
					// Portal destroyed; invalidate immediately for quick recheck.
					CACHED_PORTAL_CENTER = null;
					CACHED_PORTAL_DIM = Integer.MIN_VALUE;
					REQUEST_IMMEDIATE_SCAN = true;
				}
			}
		}

		BlockPos origin;
		try { origin = player.func_180425_c(); } catch (Throwable ignored) { origin = new BlockPos((int)Math.floor(player.field_70165_t),(int)Math.floor(player.field_70163_u),(int)Math.floor(player.field_70161_v)); }
		boolean needTarget = (CACHED_PORTAL_CENTER == null || CACHED_PORTAL_DIM != player.field_71093_bK);
		int distToCached = Integer.MAX_VALUE;
		try {
			if (CACHED_PORTAL_CENTER != null) {
				// Horizontal distance to the block centre, rounded. For dx = 90 and dz = 120 it is
				// 150.
				double dx = (CACHED_PORTAL_CENTER.func_177958_n() + 0.5) - player.field_70165_t;
				double dz = (CACHED_PORTAL_CENTER.func_177952_p() + 0.5) - player.field_70161_v;
				distToCached = (int)Math.round(Math.sqrt(dx*dx + dz*dz));
			}
		} catch (Throwable ignored) { distToCached = Integer.MAX_VALUE; }

		// A cached portal suppresses the near pass until the player is at least 120 blocks away
		// horizontally, and the far pass until 170. With nothing cached, both passes are allowed.
		boolean allowNearRefresh = (CACHED_PORTAL_CENTER == null) || (distToCached >= PORTAL_NEAR_REFRESH_DISTANCE);
		boolean allowFarRefresh = (CACHED_PORTAL_CENTER == null) || (distToCached >= PORTAL_FAR_REFRESH_DISTANCE);

		boolean movedNearEnough = LAST_NEAR_SCAN_ORIGIN == null;
		boolean movedFarEnough = LAST_FAR_SCAN_ORIGIN == null;
		try {
			// Squared distances are compared with squared thresholds, 16*16 = 256 and 32*32 =
			// 1024, so no square root is needed.
			if (LAST_NEAR_SCAN_ORIGIN != null) movedNearEnough = origin.func_177951_i(LAST_NEAR_SCAN_ORIGIN) >= (PORTAL_NEAR_RESCAN_MOVE_THRESHOLD * PORTAL_NEAR_RESCAN_MOVE_THRESHOLD);
			if (LAST_FAR_SCAN_ORIGIN != null) movedFarEnough = origin.func_177951_i(LAST_FAR_SCAN_ORIGIN) >= (PORTAL_FAR_RESCAN_MOVE_THRESHOLD * PORTAL_FAR_RESCAN_MOVE_THRESHOLD);
		} catch (Throwable ignored) { movedNearEnough = true; movedFarEnough = true; }

		boolean doNearScan = false;
		boolean doFarScan = false;

		// An immediate request bypasses the interval, movement and refresh-distance gates.
		if (REQUEST_IMMEDIATE_SCAN) {
			doNearScan = true;
			doFarScan = true; // force both so near/far get covered right after core pickup
		} else {
			if ((needTarget || allowNearRefresh) && tick >= NEXT_NEAR_SCAN_TICK && movedNearEnough) doNearScan = true;
			if ((needTarget || allowFarRefresh) && tick >= NEXT_FAR_SCAN_TICK && movedFarEnough) doFarScan = true;
		}

		// --- Near pass ---
		if (doNearScan) {
			BlockPos found = null;
			try { found = scanNearestValidPortalCenter(world, origin, PORTAL_NEAR_SCAN_RADIUS); } catch (Throwable ignored) { found = null; }
			// The origin and next tick are recorded even when nothing is found. A failed near pass
			// is repeated only after 20 ticks have passed and the player has moved at least 16
			// blocks from this origin.
			LAST_NEAR_SCAN_ORIGIN = origin;
			NEXT_NEAR_SCAN_TICK = tick + PORTAL_NEAR_SCAN_INTERVAL_TICKS;
			if (found != null) {
				CACHED_PORTAL_CENTER = found;
				CACHED_PORTAL_DIM = player.field_71093_bK;
				VALID_COOLDOWN_TICKS = PORTAL_VALID_COOLDOWN_TICKS;
				// The immediate-scan flag is cleared only when a portal is found. Until then both
				// passes run on every processed tick, regardless of interval or movement.
				REQUEST_IMMEDIATE_SCAN = false; // satisfied the need for new discovery
				// Returning here skips the far pass for this tick and leaves its timer and origin
				// untouched.
				return; // near suffices; skip far scan this tick
			}
		}

		// --- Far pass (only if near didn't update OR not attempted) ---
		if (doFarScan) {
			BlockPos found = null;
			try { found = scanNearestValidPortalCenter(world, origin, PORTAL_FAR_SCAN_RADIUS); } catch (Throwable ignored) { found = null; }
			LAST_FAR_SCAN_ORIGIN = origin;
			NEXT_FAR_SCAN_TICK = tick + PORTAL_FAR_SCAN_INTERVAL_TICKS;
			if (found != null) {
				CACHED_PORTAL_CENTER = found;
				CACHED_PORTAL_DIM = player.field_71093_bK;
				VALID_COOLDOWN_TICKS = PORTAL_VALID_COOLDOWN_TICKS;
				REQUEST_IMMEDIATE_SCAN = false;
			}
		}
	}

	@SubscribeEvent
	public static void onGuiForeground(GuiContainerEvent.DrawForeground event) {
		// Respect global toggle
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

		// Quick global scan: does the player have a core in GUI or carrying it?
		if (!hasAnyCoreInContainerOrCarried(mc, slots)) return; // no core -> skip heavy work

		// Ensure portal cache is up-to-date for the player (ticks/world changes) – we will use cached target only.
		updatePortalCache(mc.field_71439_g);

		// Slot positions are relative to the container origin, so the mouse is moved into the same
		// space. If a reflective read fails it yields 0, and the carried core is drawn at the
		// unshifted mouse coordinates.
		int guiLeft = getGuiLeft(container);
		int guiTop = getGuiTop(container);
		int mouseXLocal = event.getMouseX() - guiLeft;
		int mouseYLocal = event.getMouseY() - guiTop;

		EntityPlayer player = mc.field_71439_g;
		long timeMs = System.currentTimeMillis();

		// The matrix push and every state change are undone in the finally block, so an exception
		// while drawing still leaves the matrix stack balanced.
		GlStateManager.func_179094_E();
		try {
			GL11.glDisable(GL11.GL_SCISSOR_TEST);
			GlStateManager.func_179140_f();
			GlStateManager.func_179101_C();
			GlStateManager.func_179118_c();
			GlStateManager.func_179129_p();
			GlStateManager.func_179097_i();
			GlStateManager.func_179132_a(false);
			GlStateManager.func_179090_x();
			GlStateManager.func_179147_l();
			// Colour blends by source alpha, while the stored alpha takes the source alpha alone.
			GlStateManager.func_187428_a(GlStateManager.SourceFactor.SRC_ALPHA, GlStateManager.DestFactor.ONE_MINUS_SRC_ALPHA, GlStateManager.SourceFactor.ONE, GlStateManager.DestFactor.ZERO);
			GlStateManager.func_179131_c(1.0F, 1.0F, 1.0F, 1.0F);

			for (Slot s : slots) {
				if (s == null || !s.func_75216_d()) continue;
				ItemStack st = s.func_75211_c();
				if (st == null || st.func_190926_b() || st.func_77973_b() != ITEM_CORE) continue;
				int centerX = s.field_75223_e + 8;
				int centerY = s.field_75221_f + 8;
				// The seed depends only on the slot number, so a core keeps its pattern from frame
				// to frame while it stays in that slot.
				int seed = (1234567) + (s.field_75222_d * 97);
				drawCore(centerX, centerY, seed, player, timeMs);
			}

			ItemStack carried = mc.field_71439_g.field_71071_by.func_70445_o();
			if (carried != null && !carried.func_190926_b() && carried.func_77973_b() == ITEM_CORE) {
				int centerX = mouseXLocal;
				int centerY = mouseYLocal;
				// A carried stack moves with the mouse, so its seed comes from the stack's
				// contents rather than a position.
				int seed = computeStableStackSeed(carried);
				drawCore(centerX, centerY, seed, player, timeMs);
			}
		} catch (Throwable t) {
			// Never break rendering
		} finally {
			GL11.glDisable(GL11.GL_SCISSOR_TEST);
			GlStateManager.func_179098_w();
			GlStateManager.func_179084_k();
			GlStateManager.func_179141_d();
			GlStateManager.func_179132_a(true);
			GlStateManager.func_179126_j();
			GlStateManager.func_179140_f();
			GlStateManager.func_179131_c(1.0F, 1.0F, 1.0F, 1.0F);
			GlStateManager.func_179121_F();
		}
	}

	@SubscribeEvent
	public static void onHudPost(RenderGameOverlayEvent.Post event) {
		// Respect global toggle
		if (!LivingKeyConfig.isTendrilsOverlayEnabled()) return;
		if (event == null) return;
		if (event.getType() != RenderGameOverlayEvent.ElementType.HOTBAR) return;
		Minecraft mc = Minecraft.func_71410_x();
		if (mc == null || mc.field_71439_g == null || mc.field_71441_e == null) return;
		ensureItemResolved();
		if (ITEM_CORE == null) return;
		EntityPlayer player = mc.field_71439_g;

		// Quick scan: does hotbar or offhand contain a core?
		if (!hasAnyCoreInHud(player)) return; // skip heavy work

		// Ensure cache updated
		updatePortalCache(player);

		ScaledResolution sr = new ScaledResolution(mc);
		int w = sr.func_78326_a();
		int h = sr.func_78328_b();

		// Hotbar positioning relative to center
		int hotbarX = (w - 182) / 2; // vanilla bar width 182
		int hotbarY = h - 22;

		long timeMs = System.currentTimeMillis();

		// Enter 2D pixel mode
		GlStateManager.func_179094_E();
		try {
			GL11.glDisable(GL11.GL_SCISSOR_TEST);
			GlStateManager.func_179140_f();
			GlStateManager.func_179101_C();
			GlStateManager.func_179118_c();
			GlStateManager.func_179129_p();
			GlStateManager.func_179097_i();
			GlStateManager.func_179132_a(false);
			GlStateManager.func_179090_x();
			GlStateManager.func_179147_l();
			GlStateManager.func_187428_a(GlStateManager.SourceFactor.SRC_ALPHA, GlStateManager.DestFactor.ONE_MINUS_SRC_ALPHA, GlStateManager.SourceFactor.ONE, GlStateManager.DestFactor.ZERO);
			GlStateManager.func_179131_c(1.0F, 1.0F, 1.0F, 1.0F);

			for (int i = 0; i < 9; i++) {
				ItemStack st = player.field_71071_by.func_70301_a(i);
				if (st == null || st.func_190926_b() || st.func_77973_b() != ITEM_CORE) continue;
				int centerX = hotbarX + 3 + i * 20 + 8;
				int centerY = hotbarY + 3 + 8;
				int seed = (246810) + (i * 131);
				drawCore(centerX, centerY, seed, player, timeMs);
			}

			// Offhand
			ItemStack off = player.func_184592_cb();
			if (off != null && !off.func_190926_b() && off.func_77973_b() == ITEM_CORE) {
				EnumHandSide main = player.func_184591_cq();
				// With a right main hand, the offhand slot sits 29 px left of the bar; otherwise
				// it sits just past the bar's 182-px right edge.
				int offBgX = main == EnumHandSide.RIGHT ? hotbarX - 29 : hotbarX + 182; // left/right placement
				int centerX = offBgX + 3 + 8;
				int centerY = hotbarY + 3 + 8;
				// The XOR keeps an offhand core from repeating the pattern the same stack shows
				// when carried.
				int seed = computeStableStackSeed(off) ^ 0x6f00aa11;
				drawCore(centerX, centerY, seed, player, timeMs);
			}
		} catch (Throwable t) {
			// Never break rendering
		} finally {
			GL11.glDisable(GL11.GL_SCISSOR_TEST);
			GlStateManager.func_179098_w();
			GlStateManager.func_179084_k();
			GlStateManager.func_179141_d();
			GlStateManager.func_179132_a(true);
			GlStateManager.func_179126_j();
			GlStateManager.func_179140_f();
			GlStateManager.func_179131_c(1.0F, 1.0F, 1.0F, 1.0F);
			GlStateManager.func_179121_F();
		}
	}

	private static boolean hasAnyCoreInContainerOrCarried(Minecraft mc, List<Slot> slots) {
		try {
			// Quick check cursor item
			if (mc != null && mc.field_71439_g != null) {
				ItemStack carried = mc.field_71439_g.field_71071_by.func_70445_o();
				if (carried != null && !carried.func_190926_b() && carried.func_77973_b() == ITEM_CORE) return true;
			}
			if (slots == null) return false;
			for (Slot s : slots) {
				if (s == null || !s.func_75216_d()) continue;
				ItemStack st = s.func_75211_c();
				if (st != null && !st.func_190926_b() && st.func_77973_b() == ITEM_CORE) return true;
			}
		} catch (Throwable ignored) { return false; }
		return false;
	}

	private static boolean hasAnyCoreInHud(EntityPlayer player) {
		try {
			for (int i = 0; i < 9; i++) {
				ItemStack st = player.field_71071_by.func_70301_a(i);
				if (st != null && !st.func_190926_b() && st.func_77973_b() == ITEM_CORE) return true;
			}
			ItemStack off = player.func_184592_cb();
			if (off != null && !off.func_190926_b() && off.func_77973_b() == ITEM_CORE) return true;
		} catch (Throwable ignored) { return false; }
		return false;
	}

	// Draws all tendrils of one core centered at (centerX, centerY)
	private static void drawCore(int centerX, int centerY, int seed, EntityPlayer player, long timeMs) {
		// Compass mode: inside the parasite dimension with a valid *cached* portal center
		boolean compassMode = (player != null &&
				player.field_71093_bK == LivingKeyConfig.getParasiteDimensionId() &&
				CACHED_PORTAL_CENTER != null && CACHED_PORTAL_DIM == player.field_71093_bK);

		// Parameters: compass mode uses 6 long tendrils; otherwise 18 short ones
		int tendrils = compassMode ? TENDRILS_358 : TENDRILS_OTHER;
		int reach = compassMode ? REACH_PIXELS_358 : REACH_PIXELS_OTHER;
		double compassAngle = 0.0;
		if (compassMode) {
			compassAngle = computeCompassScreenAngle(player);
		}

		double timeScale = compassMode ? 1.0 : OTHER_TIME_SCALE;
		long duration = compassMode ? DURATION_MS_358 : DURATION_MS_OTHER;

		// Draw tendrils
		final double START_OUT = 1.5d; // start tendrils ~1.5px outside the anchor pixel
		for (int i = 0; i < tendrils; i++) {
			int localSeed = (seed * 31) + (i * 911);

			// Cycle timing with per-tendril offset to avoid synchronization
			double phase = ((timeMs + (localSeed * 97L)) % duration) / (double)duration;
			double growth = growthWave(phase); // grow -> retract intensity driver
			// Near the start and end of each cycle growth is under 1%, and the tendril is skipped
			// entirely.
			if (growth <= 0.01) continue;

			// Compute direction (radians) for this tendril
			double dir = computeDirection(localSeed, timeMs, compassMode, compassAngle, i, tendrils);

			// Select the outline anchor pixel that best faces the direction
			int[] anchor = pickBestFacingAnchor(dir);
			int ox = anchor[0] - 8; // relative to sprite center
			int oy = anchor[1] - 8;
			int sx = centerX + ox;
			int sy = centerY + oy;

			// Push start outward slightly along the direction so tendrils originate outside the core
			double sxOut = sx + (Math.cos(dir) * START_OUT);
			double syOut = sy + (Math.sin(dir) * START_OUT);
			sx = (int)Math.round(sxOut);
			sy = (int)Math.round(syOut);

			// Calculate end point
			int ex = (int)Math.round(sx + (Math.cos(dir) * reach));
			int ey = (int)Math.round(sy + (Math.sin(dir) * reach));

			// Pick a color type based on focus ratios
			int color = pickTendrilColor(compassMode, i, localSeed);

			// Draw as 1x1 pixels with subtle curve sway during growth
			drawTendrilPixelsThin(sx, sy, ex, ey, localSeed, timeMs, timeScale, growth, color);
		}
	}

	// Compute a direction in radians for a tendril.
	// In compass mode, point all tendrils toward the cached portal center with a small spread and wiggle.
	private static double computeDirection(int seed, long timeMs, boolean compassMode, double compassAngle, int tendrilIndex, int tendrilCount) {
		if (compassMode) {
			// Base direction pointing at portal. Add a tiny spread and a small wiggle.
			double spread = (hash01(seed * 17 + 5) - 0.5) * 0.18; // ~±0.09 rad
			double rippleT = timeMs;
			double wiggle = Math.sin((rippleT / 1000.0) * (1.6 + hash01(seed * 13) * 0.6) + seed * 0.01) * 0.08; // small
			return wrapAngle(compassAngle + spread + wiggle);
		}
		// Non-compass: evenly space tendrils around a full circle with minor per-tendril jitter and slow ripples.
		double sectorW = TWO_PI / tendrilCount;
		double sectorStart = tendrilIndex * sectorW;
		// Slow variation over long buckets, so they "hold" their general direction longer
		long bucket = timeMs / RANDOM_DIR_BUCKET_MS_OTHER;
		int mixed = seed ^ (int)(bucket * 7919L);
		double within = 0.10 + 0.80 * hash01(mixed); // 10%..90% of the sector width
		double angle = sectorStart + within * sectorW;
		// Add a very slow ripple
		double wig = Math.sin((timeMs / 1000.0) * 0.00875 + seed * 0.02) * (sectorW * 0.03);
		angle += wig;
		// Ensure within sector bounds
		double minA = sectorStart + sectorW * 0.05;
		double maxA = sectorStart + sectorW * 0.95;
		angle = clamp(angle, minA, maxA);
		return wrapAngle(angle);
	}

	// Choose color by focus distribution.
	private static int pickTendrilColor(boolean compassMode, int tendrilIndex, int seed) {
		// Produce stable per-index color based on tendrilIndex and seed
		double r = hash01(seed * 101 + tendrilIndex * 17);
		if (compassMode) {
			if (r < 0.2) return COLOR_TENDRIL_BLACK;        // 20% black
			else if (r < 0.4) return COLOR_TENDRIL_GREY;    // 20% grey
			else return COLOR_TENDRIL_PURPLE;               // 60% purple
		} else {
			if (r < 0.55) return COLOR_TENDRIL_BLACK;
			else if (r < 0.85) return COLOR_TENDRIL_GREY;
			else return COLOR_TENDRIL_PURPLE;
		}
	}

	private static int[] pickBestFacingAnchor(double dir) {
		double dx = Math.cos(dir);
		double dy = Math.sin(dir);
		int bestIdx = 0;
		double bestDot = -1e9;
		// The strict comparison keeps the earliest anchor on ties. For dir = -π/2 (up), every y =
		// 4 anchor scores 4 and {5,4} wins. For dir = 0, every x = 11 anchor scores 3 and {11,5}
		// wins.
		for (int i = 0; i < BLACK_ANCHORS_16.length; i++) {
			int ax = BLACK_ANCHORS_16[i][0] - 8;
			int ay = BLACK_ANCHORS_16[i][1] - 8;
			double dot = ax * dx + ay * dy; // dot with desired dir
			if (dot > bestDot) { bestDot = dot; bestIdx = i; }
		}
		return BLACK_ANCHORS_16[bestIdx];
	}

	// 0..1 back to 0..1; growth to 1 at 0.5, retract to 0 at 1.0
	private static double growthWave(double phase) {
		// Triangle wave: phases 0.25 and 0.75 both give 0.5, and phase 0.5 gives 1.
		if (phase < 0) return 0;
		if (phase > 1) phase = phase % 1.0;
		if (phase < 0.5) return phase * 2.0;
		return (1.0 - phase) * 2.0;
	}

	// Draws a tendril as 1x1 pixels along the line, shifted sideways by two waves; growth limits how much is drawn.
	private static void drawTendrilPixelsThin(int x0, int y0, int x1, int y1, int seed, long timeMs, double timeScale, double growth, int argb) {
		int dx = x1 - x0;
		int dy = y1 - y0;
		// There are at least 10 steps even for short lines. An 8-pixel tendril still gets 10 steps
		// of 0.8 px, so neighbouring pixels can coincide. drawSteps stays between 2 and steps: a
		// 36-pixel tendril at growth 0.5 draws 18 pixels.
		int steps = Math.max(10, (int)Math.sqrt(dx*dx + dy*dy));
		int drawSteps = (int)Math.max(2.0, Math.min(steps, Math.floor(steps * growth)));
		double nx = dx / (double)steps;
		double ny = dy / (double)steps;
		double t = (timeMs / 1000.0) * timeScale;
		double wobbleA = 0.7 + hash01(seed) * 1.2;
		double wobbleB = 0.5 + hash01(seed * 7) * 0.9;
		double freqA = 6.0 + hash01(seed * 13) * 9.0;
		double freqB = 4.0 + hash01(seed * 17) * 7.0;
		double px = x0;
		double py = y0;
		for (int i = 0; i < drawSteps; i++) {
			double p = i / (double)Math.max(1, steps);
			double w1 = Math.sin((t + p) * freqA + seed * 0.01) * wobbleA;
			double w2 = Math.cos((t + p) * freqB + seed * 0.02) * wobbleB;
			// Offset perpendicular to the line direction
			double offX = -ny * w1 + -ny * 0.45 * w2;
			double offY = nx * w1 + nx * 0.45 * w2;
			int rx = (int)Math.round(px + offX);
			int ry = (int)Math.round(py + offY);
			int size = 1;
			Gui.func_73734_a(rx, ry, rx + size, ry + size, argb);
			px += nx;
			py += ny;
		}
	}

	// Compute a screen-space angle toward the cached portal, where -90° (up on screen) means straight ahead of the player.
	private static double computeCompassScreenAngle(EntityPlayer p) {
		// If portal target is invalid, point straight up on screen (straight ahead).
		double defaultAngle = -Math.PI / 2.0;
		if (CACHED_PORTAL_CENTER == null || CACHED_PORTAL_DIM != p.field_71093_bK) return defaultAngle;

		double targetX = CACHED_PORTAL_CENTER.func_177958_n() + 0.5;
		double targetZ = CACHED_PORTAL_CENTER.func_177952_p() + 0.5;
		double dx = targetX - p.field_70165_t;
		double dz = targetZ - p.field_70161_v;
		if (Math.abs(dx) < 1e-4 && Math.abs(dz) < 1e-4) return defaultAngle; // at portal, hold forward aim

		// World-space yaw to the target: atan2 angle (0 = +X) shifted by -90° into MC yaw (0 = +Z)
		double targetYawDeg = Math.toDegrees(Math.atan2(dz, dx)) - 90.0;
		double playerYawDeg = p.field_70177_z;             // MC yaw: 0 = +Z, increases toward -X
		double relDeg = wrapDegrees(targetYawDeg - playerYawDeg); // relative to camera facing

		// Screen-space: -90 = up (straight ahead), so rotate by -90 from camera-relative.
		double screenDeg = -90.0 + relDeg;
		return wrapAngle(Math.toRadians(screenDeg));
	}

	private static double wrapDegrees(double degrees) {
		while (degrees <= -180.0) degrees += 360.0;
		while (degrees > 180.0) degrees -= 360.0;
		return degrees;
	}

	/**
	 * Result lies in (-π, π]; exactly -π becomes π.
	 */
	private static double wrapAngle(double angle) {
		while (angle <= -Math.PI) angle += Math.PI * 2.0;
		while (angle > Math.PI) angle -= Math.PI * 2.0;
		return angle;
	}

	private static double clamp(double v, double min, double max) { if (v < min) return min; if (v > max) return max; return v; }

	/**
	 * Three shift-xor steps, then the sign bit is masked off and the result divided by
	 * Integer.MAX_VALUE. The result is in [0, 1], and the same input always gives the same value.
	 */
	private static double hash01(int x) {
		// Lightweight integer hash -> [0,1]
		int h = x;
		h ^= (h << 13);
		h ^= (h >>> 17);
		h ^= (h << 5);
		// Map to [0,1]
		h &= 0x7fffffff; // positive
		return h / (double)Integer.MAX_VALUE;
	}

	// Compute a stable integer seed from an ItemStack using registry name, meta, count, NBT, and custom name
	private static int computeStableStackSeed(ItemStack st) {
		try {
			if (st == null || st.func_190926_b()) return 324508639;
			int h = 48681649; // seed mix
			String reg = (st.func_77973_b() != null && st.func_77973_b().getRegistryName() != null) ? st.func_77973_b().getRegistryName().toString() : "";
			h = mix(h, reg.hashCode());
			h = mix(h, st.func_77960_j());
			h = mix(h, st.func_190916_E());
			if (st.func_77942_o() && st.func_77978_p() != null) h = mix(h, st.func_77978_p().toString().hashCode());
			if (st.func_82837_s()) h = mix(h, st.func_82833_r().hashCode());
			return h;
		} catch (Throwable t) {
			return 324508639;
		}
	}
	/**
	 * Int arithmetic wraps on overflow, and the result depends on mixing order.
	 */
	private static int mix(int h, int v) {
		h ^= (v + 0x9e3779b9 + (h << 6) + (h >>> 2));
		return h;
	}

	/**
	 * On failure ITEM_CORE stays null and the lookup repeats on the next call. Every core check
	 * compares item identity with this value.
	 */
	private static void ensureItemResolved() {
		if (ITEM_CORE != null) return;
		try {
			if (ItemHivemindCore.block != null) { ITEM_CORE = ItemHivemindCore.block; return; }
		} catch (Throwable ignored) { }
		try { ITEM_CORE = Item.func_111206_d("livingkey:hivemindcore"); } catch (Throwable t) { ITEM_CORE = null; }
	}

	private static int getGuiLeft(GuiContainer c) {
		try {
			// The field is cached only once a lookup succeeds. If both names fail, the lookup is
			// retried on every call.
			if (F_GUI_LEFT == null) {
				try { F_GUI_LEFT = GuiContainer.class.getDeclaredField("guiLeft"); } catch (Throwable t) { F_GUI_LEFT = GuiContainer.class.getDeclaredField("field_147003_i"); }
				F_GUI_LEFT.setAccessible(true);
			}
			return (Integer) F_GUI_LEFT.get(c);
		} catch (Throwable t) { return 0; }
	}

	private static int getGuiTop(GuiContainer c) {
		try {
			if (F_GUI_TOP == null) {
				try { F_GUI_TOP = GuiContainer.class.getDeclaredField("guiTop"); } catch (Throwable t) { F_GUI_TOP = GuiContainer.class.getDeclaredField("field_147009_r"); }
				F_GUI_TOP.setAccessible(true);
			}
			return (Integer) F_GUI_TOP.get(c);
		} catch (Throwable t) { return 0; }
	}
}
