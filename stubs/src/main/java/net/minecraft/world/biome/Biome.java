/* Stand-in of Minecraft 1.12.2 (stubs/): a biome; chunks store its registry id per column. */
package net.minecraft.world.biome;

import net.minecraft.util.ResourceLocation;
import net.minecraft.util.registry.RegistryNamespaced;
import net.minecraftforge.fml.common.registry.ForgeRegistries;
import net.minecraftforge.registries.ForgeRegistry;
import net.minecraftforge.registries.IForgeRegistryEntry;

public class Biome extends IForgeRegistryEntry.Impl<Biome> {
	public static final RegistryNamespaced<ResourceLocation, Biome> field_185377_q = (ForgeRegistry<Biome>) ForgeRegistries.BIOMES;
	private final String name;

	public Biome(String name) {
		this.name = name;
	}

	public static int func_185362_a(Biome biome) {
		return field_185377_q.func_148757_b(biome);
	}

	public static Biome func_150568_d(int id) {
		return field_185377_q.func_148754_a(id);
	}

	/**
	 * Empty in this stub; in Minecraft an entry holds an entity class, a weight and group sizes.
	 */
	public static class SpawnListEntry {
	}
}
