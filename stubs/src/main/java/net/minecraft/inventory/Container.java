/* Stand-in of Minecraft 1.12.2 (stubs/): an open inventory screen's slots. */
package net.minecraft.inventory;

import java.util.ArrayList;
import java.util.List;

public abstract class Container {
	public final List<Slot> field_75151_b = new ArrayList<>();
	/** How often changes were sent to the client. */
	public int syncs;

	protected Slot func_75146_a(Slot slot) {
		slot.field_75222_d = field_75151_b.size();
		field_75151_b.add(slot);
		return slot;
	}

	public void func_75142_b() {
		syncs++;
	}
}
