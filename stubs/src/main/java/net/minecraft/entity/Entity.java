/*
 * Stand-in of Minecraft 1.12.2 (stubs/): anything in a world that moves and ticks. Movement stops at
 * block collision boxes; a mover touching a block calls its onEntityCollidedWithBlock.
 */
package net.minecraft.entity;

import java.util.List;
import java.util.Random;
import java.util.UUID;

import net.minecraft.block.state.IBlockState;
import net.minecraft.command.ICommandSender;
import net.minecraft.entity.item.EntityItem;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;
import net.minecraft.network.datasync.DataParameter;
import net.minecraft.network.datasync.EntityDataManager;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.DamageSource;
import net.minecraft.util.SoundEvent;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.MathHelper;
import net.minecraft.util.math.Vec3d;
import net.minecraft.world.World;
import net.minecraft.world.WorldServer;
import net.minecraftforge.common.util.ITeleporter;

public abstract class Entity implements ICommandSender {
	private static int nextEntityId;

	public World field_70170_p;
	public double field_70165_t, field_70163_u, field_70161_v;
	public double field_70169_q, field_70167_r, field_70166_s;
	public double field_70142_S, field_70137_T, field_70136_U;
	public double field_70159_w, field_70181_x, field_70179_y;
	public float field_70177_z, field_70125_A, field_70126_B, field_70127_C;
	public float field_70130_N = 0.6F, field_70131_O = 1.8F;
	public float field_70138_W = 0.6F;
	public float field_70143_R;
	public boolean field_70122_E, field_70123_F, field_70124_G;
	public boolean field_70128_L, field_70133_I, field_70145_X, field_70156_m, field_70158_ak, field_70160_al;
	public boolean field_70178_ae;
	public int field_70173_aa, field_71088_bW, field_71093_bK;
	public Random field_70146_Z = new Random();
	public final EntityDataManager field_70180_af;
	private AxisAlignedBB boundingBox = new AxisAlignedBB(0, 0, 0, 0, 0, 0);
	private UUID uuid = UUID.randomUUID();
	private int entityId = nextEntityId++;
	private int fire, air = 300;
	private boolean invisible, silent, noGravity;
	private NBTTagCompound customEntityData;

	public Entity(World world) {
		this.field_70170_p = world;
		this.field_70180_af = new EntityDataManager(this);
		if (world != null)
			this.field_71093_bK = world.field_73011_w.getDimension();
		func_70107_b(0, 0, 0);
		func_70088_a();
	}

	protected abstract void func_70088_a();

	protected abstract void func_70037_a(NBTTagCompound compound);

	protected abstract void func_70014_b(NBTTagCompound compound);

	public int func_145782_y() {
		return entityId;
	}

	public UUID func_110124_au() {
		return uuid;
	}

	public void func_184206_a(DataParameter<?> key) {
	}

	public void onAddedToWorld() {
	}

	// ---- position and size ----

	protected void func_70105_a(float width, float height) {
		this.field_70130_N = width;
		this.field_70131_O = height;
		func_70107_b(field_70165_t, field_70163_u, field_70161_v);
	}

	public void func_70107_b(double x, double y, double z) {
		field_70165_t = x;
		field_70163_u = y;
		field_70161_v = z;
		double w = field_70130_N / 2.0F;
		boundingBox = new AxisAlignedBB(x - w, y, z - w, x + w, y + field_70131_O, z + w);
	}

	public void func_70012_b(double x, double y, double z, float yaw, float pitch) {
		field_70169_q = field_70142_S = x;
		field_70167_r = field_70137_T = y;
		field_70166_s = field_70136_U = z;
		field_70177_z = field_70126_B = yaw;
		field_70125_A = field_70127_C = pitch;
		func_70107_b(x, y, z);
	}

	public void func_70634_a(double x, double y, double z) {
		func_70012_b(x, y, z, field_70177_z, field_70125_A);
	}

	public AxisAlignedBB func_174813_aQ() {
		return boundingBox;
	}

	public void func_174826_a(AxisAlignedBB box) {
		boundingBox = box;
	}

	public BlockPos func_180425_c() {
		return new BlockPos(field_70165_t, field_70163_u + 0.5D, field_70161_v);
	}

	public Vec3d func_174791_d() {
		return new Vec3d(field_70165_t, field_70163_u, field_70161_v);
	}

	public float func_70047_e() {
		return field_70131_O * 0.85F;
	}

	public Vec3d func_174824_e(float partialTicks) {
		double x = field_70169_q + (field_70165_t - field_70169_q) * partialTicks;
		double y = field_70167_r + (field_70163_u - field_70167_r) * partialTicks + func_70047_e();
		double z = field_70166_s + (field_70161_v - field_70166_s) * partialTicks;
		return new Vec3d(x, y, z);
	}

	public Vec3d func_70676_i(float partialTicks) {
		float pitch = field_70127_C + (field_70125_A - field_70127_C) * partialTicks;
		float yaw = field_70126_B + (field_70177_z - field_70126_B) * partialTicks;
		float cy = MathHelper.func_76134_b(-yaw * 0.017453292F - (float) Math.PI), sy = MathHelper.func_76126_a(-yaw * 0.017453292F - (float) Math.PI);
		float cp = -MathHelper.func_76134_b(-pitch * 0.017453292F), sp = MathHelper.func_76126_a(-pitch * 0.017453292F);
		return new Vec3d(sy * cp, sp, cy * cp);
	}

	public Vec3d func_70040_Z() {
		return func_70676_i(1.0F);
	}

	public double func_70068_e(Entity e) {
		double dx = field_70165_t - e.field_70165_t, dy = field_70163_u - e.field_70163_u, dz = field_70161_v - e.field_70161_v;
		return dx * dx + dy * dy + dz * dz;
	}

	public float func_70032_d(Entity e) {
		return (float) Math.sqrt(func_70068_e(e));
	}

	// ---- ticking and movement ----

	public void func_70071_h_() {
		func_70030_z();
	}

	public void func_70030_z() {
		field_70169_q = field_70165_t;
		field_70167_r = field_70163_u;
		field_70166_s = field_70161_v;
		field_70126_B = field_70177_z;
		field_70127_C = field_70125_A;
		if (field_71088_bW > 0)
			field_71088_bW--;
		// Burning counts down without harm; Minecraft deals one fire damage every 20 ticks unless
		// the entity is immune to fire.
		if (fire > 0)
			fire--;
		if (field_70163_u < -64.0D)
			func_70106_y();
	}

	/**
	 * Step height is ignored, so a mover never climbs onto a block edge as it does in Minecraft.
	 */
	public void func_70091_d(MoverType type, double dx, double dy, double dz) {
		if (field_70145_X) {
			func_70107_b(field_70165_t + dx, field_70163_u + dy, field_70161_v + dz);
			return;
		}
		double odx = dx, ody = dy, odz = dz;
		AxisAlignedBB box = func_174813_aQ();
		List<AxisAlignedBB> walls = field_70170_p.func_184144_a(this, box.func_72314_b(Math.abs(dx), Math.abs(dy), Math.abs(dz)).func_72317_d(dx / 2, dy / 2, dz / 2));
		for (AxisAlignedBB w : walls)
			dy = clip(box, w, dy, 1);
		box = box.func_72317_d(0, dy, 0);
		for (AxisAlignedBB w : walls)
			dx = clip(box, w, dx, 0);
		box = box.func_72317_d(dx, 0, 0);
		for (AxisAlignedBB w : walls)
			dz = clip(box, w, dz, 2);
		box = box.func_72317_d(0, 0, dz);
		field_70123_F = dx != odx || dz != odz;
		field_70124_G = dy != ody;
		field_70122_E = field_70124_G && ody < 0.0D;
		if (dx != odx)
			field_70159_w = 0.0D;
		if (dy != ody)
			field_70181_x = 0.0D;
		if (dz != odz)
			field_70179_y = 0.0D;
		field_70165_t = (box.field_72340_a + box.field_72336_d) / 2.0D;
		field_70163_u = box.field_72338_b;
		field_70161_v = (box.field_72339_c + box.field_72334_f) / 2.0D;
		boundingBox = box;
		// Only resets or adds to the fall distance; Minecraft also calls the landed-on block's
		// onFallenUpon, through which living entities take fall damage.
		if (field_70122_E)
			field_70143_R = 0.0F;
		else if (dy < 0.0D)
			field_70143_R -= dy;
		func_145775_I();
	}

	/** How far the box may move along one axis (0 x, 1 y, 2 z) before it hits the wall. */
	private static double clip(AxisAlignedBB box, AxisAlignedBB wall, double d, int axis) {
		double[] bmin = { box.field_72340_a, box.field_72338_b, box.field_72339_c }, bmax = { box.field_72336_d, box.field_72337_e, box.field_72334_f };
		double[] wmin = { wall.field_72340_a, wall.field_72338_b, wall.field_72339_c }, wmax = { wall.field_72336_d, wall.field_72337_e, wall.field_72334_f };
		for (int i = 0; i < 3; i++)
			if (i != axis && (bmax[i] <= wmin[i] || bmin[i] >= wmax[i]))
				return d;
		if (d > 0 && bmax[axis] <= wmin[axis])
			return Math.min(d, wmin[axis] - bmax[axis]);
		if (d < 0 && bmin[axis] >= wmax[axis])
			return Math.max(d, wmax[axis] - bmin[axis]);
		return d;
	}

	/** Tells every block the entity's box touches that the entity is in it. */
	protected void func_145775_I() {
		AxisAlignedBB b = func_174813_aQ();
		World w = field_70170_p;
		BlockPos.MutableBlockPos p = new BlockPos.MutableBlockPos();
		for (int x = (int) Math.floor(b.field_72340_a + 0.001D); x <= (int) Math.floor(b.field_72336_d - 0.001D); x++)
			for (int y = (int) Math.floor(b.field_72338_b + 0.001D); y <= (int) Math.floor(b.field_72337_e - 0.001D); y++)
				for (int z = (int) Math.floor(b.field_72339_c + 0.001D); z <= (int) Math.floor(b.field_72334_f - 0.001D); z++) {
					p.func_181079_c(x, y, z);
					IBlockState s = w.func_180495_p(p);
					s.func_177230_c().func_180634_a(w, p.func_185334_h(), s, this);
					// Stops early when a block kills the entity or sends it to another world;
					// Minecraft's loop visits every touched block.
					if (field_70170_p != w || field_70128_L)
						return;
				}
	}

	public void func_70024_g(double x, double y, double z) {
		field_70159_w += x;
		field_70181_x += y;
		field_70179_y += z;
		field_70160_al = true;
	}

	public boolean func_189652_ae() {
		return noGravity;
	}

	public void func_189654_d(boolean v) {
		noGravity = v;
	}

	public boolean func_70094_T() {
		// Samples only the eye point; Minecraft checks eight points around the eyes and returns
		// false for noClip entities.
		IBlockState s = field_70170_p.func_180495_p(new BlockPos(field_70165_t, field_70163_u + func_70047_e(), field_70161_v));
		return s.func_177230_c().func_176214_u(s);
	}

	// ---- collisions with other entities ----

	public boolean func_70067_L() {
		return false;
	}

	public boolean func_70104_M() {
		return false;
	}

	public AxisAlignedBB func_70114_g(Entity other) {
		return null;
	}

	public void func_70108_f(Entity other) {
		double dx = other.field_70165_t - field_70165_t, dz = other.field_70161_v - field_70161_v;
		double d = Math.max(Math.abs(dx), Math.abs(dz));
		if (d >= 0.01D) {
			d = Math.sqrt(d);
			// The 1/sqrt(d) factor is not capped at 1 as in Minecraft, so at d = 0.25 the push is
			// twice Minecraft's; canBePushed, not being ridden, decides who moves.
			dx = dx / d / d * 0.05D;
			dz = dz / d / d * 0.05D;
			if (func_70104_M())
				func_70024_g(-dx, 0, -dz);
			if (other.func_70104_M())
				other.func_70024_g(dx, 0, dz);
		}
	}

	public boolean func_70028_i(Entity e) {
		return this == e;
	}

	public Entity[] func_70021_al() {
		return null;
	}

	public boolean func_70075_an() {
		return true;
	}

	// ---- state ----

	public void func_70106_y() {
		field_70128_L = true;
	}

	public boolean func_70089_S() {
		return !field_70128_L;
	}

	public boolean func_180431_b(DamageSource source) {
		// Always false here; Minecraft's returns true for an invulnerable entity except against
		// out-of-world or creative-player damage.
		return false;
	}

	public boolean func_70097_a(DamageSource source, float amount) {
		// Returns true for any source that is not invulnerable; Minecraft's base entity always
		// returns false.
		return !func_180431_b(source);
	}

	public boolean func_70027_ad() {
		return fire > 0 && !field_70178_ae;
	}

	public void func_70015_d(int seconds) {
		if (!field_70178_ae)
			fire = Math.max(fire, seconds * 20);
	}

	public void func_70066_B() {
		fire = 0;
	}

	protected void func_70081_e(int amount) {
		if (!field_70178_ae)
			func_70097_a(DamageSource.field_76372_a, amount);
	}

	public void func_70050_g(int air) {
		this.air = air;
	}

	public void func_82142_c(boolean v) {
		invisible = v;
	}

	public void func_174810_b(boolean v) {
		silent = v;
	}

	public boolean func_175149_v() {
		return false;
	}

	public NBTTagCompound getEntityData() {
		if (customEntityData == null)
			customEntityData = new NBTTagCompound();
		return customEntityData;
	}

	public void func_184185_a(SoundEvent sound, float volume, float pitch) {
		if (!silent)
			field_70170_p.func_184148_a(null, field_70165_t, field_70163_u, field_70161_v, sound, SoundCategory.NEUTRAL, volume, pitch);
	}

	protected void func_180429_a(BlockPos pos, net.minecraft.block.Block block) {
	}

	public EntityItem func_70099_a(ItemStack stack, float offsetY) {
		if (stack.func_190926_b())
			return null;
		EntityItem item = new EntityItem(field_70170_p, field_70165_t, field_70163_u + offsetY, field_70161_v, stack);
		item.func_174869_p();
		field_70170_p.func_72838_d(item);
		return item;
	}

	public int func_70070_b() {
		// Fixed full block and sky light; Minecraft reads the world's light at the entity.
		return 15 << 20 | 15 << 4;
	}

	public boolean func_70112_a(double distanceSq) {
		AxisAlignedBB b = func_174813_aQ();
		// Minecraft also scales this by the render distance weight and uses 1 when the average
		// edge is NaN.
		double d = (b.field_72336_d - b.field_72340_a + b.field_72337_e - b.field_72338_b + b.field_72334_f - b.field_72339_c) / 3.0D * 64.0D;
		return distanceSq < d * d;
	}

	public boolean func_145770_h(double x, double y, double z) {
		double dx = field_70165_t - x, dy = field_70163_u - y, dz = field_70161_v - z;
		return func_70112_a(dx * dx + dy * dy + dz * dz);
	}

	public void func_184178_b(EntityPlayerMP player) {
	}

	public void func_184203_c(EntityPlayerMP player) {
	}

	// ---- dimensions ----

	/** Moves this entity to another dimension's world; the teleporter places it there. */
	public Entity changeDimension(int dimension, ITeleporter teleporter) {
		MinecraftServer server = func_184102_h();
		WorldServer to = server.func_71218_a(dimension);
		field_70170_p.removeEntityDangerously(this);
		field_70170_p = to;
		field_71093_bK = dimension;
		teleporter.placeEntity(to, this, field_70177_z);
		to.func_72838_d(this);
		return this;
	}

	// ---- NBT ----

	public NBTTagCompound func_189511_e(NBTTagCompound tag) {
		// Minecraft saves rotation as a Rotation float list and the UUID as UUIDMost and UUIDLeast
		// longs, not these keys.
		tag.func_74782_a("Pos", doubles(field_70165_t, field_70163_u, field_70161_v));
		tag.func_74782_a("Motion", doubles(field_70159_w, field_70181_x, field_70179_y));
		tag.func_74776_a("Yaw", field_70177_z);
		tag.func_74776_a("Pitch", field_70125_A);
		tag.func_74776_a("FallDistance", field_70143_R);
		tag.func_74768_a("Dimension", field_71093_bK);
		tag.func_74778_a("UUID", uuid.toString());
		if (customEntityData != null)
			tag.func_74782_a("ForgeData", customEntityData);
		func_70014_b(tag);
		return tag;
	}

	/**
	 * Each value becomes a compound holding "v"; Minecraft's Pos and Motion are lists of plain
	 * doubles, so positions from its saves are skipped by the reader below.
	 */
	private static NBTTagList doubles(double... values) {
		NBTTagList list = new NBTTagList();
		for (double v : values) {
			NBTTagCompound c = new NBTTagCompound();
			c.func_74780_a("v", v);
			list.func_74742_a(c);
		}
		return list;
	}

	public void func_70020_e(NBTTagCompound tag) {
		NBTTagList pos = tag.func_150295_c("Pos", 10), motion = tag.func_150295_c("Motion", 10);
		if (pos.func_74745_c() == 3)
			func_70012_b(pos.func_150305_b(0).func_74769_h("v"), pos.func_150305_b(1).func_74769_h("v"), pos.func_150305_b(2).func_74769_h("v"),
					tag.func_74760_g("Yaw"), tag.func_74760_g("Pitch"));
		if (motion.func_74745_c() == 3) {
			field_70159_w = motion.func_150305_b(0).func_74769_h("v");
			field_70181_x = motion.func_150305_b(1).func_74769_h("v");
			field_70179_y = motion.func_150305_b(2).func_74769_h("v");
		}
		field_70143_R = tag.func_74760_g("FallDistance");
		if (tag.func_74764_b("UUID"))
			uuid = UUID.fromString(tag.func_74779_i("UUID"));
		if (tag.func_74764_b("ForgeData"))
			customEntityData = tag.func_74775_l("ForgeData");
		func_70037_a(tag);
	}

	/** Writes the entity with its registry id; false (nothing written) when it is dead or not registered. */
	public boolean func_70039_c(NBTTagCompound tag) {
		net.minecraft.util.ResourceLocation id = EntityList.func_191301_a(this);
		if (field_70128_L || id == null)
			return false;
		tag.func_74778_a("id", id.toString());
		func_189511_e(tag);
		return true;
	}

	// ---- command sender ----

	@Override
	public String func_70005_c_() {
		net.minecraft.util.ResourceLocation id = EntityList.func_191301_a(this);
		return id != null ? id.toString() : getClass().getSimpleName();
	}

	@Override
	public boolean func_70003_b(int permLevel, String commandName) {
		return true;
	}

	@Override
	public World func_130014_f_() {
		return field_70170_p;
	}

	@Override
	public Entity func_174793_f() {
		return this;
	}

	@Override
	public MinecraftServer func_184102_h() {
		return field_70170_p.func_73046_m();
	}

	@Override
	public String toString() {
		return getClass().getSimpleName() + "#" + entityId + String.format("(%.2f, %.2f, %.2f)", field_70165_t, field_70163_u, field_70161_v);
	}
}
