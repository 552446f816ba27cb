/* Stand-in of Minecraft 1.12.2 (stubs/): an armour piece; the mod only tells it apart by class. */
package net.minecraft.item;

public class ItemArmor extends Item {
}
