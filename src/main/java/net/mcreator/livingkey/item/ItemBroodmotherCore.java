/*
 * Registers one item under "livingkey:broodmothercore" through the mod element system.
 * initElements queues a factory for ItemCustom, and Forge injects the registered instance into the
 * static holder field. The client-only registerModels then binds the inventory model to that
 * field, so registration must already have run.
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
public class ItemBroodmotherCore extends ElementsLivingKey.ModElement {
	/**
	 * Stays null until Forge fills it from the registry, so this holder string must equal the mod
	 * namespace plus the registry name set in ItemCustom.
	 */
	@GameRegistry.ObjectHolder("livingkey:broodmothercore")
	public static final Item block = null;
	public ItemBroodmotherCore(ElementsLivingKey instance) {
		super(instance, 7);
	}

	@Override
	public void initElements() {
		// A lambda is queued instead of an instance, so the item is only constructed when the
		// element list runs its factories.
		elements.items.add(() -> new ItemCustom());
	}

	@SideOnly(Side.CLIENT)
	@Override
	public void registerModels(ModelRegistryEvent event) {
		ModelLoader.setCustomModelResourceLocation(block, 0, new ModelResourceLocation("livingkey:broodmothercore", "inventory"));
	}
	public static class ItemCustom extends Item {
		public ItemCustom() {
			func_77656_e(0);
			field_77777_bU = 64;
			func_77655_b("broodmothercore");
			setRegistryName("broodmothercore");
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
		@Override
		public boolean func_77636_d(ItemStack par1ItemStack) {
			return true;
		}

	}

}
