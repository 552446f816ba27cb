/* Stand-in of Minecraft 1.12.2 (stubs/): draws one kind of entity at a position relative to the camera. */
package net.minecraft.client.renderer.entity;

import net.minecraft.client.renderer.culling.ICamera;
import net.minecraft.entity.Entity;
import net.minecraft.util.ResourceLocation;

public abstract class Render<T extends Entity> {
	protected final RenderManager field_76990_c;

	protected Render(RenderManager manager) {
		this.field_76990_c = manager;
	}

	public RenderManager func_177068_d() {
		return field_76990_c;
	}

	protected abstract ResourceLocation func_110775_a(T entity);

	public void func_110776_a(ResourceLocation texture) {
		field_76990_c.field_78724_e.func_110577_a(texture);
	}

	protected boolean func_180548_c(T entity) {
		ResourceLocation texture = func_110775_a(entity);
		if (texture == null)
			return false;
		func_110776_a(texture);
		return true;
	}

	/**
	 * Minecraft grows its render box by 0.5 before this test.
	 */
	public boolean func_177071_a(T entity, ICamera camera, double x, double y, double z) {
		return entity.func_145770_h(x, y, z) && (entity.field_70158_ak || camera.func_78546_a(entity.func_174813_aQ()));
	}

	/**
	 * Empty, where Minecraft's draws the name tag.
	 */
	public void func_76986_a(T entity, double x, double y, double z, float yaw, float partialTicks) {
	}
}
