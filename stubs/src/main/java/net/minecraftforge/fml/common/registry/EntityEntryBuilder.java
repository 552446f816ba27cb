/* Stand-in of Forge 1.12.2 (stubs/): builds an EntityEntry. */
package net.minecraftforge.fml.common.registry;

import net.minecraft.entity.Entity;
import net.minecraft.util.ResourceLocation;

public class EntityEntryBuilder<E extends Entity> {
	private Class<? extends E> cls;
	private ResourceLocation id;
	private int networkId, range, frequency, eggPrimary = -1, eggSecondary = -1;
	private boolean velocity;
	private String name;

	public static <E extends Entity> EntityEntryBuilder<E> create() {
		return new EntityEntryBuilder<>();
	}

	@SuppressWarnings("unchecked")
	public <E2 extends Entity> EntityEntryBuilder<E2> entity(Class<? extends E2> cls) {
		EntityEntryBuilder<E2> b = (EntityEntryBuilder<E2>) this;
		b.cls = cls;
		return b;
	}

	public EntityEntryBuilder<E> id(ResourceLocation id, int networkId) {
		this.id = id;
		this.networkId = networkId;
		return this;
	}

	public EntityEntryBuilder<E> name(String name) {
		this.name = name;
		return this;
	}

	public EntityEntryBuilder<E> tracker(int range, int frequency, boolean velocity) {
		this.range = range;
		this.frequency = frequency;
		this.velocity = velocity;
		return this;
	}

	public EntityEntryBuilder<E> egg(int primary, int secondary) {
		this.eggPrimary = primary;
		this.eggSecondary = secondary;
		return this;
	}

	/**
	 * Forge's build turns the two egg colours into spawn-egg info; this stub only copies the
	 * numbers into the entry.
	 */
	public EntityEntry build() {
		EntityEntry e = new EntityEntry(cls, name);
		e.setRegistryName(id);
		e.networkId = networkId;
		e.trackingRange = range;
		e.updateFrequency = frequency;
		e.sendsVelocityUpdates = velocity;
		e.eggPrimary = eggPrimary;
		e.eggSecondary = eggSecondary;
		return e;
	}
}
