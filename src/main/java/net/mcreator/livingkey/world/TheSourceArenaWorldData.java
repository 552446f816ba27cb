/*
 * Stores, in one per-save record, the set of chunks already handled for the arena, and works out
 * where the arena lies. get finds or creates the record in the overworld storage and resets it if
 * its version differs. markChunkDone adds packed chunk keys and isChunkDone checks them.
 * func_189551_b writes the set with the version, and func_76184_a reads it back. The static
 * methods hash the spawn X and Z into one of eight points at the configured distance, and cache
 * the last inputs and result in fields shared by every world.
 */
package net.mcreator.livingkey.world;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.minecraft.world.WorldServer;
import net.minecraft.world.storage.MapStorage;
import net.minecraft.world.storage.WorldSavedData;

public class TheSourceArenaWorldData extends WorldSavedData {
	/**
	 * Used by get when no stored record exists; the name is always DATA_NAME.
	 */
	public TheSourceArenaWorldData() {
		super(DATA_NAME);
	}

	public TheSourceArenaWorldData(String name) {
		super(name);
	}

    /**
     * Returns null for a null world or when field_72995_K is true; otherwise the world must be a
     * WorldServer for the cast.
     */
    public static TheSourceArenaWorldData get(World world) {
        if (world == null) return null;
        if (world.field_72995_K) return null;

        // Data is always stored in the overworld's per-world storage
        WorldServer ws = (WorldServer) world;
        // Falls back to the given world's own storage when func_73046_m returns null.
        WorldServer ow = ws.func_73046_m() != null ? ws.func_73046_m().func_71218_a(0) : ws;
        if (ow == null) return null;

        MapStorage storage = ow.getPerWorldStorage();
        TheSourceArenaWorldData data = (TheSourceArenaWorldData) storage.func_75742_a(TheSourceArenaWorldData.class, DATA_NAME);
        if (data == null) {
            data = new TheSourceArenaWorldData();
            storage.func_75745_a(DATA_NAME, data);
            data.func_76185_a();
        }

        // Outdated data is discarded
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
		// HashSet.add returns false for a key already present, so repeated marks leave the record
		// unchanged.
		if (doneChunks.add(k)) {
			func_76185_a();
		}
	}

	// Chunk X in the high 32 bits, chunk Z in the low 32 bits
	private static long pack(int cx, int cz) {
		// Masking Z stops a negative Z from sign-extending into the X half; pack(1, -1) gives
		// 0x1_FFFFFFFF.
		return ((long) cx) << 32 ^ ((long) cz & 0xFFFFFFFFL);
	}

	@Override
	public void func_76184_a(NBTTagCompound nbt) {
		version = nbt.func_74762_e("V");
		doneChunks.clear();
		// A stored version that differs from DATA_VERSION drops every saved chunk key and leaves
		// the set empty.
		if (version != DATA_VERSION) {
			version = DATA_VERSION;
			return;
		}
		NBTTagList list = nbt.func_150295_c("Done", 4);
		if (list != null) {
			for (int i = 0; i < list.func_74745_c(); i++) {
				net.minecraft.nbt.NBTBase base = list.func_179238_g(i);
				// List entries that are not NBTTagLong are skipped.
				if (base instanceof net.minecraft.nbt.NBTTagLong) {
					doneChunks.add(((net.minecraft.nbt.NBTTagLong) base).func_150291_c());
				}
			}
		}
	}

	@Override
	public NBTTagCompound func_189551_b(NBTTagCompound nbt) {
		// The current version is always written, so the next read keeps the list.
		nbt.func_74768_a("V", DATA_VERSION);
		NBTTagList list = new NBTTagList();
		for (Long k : doneChunks)
			list.func_74742_a(new net.minecraft.nbt.NBTTagLong(k.longValue()));
		nbt.func_74782_a("Done", list);
		return nbt;
	}

	private static final String DATA_NAME = "livingkey_thesource_arena";
	private static final int DATA_VERSION = 1;
	private int version = 0;
	private final Set<Long> doneChunks = new HashSet<Long>();
	private static final int ARENA_COUNT = 8;

	/**
	 * These static cache fields start at MIN_VALUE, so the first call normally computes the index.
	 */
	private static int CACHED_SPAWN_X = Integer.MIN_VALUE;
    private static int CACHED_SPAWN_Z = Integer.MIN_VALUE;
    private static int CACHED_DISTANCE = Integer.MIN_VALUE;
	private static int CACHED_INDEX = 0;

	// Picks one of the eight arena positions from a hash of the world spawn
	public static int getArenaIndex(World world) {
		if (world == null) return 0;
		BlockPos sp = world.func_175694_M();
		int sx = sp != null ? sp.func_177958_n() : 0;
		int sz = sp != null ? sp.func_177952_p() : 0;
		int dist = net.mcreator.livingkey.LivingKeyConfig.getArenaDistance();
		// The distance is part of the cache key but never enters the hash, so the index depends
		// only on spawn X and Z.
		if (sx == CACHED_SPAWN_X && sz == CACHED_SPAWN_Z && dist == CACHED_DISTANCE) {
			return CACHED_INDEX;
		}
		// With a fixed seed and the fixed values 0 and 1337 mixed in, the same spawn always gives
		// the same index.
		int h = 48681649;
		h = mix(h, sx);
		h = mix(h, sz);
		h = mix(h, 0);
		h = mix(h, 1337);
		// This keeps the index in 0..7 even when h is negative.
		int idx = floorMod(h, ARENA_COUNT);
		CACHED_SPAWN_X = sx;
		CACHED_SPAWN_Z = sz;
		CACHED_DISTANCE = dist;
		CACHED_INDEX = idx;
		return idx;
	}

    public static int getArenaBlockX(World world) {
        int idx = getArenaIndex(world);
        int dist = net.mcreator.livingkey.LivingKeyConfig.getArenaDistance();
		// Indexes 0 to 7 walk the square around the origin: (d,0), (d,d), (0,d), (-d,d), (-d,0),
		// (-d,-d), (0,-d), (d,-d).
		switch (idx) {
			case 0:
				return dist;
			case 1:
				return dist;
			case 2:
				return 0;
			case 3:
				return -dist;
			case 4:
				return -dist;
			case 5:
				return -dist;
			case 6:
				return 0;
			case 7:
				return dist;
			default:
				return dist;
		}
    }

    public static int getArenaBlockZ(World world) {
        int idx = getArenaIndex(world);
        int dist = net.mcreator.livingkey.LivingKeyConfig.getArenaDistance();
		// The Z values pair with the X switch; default matches index 0, giving (dist, 0).
		switch (idx) {
			case 0:
				return 0;
			case 1:
				return dist;
			case 2:
				return dist;
			case 3:
				return dist;
			case 4:
				return 0;
			case 5:
				return -dist;
			case 6:
				return -dist;
			case 7:
				return -dist;
			default:
				return 0;
		}
    }

    public static double getArenaTargetX(World world) {
        // Adding 0.5 places the target at the centre of the block.
        return getArenaBlockX(world) + 0.5D;
    }

    public static double getArenaTargetZ(World world) {
        return getArenaBlockZ(world) + 0.5D;
    }

	private static int mix(int h, int v) {
		// The unsigned >>> shift keeps a negative h from filling the shifted value with ones.
		h ^= (v - 0x61C88647) + (h << 6) + (h >>> 2);
		return h;
	}

	private static int floorMod(int x, int m) {
		// Java's % keeps the sign of x, so with m = 8 an x of -3 gives r = -3, which becomes 5.
		int r = x % m;
		return r < 0 ? r + m : r;
	}
}
