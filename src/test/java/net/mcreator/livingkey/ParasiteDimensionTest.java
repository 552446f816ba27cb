/*
 * Checks server-side rules of the parasite dimension on a booted game. These cover the Decay
 * effect wearing tools, the Hivemind boss bar drained by player kills and the cores it then drops,
 * the re-roll of joining beckon_si, refused beds, torches turning to saplings, the removal of ice
 * and liquid, spawn limits, a one-time patch of the srparasites systems config, and saved state
 * that survives a fresh boot. Most tests change a config key with Booted.setConfig, restore the
 * returned old value in finally, log a player in with playerThere and drive the server with
 * Host.tick. The save test runs this class's main through Booted.java on the saved game folder and
 * compares the lines it prints with values captured before the save.
 */
package net.mcreator.livingkey;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

import net.mcreator.livingkey.entity.EntityTheSource;
import net.mcreator.livingkey.item.ItemHivemindCore;
import net.mcreator.livingkey.potion.PotionDecay;
import net.mcreator.livingkey.world.ArenaPrepperTheSource;
import net.mcreator.livingkey.world.BroodmotherArenaWorldData;
import net.mcreator.livingkey.world.TheSourceArenaWorldData;
import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityList;
import net.minecraft.entity.EntityLiving;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.item.EntityItem;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.init.Blocks;
import net.minecraft.init.Items;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.DamageSource;
import net.minecraft.util.EnumActionResult;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.EnumHand;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.BossInfoServer;
import net.minecraft.world.World;
import net.minecraft.world.WorldServer;
import standin.Host;
import standin.Launcher;

/** J16 Decay, J17 Hivemind, J18 beckon re-roll, J19 dimension rules, J20 safe zone, J21 SRP config patch, J22 saved data. */
class ParasiteDimensionTest {
	static int dim() {
		return LivingKeyConfig.getParasiteDimensionId();
	}

	/** A player logged in and sent to the ground of the parasite dimension at x, z. */
	static EntityPlayerMP playerThere(MinecraftServer server, String name, int x, int z) {
		EntityPlayerMP player = Host.login(server, name);
		// Lands on the ground height of the dimension at x, z, centred on the block.
		Host.travel(player, dim(), x + 0.5, server.func_71218_a(dim()).func_175645_m(new BlockPos(x, 0, z)).func_177956_o(), z + 0.5);
		return player;
	}

	/** The titles of the boss bars the player sees. */
	static List<String> bars(EntityPlayerMP player) {
		// Reads every server boss bar and keeps the visible ones that list this player, so after
		// logout the list is empty.
		return BossInfoServer.ALL.stream().filter(b -> b.isVisible() && b.func_186757_c().contains(player))
				.map(b -> b.func_186744_e().func_150260_c()).collect(Collectors.toList());
	}

	/** An srparasites: mob joining the world at the position; null when it was kept out. */
	static EntityLiving mob(String id, World world, double x, double y, double z) {
		EntityLiving mob = (EntityLiving) EntityList.func_188429_b(new ResourceLocation("srparasites", id), world);
		mob.func_70012_b(x, y, z, 0.0F, 0.0F);
		// Returns null when the world refuses the entity. The tests use this to see a mob kept out
		// or replaced.
		return world.func_72838_d(mob) ? mob : null;
	}

	/** The player kills a weakened srparasites: mob beside it. */
	static EntityLiving kill(EntityPlayerMP player, String id) {
		EntityLiving mob = mob(id, player.field_70170_p, player.field_70165_t + 1, player.field_70163_u, player.field_70161_v);
		// Health 1 lets a single attack kill it. The next line fails the test if the mob survives.
		mob.func_70606_j(1.0F);
		Host.attack(player, mob);
		assertFalse(mob.func_70089_S());
		return mob;
	}

	static long cores(Entity at) {
		// Counts Hivemind core item entities within 2 blocks of the entity's box, where a death
		// drops them.
		return at.field_70170_p.func_72872_a(EntityItem.class, at.func_174813_aQ().func_186662_g(2.0D)).stream()
				.filter(i -> i.func_92059_d().func_77973_b() == ItemHivemindCore.block).count();
	}

	static AxisAlignedBB around(BlockPos p) {
		// A 3 by 3 by 3 box centred on block p, running from p - 1 to p + 2 on each axis.
		return new AxisAlignedBB(p.func_177958_n() - 1, p.func_177956_o() - 1, p.func_177952_p() - 1, p.func_177958_n() + 2, p.func_177956_o() + 2,
				p.func_177952_p() + 2);
	}

	static void hold(EntityPlayerMP player, Item item) {
		player.func_184611_a(EnumHand.MAIN_HAND, new ItemStack(item));
	}

	@Test
	void decayWearsToolsInTheDimensionUntilMilkOrLeaving() throws Exception {
		// A 10-tick interval makes the wear countable exactly.
		String every = Booted.setConfig("I:decay_random_every_ticks", "10");
		try {
			MinecraftServer server = Booted.game().server;
			EntityPlayerMP player = playerThere(server, "J16", 600, 600);
			// An iron sword already at damage 5, in slot 9. Wear shows as a rise in its damage.
			ItemStack sword = new ItemStack(Item.func_111206_d("minecraft:iron_sword"), 1, 5);
			player.field_71071_by.field_70462_a.set(9, sword);
			Host.tick(server, 1);
			assertTrue(player.func_70644_a(PotionDecay.potion));
			Host.tick(server, 40);
			// 40 ticks at one point per 10 ticks add 4.
			assertEquals(5 + 4, sword.func_77952_i(), "one point every 10 ticks");

			hold(player, Items.field_151117_aB);
			Host.drinkMilk(player);
			assertFalse(player.func_70644_a(PotionDecay.potion), "milk cures it");
			// One tick in the dimension puts the effect back.
			Host.tick(server, 1);
			assertTrue(player.func_70644_a(PotionDecay.potion), "kept while in the dimension");

			Host.travel(player, 0, 5000.5, 80, 0.5);
			Host.tick(server, 1);
			assertFalse(player.func_70644_a(PotionDecay.potion), "gone in the overworld");
			// After leaving, the damage must stay the same over the same 40 ticks.
			int worn = sword.func_77952_i();
			Host.tick(server, 40);
			assertEquals(worn, sword.func_77952_i());
		} finally {
			Booted.setConfig("I:decay_random_every_ticks", every);
		}
	}

	@Test
	void playerKillsDrainTheHivemindThenCoresDropUntilItRegenerates() throws Exception {
		// Max health 100 and a 40-tick cooldown give round numbers. A mangler kill takes 50, and a
		// beckon_sii kill then takes the remaining 50 to 0.
		String max = Booted.setConfig("I:hivemind_max_health", "100");
		String cooldown = Booted.setConfig("I:hivemind_zero_cooldown_ticks", "40");
		try {
			MinecraftServer server = Booted.game().server;
			EntityPlayerMP player = playerThere(server, "J17", 600, 200);
			assertEquals(Collections.singletonList("Hivemind 100/100"), bars(player));

			EntityLiving mangler = kill(player, "mangler");
			assertEquals(Collections.singletonList("Hivemind 50/100"), bars(player), "mangler: hivemind_entity_damage 50");
			// While the Hivemind is above zero, no core drops.
			assertEquals(0, cores(mangler));
			EntityLiving beckon = kill(player, "beckon_sii");
			// The bar adds a bullet and the time left: 40 ticks at 20 per second read 0:02.
			assertEquals(Collections.singletonList("Hivemind 0/100 \u2022 Regen in 0:02"), bars(player), "beckon_sii: 100");
			assertEquals(1, cores(beckon));
			EntityLiving unaided = mob("mangler", player.field_70170_p, player.field_70165_t - 3, player.field_70163_u, player.field_70161_v);
			// A death from a plain damage source rather than a player kill. At zero it still drops
			// a core, and the bar does not change.
			unaided.func_70097_a(DamageSource.field_76377_j, 100.0F);
			assertEquals(1, cores(unaided), "at 0 any parasite's death drops a core");
			assertEquals(Collections.singletonList("Hivemind 0/100 \u2022 Regen in 0:02"), bars(player));

			// At 39 ticks it is still at zero. The 40th tick ends the cooldown, and 40 ticks at 1
			// per 20 since the fall give 2.
			Host.tick(server, 39);
			assertTrue(bars(player).get(0).startsWith("Hivemind 0/100 "), bars(player).toString());
			Host.tick(server, 1);
			assertEquals(Collections.singletonList("Hivemind 2/100"), bars(player), "regenerates 1 per 20 ticks since the fall");
			// After logout no bar lists the player.
			Host.logout(player);
			assertEquals(Collections.emptyList(), bars(player));
		} finally {
			Booted.setConfig("I:hivemind_max_health", max);
			Booted.setConfig("I:hivemind_zero_cooldown_ticks", cooldown);
		}
	}

	@Test
	void beckonSiJoiningTheDimensionIsRerolledByTheConfiguredWeights() throws Exception {
		String[] keys = { "I:beckon_replace_weight_si", "I:beckon_replace_weight_sii", "I:beckon_replace_weight_siii",
				"I:beckon_replace_weight_siv" };
		// All weight goes to beckon_sii, so every re-roll must give it.
		String[] weights = { "0", "100", "0", "0" }, old = new String[4];
		for (int i = 0; i < 4; i++)
			old[i] = Booted.setConfig(keys[i], weights[i]);
		try {
			WorldServer world = Booted.game().server.func_71218_a(dim());
			BlockPos at = world.func_175645_m(new BlockPos(600, 0, 400));
			for (int i = 0; i < 4; i++)
				assertEquals(null, mob("beckon_si", world, at.func_177958_n() + 0.5, at.func_177956_o(), at.func_177952_p() + 0.5));
			List<String> there = world.func_72872_a(EntityLiving.class, around(at)).stream()
					.map(e -> String.valueOf(EntityList.func_191301_a(e))).collect(Collectors.toList());
			// The box around the spot holds exactly four mobs, all beckon_sii.
			assertEquals(Collections.nCopies(4, "srparasites:beckon_sii"), there);
		} finally {
			for (int i = 0; i < 4; i++)
				Booted.setConfig(keys[i], old[i]);
		}
	}

	@Test
	void dimensionRulesRefuseBedsTurnTorchesToSaplingsAndClearIceAndWater() throws Exception {
		MinecraftServer server = Booted.game().server;
		WorldServer world = server.func_71218_a(dim());
		EntityPlayerMP player = playerThere(server, "J19", -600, 0);
		// Each floor is the block under the ground height, so clicking its top face places on the
		// ground. The three spots lie 3 blocks from the player.
		BlockPos bedFloor = world.func_175645_m(new BlockPos(-597, 0, 0)).func_177977_b();
		BlockPos torchFloor = world.func_175645_m(new BlockPos(-600, 0, 3)).func_177977_b();
		BlockPos waterFloor = world.func_175645_m(new BlockPos(-603, 0, 0)).func_177977_b();

		hold(player, Items.field_151104_aV);
		assertEquals(EnumActionResult.FAIL, Host.rightClickBlock(player, bedFloor, EnumFacing.UP));

		hold(player, Item.func_150898_a(Blocks.field_150478_aa));
		assertEquals(EnumActionResult.SUCCESS, Host.rightClickBlock(player, torchFloor, EnumFacing.UP));
		// After 9 ticks the torch is still a torch. The 10th tick turns it into a parasite
		// sapling.
		Host.tick(server, 9);
		assertSame(Blocks.field_150478_aa, world.func_180495_p(torchFloor.func_177984_a()).func_177230_c());
		Host.tick(server, 1);
		assertEquals("srparasites:parasitesapling", world.func_180495_p(torchFloor.func_177984_a()).func_177230_c().getRegistryName().toString());

		// Ice placed 2 up and 3 north of the player is broken. It leaves air and drops exactly one
		// ice item.
		BlockPos ice = player.func_180425_c().func_177982_a(0, 2, -3);
		world.func_175656_a(ice, Blocks.field_150432_aD.func_176223_P());
		Host.breakBlock(player, ice);
		assertSame(Blocks.field_150350_a, world.func_180495_p(ice).func_177230_c());
		assertEquals(1, world.func_72872_a(EntityItem.class, around(ice)).stream()
				.filter(i -> i.func_92059_d().func_77973_b() == Item.func_150898_a(Blocks.field_150432_aD)).count(), "an ice item drops");

		hold(player, Items.field_151131_as);
		assertEquals(EnumActionResult.SUCCESS, Host.rightClickBlock(player, waterFloor, EnumFacing.UP));
		assertSame(Items.field_151133_ar, player.func_184614_ca().func_77973_b(), "the bucket is emptied");
		// near is 10 blocks east and far is 40. After 5 ticks the poured water and near are both
		// gone while far remains, which fits a 16-block range.
		BlockPos poured = waterFloor.func_177984_a(), near = player.func_180425_c().func_177982_a(10, 3, 0),
				far = player.func_180425_c().func_177982_a(40, 3, 0);
		assertTrue(world.func_180495_p(poured).func_185904_a().func_76224_d());
		world.func_175656_a(near, Blocks.field_150355_j.func_176223_P());
		world.func_175656_a(far, Blocks.field_150355_j.func_176223_P());
		Host.tick(server, 5);
		assertSame(Blocks.field_150350_a, world.func_180495_p(poured).func_177230_c());
		assertSame(Blocks.field_150350_a, world.func_180495_p(near).func_177230_c(), "liquid within 16 blocks of a player is removed");
		assertSame(Blocks.field_150355_j, world.func_180495_p(far).func_177230_c());
	}

	static boolean spawns(WorldServer world, String id, int x, int z) {
		EntityLiving mob = (EntityLiving) EntityList.func_188429_b(new ResourceLocation("srparasites", id), world);
		// A natural spawn attempt at ground height for x, z. Returns whether it was allowed.
		return Host.spawnNaturally(world, mob, x + 0.5, world.func_175645_m(new BlockPos(x, 0, z)).func_177956_o(), z + 0.5);
	}

	@Test
	void noMobSpawnsWithin64BlocksOfTheCentreNorBlacklistedOnesAnywhere() throws Exception {
		WorldServer world = Booted.game().server.func_71218_a(dim());
		// From the centre, 40, 47 is sqrt(1600 + 2209) ≈ 61.7 blocks away, inside 64. 40, 50 is
		// sqrt(1600 + 2500) ≈ 64.03, just outside.
		assertFalse(spawns(world, "mangler", 40, 47), "40, 47 is within 64 blocks of 0, 0");
		assertEquals(null, mob("mangler", world, 40.0, 80, 47.0), "nor does one join there without a spawn check");
		assertFalse(spawns(world, "gnat", -600, 300), "gnat is on parasite_spawn_blacklist");
		assertTrue(spawns(world, "mangler", -600, 300));
		assertTrue(spawns(world, "mangler", 40, 50), "40, 50 is just outside");
	}

	@Test
	void srpSystemsConfigGetsTheDimensionsStartingPhaseOnce() throws Exception {
		// A fresh game folder whose config holds only the entry -1;2;0.
		File dir = Files.createTempDirectory("livingkey-srp-patch").toFile();
		File cfg = new File(dir, "config/srparasites/SRParasitesSystems.cfg");
		cfg.getParentFile().mkdirs();
		Files.write(cfg.toPath(), Arrays.asList("general {", "    S:\"Evolution Phases Dimension Starting Phase List\" <", "        -1;2;0",
				"     >", "}"), StandardCharsets.UTF_8);
		// Boots on that folder for 120 ticks, which should add the dimension's entry.
		Booted.bootAgain(dir, "--ticks", "120");
		// Lines are trimmed so indentation does not matter. The exact list requires the
		// dimension's entry dim;10;1800000000 to appear once, right after the existing one.
		List<String> lines = Files.readAllLines(cfg.toPath(), StandardCharsets.UTF_8).stream().map(String::trim)
				.collect(Collectors.toList());
		assertEquals(Arrays.asList("general {", "S:\"Evolution Phases Dimension Starting Phase List\" <", "-1;2;0", dim() + ";10;1800000000",
				">", "}"), lines);
	}

	@Test
	void hivemindHealthArenaProgressBlocksAndCreaturesSurviveASaveAndAFreshBoot() throws Exception {
		Launcher.Game game = Booted.game();
		MinecraftServer server = game.server;
		WorldServer overworld = server.func_71218_a(0), dimension = server.func_71218_a(dim());
		EntityPlayerMP player = playerThere(server, "J22", -600, 600);
		kill(player, "mangler");

		// Shifting right by 4 turns block coordinates into chunk coordinates (16 blocks per
		// chunk). For example, block -600 gives chunk -38.
		int bx = BroodmotherArenaWorldData.getArenaBlockX(dimension) >> 4, bz = BroodmotherArenaWorldData.getArenaBlockZ(dimension) >> 4;
		int cx = TheSourceArenaWorldData.getArenaBlockX(overworld), cz = TheSourceArenaWorldData.getArenaBlockZ(overworld);
		// The Source arena chunk that is checked lies 32 blocks east and south of the arena block.
		int sx = (cx + 32) >> 4, sz = (cz + 32) >> 4;
		// Loads the arena chunks, which lets their arena generation run.
		dimension.func_72964_e(bx, bz);
		for (int x = -3; x <= 3; x++)
			for (int z = -3; z <= 3; z++)
				overworld.func_72964_e((cx >> 4) + x, (cz >> 4) + z);
		// Ticks at most 200 times, stopping once both arenas report their chunk done and a Source
		// stands in the arena. An arena string starting with [] means no Source was found.
		for (int i = 0; i < 200 && !(BroodmotherArenaWorldData.get(dimension).isChunkDone(bx, bz)
				&& TheSourceArenaWorldData.get(overworld).isChunkDone(sx, sz) && !arena(overworld).startsWith("[]")); i++)
			Host.tick(server, 1);
		// Keeps the part of the bar title before " •", dropping any regen time.
		String bar = bars(player).get(0).split(" \u2022")[0], progress = progress(overworld, bx, bz, sx, sz);
		assertEquals("brood true, source true, biome true", progress);
		// Health 777 marks the Source so it can be recognised after the fresh boot.
		overworld.field_72996_f.stream().filter(e -> e instanceof EntityTheSource.EntityCustom && Math.abs(e.field_70165_t - cx) < 50
				&& Math.abs(e.field_70161_v - cz) < 50).forEach(e -> ((EntityLivingBase) e).func_70606_j(777.0F));
		String arena = arena(overworld);
		// Exactly one Source with its id and health 777.0, and the wall block parasiterubbledense
		// with metadata 1.
		assertTrue(arena.matches("\\[\\S+ 777\\.0\\], dome srparasites:parasiterubbledense:1"), arena);
		Host.logout(player);
		// Logout and then save, so the player and world data are written before the second boot
		// reads the folder.
		server.save();

		// Passes the game folder and the four chunk coordinates to main. The printout must repeat
		// the same bar, progress and arena strings.
		String printed = Booted.java(getClass().getName(), game.dir.getPath(), bx + "," + bz + "," + sx + "," + sz);
		assertTrue(printed.contains("bar: [" + bar + "]\n") && printed.contains("arena: " + progress + "\n"), bar + " " + progress + "\n" + printed);
		assertTrue(printed.contains("the source's arena: " + arena + "\n"), arena + "\n" + printed);
	}

	/** The Source's arena as a player coming there finds it: each Source (its id and health) and a block of the dome's wall. */
	static String arena(WorldServer overworld) {
		int cx = TheSourceArenaWorldData.getArenaBlockX(overworld), cz = TheSourceArenaWorldData.getArenaBlockZ(overworld);
		// Loads the arena's chunk so the wall block and the Sources can be read.
		overworld.func_72964_e(cx >> 4, cz >> 4);
		// A sample of the dome wall, 36 east and 7 south of the arena block at y 10.
		IBlockState wall = overworld.func_180495_p(new BlockPos(cx + 36, 10, cz + 7));
		// Dead entities are skipped, as is anything 50 or more blocks from the arena on x or z.
		return overworld.field_72996_f.stream().filter(e -> e instanceof EntityTheSource.EntityCustom && !e.field_70128_L
				&& Math.abs(e.field_70165_t - cx) < 50 && Math.abs(e.field_70161_v - cz) < 50)
				.map(e -> e.func_110124_au() + " " + ((EntityLivingBase) e).func_110143_aJ()).collect(Collectors.toList()) + ", dome "
				+ wall.func_177230_c().getRegistryName() + ":" + wall.func_177230_c().func_176201_c(wall);
	}

	static String progress(WorldServer overworld, int bx, int bz, int sx, int sz) {
		// Joins the three flags in a fixed order, so the string from this boot and the one printed
		// by main can be compared whole.
		return "brood " + BroodmotherArenaWorldData.get(overworld).isChunkDone(bx, bz) + ", source "
				+ TheSourceArenaWorldData.get(overworld).isChunkDone(sx, sz) + ", biome " + ArenaPrepperTheSource.DebugSplineData.get(overworld).hasBiome;
	}

	/** The fresh boot of J22 on the game folder: a player goes into the dimension; prints the bar it sees, the arena progress read back and the Source's arena. */
	public static void main(String[] args) throws Exception {
		// args[0] is the saved game folder. args[1] carries bx,bz,sx,sz from the first run.
		Launcher.Game game = Launcher.boot(new File(args[0]), false, 1L);
		int[] c = Arrays.stream(args[1].split(",")).mapToInt(Integer::parseInt).toArray();
		EntityPlayerMP player = playerThere(game.server, "J22", -600, 600);
		// Cuts each title at " •" as the first run did, so the regen time does not enter the
		// comparison.
		System.out.println("bar: " + bars(player).stream().map(t -> t.split(" \u2022")[0]).collect(Collectors.toList()));
		System.out.println("arena: " + progress(game.server.func_71218_a(0), c[0], c[1], c[2], c[3]));
		System.out.println("the source's arena: " + arena(game.server.func_71218_a(0)));
	}
}
