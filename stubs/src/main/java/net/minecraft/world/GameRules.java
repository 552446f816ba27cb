/* Stand-in of Minecraft 1.12.2 (stubs/): the world's game rules (the vanilla defaults, all on). */
package net.minecraft.world;

import java.util.HashMap;
import java.util.Map;

public class GameRules {
	private final Map<String, Boolean> rules = new HashMap<>();

	public boolean func_82766_b(String name) {
		return rules.getOrDefault(name, true);
	}
}
