/* Stand-in of Minecraft 1.12.2 (stubs/): the player's own inventory screen: armour, main (hotbar last), offhand. */
package net.minecraft.inventory;

import net.minecraft.entity.player.InventoryPlayer;
import net.minecraft.item.ItemStack;

public class ContainerPlayer extends Container {
	public ContainerPlayer(InventoryPlayer inv) {
		IInventory view = new IInventory() {
			@Override
			public int func_70302_i_() {
				return 41;
			}

			@Override
			public ItemStack func_70301_a(int index) {
				return inv.func_70301_a(index);
			}

			@Override
			public void func_70299_a(int index, ItemStack stack) {
				inv.func_70299_a(index, stack);
			}
		};
		// No crafting output or grid, so armour starts at slot 0, not 5 as in Minecraft.
		for (int i = 0; i < 4; i++)
			func_75146_a(new Slot(view, 39 - i, 8, 8 + i * 18));
		for (int row = 0; row < 3; row++)
			for (int col = 0; col < 9; col++)
				func_75146_a(new Slot(view, 9 + row * 9 + col, 8 + col * 18, 84 + row * 18));
		for (int col = 0; col < 9; col++)
			func_75146_a(new Slot(view, col, 8 + col * 18, 142));
		func_75146_a(new Slot(view, 40, 77, 62));
	}
}
