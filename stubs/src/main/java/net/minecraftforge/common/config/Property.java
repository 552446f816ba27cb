/* Stand-in of Forge 1.12.2 (stubs/): one setting of a cfg file: a typed value or list, with its comment. */
package net.minecraftforge.common.config;

import java.util.Arrays;

public class Property {
	final String name;
	final char type;
	final boolean isList;
	String comment = "";
	private String value;
	private String[] values;
	boolean changed;

	Property(String name, char type, String value) {
		this.name = name;
		this.type = type;
		this.isList = false;
		this.value = value;
	}

	Property(String name, char type, String[] values) {
		this.name = name;
		this.type = type;
		this.isList = true;
		this.values = values.clone();
	}

	public String getString() {
		return value;
	}

	public String[] getStringList() {
		return values == null ? new String[0] : values.clone();
	}

	public void set(String value) {
		if (!value.equals(this.value))
			changed = true;
		this.value = value;
	}

	public void set(boolean value) {
		set(Boolean.toString(value));
	}

	public void set(String[] values) {
		if (!Arrays.equals(values, this.values))
			changed = true;
		this.values = values.clone();
	}

	/** The value as an int, or the fallback when it is not a whole number. */
	int getInt(int fallback) {
		try {
			return Integer.parseInt(value.trim());
		} catch (NumberFormatException e) {
			return fallback;
		}
	}

	boolean getBoolean(boolean fallback) {
		String v = value.trim();
		return "true".equalsIgnoreCase(v) ? true : ("false".equalsIgnoreCase(v) ? false : fallback);
	}
}
