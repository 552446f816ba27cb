/* Stand-in of Minecraft 1.12.2 (stubs/): leaves; the mod only tells it apart by class. */
package net.minecraft.block;

import net.minecraft.block.material.Material;

public abstract class BlockLeaves extends Block {
	public BlockLeaves() {
		super(Material.field_151584_j);
	}
}
