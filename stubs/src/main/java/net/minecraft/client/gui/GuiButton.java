/* Stand-in of Minecraft 1.12.2 (stubs/): a labelled button on a screen (a filled box; no textures are loaded here). */
package net.minecraft.client.gui;

import net.minecraft.client.Minecraft;

public class GuiButton extends Gui {
	public int field_146127_k;
	public String field_146126_j;
	public boolean field_146124_l = true;
	public int x;
	public int y;
	public int width;
	public int height;

	public GuiButton(int id, int x, int y, int width, int height, String text) {
		this.field_146127_k = id;
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
		this.field_146126_j = text;
	}

	public boolean contains(int mouseX, int mouseY) {
		return mouseX >= x && mouseY >= y && mouseX < x + width && mouseY < y + height;
	}

	/** A box, lighter under the mouse and dim when disabled, with the label centred on it. */
	public void draw(Minecraft mc, int mouseX, int mouseY, float partialTicks) {
		int fill = !field_146124_l ? 0xFF303030 : contains(mouseX, mouseY) ? 0xFF7080B0 : 0xFF606060;
		func_73734_a(x, y, x + width, y + height, 0xFF000000);
		func_73734_a(x + 1, y + 1, x + width - 1, y + height - 1, fill);
		func_73732_a(mc.field_71466_p, field_146126_j, x + width / 2, y + (height - 8) / 2, field_146124_l ? 0xE0E0E0 : 0xA0A0A0);
	}
}
