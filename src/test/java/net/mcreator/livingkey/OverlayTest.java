/*
 * Checks, through frames and screenshots of a running client, that the overlays draw where they
 * should: tendrils from a key or core in hotbar slot 4 that point at a mouth ring or an arena,
 * hints between scattered drops in the inventory, a hungry key reaching for raw food, and the
 * Source arena logo with its sound. Each test logs a client player in with clientPlayer, sets up
 * blocks or inventory, ticks, and then uses marked to count the GUI units in a box that differ
 * from a background colour, either the sky from sky() or the inventory panel grey. A positive
 * count means something was drawn in that box and zero means it stayed clear. The boxes are placed
 * relative to slot 4's centre and the bottom of the screen, or to the inventory's top-left corner.
 */
package net.mcreator.livingkey;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.image.BufferedImage;

import org.junit.jupiter.api.Test;

import net.mcreator.livingkey.item.ItemActivatedHivemindCore;
import net.mcreator.livingkey.item.ItemHivemindCore;
import net.mcreator.livingkey.item.ItemHungryKey;
import net.mcreator.livingkey.item.ItemLivingKey;
import net.mcreator.livingkey.world.BroodmotherArenaWorldData;
import net.mcreator.livingkey.world.TheSourceArenaWorldData;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.ScaledResolution;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.WorldServer;
import net.minecraftforge.fml.common.registry.ForgeRegistries;
import standin.ClientHost;

/** J30-J34: the overlays the client draws over the HUD and the inventory, seen in the window. */
class OverlayTest {
	/** A player of this client on the ground at x, z of the dimension, looking up (the HUD then shows against the sky). */
	static EntityPlayerMP clientPlayer(int dim, int x, int z, float yaw) throws Exception {
		MinecraftServer server = Booted.game().server;
		EntityPlayerMP player = ClientHost.login(server, "client");
		// The overworld needs no travel. Other dimensions are entered with a teleporter lambda
		// that does nothing, so the position is set in the lines that follow.
		if (dim != 0)
			player.changeDimension(dim, (world, entity, y) -> {
			});
		WorldServer world = server.func_71218_a(dim);
		// A pitch of -90 looks straight up, so the HUD draws against plain sky and sky() samples
		// an even background. The half-block offsets centre the player on the block.
		player.func_70012_b(x + 0.5, world.func_175645_m(new BlockPos(x, 0, z)).func_177956_o(), z + 0.5, yaw, -90.0F);
		// One client tick lets the client take in the new position before any frame is drawn.
		ClientHost.tick(1);
		return player;
	}

	static void mouthRing(WorldServer world, BlockPos centre) {
		// Clears the centre and fills the eight blocks around it, at the same height, with
		// parasitemouth. Removing any one of them later breaks the ring.
		world.func_175698_g(centre);
		for (int dx = -1; dx <= 1; dx++)
			for (int dz = -1; dz <= 1; dz++)
				if (dx != 0 || dz != 0)
					world.func_175656_a(centre.func_177982_a(dx, 0, dz),
							ForgeRegistries.BLOCKS.getValue(new ResourceLocation("srparasites:parasitemouth")).func_176223_P());
	}

	/** A frame, then the GUI units (x0..x1, y0..y1, the scaled resolution's) whose colour is not the background's. */
	static int marked(int x0, int y0, int x1, int y1, int background) {
		// A fresh frame first, so the screenshot shows the state after the latest ticks.
		ClientHost.frame();
		BufferedImage shot = ClientHost.screenshot();
		// Screenshot pixels are window pixels, so each GUI unit is sampled at its top-left pixel.
		// With scale 2, unit (10, 5) is read from pixel (20, 10).
		int scale = new ScaledResolution(Minecraft.func_71410_x()).scale, n = 0;
		for (int x = x0; x <= x1; x++)
			for (int y = y0; y <= y1; y++) {
				int px = x * scale, py = y * scale;
				// Units that fall outside the screenshot are skipped, so a box partly off screen
				// counts only its visible part.
				if (px >= 0 && py >= 0 && px < shot.getWidth() && py < shot.getHeight() && far(shot.getRGB(px, py), background))
					n++;
			}
		return n;
	}

	static boolean far(int a, int b) {
		// Sums the absolute differences of the red, green and blue bytes and ignores alpha. A
		// difference of 10 in each channel (30) counts as far, while 11 in one channel alone does
		// not.
		return Math.abs((a >> 16 & 255) - (b >> 16 & 255)) + Math.abs((a >> 8 & 255) - (b >> 8 & 255)) + Math.abs((a & 255) - (b & 255)) > 24;
	}

	/** The sky's colour where nothing is drawn (the left edge, half way down). */
	static int sky() {
		ClientHost.frame();
		// Column 0 at half height lies away from the hotbar and the screen centre, where the
		// overlays draw.
		return ClientHost.screenshot().getRGB(0, Minecraft.func_71410_x().displayHeight / 2);
	}

	static int width() {
		return new ScaledResolution(Minecraft.func_71410_x()).func_78326_a();
	}

	static int height() {
		return new ScaledResolution(Minecraft.func_71410_x()).func_78328_b();
	}

	/** The centre of hotbar slot 4 in GUI units. */
	static int slotX() {
		// The hotbar is 182 units wide and centred. Slots start 3 units in and are 20 apart, and 8
		// more reaches the middle of a 16-unit item. At a width of 320: 69 + 3 + 80 + 8 = 160.
		return (width() - 182) / 2 + 3 + 4 * 20 + 8;
	}

	static void moveTo(EntityPlayerMP player, int x, int z) {
		// Keeps the look direction and changes only the position, placing the player at ground
		// height for x, z, then ticks so the client sees it.
		player.func_70634_a(x + 0.5, player.field_70170_p.func_175645_m(new BlockPos(x, 0, z)).func_177956_o(), z + 0.5);
		ClientHost.tick(1);
	}

	static long sightSounds() {
		// Counts the client world's recorded sound names that start with the sight prefix, so a
		// second play shows up as a second entry.
		return Minecraft.func_71410_x().field_71441_e.sounds.stream().filter(s -> s.startsWith("livingkey:thesourcesight@")).count();
	}

	@Test
	void aLivingKeyInTheHotbarDrawsTendrilsThatPointAtANearMouthRing() throws Exception {
		EntityPlayerMP player = clientPlayer(0, 12000, 0, 0.0F);
		WorldServer world = (WorldServer) player.field_70170_p;
		// Ten blocks east of the player. With yaw 0 the player faces south, so the ring lies on
		// the player's left.
		BlockPos centre = player.func_180425_c().func_177982_a(10, 0, 0);
		mouthRing(world, centre);
		player.field_71071_by.func_70299_a(4, new ItemStack(ItemLivingKey.block));
		ClientHost.tick(1);
		// y is the middle of the hotbar, 11 units above the bottom of the screen. The boxes that
		// follow are offsets from slot 4's centre (x, y).
		int sky = sky(), x = slotX(), y = height() - 11;
		assertEquals(centre, LivingKeyOverlay.getCachedPortalCenter());
		assertTrue(marked(x - 45, y - 10, x - 15, y + 10, sky) > 0, "facing south, the ring to the east is on the left");
		// The right side must stay clear, which shows the tendrils point one way and not
		// everywhere.
		assertEquals(0, marked(x + 15, y - 45, x + 45, y + 10, sky));

		// setConfig returns the previous value, which finally puts back so later tests see the
		// original setting.
		String old = Booted.setConfig("B:tendrils_overlay_enabled", "false");
		try {
			assertEquals(0, marked(x - 45, y - 45, x + 45, y + 10, sky));
		} finally {
			Booted.setConfig("B:tendrils_overlay_enabled", old);
		}

		// Removing the block north of the centre breaks the ring.
		world.func_175698_g(centre.func_177978_c());
		// Ticks and frames alternate, so both the cached centre and the drawing catch up before
		// the checks.
		for (int i = 0; i < 22; i++) {
			ClientHost.tick(1);
			ClientHost.frame();
		}
		assertNull(LivingKeyOverlay.getCachedPortalCenter(), "a broken ring is dropped");
		// With no ring the tendrils stay short and spread round the slot. The next check shows
		// nothing reaches the far left.
		assertTrue(marked(x - 14, y - 14, x + 14, y + 10, sky) > 0, "short tendrils all round");
		assertEquals(0, marked(x - 45, y - 45, x - 20, y + 10, sky));
	}

	@Test
	void theHivemindCoreFindsAMouthRingInTheDimension() throws Exception {
		EntityPlayerMP player = clientPlayer(LivingKeyConfig.getParasiteDimensionId(), 6000, 0, 0.0F);
		// Five west and twenty south. Facing south, the ring is mostly ahead, and the overlay
		// draws that as upward from the slot.
		BlockPos centre = player.func_180425_c().func_177982_a(-5, 0, 20);
		mouthRing((WorldServer) player.field_70170_p, centre);
		player.field_71071_by.func_70299_a(4, new ItemStack(ItemHivemindCore.block));
		ClientHost.tick(1);
		int sky = sky(), x = slotX(), y = height() - 11;
		assertEquals(centre, HivemindCoreOverlay.getCachedPortalCenter());
		assertTrue(marked(x - 12, y - 45, x + 12, y - 15, sky) > 0, "the ring ahead is up");
	}

	@Test
	void theActivatedCorePointsAtTheBroodmotherArena() throws Exception {
		EntityPlayerMP player = clientPlayer(LivingKeyConfig.getParasiteDimensionId(), 6000, 300, 0.0F);
		double dx = BroodmotherArenaWorldData.getArenaTargetX(player.field_70170_p) - player.field_70165_t;
		double dz = BroodmotherArenaWorldData.getArenaTargetZ(player.field_70170_p) - player.field_70161_v;
		// Converts the direction to the arena into a yaw. atan2 measures from +x, while yaw 0
		// faces +z, hence the minus 90. An arena due east (dx > 0, dz 0) gives 0 - 90 = -90, which
		// faces +x.
		float facing = (float) Math.toDegrees(Math.atan2(dz, dx)) - 90.0F;
		player.field_70177_z = facing;
		player.field_71071_by.func_70299_a(4, new ItemStack(ItemActivatedHivemindCore.block));
		ClientHost.tick(1);
		int sky = sky(), x = slotX(), y = height() - 11;
		assertTrue(marked(x - 12, y - 45, x + 12, y - 15, sky) > 0, "facing the arena: up");
		assertEquals(0, marked(x + 15, y - 10, x + 45, y + 10, sky));
		// Taking 90 more off the yaw turns the player left by a quarter. Facing east at -90, yaw
		// -180 faces north, which puts the arena on the right.
		player.field_70177_z = facing - 90.0F;
		ClientHost.tick(1);
		assertTrue(marked(x + 15, y - 10, x + 45, y + 10, sky) > 0, "the arena on the right: right");
		assertEquals(0, marked(x - 12, y - 45, x + 12, y - 15, sky));
	}

	@Test
	void inTheInventoryTheDropsApartDrawHintsAndAHungryKeyReachesForRawFood() throws Exception {
		EntityPlayerMP player = clientPlayer(0, 12000, 200, 0.0F);
		Item[] drop = new Item[5];
		String[] names = { "reeker", "yelloweye", "arachnida", "summoner", "manducater" };
		for (int i = 0; i < 5; i++)
			drop[i] = ForgeRegistries.ITEMS.getValue(new ResourceLocation("srparasites:ada_" + names[i] + "_drop"));
		// apart scatters the five drops so they stand away from each other. layout places them in
		// the recipe's arrangement, where no hint should be drawn.
		int[] apart = { 9, 13, 17, 31, 35 }, layout = { 9, 10, 18, 19, 28 };
		for (int i = 0; i < 5; i++)
			player.field_71071_by.func_70299_a(apart[i], new ItemStack(drop[i]));
		ClientHost.tick(1);
		ClientHost.openInventory();
		// The inventory screen is 176 by 166 units and centred. The boxes are offsets from its
		// top-left corner, compared against the panel grey 0xC6C6C6.
		int left = (width() - 176) / 2, top = (height() - 166) / 2;
		int panel = 0xC6C6C6;
		try {
			assertTrue(marked(left + 25, top + 84, left + 78, top + 100, panel) > 0, "from the reeker drop towards the yelloweye drop");

			for (int i = 0; i < 5; i++) {
				// Each drop moves from its scattered slot to its layout slot.
				player.field_71071_by.func_70299_a(apart[i], ItemStack.field_190927_a);
				player.field_71071_by.func_70299_a(layout[i], new ItemStack(drop[i]));
			}
			ClientHost.tick(1);
			assertEquals(0, marked(left + 47, top + 84, left + 168, top + 136, panel), "the recipe's layout needs no hints");

			for (int i = 0; i < 5; i++)
				player.field_71071_by.func_70299_a(layout[i], ItemStack.field_190927_a);
			player.field_71071_by.func_70299_a(27, new ItemStack(ItemHungryKey.block));
			// Raw beef in slot 31 gives the hungry key in slot 27 something to reach for. Removing
			// it must clear the same box.
			player.field_71071_by.func_70299_a(31, new ItemStack(ForgeRegistries.ITEMS.getValue(new ResourceLocation("beef"))));
			ClientHost.tick(1);
			assertTrue(marked(left + 8, top + 116, left + 77, top + 140, panel) > 0, "feeding tendrils towards the raw beef");
			player.field_71071_by.func_70299_a(31, ItemStack.field_190927_a);
			ClientHost.tick(1);
			assertEquals(0, marked(left + 8, top + 116, left + 77, top + 140, panel));
		} finally {
			// Closes the screen even after a failed assertion, so later tests do not start with
			// the inventory open.
			Minecraft.func_71410_x().func_147108_a(null);
		}
	}

	@Test
	void enteringTheSourceArenaShowsTheLogoWithItsSoundOncePerCooldown() throws Exception {
		WorldServer world = Booted.game().server.func_71218_a(0);
		int ax = TheSourceArenaWorldData.getArenaBlockX(world), az = TheSourceArenaWorldData.getArenaBlockZ(world);
		// Starting 300 blocks east of the arena lets the sky be sampled before any logo appears.
		EntityPlayerMP player = clientPlayer(0, ax + 300, az, -90.0F);
		ClientHost.frame();
		int sky = sky();
		// Thirty blocks from the arena counts as entering it, and exactly one sight sound is
		// expected at once.
		moveTo(player, ax + 30, az);
		ClientHost.frame();
		assertEquals(1, sightSounds());
		// Half a second of real time for the fade-in. Of the 861 units in the 41 by 21 box at the
		// upper middle of the screen, more than 600 must differ from the sky.
		Thread.sleep(500);
		assertTrue(marked(width() / 2 - 20, height() / 4 - 10, width() / 2 + 20, height() / 4 + 10, sky) > 600, "the logo fades in");

		// Leaving and coming straight back falls within the cooldown, so the count stays at one.
		moveTo(player, ax + 300, az);
		ClientHost.frame();
		moveTo(player, ax + 30, az);
		ClientHost.frame();
		assertEquals(1, sightSounds(), "not again within its cooldown");
	}
}
