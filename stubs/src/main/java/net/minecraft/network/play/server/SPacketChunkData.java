/* Stand-in of Minecraft 1.12.2 (stubs/): a chunk sent to a client. */
package net.minecraft.network.play.server;

import net.minecraft.network.Packet;
import net.minecraft.world.chunk.Chunk;

public class SPacketChunkData implements Packet<Object> {
	public final Chunk chunk;
	public final int sections;

	public SPacketChunkData(Chunk chunk, int sections) {
		this.chunk = chunk;
		this.sections = sections;
	}
}
