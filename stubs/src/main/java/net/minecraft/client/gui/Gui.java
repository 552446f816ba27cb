/* Stand-in of Minecraft 1.12.2 (stubs/): drawing helpers for screens and the HUD (GL11 immediate mode). */
package net.minecraft.client.gui;

import org.lwjgl.opengl.GL11;

public class Gui {
	/** Draws the texture region (u, v, w, h) of a texture of size tw x th at (x, y). */
	public static void func_146110_a(int x, int y, float u, float v, int w, int h, float tw, float th) {
		float fu = 1.0F / tw, fv = 1.0F / th;
		GL11.glBegin(GL11.GL_QUADS);
		GL11.glTexCoord2f(u * fu, (v + h) * fv);
		GL11.glVertex3f(x, y + h, 0);
		GL11.glTexCoord2f((u + w) * fu, (v + h) * fv);
		GL11.glVertex3f(x + w, y + h, 0);
		GL11.glTexCoord2f((u + w) * fu, v * fv);
		GL11.glVertex3f(x + w, y, 0);
		GL11.glTexCoord2f(u * fu, v * fv);
		GL11.glVertex3f(x, y, 0);
		GL11.glEnd();
	}
}
