/*
 * Defines an unbreakable, non-solid portal block that links the overworld (dimension 0) and the
 * parasite dimension. A portal only stands where its eight horizontal neighbours are parasitemouth
 * blocks. Both igniteAt and any neighbour change run the same ring test, and a failed test on a
 * neighbour change clears the block. A server player touching the portal is sent between dimension
 * 0 and ParasiteDimension. On the way in, the overworld portal position is saved in the player's
 * entity data so the return trip can land beside it. Arrival goes through TeleporterDirect, which
 * puts the player on open space near a target position and never builds a portal.
 */
package net.mcreator.livingkey.block;

import net.mcreator.livingkey.ElementsLivingKey;
import net.mcreator.livingkey.LivingKeyCommand;
import net.mcreator.livingkey.LivingKeyConfig;
import net.mcreator.livingkey.world.ParasiteDimension;
import net.minecraft.block.Block;
import net.minecraft.block.material.Material;
import net.minecraft.block.state.IBlockState;
import net.minecraft.client.renderer.block.model.ModelResourceLocation;
import net.minecraft.creativetab.CreativeTabs;
import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.init.MobEffects;
import net.minecraft.item.Item;
import net.minecraft.item.ItemBlock;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.potion.PotionEffect;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.IBlockAccess;
import net.minecraft.world.Teleporter;
import net.minecraft.world.World;
import net.minecraft.world.WorldServer;
import net.minecraftforge.client.event.ModelRegistryEvent;
import net.minecraftforge.client.model.ModelLoader;
import net.minecraftforge.fml.common.registry.ForgeRegistries;
import net.minecraftforge.fml.common.registry.GameRegistry;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

@ElementsLivingKey.ModElement.Tag
public class BlockParasitePortal extends ElementsLivingKey.ModElement {

    /**
     * Forge fills this with the registered portal block; before registration it is null, so
     * anything reading it, such as the ItemBlock supplier below, must run only after the block is
     * registered.
     */
    @GameRegistry.ObjectHolder("livingkey:parasiteportal")
    public static final Block block = null;

    public BlockParasitePortal(ElementsLivingKey instance) {
        super(instance, 200);
    }

    @Override
    public void initElements() {
        // Suppliers are invoked later by the element registry; the ItemBlock one dereferences the
        // holder field, so it depends on the block having been registered first.
        elements.blocks.add(() -> new BlockCustom());
        elements.items.add(() -> new ItemBlock(block).setRegistryName(block.getRegistryName()));
    }

    @Override
    @SideOnly(Side.CLIENT)
    public void registerModels(ModelRegistryEvent event) {
        // Binds the item form of the portal (metadata 0) to the inventory variant of its model, on
        // the client only.
        ModelLoader.setCustomModelResourceLocation(Item.func_150898_a(block), 0,
                new ModelResourceLocation("livingkey:parasiteportal", "inventory"));
    }

    /**
     * Holds all portal behaviour: frame validation, self-removal, and the dimension swap on
     * contact.
     */
    public static class BlockCustom extends Block {

        /**
         * Keys of the compound in the player's entity data that stores the overworld portal
         * position between the outbound and return trips.
         */
        private static final String NBT_ROOT = "livingkey_portal";
        private static final String OW_X = "ow_x";
        private static final String OW_Y = "ow_y";
        private static final String OW_Z = "ow_z";

        public BlockCustom() {
            // Hardness -1 makes the block unbreakable by mining, and a light value of 0.25 gives a
            // faint glow of about level 3 (0.25 × 15, truncated).
            super(Material.field_151567_E);
            setRegistryName("parasiteportal");
            func_149663_c("parasiteportal");
            func_149711_c(-1.0F);
            func_149715_a(0.25f);
            func_149647_a(CreativeTabs.field_78026_f);
        }

        @Override
        public boolean func_149662_c(IBlockState state) {
            return false;
        }

        @Override
        public boolean func_149686_d(IBlockState state) {
            return false;
        }

        // no collision box, so entities can walk into the portal
        @Override
        public AxisAlignedBB func_180646_a(IBlockState state, IBlockAccess worldIn, BlockPos pos) {
            return field_185506_k;
        }

        @Override
        public boolean func_176205_b(IBlockAccess worldIn, BlockPos pos) {
            return true;
        }

        /**
         * Places the portal only when the frame test passes; flag 2 sends the change to clients
         * without notifying neighbours, so the portal does not immediately re-check itself.
         */
        public boolean igniteAt(World world, BlockPos center) {
            if (!isValidFrame(world, center))
                return false;

            world.func_180501_a(center, this.func_176223_P(), 2);
            return true;
        }

        /**
         * The ring is the four sides and four corners on the same y level as center, each of which
         * must be exactly the parasitemouth block looked up by registry name. The center must be
         * air or already this portal, which lets an existing portal re-validate itself after a
         * neighbour change.
         */
        public boolean isValidFrame(World world, BlockPos center) {
            Block mouth = ForgeRegistries.BLOCKS.getValue(new ResourceLocation("srparasites", "parasitemouth"));
            if (mouth == null)
                return false;

            BlockPos[] ring = new BlockPos[] { center.func_177978_c(), center.func_177968_d(), center.func_177974_f(),
                    center.func_177976_e(), center.func_177978_c().func_177974_f(),
                    center.func_177978_c().func_177976_e(), center.func_177968_d().func_177974_f(),
                    center.func_177968_d().func_177976_e() };

            for (BlockPos p : ring) {
                if (world.func_180495_p(p).func_177230_c() != mouth)
                    return false;
            }

            Block c = world.func_180495_p(center).func_177230_c();
            return world.func_175623_d(center) || c == this;
        }

        @Override
        public void func_189540_a(IBlockState state, World world, BlockPos pos, Block blockIn, BlockPos fromPos) {
            // Server-side only: when a neighbour changes and any ring block is no longer
            // parasitemouth, the portal turns itself to air.
            if (world.field_72995_K)
                return;
            if (!isValidFrame(world, pos))
                world.func_175698_g(pos);
        }

        @Override
        public void func_180634_a(World world, BlockPos pos, IBlockState state, Entity entity) {
            // Only server-side contact by a server player does anything; other entities pass
            // through without teleporting.
            if (world.field_72995_K)
                return;
            if (!(entity instanceof EntityPlayerMP))
                return;

            EntityPlayerMP player = (EntityPlayerMP) entity;
            // While the cooldown is positive, each tick of contact resets it to 10 and stops, so a
            // player standing in the portal travels once and travels again only after the cooldown
            // has run out.
            if (player.field_71088_bW > 0) {
                player.field_71088_bW = 10;
                return;
            }
            player.field_71088_bW = 10;

            // make sure the dimension is registered before reading .getId()
            ParasiteDimension.ensureRegistered();

            final int fromDim = player.field_71093_bK;
            // Only dimension 0 leads into the parasite dimension; any other dimension, for example
            // -1, leads back to 0.
            final int toDim = (fromDim == 0) ? ParasiteDimension.getId() : 0;

            WorldServer targetWorld = player.func_184102_h().func_71218_a(toDim);
            // Stop when the target world cannot be obtained; the cooldown set above still applies.
            if (targetWorld == null)
                return;

            boolean enteringParasite = (toDim == ParasiteDimension.getId());

            if (fromDim == 0 && enteringParasite) {
                // store the portal position on the player before changeDimension
                saveOverworldPortal(player, pos);
            }

            BlockPos targetPos;
            // The return trip aims one block above the saved portal position, or one above the
            // overworld spawn point when nothing is saved; entry always aims at (0, 150, 0).
            if (toDim == 0) {
                targetPos = loadOverworldPortalOrSpawn(targetWorld, player).func_177984_a();
            } else {
                targetPos = new BlockPos(0, 150, 0);
            }

            if (enteringParasite) {
                // Applied before travel: 160 ticks (8 seconds) at amplifier 4, with no ambient
                // flag and no particles; the fall distance is also cleared so the arrival does not
                // count an earlier fall.
                player.func_70690_d(new PotionEffect(MobEffects.field_76429_m, 160, 4, false, false));
                player.field_70143_R = 0f;
            }

            // The custom teleporter decides the final position, so no portal search or
            // construction takes place in the target world.
            player.changeDimension(toDim, new TeleporterDirect(targetWorld, targetPos));

            if (enteringParasite) {
                // Runs after arrival, using a command sender built from the player: three
                // srpevolution commands in a fixed order, then any entry commands from the config.
                LivingKeyCommand silent = new LivingKeyCommand(player);
                player.func_184102_h().func_71187_D().func_71556_a(silent, "srpevolution setcooldown 0");
                player.func_184102_h().func_71187_D().func_71556_a(silent, "srpevolution addpoints 80000000");
                player.func_184102_h().func_71187_D().func_71556_a(silent, "srpevolution setphase 10");
                LivingKeyConfig.runCommandsIfAny(player.func_184102_h(), player, LivingKeyConfig.getEnterDimensionCommands());
            }
        }

        /**
         * Writes the portal's coordinates as three ints in a nested compound of the player's
         * entity data, overwriting any earlier save.
         */
        private void saveOverworldPortal(EntityPlayerMP player, BlockPos portalPos) {
            NBTTagCompound data = player.getEntityData();

            // returns a new, unattached tag if missing
            NBTTagCompound root = data.func_74775_l(NBT_ROOT);

            root.func_74768_a(OW_X, portalPos.func_177958_n());
            root.func_74768_a(OW_Y, portalPos.func_177956_o());
            root.func_74768_a(OW_Z, portalPos.func_177952_p());

            // re-set it in case the tag was newly created
            data.func_74782_a(NBT_ROOT, root);
        }

        /**
         * Returns the saved position only when the compound and all three coordinates exist; a
         * missing compound or any missing key falls back to the overworld spawn point.
         */
        private BlockPos loadOverworldPortalOrSpawn(WorldServer overworld, EntityPlayerMP player) {
            NBTTagCompound data = player.getEntityData();
            if (!data.func_74764_b(NBT_ROOT))
                return overworld.func_175694_M();

            NBTTagCompound root = data.func_74775_l(NBT_ROOT);

            if (!root.func_74764_b(OW_X) || !root.func_74764_b(OW_Y) || !root.func_74764_b(OW_Z))
                return overworld.func_175694_M();

            return new BlockPos(root.func_74762_e(OW_X), root.func_74762_e(OW_Y), root.func_74762_e(OW_Z));
        }

        /**
         * A teleporter that ignores portal search and building and places the entity directly at a
         * chosen target.
         */
        private static class TeleporterDirect extends Teleporter {
            private final WorldServer world;
            private final BlockPos target;

            public TeleporterDirect(WorldServer worldIn, BlockPos targetPos) {
                super(worldIn);
                this.world = worldIn;
                this.target = targetPos;
            }

            @Override
            public void func_180266_a(Entity entity, float rotationYaw) {
                // Example: target (10, 64, -3) with a solid block at y 64 and air at 65 and 66
                // gives safe (10, 65, -3), so the entity lands at (10.5, 65.05, -2.5).
                BlockPos safe = findTwoAirAbove(this.target);

                double x = safe.func_177958_n() + 0.5;
                double y = safe.func_177956_o() + 0.05;
                double z = safe.func_177952_p() + 0.5;

                entity.func_70012_b(x, y, z, entity.field_70177_z, entity.field_70125_A);
                // Motion and fall distance are cleared so the entity does not carry speed or
                // accumulated fall damage into the new world.
                entity.field_70159_w = 0.0;
                entity.field_70181_x = 0.0;
                entity.field_70179_y = 0.0;
                entity.field_70143_R = 0.0f;
            }

            private BlockPos findTwoAirAbove(BlockPos start) {
                // Checks offsets 0 to 10 above start, taking the first spot whose block and the
                // block above are both air-like; when none of the 11 qualify, it uses start plus
                // one.
                for (int i = 0; i <= 10; i++) {
                    BlockPos p = start.func_177981_b(i);
                    if (isAirLike(p) && isAirLike(p.func_177984_a()))
                        return p;
                }
                return start.func_177981_b(1);
            }

            private boolean isAirLike(BlockPos p) {
                IBlockState st = world.func_180495_p(p);
                // Air-like means either air or a block whose material is replaceable.
                return world.func_175623_d(p) || st.func_185904_a().func_76222_j();
            }

            @Override
            public boolean func_180620_b(Entity entity, float rotationYaw) {
                func_180266_a(entity, rotationYaw);
                return true;
            }

            @Override
            public boolean func_85188_a(Entity entity) {
                // Reports success without building anything.
                return true;
            }
        }
    }
}
