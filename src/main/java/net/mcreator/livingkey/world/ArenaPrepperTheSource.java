/*
 * Builds a circular arena around a center read from TheSourceArenaWorldData on the dimension-0
 * server world. Chunk loads queue nearby chunks. Each tick end first paints a parasite biome area
 * once, then cuts at most one queued chunk into floor, hollow shell and skirt. Only after that
 * queue empties do tendrils, spline tunnels, a glow layer added one chunk per tick with the boss
 * spawned at the center, and delayed relights run. Stage flags and spline points persist in
 * DebugSplineData, while the queues live in static memory. Spawn events keep beckon entities near
 * the center from spawning naturally or despawning.
 */
package net.mcreator.livingkey.world;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityList;
import net.minecraft.entity.EntityLiving;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;
import net.minecraft.util.EnumParticleTypes;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.Vec3d;
import net.minecraft.world.World;
import net.minecraft.world.WorldServer;
import net.minecraft.world.chunk.Chunk;
import net.minecraft.world.gen.ChunkProviderServer;
import net.minecraft.world.storage.WorldSavedData;
import net.minecraftforge.event.entity.living.LivingSpawnEvent;
import net.minecraftforge.event.world.ChunkEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.eventhandler.Event;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;
import net.minecraftforge.fml.common.registry.ForgeRegistries;

@Mod.EventBusSubscriber(modid = "livingkey")
public class ArenaPrepperTheSource {

    private static final boolean DEBUG_ENABLED = false;
    private static final boolean DEBUG_SPLINE_PARTICLES = false;
    private static final boolean DEBUG_CONSOLE = false;

    /**
     * Discards its message; the timing calls around it still run, but their text goes nowhere.
     */
    private static void dbg(String msg) { }

    /**
     * Sphere radii for the two carving passes along each spline. The first pass at 8 opens the
     * tunnel before rings are laid. The final pass at 4 runs after the rings, whose annulus starts
     * at distance 4 from the axis.
     */
    private static final int SPLINE_CARVE_RADIUS_FIRST = 8;
    private static final int SPLINE_CARVE_RADIUS_FINAL = 4;
    /**
     * INNER_DIAMETER 70 gives INNER_RADIUS 35.0, the radius of the hollow sphere left inside the
     * shell; dividing by 2.0 keeps the result in floating point.
     */
    private static final int INNER_DIAMETER = 70;

    private static final double INNER_RADIUS = INNER_DIAMETER / 2.0;

    private static final int WALL_THICKNESS = 5;


    /**
     * Shell outer radius is 35 + 5 = 40, squared 1600. Because ARENA_HEIGHT is also 40, the outer
     * surface cut in excavateChunkCirclePart is a hemisphere, not a flattened dome.
     */
    private static final double OUTER_RADIUS = INNER_RADIUS + WALL_THICKNESS;
    private static final double OUTER_RADIUS_SQ = OUTER_RADIUS * OUTER_RADIUS;


    /**
     * Floor radius is 40 + 55 / 2.0 = 67.5, squared 4556.25, so the floor stops 2.5 blocks short
     * of the skirt's outer edge at 70.
     */
    private static final int BEDROCK_DIAMETER_EXTRA = 55;
    private static final double BEDROCK_RADIUS = OUTER_RADIUS + (BEDROCK_DIAMETER_EXTRA / 2.0);
    private static final double BEDROCK_RADIUS_SQ = BEDROCK_RADIUS * BEDROCK_RADIUS;

    /**
     * Glow radius is 67.5 + 30 = 97.5, squared 9506.25. Glow is only written above columns whose y
     * 0 block matches the floor block, so the extra 30 blocks matter only where such blocks
     * already exist.
     */
    private static final int ARENA_GLOW_RADIUS_EXTRA = 30;
    private static final double ARENA_GLOW_RADIUS = BEDROCK_RADIUS + ARENA_GLOW_RADIUS_EXTRA;
    private static final double ARENA_GLOW_RADIUS_SQ = ARENA_GLOW_RADIUS * ARENA_GLOW_RADIUS;

    /**
     * The skirt spans radius 40 to 70, with a peak height of 16 at the shell edge; the falloff is
     * worked through in excavateChunkCirclePart.
     */
    private static final int SKIRT_WIDTH = 30;

    private static final int SKIRT_MAX_HEIGHT = 16;
    private static final double SKIRT_OUTER_RADIUS = OUTER_RADIUS + SKIRT_WIDTH;
    private static final double SKIRT_OUTER_RADIUS_SQ = SKIRT_OUTER_RADIUS * SKIRT_OUTER_RADIUS;

    private static final double INNER_RADIUS_SQ = INNER_RADIUS * INNER_RADIUS;

    /**
     * Height of the shell's outer surface at the center, and the cap for skirt tops.
     * relightChunkAggressive also derives its dense-scan top from it: 40 + 32 = 72.
     */
    private static final int ARENA_HEIGHT = 40;
    /**
     * Budget of excavation-queue entries per tick. Entries that are already done, or whose chunk
     * is not loaded, also use up the budget.
     */
    private static final int MAX_CHUNKS_PER_TICK = 1;

    /**
     * Entity id of the beckon creature. It is matched by onCheckSpawn, onAllowDespawn and
     * handleSurfaceBeckonSpawn, which spawns SURFACE_BECKON_MAX_ALIVE of them on a circle of
     * SURFACE_BECKON_RADIUS.
     */
    private static final ResourceLocation SURFACE_BECKON_ID = new ResourceLocation("livingkey", "parasitetentacle");
    private static final int SURFACE_BECKON_RADIUS = 80;
    private static final int SURFACE_BECKON_MAX_ALIVE = 8;
    private static final int SURFACE_BECKON_SPAWN_ATTEMPTS = SURFACE_BECKON_MAX_ALIVE * 3;

    // Packs chunk coordinates into a single long key.
    private static long pack(int cx, int cz) {
        // cx goes to the high 32 bits and the low 32 bits of cz fill the rest, so every int pair
        // maps to a distinct key. Example: pack(-1, 2) is 0xFFFFFFFF00000002. unpackX shifts
        // arithmetically back to -1, and unpackZ casts the low word back to 2. A negative cz such
        // as -3 round-trips the same way through the mask and the cast.
        return (((long)cx) << 32) ^ (cz & 0xFFFFFFFFL);
    }
    private static int unpackX(long k) { return (int)(k >> 32); }
    private static int unpackZ(long k) { return (int)(k & 0xFFFFFFFFL); }

    /**
     * Chunks waiting for excavation, oldest first. IN_QUEUE mirrors the contents so a chunk is
     * never queued twice, and both must change together. Several stages treat "both empty" as the
     * signal that excavation has caught up.
     */
    private static final Deque<Long> QUEUE = new ArrayDeque<>();
    private static final Set<Long> IN_QUEUE = new HashSet<>();

    /**
     * Chunks waiting for a glow pass, with the same mirror-set rule. glowQueuedFor remembers which
     * DebugSplineData instance the square was queued for in this process. A different instance,
     * such as one loaded after a restart, triggers one re-queue while glow is not yet done.
     */
    private static final Deque<Long> GLOW_QUEUE = new ArrayDeque<>();
    private static final Set<Long> IN_GLOW_QUEUE = new HashSet<>();
    private static DebugSplineData glowQueuedFor = null;

    /**
     * Pending relight passes, in insertion order. IN_RELIGHT_QUEUE holds their composite keys, so
     * a chunk has at most one pending entry per pass. Pass 0 is due 100 ticks after scheduling and
     * pass 1 after 200.
     */
    private static final Deque<RelightEntry> RELIGHT_QUEUE = new ArrayDeque<>();
    private static final Set<Long> IN_RELIGHT_QUEUE = new HashSet<>();
    private static final long RELIGHT_DELAY_TICKS = 100L;

    // One key per chunk and relight pass.
    private static long relightCompositeKey(long chunkKey, int pass) {
        // Shifts the chunk key left and puts the pass parity in the freed low bit, so pass 0 and
        // pass 1 of one chunk get keys that differ only in that bit.
        return (chunkKey << 1) ^ (pass & 1);
    }

    /**
     * Queues loaded chunks that lie inside the arena square and are not yet done; all world
     * changes are left to onWorldTick.
     */
    @SubscribeEvent
    public static void onChunkLoad(ChunkEvent.Load event) {
        try {
            if (event == null) return;

            World w = event.getWorld();
            // Client worlds and every dimension other than 0 are ignored.
            if (w == null || w.field_72995_K) return;
            if (w.field_73011_w == null || w.field_73011_w.getDimension() != 0) return;

            Chunk c = event.getChunk();
            if (c == null) return;

            // With no arena data there is nothing to track, so the chunk is not queued.
            TheSourceArenaWorldData data = TheSourceArenaWorldData.get(w);
            if (data == null) return;

            int centerX = TheSourceArenaWorldData.getArenaBlockX(w);
            int centerZ = TheSourceArenaWorldData.getArenaBlockZ(w);

            int cx = c.field_76635_g;
            int cz = c.field_76647_h;

            // Chunk bounds of the square holding the dome, skirt and floor footprint; >> 4 floors
            // negatives too. With centerX = 0 and a skirt radius of 70 this gives chunks -5 to 4.
            // Only chunks inside this square are queued for excavation.
            int skirtCeil = (int) Math.ceil(SKIRT_OUTER_RADIUS);
            int minCx = (centerX - skirtCeil) >> 4;
            int maxCx = (centerX + skirtCeil) >> 4;
            int minCz = (centerZ - skirtCeil) >> 4;
            int maxCz = (centerZ + skirtCeil) >> 4;

            if (cx < minCx || cx > maxCx || cz < minCz || cz > maxCz) return;

            // Skips chunks that data.isChunkDone reports, the same check the tick loop makes
            // before excavating.
            if (data.isChunkDone(cx, cz)) return;

            long k = pack(cx, cz);
            // IN_QUEUE.add returns false for a chunk that is already waiting, so repeated loads of
            // one chunk leave a single entry.
            if (IN_QUEUE.add(k)) QUEUE.addLast(k);
        } catch (Throwable ignored) { }
    }

    /**
     * Runs once per world tick at the END phase and drives every stage in a fixed order: the
     * one-time biome paint, the tendril, spline and beckon pipeline, at most one excavation, one
     * glow chunk, then at most one due relight. spawnArenaTrails and processArenaGlow each wait
     * for the excavation queue to drain, so they start only after every queued chunk has been cut.
     */
    @SubscribeEvent
    public static void onWorldTick(TickEvent.WorldTickEvent event) {
        try {
            if (event == null) return;
            if (event.phase != TickEvent.Phase.END) return;

            World w = event.world;
            if (w == null || w.field_72995_K) return;
            if (w.field_73011_w == null || w.field_73011_w.getDimension() != 0) return;

            TheSourceArenaWorldData data = TheSourceArenaWorldData.get(w);
            if (data == null) return;

            // The remote check above means this is the server world, which the cast assumes.
            WorldServer ws = (WorldServer) w;
            ChunkProviderServer cps = ws.func_72863_F();

            int centerX = TheSourceArenaWorldData.getArenaBlockX(w);
            int centerZ = TheSourceArenaWorldData.getArenaBlockZ(w);

            long tickStartNanos = System.nanoTime();

            DebugSplineData sd = DebugSplineData.get(ws);

            // The biome paint runs once per saved data. hasBiome is set after
            // applyParasiteBiomeBlob returns, and that method swallows its own errors, so a paint
            // that failed partway is still marked done.
            if (sd != null && !sd.hasBiome) {
                long biomePaintNanos = System.nanoTime();
                applyParasiteBiomeBlob(ws, centerX, centerZ);
                long biomePaintMs = (System.nanoTime() - biomePaintNanos) / 1_000_000L;
                dbg("Biome paint applied in " + biomePaintMs + " ms");

                sd.hasBiome = true;
                sd.func_76185_a();
            }

            spawnArenaTrails(ws, centerX, centerZ);

            int processed = 0;
            // Every poll counts toward MAX_CHUNKS_PER_TICK, including done and unloaded chunks.
            // Without that, an unloaded chunk re-added at the tail could be polled again and again
            // within the same loop.
            while (processed < MAX_CHUNKS_PER_TICK && !QUEUE.isEmpty()) {
                Long boxedK = QUEUE.pollFirst();
                long k = boxedK;
                IN_QUEUE.remove(k);

                int cx = unpackX(k);
                int cz = unpackZ(k);

                // Chunks already marked done are dropped without touching the world.
                if (data.isChunkDone(cx, cz)) {
                    processed++;
                    continue;
                }

                // When cps.func_186026_b returns null, the key goes back to the tail and is
                // retried on a later tick instead of being loaded here.
                Chunk chunk = cps.func_186026_b(cx, cz);
                if (chunk == null) {
                    if (IN_QUEUE.add(k)) QUEUE.addLast(k);
                    processed++;
                    continue;
                }

                long excavateNanos = System.nanoTime();
                excavateChunkCirclePart(ws, cx, cz, centerX, centerZ);
                long excavateMs = (System.nanoTime() - excavateNanos) / 1_000_000L;
                dbg("Excavate chunk (" + cx + "," + cz + ") in " + excavateMs + " ms");

                // The chunk is marked done only after excavation returns. An exception in
                // excavateChunkCirclePart jumps to the outer catch and skips this line, so the
                // chunk is left unmarked and out of the queue until onChunkLoad queues it again.
                data.markChunkDone(cx, cz);

                processed++;
            }

            // Glow and relight are called every tick but do nothing until their own conditions
            // hold.
            processArenaGlow(ws, data, centerX, centerZ);

            processDelayedRelight(ws);

            if (processed > 0) {
                long tickMs = (System.nanoTime() - tickStartNanos) / 1_000_000L;
                dbg("Tick processed " + processed + " terrain chunks; total tick work " + tickMs + " ms");
            }

        } catch (Throwable ignored) { }
    }

    /**
     * Denies spawn checks for the beckon entity when its horizontal distance from the arena center
     * is at most SURFACE_BECKON_RADIUS. Other entities, worlds and dimensions keep their result.
     * Example: at dx 60, dz 50 the distSq is 6100, so the spawn is denied; at dx 60, dz 60 it is
     * 7200, so the spawn is left alone.
     */
    @SubscribeEvent
    public static void onCheckSpawn(LivingSpawnEvent.CheckSpawn event) {
        try {
            if (event == null) return;

            Entity e = event.getEntity();
            if (e == null) return;

            World w = e.field_70170_p;
            if (w == null || w.field_72995_K) return;
            if (w.field_73011_w == null || w.field_73011_w.getDimension() != 0) return;

            ResourceLocation key = EntityList.func_191301_a(e);
            if (key == null) return;
            if (!SURFACE_BECKON_ID.equals(key)) return;

            int centerX = TheSourceArenaWorldData.getArenaBlockX(w);
            int centerZ = TheSourceArenaWorldData.getArenaBlockZ(w);

            double dx = e.field_70165_t - centerX;
            double dz = e.field_70161_v - centerZ;
            double distSq = (dx * dx) + (dz * dz);

            // SURFACE_BECKON_RADIUS squared, 80² = 6400; distance is horizontal only.
            double maxDist = SURFACE_BECKON_RADIUS * SURFACE_BECKON_RADIUS;

            if (distSq <= maxDist) {
                event.setResult(Event.Result.DENY);
            }
        } catch (Throwable ignored) { }
    }

    /**
     * Uses the same distance test to deny despawning, so beckon entities within 80 blocks of the
     * center stay. For those farther out the result is left unchanged.
     */
    @SubscribeEvent
    public static void onAllowDespawn(LivingSpawnEvent.AllowDespawn event) {
        try {
            if (event == null) return;

            Entity e = event.getEntity();
            if (e == null) return;

            World w = e.field_70170_p;
            if (w == null || w.field_72995_K) return;
            if (w.field_73011_w == null || w.field_73011_w.getDimension() != 0) return;

            ResourceLocation key = EntityList.func_191301_a(e);
            if (key == null) return;
            if (!SURFACE_BECKON_ID.equals(key)) return;

            int centerX = TheSourceArenaWorldData.getArenaBlockX(w);
            int centerZ = TheSourceArenaWorldData.getArenaBlockZ(w);

            double dx = e.field_70165_t - centerX;
            double dz = e.field_70161_v - centerZ;
            double distSq = (dx * dx) + (dz * dz);

            double maxDist = SURFACE_BECKON_RADIUS * SURFACE_BECKON_RADIUS;

            if (distSq <= maxDist) {
                event.setResult(Event.Result.DENY);
            }
        } catch (Throwable ignored) { }
    }

    /**
     * Advances the glow stage by at most one chunk per call, and only once the excavation queue
     * and its set are both empty. The first qualifying call queues every chunk in the square
     * around the glow radius. Each later call polls one chunk and hands it to
     * applyArenaGlowInChunk, and the call that finds the queue empty records glow as done.
     */
    private static void processArenaGlow(WorldServer ws, TheSourceArenaWorldData data, int centerX, int centerZ) {
        try {
            if (ws == null || data == null) return;

            if (!QUEUE.isEmpty() || !IN_QUEUE.isEmpty()) return;

            DebugSplineData sd = DebugSplineData.get(ws);
            if (sd == null) return;

            if (!sd.hasArenaGlowQueued || (!sd.hasArenaGlowDone && glowQueuedFor != sd)) {
                // Square bounds use radius ceil(97.5) = 98. With centerX = 0 that is (-98 >> 4) =
                // -7 to (98 >> 4) = 6: fourteen chunks per side and 196 in all.
                int rCeil = (int) Math.ceil(ARENA_GLOW_RADIUS);

                int minCx = (centerX - rCeil) >> 4;
                int maxCx = (centerX + rCeil) >> 4;
                int minCz = (centerZ - rCeil) >> 4;
                int maxCz = (centerZ + rCeil) >> 4;

                for (int cx = minCx; cx <= maxCx; cx++) {
                    for (int cz = minCz; cz <= maxCz; cz++) {
                        long k = pack(cx, cz);
                        if (IN_GLOW_QUEUE.add(k)) GLOW_QUEUE.addLast(k);
                    }
                }

                // The saved flag and the in-memory marker stop the square from being queued a
                // second time in this session.
                glowQueuedFor = sd;
                sd.hasArenaGlowQueued = true;
                sd.func_76185_a();
            }

            // An empty queue after queuing marks glow done; a square queued before a restart
            // and not yet done is queued again first.
            if (GLOW_QUEUE.isEmpty()) {
                if (!sd.hasArenaGlowDone) {
                    sd.hasArenaGlowDone = true;
                    sd.func_76185_a();
                }
                return;
            }

            // Polling removes the chunk whether or not its glow pass succeeds; only the
            // center-chunk boss retry puts a key back.
            long k = GLOW_QUEUE.pollFirst();
            IN_GLOW_QUEUE.remove(k);

            int cx = unpackX(k);
            int cz = unpackZ(k);

            applyArenaGlowInChunk(ws, cx, cz, centerX, centerZ);

        } catch (Throwable ignored) { }
    }

    /**
     * Writes the livingkey:arenaglow default state at y 1 across one chunk, handles the boss spawn
     * if the chunk holds the center, then schedules two relight passes. A column gets glow only if
     * it lies within ARENA_GLOW_RADIUS, its y 0 block is Blocks.field_150357_h (the block
     * excavateChunkCirclePart lays as the floor), and y 1 passes ws.func_175623_d. When the glow
     * lookup returns null, the method returns before any relight is scheduled.
     */
    private static void applyArenaGlowInChunk(WorldServer ws, int cx, int cz, int centerX, int centerZ) {
        try {
            if (ws == null) return;

            net.minecraft.block.Block glowBlock = net.minecraft.block.Block.func_149684_b("livingkey:arenaglow");
            if (glowBlock == null) return;
            net.minecraft.block.state.IBlockState glowState = glowBlock.func_176223_P();

            long glowNanos = System.nanoTime();

            int baseX = cx << 4;
            int baseZ = cz << 4;

            // The same 2 | 16 flag pair that excavateChunkCirclePart uses for its writes.
            final int FLAGS = 2 | 16;

            net.minecraft.util.math.BlockPos.MutableBlockPos pos = new net.minecraft.util.math.BlockPos.MutableBlockPos();

            for (int lx = 0; lx < 16; lx++) {
                int x = baseX + lx;
                int dx = x - centerX;
                int dx2 = dx * dx;

                for (int lz = 0; lz < 16; lz++) {
                    int z = baseZ + lz;
                    int dz = z - centerZ;
                    int distSq = dx2 + dz * dz;
                    // An int distSq is compared against a double square. With 97.5² = 9506.25, a
                    // column at dx 97, dz 9 (9490) qualifies and one at dx 97, dz 10 (9509) does
                    // not.
                    if (distSq > ARENA_GLOW_RADIUS_SQ) continue;

                    pos.func_181079_c(x, 0, z);
                    if (ws.func_180495_p(pos).func_177230_c() != net.minecraft.init.Blocks.field_150357_h) continue;

                    pos.func_181079_c(x, 1, z);
                    if (!ws.func_175623_d(pos)) continue;

                    ws.func_180501_a(pos, glowState, FLAGS);
                }
            }

            long glowPlaceMs = (System.nanoTime() - glowNanos) / 1_000_000L;
            dbg("ArenaGlow chunk (" + cx + "," + cz + ") placed in " + glowPlaceMs + " ms");

            int minWX = baseX;
            int maxWX = baseX + 15;
            int minWZ = baseZ;
            int maxWZ = baseZ + 15;
            // True only for the chunk that contains the center block. Example: center (0, 0) lies
            // in chunk (0, 0), whose block range is 0 to 15 on both axes.
            if (centerX >= minWX && centerX <= maxWX && centerZ >= minWZ && centerZ <= maxWZ) {
                dbg("Center spawn chunk hit at (" + cx + "," + cz + ") center=(" + centerX + "," + centerZ + ")");

                DebugSplineData sd = DebugSplineData.get(ws);
                // hasCenterKeySpawned limits the boss to one successful spawn per saved data; it
                // is set only after func_72838_d returns true.
                if (sd != null && !sd.hasCenterKeySpawned) {
                    dbg("Attempting boss spawn id=livingkey:the_source at "
                            + (centerX + 0.5) + ",2.0," + (centerZ + 0.5));

                    Entity ent = EntityList.func_188429_b(
                            new net.minecraft.util.ResourceLocation("livingkey", "the_source"),
                            ws
                    );

                    if (ent == null) {
                        dbg("Boss spawn FAILED: EntityList returned null (not registered?)");
                    }

                    if (ent != null) {
                        long spawnNanos = System.nanoTime();
                        // Placed at the middle of the center block (x + 0.5, z + 0.5) at y 2.0, on
                        // top of the y 1 glow layer, facing a random yaw.
                        ent.func_70012_b(
                                centerX + 0.5,
                                2.0,
                                centerZ + 0.5,
                                ws.field_73012_v.nextFloat() * 360.0F,
                                0.0F
                        );

                        boolean spawned = ws.func_72838_d(ent);
                        long spawnMs = (System.nanoTime() - spawnNanos) / 1_000_000L;
                        dbg("Boss spawnEntity returned " + spawned + " in " + spawnMs + " ms");

                        // Only a true return sets the flag, and the data and storage calls follow
                        // immediately after the change.
                        if (spawned) {
                            net.minecraft.world.storage.MapStorage storage = ws.getPerWorldStorage();
                            sd.hasCenterKeySpawned = true;
                            sd.func_76185_a();
                            if (storage != null) {
                                storage.func_75744_a();
                            }
                        } else {
                            // A failed spawn re-queues the center chunk, so a later glow tick
                            // reruns this chunk's whole glow pass and spawn attempt.
                            dbg("Boss NOT marked spawned; will retry on next glow-center tick");
                            long centerKey = pack(cx, cz);
                            if (IN_GLOW_QUEUE.add(centerKey)) GLOW_QUEUE.addLast(centerKey);
                        }
                    }
                }
            }

            // Reached for every processed chunk, whether or not it received glow or held the
            // center. Repeat calls add nothing while both of the chunk's entries are still
            // pending.
            scheduleDelayedRelight(ws, cx, cz);

        } catch (Throwable ignored) { }
    }

    /**
     * Adds up to two entries for a chunk: pass 0 due RELIGHT_DELAY_TICKS after ws.func_82737_E(),
     * and pass 1 due twice that. Example: at time 5000, pass 0 is due at 5100 and pass 1 at 5200.
     * A pass whose composite key is already pending is not added again, and its existing due tick
     * is kept.
     */
    private static void scheduleDelayedRelight(WorldServer ws, int cx, int cz) {
        try {
            if (ws == null) return;

            long chunkKey = pack(cx, cz);
            for (int pass = 0; pass < 2; pass++) {
                long comp = relightCompositeKey(chunkKey, pass);
                if (IN_RELIGHT_QUEUE.add(comp)) {
                    long due = ws.func_82737_E() + (RELIGHT_DELAY_TICKS * (pass + 1));
                    RELIGHT_QUEUE.addLast(new RelightEntry(chunkKey, comp, due, pass));
                }
            }
        } catch (Throwable ignored) { }
    }

    /**
     * Runs at most one relight per tick and looks only at the head of the queue, so entries are
     * served in insertion order, and an entry whose tick has passed still waits behind a head that
     * is not yet due. Example: chunk A scheduled at 5000 queues A0@5100 and A1@5200. Chunk B
     * scheduled at 5001 queues B0@5101 behind them, so B0 runs only after A1 has run at 5200.
     */
    private static void processDelayedRelight(WorldServer ws) {
        try {
            if (ws == null) return;

            if (RELIGHT_QUEUE.isEmpty()) return;

            long now = ws.func_82737_E();

            RelightEntry head = RELIGHT_QUEUE.peekFirst();
            if (head == null) return;
            if (head.dueTick > now) return;

            RELIGHT_QUEUE.pollFirst();
            // The key leaves the set when the entry is taken, so scheduling that pass again from
            // here on adds a new entry.
            IN_RELIGHT_QUEUE.remove(head.compositeKey);

            int cx = unpackX(head.chunkKey);
            int cz = unpackZ(head.chunkKey);

            net.minecraft.world.gen.ChunkProviderServer cps = ws.func_72863_F();
            Chunk chunk = cps != null ? cps.func_186026_b(cx, cz) : null;
            // If the chunk is not loaded, the entry goes to the tail with a due tick 40 ticks out
            // and keeps the same pass.
            if (chunk == null) {
                long due = now + 40L;
                if (IN_RELIGHT_QUEUE.add(head.compositeKey)) {
                    RELIGHT_QUEUE.addLast(new RelightEntry(head.chunkKey, head.compositeKey, due, head.pass));
                }
                return;
            }

            long relightNanos = System.nanoTime();
            // Pass 0 uses the sparse relightChunk; pass 1 uses the denser relightChunkAggressive.
            if (head.pass == 0) {
                relightChunk(ws, chunk);
            } else {
                relightChunkAggressive(ws, chunk);
            }
            long relightMs = (System.nanoTime() - relightNanos) / 1_000_000L;

        } catch (Throwable ignored) { }
    }

    /**
     * Calls chunk.func_76603_b, then ws.func_175664_x at every eighth height (0, 8, ..., 248, 32
     * levels) in each of the 256 columns, which is 8192 calls per chunk. It finishes with
     * ws.func_175704_b over the chunk's full 16 by 256 by 16 box.
     */
    private static void relightChunk(WorldServer ws, Chunk chunk) {
        try {
            if (ws == null || chunk == null) return;

            chunk.func_76603_b();

            int baseX = chunk.field_76635_g << 4;
            int baseZ = chunk.field_76647_h << 4;

            net.minecraft.util.math.BlockPos.MutableBlockPos pos = new net.minecraft.util.math.BlockPos.MutableBlockPos();
            for (int lx = 0; lx < 16; lx++) {
                int x = baseX + lx;
                for (int lz = 0; lz < 16; lz++) {
                    int z = baseZ + lz;
                    for (int y = 0; y <= 255; y += 8) {
                        pos.func_181079_c(x, y, z);
                        ws.func_175664_x(pos);
                    }
                }
            }

            ws.func_175704_b(
                    new net.minecraft.util.math.BlockPos(baseX, 0, baseZ),
                    new net.minecraft.util.math.BlockPos(baseX + 15, 255, baseZ + 15)
            );

        } catch (Throwable ignored) { }
    }

    /**
     * A denser pass over an 18 by 18 area that reaches one block into each neighbouring chunk. At
     * every height from 0 to yMax it calls ws.func_180500_c for both EnumSkyBlock.SKY and
     * EnumSkyBlock.BLOCK, and above that only at every sixteenth height. With yMax = min(255, 40 +
     * 32) = 72, that is 73 dense levels plus 73, 89, ..., 249 (12 levels): 324 columns × 85 levels
     * × 2 types = 55080 calls per chunk.
     */
    private static void relightChunkAggressive(WorldServer ws, Chunk chunk) {
        try {
            if (ws == null || chunk == null) return;

            chunk.func_76603_b();

            int baseX = chunk.field_76635_g << 4;
            int baseZ = chunk.field_76647_h << 4;

            int yMax = Math.min(255, ARENA_HEIGHT + 32);

            net.minecraft.util.math.BlockPos.MutableBlockPos pos = new net.minecraft.util.math.BlockPos.MutableBlockPos();
            for (int lx = -1; lx <= 16; lx++) {
                int x = baseX + lx;
                for (int lz = -1; lz <= 16; lz++) {
                    int z = baseZ + lz;
                    for (int y = 0; y <= yMax; y++) {
                        pos.func_181079_c(x, y, z);
                        ws.func_180500_c(net.minecraft.world.EnumSkyBlock.SKY, pos);
                        ws.func_180500_c(net.minecraft.world.EnumSkyBlock.BLOCK, pos);
                    }

                    // Above the dense band the sparse heights start at yMax + 1 and step by 16.
                    for (int y = yMax + 1; y <= 255; y += 16) {
                        pos.func_181079_c(x, y, z);
                        ws.func_180500_c(net.minecraft.world.EnumSkyBlock.SKY, pos);
                        ws.func_180500_c(net.minecraft.world.EnumSkyBlock.BLOCK, pos);
                    }
                }
            }

            // The final range call covers only the chunk itself, not the one-block border scanned
            // above.
            ws.func_175704_b(
                    new net.minecraft.util.math.BlockPos(baseX, 0, baseZ),
                    new net.minecraft.util.math.BlockPos(baseX + 15, 255, baseZ + 15)
            );

        } catch (Throwable ignored) { }
    }

    /**
     * Immutable queue entry. chunkKey locates the chunk, compositeKey is its IN_RELIGHT_QUEUE key,
     * dueTick is the earliest world time it may run, and pass selects the relight routine.
     */
    private static final class RelightEntry {
        final long chunkKey;
        final long compositeKey;
        final long dueTick;
        final int pass;

        RelightEntry(long chunkKey, long compositeKey, long dueTick, int pass) {
            this.chunkKey = chunkKey;
            this.compositeKey = compositeKey;
            this.dueTick = dueTick;
            this.pass = pass;
        }
    }

    // Lays the bedrock floor, the hollow dome shell and the surrounding skirt for one chunk.
    private static void excavateChunkCirclePart(WorldServer world, int cx, int cz, int centerX, int centerZ) {
        int baseX = cx << 4;
        int baseZ = cz << 4;

        net.minecraft.util.math.BlockPos.MutableBlockPos pos = new net.minecraft.util.math.BlockPos.MutableBlockPos();

        final int FLAGS = 2 | 16;

        // The dome material is srparasites:parasiterubbledense with meta 1. When that lookup
        // returns null, domeState is null and the columns below are only cleared.
        net.minecraft.block.Block domeBlock = net.minecraft.block.Block.func_149684_b("srparasites:parasiterubbledense");
        net.minecraft.block.state.IBlockState domeState = (domeBlock != null) ? domeBlock.func_176203_a(1) : null;

        // innerHeight 35 and ARENA_HEIGHT 40 are the vertical radii of the inner and outer
        // spheres. Both equal their horizontal radii, so the ellipsoid tests below are plain
        // sphere tests.
        int innerHeight = Math.max(1, (int) INNER_RADIUS);
        double innerHeightSq = (double) innerHeight * (double) innerHeight;

        double outerHeightSq = (double) ARENA_HEIGHT * (double) ARENA_HEIGHT;

        for (int lx = 0; lx < 16; lx++) {
            int x = baseX + lx;
            int dx = x - centerX;
            int dx2 = dx * dx;

            for (int lz = 0; lz < 16; lz++) {
                int z = baseZ + lz;
                int dz = z - centerZ;

                int distSq = dx2 + (dz * dz);

                // The floor test comes before the skirt cut-off, but its radius of 67.5 is smaller
                // than 70. Every floored column therefore also reaches the code below, while the
                // ring between 67.5 and 70 gets skirt but no floor.
                if (distSq <= BEDROCK_RADIUS_SQ) {
                    pos.func_181079_c(x, 0, z);
                    world.func_180501_a(pos, net.minecraft.init.Blocks.field_150357_h.func_176223_P(), FLAGS);
                }

                if (distSq > SKIRT_OUTER_RADIUS_SQ) continue;

                // Without the dome state, every column within the skirt radius is cleared from y 1
                // to 40, skipping positions that already hold field_150350_a, and nothing is
                // built.
                if (domeState == null) {
                    for (int y = 1; y <= ARENA_HEIGHT; y++) {
                        pos.func_181079_c(x, y, z);
                        if (world.func_180495_p(pos).func_177230_c() != net.minecraft.init.Blocks.field_150350_a) {
                            world.func_180501_a(pos, net.minecraft.init.Blocks.field_150350_a.func_176223_P(), FLAGS);
                        }
                    }
                    continue;
                }

                // Skirt band from radius 40 to 70: t runs from 0 to 1 across the band, and the top
                // falls off as 16(1 - t)². Example: at distance 55, t = 0.5 and the top is 4. Just
                // outside the shell at 41, t = 1/30 and the top rounds to 15. At the outer edge
                // the top is 0, which is raised to the minimum of 1.
                if (distSq > OUTER_RADIUS_SQ) {
                    double dist = Math.sqrt((double) distSq);
                    double t = (dist - OUTER_RADIUS) / (double) SKIRT_WIDTH;
                    if (t < 0.0) t = 0.0;
                    if (t > 1.0) t = 1.0;

                    double h = (double) SKIRT_MAX_HEIGHT * (1.0 - t) * (1.0 - t);
                    int skirtTop = (int) Math.round(h);

                    if (skirtTop < 1) skirtTop = 1;
                    if (skirtTop > ARENA_HEIGHT) skirtTop = ARENA_HEIGHT;

                    // Skirt columns are filled solid from y 1 up to the top, and nothing above the
                    // top is removed.
                    for (int y = 1; y <= skirtTop; y++) {
                        pos.func_181079_c(x, y, z);
                        world.func_180501_a(pos, domeState, FLAGS);
                    }
                    continue;
                }

                // Shell columns: outerYTop is the height of a radius-40 hemisphere at this
                // distance, round(40·sqrt(1 - distSq/1600)), clamped to 1..40. Example: distSq
                // 1444 (38 blocks out) gives round(12.49) = 12.
                double outerT = 1.0 - ((double) distSq / (double) OUTER_RADIUS_SQ);
                if (outerT < 0.0) outerT = 0.0;

                int outerYTop = (int) Math.round(ARENA_HEIGHT * Math.sqrt(outerT));
                if (outerYTop < 1) outerYTop = 1;
                if (outerYTop > ARENA_HEIGHT) outerYTop = ARENA_HEIGHT;

                int innerYTop = 0;
                if (distSq < INNER_RADIUS_SQ) {
                    double innerT = 1.0 - ((double) distSq / (double) INNER_RADIUS_SQ);
                    if (innerT < 0.0) innerT = 0.0;
                    innerYTop = (int) Math.round(innerHeight * Math.sqrt(innerT));
                    if (innerYTop < 0) innerYTop = 0;
                    if (innerYTop > innerHeight) innerYTop = innerHeight;
                }

                // Each y up to outerYTop is retested against the outer sphere, because rounding
                // can put outerYTop one block above the true surface. Inside the inner sphere the
                // block is cleared; elsewhere the dome state is written. Example: in the center
                // column, y 1 to 35 are cleared and y 36 to 40 form the 5-block roof. At 38 blocks
                // out all 12 blocks are shell, since 1444 already exceeds the inner 1225.
                for (int y = 1; y <= outerYTop; y++) {
                    pos.func_181079_c(x, y, z);

                    double ySq = (double) y * (double) y;
                    double outerEq = ((double) distSq / OUTER_RADIUS_SQ) + (ySq / outerHeightSq);
                    if (outerEq > 1.0) continue;

                    boolean inInner = false;
                    if (distSq < INNER_RADIUS_SQ) {
                        double innerEq = ((double) distSq / INNER_RADIUS_SQ) + (ySq / innerHeightSq);
                        inInner = (innerEq <= 1.0);
                    }

                    if (inInner) {
                        // The write is skipped where the block already is field_150350_a, which
                        // avoids redundant writes across the open interior.
                        if (world.func_180495_p(pos).func_177230_c() != net.minecraft.init.Blocks.field_150350_a) {
                            world.func_180501_a(pos, net.minecraft.init.Blocks.field_150350_a.func_176223_P(), FLAGS);
                        }
                    } else {
                        world.func_180501_a(pos, domeState, FLAGS);
                    }
                }
            }
        }
    }

    /**
     * Runs the post-excavation stages in a fixed order, each gated by its flag in DebugSplineData:
     * tendrils, spline generation, first carve at radius 8, rings, then the final carve at radius
     * 4 with ground decoration, and last the beckon check. Nothing starts until the excavation
     * queue is empty. Once splines exist, later stages do not wait for separate ticks, because the
     * flag one stage sets satisfies the next stage's test in the same call.
     */
    private static void spawnArenaTrails(WorldServer ws, int centerX, int centerZ) {
        try {
            if (ws == null) return;

            DebugSplineData sd = DebugSplineData.get(ws);
            if (sd == null) return;

            if (!sd.hasSplines) {
                if (!QUEUE.isEmpty() || !IN_QUEUE.isEmpty()) return;

                if (!sd.hasSurfaceTendrils) {
                    net.minecraft.world.storage.MapStorage storage = ws.getPerWorldStorage();

                    // The tendril flag is set and saved before generateSurfaceTendrils runs, so
                    // tendrils are attempted only once per saved data even if generation stops
                    // partway.
                    sd.hasSurfaceTendrils = true;
                    sd.func_76185_a();
                    if (storage != null) {
                        storage.func_75744_a();
                    }

                    generateSurfaceTendrils(ws, centerX, centerZ);

                    sd.func_76185_a();
                    if (storage != null) {
                        storage.func_75744_a();
                    }
                }
                // If no full set of start points is found on the shell, tryGenerateDebugSplines
                // returns false. The call then ends here, so later stages and the beckon spawn
                // wait, and the attempt repeats on each tick.
                if(!tryGenerateDebugSplines(ws, sd, centerX, centerZ)) return;
                sd.func_76185_a();
            }

            // Each stage needs ctrlPoints. After a reload that restored no rays, hasSplines is
            // false again and generation reruns, while stage flags already saved as true stay
            // true.
            if (sd.hasSplines && !sd.hasCarved && sd.ctrlPoints != null) {
                carveSplineTubes(ws, sd.ctrlPoints);
                sd.hasCarved = true;
                sd.func_76185_a();
            }

            if (sd.hasSplines && sd.hasCarved && !sd.hasRings && sd.ctrlPoints != null) {
                generateSplineRings(ws, sd.ctrlPoints);
                sd.hasRings = true;
                sd.func_76185_a();
            }

            if (sd.hasSplines && sd.hasRings && !sd.hasCarvedFinal && sd.ctrlPoints != null) {
                carveSplineTubes(ws, sd.ctrlPoints, SPLINE_CARVE_RADIUS_FINAL);
                decorateSplineTunnelGround(ws, sd.ctrlPoints);
                sd.hasCarvedFinal = true;
                sd.func_76185_a();
            }

            renderDebugSplines(ws, sd.ctrlPoints);

            handleSurfaceBeckonSpawn(ws, sd, centerX, centerZ);

        } catch (Throwable ignored) { }
    }

    /**
     * Keeps a ring of beckon entities around the arena once the final carve is done. Tracked UUIDs
     * are pruned first, and while any remain nothing more happens. With none tracked, live beckon
     * entities already in the 160 by 160 square around the center are adopted into the set
     * instead. Only when there are none does it try to spawn SURFACE_BECKON_MAX_ALIVE new ones.
     */
    private static void handleSurfaceBeckonSpawn(WorldServer ws, DebugSplineData sd, int centerX, int centerZ) {
        try {
            if (ws == null || sd == null) return;

            if (!sd.hasCarvedFinal) return;

            // An ID is dropped when its entity is found dead, or is missing while every chunk of
            // the beckon box is loaded; IDs whose entity may sit in an unloaded chunk stay tracked.
            if (sd.surfaceBeckonUUIDs != null && !sd.surfaceBeckonUUIDs.isEmpty()) {
                Iterator<UUID> it = sd.surfaceBeckonUUIDs.iterator();
                while (it.hasNext()) {
                    UUID id = it.next();
                    Entity e = ws.func_175733_a(id);
                    if (e == null ? isBeckonAreaLoaded(ws, centerX, centerZ) : e.field_70128_L) {
                        it.remove();
                        sd.func_76185_a();
                    }
                }
            }

            // A non-empty set ends the call, so new spawns happen only after every tracked entity
            // is gone.
            if (sd.surfaceBeckonUUIDs != null && !sd.surfaceBeckonUUIDs.isEmpty()) return;

            if (sd.surfaceBeckonUUIDs != null && sd.surfaceBeckonUUIDs.size() >= SURFACE_BECKON_MAX_ALIVE) return;

            // Matches by entity id and func_70089_S across heights 0 to 256, within
            // SURFACE_BECKON_RADIUS of the center on x and on z.
            List<Entity> existing = ws.func_175647_a(
                    Entity.class,
                    new AxisAlignedBB(
                            centerX - SURFACE_BECKON_RADIUS, 0.0, centerZ - SURFACE_BECKON_RADIUS,
                            centerX + SURFACE_BECKON_RADIUS, 256.0, centerZ + SURFACE_BECKON_RADIUS
                    ),
                    entity -> entity != null
                            && entity.func_70089_S()
                            && EntityList.func_191301_a(entity) != null
                            && SURFACE_BECKON_ID.equals(EntityList.func_191301_a(entity))
            );

            if (existing != null && !existing.isEmpty()) {
                if (sd.surfaceBeckonUUIDs != null) {
                    for (Entity e : existing) {
                        if (e == null) continue;
                        if (e.func_110124_au() != null) sd.surfaceBeckonUUIDs.add(e.func_110124_au());
                    }
                    sd.func_76185_a();
                }
                return;
            }

            Random rand = ws.field_73012_v;

            final double twoPi = Math.PI * 2.0;
            int count = SURFACE_BECKON_MAX_ALIVE;

            for (int i = 0; i < count; i++) {

                // Spawn anchors sit 45 degrees apart on a circle of radius 80. Example: i = 1
                // gives an angle of π/4 and offsets of round(56.57) = 57 on both axes, so the
                // anchor is (centerX + 57, centerZ + 57).
                double ang = twoPi * (double) i / (double) count;

                int sx = centerX + (int) Math.round(Math.cos(ang) * (double) SURFACE_BECKON_RADIUS);
                int sz = centerZ + (int) Math.round(Math.sin(ang) * (double) SURFACE_BECKON_RADIUS);

                net.minecraft.util.math.BlockPos best = null;

                // Search square rings of growing size for an open spot under the sky.
                for (int r = 0; r <= 5 && best == null; r++) {
                    for (int dx = -r; dx <= r && best == null; dx++) {
                        for (int dz = -r; dz <= r; dz++) {
                            // Keeps only the border cells of the (2r+1)-wide square: r = 0 tests
                            // the anchor itself, r = 1 its 8 neighbours, and r = 5 its 40 border
                            // cells. At most 121 positions are tried per anchor.
                            if (Math.abs(dx) != r && Math.abs(dz) != r) continue;

                            net.minecraft.util.math.BlockPos top = ws.func_175672_r(
                                    new net.minecraft.util.math.BlockPos(sx + dx, 0, sz + dz)
                            );

                            net.minecraft.block.state.IBlockState gs = ws.func_180495_p(top);
                            // Positions whose block material answers true to func_76224_d are
                            // passed over.
                            if (gs != null && gs.func_185904_a() != null && gs.func_185904_a().func_76224_d()) continue;

                            // top is already the free block above the ground.
                            net.minecraft.util.math.BlockPos spawn = top;

                            // The spot must pass both func_175678_i and func_175623_d; the first
                            // cell that passes ends the search for this anchor.
                            if (!ws.func_175678_i(spawn)) continue;
                            if (!ws.func_175623_d(spawn)) continue;

                            best = spawn;
                            break;
                        }
                    }
                }

                // An anchor with no passing cell is skipped, so one spawn round can place fewer
                // than eight entities.
                if (best == null) continue;

                Entity ent = EntityList.func_188429_b(SURFACE_BECKON_ID, ws);
                if (ent == null) continue;

                ent.func_70012_b(best.func_177958_n() + 0.5, best.func_177956_o(), best.func_177952_p() + 0.5, rand.nextFloat() * 360.0F, 0.0F);

                // func_110163_bv is called only on EntityLiving instances, before they are
                // spawned.
                if (ent instanceof EntityLiving) {
                    ((EntityLiving) ent).func_110163_bv();
                }

                boolean spawned = ws.func_72838_d(ent);
                if (!spawned) continue;

                // Only spawns that func_72838_d accepts are tracked; this set is what the next
                // call prunes.
                if (sd.surfaceBeckonUUIDs != null && ent.func_110124_au() != null) {
                    sd.surfaceBeckonUUIDs.add(ent.func_110124_au());
                    sd.func_76185_a();
                }
            }

        } catch (Throwable ignored) { }
    }

    /**
     * Reports whether every chunk in the square covering SURFACE_BECKON_RADIUS around the center
     * is loaded, stopping at the first null from cps.func_186026_b. With center (0, 0) that is
     * chunks -5 to 5 on each axis, 121 chunks. A tracked UUID whose entity is not found is dropped
     * only when this returns true.
     */
    private static boolean isBeckonAreaLoaded(WorldServer ws, int centerX, int centerZ) {
        ChunkProviderServer cps = ws.func_72863_F();
        if (cps == null) return false;
        for (int cx = (centerX - SURFACE_BECKON_RADIUS) >> 4; cx <= (centerX + SURFACE_BECKON_RADIUS) >> 4; cx++) {
            for (int cz = (centerZ - SURFACE_BECKON_RADIUS) >> 4; cz <= (centerZ + SURFACE_BECKON_RADIUS) >> 4; cz++) {
                if (cps.func_186026_b(cx, cz) == null) return false;
            }
        }
        return true;
    }

    /**
     * Builds 16 control-point paths, one per direction at 22.5-degree spacing, each starting on
     * the shell at y 4 and climbing outward through the ground. It returns false without touching
     * sd if the dome lookup returns null, if any direction finds no shell block, or on any
     * exception. On success it stores the points in sd.ctrlPoints and sets hasSplines, and the
     * caller does the save.
     */
    private static boolean tryGenerateDebugSplines(WorldServer ws, DebugSplineData sd, int centerX, int centerZ) {
        try {
            final int rays = 16;
            final double twoPi = Math.PI * 2.0;

            final int startY = 4;
            final int targetEndY = 100;
            final double minSplineLen = 30.0;
            final double maxSplineLen = 300.0;
            final double stepLen = 5;
            final double halfStepLen = stepLen / 2;
            final double outwardBias = 0.55;
            final double lateralNoise = 0.99;
            final double maxTurnDeg = 12.0;
            final double flatLeadDist = 7.0;
            final double pitchMinDeg = 10.0;
            final double pitchMaxDeg = 20.0;

            net.minecraft.block.Block domeBlock = net.minecraft.block.Block.func_149684_b("srparasites:parasiterubbledense");
            if (domeBlock == null) return false;
            net.minecraft.block.state.IBlockState domeState = domeBlock.func_176203_a(1);

            // Marches outward in half-block steps, up to 48 blocks at y 4, looking for the first
            // dome block with meta 1. In a shell cut by excavateChunkCirclePart the interior at y
            // 4 is cleared until distSq + 16 exceeds 1225, so the hit lands about 34.8 blocks out,
            // on the shell's inner face.
            Vec3d[] starts = new Vec3d[rays];
            for (int i = 0; i < rays; i++) {
                double ang = twoPi * (double) i / (double) rays;
                Vec3d outward = new Vec3d(Math.cos(ang), 0.0, Math.sin(ang)).func_72432_b();

                Vec3d start = null;

                for (double r = 0.0; r <= OUTER_RADIUS + 8.0; r += 0.5) {
                    int bx = (int) Math.floor(centerX + outward.field_72450_a * r);
                    int bz = (int) Math.floor(centerZ + outward.field_72449_c * r);

                    net.minecraft.util.math.BlockPos bp = new net.minecraft.util.math.BlockPos(bx, startY, bz);

                    net.minecraft.block.state.IBlockState st = ws.func_180495_p(bp);
                    if (st != null
                            && st.func_177230_c() == domeState.func_177230_c()
                            && st.func_177230_c().func_176201_c(st) == 1) {

                        start = new Vec3d(bx + 0.5, startY + 0.5, bz + 0.5);
                        break;
                    }
                }
                // All 16 rays must find a start, or nothing is generated on this call.
                if (start == null) return false;
                starts[i] = start;
            }

            double[][][] ctrl = new double[rays][][];

            long worldSeed = ws.func_72905_C();
            boolean hasSkyLight = ws.field_73011_w != null && ws.field_73011_w.func_191066_m();

            for (int i = 0; i < rays; i++) {
                // Each ray has its own Random seeded from the world seed and the ray index, so a
                // given world and ray index always draw the same random sequence.
                Random r = new Random(worldSeed ^ (i * 341873128712L) ^ 0x9E3779B97F4A7C15L);

                double ang = twoPi * (double) i / (double) rays;
                Vec3d outward = new Vec3d(Math.cos(ang), 0.0, Math.sin(ang)).func_72432_b();

                java.util.ArrayList<Vec3d> pts = new java.util.ArrayList<>(64);
                pts.add(starts[i]);

                double curLen = 0.0;

                Vec3d prevDir = outward;

                // The second point is 7 blocks straight outward and level, so each path leaves the
                // shell horizontally before it starts to climb.
                Vec3d p1 = pts.get(0).func_178787_e(outward.func_186678_a(flatLeadDist));
                pts.add(p1);
                curLen += flatLeadDist;

                // First step after the flat lead: full step length, no sky check.
                if (curLen < maxSplineLen - 1e-6) {

                    Vec3d cur = pts.get(pts.size() - 1);

                    double remainingDy = (double) targetEndY - cur.field_72448_b;
                    if (remainingDy < 0) remainingDy = 0;

                    double remainingLen = (double) maxSplineLen - curLen;
                    if (remainingLen < 1e-6) remainingLen = 1e-6;

                    // Pitch aims to reach y 100 over the remaining length, then is clamped to
                    // 10..20 degrees, jittered by up to ±2 and clamped again. Example: from y 4.5
                    // with 293 of 300 blocks left, atan(95.5 / 293) ≈ 18.1 degrees. Above y 100
                    // the desired pitch is 0, so the path still climbs at the 10-degree minimum.
                    double desiredPitchDeg = Math.toDegrees(Math.atan2(remainingDy, remainingLen));
                    double pitchDeg = clamp(desiredPitchDeg, pitchMinDeg, pitchMaxDeg);

                    double pitchJitter = (r.nextDouble() * 2.0 - 1.0) * 2.0;
                    pitchDeg = clamp(pitchDeg + pitchJitter, pitchMinDeg, pitchMaxDeg);

                    // lateral is outward turned 90 degrees in the horizontal plane. Adding up to
                    // 0.99 of it swings the heading by up to about 45 degrees, before clampTurn
                    // limits the change from prevDir to 12 degrees.
                    Vec3d lateral = new Vec3d(-outward.field_72449_c, 0.0, outward.field_72450_a);
                    double lateralAmt = (r.nextDouble() * 2.0 - 1.0) * lateralNoise;

                    Vec3d h = new Vec3d(
                            outward.field_72450_a + lateral.field_72450_a * lateralAmt,
                            0.0,
                            outward.field_72449_c + lateral.field_72449_c * lateralAmt
                    );

                    if (h.func_189985_c() < 1e-6) h = outward;
                    h = h.func_72432_b();

                    double rad = Math.toRadians(pitchDeg);

                    Vec3d cand = h.func_186678_a(Math.cos(rad)).func_178787_e(new Vec3d(0.0, Math.sin(rad), 0.0));
                    cand = cand.func_72432_b();

                    Vec3d dir = clampTurn(prevDir, cand, maxTurnDeg);

                    double thisStep = Math.min(stepLen, maxSplineLen - curLen);

                    Vec3d p2 = cur.func_178787_e(dir.func_186678_a(thisStep));

                    // Heights are kept between 2 and 250.
                    p2 = new Vec3d(p2.field_72450_a, clamp(p2.field_72448_b, 2.0, 250.0), p2.field_72449_c);

                    pts.add(p2);
                    curLen += thisStep;
                    prevDir = dir;
                }

                // The remaining steps are 2.5 blocks long, and the path ends at 300 blocks total
                // or earlier at open sky. Without a sky stop a ray has 119 points: the start, the
                // lead, the 5-block step, 115 steps of 2.5 and a last step of 0.5.
                while (curLen < maxSplineLen - 1e-6) {

                    Vec3d cur = pts.get(pts.size() - 1);

                    double remainingDy = (double) targetEndY - cur.field_72448_b;
                    if (remainingDy < 0) remainingDy = 0;

                    double remainingLen = (double) maxSplineLen - curLen;
                    if (remainingLen < 1e-6) remainingLen = 1e-6;

                    double desiredPitchDeg = Math.toDegrees(Math.atan2(remainingDy, remainingLen));
                    double pitchDeg = clamp(desiredPitchDeg, pitchMinDeg, pitchMaxDeg);

                    double pitchJitter = (r.nextDouble() * 2.0 - 1.0) * 2.0;
                    pitchDeg = clamp(pitchDeg + pitchJitter, pitchMinDeg, pitchMaxDeg);

                    Vec3d lateral = new Vec3d(-outward.field_72449_c, 0.0, outward.field_72450_a);
                    double lateralAmt = (r.nextDouble() * 2.0 - 1.0) * lateralNoise;

                    Vec3d h = new Vec3d(
                            outward.field_72450_a + lateral.field_72450_a * lateralAmt,
                            0.0,
                            outward.field_72449_c + lateral.field_72449_c * lateralAmt
                    );

                    if (h.func_189985_c() < 1e-6) h = outward;
                    h = h.func_72432_b();

                    double rad = Math.toRadians(pitchDeg);

                    Vec3d cand = h.func_186678_a(Math.cos(rad)).func_178787_e(new Vec3d(0.0, Math.sin(rad), 0.0));
                    cand = cand.func_72432_b();

                    Vec3d dir = clampTurn(prevDir, cand, maxTurnDeg);

                    double thisStep = Math.min(halfStepLen, maxSplineLen - curLen);

                    Vec3d p2 = cur.func_178787_e(dir.func_186678_a(thisStep));

                    p2 = new Vec3d(p2.field_72450_a, clamp(p2.field_72448_b, 2.0, 250.0), p2.field_72449_c);

                    boolean stopForSky = false;

                    // Once past the minimum length, stop as soon as the spline reaches open sky.
                    if (hasSkyLight && (curLen + thisStep) >= minSplineLen) {
                        // The test position is one block above the floored new point. With curLen
                        // at 12 after the first step, the check first runs on the eighth
                        // half-step, when curLen + thisStep reaches 32. It never runs when
                        // hasSkyLight is false.
                        net.minecraft.util.math.BlockPos test = new net.minecraft.util.math.BlockPos(
                                (int) Math.floor(p2.field_72450_a),
                                (int) Math.floor(p2.field_72448_b),
                                (int) Math.floor(p2.field_72449_c)
                        ).func_177984_a();

                        stopForSky = ws.func_175678_i(test);
                    }

                    pts.add(p2);
                    curLen += thisStep;
                    prevDir = dir;

                    // The point that reached the sky is kept before stopping, so each such path
                    // ends in the open.
                    if (stopForSky) break;
                }

                // Points are copied into plain x, y, z triples, the form DebugSplineData writes
                // and reads.
                double[][] ray = new double[pts.size()][3];
                for (int p = 0; p < pts.size(); p++) {
                    Vec3d v = pts.get(p);
                    ray[p][0] = v.field_72450_a;
                    ray[p][1] = v.field_72448_b;
                    ray[p][2] = v.field_72449_c;
                }
                ctrl[i] = ray;
            }

            sd.ctrlPoints = ctrl;
            sd.hasSplines = true;
            return true;

        } catch (Throwable t) {
            return false;
        }
    }

    /**
     * Carves with the first-pass radius of 8.
     */
    private static void carveSplineTubes(WorldServer ws, double[][][] ctrl) {
        carveSplineTubes(ws, ctrl, SPLINE_CARVE_RADIUS_FIRST);
    }

    /**
     * Clears a sphere of the given radius around sample points along each path's Catmull-Rom
     * curve. Each segment from p1 to p2 is sampled at t = 0, 0.25, 0.5 and 0.75, with the
     * neighbours p0 and p3 clamped to the path ends. Positions at y 0 or below, positions failing
     * func_175667_e, and positions already holding field_150350_a are left alone. Writes use flag
     * 2 only.
     */
    private static void carveSplineTubes(WorldServer ws, double[][][] ctrl, int radius) {
        try {
            if (ws == null || ctrl == null) return;
            if (radius <= 0) return;

            final int R = radius;
            final int r2 = R * R;

            final double tStep = 0.25;

            for (double[][] ptsA : ctrl) {
                if (ptsA == null || ptsA.length < 2) continue;

                Vec3d[] pts = new Vec3d[ptsA.length];
                for (int i = 0; i < ptsA.length; i++) {
                    pts[i] = new Vec3d(ptsA[i][0], ptsA[i][1], ptsA[i][2]);
                }

                for (int seg = 0; seg < pts.length - 1; seg++) {

                    Vec3d p0 = pts[Math.max(0, seg - 1)];
                    Vec3d p1 = pts[seg];
                    Vec3d p2 = pts[Math.min(pts.length - 1, seg + 1)];
                    Vec3d p3 = pts[Math.min(pts.length - 1, seg + 2)];

                    for (double t = 0.0; t < 1.0; t += tStep) {

                        Vec3d pos = catmullRom(p0, p1, p2, p3, t);

                        int bx = (int) Math.floor(pos.field_72450_a);
                        int by = (int) Math.floor(pos.field_72448_b);
                        int bz = (int) Math.floor(pos.field_72449_c);

                        // Offsets cover a (2R+1)³ cube, 17³ = 4913 for R = 8, and only those
                        // within R of the sample block are kept.
                        for (int dx = -R; dx <= R; dx++) {
                            for (int dy = -R; dy <= R; dy++) {
                                for (int dz = -R; dz <= R; dz++) {

                                    if ((dx*dx + dy*dy + dz*dz) > r2) continue;

                                    int x = bx + dx;
                                    int y = by + dy;
                                    int z = bz + dz;

                                    // Heights of 0 and below are never carved, which keeps the
                                    // floor layer at y 0 intact.
                                    if (y <= 0) continue;

                                    net.minecraft.util.math.BlockPos bp = new net.minecraft.util.math.BlockPos(x, y, z);
                                    if (!ws.func_175667_e(bp)) continue;

                                    net.minecraft.block.state.IBlockState st = ws.func_180495_p(bp);
                                    if (st == null) continue;

                                    if (st.func_177230_c() == net.minecraft.init.Blocks.field_150357_h && bp.func_177956_o() <= 0) continue;
                                    if (st.func_177230_c() == net.minecraft.init.Blocks.field_150350_a) continue;

                                    ws.func_180501_a(bp, net.minecraft.init.Blocks.field_150350_a.func_176223_P(), 2);
                                }
                            }
                        }
                    }
                }
            }

        } catch (Throwable ignored) { }
    }

    /**
     * Lays a ring of shell material about every block of arc length along each path, plus six
     * outer and six inner decoration blocks per ring, and every sixth ring tries to spawn a
     * tetherling in the tunnel. Segments are sampled in t steps of 0.05, and distance between
     * samples accumulates across segments until it reaches ringSpacing. When the stain lookup
     * returns null the stain is left out; when the decoration lookup returns null the dome state
     * is used instead.
     */
    private static void generateSplineRings(WorldServer ws, double[][][] ctrl) {
        try {
            if (ws == null || ctrl == null || ctrl.length == 0) return;

            net.minecraft.block.Block domeBlock = net.minecraft.block.Block.func_149684_b("srparasites:parasiterubbledense");
            if (domeBlock == null) return;
            net.minecraft.block.state.IBlockState domeState = domeBlock.func_176203_a(1);

            net.minecraft.block.Block stainBlock = net.minecraft.block.Block.func_149684_b("srparasites:parasitestain");
            net.minecraft.block.state.IBlockState stainState = (stainBlock != null) ? stainBlock.func_176203_a(2) : null;

            net.minecraft.block.Block decoBlock = net.minecraft.block.Block.func_149684_b("srparasites:parasiterubble");
            net.minecraft.block.state.IBlockState decoState = (decoBlock != null) ? decoBlock.func_176203_a(1) : domeState;

            // The ring annulus runs from 4 to 9 blocks off the axis. midR 6.5 (squared 42.25)
            // splits it into a stained inner half and a dome outer half.
            final int innerR = 4;
            final int outerR = 9;
            final double midR = (innerR + outerR) / 2.0;
            final double midR2 = midR * midR;

            final double ringSpacing = 1.0;

            final double eps = 0.02;

            final double sampleStep = 0.05;

            for (int ri = 0; ri < ctrl.length; ri++) {
                if (ctrl[ri] == null || ctrl[ri].length < 2) continue;
                int n = ctrl[ri].length;

                Vec3d prevPoint = null;
                double distAcc = 0.0;
                int ringIndex = 0;

                for (int seg = 0; seg < n - 1; seg++) {
                    Vec3d p0 = arrToVec(ctrl[ri][Math.max(0, seg - 1)]);
                    Vec3d p1 = arrToVec(ctrl[ri][seg]);
                    Vec3d p2 = arrToVec(ctrl[ri][seg + 1]);
                    Vec3d p3 = arrToVec(ctrl[ri][Math.min(n - 1, seg + 2)]);

                    for (double t = 0.0; t <= 1.000001; t += sampleStep) {
                        Vec3d point = catmullRom(p0, p1, p2, p3, t);

                        if (prevPoint != null) distAcc += point.func_72438_d(prevPoint);
                        prevPoint = point;

                        if (distAcc < ringSpacing) continue;
                        distAcc = 0.0;
                        ringIndex++;

                        // The tangent comes from a second sample 0.02 further along. At a segment
                        // end t2 is capped at 1, and if that gives a near-zero vector, the chord
                        // p2 - p1 is used instead.
                        double t2 = t + eps;
                        if (t2 > 1.0) t2 = 1.0;
                        Vec3d point2 = catmullRom(p0, p1, p2, p3, t2);

                        Vec3d tangent = point2.func_178788_d(point);
                        if (tangent.func_189985_c() < 1e-6) tangent = p2.func_178788_d(p1);
                        if (tangent.func_189985_c() < 1e-6) continue;

                        tangent = tangent.func_72432_b();

                        Vec3d up = new Vec3d(0, 1, 0);
                        // n1 and n2 span the plane across the tunnel. World up is swapped for x
                        // when the tangent is within about 18 degrees of vertical (|dot| above
                        // 0.95), since a cross product with a near-parallel up would be too short
                        // to normalise reliably.
                        if (Math.abs(tangent.func_72430_b(up)) > 0.95) up = new Vec3d(1, 0, 0);

                        Vec3d n1 = tangent.func_72431_c(up);
                        if (n1.func_189985_c() < 1e-6) continue;
                        n1 = n1.func_72432_b();

                        Vec3d n2 = tangent.func_72431_c(n1);
                        if (n2.func_189985_c() < 1e-6) continue;
                        n2 = n2.func_72432_b();

                        // ringIndex counts rings along the whole path, so spawn attempts fall on
                        // rings 6, 12, 18 and so on.
                        if ((ringIndex % 6) == 0) {
                            trySpawnTetherlingInSplineTunnel(ws, point, n1, n2, innerR, ws.field_73012_v);
                        }

                        // The (u, v) offsets are applied along n1 and n2 and floored to block
                        // positions. Only cells with 16 ≤ u² + v² ≤ 81 are written, and those with
                        // u² + v² ≤ 42.25 get stain. Example: (5, 0) gives 25 and is stained; (7,
                        // 0) gives 49 and is dome.
                        for (int u = -outerR; u <= outerR; u++) {
                            for (int v = -outerR; v <= outerR; v++) {
                                int d2 = (u * u) + (v * v);

                                if (d2 < innerR * innerR || d2 > outerR * outerR) continue;

                                Vec3d wp = point.func_178787_e(n1.func_186678_a(u)).func_178787_e(n2.func_186678_a(v));

                                int bx = (int) Math.floor(wp.field_72450_a);
                                int by = (int) Math.floor(wp.field_72448_b);
                                int bz = (int) Math.floor(wp.field_72449_c);
                                if (by <= 0) continue;

                                net.minecraft.util.math.BlockPos bp = new net.minecraft.util.math.BlockPos(bx, by, bz);

                                net.minecraft.block.state.IBlockState cur = ws.func_180495_p(bp);
                                if (cur != null) {
                                    if (cur.func_177230_c() == net.minecraft.init.Blocks.field_150357_h && bp.func_177956_o() <= 0) continue;
                                }

                                net.minecraft.block.state.IBlockState placeState = domeState;
                                if (stainState != null && d2 <= midR2) placeState = stainState;

                                ws.func_180501_a(bp, placeState, 2);
                            }
                        }

                        {
                            // Six decoration points on a hexagon of radius 10. Rounding 10·0.866 =
                            // 8.66 gives (10, 0), (5, 9), (-5, 9), (-10, 0), (-5, -9) and (5, -9),
                            // just outside the ring's outer edge of 9.
                            int decoR = 10;
                            double d60 = decoR * 0.8660254037844386;

                            int[][] decoPts = new int[][] {
                                    { decoR, 0 },
                                    { (int)Math.round(decoR * 0.5), (int)Math.round(d60) },
                                    { (int)Math.round(-decoR * 0.5), (int)Math.round(d60) },
                                    { -decoR, 0 },
                                    { (int)Math.round(-decoR * 0.5), (int)Math.round(-d60) },
                                    { (int)Math.round(decoR * 0.5), (int)Math.round(-d60) }
                            };

                            for (int pi = 0; pi < decoPts.length; pi++) {
                                int u = decoPts[pi][0];
                                int v = decoPts[pi][1];

                                Vec3d wp = point.func_178787_e(n1.func_186678_a(u)).func_178787_e(n2.func_186678_a(v));

                                int bx = (int) Math.floor(wp.field_72450_a);
                                int by = (int) Math.floor(wp.field_72448_b);
                                int bz = (int) Math.floor(wp.field_72449_c);
                                if (by <= 0) continue;

                                net.minecraft.util.math.BlockPos bp = new net.minecraft.util.math.BlockPos(bx, by, bz);

                                net.minecraft.block.state.IBlockState cur = ws.func_180495_p(bp);
                                if (cur != null) {
                                    if (cur.func_177230_c() == net.minecraft.init.Blocks.field_150357_h && bp.func_177956_o() <= 0) continue;
                                }

                                ws.func_180501_a(bp, decoState, 2);
                            }
                        }

                        {
                            // Inner hexagon of radius 5. Math.round rounds halves up, so 2.5
                            // becomes 3 but -2.5 becomes -2, and 4.33 becomes 4. That gives (5,
                            // 0), (3, 4), (-2, 4), (-5, 0), (-2, -4) and (3, -4), all inside the
                            // annulus, so they replace ring blocks with decoState.
                            int innerDecoR = 5;
                            double id60 = innerDecoR * 0.8660254037844386;

                            int[][] innerPts = new int[][] {
                                    { innerDecoR, 0 },
                                    { (int)Math.round(innerDecoR * 0.5), (int)Math.round(id60) },
                                    { (int)Math.round(-innerDecoR * 0.5), (int)Math.round(id60) },
                                    { -innerDecoR, 0 },
                                    { (int)Math.round(-innerDecoR * 0.5), (int)Math.round(-id60) },
                                    { (int)Math.round(innerDecoR * 0.5), (int)Math.round(-id60) }
                            };

                            for (int pi = 0; pi < innerPts.length; pi++) {
                                int u = innerPts[pi][0];
                                int v = innerPts[pi][1];

                                Vec3d wp = point.func_178787_e(n1.func_186678_a(u)).func_178787_e(n2.func_186678_a(v));

                                int bx = (int) Math.floor(wp.field_72450_a);
                                int by = (int) Math.floor(wp.field_72448_b);
                                int bz = (int) Math.floor(wp.field_72449_c);
                                if (by <= 0) continue;

                                net.minecraft.util.math.BlockPos bp = new net.minecraft.util.math.BlockPos(bx, by, bz);

                                Vec3d towardCenter = n1.func_186678_a(-u).func_178787_e(n2.func_186678_a(-v));

                                // The probe moves one block along each axis by the sign of the
                                // direction toward the axis; a zero component leaves that axis
                                // unchanged.
                                int sx = (int) Math.floor(wp.field_72450_a + Math.signum(towardCenter.field_72450_a) * 1.0);
                                int sy = (int) Math.floor(wp.field_72448_b + Math.signum(towardCenter.field_72448_b) * 1.0);
                                int sz = (int) Math.floor(wp.field_72449_c + Math.signum(towardCenter.field_72449_c) * 1.0);

                                // Only place when the block one step toward the tunnel axis is open.
                                net.minecraft.util.math.BlockPos inside = new net.minecraft.util.math.BlockPos(sx, sy, sz);

                                if (!ws.func_175623_d(inside)) continue;

                                net.minecraft.block.state.IBlockState cur = ws.func_180495_p(bp);
                                if (cur != null) {
                                    if (cur.func_177230_c() == net.minecraft.init.Blocks.field_150357_h && bp.func_177956_o() <= 0) continue;
                                }

                                ws.func_180501_a(bp, decoState, 2);
                            }
                        }
                    }
                }
            }

        } catch (Throwable ignored) { }
    }

    /**
     * Creates one livingkey:tetherling and tries up to 10 random angles in the ring plane, at
     * max(0.5, innerR - 1.2) from the tunnel axis, which is 2.8 blocks for innerR 4. The first
     * block above y 0 that passes func_175623_d receives the entity at its center, and the call
     * returns whatever func_72838_d does. If all 10 attempts fail, nothing is spawned.
     */
    private static void trySpawnTetherlingInSplineTunnel(WorldServer ws, Vec3d center, Vec3d n1, Vec3d n2, int innerR, Random rand) {
        try {
            if (ws == null || center == null || n1 == null || n2 == null || rand == null) return;

            Entity e = EntityList.func_188429_b(new ResourceLocation("livingkey", "tetherling"), ws);
            if (e == null) return;

            double r = Math.max(0.5, (double) innerR - 1.2);

            for (int attempt = 0; attempt < 10; attempt++) {
                double ang = rand.nextDouble() * Math.PI * 2.0;

                Vec3d radial = n1.func_186678_a(Math.cos(ang)).func_178787_e(n2.func_186678_a(Math.sin(ang)));
                Vec3d wp = center.func_178787_e(radial.func_186678_a(r));

                int bx = (int) Math.floor(wp.field_72450_a);
                int by = (int) Math.floor(wp.field_72448_b);
                int bz = (int) Math.floor(wp.field_72449_c);

                if (by <= 0) continue;

                net.minecraft.util.math.BlockPos bp = new net.minecraft.util.math.BlockPos(bx, by, bz);
                if (!ws.func_175623_d(bp)) continue;

                e.func_70107_b(bx + 0.5, by + 0.5, bz + 0.5);
                ws.func_72838_d(e);
                return;
            }
        } catch (Throwable ignored) { }
    }

    /**
     * Scatters srparasites tunnel and bush blocks on the tunnel floor about every block of arc
     * length. Unlike the ring pass, it uses only full windows pts[i..i+3], so a path needs at
     * least 4 points. The curve covers control points 1 to n-2, and the stretches touching the
     * first and last points are not decorated. Nothing happens when either lookup returns null.
     */
    private static void decorateSplineTunnelGround(WorldServer ws, double[][][] ctrl) {
        if (ws == null || ctrl == null || ctrl.length == 0) return;

        net.minecraft.block.Block tunnelBlock = net.minecraft.block.Block.func_149684_b("srparasites:tunnel");
        net.minecraft.block.Block bushBlock = net.minecraft.block.Block.func_149684_b("srparasites:parasitebush");
        if (tunnelBlock == null || bushBlock == null) return;

        final int innerR = 4;
        final double ringSpacing = 1.0;

        for (int ri = 0; ri < ctrl.length; ri++) {
            double[][] pts = ctrl[ri];
            if (pts == null || pts.length < 4) continue;

            Vec3d prevPoint = null;
            double distAcc = 0.0;
            int ringIndex = 0;

            for (int i = 0; i < pts.length - 3; i++) {
                Vec3d p0 = new Vec3d(pts[i][0], pts[i][1], pts[i][2]);
                Vec3d p1 = new Vec3d(pts[i + 1][0], pts[i + 1][1], pts[i + 1][2]);
                Vec3d p2 = new Vec3d(pts[i + 2][0], pts[i + 2][1], pts[i + 2][2]);
                Vec3d p3 = new Vec3d(pts[i + 3][0], pts[i + 3][1], pts[i + 3][2]);

                // 13 samples per segment (s = 0 to 12). The tangent is a forward difference of
                // 1/12, except at s = 12, where it looks back instead.
                int steps = 12;

                for (int s = 0; s <= steps; s++) {
                    double tt = (double) s / (double) steps;

                    Vec3d point = catmullRom(p0, p1, p2, p3, tt);

                    if (prevPoint != null) distAcc += point.func_72438_d(prevPoint);
                    prevPoint = point;

                    if (distAcc < ringSpacing) continue;
                    distAcc = 0.0;
                    ringIndex++;

                    Vec3d tangent;
                    if (s < steps) {
                        Vec3d point2 = catmullRom(p0, p1, p2, p3, Math.min(1.0, tt + (1.0 / steps)));
                        tangent = point2.func_178788_d(point);
                    } else {
                        Vec3d point2 = catmullRom(p0, p1, p2, p3, Math.max(0.0, tt - (1.0 / steps)));
                        tangent = point.func_178788_d(point2);
                    }

                    if (tangent.func_189985_c() < 1e-6) continue;
                    tangent = tangent.func_72432_b();

                    Vec3d up = new Vec3d(0, 1, 0);
                    Vec3d n1 = tangent.func_72431_c(up);
                    if (n1.func_189985_c() < 1e-6) {
                        up = new Vec3d(1, 0, 0);
                        n1 = tangent.func_72431_c(up);
                        if (n1.func_189985_c() < 1e-6) continue;
                    }
                    n1 = n1.func_72432_b();

                    Vec3d n2 = tangent.func_72431_c(n1);
                    if (n2.func_189985_c() < 1e-6) continue;
                    n2 = n2.func_72432_b();

                    // Per ring: a tunnel block on every third ring, 3 or 4 bushes with meta 2, 2
                    // or 3 with meta 4, and one with meta 3 when nextInt(3) is not 0, which is two
                    // rings in three on average.
                    if ((ringIndex % 3) == 0) {
                        placeOnGroundInsideTunnel(ws, point, n1, n2, innerR, tunnelBlock.func_176223_P(), 1);
                    }

                    int c2 = 3 + ws.field_73012_v.nextInt(2);
                    placeOnGroundInsideTunnel(ws, point, n1, n2, innerR, bushBlock.func_176203_a(2), c2);

                    int c4 = 2 + ws.field_73012_v.nextInt(2);
                    placeOnGroundInsideTunnel(ws, point, n1, n2, innerR, bushBlock.func_176203_a(4), c4);

                    if (ws.field_73012_v.nextInt(3) != 0) {
                        placeOnGroundInsideTunnel(ws, point, n1, n2, innerR, bushBlock.func_176203_a(3), 1);
                    }
                }
            }
        }
    }

    /**
     * Places count blocks, each after up to 14 random tries; the first success ends that block's
     * tries. A try picks an offset in the ring plane 0.8 to 3.4 blocks from the axis for innerR 4,
     * then scans down for a spot. Only the x and z parts of the offset are used, so on a steep
     * tunnel the column can fall nearer the axis than r.
     */
    private static void placeOnGroundInsideTunnel(WorldServer ws, Vec3d center, Vec3d n1, Vec3d n2, int innerR, net.minecraft.block.state.IBlockState placeState, int count) {
        if (ws == null || center == null || n1 == null || n2 == null || placeState == null || count <= 0) return;

        for (int k = 0; k < count; k++) {

            for (int attempt = 0; attempt < 14; attempt++) {

                double ang = ws.field_73012_v.nextDouble() * Math.PI * 2.0;
                double r = 0.8 + ws.field_73012_v.nextDouble() * Math.max(0.5, (double) innerR - 1.4);

                Vec3d lateral = n1.func_186678_a(Math.cos(ang)).func_178787_e(n2.func_186678_a(Math.sin(ang))).func_186678_a(r);

                double sx = center.field_72450_a + lateral.field_72450_a;
                double sz = center.field_72449_c + lateral.field_72449_c;

                // The scan runs from innerR + 1 above the axis point to innerR + 2 below it.
                // Example: an axis y of 50.3 with innerR 4 scans from y 55 down to 44.
                int startY = (int) Math.floor(center.field_72448_b + innerR + 1.0);
                int endY = (int) Math.floor(center.field_72448_b - innerR - 2.0);

                boolean placed = false;
                // Scan downward for the first air block resting on solid ground inside the tunnel.
                for (int y = startY; y >= endY; y--) {
                    net.minecraft.util.math.BlockPos airPos = new net.minecraft.util.math.BlockPos((int) Math.floor(sx), y, (int) Math.floor(sz));
                    net.minecraft.util.math.BlockPos groundPos = airPos.func_177977_b();

                    if (!ws.func_175623_d(airPos)) continue;

                    net.minecraft.block.state.IBlockState groundState = ws.func_180495_p(groundPos);
                    if (groundState == null) continue;
                    // The block below must have a material answering func_76220_a, and the spot's
                    // center must lie within innerR - 0.5 (3.5) of the axis point, so blocks land
                    // on the floor of the carved tube rather than in its walls.
                    if (!groundState.func_185904_a().func_76220_a()) continue;

                    Vec3d p = new Vec3d(airPos.func_177958_n() + 0.5, airPos.func_177956_o() + 0.5, airPos.func_177952_p() + 0.5);
                    double dx = p.field_72450_a - center.field_72450_a;
                    double dy = p.field_72448_b - center.field_72448_b;
                    double dz = p.field_72449_c - center.field_72449_c;
                    if (dx * dx + dy * dy + dz * dz > (innerR - 0.5) * (innerR - 0.5)) continue;

                    if (!ws.func_175623_d(airPos)) break;
                    ws.func_180501_a(airPos, placeState, 2);
                    placed = true;
                    break;
                }

                if (placed) break;
            }
        }
    }

    private static void renderDebugSplines(WorldServer ws, double[][][] ctrl) { }

    private static Vec3d arrToVec(double[] a) {
        return new Vec3d(a[0], a[1], a[2]);
    }

    private static double lerp(double a, double b, double t) {
        return a + (b - a) * t;
    }

    private static double clamp(double v, double min, double max) {
        if (v < min) return min;
        if (v > max) return max;
        return v;
    }

    // Limits the angle between the previous and the candidate direction to maxTurnDeg.
    private static Vec3d clampTurn(Vec3d prevDir, Vec3d candDir, double maxTurnDeg) {
        try {
            if (prevDir == null) return candDir;
            if (candDir == null) return prevDir;

            Vec3d a = prevDir.func_72432_b();
            Vec3d b = candDir.func_72432_b();

            double dot = a.func_72430_b(b);
            if (dot > 1.0) dot = 1.0;
            if (dot < -1.0) dot = -1.0;

            double ang = Math.acos(dot);
            double maxAng = Math.toRadians(maxTurnDeg);

            // Turns within the limit, or too small to measure, return the candidate unchanged.
            if (ang <= maxAng || ang <= 1e-6) return b;

            // Blends linearly by f = maxAng / ang and renormalises. The chord blend turns by less
            // than f·ang, so the result stays within the limit. Example: a 90-degree turn limited
            // to 12 gives f ≈ 0.133 and an actual turn of atan(0.133 / 0.867) ≈ 8.7 degrees.
            double f = maxAng / ang;

            Vec3d blended = new Vec3d(
                    lerp(a.field_72450_a, b.field_72450_a, f),
                    lerp(a.field_72448_b, b.field_72448_b, f),
                    lerp(a.field_72449_c, b.field_72449_c, f)
            );

            return blended.func_72432_b();
        } catch (Throwable ignored) {
            // Any failure falls back to the candidate direction.
            return candDir;
        }
    }

    /**
     * Uniform Catmull-Rom interpolation from p1 at t = 0 to p2 at t = 1, with p0 and p3 setting
     * the tangents. Callers that repeat an end point as p0 or p3 still get a curve through every
     * control point they span.
     */
    private static Vec3d catmullRom(Vec3d p0, Vec3d p1, Vec3d p2, Vec3d p3, double t) {
        double t2 = t * t;
        double t3 = t2 * t;

        double x = 0.5 * ((2.0 * p1.field_72450_a)
                + (-p0.field_72450_a + p2.field_72450_a) * t
                + (2.0 * p0.field_72450_a - 5.0 * p1.field_72450_a + 4.0 * p2.field_72450_a - p3.field_72450_a) * t2
                + (-p0.field_72450_a + 3.0 * p1.field_72450_a - 3.0 * p2.field_72450_a + p3.field_72450_a) * t3);

        double y = 0.5 * ((2.0 * p1.field_72448_b)
                + (-p0.field_72448_b + p2.field_72448_b) * t
                + (2.0 * p0.field_72448_b - 5.0 * p1.field_72448_b + 4.0 * p2.field_72448_b - p3.field_72448_b) * t2
                + (-p0.field_72448_b + 3.0 * p1.field_72448_b - 3.0 * p2.field_72448_b + p3.field_72448_b) * t3);

        double z = 0.5 * ((2.0 * p1.field_72449_c)
                + (-p0.field_72449_c + p2.field_72449_c) * t
                + (2.0 * p0.field_72449_c - 5.0 * p1.field_72449_c + 4.0 * p2.field_72449_c - p3.field_72449_c) * t2
                + (-p0.field_72449_c + 3.0 * p1.field_72449_c - 3.0 * p2.field_72449_c + p3.field_72449_c) * t3);

        return new Vec3d(x, y, z);
    }

    private static void spawnRedstone(WorldServer ws, double x, double y, double z, int count, float r, float g, float b, float size) {
        try {
            int[] params = new int[]{
                    Float.floatToRawIntBits(r),
                    Float.floatToRawIntBits(g),
                    Float.floatToRawIntBits(b),
                    Float.floatToRawIntBits(size)
            };
            ws.func_180505_a(EnumParticleTypes.REDSTONE, true, x, y, z, count, 0.0, 0.0, 0.0, 0.0, params);
        } catch (Throwable ignored) { }
    }

    private static net.minecraft.world.biome.Biome getParasiteBiome() {

        net.minecraft.world.biome.Biome parasite = (net.minecraft.world.biome.Biome)
                ForgeRegistries.BIOMES.getValue(new ResourceLocation("srparasites", "biomeparasite_shrouded"));
        if (parasite != null) return parasite;

        return (net.minecraft.world.biome.Biome)
                ForgeRegistries.BIOMES.getValue(new ResourceLocation("srparasites", "biome_parasite"));
    }

    /**
     * Grows 65 attempts at solid tendrils from the shell's outer face up through the surface. It
     * uses a Random seeded from the world seed, so the draws repeat for a given world. Each
     * tendril picks a random direction and start height, finds the shell by walking inward, then
     * climbs in 2.6-block steps, leaning outward and wobbling sideways, until it reaches a random
     * height from 62 to 170 or 120 steps. Returns 0 when the dome lookup returns null or on any
     * exception.
     */
    private static int generateSurfaceTendrils(WorldServer ws, int centerX, int centerZ) {
        try {
            int made = 0;

            final int FLAGS = 2 | 16;

            net.minecraft.block.Block anchorBlock = net.minecraft.block.Block.func_149684_b("srparasites:parasiterubbledense");
            if (anchorBlock == null) return 0;
            int anchorMeta = 1;
            net.minecraft.block.state.IBlockState anchorState = anchorBlock.func_176203_a(anchorMeta);

            net.minecraft.block.Block tendrilBlock = net.minecraft.block.Block.func_149684_b("srparasites:parasiterubble");
            int tendrilMeta = 1;
            net.minecraft.block.state.IBlockState tendrilState = (tendrilBlock != null) ? tendrilBlock.func_176203_a(tendrilMeta) : anchorState;

            Random rand = new Random(ws.func_72905_C() ^ 0xA17E5F4C2D3B19A7L);

            final int tendrilCount = 65;
            final int minStartY = 14;
            final int maxStartY = Math.max(minStartY, ARENA_HEIGHT);

            final int minEndY = 62;
            final int maxEndY = 170;

            final double stepLen = 2.6;
            final double sampleStep = 1.0;

            final double lateralNoise = 0.85;
            final double outwardBias = 0.42;
            final double upBiasBase = 0.95;
            final double maxTurnDeg = 48.0;

            net.minecraft.util.math.BlockPos.MutableBlockPos mp = new net.minecraft.util.math.BlockPos.MutableBlockPos();

            for (int i = 0; i < tendrilCount; i++) {

                // The start height is 14 to 40 inclusive; maxStartY is ARENA_HEIGHT, the highest
                // level the shell reaches.
                int startY = minStartY + rand.nextInt(maxStartY - minStartY + 1);

                net.minecraft.util.math.BlockPos startBlock = null;

                double ang = rand.nextDouble() * Math.PI * 2.0;
                double dirX = Math.cos(ang);
                double dirZ = Math.sin(ang);

                int hitY = startY;

                // Walk inward from outside the shell until the dome block is hit.
                for (int yTry = startY + 2; yTry >= startY - 2 && startBlock == null; yTry--) {
                    // d starts at floor(40 + 12) = 52 and counts down, so the first dome block met
                    // is the outermost one on the line. Five heights, startY + 2 down to startY -
                    // 2, are tried before giving up.
                    for (int d = (int)Math.floor(OUTER_RADIUS + 12.0); d >= 0; d--) {
                        int wx = centerX + (int)Math.round(dirX * d);
                        int wz = centerZ + (int)Math.round(dirZ * d);
                        mp.func_181079_c(wx, yTry, wz);

                        net.minecraft.block.state.IBlockState st = ws.func_180495_p(mp);
                        if (st.func_177230_c() == anchorBlock && anchorBlock.func_176201_c(st) == anchorMeta) {
                            startBlock = mp.func_185334_h();
                            hitY = yTry;
                            break;
                        }
                    }
                }

                if (startBlock == null) continue;

                // The anchor moves two blocks down, then up to three more, stopping at the first
                // dome block. If none of those four positions holds one, the tendril is skipped.
                net.minecraft.util.math.BlockPos shellStart = startBlock.func_177979_c(2);

                boolean ok = false;
                for (int ddy = 0; ddy <= 3; ddy++) {
                    net.minecraft.util.math.BlockPos test = shellStart.func_177979_c(ddy);
                    net.minecraft.block.state.IBlockState st2 = ws.func_180495_p(test);
                    if (st2.func_177230_c() == anchorBlock && anchorBlock.func_176201_c(st2) == anchorMeta) {
                        shellStart = test;
                        ok = true;
                        break;
                    }
                }
                if (!ok) continue;

                made++;

                // The path starts 0.7 blocks outward from that block's center.
                Vec3d p = new Vec3d(
                        shellStart.func_177958_n() + 0.5 + dirX * 0.7,
                        shellStart.func_177956_o() + 0.5,
                        shellStart.func_177952_p() + 0.5 + dirZ * 0.7
                );

                int targetY = minEndY + rand.nextInt((maxEndY - minEndY) + 1);

                Vec3d outward = new Vec3d(dirX, 0, dirZ).func_72432_b();
                Vec3d lateral = new Vec3d(-outward.field_72449_c, 0, outward.field_72450_a);

                // The initial heading is up 0.95 with an outward lean of 0.42, about 66 degrees
                // above horizontal after normalising.
                Vec3d prevDir = new Vec3d(outward.field_72450_a * outwardBias, upBiasBase, outward.field_72449_c * outwardBias).func_72432_b();

                double radius = 1.8 + rand.nextDouble() * 0.6;

                made++;

                int hardSteps = 120;
                int steps = 0;

                Vec3d prev = p;

                // With no sideways wobble and up 0.95, the unit direction rises about 0.915 per
                // block. One 2.6-block step therefore climbs about 2.4 blocks, and a tendril from
                // y 20 to y 100 needs about 34 steps.
                while (steps < hardSteps && prev.field_72448_b < targetY) {
                    steps++;

                    double upBias = upBiasBase + (rand.nextDouble() * 2.0 - 1.0) * 0.08;
                    if (upBias < 0.75) upBias = 0.75;
                    if (upBias > 0.99) upBias = 0.99;

                    double latAmt = (rand.nextDouble() * 2.0 - 1.0) * lateralNoise;

                    Vec3d cand = new Vec3d(
                            (outward.field_72450_a * outwardBias) + (lateral.field_72450_a * latAmt),
                            upBias,
                            (outward.field_72449_c * outwardBias) + (lateral.field_72449_c * latAmt)
                    ).func_72432_b();

                    Vec3d dir = clampTurn(prevDir, cand, maxTurnDeg);

                    Vec3d next = prev.func_178787_e(dir.func_186678_a(stepLen));

                    // The radius wanders by up to ±0.18 per step and is held between 1.5 and 2.5.
                    radius += (rand.nextDouble() * 2.0 - 1.0) * 0.18;
                    if (radius < 1.5) radius = 1.5;
                    if (radius > 2.5) radius = 2.5;

                    placeSolidTubeSegment(ws, centerX, centerZ, prev, next, radius, tendrilState, FLAGS, sampleStep);

                    prev = next;
                    prevDir = dir;
                }
            }

            return made;
        } catch (Throwable ig) {
            return 0;
        }
    }

    /**
     * Fills spheres at evenly spaced points from a to b inclusive. With sampleStep 1, a 2.6-block
     * segment gets ceil(2.6) = 3 intervals and spheres at t = 0, 1/3, 2/3 and 1. Each segment
     * starts where the previous one ended, so the joint gets a sphere twice. Segments shorter than
     * 1e-4 place nothing.
     */
    private static void placeSolidTubeSegment(WorldServer ws, int centerX, int centerZ, Vec3d a, Vec3d b, double radius, net.minecraft.block.state.IBlockState placeState, int flags, double sampleStep) {
        double dx = b.field_72450_a - a.field_72450_a;
        double dy = b.field_72448_b - a.field_72448_b;
        double dz = b.field_72449_c - a.field_72449_c;

        double len = Math.sqrt(dx*dx + dy*dy + dz*dz);
        if (len < 1e-4) return;

        int samples = Math.max(1, (int)Math.ceil(len / sampleStep));
        double inv = 1.0 / samples;

        for (int i = 0; i <= samples; i++) {
            double t = i * inv;
            double px = a.field_72450_a + dx*t;
            double py = a.field_72448_b + dy*t;
            double pz = a.field_72449_c + dz*t;

            placeSolidSphereNoInside(ws, centerX, centerZ, px, py, pz, radius, placeState, flags);
        }
    }

    /**
     * Writes placeState at every block within radius of the floored center, scanning ceil(radius)
     * blocks in each direction. Positions at y 0 or below, and positions inside the arena's hollow
     * interior, are skipped, so tendrils never fill the arena.
     */
    private static void placeSolidSphereNoInside(WorldServer ws, int centerX, int centerZ, double cx, double cy, double cz, double radius, net.minecraft.block.state.IBlockState placeState, int flags) {
        int r = (int)Math.ceil(radius);
        int baseX = (int)Math.floor(cx);
        int baseY = (int)Math.floor(cy);
        int baseZ = (int)Math.floor(cz);

        double r2 = radius * radius;

        net.minecraft.util.math.BlockPos.MutableBlockPos mp = new net.minecraft.util.math.BlockPos.MutableBlockPos();

        for (int ox = -r; ox <= r; ox++) {
            for (int oy = -r; oy <= r; oy++) {
                for (int oz = -r; oz <= r; oz++) {
                    double d2 = (ox*(double)ox) + (oy*(double)oy) + (oz*(double)oz);
                    if (d2 > r2) continue;

                    int wx = baseX + ox;
                    int wy = baseY + oy;
                    int wz = baseZ + oz;

                    if (wy <= 0) continue;

                    if (isInsideInnerDomeAir(centerX, centerZ, wx, wy, wz)) continue;

                    mp.func_181079_c(wx, wy, wz);
                    ws.func_180501_a(mp, placeState, flags);
                }
            }
        }
    }

    /**
     * Tests the same radius-35 hollow that excavateChunkCirclePart clears. For y from 1 to 35 the
     * allowed horizontal radius is 35·sqrt(1 - (y/35)²), so the test amounts to dx² + dz² + y² <
     * 1225. Example: at y 21 the limit is 28, so dx² + dz² must be under 784. The comparison is
     * strict, so a position with a sum of exactly 1225 counts as outside here.
     */
    private static boolean isInsideInnerDomeAir(int centerX, int centerZ, int x, int y, int z) {
        int innerH = (int) INNER_RADIUS;
        if (y < 1 || y > innerH) return false;

        int dx = x - centerX;
        int dz = z - centerZ;

        double rr = (double)dx*dx + (double)dz*dz;

        double yn = y / (double)innerH;
        double k = 1.0 - (yn * yn);
        if (k <= 0.0) return false;

        double maxR = INNER_RADIUS * Math.sqrt(k);
        return rr < (maxR * maxR);
    }

    /**
     * Paints biome ids into chunk biome arrays around the center: every column within 200 blocks,
     * and in the band from 200 to 320, only columns inside a noisy boundary. It tries two registry
     * names in turn and stops if neither resolves or the id does not fit the unsigned byte each
     * array entry holds. The chunk square covers ±320 blocks, which is chunks -20 to 20 (1681
     * chunks) for center (0, 0). Chunks not returned by func_186026_b are taken from
     * ws.func_72964_e instead.
     */
    private static void applyParasiteBiomeBlob(WorldServer ws, int centerX, int centerZ) {
        try {
            net.minecraft.world.biome.Biome parasite =
                    (net.minecraft.world.biome.Biome) net.minecraft.world.biome.Biome.field_185377_q.func_82594_a(
                            new ResourceLocation("srparasites", "biomeparasite_shrouded")
                    );

            if (parasite == null) {
                parasite = (net.minecraft.world.biome.Biome) net.minecraft.world.biome.Biome.field_185377_q.func_82594_a(
                        new ResourceLocation("srparasites", "biome_parasite")
                );
            }

            if (parasite == null) return;

            int biomeId = net.minecraft.world.biome.Biome.func_185362_a(parasite);
            if (biomeId < 0 || biomeId > 255) return;

            final int coreRadius = 200;
            final int outerBand = 120;
            final int maxRadius = coreRadius + outerBand;

            final double noiseScale = 0.02;

            long seed = ws.func_72905_C() ^ 0x5EEDB10B5EEDB10BL;

            int minChunkX = (centerX - maxRadius) >> 4;
            int maxChunkX = (centerX + maxRadius) >> 4;
            int minChunkZ = (centerZ - maxRadius) >> 4;
            int maxChunkZ = (centerZ + maxRadius) >> 4;

            for (int cx = minChunkX; cx <= maxChunkX; cx++) {
                for (int cz = minChunkZ; cz <= maxChunkZ; cz++) {

                    net.minecraft.world.chunk.Chunk chunk = ws.func_72863_F().func_186026_b(cx, cz);
                    if (chunk == null) {

                        chunk = ws.func_72964_e(cx, cz);
                    }
                    if (chunk == null) continue;

                    byte[] biomeArr = chunk.func_76605_m();
                    boolean changed = false;

                    for (int lx = 0; lx < 16; lx++) {
                        for (int lz = 0; lz < 16; lz++) {
                            int wx = (cx << 4) + lx;
                            int wz = (cz << 4) + lz;

                            int dx = wx - centerX;
                            int dz = wz - centerZ;

                            double dist = Math.sqrt((double) dx * (double) dx + (double) dz * (double) dz);

                            if (dist <= coreRadius) {

                                // Array entries are z-major, at index (lz << 4) | lx, so lx 3, lz
                                // 2 is entry 35. Reading with & 0xFF treats the stored byte as
                                // unsigned.
                                int idx = (lz << 4) | lx;
                                if ((biomeArr[idx] & 0xFF) != biomeId) {
                                    biomeArr[idx] = (byte) biomeId;
                                    changed = true;
                                }
                                continue;
                            }

                            // The 320 cut-off uses the unwarped distance, so the noisy boundary
                            // below never reaches past 320, even where effRadius is larger.
                            if (dist > maxRadius) continue;

                            // Domain-warped noise with ridged arms gives the outer band an irregular edge.
                            double warpScale = 0.004;
                            double warpAmp = 60.0;

                            // Both coordinates are shifted by up to ±60 blocks using slow noise
                            // (scale 0.004), with different seeds and an offset, so x and z shift
                            // independently.
                            double wxWarp = wx + warpAmp * (valueNoise2D(wx * warpScale, wz * warpScale, seed ^ 0xA5A5A5A5A5A5A5A5L) * 2.0 - 1.0);
                            double wzWarp = wz + warpAmp * (valueNoise2D((wx * warpScale) + 17.31, (wz * warpScale) - 9.73, seed ^ 0x5A5A5A5A5A5A5A5AL) * 2.0 - 1.0);

                            double dxw = wxWarp - centerX;
                            double dzw = wzWarp - centerZ;

                            double distWarp = Math.sqrt(dxw * dxw + dzw * dzw);

                            double n = valueNoise2D(wxWarp * noiseScale, wzWarp * noiseScale, seed);

                            // Cubing pulls most noise values toward 0, so the base boundary stays
                            // near its minimum and swells only where n is high.
                            double nSharp = n * n * n;

                            double ang = Math.atan2(dzw, dxw);
                            double ca = Math.cos(ang);
                            double sa = Math.sin(ang);

                            double armFreq = 2.8;
                            double armN = valueNoise2D((ca * armFreq) + (distWarp * 0.006), (sa * armFreq) + (distWarp * 0.006), seed ^ 0x13579BDF2468ACE0L);

                            // Ridged arm noise peaks where armN is near 0.5, and the fourth power
                            // narrows those peaks. Its inputs follow the angle around the center
                            // plus a slow drift with distance. The arm reach is scaled from 25% at
                            // the core edge to 100% at 320.
                            double armRidged = 1.0 - Math.abs((armN * 2.0) - 1.0);

                            armRidged = armRidged * armRidged * armRidged * armRidged;

                            double tEdge = (distWarp - coreRadius) / (double) outerBand;
                            if (tEdge < 0.0) tEdge = 0.0;
                            if (tEdge > 1.0) tEdge = 1.0;

                            double armExtend = 90.0 * armRidged * (0.25 + 0.75 * tEdge);

                            double jagN = valueNoise2D(wxWarp * 0.08, wzWarp * 0.08, seed ^ 0x0F0F0F0F0F0F0F0FL);

                            double jag = 1.0 - Math.abs((jagN * 2.0) - 1.0);
                            jag = jag * jag * jag * jag;
                            double notch = jag * 8.0;

                            // The boundary is 200 + 120·(0.28 + 0.72·n³) + armExtend - notch.
                            // Example: n = 0.5 with no arm and no notch gives 200 + 120·0.37 =
                            // 244.4. The smallest possible value is 200 + 33.6 - 8 = 225.6.
                            double effRadius = coreRadius
                                    + (outerBand * (0.28 + 0.72 * nSharp))
                                    + armExtend
                                    - notch;

                            if (distWarp <= effRadius) {
                                int idx = (lz << 4) | lx;
                                if ((biomeArr[idx] & 0xFF) != biomeId) {
                                    biomeArr[idx] = (byte) biomeId;
                                    changed = true;
                                }
                            }
                        }
                    }

                    // func_76630_e is called only for chunks whose array changed.
                    if (changed) {
                        chunk.func_76630_e();
                    }
                }
            }

        } catch (Throwable ignored) { }
    }

    /**
     * Value noise: hash01 at the four lattice corners around (x, z), blended with smoothstep
     * weights. The output lies in [0, 1), is continuous, and equals the corner hash at integer
     * coordinates.
     */
    private static double valueNoise2D(double x, double z, long seed) {
        int x0 = (int) Math.floor(x);
        int z0 = (int) Math.floor(z);
        int x1 = x0 + 1;
        int z1 = z0 + 1;

        double tx = x - x0;
        double tz = z - z0;

        double v00 = hash01(x0, z0, seed);
        double v10 = hash01(x1, z0, seed);
        double v01 = hash01(x0, z1, seed);
        double v11 = hash01(x1, z1, seed);

        double sx = smoothstep(tx);
        double sz = smoothstep(tz);

        double ix0 = lerp(v00, v10, sx);
        double ix1 = lerp(v01, v11, sx);

        return lerp(ix0, ix1, sz);
    }

    /**
     * Clamps t to [0, 1] and returns 3t² - 2t³, which has zero slope at both ends. Example: 0.25
     * maps to 0.15625.
     */
    private static double smoothstep(double t) {
        if (t < 0) t = 0;
        if (t > 1) t = 1;

        return t * t * (3.0 - 2.0 * t);
    }

    // Deterministic hash of a grid point, mapped to [0, 1).
    private static double hash01(int x, int z, long seed) {

        // Mixes the coordinates into the seed, then applies three xor-shift and multiply rounds.
        // The low 48 bits divided by 2^48 give a value in [0, 1).
        long h = seed;
        h ^= (long) x * 0x9E3779B97F4A7C15L;
        h ^= (long) z * 0xC2B2AE3D27D4EB4FL;
        h ^= (h >>> 33);
        h *= 0xFF51AFD7ED558CCDL;
        h ^= (h >>> 33);
        h *= 0xC4CEB9FE1A85EC53L;
        h ^= (h >>> 33);

        long m = h & 0xFFFFFFFFFFFFL;

        return m / (double) 0x1000000000000L;
    }

    /**
     * Per-world saved state for the arena pipeline, stored under a fixed key. It holds the stage
     * flags checked by onWorldTick, spawnArenaTrails, processArenaGlow and
     * handleSurfaceBeckonSpawn, the tracked beckon UUIDs, and the spline control points as rays of
     * x, y, z triples. Callers change the public fields directly and then call func_76185_a.
     */
    public static class DebugSplineData extends WorldSavedData {

        private static final String KEY = "livingkey_debug_splines";

        /**
         * Stage flags, each set once its stage has run. spawnArenaTrails runs the spline stages in
         * the order hasSplines, hasCarved, hasRings, hasCarvedFinal.
         */
        public boolean hasSplines = false;
        public boolean hasCarved = false;
        public boolean hasCarvedFinal = false;
        public boolean hasRings = false;

        public boolean hasBiome = false;

        public boolean hasSurfaceTendrils = false;

        /**
         * hasArenaGlowQueued is set when the chunk square is queued, hasArenaGlowDone when the
         * glow queue is found empty, and hasCenterKeySpawned after a successful boss spawn.
         */
        public boolean hasArenaGlowQueued = false;
        public boolean hasArenaGlowDone = false;
        public boolean hasCenterKeySpawned = false;

        /**
         * UUIDs of beckon entities spawned or adopted by handleSurfaceBeckonSpawn; the field is
         * non-null after construction and after func_76184_a.
         */
        public Set<UUID> surfaceBeckonUUIDs = new HashSet<>();

        /**
         * Indexed as ctrlPoints[ray][point] = {x, y, z}; null until splines are generated or
         * restored.
         */
        public double[][][] ctrlPoints = null;

        public DebugSplineData() { super(KEY); }
        public DebugSplineData(String name) { super(name); }

        /**
         * Returns the instance held in per-world storage, creating and registering an empty one
         * when none is found. Returns null only when world or its storage is null.
         */
        public static DebugSplineData get(World world) {
            if (world == null) return null;

            net.minecraft.world.storage.MapStorage storage = world.getPerWorldStorage();
            if (storage == null) return null;

            DebugSplineData data = (DebugSplineData) storage.func_75742_a(DebugSplineData.class, KEY);
            if (data == null) {
                data = new DebugSplineData();
                storage.func_75745_a(KEY, data);
            }
            return data;
        }

        @Override
        public void func_76184_a(NBTTagCompound nbt) {
            hasSplines = nbt.func_74767_n("hasSplines");
            hasCarved = nbt.func_74767_n("hasCarved");
            hasCarvedFinal = nbt.func_74767_n("hasCarvedFinal");
            hasRings = nbt.func_74767_n("hasRings");
            hasBiome = nbt.func_74767_n("hasBiome");
            hasSurfaceTendrils = nbt.func_74767_n("hasSurfaceTendrils");
            hasArenaGlowQueued = nbt.func_74767_n("hasArenaGlowQueued");
            hasArenaGlowDone = nbt.func_74767_n("hasArenaGlowDone");
            hasCenterKeySpawned = nbt.func_74767_n("hasCenterKeySpawned");

            surfaceBeckonUUIDs = new HashSet<>();
            // List type 8 matches the NBTTagString entries that func_189551_b writes. An entry
            // that fails UUID.fromString is skipped without affecting the others.
            NBTTagList beckonList = nbt.func_150295_c("surfaceBeckonUUIDs", 8);
            for (int bi = 0; bi < beckonList.func_74745_c(); bi++) {
                try {
                    String s = beckonList.func_150307_f(bi);
                    if (s != null && !s.isEmpty()) {
                        surfaceBeckonUUIDs.add(UUID.fromString(s));
                    }
                } catch (Throwable ignored) { }
            }

            if (!hasSplines) {
                ctrlPoints = null;
                return;
            }

            // With no positive ray count, or when no ray has any point, hasSplines is cleared so
            // that spawnArenaTrails generates the splines again.
            int rays = nbt.func_74762_e("rays");

            if (rays <= 0) {
                hasSplines = false;
                ctrlPoints = null;
                return;
            }

            ctrlPoints = new double[rays][][];

            boolean anyRay = false;

            NBTTagList rayList = nbt.func_150295_c("raysData", 10);
            for (int ri = 0; ri < rayList.func_74745_c(); ri++) {

                NBTTagCompound rc = rayList.func_150305_b(ri);

                // Rays are placed by their stored index i, not by list order, and out-of-range
                // indexes are dropped. Rays missing from the list become empty arrays, which the
                // spline stages skip for having too few points.
                int i = rc.func_74762_e("i");
                if (i < 0 || i >= rays) continue;

                NBTTagList ptList = rc.func_150295_c("pts", 10);

                int pointCount = ptList.func_74745_c();

                ctrlPoints[i] = new double[pointCount][3];

                for (int p = 0; p < pointCount; p++) {

                    NBTTagCompound pc = ptList.func_150305_b(p);
                    ctrlPoints[i][p][0] = pc.func_74769_h("x");
                    ctrlPoints[i][p][1] = pc.func_74769_h("y");
                    ctrlPoints[i][p][2] = pc.func_74769_h("z");
                }

                if (pointCount > 0) anyRay = true;
            }

            for (int i = 0; i < rays; i++) {
                if (ctrlPoints[i] == null) {
                    ctrlPoints[i] = new double[0][3];
                }
            }

            if (!anyRay) {
                hasSplines = false;
                ctrlPoints = null;
            }
        }

        /**
         * Writes every flag and the UUID list, then either an empty ray section (rays 0) or one
         * compound per ray holding its index i and its point list. "points" records the longest
         * ray's point count, which func_76184_a does not read.
         */
        @Override
        public NBTTagCompound func_189551_b(NBTTagCompound nbt) {
            nbt.func_74757_a("hasSplines", hasSplines);
            nbt.func_74757_a("hasCarved", hasCarved);
            nbt.func_74757_a("hasCarvedFinal", hasCarvedFinal);
            nbt.func_74757_a("hasRings", hasRings);
            nbt.func_74757_a("hasBiome", hasBiome);
            nbt.func_74757_a("hasSurfaceTendrils", hasSurfaceTendrils);
            nbt.func_74757_a("hasArenaGlowQueued", hasArenaGlowQueued);
            nbt.func_74757_a("hasArenaGlowDone", hasArenaGlowDone);
            nbt.func_74757_a("hasCenterKeySpawned", hasCenterKeySpawned);

            NBTTagList beckonList = new NBTTagList();
            if (surfaceBeckonUUIDs != null && !surfaceBeckonUUIDs.isEmpty()) {
                for (UUID id : surfaceBeckonUUIDs) {
                    if (id == null) continue;
                    beckonList.func_74742_a(new net.minecraft.nbt.NBTTagString(id.toString()));
                }
            }
            nbt.func_74782_a("surfaceBeckonUUIDs", beckonList);

            if (!hasSplines || ctrlPoints == null || ctrlPoints.length == 0) {
                nbt.func_74768_a("rays", 0);
                nbt.func_74768_a("points", 0);
                nbt.func_74782_a("raysData", new NBTTagList());
                return nbt;
            }

            int rays = ctrlPoints.length;
            int maxPoints = 0;

            NBTTagList rayList = new NBTTagList();

            for (int i = 0; i < rays; i++) {

                double[][] ray = ctrlPoints[i];
                if (ray == null) ray = new double[0][3];

                if (ray.length > maxPoints) maxPoints = ray.length;

                NBTTagCompound rc = new NBTTagCompound();
                rc.func_74768_a("i", i);

                NBTTagList ptList = new NBTTagList();
                for (int p = 0; p < ray.length; p++) {

                    NBTTagCompound pc = new NBTTagCompound();
                    pc.func_74780_a("x", ray[p][0]);
                    pc.func_74780_a("y", ray[p][1]);
                    pc.func_74780_a("z", ray[p][2]);
                    ptList.func_74742_a(pc);
                }

                rc.func_74782_a("pts", ptList);
                rayList.func_74742_a(rc);
            }

            nbt.func_74768_a("rays", rays);
            nbt.func_74768_a("points", maxPoints);
            nbt.func_74782_a("raysData", rayList);

            return nbt;
        }
    }

}
