package net.mcreator.livingkey;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import net.mcreator.livingkey.entity.EntityParasiteTentacle;
import net.mcreator.livingkey.entity.EntityTheSource;
import net.minecraft.client.Minecraft;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityList;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.WorldServer;
import net.minecraft.world.biome.Biome;
import standin.ClientHost;

/** J35: the client draws each creature of the mod near the player through the renderer registered for it. */
class EntityRenderTest {
	@Test
	void eachCreatureNearThePlayerIsDrawnByItsRendererAndTheProtectedSourceSaysSo() throws Exception {
		EntityPlayerMP player = OverlayTest.clientPlayer(0, 12000, 600, 180.0F);
		player.field_70125_A = 0.0F;
		WorldServer world = (WorldServer) player.field_70170_p;
		List<Entity> spawned = new ArrayList<>();
		String[] ids = { "the_source", "parasitetentacle", "tetherling", "brood_mother", "broodmother_anchor", "buglin" };
		for (int i = 0; i < ids.length; i++) {
			Entity e = EntityList.func_188429_b(new ResourceLocation("livingkey", ids[i]), world);
			boolean buglin = ids[i].equals("buglin");
			int x = buglin ? 12001 : 11988 + i * 5, z = buglin ? 592 : 585;
			e.func_70012_b(x + 0.5, world.func_175645_m(new BlockPos(x, 0, z)).func_177956_o() + (buglin ? 4 : 0), z + 0.5, 0.0F, 0.0F);
			assertTrue(world.func_72838_d(e), ids[i]);
			spawned.add(e);
		}
		int ground = world.func_175645_m(new BlockPos(12000, 0, 595)).func_177956_o();
		assertTrue(EntityTheSource.EntitySourceCoreDrop.LK_spawn(world, 11995.5, ground, 595.5));
		spawned.add(world.field_72996_f.get(world.field_72996_f.size() - 1));
		assertTrue(EntityParasiteTentacle.EntitySourceCoreDrop.LK_spawn(world, 12005.5, ground, 595.5));
		spawned.add(world.field_72996_f.get(world.field_72996_f.size() - 1));

		ClientHost.tick(2);
		ClientHost.frame();
		Minecraft mc = Minecraft.func_71410_x();
		List<Class<?>> drawn = new ArrayList<>();
		for (Entity e : mc.func_175598_ae().rendered) {
			assertNotNull(mc.func_175598_ae().func_78713_a(e));
			drawn.add(e.getClass());
		}
		for (Entity e : spawned)
			assertTrue(drawn.contains(e.getClass()), e + " drawn; drawn: " + drawn);
		assertTrue(mc.func_175599_af().drawn.stream().anyMatch(s -> s.func_77973_b().getRegistryName().toString().equals("livingkey:thesourcecore")),
				"the core drops show their core");
		assertTrue(mc.field_71466_p.drawn.contains("The Source 1000/1000"), "its boss bar: " + mc.field_71466_p.drawn);
		assertFalse(mc.field_71466_p.drawn.contains("Protected by Biome"));

		Entity source = spawned.get(0);
		BlockPos at = source.func_180425_c();
		world.func_175726_f(at).func_76605_m()[(at.func_177952_p() & 15) << 4 | (at.func_177958_n() & 15)] = (byte) Biome
				.func_185362_a(Biome.field_185377_q.func_82594_a(new ResourceLocation("srparasites:biome_parasite")));
		player.func_71059_n(source);
		ClientHost.tick(1);
		ClientHost.frame();
		assertTrue(mc.field_71466_p.drawn.contains("Protected by Biome"), "under the boss bar: " + mc.field_71466_p.drawn);
	}
}
