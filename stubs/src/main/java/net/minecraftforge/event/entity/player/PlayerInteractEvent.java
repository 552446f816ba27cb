/* Stand-in of Forge 1.12.2 (stubs/): a player uses a hand on something; cancelling stops the use with the set result. */
package net.minecraftforge.event.entity.player;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.util.EnumActionResult;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.EnumHand;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

public class PlayerInteractEvent extends PlayerEvent {
	private final EnumHand hand;
	private final BlockPos pos;
	private final EnumFacing face;
	private EnumActionResult cancellationResult = EnumActionResult.PASS;

	PlayerInteractEvent(EntityPlayer player, EnumHand hand, BlockPos pos, EnumFacing face) {
		super(player);
		this.hand = hand;
		this.pos = pos;
		this.face = face;
	}

	public EnumHand getHand() {
		return hand;
	}

	public ItemStack getItemStack() {
		return getEntityPlayer().func_184586_b(hand);
	}

	public BlockPos getPos() {
		return pos;
	}

	public EnumFacing getFace() {
		return face;
	}

	public World getWorld() {
		return getEntityPlayer().field_70170_p;
	}

	public EnumActionResult getCancellationResult() {
		return cancellationResult;
	}

	public void setCancellationResult(EnumActionResult result) {
		this.cancellationResult = result;
	}

	/**
	 * Unlike Forge's RightClickBlock, this one carries no hit vector and no separate block or item
	 * use results.
	 */
	public static class RightClickBlock extends PlayerInteractEvent {
		public RightClickBlock(EntityPlayer player, EnumHand hand, BlockPos pos, EnumFacing face) {
			super(player, hand, pos, face);
		}
	}
}
