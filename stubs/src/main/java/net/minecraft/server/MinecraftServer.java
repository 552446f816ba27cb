/*
 * Stand-in of Minecraft 1.12.2 (stubs/): the server: a world per registered dimension (made when
 * first asked for), the player list, commands, and the tick (server tick event around the worlds).
 */
package net.minecraft.server;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;
import java.util.TreeMap;

import net.minecraft.command.ICommandManager;
import net.minecraft.nbt.CompressedStreamTools;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.command.ServerCommandManager;
import net.minecraft.server.management.PlayerList;
import net.minecraft.world.DimensionType;
import net.minecraft.world.WorldServer;
import net.minecraft.world.storage.WorldInfo;
import net.minecraftforge.common.DimensionManager;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.common.gameevent.TickEvent;

public class MinecraftServer {
	private final File saveDir;
	private final long seed;
	private final WorldInfo info = new WorldInfo(true, false);
	private final Map<Integer, WorldServer> worlds = new TreeMap<>();
	private final ServerCommandManager commands = new ServerCommandManager(this);
	private final PlayerList players = new PlayerList();

	public MinecraftServer(File saveDir, long seed) {
		this.saveDir = saveDir;
		this.seed = seed;
		// Only Time and DayTime are read from level.dat here; Minecraft's level data holds far
		// more.
		File level = new File(saveDir, "level.dat");
		if (level.exists())
			try (InputStream in = new FileInputStream(level)) {
				NBTTagCompound data = CompressedStreamTools.func_74796_a(in).func_74775_l("Data");
				info.func_82572_b(data.func_74763_f("Time"));
				info.func_76068_b(data.func_74763_f("DayTime"));
			} catch (IOException e) {
				throw new RuntimeException("Cannot read " + level, e);
			}
	}

	public WorldServer func_71218_a(int dimension) {
		WorldServer w = worlds.get(dimension);
		if (w == null && DimensionManager.isDimensionRegistered(dimension)) {
			DimensionType type = DimensionManager.getProviderType(dimension);
			w = new WorldServer(this, type.func_186070_d(), dimension, seed, info,
					dimension == 0 ? saveDir : new File(saveDir, "DIM" + dimension));
			worlds.put(dimension, w);
		}
		return w;
	}

	public Collection<WorldServer> getWorlds() {
		return new ArrayList<>(worlds.values());
	}

	public ICommandManager func_71187_D() {
		return commands;
	}

	public PlayerList func_184103_al() {
		return players;
	}

	public void tick() {
		MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.START));
		info.func_82572_b(info.func_82573_f() + 1);
		// Day time always advances here; Minecraft skips it when the doDaylightCycle game rule is
		// off.
		info.func_76068_b(info.func_76073_f() + 1);
		for (WorldServer w : getWorlds())
			w.tick();
		MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.END));
	}

	/** Writes the clock to level.dat, and every world's saved data and loaded chunks. */
	public void save() {
		saveDir.mkdirs();
		NBTTagCompound data = new NBTTagCompound(), root = new NBTTagCompound();
		data.func_74772_a("Time", info.func_82573_f());
		data.func_74772_a("DayTime", info.func_76073_f());
		root.func_74782_a("Data", data);
		try (OutputStream out = new FileOutputStream(new File(saveDir, "level.dat"))) {
			CompressedStreamTools.func_74799_a(root, out);
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
		for (WorldServer w : getWorlds()) {
			w.getPerWorldStorage().func_75744_a();
			w.func_72863_F().saveChunks();
		}
	}
}
