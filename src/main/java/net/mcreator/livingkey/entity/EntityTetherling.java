package net.mcreator.livingkey.entity;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Random;
import java.util.function.Supplier;

import net.mcreator.livingkey.ElementsLivingKey;
import net.mcreator.livingkey.LivingKeyConfig;
import net.minecraft.block.Block;
import net.minecraft.block.BlockBush;
import net.minecraft.block.material.Material;
import net.minecraft.block.properties.IProperty;
import net.minecraft.block.state.IBlockState;
import net.minecraft.client.Minecraft;
import net.minecraft.client.model.ModelBase;
import net.minecraft.client.model.ModelBox;
import net.minecraft.client.model.ModelRenderer;
import net.minecraft.client.renderer.BufferBuilder;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.renderer.Tessellator;
import net.minecraft.client.renderer.entity.RenderLiving;
import net.minecraft.client.renderer.vertex.DefaultVertexFormats;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityAreaEffectCloud;
import net.minecraft.entity.EntityList;
import net.minecraft.entity.EntityLiving;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.EnumCreatureAttribute;
import net.minecraft.entity.IEntityLivingData;
import net.minecraft.entity.SharedMonsterAttributes;
import net.minecraft.entity.ai.EntityAIHurtByTarget;
import net.minecraft.entity.ai.EntityAINearestAttackableTarget;
import net.minecraft.entity.monster.EntityMob;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.Blocks;
import net.minecraft.item.Item;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.network.datasync.DataParameter;
import net.minecraft.network.datasync.DataSerializers;
import net.minecraft.network.datasync.EntityDataManager;
import net.minecraft.potion.Potion;
import net.minecraft.potion.PotionEffect;
import net.minecraft.util.DamageSource;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.EnumParticleTypes;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.SoundEvent;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.MathHelper;
import net.minecraft.util.math.Vec3d;
import net.minecraft.util.registry.RegistryNamespaced;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.EnumDifficulty;
import net.minecraft.world.World;
import net.minecraft.world.biome.Biome;
import net.minecraft.world.chunk.IChunkProvider;
import net.minecraft.world.gen.IChunkGenerator;
import net.minecraftforge.event.entity.living.LivingSetAttackTargetEvent;
import net.minecraftforge.fml.client.registry.RenderingRegistry;
import net.minecraftforge.fml.common.Loader;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.event.FMLInitializationEvent;
import net.minecraftforge.fml.common.event.FMLPreInitializationEvent;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.registry.EntityEntry;
import net.minecraftforge.fml.common.registry.EntityEntryBuilder;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

/**
 * Groups everything for the tetherling: the registry entry built in initElements, spawning in
 * generateWorld, the client renderer set up in preInit, the entity, its model, the SRP burst
 * helper and a target-blocking event handler.
 */
@ElementsLivingKey.ModElement.Tag
public class EntityTetherling extends ElementsLivingKey.ModElement {
	/**
	 * Numeric id paired with the livingkey:tetherling registry name when the entry is built in
	 * initElements.
	 */
	public static final int ENTITYID = 13;
	public static final int ENTITYID_RANGED = 14;

	public EntityTetherling(ElementsLivingKey instance) {
		super(instance, 14);
	}

	@Override
	public void initElements() {
		// The entry is wrapped in a Supplier, so the EntityEntry is only built when something
		// calls it. tracker(64, 3, true) has Forge sync this entity to clients within 64 blocks,
		// every 3 ticks, including velocity updates.
		elements.entities.add((Supplier<EntityEntry>) () -> (EntityEntryBuilder.create().entity(EntityCustom.class)
				.id(new ResourceLocation("livingkey", "tetherling"), ENTITYID).name("tetherling").tracker(64, 3, true).egg(-1, -1).build()));
	}

	@Override
	public void init(FMLInitializationEvent event) {
	}

	/**
	 * For one chunk, runs four checks: server world, configured dimension, a difficulty other than
	 * Peaceful, and a 1-in-32 roll. If all pass, it places a single tetherling on the surface of
	 * one random column.
	 */
	@Override
	public void generateWorld(Random random, int chunkX, int chunkZ, World world, int dimID, IChunkGenerator cg, IChunkProvider cp) {
		// Returns on the client-side world, because the entity added below must be created by the
		// server.
		if (world == null || world.field_72995_K)
			return;

		// Only spawn in the configured dimension
		if (dimID != LivingKeyConfig.getParasiteDimensionId())
			return;
		// No spawning on Peaceful
		if (world.func_175659_aa() == EnumDifficulty.PEACEFUL)
			return;

		// One in 32 chunks
		if (random.nextInt(32) != 0)
			return;

		// Column offsets 0..15 are added straight to chunkX and chunkZ, and the sums are used as
		// block coordinates; with chunkX = 32 and a roll of 5, x is 37.
		int x = chunkX + random.nextInt(16);
		int z = chunkZ + random.nextInt(16);
		// The surface position reported for the column is the base, and the body goes one block
		// above it; a null result aborts the spawn.
		BlockPos top = world.func_175672_r(new BlockPos(x, 0, z));
		if (top == null)
			return;
		BlockPos spawn = top.func_177984_a();
		// Skips positions for which func_175667_e is false, the same test EntityCustom applies
		// before reading block states around its anchor.
		if (!world.func_175667_e(spawn))
			return;

		EntityCustom e = new EntityCustom(world);
		// Centres the body on the block (+0.5 in X and Z) with a random yaw in [0, 360) and zero
		// pitch.
		e.func_70012_b(spawn.func_177958_n() + 0.5D, spawn.func_177956_o(), spawn.func_177952_p() + 0.5D, random.nextFloat() * 360F, 0F);
		// Calls the entity's own func_180482_a override before adding it, which runs tryAutoAnchor
		// on the server so the body snaps onto the nearest solid face and starts with its tongue
		// retracted; the null argument is handed to the superclass as is.
		e.func_180482_a(world.func_175649_E(spawn), null);
		// Added to the world only after anchoring, so its stored position is already the snapped
		// one.
		world.func_72838_d(e);
	}

	/**
	 * Drains the registry iterator into a list and returns it as an array in iteration order; an
	 * empty registry yields a zero-length array.
	 */
	private Biome[] allbiomes(RegistryNamespaced<ResourceLocation, Biome> in) {
		Iterator<Biome> itr = in.iterator();
		ArrayList<Biome> ls = new ArrayList<Biome>();
		while (itr.hasNext()) {
			ls.add(itr.next());
		}
		return ls.toArray(new Biome[ls.size()]);
	}

	/**
	 * Uniform Catmull-Rom segment between p1 and p2, with p0 and p3 shaping the tangents. At t = 0
	 * the terms reduce to 0.5 * 2 * p1 = p1, and at t = 1 they sum to 0.5 * 2 * p2 = p2, so the
	 * curve passes through every inner control point. The renderer uses it for the tongue
	 * centreline when it has four or more control points.
	 */
	private static Vec3d catmullRom(Vec3d p0, Vec3d p1, Vec3d p2, Vec3d p3, double t) {
		double t2 = t * t;
		double t3 = t2 * t;
		double x = 0.5 * ((2.0 * p1.field_72450_a) + (-p0.field_72450_a + p2.field_72450_a) * t
				+ (2.0 * p0.field_72450_a - 5.0 * p1.field_72450_a + 4.0 * p2.field_72450_a - p3.field_72450_a) * t2
				+ (-p0.field_72450_a + 3.0 * p1.field_72450_a - 3.0 * p2.field_72450_a + p3.field_72450_a) * t3);
		double y = 0.5 * ((2.0 * p1.field_72448_b) + (-p0.field_72448_b + p2.field_72448_b) * t
				+ (2.0 * p0.field_72448_b - 5.0 * p1.field_72448_b + 4.0 * p2.field_72448_b - p3.field_72448_b) * t2
				+ (-p0.field_72448_b + 3.0 * p1.field_72448_b - 3.0 * p2.field_72448_b + p3.field_72448_b) * t3);
		double z = 0.5 * ((2.0 * p1.field_72449_c) + (-p0.field_72449_c + p2.field_72449_c) * t
				+ (2.0 * p0.field_72449_c - 5.0 * p1.field_72449_c + 4.0 * p2.field_72449_c - p3.field_72449_c) * t2
				+ (-p0.field_72449_c + 3.0 * p1.field_72449_c - 3.0 * p2.field_72449_c + p3.field_72449_c) * t3);
		return new Vec3d(x, y, z);
	}

	/**
	 * Picks the first axis of a tube ring from the centreline tangent. A near-zero tangent
	 * (func_189985_c below 1e-8) falls back to +Y. The helper vector switches from +Y to +X once
	 * the tangent's Y component exceeds 0.9 in magnitude, and to +Z if the first result is still
	 * near zero, so a degenerate tangent still yields a usable ring axis.
	 */
	private static Vec3d safeNormalFromTangent(Vec3d t) {
		double len = t.func_189985_c();
		if (len < 1.0e-8)
			t = new Vec3d(0.0D, 1.0D, 0.0D);
		else
			t = t.func_72432_b();

		Vec3d up = Math.abs(t.field_72448_b) > 0.9D ? new Vec3d(1.0D, 0.0D, 0.0D) : new Vec3d(0.0D, 1.0D, 0.0D);
		Vec3d n = t.func_72431_c(up);
		if (n.func_189985_c() < 1.0e-8) {
			up = new Vec3d(0.0D, 0.0D, 1.0D);
			n = t.func_72431_c(up);
		}
		return n.func_72432_b();
	}

	/**
	 * Second ring axis, built from the tangent (or +Y when it is near zero) together with the axis
	 * from safeNormalFromTangent; a near-zero result falls back to +Z, so the ring keeps two
	 * non-zero axes.
	 */
	private static Vec3d safeBinormal(Vec3d t, Vec3d n) {
		Vec3d tt = (t.func_189985_c() < 1.0e-8) ? new Vec3d(0.0D, 1.0D, 0.0D) : t.func_72432_b();
		Vec3d b = tt.func_72431_c(n);
		if (b.func_189985_c() < 1.0e-8)
			return new Vec3d(0.0D, 0.0D, 1.0D);
		return b.func_72432_b();
	}

	/**
	 * Rotates v about axisUnit using v*cos + (axis x v)*sin + axis*(axis . v)*(1 - cos), which
	 * assumes a unit-length axis. Example: v = (1, 0, 0) about (0, 1, 0) by pi/2 gives cos 0, sin
	 * 1 and cross (0, 0, -1), so the result is (0, 0, -1).
	 */
	private static Vec3d rotateAroundAxis(Vec3d v, Vec3d axisUnit, double radians) {
		double x = v.field_72450_a;
		double y = v.field_72448_b;
		double z = v.field_72449_c;
		double ux = axisUnit.field_72450_a;
		double uy = axisUnit.field_72448_b;
		double uz = axisUnit.field_72449_c;
		double cos = Math.cos(radians);
		double sin = Math.sin(radians);
		double dot = ux * x + uy * y + uz * z;
		double cx = uy * z - uz * y;
		double cy = uz * x - ux * z;
		double cz = ux * y - uy * x;
		double rx = x * cos + cx * sin + ux * dot * (1.0D - cos);
		double ry = y * cos + cy * sin + uy * dot * (1.0D - cos);
		double rz = z * cos + cz * sin + uz * dot * (1.0D - cos);
		return new Vec3d(rx, ry, rz);
	}

	/**
	 * Expresses a world-space offset in the tongue's local frame, where local +Y points out of the
	 * attached face. Each case applies the inverse of the GL rotation used for that face in
	 * func_76986_a before the tube is drawn. Example: attached EAST, world delta (1, 0, 0) becomes
	 * (0, 1, 0), straight along the tongue. A null face returns the delta unchanged.
	 */
	private static Vec3d worldDeltaToTongueLocal(Vec3d d, EnumFacing attached) {
		if (attached == null)
			return d;

		// Map a world-space delta into the tongue's local frame for the attached face.
		double x = d.field_72450_a;
		double y = d.field_72448_b;
		double z = d.field_72449_c;
		switch (attached) {
		case UP:
			return new Vec3d(x, y, z);
		case DOWN:
			return new Vec3d(x, -y, -z);
		case NORTH:
			// 'up' ~= -Z
			return new Vec3d(x, -z, y);
		case SOUTH:
			// 'up' ~= +Z
			return new Vec3d(x, z, -y);
		case EAST:
			// 'up' ~= +X
			return new Vec3d(-y, x, z);
		case WEST:
			// 'up' ~= -X
			return new Vec3d(y, -x, z);
		default:
			return new Vec3d(x, y, z);
		}
	}

	@SideOnly(Side.CLIENT)
	@Override
	public void preInit(FMLPreInitializationEvent event) {
		// One anonymous RenderLiving, built with ModelTetherling and a 0.5 shadow size, draws
		// every tetherling. For that reason its per-entity animation state lives in maps keyed by
		// entity id rather than in fields.
		RenderingRegistry.registerEntityRenderingHandler(EntityCustom.class,
				renderManager -> new RenderLiving(renderManager, new ModelTetherling(), 0.5f) {
					// Texture bound just before the tube quads are emitted; the body uses the
					// separate texture returned by func_110775_a.
					private final ResourceLocation TONGUE_TEXTURE = new ResourceLocation("livingkey:textures/tetherlingtongue.png");
					// Keyed by entity id; values are Float, Long or Double, and are read back by cast.
					private final HashMap tongueShortExtend = new HashMap();
					private final HashMap tongueFullExtend = new HashMap();
					// Last render time per entity (world tick plus partial tick, stored as
					// Double), so the extensions advance by elapsed ticks rather than per frame
					// and their speed does not depend on frame rate.
					private final HashMap tongueLastTick = new HashMap();
					// Drift pairs: each Cur map holds the multiplier currently applied and eases
					// toward its Tgt map value. The Tgt values are redrawn whenever the world tick
					// reaches the entity's driftNextTick entry.
					private final HashMap driftSpeedCur = new HashMap();
					private final HashMap driftSpeedTgt = new HashMap();
					private final HashMap driftFreqCur = new HashMap();
					private final HashMap driftFreqTgt = new HashMap();
					private final HashMap driftAmpCur = new HashMap();
					private final HashMap driftAmpTgt = new HashMap();
					private final HashMap driftNextTick = new HashMap();

					// Removes, from all ten maps, every key whose id no longer resolves to an
					// entity in this world or whose entity has field_70128_L set. Removal goes
					// through the iterator, which lets the maps shrink while being walked. It runs
					// only when a drift retarget fires, at most once per 20 to 60 ticks per
					// rendered tetherling.
					private void pruneStaleIds(World world) {
						HashMap[] maps = { tongueShortExtend, tongueFullExtend, tongueLastTick, driftSpeedCur, driftSpeedTgt, driftFreqCur, driftFreqTgt, driftAmpCur, driftAmpTgt, driftNextTick };
						for (HashMap map : maps) {
							Iterator it = map.keySet().iterator();
							while (it.hasNext()) {
								Entity e = world.func_73045_a((Integer) it.next());
								if (e == null || e.field_70128_L)
									it.remove();
							}
						}
					}

					@Override
					protected ResourceLocation func_110775_a(Entity entity) {
						return new ResourceLocation("livingkey:textures/tetherlingtexture.png");
					}

					@Override
					protected float func_77037_a(EntityLivingBase entityLivingBaseIn) {
						return 0f;
					}

					@Override
					protected void func_77043_a(EntityLivingBase entityLiving, float ageInTicks, float rotationYaw, float partialTicks) {
						// Rotate the whole body to face the block it is attached to.
						if (!(entityLiving instanceof EntityCustom)) {
							super.func_77043_a(entityLiving, ageInTicks, rotationYaw, partialTicks);
							return;
						}
						EntityCustom t = (EntityCustom) entityLiving;
						EnumFacing outFace = t.getAttachedFace();
						// Prevent endless spin; we force the body orientation based on attachment.
						super.func_77043_a(entityLiving, ageInTicks, 0f, partialTicks);
						if (outFace == null)
							return;

						// towardBlock points back into the anchor block. On top of a block (face
						// UP) it is DOWN, which matches no case below, so the upright pose is
						// kept; hanging under a block (face DOWN) gives UP, which flips the body
						// over.
						EnumFacing towardBlock = outFace.func_176734_d();
						// Walls: turn 180 degrees around the vertical axis first.
						if (towardBlock != null && towardBlock.func_176740_k().func_176722_c()) {
							GlStateManager.func_179114_b(180f, 0f, 1f, 0f);
						}
						switch (towardBlock) {
						case UP:
							GlStateManager.func_179114_b(180f, 1f, 0f, 0f);
							// After the 180-degree flip about X the body would span from the pivot
							// down to minus its height; shifting by the height in the flipped
							// frame moves it back into the pivot-to-height span, upside down.
							GlStateManager.func_179109_b(0f, -t.field_70131_O, 0f);
							break;
						case NORTH:
							// -Z faces toward the block (wall on north)
							GlStateManager.func_179109_b(0f, t.field_70131_O * 0.5f, 0f);
							GlStateManager.func_179114_b(90f, 1f, 0f, 0f);
							GlStateManager.func_179109_b(0f, -t.field_70131_O * 0.5f, 0f);
							break;
						case SOUTH:
							// +Z faces toward the block (wall on south)
							GlStateManager.func_179109_b(0f, t.field_70131_O * 0.5f, 0f);
							GlStateManager.func_179114_b(-90f, 1f, 0f, 0f);
							GlStateManager.func_179109_b(0f, -t.field_70131_O * 0.5f, 0f);
							break;
						case EAST:
							// +X faces toward the block (wall on east)
							GlStateManager.func_179109_b(0f, t.field_70131_O * 0.5f, 0f);
							GlStateManager.func_179114_b(90f, 0f, 0f, 1f);
							GlStateManager.func_179109_b(0f, -t.field_70131_O * 0.5f, 0f);
							break;
						case WEST:
							// -X faces toward the block (wall on west)
							GlStateManager.func_179109_b(0f, t.field_70131_O * 0.5f, 0f);
							GlStateManager.func_179114_b(-90f, 0f, 0f, 1f);
							GlStateManager.func_179109_b(0f, -t.field_70131_O * 0.5f, 0f);
							break;
						default:
							break;
						}
					}

					@Override
					public void func_76986_a(Entity entity, double x, double y, double z, float entityYaw, float partialTicks) {
						// The body is drawn first by the superclass; the rest of the method adds
						// the tongue inside its own pushed matrix.
						super.func_76986_a(entity, x, y, z, entityYaw, partialTicks);

						// Procedural tongue drawn as a textured tube.
						if (!(entity instanceof EntityCustom))
							return;

						EntityCustom t = (EntityCustom) entity;
						// Nearest player within 10 blocks, or null with no world or on Peaceful;
						// 10 is the outer range at which the short stage extends.
						EntityPlayer closest = (t.field_70170_p == null) ? null : t.field_70170_p.func_175659_aa() == EnumDifficulty.PEACEFUL ? null : t.field_70170_p.func_72890_a(t, 10.0D);
						Integer entId = t.func_145782_y();
						long nowTick = t.field_70170_p.func_82737_E();
						// With nobody in range and no stored extension there is nothing left to
						// animate, so drawing stops. A stored extension keeps the method running
						// so the tongue can retract.
						if (closest == null) {
							// Keep state if tongue is still animating out/in.
							Object sObj = tongueShortExtend.get(entId);
							Object fObj = tongueFullExtend.get(entId);
							if (sObj == null && fObj == null)
								return;
						}

						// The no-player sentinel is a squared distance; its root is about 1000
						// blocks, far beyond both the 10-block and 6-block thresholds below.
						double dist = (closest == null) ? 999999.0 : t.func_70068_e(closest);
						dist = Math.sqrt(dist);
						byte attackType = t.getAttackType();
						float attackProg = t.getAttackProgress();
						// Visual steering needs a synced attack (type nonzero, progress above 0)
						// and a player within 5 blocks, the same radius the server uses to start
						// an attack.
						EntityPlayer attackPlayer = (t.field_70170_p == null) ? null : t.field_70170_p.func_175659_aa() == EnumDifficulty.PEACEFUL ? null : t.field_70170_p.func_72890_a(t, 5.0D);
						boolean isAttacking = attackType != 0 && attackProg > 0.0f && attackPlayer != null;
						// Center of the block cell the entity occupies (tongue root).
						double cxW = (t.func_174813_aQ().field_72340_a + t.func_174813_aQ().field_72336_d) * 0.5;
						double cyW = (t.func_174813_aQ().field_72338_b + t.func_174813_aQ().field_72337_e) * 0.5;
						double czW = (t.func_174813_aQ().field_72339_c + t.func_174813_aQ().field_72334_f) * 0.5;
						double bxW = Math.floor(cxW) + 0.5;
						double byW = Math.floor(cyW) + 0.5;
						double bzW = Math.floor(czW) + 0.5;
						Vec3d attackLocal = null;
						if (isAttacking) {
							// Aims at a point 0.6 times the player's func_70047_e value above the
							// player's position, measured from the cell centre. It is then
							// converted into the tongue's local frame so it can be mixed with the
							// local rig points.
							Vec3d dWorld = new Vec3d(attackPlayer.field_70165_t - bxW, (attackPlayer.field_70163_u + attackPlayer.func_70047_e() * 0.6) - byW, attackPlayer.field_70161_v - bzW);
							attackLocal = worldDeltaToTongueLocal(dWorld, t.getAttachedFace());
							// A target lying essentially on the root is dropped, which keeps the
							// later scaling by useLen / tipLen away from a near-zero length.
							if (attackLocal.func_189985_c() < 1.0e-6)
								attackLocal = null;
						}

						// Control point limits: short stage up to 9, full stage up to 39.
						int fullMaxPoints = 39;
						int shortMaxPoints = 9;

						boolean in10 = dist <= 10.0D;
						boolean in6 = dist <= 6.0D;
						// Dying covers both zero health and a death counter (field_70725_aQ) that
						// func_70609_aI has already started advancing.
						boolean dying = t.func_110143_aJ() <= 0.0f || t.field_70725_aQ > 0;

						// State machine:
						// - shortExtend animates to 1.0 when near 10, retracts when far
						// - fullExtend animates to 1.0 when near 6, retracts when far
						Double lastObj = (Double) tongueLastTick.get(entId);
						// Times are in ticks including the partial tick. On the first frame for an
						// id, lastTime equals nowTime, so dt is 0 and nothing moves until the next
						// frame.
						double nowTime = (double) nowTick + (double) partialTicks;
						double lastTime = lastObj == null ? nowTime : lastObj;
						// dt is clamped to 0..40, so a backwards time jump does nothing. After a
						// long gap the step is capped at 40 ticks, e.g. 40 * 0.11 = 4.4 for the
						// short stage, which already saturates at the target.
						float dt = (float) (nowTime - lastTime);
						if (dt < 0f)
							dt = 0f;
						if (dt > 40f)
							dt = 40f;
						tongueLastTick.put(entId, nowTime);

						// Missing entries read as 0; stored values are Float and are cast back on
						// read.
						float shortExt = tongueShortExtend.get(entId) == null ? 0f : (Float) tongueShortExtend.get(entId);
						float fullExt = tongueFullExtend.get(entId) == null ? 0f : (Float) tongueFullExtend.get(entId);

						// While dying, both stages retract to zero (more slowly).
						float targetShort = dying ? 0.0f : (in10 ? 1.0f : 0.0f);
						float targetFull = dying ? 0.0f : (in6 ? 1.0f : 0.0f);
						// Per-tick extend/retract rates
						float shortExtendRate = 0.11f;
						float shortRetractRate = dying ? 0.028f : 0.06f;
						float fullExtendRate = 0.130f;
						float fullRetractRate = dying ? 0.030f : 0.070f;

						if (dying) {
							// A dying tongue starts fully extended so the retraction is visible.
							if (tongueShortExtend.get(entId) == null)
								tongueShortExtend.put(entId, 1.0f);
							if (tongueFullExtend.get(entId) == null)
								tongueFullExtend.put(entId, 1.0f);
							// The locals still hold 0 from the reads above when the maps were just
							// seeded, so they are read again to pick up the 1.0 start.
							shortExt = tongueShortExtend.get(entId) == null ? shortExt : (Float) tongueShortExtend.get(entId);
							fullExt = tongueFullExtend.get(entId) == null ? fullExt : (Float) tongueFullExtend.get(entId);

							targetShort = 0.0f;
							targetFull = 0.0f;
						}

						// Use different rates depending on direction of movement.
						if (shortExt < targetShort) {
							// Clamped so a step does not overshoot: at shortExt 0.95, dt 1 and
							// rate 0.11, the sum 1.06 becomes 1.0.
							shortExt = shortExt + dt * shortExtendRate;
							if (shortExt > targetShort)
								shortExt = targetShort;
						} else if (shortExt > targetShort) {
							shortExt = shortExt - dt * shortRetractRate;
							if (shortExt < targetShort)
								shortExt = targetShort;
						}

						if (fullExt < targetFull) {
							fullExt = fullExt + dt * fullExtendRate;
							if (fullExt > targetFull)
								fullExt = targetFull;
						} else if (fullExt > targetFull) {
							fullExt = fullExt - dt * fullRetractRate;
							if (fullExt < targetFull)
								fullExt = targetFull;
						}

						// Once both stages are essentially zero and no player is within 10 blocks,
						// the extension and timing entries are removed and nothing is drawn. The
						// next approach then starts from 0 with dt 0. The drift maps are left for
						// pruneStaleIds.
						if (shortExt <= 0.001f && fullExt <= 0.001f && !in10) {
							tongueShortExtend.remove(entId);
							tongueFullExtend.remove(entId);
							tongueLastTick.remove(entId);
							return;
						}

						tongueShortExtend.put(entId, shortExt);
						tongueFullExtend.put(entId, fullExt);

						// Control point count grows with the short and full extension.
						int shortPts = 1 + (int) Math.floor(shortExt * (float) (shortMaxPoints - 1) + 0.0001f);
						// shortPts is 1 + floor(shortExt * 8 + 0.0001). shortExt 0.5 gives 5, and
						// 1.0 gives 9 (the epsilon stops float rounding from landing on 8.999).
						// Anything below 0.125 gives 1, which draws no tongue at all.
						if (shortPts < 2)
							return;
						if (shortPts > shortMaxPoints)
							shortPts = shortMaxPoints;

						// The full stage adds up to 30 more points: fullExt 0.5 gives
						// floor(15.0001) = 15, so a complete short stage plus a half-out full
						// stage shows 24 control points.
						int extraPts = (int) Math.floor(fullExt * (float) (fullMaxPoints - shortMaxPoints) + 0.0001f);
						if (extraPts < 0)
							extraPts = 0;
						if (extraPts > fullMaxPoints - shortMaxPoints)
							extraPts = fullMaxPoints - shortMaxPoints;

						int visibleCtrlCount = shortPts + extraPts;
						if (visibleCtrlCount > fullMaxPoints)
							visibleCtrlCount = fullMaxPoints;

						// Force full control length if the player is within 6 blocks or the tetherling is dying.
						int maxCtrlCount = (in6 || dying) ? fullMaxPoints : shortMaxPoints;

						// Close range or dying: fast, wild tongue motion.
						boolean crazyTongue = in6 || dying;
						float animIntensity = crazyTongue ? (0.35f + 0.65f * fullExt) : (0.15f + 0.35f * shortExt);

						// Shape like a real python tongue:
						// - Early control points stay straight (mostly vertical)
						// - Only the tail curls into a small spiral/coil
						double stepUp = 0.35D;
						double ampXZ = 0.24D;

						// Length of the straight root section.
						double baseStraightLen = Math.max(0.0D, ((double) t.field_70131_O * 2.0D - 1.0D));
						// maxCtrlCount only selects these halved proportions. With the short cap
						// (player between 6 and 10 blocks, not dying), the straight root and the
						// rise per step are both halved.
						boolean isShortMax = (maxCtrlCount == shortMaxPoints);
						double straightLen = isShortMax ? (baseStraightLen * 0.5D) : baseStraightLen;
						stepUp = isShortMax ? (stepUp * 0.5D) : stepUp;
						// Sized to the visible count. Subdividing the 13-point rig gives at most 1
						// + 4 + 4 + 10 * 3 = 39 points, exactly fullMaxPoints, so a fully extended
						// tongue uses the whole rig and shorter ones stop early.
						Vec3d[] ctrl = new Vec3d[visibleCtrlCount];
						// Base rig: dead straight column up, then progressive 3D curl near the tip.
						Vec3d[] base = new Vec3d[13];
						// base[0] is the root and base[1] the top of the straight column; base[2]
						// to base[12] are shaped in the loop below, with u running from 0 to 1 in
						// steps of 0.1.
						base[0] = new Vec3d(0.0D, 0.0D, 0.0D);
						base[1] = new Vec3d(0.0D, straightLen, 0.0D);
						// Reach of the rig's end, using the 0.98 body height. At close range the
						// straight root is 0.96, giving 0.96 + 0.35 * 6.5 = 3.235. At short range
						// it is 0.48 with a 0.175 step, giving 0.48 + 0.175 * 9 = 2.055.
						double totalLen = straightLen + stepUp * (crazyTongue ? 6.5D : 9.0D);

						// Animation clock in ticks; a per-entity offset is added further down so
						// neighbouring tetherlings do not move in step.
						double time = (double) nowTick + (double) partialTicks;

						// Deterministic "random" per entity id (so parameters stay stable each frame)
						int eid = t.func_145782_y();
						// Only the entity id is hashed (multiply, add, then three xor-shifts). r1,
						// r2 and r3, each a 16-bit slice scaled into 0..1, are therefore identical
						// on every frame for that entity.
						long h = (long) eid * 1103515245L + 12345L;
						h ^= (h << 13);
						h ^= (h >> 17);
						h ^= (h << 5);
						double r1 = (double) (h & 0xFFFF) / 65535.0;
						double r2 = (double) ((h >> 16) & 0xFFFF) / 65535.0;
						double r3 = (double) ((h >> 32) & 0xFFFF) / 65535.0;
						// Slow per-entity randomized rhythm:
						// - keeps each phase coherent (no spastic direction changes)
						// - periodically retargets using a deterministic hash so the value is stable for long stretches
						Long nextObj = (Long) driftNextTick.get(entId);
						// A missing entry reads as tick 0, so the first frame for an entity draws
						// drift targets immediately.
						long nextTick = nextObj == null ? 0L : nextObj;
						if (nowTick >= nextTick) {
							pruneStaleIds(t.field_70170_p);
							// Mixes the id with the current tick, so each retarget draws new
							// values, unlike r1..r3 which stay fixed.
							long k = ((long) eid * 73428767L) ^ ((long) nowTick * 912367L) ^ 0x9E3779B97F4A7C15L;
							k ^= (k << 13);
							k ^= (k >> 7);
							k ^= (k << 17);
							float nr1 = (float) ((double) (k & 0xFFFF) / 65535.0);
							float nr2 = (float) ((double) ((k >> 16) & 0xFFFF) / 65535.0);
							float nr3 = (float) ((double) ((k >> 32) & 0xFFFF) / 65535.0);
							// Clamp for subtle changes only
							driftSpeedTgt.put(entId, 0.970f + 0.060f * nr1);
							driftFreqTgt.put(entId, 0.970f + 0.060f * nr2);
							// Targets stay close to 1: speed and frequency in 0.97..1.03,
							// amplitude in 0.95..1.05.
							driftAmpTgt.put(entId, 0.950f + 0.100f * nr3);
							// 20..60 ticks
							long interval = 20L + (long) (40.0D * r2);
							// The interval uses the fixed r2, so each entity retargets on its own
							// constant period; r2 = 0.5 gives 40 ticks.
							driftNextTick.put(entId, nowTick + interval);
						}
						// Missing current or target values read as 1.0, the neutral multiplier.
						float dSpeed = driftSpeedCur.get(entId) == null ? 1.0f : (Float) driftSpeedCur.get(entId);
						float dFreq = driftFreqCur.get(entId) == null ? 1.0f : (Float) driftFreqCur.get(entId);
						float dAmp = driftAmpCur.get(entId) == null ? 1.0f : (Float) driftAmpCur.get(entId);
						float tSpeed = driftSpeedTgt.get(entId) == null ? 1.0f : (Float) driftSpeedTgt.get(entId);
						float tFreq = driftFreqTgt.get(entId) == null ? 1.0f : (Float) driftFreqTgt.get(entId);
						float tAmp = driftAmpTgt.get(entId) == null ? 1.0f : (Float) driftAmpTgt.get(entId);
						// Smoothly move toward target (prevents snapping)
						float lerp = 0.010f * dt;
						// At one tick per frame lerp is 0.01, closing 1% of the gap per frame; the
						// 0.2 cap takes over from dt 20 upward.
						if (lerp > 0.20f)
							lerp = 0.20f;
						dSpeed = dSpeed + (tSpeed - dSpeed) * lerp;
						dFreq = dFreq + (tFreq - dFreq) * lerp;
						dAmp = dAmp + (tAmp - dAmp) * lerp;
						driftSpeedCur.put(entId, dSpeed);
						driftFreqCur.put(entId, dFreq);
						driftAmpCur.put(entId, dAmp);

						// In crazy mode, ignore the slow randomized drift.
						if (crazyTongue) {
							dSpeed = 1.0f;
							dFreq = 1.0f;
							dAmp = 1.0f;
						}

						// Adds a per-entity offset of up to 250 ticks to the clock, so r1 and r2
						// also decide where in each wave cycle the entity starts.
						time = time + (r1 * 200.0D + r2 * 50.0D);
						double phaseA = r2 * Math.PI * 2.0D;
						double phaseB = r3 * Math.PI * 2.0D;
						// Some parameters are intentionally low-frequency so the motion is slow/slithery.
						// Per-entity timing spread: 0.8x..1.3x
						double speedMul = (0.8D + (0.5D * r2)) * dSpeed;
						// Before drift, speedMul spans 0.8..1.3 and freqMul 0.75..1.3; in crazy
						// mode the drift factors were forced to 1 above.
						double freqMul = (0.75D + (0.55D * r3)) * dFreq;
						// Slow normal idle flail: with speedMul in ~[0.8..1.3], about 7..11s per cycle.
						double waveSpeed = (crazyTongue ? 0.219D : 0.0350D) * speedMul;
						double waveFreq = (crazyTongue ? 3.25D : 1.0D) * freqMul;
						double twistSpeed = (crazyTongue ? 0.119D : 0.0130D) * speedMul;
						// Whip wave: faster than the idle flail.
						double whipSpeed = (crazyTongue ? 0.3D : 0.069D) * speedMul;
						double whipFreq = (crazyTongue ? 4.25D : 1.25D) * freqMul;
						for (int i = 2; i < base.length; i++) {
							// u is 0 at base[2] and 1 at base[12]; the clamps only bound the
							// division result.
							double u = (double) (i - 2) / 10.0D;
							if (u < 0.0D)
								u = 0.0D;
							if (u > 1.0D)
								u = 1.0D;
							// Ease: smoothstep so root stays very straight and the mid-section rises
							// quickly before transitioning into the curl.
							double easeU = u * u * (3.0D - 2.0D * u);
							// Height along the rig follows a smoothstep from the straight root up
							// to totalLen. u 0.5 gives easeU 0.5 but u 0.2 only 0.104, so the
							// lower points bunch near the root.
							double yOff = straightLen + easeU * (totalLen - straightLen);
							// Close range or dying squeezes heights to 72% of the idle values.
							if (crazyTongue)
								yOff *= 0.72D;
							// Root stays straight; tail converts into a small spiral.
							double xOff;
							double zOff;
							// Up to u = 0.62 (base[2]..base[8]) points follow a fixed bow; from u
							// 0.7 on (base[9]..base[12]) they wind into the coil.
							if (u <= 0.62D) {
								// Straight section: gentle fixed bow.
								double s = u / 0.62D;
								s = s * s * (3.0D - 2.0D * s);
								// The bow peaks 0.276 to the side at s = 0.5 and returns to 0 at
								// both ends, with a smaller full-period sway in Z.
								xOff = 0.27599999999999997D * Math.sin(Math.PI * s);
								zOff = 0.06D * Math.sin((Math.PI * 2.0D) * s);
							} else {
								// Curl into a spiral/coil: decreasing radius + helix winding
								double k = (u - 0.62D) / 0.38D; // 0..1 within curl
								if (k < 0.0D)
									k = 0.0D;
								if (k > 1.0D)
									k = 1.0D;

								// Coil radius shrinks toward the tip.
								double r = ampXZ;
								// Coil radius falls linearly from 0.2832 at the start of the curl
								// (k = 0) to 0.0432 at the tip (k = 1).
								r = r * (1.0D - k) + 0.043199999999999995D;

								// Helix winding (about 1.25 turns)
								double ang = 7.853981633974483D * k;
								// Slither inside the coil (time-shifted)
								ang += Math.sin(time * twistSpeed + phaseB) * 0.35D;

								// Slight center offset so it reads as a tail coil
								double cx = 0.132D;
								double cz = 0.0D;
								// The coil centre sits 0.132 to the side, and the winding angle is
								// nudged over time by up to 0.35 radians, which makes the coil
								// move.
								xOff = cx + r * Math.cos(ang);
								zOff = cz + r * Math.sin(ang);

								// Coil drops slightly back down
								yOff -= (stepUp * 1.15D) * k;
							}

							// Always-on "alive" motion so it can't go statue-still
							double ampAlive = ampXZ * (0.06D + u * 0.55D);
							// Alive motion grows along the tongue: ampAlive is 0.24 * (0.06 +
							// 0.55u), then scaled by intensity and drift. At the tip with
							// intensity 1 and drift 1 it is 0.24 * 0.61 * 1.0 * 1.2 = 0.176, and
							// in crazy mode 7.5 times that, about 1.32.
							ampAlive *= (0.25D + animIntensity * 0.75D);
							ampAlive *= 1.2D * dAmp;
							if (crazyTongue)
								ampAlive *= 7.5D;
							// Two travelling waves along u with different speeds, frequencies and
							// phases; adding them keeps the sway from repeating in a simple
							// pattern.
							double w = Math.sin(time * waveSpeed - u * waveFreq + phaseA);
							double w2 = Math.sin(time * (waveSpeed * 1.37D) - u * (waveFreq * 0.6D) + phaseB);
							// Whip bias signal: uses fourth power to squeeze most samples toward 0 and only
							// occasionally spike toward +/-1 ("more often straight than whipping").
							double whip = Math.sin(time * whipSpeed - u * whipFreq + phaseB);
							double whipAbs = Math.abs(whip);
							// Signed fourth power: whip 0.5 becomes 0.0625 and 0.9 becomes 0.656,
							// so the whip only shows near the sine peaks.
							double whipSpike = (whip < 0.0D ? -1.0D : 1.0D) * (whipAbs * whipAbs * whipAbs * whipAbs);

							// dir turns slowly with time and along the tongue. (dx, dz) is the
							// unit direction the main wave pushes along, and the whip below acts
							// at right angles to it.
							double dir = (time * ((crazyTongue ? 0.0525D : 0.00875D) * speedMul)) + phaseB + u * (crazyTongue ? 4.2D : 1.2D);
							double dx = Math.cos(dir);
							double dz = Math.sin(dir);
							xOff += dx * (ampAlive * w) + (ampAlive * 0.65D) * w2;
							zOff += dz * (ampAlive * w) - (ampAlive * 0.55D) * w2;
							// Small constant per-entity offset
							xOff += (r1 - 0.5D) * (0.24D) * 0.12D;
							// Fixed per-entity lean of at most 0.0144 in X and Z, from (r - 0.5) *
							// 0.24 * 0.12.
							zOff += (r2 - 0.5D) * (0.24D) * 0.12D;
							double tip = 0.15D + 0.85D * u;
							// tip weights the whip from 0.15 at the root to 1 at the tip. Squaring
							// it in crazy mode drops the root end to 0.0225, concentrating the
							// lash at the end.
							if (crazyTongue)
								tip = tip * tip;
							// Whip energy, strongest near the tip.
							double whipAmp = ampAlive * (crazyTongue ? 1.55D : 0.65D) * tip;
							// (dz, -dx) is perpendicular to (dx, dz) in the horizontal plane, so
							// the whip swings across the main wave direction.
							xOff += dz * (whipAmp * whipSpike);
							zOff -= dx * (whipAmp * whipSpike);

							// Slow wave along Y
							double yPulse = Math.sin(time * (crazyTongue ? 0.10625D : 0.0275D) + u * (crazyTongue ? 14.0D : 5.0D) + phaseA);
							// The vertical pulse is 0.22 of ampAlive when idle and only 0.08 in
							// crazy mode, where ampAlive itself is 7.5 times larger.
							yOff += ampAlive * (crazyTongue ? 0.08D : 0.22D) * yPulse;

							// Attack: blend current idle deformation toward the player-facing pose.
							if (isAttacking && attackLocal != null) {
								Vec3d attackTip = attackLocal;
								double tipLen = attackTip.func_72433_c();
								if (tipLen > 1.0e-4D) {
									// Match the player's distance: cap at end of chain.
									double maxReach = totalLen * 0.92D;
									// The target is brought within 92% of totalLen; a player
									// farther away is aimed at but not reached.
									double useLen = Math.min(tipLen, maxReach);
									Vec3d tipN = attackTip.func_186678_a(useLen / tipLen);
									// desired runs along the target direction scaled by easeU, so
									// points near the root stay near the root and the last point
									// reaches useLen.
									Vec3d desired = tipN.func_186678_a(easeU);

									// Progressive blend: early control points remain mostly idle, then
									// strengthen toward the player.
									double baseBlend = attackProg;
									baseBlend = baseBlend * baseBlend * (3.0D - 2.0D * baseBlend); // smoothstep
									double tipBias = u * u;
									// blend grows toward the tip (tipBias is u squared) and with
									// the smoothstepped progress; type 2 is boosted by 1.15 and
									// type 1 damped to 0.85. At full progress a type 2 tip would
									// get 1.15, capped to 0.92, while base[2] gets 0.25 * 1.15 =
									// 0.2875.
									double blend = baseBlend * (0.25D + 0.75D * tipBias) * ((attackType == 2) ? 1.15D : 0.85D);
									if (blend > 0.92D)
										blend = 0.92D;

									// Blend (keeps motion alive)
									Vec3d curP = new Vec3d(xOff, yOff, zOff);
									// Linear mix of the idle point and the target point; with the
									// 0.92 cap at least 8% of the idle motion remains.
									Vec3d steered = curP.func_186678_a(1.0D - blend).func_178787_e(desired.func_186678_a(blend));

									// Slam: add a strong perpendicular snap mid-strike for extra readability.
									if (attackType == 1) {
										// Horizontal direction perpendicular to the target
										// direction; a target straight along local Y gives a
										// near-zero vector, and the snap is skipped.
										Vec3d perp = new Vec3d(-tipN.field_72449_c, 0.0D, tipN.field_72450_a);
										double pl = perp.func_72433_c();
										if (pl > 1.0e-4D) {
											perp = perp.func_186678_a(1.0D / pl);
											double crack = Math.sin(time * (0.55D + 0.45D * speedMul) + phaseA + u * 9.0D);
											// Cubing keeps the sign and sharpens the peaks. The
											// amplitude runs from 0.0666 at the root to 0.444 at
											// the tip, times the windup.
											crack = crack * crack * crack; // sharpen
											double amp = 0.444D * (0.15D + 0.85D * u);
											amp = amp * baseBlend; // tie to progressive windup
											steered = steered.func_178787_e(perp.func_186678_a(amp * crack));
										}
									}

									// Clamp the height near the end of the reach.
									if (steered.field_72448_b > straightLen + totalLen * 0.78D) {
										// Caps height at straightLen + 0.78 * totalLen, e.g. 0.96
										// + 0.78 * 3.235 = 3.48 at close range.
										steered = new Vec3d(steered.field_72450_a, straightLen + totalLen * 0.78D, steered.field_72449_c);
									}

									xOff = steered.field_72450_a;
									yOff = steered.field_72448_b;
									zOff = steered.field_72449_c;
								}
							}
							// For base[2]..base[5], a point below its predecessor is lifted to the
							// predecessor's height plus 0.35 * stepUp, so the root section keeps
							// climbing even when the waves pull it down.
							if (i <= 5) {
								double prevY = base[i - 1].field_72448_b;
								// Near the root, never allow control points to descend.
								if (yOff < prevY)
									yOff = prevY + stepUp * 0.35D;
							}
							base[i] = new Vec3d(xOff, yOff, zOff);
						}

						// Subdivide the rig into the visible control points.
						int outIdx = 0;
						// ctrl[0] is the root. Each rig segment then adds evenly spaced samples up
						// to and including its end point, and sampling stops once ctrl is full. A
						// 9-point tongue therefore covers only base[0]..base[2], the straight
						// column, and longer tongues reveal the rig from root to tip.
						ctrl[outIdx++] = base[0];
						for (int seg = 0; seg < base.length - 1 && outIdx < ctrl.length; seg++) {
							Vec3d a = base[seg];
							Vec3d b = base[seg + 1];
							// Straight segments get denser sampling so the root reads as a straight cylinder.
							int splits = (seg == 0 || seg == 1) ? 4 : 3;
							for (int s = 1; s <= splits && outIdx < ctrl.length; s++) {
								double tSeg = (double) s / (double) splits;
								Vec3d p = a.func_186678_a(1.0D - tSeg).func_178787_e(b.func_186678_a(tSeg));
								// baseT is 1 + tSeg only on segment 1; segment 0 and later
								// segments use tSeg alone. The wobble weight smoothstep(baseT / 2)
								// therefore reaches 1 only at the end of segment 1 and stays at or
								// below 0.5 elsewhere.
								double baseT = tSeg;
								if (seg == 1)
									baseT = 1.0D + tSeg;
								// Slow sideways wobble, growing along the first two segments
								double baseU = baseT / 2.0D;
								if (baseU < 0.0D)
									baseU = 0.0D;
								if (baseU > 1.0D)
									baseU = 1.0D;
								baseU = baseU * baseU * (3.0D - 2.0D * baseU);
								double tt = (double) nowTick + partialTicks;
								double seed2 = (double) (t.func_145782_y() * 17);
								// Phase from the id: id 100 gives 1700 % 1000 = 700, that is 0.7
								// of a full turn.
								double ph = (seed2 % 1000.0D) * 0.001D * Math.PI * 2.0D;
								// Wobble is 0.0288 blocks at full weight, or 1.35 times that
								// (about 0.039) in crazy mode. wx and wz each mix two waves with
								// weights summing to 1, so they stay within -1..1.
								double wob = 0.0288D * baseU;
								if (crazyTongue)
									wob *= 1.35D;
								double wx = Math.sin(tt * 0.18D + ph) * 0.7D + Math.sin(tt * 0.09D + ph * 1.7D) * 0.3D;
								double wz = Math.cos(tt * 0.16D + ph * 1.3D) * 0.65D + Math.cos(tt * 0.07D + ph * 2.1D) * 0.35D;
								p = new Vec3d(p.field_72450_a + wob * wx, p.field_72448_b, p.field_72449_c + wob * wz);
								ctrl[outIdx++] = p;
							}
						}

						// Matrix for the tongue, popped at the end of the method after the GL
						// state is restored.
						GlStateManager.func_179094_E();
						// Render in entity-local coordinates.
						GlStateManager.func_179109_b((float) x, (float) y, (float) z);

						// Align to the attachment position so the root always connects.
						// 1) Compute block center from current entity bounding box.
						double cx0 = (t.func_174813_aQ().field_72340_a + t.func_174813_aQ().field_72336_d) * 0.5;
						double cy0 = (t.func_174813_aQ().field_72338_b + t.func_174813_aQ().field_72337_e) * 0.5;
						double cz0 = (t.func_174813_aQ().field_72339_c + t.func_174813_aQ().field_72334_f) * 0.5;
						double bx0 = Math.floor(cx0) + 0.5;
						double by0 = Math.floor(cy0) + 0.5;
						double bz0 = Math.floor(cz0) + 0.5;
						// 2) Vector from current entity position to block center.
						double dx0 = bx0 - t.field_70165_t;
						// Render coordinates start at the entity position, so shifting by the
						// offset to the cell centre puts the tube root there. Example: on top of
						// block y 64 the body's position is y 65.01 and its box centre is 65.5, so
						// the cell centre is 65.5 and the shift is 0.49 upward.
						double dy0 = by0 - t.field_70163_u;
						double dz0 = bz0 - t.field_70161_v;
						// 3) Shift rendering so tongue starts exactly at block center.
						GlStateManager.func_179137_b(dx0, dy0, dz0);
						// Rotates local +Y to point out of the attached face; UP needs no
						// rotation. worldDeltaToTongueLocal applies the inverse of each rotation,
						// so an attack target converted there lines up with the drawn tongue.
						EnumFacing tongueFace = t.getAttachedFace();
						if (tongueFace != null) {
							switch (tongueFace) {
							case DOWN:
								GlStateManager.func_179114_b(180f, 1f, 0f, 0f);
								break;
							case NORTH:
								GlStateManager.func_179114_b(-90f, 1f, 0f, 0f);
								break;
							case SOUTH:
								GlStateManager.func_179114_b(90f, 1f, 0f, 0f);
								break;
							case EAST:
								GlStateManager.func_179114_b(-90f, 0f, 0f, 1f);
								break;
							case WEST:
								GlStateManager.func_179114_b(90f, 0f, 0f, 1f);
								break;
							default:
								break;
							}
						}

						// Textured, unlit, double-sided, alpha-blended tube.
						GlStateManager.func_179098_w();
						Minecraft.func_71410_x().func_110434_K().func_110577_a(TONGUE_TEXTURE);
						GlStateManager.func_179131_c(1.0F, 1.0F, 1.0F, 1.0F);
						GlStateManager.func_179140_f();
						GlStateManager.func_179129_p();
						// Depth writes stay off for the blended tube and are switched back on
						// after both draws.
						GlStateManager.func_179132_a(false);
						GlStateManager.func_179147_l();
						// SRC_ALPHA, ONE_MINUS_SRC_ALPHA, ONE, ZERO
						GlStateManager.func_179120_a(770, 771, 1, 0);

						Tessellator tess = Tessellator.func_178181_a();
						BufferBuilder bb = tess.func_178180_c();

						// Build a smooth tube using a centerline + ring offsets
						final double radius = 0.07D;
						// 41 centreline points and 10 sides give 40 * 10 = 400 quads plus 20 cap
						// triangles per tongue.
						final int steps = 40; // keep normal smoothness without excessive poly count
						final int sides = 10;

						Vec3d[] pts = new Vec3d[steps + 1];
						// ctrlLen is at least 2 here, because fewer than two short points returned
						// earlier. Two points give a straight line, three a quadratic Bezier, and
						// more a Catmull-Rom chain.
						int ctrlLen = ctrl.length;
						// Interpolate between ctrl points (2..39)
						if (ctrlLen == 2) {
							Vec3d a = ctrl[0];
							Vec3d b = ctrl[1];
							for (int i = 0; i <= steps; i++) {
								double tt = (double) i / (double) steps;
								pts[i] = a.func_186678_a(1.0D - tt).func_178787_e(b.func_186678_a(tt));
							}
						} else if (ctrlLen == 3) {
							// Quadratic bezier: b0 -> b1 -> b2
							Vec3d b0 = ctrl[0];
							Vec3d b1 = ctrl[1];
							Vec3d b2 = ctrl[2];
							for (int i = 0; i <= steps; i++) {
								double tt = (double) i / (double) steps;
								double omt = 1.0D - tt;
								Vec3d p = b0.func_186678_a(omt * omt).func_178787_e(b1.func_186678_a(2.0D * omt * tt)).func_178787_e(b2.func_186678_a(tt * tt));
								pts[i] = p;
							}
						} else {
							int segCount = ctrlLen - 1;
							for (int i = 0; i <= steps; i++) {
								// g spreads the 41 samples over the segments. With 9 control
								// points (8 segments), i = 20 gives g = 4, sampling exactly
								// ctrl[4]; at i = 40, seg is clamped to 7 with tt = 1, ending on
								// ctrl[8]. End neighbours are duplicated by the max/min clamps.
								double g = ((double) i / (double) steps) * (double) segCount;
								int seg = (int) Math.floor(g);
								if (seg < 0)
									seg = 0;
								if (seg > segCount - 1)
									seg = segCount - 1;
								double tt = g - (double) seg;
								Vec3d p0 = ctrl[Math.max(seg - 1, 0)];
								Vec3d p1 = ctrl[seg];
								Vec3d p2 = ctrl[Math.min(seg + 1, ctrlLen - 1)];
								Vec3d p3 = ctrl[Math.min(seg + 2, ctrlLen - 1)];
								pts[i] = catmullRom(p0, p1, p2, p3, tt);
							}
						}

						// Precompute ring points along the centerline
						Vec3d[][] ring = new Vec3d[steps + 1][sides];
						for (int i = 0; i <= steps; i++) {
							// Central difference for interior samples and one-sided at the two
							// ends; each ring's frame is built from its own tangent, with no link
							// to the previous ring.
							Vec3d prev = (i == 0) ? pts[i] : pts[i - 1];
							Vec3d next = (i == steps) ? pts[i] : pts[i + 1];
							Vec3d tangent = next.func_178788_d(prev);
							Vec3d n = safeNormalFromTangent(tangent);
							Vec3d b = safeBinormal(tangent, n);

							Vec3d tUnit = (tangent.func_189985_c() < 1.0e-8) ? new Vec3d(0.0D, 1.0D, 0.0D) : tangent.func_72432_b();
							// Spiral texture: rotate ring frame around centerline (no extra translation)
							// Slow spin normally, faster when close, fastest while dying.
							double spinSpeed = dying ? 17.27875959474386D : (crazyTongue ? 4.084070449666731D : 0.37699111843077515D);
							// The ring frame spins around the tangent by an angle that grows with
							// time and with the sample index, which turns the texture into a
							// spiral. Both the rate and the per-index step are largest while
							// dying, then at close range.
							double spinAngle = (((double) nowTick + partialTicks) * spinSpeed) + (i * (dying ? 0.85D : (crazyTongue ? 0.35D : 0.12D)));
							n = rotateAroundAxis(n, tUnit, spinAngle);
							b = rotateAroundAxis(b, tUnit, spinAngle);
							for (int s = 0; s < sides; s++) {
								// Ten ring vertices 36 degrees apart, at radius 0.07 from the
								// centreline point.
								double a = (Math.PI * 2.0D) * (double) s / (double) sides;
								double ca = Math.cos(a);
								double sa = Math.sin(a);
								Vec3d offset = n.func_186678_a(ca * radius).func_178787_e(b.func_186678_a(sa * radius));
								ring[i][s] = pts[i].func_178787_e(offset);
							}
						}

						// UV mapping: wrap 3 times around (U), 2 per block along (V).
						final float uTile = 3.0f;
						final float vTilePerBlock = 2.0f;
						float[] vAt = new float[steps + 1];
						vAt[0] = 0.0f;
						// vAt is the running length of the centreline (func_72438_d between
						// neighbouring samples), and V is twice that, so a centreline 3 blocks
						// long spans V 0 to 6.
						for (int i = 1; i <= steps; i++)
							vAt[i] = vAt[i - 1] + (float) pts[i].func_72438_d(pts[i - 1]);

						// Draw tube quads (GL_QUADS)
						bb.func_181668_a(7, DefaultVertexFormats.field_181709_i);
						int stepsDraw = steps;
						for (int i = 0; i < stepsDraw; i++) {
							// Always render fully opaque (alpha driven by texture sampling/discard)
							float cr = 1.0f, cg = 1.0f, cb = 1.0f;
							for (int s = 0; s < sides; s++) {
								// s2 wraps the last side back to side 0 to close the tube; U
								// covers 3 texture widths around the circumference, 0.3 per side.
								int s2 = (s + 1) % sides;
								Vec3d v00 = ring[i][s];
								Vec3d v01 = ring[i][s2];
								Vec3d v11 = ring[i + 1][s2];
								Vec3d v10 = ring[i + 1][s];

								float u0 = (float) s / (float) sides * uTile;
								float u1 = (float) s2 / (float) sides * uTile;
								float v0 = vTilePerBlock * vAt[i];
								float v1 = vTilePerBlock * vAt[i + 1];

								// Vertices go around each quad in ring order (i, s), (i, s2),
								// (i+1, s2), (i+1, s), each with position, UV and an opaque white
								// colour, matching the vertex format chosen for the batch.
								bb.func_181662_b(v00.field_72450_a, v00.field_72448_b, v00.field_72449_c).func_187315_a(u0, v0).func_181666_a(1.0f, 1.0f, 1.0f, 1.0f).func_181675_d();
								bb.func_181662_b(v01.field_72450_a, v01.field_72448_b, v01.field_72449_c).func_187315_a(u1, v0).func_181666_a(1.0f, 1.0f, 1.0f, 1.0f).func_181675_d();
								bb.func_181662_b(v11.field_72450_a, v11.field_72448_b, v11.field_72449_c).func_187315_a(u1, v1).func_181666_a(1.0f, 1.0f, 1.0f, 1.0f).func_181675_d();
								bb.func_181662_b(v10.field_72450_a, v10.field_72448_b, v10.field_72449_c).func_187315_a(u0, v1).func_181666_a(1.0f, 1.0f, 1.0f, 1.0f).func_181675_d();
							}
						}
						// Submits the quad batch before the caps are started in triangle mode.
						tess.func_78381_a();

						// Caps (GL_TRIANGLES)
						bb.func_181668_a(4, DefaultVertexFormats.field_181709_i);
						// Start cap at pts[0]
						Vec3d cStart = pts[0];
						// Each cap is a fan of triangles from the centreline end to consecutive
						// ring vertices, with UVs on a circle of radius 0.5 around texture centre
						// (0.5, 0.5). The start cap lists v1 before v0 and the end cap v0 before
						// v1, so the two caps have opposite winding.
						for (int s = 0; s < sides; s++) {
							int s2 = (s + 1) % sides;
							Vec3d v0 = ring[0][s];
							Vec3d v1 = ring[0][s2];
							float a0 = (float) (Math.PI * 2.0D * (double) s / (double) sides);
							float a1 = (float) (Math.PI * 2.0D * (double) s2 / (double) sides);
							float u0c = 0.5f + 0.5f * MathHelper.func_76134_b(a0);
							float v0c = 0.5f + 0.5f * MathHelper.func_76126_a(a0);
							float u1c = 0.5f + 0.5f * MathHelper.func_76134_b(a1);
							float v1c = 0.5f + 0.5f * MathHelper.func_76126_a(a1);
							bb.func_181662_b(cStart.field_72450_a, cStart.field_72448_b, cStart.field_72449_c).func_187315_a(0.5, 0.5).func_181666_a(1.0f, 1.0f, 1.0f, 1.0f).func_181675_d();
							bb.func_181662_b(v1.field_72450_a, v1.field_72448_b, v1.field_72449_c).func_187315_a(u1c, v1c).func_181666_a(1.0f, 1.0f, 1.0f, 1.0f).func_181675_d();
							bb.func_181662_b(v0.field_72450_a, v0.field_72448_b, v0.field_72449_c).func_187315_a(u0c, v0c).func_181666_a(1.0f, 1.0f, 1.0f, 1.0f).func_181675_d();
						}
						// End cap at pts[steps]
						Vec3d cEnd = pts[steps];
						for (int s = 0; s < sides; s++) {
							int s2 = (s + 1) % sides;
							Vec3d v0 = ring[steps][s];
							Vec3d v1 = ring[steps][s2];
							float a0 = (float) (Math.PI * 2.0D * (double) s / (double) sides);
							float a1 = (float) (Math.PI * 2.0D * (double) s2 / (double) sides);
							float u0c = 0.5f + 0.5f * MathHelper.func_76134_b(a0);
							float v0c = 0.5f + 0.5f * MathHelper.func_76126_a(a0);
							float u1c = 0.5f + 0.5f * MathHelper.func_76134_b(a1);
							float v1c = 0.5f + 0.5f * MathHelper.func_76126_a(a1);
							bb.func_181662_b(cEnd.field_72450_a, cEnd.field_72448_b, cEnd.field_72449_c).func_187315_a(0.5, 0.5).func_181666_a(1.0f, 1.0f, 1.0f, 1.0f).func_181675_d();
							bb.func_181662_b(v0.field_72450_a, v0.field_72448_b, v0.field_72449_c).func_187315_a(u0c, v0c).func_181666_a(1.0f, 1.0f, 1.0f, 1.0f).func_181675_d();
							bb.func_181662_b(v1.field_72450_a, v1.field_72448_b, v1.field_72449_c).func_187315_a(u1c, v1c).func_181666_a(1.0f, 1.0f, 1.0f, 1.0f).func_181675_d();
						}
						tess.func_78381_a();

						// Restores the depth mask, culling, lighting and blending changed for the
						// tube, then pops the matrix pushed before the translation.
						GlStateManager.func_179132_a(true);
						GlStateManager.func_179089_o();
						GlStateManager.func_179145_e();
						GlStateManager.func_179098_w();
						GlStateManager.func_179084_k();
						GlStateManager.func_179121_F();
					}

					// Scales the whole body by the fuse pulse from getSrpPulsateScale; a scale of
					// exactly 1 skips the GL call. Any exception, including the cast failing for a
					// non-tetherling, is swallowed and leaves the scale unchanged.
					@Override
					protected void func_77041_b(EntityLivingBase entitylivingbaseIn, float partialTickTime) {
						try {
							EntityCustom e = (EntityCustom) entitylivingbaseIn;
							float sc = e.getSrpPulsateScale(partialTickTime);
							if (sc != 1.0f)
								GlStateManager.func_179152_a(sc, sc, sc);
						} catch (Throwable e) {
						}
					}
				});
	}

	// =========================================================
	// SRP Compat (Tetherling)
	// =========================================================
	private static final class SrpCompat {
		// Debug logging for SRP behavior (set false for release)
		private static final boolean DEBUG = true;
		/**
		 * Prints to standard output only when DEBUG is set.
		 */
		private static void dbg(String s) {
			if (DEBUG)
				System.out.println(s);
		}

		// Cached compat state
		private static boolean cachedLoaded = false;
		/**
		 * cachedChecked makes the mod-loaded query run once. cachedReady turns true only after
		 * initReflection resolves every required class, field and method.
		 */
		private static boolean cachedReady = false;
		private static boolean cachedChecked = false;

		// Reflected SRP objects
		private static Object goreBlock = null; // Block
		/**
		 * Values read from the other mod's static fields are held as Object and checked with
		 * instanceof before they are cast.
		 */
		private static Object infestedStainBlock = null; // Block
		private static Object goreVariantProperty = null; // IProperty
		private static Object enumPriFlat = null; // EnumType
		private static Object enumPriBig = null; // EnumType

		/**
		 * Setters on the remains entity, invoked by reflection in spawnGoreLikeMes with a String,
		 * a byte and an int.
		 */
		private static Method mSetParasite = null;
		private static Method mSetSkin = null;
		private static Method mSetGoal = null;

		private static Method mGoreSetType = null;
		private static Method mGoreSetOwner = null;
		private static Method mGoreSetMotion = null;

		// Config reads (may exist)
		private static boolean cfgParaGore = true;
		/**
		 * Defaults used when the other mod's config class or fields cannot be read; initReflection
		 * restores these values on failure.
		 */
		private static int cfgPrimitiveRemainValue = 1;

		/**
		 * The loaded check runs once and is cached. While the mod is loaded but reflection is not
		 * ready, each call runs initReflection again, so a failed initialization is retried on
		 * every later call.
		 */
		static boolean isSrpLoaded() {
			if (!cachedChecked) {
				cachedChecked = true;
				try {
					cachedLoaded = Loader.isModLoaded("srparasites");
					dbg("[TetherlingSRP] isSrpLoaded check -> " + cachedLoaded);
				} catch (Throwable t) {
					cachedLoaded = false;
					dbg("[TetherlingSRP] isSrpLoaded check FAILED: " + t);
					t.printStackTrace();
				}
			}
			// Lazily init reflection the first time we actually need SRP features
			if (cachedLoaded && !cachedReady)
				initReflection();
			return cachedLoaded;
		}

		static boolean isReady() {
			return cachedReady;
		}

		/**
		 * The required steps share one try block, so any missing class, field, enum constant or
		 * method leaves cachedReady false. The config read, the owner setter and setMotion have
		 * their own inner try blocks and only fall back when absent.
		 */
		private static void initReflection() {
			try {
				dbg("[TetherlingSRP] initReflection() start");
				// SRPBlocks field access
				Class<?> cSRPBlocks = Class.forName("com.dhanantry.scapeandrunparasites.init.SRPBlocks");
				Field fGore = cSRPBlocks.getField("Gore");
				Field fInfestedStain = cSRPBlocks.getField("InfestedStain");
				goreBlock = fGore.get(null);
				infestedStainBlock = fInfestedStain.get(null);

				// Gore property + enum
				Class<?> cBlockGore = Class.forName("com.dhanantry.scapeandrunparasites.block.BlockGore");
				Field fVariant = cBlockGore.getField("VARIANT");
				goreVariantProperty = fVariant.get(null);

				Class<?> cEnumType = Class.forName("com.dhanantry.scapeandrunparasites.block.BlockGore$EnumType");
				// Enum.valueOf throws for an unknown constant name, which aborts the whole
				// initialization.
				enumPriFlat = Enum.valueOf(cEnumType.asSubclass(Enum.class), "PRI_FLAT");
				enumPriBig = Enum.valueOf(cEnumType.asSubclass(Enum.class), "PRI_BIG");

				// SRPConfig (optional)
				try {
					Class<?> cCfg = Class.forName("com.dhanantry.scapeandrunparasites.util.config.SRPConfig");
					Field fParaGore = cCfg.getField("paraGore");
					Field fRemainValue = cCfg.getField("primitiveRemainValue");
					// A field of another type makes the cast throw, and the catch restores both
					// defaults together.
					cfgParaGore = (Boolean) fParaGore.get(null);
					cfgPrimitiveRemainValue = (Integer) fRemainValue.get(null);
				} catch (Throwable ignored) {
					// Fall back to defaults.
					cfgParaGore = true;
					cfgPrimitiveRemainValue = 1;
				}

				// EntityRemain methods: (String), (byte), (int)
				Class<?> cRemain = Class.forName("com.dhanantry.scapeandrunparasites.entity.EntityRemain");
				mSetParasite = cRemain.getMethod("setParasite", String.class);
				mSetSkin = cRemain.getMethod("setSkin", byte.class);
				mSetGoal = cRemain.getMethod("setGoal", int.class);

				// EntityGore methods
				Class<?> cGoreEnt = Class.forName("com.dhanantry.scapeandrunparasites.entity.projectile.EntityGore");
				mGoreSetType = cGoreEnt.getMethod("setType", byte.class);

				// Owner setter varies; try several common names
				try {
					// Tried in order: func_82149_j, setOwner, setThrower. The first that exists is
					// used; if none is found the setter stays null.
					mGoreSetOwner = cGoreEnt.getMethod("func_82149_j", Entity.class);
				} catch (Throwable ignored) {
					try {
						mGoreSetOwner = cGoreEnt.getMethod("setOwner", Entity.class);
					} catch (Throwable ignored2) {
						try {
							mGoreSetOwner = cGoreEnt.getMethod("setThrower", Entity.class);
						} catch (Throwable ignored3) {
							mGoreSetOwner = null;
							dbg("[TetherlingSRP] EntityGore owner setter not found; continuing without owner");
						}
					}
				}

				// setMotion(...) may not exist
				try {
					mGoreSetMotion = cGoreEnt.getMethod("setMotion", double.class, double.class, double.class, double.class, double.class);
				} catch (Throwable ignored) {
					mGoreSetMotion = null;
					dbg("[TetherlingSRP] EntityGore setMotion(...) not found; will use motionX/Y/Z fields if possible");
				}

				cachedReady = true;
				dbg("[TetherlingSRP] initReflection() success");
			} catch (Throwable t) {
				cachedReady = false;
				dbg("[TetherlingSRP] initReflection() FAILED: " + t);
				t.printStackTrace();
			}
		}

		/**
		 * Server-side entry point called from func_70609_aI when the fuse ends. It returns early
		 * unless the mod is loaded, reflection is ready and the world is a server world.
		 * Exceptions from spawning are caught here, so the caller still goes on to the poison
		 * cloud and removal.
		 */
		static void doBurst(EntityCustom self) {
			dbg("[TetherlingSRP] doBurst() called");

			if (!isSrpLoaded()) {
				dbg("[TetherlingSRP] SRP not loaded -> skip");
				return;
			}
			if (!cachedReady) {
				dbg("[TetherlingSRP] SRP loaded but compat not ready -> skip");
				return;
			}
			if (self == null || self.field_70170_p == null || self.field_70170_p.field_72995_K)
				return;
			if (!isSrpLoaded())
				return;

			try {
				// Always do the gore + remains spawning.
				spawnGoreLikeMes(self);
			} catch (Throwable t) {
				dbg("[TetherlingSRP] spawnGoreLikeMes failed");
				t.printStackTrace();
			}
		}

		/**
		 * Runs three stages in order: flat gore blocks scattered around the body, one big gore
		 * block plus a remains entity at the body's block, and four gore projectiles. Unresolved
		 * block objects end the method before any stage runs.
		 */
		private static void spawnGoreLikeMes(EntityCustom self) throws Exception {
			World w = self.field_70170_p;
			Random rand = w.field_73012_v;

			int placedFlat = 0;
			int placedBig = 0;

			if (!(goreBlock instanceof Block) || !(infestedStainBlock instanceof Block)) {
				dbg("[TetherlingSRP] SRP blocks not resolved: goreBlock=" + goreBlock + ", stain=" + infestedStainBlock);
				return;
			}
			Block gore = (Block) goreBlock;
			Block infestedStain = (Block) infestedStainBlock;

			// 5x5 scatter around the entity
			final int b = 2;
			// The scatter layer is the body's own block layer: a body resting on block y 64 has y
			// 65.01, so floor(65.11) = 65, the layer just above the anchor.
			double y = MathHelper.func_76128_c(self.field_70163_u + 0.1D);

			if (cfgParaGore && goreVariantProperty instanceof IProperty && enumPriFlat != null) {
				for (int xOff = -b; xOff <= b; xOff++) {
					for (int zOff = -b; zOff <= b; zOff++) {
						// xOff and zOff run from -2 to 2 around the body, 25 cells; with every
						// cell open, the 1-in-3 roll places about 8 flat gore blocks on average.
						BlockPos p = new BlockPos(self.field_70165_t + xOff, y, self.field_70161_v + zOff);
						Block at = w.func_180495_p(p).func_177230_c();
						Block below = w.func_180495_p(p.func_177977_b()).func_177230_c();

						// place only if air and solid below (not stain) and 1/3 chance
						if (at == Blocks.field_150350_a && below != Blocks.field_150350_a && w.func_180495_p(p.func_177977_b()).func_185917_h() && below != infestedStain && rand.nextInt(3) == 0) {
							IBlockState goreState = gore.func_176223_P().func_177226_a((IProperty) goreVariantProperty, (Comparable) enumPriFlat);
							w.func_175656_a(p, goreState);
							placedFlat++;
						}
					}
				}
			}

			// Big central gore at the entity's block position
			BlockPos base = self.func_180425_c();
			// The big gore and the remains need a block below that passes func_185917_h. They only
			// replace air or a bush-type block, so any other block at the body's position is left
			// alone and no remains spawn there.
			if (w.func_180495_p(base.func_177977_b()).func_185917_h()) {
				Block cur = w.func_180495_p(base).func_177230_c();
				if (cur instanceof BlockBush || cur == Blocks.field_150350_a) {
					if (goreVariantProperty instanceof IProperty && enumPriBig != null) {
						IBlockState big = gore.func_176223_P().func_177226_a((IProperty) goreVariantProperty, (Comparable) enumPriBig);
						w.func_175656_a(base, big);
						placedBig++;
					}

					// Spawn EntityRemain and configure it through its setters
					try {
						Class<?> cRemain = Class.forName("com.dhanantry.scapeandrunparasites.entity.EntityRemain");
						Object remainObj = cRemain.getConstructor(World.class).newInstance(w);
						if (remainObj instanceof Entity) {
							Entity remain = (Entity) remainObj;
							remain.func_70012_b(base.func_177958_n() + 0.5D, base.func_177956_o(), base.func_177952_p() + 0.5D, 0F, 0F);

							// Parasite entry name as registry string ("modid:path")
							ResourceLocation key = EntityList.func_191301_a(self);
							// For this entity the key is the livingkey:tetherling name registered
							// in initElements; a null key sends an empty string.
							String parasiteStr = (key == null) ? "" : key.toString();

							if (mSetParasite != null)
								mSetParasite.invoke(remainObj, parasiteStr);
							if (mSetSkin != null)
								mSetSkin.invoke(remainObj, getSkinByteSafe(self));
							// The goal is 20 times the configured remain value, e.g. 20 with the
							// default of 1.
							if (mSetGoal != null)
								mSetGoal.invoke(remainObj, 20 * (cfgPrimitiveRemainValue));

							w.func_72838_d(remain);
						}
					} catch (Throwable t) {
						dbg("[TetherlingSRP] EntityRemain spawn failed");
						t.printStackTrace();
					}
				}
			}

			// Spawn a few EntityGore projectiles if enabled
			if (cfgParaGore) {
				for (int i = 0; i < 4; i++) {
					// Random values in 0..1 are added to the body's coordinates (cast to float
					// first) to give each projectile's offset.
					double rx = (float) self.field_70165_t + rand.nextFloat();
					double ry = (float) self.field_70163_u + rand.nextFloat();
					double rz = (float) self.field_70161_v + rand.nextFloat();

					double dx = rx - self.field_70165_t;
					double dy = ry - self.field_70163_u;
					double dz = rz - self.field_70161_v;
					double len = MathHelper.func_76133_a(dx * dx + dy * dy + dz * dz);
					dx /= len;
					dy /= len;
					dz /= len;
					// Speed falls with the offset length: len 0.5 gives 0.5 / (0.125 + 0.1) =
					// 2.22, which is then multiplied by a factor in 0.3..1.3; the vertical part is
					// doubled.
					double f = 0.5D / (len / 4.0D + 0.1D);
					f *= (rand.nextFloat() * rand.nextFloat() + 0.3F);
					dx *= f;
					dy *= f * 2.0D;
					dz *= f;

					try {
						Class<?> cGoreEnt = Class.forName("com.dhanantry.scapeandrunparasites.entity.projectile.EntityGore");
						Object goreEntObj = cGoreEnt.getConstructor(World.class).newInstance(w);
						if (goreEntObj instanceof Entity) {
							Entity goreEnt = (Entity) goreEntObj;

							if (mGoreSetType != null)
								mGoreSetType.invoke(goreEntObj, (byte) 2);
							if (mGoreSetOwner != null)
								mGoreSetOwner.invoke(goreEntObj, (Entity) self);

							// Apply motion if setMotion(...) exists
							if (mGoreSetMotion != null) {
								// When setMotion was found, it receives the computed velocity
								// followed by the two values 0.15 and 0.55.
								mGoreSetMotion.invoke(goreEntObj, dx, dy, dz, 0.15D, 0.55D);
							}

							w.func_72838_d(goreEnt);
						}
					} catch (Throwable t) {
						dbg("[TetherlingSRP] EntityGore spawn failed");
						t.printStackTrace();
					}
				}
			}
			dbg("[TetherlingSRP] placed gore blocks: flat=" + placedFlat + ", big=" + placedBig);
		}

		/**
		 * Looks up a public no-argument getSkin on the object's runtime class. A Byte result is
		 * returned as is, another Number is narrowed (300 becomes 44), and anything else or a
		 * failed lookup gives 0.
		 */
		private static byte getSkinByteSafe(Object self) {
			// Uses getSkin() when present; otherwise 0.
			try {
				Method m = self.getClass().getMethod("getSkin");
				Object v = m.invoke(self);
				if (v instanceof Byte)
					return (Byte) v;
				if (v instanceof Number)
					return (byte) ((Number) v).intValue();
			} catch (Exception ignored) {
				return 0;
			}
			return 0;
		}
	}

	/**
	 * Block-anchored mob. Movement, pushing and knockback are suppressed, position and rotation
	 * are re-snapped to the anchor every tick, and server-side state reaches clients through four
	 * synced data keys.
	 */
	public static class EntityCustom extends EntityMob {
		private int debugYawStepLast = -1;
		/**
		 * Fuse counter advanced in func_70609_aI on both sides while the SRP mod is loaded; it is
		 * clamped to srpFuseTime when the burst triggers.
		 */
		private int srpTimeSinceIgnited = 0;
		private int srpFuseTime = 40;
		private boolean srpBurstTriggered = false;
		private boolean srpPoisonCloudSpawned = false;
		private boolean srpPreBurstSoundPlayed = false;
		/**
		 * Death ticks before the explode sound; with the 40-tick fuse it plays 4 ticks before the
		 * burst.
		 */
		private int srpPreBurstSoundDelayTicks = 36;
		private int srpDeathSoundTimer = 0;
		private boolean srpGoreParticlesPlayed = false;

		/**
		 * Scale read by the renderer's pre-render hook. It is 1.0 outside an active fuse, pulses
		 * between 1.0 and 1.2 with |sin(1.6 t)| during it, and is 1.4 from t = fuse - 1. Example:
		 * with fuse 40, t = 38.5 still pulses and t = 39.0 gives 1.4.
		 */
		float getSrpPulsateScale(float partialTicks) {
			if (srpFuseTime <= 0)
				return 1.0F;
			if (srpTimeSinceIgnited <= 0)
				return 1.0F;
			if (srpBurstTriggered)
				return 1.0F;

			float t = (float) srpTimeSinceIgnited + partialTicks;
			float fuse = (float) srpFuseTime;
			if (t >= fuse - 1.0F)
				return 1.4F;

			float s = (float) Math.abs(Math.sin(t * 1.6F));
			return 1.0F + 0.2F * s;
		}

		private void spawnSrpPoisonCloud() {
			if (field_70170_p == null || field_70170_p.field_72995_K || srpPoisonCloudSpawned)
				return;
			// The flag is set before the cloud is built, so at most one cloud per entity is
			// attempted and a failure inside is not retried.
			srpPoisonCloudSpawned = true;
			try {
				EntityAreaEffectCloud cloud = new EntityAreaEffectCloud(field_70170_p, field_70165_t, field_70163_u, field_70161_v);
				cloud.func_184481_a(this);
				cloud.func_184483_a(3.0F);
				cloud.func_184486_b(200);
				cloud.func_184485_d(0);
				cloud.func_184495_b(-0.5F);
				cloud.func_184487_c(-cloud.func_184490_j() / (float) cloud.func_184489_o());
				// The effect is added only when the potion name resolves: 20 * 30 = 600 ticks at
				// amplifier 0; otherwise the cloud spawns without it.
				Potion coth = Potion.func_180142_b("srparasites:coth");
				if (coth != null)
					cloud.func_184496_a(new PotionEffect(coth, 20 * 30, 0));
				field_70170_p.func_72838_d(cloud);
			} catch (Throwable ignored) {
			}
		}

		// Sounds
		private static final ResourceLocation SND_TETHERLING_ATTACK1 = new ResourceLocation("livingkey", "tetherling_attack1");
		private static final ResourceLocation SND_TETHERLING_IDLE1 = new ResourceLocation("livingkey", "tetherling_idle1");
		private static final ResourceLocation SND_TETHERLING_IDLE2 = new ResourceLocation("livingkey", "tetherling_idle2");
		private static final ResourceLocation SND_TETHERLING_IDLE3 = new ResourceLocation("livingkey", "tetherling_idle3");
		private static final ResourceLocation SND_TETHERLING_IDLE4 = new ResourceLocation("livingkey", "tetherling_idle4");
		private int idleSoundCooldownTicks = 0;
		// 0=idle, 1=player within 6 (stage1), 2=player within 5 (stage2)
		private byte lastDetectionStage = 0;

		/**
		 * Pitch in 0.9..1.1.
		 */
		private float randomTetherlingPitch() {
			return 0.9f + field_70146_Z.nextFloat() * 0.2f;
		}

		private SoundEvent getSoundSafe(ResourceLocation rl) {
			if (rl == null)
				return null;
			// Registry lookup; an unregistered name gives null, which playTetherlingSound treats
			// as silence.
			return (SoundEvent) SoundEvent.field_187505_a.func_82594_a(rl);
		}

		/**
		 * Plays only on the server and not while dying or dead; the null player argument means no
		 * player is excluded from hearing it.
		 */
		private void playTetherlingSound(ResourceLocation rl, float volume) {
			if (func_110143_aJ() <= 0.0F || field_70725_aQ > 0 || field_70128_L)
				return;
			if (field_70170_p == null || field_70170_p.field_72995_K)
				return;
			SoundEvent se = getSoundSafe(rl);
			if (se == null)
				return;
			field_70170_p.func_184148_a((EntityPlayer) null, field_70165_t, field_70163_u, field_70161_v, se, SoundCategory.HOSTILE, volume, randomTetherlingPitch());
		}

		private void playRandomIdle12() {
			playTetherlingSound(field_70146_Z.nextBoolean() ? SND_TETHERLING_IDLE1 : SND_TETHERLING_IDLE2, 1.0f);
		}

		private void playRandomIdle34() {
			playTetherlingSound(field_70146_Z.nextBoolean() ? SND_TETHERLING_IDLE3 : SND_TETHERLING_IDLE4, 1.0f);
		}

		/**
		 * Picks one of the four idle sounds with equal probability.
		 */
		private void playRandomIdleAny() {
			int r = field_70146_Z.nextInt(4);
			if (r == 0)
				playTetherlingSound(SND_TETHERLING_IDLE1, 1.0f);
			else if (r == 1)
				playTetherlingSound(SND_TETHERLING_IDLE2, 1.0f);
			else if (r == 2)
				playTetherlingSound(SND_TETHERLING_IDLE3, 1.0f);
			else
				playTetherlingSound(SND_TETHERLING_IDLE4, 1.0f);
		}

		/**
		 * Synced keys; func_70088_a gives each one its default, and the renderer and model read
		 * them back on the client.
		 */
		private static final DataParameter<Byte> ALERT_STATE = EntityDataManager.func_187226_a(EntityCustom.class, DataSerializers.field_187191_a);
		// Tongue extension is synced (client animates from this).
		private static final DataParameter<Float> TONGUE_EXT = EntityDataManager.func_187226_a(EntityCustom.class, DataSerializers.field_187193_c);

		// Attack state (server authoritative)
		// 0=none, 1=small, 2=big (picked at random)
		private static final DataParameter<Byte> ATTACK_TYPE = EntityDataManager.func_187226_a(EntityCustom.class, DataSerializers.field_187191_a);
		// Progress synced for client-side visual steering
		private static final DataParameter<Float> ATTACK_PROGRESS = EntityDataManager.func_187226_a(EntityCustom.class, DataSerializers.field_187193_c);

		// NBT keys
		private static final String NBT_ANCHOR_X = "tetherling_anchor_x";
		private static final String NBT_ANCHOR_Y = "tetherling_anchor_y";
		private static final String NBT_ANCHOR_Z = "tetherling_anchor_z";
		private static final String NBT_FACE = "tetherling_face";
		private static final String NBT_ANCHORED = "tetherling_anchored";

		/**
		 * Anchor state persisted in NBT: the solid block, and the face of it the body sits on.
		 * anchored stays false until a search succeeds or a save restores it.
		 */
		private boolean anchored = false;
		private BlockPos anchorBlock = BlockPos.field_177992_a;
		private EnumFacing face = EnumFacing.UP;
		/**
		 * Counts ticks for the 20-tick periodic anchor check; incremented by
		 * field_70174_ab_unused_guard.
		 */
		private int reanchorTicker = 0;
		private int attackCooldownTicks = 0;
		private boolean attackHitDone = false;
		/**
		 * Entity id of the player locked in when an attack starts, or -1 with no attack.
		 */
		private int attackTargetId = -1;

		public EntityCustom(World world) {
			super(world);
			// A 0.98 box: in computeAnchoredPosition the wall offset 0.5 + 0.49 + 0.01 = 1.0
			// centres the body exactly in the cell next to the wall.
			func_70105_a(0.98F, 0.98F);
			field_70728_aV = 5;
			this.field_70178_ae = false;
			this.func_94061_f(true);
			this.func_189654_d(true);
		}

		@Override
		protected void func_70088_a() {
			// Defaults: not alert, tongue in, no attack, zero progress.
			super.func_70088_a();
			this.field_70180_af.func_187214_a(ALERT_STATE, Byte.valueOf((byte) 0));
			this.field_70180_af.func_187214_a(TONGUE_EXT, Float.valueOf(0.0f));
			this.field_70180_af.func_187214_a(ATTACK_TYPE, Byte.valueOf((byte) 0));
			this.field_70180_af.func_187214_a(ATTACK_PROGRESS, Float.valueOf(0.0f));
		}

		@Override
		protected void func_184651_r() {
			// No movement AI; only targeting tasks.
			this.field_70715_bh.func_75776_a(1, new EntityAIHurtByTarget(this, false));
			// Priority 1 answers whoever hurt it and priority 2 picks the nearest player; the
			// strikes themselves are run by func_70636_d, not by AI tasks.
			this.field_70715_bh.func_75776_a(2, new EntityAINearestAttackableTarget<>(this, EntityPlayer.class, true));
		}

		@Override
		public EnumCreatureAttribute func_70668_bt() {
			return EnumCreatureAttribute.UNDEFINED;
		}

		@Override
		protected Item func_146068_u() {
			return null;
		}

		@Override
		public SoundEvent func_184639_G() {
			return null;
		}

		@Override
		public SoundEvent func_184601_bQ(DamageSource ds) {
			// The hurt sound is returned only while health is above zero and the death counter has
			// not started.
			if (func_110143_aJ() <= 0.0f || field_70725_aQ > 0 || field_70128_L)
				return null;
			return (SoundEvent) SoundEvent.field_187505_a.func_82594_a(new ResourceLocation("entity.generic.hurt"));
		}

		@Override
		public SoundEvent func_184615_bR() {
			if (func_110143_aJ() <= 0.0f || field_70725_aQ > 0 || field_70128_L)
				return null;
			return (SoundEvent) SoundEvent.field_187505_a.func_82594_a(new ResourceLocation("entity.generic.death"));
		}

		/**
		 * Per-tick death handler. With the SRP mod loaded, the server runs a 40-tick fuse: explode
		 * sound at tick 36, body hidden from tick 39, then at tick 40 the burst, poison cloud and
		 * removal, returning before the death counter moves. The client follows the same fuse for
		 * particles and pulse only. Without the mod, the counter runs to 80, the server sends
		 * status byte 3 and the body is removed.
		 */
		@Override
		protected void func_70609_aI() {
			// Silence and freeze while dying.
			this.func_174810_b(true);
			// Motion is zeroed every death tick so the corpse stays put.
			this.field_70159_w = 0.0D;
			this.field_70181_x = 0.0D;
			this.field_70179_y = 0.0D;
			this.field_70133_I = true;

			// On the first death tick, reset the sound timer and flag and make the body visible
			// before the fuse can hide it.
			if (this.field_70725_aQ == 0) {
				this.srpDeathSoundTimer = 0;
				this.srpPreBurstSoundPlayed = false;
				this.func_82142_c(false);
			}

			if (!this.field_70170_p.field_72995_K) {
				// Clear attack state on death so the face doesn't keep "attacking".
				this.field_70180_af.func_187227_b(ATTACK_TYPE, Byte.valueOf((byte) 0));
				this.field_70180_af.func_187227_b(ATTACK_PROGRESS, Float.valueOf(0.0f));

				if (this.field_70725_aQ == 0) {
					System.out.println("[TetherlingSRP] death started: srpLoaded=" + SrpCompat.isSrpLoaded() + ", fuseTime=" + this.srpFuseTime);
				}
			}

			// SRP loaded: run a fuse, then burst with gore and a poison cloud.
			if (!this.srpBurstTriggered && SrpCompat.isSrpLoaded()) {
				this.srpTimeSinceIgnited++;

				// Client: one-shot blood burst just before the fuse ends.
				if (this.field_70170_p.field_72995_K && !this.srpGoreParticlesPlayed) {
					// Fires once, on fuse tick 39 of 40, the same tick the body is hidden.
					if (this.srpFuseTime > 0 && this.srpTimeSinceIgnited >= this.srpFuseTime - 1) {
						this.srpGoreParticlesPlayed = true;
						try {
							Random rr = this.field_70146_Z;
							// Block crack/dust particles use block textures for extra visual volume.
							int redBlock = Block.func_176210_f(Blocks.field_150451_bX.func_176223_P());
							// The particle arguments are the block state ids of redBlock and
							// netherrack, so crack and dust particles take those blocks' textures.
							int netherrack = Block.func_176210_f(Blocks.field_150424_aL.func_176223_P());

							// Emits 260 crack particles, 130 dust particles on even indices, and
							// 87 rounds of two spell and two redstone particles on every third
							// index. They spread ±0.45 horizontally and 0..1.1 upward, starting
							// 0.85 above the body's position.
							for (int i = 0; i < 260; i++) {
								double ox = (rr.nextDouble() - 0.5D) * 0.90D;
								double oy = rr.nextDouble() * 1.10D;
								double oz = (rr.nextDouble() - 0.5D) * 0.90D;

								double vx = (rr.nextDouble() - 0.5D) * 0.45D;
								double vy = rr.nextDouble() * 0.55D;
								double vz = (rr.nextDouble() - 0.5D) * 0.45D;
								this.field_70170_p.func_175688_a(EnumParticleTypes.BLOCK_CRACK, this.field_70165_t + ox, this.field_70163_u + 0.85D + oy, this.field_70161_v + oz, vx, vy, vz, new int[] { redBlock });
								if ((i % 2) == 0)
									this.field_70170_p.func_175688_a(EnumParticleTypes.BLOCK_DUST, this.field_70165_t + ox, this.field_70163_u + 0.85D + oy, this.field_70161_v + oz, vx * 0.6D, vy * 0.6D, vz * 0.6D, new int[] { netherrack });

								if ((i % 3) == 0) {
									this.field_70170_p.func_175688_a(EnumParticleTypes.SPELL_MOB, this.field_70165_t + ox, this.field_70163_u + 0.85D + oy, this.field_70161_v + oz, 1.0D, 0.0D, 0.0D, new int[0]);
									this.field_70170_p.func_175688_a(EnumParticleTypes.SPELL_MOB_AMBIENT, this.field_70165_t + ox, this.field_70163_u + 0.85D + oy, this.field_70161_v + oz, 1.0D, 0.0D, 0.0D, new int[0]);
									this.field_70170_p.func_175688_a(EnumParticleTypes.REDSTONE, this.field_70165_t + ox, this.field_70163_u + 0.85D + oy, this.field_70161_v + oz, 0.0D, 0.0D, 0.0D, new int[0]);
									this.field_70170_p.func_175688_a(EnumParticleTypes.REDSTONE, this.field_70165_t + ox, this.field_70163_u + 0.85D + oy, this.field_70161_v + oz, 1.0D, 0.0D, 0.0D, new int[0]);
								}
							}
						} catch (Throwable t) {
						}
					}
				}

				// Play the explode sound once, shortly before the burst.
				this.srpDeathSoundTimer++;
				// The timer advances on both sides, but only the server plays the sound, once,
				// when it reaches srpPreBurstSoundDelayTicks.
				if (!this.field_70170_p.field_72995_K && !this.srpPreBurstSoundPlayed && this.srpDeathSoundTimer >= this.srpPreBurstSoundDelayTicks) {
					this.srpPreBurstSoundPlayed = true;
					try {
						this.field_70170_p.func_184148_a(null, this.field_70165_t, this.field_70163_u, this.field_70161_v, (SoundEvent) SoundEvent.field_187505_a.func_82594_a(new ResourceLocation("livingkey", "tetherexplode")),
								SoundCategory.HOSTILE, 1.0F, 1.0F);
					} catch (Throwable ignored) {
					}
				}

				// Hide the body on the last fuse tick.
				if (this.srpFuseTime > 0 && this.srpTimeSinceIgnited >= this.srpFuseTime - 1)
					this.func_82142_c(true);
				if (!this.field_70170_p.field_72995_K) {
					// Logs every tenth fuse tick on the server.
					if (this.srpTimeSinceIgnited % 10 == 0) {
						System.out.println("[TetherlingSRP] fuse=" + this.srpTimeSinceIgnited + "/" + this.srpFuseTime);
					}
					// At the end of the fuse the counter is clamped so getSrpPulsateScale sees a
					// finished fuse. The burst and cloud then spawn and the entity is removed;
					// returning skips the death counter below.
					if (this.srpTimeSinceIgnited >= this.srpFuseTime) {
						this.srpTimeSinceIgnited = this.srpFuseTime;
						this.srpBurstTriggered = true;
						System.out.println("[TetherlingSRP] BURST TRIGGERED");
						SrpCompat.doBurst(this);
						// Drop a lasting poison cloud on explosion.
						spawnSrpPoisonCloud();
						this.func_70106_y();
						return;
					}
				} else {
					// Client-side is visual only; do not trigger gameplay burst here.
					if (this.srpFuseTime > 0 && this.srpTimeSinceIgnited >= this.srpFuseTime) {
						// The client only marks the burst as done, which stops its fuse and
						// returns the pulse scale to 1.
						this.srpTimeSinceIgnited = this.srpFuseTime;
						this.srpBurstTriggered = true;
					}
				}
			}
			this.field_70725_aQ++;
			int deathAnimTicks = 80;
			// Without a server burst, reaching 80 death ticks ends it: the server broadcasts
			// status byte 3 and both sides remove the body.
			if (this.field_70725_aQ >= 80) {
				if (!this.field_70170_p.field_72995_K)
					this.field_70170_p.func_72960_a(this, (byte) 3);
				this.func_70106_y();
			}
		}

		@Override
		protected float func_70599_aP() {
			return 1.0f;
		}

		@Override
		protected void func_180429_a(BlockPos pos, Block blockIn) {
			// No step sounds while dying.
			if (func_110143_aJ() <= 0.0f || field_70725_aQ > 0 || field_70128_L)
				return;
			super.func_180429_a(pos, blockIn);
		}

		@Override
		protected void func_110147_ax() {
			// Sets four base attribute values (0, 0, 10 and 3), each only when that attribute
			// instance exists.
			super.func_110147_ax();
			if (func_110148_a(SharedMonsterAttributes.field_188791_g) != null)
				func_110148_a(SharedMonsterAttributes.field_188791_g).func_111128_a(0.0D);
			if (func_110148_a(SharedMonsterAttributes.field_111263_d) != null)
				func_110148_a(SharedMonsterAttributes.field_111263_d).func_111128_a(0.0D);
			if (func_110148_a(SharedMonsterAttributes.field_111267_a) != null)
				func_110148_a(SharedMonsterAttributes.field_111267_a).func_111128_a(10.0D);
			if (func_110148_a(SharedMonsterAttributes.field_111264_e) != null)
				func_110148_a(SharedMonsterAttributes.field_111264_e).func_111128_a(3.0D);
		}

		@Override
		protected boolean func_70692_ba() {
			// Never despawn.
			return false;
		}

		@Override
		public boolean func_70104_M() {
			// Prevent other entities from shoving the tethered body around.
			return false;
		}

		@Override
		public void func_70653_a(Entity entityIn, float strength, double xRatio, double zRatio) {
			// Locked to a block: no knockback.
		}

		@Override
		protected void func_85033_bc() {
			// Prevent collision-based shoving/repulsion.
		}

		@Override
		protected void func_82167_n(Entity entityIn) {
			// Prevent collision-based pushing.
		}

		@Override
		public void func_70071_h_() {
			// Order each tick: superclass update, Peaceful revival, stepped wall yaw, motion
			// reset, anchor search, then the anchor snap. The snap rewrites position and rotation
			// and removes the body if its anchor block is gone.
			super.func_70071_h_();
			// On Peaceful, undo removal.
			if (!this.field_70170_p.field_72995_K) {
				// On Peaceful, a tetherling with health above zero that is marked removed is kept;
				// Peaceful otherwise turns off detection, attacks and stage sounds in
				// func_70636_d.
				if (this.field_70170_p.func_175659_aa() == EnumDifficulty.PEACEFUL && this.field_70128_L && this.func_110143_aJ() > 0.0F) {
					this.field_70128_L = false;
				}
			}

			// Wall-attached: turn in 90-degree steps every 80 ticks.
			if (this.anchored && this.getAttachedFace() != null && this.getAttachedFace().func_176740_k().func_176722_c()) {
				// Example: at 250 ticks of age, step is (250 / 80) & 3 = 3, giving 270 degrees,
				// and the four steps repeat every 320 ticks. applyAnchorTransform, run later in
				// this tick while anchored, sets these yaw fields again from the face.
				int step = (this.field_70173_aa / 80) & 3;
				float yaw;
				switch (step) {
				case 0:
					yaw = 0.0F;
					break;
				case 1:
					yaw = 90.0F;
					break;
				case 2:
					yaw = 180.0F;
					break;
				case 3:
					yaw = 270.0F;
					break;
				default:
					yaw = 0.0F;
					break;
				}
				this.field_70177_z = yaw;
				this.field_70126_B = yaw;
				this.field_70761_aq = yaw;
				this.field_70760_ar = yaw;
				this.field_70759_as = yaw;
				this.field_70758_at = yaw;
			}
			// Clear movement every tick so nothing can make it jump or slide.
			this.field_70159_w = 0.0D;
			this.field_70181_x = 0.0D;
			this.field_70179_y = 0.0D;
			this.field_70133_I = true;

			// Periodically refresh/verify our anchor so it can hop between blocks when the old one disappears.
			boolean suffocating = this.func_70094_T();
			this.field_70174_ab_unused_guard();
			boolean periodic = (this.reanchorTicker % 20) == 0;
			// Searches when there is no anchor, when the body is inside a block, when the anchor
			// is no longer usable, or every 20th tick. attemptReanchor returns at once while the
			// current anchor is still usable, so the periodic case costs only a check.
			if (!this.anchored || suffocating || !this.isCurrentAnchorUsable() || periodic) {
				// Small search range keeps it cheap while still letting it hop across adjacent surfaces.
				this.attemptReanchor(5);
			}

			// Lock transform every tick.
			if (this.anchored) {
				this.applyAnchorTransform();
				// If the anchor block disappeared, despawn instead of falling.
				if (!this.field_70170_p.func_175667_e(this.anchorBlock) || this.field_70170_p.func_175623_d(this.anchorBlock)) {
					// If the anchor block is not loaded or is air, the entity is removed.
					this.func_70106_y();
				}
			}
		}

		private void field_70174_ab_unused_guard() {
			this.reanchorTicker++;
		}

		@Override
		public void func_70636_d() {
			// On the server this sets ALERT_STATE and eases TONGUE_EXT, drives the detection-stage
			// sounds, and runs the melee state machine kept in ATTACK_TYPE and ATTACK_PROGRESS; on
			// the client only the superclass update runs.
			super.func_70636_d();
			// Server: drive alert state (used for client-side animation)
			if (!this.field_70170_p.field_72995_K) {
				boolean peaceful = this.field_70170_p.func_175659_aa() == EnumDifficulty.PEACEFUL;
				// Player within 6 blocks -> tongue out
				EntityPlayer nearest = peaceful ? null : this.field_70170_p.func_72890_a(this, 6.0D);
				boolean alert = nearest != null;
				// 0..1 extension for current detection state; smoothly ramps in/out over a few ticks.
				this.field_70180_af.func_187227_b(ALERT_STATE, Byte.valueOf((byte) (alert ? 1 : 0)));
				float ext = ((Float) this.field_70180_af.func_187225_a(TONGUE_EXT)).floatValue();
				float target = alert ? 1.0f : 0.0f;
				// Extends at 0.08 per tick, full after 13 ticks (12.5 rounded up), and retracts at
				// 0.12, empty after 9 ticks.
				float speed = alert ? 0.08f : 0.12f;
				if (ext < target)
					ext = Math.min(target, ext + speed);
				else if (ext > target)
					ext = Math.max(target, ext - speed);
				this.field_70180_af.func_187227_b(TONGUE_EXT, Float.valueOf(ext));

				// Detection stage sounds: 1 when a player is within 6, 2 when within 5.
				byte stageNow = 0;
				// Stage 2 overrides stage 1 because the 5-block check runs second; Peaceful stays
				// at stage 0.
				if (!peaceful) {
					if (this.field_70170_p.func_72890_a(this, 6.0D) != null)
						stageNow = 1;
					if (this.field_70170_p.func_72890_a(this, 5.0D) != null)
						stageNow = 2;
				}
				if (stageNow != this.lastDetectionStage) {
					// at least 5 seconds of cooldown to prevent spam
					if (stageNow == 1 && this.lastDetectionStage == 0) {
						// Only rising stages play a sound: 0 to 1 plays idle 1 or 2, 0 or 1 to 2
						// plays idle 3 or 4, and falling from 2 to 1 is silent. Either sound
						// starts a 100..179 tick cooldown.
						playRandomIdle12();
						this.idleSoundCooldownTicks = 100 + this.field_70146_Z.nextInt(80);
					} else if (stageNow == 2 && this.lastDetectionStage < 2) {
						playRandomIdle34();
						this.idleSoundCooldownTicks = 100 + this.field_70146_Z.nextInt(80);
					}
					this.lastDetectionStage = stageNow;
				}
				// Leaving range clears the stage and the cooldown, so an idle sound can play again
				// as soon as a player returns.
				if (stageNow == 0) {
					this.lastDetectionStage = 0;
					this.idleSoundCooldownTicks = 0;
				}

				// Keep idle sounds infrequent (4..9s) while alert
				if (this.idleSoundCooldownTicks > 0)
					this.idleSoundCooldownTicks--;
				// Ambient idle sounds play only while a player is within 6 blocks and no attack is
				// running, then rest for 80..179 ticks.
				if (stageNow >= 1 && ((Byte) this.field_70180_af.func_187225_a(ATTACK_TYPE)).byteValue() == 0 && this.idleSoundCooldownTicks <= 0) {
					playRandomIdleAny();
					// 80..179 ticks
					this.idleSoundCooldownTicks = 80 + this.field_70146_Z.nextInt(100);
				}

				// Server-authoritative melee: only when detected within 5 blocks
				if (!this.field_70170_p.field_72995_K) {
					if (this.attackCooldownTicks > 0)
						this.attackCooldownTicks--;

					EntityPlayer near5 = peaceful ? null : this.field_70170_p.func_72890_a(this, 5.0D);
					byte atk = ((Byte) this.field_70180_af.func_187225_a(ATTACK_TYPE)).byteValue();
					float prog = ((Float) this.field_70180_af.func_187225_a(ATTACK_PROGRESS)).floatValue();

					// Peaceful cancels any attack in progress and forgets its target.
					if (peaceful) {
						if (atk != 0 || prog != 0.0f) {
							this.field_70180_af.func_187227_b(ATTACK_TYPE, Byte.valueOf((byte) 0));
							this.field_70180_af.func_187227_b(ATTACK_PROGRESS, Float.valueOf(0.0f));
						}
						this.attackTargetId = -1;
						this.attackHitDone = false;
					} else if (atk == 0) {
						// A new attack needs a player within 5 blocks and an expired cooldown. The
						// type is a coin flip, and the player's id is stored so the strike later
						// checks that same player.
						if (near5 != null && this.attackCooldownTicks <= 0) {
							// Randomly choose attack type per attack
							atk = (byte) (this.field_70146_Z.nextBoolean() ? 1 : 2);
							this.field_70180_af.func_187227_b(ATTACK_TYPE, Byte.valueOf(atk));
							this.field_70180_af.func_187227_b(ATTACK_PROGRESS, Float.valueOf(0.0f));
							this.attackHitDone = false;
							this.attackTargetId = near5.func_145782_y();

							playTetherlingSound(SND_TETHERLING_ATTACK1, 1.0f);
						}
					} else {
						// Advance attack progress
						float atkSpeed = (atk == 1) ? 0.075f : 0.095f;
						// Type 1 advances 0.075 per tick: it strikes on tick 8 (0.6 >= 0.55) and
						// ends on tick 14 (1.05). Type 2 advances 0.095 per tick: it strikes on
						// tick 5 (0.475 >= 0.45) and ends on tick 11 (1.045).
						prog += atkSpeed;
						if (prog < 0.0f)
							prog = 0.0f;
						if (prog > 1.25f)
							prog = 1.25f;
						this.field_70180_af.func_187227_b(ATTACK_PROGRESS, Float.valueOf(prog));

						// Hit timing: big at ~0.45, small at ~0.55
						float strikeAt = (atk == 1) ? 0.55f : 0.45f;
						// The strike is evaluated once per attack. attackHitDone is set even when
						// the target is gone, dead, not a player or farther than 5.5 blocks, so a
						// missed strike is not retried.
						if (!this.attackHitDone && prog >= strikeAt) {
							Entity targetEntity = this.field_70170_p.func_73045_a(this.attackTargetId);
							if (targetEntity instanceof EntityPlayer && !targetEntity.field_70128_L) {
								EntityPlayer p = (EntityPlayer) targetEntity;
								if (p.func_70032_d(this) <= 5.5F) {
									if (atk == 1) {
										// small
										p.func_70097_a(DamageSource.func_76358_a(this), 2.0F);
										// knockback pushing away from the tetherling
										double kx = this.field_70165_t - p.field_70165_t;
										double kz = this.field_70161_v - p.field_70161_v;
										p.func_70653_a(this, 0.8F, kx, kz);
									} else {
										// big
										p.func_70097_a(DamageSource.func_76358_a(this), 4.0F);
									}
								}
							}
							this.attackHitDone = true;
						}

						// End attack once progress reaches 1.
						if (prog >= 1.0f) {
							// Ending clears the synced attack. The 26- or 34-tick cooldown counts
							// down from the next tick, so type 1 can start again about 40 ticks
							// after it began and type 2 about 45.
							this.field_70180_af.func_187227_b(ATTACK_TYPE, Byte.valueOf((byte) 0));
							this.field_70180_af.func_187227_b(ATTACK_PROGRESS, Float.valueOf(0.0f));
							this.attackTargetId = -1;
							this.attackHitDone = false;
							// Cooldown: 26 or 34 ticks
							this.attackCooldownTicks = (atk == 1) ? 26 : 34;
						}
					}
				}
			}
		}

		/**
		 * Same search as the periodic re-anchor with range 5; called on initial spawn.
		 */
		private void tryAutoAnchor() {
			this.attemptReanchor(5);
		}

		/**
		 * Searches for and locks onto the nearest supporting block face within a cube of the provided range.
		 */
		private boolean attemptReanchor(int range) {
			if (this.field_70170_p == null)
				return false;

			// Keep using the current anchor if it is still valid.
			if (this.anchored && this.isCurrentAnchorUsable() && !this.func_70094_T()) {
				return true;
			}

			// Otherwise every cell of an 11 x 11 x 11 cube (range 5) is tried: 1331 cells times
			// six faces. The face whose snapped position lies closest to the current position
			// wins; on equal distances the first found, in dx, dy, dz and EnumFacing order, is
			// kept.
			double curX = this.field_70165_t;
			double curY = this.field_70163_u;
			double curZ = this.field_70161_v;
			double bestDistSq = Double.MAX_VALUE;
			BlockPos bestAnchor = null;
			EnumFacing bestFace = null;

			BlockPos base = new BlockPos(MathHelper.func_76128_c(curX), MathHelper.func_76128_c(curY), MathHelper.func_76128_c(curZ));

			for (int dx = -range; dx <= range; dx++)
				for (int dy = -range; dy <= range; dy++)
					for (int dz = -range; dz <= range; dz++) {
						BlockPos candidate = base.func_177982_a(dx, dy, dz);
						if (!this.isSolidAnchor(candidate))
							continue;

						for (EnumFacing f : EnumFacing.values()) {
							BlockPos attachSpace = candidate.func_177972_a(f);
							// The cell the body would occupy beyond this face must be loaded and
							// either air or non-blocking.
							if (!this.isFreeAttachmentSpace(attachSpace)) {
								continue;
							}

							Vec3d snap = this.computeAnchoredPosition(candidate, f);
							double snapX = snap.field_72450_a;
							double snapY = snap.field_72448_b;
							double snapZ = snap.field_72449_c;
							double ddx = snapX - curX;
							double ddy = snapY - curY;
							double ddz = snapZ - curZ;
							double distSq = ddx * ddx + ddy * ddy + ddz * ddz;
							if (distSq < bestDistSq) {
								bestDistSq = distSq;
								bestAnchor = candidate;
								bestFace = f;
							}
						}
					}

			// With no candidate, the old anchor fields stay as they were and false is returned;
			// both callers ignore the result.
			if (bestAnchor != null && bestFace != null) {
				this.anchorBlock = bestAnchor;
				this.face = bestFace;
				this.anchored = true;
				this.applyAnchorTransform();
				return true;
			}
			return false;
		}

		private boolean isFreeAttachmentSpace(BlockPos pos) {
			// Attachment space may be air or anything that does not block movement.
			if (!this.field_70170_p.func_175667_e(pos))
				return false;
			IBlockState st = this.field_70170_p.func_180495_p(pos);
			Material mat = st.func_185904_a();
			return this.field_70170_p.func_175623_d(pos) || !mat.func_76230_c();
		}

		/**
		 * An anchor is usable when it is set and loaded, still passes isSolidAnchor, and the cell
		 * on its stored face is still free.
		 */
		private boolean isCurrentAnchorUsable() {
			if (!this.anchored)
				return false;

			if (this.anchorBlock == null || this.face == null)
				return false;

			if (!this.field_70170_p.func_175667_e(this.anchorBlock))
				return false;
			if (!this.isSolidAnchor(this.anchorBlock))
				return false;

			// Stored attachment space must still be free.
			BlockPos attachSpace = this.anchorBlock.func_177972_a(this.face);
			return this.isFreeAttachmentSpace(attachSpace);
		}

		private boolean isSolidAnchor(BlockPos pos) {
			if (!this.field_70170_p.func_175667_e(pos))
				return false;
			// Both block state tests, func_185917_h and func_185914_p, must hold; the first one
			// also gates gore placement in SrpCompat.
			return this.field_70170_p.func_180495_p(pos).func_185917_h() && this.field_70170_p.func_180495_p(pos).func_185914_p();
		}

		private void applyAnchorTransform() {
			// Snap onto the attached face of the anchor block.
			Vec3d snap = computeAnchoredPosition(this.anchorBlock, this.face);
			// Position is set first, so the wall face check below can compare the snapped point
			// with the anchor block's centre.
			this.func_70107_b(snap.field_72450_a, snap.field_72448_b, snap.field_72449_c);

			// For walls, pick the horizontal face closest to our snapped position.
			if (this.face != null && this.face.func_176740_k().func_176722_c() && this.anchorBlock != null) {
				double ax = this.anchorBlock.func_177958_n() + 0.5D;
				double az = this.anchorBlock.func_177952_p() + 0.5D;
				double rx = snap.field_72450_a - ax;
				double rz = snap.field_72449_c - az;
				// Re-derives a wall face from the snapped point: for an EAST anchor at x 10 the
				// body sits at x 11.5, so rx = 1.0 and rz = 0 and the face stays EAST. The stored
				// face and the snap therefore agree.
				if (Math.abs(rx) >= Math.abs(rz)) {
					this.face = rx >= 0.0D ? EnumFacing.EAST : EnumFacing.WEST;
				} else {
					this.face = rz >= 0.0D ? EnumFacing.SOUTH : EnumFacing.NORTH;
				}
			}

			// Align orientation with attachment face.
			float yaw = this.field_70177_z;
			// A face outside the three cases below keeps the current yaw and pitch.
			float pitch = this.field_70125_A;

			if (this.face != null && this.face.func_176740_k().func_176722_c()) {
				// Client-side renderer applies the real 90-degree corrections.
				yaw = this.face.func_176734_d().func_185119_l();
				pitch = 0.0F;
			} else if (this.face == EnumFacing.UP) {
				// On top of the block
				yaw = 0.0F;
				pitch = -90.0F;
			} else if (this.face == EnumFacing.DOWN) {
				// Under the block
				yaw = 0.0F;
				pitch = 90.0F;
			}

			// Lock rotation so nothing else can flip/tilt us.
			this.field_70177_z = yaw;
			// Current and previous values are set alike, so there is no change between frames to
			// interpolate.
			this.field_70125_A = pitch;
			this.field_70126_B = yaw;
			this.field_70127_C = pitch;
			this.field_70761_aq = yaw;
			this.field_70760_ar = yaw;
			this.field_70759_as = yaw;
			this.field_70758_at = yaw;
		}

		/**
		 * Returns the body's position (bottom centre of its box) for an anchor and face. Examples
		 * for an anchor at (10, 64, 20): UP gives (10.5, 65.01, 20.5); DOWN gives y = 64 - 0.98 -
		 * 0.01 = 63.01; EAST gives (11.5, 64.01, 20.5), centred in the cell beside the wall.
		 */
		private Vec3d computeAnchoredPosition(BlockPos anchor, EnumFacing outFace) {
			// Place the body just outside the given face of the anchor block, with a small gap.
			// Our root Y is at the bottom of the bounding box.
			final double gap = 0.01D;
			double x = anchor.func_177958_n() + 0.5D;
			double y = anchor.func_177956_o() + 0.5D;
			double z = anchor.func_177952_p() + 0.5D;

			double halfW = this.field_70130_N * 0.5D;
			double halfH = this.field_70131_O * 0.5D;

			switch (outFace) {
			case UP:
				// Top face: rest on the block. Keep X/Z from the anchor.
				y = anchor.func_177956_o() + 1.0D + gap;
				break;
			case DOWN:
				// Underside: hang below the block. Keep X/Z from the anchor.
				y = (double) anchor.func_177956_o() - this.field_70131_O - gap;
				break;
			case NORTH:
			case SOUTH:
			case EAST:
			case WEST:
				// Wall: move out along the face normal, vertically centered on the block.
				y = anchor.func_177956_o() + 0.5D - halfH;
				x = anchor.func_177958_n() + 0.5D + (outFace.func_82601_c() * (0.5D + halfW + gap));
				z = anchor.func_177952_p() + 0.5D + (outFace.func_82599_e() * (0.5D + halfW + gap));
				break;
			default:
				y = anchor.func_177956_o() + 0.5D - halfH;
				break;
			}
			return new Vec3d(x, y, z);
		}

		public boolean isAlert() {
			return ((Byte) this.field_70180_af.func_187225_a(ALERT_STATE)).byteValue() != 0;
		}

		// Exposed so model code can read it on the client
		public EnumFacing getAttachedFace() {
			return this.face;
		}

		public float getTongueExtension() {
			Float f = ((Float) this.field_70180_af.func_187225_a(TONGUE_EXT));
			// Clamped to 0..1 for the model; the server already keeps it in that range.
			return f == null ? 0.0f : MathHelper.func_76131_a(f.floatValue(), 0.0f, 1.0f);
		}

		public byte getAttackType() {
			return ((Byte) this.field_70180_af.func_187225_a(ATTACK_TYPE)).byteValue();
		}

		public float getAttackProgress() {
			Float f = ((Float) this.field_70180_af.func_187225_a(ATTACK_PROGRESS));
			// Not clamped; the server caps progress at 1.25 and resets it to 0 on the same tick it
			// reaches 1.
			return f == null ? 0.0f : f.floatValue();
		}

		@Override
		public IEntityLivingData func_180482_a(DifficultyInstance difficulty, IEntityLivingData livingdata) {
			// The superclass result is returned unchanged; the server then anchors the body at
			// once, before its first tick.
			IEntityLivingData data = super.func_180482_a(difficulty, livingdata);
			if (!this.field_70170_p.field_72995_K) {
				this.tryAutoAnchor();
				if (this.anchored) {
					// Start retracted; reaction is driven only by in-range detection.
					this.field_70180_af.func_187227_b(ALERT_STATE, Byte.valueOf((byte) 0));
					this.field_70180_af.func_187227_b(TONGUE_EXT, Float.valueOf(0.0f));
				}
			}
			return data;
		}

		@Override
		public void func_70037_a(NBTTagCompound compound) {
			super.func_70037_a(compound);
			// A missing flag reads as false, so such an entity searches for an anchor on its first
			// tick.
			this.anchored = compound.func_74767_n(NBT_ANCHORED);
			if (compound.func_74764_b(NBT_ANCHOR_X) && compound.func_74764_b(NBT_ANCHOR_Y) && compound.func_74764_b(NBT_ANCHOR_Z)) {
				this.anchorBlock = new BlockPos(compound.func_74762_e(NBT_ANCHOR_X), compound.func_74762_e(NBT_ANCHOR_Y), compound.func_74762_e(NBT_ANCHOR_Z));
			}
			if (compound.func_74764_b(NBT_FACE)) {
				int idx = compound.func_74762_e(NBT_FACE);
				// An out-of-range face index is ignored, and the current face (UP by default) is
				// kept.
				if (idx >= 0 && idx < EnumFacing.values().length)
					this.face = EnumFacing.values()[idx];
			}
		}

		@Override
		public void func_70014_b(NBTTagCompound compound) {
			super.func_70014_b(compound);
			// Writes all five keys; the face ordinal is the EnumFacing.values() index read back on
			// load, so the face round-trips.
			compound.func_74757_a(NBT_ANCHORED, this.anchored);
			compound.func_74768_a(NBT_ANCHOR_X, this.anchorBlock.func_177958_n());
			compound.func_74768_a(NBT_ANCHOR_Y, this.anchorBlock.func_177956_o());
			compound.func_74768_a(NBT_ANCHOR_Z, this.anchorBlock.func_177952_p());
			compound.func_74768_a(NBT_FACE, this.face.ordinal());
		}
	}

	/**
	 * Body model: a cube with a post on top and four side plates, each rotated 0.3927 radians
	 * (about 22.5 degrees). The tongue tube is drawn by the renderer, not by this model.
	 */
	public static class ModelTetherling extends ModelBase {
		/**
		 * Vertical scale applied around the Root pivot in func_78088_a; it is reset to 1 and
		 * recomputed in func_78087_a every call.
		 */
		private float stretchY = 1.0f;
		private final ModelRenderer Root;
		private final ModelRenderer Body_r1;
		private final ModelRenderer Body_r2;
		private final ModelRenderer Body_r3;
		private final ModelRenderer Body_r4;
		private final ModelRenderer TongueSeg1;
		private final ModelRenderer TongueSeg2;

		public ModelTetherling() {
			field_78090_t = 64;
			field_78089_u = 64;

			Root = new ModelRenderer(this);
			Root.func_78793_a(0.0F, 24.0F, 0.0F);
			Root.field_78804_l.add(new ModelBox(Root, 30, 30, -3.0F, -6.0F, -3.0F, 6, 6, 6, 0.0F, false));
			Root.field_78804_l.add(new ModelBox(Root, 30, 42, -1.5F, -9.0F, -1.5F, 3, 6, 3, 0.0F, false));

			// Tongue segments
			TongueSeg1 = new ModelRenderer(this);
			TongueSeg1.func_78793_a(0.0F, 24.0F, 0.0F);
			// A 48-unit column ending at the pivot; TongueSeg2 stacks a second one directly above
			// it, from -96 to -48.
			TongueSeg1.field_78804_l.add(new ModelBox(TongueSeg1, 0, 48, -2.0F, -48.0F, -2.0F, 4, 48, 4, 0.0F, false));
			TongueSeg1.field_78806_j = false; // hidden by default

			TongueSeg2 = new ModelRenderer(this);
			TongueSeg2.func_78793_a(0.0F, 24.0F, 0.0F);
			TongueSeg2.field_78804_l.add(new ModelBox(TongueSeg2, 0, 48, -2.0F, -96.0F, -2.0F, 4, 48, 4, 0.0F, false));
			TongueSeg2.field_78806_j = false; // hidden by default

			Body_r1 = new ModelRenderer(this);
			Body_r1.func_78793_a(-4.5F, -6.0F, 0.0F);
			Root.func_78792_a(Body_r1);
			setRotationAngle(Body_r1, 0.0F, 0.0F, 0.3927F);
			Body_r1.field_78804_l.add(new ModelBox(Body_r1, 0, 0, -1.5F, -6.0F, -6.0F, 3, 12, 12, 0.0F, false));

			Body_r2 = new ModelRenderer(this);
			Body_r2.func_78793_a(4.5F, -6.0F, 0.0F);
			Root.func_78792_a(Body_r2);
			setRotationAngle(Body_r2, 0.0F, 0.0F, -0.3927F);
			Body_r2.field_78804_l.add(new ModelBox(Body_r2, 0, 24, -1.5F, -6.0F, -6.0F, 3, 12, 12, 0.0F, false));

			Body_r3 = new ModelRenderer(this);
			Body_r3.func_78793_a(0.0F, -6.0F, -4.5F);
			Root.func_78792_a(Body_r3);
			setRotationAngle(Body_r3, -0.3927F, 0.0F, 0.0F);
			Body_r3.field_78804_l.add(new ModelBox(Body_r3, 30, 0, -6.0F, -6.0F, -1.5F, 12, 12, 3, 0.0F, false));

			Body_r4 = new ModelRenderer(this);
			Body_r4.func_78793_a(0.0F, -6.0F, 4.5F);
			Root.func_78792_a(Body_r4);
			setRotationAngle(Body_r4, 0.3927F, 0.0F, 0.0F);
			Body_r4.field_78804_l.add(new ModelBox(Body_r4, 30, 15, -6.0F, -6.0F, -1.5F, 12, 12, 3, 0.0F, false));
		}

		@Override
		public void func_78088_a(Entity entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch, float scale) {
			// Translate 1.5, scale Y, translate back, so points at that height stay fixed; 1.5 is
			// 24 model units at a scale of 1/16, the height of the Root pivot.
			GlStateManager.func_179094_E();
			// Vertical stretch around a pivot 1.5 units down.
			GlStateManager.func_179109_b(0.0f, 1.5f, 0.0f);
			GlStateManager.func_179152_a(1.0f, this.stretchY, 1.0f);
			GlStateManager.func_179109_b(0.0f, -1.5f, 0.0f);
			Root.func_78785_a(scale);
			GlStateManager.func_179121_F();
		}

		@Override
		public void func_78087_a(float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch, float scaleFactor, Entity entityIn) {
			// Reset pose
			Root.field_78795_f = 0.0f;
			Root.field_78796_g = 0.0f;
			Root.field_78808_h = 0.0f;
			Root.field_82908_p = 0.0f;
			this.stretchY = 1.0f;

			// Default to hidden
			this.TongueSeg1.field_82906_o = 0.0f;
			this.TongueSeg1.field_82908_p = 0.0f;
			this.TongueSeg1.field_82907_q = 0.0f;
			this.TongueSeg1.field_78795_f = 0.0f;
			this.TongueSeg1.field_78796_g = 0.0f;
			this.TongueSeg1.field_78808_h = 0.0f;
			this.TongueSeg1.field_78806_j = false;

			// Client-side animation from synced state.
			if (entityIn instanceof EntityCustom) {
				EntityCustom t = (EntityCustom) entityIn;
				EntityPlayer closest = (t.field_70170_p == null) ? null : t.field_70170_p.func_175659_aa() == EnumDifficulty.PEACEFUL ? null : t.field_70170_p.func_72890_a(t, 10.0D);
				boolean inRange = closest != null;
				// Slight pulsation while a player is within 10 blocks.
				if (inRange) {
					this.stretchY = 1.0f;
					// Amplitude 0.015 at 0.08 radians per tick, about 78.5 ticks per cycle while a
					// player is within 10 blocks.
					float s = MathHelper.func_76126_a(ageInTicks * 0.08f) * 0.015f;
					this.stretchY = 1.0f + s;
				}
				float ext = t.getTongueExtension();

				// Segment 1 grows over ext 0..0.5, segment 2 over ext 0.5..1.0
				float seg1 = MathHelper.func_76131_a((ext - 0.0f) * 2.0f, 0.0f, 1.0f);
				// ext is split in halves: ext 0.75 gives seg1 = 1 and seg2 = 0.5, for offsets of
				// -3 and -4.5.
				float seg2 = MathHelper.func_76131_a((ext - 0.5f) * 2.0f, 0.0f, 1.0f);

				if (seg1 > 0.01f) {
					this.TongueSeg1.field_78806_j = true;
					this.TongueSeg1.field_78795_f = this.Root.field_78795_f;
					this.TongueSeg1.field_78796_g = this.Root.field_78796_g;
					this.TongueSeg1.field_78808_h = this.Root.field_78808_h;

					this.TongueSeg1.field_82908_p = -3.0f * seg1;
				} else {
					this.TongueSeg1.field_78806_j = false;
					this.TongueSeg1.field_82908_p = 0.0f;
				}

				if (seg2 > 0.01f) {
					this.TongueSeg2.field_78806_j = true;
					this.TongueSeg2.field_78795_f = this.Root.field_78795_f;
					this.TongueSeg2.field_78796_g = this.Root.field_78796_g;
					this.TongueSeg2.field_78808_h = this.Root.field_78808_h;

					this.TongueSeg2.field_82908_p = (-3.0f) * seg1 + (-3.0f) * seg2;
				} else {
					this.TongueSeg2.field_78806_j = false;
					this.TongueSeg2.field_82908_p = 0.0f;
				}
			}
		}

		public void setRotationAngle(ModelRenderer modelRenderer, float x, float y, float z) {
			modelRenderer.field_78795_f = x;
			modelRenderer.field_78796_g = y;
			modelRenderer.field_78808_h = z;
		}
	}

	/**
	 * Forge event subscriber registered for the livingkey mod id.
	 */
	@Mod.EventBusSubscriber(modid = "livingkey")
	public static class TetherlingTargetBlocker {
		@SubscribeEvent
		public static void onLivingSetAttackTarget(LivingSetAttackTargetEvent event) {
			if (event == null)
				return;
			// Only events whose new target is a tetherling are handled; clearing targets below
			// with null cannot loop back into this branch, because a null target fails this check.
			EntityLivingBase target = event.getTarget();
			if (!(target instanceof EntityCustom))
				return;

			// Other mobs may not target a Tetherling: clear their targets (and cancel where the event
			// type allows it).
			if (event.getEntityLiving() instanceof EntityCustom)
				return;

			// Clears both target setters on the other mob, then cancels the event when its type
			// reports itself cancelable; any error is swallowed.
			try {
				EntityLivingBase attacker = event.getEntityLiving();
				if (attacker != null) {
					if (attacker instanceof EntityLiving)
						((EntityLiving) attacker).func_70624_b(null);
					attacker.func_70604_c(null);
				}
				if (event.isCancelable())
					event.setCanceled(true);
			} catch (Throwable ignored) {
			}
		}
	}
}
