/* Stand-in of Minecraft 1.12.2 (stubs/): what a ray hit. */
package net.minecraft.util.math;

import net.minecraft.entity.Entity;

public class RayTraceResult {
	public enum Type {
		MISS, BLOCK, ENTITY
	}

	public Type field_72313_a;
	public Vec3d field_72307_f;
	public Entity field_72308_g;

	/**
	 * Minecraft's also records a hit side and block position.
	 */
	public RayTraceResult(Type type, Vec3d hit, Entity entity) {
		this.field_72313_a = type;
		this.field_72307_f = hit;
		this.field_72308_g = entity;
	}
}
