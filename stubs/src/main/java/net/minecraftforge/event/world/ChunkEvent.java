/* Stand-in of Forge 1.12.2 (stubs/): a chunk was loaded (made, here) in a world. */
package net.minecraftforge.event.world;

import net.minecraft.world.World;
import net.minecraft.world.chunk.Chunk;

public class ChunkEvent extends WorldEvent {
	private final Chunk chunk;

	public ChunkEvent(World world, Chunk chunk) {
		super(world);
		this.chunk = chunk;
	}

	public Chunk getChunk() {
		return chunk;
	}

	public static class Load extends ChunkEvent {
		public Load(World world, Chunk chunk) {
			super(world, chunk);
		}
	}
}
