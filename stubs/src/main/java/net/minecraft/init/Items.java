/* Stand-in of Minecraft 1.12.2 (stubs/): the vanilla items the mod names, read from the registry. */
package net.minecraft.init;

import net.minecraft.item.Item;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.fml.common.registry.ForgeRegistries;

public class Items {
	public static final Item field_190931_a = get("air");
	public static final Item field_151033_d = get("flint_and_steel");
	public static final Item field_151078_bh = get("rotten_flesh");
	public static final Item field_151104_aV = get("bed");
	public static final Item field_151133_ar = get("bucket");
	public static final Item field_151131_as = get("water_bucket");
	public static final Item field_151129_at = get("lava_bucket");
	public static final Item field_151117_aB = get("milk_bucket");
	public static final Item field_151156_bN = get("nether_star");
	public static final Item field_151063_bx = get("spawn_egg");

	private static Item get(String name) {
		// Runs the bootstrap itself; Minecraft throws if Items is read before Bootstrap has run.
		Bootstrap.func_151354_b();
		return ForgeRegistries.ITEMS.getValue(new ResourceLocation(name));
	}
}
