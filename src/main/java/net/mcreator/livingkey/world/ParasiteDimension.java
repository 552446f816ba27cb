/*
 * Registers the parasite dimension under the id from LivingKeyConfig. The DimensionType is created
 * once and cached, and the id is registered with DimensionManager only if it is absent, so
 * ensureRegistered can be called repeatedly. getType returns null until ensureRegistered has run.
 */
package net.mcreator.livingkey.world;

import net.mcreator.livingkey.LivingKeyConfig;
import net.minecraft.world.DimensionType;
import net.minecraftforge.common.DimensionManager;

public final class ParasiteDimension {
	private static DimensionType DIM_TYPE;

	private ParasiteDimension() {
	}

	public static int getId() {
		return LivingKeyConfig.getParasiteDimensionId();
	}

	public static void ensureRegistered() {
		int id = getId();
		if (DIM_TYPE == null) {
			DIM_TYPE = DimensionType.register("ParasiteDimension", "_parasite", id, WorldProviderParasiteDimension.class,
					false);
		}
		if (!DimensionManager.isDimensionRegistered(id)) {
			DimensionManager.registerDimension(id, DIM_TYPE);
		}
	}

	public static DimensionType getType() {
		return DIM_TYPE;
	}
}
