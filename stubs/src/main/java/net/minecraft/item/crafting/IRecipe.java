/* Stand-in of Minecraft 1.12.2 (stubs/): a crafting recipe. */
package net.minecraft.item.crafting;

import net.minecraftforge.registries.IForgeRegistryEntry;

public interface IRecipe extends IForgeRegistryEntry<IRecipe> {
}
