/* Stand-in of Minecraft 1.12.2 (stubs/): a command failed. */
package net.minecraft.command;

public class CommandException extends Exception {
	public CommandException(String message) {
		super(message);
	}
}
