/*
 * Stand-in of Minecraft 1.12.2 (stubs/): records the vertices between begin and draw (position, and
 * the texture, colour and normal its format has) and draws them with GL11 immediate mode.
 */
package net.minecraft.client.renderer;

import java.util.ArrayList;
import java.util.List;

import org.lwjgl.opengl.GL11;

import net.minecraft.client.renderer.vertex.VertexFormat;

public class BufferBuilder {
	private final List<double[]> vertices = new ArrayList<>();
	private final double[] current = new double[12];
	private VertexFormat format;
	private int mode;

	public void func_181668_a(int glMode, VertexFormat format) {
		if (this.format != null)
			throw new IllegalStateException("Already building");
		this.mode = glMode;
		this.format = format;
		vertices.clear();
	}

	public BufferBuilder func_181662_b(double x, double y, double z) {
		return set(0, x, y, z);
	}

	public BufferBuilder func_187315_a(double u, double v) {
		return set(3, u, v);
	}

	public BufferBuilder func_181666_a(float r, float g, float b, float a) {
		return set(5, r, g, b, a);
	}

	public BufferBuilder func_181669_b(int r, int g, int b, int a) {
		return func_181666_a(r / 255.0F, g / 255.0F, b / 255.0F, a / 255.0F);
	}

	public BufferBuilder func_181663_c(float x, float y, float z) {
		return set(9, x, y, z);
	}

	public void func_181675_d() {
		if (format == null)
			throw new IllegalStateException("Not building");
		vertices.add(current.clone());
	}

	private BufferBuilder set(int at, double... values) {
		System.arraycopy(values, 0, current, at, values.length);
		return this;
	}

	/** Tessellator's draw: sends the recorded vertices to GL and ends the batch. */
	void draw() {
		if (format == null)
			throw new IllegalStateException("Not building");
		GL11.glBegin(mode);
		for (double[] v : vertices) {
			if (format.color)
				GL11.glColor4d(v[5], v[6], v[7], v[8]);
			if (format.tex)
				GL11.glTexCoord2d(v[3], v[4]);
			if (format.normal)
				GL11.glNormal3d(v[9], v[10], v[11]);
			GL11.glVertex3d(v[0], v[1], v[2]);
		}
		GL11.glEnd();
		vertices.clear();
		format = null;
	}
}
