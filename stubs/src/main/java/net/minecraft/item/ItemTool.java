/* Stand-in of Minecraft 1.12.2 (stubs/): a tool; the mod only tells it apart by class. */
package net.minecraft.item;

public class ItemTool extends Item {
}
