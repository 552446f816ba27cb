/*
 * Creates the creative tab the mod's items are listed in, shown with the living key as its icon
 * and without a search bar. The tab exists only after initElements runs, so items that read it
 * must be constructed afterwards.
 */
package net.mcreator.livingkey.creativetab;

import net.mcreator.livingkey.ElementsLivingKey;
import net.mcreator.livingkey.item.ItemLivingKey;
import net.minecraft.creativetab.CreativeTabs;
import net.minecraft.item.ItemStack;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

@ElementsLivingKey.ModElement.Tag
public class TabLivingKeyContent extends ElementsLivingKey.ModElement {
	public static CreativeTabs tab;

	public TabLivingKeyContent(ElementsLivingKey instance) {
		super(instance, 10);
	}

	@Override
	public void initElements() {
		tab = new CreativeTabs("tablivingkeycontent") {
			@SideOnly(Side.CLIENT)
			@Override
			public ItemStack func_78016_d() {
				// Reads the living key holder only when the icon is requested, by which point the
				// item is registered.
				return new ItemStack(ItemLivingKey.block, (int) (1));
			}

			@SideOnly(Side.CLIENT)
			public boolean hasSearchBar() {
				return false;
			}
		};
	}
}
