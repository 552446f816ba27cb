/*
 * Stand-in of Minecraft 1.12.2 (stubs/): a trivial overworld-shaped terrain: bedrock at y 0, stone,
 * three layers of dirt under grass, rolling hills from about y 54 to y 104, and water up to y 62 in
 * the low ground. Biomes come from the world's provider.
 */
package net.minecraft.world.gen;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.EnumCreatureType;
import net.minecraft.init.Blocks;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.minecraft.world.biome.Biome;
import net.minecraft.world.chunk.Chunk;

public class ChunkGeneratorOverworld implements IChunkGenerator {
	private static final int SEA_LEVEL = 62;
	private final World world;
	private final double phaseX, phaseZ;

	public ChunkGeneratorOverworld(World world, long seed, boolean mapFeatures, String options) {
		// The mapFeatures flag and the options string are ignored, so no structures or custom
		// settings apply, unlike Minecraft's overworld generator.
		this.world = world;
		java.util.Random r = new java.util.Random(seed);
		this.phaseX = r.nextDouble() * 100.0D;
		this.phaseZ = r.nextDouble() * 100.0D;
	}

	/** Surface height of a column. */
	private int height(int x, int z) {
		double h = 72.0D + 18.0D * Math.sin((x + phaseX) / 37.0D) * Math.cos((z + phaseZ) / 41.0D)
				+ 9.0D * Math.sin((x + z) / 17.0D + phaseZ) + 4.0D * Math.cos((x - z) / 7.0D + phaseX);
		return (int) Math.floor(h);
	}

	@Override
	public Chunk func_185932_a(int cx, int cz) {
		Chunk chunk = new Chunk(world, cx, cz);
		IBlockState bedrock = Blocks.field_150357_h.func_176223_P(), stone = Blocks.field_150348_b.func_176223_P(),
				dirt = Blocks.field_150346_d.func_176223_P(), grass = Blocks.field_150349_c.func_176223_P(),
				water = Blocks.field_150355_j.func_176223_P();
		BlockPos.MutableBlockPos p = new BlockPos.MutableBlockPos();
		byte[] biomes = chunk.func_76605_m();
		for (int lx = 0; lx < 16; lx++)
			for (int lz = 0; lz < 16; lz++) {
				int x = cx * 16 + lx, z = cz * 16 + lz, top = height(x, z);
				for (int y = 0; y <= Math.max(top, SEA_LEVEL); y++) {
					IBlockState s = y == 0 ? bedrock : y < top - 3 ? stone : y < top ? dirt : y == top ? (top >= SEA_LEVEL ? grass : dirt) : water;
					chunk.func_177436_a(p.func_181079_c(x, y, z), s);
				}
				biomes[lz << 4 | lx] = (byte) Biome.func_185362_a(world.field_73011_w.getBiomeProvider().getBiome(x, z));
			}
		return chunk;
	}

	@Override
	public void func_185931_b(int x, int z) {
	}

	@Override
	public boolean func_185933_a(Chunk chunk, int x, int z) {
		return false;
	}

	@Override
	public List<Biome.SpawnListEntry> func_177458_a(EnumCreatureType type, BlockPos pos) {
		// Always an empty list here, so no creatures spawn from the generator; Minecraft returns
		// the biome's spawn list for the type.
		return new ArrayList<>();
	}

	@Override
	public BlockPos func_180513_a(World world, String structureName, BlockPos pos, boolean findUnexplored) {
		return null;
	}

	@Override
	public void func_180514_a(Chunk chunk, int x, int z) {
	}

	@Override
	public boolean func_193414_a(World world, String structureName, BlockPos pos) {
		return false;
	}
}
