/* Stand-in of Minecraft 1.12.2 (stubs/): a sword; the mod only tells it apart by class. */
package net.minecraft.item;

public class ItemSword extends Item {
}
