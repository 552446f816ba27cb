/* Stand-in of Minecraft 1.12.2 (stubs/): a player on the server, with its connection (packets are recorded). */
package net.minecraft.entity.player;

import net.minecraft.entity.Entity;
import net.minecraft.network.NetHandlerPlayServer;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.WorldServer;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.util.ITeleporter;
import net.minecraftforge.fml.common.gameevent.PlayerEvent;

public class EntityPlayerMP extends EntityPlayer {
	/**
	 * Built here with the player; in Minecraft this field starts null and is set when the server
	 * accepts the player's connection.
	 */
	public final NetHandlerPlayServer field_71135_a = new NetHandlerPlayServer();
	private final MinecraftServer server;

	public EntityPlayerMP(MinecraftServer server, WorldServer world, String name) {
		super(world, name);
		this.server = server;
	}

	@Override
	public MinecraftServer func_184102_h() {
		return server;
	}

	@Override
	public Entity changeDimension(int dimension, ITeleporter teleporter) {
		int from = field_71093_bK;
		super.changeDimension(dimension, teleporter);
		MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerChangedDimensionEvent(this, from, dimension));
		return this;
	}
}
