/*
 * Tests the Living Key, the portal it lights, the parasite dimension's terrain and the biome
 * spread around a lit portal, all in the one game that Booted.game() shares between tests. The
 * helpers build on each other: ring places mouth blocks around a ground centre, playerHolding logs
 * a player in holding a stack, and lightPortal combines the two and asserts that the right-click
 * succeeds. Each test works at widely separated coordinates, so one test's portals and blocks stay
 * out of another's checks. The config-editing test writes the file back in finally, because every
 * later test reads the same config.
 */
package net.mcreator.livingkey;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.jupiter.api.Test;

import com.dhanantry.scapeandrunparasites.SRParasites;

import net.mcreator.livingkey.block.BlockParasitePortal;
import net.mcreator.livingkey.item.ItemLivingKey;
import net.minecraft.block.Block;
import net.minecraft.entity.effect.EntityLightningBolt;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.init.Blocks;
import net.minecraft.init.MobEffects;
import net.minecraft.item.ItemStack;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.EnumActionResult;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.minecraft.world.WorldServer;
import net.minecraft.world.biome.Biome;
import net.minecraft.world.chunk.Chunk;
import net.minecraftforge.fml.common.registry.ForgeRegistries;
import standin.Host;
import standin.Launcher;

/** J4 Living Key, J5 portal, J6 parasite dimension, J15 biome spread. */
class PortalTest {
	/**
	 * Looked up by registry id on every call; tests compare the result by identity with a world's
	 * biome at a position.
	 */
	static Biome parasiteBiome() {
		return ForgeRegistries.BIOMES.getValue(new ResourceLocation("srparasites:biome_parasite"));
	}

	/** A flat ring of mouths on the ground around (x, z); returns its empty centre. */
	static BlockPos ring(World world, int x, int z) {
		// The mouth block is fetched by its registry id rather than through a class field.
		Block mouth = ForgeRegistries.BLOCKS.getValue(new ResourceLocation("srparasites:parasitemouth"));
		// The centre is the ground position of column (x, z), and every mouth is placed at that
		// same y, so the ring lies level with the centre.
		BlockPos center = world.func_175645_m(new BlockPos(x, 0, z));
		// Places eight blocks: every (dx, dz) in -1..1 except (0, 0), such as (-1,-1), (0,-1),
		// (1,-1), (-1,0), (1,0), (-1,1), (0,1) and (1,1), which leaves the centre empty for the
		// portal block.
		for (int dx = -1; dx <= 1; dx++)
			for (int dz = -1; dz <= 1; dz++)
				if (dx != 0 || dz != 0)
					world.func_175656_a(center.func_177982_a(dx, 0, dz), mouth.func_176223_P());
		return center;
	}

	/**
	 * Logs the player in through Host, then writes the stack into the inventory list at the index
	 * held in field_70461_c. That index is the one a right-click in lightPortal draws on.
	 */
	static EntityPlayerMP playerHolding(MinecraftServer server, String name, ItemStack stack) {
		EntityPlayerMP player = Host.login(server, name);
		player.field_71071_by.field_70462_a.set(player.field_71071_by.field_70461_c, stack);
		return player;
	}

	/**
	 * Builds the ring in the player's current world, so it works in the overworld and in the
	 * parasite dimension alike. It then right-clicks a block offset from the centre on its UP face
	 * and requires SUCCESS. The returned centre is where the portal block should appear.
	 */
	static BlockPos lightPortal(EntityPlayerMP player, int x, int z) {
		BlockPos center = ring(player.field_70170_p, x, z);
		assertEquals(EnumActionResult.SUCCESS, Host.rightClickBlock(player, center.func_177978_c(), EnumFacing.UP));
		return center;
	}

	@Test
	void livingKeyLightsAPortalOnlyInsideAMouthRing() throws Exception {
		MinecraftServer server = Booted.game().server;
		WorldServer overworld = server.func_71218_a(0);
		EntityPlayerMP player = playerHolding(server, "J4", new ItemStack(ItemLivingKey.block));
		// The points are read before lighting, so the difference measured afterwards comes only
		// from the portal's activation commands.
		int points = SRParasites.evolutionPoints;
		BlockPos center = lightPortal(player, 2000, 0);
		assertSame(BlockParasitePortal.block, overworld.func_180495_p(center).func_177230_c());
		assertTrue(overworld.field_73007_j.stream().anyMatch(e -> e instanceof EntityLightningBolt && e.func_180425_c().func_177951_i(center) < 4));
		// Four runs of 25000 points, 100000 in all, are expected from portal_activation_commands.
		assertEquals(points + 4 * 25000, SRParasites.evolutionPoints, "the portal_activation_commands ran srpevolution");

		// A bare ground spot 100 blocks east, with no ring around it. Clicking there must FAIL.
		BlockPos bare = overworld.func_175645_m(new BlockPos(2100, 0, 0));
		assertEquals(EnumActionResult.FAIL, Host.rightClickBlock(player, bare, EnumFacing.UP));
		// Scans a 7 × 6 × 7 box (dx and dz from -3 to 3, dy from -2 to 3), 294 positions in all,
		// and finds no portal block anywhere in it.
		for (int dx = -3; dx <= 3; dx++)
			for (int dy = -2; dy <= 3; dy++)
				for (int dz = -3; dz <= 3; dz++)
					assertNotEquals(BlockParasitePortal.block, overworld.func_180495_p(bare.func_177982_a(dx, dy, dz)).func_177230_c());
	}

	@Test
	void portalTakesThePlayerToTheDimensionAndBack() throws Exception {
		Launcher.Game game = Booted.game();
		File cfg = new File(game.dir, "config/LivingKey.cfg");
		String text = new String(Files.readAllBytes(cfg.toPath()), StandardCharsets.UTF_8);
		// The match text includes the newline after the opening of the list, so the added line
		// lands as the list's first entry. If that exact text is absent, nothing is replaced and
		// the +7 check at the end fails.
		Files.write(cfg.toPath(), text.replace("S:enter_dimension_commands <\n", "S:enter_dimension_commands <\n        /srpevolution addpoints 7\n")
				.getBytes(StandardCharsets.UTF_8));
		// Re-reading the config lets the edited command list take effect without a second boot.
		LivingKeyConfig.init(cfg.getParentFile());
		try {
			MinecraftServer server = game.server;
			EntityPlayerMP player = playerHolding(server, "J5", new ItemStack(ItemLivingKey.block));
			BlockPos home = lightPortal(player, 2000, 300);
			// Read after lighting, so the later difference counts only what entering runs:
			// 80000000 from the portal's commands plus the 7 added above.
			int points = SRParasites.evolutionPoints;

			Host.walkInto(player, home);
			int dim = LivingKeyConfig.getParasiteDimensionId();
			assertEquals(dim, player.field_71093_bK);
			assertSame(server.func_71218_a(dim), player.field_70170_p);
			// Arrival must be within 0.01 of (0.5, 150.05, 0.5) in the dimension.
			assertTrue(player.func_174791_d().func_72438_d(new net.minecraft.util.math.Vec3d(0.5, 150.05, 0.5)) < 0.01, player.toString());
			assertEquals(4, player.func_70660_b(MobEffects.field_76429_m).func_76458_c());
			assertEquals(10, SRParasites.evolutionPhase);
			assertEquals(points + 80000000 + 7, SRParasites.evolutionPoints, "the portal's and the enter_dimension_commands ran");

			Host.tick(server, 20);
			// This ring is built in the dimension, because ring uses the player's current world.
			BlockPos there = lightPortal(player, 40, 40);
			Host.walkInto(player, there);
			assertEquals(0, player.field_71093_bK);
			assertEquals(home.func_177984_a(), player.func_180425_c(), "back above the saved portal");

			// Breaking the block the key was clicked on must also turn the portal at the centre
			// into Blocks.field_150350_a.
			assertTrue(Host.breakBlock(player, home.func_177978_c()));
			assertSame(Blocks.field_150350_a, server.func_71218_a(0).func_180495_p(home).func_177230_c(), "a broken ring removes the portal");
		} finally {
			// Restores the original text and re-reads it even when an assertion fails, so later
			// tests see the unedited command list.
			Files.write(cfg.toPath(), text.getBytes(StandardCharsets.UTF_8));
			LivingKeyConfig.init(cfg.getParentFile());
		}
	}

	@Test
	void parasiteDimensionIsRubbleUnderStainAndInfestedHighGroundUnderANightSkyWithOneBiome() throws Exception {
		WorldServer world = Booted.game().server.func_71218_a(LivingKeyConfig.getParasiteDimensionId());
		World overworld = Booted.game().server.func_71218_a(0);
		// Chunk (-30, 27) covers blocks x -480 to -465 and z 432 to 447, since 16 × -30 = -480 and
		// 16 × 27 = 432. The loops below scan exactly that range.
		Chunk chunk = world.func_72964_e(-30, 27);
		int rubble = 0, stain = 0, infestedOneDeep = 0;
		BlockPos.MutableBlockPos p = new BlockPos.MutableBlockPos();
		for (int x = -480; x < -464; x++)
			for (int z = 432; z < 448; z++) {
				for (int y = 0; y < 256; y++) {
					Block b = chunk.func_177435_g(p.func_181079_c(x, y, z)).func_177230_c();
					ResourceLocation id = b.getRegistryName();
					// Any block in the minecraft namespace fails the test unless it is
					// Blocks.field_150350_a or Blocks.field_150357_h. The message gives the id and
					// the position.
					assertTrue(!id.func_110624_b().equals("minecraft") || b == Blocks.field_150350_a || b == Blocks.field_150357_h, id + " at " + p);
					if (id.toString().equals("srparasites:parasiterubble"))
						rubble++;
				}
				BlockPos top = world.func_175645_m(new BlockPos(x, 0, z)).func_177977_b();
				// Only columns whose overworld surface is Blocks.field_150349_c are checked
				// against the overworld height; all other columns are skipped.
				if (overworld.func_180495_p(overworld.func_175645_m(top).func_177977_b()).func_177230_c() != Blocks.field_150349_c)
					continue;
				assertEquals(overworld.func_175645_m(top).func_177977_b(), top, "at the overworld's height");
				String onTop = world.func_180495_p(top).func_177230_c().getRegistryName().toString();
				if (onTop.equals("srparasites:parasitestain"))
					stain++;
				else if (onTop.equals("srparasites:infestedstain") && top.func_177956_o() >= 90
						&& !world.func_180495_p(top.func_177977_b()).func_177230_c().getRegistryName().toString().equals(onTop))
					infestedOneDeep++;
			}
		// More than 1000 rubble blocks are required out of the 16 × 16 × 256 = 65536 scanned.
		assertTrue(rubble > 1000, "rubble " + rubble);
		assertTrue(stain > 0 && infestedOneDeep > 0, "stain " + stain + ", one-deep infested " + infestedOneDeep);
		assertSame(parasiteBiome(), world.func_180494_b(new BlockPos(-470, 70, 440)));
		assertFalse(world.field_73011_w.isDaytime());
		assertFalse(world.field_73011_w.func_76567_e(), "no respawning there");
	}

	@Test
	void litPortalSpreadsTheParasiteBiomeAHundredBlocksAround() throws Exception {
		MinecraftServer server = Booted.game().server;
		WorldServer overworld = server.func_71218_a(0);
		BlockPos center = lightPortal(playerHolding(server, "J15", new ItemStack(ItemLivingKey.block)), -2000, 0);
		// The portal gets 200 ticks to spread the biome before anything is checked.
		Host.tick(server, 200);
		// near is 50 blocks east, inside the hundred-block spread; far is 150 blocks east, outside
		// it.
		BlockPos near = center.func_177982_a(50, 0, 0), far = center.func_177982_a(150, 0, 0);
		assertSame(parasiteBiome(), overworld.func_180494_b(near));
		assertEquals("srparasites:infestedstain", topSolid(overworld, near).getRegistryName().toString());
		assertNotEquals(parasiteBiome(), overworld.func_180494_b(far));
		Block untouched = topSolid(overworld, far);
		assertTrue(untouched == Blocks.field_150349_c || untouched == Blocks.field_150346_d, untouched.toString());
	}

	/**
	 * Starts one block below the height of the column and keeps stepping down while the block's
	 * material answers true to func_76224_d. It returns the first block for which that test is
	 * false.
	 */
	static Block topSolid(World world, BlockPos column) {
		BlockPos p = world.func_175645_m(column).func_177977_b();
		while (world.func_180495_p(p).func_185904_a().func_76224_d())
			p = p.func_177977_b();
		return world.func_180495_p(p).func_177230_c();
	}
}
