/* Stand-in of Minecraft 1.12.2 (stubs/): math helpers (exact sin/cos instead of a table). */
package net.minecraft.util.math;

public class MathHelper {
	/**
	 * Minecraft reads a 65536-entry table, so its results differ slightly from these.
	 */
	public static float func_76126_a(float v) {
		return (float) Math.sin(v);
	}

	public static float func_76134_b(float v) {
		return (float) Math.cos(v);
	}

	public static float func_76133_a(double v) {
		return (float) Math.sqrt(v);
	}

	public static int func_76128_c(double v) {
		return (int) Math.floor(v);
	}

	public static int func_76123_f(float v) {
		return (int) Math.ceil(v);
	}

	public static int func_76125_a(int v, int min, int max) {
		return v < min ? min : (v > max ? max : v);
	}

	public static float func_76131_a(float v, float min, float max) {
		return v < min ? min : (v > max ? max : v);
	}

	public static double func_151237_a(double v, double min, double max) {
		return v < min ? min : (v > max ? max : v);
	}
}
