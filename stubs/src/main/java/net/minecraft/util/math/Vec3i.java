/* Stand-in of Minecraft 1.12.2 (stubs/): an immutable integer triple. */
package net.minecraft.util.math;

public class Vec3i implements Comparable<Vec3i> {
	private final int x, y, z;

	public Vec3i(int x, int y, int z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public int func_177958_n() {
		return x;
	}

	public int func_177956_o() {
		return y;
	}

	public int func_177952_p() {
		return z;
	}

	public double func_177951_i(Vec3i o) {
		double dx = x - o.func_177958_n(), dy = y - o.func_177956_o(), dz = z - o.func_177952_p();
		return dx * dx + dy * dy + dz * dz;
	}

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof Vec3i))
			return false;
		Vec3i v = (Vec3i) o;
		return v.func_177958_n() == func_177958_n() && v.func_177956_o() == func_177956_o() && v.func_177952_p() == func_177952_p();
	}

	@Override
	public int hashCode() {
		return (func_177956_o() + func_177952_p() * 31) * 31 + func_177958_n();
	}

	@Override
	public int compareTo(Vec3i o) {
		if (func_177956_o() != o.func_177956_o())
			return func_177956_o() - o.func_177956_o();
		if (func_177952_p() != o.func_177952_p())
			return func_177952_p() - o.func_177952_p();
		return func_177958_n() - o.func_177958_n();
	}

	@Override
	public String toString() {
		// Prints (x, y, z), while Minecraft prints the class name with named fields, like
		// BlockPos{x=1, y=2, z=3}.
		return "(" + func_177958_n() + ", " + func_177956_o() + ", " + func_177952_p() + ")";
	}
}
