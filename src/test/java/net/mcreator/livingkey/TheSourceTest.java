/*
 * Tests The Source boss, its Buglin projectile and its arena in the overworld of the shared booted
 * game. spawnSource creates the boss by registry id at ground level and requires the world to
 * accept it. playerAt logs a player in and moves them to ground height. The boss tests sit at x
 * 20000 with z values at least 150 apart, so each has its own area. The arena test instead reads
 * the arena's centre from TheSourceArenaWorldData. Tentacle state is read per index with
 * lk_getAnimState, using indices 0 to 7.
 */
package net.mcreator.livingkey;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

import net.mcreator.livingkey.entity.EntityParasiteTentacle;
import net.mcreator.livingkey.entity.EntityTheSource;
import net.mcreator.livingkey.entity.ProjectileBuglin;
import net.mcreator.livingkey.world.ArenaPrepperTheSource;
import net.mcreator.livingkey.world.TheSourceArenaWorldData;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityCreature;
import net.minecraft.entity.EntityList;
import net.minecraft.entity.MultiPartEntityPart;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.init.Blocks;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.potion.Potion;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.DamageSource;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.minecraft.world.WorldServer;
import net.minecraft.world.biome.Biome;
import standin.Host;

/** J23 The Source, J24 Buglin, J28 The Source arena. */
class TheSourceTest {
	/**
	 * Created through EntityList by registry id, placed at the block centre (x + 0.5, z + 0.5) at
	 * ground height, then added to the world.
	 */
	static EntityTheSource.EntityCustom spawnSource(WorldServer world, int x, int z) {
		BlockPos ground = world.func_175645_m(new BlockPos(x, 0, z));
		EntityTheSource.EntityCustom source = (EntityTheSource.EntityCustom) EntityList.func_188429_b(new ResourceLocation("livingkey:the_source"), world);
		source.func_70012_b(x + 0.5, ground.func_177956_o(), z + 0.5, 0.0F, 0.0F);
		assertTrue(world.func_72838_d(source));
		return source;
	}

	/**
	 * Only the position is set. The ground height is always taken from dimension 0, whatever world
	 * the login put the player in.
	 */
	static EntityPlayerMP playerAt(MinecraftServer server, String name, int x, int z) {
		EntityPlayerMP player = Host.login(server, name);
		WorldServer world = server.func_71218_a(0);
		player.func_70634_a(x + 0.5, world.func_175645_m(new BlockPos(x, 0, z)).func_177956_o(), z + 0.5);
		return player;
	}

	@Test
	void aHitWakesTheTentaclesAndAForcedSlamHurtsThePlayerUnderIt() throws Exception {
		MinecraftServer server = Booted.game().server;
		EntityTheSource.EntityCustom source = spawnSource(server.func_71218_a(0), 20000, 0);
		// The player stands 8 blocks from the boss. After 2 ticks tentacle 0 is still in state 0,
		// until the hit wakes it.
		EntityPlayerMP player = playerAt(server, "J23", 20008, 0);
		Host.tick(server, 2);
		assertEquals(0, source.lk_getAnimState(0));
		player.func_71059_n(source);
		assertEquals(1, source.lk_getAnimState(0), "the hit wakes the tentacles");

		// A write, edit and read round trip through NBT with LKForceAtk set to 2 forces the slam
		// at once, putting tentacle 0 in state 3.
		NBTTagCompound tag = source.func_189511_e(new NBTTagCompound());
		tag.func_74768_a("LKForceAtk", 2);
		source.func_70020_e(tag);
		assertEquals(3, source.lk_getAnimState(0), "chart 2 is the slam");
		// The slam is given 20 ticks to land before the player's health is compared with its
		// maximum.
		Host.tick(server, 20);
		assertTrue(player.func_110143_aJ() < player.func_110138_aP(), "the slam hit the player");
	}

	@Test
	void aPlayerInTrackingRangeIsOnTheBossBarUntilTheyLeaveTheRangeOrTheWorld() throws Exception {
		MinecraftServer server = Booted.game().server;
		spawnSource(server.func_71218_a(0), 20000, 150);
		EntityPlayerMP player = playerAt(server, "J23c", 20100, 150);
		Host.tick(server, 1);
		// At 100 blocks off, inside the 128-block range, the single bar reads full health,
		// 1000/1000.
		assertEquals(Arrays.asList("The Source 1000/1000"), ParasiteDimensionTest.bars(player));
		player.func_70634_a(20130.5, player.field_70163_u, 150.5);
		Host.tick(server, 1);
		assertEquals(Arrays.asList(), ParasiteDimensionTest.bars(player), "130 blocks off, past its range of 128");
		player.func_70634_a(20010.5, player.field_70163_u, 150.5);
		Host.tick(server, 1);
		assertEquals(1, ParasiteDimensionTest.bars(player).size());
		// Sending the player to the parasite dimension must drop The Source's bar, even though the
		// x and z stay close to the boss.
		Host.travel(player, LivingKeyConfig.getParasiteDimensionId(), 20010.5, 100, 150.5);
		assertFalse(ParasiteDimensionTest.bars(player).stream().anyMatch(b -> b.startsWith("The Source")), "gone to the parasite dimension");
	}

	@Test
	void inAParasiteBiomeItTakesNoDamageAndIsProtected() throws Exception {
		MinecraftServer server = Booted.game().server;
		WorldServer world = server.func_71218_a(0);
		EntityTheSource.EntityCustom source = spawnSource(world, 20000, 300);
		BlockPos at = source.func_180425_c();
		// Writes the parasite biome's id into the chunk's biome byte at index (z & 15) << 4 | (x &
		// 15). For the source at x 20000 and z 300, that is 0 and 12, giving index 12 × 16 + 0 =
		// 192.
		world.func_175726_f(at).func_76605_m()[(at.func_177952_p() & 15) << 4 | (at.func_177958_n() & 15)] = (byte) Biome
				.func_185362_a(Biome.field_185377_q.func_82594_a(new ResourceLocation("srparasites:biome_parasite")));
		// With the biome set, the 10 damage is refused, health stays at 1000, and protection reads
		// 60 ticks.
		assertFalse(source.func_70097_a(DamageSource.field_76377_j, 10.0F));
		assertEquals(1000.0F, source.func_110143_aJ());
		assertEquals(60, source.getProtectedTicks());
	}

	@Test
	void afterFatalDamageAndTwoHundredTicksOnlyTheCoreDropRemains() throws Exception {
		MinecraftServer server = Booted.game().server;
		WorldServer world = server.func_71218_a(0);
		EntityTheSource.EntityCustom source = spawnSource(world, 20000, 600);
		// Health is set to 5, so the 10 damage from the player is fatal.
		source.func_70606_j(5.0F);
		assertTrue(source.func_70097_a(DamageSource.func_76365_a(playerAt(server, "J23b", 20006, 600)), 10.0F));
		// Death takes more than 199 ticks and is over by 201, so the removal is pinned between the
		// two checks.
		Host.tick(server, 199);
		assertTrue(world.field_72996_f.contains(source), "still dying at 199 ticks");
		Host.tick(server, 2);
		assertFalse(world.field_72996_f.contains(source));
		assertFalse(world.field_72996_f.stream().anyMatch(e -> e instanceof MultiPartEntityPart && ((MultiPartEntityPart) e).field_70259_a == source),
				"its tentacle parts went with it");
		// Drops are counted within squared distance 400, i.e. 20 blocks of the dead boss, and
		// exactly one must be found, holding thesourcecore.
		List<EntityTheSource.EntitySourceCoreDrop> drops = world.field_72996_f.stream()
				.filter(e -> e instanceof EntityTheSource.EntitySourceCoreDrop && e.func_70068_e(source) < 400).map(e -> (EntityTheSource.EntitySourceCoreDrop) e)
				.collect(Collectors.toList());
		assertEquals(1, drops.size());
		assertEquals("livingkey:thesourcecore", drops.get(0).func_92059_d().func_77973_b().getRegistryName().toString());
		BlockPos at = source.func_180425_c();
		int gore = 0;
		// Gore is looked for in a 9 × 9 square at the boss's own y.
		for (int dx = -4; dx <= 4; dx++)
			for (int dz = -4; dz <= 4; dz++)
				if ("srparasites:gore".equals(world.func_180495_p(at.func_177982_a(dx, 0, dz)).func_177230_c().getRegistryName().toString()))
					gore++;
		assertTrue(gore > 0, "the death burst left SRP gore");
	}

	@Test
	void nbtKeepsTheAnchorAndTentacleStatesAndNoMobMayTargetIt() throws Exception {
		MinecraftServer server = Booted.game().server;
		WorldServer world = server.func_71218_a(0);
		EntityTheSource.EntityCustom source = spawnSource(world, 20000, 900);
		Host.tick(server, 2);
		// A 1-point hit before saving sets tentacle state to 1, which the loaded copy must keep.
		source.func_70097_a(DamageSource.field_76377_j, 1.0F);
		NBTTagCompound saved = source.func_189511_e(new NBTTagCompound());
		EntityTheSource.EntityCustom loaded = (EntityTheSource.EntityCustom) EntityList.func_188429_b(new ResourceLocation("livingkey:the_source"), world);
		// The loaded entity reads a copy of the tag, so the saved tag is still there to compare
		// keys with the re-saved one.
		loaded.func_70020_e(saved.func_74737_b());
		NBTTagCompound again = loaded.func_189511_e(new NBTTagCompound());
		for (String key : new String[] { "HasAnchor", "AnchorX", "AnchorY", "AnchorZ", "LKAnimState_0", "LKAnimState_7", "LKAnimPrevState_0" })
			assertEquals(saved.func_74769_h(key), again.func_74769_h(key), key);
		assertEquals(1, loaded.lk_getAnimState(0));

		// An anonymous plain creature is given the source as its target, and the target must stay
		// null.
		EntityCreature mob = new EntityCreature(world) {
		};
		mob.func_70624_b(source);
		assertNull(mob.func_70638_az());
	}

	@Test
	void buglinHittingAPlayerDealsFourDamageAndCoth() throws Exception {
		MinecraftServer server = Booted.game().server;
		WorldServer world = server.func_71218_a(0);
		EntityPlayerMP player = playerAt(server, "J24", 20000, 1200);
		// The buglin starts 6 blocks east of the player and 1 block up, moving west at 0.5 per
		// tick, so it reaches the player within the 20 ticks.
		ProjectileBuglin buglin = new ProjectileBuglin(world, player.field_70165_t + 6, player.field_70163_u + 1, player.field_70161_v);
		buglin.field_70159_w = -0.5;
		world.func_72838_d(buglin);
		Host.tick(server, 20);
		assertTrue(buglin.field_70128_L);
		// 16 is the player's 20 starting health minus the buglin's 4 damage.
		assertEquals(16.0F, player.func_110143_aJ());
		assertTrue(player.func_70644_a(Potion.func_180142_b("srparasites:coth")));
	}

	@Test
	void arenaIsDugAtTheConfiguredDistanceWithOneSource() throws Exception {
		MinecraftServer server = Booted.game().server;
		World world = server.func_71218_a(0);
		int cx = TheSourceArenaWorldData.getArenaBlockX(world), cz = TheSourceArenaWorldData.getArenaBlockZ(world);
		int d = LivingKeyConfig.getArenaDistance();
		// The centre lies on an axis or a diagonal at the configured distance: each coordinate is
		// ±d or 0, and they are not both 0. With d = 1000, (1000, 0) and (-1000, 1000) pass, but
		// (0, 0) and (500, 0) fail.
		assertTrue((Math.abs(cx) == d || cx == 0) && (Math.abs(cz) == d || cz == 0) && (cx != 0 || cz != 0), cx + "," + cz);
		// Loads a 7 × 7 block of chunks around the centre, and then 200 ticks let the arena be
		// dug.
		for (int x = -3; x <= 3; x++)
			for (int z = -3; z <= 3; z++)
				world.func_72964_e((cx >> 4) + x, (cz >> 4) + z);
		Host.tick(server, 200);
		assertSame(Blocks.field_150357_h, world.func_180495_p(new BlockPos(cx, 0, cz)).func_177230_c());
		assertTrue(world.func_175623_d(new BlockPos(cx, 20, cz)), "the dome is hollow");
		int dome = 0;
		// Counts dense rubble in the column at (cx + 36, cz + 7) for y 1 to 44; more than 10 are
		// required as the dome wall.
		for (int y = 1; y < 45; y++)
			if ("srparasites:parasiterubbledense".equals(world.func_180495_p(new BlockPos(cx + 36, y, cz + 7)).func_177230_c().getRegistryName().toString()))
				dome++;
		assertTrue(dome > 10, "dome wall blocks " + dome);
		List<EntityTheSource.EntityCustom> sources = world.field_72996_f.stream().filter(e -> e instanceof EntityTheSource.EntityCustom && !e.field_70128_L
				&& Math.abs(e.field_70165_t - cx) < 50 && Math.abs(e.field_70161_v - cz) < 50).map(e -> (EntityTheSource.EntityCustom) e)
				.collect(Collectors.toList());
		assertEquals(1, sources.size());
		// Ring tentacles are those whose horizontal distance from the centre is within 3 of 80, so
		// from 77 to 83.
		List<Entity> ring = world.field_72996_f.stream().filter(e -> e instanceof EntityParasiteTentacle.EntityCustom
				&& Math.abs(Math.hypot(e.field_70165_t - cx, e.field_70161_v - cz) - 80) < 3).collect(Collectors.toList());
		assertEquals(8, ring.size(), "the beckon ring once the tunnels are carved");
		for (Entity t : ring)
			assertEquals(world.func_175672_r(t.func_180425_c()).func_177956_o(), t.field_70163_u, "on the ground: " + t);

		// A player standing in a tunnel 55 blocks out is reached along it.
		double[][] tunnel = ArenaPrepperTheSource.DebugSplineData.get(world).ctrlPoints[0];
		// Takes the first control point of the first tunnel spline that lies more than 55 blocks
		// from the centre, and puts a player there.
		double[] at = Arrays.stream(tunnel).filter(c -> Math.hypot(c[0] - cx, c[2] - cz) > 55).findFirst().get();
		EntityPlayerMP player = Host.login(server, "J23d");
		player.func_70634_a(at[0], at[1], at[2]);
		Host.tick(server, 2);
		// Within 2 ticks, at least one of the 8 tentacles of the single source found above must be
		// in state 5.
		assertTrue(java.util.stream.IntStream.range(0, 8).anyMatch(i -> sources.get(0).lk_getAnimState(i) == 5), "a far grab");

		ring.forEach(Entity::func_70106_y);
		Host.tick(server, 2);
		// The count leaves out the killed entities, so the 8 found must be new ones back at the
		// same radius.
		assertEquals(8, world.field_72996_f.stream().filter(e -> e instanceof EntityParasiteTentacle.EntityCustom && !ring.contains(e)
				&& Math.abs(Math.hypot(e.field_70165_t - cx, e.field_70161_v - cz) - 80) < 3).count(), "killed, the ring comes back");
	}
}
