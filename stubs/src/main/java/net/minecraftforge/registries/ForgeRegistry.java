/*
 * Stand-in of Forge 1.12.2 (stubs/): a registry by name. It is also the vanilla REGISTRY of its kind.
 * A registry with a default answers it for unknown names (the block registry answers air).
 */
package net.minecraftforge.registries;

import java.util.ArrayList;
import java.util.Collection;

import net.minecraft.util.ResourceLocation;
import net.minecraft.util.registry.RegistryNamespaced;

public class ForgeRegistry<V extends IForgeRegistryEntry<V>> extends RegistryNamespaced<ResourceLocation, V>
		implements IForgeRegistry<V> {
	private final Class<V> type;
	private final ResourceLocation defaultKey;

	public ForgeRegistry(Class<V> type, ResourceLocation defaultKey) {
		this.type = type;
		this.defaultKey = defaultKey;
	}

	@Override
	public void register(V value) {
		ResourceLocation name = value.getRegistryName();
		if (name == null)
			throw new IllegalArgumentException("No registry name on " + value);
		if (byName.containsKey(name))
			throw new IllegalArgumentException("Duplicate registry name " + name);
		func_82595_a(name, value);
	}

	@SafeVarargs
	@Override
	public final void registerAll(V... values) {
		for (V v : values)
			register(v);
	}

	@Override
	public boolean containsKey(ResourceLocation key) {
		return byName.containsKey(key);
	}

	@Override
	public V getValue(ResourceLocation key) {
		V v = byName.get(key);
		return v == null && defaultKey != null ? byName.get(defaultKey) : v;
	}

	@Override
	public V func_82594_a(ResourceLocation key) {
		return getValue(key);
	}

	@Override
	public Collection<V> getValuesCollection() {
		return new ArrayList<>(byId);
	}
}
