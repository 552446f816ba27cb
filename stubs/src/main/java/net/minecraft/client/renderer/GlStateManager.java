/*
 * Stand-in of Minecraft 1.12.2 (stubs/): GL state changes, handed straight on to GL11/GL12/GL14. It keeps
 * no cache of its own, so these calls and the mod's raw GL11 calls act on the one GL state.
 */
package net.minecraft.client.renderer;

import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.GL12;
import org.lwjgl.opengl.GL14;

public class GlStateManager {
	/**
	 * Only ONE and SRC_ALPHA exist here, unlike Minecraft's enum, which has the full set of GL
	 * blend factors, so code naming any other factor will not compile against this stub.
	 */
	public enum SourceFactor {
		ONE(GL11.GL_ONE), SRC_ALPHA(GL11.GL_SRC_ALPHA);

		public final int factor;

		SourceFactor(int factor) {
			this.factor = factor;
		}
	}

	/**
	 * Likewise only three destination factors exist here, where Minecraft's enum has the full set.
	 */
	public enum DestFactor {
		ONE(GL11.GL_ONE), ONE_MINUS_SRC_ALPHA(GL11.GL_ONE_MINUS_SRC_ALPHA), ZERO(GL11.GL_ZERO);

		public final int factor;

		DestFactor(int factor) {
			this.factor = factor;
		}
	}

	public static void func_179141_d() {
		GL11.glEnable(GL11.GL_ALPHA_TEST);
	}

	public static void func_179118_c() {
		GL11.glDisable(GL11.GL_ALPHA_TEST);
	}

	public static void func_179145_e() {
		GL11.glEnable(GL11.GL_LIGHTING);
	}

	public static void func_179140_f() {
		GL11.glDisable(GL11.GL_LIGHTING);
	}

	public static void func_179126_j() {
		GL11.glEnable(GL11.GL_DEPTH_TEST);
	}

	public static void func_179097_i() {
		GL11.glDisable(GL11.GL_DEPTH_TEST);
	}

	public static void func_179132_a(boolean flag) {
		GL11.glDepthMask(flag);
	}

	public static void func_179147_l() {
		GL11.glEnable(GL11.GL_BLEND);
	}

	public static void func_179084_k() {
		GL11.glDisable(GL11.GL_BLEND);
	}

	public static void func_179112_b(int src, int dst) {
		GL11.glBlendFunc(src, dst);
	}

	public static void func_187401_a(SourceFactor src, DestFactor dst) {
		func_179112_b(src.factor, dst.factor);
	}

	public static void func_179120_a(int srcRgb, int dstRgb, int srcAlpha, int dstAlpha) {
		GL14.glBlendFuncSeparate(srcRgb, dstRgb, srcAlpha, dstAlpha);
	}

	public static void func_187428_a(SourceFactor srcRgb, DestFactor dstRgb, SourceFactor srcAlpha, DestFactor dstAlpha) {
		func_179120_a(srcRgb.factor, dstRgb.factor, srcAlpha.factor, dstAlpha.factor);
	}

	public static void func_179089_o() {
		GL11.glEnable(GL11.GL_CULL_FACE);
	}

	public static void func_179129_p() {
		GL11.glDisable(GL11.GL_CULL_FACE);
	}

	public static void func_179098_w() {
		GL11.glEnable(GL11.GL_TEXTURE_2D);
	}

	public static void func_179090_x() {
		GL11.glDisable(GL11.GL_TEXTURE_2D);
	}

	public static void func_179091_B() {
		GL11.glEnable(GL12.GL_RESCALE_NORMAL);
	}

	public static void func_179101_C() {
		GL11.glDisable(GL12.GL_RESCALE_NORMAL);
	}

	public static void func_179131_c(float r, float g, float b, float a) {
		GL11.glColor4f(r, g, b, a);
	}

	public static void func_187441_d(float width) {
		GL11.glLineWidth(width);
	}

	public static void func_179128_n(int mode) {
		GL11.glMatrixMode(mode);
	}

	public static void func_179096_D() {
		GL11.glLoadIdentity();
	}

	public static void func_179094_E() {
		GL11.glPushMatrix();
	}

	public static void func_179121_F() {
		GL11.glPopMatrix();
	}

	public static void func_179109_b(float x, float y, float z) {
		GL11.glTranslatef(x, y, z);
	}

	public static void func_179137_b(double x, double y, double z) {
		GL11.glTranslated(x, y, z);
	}

	public static void func_179114_b(float angle, float x, float y, float z) {
		GL11.glRotatef(angle, x, y, z);
	}

	public static void func_179152_a(float x, float y, float z) {
		GL11.glScalef(x, y, z);
	}
}
