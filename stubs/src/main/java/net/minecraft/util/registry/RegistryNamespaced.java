/* Stand-in of Minecraft 1.12.2 (stubs/): a registry of values by name, with numeric ids in insertion order. */
package net.minecraft.util.registry;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class RegistryNamespaced<K, V> implements Iterable<V> {
	protected final Map<K, V> byName = new LinkedHashMap<>();
	protected final Map<V, K> names = new HashMap<>();
	protected final List<V> byId = new ArrayList<>();

	/**
	 * Unlike Minecraft's, this put also assigns ids: the next, or a replaced value's for its key.
	 */
	public void func_82595_a(K key, V value) {
		V old = byName.put(key, value);
		if (old != null) {
			byId.set(byId.indexOf(old), value);
			names.remove(old);
		} else {
			byId.add(value);
		}
		names.put(value, key);
	}

	public V func_82594_a(K key) {
		return byName.get(key);
	}

	public int func_148757_b(V value) {
		return byId.indexOf(value);
	}

	public V func_148754_a(int id) {
		return id >= 0 && id < byId.size() ? byId.get(id) : null;
	}

	@Override
	public Iterator<V> iterator() {
		return new ArrayList<>(byId).iterator();
	}
}
