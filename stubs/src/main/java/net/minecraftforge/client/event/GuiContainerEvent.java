/* Stand-in of Forge 1.12.2 (stubs/): fired while a container screen is drawn. */
package net.minecraftforge.client.event;

import net.minecraft.client.gui.inventory.GuiContainer;
import net.minecraftforge.fml.common.eventhandler.Event;

public class GuiContainerEvent extends Event {
	private final GuiContainer gui;

	public GuiContainerEvent(GuiContainer gui) {
		this.gui = gui;
	}

	public GuiContainer getGuiContainer() {
		return gui;
	}

	public static class DrawForeground extends GuiContainerEvent {
		private final int mouseX, mouseY;

		public DrawForeground(GuiContainer gui, int mouseX, int mouseY) {
			super(gui);
			this.mouseX = mouseX;
			this.mouseY = mouseY;
		}

		public int getMouseX() {
			return mouseX;
		}

		public int getMouseY() {
			return mouseY;
		}
	}
}
