/* Stand-in of Minecraft 1.12.2 (stubs/): the vanilla biomes the mod names, read from the registry. */
package net.minecraft.init;

import net.minecraft.world.biome.Biome;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.fml.common.registry.ForgeRegistries;

public class Biomes {
	public static final Biome field_76772_c = get("plains");

	private static Biome get(String name) {
		Bootstrap.func_151354_b();
		return ForgeRegistries.BIOMES.getValue(new ResourceLocation(name));
	}
}
