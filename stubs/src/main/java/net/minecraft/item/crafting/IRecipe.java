/* Stand-in of Minecraft 1.12.2 (stubs/): a crafting recipe, matched against a crafting grid. */
package net.minecraft.item.crafting;

import net.minecraft.inventory.InventoryCrafting;
import net.minecraft.item.ItemStack;
import net.minecraft.util.NonNullList;
import net.minecraft.world.World;
import net.minecraftforge.registries.IForgeRegistryEntry;

public interface IRecipe extends IForgeRegistryEntry<IRecipe> {
	boolean func_77569_a(InventoryCrafting inv, World world);

	ItemStack func_77572_b(InventoryCrafting inv);

	boolean func_194133_a(int width, int height);

	ItemStack func_77571_b();

	/**
	 * This and the last method are abstract here; Minecraft gives both default bodies.
	 */
	NonNullList<ItemStack> func_179532_b(InventoryCrafting inv);

	boolean func_192399_d();
}
