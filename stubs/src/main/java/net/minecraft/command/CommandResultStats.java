/* Stand-in of Minecraft 1.12.2 (stubs/). */
package net.minecraft.command;

public class CommandResultStats {
	public enum Type {
		SUCCESS_COUNT, AFFECTED_BLOCKS, AFFECTED_ENTITIES, AFFECTED_ITEMS, QUERY_RESULT
	}
}
