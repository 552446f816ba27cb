/* Stand-in of Minecraft 1.12.2 (stubs/): a player's 36 main slots (0-8 the hotbar), 4 armour slots, offhand and cursor stack. */
package net.minecraft.entity.player;

import net.minecraft.item.ItemStack;
import net.minecraft.util.NonNullList;

public class InventoryPlayer {
	public final NonNullList<ItemStack> field_70462_a = NonNullList.func_191197_a(36, ItemStack.field_190927_a);
	public final NonNullList<ItemStack> field_70460_b = NonNullList.func_191197_a(4, ItemStack.field_190927_a);
	public final NonNullList<ItemStack> field_184439_c = NonNullList.func_191197_a(1, ItemStack.field_190927_a);
	public int field_70461_c;
	public final EntityPlayer field_70458_d;
	private ItemStack cursor = ItemStack.field_190927_a;
	private int changes;

	public InventoryPlayer(EntityPlayer player) {
		this.field_70458_d = player;
	}

	public ItemStack func_70448_g() {
		return field_70461_c >= 0 && field_70461_c < 9 ? field_70462_a.get(field_70461_c) : ItemStack.field_190927_a;
	}

	/** Slots 0-35 main, 36-39 armour, 40 offhand. */
	public ItemStack func_70301_a(int slot) {
		if (slot < 36)
			return field_70462_a.get(slot);
		if (slot < 40)
			return field_70460_b.get(slot - 36);
		return slot == 40 ? field_184439_c.get(0) : ItemStack.field_190927_a;
	}

	public void func_70299_a(int slot, ItemStack stack) {
		if (slot < 36)
			field_70462_a.set(slot, stack);
		else if (slot < 40)
			field_70460_b.set(slot - 36, stack);
		else if (slot == 40)
			field_184439_c.set(0, stack);
	}

	/** Merges the stack into matching stacks, then empty main slots; returns whether all of it went in. */
	public boolean func_70441_a(ItemStack stack) {
		if (stack.func_190926_b())
			return false;
		// Merges in slot order only, unlike Minecraft, which first tries the selected hotbar slot
		// and then the offhand.
		for (int i = 0; i < 36 && stack.func_190916_E() > 0; i++) {
			ItemStack s = field_70462_a.get(i);
			if (!s.func_190926_b() && s.func_77973_b() == stack.func_77973_b() && s.func_77960_j() == stack.func_77960_j()
					&& java.util.Objects.equals(s.func_77978_p(), stack.func_77978_p())) {
				int move = Math.min(stack.func_190916_E(), s.func_77976_d() - s.func_190916_E());
				s.func_190917_f(move);
				stack.func_190918_g(move);
			}
		}
		for (int i = 0; i < 36 && stack.func_190916_E() > 0; i++)
			if (field_70462_a.get(i).func_190926_b()) {
				field_70462_a.set(i, stack.func_77946_l());
				stack.func_190920_e(0);
			}
		func_70296_d();
		// True only when all of it went in; Minecraft returns true when any part of the stack was
		// taken.
		return stack.func_190926_b();
	}

	public ItemStack func_70445_o() {
		return cursor;
	}

	public void func_70437_b(ItemStack stack) {
		cursor = stack;
	}

	public void func_70296_d() {
		changes++;
	}
}
