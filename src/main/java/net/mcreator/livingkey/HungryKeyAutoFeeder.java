package net.mcreator.livingkey;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.item.Item;
import net.minecraft.item.ItemFood;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;
import net.minecraftforge.oredict.OreDictionary;

/**
 * Forge calls this per player at both START and END of each tick, so the early returns below keep
 * most calls cheap.
 */
@Mod.EventBusSubscriber(modid = "livingkey")
public class HungryKeyAutoFeeder {
	/**
	 * The same config threshold that HungryKeyRecipe uses.
	 */
	private static int maxFed() {
		return LivingKeyConfig.getHungryKeyRequiredRawMeat();
	}
	/**
	 * With 2, feeding runs on every other tick, and each key eats at most once per pass. A full
	 * key therefore needs at least twice the configured count of ticks (256 ticks, 12.8 s, for 128).
	 */
	private static final int EAT_EVERY_TICKS = 2;

	private static final ResourceLocation RL_HUNGRY_KEY = new ResourceLocation("livingkey", "hungrykey");
	private static final ResourceLocation RL_LIVING_KEY = new ResourceLocation("livingkey", "livingkey");

	private enum Dir {
		UP, DOWN, LEFT, RIGHT
	}

	@SubscribeEvent
	public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
		// Defensywnie: brak danych w eventcie nie moze crashowac ticka.
		if (event == null) {
			return;
		}
		// Handling only END means each player is processed once per tick, not twice.
		if (event.phase != TickEvent.Phase.END) {
			return;
		}

		EntityPlayer player = event.player;
		if (player == null) {
			return;
		}

		// Tylko po stronie serwera, co EAT_EVERY_TICKS tickow.
		if (player.field_70170_p == null) {
			return;
		}
		if (player.field_70170_p.field_72995_K) {
			return;
		}
		// Feeding goes ahead only when the tick counter is a multiple of EAT_EVERY_TICKS.
		if ((player.field_70170_p.func_82737_E() % EAT_EVERY_TICKS) != 0) {
			return;
		}

		// Skan po calym glownym ekwipunku gracza.
		for (int invIndex = 0; invIndex < player.field_71071_by.field_70462_a.size(); invIndex++) {
			ItemStack hungry = player.field_71071_by.field_70462_a.get(invIndex);
			if (!isHungryKey(hungry)) {
				continue;
			}

			// Najedzony klucz zamienia sie w Living Key.
			if (getFed(hungry) >= maxFed()) {
				transformToLivingKey(player, invIndex);
				continue;
			}

			if (!LivingKeyConfig.isHungryKeyFeedingEnabled()) continue;

			// Szukaj w prostym sasiedztwie (tylko ekwipunek gracza):
			// slot nad, slot pod, slot lewo, slot prawo. Zjadaj 1 raw meat.
			if (tryEatFromNeighbor(player, invIndex, Dir.UP, hungry)) continue;
			// Checks stop at the first neighbour that feeds. The order UP, DOWN, LEFT, RIGHT sets
			// priority and keeps it to one item per key per pass.
			if (tryEatFromNeighbor(player, invIndex, Dir.DOWN, hungry)) continue;
			if (tryEatFromNeighbor(player, invIndex, Dir.LEFT, hungry)) continue;
			if (tryEatFromNeighbor(player, invIndex, Dir.RIGHT, hungry)) continue;
		}
	}

	// ===== Core logic =====

	private static boolean tryEatFromNeighbor(EntityPlayer player, int hkIndex, Dir dir, ItemStack hungry) {
		int n = neighborIndex(hkIndex, dir);
		if (n < 0) return false;

		ItemStack food = player.field_71071_by.field_70462_a.get(n);
		if ((food == null) || food.func_190926_b()) return false;
		if (!isRawFood(food)) return false;

		// Zjedz 1 szt
		food.func_190918_g(1);
		// An emptied food stack is replaced with the shared empty stack so the slot reads as
		// empty.
		if (food.func_190916_E() <= 0) {
			player.field_71071_by.field_70462_a.set(n, ItemStack.field_190927_a);
		}

		// +1 fed
		int fed = getFed(hungry) + 1;

		// Transformation happens in the same pass that reaches the cap. transformToLivingKey
		// syncs, so this branch needs no separate sync.
		if (fed >= maxFed()) {
			setFed(hungry, maxFed());
			player.field_71071_by.field_70462_a.set(hkIndex, hungry); // <- WAZNE: zapis zmienionego ItemStacka
			transformToLivingKey(player, hkIndex);
		} else {
			setFed(hungry, fed);
			player.field_71071_by.field_70462_a.set(hkIndex, hungry); // <- WAZNE: zapis zmienionego ItemStacka
			sync(player);
		}

		return true;
	}

	/**
	 * Slots 0..35 are treated as a 9-wide, 4-row grid with no wraparound. For example, idx 9 is x
	 * 0, y 1: UP gives 0, LEFT gives -1, and RIGHT gives 10.
	 */
	private static int neighborIndex(int idx, Dir dir) {
		if ((idx < 0) || (idx > 35)) return -1; // inventory[0..35]

		int x = idx % 9;
		int y = idx / 9; // 0..3

		if (dir == Dir.UP) y--;
		else if (dir == Dir.DOWN) y++;
		else if (dir == Dir.LEFT) x--;
		else x++;

		if ((x < 0) || (x > 8)) return -1;
		if ((y < 0) || (y > 3)) return -1;

		int n = y * 9 + x;
		if ((n < 0) || (n > 35)) return -1;
		return n;
	}

	/**
	 * If the living key is not registered, the full hungry key stays in place and is retried on
	 * every feeding pass.
	 */
	private static void transformToLivingKey(EntityPlayer player, int invIndex) {
		Item living = Item.field_150901_e.func_82594_a(RL_LIVING_KEY);
		if (living == null) return;

		// The new stack carries none of the hungry key's NBT.
		player.field_71071_by.field_70462_a.set(invIndex, new ItemStack(living, 1));
		sync(player);
	}

	private static void sync(EntityPlayer player) {
		player.field_71071_by.func_70296_d();
		if (player instanceof EntityPlayerMP) {
			((EntityPlayerMP) player).field_71069_bz.func_75142_b();
		}
	}

	// ===== Helpers without depending on ModItems =====

	private static Item getHungryKeyItem() {
		return Item.field_150901_e.func_82594_a(RL_HUNGRY_KEY);
	}

	private static boolean isHungryKey(ItemStack stack) {
		Item hk = getHungryKeyItem();
		return (hk != null) && (stack != null) && !stack.func_190926_b() && stack.func_77973_b() == hk;
	}

	/**
	 * Negative stored values read as 0. No upper clamp is applied when reading.
	 */
	private static int getFed(ItemStack stack) {
		if ((stack == null) || stack.func_190926_b()) return 0;
		NBTTagCompound tag = stack.func_77978_p();
		if (tag == null) return 0;
		// Falls back to the "charge" key when "fed" is missing
		if (tag.func_74764_b("fed")) return Math.max(0, tag.func_74762_e("fed"));
		return Math.max(0, tag.func_74762_e("charge"));
	}

	/**
	 * Writes fed and charge together so either key reads back the same value, clamped to
	 * 0..maxFed().
	 */
	private static void setFed(ItemStack stack, int fed) {
		if ((stack == null) || stack.func_190926_b()) return;
		if (fed < 0) fed = 0;
		if (fed > maxFed()) fed = maxFed();

		NBTTagCompound tag = stack.func_77978_p();
		if (tag == null) tag = new NBTTagCompound();

		tag.func_74768_a("fed", fed);
		tag.func_74768_a("fed_max", maxFed());

		// Mirror into the "charge" keys
		tag.func_74768_a("charge", fed);
		tag.func_74768_a("charge_max", maxFed());

		stack.func_77982_d(tag);
	}

	/**
	 * Three checks run in order and the first hit wins. Each step swallows any Throwable, so a
	 * failed lookup falls through to the next check.
	 */
	private static boolean isRawFood(ItemStack stack) {
		if ((stack == null) || stack.func_190926_b()) return false;

		// OreDict: bledy lookupu nie moga crashowac ticka.
		try {
			// Any item whose ore name contains the listed substrings counts, whatever mod
			// registered it.
			int[] ids = OreDictionary.getOreIDs(stack);
			for (int id : ids) {
				String name = OreDictionary.getOreName(id);
				if (name == null) continue;
				String n = name.toLowerCase();
				if (n.contains("meatraw") || n.equals("listallmeatraw") || n.contains("rawmeat")) {
					return true;
				}
			}
		} catch (Throwable ignored) {
		}

		// The name-based fallbacks below apply only to food items.
		if (!(stack.func_77973_b() instanceof ItemFood)) return false;

		// Fallback 1: sciezka registry name itemu
		try {
			ResourceLocation rl = stack.func_77973_b().getRegistryName();
			if (rl != null) {
				String path = rl.func_110623_a();
				if ((path != null) && path.toLowerCase().contains("raw")) {
					return true;
				}
			}
		} catch (Throwable ignored) {
		}

		// Fallback 2: display name (mala ilosc keywordow).
		try {
			String dn = stack.func_82833_r();
			if (dn == null) return false;
			String s = dn.toLowerCase();
			return (s.contains("raw") || s.contains("roh"));
		} catch (Throwable ignored) {
			return false;
		}
	}
}
