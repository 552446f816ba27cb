/* Stand-in of Minecraft 1.12.2 (stubs/): the six block faces. */
package net.minecraft.util;

public enum EnumFacing {
	DOWN(0, 1, -1, 0, -1, 0), UP(1, 0, -1, 0, 1, 0), NORTH(2, 3, 2, 0, 0, -1), SOUTH(3, 2, 0, 0, 0, 1),
	WEST(4, 5, 1, -1, 0, 0), EAST(5, 4, 3, 1, 0, 0);

	public static final EnumFacing[] field_82609_l = values();
	private final int index, opposite, horizontalIndex, dx, dy, dz;

	EnumFacing(int index, int opposite, int horizontalIndex, int dx, int dy, int dz) {
		this.index = index;
		this.opposite = opposite;
		this.horizontalIndex = horizontalIndex;
		this.dx = dx;
		this.dy = dy;
		this.dz = dz;
	}

	public enum Axis {
		X, Y, Z;

		public boolean func_176722_c() {
			return this != Y;
		}
	}

	public int func_176745_a() {
		return index;
	}

	public EnumFacing func_176734_d() {
		return field_82609_l[opposite];
	}

	public Axis func_176740_k() {
		return dx != 0 ? Axis.X : (dy != 0 ? Axis.Y : Axis.Z);
	}

	public float func_185119_l() {
		return (horizontalIndex & 3) * 90.0F;
	}

	public int func_82601_c() {
		return dx;
	}

	public int func_96559_d() {
		return dy;
	}

	public int func_82599_e() {
		return dz;
	}

	public static EnumFacing func_82600_a(int i) {
		return field_82609_l[Math.abs(i % 6)];
	}
}
