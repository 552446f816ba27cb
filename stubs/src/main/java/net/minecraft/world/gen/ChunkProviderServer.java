/*
 * Stand-in of Minecraft 1.12.2 (stubs/): a server world's chunks, kept in memory. A missing chunk
 * is made by the dimension's generator, populated, handed to the world generators and announced by
 * ChunkEvent.Load.
 */
package net.minecraft.world.gen;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.WorldServer;
import net.minecraft.world.chunk.Chunk;
import net.minecraft.world.chunk.IChunkProvider;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.world.ChunkEvent;
import net.minecraftforge.fml.common.registry.GameRegistry;

public class ChunkProviderServer implements IChunkProvider {
	private final WorldServer world;
	public final IChunkGenerator field_186029_c;
	private final Map<Long, Chunk> chunks = new HashMap<>();

	public ChunkProviderServer(WorldServer world, IChunkGenerator generator) {
		this.world = world;
		this.field_186029_c = generator;
	}

	private static long key(int x, int z) {
		return (long) x << 32 | (z & 0xFFFFFFFFL);
	}

	@Override
	public Chunk func_186026_b(int x, int z) {
		return chunks.get(key(x, z));
	}

	@Override
	public Chunk func_186025_d(int x, int z) {
		Chunk c = chunks.get(key(x, z));
		if (c == null) {
			c = field_186029_c.func_185932_a(x, z);
			chunks.put(key(x, z), c);
			field_186029_c.func_185931_b(x, z);
			GameRegistry.generateWorld(x, z, world, field_186029_c, this);
			MinecraftForge.EVENT_BUS.post(new ChunkEvent.Load(world, c));
		}
		return c;
	}

}
