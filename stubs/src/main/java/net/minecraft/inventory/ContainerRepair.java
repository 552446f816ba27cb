/*
 * Stand-in of Minecraft 1.12.2 (stubs/): the anvil: two inputs and an output. Its update asks
 * AnvilUpdateEvent for the result and sets field_82854_e (maximumCost) to its cost. The stand-in
 * has no vanilla repairs, nor their fixed limit of 40 levels; the output can be taken when the
 * player has the levels or is in creative mode.
 */
package net.minecraft.inventory;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.AnvilUpdateEvent;

public class ContainerRepair extends Container {
	public int field_82854_e;
	private int materialCost;
	private final InventoryCrafting inputs = new InventoryCrafting(2, 1);
	private final InventoryCrafting output = new InventoryCrafting(1, 1);
	private final EntityPlayer player;

	public ContainerRepair(EntityPlayer player) {
		this.player = player;
		func_75146_a(new Slot(inputs, 0, 27, 47));
		func_75146_a(new Slot(inputs, 1, 76, 47));
		func_75146_a(new Slot(output, 0, 134, 47));
	}

	public void func_82848_d() {
		output.func_70299_a(0, ItemStack.field_190927_a);
		field_82854_e = 0;
		AnvilUpdateEvent e = new AnvilUpdateEvent(inputs.func_70301_a(0), inputs.func_70301_a(1), "", 0);
		if (inputs.func_70301_a(0).func_190926_b() || MinecraftForge.EVENT_BUS.post(e) || e.getOutput().func_190926_b())
			return;
		output.func_70299_a(0, e.getOutput());
		field_82854_e = e.getCost();
		materialCost = e.getMaterialCost();
	}

	/** The player takes the output: levels are paid, the left input used up and the material cost taken from the right. */
	public ItemStack takeOutput() {
		ItemStack out = output.func_70301_a(0);
		boolean creative = player.field_71075_bZ.field_75098_d;
		if (out.func_190926_b() || !creative && player.field_71068_ca < field_82854_e)
			return ItemStack.field_190927_a;
		if (!creative)
			player.field_71068_ca -= field_82854_e;
		inputs.func_70299_a(0, ItemStack.field_190927_a);
		ItemStack right = inputs.func_70301_a(1);
		right.func_190918_g(materialCost > 0 ? materialCost : right.func_190916_E());
		output.func_70299_a(0, ItemStack.field_190927_a);
		return out;
	}
}
