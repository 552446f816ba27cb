/* Stand-in of Minecraft 1.12.2 (stubs/): a screen shown over the game, with its buttons. */
package net.minecraft.client.gui;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;

public abstract class GuiScreen extends Gui {
	protected List<GuiButton> field_146292_n = new ArrayList<>();
	public Minecraft field_146297_k;
	public int field_146294_l;
	public int field_146295_m;
	protected FontRenderer field_146289_q;

	/** The host opens the screen: gives it the game, its size and the font, then lays it out anew. */
	public void open(Minecraft mc, int width, int height) {
		field_146297_k = mc;
		field_146289_q = mc.field_71466_p;
		field_146294_l = width;
		field_146295_m = height;
		field_146292_n.clear();
		func_73866_w_();
	}

	public void func_73866_w_() {
	}

	public void func_73863_a(int mouseX, int mouseY, float partialTicks) {
		for (GuiButton button : field_146292_n)
			button.draw(field_146297_k, mouseX, mouseY, partialTicks);
	}

	protected void func_146284_a(GuiButton button) throws IOException {
	}

	/** Darkens whatever is behind the screen. */
	public void func_146276_q_() {
		func_73734_a(0, 0, field_146294_l, field_146295_m, 0xC0101010);
	}

	public boolean func_73868_f() {
		return true;
	}

	/** A left click at the point: the enabled button under it, if any, is pressed. */
	public void mouseClicked(int mouseX, int mouseY, int mouseButton) throws IOException {
		if (mouseButton != 0)
			return;
		for (GuiButton button : field_146292_n)
			if (button.field_146124_l && button.contains(mouseX, mouseY)) {
				func_146284_a(button);
				return;
			}
	}

	/** The host's view of the buttons. */
	public List<GuiButton> buttons() {
		return field_146292_n;
	}
}
