/*
 * Stand-in of Minecraft 1.12.2 (stubs/): a server world's chunks, kept in memory and saved to a
 * gzipped NBT file a chunk (<world folder>/region/c.<x>.<z>.dat) with the entities standing in it.
 * A missing chunk is read from its file when there is one: its blocks and biomes as they were, and
 * each entity made again from its registry id and its own NBT, joining the world. Otherwise it is
 * made by the dimension's generator, populated and handed to the world generators. Either way it
 * is announced by ChunkEvent.Load.
 */
package net.minecraft.world.gen;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityList;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.nbt.CompressedStreamTools;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;
import net.minecraft.util.ResourceLocation;
import net.minecraft.world.WorldServer;
import net.minecraft.world.chunk.Chunk;
import net.minecraft.world.chunk.IChunkProvider;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.world.ChunkEvent;
import net.minecraftforge.fml.common.registry.GameRegistry;

public class ChunkProviderServer implements IChunkProvider {
	private final WorldServer world;
	public final IChunkGenerator field_186029_c;
	private final File folder;
	private final Map<Long, Chunk> chunks = new HashMap<>();

	public ChunkProviderServer(WorldServer world, IChunkGenerator generator, File folder) {
		this.world = world;
		this.field_186029_c = generator;
		this.folder = folder;
	}

	private static long key(int x, int z) {
		return (long) x << 32 | (z & 0xFFFFFFFFL);
	}

	private File file(int x, int z) {
		return new File(folder, "c." + x + "." + z + ".dat");
	}

	@Override
	public Chunk func_186026_b(int x, int z) {
		return chunks.get(key(x, z));
	}

	@Override
	public Chunk func_186025_d(int x, int z) {
		Chunk c = chunks.get(key(x, z));
		if (c == null) {
			File f = file(x, z);
			if (f.exists()) {
				NBTTagCompound tag;
				try (InputStream in = new FileInputStream(f)) {
					tag = CompressedStreamTools.func_74796_a(in);
				} catch (IOException e) {
					throw new RuntimeException("Cannot read " + f, e);
				}
				c = Chunk.read(world, x, z, tag);
				chunks.put(key(x, z), c);
				NBTTagList entities = tag.func_150295_c("Entities", 10);
				for (int i = 0; i < entities.func_74745_c(); i++) {
					Entity e = EntityList.func_188429_b(new ResourceLocation(entities.func_150305_b(i).func_74779_i("id")), world);
					if (e != null) {
						e.func_70020_e(entities.func_150305_b(i));
						world.func_72838_d(e);
					}
				}
			} else {
				c = field_186029_c.func_185932_a(x, z);
				chunks.put(key(x, z), c);
				field_186029_c.func_185931_b(x, z);
				GameRegistry.generateWorld(x, z, world, field_186029_c, this);
			}
			MinecraftForge.EVENT_BUS.post(new ChunkEvent.Load(world, c));
		}
		return c;
	}

	/** Writes every loaded chunk with the entities standing in it (players and kinds without a registry id are not saved). */
	public void saveChunks() {
		for (Entity e : new ArrayList<>(world.field_72996_f))
			func_186025_d((int) Math.floor(e.field_70165_t) >> 4, (int) Math.floor(e.field_70161_v) >> 4);
		Map<Long, NBTTagList> entities = new HashMap<>();
		for (Entity e : new ArrayList<>(world.field_72996_f)) {
			NBTTagCompound tag = new NBTTagCompound();
			if (!(e instanceof EntityPlayer) && e.func_70039_c(tag))
				entities.computeIfAbsent(key((int) Math.floor(e.field_70165_t) >> 4, (int) Math.floor(e.field_70161_v) >> 4), k -> new NBTTagList())
						.func_74742_a(tag);
		}
		folder.mkdirs();
		for (Chunk c : new ArrayList<>(chunks.values())) {
			NBTTagCompound tag = c.write();
			tag.func_74782_a("Entities", entities.getOrDefault(key(c.field_76635_g, c.field_76647_h), new NBTTagList()));
			try (OutputStream out = new FileOutputStream(file(c.field_76635_g, c.field_76647_h))) {
				CompressedStreamTools.func_74799_a(tag, out);
			} catch (IOException e) {
				throw new RuntimeException(e);
			}
		}
	}
}
