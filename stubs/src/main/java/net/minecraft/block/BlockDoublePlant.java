/* Stand-in of Minecraft 1.12.2 (stubs/): a two-high plant; the mod only tells it apart by class. */
package net.minecraft.block;

public class BlockDoublePlant extends BlockBush {
}
