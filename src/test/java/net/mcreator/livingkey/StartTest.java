/*
 * Tests start-up in the shared booted game. It checks that the ids, sounds, potion and dimension
 * are registered; that the config file is written and that a second boot reads an edited copy of
 * it; the creative tab's icon and contents; and the stack size, glint and name of the core items.
 * ITEMS is shared by the registry test and the tab test. parasiteportal is the one id that must be
 * registered but absent from the tab.
 */
package net.mcreator.livingkey;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.jupiter.api.Test;

import net.mcreator.livingkey.creativetab.TabLivingKeyContent;
import net.mcreator.livingkey.item.ItemLivingKey;
import net.mcreator.livingkey.potion.PotionDecay;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.util.NonNullList;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.common.DimensionManager;
import net.minecraftforge.fml.common.registry.ForgeRegistries;
import standin.Launcher;

/** J0 start, J1 config file, J3 creative tab, J8 core items (all glint but the plain Hivemind Core). */
class StartTest {
	/**
	 * Ids under the livingkey namespace. Every entry must be registered, and all but
	 * parasiteportal must be shown in the creative tab.
	 */
	private static final String[] ITEMS = { "livingkey", "hungrykey", "hivemindcore", "activatedhivemindcore", "broodmothercore",
			"thesourcecore", "activatedthesourcecore", "parasiteportal" };

	@Test
	void startRegistersEveryIdAndTheDimension() throws Exception {
		Launcher.Game game = Booted.game();
		assertTrue(game.mods.containsKey("livingkey") && game.mods.containsKey("srparasites"));
		for (String id : ITEMS)
			assertTrue(ForgeRegistries.ITEMS.containsKey(new ResourceLocation("livingkey", id)), id);
		assertTrue(ForgeRegistries.BLOCKS.containsKey(new ResourceLocation("livingkey:parasiteportal")));
		assertSame(ForgeRegistries.POTIONS.getValue(new ResourceLocation("livingkey:decay")), PotionDecay.potion);
		for (String sound : new String[] { "thesourcesight", "tetherling_idle1", "tetherling_idle4", "tetherexplode", "tentacleidle5",
				"tentaclelam1", "mainbody2", "sourcenode3", "thesourcedrag" })
			assertNotNull(ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("livingkey", sound)), sound);
		// The id comes from the config, and its world must already be loaded after boot, before
		// any portal has been entered.
		int dim = LivingKeyConfig.getParasiteDimensionId();
		assertTrue(DimensionManager.isDimensionRegistered(dim));
		assertNotNull(game.server.func_71218_a(dim), "the parasite dimension's world exists before any portal is used");
	}

	@Test
	void configFileIsWrittenAndReadOnTheNextBoot() throws Exception {
		File cfg = new File(Booted.game().dir, "config/LivingKey.cfg");
		String text = new String(Files.readAllBytes(cfg.toPath()), StandardCharsets.UTF_8);
		// Section headers and three default values that must all appear in the written file, 358
		// being the default dimension id.
		for (String key : new String[] { "dimension {", "commands {", "overworld {", "hivemind {", "decay {", "hungry_key {", "client {",
				"parasitedimension {", "anvil {", "I:parasite_dimension_id=358", "I:arena_distance=1000",
				"B:entity_high_resolution=true" })
			assertTrue(text.contains(key), key);

		// The edited copy goes into a fresh temporary directory, so the shared game's config file
		// is left unchanged.
		File dir = Files.createTempDirectory("livingkey-next-boot").toFile();
		new File(dir, "config").mkdirs();
		Files.write(new File(dir, "config/LivingKey.cfg").toPath(),
				text.replace("I:parasite_dimension_id=358", "I:parasite_dimension_id=359").getBytes(StandardCharsets.UTF_8));
		String printed = Booted.bootAgain(dir);
		// The second boot's printed output must list id 359 with the parasite dimension's provider
		// and have no entry for 358.
		assertTrue(printed.contains("359=WorldProviderParasiteDimension"), printed);
		assertFalse(printed.contains("358="), printed);
	}

	@Test
	void creativeTabHoldsTheItemsUnderTheLivingKeyIcon() throws Exception {
		Booted.game();
		assertSame(ItemLivingKey.block, TabLivingKeyContent.tab.func_78016_d().func_77973_b());
		NonNullList<ItemStack> shown = NonNullList.func_191196_a();
		// Fills the list with the stacks the tab shows, and their registry names are collected
		// into a set.
		TabLivingKeyContent.tab.func_78018_a(shown);
		java.util.Set<String> ids = new java.util.HashSet<>();
		for (ItemStack s : shown)
			ids.add(s.func_77973_b().getRegistryName().toString());
		for (String id : ITEMS)
			assertEquals(!id.equals("parasiteportal"), ids.contains("livingkey:" + id), id);
		assertTrue(ids.stream().allMatch(id -> id.startsWith("livingkey:")), ids.toString());
	}

	@Test
	void coreItemsStackTo64AndGlint() throws Exception {
		Booted.game();
		for (String id : new String[] { "hivemindcore", "activatedhivemindcore", "broodmothercore", "thesourcecore", "activatedthesourcecore" }) {
			Item item = ForgeRegistries.ITEMS.getValue(new ResourceLocation("livingkey", id));
			ItemStack stack = new ItemStack(item, 64);
			assertEquals(64, stack.func_77976_d(), id);
			// A glint is expected for every core except hivemindcore, the plain one.
			assertEquals(!id.equals("hivemindcore"), stack.func_77636_d(), id);
		}
		Item activatedSource = ForgeRegistries.ITEMS.getValue(new ResourceLocation("livingkey:activatedthesourcecore"));
		assertEquals("Activated Source Core", new ItemStack(activatedSource).func_82833_r());
	}
}
