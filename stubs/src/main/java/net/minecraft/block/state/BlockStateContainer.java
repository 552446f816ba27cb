/* Stand-in of Minecraft 1.12.2 (stubs/): every state of a block, one per combination of property values. */
package net.minecraft.block.state;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.block.Block;
import net.minecraft.block.properties.IProperty;

public class BlockStateContainer {
	private final Block block;
	private final List<IProperty<?>> properties = new ArrayList<>();
	private final List<State> states = new ArrayList<>();

	/**
	 * Keeps the properties in the given order and checks none of them; Minecraft orders them by
	 * name and throws on a bad name, a repeated name or fewer than two values.
	 */
	public BlockStateContainer(Block block, IProperty<?>... properties) {
		this.block = block;
		Collections.addAll(this.properties, properties);
		List<Map<IProperty<?>, Comparable<?>>> combos = new ArrayList<>();
		combos.add(new LinkedHashMap<>());
		for (IProperty<?> p : properties) {
			List<Map<IProperty<?>, Comparable<?>>> next = new ArrayList<>();
			for (Map<IProperty<?>, Comparable<?>> c : combos)
				for (Comparable<?> v : p.func_177700_c()) {
					Map<IProperty<?>, Comparable<?>> m = new LinkedHashMap<>(c);
					m.put(p, v);
					next.add(m);
				}
			combos = next;
		}
		for (Map<IProperty<?>, Comparable<?>> c : combos)
			states.add(new State(c));
	}

	public IBlockState func_177621_b() {
		return states.get(0);
	}

	private final class State implements IBlockState {
		private final Map<IProperty<?>, Comparable<?>> values;

		State(Map<IProperty<?>, Comparable<?>> values) {
			this.values = values;
		}

		@Override
		public Block func_177230_c() {
			return block;
		}

		@SuppressWarnings("unchecked")
		@Override
		public <T extends Comparable<T>> T func_177229_b(IProperty<T> property) {
			if (!values.containsKey(property))
				throw new IllegalArgumentException("Cannot get property " + property.func_177701_a() + " of " + block.getRegistryName());
			return (T) values.get(property);
		}

		@Override
		public <T extends Comparable<T>, V extends T> IBlockState func_177226_a(IProperty<T> property, V value) {
			if (!values.containsKey(property) || !property.func_177700_c().contains(value))
				throw new IllegalArgumentException("Cannot set " + property.func_177701_a() + "=" + value + " on " + block.getRegistryName());
			for (State s : states) {
				boolean match = true;
				for (Map.Entry<IProperty<?>, Comparable<?>> e : s.values.entrySet())
					if (!(e.getKey() == property ? value : values.get(e.getKey())).equals(e.getValue()))
						match = false;
				if (match)
					return s;
			}
			throw new IllegalStateException();
		}

		@Override
		public String toString() {
			return block.getRegistryName() + (values.isEmpty() ? "" : values.toString());
		}
	}
}
