/* Stand-in of Minecraft 1.12.2 (stubs/): runs command lines. */
package net.minecraft.command;

public interface ICommandManager {
	int func_71556_a(ICommandSender sender, String command);
}
