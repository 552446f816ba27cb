/* Stand-in of Minecraft 1.12.2 (stubs/): drawing helpers for screens and the HUD (GL11 immediate mode). */
package net.minecraft.client.gui;

import org.lwjgl.opengl.GL11;

import net.minecraft.client.renderer.BufferBuilder;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.renderer.Tessellator;
import net.minecraft.client.renderer.vertex.DefaultVertexFormats;

public class Gui {
	/** Fills the rectangle between the two corners with an ARGB colour, blended by its alpha. */
	public static void func_73734_a(int left, int top, int right, int bottom, int color) {
		float a = (color >>> 24 & 255) / 255.0F, r = (color >> 16 & 255) / 255.0F, g = (color >> 8 & 255) / 255.0F,
				b = (color & 255) / 255.0F;
		GlStateManager.func_179147_l();
		GlStateManager.func_179090_x();
		GlStateManager.func_187428_a(GlStateManager.SourceFactor.SRC_ALPHA, GlStateManager.DestFactor.ONE_MINUS_SRC_ALPHA,
				GlStateManager.SourceFactor.ONE, GlStateManager.DestFactor.ZERO);
		BufferBuilder buffer = Tessellator.func_178181_a().func_178180_c();
		buffer.func_181668_a(GL11.GL_QUADS, DefaultVertexFormats.field_181706_f);
		buffer.func_181662_b(Math.min(left, right), Math.max(top, bottom), 0).func_181666_a(r, g, b, a).func_181675_d();
		buffer.func_181662_b(Math.max(left, right), Math.max(top, bottom), 0).func_181666_a(r, g, b, a).func_181675_d();
		buffer.func_181662_b(Math.max(left, right), Math.min(top, bottom), 0).func_181666_a(r, g, b, a).func_181675_d();
		buffer.func_181662_b(Math.min(left, right), Math.min(top, bottom), 0).func_181666_a(r, g, b, a).func_181675_d();
		Tessellator.func_178181_a().func_78381_a();
		GlStateManager.func_179098_w();
		GlStateManager.func_179084_k();
	}

	/** Draws the text centred on x (the font stand-in measures it and draws no glyphs). */
	public void func_73732_a(FontRenderer font, String text, int x, int y, int color) {
		font.func_175063_a(text, x - font.func_78256_a(text) / 2, y, color);
	}

	/** Draws the texture region (u, v, w, h) of a texture of size tw x th at (x, y). */
	public static void func_146110_a(int x, int y, float u, float v, int w, int h, float tw, float th) {
		func_152125_a(x, y, u, v, w, h, w, h, tw, th);
	}

	/** Draws the texture region (u, v, uw, vh) of a texture of size tw x th, stretched to w x h at (x, y). */
	public static void func_152125_a(int x, int y, float u, float v, int uw, int vh, int w, int h, float tw, float th) {
		float fu = 1.0F / tw, fv = 1.0F / th;
		GL11.glBegin(GL11.GL_QUADS);
		GL11.glTexCoord2f(u * fu, (v + vh) * fv);
		GL11.glVertex3f(x, y + h, 0);
		GL11.glTexCoord2f((u + uw) * fu, (v + vh) * fv);
		GL11.glVertex3f(x + w, y + h, 0);
		GL11.glTexCoord2f((u + uw) * fu, v * fv);
		GL11.glVertex3f(x + w, y, 0);
		GL11.glTexCoord2f(u * fu, v * fv);
		GL11.glVertex3f(x, y, 0);
		GL11.glEnd();
	}
}
