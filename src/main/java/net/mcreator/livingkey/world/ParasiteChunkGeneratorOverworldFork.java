/*
 * Builds the parasite dimension's terrain by letting the parent overworld generator fill each
 * chunk, then rewriting it block by block. One vanilla block maps to the base state and seven
 * others to the surface state. Whatever is still registered under the minecraft namespace is then
 * set to Blocks.field_150350_a, though Blocks.field_150350_a and Blocks.field_150357_h are left as
 * they are. Chunk creation runs this rewrite and then stamps seeded infested patches on high
 * ground, while the populate stage repeats the rewrite without patches. Replacement blocks are
 * looked up by name into static fields shared by every instance, and structure placement and
 * lookup are switched off.
 */
package net.mcreator.livingkey.world;

import java.util.List;
import java.util.Random;

import net.minecraft.block.Block;
import net.minecraft.block.material.Material;
import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.EnumCreatureType;
import net.minecraft.init.Blocks;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.minecraft.world.biome.Biome;
import net.minecraft.world.chunk.Chunk;
import net.minecraft.world.gen.ChunkGeneratorOverworld;

/**
 * Overworld-based chunk generator for the parasite dimension.
 *
 * Vanilla terrain is remapped to SRP parasite blocks (rubble + stain), and any other
 * remaining vanilla blocks are cleared.
 */
public class ParasiteChunkGeneratorOverworldFork extends ChunkGeneratorOverworld {
	// World this generator runs in.
	private final World lkWorld;

	// Best-effort resolution of SRP blocks; never fail hard if the registry is not ready.
	private static final ResourceLocation[] RL_BASE_SOLID_CANDIDATES = new ResourceLocation[] {
			new ResourceLocation("srparasites", "parasiterubble"),
			new ResourceLocation("srparasites", "parasite_rubble")
	};
	private static final ResourceLocation[] RL_SURFACE_SOLID_CANDIDATES = new ResourceLocation[] {
			new ResourceLocation("srparasites", "parasitestain"),
			new ResourceLocation("srparasites", "parasite_stain")
	};

	// Infested stone patches (optional).
	private static final ResourceLocation[] RL_INFESTED_STONE_CANDIDATES = new ResourceLocation[] {
			new ResourceLocation("srparasites", "infestedstain"),
			new ResourceLocation("srparasites", "infested_stain"),
			new ResourceLocation("srparasites", "infesteddirt"),
			new ResourceLocation("srparasites", "infested_dirt"),
			new ResourceLocation("srparasites", "infestedstone"),
			new ResourceLocation("srparasites", "infested_stone"),
			new ResourceLocation("srparasites", "infestedstoneblock"),
			new ResourceLocation("srparasites", "infested_stone_block")
	};

	/**
	 * These fields are shared by all instances and threads, hence volatile. Each is null until the
	 * first resolveBlocksIfNeeded call, and that call leaves all three non-null.
	 */
	private static volatile Block BASE_SOLID;
	private static volatile Block SURFACE_SOLID;
	private static volatile Block INFESTED_STONE;

	// Do not attempt resolving from registry every chunk.
	private static volatile long LAST_RESOLVE_ATTEMPT_MS = 0L;
	/**
	 * A patch is tried only where the column's top block is at y 90 or higher, up to 18 tries per
	 * chunk, with a radius from 4 to 10.
	 */
	private static final int PATCH_MIN_Y = 90;
	private static final int PATCH_ATTEMPTS_PER_CHUNK = 18;
	private static final int PATCH_RADIUS_MIN = 4;
	private static final int PATCH_RADIUS_MAX = 10;

	// Metadata used for the parasite rubble block.
	private static final int BASE_SOLID_META = 2;

	public ParasiteChunkGeneratorOverworldFork(World worldIn) {
		// A null world gives seed 0 and leaves lkWorld null, which makes population and patch
		// generation return early.
		this(worldIn, worldIn != null ? worldIn.func_72905_C() : 0L, false, "");
	}

	public ParasiteChunkGeneratorOverworldFork(World worldIn, long seed, boolean mapFeaturesEnabled, String generatorOptions) {
		// The parent is always built with map features off, and null options become an empty
		// string.
		super(worldIn, seed, false, generatorOptions != null ? generatorOptions : "");
		this.lkWorld = worldIn;
	}

	@Override
	public Chunk func_185932_a(int x, int z) {
		// The parent fills the chunk first. Resolution must come before sanitizeChunk, because
		// that method dereferences SURFACE_SOLID.
		Chunk chunk = super.func_185932_a(x, z);
		resolveBlocksIfNeeded();
		sanitizeChunk(chunk, true);
		return chunk;
	}

	@Override
	public void func_185931_b(int x, int z) {
		// Populate stage: re-sanitize the chunk without adding patches.
		try {
			if (this.lkWorld == null) {
				return;
			}
			resolveBlocksIfNeeded();
			// Fetches the already generated chunk from the world by chunk coordinates. Passing
			// false means patches come only from chunk creation.
			Chunk chunk = this.lkWorld.func_72964_e(x, z);
			if (chunk != null) {
				sanitizeChunk(chunk, false);
			}
		} catch (Throwable ignored) {
			// Never crash chunk population
		}
	}

	/**
	 * Terrain-only generator: never attempt to place vanilla structures.
	 */
	@Override
	public boolean func_185933_a(Chunk chunkIn, int x, int z) {
		return false;
	}

	/**
	 * Terrain-only generator: ignore structure generation.
	 */
	@Override
	public void func_180514_a(Chunk chunkIn, int x, int z) {
		// no-op
	}

	@Override
	public BlockPos func_180513_a(World worldIn, String structureName, BlockPos position, boolean findUnexplored) {
		// Structure search always yields null, in line with the other structure overrides.
		return null;
	}

	/**
	 * Terrain-only generator: never report vanilla structures.
	 */
	@Override
	public boolean func_193414_a(World worldIn, String structureName, BlockPos pos) {
		return false;
	}

	/**
	 * Expose the vanilla overworld mob creature types for this dimension.
	 */
	@Override
	public List<Biome.SpawnListEntry> func_177458_a(EnumCreatureType creatureType, BlockPos pos) {
		// Use the vanilla overworld mob lists (no custom spawns).
		return super.func_177458_a(creatureType, pos);
	}
	private static void resolveBlocksIfNeeded() {
		// LAST_RESOLVE_ATTEMPT_MS starts at 0, so the first call always runs. Later calls within
		// 2000 ms of the last attempt return at once: after an attempt at time t, a call at t+1500
		// is skipped and one at t+2000 runs.
		long now = System.currentTimeMillis();
		// Throttle attempts; do not keep re-trying every chunk if the registry isn't ready yet.
		if (now - LAST_RESOLVE_ATTEMPT_MS < 2000L) {
			return;
		}
		LAST_RESOLVE_ATTEMPT_MS = now;

		// A slot is looked up again while it is null or Blocks.field_150357_h. A failed lookup
		// keeps the current value.
		if (BASE_SOLID == null || BASE_SOLID == Blocks.field_150357_h) {
			Block resolved = tryResolveFirstExisting(RL_BASE_SOLID_CANDIDATES);
			if (resolved != null) {
				BASE_SOLID = resolved;
			}
		}
		if (SURFACE_SOLID == null || SURFACE_SOLID == Blocks.field_150357_h) {
			Block resolved = tryResolveFirstExisting(RL_SURFACE_SOLID_CANDIDATES);
			if (resolved != null) {
				SURFACE_SOLID = resolved;
			}
		}
		if (INFESTED_STONE == null || INFESTED_STONE == Blocks.field_150357_h) {
			Block resolved = tryResolveFirstExisting(RL_INFESTED_STONE_CANDIDATES);
			if (resolved != null) {
				INFESTED_STONE = resolved;
			}
		}

		// These fallbacks make all three fields non-null whenever the method gets past the
		// throttle. INFESTED_STONE takes whatever BASE_SOLID ended up as.
		if (BASE_SOLID == null) {
			BASE_SOLID = Blocks.field_150348_b;
		}
		if (SURFACE_SOLID == null) {
			SURFACE_SOLID = Blocks.field_150346_d;
		}

		if (INFESTED_STONE == null) {
			INFESTED_STONE = BASE_SOLID;
		}
	}
	/**
	 * Returns the first candidate, in array order, found in Block.field_149771_c that is not
	 * Blocks.field_150350_a, or null if none is. An exception from one lookup just moves on to the
	 * next name.
	 */
	private static Block tryResolveFirstExisting(ResourceLocation[] candidates) {
		if (candidates == null) {
			return null;
		}
		for (ResourceLocation rl : candidates) {
			try {
				Block b = (Block) Block.field_149771_c.func_82594_a(rl);
				if (b != null && b != Blocks.field_150350_a) {
					return b;
				}
			} catch (Throwable ignored) {
				// Registry may not be ready yet.
			}
		}
		return null;
	}
	/**
	 * Returns the default state of Blocks.field_150348_b when BASE_SOLID is unset or
	 * Blocks.field_150350_a. When BASE_SOLID is one of the two srparasites rubble names, it
	 * returns the state for metadata BASE_SOLID_META. Otherwise, or if reading the registry name
	 * throws, it returns the block's default state.
	 */
	private static IBlockState getBaseSolidState() {
		Block b = BASE_SOLID;
		if (b == null || b == Blocks.field_150350_a) {
			return Blocks.field_150348_b.func_176223_P();
		}
		try {
			ResourceLocation rl = b.getRegistryName();
			if (rl != null && "srparasites".equals(rl.func_110624_b())) {
				String path = rl.func_110623_a();
				if ("parasiterubble".equals(path) || "parasite_rubble".equals(path)) {
					return b.func_176203_a(BASE_SOLID_META);
				}
			}
		} catch (Throwable ignored) {}
		return b.func_176223_P();
	}

	/**
	 * Remap vanilla terrain blocks to SRP blocks and clear any other vanilla blocks.
	 */
	private void sanitizeChunk(Chunk chunk, boolean generatePatches) {
		if (chunk == null) {
			return;
		}

		// Both states are computed once per chunk rather than once per block.
		IBlockState baseState = getBaseSolidState();
		IBlockState surfaceState = SURFACE_SOLID.func_176223_P();

		// Chunk coordinates times 16 give the chunk's world origin; chunk (3, -2), for example,
		// starts at x 48, z -32. Positions passed to the chunk are world coordinates.
		final int baseX = chunk.field_76635_g * 16;
		final int baseZ = chunk.field_76647_h * 16;
		final BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos();

		// Visits all 16 x 16 x 256 = 65,536 positions of the chunk.
		for (int lx = 0; lx < 16; lx++) {
			for (int lz = 0; lz < 16; lz++) {
				for (int y = 0; y < 256; y++) {
					pos.func_181079_c(baseX + lx, y, baseZ + lz);
					IBlockState state = chunk.func_177435_g(pos);
					if (state == null) {
						continue;
					}
					Block b = state.func_177230_c();
					if (b == null || b == Blocks.field_150350_a || b == Blocks.field_150357_h) {
						continue;
					}

					// Map common terrain blocks to SRP blocks.
					IBlockState skinned = mapTerrainVanillaToSrp(b, baseState, surfaceState);
					// After a remap the state and block are refreshed, so the namespace check
					// below tests the new block. A mapped block therefore survives only if its
					// registry namespace is not minecraft.
					if (skinned != null && skinned != state) {
						chunk.func_177436_a(pos, skinned);
						state = skinned;
						b = skinned.func_177230_c();
						if (b == Blocks.field_150350_a || b == Blocks.field_150357_h) {
							continue;
						}
					}

					// Clear any remaining vanilla blocks.
					if (isVanillaMinecraftBlock(b)) {
						chunk.func_177436_a(pos, Blocks.field_150350_a.func_176223_P());
					}
				}
			}
		}

		// Only chunk creation passes true.
		if (generatePatches) {
			generateInfestedStonePatches(chunk);
		}
	}

	/**
	 * Returns the replacement for a vanilla terrain block, or null for any block left to the
	 * namespace check. One block maps to baseState and seven to surfaceState.
	 */
	private static IBlockState mapTerrainVanillaToSrp(Block b, IBlockState baseState, IBlockState surfaceState) {
		if (b == Blocks.field_150348_b) {
			return baseState;
		}
		if (b == Blocks.field_150349_c || b == Blocks.field_150346_d) {
			return surfaceState;
		}
		if (b == Blocks.field_150354_m || b == Blocks.field_150351_n || b == Blocks.field_150435_aG) {
			return surfaceState;
		}
		if (b == Blocks.field_150322_A || b == Blocks.field_180395_cM) {
			return surfaceState;
		}
		return null;
	}

	/**
	 * True only for blocks whose registry namespace is minecraft. A null name or an exception
	 * counts as not vanilla, so such blocks are kept.
	 */
	private static boolean isVanillaMinecraftBlock(Block b) {
		try {
			ResourceLocation rl = b.getRegistryName();
			return rl != null && "minecraft".equals(rl.func_110624_b());
		} catch (Throwable ignored) {
			return false;
		}
	}

	/**
	 * Stamps up to 18 roughly circular patches of INFESTED_STONE onto high ground, clipped to this
	 * chunk.
	 */
	private void generateInfestedStonePatches(Chunk chunk) {
		if (chunk == null) {
			return;
		}
		if (this.lkWorld == null) {
			return;
		}
		Block b = INFESTED_STONE;
		if (b == null || b == Blocks.field_150350_a) {
			return;
		}

		final int baseX = chunk.field_76635_g * 16;
		final int baseZ = chunk.field_76647_h * 16;

		// Deterministic per-chunk RNG
		long ws = lkWorld.func_72905_C();
		// Mixes the chunk coordinates with two large multipliers and XORs the result with the
		// world seed and a constant. The same world seed and chunk therefore always give the same
		// patches.
		long cs = (long) chunk.field_76635_g * 341873128712L + (long) chunk.field_76647_h * 132897987541L;
		Random rand = new Random(ws ^ cs ^ 0x5A1DBEEFL);

		IBlockState infestedState = b.func_176223_P();
		final BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos();

		for (int attempt = 0; attempt < PATCH_ATTEMPTS_PER_CHUNK; attempt++) {
			int lx = rand.nextInt(16);
			int lz = rand.nextInt(16);
			// Top Y of the chosen column: the height map gives the first free block above it.
			int topY;
			try {
				// Height map minus one is the topmost block. If that lookup throws, the scan below
				// takes over; it leaves 0 for an all-air column, which then fails the y 90 test.
				topY = chunk.func_76611_b(lx, lz) - 1;
			} catch (Throwable t) {
				// Fallback: find first non-air by scanning down from 255.
				topY = 0;
				for (int y = 255; y >= 0; y--) {
					pos.func_181079_c(baseX + lx, y, baseZ + lz);
					Block bb = chunk.func_177435_g(pos).func_177230_c();
					if (bb != null && bb != Blocks.field_150350_a) {
						topY = y;
						break;
					}
				}
			}
			if (topY < PATCH_MIN_Y || topY > 255) {
				continue;
			}

			// The radius is 4 plus nextInt(7), so 4 to 10. The depth is 2 with a 1 in 5 chance,
			// otherwise 1.
			int radius = PATCH_RADIUS_MIN + rand.nextInt(Math.max(1, PATCH_RADIUS_MAX - PATCH_RADIUS_MIN + 1));
			int r2 = radius * radius;
			int depth = (rand.nextInt(5) == 0) ? 2 : 1;

			int cx = baseX + lx;
			int cz = baseZ + lz;
			for (int dx = -radius; dx <= radius; dx++) {
				for (int dz = -radius; dz <= radius; dz++) {
					// Keeps only offsets inside the disc. For radius 4, offset (3, 3) gives 18,
					// which is over 16, so it is skipped.
					if (dx * dx + dz * dz > r2) {
						continue;
					}
					int wx = cx + dx;
					int wz = cz + dz;
					// Columns outside this chunk are skipped, so a patch near an edge is cut off
					// instead of spilling into neighbouring chunks.
					if (wx < baseX || wx >= baseX + 16 || wz < baseZ || wz >= baseZ + 16) {
						continue;
					}
					int localTopY;
					try {
						int localLX = wx & 15;
						int localLZ = wz & 15;
						// Each column uses its own surface height, so the patch follows the
						// terrain. If the lookup fails, the centre column's height is reused.
						localTopY = chunk.func_76611_b(localLX, localLZ) - 1;
					} catch (Throwable t) {
						localTopY = topY;
					}
					if (localTopY < PATCH_MIN_Y || localTopY > 255) {
						continue;
					}

					// Replace the top blocks of the column with infested stone material.
					for (int dd = 0; dd < depth; dd++) {
						// Replaces the top block, and also the one below it when depth is 2. y 0
						// is never touched.
						int y = localTopY - dd;
						if (y <= 0) {
							continue;
						}
						pos.func_181079_c(wx, y, wz);
						IBlockState cur = chunk.func_177435_g(pos);
						if (cur == null) {
							continue;
						}
						Block bb = cur.func_177230_c();
						if (bb == null || bb == Blocks.field_150350_a || bb == Blocks.field_150357_h) {
							continue;
						}
						Material m = cur.func_185904_a();
						// Only replace rock and ground materials.
						if (m == Material.field_151576_e || m == Material.field_151578_c) {
							chunk.func_177436_a(pos, infestedState);
						}
					}
				}
			}
		}
	}
}
