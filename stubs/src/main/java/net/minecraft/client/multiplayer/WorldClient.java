/*
 * Stand-in of Minecraft 1.12.2 (stubs/): the client's copy of a dimension. Its blocks are read from
 * the server's world of that dimension; its entities are client copies of the server's (made and
 * updated by the host's client tick).
 */
package net.minecraft.client.multiplayer;

import net.minecraft.server.MinecraftServer;
import net.minecraft.world.World;
import net.minecraft.world.WorldServer;
import net.minecraft.world.chunk.IChunkProvider;
import net.minecraft.world.storage.MapStorage;

public class WorldClient extends World {
	public final WorldServer server;

	public WorldClient(WorldServer server) {
		super(server.field_73011_w, server.func_72905_C(), server.func_72912_H(), true);
		this.server = server;
	}

	@Override
	protected IChunkProvider chunkProvider() {
		return server.func_72863_F();
	}

	@Override
	public MapStorage getPerWorldStorage() {
		return server.getPerWorldStorage();
	}

	@Override
	public MinecraftServer func_73046_m() {
		return null;
	}
}
