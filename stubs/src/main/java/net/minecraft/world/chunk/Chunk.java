/*
 * Stand-in of Minecraft 1.12.2 (stubs/): a 16x256x16 column of block states and biome bytes. Each
 * 16-high section is stored only where it holds something other than air, as small ids into the
 * chunk's palette of states. The blocks and biomes are saved as NBT: the palette by block name and
 * metadata, and each stored section's ids.
 */
package net.minecraft.world.chunk;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.block.Block;
import net.minecraft.block.state.IBlockState;
import net.minecraft.init.Blocks;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

public class Chunk {
	public final int field_76635_g, field_76647_h;
	private final World world;
	private final char[][] sections = new char[16][];
	private final List<IBlockState> palette = new ArrayList<>();
	private final Map<IBlockState, Character> paletteIds = new HashMap<>();
	private final byte[] biomes = new byte[256];
	private final int[] heightMap = new int[256];
	private boolean dirty;

	public Chunk(World world, int x, int z) {
		this.world = world;
		this.field_76635_g = x;
		this.field_76647_h = z;
		idOf(Blocks.field_150350_a.func_176223_P());
	}

	private char idOf(IBlockState state) {
		Character id = paletteIds.get(state);
		if (id == null) {
			id = (char) palette.size();
			palette.add(state);
			paletteIds.put(state, id);
		}
		return id;
	}

	public IBlockState func_177435_g(BlockPos pos) {
		int y = pos.func_177956_o();
		if (y < 0 || y > 255)
			return palette.get(0);
		char[] s = sections[y >> 4];
		return s == null ? palette.get(0) : palette.get(s[(y & 15) << 8 | (pos.func_177952_p() & 15) << 4 | (pos.func_177958_n() & 15)]);
	}

	/** Returns the state that was there, or null when nothing changed. */
	public IBlockState func_177436_a(BlockPos pos, IBlockState state) {
		int y = pos.func_177956_o();
		if (y < 0 || y > 255)
			return null;
		IBlockState old = func_177435_g(pos);
		if (old == state)
			return null;
		char[] s = sections[y >> 4];
		if (s == null)
			s = sections[y >> 4] = new char[4096];
		int x = pos.func_177958_n() & 15, z = pos.func_177952_p() & 15;
		// Only the state is stored here; Minecraft's Chunk also calls the old block's breakBlock
		// and the new block's onBlockAdded, and it updates tile entities and light.
		s[(y & 15) << 8 | z << 4 | x] = idOf(state);
		int col = z << 4 | x;
		boolean air = state.func_177230_c() == Blocks.field_150350_a;
		if (!air && y >= heightMap[col])
			heightMap[col] = y + 1;
		else if (air && y + 1 == heightMap[col])
			recomputeHeight(x, z);
		dirty = true;
		return old;
	}

	private void recomputeHeight(int x, int z) {
		int y = 255;
		BlockPos.MutableBlockPos p = new BlockPos.MutableBlockPos(x, 0, z);
		while (y >= 0 && func_177435_g(p.func_185336_p(y)).func_177230_c() == Blocks.field_150350_a)
			y--;
		heightMap[z << 4 | x] = y + 1;
	}

	/** The height above the highest non-air block of the column. */
	public int func_76611_b(int x, int z) {
		return heightMap[(z & 15) << 4 | (x & 15)];
	}

	public byte[] func_76605_m() {
		return biomes;
	}

	/**
	 * Recomputes only the height map of every column, while Minecraft's version also computes sky
	 * light.
	 */
	public void func_76603_b() {
		for (int x = 0; x < 16; x++)
			for (int z = 0; z < 16; z++)
				recomputeHeight(x, z);
	}

	public void func_76630_e() {
		dirty = true;
	}

	/** The blocks and biomes as saved. */
	public NBTTagCompound write() {
		NBTTagCompound tag = new NBTTagCompound();
		NBTTagList names = new NBTTagList(), sectionList = new NBTTagList();
		for (IBlockState state : palette) {
			NBTTagCompound entry = new NBTTagCompound();
			entry.func_74778_a("Name", state.func_177230_c().getRegistryName().toString());
			entry.func_74768_a("Meta", state.func_177230_c().func_176201_c(state));
			names.func_74742_a(entry);
		}
		for (int y = 0; y < 16; y++)
			if (sections[y] != null) {
				byte[] ids = new byte[8192];
				for (int i = 0; i < 4096; i++) {
					ids[2 * i] = (byte) (sections[y][i] >> 8);
					ids[2 * i + 1] = (byte) sections[y][i];
				}
				NBTTagCompound section = new NBTTagCompound();
				section.func_74768_a("Y", y);
				section.func_74773_a("Blocks", ids);
				sectionList.func_74742_a(section);
			}
		tag.func_74782_a("Palette", names);
		tag.func_74782_a("Sections", sectionList);
		tag.func_74773_a("Biomes", biomes.clone());
		return tag;
	}

	/** A chunk made again from what write() saved. */
	public static Chunk read(World world, int x, int z, NBTTagCompound tag) {
		Chunk chunk = new Chunk(world, x, z);
		chunk.palette.clear();
		chunk.paletteIds.clear();
		NBTTagList names = tag.func_150295_c("Palette", 10), sectionList = tag.func_150295_c("Sections", 10);
		for (int i = 0; i < names.func_74745_c(); i++) {
			NBTTagCompound entry = names.func_150305_b(i);
			IBlockState state = Block.func_149684_b(entry.func_74779_i("Name")).func_176203_a(entry.func_74762_e("Meta"));
			chunk.palette.add(state);
			chunk.paletteIds.putIfAbsent(state, (char) i);
		}
		for (int i = 0; i < sectionList.func_74745_c(); i++) {
			byte[] ids = sectionList.func_150305_b(i).func_74770_j("Blocks");
			char[] section = chunk.sections[sectionList.func_150305_b(i).func_74762_e("Y")] = new char[4096];
			for (int j = 0; j < 4096; j++)
				section[j] = (char) ((ids[2 * j] & 255) << 8 | ids[2 * j + 1] & 255);
		}
		System.arraycopy(tag.func_74770_j("Biomes"), 0, chunk.biomes, 0, 256);
		chunk.func_76603_b();
		return chunk;
	}
}
