/*
 * Stand-in of Minecraft 1.12.2 (stubs/): a kind of block. The defaults are those of a plain full
 * cube; the hooks are called by the stand-in world, items and entities.
 */
package net.minecraft.block;

import java.util.Random;

import net.minecraft.block.material.EnumPushReaction;
import net.minecraft.block.material.MapColor;
import net.minecraft.block.material.Material;
import net.minecraft.block.state.BlockFaceShape;
import net.minecraft.block.state.BlockStateContainer;
import net.minecraft.block.state.IBlockState;
import net.minecraft.creativetab.CreativeTabs;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.item.EntityItem;
import net.minecraft.init.Blocks;
import net.minecraft.init.Items;
import net.minecraft.item.Item;
import net.minecraft.item.ItemBlock;
import net.minecraft.item.ItemStack;
import net.minecraft.util.BlockRenderLayer;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.registry.RegistryNamespaced;
import net.minecraft.world.IBlockAccess;
import net.minecraft.world.World;
import net.minecraftforge.fml.common.registry.ForgeRegistries;
import net.minecraftforge.registries.ForgeRegistry;
import net.minecraftforge.registries.IForgeRegistryEntry;

public class Block extends IForgeRegistryEntry.Impl<Block> {
	public static final RegistryNamespaced<ResourceLocation, Block> field_149771_c = (ForgeRegistry<Block>) ForgeRegistries.BLOCKS;
	public static final AxisAlignedBB field_185505_j = new AxisAlignedBB(0, 0, 0, 1, 1, 1);
	public static final AxisAlignedBB field_185506_k = null;

	protected final Material field_149764_J;
	protected final BlockStateContainer field_176227_L;
	private IBlockState defaultState;
	protected boolean field_149783_u;
	protected float field_149782_v;
	protected float field_149781_w;
	protected int field_149784_t;
	/**
	 * Always 255 here, while Minecraft sets 255 only when the default state is an opaque cube and
	 * 0 otherwise.
	 */
	protected int field_149786_r = 255;
	protected SoundType field_149762_H = SoundType.field_185851_d;
	private String unlocalizedName = "";
	private CreativeTabs tab;

	public Block(Material material) {
		this.field_149764_J = material;
		this.field_176227_L = func_180661_e();
		this.defaultState = field_176227_L.func_177621_b();
	}

	protected BlockStateContainer func_180661_e() {
		return new BlockStateContainer(this);
	}

	public static Block func_149684_b(String name) {
		return field_149771_c.func_82594_a(new ResourceLocation(name));
	}

	public static Block func_149634_a(Item item) {
		return item instanceof ItemBlock ? ((ItemBlock) item).func_179223_d() : Blocks.field_150350_a;
	}

	public static int func_176210_f(IBlockState state) {
		Block b = state.func_177230_c();
		// Packs the registry id above a 4-bit meta; Minecraft puts the meta 12 bits up instead, as
		// id + (meta << 12).
		return field_149771_c.func_148757_b(b) << 4 | b.func_176201_c(state);
	}

	public final IBlockState func_176223_P() {
		return defaultState;
	}

	protected final void func_180632_j(IBlockState state) {
		this.defaultState = state;
	}

	public Material func_149688_o(IBlockState state) {
		return field_149764_J;
	}

	public Block func_149663_c(String name) {
		this.unlocalizedName = name;
		return this;
	}

	public String func_149739_a() {
		return "tile." + unlocalizedName;
	}

	public Block func_149647_a(CreativeTabs tab) {
		this.tab = tab;
		return this;
	}

	public CreativeTabs func_149708_J() {
		return tab;
	}

	public Block func_149711_c(float hardness) {
		this.field_149782_v = hardness;
		if (field_149781_w < hardness * 5.0F)
			field_149781_w = hardness * 5.0F;
		return this;
	}

	public Block func_149722_s() {
		return func_149711_c(-1.0F);
	}

	public float func_176195_g(IBlockState state, World world, BlockPos pos) {
		return field_149782_v;
	}

	public Block func_149752_b(float resistance) {
		this.field_149781_w = resistance * 3.0F;
		return this;
	}

	public Block func_149715_a(float light) {
		this.field_149784_t = (int) (15.0F * light);
		return this;
	}

	public Block func_149713_g(int opacity) {
		this.field_149786_r = opacity;
		return this;
	}

	protected Block func_149672_a(SoundType sound) {
		this.field_149762_H = sound;
		return this;
	}

	public boolean func_149662_c(IBlockState state) {
		return true;
	}

	public boolean func_149686_d(IBlockState state) {
		return true;
	}

	public boolean isNormalCube(IBlockState state, IBlockAccess world, BlockPos pos) {
		return state.func_185904_a().func_76230_c() && state.func_185917_h();
	}

	public boolean isSideSolid(IBlockState state, IBlockAccess world, BlockPos pos, EnumFacing side) {
		return state.func_185914_p();
	}

	public boolean func_176214_u(IBlockState state) {
		return state.func_185904_a().func_76230_c() && state.func_185917_h();
	}

	public boolean func_176205_b(IBlockAccess world, BlockPos pos) {
		return !field_149764_J.func_76230_c();
	}

	public boolean func_176200_f(IBlockAccess world, BlockPos pos) {
		return world.func_180495_p(pos).func_185904_a().func_76222_j();
	}

	public boolean hasTileEntity(IBlockState state) {
		return false;
	}

	public boolean isLadder(IBlockState state, IBlockAccess world, BlockPos pos, EntityLivingBase entity) {
		return false;
	}

	/**
	 * Fixed NORMAL here; Minecraft takes the push reaction from the material.
	 */
	public EnumPushReaction func_149656_h(IBlockState state) {
		return EnumPushReaction.NORMAL;
	}

	/**
	 * One fixed colour for every block here; Minecraft defaults to the material's map colour.
	 */
	public MapColor func_180659_g(IBlockState state, IBlockAccess world, BlockPos pos) {
		return MapColor.field_151660_b;
	}

	public BlockFaceShape func_193383_a(IBlockAccess world, IBlockState state, BlockPos pos, EnumFacing face) {
		return BlockFaceShape.SOLID;
	}

	public BlockRenderLayer func_180664_k() {
		return BlockRenderLayer.SOLID;
	}

	public boolean canRenderInLayer(IBlockState state, BlockRenderLayer layer) {
		return func_180664_k() == layer;
	}

	public AxisAlignedBB func_185496_a(IBlockState state, IBlockAccess world, BlockPos pos) {
		return field_185505_j;
	}

	/** Relative to the block; null when entities pass through. */
	public AxisAlignedBB func_180646_a(IBlockState state, IBlockAccess world, BlockPos pos) {
		// Null for any material that does not block movement; Minecraft's base block always
		// returns the state's bounding box.
		return field_149764_J.func_76230_c() ? state.func_177230_c().func_185496_a(state, world, pos) : field_185506_k;
	}

	public IBlockState func_176203_a(int meta) {
		return func_176223_P();
	}

	/**
	 * 0 for any state here; Minecraft's base block throws IllegalArgumentException when the state
	 * has properties.
	 */
	public int func_176201_c(IBlockState state) {
		return 0;
	}

	public boolean func_176196_c(World world, BlockPos pos) {
		return world.func_180495_p(pos).func_177230_c().func_176200_f(world, pos);
	}

	public boolean func_176198_a(World world, BlockPos pos, EnumFacing side) {
		return func_176196_c(world, pos);
	}

	public IBlockState func_180642_a(World world, BlockPos pos, EnumFacing facing, float hitX, float hitY, float hitZ, int meta,
			EntityLivingBase placer) {
		return func_176203_a(meta);
	}

	public void func_180633_a(World world, BlockPos pos, IBlockState state, EntityLivingBase placer, ItemStack stack) {
	}

	public void func_189540_a(IBlockState state, World world, BlockPos pos, Block neighbor, BlockPos fromPos) {
	}

	public void func_180634_a(World world, BlockPos pos, IBlockState state, Entity entity) {
	}

	public ItemStack func_185473_a(World world, BlockPos pos, IBlockState state) {
		return new ItemStack(Item.func_150898_a(this));
	}

	public Item func_180660_a(IBlockState state, Random rand, int fortune) {
		return Item.func_150898_a(this);
	}

	/** Drops the block's item at its position (the stand-in drops one). */
	public void func_176226_b(World world, BlockPos pos, IBlockState state, int fortune) {
		Item item = func_180660_a(state, world.field_73012_v, fortune);
		// Uses the state's meta as item damage and drops at the block centre; Minecraft uses
		// damageDropped, 0 by default, honours the doTileDrops rule and adds a random offset.
		if (!world.field_72995_K && item != Items.field_190931_a)
			world.func_72838_d(new EntityItem(world, pos.func_177958_n() + 0.5, pos.func_177956_o() + 0.5,
					pos.func_177952_p() + 0.5, new ItemStack(item, 1, func_176201_c(state))));
	}

	@Override
	public String toString() {
		return "Block{" + getRegistryName() + "}";
	}
}
