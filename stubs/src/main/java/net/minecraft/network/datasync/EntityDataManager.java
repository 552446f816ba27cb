/*
 * Stand-in of Minecraft 1.12.2 (stubs/): an entity's tracked values. Keys are numbered per class
 * after those of its superclasses; a set that changes a value tells the entity.
 */
package net.minecraft.network.datasync;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.entity.Entity;

public class EntityDataManager {
	private static final Map<Class<? extends Entity>, Integer> nextIds = new HashMap<>();
	private final Entity entity;
	private final Map<DataParameter<?>, Object> values = new LinkedHashMap<>();

	public EntityDataManager(Entity entity) {
		this.entity = entity;
	}

	@SuppressWarnings("unchecked")
	public static synchronized <T> DataParameter<T> func_187226_a(Class<? extends Entity> cls, DataSerializer<T> serializer) {
		int id;
		if (nextIds.containsKey(cls)) {
			id = nextIds.get(cls) + 1;
		} else {
			id = 0;
			for (Class<?> c = cls.getSuperclass(); c != null && Entity.class.isAssignableFrom(c); c = c.getSuperclass())
				if (nextIds.containsKey(c)) {
					id = nextIds.get(c) + 1;
					break;
				}
		}
		if (id > 254)
			throw new IllegalArgumentException("Data value id is too big with " + id + "! (Max is 254)");
		nextIds.put(cls, id);
		return new DataParameter<>(id, serializer);
	}

	public <T> void func_187214_a(DataParameter<T> key, T value) {
		if (values.containsKey(key))
			throw new IllegalArgumentException("Duplicate id value for " + key.func_187155_a() + "!");
		values.put(key, value);
	}

	@SuppressWarnings("unchecked")
	public <T> T func_187225_a(DataParameter<T> key) {
		if (!values.containsKey(key))
			throw new IllegalArgumentException("Unregistered data parameter " + key.func_187155_a());
		return (T) values.get(key);
	}

	public <T> void func_187227_b(DataParameter<T> key, T value) {
		Object old = func_187225_a(key);
		if (!value.equals(old)) {
			values.put(key, key.func_187156_b().func_192717_a(value));
			entity.func_184206_a(key);
		}
	}

	/** Host side: copies every value (as its serializer sends it) into another manager (a client copy of the entity). */
	@SuppressWarnings("unchecked")
	public void copyInto(EntityDataManager other) {
		for (Map.Entry<DataParameter<?>, Object> e : values.entrySet())
			if (other.values.containsKey(e.getKey()) && !e.getValue().equals(other.values.get(e.getKey()))) {
				other.values.put(e.getKey(), ((DataSerializer<Object>) e.getKey().func_187156_b()).func_192717_a(e.getValue()));
				other.entity.func_184206_a(e.getKey());
			}
	}
}
