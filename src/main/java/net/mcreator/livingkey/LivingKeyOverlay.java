/*
 * Draws animated pixel tendrils on the client around every living-key stack shown in an open
 * container, on the cursor, in the hotbar and in the offhand slot. Both render handlers first
 * check that a core is visible, then call updatePortalCache. Once per player tick, that method
 * schedules nearest-first block scans in the Overworld for a center surrounded by eight mouth
 * blocks and caches the hit. drawCore reads the cached target: with one, six long tendrils point
 * toward it relative to the player's facing; without one, eighteen short tendrils drift inside
 * fixed angular sectors. All state is in static fields shared by both handlers and is reset when
 * the world changes or the tick counter goes back.
 */
package net.mcreator.livingkey;

import java.lang.reflect.Field;
import java.util.List;

import net.mcreator.livingkey.item.ItemLivingKey;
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
 * Tendril randomisation logic:
 * Without a cached portal target (or outside the Overworld): tendrils grow/wiggle back and forth in random directions.
 * In the Overworld with a cached portal center: compass behaviour.
 */
@SideOnly(Side.CLIENT)
@Mod.EventBusSubscriber(modid = "livingkey", value = Side.CLIENT)
public class LivingKeyOverlay {
	//---------------- Animation tuning for non-compass mode ----------------
	private static final int REACH_PIXELS_OTHER = 8;
	/**
	 * Eighteen tendrils split the full circle into sectors of 2π/18, about 0.349 rad each, in
	 * computeDirection.
	 */
	private static final int TENDRILS_OTHER = 18;
	/**
	 * Length of one full grow-and-retract cycle; each tendril is offset into it by its own seed,
	 * so they do not pulse together.
	 */
	private static final long DURATION_MS_OTHER = 18000;
	private static final long RANDOM_DIR_BUCKET_MS_OTHER = 64000; // direction persists for 64s
	/**
	 * Multiplies wall-clock seconds before the wobble sines in drawTendrilPixelsThin, so idle
	 * tendrils wobble 20 times slower than compass ones.
	 */
	private static final double OTHER_TIME_SCALE = 0.05;

	//---------------- Animation tuning for compass/portal mode ----------------
	private static final int REACH_PIXELS_358 = 36;
	/**
	 * Compass mode uses fewer but longer tendrils (reach 36 px against 8 px) so the pointing
	 * direction reads clearly.
	 */
	private static final int TENDRILS_358 = 6;
	/**
	 * A 0.9 s cycle, so compass tendrils pulse far faster than the 18 s idle cycle.
	 */
	private static final long DURATION_MS_358 = 900;

	private static final double TWO_PI = Math.PI * 2.0;

	// Only draw black, grey, purple.
	private static final int COLOR_TENDRIL_BLACK = 0xD0000000;  // mostly black
	private static final int COLOR_TENDRIL_GREY = 0xD052464A;  // grey
	private static final int COLOR_TENDRIL_PURPLE = 0xD0CE01CE; // purple

	// Anchor pixels on the outline of the 16x16 sprite
	private static final int[][] BLACK_ANCHORS_16 = new int[][]{{5, 4}, {6, 4}, {7, 4}, {8, 4}, {9, 4}, {4, 5}, {11, 5}, {4, 6}, {11, 6}, {4, 7}, {11, 7}, {4, 8}, {11, 8}, {4, 9}, {11, 9}, {4, 10}, {11, 10}, {6, 11}, {7, 11}, {8, 11}, {9, 11},};

	/**
	 * Reflected fields are resolved once and reused by getGuiLeft and getGuiTop; they stay null
	 * until the first container draw.
	 */
	private static Field F_GUI_LEFT;
	private static Field F_GUI_TOP;
	/**
	 * Resolved lazily by ensureItemResolved; every "is this a core" check compares items by
	 * identity against this, and every entry point returns early while it is null.
	 */
	private static Item ITEM_CORE;

	//---------------- Cached portal target (only scanned in the Overworld) ----------------
	// Configuration:
	private static final int PORTAL_SCAN_RADIUS = 156;
	private static final int PORTAL_SCAN_INTERVAL_TICKS = 20;
	private static final int PORTAL_VALID_COOLDOWN_TICKS = 20; // how often to re-validate the last-known center cheaply

	// Vertical search range for scanning ring centers
	private static final int PORTAL_SCAN_VERTICAL_RANGE = 2; // center can be up to 2 Y below or above origin Y

	// Staggered search radii
	private static final int PORTAL_NEAR_SCAN_RADIUS = 96;
	/**
	 * The far tier reaches further than the near one and also re-covers the near area, since both
	 * scans start at the player.
	 */
	private static final int PORTAL_FAR_SCAN_RADIUS = 150;

	// Per-tier scan intervals
	private static final int PORTAL_NEAR_SCAN_INTERVAL_TICKS = 20;
	/**
	 * Base intervals in player ticks; updatePortalCache multiplies them by the FPS-derived factor
	 * except for immediate scans.
	 */
	private static final int PORTAL_FAR_SCAN_INTERVAL_TICKS = 40;

	// If a scan attempt fails while we still don't have a target, avoid re-scanning every tick.
	private static final int PORTAL_RETRY_SCAN_COOLDOWN_TICKS = 100;

	// FPS-adaptive scan intervals (does NOT change NEAR/FAR radiuses)
	private static final int PORTAL_SCAN_FPS_CHECK_INTERVAL_TICKS = 20; // ~1s
	/**
	 * At 50 fps or more the multiplier steps back toward 1; below 30 it jumps to 4; in between it
	 * settles at 2.
	 */
	private static final int PORTAL_SCAN_FPS_GOOD_THRESHOLD = 50;
	private static final int PORTAL_SCAN_FPS_LOW_THRESHOLD = 30;
	private static final int PORTAL_SCAN_INTERVAL_MULTIPLIER_NORMAL = 1;
	private static final int PORTAL_SCAN_INTERVAL_MULTIPLIER_MEDIUM = 2;
	private static final int PORTAL_SCAN_INTERVAL_MULTIPLIER_LOW = 4;

	// Only scan when the player has moved a meaningful distance (otherwise wait).
	private static final int PORTAL_NEAR_RESCAN_MOVE_THRESHOLD = 16; // blocks
	/**
	 * Compared as squared block distances (256 and 1024) against where the previous scan of that
	 * tier started.
	 */
	private static final int PORTAL_FAR_RESCAN_MOVE_THRESHOLD = 32;  // blocks

	// Allow background refresh once we are a bit away from the current target, so swapping is possible.
	private static final int PORTAL_NEAR_REFRESH_DISTANCE = 120; // blocks
	/**
	 * Refreshes while a target is cached only begin once the player is this far (horizontally)
	 * from it, so a nearer ring can replace it.
	 */
	private static final int PORTAL_FAR_REFRESH_DISTANCE = 170;  // blocks

	/**
	 * Compared by reference; a new World object means a new session or dimension instance, and the
	 * cache is wiped.
	 */
	private static World LAST_WORLD_REF = null;

	// Cached parasitemouth block; a portal is a center position surrounded by 8 of these.
	private static Block MOUTH_BLOCK = null; // parasitemouth

	/**
	 * Null means no target. Compass mode needs this set and CACHED_PORTAL_DIM equal to the
	 * player's dimension.
	 */
	private static BlockPos CACHED_PORTAL_CENTER = null;
	/**
	 * Integer.MIN_VALUE marks "no dimension", so it never equals a real dimension id.
	 */
	private static int CACHED_PORTAL_DIM = Integer.MIN_VALUE;

	/**
	 * Not cleared by resetPortalCache, so a world change does not by itself count as picking up a
	 * core.
	 */
	private static boolean HAD_CORE_LAST_TICK = false;
	/**
	 * Set when a core first appears or the cached ring stops validating; it bypasses schedules and
	 * movement checks for one round of both scans.
	 */
	private static boolean REQUEST_IMMEDIATE_SCAN = false;

	// tick-based staggered scans
	private static int NEXT_SCAN_TICK = 0;
	/**
	 * Absolute player-tick values; zero means the tier may scan at once.
	 */
	private static int NEXT_NEAR_SCAN_TICK = 0;
	private static int NEXT_FAR_SCAN_TICK = 0;

	/**
	 * Null means the tier has not scanned since the last reset, which counts as having moved far
	 * enough.
	 */
	private static BlockPos LAST_NEAR_SCAN_ORIGIN = null;
	private static BlockPos LAST_FAR_SCAN_ORIGIN = null;

	// Prevent re-validating (expensive) every tick when we already have a cached target.
	private static int VALID_COOLDOWN_TICKS = 0;

	// Last-known multiplier + next time to re-evaluate FPS-based scan throttling (20 ticks).
	private static int PORTAL_SCAN_INTERVAL_MULTIPLIER = PORTAL_SCAN_INTERVAL_MULTIPLIER_NORMAL;
	/**
	 * FPS is sampled at most once per 20 ticks; between samples the stored multiplier is returned
	 * unchanged.
	 */
	private static int NEXT_PORTAL_FPS_CHECK_TICK = 0;

	// Guard so updatePortalCache runs only once per game tick (can be called from multiple events).
	private static int LAST_PORTAL_UPDATE_TICK = -1;

	/**
	 * Exposes the cached portal center.
	 * This does NOT trigger scanning; it just exposes what the overlay updater has already computed.
	 */
	public static BlockPos getCachedPortalCenter() {
		// Can be null; the value is only as fresh as the last updatePortalCache call, which runs
		// only while a core is drawn.
		return CACHED_PORTAL_CENTER;
	}

	/**
	 * Returns every scan schedule, origin and cooldown to its start value so the next update scans
	 * immediately; HAD_CORE_LAST_TICK and LAST_PORTAL_UPDATE_TICK are left untouched.
	 */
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
		PORTAL_SCAN_INTERVAL_MULTIPLIER = PORTAL_SCAN_INTERVAL_MULTIPLIER_NORMAL;
		NEXT_PORTAL_FPS_CHECK_TICK = 0;
	}

	/**
	 * Hysteresis: falling FPS raises the multiplier at once, rising FPS lowers it one step per
	 * 20-tick check. From 4 at a steady 60 fps it goes 3, 2, 1 over three checks; at 40 fps it
	 * goes 3, then holds at 2.
	 */
	private static int getPortalScanIntervalMultiplier(int tick) {
		// Recompute only every N ticks to avoid Minecraft API calls each tick.
		if (tick < NEXT_PORTAL_FPS_CHECK_TICK) return PORTAL_SCAN_INTERVAL_MULTIPLIER;
		// Schedule the next sample before reading, so a failing read still waits 20 ticks.
		NEXT_PORTAL_FPS_CHECK_TICK = tick + PORTAL_SCAN_FPS_CHECK_INTERVAL_TICKS;

		int fps;
		try {
			// Reads the client's reported frame rate.
			fps = Minecraft.func_175610_ah();
		} catch (Throwable ignored) {
			fps = PORTAL_SCAN_FPS_GOOD_THRESHOLD; // treat as "good" if API unavailable/changed
		}

		// fps >= 50: multiplier steps back down towards ×1
		// 30 <= fps < 50: intervals ×2 (medium)
		// fps < 30: intervals ×4 (low)
		if (fps < PORTAL_SCAN_FPS_LOW_THRESHOLD) {
			PORTAL_SCAN_INTERVAL_MULTIPLIER = PORTAL_SCAN_INTERVAL_MULTIPLIER_LOW;
		} else if (fps < PORTAL_SCAN_FPS_GOOD_THRESHOLD) {
			// Step up immediately when dropping into the medium band (no waiting).
			if (PORTAL_SCAN_INTERVAL_MULTIPLIER < PORTAL_SCAN_INTERVAL_MULTIPLIER_MEDIUM) {
				// Jumps from 1 straight to 2 when FPS enters the 30–49 band.
				PORTAL_SCAN_INTERVAL_MULTIPLIER = PORTAL_SCAN_INTERVAL_MULTIPLIER_MEDIUM;
			}
			else if (PORTAL_SCAN_INTERVAL_MULTIPLIER > PORTAL_SCAN_INTERVAL_MULTIPLIER_MEDIUM) {
				// Step back down from LOW towards MEDIUM one level at a time.
				PORTAL_SCAN_INTERVAL_MULTIPLIER--;
			}
		} else {
			// Recover gradually once FPS climbs back up.
			if (PORTAL_SCAN_INTERVAL_MULTIPLIER > PORTAL_SCAN_INTERVAL_MULTIPLIER_NORMAL) {
				PORTAL_SCAN_INTERVAL_MULTIPLIER--;
			}
		}
		return PORTAL_SCAN_INTERVAL_MULTIPLIER;
	}

	/**
	 * Looks up the mouth block by registry name on first use and caches it; when the lookup fails,
	 * it returns null and tries again on the next call.
	 */
	private static Block resolveMouthBlock() {
		if (MOUTH_BLOCK != null) return MOUTH_BLOCK;

		try {
			MOUTH_BLOCK = ForgeRegistries.BLOCKS.getValue(new ResourceLocation("srparasites", "parasitemouth"));
		} catch (Throwable ignored) {
		}

		return MOUTH_BLOCK;
	}


	/**
	 * Checks the cursor-held stack, every main inventory slot, the offhand and the armor slots, in
	 * that order. Any exception counts as "no core", so updatePortalCache stops there.
	 */
	private static boolean hasAnyCoreAnywhere(EntityPlayer player) {
		if (player == null) return false;
		try {
			ItemStack carried = player.field_71071_by.func_70445_o();
			if (carried != null && !carried.func_190926_b() && carried.func_77973_b() == ITEM_CORE) return true;
			for (int i = 0; i < player.field_71071_by.field_70462_a.size(); i++) {
				ItemStack st = (ItemStack) player.field_71071_by.field_70462_a.get(i);
				if (st != null && !st.func_190926_b() && st.func_77973_b() == ITEM_CORE) return true;
			}
			ItemStack off = player.func_184592_cb();
			if (off != null && !off.func_190926_b() && off.func_77973_b() == ITEM_CORE) return true;
			for (ItemStack st : player.field_71071_by.field_70460_b) {
				if (st != null && !st.func_190926_b() && st.func_77973_b() == ITEM_CORE) return true;
			}
		} catch (Throwable ignored) {
		}
		return false;
	}

	/**
	 * A ring is valid when the center is air, an existing parasiteportal block or a replaceable
	 * material, and all eight horizontal neighbours (four sides and four diagonals) are loaded and
	 * are the mouth block. Any exception makes it invalid.
	 */
	private static boolean isValidMouthRing(World world, BlockPos center, Block mouth) {
		if (world == null || center == null || mouth == null) return false;
		try {
			IBlockState cs = world.func_180495_p(center);
			boolean isPortal = false;
			try {
				if (cs != null && cs.func_177230_c() != null && cs.func_177230_c().getRegistryName() != null) {
					// Matched by registry name string, so the check works without a reference to
					// the portal block object.
					isPortal = "livingkey:parasiteportal".equals(cs.func_177230_c().getRegistryName().toString());
				}
			} catch (Throwable ignored2) {
				isPortal = false;
			}

			// The center must be air, an existing parasite portal, or a replaceable block.
			boolean canReplace = world.func_175623_d(center) || isPortal || (cs != null && cs.func_185904_a() != null && cs.func_185904_a().func_76222_j());
			if (!canReplace) return false;
		} catch (Throwable ignored) {
			return false;
		}

		// Order: north, south, east, west, then the NE, NW, SE and SW diagonals; it only affects
		// which failing block ends the check first.
		BlockPos[] ring = new BlockPos[]{center.func_177978_c(), center.func_177968_d(), center.func_177974_f(), center.func_177976_e(), center.func_177978_c().func_177974_f(), center.func_177978_c().func_177976_e(), center.func_177968_d().func_177974_f(), center.func_177968_d().func_177976_e(),};

		for (BlockPos p : ring) {
			try {
				// Unloaded neighbours fail the ring, so chunk loads are not forced by the check.
				if (!world.func_175667_e(p)) return false;
				if (world.func_180495_p(p).func_177230_c() != mouth) return false;
			} catch (Throwable ignored) {
				return false;
			}
		}

		return true;
	}

	/**
	 * Walks square shells of growing Chebyshev radius r around the player. For each shell it tries
	 * five Y layers (baseY−2..baseY+2) and returns the first valid center. The result is nearest
	 * by square distance, not true distance. Each shell has 8r columns, so radius 96 tests up to
	 * 37,249 columns × 5 layers = 186,245 centers.
	 */
	private static BlockPos scanNearestValidPortalCenter(World world, BlockPos origin, int radius) {
		if (world == null || origin == null) return null;
		Block mouth = resolveMouthBlock();
		if (mouth == null) return null;

		final int baseY = origin.func_177956_o();

		// Search squares outward for stability (nearest-first), allowing the ring center to be
		// within ±PORTAL_SCAN_VERTICAL_RANGE of the player's Y (inclusive).
		for (int r = 0; r <= radius; r++) {
			for (int dy = -PORTAL_SCAN_VERTICAL_RANGE; dy <= PORTAL_SCAN_VERTICAL_RANGE; dy++) {
				int y = baseY + dy;

				// The shell of radius 0 is the player's own column; there is no loaded check here,
				// because isValidMouthRing tests its neighbours.
				if (r == 0) {
					BlockPos c = new BlockPos(origin.func_177958_n(), y, origin.func_177952_p());
					if (isValidMouthRing(world, c, mouth)) return c;
					continue;
				}

				// top and bottom edges
				for (int dx = -r; dx <= r; dx++) {
					BlockPos c1 = new BlockPos(origin.func_177958_n() + dx, y, origin.func_177952_p() - r);
					if (world.func_175667_e(c1) && isValidMouthRing(world, c1, mouth)) return c1;

					BlockPos c2 = new BlockPos(origin.func_177958_n() + dx, y, origin.func_177952_p() + r);
					if (world.func_175667_e(c2) && isValidMouthRing(world, c2, mouth)) return c2;
				}

				// left and right edges
				for (int dz = -r + 1; dz <= r - 1; dz++) {
					BlockPos c1 = new BlockPos(origin.func_177958_n() - r, y, origin.func_177952_p() + dz);
					if (world.func_175667_e(c1) && isValidMouthRing(world, c1, mouth)) return c1;

					BlockPos c2 = new BlockPos(origin.func_177958_n() + r, y, origin.func_177952_p() + dz);
					if (world.func_175667_e(c2) && isValidMouthRing(world, c2, mouth)) return c2;
				}
			}
		}
		return null;
	}

	/**
	 * Runs at most once per player tick and returns early at each missing precondition. The order
	 * is: reset checks, item resolve, core-pickup detection, Overworld check, periodic
	 * revalidation of the cached ring, then near and far scans with backoff. Revalidation comes
	 * before the scan decision, so a broken ring is rescanned in the same tick.
	 */
	private static void updatePortalCache(EntityPlayer player) {
		if (player == null) return;

		int tick;
		try {
			// The player entity's tick counter serves as the clock for every schedule in this
			// class.
			tick = player.field_70173_aa;
		} catch (Throwable ignored) {
			return;
		}
		// Both the container and HUD handlers call this; the second call in a tick is ignored.
		if (tick == LAST_PORTAL_UPDATE_TICK) return;
		// A counter that went backwards (e.g. a respawned player entity) invalidates the stored schedule.
		if (tick < LAST_PORTAL_UPDATE_TICK) resetPortalCache();
		LAST_PORTAL_UPDATE_TICK = tick;

		World world;
		try {
			world = player.field_70170_p;
		} catch (Throwable ignored) {
			return;
		}
		if (world == null) return;

		// Runs before any schedule is read, so a new world never inherits old targets or tick
		// deadlines.
		if (LAST_WORLD_REF != world) {
			LAST_WORLD_REF = world;
			resetPortalCache();
		}

		ensureItemResolved();
		if (ITEM_CORE == null) return;

		// Picking up a core triggers an immediate scan.
		boolean hasCoreNow = hasAnyCoreAnywhere(player);
		// Only the transition from no core to core requests a scan; holding a core keeps the
		// normal schedule.
		if (hasCoreNow && !HAD_CORE_LAST_TICK) REQUEST_IMMEDIATE_SCAN = true;
		HAD_CORE_LAST_TICK = hasCoreNow;
		// Returning here leaves the cache intact, so the target survives briefly putting the core
		// away.
		if (!hasCoreNow) return;

		// Portals are only searched for in the Overworld.
		if (player.field_71093_bK != 0) return;

		Block mouth = resolveMouthBlock();
		if (mouth == null) return;

		// Cheap periodic re-validation of the cached target.
		if (CACHED_PORTAL_CENTER != null && CACHED_PORTAL_DIM == player.field_71093_bK) {
			// The cooldown counts processed ticks, so the ring is rechecked once every 21 updates
			// while it stays valid.
			if (VALID_COOLDOWN_TICKS > 0) {
				VALID_COOLDOWN_TICKS--;
			} else {
				boolean ok;
				try {
					ok = isValidMouthRing(world, CACHED_PORTAL_CENTER, mouth);
				} catch (Throwable ignored) {
					ok = false;
				}
				if (ok) {
					VALID_COOLDOWN_TICKS = PORTAL_VALID_COOLDOWN_TICKS;
				} else {
					// Clearing the target and requesting a scan makes needTarget true and
					// immediateScan true further down in this same call.
					CACHED_PORTAL_CENTER = null;
					CACHED_PORTAL_DIM = Integer.MIN_VALUE;
					REQUEST_IMMEDIATE_SCAN = true;
				}
			}
		}

		BlockPos origin;
		try {
			origin = player.func_180425_c();
		} catch (Throwable ignored) {
			// If the position getter throws, build the block position by flooring the raw
			// coordinates.
			origin = new BlockPos((int) Math.floor(player.field_70165_t), (int) Math.floor(player.field_70163_u), (int) Math.floor(player.field_70161_v));
		}

		boolean needTarget = CACHED_PORTAL_CENTER == null || CACHED_PORTAL_DIM != player.field_71093_bK;

		// Horizontal distance to the current target (blocks).
		int distToCached = Integer.MAX_VALUE;
		try {
			if (CACHED_PORTAL_CENTER != null) {
				double dx = CACHED_PORTAL_CENTER.func_177958_n() + 0.5 - player.field_70165_t;
				double dz = CACHED_PORTAL_CENTER.func_177952_p() + 0.5 - player.field_70161_v;
				// Uses only horizontal distance to the ring center (+0.5), rounded; MAX_VALUE when
				// there is no target, so both refresh flags are true then.
				distToCached = (int) Math.round(Math.sqrt(dx * dx + dz * dz));
			}
		} catch (Throwable ignored) {
			distToCached = Integer.MAX_VALUE;
		}

		boolean allowNearRefresh = CACHED_PORTAL_CENTER == null || distToCached >= PORTAL_NEAR_REFRESH_DISTANCE;
		boolean allowFarRefresh = CACHED_PORTAL_CENTER == null || distToCached >= PORTAL_FAR_REFRESH_DISTANCE;

		boolean movedNearEnough = LAST_NEAR_SCAN_ORIGIN == null;
		boolean movedFarEnough = LAST_FAR_SCAN_ORIGIN == null;
		try {
			if (LAST_NEAR_SCAN_ORIGIN != null) {
				// Squared distances avoid a square root; for example, moving 20 blocks gives 400 ≥
				// 256, so a near scan is allowed, but 400 < 1024, so a far scan is not.
				movedNearEnough = origin.func_177951_i(LAST_NEAR_SCAN_ORIGIN) >= PORTAL_NEAR_RESCAN_MOVE_THRESHOLD * PORTAL_NEAR_RESCAN_MOVE_THRESHOLD;
			}
			if (LAST_FAR_SCAN_ORIGIN != null) {
				movedFarEnough = origin.func_177951_i(LAST_FAR_SCAN_ORIGIN) >= PORTAL_FAR_RESCAN_MOVE_THRESHOLD * PORTAL_FAR_RESCAN_MOVE_THRESHOLD;
			}
		} catch (Throwable ignored) {
			movedNearEnough = true;
			movedFarEnough = true;
		}

		boolean doNearScan = false;
		boolean doFarScan = false;
		// Snapshot taken after revalidation may have set the flag, so that request is honoured
		// now.
		boolean immediateScan = REQUEST_IMMEDIATE_SCAN;

		int scanIntervalMultiplier = getPortalScanIntervalMultiplier(tick);
		int nearScanIntervalTicks = PORTAL_NEAR_SCAN_INTERVAL_TICKS * scanIntervalMultiplier;
		int farScanIntervalTicks = PORTAL_FAR_SCAN_INTERVAL_TICKS * scanIntervalMultiplier;

		// Immediate scans ignore the move thresholds, the refresh distances and NEXT_*_SCAN_TICK.
		if (immediateScan) {
			doNearScan = true;
			doFarScan = true;
		} else {
			if ((needTarget || allowNearRefresh) && tick >= NEXT_NEAR_SCAN_TICK && movedNearEnough) doNearScan = true;
			if ((needTarget || allowFarRefresh) && tick >= NEXT_FAR_SCAN_TICK && movedFarEnough) doFarScan = true;
		}

		boolean attemptedScan = false;

		if (doNearScan) {
			attemptedScan = true;
			BlockPos found = null;
			try {
				found = scanNearestValidPortalCenter(world, origin, PORTAL_NEAR_SCAN_RADIUS);
			} catch (Throwable ignored) {
				found = null;
			}
			LAST_NEAR_SCAN_ORIGIN = origin;
			// After an immediate scan the next one uses the base interval, without the FPS
			// multiplier.
			NEXT_NEAR_SCAN_TICK = tick + (immediateScan ? PORTAL_NEAR_SCAN_INTERVAL_TICKS : nearScanIntervalTicks);
			if (found != null) {
				CACHED_PORTAL_CENTER = found;
				CACHED_PORTAL_DIM = player.field_71093_bK;
				VALID_COOLDOWN_TICKS = PORTAL_VALID_COOLDOWN_TICKS;
				REQUEST_IMMEDIATE_SCAN = false;
				// A near hit ends the update without the far scan, since any far hit would be at
				// least as distant.
				return;
			}
		}

		if (doFarScan) {
			attemptedScan = true;
			BlockPos found = null;
			try {
				found = scanNearestValidPortalCenter(world, origin, PORTAL_FAR_SCAN_RADIUS);
			} catch (Throwable ignored) {
				found = null;
			}
			LAST_FAR_SCAN_ORIGIN = origin;
			// A far hit does not return, so the backoff check below still runs, but it only acts
			// when nothing is cached.
			NEXT_FAR_SCAN_TICK = tick + (immediateScan ? PORTAL_FAR_SCAN_INTERVAL_TICKS : farScanIntervalTicks);
			if (found != null) {
				CACHED_PORTAL_CENTER = found;
				CACHED_PORTAL_DIM = player.field_71093_bK;
				VALID_COOLDOWN_TICKS = PORTAL_VALID_COOLDOWN_TICKS;
				REQUEST_IMMEDIATE_SCAN = false;
			}
		}

		// Nothing found: back off before the next attempt.
		if (needTarget && attemptedScan && CACHED_PORTAL_CENTER == null) {
			int retryTick = tick + PORTAL_RETRY_SCAN_COOLDOWN_TICKS;
			if (NEXT_NEAR_SCAN_TICK < retryTick) NEXT_NEAR_SCAN_TICK = retryTick;
			if (NEXT_FAR_SCAN_TICK < retryTick) NEXT_FAR_SCAN_TICK = retryTick;
			REQUEST_IMMEDIATE_SCAN = false;
		}
	}


	/**
	 * Runs during the container's foreground pass, where drawing uses GUI-local coordinates; slot
	 * x/y are already local and the mouse position is converted below.
	 */
	@SubscribeEvent
	public static void onGuiForeground(GuiContainerEvent.DrawForeground event) {
		if (!LivingKeyConfig.isTendrilsOverlayEnabled()) return;
		if (event == null) return;
		GuiContainer container = event.getGuiContainer();
		if (container == null) return;

		Minecraft mc = Minecraft.func_71410_x();
		if (mc == null || mc.field_71439_g == null) return;

		ensureItemResolved();
		if (ITEM_CORE == null) return;

		// The container's slot list; slots of any inventory shown in the GUI are drawn, not only
		// the player's.
		List<Slot> slots = container.field_147002_h.field_75151_b;
		if (slots == null || slots.isEmpty()) return;

		if (!hasAnyCoreInContainerOrCarried(mc, slots)) return;

		updatePortalCache(mc.field_71439_g);

		// Reflection results; on failure they are 0 and the cursor tendrils use raw mouse
		// coordinates.
		int guiLeft = getGuiLeft(container);
		int guiTop = getGuiTop(container);
		int mouseXLocal = (event.getMouseX() - guiLeft);
		int mouseYLocal = (event.getMouseY() - guiTop);

		EntityPlayer player = mc.field_71439_g;
		long timeMs = System.currentTimeMillis();

		// The GL changes below switch to untextured, blended quads with depth writes off so the
		// pixels draw over slot items; the finally block turns those back on and pops the matrix
		// even if drawing throws.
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
			GlStateManager.func_179131_c(1f, 1f, 1f, 1f);

			for (Slot s : slots) {
				if (s == null || !s.func_75216_d()) continue;
				ItemStack st = s.func_75211_c();
				if (st == null || st.func_190926_b() || st.func_77973_b() != ITEM_CORE) continue;

				// Slots are 16×16, so +8 gives the item's center.
				int centerX = s.field_75223_e + 8;
				int centerY = s.field_75221_f + 8;
				// The seed depends only on the slot index, so each slot keeps the same pattern
				// whatever stack sits in it.
				int seed = 1234567 + (s.field_75222_d * 97);

				drawCore(centerX, centerY, seed, player, timeMs);
			}

			// The cursor stack is drawn last, centered on the mouse and seeded from its contents,
			// since it has no slot index.
			ItemStack carried = mc.field_71439_g.field_71071_by.func_70445_o();
			if (carried != null && !carried.func_190926_b() && carried.func_77973_b() == ITEM_CORE) {
				int centerX = mouseXLocal;
				int centerY = mouseYLocal;
				int seed = computeStableStackSeed(carried);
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

	/**
	 * Runs once per frame after the vanilla hotbar element has drawn, in scaled screen
	 * coordinates.
	 */
	@SubscribeEvent
	public static void onHudPost(RenderGameOverlayEvent.Post event) {
		if (!LivingKeyConfig.isTendrilsOverlayEnabled()) return;
		if (event == null) return;
		if (event.getType() != RenderGameOverlayEvent.ElementType.HOTBAR) return;

		Minecraft mc = Minecraft.func_71410_x();
		if (mc == null || mc.field_71439_g == null || mc.field_71441_e == null) return;

		ensureItemResolved();
		if (ITEM_CORE == null) return;

		EntityPlayer player = mc.field_71439_g;
		if (!hasAnyCoreInHud(player)) return;

		updatePortalCache(player);

		ScaledResolution sr = new ScaledResolution(mc);
		int w = sr.func_78326_a();
		int h = sr.func_78328_b();

		// The vanilla hotbar is 182×22 and centered at the bottom. For a scaled width of 480,
		// hotbarX is 149, so slot 0's item center is at 149 + 3 + 8 = 160.
		int hotbarX = (w - 182) / 2;
		int hotbarY = (h - 22);

		long timeMs = System.currentTimeMillis();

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
			GlStateManager.func_179131_c(1f, 1f, 1f, 1f);

			for (int i = 0; i < 9; i++) {
				ItemStack st = player.field_71071_by.func_70301_a(i);
				if (st == null || st.func_190926_b() || st.func_77973_b() != ITEM_CORE) continue;

				// Hotbar slots are 20 px apart, with the 16 px item inset 3 px from the slot's
				// left edge.
				int centerX = hotbarX + 3 + (i * 20) + 8;
				int centerY = hotbarY + 3 + 8;
				int seed = 246810 + (i * 131);
				drawCore(centerX, centerY, seed, player, timeMs);
			}

			ItemStack off = player.func_184592_cb();
			if (off != null && !off.func_190926_b() && off.func_77973_b() == ITEM_CORE) {
				EnumHandSide main = player.func_184591_cq();
				// The offhand box sits 29 px left of the hotbar for a right-handed player and
				// directly to its right otherwise.
				int offBgX = (main == EnumHandSide.RIGHT) ? (hotbarX - 29) : (hotbarX + 182);
				int centerX = offBgX + 3 + 8;
				int centerY = hotbarY + 3 + 8;
				// XOR makes the offhand seed differ from the one the same stack would get on the
				// cursor.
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

	/**
	 * The cursor stack is checked before the slots. Any exception counts as "no core", and then
	 * the container handler draws nothing and skips the portal update.
	 */
	private static boolean hasAnyCoreInContainerOrCarried(Minecraft mc, List<Slot> slots) {
		try {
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
		} catch (Throwable ignored) {
		}
		return false;
	}

	/**
	 * Covers only what the HUD handler draws: hotbar slots 0–8 and the offhand.
	 */
	private static boolean hasAnyCoreInHud(EntityPlayer player) {
		try {
			for (int i = 0; i < 9; i++) {
				ItemStack st = player.field_71071_by.func_70301_a(i);
				if (st != null && !st.func_190926_b() && st.func_77973_b() == ITEM_CORE) return true;
			}
			ItemStack off = player.func_184592_cb();
			if (off != null && !off.func_190926_b() && off.func_77973_b() == ITEM_CORE) return true;
		} catch (Throwable ignored) {
		}
		return false;
	}

	/**
	 * Draws all tendrils of one core centered at (centerX, centerY). The compass flag chooses
	 * count, length, speed and palette. Each tendril gets its own derived seed, growth phase,
	 * direction, anchor pixel and color.
	 */
	private static void drawCore(int centerX, int centerY, int seed, EntityPlayer player, long timeMs) {
		// Same condition computeCompassScreenAngle checks, plus the Overworld test, so a target
		// kept from the Overworld does not turn the compass on elsewhere.
		boolean compassMode = (player != null && player.field_71093_bK == 0 && CACHED_PORTAL_CENTER != null && CACHED_PORTAL_DIM == player.field_71093_bK);

		int tendrils = compassMode ? TENDRILS_358 : TENDRILS_OTHER;
		int reach = compassMode ? REACH_PIXELS_358 : REACH_PIXELS_OTHER;

		double compassAngle = 0.0;
		if (compassMode) compassAngle = computeCompassScreenAngle(player);

		double timeScale = compassMode ? 1.0 : OTHER_TIME_SCALE;
		long duration = compassMode ? DURATION_MS_358 : DURATION_MS_OTHER;

		final double START_OUT = 1.5;
		for (int i = 0; i < tendrils; i++) {
			// Distinct seed per tendril; it feeds phase, direction, color and wobble.
			int localSeed = seed * 31 + i * 911;

			// Phase in [0,1): the seed shifts where in the duration cycle this tendril sits.
			double phase = ((double) ((timeMs + localSeed * 97L) % duration)) / ((double) duration);
			double g = growthWave(phase);
			// Tendrils near zero length are skipped entirely.
			if (g <= 0.01) continue;

			double dir = computeDirection(localSeed, timeMs, compassMode, compassAngle, i, tendrils);

			// The tendril starts at the sprite outline pixel that faces its direction most.
			int[] a = pickBestFacingAnchor(dir);
			int ox = a[0] - 8;
			int oy = a[1] - 8;

			// Anchor offsets are measured from sprite pixel (8,8) and halved. Example: direction 0
			// picks anchor (11,5), offset (3,−3), giving start (cx+2, cy−1) after rounding.
			int sx = centerX + (int) Math.round(ox * 0.5);
			int sy = centerY + (int) Math.round(oy * 0.5);

			// Nudges the start 1.5 px outward; in the example the start becomes (cx+4, cy−1), and
			// with reach 8 the end is (cx+12, cy−1).
			sx = (int) Math.round(sx + Math.cos(dir) * START_OUT);
			sy = (int) Math.round(sy + Math.sin(dir) * START_OUT);

			int ex = (int) Math.round(sx + Math.cos(dir) * reach);
			int ey = (int) Math.round(sy + Math.sin(dir) * reach);

			int color = pickTendrilColor(compassMode, i, localSeed);
			drawTendrilPixelsThin(sx, sy, ex, ey, localSeed, timeMs, timeScale, g, color);
		}
	}

	/**
	 * Returns a screen angle in radians (y points down, so −π/2 is up). Compass tendrils point at
	 * compassAngle with a fixed seeded spread of up to ±0.09 rad and a wiggle of up to ±0.08 rad.
	 * Idle tendrils pick a new seeded angle inside their own sector every 64 s.
	 */
	private static double computeDirection(int seed, long timeMs, boolean compassMode, double compassAngle, int tendrilIndex, int tendrilCount) {
		if (compassMode) {
			double spread = (hash01(seed * 17 + 5) - 0.5) * 0.18;
			double wiggle = Math.sin(((double) timeMs / 1000.0) * (1.6 + hash01(seed * 13) * 0.6) + seed * 0.01) * 0.08;
			return wrapAngle(compassAngle + spread + wiggle);
		} else {
			// Each tendril stays within its own angular sector.
			double sectorW = TWO_PI / (double) tendrilCount;
			double sectorStart = tendrilIndex * sectorW;

			// Direction changes every 64 seconds.
			long bucket = timeMs / RANDOM_DIR_BUCKET_MS_OTHER;
			// Mixing the bucket number into the seed changes the random pick once per bucket;
			// within a bucket it stays the same.
			int mixed = seed ^ (int) (bucket * 7919L);

			// New random direction each bucket. Stays within this tendril's sector (prevents weird crossing).
			double within = 0.10 + 0.80 * hash01(mixed);
			// The pick lands between 10% and 90% of the sector width; for 18 sectors that is about
			// 0.035–0.314 rad past the sector start.
			double a = sectorStart + within * sectorW;

			// Very light wiggle only (so motion feels alive but slow).
			double wig = Math.sin(((double) timeMs / 1000.0) * 0.00875 + seed * 0.02) * (sectorW * 0.03);
			a += wig;

			// Clamp safely inside this sector.
			double minA = sectorStart + sectorW * 0.05;
			// The wiggle (at most 3% of the sector) could pass the 10% margin; clamping keeps the
			// angle between 5% and 95% so neighbouring tendrils never cross.
			double maxA = sectorStart + sectorW * 0.95;
			a = clamp(a, minA, maxA);

			return wrapAngle(a);
		}
	}

	/**
	 * Compass mode is 20% black, 20% grey and 60% purple; idle mode is 55% black, 30% grey and 15%
	 * purple, chosen by a seeded hash.
	 */
	private static int pickTendrilColor(boolean compassMode, int tendrilIndex, int seed) {
		double r = hash01(seed * 101 + tendrilIndex * 17);
		if (compassMode) {
			if (r < 0.20) return COLOR_TENDRIL_BLACK;
			if (r < 0.40) return COLOR_TENDRIL_GREY;
			return COLOR_TENDRIL_PURPLE;
		} else {
			if (r < 0.55) return COLOR_TENDRIL_BLACK;
			if (r < 0.85) return COLOR_TENDRIL_GREY;
			return COLOR_TENDRIL_PURPLE;
		}
	}

	/**
	 * Returns the anchor whose offset from sprite pixel (8,8) has the largest dot product with the
	 * direction. Ties keep the earlier array entry because the comparison is strict.
	 */
	private static int[] pickBestFacingAnchor(double dir) {
		double dx = Math.cos(dir);
		double dy = Math.sin(dir);

		int bestIdx = 0;
		double bestDot = -1e9;

		for (int i = 0; i < BLACK_ANCHORS_16.length; i++) {
			int ax = BLACK_ANCHORS_16[i][0] - 8;
			int ay = BLACK_ANCHORS_16[i][1] - 8;
			double dot = ax * dx + ay * dy;
			if (dot > bestDot) {
				bestDot = dot;
				bestIdx = i;
			}
		}
		return BLACK_ANCHORS_16[bestIdx];
	}

	/**
	 * Triangle wave: rises from 0 at phase 0 to 1 at 0.5 and falls back to 0 at 1. Phase 0.25
	 * gives 0.5, and 0.75 gives 0.5 too. Negative phases give 0.
	 */
	private static double growthWave(double phase) {
		if (phase < 0.0) return 0.0;
		if (phase > 1.0) phase = phase % 1.0;
		if (phase < 0.5) return phase * 2.0;
		return (1.0 - phase) * 2.0;
	}

	/**
	 * Plots a 1 px dot per step along the line and stops after the grown fraction. Each dot is
	 * pushed sideways along the perpendicular (−ny, nx) by two seeded sine waves.
	 */
	private static void drawTendrilPixelsThin(int x0, int y0, int x1, int y1, int seed, long timeMs, double timeScale, double growth, int argb) {
		int dx = x1 - x0;
		int dy = y1 - y0;
		// At least 10 steps; a line of 8 px still gets 10 steps of 0.8 px each, which also shrinks
		// its sideways offsets to 0.8×.
		int steps = Math.max(10, (int) Math.sqrt(dx * dx + dy * dy));
		// Growth scales how many dots are drawn, clamped between 2 and steps. A 36 px line at
		// growth 0.5 draws 18 dots.
		int drawSteps = (int) Math.max(2.0, Math.min(steps, Math.floor(steps * growth)));

		// Per-step increment, not a unit vector; for lines of 10 px or more it is about 1 px long.
		double nx = (double) dx / (double) steps;
		double ny = (double) dy / (double) steps;

		double t = ((double) timeMs / 1000.0) * timeScale;
		double wobbleA = 0.7 + hash01(seed) * 1.2;
		double wobbleB = 0.5 + hash01(seed * 7) * 0.9;
		double freqA = 6.0 + hash01(seed * 13) * 9.0;
		double freqB = 4.0 + hash01(seed * 17) * 7.0;

		double px = x0;
		double py = y0;

		for (int i = 0; i < drawSteps; i++) {
			// Position along the full line (not the grown part), so the wobble shape stays put
			// while the tendril grows.
			double p = (double) i / Math.max(1, steps);

			double w1 = Math.sin((t + p) * freqA + seed * 0.01) * wobbleA;
			double w2 = Math.cos((t + p) * freqB + seed * 0.02) * wobbleB;

			// The sideways offset reaches at most wobbleA + 0.45·wobbleB, under about 2.5 step
			// lengths.
			double offX = (-ny * w1) + (-ny * 0.45 * w2);
			double offY = (nx * w1) + (nx * 0.45 * w2);

			int rx = (int) Math.round(px + offX);
			int ry = (int) Math.round(py + offY);

			int size = 1;
			Gui.func_73734_a(rx, ry, rx + size, ry + size, argb);

			px += nx;
			py += ny;
		}
	}

	/**
	 * Converts the direction to the cached target into a screen angle where straight ahead is up.
	 * Example: a portal due east gives target yaw −90; a player facing east (yaw −90) gets
	 * relative 0, so −90°, which is up. Facing south (yaw 0) gives relative −90, so −180°, which
	 * wraps to π and points left.
	 */
	private static double computeCompassScreenAngle(EntityPlayer p) {
		if (CACHED_PORTAL_CENTER == null || CACHED_PORTAL_DIM != p.field_71093_bK) {
			return -Math.PI / 2.0;
		}

		double targetX = CACHED_PORTAL_CENTER.func_177958_n() + 0.5;
		double targetZ = CACHED_PORTAL_CENTER.func_177952_p() + 0.5;

		double dx = targetX - p.field_70165_t;
		double dz = targetZ - p.field_70161_v;
		// When standing on the ring center the direction is undefined, so the tendrils point up.
		if (Math.abs(dx) < 1.0e-4 && Math.abs(dz) < 1.0e-4) {
			return -Math.PI / 2.0;
		}

		// atan2(dz, dx) is measured from +X; subtracting 90 converts it to the game's yaw, where 0
		// faces +Z.
		double targetYawDeg = Math.toDegrees(Math.atan2(dz, dx)) - 90.0;
		double playerYawDeg = p.field_70177_z;
		double relDeg = wrapDegrees(targetYawDeg - playerYawDeg);
		double screenDeg = -90.0 + relDeg;
		return wrapAngle(Math.toRadians(screenDeg));
	}

	/**
	 * Normalizes to (−180, 180].
	 */
	private static double wrapDegrees(double d) {
		while (d <= -180.0) d += 360.0;
		while (d > 180.0) d -= 360.0;
		return d;
	}

	/**
	 * Normalizes to (−π, π].
	 */
	private static double wrapAngle(double a) {
		while (a <= -Math.PI) a += Math.PI * 2.0;
		while (a > Math.PI) a -= Math.PI * 2.0;
		return a;
	}

	private static double clamp(double v, double min, double max) {
		if (v < min) return min;
		if (v > max) return max;
		return v;
	}

	/**
	 * Three xorshift steps, with the sign bit masked off, then divided by Integer.MAX_VALUE to
	 * give a value in [0, 1]. The same input always gives the same output, which keeps the
	 * animation stable frame to frame.
	 */
	private static double hash01(int x) {
		int h = x;
		h ^= (h << 13);
		h ^= (h >>> 17);
		h ^= (h << 5);
		h &= 0x7fffffff;
		return ((double) h) / (double) Integer.MAX_VALUE;
	}

	/**
	 * Builds a seed from the registry name, metadata, stack size, NBT text and custom name. The
	 * pattern stays the same while these stay the same, but changing the count or the tag changes
	 * it.
	 */
	private static int computeStableStackSeed(ItemStack st) {
		try {
			if (st == null || st.func_190926_b()) return 0x13579BDF;
			int h = 0x02E6D2B1;
			String reg = (st.func_77973_b() != null && st.func_77973_b().getRegistryName() != null) ? st.func_77973_b().getRegistryName().toString() : "";
			h = mix(h, reg.hashCode());
			h = mix(h, st.func_77960_j());
			h = mix(h, st.func_190916_E());
			if (st.func_77942_o() && st.func_77978_p() != null) h = mix(h, st.func_77978_p().toString().hashCode());
			if (st.func_82837_s()) h = mix(h, st.func_82833_r().hashCode());
			return h;
		} catch (Throwable ignored) {
			return 0x13579BDF;
		}
	}

	/**
	 * Hash-combine step in the style of the golden-ratio constant; int overflow simply wraps.
	 */
	private static int mix(int h, int v) {
		h ^= (v + 0x9e3779b9 + (h << 6) + (h >>> 2));
		return h;
	}

	/**
	 * Prefers the static item reference and falls back to a lookup by registry name. If both fail
	 * it stays null, and the lookup is retried on the next call.
	 */
	private static void ensureItemResolved() {
		if (ITEM_CORE != null) return;
		try {
			if (ItemLivingKey.block != null) {
				ITEM_CORE = ItemLivingKey.block;
				return;
			}
		} catch (Throwable ignored) {
		}
		try {
			ITEM_CORE = Item.func_111206_d("livingkey:livingkey");
		} catch (Throwable ignored) {
			ITEM_CORE = null;
		}
	}

	/**
	 * Resolves the field by name, then by its alternate name, caches it and makes it accessible.
	 * Any failure returns 0.
	 */
	private static int getGuiLeft(GuiContainer c) {
		try {
			if (F_GUI_LEFT == null) {
				try {
					F_GUI_LEFT = GuiContainer.class.getDeclaredField("guiLeft");
				} catch (Throwable ignored2) {
					F_GUI_LEFT = GuiContainer.class.getDeclaredField("field_147003_i");
				}
				F_GUI_LEFT.setAccessible(true);
			}
			return (Integer) F_GUI_LEFT.get(c);
		} catch (Throwable ignored) {
			return 0;
		}
	}

	private static int getGuiTop(GuiContainer c) {
		try {
			if (F_GUI_TOP == null) {
				try {
					F_GUI_TOP = GuiContainer.class.getDeclaredField("guiTop");
				} catch (Throwable ignored2) {
					F_GUI_TOP = GuiContainer.class.getDeclaredField("field_147009_r");
				}
				F_GUI_TOP.setAccessible(true);
			}
			return (Integer) F_GUI_TOP.get(c);
		} catch (Throwable ignored) {
			return 0;
		}
	}
}
