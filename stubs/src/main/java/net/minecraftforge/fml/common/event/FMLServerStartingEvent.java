/* Stand-in of Forge 1.12.2 (stubs/): fired while the server starts; mods add their commands here. */
package net.minecraftforge.fml.common.event;

import net.minecraft.command.ICommand;
import net.minecraft.command.ServerCommandManager;
import net.minecraft.server.MinecraftServer;

public class FMLServerStartingEvent extends FMLEvent {
	private final MinecraftServer server;

	public FMLServerStartingEvent(MinecraftServer server) {
		this.server = server;
	}

	public void registerServerCommand(ICommand command) {
		((ServerCommandManager) server.func_71187_D()).func_71560_a(command);
	}
}
