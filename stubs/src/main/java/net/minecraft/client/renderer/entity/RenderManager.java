/*
 * Stand-in of Minecraft 1.12.2 (stubs/): the renderer of each entity class (made from the factories
 * registered through RenderingRegistry) and the camera's view angles.
 */
package net.minecraft.client.renderer.entity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.entity.Entity;
import net.minecraftforge.fml.client.registry.RenderingRegistry;

public class RenderManager {
	public final TextureManager field_78724_e;
	public float field_78735_i, field_78732_j;
	private final Map<Class<? extends Entity>, Render<? extends Entity>> renderers = new HashMap<>();
	/** The entities drawn through their renderers, in order. */
	public final List<Entity> rendered = new ArrayList<>();

	public RenderManager(TextureManager textures) {
		this.field_78724_e = textures;
		RenderingRegistry.loadEntityRenderers(this, renderers);
	}

	@SuppressWarnings("unchecked")
	public <T extends Entity> Render<T> func_78713_a(Entity entity) {
		for (Class<?> c = entity.getClass(); c != null; c = c.getSuperclass()) {
			Render<? extends Entity> r = renderers.get(c);
			if (r != null)
				return (Render<T>) r;
		}
		return null;
	}

	/** Draws the entity through its renderer, if it has one; returns whether one drew it. */
	public boolean func_188391_a(Entity entity, double x, double y, double z, float yaw, float partialTicks) {
		Render<Entity> r = func_78713_a(entity);
		if (r == null)
			return false;
		r.func_76986_a(entity, x, y, z, yaw, partialTicks);
		rendered.add(entity);
		return true;
	}
}
