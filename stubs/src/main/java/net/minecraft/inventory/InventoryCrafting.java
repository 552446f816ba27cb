/* Stand-in of Minecraft 1.12.2 (stubs/): a crafting grid, slots row by row. */
package net.minecraft.inventory;

import net.minecraft.item.ItemStack;
import net.minecraft.util.NonNullList;

public class InventoryCrafting implements IInventory {
	private final NonNullList<ItemStack> stacks;
	private final int width, height;

	public InventoryCrafting(int width, int height) {
		this.width = width;
		this.height = height;
		this.stacks = NonNullList.func_191197_a(width * height, ItemStack.field_190927_a);
	}

	public int func_174922_i() {
		return width;
	}

	public int func_174923_h() {
		return height;
	}

	@Override
	public int func_70302_i_() {
		return stacks.size();
	}

	@Override
	public ItemStack func_70301_a(int index) {
		return index >= 0 && index < stacks.size() ? stacks.get(index) : ItemStack.field_190927_a;
	}

	public ItemStack func_70463_b(int row, int column) {
		return row >= 0 && row < width && column >= 0 && column < height ? func_70301_a(row + column * width) : ItemStack.field_190927_a;
	}

	@Override
	public void func_70299_a(int index, ItemStack stack) {
		// Notifies no container; Minecraft's grid tells its owning container that the crafting
		// matrix changed.
		stacks.set(index, stack);
	}
}
