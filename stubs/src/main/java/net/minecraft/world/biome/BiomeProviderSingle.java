/* Stand-in of Minecraft 1.12.2 (stubs/): one biome everywhere. */
package net.minecraft.world.biome;

public class BiomeProviderSingle extends BiomeProvider {
	private final Biome biome;

	public BiomeProviderSingle(Biome biome) {
		this.biome = biome;
	}

	@Override
	public Biome getBiome(int x, int z) {
		return biome;
	}
}
