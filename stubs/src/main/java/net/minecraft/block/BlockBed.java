/* Stand-in of Minecraft 1.12.2 (stubs/): a bed; the mod only tells it apart by class. */
package net.minecraft.block;

import net.minecraft.block.material.Material;

public class BlockBed extends Block {
	public BlockBed() {
		super(Material.field_151575_d);
	}
}
