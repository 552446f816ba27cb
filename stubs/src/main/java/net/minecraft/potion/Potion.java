/* Stand-in of Minecraft 1.12.2 (stubs/): a kind of status effect; living entities tick it through PotionEffect. */
package net.minecraft.potion;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.init.Items;
import net.minecraft.item.ItemStack;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.fml.common.registry.ForgeRegistries;
import net.minecraftforge.registries.IForgeRegistryEntry;

public class Potion extends IForgeRegistryEntry.Impl<Potion> {
	private final boolean bad;
	private final int color;
	private String name = "";

	protected Potion(boolean bad, int color) {
		this.bad = bad;
		this.color = color;
	}

	public static Potion func_180142_b(String id) {
		return ForgeRegistries.POTIONS.getValue(new ResourceLocation(id));
	}

	public Potion func_76390_b(String name) {
		this.name = name;
		return this;
	}

	public boolean func_76403_b() {
		return false;
	}

	/**
	 * Always false, so no potion acts in this stub; Minecraft's is ready at intervals for
	 * regeneration, poison, wither and hunger.
	 */
	public boolean func_76397_a(int duration, int amplifier) {
		return false;
	}

	public void func_76394_a(EntityLivingBase entity, int amplifier) {
	}

	public List<ItemStack> getCurativeItems() {
		List<ItemStack> ret = new ArrayList<>();
		ret.add(new ItemStack(Items.field_151117_aB));
		return ret;
	}

	public boolean shouldRenderInvText(PotionEffect effect) {
		return true;
	}

	public boolean shouldRenderHUD(PotionEffect effect) {
		return true;
	}

	public void renderInventoryEffect(int x, int y, PotionEffect effect, Minecraft mc) {
	}

	public void renderHUDEffect(int x, int y, PotionEffect effect, Minecraft mc, float alpha) {
	}
}
