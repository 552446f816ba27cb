/*
 * Stand-in of Forge 1.12.2 (stubs/): reads and writes a cfg file in Forge's text format:
 *   # comment
 *   category {
 *       # comment [range: 0 ~ 10, default: 1]
 *       I:name=1
 *       S:list <
 *           a
 *        >
 *   }
 * Getters add a missing property with its default (marking the file changed) and return the value.
 */
package net.minecraftforge.common.config;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class Configuration {
	private final File file;
	private final Map<String, ConfigCategory> categories = new TreeMap<>();
	private boolean changed;

	public Configuration(File file) {
		this.file = file;
		load();
	}

	private ConfigCategory category(String name) {
		// A dotted name stays one flat category here, while Forge nests it as a child category
		// inside its parent's braces, both in the map and in the saved file.
		return categories.computeIfAbsent(name.toLowerCase(), ConfigCategory::new);
	}

	public ConfigCategory setCategoryPropertyOrder(String category, List<String> order) {
		ConfigCategory c = category(category);
		c.order = new ArrayList<>(order);
		return c;
	}

	private Property get(String category, String key, char type, String def, String comment) {
		ConfigCategory c = category(category);
		Property p = c.properties.get(key);
		if (p == null || p.isList || p.type != type) {
			p = new Property(key, type, def);
			c.properties.put(key, p);
			changed = true;
		}
		if (comment != null)
			p.comment = comment;
		return p;
	}

	public Property get(String category, String key, String[] def, String comment) {
		ConfigCategory c = category(category);
		Property p = c.properties.get(key);
		if (p == null || !p.isList) {
			p = new Property(key, 'S', def);
			c.properties.put(key, p);
			changed = true;
		}
		p.comment = comment;
		return p;
	}

	/** A null comment keeps the property's comment. */
	public Property get(String category, String key, boolean def, String comment) {
		return get(category, key, 'B', Boolean.toString(def), comment);
	}

	public int getInt(String name, String category, int def, int min, int max, String comment) {
		Property p = get(category, name, 'I', Integer.toString(def),
				comment + " [range: " + min + " ~ " + max + ", default: " + def + "]");
		int v = p.getInt(def);
		return v < min ? min : (v > max ? max : v);
	}

	public boolean getBoolean(String name, String category, boolean def, String comment) {
		return get(category, name, def, comment + " [default: " + def + "]").getBoolean(def);
	}

	public String getString(String name, String category, String def, String comment) {
		return get(category, name, 'S', def, comment + " [default: " + def + "]").getString();
	}

	public String[] getStringList(String name, String category, String[] def, String comment) {
		StringBuilder d = new StringBuilder();
		for (String s : def)
			d.append(d.length() > 0 ? ", " : "").append('[').append(s).append(']');
		return get(category, name, def, comment + " [default: " + d + "]").getStringList();
	}

	public boolean hasChanged() {
		if (changed)
			return true;
		for (ConfigCategory c : categories.values())
			for (Property p : c.properties.values())
				if (p.changed)
					return true;
		return false;
	}

	public void load() {
		try {
			if (file.getParentFile() != null)
				file.getParentFile().mkdirs();
			if (!file.exists()) {
				file.createNewFile();
				return;
			}
			ConfigCategory cat = null;
			List<String> lines = Files.readAllLines(file.toPath(), StandardCharsets.UTF_8);
			for (int i = 0; i < lines.size(); i++) {
				String t = lines.get(i).trim();
				if (t.isEmpty() || t.startsWith("#"))
					continue;
				if (t.endsWith("{")) {
					cat = category(unquote(t.substring(0, t.length() - 1).trim()));
				} else if (t.equals("}")) {
					cat = null;
				} else if (cat != null && t.length() > 2 && t.charAt(1) == ':') {
					char type = t.charAt(0);
					String rest = t.substring(2);
					if (rest.endsWith("<")) {
						String name = unquote(rest.substring(0, rest.length() - 1).trim());
						List<String> items = new ArrayList<>();
						while (++i < lines.size() && !lines.get(i).trim().equals(">"))
							items.add(lines.get(i).trim());
						cat.properties.put(name, new Property(name, type, items.toArray(new String[0])));
					} else {
						int eq = rest.startsWith("\"") ? rest.indexOf('=', rest.indexOf('"', 1)) : rest.indexOf('=');
						if (eq < 0)
							continue;
						String name = unquote(rest.substring(0, eq).trim());
						cat.properties.put(name, new Property(name, type, rest.substring(eq + 1)));
					}
				}
			}
		} catch (IOException e) {
			throw new RuntimeException("Cannot read " + file, e);
		}
	}

	public void save() {
		StringBuilder out = new StringBuilder("# Configuration file\n\n");
		for (ConfigCategory c : categories.values()) {
			if (c.properties.isEmpty())
				continue;
			out.append(quote(c.name)).append(" {\n");
			for (Property p : c.ordered()) {
				for (String line : p.comment.split("\n"))
					if (!p.comment.isEmpty())
						out.append("    # ").append(line).append('\n');
				out.append("    ").append(p.type).append(':').append(quote(p.name));
				if (p.isList) {
					out.append(" <\n");
					for (String v : p.getStringList())
						out.append("        ").append(v).append('\n');
					out.append("     >\n");
				} else {
					out.append('=').append(p.getString()).append('\n');
				}
				p.changed = false;
			}
			out.append("}\n\n\n");
		}
		try {
			Files.write(file.toPath(), out.toString().getBytes(StandardCharsets.UTF_8));
		} catch (IOException e) {
			throw new RuntimeException("Cannot write " + file, e);
		}
		changed = false;
	}

	private static String quote(String name) {
		return name.matches("[A-Za-z0-9_.\\-]+") ? name : "\"" + name + "\"";
	}

	private static String unquote(String name) {
		return name.startsWith("\"") && name.endsWith("\"") && name.length() > 1 ? name.substring(1, name.length() - 1) : name;
	}
}
