/*
 * Spreads a parasite biome and block corruption outward from a centre in the overworld over many
 * server ticks. start checks the world and centre, builds the shared ring-ordered offset list once
 * and queues a Task. onWorldTick then walks each task's offsets sixty columns per tick, rewriting
 * each column's biome byte and its top fifteen blocks. It collects the touched chunks so each one
 * is resent to players once per tick. A task ends when its offsets run out or after 600 ticks, and
 * OFFSETS and TASKS are static and shared by all tasks.
 */
package net.mcreator.livingkey;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import net.minecraft.block.Block;
import net.minecraft.block.BlockBush;
import net.minecraft.block.BlockDoublePlant;
import net.minecraft.block.BlockFlower;
import net.minecraft.block.BlockLeaves;
import net.minecraft.block.BlockTallGrass;
import net.minecraft.block.material.Material;
import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.init.Blocks;
import net.minecraft.network.play.server.SPacketChunkData;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.minecraft.world.WorldServer;
import net.minecraft.world.biome.Biome;
import net.minecraft.world.chunk.Chunk;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;
import net.minecraftforge.fml.common.registry.ForgeRegistries;

@Mod.EventBusSubscriber(modid = "livingkey")
public class LivingKeyBiomeSpread {
    // Overworld only
    private static final int OVERWORLD_DIM = 0;

    // Full 100-block radius
    private static final int RADIUS = 100;

    // Surface-down corruption depth
    private static final int DEPTH = 15;

    // Total duration target
    private static final int DURATION_TICKS = 600;

    // Work allocation per tick (tuneable)
    private static final int COLUMNS_PER_TICK = 60;

    // Registry names from SRParasites
    private static final ResourceLocation RL_BIOME_PARASITE       = new ResourceLocation("srparasites", "biome_parasite");
    /**
     * If any of the stain, rubble or trunk blocks looked up by these names is not registered,
     * corruptColumn returns without touching the column.
     */
    private static final ResourceLocation RL_INFESTED_STAIN       = new ResourceLocation("srparasites", "infestedstain");
    private static final ResourceLocation RL_INFESTED_RUBBLE      = new ResourceLocation("srparasites", "infestedrubble");
    private static final ResourceLocation RL_INFESTED_TRUNK       = new ResourceLocation("srparasites", "infestedtrunk");
    /**
     * This one is optional: when the sapling is not registered, plants are replaced by air
     * instead.
     */
    private static final ResourceLocation RL_PARASITE_SAPLING     = new ResourceLocation("srparasites", "parasitesapling");

    // Precomputed coordinate offsets sorted by distance (ring order)
    private static List<Offset> OFFSETS = null;

    // Active spread jobs
    private static final List<Task> TASKS = new ArrayList<>();

    // Public API: start a spread centred on the given position
    public static void start(World world, BlockPos portalCenter) {
        // Client-side worlds are ignored, so only the server changes blocks and biomes.
        if (world == null || world.field_72995_K) return;
        if (world.field_73011_w == null || world.field_73011_w.getDimension() != OVERWORLD_DIM) return;
        if (portalCenter == null) return;

        // Built before any task is queued, so onWorldTick can index OFFSETS whenever TASKS is
        // non-empty.
        ensureOffsets();
        // Prevent stacking identical tasks
        for (Task t : TASKS) {
            // BlockPos equality compares coordinates, so a repeat call with the same centre is a
            // no-op even when a different or mutable instance is passed.
            if (t.dim == world.field_73011_w.getDimension() && t.center.equals(portalCenter)) return;
        }
        // The centre is stored as an immutable copy, so later changes to a mutable caller position
        // cannot shift the spread.
        TASKS.add(new Task(world.field_73011_w.getDimension(), portalCenter.func_185334_h()));
    }

    @SubscribeEvent
    public static void onWorldTick(TickEvent.WorldTickEvent event) {
        // Only the END phase is handled, so the work runs once per world tick.
        if (event.phase != TickEvent.Phase.END) return;
        World world = event.world;
        if (!(world instanceof WorldServer)) return;
        if (world.field_72995_K) return;
        if (world.field_73011_w == null) return;
        if (world.field_73011_w.getDimension() != OVERWORLD_DIM) return;
        if (TASKS.isEmpty()) return;

        WorldServer ws = (WorldServer) world;

        Iterator<Task> it = TASKS.iterator();
        while (it.hasNext()) {
            Task task = it.next();
            if (task.dim != OVERWORLD_DIM) continue;

            // Collected per task and per tick, so a chunk touched by many of the sixty columns is
            // sent only once.
            Set<Chunk> dirtyChunksThisTick = new HashSet<>();

            int processed = 0;
            // index persists in the Task, so each tick resumes where the last one stopped, and the
            // ring order makes the spread grow as an expanding circle.
            while (processed < COLUMNS_PER_TICK && task.index < OFFSETS.size()) {
                Offset off = OFFSETS.get(task.index++);
                // Offsets are relative to the centre: with a centre at x=500 and dx=-3 the column
                // is x=497.
                int x = task.center.func_177958_n() + off.dx;
                int z = task.center.func_177952_p() + off.dz;

                // Biome
                setBiomeAt(ws, x, z, dirtyChunksThisTick);

                // Blocks (top-down 15)
                corruptColumn(ws, x, z, dirtyChunksThisTick);

                processed++;
            }

            if (!dirtyChunksThisTick.isEmpty()) {
                sendChunkUpdates(ws, dirtyChunksThisTick);
            }

            task.ticks++;

            // Roughly 31,400 offsets at sixty per tick are used up after about 524 ticks, so the
            // index test normally ends a task before the 600-tick cap does; removing through the
            // iterator keeps the loop valid.
            if (task.index >= OFFSETS.size() || task.ticks >= DURATION_TICKS) {
                it.remove();
            }
        }
    }

    private static void setBiomeAt(WorldServer world, int x, int z, Set<Chunk> dirtyChunks) {
        // If the biome is not registered, the column's biome is left alone and the chunk is not
        // marked.
        Biome biome = ForgeRegistries.BIOMES.getValue(RL_BIOME_PARASITE);
        if (biome == null) return;
        int biomeId = Biome.func_185362_a(biome);

        // Arithmetic shift and masking floor toward negative infinity: x=-3 gives chunk -1 and
        // local x 13.
        int cx = x >> 4;
        int cz = z >> 4;
        Chunk chunk = world.func_72964_e(cx, cz);

        byte[] arr = chunk.func_76605_m();
        int lx = x & 15;
        int lz = z & 15;
        // The biome array holds sixteen entries per z row, so local (lx=13, lz=1) maps to index
        // 29.
        int idx = (lz << 4) | lx;
        // Masking reads the stored byte as 0..255 so ids above 127 compare correctly with biomeId.
        int current = arr[idx] & 0xFF;
        if (current != biomeId) {
            arr[idx] = (byte) biomeId;
            // The chunk is marked modified so the biome change is saved, and only columns that
            // actually changed add the chunk to the resend set.
            chunk.func_76630_e();
            dirtyChunks.add(chunk);
        }
    }

    private static void corruptColumn(WorldServer world, int x, int z, Set<Chunk> dirtyChunks) {
        Block infStain = ForgeRegistries.BLOCKS.getValue(RL_INFESTED_STAIN);
        Block infRubble = ForgeRegistries.BLOCKS.getValue(RL_INFESTED_RUBBLE);
        Block infTrunk = ForgeRegistries.BLOCKS.getValue(RL_INFESTED_TRUNK);
        Block parasiteSapling = ForgeRegistries.BLOCKS.getValue(RL_PARASITE_SAPLING);
        if (infStain == null || infRubble == null || infTrunk == null) return;
        if (parasiteSapling == null) parasiteSapling = Blocks.field_150350_a; // fallback to removal

        BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos(x, 255, z);
        // Find topmost non-air
        int maxY = 255;
        // Scans down from y=255 to the first non-air block; y=0 is never tested, so a column that
        // is air down to y=1 ends with maxY 0 and is skipped.
        while (maxY > 0) {
            pos.func_185336_p(maxY);
            if (!world.func_175623_d(pos)) break;
            maxY--;
        }
        if (maxY < 1) return;

        // Fifteen layers inclusive: a top block at y=70 corrupts y=70 down to y=56, clamped at 0.
        int minY = Math.max(0, maxY - (DEPTH - 1));

        for (int y = maxY; y >= minY; y--) {
            pos.func_185336_p(y);
            // Positions in unloaded chunks are skipped.
            if (!world.func_175667_e(pos)) continue;

            IBlockState st = world.func_180495_p(pos);
            Block b = st.func_177230_c();
            // Bedrock and any block with a tile entity are left as they are.
            if (b == Blocks.field_150357_h) continue;
            if (b.hasTileEntity(st)) continue;

            // Snow
            if (b == Blocks.field_150433_aE || b == Blocks.field_150431_aC) {
                // Flag 2 sends the change to clients; each replacement also records its chunk for
                // the full resend.
                world.func_180501_a(pos, Blocks.field_150350_a.func_176223_P(), 2);
                dirtyChunks.add(world.func_175726_f(pos));
                continue;
            }

            // Plants and flowers: convert into parasite sapling (or remove if asset missing)
            if (isFlowerOrPlant(b, st)) {
                if (parasiteSapling != Blocks.field_150350_a) {
                    world.func_180501_a(pos, parasiteSapling.func_176223_P(), 2);
                } else {
                    world.func_180501_a(pos, Blocks.field_150350_a.func_176223_P(), 2);
                }
                dirtyChunks.add(world.func_175726_f(pos));
                continue;
            }

            // Leaves
            if (isLeavesBlock(b, st)) {
                if (b != Blocks.field_150350_a) {
                    world.func_180501_a(pos, Blocks.field_150350_a.func_176223_P(), 2);
                    dirtyChunks.add(world.func_175726_f(pos));
                }
                continue;
            }

            // Wood
            if (isWoodBlock(st)) {
                world.func_180501_a(pos, infTrunk.func_176223_P(), 2);
                dirtyChunks.add(world.func_175726_f(pos));
                continue;
            }

            // Stone
            if (b == Blocks.field_150348_b) {
                world.func_180501_a(pos, infRubble.func_176223_P(), 2);
                dirtyChunks.add(world.func_175726_f(pos));
                continue;
            }

            // Dirt, grass, sand and gravel
            if (b == Blocks.field_150346_d || b == Blocks.field_150349_c || b == Blocks.field_150354_m || b == Blocks.field_150351_n) {
                world.func_180501_a(pos, infStain.func_176223_P(), 2);
                dirtyChunks.add(world.func_175726_f(pos));
                continue;
            }
        }
    }

    private static boolean isWoodBlock(IBlockState st) {
        return st.func_185904_a() == net.minecraft.block.material.Material.field_151575_d;
    }

    private static boolean isLeavesBlock(Block b, IBlockState st) {
        return (b instanceof BlockLeaves) || st.func_185904_a() == Material.field_151584_j;
    }

    private static boolean isFlowerOrPlant(Block b, IBlockState st) {
        if (b instanceof BlockFlower) return true;
        if (b instanceof BlockBush) return true;
        if (b instanceof BlockTallGrass) return true;
        if (b instanceof BlockDoublePlant) return true;
        // Vanilla saplings are BlockBush as well, but check simple material as a fallback
        net.minecraft.block.material.Material m = st.func_185904_a();
        // Plant and vine materials catch foliage that does not extend the plant classes tested
        // above.
        return m == Material.field_151585_k || m == Material.field_151582_l;
    }

    private static void sendChunkUpdates(WorldServer world, Set<Chunk> chunks) {
        // Without a server there is no player list, so nothing is sent.
        if (world.func_73046_m() == null) return;
        List<EntityPlayerMP> players = world.func_73046_m().func_184103_al().func_181057_v();
        for (Chunk c : chunks) {
            // Mask 65535 sets all sixteen section bits, so the packet rebuilds the whole chunk on
            // the client, including the biome array that the block updates above do not carry.
            SPacketChunkData pkt = new SPacketChunkData(c, 65535);
            for (EntityPlayerMP p : players) {
                // Each packet is built once per chunk and sent only to players in this world's
                // dimension.
                if (p != null && p.field_71093_bK == world.field_73011_w.getDimension()) {
                    p.field_71135_a.func_147359_a(pkt);
                }
            }
        }
    }

    // Build sorted circular offsets
    private static void ensureOffsets() {
        if (OFFSETS != null) return;
        // Capacity is the bounding square, 201 × 201 = 40,401 slots, of which the circle keeps
        // about 31,400.
        List<Offset> list = new ArrayList<>((2 * RADIUS + 1) * (2 * RADIUS + 1));
        int r2 = RADIUS * RADIUS;
        for (int dx = -RADIUS; dx <= RADIUS; dx++) {
            for (int dz = -RADIUS; dz <= RADIUS; dz++) {
                int d2 = dx*dx + dz*dz;
                // Squared distances avoid square roots: d2 ≤ 10,000 keeps points inside or on the
                // radius-100 circle.
                if (d2 <= r2) {
                    list.add(new Offset(dx, dz, d2));
                }
            }
        }
        // List.sort is stable, so points at equal distance keep their dx-then-dz scan order, and
        // every task visits the nearest ring first.
        list.sort(Comparator.comparingInt(o -> o.d2));
        OFFSETS = list;
    }

    /**
     * A column offset from the centre, with its squared distance kept only as the sort key.
     */
    private static class Offset {
        final int dx, dz, d2;
        Offset(int dx, int dz, int d2) { this.dx = dx; this.dz = dz; this.d2 = d2; }
    }

    private static class Task {
        /**
         * ticks counts world ticks this task has run; index is the next position in OFFSETS and
         * carries progress from tick to tick.
         */
        final int dim; final BlockPos center; int ticks = 0; int index = 0;
        Task(int dim, BlockPos center) { this.dim = dim; this.center = center; }
    }
}
