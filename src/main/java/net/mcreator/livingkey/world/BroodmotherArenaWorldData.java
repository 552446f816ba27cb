/*
 * Tracks which chunks the arena prepper has finished, as a set of packed chunk coordinates saved
 * in the storage of the world the server returns for func_71218_a(0). It also maps each world to
 * one of eight fixed arena centers. get loads or creates the record and discards the set whenever
 * the stored version differs from DATA_VERSION. The arena index comes from a hash of the spawn x
 * and z and the configured parasite dimension id, and is cached in static fields keyed by spawn x
 * and z.
 */
package net.mcreator.livingkey.world;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.nbt.NBTBase;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;
import net.minecraft.nbt.NBTTagLong;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.minecraft.world.WorldServer;
import net.minecraft.world.storage.MapStorage;
import net.minecraft.world.storage.WorldSavedData;

/**
 * Stores Broodmother arena preparation progress (per Overworld storage)
 * and selects the arena center for a world.
 */
public class BroodmotherArenaWorldData extends WorldSavedData {
	private static final String DATA_NAME = "livingkey_broodmother_arena";
	/**
	 * Changing this value makes get and the NBT reader drop all saved progress, so every arena
	 * chunk is prepared again.
	 */
	private static final int DATA_VERSION = 1;

	/**
	 * Starts at 0, so a newly created record fails the check in get and is stamped with
	 * DATA_VERSION and marked dirty.
	 */
	private int version = 0;
	private final Set<Long> doneChunks = new HashSet<>();

	// Arena center block coordinates (x,z) for each of the 8 possible arenas.
	private static final int[][] ARENA_LOCS = new int[][]{
			{10000, 0}, {10000, 10000}, {0, 10000}, {-10000, 10000},
			{-10000, 0}, {-10000, -10000}, {0, -10000}, {10000, -10000}
	};

	// Small cache: last-used spawn -> arena index (avoids repeated hashing during ticks/events).
	private static int CACHED_SPAWN_X = Integer.MIN_VALUE;
	private static int CACHED_SPAWN_Z = Integer.MIN_VALUE;
	/**
	 * The cache is static, so it is shared by every world and every instance, and it is reused
	 * while the spawn x and z stay the same.
	 */
	private static int CACHED_INDEX = 0;

	public BroodmotherArenaWorldData() {
		super(DATA_NAME);
	}

	public BroodmotherArenaWorldData(String name) {
		super(name);
	}

	public static BroodmotherArenaWorldData get(World world) {
		if (world == null)
			return null;
		if (world.field_72995_K)
			return null;
		WorldServer wsAny = (WorldServer) world;
		// Falls back to the given world when it has no server.
		WorldServer overworld = (wsAny.func_73046_m() != null) ? wsAny.func_73046_m().func_71218_a(0) : wsAny;
		if (overworld == null)
			return null;
		MapStorage storage = overworld.getPerWorldStorage();
		BroodmotherArenaWorldData data = (BroodmotherArenaWorldData) storage.func_75742_a(BroodmotherArenaWorldData.class, DATA_NAME);
		if (data == null) {
			data = new BroodmotherArenaWorldData();
			storage.func_75745_a(DATA_NAME, data);
			data.func_76185_a();
		}
		if (data.version != DATA_VERSION) {
			data.version = DATA_VERSION;
			data.doneChunks.clear();
			data.func_76185_a();
		}
		return data;
	}

	public boolean isChunkDone(int cx, int cz) {
		return doneChunks.contains(pack(cx, cz));
	}

	public void markChunkDone(int cx, int cz) {
		long k = pack(cx, cz);
		// A chunk already in the set is not marked dirty again.
		if (doneChunks.add(k)) {
			func_76185_a();
		}
	}

	private static long pack(int cx, int cz) {
		// Puts cx in the high 32 bits and cz in the low 32, masking cz so a negative value does
		// not fill the high bits; cx = 1 and cz = -1 give 0x00000001FFFFFFFF. The arena prepper
		// packs its queue keys the same way.
		return (((long) cx) << 32) ^ (((long) cz) & 0xFFFFFFFFL);
	}

	@Override
	public void func_76184_a(NBTTagCompound nbt) {
		this.version = nbt.func_74762_e("V");
		this.doneChunks.clear();
		// A stored V other than DATA_VERSION leaves the set empty.
		if (this.version != DATA_VERSION) {
			this.version = DATA_VERSION;
			return;
		}
		NBTTagList list = nbt.func_150295_c("Done", 4); // 4 = long
		if (list != null) {
			for (int i = 0; i < list.func_74745_c(); i++) {
				NBTBase base = list.func_179238_g(i);
				// Entries that are not long tags are skipped.
				if (base instanceof NBTTagLong) {
					this.doneChunks.add(((NBTTagLong) base).func_150291_c());
				}
			}
		}
	}

	@Override
	public NBTTagCompound func_189551_b(NBTTagCompound nbt) {
		nbt.func_74768_a("V", DATA_VERSION);
		NBTTagList list = new NBTTagList();
		for (Long k : doneChunks) {
			list.func_74742_a(new NBTTagLong(k.longValue()));
		}
		nbt.func_74782_a("Done", list);
		return nbt;
	}

	/**
	 * Deterministic per-spawn arena index in [0..7].
	 * Uses the world's spawn coordinates (and the Parasite dimension id) so each spawn maps to one arena.
	 */
	public static int getArenaIndex(World world) {
		if (world == null) return 0;
		BlockPos sp = world.func_175694_M();
		// A null spawn is treated as (0, 0).
		int sx = (sp != null) ? sp.func_177958_n() : 0;
		int sz = (sp != null) ? sp.func_177952_p() : 0;
		if (sx == CACHED_SPAWN_X && sz == CACHED_SPAWN_Z) {
			return CACHED_INDEX;
		}
		// Simple stable hash (no collections, no RNG state).
		int h = 48681649;
		h = mix(h, sx);
		h = mix(h, sz);
		h = mix(h, net.mcreator.livingkey.LivingKeyConfig.getParasiteDimensionId());
		// floorMod keeps the result in 0..7 even when h is negative: h = -3 gives -3 % 8 = -3,
		// then -3 + 8 = 5.
		int idx = floorMod(h, ARENA_LOCS.length);
		CACHED_SPAWN_X = sx;
		CACHED_SPAWN_Z = sz;
		CACHED_INDEX = idx;
		return idx;
	}

	public static int getArenaBlockX(World world) {
		int idx = getArenaIndex(world);
		return ARENA_LOCS[idx][0];
	}

	public static int getArenaBlockZ(World world) {
		int idx = getArenaIndex(world);
		return ARENA_LOCS[idx][1];
	}

	public static double getArenaTargetX(World world) {
		// Adding 0.5 moves the target from the block corner to the middle of the block column.
		return getArenaBlockX(world) + 0.5D;
	}

	public static double getArenaTargetZ(World world) {
		return getArenaBlockZ(world) + 0.5D;
	}

	private static int mix(int h, int v) {
		// Int arithmetic wraps on overflow, so the result is the same for the same inputs.
		h ^= (v - 0x61c88647) + (h << 6) + (h >>> 2);
		return h;
	}

	private static int floorMod(int x, int m) {
		int r = x % m;
		return (r < 0) ? (r + m) : r;
	}
}
