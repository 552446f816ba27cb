/* Stand-in of Minecraft 1.12.2 (stubs/): a textured box of a model part, drawn as six quads. */
package net.minecraft.client.model;

import org.lwjgl.opengl.GL11;

import net.minecraft.client.renderer.BufferBuilder;
import net.minecraft.client.renderer.vertex.DefaultVertexFormats;

public class ModelBox {
	private final float x1, y1, z1, x2, y2, z2;
	private final float u, v, tw, th;
	private final int dx, dy, dz;

	/**
	 * The mirror flag is ignored here, unlike Minecraft, which swaps the box's x sides for a
	 * mirrored box.
	 */
	public ModelBox(ModelRenderer part, int texU, int texV, float x, float y, float z, int dx, int dy, int dz, float delta, boolean mirror) {
		this.x1 = x - delta;
		this.y1 = y - delta;
		this.z1 = z - delta;
		this.x2 = x + dx + delta;
		this.y2 = y + dy + delta;
		this.z2 = z + dz + delta;
		this.u = texU;
		this.v = texV;
		this.dx = dx;
		this.dy = dy;
		this.dz = dz;
		this.tw = part.textureWidth;
		this.th = part.textureHeight;
	}

	public void func_178780_a(BufferBuilder buffer, float scale) {
		float[][] faces = {
				{ x2, y1, z1, x2, y2, z1, x2, y2, z2, x2, y1, z2, 1, 0, 0 }, { x1, y1, z2, x1, y2, z2, x1, y2, z1, x1, y1, z1, -1, 0, 0 },
				{ x1, y1, z1, x2, y1, z1, x2, y1, z2, x1, y1, z2, 0, -1, 0 }, { x1, y2, z2, x2, y2, z2, x2, y2, z1, x1, y2, z1, 0, 1, 0 },
				{ x1, y1, z1, x1, y2, z1, x2, y2, z1, x2, y1, z1, 0, 0, -1 }, { x2, y1, z2, x2, y2, z2, x1, y2, z2, x1, y1, z2, 0, 0, 1 } };
		// Every face samples the same (dx+dz) by (dy+dz) region from texU, texV, unlike Minecraft,
		// which gives each face its own cell of the unfolded box.
		float[][] uv = { { 0, 0 }, { 0, 1 }, { 1, 1 }, { 1, 0 } };
		buffer.func_181668_a(GL11.GL_QUADS, DefaultVertexFormats.field_181710_j);
		for (float[] f : faces)
			for (int i = 0; i < 4; i++)
				buffer.func_181662_b(f[i * 3] * scale, f[i * 3 + 1] * scale, f[i * 3 + 2] * scale)
						.func_187315_a((u + uv[i][0] * (dx + dz)) / tw, (v + uv[i][1] * (dy + dz)) / th).func_181663_c(f[12], f[13], f[14])
						.func_181675_d();
	}
}
