/* Stand-in of Minecraft 1.12.2 (stubs/): a plant on the ground; the mod only tells it apart by class. */
package net.minecraft.block;

import net.minecraft.block.material.Material;

public class BlockBush extends Block {
	public BlockBush() {
		super(Material.field_151585_k);
	}
}
