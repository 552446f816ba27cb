/* Stand-in of Minecraft 1.12.2 (stubs/): which parts a vertex has besides its position. */
package net.minecraft.client.renderer.vertex;

public class VertexFormat {
	public final boolean tex;
	public final boolean color;
	public final boolean normal;

	public VertexFormat(boolean tex, boolean color, boolean normal) {
		this.tex = tex;
		this.color = color;
		this.normal = normal;
	}
}
