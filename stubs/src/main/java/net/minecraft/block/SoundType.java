/* Stand-in of Minecraft 1.12.2 (stubs/): the sounds of a block (not played here). */
package net.minecraft.block;

public class SoundType {
	public static final SoundType field_185850_c = new SoundType(); // PLANT
	public static final SoundType field_185851_d = new SoundType(); // STONE
	public static final SoundType field_185859_l = new SoundType(); // SLIME
}
