/*
 * Stand-in of Minecraft 1.12.2 (stubs/): the server's commands by name. A line runs when its command
 * exists and the sender may use it; it returns 1 on success and 0 otherwise. Every run is recorded.
 */
package net.minecraft.command;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ServerCommandManager implements ICommandManager {
	private final net.minecraft.server.MinecraftServer server;
	private final Map<String, ICommand> commands = new HashMap<>();
	/** Each line run, with its result: "line -> 1". */
	public final List<String> log = new ArrayList<>();

	public ServerCommandManager(net.minecraft.server.MinecraftServer server) {
		this.server = server;
	}

	public ICommand func_71560_a(ICommand command) {
		commands.put(command.func_71517_b(), command);
		return command;
	}

	@Override
	public int func_71556_a(ICommandSender sender, String line) {
		String[] parts = line.trim().split("\\s+");
		if (parts[0].startsWith("/"))
			parts[0] = parts[0].substring(1);
		ICommand command = commands.get(parts[0]);
		int result = 0;
		if (command != null && sender.func_70003_b(command.func_82362_a(), parts[0])) {
			try {
				command.func_184881_a(server, sender, Arrays.copyOfRange(parts, 1, parts.length));
				result = 1;
			} catch (CommandException e) {
				sender.func_145747_a(new net.minecraft.util.text.TextComponentString(e.getMessage()));
			}
		}
		log.add(line + " -> " + result);
		return result;
	}
}
