/*
 * Registers a block named brood_mother_body, with its item form and inventory model. BlockCustom
 * sets its material, sound, values and creative tab in the constructor. It draws in the
 * TRANSLUCENT layer, and it answers isLadder with true for every state, position and entity, so
 * living entities can climb any placed instance.
 */
package net.mcreator.livingkey.block;

import net.mcreator.livingkey.ElementsLivingKey;
import net.mcreator.livingkey.creativetab.TabLivingKeyContent;
import net.minecraft.block.Block;
import net.minecraft.block.SoundType;
import net.minecraft.block.material.Material;
import net.minecraft.block.state.IBlockState;
import net.minecraft.client.renderer.block.model.ModelResourceLocation;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.item.Item;
import net.minecraft.item.ItemBlock;
import net.minecraft.util.BlockRenderLayer;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.IBlockAccess;
import net.minecraftforge.client.event.ModelRegistryEvent;
import net.minecraftforge.client.model.ModelLoader;
import net.minecraftforge.fml.common.registry.GameRegistry;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

@ElementsLivingKey.ModElement.Tag
public class BlockBroodMotherBody extends ElementsLivingKey.ModElement {
    @GameRegistry.ObjectHolder("livingkey:brood_mother_body")
    public static final Block block = null;

    public BlockBroodMotherBody(ElementsLivingKey instance) {
        super(instance, 22);
    }

    @Override
    public void initElements() {
        elements.blocks.add(() -> new BlockCustom().setRegistryName("brood_mother_body"));
        // Reads the static block holder when run, so it has to come after the block is registered
        // and that holder is filled.
        elements.items.add(() -> new ItemBlock(block).setRegistryName(block.getRegistryName()));
    }

    @SideOnly(Side.CLIENT)
    @Override
    public void registerModels(ModelRegistryEvent event) {
        ModelLoader.setCustomModelResourceLocation(Item.func_150898_a(block), 0, new ModelResourceLocation("livingkey:brood_mother_body", "inventory"));
    }

    public static class BlockCustom extends Block {
        public BlockCustom() {
            super(Material.field_151571_B);
            func_149663_c("brood_mother_body");
            func_149672_a(SoundType.field_185859_l);
            func_149722_s();
            func_149752_b(6000000f);
            func_149715_a(0f);
            func_149647_a(TabLivingKeyContent.tab);
        }

        /**
         * Both of these overrides return false for every state, and they go with the translucent
         * render layer below.
         */
        @Override
        public boolean func_149686_d(IBlockState state) {
            return false;
        }

        @Override
        public boolean func_149662_c(IBlockState state) {
            return false;
        }

        @SideOnly(Side.CLIENT)
        @Override
        public BlockRenderLayer func_180664_k() {
            return BlockRenderLayer.TRANSLUCENT;
        }

        @Override
        public boolean isLadder(IBlockState state, IBlockAccess world, BlockPos pos, EntityLivingBase entity) {
            // No condition applies: every living entity at every position can climb this block.
            return true;
        }
    }
}
