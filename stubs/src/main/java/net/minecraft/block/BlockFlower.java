/* Stand-in of Minecraft 1.12.2 (stubs/): a flower; the mod only tells it apart by class. */
package net.minecraft.block;

public abstract class BlockFlower extends BlockBush {
}
