/* Stand-in of Minecraft 1.12.2 (stubs/): a screen over a container, placed at guiLeft/guiTop (declared here: overlays read them by reflection). */
package net.minecraft.client.gui.inventory;

import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.inventory.Container;
import net.minecraftforge.client.event.GuiContainerEvent;
import net.minecraftforge.common.MinecraftForge;

public abstract class GuiContainer extends GuiScreen {
	public Container field_147002_h;
	protected int guiLeft, guiTop;
	protected int xSize = 176, ySize = 166;

	public GuiContainer(Container container) {
		this.field_147002_h = container;
	}

	@Override
	public void func_73866_w_() {
		super.func_73866_w_();
		guiLeft = (field_146294_l - xSize) / 2;
		guiTop = (field_146295_m - ySize) / 2;
	}

	/** The panel (its texture is not loaded: plain grey), the buttons, then the foreground event at the panel's origin. */
	@Override
	public void func_73863_a(int mouseX, int mouseY, float partialTicks) {
		func_73734_a(guiLeft, guiTop, guiLeft + xSize, guiTop + ySize, 0xFFC6C6C6);
		super.func_73863_a(mouseX, mouseY, partialTicks);
		GlStateManager.func_179094_E();
		GlStateManager.func_179109_b(guiLeft, guiTop, 0.0F);
		MinecraftForge.EVENT_BUS.post(new GuiContainerEvent.DrawForeground(this, mouseX, mouseY));
		GlStateManager.func_179121_F();
	}
}
