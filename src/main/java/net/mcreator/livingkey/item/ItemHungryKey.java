package net.mcreator.livingkey.item;

import java.util.List;

import net.mcreator.livingkey.ElementsLivingKey;
import net.mcreator.livingkey.LivingKeyConfig;
import net.mcreator.livingkey.creativetab.TabLivingKeyContent;
import net.minecraft.block.state.IBlockState;
import net.minecraft.client.renderer.block.model.ModelResourceLocation;
import net.minecraft.client.util.ITooltipFlag;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.text.TextFormatting;
import net.minecraft.world.World;
import net.minecraftforge.client.event.ModelRegistryEvent;
import net.minecraftforge.client.model.ModelLoader;
import net.minecraftforge.fml.common.registry.GameRegistry;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

@ElementsLivingKey.ModElement.Tag
public class ItemHungryKey extends ElementsLivingKey.ModElement {

	@GameRegistry.ObjectHolder("livingkey:hungrykey")
	public static final Item block = null;

	public ItemHungryKey(ElementsLivingKey instance) {
		super(instance, 4);
	}

	@Override
	public void initElements() {
		elements.items.add(() -> new ItemCustom());
	}

	@SideOnly(Side.CLIENT)
	@Override
	public void registerModels(ModelRegistryEvent event) {
		ModelLoader.setCustomModelResourceLocation(block, 0,
				new ModelResourceLocation("livingkey:hungrykey", "inventory"));
	}

	/**
	 * Single-stack key whose progress is stored in the stack's NBT and shown as fed over max.
	 */
	public static class ItemCustom extends Item {
		/**
		 * Default maximum: the configured count.
		 */
		private static int maxFed() {
			return LivingKeyConfig.getHungryKeyRequiredRawMeat();
		}

		public ItemCustom() {
			func_77656_e(0);
			field_77777_bU = 1;
			func_77655_b("hungrykey");
			setRegistryName("hungrykey");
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

		// --- accepts both "fed" and "charge" keys ---
		private static int getFed(ItemStack st) {
			// Prefers "fed" and uses "charge" only when "fed" is absent. A missing key reads as 0.
			// The clamp uses the stack's maximum, so a fed_max above the configured count is honoured.
			if (st == null || st.func_190926_b())
				return 0;
			NBTTagCompound tag = st.func_77978_p();
			if (tag == null)
				return 0;

			int v = tag.func_74764_b("fed") ? tag.func_74762_e("fed") : tag.func_74762_e("charge");
			if (v < 0)
				v = 0;
			if (v > getMax(st))
				v = getMax(st);
			return v;
		}

		private static int getMax(ItemStack st) {
			if (st == null || st.func_190926_b())
				return maxFed();
			NBTTagCompound tag = st.func_77978_p();
			if (tag == null)
				return maxFed();

			// A zero or negative maximum, including a missing key, falls back to the configured count.
			int m = tag.func_74764_b("fed_max")
					? tag.func_74762_e("fed_max")
					: tag.func_74762_e("charge_max");

			return m <= 0 ? maxFed() : m;
		}

		@Override
		public boolean showDurabilityBar(ItemStack stack) {
			return true;
		}

		@Override
		public double getDurabilityForDisplay(ItemStack stack) {
			int max = getMax(stack);
			if (max <= 0)
				max = maxFed();
			int fed = getFed(stack);

			// Example: fed 32 of 128 gives 0.25, so the bar value is 0.75.
			double pct = (double) fed / (double) max; // 0..1, 1 = full
			if (pct < 0)
				pct = 0;
			if (pct > 1)
				pct = 1;
			return 1.0 - pct; // 0..1, 1 = empty
		}

		@Override
		public void func_77624_a(ItemStack stack, World worldIn,
				List<String> tooltip, ITooltipFlag flagIn) {
			int max = getMax(stack);
			int fed = getFed(stack);
			tooltip.add(TextFormatting.RED + "Fed: " + fed + "/" + max);

		}

		@Override
		public boolean func_77636_d(ItemStack stack) {
			// True once the fed value reaches the stack's maximum, including a fed_max above the
			// configured count.
			int max = getMax(stack);
			return getFed(stack) >= max;
		}

	}
}
