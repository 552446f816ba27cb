/*
 * Defines the parasite dimension's world settings. It gives the whole world one biome, looked up
 * by name with a vanilla fallback, and returns the DimensionType cached by ParasiteDimension.
 * Several methods return fixed values, and chunks come from ParasiteChunkGeneratorOverworldFork
 * seeded from the world.
 */
package net.mcreator.livingkey.world;

import net.minecraft.init.Biomes;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.Vec3d;
import net.minecraft.world.DimensionType;
import net.minecraft.world.WorldProvider;
import net.minecraft.world.biome.Biome;
import net.minecraft.world.biome.BiomeProviderSingle;
import net.minecraft.world.gen.IChunkGenerator;
import net.minecraftforge.fml.common.registry.ForgeRegistries;

public class WorldProviderParasiteDimension extends WorldProvider {
	private static final ResourceLocation RL_PARASITE_BIOME = new ResourceLocation("srparasites", "biome_parasite");

	@Override
	public void func_76572_b() {
		Biome parasiteBiome = ForgeRegistries.BIOMES.getValue(RL_PARASITE_BIOME);
		// If the srparasites biome is not registered, Biomes.field_76772_c is used, so the
		// provider always has a biome.
		if (parasiteBiome == null) parasiteBiome = Biomes.field_76772_c;
		this.field_76578_c = new BiomeProviderSingle(parasiteBiome);
		this.field_191067_f = true;
	}

	@Override
	public DimensionType func_186058_p() {
		// Returns null if ParasiteDimension.ensureRegistered has not run.
		return ParasiteDimension.getType();
	}

	@Override
	public float func_76563_a(long worldTime, float partialTicks) {
		// Returns the same value for every worldTime and partialTicks.
		return 0.5F;
	}

	@Override
	public boolean isDaytime() {
		return false;
	}

	@Override
	public boolean func_76569_d() {
		return false;
	}

	@Override
	public Vec3d func_76562_b(float celestialAngle, float partialTicks) {
		// Returns a fixed vector, whatever the arguments are.
		return new Vec3d(0.25D, 0.0D, 0.0D);
	}

	@Override
	public boolean func_76567_e() {
		return false;
	}

	@Override
	public IChunkGenerator func_186060_c() {
		// A null world gives seed 0.
		long seed = this.field_76579_a != null ? this.field_76579_a.func_72905_C() : 0L;
		boolean mapFeatures = false;
		// Any failure while reading the world info leaves mapFeatures false.
		try {
			if (this.field_76579_a != null && this.field_76579_a.func_72912_H() != null) {
				mapFeatures = this.field_76579_a.func_72912_H().func_76089_r();
			}
		} catch (Throwable ignored) {
		}
		return new ParasiteChunkGeneratorOverworldFork(this.field_76579_a, seed, mapFeatures, "");
	}
}
