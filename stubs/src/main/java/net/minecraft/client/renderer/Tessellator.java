/* Stand-in of Minecraft 1.12.2 (stubs/): the one vertex buffer, drawn with GL11 immediate mode. */
package net.minecraft.client.renderer;

public class Tessellator {
	private static final Tessellator instance = new Tessellator();
	private final BufferBuilder buffer = new BufferBuilder();

	public static Tessellator func_178181_a() {
		return instance;
	}

	public BufferBuilder func_178180_c() {
		return buffer;
	}

	public void func_78381_a() {
		buffer.draw();
	}
}
