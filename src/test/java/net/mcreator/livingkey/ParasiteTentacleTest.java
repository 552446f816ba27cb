/*
 * Exercises the parasite tentacle entity. The tests cover generation that buries tentacles in the
 * parasite dimension but not in the overworld or on Peaceful, emerging when a player comes within
 * six blocks, immunity while rising or inside the parasite biome, the sweep attack, a death that
 * leaves gore, a cloud and a floating spawn egg drop, being refused as a mob's target, and unique
 * network ids. Tests place a tentacle with tentacle(), which also moves the player dx blocks east,
 * and read how deep it is buried through lk_getAmbushRenderSink: 18 when buried and 0 when fully
 * out. Some states are forced by writing the entity to NBT, changing LK keys and reading the tag
 * back.
 */
package net.mcreator.livingkey;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

import net.mcreator.livingkey.entity.EntityParasiteTentacle;
import net.mcreator.livingkey.entity.EntityTheSource;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityAreaEffectCloud;
import net.minecraft.entity.EntityList;
import net.minecraft.entity.MultiPartEntityPart;
import net.minecraft.entity.monster.EntityMob;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.DamageSource;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.EnumDifficulty;
import net.minecraft.world.World;
import net.minecraft.world.WorldServer;
import net.minecraftforge.fml.common.registry.EntityEntry;
import net.minecraftforge.fml.common.registry.ForgeRegistries;
import standin.Host;

/** J25 parasite tentacle: in the parasite dimension about x -3000, in the overworld about x 8000. */
class ParasiteTentacleTest {
	static MinecraftServer server() throws Exception {
		return Booted.game().server;
	}

	/** Tentacles standing in the chunks from (cx, cz) on, count by count, generating them. */
	static List<EntityParasiteTentacle.EntityCustom> generate(World world, int cx, int cz, int count) {
		// Loads a count by count square of chunks, generating any that are new, then keeps only
		// the tentacles whose position falls inside those chunks.
		for (int x = cx; x < cx + count; x++)
			for (int z = cz; z < cz + count; z++)
				world.func_72964_e(x, z);
		return world.field_72996_f.stream().filter(e -> e instanceof EntityParasiteTentacle.EntityCustom)
				.map(e -> (EntityParasiteTentacle.EntityCustom) e).filter(e -> (int) Math.floor(e.field_70165_t) >> 4 >= cx
						&& (int) Math.floor(e.field_70165_t) >> 4 < cx + count && (int) Math.floor(e.field_70161_v) >> 4 >= cz
						&& (int) Math.floor(e.field_70161_v) >> 4 < cz + count)
				.collect(Collectors.toList());
	}

	/** A tentacle summoned at x, z of the player's world, level with the ground (under any water) dx blocks east, where the player stands. */
	static EntityParasiteTentacle.EntityCustom tentacle(int x, int z, int dx, EntityPlayerMP player) {
		World world = player.field_70170_p;
		BlockPos ground = world.func_175645_m(new BlockPos(x + dx, 0, z));
		// Steps down through liquid so the tentacle and the player stand on the solid floor under
		// any water.
		while (world.func_180495_p(ground.func_177977_b()).func_185904_a().func_76224_d())
			ground = ground.func_177977_b();
		int y = ground.func_177956_o();
		Entity t = EntityList.func_188429_b(new ResourceLocation("livingkey:parasitetentacle"), world);
		t.func_70012_b(x + 0.5D, y, z + 0.5D, 0.0F, 0.0F);
		world.func_72838_d(t);
		// The player stands dx blocks east of the tentacle, level with it.
		player.func_70634_a(x + dx + 0.5D, y, z + 0.5D);
		return (EntityParasiteTentacle.EntityCustom) t;
	}

	/** Loads the tentacle as saved in the midst of a sweep at the height of its feet. */
	static void forceSweep(EntityParasiteTentacle.EntityCustom t) {
		// Writes the entity out, sets animation slot 0 to state 2 coming from 1 with nothing
		// elapsed and sweep height 0, and reads the tag back in.
		NBTTagCompound tag = t.func_189511_e(new NBTTagCompound());
		tag.func_74768_a("LKAnimState_0", 2);
		tag.func_74768_a("LKAnimPrevState_0", 1);
		tag.func_74768_a("LKAnimElapsed_0", 0);
		tag.func_74768_a("LKSweepY_0", 0);
		t.func_70020_e(tag);
	}

	@Test
	void worldGenerationBuriesTentaclesInTheParasiteDimension() throws Exception {
		WorldServer dim = server().func_71218_a(LivingKeyConfig.getParasiteDimensionId());
		// A 20 by 20 chunk square starting at chunk -200, around x -3200 in the dimension.
		List<EntityParasiteTentacle.EntityCustom> found = generate(dim, -200, 0, 20);
		// 400 chunks at about one in 80 give about 5 tentacles. The range 1 to 20 allows for
		// chance.
		assertTrue(found.size() >= 1 && found.size() <= 20, "one chunk in 80 of 400: " + found.size());
		for (EntityParasiteTentacle.EntityCustom t : found) {
			assertEquals(18.0F, t.lk_getAmbushRenderSink(0.0F), "buried: " + t);
			// Each one stands at the top block height of its spot.
			assertEquals(dim.func_175672_r(t.func_180425_c()).func_177956_o(), t.field_70163_u, "on the ground: " + t);
		}

		// Chunk 480 lies around x 7680 in the overworld.
		assertTrue(generate(server().func_71218_a(0), 480, -200, 20).isEmpty(), "none in the overworld");
		dim.setDifficulty(EnumDifficulty.PEACEFUL);
		try {
			// A different square, generated while on Peaceful. finally puts Normal back even if
			// the check fails.
			assertTrue(generate(dim, -200, 60, 20).isEmpty(), "none on Peaceful");
		} finally {
			dim.setDifficulty(EnumDifficulty.NORMAL);
		}
	}

	@Test
	void buriedTentacleEmergesForAPlayerWithinSixBlocksAndCanThenBeHurt() throws Exception {
		EntityPlayerMP player = Host.login(server(), "J25");
		EntityParasiteTentacle.EntityCustom t = tentacle(8000, 0, 9, player);
		// With the player 9 blocks off, 40 ticks pass and it stays buried.
		Host.tick(server(), 40);
		assertEquals(18.0F, t.lk_getAmbushRenderSink(0.0F), "still buried with the player 9 blocks off");

		// Five blocks east puts the player within six.
		player.func_70634_a(t.field_70165_t + 5.0D, player.field_70163_u, t.field_70161_v);
		Host.tick(server(), 1);
		// A hit while it rises leaves its health at 200.
		player.func_71059_n(t);
		assertEquals(200.0F, t.func_110143_aJ(), "no harm while it comes up");
		// 30 more ticks bring it fully out. Now a hit takes 1.
		Host.tick(server(), 30);
		assertEquals(0.0F, t.lk_getAmbushRenderSink(0.0F), "out");
		player.func_71059_n(t);
		assertEquals(199.0F, t.func_110143_aJ());
	}

	@Test
	void harmWakesABuriedTentacleUnhurtAndItsOwnBiomeShieldsIt() throws Exception {
		EntityPlayerMP player = Host.login(server(), "J25b");
		EntityParasiteTentacle.EntityCustom t = tentacle(8000, 100, 9, player);
		Host.tick(server(), 1);
		// Magic damage on the buried tentacle is refused but wakes it.
		assertFalse(t.func_70097_a(DamageSource.field_76376_m, 5.0F), "a splash of harm");
		assertEquals(200.0F, t.func_110143_aJ());
		Host.tick(server(), 31);
		assertEquals(0.0F, t.lk_getAmbushRenderSink(0.0F), "the harm brought it out");

		// The teleporter lambda sets the arrival point at -3000.5, 100, 600.5 in the parasite
		// dimension.
		player.changeDimension(LivingKeyConfig.getParasiteDimensionId(), (world, e, yaw) -> e.func_70012_b(-3000.5D, 100.0D, 600.5D, yaw, 0.0F));
		EntityParasiteTentacle.EntityCustom native_ = tentacle(-3000, 600, 9, player);
		Host.tick(server(), 1);
		// The same harm there neither hurts it nor wakes it.
		assertFalse(native_.func_70097_a(DamageSource.field_76376_m, 5.0F));
		Host.tick(server(), 31);
		assertEquals(18.0F, native_.lk_getAmbushRenderSink(0.0F), "harm in the parasite biome does not wake it");
		// Only a player within 5 blocks brings it out, and even then a hit leaves it at 200.
		player.func_70634_a(native_.field_70165_t + 5.0D, native_.field_70163_u, native_.field_70161_v);
		Host.tick(server(), 31);
		assertEquals(0.0F, native_.lk_getAmbushRenderSink(0.0F));
		player.func_71059_n(native_);
		assertEquals(200.0F, native_.func_110143_aJ(), "out, but in the parasite biome");
	}

	@Test
	void forcedSweepHurtsAPlayerInReach() throws Exception {
		EntityPlayerMP player = Host.login(server(), "J25c");
		EntityParasiteTentacle.EntityCustom t = tentacle(8000, 200, 2, player);
		double x = player.field_70165_t, y = player.field_70163_u, z = player.field_70161_v;
		// 31 ticks give it time to come out.
		Host.tick(server(), 31);
		// A sweep that reaches a player seizes them three times in four (to slam or throw them) and
		// strikes them the fourth: sweep until one strikes.
		int seized = 0;
		// Up to 40 sweeps while the player is still at 20 health. Each sweep starts with the
		// player put back on the same spot.
		for (int sweeps = 0; sweeps < 40 && player.func_110143_aJ() == 20.0F; sweeps++) {
			player.func_70634_a(x, y, z);
			forceSweep(t);
			// Ticks at most 16 times while slot 0 stays in state 2.
			for (int i = 0; i < 16 && t.lk_getAnimState(0) == 2; i++)
				Host.tick(server(), 1);
			// Ending in state 4 counts as a seize. Any other ending must have hurt the player.
			if (t.lk_getAnimState(0) == 4)
				seized++;
			else
				assertTrue(player.func_110143_aJ() < 20.0F, "sweep " + sweeps + " missed the player");
		}
		// The striking sweep takes all 20 at once.
		assertEquals(0.0F, player.func_110143_aJ(), "struck for 20 after " + seized + " grabs");
	}

	@Test
	void fatallyHurtTentacleBurstsAndIsGoneAfter200Ticks() throws Exception {
		EntityPlayerMP player = Host.login(server(), "J25d");
		EntityParasiteTentacle.EntityCustom t = tentacle(8000, 300, 0, player);
		World world = t.field_70170_p;
		NBTTagCompound out = t.func_189511_e(new NBTTagCompound());
		out.func_74768_a("LKAmbushState", 2);
		t.func_70020_e(out); // as loaded from a save while out of the ground, so its parts stand in the world
		Host.tick(server(), 31);
		// Health 1 makes the next hit fatal.
		t.func_70606_j(1.0F);
		player.func_71059_n(t);
		// 199 ticks after the fatal hit it is still in the world. The 200th removes it and all its
		// parts.
		Host.tick(server(), 199);
		assertTrue(world.field_72996_f.contains(t), "still dying");
		Host.tick(server(), 1);
		assertFalse(world.field_72996_f.contains(t));
		assertFalse(world.field_72996_f.stream().anyMatch(e -> e instanceof MultiPartEntityPart && ((MultiPartEntityPart) e).field_70259_a == t),
				"its tentacle parts went with it");
		BlockPos at = t.func_180425_c();
		int gore = 0;
		// Searches a 9 by 9 square at its own height for gore blocks.
		for (int dx = -4; dx <= 4; dx++)
			for (int dz = -4; dz <= 4; dz++)
				if ("srparasites:gore".equals(world.func_180495_p(at.func_177982_a(dx, 0, dz)).func_177230_c().getRegistryName().toString()))
					gore++;
		assertTrue(gore > 0, "the burst left SRP gore");
		assertTrue(world.field_72996_f.stream().anyMatch(e -> e instanceof EntityAreaEffectCloud && e.func_70068_e(t) < 1.0D), "and a cloud");
		// The core drop is the one within 0.01 of the death spot on both x and z.
		EntityParasiteTentacle.EntitySourceCoreDrop egg = world.field_72996_f.stream().filter(e -> e instanceof EntityParasiteTentacle.EntitySourceCoreDrop)
				.map(e -> (EntityParasiteTentacle.EntitySourceCoreDrop) e).filter(e -> Math.abs(e.field_70165_t - t.field_70165_t) < 0.01D
						&& Math.abs(e.field_70161_v - t.field_70161_v) < 0.01D).findFirst().get();
		assertEquals("minecraft:spawn_egg", egg.func_92059_d().func_77973_b().getRegistryName().toString());
		// The egg's EntityTag id makes it hatch a tentacle.
		assertEquals("livingkey:parasitetentacle", egg.func_92059_d().func_77978_p().func_74775_l("EntityTag").func_74779_i("id"));
		assertEquals(t.field_70163_u + 8.0D, egg.field_70163_u, 0.01D, "hovering above where it died");
		// After 420 more ticks it has dropped to less than 1 block above the death height.
		Host.tick(server(), 420);
		assertTrue(egg.field_70163_u < t.field_70163_u + 1.0D, "fallen after its float time: " + egg);
	}

	@Test
	void mobCannotTargetATentacle() throws Exception {
		EntityPlayerMP player = Host.login(server(), "J25e");
		EntityParasiteTentacle.EntityCustom t = tentacle(8000, 400, 20, player);
		// An empty anonymous subclass, because EntityMob is abstract.
		EntityMob mob = new EntityMob(t.field_70170_p) {
		};
		// Setting the tentacle as the target leaves no target, while a player target is kept.
		mob.func_70624_b(t);
		assertNull(mob.func_70638_az());
		mob.func_70624_b(player);
		assertSame(player, mob.func_70638_az(), "other targets stay");
	}

	@Test
	void entityNetworkIdsAreUnique() throws Exception {
		Booted.game();
		Map<Integer, String> ids = new HashMap<>();
		// put returns the name already stored under an id, so a reused id among livingkey entries
		// fails and shows the map built so far.
		for (EntityEntry e : ForgeRegistries.ENTITIES.getValuesCollection())
			if (e.getRegistryName().func_110624_b().equals("livingkey"))
				assertNull(ids.put(e.getNetworkId(), e.getRegistryName().toString()), "id " + e.getNetworkId() + " twice: " + ids);
		assertEquals("livingkey:parasitetentacle", ids.get(EntityParasiteTentacle.ENTITYID));
		assertEquals("livingkey:buglin", ids.get(EntityTheSource.ENTITYID_BUGLIN));
	}
}
