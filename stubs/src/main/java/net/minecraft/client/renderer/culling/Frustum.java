/* Stand-in of Minecraft 1.12.2 (stubs/): the camera's view: every box within 256 blocks of it (no view cone here). */
package net.minecraft.client.renderer.culling;

import net.minecraft.util.math.AxisAlignedBB;

public class Frustum implements ICamera {
	private double x, y, z;

	@Override
	public void func_78547_a(double x, double y, double z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	@Override
	public boolean func_78546_a(AxisAlignedBB b) {
		double dx = Math.max(0, Math.max(b.field_72340_a - x, x - b.field_72336_d));
		double dy = Math.max(0, Math.max(b.field_72338_b - y, y - b.field_72337_e));
		double dz = Math.max(0, Math.max(b.field_72339_c - z, z - b.field_72334_f));
		return dx * dx + dy * dy + dz * dz <= 256.0D * 256.0D;
	}
}
