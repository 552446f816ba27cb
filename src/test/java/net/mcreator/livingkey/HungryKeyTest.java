package net.mcreator.livingkey;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import net.mcreator.livingkey.item.ItemHungryKey;
import net.mcreator.livingkey.item.ItemLivingKey;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.inventory.ContainerRepair;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.world.World;
import standin.Host;

/** J7 Hungry Key display, J11 and J12 crafting, J13 auto-feeding, J14 anvil. */
class HungryKeyTest {
	static Item item(String id) {
		return Item.func_111206_d(id);
	}

	static ItemStack hungryKey(int fed) {
		ItemStack key = new ItemStack(ItemHungryKey.block);
		NBTTagCompound tag = new NBTTagCompound();
		tag.func_74768_a("fed", fed);
		key.func_77982_d(tag);
		return key;
	}

	static ItemStack drop(String name) {
		return new ItemStack(item("srparasites:ada_" + name + "_drop"));
	}

	static World overworld() throws Exception {
		return Booted.game().server.func_71218_a(0);
	}

	@Test
	void fiveDropsInTheTwoByThreePatternMakeAnEmptyHungryKey() throws Exception {
		ItemStack e = ItemStack.field_190927_a;
		ItemStack out = Host.craft(overworld(), 3, drop("reeker"), drop("yelloweye"), e, drop("arachnida"), drop("summoner"), e, e,
				drop("manducater"), e);
		assertSame(ItemHungryKey.block, out.func_77973_b());
		assertEquals(0, out.func_77978_p().func_74762_e("fed"));

		assertTrue(Host.craft(overworld(), 3, drop("reeker"), drop("yelloweye"), e, drop("arachnida"), drop("reeker"), e, e,
				drop("manducater"), e).func_190926_b(), "one drop swapped");
		ItemStack two = drop("summoner");
		two.func_190920_e(2);
		assertTrue(Host.craft(overworld(), 3, drop("reeker"), drop("yelloweye"), e, drop("arachnida"), two, e, e, drop("manducater"), e)
				.func_190926_b(), "a stack of two in a slot");
	}

	@Test
	void disabledRecipeIsNotRegisteredOnTheNextBoot() throws Exception {
		File dir = Files.createTempDirectory("livingkey-no-recipe").toFile();
		new File(dir, "config").mkdirs();
		String cfg = new String(Files.readAllBytes(new File(Booted.game().dir, "config/LivingKey.cfg").toPath()), StandardCharsets.UTF_8);
		Files.write(new File(dir, "config/LivingKey.cfg").toPath(),
				cfg.replace("B:hungry_key_recipe_enabled=true", "B:hungry_key_recipe_enabled=false").getBytes(StandardCharsets.UTF_8));
		String printed = Booted.bootAgain(dir);
		assertTrue(printed.contains("livingkey recipes: [hungry_key_feed_raw]"), printed);
	}

	@Test
	void feedingWithRawFoodCountsUpThenGivesTheLivingKey() throws Exception {
		ItemStack fed = Host.craft(overworld(), 3, ItemStack.field_190927_a, hungryKey(5), new ItemStack(item("minecraft:beef")));
		assertEquals(6, fed.func_77978_p().func_74762_e("fed"));
		assertTrue(Host.craft(overworld(), 3, hungryKey(5), new ItemStack(item("minecraft:bread")), ItemStack.field_190927_a).func_190926_b(),
				"bread is not raw food");
		int required = LivingKeyConfig.getHungryKeyRequiredRawMeat();
		ItemStack last = Host.craft(overworld(), 3, hungryKey(required - 1), new ItemStack(item("minecraft:chicken")), ItemStack.field_190927_a);
		assertSame(ItemLivingKey.block, last.func_77973_b());
	}

	@Test
	void keyInTheInventoryEatsNeighbouringRawFoodUntilItTurns() throws Exception {
		String old = Booted.setConfig("I:hungry_key_required_raw_meat", "3");
		try {
			EntityPlayerMP player = Host.login(Booted.game().server, "J13");
			player.field_71071_by.field_70462_a.set(0, hungryKey(0));
			player.field_71071_by.field_70462_a.set(9, new ItemStack(item("minecraft:porkchop"), 5));
			Host.tick(Booted.game().server, 12);
			assertSame(ItemLivingKey.block, player.field_71071_by.field_70462_a.get(0).func_77973_b());
			assertEquals(2, player.field_71071_by.field_70462_a.get(9).func_190916_E());

			ItemStack renamed = new ItemStack(item("minecraft:nether_star"), 5);
			NBTTagCompound tag = new NBTTagCompound(), display = new NBTTagCompound();
			display.func_74778_a("Name", "Straw Star");
			tag.func_74782_a("display", display);
			renamed.func_77982_d(tag);
			player.field_71071_by.field_70462_a.set(0, hungryKey(0));
			player.field_71071_by.field_70462_a.set(1, renamed);
			Host.tick(Booted.game().server, 12);
			assertEquals(5, renamed.func_190916_E(), "an item named with \"raw\" in it is not food");

			Booted.setConfig("B:hungry_key_feeding_enabled", "false");
			EntityPlayerMP fasting = Host.login(Booted.game().server, "J13b");
			fasting.field_71071_by.field_70462_a.set(4, hungryKey(0));
			fasting.field_71071_by.field_70462_a.set(5, new ItemStack(item("minecraft:beef"), 5));
			Host.tick(Booted.game().server, 12);
			assertEquals(5, fasting.field_71071_by.field_70462_a.get(5).func_190916_E());
			assertSame(ItemHungryKey.block, fasting.field_71071_by.field_70462_a.get(4).func_77973_b());
		} finally {
			Booted.setConfig("B:hungry_key_feeding_enabled", "true");
			Booted.setConfig("I:hungry_key_required_raw_meat", old);
		}
	}

	@Test
	void anvilActivatesTheHivemindCoreForTheConfiguredLevels() throws Exception {
		EntityPlayerMP player = Host.login(Booted.game().server, "J14");
		player.field_71068_ca = 80;
		ContainerRepair anvil = Host.anvil(player, new ItemStack(item("livingkey:hivemindcore")), new ItemStack(item("minecraft:nether_star"), 2));
		assertEquals(75, anvil.field_82854_e);
		ItemStack out = anvil.takeOutput();
		assertSame(item("livingkey:activatedhivemindcore"), out.func_77973_b());
		assertEquals(5, player.field_71068_ca, "75 levels paid, over vanilla's limit of 40");
		assertEquals(1, anvil.field_75151_b.get(1).func_75211_c().func_190916_E());

		player.field_71068_ca = 80;
		assertTrue(Host.anvil(player, new ItemStack(item("minecraft:nether_star"), 3), new ItemStack(item("livingkey:hivemindcore")))
				.field_75151_b.get(2).func_75211_c().func_190926_b(), "taking the output would empty the left slot: all three stars");
		anvil = Host.anvil(player, new ItemStack(item("minecraft:nether_star")), new ItemStack(item("livingkey:hivemindcore"), 2));
		assertSame(item("livingkey:activatedhivemindcore"), anvil.takeOutput().func_77973_b());
		assertEquals(1, anvil.field_75151_b.get(1).func_75211_c().func_190916_E(), "one core of the two is used");

		String levels = Booted.setConfig("I:hivemind_activation_levels", "50");
		try {
			assertEquals(50, Host.anvil(player, new ItemStack(item("livingkey:hivemindcore")), new ItemStack(item("minecraft:nether_star"))).field_82854_e);
			Booted.setConfig("B:hivemind_activation_enabled", "false");
			assertTrue(Host.anvil(player, new ItemStack(item("livingkey:hivemindcore")), new ItemStack(item("minecraft:nether_star")))
					.field_75151_b.get(2).func_75211_c().func_190926_b());
		} finally {
			Booted.setConfig("B:hivemind_activation_enabled", "true");
			Booted.setConfig("I:hivemind_activation_levels", levels);
		}
	}

	@Test
	void barTooltipAndGlintFollowFedAgainstTheConfiguredMaximum() throws Exception {
		Booted.game();
		Item key = ItemHungryKey.block;
		assertEquals(0.75D, key.getDurabilityForDisplay(hungryKey(32)), 1.0E-9);
		List<String> tooltip = new ArrayList<>();
		key.func_77624_a(hungryKey(32), overworld(), tooltip, null);
		assertEquals("\u00a7cFed: 32/128", tooltip.get(0));
		assertFalse(key.func_77636_d(hungryKey(127)));
		assertTrue(key.func_77636_d(hungryKey(128)));

		String old = Booted.setConfig("I:hungry_key_required_raw_meat", "64");
		try {
			tooltip.clear();
			key.func_77624_a(hungryKey(100), overworld(), tooltip, null);
			assertEquals("\u00a7cFed: 64/64", tooltip.get(0));
			assertTrue(key.func_77636_d(hungryKey(64)));
		} finally {
			Booted.setConfig("I:hungry_key_required_raw_meat", old);
		}
	}
}
