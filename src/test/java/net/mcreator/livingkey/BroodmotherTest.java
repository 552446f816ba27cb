package net.mcreator.livingkey;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import com.dhanantry.scapeandrunparasites.entity.EntityRemain;

import net.mcreator.livingkey.block.BlockArenaGlow;
import net.mcreator.livingkey.block.BlockBroodMotherBody;
import net.mcreator.livingkey.entity.EntityBroodMother;
import net.mcreator.livingkey.entity.EntityBroodmotherAnchor;
import net.mcreator.livingkey.entity.EntityTetherling;
import net.mcreator.livingkey.world.BroodmotherArenaWorldData;
import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityAreaEffectCloud;
import net.minecraft.entity.EntityList;
import net.minecraft.entity.item.EntityItem;
import net.minecraft.entity.monster.EntityMob;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.init.Blocks;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.DamageSource;
import net.minecraft.util.EnumActionResult;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.Vec3d;
import net.minecraft.world.EnumDifficulty;
import net.minecraft.world.World;
import net.minecraft.world.WorldServer;
import standin.Host;

/** J9 arena glow, J10 body block, J26 Tetherling, J27 Broodmother and anchors, J29 Broodmother arena. */
class BroodmotherTest {
	static WorldServer dimension() throws Exception {
		return Booted.game().server.func_71218_a(LivingKeyConfig.getParasiteDimensionId());
	}

	static <T extends Entity> List<T> around(World world, Class<T> cls, BlockPos at, double r) {
		return world.func_72872_a(cls, new AxisAlignedBB(at.func_177958_n() - r, 0, at.func_177952_p() - r, at.func_177958_n() + r, 256, at.func_177952_p() + r));
	}

	/** As the summon command: the entity of that id, placed and added to the world. */
	static <T extends Entity> T summon(World world, String id, double x, double y, double z) {
		@SuppressWarnings("unchecked")
		T e = (T) EntityList.func_188429_b(new ResourceLocation(id), world);
		e.func_70012_b(x, y, z, 0.0F, 0.0F);
		assertTrue(world.func_72838_d(e));
		return e;
	}

	@Test
	void generatedTetherlingClingsAndHurtsAPlayerInReachAfterItsWindUp() throws Exception {
		MinecraftServer server = Booted.game().server;
		WorldServer world = dimension();
		for (int cx = 187; cx < 195; cx++)
			for (int cz = 0; cz < 8; cz++)
				world.func_72964_e(cx, cz);
		List<EntityTetherling.EntityCustom> found = around(world, EntityTetherling.EntityCustom.class, new BlockPos(3056, 0, 64), 64);
		assertTrue(found.size() > 0 && found.size() < 8, "about one in 32 of 64 new chunks: " + found);
		EntityTetherling.EntityCustom t = found.get(0);
		assertSame(EnumFacing.UP, t.getAttachedFace());
		BlockPos anchor = new BlockPos(t.field_70165_t, t.field_70163_u - 0.5, t.field_70161_v);
		assertTrue(world.func_180495_p(anchor).func_185914_p());
		assertEquals(anchor.func_177956_o() + 1.01, t.field_70163_u, 1e-6, "on the top face of a full block");

		EntityPlayerMP player = Host.login(server, "J26");
		BlockPos stand = world.func_175645_m(anchor.func_177982_a(3, 0, 0));
		player.changeDimension(world.field_73011_w.getDimension(),
				(w, e, yaw) -> e.func_70012_b(stand.func_177958_n() + 0.5, stand.func_177956_o(), stand.func_177952_p() + 0.5, 0, 0));
		assertTrue(player.func_70032_d(t) < 5.0F);
		Host.tick(server, 3);
		assertEquals(player.func_110138_aP(), player.func_110143_aJ(), "winding up");
		Host.tick(server, 10);
		assertTrue(player.func_110143_aJ() < player.func_110138_aP(), "struck");

		EntityMob mob = new EntityMob(world) {
		};
		mob.func_70624_b(t);
		assertNull(mob.func_70638_az(), "other mobs cannot target it");
	}

	@Test
	void tetherlingHopsToTheNextFaceWhenItsAnchorGoesAndDiesWhenNoneIsLeft() throws Exception {
		MinecraftServer server = Booted.game().server;
		WorldServer world = server.func_71218_a(0);
		BlockPos first = new BlockPos(-5000, 150, 0), second = first.func_177974_f();
		world.func_175656_a(first, Blocks.field_150348_b.func_176223_P());
		world.func_175656_a(second, Blocks.field_150348_b.func_176223_P());
		EntityTetherling.EntityCustom t = summon(world, "livingkey:tetherling", -4999.5, 151.5, 0.5);
		Host.tick(server, 1);
		assertEquals(new Vec3d(-4999.5, 151.01, 0.5).func_72438_d(t.func_174791_d()), 0.0, 1e-6, "on top of the first block");

		EntityPlayerMP player = Host.login(server, "J26b");
		assertTrue(Host.breakBlock(player, first));
		Host.tick(server, 1);
		assertEquals(new Vec3d(-4998.5, 151.01, 0.5).func_72438_d(t.func_174791_d()), 0.0, 1e-6, "hopped onto the second");
		assertTrue(Host.breakBlock(player, second));
		Host.tick(server, 1);
		assertFalse(world.field_72996_f.contains(t), "nothing left to cling to");
	}

	@Test
	void killedTetherlingBurstsAfterItsFuse() throws Exception {
		MinecraftServer server = Booted.game().server;
		WorldServer world = server.func_71218_a(0);
		BlockPos ground = world.func_175645_m(new BlockPos(-5000, 0, 40));
		EntityTetherling.EntityCustom t = summon(world, "livingkey:tetherling", -4999.5, ground.func_177956_o() + 0.5, 40.5);
		Host.tick(server, 1);
		assertTrue(t.func_70097_a(DamageSource.field_76377_j, 20.0F));
		Host.tick(server, 39);
		assertTrue(world.field_72996_f.contains(t), "the fuse burns");
		Host.tick(server, 1);
		assertFalse(world.field_72996_f.contains(t), "burst");
		assertEquals("srparasites:gore", world.func_180495_p(ground).func_177230_c().getRegistryName().toString());
		assertEquals("livingkey:tetherling", around(world, EntityRemain.class, ground, 2).get(0).getParasite());
		assertEquals(1, around(world, EntityAreaEffectCloud.class, ground, 2).size(), "a poison cloud lingers");

		world.setDifficulty(EnumDifficulty.PEACEFUL);
		try {
			EntityTetherling.EntityCustom kept = summon(world, "livingkey:tetherling", -4989.5, ground.func_177956_o() + 0.5, 40.5);
			Host.tick(server, 1);
			assertTrue(world.field_72996_f.contains(kept), "kept on Peaceful");
			kept.func_70097_a(DamageSource.field_76377_j, 20.0F);
			Host.tick(server, 41);
			assertFalse(world.field_72996_f.contains(kept), "but killed it bursts there too");
		} finally {
			world.setDifficulty(EnumDifficulty.NORMAL);
		}
	}

	@Test
	void broodmotherBuildsItsBodyThenSeventeenAnchorsThatGoWithIt() throws Exception {
		MinecraftServer server = Booted.game().server;
		WorldServer world = server.func_71218_a(0);
		BlockPos c = world.func_175645_m(new BlockPos(-5000, 0, 600));
		EntityBroodMother.EntityCustom mother = summon(world, "livingkey:brood_mother", c.func_177958_n() + 0.5, c.func_177956_o(), c.func_177952_p() + 0.5);
		Host.tick(server, 80);
		assertSame(Blocks.field_150350_a, world.func_180495_p(c.func_177981_b(30)).func_177230_c());
		Host.tick(server, 1);
		assertSame(BlockBroodMotherBody.block, world.func_180495_p(c.func_177981_b(30)).func_177230_c());
		assertSame(BlockBroodMotherBody.block, world.func_180495_p(c.func_177982_a(21, 21, 0)).func_177230_c());
		assertSame(Blocks.field_150350_a, world.func_180495_p(c.func_177981_b(10)).func_177230_c());
		assertEquals(0, around(world, EntityBroodmotherAnchor.EntityCustom.class, c, 200).size());
		Host.tick(server, 1);
		assertEquals(17, around(world, EntityBroodmotherAnchor.EntityCustom.class, c, 200).size());

		mother.func_70097_a(DamageSource.field_76377_j, 1000.0F);
		Host.tick(server, 21);
		assertFalse(world.field_72996_f.contains(mother), "dead and gone");
		assertEquals(17, around(world, EntityBroodmotherAnchor.EntityCustom.class, c, 200).size());
		Host.tick(server, 100);
		assertEquals(0, around(world, EntityBroodmotherAnchor.EntityCustom.class, c, 200).size());
	}

	@Test
	void arenaChunksAreClearedOneATickToBedrockWithinTheRadius() throws Exception {
		MinecraftServer server = Booted.game().server;
		WorldServer world = dimension();
		int x = BroodmotherArenaWorldData.getArenaBlockX(world), z = BroodmotherArenaWorldData.getArenaBlockZ(world);
		int[] chunkXs = { x >> 4, (x >> 4) + 1, (x + 150) >> 4 };
		for (int cx : chunkXs)
			world.func_72964_e(cx, z >> 4);
		BroodmotherArenaWorldData data = BroodmotherArenaWorldData.get(world);
		int done = 0;
		for (int cx : chunkXs)
			done += data.isChunkDone(cx, z >> 4) ? 1 : 0;
		for (int tick = 0; tick < 20 && done < 3; tick++) {
			Host.tick(server, 1);
			int now = 0;
			for (int cx : chunkXs)
				now += data.isChunkDone(cx, z >> 4) ? 1 : 0;
			assertTrue(now - done <= 1, "one chunk a tick");
			done = now;
		}
		assertEquals(3, done, "all three marked done");
		for (int dx : new int[] { 0, 16, 150 }) {
			BlockPos column = new BlockPos(x + dx, 0, z);
			assertSame(Blocks.field_150357_h, world.func_180495_p(column).func_177230_c());
			assertEquals(1, world.func_175645_m(column).func_177956_o(), "air above the floor at " + dx);
		}
		assertTrue(world.func_175645_m(new BlockPos(x + 151, 0, z)).func_177956_o() > 1, "outside the radius the ground stays");
	}

	@Test
	void arenaGlowCoversEveryExposedFaceAndDropsWithItsSupport() throws Exception {
		MinecraftServer server = Booted.game().server;
		WorldServer world = server.func_71218_a(0);
		BlockPos support = new BlockPos(-5000, 150, 300);
		world.func_175656_a(support, Blocks.field_150348_b.func_176223_P());
		EntityPlayerMP player = PortalTest.playerHolding(server, "J9", new ItemStack(BlockArenaGlow.block));
		assertEquals(EnumActionResult.SUCCESS, Host.rightClickBlock(player, support, EnumFacing.UP));
		for (EnumFacing f : EnumFacing.values()) {
			IBlockState glow = world.func_180495_p(support.func_177972_a(f));
			assertSame(BlockArenaGlow.block, glow.func_177230_c(), f.toString());
			assertSame(f, glow.func_177229_b(BlockArenaGlow.BlockCustom.FACING));
		}
		assertTrue(Host.breakBlock(player, support));
		for (EnumFacing f : EnumFacing.values())
			assertSame(Blocks.field_150350_a, world.func_180495_p(support.func_177972_a(f)).func_177230_c(), f.toString());
		assertEquals(6, around(world, EntityItem.class, support, 2).stream()
				.filter(item -> item.func_92059_d().func_77973_b() == Item.func_150898_a(BlockArenaGlow.block)).count());
	}

	@Test
	void bodyBlockCannotBeBrokenAndIsClimbedOutOf() throws Exception {
		MinecraftServer server = Booted.game().server;
		WorldServer world = server.func_71218_a(0);
		BlockPos body = world.func_175645_m(new BlockPos(-5000, 0, 320));
		world.func_175656_a(body, BlockBroodMotherBody.block.func_176223_P());
		world.func_175656_a(body.func_177974_f(), Blocks.field_150348_b.func_176223_P());
		world.func_175656_a(body.func_177974_f().func_177984_a(), Blocks.field_150348_b.func_176223_P());
		EntityPlayerMP player = Host.login(server, "J10");
		assertFalse(Host.breakBlock(player, body));
		assertSame(BlockBroodMotherBody.block, world.func_180495_p(body).func_177230_c());

		Host.walkInto(player, body);
		Host.walk(player, EnumFacing.EAST, 20);
		assertEquals(body.func_177956_o() + 1, player.field_70163_u, 1e-6, "caught in it, the player climbs onto it");
	}
}
