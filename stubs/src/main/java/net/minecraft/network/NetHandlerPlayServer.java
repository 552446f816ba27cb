/* Stand-in of Minecraft 1.12.2 (stubs/): a player's connection; it records what is sent. */
package net.minecraft.network;

import java.util.ArrayList;
import java.util.List;

public class NetHandlerPlayServer {
	public final List<Packet<?>> sent = new ArrayList<>();

	public void func_147359_a(Packet<?> packet) {
		sent.add(packet);
	}
}
