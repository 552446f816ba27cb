/* Stand-in of Minecraft 1.12.2 (stubs/): a server command. */
package net.minecraft.command;

import net.minecraft.server.MinecraftServer;

public interface ICommand {
	String func_71517_b();

	void func_184881_a(MinecraftServer server, ICommandSender sender, String[] args) throws CommandException;

	default int func_82362_a() {
		return 2;
	}
}
