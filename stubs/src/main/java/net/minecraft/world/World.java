/*
 * Stand-in of Minecraft 1.12.2 (stubs/): a dimension's blocks (through its chunks) and entities.
 * Sounds and particles are recorded in lists that the host and tests read.
 */
package net.minecraft.world;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.UUID;
import java.util.function.Predicate;

import net.minecraft.block.Block;
import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.Blocks;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.EnumParticleTypes;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.SoundEvent;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.RayTraceResult;
import net.minecraft.util.math.Vec3d;
import net.minecraft.world.biome.Biome;
import net.minecraft.world.chunk.Chunk;
import net.minecraft.world.chunk.IChunkProvider;
import net.minecraft.world.storage.MapStorage;
import net.minecraft.world.storage.WorldInfo;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityJoinWorldEvent;

public abstract class World implements IBlockAccess {
	public final boolean field_72995_K;
	public final List<Entity> field_72996_f = new ArrayList<>();
	public final List<EntityPlayer> field_73010_i = new ArrayList<>();
	public final List<Entity> field_73007_j = new ArrayList<>();
	public final WorldProvider field_73011_w;
	public final Random field_73012_v = new Random();
	protected final WorldInfo worldInfo;
	protected final GameRules gameRules = new GameRules();
	protected final long seed;
	protected EnumDifficulty difficulty = EnumDifficulty.NORMAL;
	/** What was played, as "name@x,y,z". */
	public final List<String> sounds = new ArrayList<>();
	/** What particles were asked for, by kind. */
	public final List<EnumParticleTypes> particles = new ArrayList<>();

	protected World(WorldProvider provider, long seed, WorldInfo info, boolean remote) {
		this.field_73011_w = provider;
		this.seed = seed;
		this.worldInfo = info;
		this.field_72995_K = remote;
	}

	protected abstract IChunkProvider chunkProvider();

	public abstract MapStorage getPerWorldStorage();

	public abstract MinecraftServer func_73046_m();

	public long func_72905_C() {
		return seed;
	}

	public WorldInfo func_72912_H() {
		return worldInfo;
	}

	public GameRules func_82736_K() {
		return gameRules;
	}

	public long func_82737_E() {
		return worldInfo.func_82573_f();
	}

	public long func_72820_D() {
		return worldInfo.func_76073_f();
	}

	public EnumDifficulty func_175659_aa() {
		return difficulty;
	}

	public void setDifficulty(EnumDifficulty difficulty) {
		this.difficulty = difficulty;
	}

	public DifficultyInstance func_175649_E(BlockPos pos) {
		// Only wraps the world difficulty; Minecraft also weighs chunk inhabited time, world time
		// and moon phase.
		return new DifficultyInstance(difficulty);
	}

	public BlockPos func_175694_M() {
		// Top of the column at 0, 0, not the spawn point held in WorldInfo as in Minecraft.
		return func_175645_m(new BlockPos(0, 0, 0));
	}

	// ---- chunks and blocks ----

	public Chunk func_72964_e(int x, int z) {
		return chunkProvider().func_186025_d(x, z);
	}

	public Chunk func_175726_f(BlockPos pos) {
		return func_72964_e(pos.func_177958_n() >> 4, pos.func_177952_p() >> 4);
	}

	public boolean func_175667_e(BlockPos pos) {
		return pos.func_177956_o() >= 0 && pos.func_177956_o() < 256
				&& chunkProvider().func_186026_b(pos.func_177958_n() >> 4, pos.func_177952_p() >> 4) != null;
	}

	@Override
	public IBlockState func_180495_p(BlockPos pos) {
		if (pos.func_177956_o() < 0 || pos.func_177956_o() > 255)
			return Blocks.field_150350_a.func_176223_P();
		return func_175726_f(pos).func_177435_g(pos);
	}

	@Override
	public boolean func_175623_d(BlockPos pos) {
		// Only the air block counts; Forge asks each block's isAir, so other air-like blocks count
		// too.
		return func_180495_p(pos).func_177230_c() == Blocks.field_150350_a;
	}

	public boolean func_175656_a(BlockPos pos, IBlockState state) {
		return func_180501_a(pos, state, 3);
	}

	/** Flag 1 tells the neighbours; flag 2 would send the change to clients, who read this world. */
	public boolean func_180501_a(BlockPos pos, IBlockState state, int flags) {
		if (pos.func_177956_o() < 0 || pos.func_177956_o() > 255)
			return false;
		IBlockState old = func_175726_f(pos).func_177436_a(pos, state);
		if (old == null)
			return false;
		// Neighbours are told even on a remote world, and no light or comparator update follows,
		// unlike Minecraft.
		if ((flags & 1) != 0)
			notifyNeighbors(pos, state.func_177230_c());
		return true;
	}

	public boolean func_175698_g(BlockPos pos) {
		return func_180501_a(pos, Blocks.field_150350_a.func_176223_P(), 3);
	}

	/** Breaks the block, dropping its item when asked. */
	public boolean func_175655_b(BlockPos pos, boolean drop) {
		IBlockState state = func_180495_p(pos);
		if (state.func_177230_c() == Blocks.field_150350_a)
			return false;
		if (drop)
			state.func_177230_c().func_176226_b(this, pos, state, 0);
		return func_175698_g(pos);
	}

	public void notifyNeighbors(BlockPos pos, Block changed) {
		for (EnumFacing f : EnumFacing.field_82609_l) {
			BlockPos n = pos.func_177972_a(f);
			if (func_175667_e(n)) {
				IBlockState s = func_180495_p(n);
				s.func_177230_c().func_189540_a(s, this, n, changed, pos);
			}
		}
	}

	/** The position above the highest non-air block of the column. */
	public BlockPos func_175645_m(BlockPos pos) {
		return new BlockPos(pos.func_177958_n(), func_175726_f(pos).func_76611_b(pos.func_177958_n(), pos.func_177952_p()),
				pos.func_177952_p());
	}

	public BlockPos func_175672_r(BlockPos pos) {
		BlockPos p = func_175645_m(pos);
		while (p.func_177956_o() > 0) {
			BlockPos below = p.func_177977_b();
			IBlockState s = func_180495_p(below);
			if (s.func_185904_a().func_76230_c() || s.func_185904_a().func_76224_d())
				break;
			p = below;
		}
		return p;
	}

	public boolean func_175678_i(BlockPos pos) {
		return pos.func_177956_o() >= func_175645_m(pos).func_177956_o();
	}

	public Biome func_180494_b(BlockPos pos) {
		Biome b = Biome.func_150568_d(func_175726_f(pos).func_76605_m()[(pos.func_177952_p() & 15) << 4 | (pos.func_177958_n() & 15)] & 255);
		return b != null ? b : field_73011_w.getBiomeProvider().getBiome(pos.func_177958_n(), pos.func_177952_p());
	}

	/** The stand-in has no light engine: light is always up to date. */
	public boolean func_175664_x(BlockPos pos) {
		return true;
	}

	public boolean func_180500_c(EnumSkyBlock type, BlockPos pos) {
		return true;
	}

	public void func_175704_b(BlockPos from, BlockPos to) {
	}

	/** Collision boxes of the blocks (and other entities' collision boxes) within the box. */
	public List<AxisAlignedBB> func_184144_a(Entity entity, AxisAlignedBB box) {
		List<AxisAlignedBB> out = new ArrayList<>();
		int x0 = (int) Math.floor(box.field_72340_a) - 1, x1 = (int) Math.floor(box.field_72336_d) + 1;
		int y0 = Math.max(0, (int) Math.floor(box.field_72338_b) - 1), y1 = Math.min(255, (int) Math.floor(box.field_72337_e) + 1);
		int z0 = (int) Math.floor(box.field_72339_c) - 1, z1 = (int) Math.floor(box.field_72334_f) + 1;
		BlockPos.MutableBlockPos p = new BlockPos.MutableBlockPos();
		for (int x = x0; x <= x1; x++)
			for (int z = z0; z <= z1; z++)
				for (int y = y0; y <= y1; y++) {
					p.func_181079_c(x, y, z);
					IBlockState s = func_180495_p(p);
					// One box per block; Minecraft lets blocks add several, as stairs do, adds the
					// world border and fires Forge's collision event.
					AxisAlignedBB bb = s.func_177230_c().func_180646_a(s, this, p);
					if (bb != null) {
						bb = bb.func_72317_d(x, y, z);
						if (bb.func_72326_a(box))
							out.add(bb);
					}
				}
		if (entity != null)
			for (Entity e : func_72839_b(entity, box.func_186662_g(0.25D))) {
				AxisAlignedBB bb = entity.func_70114_g(e);
				if (bb != null && bb.func_72326_a(box))
					out.add(bb);
			}
		return out;
	}

	/** Steps along the segment and returns the first block with a collision box, or null. */
	public RayTraceResult func_147447_a(Vec3d from, Vec3d to, boolean stopOnLiquid, boolean ignoreNoBox, boolean lastUncollidable) {
		Vec3d d = to.func_178788_d(from);
		// Eight samples per block of length (a 2-block segment gives 16 steps), last two flags
		// ignored; Minecraft walks every block crossed.
		int steps = (int) Math.ceil(d.func_72433_c() * 8.0D);
		BlockPos last = null;
		for (int i = 0; i <= steps; i++) {
			Vec3d at = from.func_178787_e(d.func_186678_a(steps == 0 ? 0 : (double) i / steps));
			BlockPos p = new BlockPos(at.field_72450_a, at.field_72448_b, at.field_72449_c);
			if (p.equals(last))
				continue;
			last = p;
			IBlockState s = func_180495_p(p);
			AxisAlignedBB bb = s.func_177230_c().func_180646_a(s, this, p);
			if (bb == null && stopOnLiquid && s.func_185904_a().func_76224_d())
				bb = Block.field_185505_j;
			if (bb != null) {
				RayTraceResult r = bb.func_72317_d(p.func_177958_n(), p.func_177956_o(), p.func_177952_p()).func_72327_a(from, to);
				if (r != null)
					return r;
			}
		}
		return null;
	}

	// ---- entities ----

	public boolean func_72838_d(Entity entity) {
		if (MinecraftForge.EVENT_BUS.post(new EntityJoinWorldEvent(entity, this)))
			return false;
		// Loads the chunk but does not store the entity in it, unlike Minecraft.
		func_72964_e((int) Math.floor(entity.field_70165_t) >> 4, (int) Math.floor(entity.field_70161_v) >> 4);
		field_72996_f.add(entity);
		if (entity instanceof EntityPlayer)
			field_73010_i.add((EntityPlayer) entity);
		entity.onAddedToWorld();
		return true;
	}

	public boolean func_72942_c(Entity entity) {
		field_73007_j.add(entity);
		return true;
	}

	/** Takes the entity out of this world at once, as a dimension change does. */
	public void removeEntityDangerously(Entity entity) {
		// Minecraft also marks the entity dead here; this stub leaves it alive.
		field_72996_f.remove(entity);
		field_73010_i.remove(entity);
		onEntityRemoved(entity);
	}

	/** The entity has left this world (died, changed dimension, logged out). */
	protected void onEntityRemoved(Entity entity) {
	}

	/** One tick: time moves on, every entity updates, and dead ones are taken out. */
	public void tickEntities() {
		for (Entity e : new ArrayList<>(field_73007_j)) {
			e.func_70071_h_();
			if (e.field_70128_L)
				field_73007_j.remove(e);
		}
		for (Entity e : new ArrayList<>(field_72996_f)) {
			// Riders are updated on their own here; Minecraft skips them and updates them through
			// their mount.
			if (e.field_70170_p != this || e.field_70128_L)
				continue;
			e.field_70142_S = e.field_70165_t;
			e.field_70137_T = e.field_70163_u;
			e.field_70136_U = e.field_70161_v;
			e.field_70173_aa++;
			e.func_70071_h_();
		}
		for (Entity e : new ArrayList<>(field_72996_f))
			if (e.field_70128_L)
				removeEntityDangerously(e);
	}

	public Entity func_73045_a(int id) {
		for (Entity e : field_72996_f)
			if (e.func_145782_y() == id)
				return e;
		return null;
	}

	public EntityPlayer func_152378_a(UUID id) {
		for (EntityPlayer p : field_73010_i)
			if (p.func_110124_au().equals(id))
				return p;
		return null;
	}

	public <T extends Entity> List<T> func_175647_a(Class<? extends T> cls, AxisAlignedBB box, Predicate<? super T> filter) {
		List<T> out = new ArrayList<>();
		for (Entity e : field_72996_f)
			if (!e.field_70128_L && cls.isInstance(e) && e.func_174813_aQ().func_72326_a(box)) {
				T t = cls.cast(e);
				if (filter == null || filter.test(t))
					out.add(t);
			}
		return out;
	}

	public <T extends Entity> List<T> func_72872_a(Class<? extends T> cls, AxisAlignedBB box) {
		// Spectators are not filtered out, unlike Minecraft, which passes a not-spectating filter
		// here and in the excluding search below.
		return func_175647_a(cls, box, null);
	}

	public List<Entity> func_72839_b(Entity except, AxisAlignedBB box) {
		return func_175647_a(Entity.class, box, e -> e != except);
	}

	public EntityPlayer func_72890_a(Entity from, double range) {
		EntityPlayer best = null;
		double bestSq = range < 0 ? Double.MAX_VALUE : range * range;
		for (EntityPlayer p : field_73010_i) {
			double d = p.func_70068_e(from);
			if (!p.field_70128_L && !p.func_175149_v() && d < bestSq) {
				bestSq = d;
				best = p;
			}
		}
		return best;
	}

	public void func_72960_a(Entity entity, byte state) {
	}

	// ---- sounds and particles (recorded) ----

	public void func_184148_a(EntityPlayer except, double x, double y, double z, SoundEvent sound, SoundCategory category, float volume,
			float pitch) {
		if (sound != null)
			sounds.add(sound.getRegistryName() + "@" + (int) Math.floor(x) + "," + (int) Math.floor(y) + "," + (int) Math.floor(z));
	}

	public void func_184133_a(EntityPlayer except, BlockPos pos, SoundEvent sound, SoundCategory category, float volume, float pitch) {
		func_184148_a(except, pos.func_177958_n() + 0.5, pos.func_177956_o() + 0.5, pos.func_177952_p() + 0.5, sound, category, volume,
				pitch);
	}

	public void func_175688_a(EnumParticleTypes type, double x, double y, double z, double dx, double dy, double dz, int... args) {
		particles.add(type);
	}
}
