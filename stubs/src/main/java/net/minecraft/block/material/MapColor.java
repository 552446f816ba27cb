/* Stand-in of Minecraft 1.12.2 (stubs/): a colour on maps. */
package net.minecraft.block.material;

public class MapColor {
	public static final MapColor field_151660_b = new MapColor(0);
	public static final MapColor field_193559_aa = new MapColor(0x8E3C2E);
	public final int field_76291_p;

	private MapColor(int rgb) {
		this.field_76291_p = rgb;
	}
}
