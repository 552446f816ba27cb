/* Stand-in of Forge 1.12.2 (stubs/): a registered entity type: its class, name, network id and tracking. */
package net.minecraftforge.fml.common.registry;

import java.util.function.Function;

import net.minecraft.entity.Entity;
import net.minecraft.world.World;
import net.minecraftforge.registries.IForgeRegistryEntry;

public class EntityEntry extends IForgeRegistryEntry.Impl<EntityEntry> {
	final Class<? extends Entity> cls;
	final String name;
	int networkId, trackingRange, updateFrequency;
	boolean sendsVelocityUpdates;
	int eggPrimary = -1, eggSecondary = -1;
	private final Function<World, ? extends Entity> factory;

	EntityEntry(Class<? extends Entity> cls, String name) {
		this.cls = cls;
		this.name = name;
		this.factory = world -> {
			try {
				return cls.getConstructor(World.class).newInstance(world);
			} catch (ReflectiveOperationException e) {
				throw new RuntimeException("Cannot create " + cls, e);
			}
		};
	}

	public Class<? extends Entity> getEntityClass() {
		return cls;
	}

	public String getName() {
		return name;
	}

	public int getNetworkId() {
		return networkId;
	}

	/** Host side: how far (x and z) from a player the server still sends this kind to the player's client. */
	public int trackingRange() {
		return trackingRange;
	}

	public Entity newInstance(World world) {
		return factory.apply(world);
	}
}
