/* Stand-in of Minecraft 1.12.2 (stubs/): a server dimension with its chunk provider, saved data folder and entity tracker. */
package net.minecraft.world;

import java.io.File;
import java.util.UUID;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityTracker;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.EnumParticleTypes;
import net.minecraft.world.chunk.IChunkProvider;
import net.minecraft.world.gen.ChunkProviderServer;
import net.minecraft.world.storage.MapStorage;
import net.minecraft.world.storage.WorldInfo;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.common.gameevent.TickEvent;

public class WorldServer extends World {
	private final MinecraftServer server;
	private final ChunkProviderServer chunks;
	private final MapStorage storage;
	private final EntityTracker tracker = new EntityTracker(this);

	public WorldServer(MinecraftServer server, WorldProvider provider, int dimension, long seed, WorldInfo info, File folder) {
		super(provider, seed, info, false);
		this.server = server;
		provider.setDimension(dimension);
		provider.func_76558_a(this);
		this.storage = new MapStorage(new File(folder, "data"));
		this.chunks = new ChunkProviderServer(this, provider.func_186060_c(), new File(folder, "region"));
	}

	public EntityTracker func_73039_n() {
		return tracker;
	}

	@Override
	protected void onEntityRemoved(Entity entity) {
		tracker.untrack(entity);
	}

	public ChunkProviderServer func_72863_F() {
		return chunks;
	}

	@Override
	protected IChunkProvider chunkProvider() {
		return chunks;
	}

	@Override
	public MapStorage getPerWorldStorage() {
		return storage;
	}

	@Override
	public MinecraftServer func_73046_m() {
		return server;
	}

	public Entity func_175733_a(UUID id) {
		for (Entity e : field_72996_f)
			if (e.func_110124_au().equals(id))
				return e;
		return null;
	}

	public void func_175739_a(EnumParticleTypes type, double x, double y, double z, int count, double dx, double dy, double dz,
			double speed, int... args) {
		// Only records the particle type, while Minecraft's WorldServer sends a particle packet to
		// the players in range.
		particles.add(type);
	}

	public void func_180505_a(EnumParticleTypes type, boolean longDistance, double x, double y, double z, int count, double dx, double dy,
			double dz, double speed, int... args) {
		// Like the overload above, this only records the type and sends nothing to players.
		particles.add(type);
	}

	/** One world tick, between the two phases of the world tick event; then the entity tracker's. */
	public void tick() {
		MinecraftForge.EVENT_BUS.post(new TickEvent.WorldTickEvent(TickEvent.Phase.START, this));
		tickEntities();
		MinecraftForge.EVENT_BUS.post(new TickEvent.WorldTickEvent(TickEvent.Phase.END, this));
		tracker.tick();
	}
}
