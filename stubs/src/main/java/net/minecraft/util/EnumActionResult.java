/* Stand-in of Minecraft 1.12.2 (stubs/). */
package net.minecraft.util;

public enum EnumActionResult {
	SUCCESS, PASS, FAIL
}
