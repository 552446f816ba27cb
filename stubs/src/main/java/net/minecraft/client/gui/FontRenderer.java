/* Stand-in of Minecraft 1.12.2 (stubs/): text measured at a fixed 6 pixels a character; no glyphs are drawn, the text is recorded. */
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

public class FontRenderer {
	/** The texts drawn in the current frame. */
	public final List<String> drawn = new ArrayList<>();

	public int func_78256_a(String text) {
		return text == null ? 0 : 6 * text.length();
	}

	/** Records the text; returns the x where it ends. */
	public int func_175063_a(String text, float x, float y, int color) {
		drawn.add(text);
		return (int) x + func_78256_a(text);
	}
}
