/*
 * Registers a block that clings to one face of a neighbouring support block, together with its
 * item form and its inventory model. The FACING property points away from the support. The
 * metadata, the placement choice, the thin per-facing box and the neighbour check all read it.
 * When one is placed, the placement callback copies the block onto every other open face of the
 * same support; a static flag stops this from running again while the copying is under way. When a
 * neighbour change leaves the support unable to hold it, the block removes itself.
 */
package net.mcreator.livingkey.block;

import javax.annotation.Nullable;

import net.mcreator.livingkey.ElementsLivingKey;
import net.mcreator.livingkey.creativetab.TabLivingKeyContent;
import net.minecraft.block.Block;
import net.minecraft.block.SoundType;
import net.minecraft.block.material.EnumPushReaction;
import net.minecraft.block.material.MapColor;
import net.minecraft.block.material.Material;
import net.minecraft.block.properties.PropertyDirection;
import net.minecraft.block.state.BlockFaceShape;
import net.minecraft.block.state.BlockStateContainer;
import net.minecraft.block.state.IBlockState;
import net.minecraft.client.renderer.block.model.ModelResourceLocation;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.item.Item;
import net.minecraft.item.ItemBlock;
import net.minecraft.item.ItemStack;
import net.minecraft.util.BlockRenderLayer;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.IBlockAccess;
import net.minecraft.world.World;
import net.minecraftforge.client.event.ModelRegistryEvent;
import net.minecraftforge.client.model.ModelLoader;
import net.minecraftforge.fml.common.registry.GameRegistry;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

@ElementsLivingKey.ModElement.Tag
public class BlockArenaGlow extends ElementsLivingKey.ModElement {
    @GameRegistry.ObjectHolder("livingkey:arenaglow")
    public static final Block block = null;

    public BlockArenaGlow(ElementsLivingKey instance) {
        super(instance, 19);
    }

    @Override
    public void initElements() {
        // These suppliers run later; the item supplier reads the static block holder, so it has to
        // run after that holder is filled, or it would wrap null.
        elements.blocks.add(() -> new BlockCustom().setRegistryName("arenaglow"));
        elements.items.add(() -> new ItemBlock(block).setRegistryName(block.getRegistryName()));
    }

    @SideOnly(Side.CLIENT)
    @Override
    public void registerModels(ModelRegistryEvent event) {
        ModelLoader.setCustomModelResourceLocation(Item.func_150898_a(block), 0, new ModelResourceLocation("livingkey:arenaglow", "inventory"));
    }

    public static class BlockCustom extends Block {
        public static final PropertyDirection FACING = PropertyDirection.func_177714_a("facing");
        /**
         * Shared by every instance: set while spreading, so any re-entry of the placement callback
         * during spreading returns at once.
         */
        private static boolean isAutoPlacing = false;

        /**
         * Thickness in blocks of each box below: a full 1x1 face only 0.001 deep.
         */
        private static final double T = 0.001D;

        /**
         * Each box lies on the side of the cell that touches the support, which is opposite its
         * facing: UP sits on the floor (support below), DOWN under the ceiling, NORTH against the
         * +z side, and so on.
         */
        private static final AxisAlignedBB AABB_UP = new AxisAlignedBB(0.0D, 0.0D, 0.0D, 1.0D, T, 1.0D);
        private static final AxisAlignedBB AABB_DOWN = new AxisAlignedBB(0.0D, 1.0D - T, 0.0D, 1.0D, 1.0D, 1.0D);
        private static final AxisAlignedBB AABB_NORTH = new AxisAlignedBB(0.0D, 0.0D, 1.0D - T, 1.0D, 1.0D, 1.0D);
        private static final AxisAlignedBB AABB_SOUTH = new AxisAlignedBB(0.0D, 0.0D, 0.0D, 1.0D, 1.0D, T);
        private static final AxisAlignedBB AABB_WEST = new AxisAlignedBB(1.0D - T, 0.0D, 0.0D, 1.0D, 1.0D, 1.0D);
        private static final AxisAlignedBB AABB_EAST = new AxisAlignedBB(0.0D, 0.0D, 0.0D, T, 1.0D, 1.0D);

        public BlockCustom() {
            super(Material.field_151594_q);
            func_149663_c("arenaglow");
            func_149672_a(SoundType.field_185850_c);
            func_149711_c(0.1F);
            func_149752_b(50.0F);
            func_149715_a(1.0F);
            func_149713_g(0);
            func_149647_a(TabLivingKeyContent.tab);

            // The default state faces UP, matching the fallback used by the metadata and placement
            // code.
            this.func_180632_j(this.field_176227_L.func_177621_b().func_177226_a(FACING, EnumFacing.UP));
            this.field_149783_u = true;
        }

        @Override
        public BlockRenderLayer func_180664_k() {
            return BlockRenderLayer.CUTOUT;
        }

        @Override
        public boolean canRenderInLayer(IBlockState state, BlockRenderLayer layer) {
            return layer == BlockRenderLayer.CUTOUT || layer == BlockRenderLayer.CUTOUT_MIPPED;
        }

        @Override
        public boolean func_149686_d(IBlockState state) {
            return false;
        }

        @Override
        public boolean func_149662_c(IBlockState state) {
            return false;
        }

        @Override
        public boolean func_176214_u(IBlockState state) {
            return false;
        }

        @Override
        public boolean isNormalCube(IBlockState state, IBlockAccess world, BlockPos pos) {
            return false;
        }

        @Override
        public boolean func_176205_b(IBlockAccess worldIn, BlockPos pos) {
            return true;
        }

        @Override
        public boolean func_176200_f(IBlockAccess worldIn, BlockPos pos) {
            return true;
        }

        @Override
        public EnumPushReaction func_149656_h(IBlockState state) {
            return EnumPushReaction.DESTROY;
        }

        @Override
        public MapColor func_180659_g(IBlockState state, IBlockAccess world, BlockPos pos) {
            return MapColor.field_193559_aa;
        }

        @Override
        public ItemStack func_185473_a(World worldIn, BlockPos pos, IBlockState state) {
            return new ItemStack(block);
        }

        @Nullable
        @Override
        public AxisAlignedBB func_180646_a(IBlockState blockState, IBlockAccess worldIn, BlockPos pos) {
            return field_185506_k;
        }

        @Override
        public AxisAlignedBB func_185496_a(IBlockState state, IBlockAccess source, BlockPos pos) {
            EnumFacing f = state.func_177229_b(FACING);
            // Picks the thin box for the facing; any value with no case falls back to the floor
            // box.
            switch (f) {
                case DOWN:
                    return AABB_DOWN;
                case UP:
                    return AABB_UP;
                case NORTH:
                    return AABB_NORTH;
                case SOUTH:
                    return AABB_SOUTH;
                case WEST:
                    return AABB_WEST;
                case EAST:
                    return AABB_EAST;
            }
            return AABB_UP;
        }

        @Override
        public BlockFaceShape func_193383_a(IBlockAccess worldIn, IBlockState state, BlockPos pos, EnumFacing face) {
            return BlockFaceShape.UNDEFINED;
        }

        // Attachable when the neighbouring block behind this side is solid on that side.
        @Override
        public boolean func_176198_a(World worldIn, BlockPos pos, EnumFacing side) {
            // Example: for side UP the support is the block below pos, and it has to be solid on
            // its UP face.
            BlockPos supportPos = pos.func_177972_a(side.func_176734_d());
            IBlockState support = worldIn.func_180495_p(supportPos);
            return support.isSideSolid(worldIn, supportPos, side);
        }

        @Override
        public boolean func_176196_c(World worldIn, BlockPos pos) {
            // A position can take the block if any facing in field_82609_l has a support.
            for (EnumFacing side : EnumFacing.field_82609_l) {
                if (func_176198_a(worldIn, pos, side)) {
                    return true;
                }
            }
            return false;
        }

        @Override
        public IBlockState func_180642_a(World worldIn, BlockPos pos, EnumFacing facing, float hitX, float hitY, float hitZ, int meta, EntityLivingBase placer) {
            // The clicked face wins if it is supported. Otherwise the first supported facing in
            // field_82609_l order is used, and UP is the fallback when none is supported.
            if (func_176198_a(worldIn, pos, facing))
                return func_176223_P().func_177226_a(FACING, facing);
            for (EnumFacing f : EnumFacing.field_82609_l) {
                if (func_176198_a(worldIn, pos, f))
                    return func_176223_P().func_177226_a(FACING, f);
            }
            return func_176223_P().func_177226_a(FACING, EnumFacing.UP);
        }

        @Override
        public void func_180633_a(World worldIn, BlockPos pos, IBlockState state, EntityLivingBase placer, ItemStack stack) {
            super.func_180633_a(worldIn, pos, state, placer, stack);
            // Spreading is skipped when field_72995_K is set or a spread is already running.
            if (worldIn.field_72995_K)
                return;
            if (isAutoPlacing)
                return;
            isAutoPlacing = true;
            // The try/finally clears the guard even if spreading throws; otherwise every later
            // placement would skip spreading.
            try {
                spreadToOtherExposedFacesOfSupport(worldIn, pos, state);
            } finally {
                isAutoPlacing = false;
            }
        }

        /**
         * Works from the support block: each of its faces, other than the one just used, whose
         * cell accepts the block and whose side is solid gets a copy facing outward.
         */
        private void spreadToOtherExposedFacesOfSupport(World worldIn, BlockPos pos, IBlockState state) {
            EnumFacing placedFacing = state.func_177229_b(FACING);
            BlockPos supportPos = pos.func_177972_a(placedFacing.func_176734_d());

            // Stops when func_175667_e is false for the support position, leaving its neighbours
            // untouched.
            if (!worldIn.func_175667_e(supportPos))
                return;

            for (EnumFacing face : EnumFacing.field_82609_l) {
                BlockPos airPos = supportPos.func_177972_a(face);

                // Skips the cell of the block that was just placed.
                if (airPos.equals(pos))
                    continue;

                IBlockState targetState = worldIn.func_180495_p(airPos);

                // Only cells whose current block returns true from func_176200_f are filled; other
                // cells stay as they are.
                if (!targetState.func_177230_c().func_176200_f(worldIn, airPos))
                    continue;

                // face points outward from the support, so the attach check looks back at that
                // same support; for NORTH it tests the cell north of the support against the
                // support's NORTH side.
                if (func_176198_a(worldIn, airPos, face)) {
                    IBlockState placeState = func_176223_P().func_177226_a(FACING, face);
                    worldIn.func_180501_a(airPos, placeState, 3);
                }
            }
        }

        @Override
        public void func_189540_a(IBlockState state, World worldIn, BlockPos pos, Block blockIn, BlockPos fromPos) {
            // Runs on each neighbour notification: if the support is no longer solid on the facing
            // side, the block is passed to func_175655_b with true.
            EnumFacing f = state.func_177229_b(FACING);
            if (!func_176198_a(worldIn, pos, f)) {
                worldIn.func_175655_b(pos, true);
            }
        }

        @Override
        public int func_176201_c(IBlockState state) {
            // The metadata is the facing's func_176745_a index, and func_176203_a reverses it.
            return state.func_177229_b(FACING).func_176745_a();
        }

        @Override
        public IBlockState func_176203_a(int meta) {
            EnumFacing f = EnumFacing.func_82600_a(meta);
            // Metadata that maps to no facing falls back to UP.
            return this.func_176223_P().func_177226_a(FACING, f == null ? EnumFacing.UP : f);
        }

        @Override
        protected BlockStateContainer func_180661_e() {
            return new BlockStateContainer(this, FACING);
        }
    }
}
