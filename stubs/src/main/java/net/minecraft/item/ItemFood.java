/* Stand-in of Minecraft 1.12.2 (stubs/): food; the mod only tells it apart by class. */
package net.minecraft.item;

public class ItemFood extends Item {
}
