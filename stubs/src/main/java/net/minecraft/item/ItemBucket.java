/* Stand-in of Minecraft 1.12.2 (stubs/): a bucket; the mod only tells it apart by class. */
package net.minecraft.item;

public class ItemBucket extends Item {
}
