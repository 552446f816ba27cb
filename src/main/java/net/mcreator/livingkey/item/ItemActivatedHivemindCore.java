/*
 * Registers a plain item named activatedhivemindcore that stacks to 64, has no durability, cannot
 * be enchanted and always shows the enchantment glint. It has no use behaviour of its own and
 * differs from the hivemind core only in name, ordering value and that glint.
 */
package net.mcreator.livingkey.item;

import net.mcreator.livingkey.ElementsLivingKey;
import net.mcreator.livingkey.creativetab.TabLivingKeyContent;
import net.minecraft.block.state.IBlockState;
import net.minecraft.client.renderer.block.model.ModelResourceLocation;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraftforge.client.event.ModelRegistryEvent;
import net.minecraftforge.client.model.ModelLoader;
import net.minecraftforge.fml.common.registry.GameRegistry;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

@ElementsLivingKey.ModElement.Tag
public class ItemActivatedHivemindCore extends ElementsLivingKey.ModElement {

	/**
	 * Forge fills this with the registered item; the client model registration reads it, so it
	 * must already be filled by then.
	 */
	@GameRegistry.ObjectHolder("livingkey:activatedhivemindcore")
	public static final Item block = null;

	public ItemActivatedHivemindCore(ElementsLivingKey instance) {
		super(instance, 9);
	}

	@Override
	public void initElements() {
		elements.items.add(() -> new ItemCustom());
	}

	@SideOnly(Side.CLIENT)
	@Override
	public void registerModels(ModelRegistryEvent event) {
		ModelLoader.setCustomModelResourceLocation(block, 0,
				new ModelResourceLocation("livingkey:activatedhivemindcore", "inventory"));
	}

	public static class ItemCustom extends Item {
		public ItemCustom() {
			// Zero maximum damage means no durability; the stack limit is 64, and the tab is read
			// at construction time, so it must already exist.
			func_77656_e(0);
			field_77777_bU = 64;
			func_77655_b("activatedhivemindcore");
			setRegistryName("activatedhivemindcore");
			func_77637_a(TabLivingKeyContent.tab);
		}

		@Override
		public int func_77619_b() {
			return 0;
		}

		@Override
		public int func_77626_a(ItemStack itemstack) {
			return 0;
		}

		@Override
		public float func_150893_a(ItemStack par1ItemStack, IBlockState par2Block) {
			return 1F;
		}

		@SideOnly(Side.CLIENT)
		public boolean func_77636_d(ItemStack itemstack) {
			return true;
		}
	}
}
