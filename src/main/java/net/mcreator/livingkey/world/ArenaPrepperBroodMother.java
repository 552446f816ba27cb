package net.mcreator.livingkey.world;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashSet;
import java.util.Set;

import net.minecraft.init.Blocks;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.minecraft.world.WorldServer;
import net.minecraft.world.chunk.Chunk;
import net.minecraft.world.gen.ChunkProviderServer;
import net.minecraftforge.event.world.ChunkEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;

/**
 * Broodmother arena prepper.
 *  - Chunks inside the arena bounds are queued when they load in the Parasite dimension
 *  - Queued chunks are processed a few per world tick
 *  - Only the circular region within the arena radius is cleared
 *  - Progress is persisted in BroodmotherArenaWorldData
 */
@Mod.EventBusSubscriber(modid = "livingkey")
public class ArenaPrepperBroodMother {
	private static final int RADIUS = 150;           // prepared area radius in blocks
	private static final int RADIUS_SQ = RADIUS * RADIUS;

	private static final int MAX_CHUNKS_PER_TICK = 1; // keep it light

	/**
	 * Static queue shared by every world instance and not saved. Only finished chunks persist,
	 * through BroodmotherArenaWorldData. IN_QUEUE mirrors QUEUE so a chunk key is queued at most
	 * once.
	 */
	private static final Deque<Long> QUEUE = new ArrayDeque<>();
	private static final Set<Long> IN_QUEUE = new HashSet<>();

	/**
	 * Chunk x goes in the high 32 bits and z in the low 32. Masking z stops a negative z from
	 * filling the high half, e.g. cx = -1, cz = -2 gives 0xFFFFFFFFFFFFFFFE.
	 */
	private static long pack(int cx, int cz) {
		return ((long) cx << 32) ^ ((long) cz & 0xFFFFFFFFL);
	}

	private static int unpackX(long k) {
		return (int) (k >> 32);
	}

	/**
	 * The cast back to int restores the sign of a negative z.
	 */
	private static int unpackZ(long k) {
		return (int) (k & 0xFFFFFFFFL);
	}

	@SubscribeEvent
	public static void onChunkLoad(ChunkEvent.Load event) {
		try {
			if (event == null)
				return;
			World w = event.getWorld();
			if (w == null || w.field_72995_K)
				return;
			if (w.field_73011_w == null || w.field_73011_w.getDimension() != net.mcreator.livingkey.LivingKeyConfig.getParasiteDimensionId())
				return;

			Chunk c = event.getChunk();
			if (c == null)
				return;

			BroodmotherArenaWorldData data = BroodmotherArenaWorldData.get(w);
			if (data == null)
				return;

			// Chunk must intersect arena circle bounds
			int centerX = BroodmotherArenaWorldData.getArenaBlockX(w);
			int centerZ = BroodmotherArenaWorldData.getArenaBlockZ(w);
			int cx = c.field_76635_g;
			int cz = c.field_76647_h;

			// The >> 4 shift floors negative coordinates too, e.g. centre -10000 gives minCx =
			// -10150 >> 4 = -635 and maxCx = -9850 >> 4 = -616. This box is coarse; the circle
			// test is applied per column during excavation.
			int minCx = (centerX - RADIUS) >> 4;
			int maxCx = (centerX + RADIUS) >> 4;
			int minCz = (centerZ - RADIUS) >> 4;
			int maxCz = (centerZ + RADIUS) >> 4;
			if (cx < minCx || cx > maxCx || cz < minCz || cz > maxCz)
				return;

			if (data.isChunkDone(cx, cz))
				return;

			long k = pack(cx, cz);
			if (IN_QUEUE.add(k)) {
				QUEUE.addLast(k);
			}
		} catch (Throwable ignore) {
		}
	}

	@SubscribeEvent
	public static void onWorldTick(TickEvent.WorldTickEvent event) {
		try {
			if (event == null)
				return;
			// Only the END phase is handled, so the per-tick budget is not spent twice.
			if (event.phase != TickEvent.Phase.END)
				return;
			World w = event.world;
			if (w == null || w.field_72995_K)
				return;
			if (w.field_73011_w == null || w.field_73011_w.getDimension() != net.mcreator.livingkey.LivingKeyConfig.getParasiteDimensionId())
				return;

			BroodmotherArenaWorldData data = BroodmotherArenaWorldData.get(w);
			if (data == null)
				return;

			WorldServer ws = (WorldServer) w;
			ChunkProviderServer cps = ws.func_72863_F();

			int centerX = BroodmotherArenaWorldData.getArenaBlockX(w);
			int centerZ = BroodmotherArenaWorldData.getArenaBlockZ(w);

			int processed = 0;
			// At most MAX_CHUNKS_PER_TICK keys are polled per tick. Skipped, requeued and
			// excavated keys all count toward it.
			while (processed < MAX_CHUNKS_PER_TICK && !QUEUE.isEmpty()) {
				long k = QUEUE.pollFirst();
				IN_QUEUE.remove(k);
				int cx = unpackX(k);
				int cz = unpackZ(k);

				// The key may have been marked done since it was queued.
				if (data.isChunkDone(cx, cz)) {
					processed++;
					continue;
				}

				Chunk chunk = cps.func_186026_b(cx, cz);
				if (chunk == null) {
					// Not loaded (yet). Requeue and skip to next tick. MAX_CHUNKS_PER_TICK keeps this bounded.
					if (IN_QUEUE.add(k)) {
						QUEUE.addLast(k);
					}
					processed++;
					continue;
				}

				// The chunk is marked done only after excavation returns. If excavation throws,
				// the catch drops the key, and the chunk is queued again only on a later load.
				excavateChunkCirclePart(ws, cx, cz, centerX, centerZ);
				data.markChunkDone(cx, cz);
				processed++;
			}
		} catch (Throwable ignore) {
		}
	}

	/**
	 * For each column in the chunk, if within RADIUS of arena center, set:
	 *  - bedrock at y=0
	 *  - air at y=1..255
	 */
	private static void excavateChunkCirclePart(WorldServer world, int cx, int cz, int centerX, int centerZ) {
		// Block origin of the chunk, e.g. cx = -1 gives baseX = -16.
		final int baseX = cx << 4;
		final int baseZ = cz << 4;
		final int TOP_Y = 256;

		BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos();
		// Skip neighbour updates
		final int FLAGS = 2 | 16; // UPDATE_CLIENTS | NO_OBSERVERS (no neighbor updates)

		for (int lx = 0; lx < 16; lx++) {
			int x = baseX + lx;
			int dx = x - centerX;
			int dx2 = dx * dx;
			for (int lz = 0; lz < 16; lz++) {
				int z = baseZ + lz;
				int dz = z - centerZ;
				// Squared distances avoid sqrt. A column exactly RADIUS away (22500) is still
				// cleared.
				if (dx2 + dz * dz > RADIUS_SQ)
					continue;

				// Floor
				pos.func_181079_c(x, 0, z);
				world.func_180501_a(pos, Blocks.field_150357_h.func_176223_P(), FLAGS);

				// Clear above
				for (int y = 1; y < TOP_Y; y++) {
					pos.func_181079_c(x, y, z);
					// Reading the block first skips air, so columns that are already empty cause
					// no writes.
					if (world.func_180495_p(pos).func_177230_c() != Blocks.field_150350_a) {
						world.func_180501_a(pos, Blocks.field_150350_a.func_176223_P(), FLAGS);
					}
				}
			}
		}
	}
}
