/* Stand-in of Minecraft 1.12.2 (stubs/): tall grass; the mod only tells it apart by class. */
package net.minecraft.block;

public class BlockTallGrass extends BlockBush {
}
