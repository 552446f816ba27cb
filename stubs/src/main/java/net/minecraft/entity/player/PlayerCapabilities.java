/* Stand-in of Minecraft 1.12.2 (stubs/): what a player may do. */
package net.minecraft.entity.player;

public class PlayerCapabilities {
	public boolean field_75098_d;
}
