/* Stand-in of Minecraft 1.12.2 (stubs/): an entity's path (the stand-in plans none). */
package net.minecraft.pathfinding;

public class PathNavigate {
	public void func_75499_g() {
	}
}
