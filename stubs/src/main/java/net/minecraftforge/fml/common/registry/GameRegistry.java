/* Stand-in of Forge 1.12.2 (stubs/): object holders and the world generators run on each new chunk. */
package net.minecraftforge.fml.common.registry;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import net.minecraft.world.World;
import net.minecraft.world.chunk.IChunkProvider;
import net.minecraft.world.gen.IChunkGenerator;
import net.minecraftforge.fml.common.IWorldGenerator;

public class GameRegistry {
	/** A static field the loader fills with the registered entry of that name. */
	@Retention(RetentionPolicy.RUNTIME)
	@Target({ ElementType.FIELD })
	public @interface ObjectHolder {
		String value();
	}

	private static final List<IWorldGenerator> generators = new ArrayList<>();
	private static final List<Integer> weights = new ArrayList<>();

	public static void registerWorldGenerator(IWorldGenerator generator, int weight) {
		int i = 0;
		while (i < weights.size() && weights.get(i) <= weight)
			i++;
		generators.add(i, generator);
		weights.add(i, weight);
	}

	/** Runs every generator on a new chunk, each with a random seeded by the world seed and the chunk. */
	public static void generateWorld(int chunkX, int chunkZ, World world, IChunkGenerator gen, IChunkProvider provider) {
		long seed = world.func_72905_C() ^ (chunkX * 341873128712L + chunkZ * 132897987541L);
		for (IWorldGenerator g : generators)
			g.generate(new Random(seed), chunkX, chunkZ, world, gen, provider);
	}
}
