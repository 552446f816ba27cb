/* Stand-in of Forge 1.12.2 (stubs/): a named group of properties in a cfg file. */
package net.minecraftforge.common.config;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class ConfigCategory {
	final String name;
	final Map<String, Property> properties = new TreeMap<>();
	List<String> order = new ArrayList<>();

	ConfigCategory(String name) {
		this.name = name;
	}

	/** Properties in the set order first, the rest by name. */
	List<Property> ordered() {
		List<Property> out = new ArrayList<>();
		for (String n : order)
			if (properties.containsKey(n))
				out.add(properties.get(n));
		for (Property p : properties.values())
			if (!out.contains(p))
				out.add(p);
		return out;
	}
}
