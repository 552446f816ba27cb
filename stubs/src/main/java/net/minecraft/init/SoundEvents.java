/* Stand-in of Minecraft 1.12.2 (stubs/): the vanilla soundevents the mod names, read from the registry. */
package net.minecraft.init;

import net.minecraft.util.SoundEvent;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.fml.common.registry.ForgeRegistries;

public class SoundEvents {
	public static final SoundEvent field_187539_bB = get("entity.generic.explode");
	public static final SoundEvent field_187624_K = get("item.bucket.empty");
	public static final SoundEvent field_187627_L = get("item.bucket.empty_lava");

	private static SoundEvent get(String name) {
		Bootstrap.func_151354_b();
		return ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation(name));
	}
}
