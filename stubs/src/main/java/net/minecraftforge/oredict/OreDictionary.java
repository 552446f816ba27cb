/* Stand-in of Forge 1.12.2 (stubs/): ore names by id and the items registered under them. */
package net.minecraftforge.oredict;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;

public class OreDictionary {
	private static final List<String> names = new ArrayList<>();
	private static final List<List<Item>> items = new ArrayList<>();

	public static void registerOre(String name, Item item) {
		int id = names.indexOf(name);
		if (id < 0) {
			names.add(name);
			items.add(new ArrayList<>());
			id = names.size() - 1;
		}
		items.get(id).add(item);
	}

	/**
	 * Matches the item alone and gives an empty stack no ids; Forge also checks metadata and
	 * rejects an empty stack.
	 */
	public static int[] getOreIDs(ItemStack stack) {
		List<Integer> ids = new ArrayList<>();
		for (int i = 0; i < items.size(); i++)
			if (!stack.func_190926_b() && items.get(i).contains(stack.func_77973_b()))
				ids.add(i);
		return ids.stream().mapToInt(Integer::intValue).toArray();
	}

	public static String getOreName(int id) {
		return id >= 0 && id < names.size() ? names.get(id) : "Unknown";
	}
}
