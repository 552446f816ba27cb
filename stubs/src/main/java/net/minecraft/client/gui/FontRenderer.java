/* Stand-in of Minecraft 1.12.2 (stubs/): text measured at a fixed 6 pixels a character; no glyphs are drawn. */
package net.minecraft.client.gui;

public class FontRenderer {
	public int func_78256_a(String text) {
		return text == null ? 0 : 6 * text.length();
	}

	/** Draws nothing; returns the x where the text ends. */
	public int func_175063_a(String text, float x, float y, int color) {
		return (int) x + func_78256_a(text);
	}
}
