/* Stand-in of Minecraft 1.12.2 (stubs/): a save's settings and its clock (shared by every dimension, kept in level.dat). */
package net.minecraft.world.storage;

public class WorldInfo {
	private final boolean mapFeatures, hardcore;
	private long totalTime, worldTime;

	public WorldInfo(boolean mapFeatures, boolean hardcore) {
		this.mapFeatures = mapFeatures;
		this.hardcore = hardcore;
	}

	public boolean func_76089_r() {
		return mapFeatures;
	}

	public boolean func_76093_s() {
		return hardcore;
	}

	public long func_82573_f() {
		return totalTime;
	}

	public void func_82572_b(long time) {
		totalTime = time;
	}

	public long func_76073_f() {
		return worldTime;
	}

	public void func_76068_b(long time) {
		worldTime = time;
	}
}
