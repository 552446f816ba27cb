/* Stand-in of Forge 1.12.2 (stubs/): which mods are loaded, and which one the loader is working for. */
package net.minecraftforge.fml.common;

import java.util.LinkedHashSet;
import java.util.Set;

public class Loader {
	static final Set<String> loaded = new LinkedHashSet<>();
	static String active = "minecraft";

	public static boolean isModLoaded(String modid) {
		return loaded.contains(modid);
	}

	/** Host side: the loader marks a mod as loaded. */
	public static void addMod(String modid) {
		loaded.add(modid);
	}

	/** Host side: the mod whose code runs now; registry names without a domain get it. */
	public static void setActiveMod(String modid) {
		active = modid;
	}

	public static String activeModId() {
		return active;
	}
}
