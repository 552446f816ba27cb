/*
 * Registers up to two crafting recipes when the recipe registry event fires, each behind its own
 * config flag, and only if the hungry key item can be found in the item registry. The shaped
 * recipe takes five drop items laid out in a 2x3 window and yields a fresh key with fed set to 0.
 * The feed recipe takes one key plus one raw food and yields a copy with fed raised by one, or a
 * living key once the threshold is reached. The shared helpers store the count under both "fed"
 * and "charge" NBT keys, and sort out raw food by ore dictionary name first and by item names
 * after that.
 */
package net.mcreator.livingkey;

import net.minecraft.inventory.InventoryCrafting;
import net.minecraft.item.Item;
import net.minecraft.item.ItemFood;
import net.minecraft.item.ItemStack;
import net.minecraft.item.crafting.IRecipe;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.NonNullList;
import net.minecraft.util.ResourceLocation;
import net.minecraft.world.World;
import net.minecraftforge.event.RegistryEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.oredict.OreDictionary;
import net.minecraftforge.registries.IForgeRegistryEntry;

@Mod.EventBusSubscriber(modid = "livingkey")
public class HungryKeyRecipe {
	// Klucze moda
	private static final ResourceLocation RL_HUNGRY_KEY = new ResourceLocation("livingkey", "hungrykey");
	private static final ResourceLocation RL_LIVING_KEY = new ResourceLocation("livingkey", "livingkey");

	// Składniki kraftu
	private static final ResourceLocation RL_REEKER_DROP = new ResourceLocation("srparasites", "ada_reeker_drop");
	private static final ResourceLocation RL_YELLOWEYE_DROP = new ResourceLocation("srparasites", "ada_yelloweye_drop");
	private static final ResourceLocation RL_ARACHNIDA_DROP = new ResourceLocation("srparasites", "ada_arachnida_drop");
	private static final ResourceLocation RL_SUMMONER_DROP = new ResourceLocation("srparasites", "ada_summoner_drop");
	private static final ResourceLocation RL_MANDUCATER_DROP = new ResourceLocation("srparasites", "ada_manducater_drop");

	@SubscribeEvent
	public static void registerRecipes(RegistryEvent.Register<IRecipe> event) {
		if (event == null) return;

		// Bez zarejestrowanego Hungry Key nie rejestrujemy zadnych receptur.
		Item hungryKey = Item.field_150901_e.func_82594_a(RL_HUNGRY_KEY);
		// Both recipes need the hungry key item, so if the registry has no entry for it, neither
		// recipe is registered.
		if (hungryKey == null) return;

		// === Opcjonalny craft Hungry Key ===
		if (LivingKeyConfig.isHungryKeyRecipeEnabled()) {
			// The config flags are read once, at this point, and they are independent of each
			// other, so either recipe can be present without the other.
			event.getRegistry().register(new RecipeHungryKeyFromDrops()
					.setRegistryName("livingkey", "hungry_key_from_srp_drops"));
		}

		// === Opcjonalne karmienie surowym jedzeniem ===
		if (LivingKeyConfig.isHungryKeyFeedingEnabled()) {
			event.getRegistry().register(new RecipeFeedHungryKey()
					.setRegistryName("livingkey", "hungry_key_feed_raw"));
		}
	}

	private static Item getHungryKeyItem() {
		return Item.field_150901_e.func_82594_a(RL_HUNGRY_KEY);
	}

	private static Item getLivingKeyItem() {
		return Item.field_150901_e.func_82594_a(RL_LIVING_KEY);
	}

	private static Item getItem(ResourceLocation rl) {
		return Item.field_150901_e.func_82594_a(rl);
	}

	private static boolean isHungryKey(ItemStack stack) {
		Item hk = getHungryKeyItem();
		if ((hk == null) || (stack == null) || stack.func_190926_b()) return false;
		return stack.func_77973_b() == hk;
	}

	/**
	 * The threshold comes from config, as in HungryKeyAutoFeeder.
	 */
	private static int getMaxFed() {
		return LivingKeyConfig.getHungryKeyRequiredRawMeat();
	}

	/**
	 * Reads "fed", or "charge" when "fed" is absent, then clamps the value to 0..getMaxFed(); a
	 * stack with no tag reads as 0. Example: with a max of 128, a stored 200 reads as 128.
	 */
	private static int getFed(ItemStack stack) {
		if ((stack == null) || stack.func_190926_b()) return 0;
		NBTTagCompound tag = stack.func_77978_p();
		if (tag == null) return 0;
		int v = tag.func_74764_b("fed") ? tag.func_74762_e("fed") : tag.func_74762_e("charge");
		if (v < 0) v = 0;
		int max = getMaxFed();
		if (v > max) v = max;
		return v;
	}

	/**
	 * Clamps to 0..max, with a configured max below 1 raised to 1, and writes both the value and
	 * the max under the fed and charge keys, so either key reads back the same number. Example: a
	 * config value of 0 gives a max of 1, so setFed(stack, 5) stores 1.
	 */
	private static void setFed(ItemStack stack, int fed) {
		if ((stack == null) || stack.func_190926_b()) return;
		int max = getMaxFed();
		if (max < 1) max = 1;
		if (fed < 0) fed = 0;
		if (fed > max) fed = max;

		NBTTagCompound tag = stack.func_77978_p();
		if (tag == null) tag = new NBTTagCompound();
		tag.func_74768_a("fed", fed);
		tag.func_74768_a("fed_max", max);
		tag.func_74768_a("charge", fed);
		tag.func_74768_a("charge_max", max);
		// Zapisujemy zmodyfikowany tag z powrotem do stacka
		stack.func_77982_d(tag);
	}

	/**
	 * Any ore dictionary name containing meatraw or rawmeat is accepted. Only food items then fall
	 * back, first to a registry path containing raw, then to a display name containing raw or roh.
	 * An exception in one stage moves on to the next stage, except in the last stage, where it
	 * returns false.
	 */
	private static boolean isRawFood(ItemStack stack) {
		if ((stack == null) || stack.func_190926_b()) return false;

		// Oredict - nazwy surowego miesa.
		try {
			int[] ids = OreDictionary.getOreIDs(stack);
			for (int id : ids) {
				String n = OreDictionary.getOreName(id);
				if (n == null) continue;
				String lower = n.toLowerCase();
				if (lower.contains("meatraw") || lower.equals("listallmeatraw") || lower.contains("rawmeat")) {
					return true;
				}
			}
		} catch (Throwable ignored) {
		}

		// The name-based fallbacks below apply only to food items.
		if (!(stack.func_77973_b() instanceof ItemFood)) return false;

		// Sciezka registry name itemu
		try {
			ResourceLocation rl = stack.func_77973_b().getRegistryName();
			if (rl != null) {
				String path = rl.func_110623_a();
				if ((path != null) && path.toLowerCase().contains("raw")) return true;
			}
		} catch (Throwable ignored) {
		}

		// Fallback: nazwa wyswietlana (malo keywordow).
		try {
			String dn = stack.func_82833_r();
			if (dn == null) return false;
			String s = dn.toLowerCase();
			return (s.contains("raw") || s.contains("roh"));
		} catch (Throwable ignored) {
			return false;
		}
	}

	/*
	 * Rules:
	 * - 2 szeroko x 3 wysoko.
	 * - Dopasowanie przez przesuniecie okna 2x3; reszta siatki musi byc pusta.
	 * - Pattern:
	 *   R Y
	 *   A S
	 *   . M
	 */
	public static class RecipeHungryKeyFromDrops extends IForgeRegistryEntry.Impl<IRecipe> implements IRecipe {
		@Override
		public boolean func_77569_a(InventoryCrafting inv, World worldIn) {
			if (inv == null) return false;

			Item r = getItem(RL_REEKER_DROP);
			Item y = getItem(RL_YELLOWEYE_DROP);
			Item a = getItem(RL_ARACHNIDA_DROP);
			Item s = getItem(RL_SUMMONER_DROP);
			Item m = getItem(RL_MANDUCATER_DROP);
			Item hk = getHungryKeyItem();

			if ((r == null) || (y == null) || (a == null) || (s == null) || (m == null) || (hk == null)) {
				return false;
			}

			int w = inv.func_174922_i();
			int h = inv.func_174923_h();
			int fw = 2;
			int fh = 3;
			if ((w < fw) || (h < fh)) return false;

			// Przesuwaj okno 2x3 po wszystkich mozliwych pozycjach siatki
			for (int ox = 0; ox <= (w - fw); ox++) {
				for (int oy = 0; oy <= (h - fh); oy++) {
					if (matchesAt(inv, w, h, ox, oy, r, y, a, s, m)) {
						return true;
					}
				}
			}
			return false;
		}

		/**
		 * Scans the whole grid, not just the window, so a stray item anywhere outside the window
		 * fails the match. Inside the window, the bottom-left cell must be empty and every other
		 * cell must hold exactly one of its item; a stack of two fails.
		 */
		private boolean matchesAt(InventoryCrafting inv, int w, int h, int ox, int oy, Item r, Item y, Item a, Item s, Item m) {
			// Layout 2x3 (2 wide, 3 tall):
			// (0,0)=R (1,0)=Y
			// (0,1)=A (1,1)=S
			// (0,2)=null (1,2)=M

			for (int yy = 0; yy < h; yy++) {
				for (int xx = 0; xx < w; xx++) {
					Item expected = null;

					// Poza oknem 2x3 wszystkie sloty musza byc puste.
					boolean inWindow = (xx >= ox) && (xx < (ox + 2)) && (yy >= oy) && (yy < (oy + 3));
					if (inWindow) {
						int rx = xx - ox;
						int ry = yy - oy;
						// ry czyta 0..2, rx 0..1
						if ((ry == 0) && (rx == 0)) expected = r;
						else if ((ry == 0) && (rx == 1)) expected = y;
						else if ((ry == 1) && (rx == 0)) expected = a;
						else if ((ry == 1) && (rx == 1)) expected = s;
						else if ((ry == 2) && (rx == 0)) expected = null;
						else if ((ry == 2) && (rx == 1)) expected = m;
					}

					ItemStack st = inv.func_70463_b(xx, yy);
					if (expected == null) {
						// musi byc puste
						if ((st != null) && !st.func_190926_b()) return false;
					} else {
						// musi byc dokladnie jeden pasujacy przedmiot
						if ((st == null) || st.func_190926_b()) return false;
						if (st.func_77973_b() != expected) return false;
						if (st.func_190916_E() != 1) return false;
					}
				}
			}
			return true;
		}

		@Override
		public ItemStack func_77572_b(InventoryCrafting inv) {
			Item hk = getHungryKeyItem();
			if (hk == null) return ItemStack.field_190927_a;
			ItemStack out = new ItemStack(hk, 1);
			// NBT at create: charge=0 + fed
			setFed(out, 0);
			return out;
		}

		@Override
		public ItemStack func_77571_b() {
			// The preview output is the same stack that crafting produces.
			Item hk = getHungryKeyItem();
			if (hk == null) return ItemStack.field_190927_a;
			ItemStack out = new ItemStack(hk, 1);
			setFed(out, 0);
			return out;
		}

		@Override
		public NonNullList<ItemStack> func_179532_b(InventoryCrafting inv) {
			// Every slot gets an empty stack, so no container items are handed back.
			return NonNullList.func_191197_a(inv.func_70302_i_(), ItemStack.field_190927_a);
		}
		@Override
		public boolean func_194133_a(int width, int height) {
			// Matches the window size used by the match check: at least 2 wide and 3 tall.
			return (width >= 2) && (height >= 3);
		}

		@Override
		public boolean func_192399_d() {
			// Returning true marks the recipe as dynamic, which keeps it out of the recipe book.
			return true;
		}
	}

	/*
	 * Runtime recipe:
	 * - recipe:  [Hungry Key] + [raw food] -> fill++ => Hungry Key (Living Key when full)
	 * - ONLY 2 slots required
	 */
	public static class RecipeFeedHungryKey extends IForgeRegistryEntry.Impl<IRecipe> implements IRecipe {
		@Override
		public boolean func_77569_a(InventoryCrafting inv, World worldIn) {
			if (inv == null) return false;

			boolean hasKey = false;
			boolean hasFood = false;

			for (int i = 0; i < inv.func_70302_i_(); i++) {
				ItemStack st = inv.func_70301_a(i);
				if ((st == null) || st.func_190926_b()) continue;

				if (isHungryKey(st)) {
					if (hasKey) return false;
					hasKey = true;
					continue;
				}

				if (isRawFood(st)) {
					if (hasFood) return false;
					hasFood = true;
					continue;
				}

				return false; // any other item => no
			}

			return hasKey && hasFood;
		}

		@Override
		public ItemStack func_77572_b(InventoryCrafting inv) {
			Item hk = getHungryKeyItem();
			if (hk == null) return ItemStack.field_190927_a;

			ItemStack key = ItemStack.field_190927_a;
			ItemStack food = ItemStack.field_190927_a;

			for (int i = 0; i < inv.func_70302_i_(); i++) {
				ItemStack st = inv.func_70301_a(i);
				if ((st == null) || st.func_190926_b()) continue;
				// The match check has already ensured there is only one key and one food, so each
				// variable ends up holding a single stack.
				if (isHungryKey(st)) key = st;
				else if (isRawFood(st)) food = st;
			}

			if (key.func_190926_b() || food.func_190926_b()) return ItemStack.field_190927_a;

			// Example: with a max of 128 and a key at 127, next is 128, which reaches the
			// threshold, so the result is a living key; a key at 126 gives a copy at fed 127.
			int max = getMaxFed();
			if (max < 1) max = 1;
			final int add = 1;

			int current = getFed(key);
			int next = current + add;

			if (next >= max) {
				Item living = getLivingKeyItem();
				if (living != null) {
					return new ItemStack(living, 1);
				}

				// If no living key item is registered, a single copied key is returned instead,
				// with the full threshold stored on it.
				ItemStack full = key.func_77946_l();
				full.func_190920_e(1);
				setFed(full, max);
				return full;
			}

			// The copy, cut down to a count of one, keeps any other NBT from the key, and the
			// stack in the grid is left as it is.
			ItemStack out = key.func_77946_l();
			out.func_190920_e(1);
			setFed(out, next);
			return out;
		}

		@Override
		public ItemStack func_77571_b() {
			Item hk = getHungryKeyItem();
			if (hk == null) return ItemStack.field_190927_a;
			// The preview shows a key at fed 0, not the result that depends on the key's current
			// fed value.
			ItemStack out = new ItemStack(hk, 1);
			setFed(out, 0);
			return out;
		}

		@Override
		public NonNullList<ItemStack> func_179532_b(InventoryCrafting inv) {
			return NonNullList.func_191197_a(inv.func_70302_i_(), ItemStack.field_190927_a);
		}
		@Override
		public boolean func_194133_a(int width, int height) {
			// Only two items are needed, so any grid with at least two slots fits, including 1x2
			// and 2x1.
			return (width * height) >= 2;
		}

		@Override
		public boolean func_192399_d() {
			return true;
		}
	}
}
