/* Stand-in of Minecraft 1.12.2 (stubs/): a screen shown over the game. */
package net.minecraft.client.gui;

public abstract class GuiScreen extends Gui {
}
