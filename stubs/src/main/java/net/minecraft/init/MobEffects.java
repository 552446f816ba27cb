/* Stand-in of Minecraft 1.12.2 (stubs/): the vanilla mobeffects the mod names, read from the registry. */
package net.minecraft.init;

import net.minecraft.potion.Potion;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.fml.common.registry.ForgeRegistries;

public class MobEffects {
	public static final Potion field_76429_m = get("resistance");

	private static Potion get(String name) {
		Bootstrap.func_151354_b();
		return ForgeRegistries.POTIONS.getValue(new ResourceLocation(name));
	}
}
