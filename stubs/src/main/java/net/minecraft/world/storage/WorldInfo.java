/* Stand-in of Minecraft 1.12.2 (stubs/): a save's settings. */
package net.minecraft.world.storage;

public class WorldInfo {
	private final boolean mapFeatures, hardcore;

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
}
