/* Stand-in of Minecraft 1.12.2 (stubs/): the item form of a block; using it places the block. */
package net.minecraft.item;

import net.minecraft.block.Block;
import net.minecraft.block.state.IBlockState;
import net.minecraft.creativetab.CreativeTabs;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.EnumActionResult;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.EnumHand;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.world.BlockEvent;

public class ItemBlock extends Item {
	protected final Block field_150939_a;

	public ItemBlock(Block block) {
		this.field_150939_a = block;
		BLOCK_TO_ITEM.put(block, this);
	}

	public Block func_179223_d() {
		return field_150939_a;
	}

	@Override
	public CreativeTabs func_77640_w() {
		return field_150939_a.func_149708_J();
	}

	@Override
	public String func_77658_a() {
		return field_150939_a.func_149739_a();
	}

	/** Places the block against the clicked face, as a player's right click does; a cancelled PlaceEvent takes it back. */
	@Override
	public EnumActionResult func_180614_a(EntityPlayer player, World world, BlockPos pos, EnumHand hand, EnumFacing facing,
			float hitX, float hitY, float hitZ) {
		if (!world.func_180495_p(pos).func_177230_c().func_176200_f(world, pos))
			pos = pos.func_177972_a(facing);
		ItemStack stack = player.func_184586_b(hand);
		// Checks only the block's own side rule; Minecraft also checks that the player may edit
		// there and the world may hold the block.
		if (stack.func_190926_b() || !field_150939_a.func_176198_a(world, pos, facing))
			return EnumActionResult.FAIL;
		IBlockState state = field_150939_a.func_180642_a(world, pos, facing, hitX, hitY, hitZ, stack.func_77960_j(), player);
		IBlockState old = world.func_180495_p(pos);
		if (!world.func_180501_a(pos, state, 11))
			return EnumActionResult.FAIL;
		if (MinecraftForge.EVENT_BUS.post(new BlockEvent.PlaceEvent(world, pos, state, player))) {
			world.func_180501_a(pos, old, 11);
			return EnumActionResult.FAIL;
		}
		field_150939_a.func_180633_a(world, pos, world.func_180495_p(pos), player, stack);
		// Plays no place sound, unlike Minecraft, which plays the block's sound before shrinking
		// the stack.
		if (!player.field_71075_bZ.field_75098_d)
			stack.func_190918_g(1);
		return EnumActionResult.SUCCESS;
	}
}
