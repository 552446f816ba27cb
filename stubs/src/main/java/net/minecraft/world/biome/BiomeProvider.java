/* Stand-in of Minecraft 1.12.2 (stubs/): chooses the biome of each column. */
package net.minecraft.world.biome;

import net.minecraft.init.Biomes;

public class BiomeProvider {
	public Biome getBiome(int x, int z) {
		return Biomes.field_76772_c;
	}
}
