/*
 * Registers one item with the mod's element system and binds its inventory model. The constructor
 * hands the element to the shared ElementsLivingKey instance with the value 10. initElements
 * queues a supplier that builds ItemCustom when items are collected. Forge then injects the
 * registered item into the static field, and on the client registerModels reads that field.
 */
package net.mcreator.livingkey.item;

import java.util.function.Supplier;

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
public class ItemActivatedthesourcecore extends ElementsLivingKey.ModElement {
	/**
	 * Stays null until Forge injects the item registered under this name, so registerModels only
	 * works after item registration has filled it.
	 */
	@GameRegistry.ObjectHolder("livingkey:activatedthesourcecore")
	public static final Item block = null;

	public ItemActivatedthesourcecore(ElementsLivingKey instance) {
		super(instance, 10);
	}

	@Override
	public void initElements() {
		// The supplier delays construction, so a new ItemCustom is built each time the element
		// system calls it.
		elements.items.add((Supplier<Item>) () -> new ItemCustom());
	}

	@SideOnly(Side.CLIENT)
	@Override
	public void registerModels(ModelRegistryEvent event) {
		// Only metadata 0 is bound, so any other metadata value of this item gets no model from
		// this element.
		ModelLoader.setCustomModelResourceLocation(block, 0,
				new ModelResourceLocation("livingkey:activatedthesourcecore", "inventory"));
	}

	public static class ItemCustom extends Item {
		public ItemCustom() {
			this.func_77656_e(0);
			this.field_77777_bU = 64;
			this.func_77655_b("activatedthesourcecore");
			// The path must match the object holder and model location above, or block stays null.
			setRegistryName("activatedthesourcecore");
			this.func_77637_a(TabLivingKeyContent.tab);
		}

		@Override
		public int func_77626_a(ItemStack itemstack) {
			return 0;
		}

		@Override
		public int func_77619_b() {
			return 0;
		}

		@Override
		public float func_150893_a(ItemStack par1ItemStack, IBlockState par2Block) {
			return 1F;
		}

		@SideOnly(Side.CLIENT)
		@Override
		public boolean func_77636_d(ItemStack itemstack) {
			return true;
		}

		@Override
		public String func_77653_i(ItemStack itemstack) {
			// The same literal is returned for every stack, whatever data the stack carries.
			return "Activated Source Core";
		}
	}
}
