/* Stand-in of Minecraft 1.12.2 (stubs/): the vertex formats the mod draws with. */
package net.minecraft.client.renderer.vertex;

public class DefaultVertexFormats {
	public static final VertexFormat field_181706_f = new VertexFormat(false, true, false);
	public static final VertexFormat field_181707_g = new VertexFormat(true, false, false);
	public static final VertexFormat field_181709_i = new VertexFormat(true, true, false);
	public static final VertexFormat field_181710_j = new VertexFormat(true, false, true);
}
