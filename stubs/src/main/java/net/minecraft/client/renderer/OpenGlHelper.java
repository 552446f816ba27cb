/* Stand-in of Minecraft 1.12.2 (stubs/): the texture units (GL13), and the lightmap coordinates last set (Forge's addition). */
package net.minecraft.client.renderer;

import org.lwjgl.opengl.GL13;

public class OpenGlHelper {
	public static int field_77478_a = GL13.GL_TEXTURE0;
	public static int field_77476_b = GL13.GL_TEXTURE1;
	public static float lastBrightnessX;
	public static float lastBrightnessY;

	public static void func_77473_a(int unit) {
		GL13.glActiveTexture(unit);
	}

	public static void func_77475_a(int unit, float x, float y) {
		GL13.glMultiTexCoord2f(unit, x, y);
		if (unit == field_77476_b) {
			lastBrightnessX = x;
			lastBrightnessY = y;
		}
	}
}
