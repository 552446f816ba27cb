/* Stand-in of Minecraft 1.12.2 (stubs/): the window's size in GUI units, the largest whole scale that keeps 320x240 of them. */
package net.minecraft.client.gui;

import net.minecraft.client.Minecraft;

public class ScaledResolution {
	/** GUI units to window pixels. */
	public final int scale;
	private final int width;
	private final int height;

	public ScaledResolution(Minecraft mc) {
		int s = 1;
		while (mc.displayWidth / (s + 1) >= 320 && mc.displayHeight / (s + 1) >= 240)
			s++;
		scale = s;
		width = (mc.displayWidth + s - 1) / s;
		height = (mc.displayHeight + s - 1) / s;
	}

	public int func_78326_a() {
		return width;
	}

	public int func_78328_b() {
		return height;
	}
}
