/*
 * Applies block and item rules in the dimension whose id comes from LivingKeyConfig. Each handler
 * returns early unless world.field_72995_K is false and isParasiteDim passes. The right-click,
 * break and place handlers either change the world at once or queue a ScheduledReplace in the
 * static SCHEDULED list. The world-tick handler then counts those entries down and applies them.
 * Every fifth tick it also clears four listed blocks in a box around each player.
 */
package net.mcreator.livingkey;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import net.minecraft.block.Block;
import net.minecraft.block.BlockBed;
import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.item.EntityItem;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.Blocks;
import net.minecraft.init.Items;
import net.minecraft.init.SoundEvents;
import net.minecraft.item.Item;
import net.minecraft.item.ItemBed;
import net.minecraft.item.ItemBucket;
import net.minecraft.item.ItemStack;
import net.minecraft.util.EnumActionResult;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.world.BlockEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.registry.ForgeRegistries;

@Mod.EventBusSubscriber(modid = "livingkey")
public class LivingKeyRules {

    /**
     * These are looked up on each use through getBlock, and the callers skip their swap when the
     * lookup gives null.
     */
    private static final ResourceLocation RL_SRP_SAPLING       = new ResourceLocation("srparasites", "parasitesapling");
    private static final ResourceLocation RL_SRP_BIOPURIFIER   = new ResourceLocation("srparasites", "biomepurifier");
    private static final ResourceLocation RL_SRP_HIVESTEEL     = new ResourceLocation("srparasites", "parasiterubble");

    /**
     * Reads the configured id on every call, and a null world or null field_73011_w counts as
     * outside the dimension.
     */
    private static boolean isParasiteDim(World world) {
        return world != null && world.field_73011_w != null
                && world.field_73011_w.getDimension() == LivingKeyConfig.getParasiteDimensionId();
    }

    // ============ Scheduled block replacements (server tick) ============

    private static class ScheduledReplace {
        /**
         * Set to the configured id when the entry is queued, and the tick loop skips entries whose
         * dim no longer equals the current configured id.
         */
        final int dim;
        final BlockPos pos;
        /**
         * The tick handler lowers this by one on each END tick of the dimension and applies
         * toBlock once it reaches zero or below, so 1 means the next tick and 10 the tenth.
         */
        int ticksLeft;
        final Block toBlock;
        ScheduledReplace(int dim, BlockPos pos, int ticksLeft, Block toBlock) {
            this.dim = dim; this.pos = pos; this.ticksLeft = ticksLeft; this.toBlock = toBlock;
        }
    }
    /**
     * Filled by onRightClickBlock and onBlockPlaced and drained by onWorldTick, which removes
     * finished entries through its iterator while walking the list.
     */
    private static final List<ScheduledReplace> SCHEDULED = new LinkedList<>();


    private static Block getBlock(ResourceLocation rl) {
        return  ForgeRegistries.BLOCKS.getValue(rl);
    }


    /**
     * Checks three cases in order: the Items.field_151104_aV item, any ItemBed, or any item whose
     * block from Block.func_149634_a is a BlockBed. A Throwable from that lookup is swallowed and
     * counts as not a bed.
     */
    private static boolean isBedItem(Item item) {
        if (item == null) return false;

        if (item == Items.field_151104_aV) return true;

        if (item instanceof ItemBed) return true;

        try {
            Block b = Block.func_149634_a(item);
            return b instanceof BlockBed;
        } catch (Throwable ignored) {
        }
        return false;
    }

    // ==========================================================
    // 0) Block placement interactions rules
    // ==========================================================

    @SubscribeEvent
    public static void onRightClickBlock(PlayerInteractEvent.RightClickBlock event) {
        final World world = event.getWorld();
        if (world == null || world.field_72995_K) return;
        if (!isParasiteDim(world)) return;

        final ItemStack held = event.getItemStack();
        if (held == null || held.func_190926_b()) return;

        final Item item = held.func_77973_b();

        // Beds and Items.field_151033_d are refused with FAIL, and nothing else is done for them.
        if (isBedItem(item)) {
            event.setCanceled(true);
            event.setCancellationResult(EnumActionResult.FAIL);
            return;
        }

        if (item == Items.field_151033_d) {
            event.setCanceled(true);
            event.setCancellationResult(EnumActionResult.FAIL);
            return;
        }

        // Only the two bucket items compared below are handled here, and any other ItemBucket
        // falls through to its normal use.
        if (item instanceof ItemBucket) {
            final boolean isWater = (item == Items.field_151131_as);
            final boolean isLava  = (item == Items.field_151129_at);
            if (!isWater && !isLava) return;

            final BlockPos pos = event.getPos();
            final EnumFacing face = event.getFace();
            if (face == null) return;

            final BlockPos target = pos.func_177972_a(face);
            final IBlockState targetState = world.func_180495_p(target);

            final boolean targetReplaceable = targetState.func_185904_a().func_76222_j();
            // Refused only when both tests fail, so either a replaceable material or a true
            // world.func_175623_d lets the placement go ahead.
            if (!targetReplaceable && !world.func_175623_d(target)) {
                event.setCanceled(true);
                event.setCancellationResult(EnumActionResult.FAIL);
                return;
            }

            // Cancelling with SUCCESS means this code sets the block, plays the sound, queues the
            // clear and swaps the stack itself.
            event.setCanceled(true);
            event.setCancellationResult(EnumActionResult.SUCCESS);

            world.func_180501_a(target, (isWater ? Blocks.field_150358_i : Blocks.field_150356_k).func_176223_P(), 3);
            world.func_184133_a(null, target, isWater ? SoundEvents.field_187624_K : SoundEvents.field_187627_L,
                    SoundCategory.BLOCKS, 1.0F, 1.0F);
            // The liquid only shows for one tick before being cleared
            SCHEDULED.add(new ScheduledReplace(LivingKeyConfig.getParasiteDimensionId(), target, 1, Blocks.field_150350_a));

            // A player whose field_75098_d flag is set keeps the held stack, and otherwise the
            // hand gets a new Items.field_151133_ar stack.
            if (event.getEntityPlayer() != null && !event.getEntityPlayer().field_71075_bZ.field_75098_d) {
                event.getEntityPlayer().func_184611_a(event.getHand(), new ItemStack(Items.field_151133_ar));
            }
        }
    }

    // ==========================================================
    // 1) Rules: ice break drops ice
    // ==========================================================

    @SubscribeEvent
    public static void onBlockBreak(BlockEvent.BreakEvent event) {
        World world = event.getWorld();
        if (world == null || world.field_72995_K) return;
        if (!isParasiteDim(world)) return;

        IBlockState state = event.getState();
        if (state == null) return;
        Block b = state.func_177230_c();

        // Ice or frosted ice → drop 1 ice, replace with air (skip regular drops)
        if (b == Blocks.field_150432_aD || b == Blocks.field_185778_de) {
            // Cancelling removes the normal break and its drops, so the block is cleared below,
            // and only when world.func_175667_e(pos) holds.
            event.setCanceled(true);

            BlockPos pos = event.getPos();
            if (world.func_175667_e(pos)) {
                world.func_180501_a(pos, Blocks.field_150350_a.func_176223_P(), 3);
            }

            EntityPlayer player = event.getPlayer();
            // One ice item spawns at the block centre, +0.5 on each axis, and only for a non-null
            // player without field_75098_d.
            if (player != null && !player.field_71075_bZ.field_75098_d) {
                ItemStack drop = new ItemStack(Blocks.field_150432_aD, 1);
                EntityItem ent = new EntityItem(world, pos.func_177958_n() + 0.5, pos.func_177956_o() + 0.5, pos.func_177952_p() + 0.5, drop);
                ent.func_174869_p();
                world.func_72838_d(ent);
            }
            return;
        }
    }

    // ==========================================================
    // 2) Block placement rules: bed → cancelled and removed; torch → parasite sapling after a short delay; SRParasites biome purifier → swap to hivesteel
    // ==========================================================

    @SubscribeEvent
    public static void onBlockPlaced(BlockEvent.PlaceEvent event) {
        World world = event.getWorld();
        if (world == null || world.field_72995_K) return;
        if (!isParasiteDim(world)) return;

        BlockPos pos = event.getPos();
        IBlockState placed = event.getPlacedBlock();
        if (placed == null) return;

        Block placedBlock = placed.func_177230_c();
        // The registry name can be null, so the purifier check tests for null before calling
        // equals.
        ResourceLocation rl = placedBlock.getRegistryName();

        // Bed → cancel and clear whatever bed block ended up there
        if (placedBlock instanceof BlockBed) {
            event.setCanceled(true);

            // Air is set only if the loaded position still holds a BlockBed, and any other block
            // found there is left alone.
            if (world.func_175667_e(pos)) {
                IBlockState cur = world.func_180495_p(pos);
                if (cur.func_177230_c() instanceof BlockBed) {
                    world.func_180501_a(pos, Blocks.field_150350_a.func_176223_P(), 3);
                }
            }
            return;
        }

        // Torch → turns into the parasite sapling after a short while
        if (placedBlock == Blocks.field_150478_aa) {
            Block sapling = getBlock(RL_SRP_SAPLING);
            if (sapling != null) {
                // Ten ticks is about half a second at 20 ticks per second. The tick handler sets
                // the sapling without checking what is there, so it replaces whatever occupies the
                // position by then.
                SCHEDULED.add(new ScheduledReplace(LivingKeyConfig.getParasiteDimensionId(), pos, 10, sapling)); // ~0.5s
            }
            return;
        }

        // SRParasites "Biomepurifier" → replace with "hivesteel"
        if (rl != null && rl.equals(RL_SRP_BIOPURIFIER)) {
            Block hivesteel = getBlock(RL_SRP_HIVESTEEL);
            if (hivesteel != null) {
                // Set straight over the just-placed block, and the event itself is not cancelled.
                world.func_180501_a(pos, hivesteel.func_176223_P(), 3);
            }
            return;
        }
    }

    // ==========================================================
    // 3) Scheduled replacement tick handler
    // ==========================================================

    private static void purgeLiquidsNearPlayers(World world) {
        // Covers dx and dz from -16 to 16 and dy from -6 to 10, which is 33 × 17 × 33 = 18,513
        // positions per player. Unloaded positions are skipped.
        int r = 16;
        for (EntityPlayer p : world.field_73010_i) {
            if (p == null) continue;
            BlockPos base = p.func_180425_c();
            for (int dx = -r; dx <= r; dx++) {
                for (int dy = -6; dy <= 10; dy++) {
                    for (int dz = -r; dz <= r; dz++) {
                        BlockPos bp = base.func_177982_a(dx, dy, dz);
                        if (!world.func_175667_e(bp)) continue;
                        Block b = world.func_180495_p(bp).func_177230_c();
                        if (b == Blocks.field_150355_j || b == Blocks.field_150358_i || b == Blocks.field_150353_l || b == Blocks.field_150356_k) {
                            world.func_180501_a(bp, Blocks.field_150350_a.func_176223_P(), 3);
                        }
                    }
                }
            }
        }
    }


    @SubscribeEvent
    public static void onWorldTick(net.minecraftforge.fml.common.gameevent.TickEvent.WorldTickEvent event) {
        // Acting only on the END phase keeps each world tick from being handled twice.
        if (event.phase != net.minecraftforge.fml.common.gameevent.TickEvent.Phase.END) return;
        World world = event.world;
        if (world == null || world.field_72995_K) return;
        if (!isParasiteDim(world)) return;

        // Scheduled replaces (placements)
        if (!SCHEDULED.isEmpty()) {
            Iterator<ScheduledReplace> it = SCHEDULED.iterator();
            while (it.hasNext()) {
                ScheduledReplace r = it.next();
                // An entry queued under an earlier configured id is skipped but stays in the list.
                if (r.dim != LivingKeyConfig.getParasiteDimensionId()) continue;
                r.ticksLeft--;
                // The entry is removed whether or not its position was loaded, so an unloaded
                // target is dropped and not retried.
                if (r.ticksLeft <= 0) {
                    if (world.func_175667_e(r.pos)) {
                        world.func_180501_a(r.pos, r.toBlock.func_176223_P(), 3);
                    }
                    it.remove();
                }
            }
        }


        // The purge runs only when world.func_82737_E() is a multiple of 5, so for example at 100
        // and 105 but not at 101 to 104.
        if ((world.func_82737_E() % 5L) == 0L) {
            purgeLiquidsNearPlayers(world);
        }
    }
}
