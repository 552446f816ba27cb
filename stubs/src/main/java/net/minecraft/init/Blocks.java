/* Stand-in of Minecraft 1.12.2 (stubs/): the vanilla blocks the mod names, read from the registry. */
package net.minecraft.init;

import net.minecraft.block.Block;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.fml.common.registry.ForgeRegistries;

public class Blocks {
	public static final Block field_150350_a = get("air");
	public static final Block field_150348_b = get("stone");
	public static final Block field_150349_c = get("grass");
	public static final Block field_150346_d = get("dirt");
	public static final Block field_150357_h = get("bedrock");
	public static final Block field_150358_i = get("flowing_water");
	public static final Block field_150355_j = get("water");
	public static final Block field_150356_k = get("flowing_lava");
	public static final Block field_150353_l = get("lava");
	public static final Block field_150354_m = get("sand");
	public static final Block field_150351_n = get("gravel");
	public static final Block field_150322_A = get("sandstone");
	public static final Block field_180395_cM = get("red_sandstone");
	public static final Block field_150424_aL = get("netherrack");
	public static final Block field_150431_aC = get("snow_layer");
	public static final Block field_150432_aD = get("ice");
	public static final Block field_150433_aE = get("snow");
	public static final Block field_150435_aG = get("clay");
	public static final Block field_150451_bX = get("redstone_block");
	public static final Block field_150478_aa = get("torch");
	public static final Block field_185778_de = get("frosted_ice");

	private static Block get(String name) {
		// Runs the bootstrap on first use; Minecraft throws when Blocks is read before Bootstrap
		// has run.
		Bootstrap.func_151354_b();
		return ForgeRegistries.BLOCKS.getValue(new ResourceLocation(name));
	}
}
