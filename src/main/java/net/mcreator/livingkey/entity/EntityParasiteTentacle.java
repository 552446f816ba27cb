package net.mcreator.livingkey.entity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.UUID;
import javax.annotation.Nullable;

import net.mcreator.livingkey.ElementsLivingKey;
import net.mcreator.livingkey.LivingKeyConfig;
import net.minecraft.block.Block;
import net.minecraft.client.Minecraft;
import net.minecraft.client.model.ModelBase;
import net.minecraft.client.model.ModelRenderer;
import net.minecraft.client.renderer.BufferBuilder;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.renderer.Tessellator;
import net.minecraft.client.renderer.block.model.ItemCameraTransforms;
import net.minecraft.client.renderer.entity.Render;
import net.minecraft.client.renderer.entity.RenderLiving;
import net.minecraft.client.renderer.entity.RenderManager;
import net.minecraft.client.renderer.entity.layers.LayerRenderer;
import net.minecraft.client.renderer.texture.TextureMap;
import net.minecraft.client.renderer.vertex.DefaultVertexFormats;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityAreaEffectCloud;
import net.minecraft.entity.EntityCreature;
import net.minecraft.entity.EntityLiving;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.IEntityMultiPart;
import net.minecraft.entity.MultiPartEntityPart;
import net.minecraft.entity.SharedMonsterAttributes;
import net.minecraft.entity.ai.EntityAILookIdle;
import net.minecraft.entity.ai.EntityAISwimming;
import net.minecraft.entity.item.EntityItem;
import net.minecraft.entity.item.EntityXPOrb;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.projectile.EntityArrow;
import net.minecraft.init.Blocks;
import net.minecraft.init.Items;
import net.minecraft.item.Item;
import net.minecraft.item.ItemMonsterPlacer;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.network.datasync.DataParameter;
import net.minecraft.network.datasync.DataSerializers;
import net.minecraft.network.datasync.EntityDataManager;
import net.minecraft.potion.Potion;
import net.minecraft.potion.PotionEffect;
import net.minecraft.util.DamageSource;
import net.minecraft.util.EnumParticleTypes;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.SoundEvent;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.MathHelper;
import net.minecraft.util.math.RayTraceResult;
import net.minecraft.util.math.Vec3d;
import net.minecraft.world.EnumDifficulty;
import net.minecraft.world.World;
import net.minecraft.world.WorldServer;
import net.minecraft.world.biome.Biome;
import net.minecraft.world.chunk.IChunkProvider;
import net.minecraft.world.gen.IChunkGenerator;
import net.minecraftforge.event.entity.living.LivingSetAttackTargetEvent;
import net.minecraftforge.fml.client.registry.RenderingRegistry;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.event.FMLInitializationEvent;
import net.minecraftforge.fml.common.event.FMLPreInitializationEvent;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.registry.EntityEntryBuilder;
import net.minecraftforge.fml.common.registry.ForgeRegistries;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;
import org.lwjgl.opengl.GL11;

/**
 * Mod element wrapper. The entity is the static nested EntityCustom, so it can be built from a
 * World alone, with no outer instance.
 */
/**
 * Mod element wrapper. All entity behaviour lives in the nested EntityCustom class.
 */
/**
 * Mod element whose nested entity drives the tentacles through a per-tentacle animation state
 * machine. State 1 is idle, 2 sweep, 3 slam, 4 grab hold, 8 release, 9 throw, and 7 death, which
 * is terminal.
 */
@ElementsLivingKey.ModElement.Tag
public class EntityParasiteTentacle extends ElementsLivingKey.ModElement {
	public static final int ENTITYID = 34;
	public static final int ENTITYID_RANGED = 30;
	public EntityParasiteTentacle(ElementsLivingKey instance) {
		super(instance, 20);
	}

	@Override
	public void initElements() {
		// The tentacle is tracked to 128 blocks and updated every tick with velocity; the egg
		// colours are ARGB.
		elements.entities.add(() -> EntityEntryBuilder.create()
				.entity(EntityCustom.class)
				.id(new ResourceLocation("livingkey", "parasitetentacle"), ENTITYID)
				.name("parasitetentacle")
				.tracker(128, 1, true)
				.egg(0xFF333333, 0xFF000000)
				.build());
		// The core drop has half the tracking range and no spawn egg.
		elements.entities.add(() -> EntityEntryBuilder.create()
				.entity(EntitySourceCoreDrop.class)
				.id(new ResourceLocation("livingkey", "parasitetentacle_core_drop"), ENTITYID_RANGED)
				.name("parasitetentacle_core_drop")
				.tracker(64, 1, true)
				.build());
	}

	@Override
	public void init(FMLInitializationEvent event) {
	}

	@Override
	public void generateWorld(Random random, int chunkX, int chunkZ, World world, int dimID, IChunkGenerator chunkGenerator, IChunkProvider chunkProvider) {
		// Worldgen spawning happens only where the world's field_72995_K flag is false, and only
		// in the configured parasite dimension.
		if (world == null || world.field_72995_K)
			return;

		if (dimID != net.mcreator.livingkey.LivingKeyConfig.getParasiteDimensionId())
			return;

		// Nothing spawns on Peaceful difficulty.
		if (world.func_175659_aa() == net.minecraft.world.EnumDifficulty.PEACEFUL)
			return;

		// Only one call in 80 on average goes on to try a spawn.
		if (random.nextInt(80) != 0)
			return;

		// Random offset of 0..15 added to both coordinates.
		int x = chunkX + random.nextInt(16);
		int z = chunkZ + random.nextInt(16);

		BlockPos top = world.func_175672_r(new net.minecraft.util.math.BlockPos(x, 0, z));
		if (top == null)
			return;

		// The free block above the ground is where the tentacle stands.
		net.minecraft.util.math.BlockPos spawnPos = top;
		if (!world.func_175667_e(spawnPos))
			return;

		EntityCustom entity = new EntityCustom(world);

		// Adding 0.5 to x and z centres the entity in its block column. The fourth argument is a
		// random angle in [0, 360) and the last is 0.
		entity.func_70012_b(
				spawnPos.func_177958_n() + 0.5D,
				spawnPos.func_177956_o(),
				spawnPos.func_177952_p() + 0.5D,
				random.nextFloat() * 360.0F,
				0.0F
		);

		entity.func_180482_a(world.func_175649_E(spawnPos), null);
		world.func_72838_d(entity);
	}

	/**
	 * Renderer registration exists only on the client side.
	 */
	@SideOnly(Side.CLIENT)
	@Override
	public void preInit(FMLPreInitializationEvent event) {
		RenderingRegistry.registerEntityRenderingHandler(EntityCustom.class,
				renderManager -> new RenderCustom(renderManager)
		);
		RenderingRegistry.registerEntityRenderingHandler(EntitySourceCoreDrop.class,
				renderManager -> new RenderSourceCoreDrop(renderManager)
		);
	}


	/**
	 * All access to the optional srparasites mod goes through class and member names held as
	 * strings, so this class has no compile-time reference to that mod. Lookups run once and their
	 * results are kept in the static fields below.
	 */
	private static final class SrpCompat {
		private static boolean cachedLoaded = false;
		private static boolean cachedReady = false;
		private static boolean cachedChecked = false;

		// SRPBlocks + BlockGore, looked up by reflection
		private static Object goreBlock = null;
		private static Object infestedStainBlock = null;
		private static Object goreVariantProperty = null;
		private static Object enumPriFlat = null;
		private static Object enumPriBig = null;

		// EntityRemain reflection
		private static java.lang.reflect.Method mSetParasite = null;
		private static java.lang.reflect.Method mSetSkin = null;
		private static java.lang.reflect.Method mSetGoal = null;

		// EntityGore (projectile) setup (best-effort)
		private static java.lang.reflect.Method mGoreSetType = null;
		private static java.lang.reflect.Method mGoreSetOwner = null;
		private static java.lang.reflect.Method mGoreSetMotion = null;

		// Cached configs (best-effort)
		private static boolean cfgParaGore = true;
		private static int cfgPrimitiveRemainValue = 1;

		/**
		 * Checks once whether srparasites is loaded and caches the answer; a failure during the
		 * check counts as not loaded. While the mod is loaded but cachedReady is still false,
		 * initReflection runs again on every call.
		 */
		static boolean isSrpLoaded() {
			if (!cachedChecked) {
				cachedChecked = true;
				try {
					cachedLoaded = net.minecraftforge.fml.common.Loader.isModLoaded("srparasites");
				} catch (Throwable t) {
					cachedLoaded = false;
				}
			}
			if (cachedLoaded && !cachedReady) {
				// initialize reflection lazily once the mod is present.
				initReflection();
			}
			return cachedLoaded;
		}
	/**
	 * Any failed required lookup (gore blocks, VARIANT, the two enum constants, the three
	 * EntityRemain setters or EntityGore.setType) skips the rest and leaves cachedReady false,
	 * which turns doBurst off. Fields assigned before the failure keep their values but are not
	 * used while cachedReady is false.
	 */
	private static void initReflection() {
		try {
			// SRPBlocks.Gore and BlockGore.VARIANT + EnumType (best-effort)
			Class<?> cSRPBlocks = Class.forName("com.dhanantry.scapeandrunparasites.init.SRPBlocks");
			java.lang.reflect.Field fGore = cSRPBlocks.getField("Gore");
			java.lang.reflect.Field fInfestedStain = cSRPBlocks.getField("InfestedStain");
			goreBlock = fGore.get(null);
			infestedStainBlock = fInfestedStain.get(null);

			Class<?> cBlockGore = Class.forName("com.dhanantry.scapeandrunparasites.block.BlockGore");
			java.lang.reflect.Field fVariant = cBlockGore.getField("VARIANT");
			goreVariantProperty = fVariant.get(null);
			Class<?> cEnumType = Class.forName("com.dhanantry.scapeandrunparasites.block.BlockGore$EnumType");
			// Enum.valueOf throws if the constant name is absent, which counts as a failed
			// required lookup.
			enumPriFlat = Enum.valueOf(cEnumType.asSubclass(Enum.class), "PRI_FLAT");
			enumPriBig = Enum.valueOf(cEnumType.asSubclass(Enum.class), "PRI_BIG");

			// SRPConfig.paraGore + primitiveRemainValue (best-effort)
			try {
				Class<?> cCfg = Class.forName("com.dhanantry.scapeandrunparasites.util.config.SRPConfig");
				java.lang.reflect.Field fParaGore = cCfg.getField("paraGore");
				java.lang.reflect.Field fRemainValue = cCfg.getField("primitiveRemainValue");
				// A missing field or a value of another type falls to the catch below, which
				// resets both settings even if the first one was read.
				cfgParaGore = (Boolean) fParaGore.get(null);
				cfgPrimitiveRemainValue = (Integer) fRemainValue.get(null);
			} catch (Throwable ignored) {
				cfgParaGore = true;
				cfgPrimitiveRemainValue = 1;
			}

			// EntityRemain methods
			Class<?> cRemain = Class.forName("com.dhanantry.scapeandrunparasites.entity.EntityRemain");
			mSetParasite = cRemain.getMethod("setParasite", String.class);
			mSetSkin = cRemain.getMethod("setSkin", byte.class);
			mSetGoal = cRemain.getMethod("setGoal", int.class);

			// EntityGore (projectile) methods (best-effort)
			Class<?> cGoreEnt = Class.forName("com.dhanantry.scapeandrunparasites.entity.projectile.EntityGore");
			mGoreSetType = cGoreEnt.getMethod("setType", byte.class);
			// Three owner setter names are tried in this order; the first one found is used, and
			// if none exists the owner is simply not set.
			try {
				mGoreSetOwner = cGoreEnt.getMethod("func_82149_j", net.minecraft.entity.Entity.class);
			} catch (Throwable tOwner1) {
				try {
					mGoreSetOwner = cGoreEnt.getMethod("setOwner", net.minecraft.entity.Entity.class);
				} catch (Throwable tOwner2) {
					try {
						mGoreSetOwner = cGoreEnt.getMethod("setThrower", net.minecraft.entity.Entity.class);
					} catch (Throwable ignored2) {
						mGoreSetOwner = null;
					}
				}
			}
			try {
				// Optional: without this method the projectiles are spawned with no motion set
				// here.
				mGoreSetMotion = cGoreEnt.getMethod("setMotion", double.class, double.class, double.class, double.class, double.class);
			} catch (Throwable ignored) {
				mGoreSetMotion = null;
			}

			cachedReady = true;
		} catch (Throwable t) {
			cachedReady = false;
		}
	}

		/**
		 * Does nothing unless the mod is loaded, reflection is ready, the entity has a world and
		 * that world's field_72995_K flag is false. Any Throwable from the burst, including
		 * linkage errors, is swallowed.
		 */
		static void doBurst(net.mcreator.livingkey.entity.EntityParasiteTentacle.EntityCustom self) {
			if (!isSrpLoaded()) return;
			if (!cachedReady) return;
			if (self == null) return;
			if (self.field_70170_p == null || self.field_70170_p.field_72995_K) return;

			try {
				spawnGoreLikeMes(self);
			} catch (Throwable ignored) {
				// If SRP API / classes change, do not break LivingKey.
			}
		}

	private static void spawnGoreLikeMes(net.mcreator.livingkey.entity.EntityParasiteTentacle.EntityCustom self) throws Exception {
		net.minecraft.world.World w = self.field_70170_p;
		java.util.Random rand = w.field_73012_v;

		// Resolve SRP blocks
		if (!(goreBlock instanceof net.minecraft.block.Block) || !(infestedStainBlock instanceof net.minecraft.block.Block)) return;
		net.minecraft.block.Block gore = (net.minecraft.block.Block) goreBlock;
		net.minecraft.block.Block infestedStain = (net.minecraft.block.Block) infestedStainBlock;

		// Half-width of the splatter square: -4..4 on both axes gives 9 x 9 = 81 cells around the
		// entity.
		int b = 4;
		double y = net.minecraft.util.math.MathHelper.func_76128_c(self.field_70163_u + 0.1D);

		// 1) Flat gore splatter on free spots around the origin
		if (cfgParaGore && goreVariantProperty instanceof net.minecraft.block.properties.IProperty
				&& enumPriFlat != null) {
			for (int i = -b; i <= b; i++) {
				for (int j = -b; j <= b; j++) {
					net.minecraft.util.math.BlockPos placePos = new net.minecraft.util.math.BlockPos(self.field_70165_t + i, y, self.field_70161_v + j);

					net.minecraft.block.Block blockPos = w.func_180495_p(placePos).func_177230_c();
					net.minecraft.block.Block blockDown = w.func_180495_p(placePos.func_177977_b()).func_177230_c();

					// A cell qualifies only if its own block is Blocks.field_150350_a and the
					// block below is not. The block below must also pass func_185917_h and must
					// not be InfestedStain.
					if (blockPos != net.minecraft.init.Blocks.field_150350_a || blockDown == net.minecraft.init.Blocks.field_150350_a) continue;

					net.minecraft.block.state.IBlockState stDown = w.func_180495_p(placePos.func_177977_b());
					if (!stDown.func_185917_h()) continue;
					if (blockDown == infestedStain) continue;

					// Each qualifying cell gets flat gore with a 1 in 2 chance, so about 40 of 81
					// cells on open flat ground.
					if (rand.nextInt(2) == 0) {
						// The property's value type is only known at run time, so raw IProperty
						// and Comparable are used for the state change.
						@SuppressWarnings({"unchecked", "rawtypes"})
						net.minecraft.block.properties.IProperty prop =
								(net.minecraft.block.properties.IProperty) goreVariantProperty;

						net.minecraft.block.state.IBlockState goreState = gore.func_176223_P().func_177226_a(prop, (Comparable) enumPriFlat);
						w.func_175656_a(placePos, goreState);
					}
				}
			}
		}

		// 2) Big gore block and remain entity at the centre (if space)
		net.minecraft.util.math.BlockPos placePos = self.func_180425_c();
		net.minecraft.util.math.BlockPos placePosDown = placePos.func_177977_b();
		net.minecraft.block.state.IBlockState stateDown = w.func_180495_p(placePosDown);

		// The centre is filled only when the block below passes func_185917_h and the centre is
		// air or a BlockBush, which is replaced. This step is not gated by cfgParaGore.
		if (stateDown.func_185917_h()) {
			net.minecraft.block.state.IBlockState stateAt = w.func_180495_p(placePos);
			net.minecraft.block.Block blockAt = stateAt.func_177230_c();

			if (blockAt instanceof net.minecraft.block.BlockBush || blockAt == net.minecraft.init.Blocks.field_150350_a) {
				if (goreVariantProperty instanceof net.minecraft.block.properties.IProperty && enumPriBig != null) {
					@SuppressWarnings({"unchecked", "rawtypes"})
					net.minecraft.block.properties.IProperty prop =
							(net.minecraft.block.properties.IProperty) goreVariantProperty;
					net.minecraft.block.state.IBlockState goreState = gore.func_176223_P().func_177226_a(prop, (Comparable) enumPriBig);
					w.func_175656_a(placePos, goreState);
				}

				// EntityRemain
				try {
					Class<?> cRemain = Class.forName("com.dhanantry.scapeandrunparasites.entity.EntityRemain");
					Object remainObj = cRemain.getConstructor(net.minecraft.world.World.class).newInstance(w);
					if (remainObj instanceof net.minecraft.entity.Entity) {
						net.minecraft.entity.Entity remain = (net.minecraft.entity.Entity) remainObj;
						remain.func_70012_b(placePos.func_177958_n() + 0.5D, placePos.func_177956_o(), placePos.func_177952_p() + 0.5D, 0.0F, 0.0F);

						net.minecraft.util.ResourceLocation key = net.minecraft.entity.EntityList.func_191301_a(self);
						// A null registry key is passed on as an empty string.
						String parasiteStr = key == null ? "" : key.toString();

						if (mSetParasite != null) mSetParasite.invoke(remainObj, parasiteStr);
						if (mSetSkin != null) mSetSkin.invoke(remainObj, (byte) 0);
						// Goal is 40 times the config value, e.g. the default 1 gives 40 and 3
						// gives 120.
						if (mSetGoal != null) mSetGoal.invoke(remainObj, 20 * cfgPrimitiveRemainValue * 2);

						w.func_72838_d(remain);
					}
				} catch (Throwable ignored) {
				}
			}
		}

		// 3) Gore projectiles thrown outward
		if (cfgParaGore) {
			// Ten projectiles. Each aims from the entity toward a random point within ±1.25
			// horizontally and 0 to 2.5 above, so none is thrown downward.
			int numJ = 10;
			for (int i = 0; i < numJ; ++i) {
				double rx = self.field_70165_t + (rand.nextDouble() - 0.5D) * 2.5D;
				double ry = self.field_70163_u + rand.nextDouble() * 2.5D;
				double rz = self.field_70161_v + (rand.nextDouble() - 0.5D) * 2.5D;

				double dx = rx - self.field_70165_t;
				double dy = ry - self.field_70163_u;
				double dz = rz - self.field_70161_v;
				double len = net.minecraft.util.math.MathHelper.func_76133_a(dx * dx + dy * dy + dz * dz);
				// Clamp keeps the division finite when the random point lands on the entity.
				if (len < 0.001D) len = 0.001D;
				dx /= len;
				dy /= len;
				dz /= len;

				// Speed falls with distance: 0.75 / (len / 4 + 0.1), times a factor in [0.5, 1.5).
				// For len = 2 the base is 1.25, giving 0.625 to 1.875. Near len = 0 the base
				// reaches 7.5.
				double f = 0.75D;
				f /= (len / 4.0D + 0.1D);
				f *= (rand.nextFloat() * rand.nextFloat() + 0.5F);

				dx *= f;
				// Vertical speed is scaled 2.4 times more than horizontal, giving high arcs.
				dy *= f * 2.4D;
				dz *= f;

				// Spawn via SRP projectile class, but configure type + owner + motion (best-effort).
				try {
					Class<?> cGoreEnt = Class.forName("com.dhanantry.scapeandrunparasites.entity.projectile.EntityGore");
					Object goreObj = cGoreEnt.getConstructor(net.minecraft.world.World.class).newInstance(w);
					if (goreObj instanceof net.minecraft.entity.Entity) {
						net.minecraft.entity.Entity ent = (net.minecraft.entity.Entity) goreObj;

						if (mGoreSetType != null) mGoreSetType.invoke(goreObj, (byte) 2);
						if (mGoreSetOwner != null) mGoreSetOwner.invoke(goreObj, self);
						if (mGoreSetMotion != null) mGoreSetMotion.invoke(goreObj, dx, dy, dz, 0.2D, 0.75D);

						w.func_72838_d(ent);
					}
				} catch (Throwable ignored) {
				}
			}
		}
	}

	}

	/**
	 * Tentacle entity whose hitboxes are separate parts. Implementing IEntityMultiPart lets each
	 * LK_TentaclePart be built with this entity as its parent.
	 */
	/**
	 * Stationary multi-part creature. The server owns all state and clients mirror it through the
	 * data parameters below. The body is held at a captured anchor, and its motion is cleared
	 * every tick.
	 */
	/**
	 * Per-tentacle animation data lives in synced data parameters picked by index through the
	 * lk_dp switches, so server and clients read the same values; any index outside 1 to 7
	 * resolves to tentacle 0.
	 */
    /**
     * Multipart creature; every per-tentacle array below is indexed by the tentacle's position in
     * LK_TENTACLE_JOINTS and sized by its length, so adding a joint grows them all together.
     */
	/**
	 * Multi-part tentacle creature. Each entry of LK_TENTACLE_JOINTS owns nine consecutive parts
	 * at t * 9 .. t * 9 + 8, and part 8 is the tip that the slam impact centres on.
	 */
	/**
	 * The entity registered as "parasitetentacle"; generateWorld spawns it and SrpCompat.doBurst
	 * takes it as the burst origin.
	 */
	public static class EntityCustom extends EntityCreature implements IEntityMultiPart {
		// LivingKey version marker
		public static final String LK_FILE_VERSION = "v0.3.3";
		public static final String LK_FILE_TIMESTAMP = "2026-03-01 Europe/Berlin";
		/**
		 * All keys are registered in declaration order against this class, and that order fixes
		 * their numeric ids. Inserting or moving a key renumbers every key after it.
		 */
		private static final DataParameter<Integer> LK_TENTACLE_TICKS =
				EntityDataManager.func_187226_a(EntityCustom.class, DataSerializers.field_187192_b);


		private static final DataParameter<Integer> AURA_TICKS =
				EntityDataManager.func_187226_a(EntityCustom.class, DataSerializers.field_187192_b);

		// Tentacle-0 ambush state
		private static final DataParameter<Integer> LK_AMBUSH_STATE =
				EntityDataManager.func_187226_a(EntityCustom.class, DataSerializers.field_187192_b);
		private static final DataParameter<Integer> LK_AMBUSH_STATE_START_TICK =
				EntityDataManager.func_187226_a(EntityCustom.class, DataSerializers.field_187192_b);
		private static final DataParameter<Integer> LK_AMBUSH_TIMER =
				EntityDataManager.func_187226_a(EntityCustom.class, DataSerializers.field_187192_b);

		// Tentacle-0 animation overlay state
		private static final DataParameter<Integer> LK_T0_ANIM_STATE =
				EntityDataManager.func_187226_a(EntityCustom.class, DataSerializers.field_187192_b);
		private static final DataParameter<Integer> LK_T0_ANIM_PREV_STATE =
				EntityDataManager.func_187226_a(EntityCustom.class, DataSerializers.field_187192_b);
		private static final DataParameter<Integer> LK_T0_ANIM_STATE_START_TICK =
				EntityDataManager.func_187226_a(EntityCustom.class, DataSerializers.field_187192_b);
		private static final DataParameter<Integer> LK_T0_ANIM_PREV_STATE_START_TICK =
				EntityDataManager.func_187226_a(EntityCustom.class, DataSerializers.field_187192_b);

		// Tentacle-1 animation overlay state
		private static final DataParameter<Integer> LK_T1_ANIM_STATE =
				EntityDataManager.func_187226_a(EntityCustom.class, DataSerializers.field_187192_b);
		private static final DataParameter<Integer> LK_T1_ANIM_PREV_STATE =
				EntityDataManager.func_187226_a(EntityCustom.class, DataSerializers.field_187192_b);
		private static final DataParameter<Integer> LK_T1_ANIM_STATE_START_TICK =
				EntityDataManager.func_187226_a(EntityCustom.class, DataSerializers.field_187192_b);
		private static final DataParameter<Integer> LK_T1_ANIM_PREV_STATE_START_TICK =
				EntityDataManager.func_187226_a(EntityCustom.class, DataSerializers.field_187192_b);

		// Tentacle-2 animation overlay state
		private static final DataParameter<Integer> LK_T2_ANIM_STATE =
				EntityDataManager.func_187226_a(EntityCustom.class, DataSerializers.field_187192_b);
		private static final DataParameter<Integer> LK_T2_ANIM_PREV_STATE =
				EntityDataManager.func_187226_a(EntityCustom.class, DataSerializers.field_187192_b);
		private static final DataParameter<Integer> LK_T2_ANIM_STATE_START_TICK =
				EntityDataManager.func_187226_a(EntityCustom.class, DataSerializers.field_187192_b);
		private static final DataParameter<Integer> LK_T2_ANIM_PREV_STATE_START_TICK =
				EntityDataManager.func_187226_a(EntityCustom.class, DataSerializers.field_187192_b);

		// Tentacle-3 animation overlay state
		private static final DataParameter<Integer> LK_T3_ANIM_STATE =
				EntityDataManager.func_187226_a(EntityCustom.class, DataSerializers.field_187192_b);
		private static final DataParameter<Integer> LK_T3_ANIM_PREV_STATE =
				EntityDataManager.func_187226_a(EntityCustom.class, DataSerializers.field_187192_b);
		private static final DataParameter<Integer> LK_T3_ANIM_STATE_START_TICK =
				EntityDataManager.func_187226_a(EntityCustom.class, DataSerializers.field_187192_b);
		private static final DataParameter<Integer> LK_T3_ANIM_PREV_STATE_START_TICK =
				EntityDataManager.func_187226_a(EntityCustom.class, DataSerializers.field_187192_b);

		// Tentacle-4 animation overlay state
		private static final DataParameter<Integer> LK_T4_ANIM_STATE =
				EntityDataManager.func_187226_a(EntityCustom.class, DataSerializers.field_187192_b);
		private static final DataParameter<Integer> LK_T4_ANIM_PREV_STATE =
				EntityDataManager.func_187226_a(EntityCustom.class, DataSerializers.field_187192_b);
		private static final DataParameter<Integer> LK_T4_ANIM_STATE_START_TICK =
				EntityDataManager.func_187226_a(EntityCustom.class, DataSerializers.field_187192_b);
		private static final DataParameter<Integer> LK_T4_ANIM_PREV_STATE_START_TICK =
				EntityDataManager.func_187226_a(EntityCustom.class, DataSerializers.field_187192_b);

		// Tentacle-5 animation overlay state
		private static final DataParameter<Integer> LK_T5_ANIM_STATE =
				EntityDataManager.func_187226_a(EntityCustom.class, DataSerializers.field_187192_b);
		private static final DataParameter<Integer> LK_T5_ANIM_PREV_STATE =
				EntityDataManager.func_187226_a(EntityCustom.class, DataSerializers.field_187192_b);
		private static final DataParameter<Integer> LK_T5_ANIM_STATE_START_TICK =
				EntityDataManager.func_187226_a(EntityCustom.class, DataSerializers.field_187192_b);
		private static final DataParameter<Integer> LK_T5_ANIM_PREV_STATE_START_TICK =
				EntityDataManager.func_187226_a(EntityCustom.class, DataSerializers.field_187192_b);

		// Tentacle-6 animation overlay state
		private static final DataParameter<Integer> LK_T6_ANIM_STATE =
				EntityDataManager.func_187226_a(EntityCustom.class, DataSerializers.field_187192_b);
		private static final DataParameter<Integer> LK_T6_ANIM_PREV_STATE =
				EntityDataManager.func_187226_a(EntityCustom.class, DataSerializers.field_187192_b);
		private static final DataParameter<Integer> LK_T6_ANIM_STATE_START_TICK =
				EntityDataManager.func_187226_a(EntityCustom.class, DataSerializers.field_187192_b);
		private static final DataParameter<Integer> LK_T6_ANIM_PREV_STATE_START_TICK =
				EntityDataManager.func_187226_a(EntityCustom.class, DataSerializers.field_187192_b);

		// Tentacle-7 animation overlay state
		private static final DataParameter<Integer> LK_T7_ANIM_STATE =
				EntityDataManager.func_187226_a(EntityCustom.class, DataSerializers.field_187192_b);
		private static final DataParameter<Integer> LK_T7_ANIM_PREV_STATE =
				EntityDataManager.func_187226_a(EntityCustom.class, DataSerializers.field_187192_b);
		private static final DataParameter<Integer> LK_T7_ANIM_STATE_START_TICK =
				EntityDataManager.func_187226_a(EntityCustom.class, DataSerializers.field_187192_b);
		private static final DataParameter<Integer> LK_T7_ANIM_PREV_STATE_START_TICK =
				EntityDataManager.func_187226_a(EntityCustom.class, DataSerializers.field_187192_b);

		// Per-tentacle sweep direction
		private static final DataParameter<Integer> LK_T0_SWEEP_DIR =
				EntityDataManager.func_187226_a(EntityCustom.class, DataSerializers.field_187192_b);
		private static final DataParameter<Integer> LK_T1_SWEEP_DIR =
				EntityDataManager.func_187226_a(EntityCustom.class, DataSerializers.field_187192_b);
		private static final DataParameter<Integer> LK_T2_SWEEP_DIR =
				EntityDataManager.func_187226_a(EntityCustom.class, DataSerializers.field_187192_b);
		private static final DataParameter<Integer> LK_T3_SWEEP_DIR =
				EntityDataManager.func_187226_a(EntityCustom.class, DataSerializers.field_187192_b);
		private static final DataParameter<Integer> LK_T4_SWEEP_DIR =
				EntityDataManager.func_187226_a(EntityCustom.class, DataSerializers.field_187192_b);
		private static final DataParameter<Integer> LK_T5_SWEEP_DIR =
				EntityDataManager.func_187226_a(EntityCustom.class, DataSerializers.field_187192_b);
		private static final DataParameter<Integer> LK_T6_SWEEP_DIR =
				EntityDataManager.func_187226_a(EntityCustom.class, DataSerializers.field_187192_b);
		private static final DataParameter<Integer> LK_T7_SWEEP_DIR =
				EntityDataManager.func_187226_a(EntityCustom.class, DataSerializers.field_187192_b);

		// Per-tentacle vertical sweep
		private static final DataParameter<Integer> LK_T0_SWEEP_Y =
				EntityDataManager.func_187226_a(EntityCustom.class, DataSerializers.field_187192_b);
		private static final DataParameter<Integer> LK_T1_SWEEP_Y =
				EntityDataManager.func_187226_a(EntityCustom.class, DataSerializers.field_187192_b);
		private static final DataParameter<Integer> LK_T2_SWEEP_Y =
				EntityDataManager.func_187226_a(EntityCustom.class, DataSerializers.field_187192_b);
		private static final DataParameter<Integer> LK_T3_SWEEP_Y =
				EntityDataManager.func_187226_a(EntityCustom.class, DataSerializers.field_187192_b);
		private static final DataParameter<Integer> LK_T4_SWEEP_Y =
				EntityDataManager.func_187226_a(EntityCustom.class, DataSerializers.field_187192_b);

		/**
		 * Integer keys, one per tentacle index (T0 to T7) and axis, for the sweep, slam and grab
		 * states. Every key is registered against EntityCustom with the same serializer, so a new
		 * key in this family should follow the same pattern.
		 */
		private static final DataParameter<Integer> LK_T5_SWEEP_Y = EntityDataManager.<Integer>func_187226_a(EntityCustom.class,
				DataSerializers.field_187192_b);
		private static final DataParameter<Integer> LK_T6_SWEEP_Y = EntityDataManager.<Integer>func_187226_a(EntityCustom.class,
				DataSerializers.field_187192_b);
		private static final DataParameter<Integer> LK_T7_SWEEP_Y = EntityDataManager.<Integer>func_187226_a(EntityCustom.class,
				DataSerializers.field_187192_b);
		private static final DataParameter<Integer> LK_T0_SLAM_X = EntityDataManager.<Integer>func_187226_a(EntityCustom.class,
				DataSerializers.field_187192_b);
		private static final DataParameter<Integer> LK_T1_SLAM_X = EntityDataManager.<Integer>func_187226_a(EntityCustom.class,
				DataSerializers.field_187192_b);
		private static final DataParameter<Integer> LK_T2_SLAM_X = EntityDataManager.<Integer>func_187226_a(EntityCustom.class,
				DataSerializers.field_187192_b);
		private static final DataParameter<Integer> LK_T3_SLAM_X = EntityDataManager.<Integer>func_187226_a(EntityCustom.class,
				DataSerializers.field_187192_b);
		private static final DataParameter<Integer> LK_T4_SLAM_X = EntityDataManager.<Integer>func_187226_a(EntityCustom.class,
				DataSerializers.field_187192_b);
		private static final DataParameter<Integer> LK_T5_SLAM_X = EntityDataManager.<Integer>func_187226_a(EntityCustom.class,
				DataSerializers.field_187192_b);
		private static final DataParameter<Integer> LK_T6_SLAM_X = EntityDataManager.<Integer>func_187226_a(EntityCustom.class,
				DataSerializers.field_187192_b);
		private static final DataParameter<Integer> LK_T7_SLAM_X = EntityDataManager.<Integer>func_187226_a(EntityCustom.class,
				DataSerializers.field_187192_b);
		private static final DataParameter<Integer> LK_T0_SLAM_Y = EntityDataManager.<Integer>func_187226_a(EntityCustom.class,
				DataSerializers.field_187192_b);
		private static final DataParameter<Integer> LK_T1_SLAM_Y = EntityDataManager.<Integer>func_187226_a(EntityCustom.class,
				DataSerializers.field_187192_b);
		private static final DataParameter<Integer> LK_T2_SLAM_Y = EntityDataManager.<Integer>func_187226_a(EntityCustom.class,
				DataSerializers.field_187192_b);
		private static final DataParameter<Integer> LK_T3_SLAM_Y = EntityDataManager.<Integer>func_187226_a(EntityCustom.class,
				DataSerializers.field_187192_b);
		private static final DataParameter<Integer> LK_T4_SLAM_Y = EntityDataManager.<Integer>func_187226_a(EntityCustom.class,
				DataSerializers.field_187192_b);
		private static final DataParameter<Integer> LK_T5_SLAM_Y = EntityDataManager.<Integer>func_187226_a(EntityCustom.class,
				DataSerializers.field_187192_b);
		private static final DataParameter<Integer> LK_T6_SLAM_Y = EntityDataManager.<Integer>func_187226_a(EntityCustom.class,
				DataSerializers.field_187192_b);
		private static final DataParameter<Integer> LK_T7_SLAM_Y = EntityDataManager.<Integer>func_187226_a(EntityCustom.class,
				DataSerializers.field_187192_b);
		private static final DataParameter<Integer> LK_T0_SLAM_Z = EntityDataManager.<Integer>func_187226_a(EntityCustom.class,
				DataSerializers.field_187192_b);
		private static final DataParameter<Integer> LK_T1_SLAM_Z = EntityDataManager.<Integer>func_187226_a(EntityCustom.class,
				DataSerializers.field_187192_b);
		private static final DataParameter<Integer> LK_T2_SLAM_Z = EntityDataManager.<Integer>func_187226_a(EntityCustom.class,
				DataSerializers.field_187192_b);
		private static final DataParameter<Integer> LK_T3_SLAM_Z = EntityDataManager.<Integer>func_187226_a(EntityCustom.class,
				DataSerializers.field_187192_b);
		private static final DataParameter<Integer> LK_T4_SLAM_Z = EntityDataManager.<Integer>func_187226_a(EntityCustom.class,
				DataSerializers.field_187192_b);
		private static final DataParameter<Integer> LK_T5_SLAM_Z = EntityDataManager.<Integer>func_187226_a(EntityCustom.class,
				DataSerializers.field_187192_b);
		private static final DataParameter<Integer> LK_T6_SLAM_Z = EntityDataManager.<Integer>func_187226_a(EntityCustom.class,
				DataSerializers.field_187192_b);
		private static final DataParameter<Integer> LK_T7_SLAM_Z = EntityDataManager.<Integer>func_187226_a(EntityCustom.class,
				DataSerializers.field_187192_b);
		private static final DataParameter<Integer> LK_T0_GRAB_X = EntityDataManager.<Integer>func_187226_a(EntityCustom.class,
				DataSerializers.field_187192_b);
		private static final DataParameter<Integer> LK_T1_GRAB_X = EntityDataManager.<Integer>func_187226_a(EntityCustom.class,
				DataSerializers.field_187192_b);
		private static final DataParameter<Integer> LK_T2_GRAB_X = EntityDataManager.<Integer>func_187226_a(EntityCustom.class,
				DataSerializers.field_187192_b);
		private static final DataParameter<Integer> LK_T3_GRAB_X = EntityDataManager.<Integer>func_187226_a(EntityCustom.class,
				DataSerializers.field_187192_b);
		private static final DataParameter<Integer> LK_T4_GRAB_X = EntityDataManager.<Integer>func_187226_a(EntityCustom.class,
				DataSerializers.field_187192_b);
		private static final DataParameter<Integer> LK_T5_GRAB_X = EntityDataManager.<Integer>func_187226_a(EntityCustom.class,
				DataSerializers.field_187192_b);
		private static final DataParameter<Integer> LK_T6_GRAB_X = EntityDataManager.<Integer>func_187226_a(EntityCustom.class,
				DataSerializers.field_187192_b);
		private static final DataParameter<Integer> LK_T7_GRAB_X = EntityDataManager.<Integer>func_187226_a(EntityCustom.class,
				DataSerializers.field_187192_b);
		private static final DataParameter<Integer> LK_T0_GRAB_Y = EntityDataManager.<Integer>func_187226_a(EntityCustom.class,
				DataSerializers.field_187192_b);
		private static final DataParameter<Integer> LK_T1_GRAB_Y = EntityDataManager.<Integer>func_187226_a(EntityCustom.class,
				DataSerializers.field_187192_b);
		private static final DataParameter<Integer> LK_T2_GRAB_Y = EntityDataManager.<Integer>func_187226_a(EntityCustom.class,
				DataSerializers.field_187192_b);
		private static final DataParameter<Integer> LK_T3_GRAB_Y = EntityDataManager.<Integer>func_187226_a(EntityCustom.class,
				DataSerializers.field_187192_b);
		private static final DataParameter<Integer> LK_T4_GRAB_Y = EntityDataManager.<Integer>func_187226_a(EntityCustom.class,
				DataSerializers.field_187192_b);
		private static final DataParameter<Integer> LK_T5_GRAB_Y = EntityDataManager.<Integer>func_187226_a(EntityCustom.class,
				DataSerializers.field_187192_b);
		private static final DataParameter<Integer> LK_T6_GRAB_Y = EntityDataManager.<Integer>func_187226_a(EntityCustom.class,
				DataSerializers.field_187192_b);
		private static final DataParameter<Integer> LK_T7_GRAB_Y = EntityDataManager.<Integer>func_187226_a(EntityCustom.class,
				DataSerializers.field_187192_b);
		private static final DataParameter<Integer> LK_T0_GRAB_Z = EntityDataManager.<Integer>func_187226_a(EntityCustom.class,
				DataSerializers.field_187192_b);
		private static final DataParameter<Integer> LK_T1_GRAB_Z = EntityDataManager.<Integer>func_187226_a(EntityCustom.class,
				DataSerializers.field_187192_b);
		private static final DataParameter<Integer> LK_T2_GRAB_Z = EntityDataManager.<Integer>func_187226_a(EntityCustom.class,
				DataSerializers.field_187192_b);
		private static final DataParameter<Integer> LK_T3_GRAB_Z = EntityDataManager.<Integer>func_187226_a(EntityCustom.class,
				DataSerializers.field_187192_b);
		private static final DataParameter<Integer> LK_T4_GRAB_Z = EntityDataManager.<Integer>func_187226_a(EntityCustom.class,
				DataSerializers.field_187192_b);
		private static final DataParameter<Integer> LK_T5_GRAB_Z = EntityDataManager.<Integer>func_187226_a(EntityCustom.class,
				DataSerializers.field_187192_b);
		private static final DataParameter<Integer> LK_T6_GRAB_Z = EntityDataManager.<Integer>func_187226_a(EntityCustom.class,
				DataSerializers.field_187192_b);
		private static final DataParameter<Integer> LK_T7_GRAB_Z = EntityDataManager.<Integer>func_187226_a(EntityCustom.class,
				DataSerializers.field_187192_b);
		/**
		 * Animation ids 0 to 18 are compared as plain ints, so each must stay distinct.
		 */
		private static final int LK_ANIM_IDLE = 0;
		private static final int LK_ANIM_ALERT = 1;
		private static final int LK_ANIM_SWEEP = 2;
		private static final int LK_ANIM_SLAM = 3;
		private static final int LK_ANIM_GRAB = 4;
		private static final int LK_ANIM_FARGRAB = 5;
		private static final int LK_ANIM_HURT = 6;
		private static final int LK_ANIM_DEATH = 7;
		private static final int LK_ANIM_GRABTHROW = 8;
		private static final int LK_ANIM_GRABSLAM = 9;
		private static final int LK_ANIM_GRABSQUEEZE = 10;
		private static final int LK_ANIM_GRABSWEEP = 11;
		private static final int LK_ANIM_SPIRAL = 12;
		private static final int LK_ANIM_BLOOM = 13;
		private static final int LK_ANIM_SLAMDRUM = 14;
		private static final int LK_ANIM_MULTISWEEP = 15;
		private static final int LK_ANIM_FLICK = 16;
		private static final int LK_ANIM_BURROW_OUT = 17;
		private static final int LK_ANIM_BURROW_IN = 18;
		/**
		 * At 20 ticks per second, a 10-tick blend is half a second and a 30-tick burrow is 1.5
		 * seconds.
		 */
		private static final int LK_ANIM_BLEND_TICKS = 10;
		private static final int LK_ANIM_BURROW_TICKS = 30;

		private static final int LK_ANIM_HURT_TICKS = 15;
		private static final int LK_ANIM_ATTACK_DEFAULT_TICKS = 40;
		/**
		 * 200 ticks is 10 seconds of death animation. The idle timeout at 153 is the same length.
		 */
		private static final int LK_ANIM_DEATH_TICKS = 200;
		private static final int LK_DEATH_POINT_WARMUP_TICKS = 20;
		/**
		 * 1.35 * 0.625 = 0.84375. This can call LK_scaleDist before LK_SOURCE_SCALE is declared
		 * only because that field is a compile-time constant. If it were computed at run time,
		 * this would read 0 and give 0.
		 */
		private static final float LK_DEATH_RENDER_SINK = LK_scaleDist(1.35F);
		private static final float LK_DEATH_RENDER_TILT = 16.0F;
		private static final float LK_DEATH_RENDER_TWIST = 28.0F;
		private static final float LK_DEATH_RENDER_SHAKE = LK_scaleDist(0.18F);
		private static final int LK_ANIM_IDLE_TIMEOUT_TICKS = 200;
		/**
		 * Ambush states run from 0 to 3. They are separate from the animation ids, so overlapping
		 * numbers are fine.
		 */
		private static final int LK_AMBUSH_BURROWED = 0;
		private static final int LK_AMBUSH_EMERGING = 1;
		private static final int LK_AMBUSH_ACTIVE = 2;
		private static final int LK_AMBUSH_SUBMERGING = 3;
		/**
		 * These two radii are not passed through LK_scaleDist, unlike most distances here.
		 */
		private static final int LK_AMBUSH_WAKE_RADIUS = 6;
		private static final int LK_AMBUSH_KEEPALIVE_RADIUS = 30;
		/**
		 * 600 ticks is 30 seconds.
		 */
		private static final int LK_AMBUSH_ACTIVE_TIMER_TICKS = 600;
		private static final float LK_AMBUSH_RENDER_SINK = 18.0F;
		/**
		 * 360 + 90 = 450 degrees, about 7.854 rad, which is more than a full turn of about 6.283
		 * rad.
		 */
		public static final double LK_TENTACLE_ZONE_WIDTH_RAD = Math.toRadians(360.0 + 90.0);
		/**
		 * Scale for distances copied from a larger source. The float and double values must stay
		 * equal, or the two LK_scaleDist overloads disagree.
		 */
		private static final float LK_SOURCE_SCALE = 0.625F;
		private static final double LK_SOURCE_SCALE_D = 0.625;
		private static final int LK_ANIM_SWEEP_TICKS = 16;
		private static final float LK_SWEEP_DAMAGE = 20.0F;
		private static final int LK_SWEEP_DAMAGE_INTERVAL_TICKS = 4;
		/**
		 * 0.75 * 0.625 = 0.46875.
		 */
		private static final double LK_SWEEP_HITBOX_GROW = LK_scaleDist(0.75);
		private static final double LK_SWEEP_KNOCKBACK_H = 1.25;
		private static final double LK_SWEEP_KNOCKBACK_Y = 0.12;
		private static final int LK_ANIM_SLAM_WINDUP_TICKS = 10;
		private static final int LK_ANIM_SLAM_ROLLOUT_TICKS = 6;
		private static final int LK_ANIM_SLAM_PAUSE_TICKS = 40;
		private static final float LK_SLAM_DAMAGE = 20.0F;
		private static final int LK_SLAM_DAMAGE_INTERVAL_TICKS = 5;
		private static final double LK_SLAM_HITBOX_GROW = LK_scaleDist(0.85);
		/**
		 * 3.0 * 0.625 = 1.875.
		 */
		private static final double LK_SLAM_AOE_RADIUS = LK_scaleDist(3.0);
		private static final double LK_SLAM_KNOCKBACK_H = 1.35;
		private static final double LK_SLAM_KNOCKBACK_Y = 0.12;

		private static final int LK_ANIM_GRAB_TICKS = 60;
		private static final double LK_GRAB_CURL_START = 0.8;
		private static final double LK_GRAB_LOOP_RADIUS = LK_scaleDist(1.15);
		private static final double LK_GRAB_ATTACH_UP = LK_scaleDist(0.10);
		private static final double LK_GRAB_PULLBACK = LK_scaleDist(0.9);
		private static final int LK_GRAB_LIFT_TICKS = 12;
		private static final int LK_ANIM_GRABTHROW_TICKS = 22;
		private static final int LK_GRABTHROW_RELEASE_TICK = 12;
		private static final double LK_GRABTHROW_VEL_H = 8.25;
		private static final double LK_GRABTHROW_VEL_Y = 10.50;
		private static final int LK_ANIM_GRABSLAM_TICKS = 22;
		private static final int LK_GRABSLAM_RELEASE_TICK = 15;
		private static final double LK_GRABSLAM_VEL_H = 2.25;
		private static final double LK_GRABSLAM_VEL_Y = 12.75;
		private static final float LK_GRABSLAM_IMPACT_DAMAGE = 20.0F;
		/**
		 * 22 * 0.625 = 13.75.
		 */
		private static final double LK_ALERT_IK_RANGE = LK_scaleDist(22.0);
		private static final float LK_ALERT_IK_BLEND_SPEED = 0.15F;
		private static final int LK_ALERT_IK_ITERATIONS = 4;
		private static final float LK_ALERT_IK_MIN_PLAYER_DIST = LK_scaleDist(1.4F);
		private static final float LK_ALERT_IK_HOVER_UP = LK_scaleDist(0.8F);
		private static final float LK_ALERT_IK_HOVER_BACK = LK_scaleDist(1.0F);
		private static final float LK_ALERT_IK_WOBBLE_RADIUS = LK_scaleDist(0.85F);
		private static final float LK_ALERT_IK_WOBBLE_RADIUS_Y = LK_scaleDist(0.30F);
		private static final float LK_ALERT_IK_WOBBLE_SPEED = 0.10F;
		private static final float LK_ALERT_IK_TARGET_SMOOTH = 0.25F;
		private static final int LK_ALERT_IK_HEAD_POINTS = 6;
		private static final float LK_ALERT_IK_HEAD_AIM_STRENGTH = 0.85F;
		/**
		 * One joint slot, so every per-tentacle array below has length 1.
		 */
		private static final int[] LK_TENTACLE_JOINTS = new int[]{ 0 };
		private static final int LK_PARTS_PER_TENTACLE = 9;
		private static final double LK_HITBOX_OVERLAP = 0.05;
		/**
		 * The base radius scales to 1.5625 and the tip radius to 0.078125.
		 */
		private static final double LK_HITBOX_BASE_RADIUS = LK_scaleDist(2.5);
		private static final double LK_HITBOX_TIP_RADIUS = LK_scaleDist(0.125);
		private static final double LK_HITBOX_HEIGHT_SCALE = 1.3;
		private static final double LK_HITBOX_FUDGE = 1.1;
		/**
		 * 1 * 9 = 9 parts. Tentacle t, segment i sits at t * 9 + i.
		 */
		public final MultiPartEntityPart[] lkTentacleParts = new MultiPartEntityPart[LK_TENTACLE_JOINTS.length * LK_PARTS_PER_TENTACLE];
		private boolean lkTentaclePartsSpawned = false;
		private static final boolean LK_DBG_HITBOX = false;
		/**
		 * Integer.MIN_VALUE, -1 and -999999 in these debug fields mean "nothing recorded yet".
		 */
		private int lkDbgLastTickExisted = -1;
		private int lkDbgLastSyncedTentTicks = -1;
		private int lkDbgLastSyncOffset = Integer.MIN_VALUE;
		private int lkDbgLastNBTWritePrintTick = -999999;
		private int lkDbgSrcTick = 0;
		private String lkDbgSrc = "te";
		private int lkDbgStageTick = 0;
		private String lkDbgStageSrc = "te";
		private int lkDbgPtsTick = 0;
		private String lkDbgPtsSrc = "te";
		private int lkDbgLastSt0 = Integer.MIN_VALUE;
		private int lkDbgLastSt1 = Integer.MIN_VALUE;
		private int lkDbgLastSt2 = Integer.MIN_VALUE;
		private int lkDbgLastPrintTick = -999999;
		private AxisAlignedBB lkDbgLastUnion = null;
		private boolean lkDbgInitPrinted = false;
		private final float[] lkAlertIkAlpha = new float[LK_TENTACLE_JOINTS.length];
		private final float[] lkAlertIkAlphaPrev = new float[LK_TENTACLE_JOINTS.length];
		private final Vec3d[] lkAlertIkTargetLocal = new Vec3d[LK_TENTACLE_JOINTS.length];
		private final Vec3d[] lkAlertIkLookLocal = new Vec3d[LK_TENTACLE_JOINTS.length];
		private final int[] lkAlertIkActiveTicks = new int[LK_TENTACLE_JOINTS.length];
		private int lkPostUnburrowAttackDelayTicks = 0;
		/**
		 * These are raw generic arrays, since Java cannot create generic arrays directly. Each
		 * slot stays null until the constructor fills it.
		 */
		private final HashMap<Integer, Integer>[] lkSweepLastHitTick = new HashMap[LK_TENTACLE_JOINTS.length];
		private final HashSet<Integer>[] lkSweepKnockbacked = new HashSet[LK_TENTACLE_JOINTS.length];
		private final HashMap<Integer, Integer>[] lkSlamLastHitTick = new HashMap[LK_TENTACLE_JOINTS.length];
		private final HashSet<Integer>[] lkSlamKnockbacked = new HashSet[LK_TENTACLE_JOINTS.length];
		private final boolean[] lkSlamDidImpact = new boolean[LK_TENTACLE_JOINTS.length];
		private final boolean[] lkSlamDidParticleBurst = new boolean[LK_TENTACLE_JOINTS.length];
		/**
		 * 512 burst flags per tentacle. Any index used against this must stay below 512.
		 */
		private final boolean[][] lkSlamPointDidParticleBurst = new boolean[LK_TENTACLE_JOINTS.length][512];
		private final int[] lkSweepGrabCandidateId = new int[LK_TENTACLE_JOINTS.length];
		private final int[] lkGrabbedEntityId = new int[LK_TENTACLE_JOINTS.length];
		private final boolean[] lkGrabbed = new boolean[LK_TENTACLE_JOINTS.length];
		private final double[] lkGrabLiftStartY = new double[LK_TENTACLE_JOINTS.length];
		private final double[] lkGrabLiftTargetY = new double[LK_TENTACLE_JOINTS.length];
		private final int[] lkTentacleIdleSoundNextTick = new int[LK_TENTACLE_JOINTS.length];
		private final boolean[] lkSweepDidSound = new boolean[LK_TENTACLE_JOINTS.length];
		private final boolean[] lkSlamDidSound = new boolean[LK_TENTACLE_JOINTS.length];
		private final int[] lkSlamSoundQueuedTick = new int[LK_TENTACLE_JOINTS.length];
		private final Vec3d[] lkSlamSoundPos = new Vec3d[LK_TENTACLE_JOINTS.length];
		private int lkMainBodyIdleSoundNextTick = 40;
		private int lkDeathLastBurstPoint = -1;
		private boolean lkDeathFinalBurstPlayed = false;
		private boolean lkDeathBurstSoundPlayed = false;
		private boolean lkDeathCloudSpawned = false;
		private boolean lkDeathCoreDropSpawned = false;
		private boolean hasAnchor = false;
		private double anchorX;
		private double anchorY;
		private double anchorZ;
		/**
		 * Float overload, used by float constants such as LK_DEATH_RENDER_SINK.
		 */
		private static float LK_scaleDist(float v) {
			return v * LK_SOURCE_SCALE;
		}

		private static double LK_scaleDist(double v) {
			return v * LK_SOURCE_SCALE_D;
		}

		public EntityCustom(World world) {
			super(world);
			// Every per-tentacle map, set and flag is set here before any tick can read it.
			// Unfilled map and set slots would be null.
			for (int t = 0; t < lkSweepLastHitTick.length; t++) {
				lkSweepLastHitTick[t] = new HashMap<Integer, Integer>();
				lkSweepKnockbacked[t] = new HashSet<Integer>();
				lkSlamLastHitTick[t] = new HashMap<Integer, Integer>();
				lkSlamKnockbacked[t] = new HashSet<Integer>();
				lkSlamDidImpact[t] = false;
				lkSlamDidParticleBurst[t] = false;
				for (int i = 0; i < lkSlamPointDidParticleBurst[t].length; i++) {
					lkSlamPointDidParticleBurst[t][i] = false;
				}
				// -1 marks "no entity" for both the candidate and the grabbed id.
				lkSweepGrabCandidateId[t] = -1;
				lkGrabbedEntityId[t] = -1;
				lkGrabbed[t] = false;
				lkGrabLiftStartY[t] = 0.0D;
				lkGrabLiftTargetY[t] = 0.0D;
				lkSweepDidSound[t] = false;
				lkSlamDidSound[t] = false;
				// -1 means no slam sound is queued, and its position stays null until one is.
				lkSlamSoundQueuedTick[t] = -1;
				lkSlamSoundPos[t] = null;
			}
			// Same 40 as the field initializer, so the first main-body idle sound falls no earlier
			// than tick 40.
			lkMainBodyIdleSoundNextTick = 40;
			// One multi-part segment per joint slot, created without collision.
			for (int t = 0; t < LK_TENTACLE_JOINTS.length; t++) {
				for (int i = 0; i < LK_PARTS_PER_TENTACLE; i++) {
					// Example: tentacle 0, segment 3 gives index 3 and the name "lk_tentacle_0_3".
					int idx = t * LK_PARTS_PER_TENTACLE + i;
					lkTentacleParts[idx] = new LK_TentaclePart(this, t, i, "lk_tentacle_" + t + "_" + i, 1.0F, 1.0F);
					lkTentacleParts[idx].field_70145_X = true;
					lkTentacleParts[idx].func_82142_c(true);
				}
			}
			// Both dimensions scale 3 to 1.875.
			this.func_70105_a(LK_scaleDist(3F), LK_scaleDist(3F));
			field_70158_ak = true;
			field_70728_aV = 0;
			field_70178_ae = true;
			field_70138_W = 0;
			func_189654_d(true);
			this.func_110163_bv();
			this.field_70699_by.func_75499_g();

		}

		// ===== End LK Animation system =====

		@Override
		protected void func_184651_r() {
			// 只走 swimming/lookIdle
			this.field_70714_bg.func_75776_a(0, new EntityAISwimming(this));
			this.field_70714_bg.func_75776_a(1, new EntityAILookIdle(this));
		}

		/**
		 * Every data parameter read or written by this entity must be registered here with a
		 * default before its first get or set.
		 */
		@Override
		protected void func_70088_a() {
			// The parent registers its own parameters first. This entity's keys are added after
			// them.
			super.func_70088_a();
			// tentacle render clock
			this.field_70180_af.func_187214_a(LK_TENTACLE_TICKS, 0);

			// Starts at 0, so the server countdown does nothing until something sets a positive
			// value.
			this.field_70180_af.func_187214_a(AURA_TICKS, 0);

			// ambush state
			this.field_70180_af.func_187214_a(LK_AMBUSH_STATE, 0);
			// The ambush state, its start tick and its timer all start at 0.
			this.field_70180_af.func_187214_a(LK_AMBUSH_STATE_START_TICK, 0);
			this.field_70180_af.func_187214_a(LK_AMBUSH_TIMER, 0);

			// per-tentacle state defaults: state 18, start tick -30
			this.field_70180_af.func_187214_a(LK_T0_ANIM_STATE, 18);
			// Previous state and current state start equal, so the first change has a defined
			// state to come from.
			this.field_70180_af.func_187214_a(LK_T0_ANIM_PREV_STATE, 18);
			// The clock starts at 1, so a start tick of -30 is already 31 ticks in the past on the
			// first server tick.
			this.field_70180_af.func_187214_a(LK_T0_ANIM_STATE_START_TICK, -30);
			this.field_70180_af.func_187214_a(LK_T0_ANIM_PREV_STATE_START_TICK, -30);

			this.field_70180_af.func_187214_a(LK_T1_ANIM_STATE, 18);
			this.field_70180_af.func_187214_a(LK_T1_ANIM_PREV_STATE, 18);
			this.field_70180_af.func_187214_a(LK_T1_ANIM_STATE_START_TICK, -30);
			this.field_70180_af.func_187214_a(LK_T1_ANIM_PREV_STATE_START_TICK, -30);

			this.field_70180_af.func_187214_a(LK_T2_ANIM_STATE, 18);
			this.field_70180_af.func_187214_a(LK_T2_ANIM_PREV_STATE, 18);
			this.field_70180_af.func_187214_a(LK_T2_ANIM_STATE_START_TICK, -30);
			this.field_70180_af.func_187214_a(LK_T2_ANIM_PREV_STATE_START_TICK, -30);

			this.field_70180_af.func_187214_a(LK_T3_ANIM_STATE, 18);
			this.field_70180_af.func_187214_a(LK_T3_ANIM_PREV_STATE, 18);
			this.field_70180_af.func_187214_a(LK_T3_ANIM_STATE_START_TICK, -30);
			this.field_70180_af.func_187214_a(LK_T3_ANIM_PREV_STATE_START_TICK, -30);

			this.field_70180_af.func_187214_a(LK_T4_ANIM_STATE, 18);
			this.field_70180_af.func_187214_a(LK_T4_ANIM_PREV_STATE, 18);
			this.field_70180_af.func_187214_a(LK_T4_ANIM_STATE_START_TICK, -30);
			this.field_70180_af.func_187214_a(LK_T4_ANIM_PREV_STATE_START_TICK, -30);

			this.field_70180_af.func_187214_a(LK_T5_ANIM_STATE, 18);
			this.field_70180_af.func_187214_a(LK_T5_ANIM_PREV_STATE, 18);
			this.field_70180_af.func_187214_a(LK_T5_ANIM_STATE_START_TICK, -30);
			this.field_70180_af.func_187214_a(LK_T5_ANIM_PREV_STATE_START_TICK, -30);

			this.field_70180_af.func_187214_a(LK_T6_ANIM_STATE, 18);
			this.field_70180_af.func_187214_a(LK_T6_ANIM_PREV_STATE, 18);
			this.field_70180_af.func_187214_a(LK_T6_ANIM_STATE_START_TICK, -30);
			this.field_70180_af.func_187214_a(LK_T6_ANIM_PREV_STATE_START_TICK, -30);

			this.field_70180_af.func_187214_a(LK_T7_ANIM_STATE, 18);
			this.field_70180_af.func_187214_a(LK_T7_ANIM_PREV_STATE, 18);
			this.field_70180_af.func_187214_a(LK_T7_ANIM_STATE_START_TICK, -30);
			this.field_70180_af.func_187214_a(LK_T7_ANIM_PREV_STATE_START_TICK, -30);

			// sweep dir 初始为 0
			this.field_70180_af.func_187214_a(LK_T0_SWEEP_DIR, 0);
			this.field_70180_af.func_187214_a(LK_T1_SWEEP_DIR, 0);
			this.field_70180_af.func_187214_a(LK_T2_SWEEP_DIR, 0);
			this.field_70180_af.func_187214_a(LK_T3_SWEEP_DIR, 0);
			this.field_70180_af.func_187214_a(LK_T4_SWEEP_DIR, 0);
			this.field_70180_af.func_187214_a(LK_T5_SWEEP_DIR, 0);
			this.field_70180_af.func_187214_a(LK_T6_SWEEP_DIR, 0);
			this.field_70180_af.func_187214_a(LK_T7_SWEEP_DIR, 0);

			this.field_70180_af.func_187214_a(LK_T0_SWEEP_Y, -3500);
			this.field_70180_af.func_187214_a(LK_T1_SWEEP_Y, -3500);
			this.field_70180_af.func_187214_a(LK_T2_SWEEP_Y, -3500);
			this.field_70180_af.func_187214_a(LK_T3_SWEEP_Y, -3500);
			this.field_70180_af.func_187214_a(LK_T4_SWEEP_Y, -3500);
			this.field_70180_af.func_187214_a(LK_T5_SWEEP_Y, -3500);
			this.field_70180_af.func_187214_a(LK_T6_SWEEP_Y, -3500);
			this.field_70180_af.func_187214_a(LK_T7_SWEEP_Y, -3500);

			this.field_70180_af.func_187214_a(LK_T0_SLAM_X, 0);
			this.field_70180_af.func_187214_a(LK_T1_SLAM_X, 0);
			this.field_70180_af.func_187214_a(LK_T2_SLAM_X, 0);
			this.field_70180_af.func_187214_a(LK_T3_SLAM_X, 0);
			this.field_70180_af.func_187214_a(LK_T4_SLAM_X, 0);
			this.field_70180_af.func_187214_a(LK_T5_SLAM_X, 0);
			this.field_70180_af.func_187214_a(LK_T6_SLAM_X, 0);
			this.field_70180_af.func_187214_a(LK_T7_SLAM_X, 0);

			this.field_70180_af.func_187214_a(LK_T0_SLAM_Y, 0);
			this.field_70180_af.func_187214_a(LK_T1_SLAM_Y, 0);
			this.field_70180_af.func_187214_a(LK_T2_SLAM_Y, 0);
			this.field_70180_af.func_187214_a(LK_T3_SLAM_Y, 0);
			this.field_70180_af.func_187214_a(LK_T4_SLAM_Y, 0);
			this.field_70180_af.func_187214_a(LK_T5_SLAM_Y, 0);
			this.field_70180_af.func_187214_a(LK_T6_SLAM_Y, 0);
			this.field_70180_af.func_187214_a(LK_T7_SLAM_Y, 0);

			this.field_70180_af.func_187214_a(LK_T0_SLAM_Z, 0);
			this.field_70180_af.func_187214_a(LK_T1_SLAM_Z, 0);
			this.field_70180_af.func_187214_a(LK_T2_SLAM_Z, 0);
			this.field_70180_af.func_187214_a(LK_T3_SLAM_Z, 0);
			this.field_70180_af.func_187214_a(LK_T4_SLAM_Z, 0);
			this.field_70180_af.func_187214_a(LK_T5_SLAM_Z, 0);
			this.field_70180_af.func_187214_a(LK_T6_SLAM_Z, 0);
			this.field_70180_af.func_187214_a(LK_T7_SLAM_Z, 0);

			this.field_70180_af.func_187214_a(LK_T0_GRAB_X, 0);
			this.field_70180_af.func_187214_a(LK_T1_GRAB_X, 0);
			this.field_70180_af.func_187214_a(LK_T2_GRAB_X, 0);
			this.field_70180_af.func_187214_a(LK_T3_GRAB_X, 0);
			this.field_70180_af.func_187214_a(LK_T4_GRAB_X, 0);
			this.field_70180_af.func_187214_a(LK_T5_GRAB_X, 0);
			this.field_70180_af.func_187214_a(LK_T6_GRAB_X, 0);
			this.field_70180_af.func_187214_a(LK_T7_GRAB_X, 0);

			this.field_70180_af.func_187214_a(LK_T0_GRAB_Y, 0);
			this.field_70180_af.func_187214_a(LK_T1_GRAB_Y, 0);
			this.field_70180_af.func_187214_a(LK_T2_GRAB_Y, 0);
			this.field_70180_af.func_187214_a(LK_T3_GRAB_Y, 0);
			this.field_70180_af.func_187214_a(LK_T4_GRAB_Y, 0);
			this.field_70180_af.func_187214_a(LK_T5_GRAB_Y, 0);
			this.field_70180_af.func_187214_a(LK_T6_GRAB_Y, 0);
			this.field_70180_af.func_187214_a(LK_T7_GRAB_Y, 0);

			this.field_70180_af.func_187214_a(LK_T0_GRAB_Z, 0);
			this.field_70180_af.func_187214_a(LK_T1_GRAB_Z, 0);
			this.field_70180_af.func_187214_a(LK_T2_GRAB_Z, 0);
			this.field_70180_af.func_187214_a(LK_T3_GRAB_Z, 0);
			this.field_70180_af.func_187214_a(LK_T4_GRAB_Z, 0);
			this.field_70180_af.func_187214_a(LK_T5_GRAB_Z, 0);
			this.field_70180_af.func_187214_a(LK_T6_GRAB_Z, 0);
			this.field_70180_af.func_187214_a(LK_T7_GRAB_Z, 0);
		}

		@Override
		protected void func_110147_ax() {
			super.func_110147_ax();
			func_110148_a(SharedMonsterAttributes.field_111267_a).func_111128_a(200D);
			func_110148_a(SharedMonsterAttributes.field_111263_d).func_111128_a(0);
			func_110148_a(SharedMonsterAttributes.field_111266_c).func_111128_a(1);
			func_110148_a(SharedMonsterAttributes.field_111265_b).func_111128_a(17.5D);
		}

		@Override
		public boolean func_70112_a(double distance) {
			return true;
		}

		@Override
		public boolean func_145770_h(double x, double y, double z) {
			return true;
		}

		@Override
		public boolean func_70692_ba() {
			return false;
		}

		@Override
		public boolean func_104002_bU() {
			return true;
		}

		@Override
		public void onAddedToWorld() {
			// This runs every time the entity joins a world, not only when it first spawns, so
			// cached runtime state from an earlier session is always dropped.
			super.onAddedToWorld();
			// 清理残留的运行时动画/抓取状态
			LK_clearTransientRuntimeState();
			// 服务端：tentacleTicks 至少从 1 开始
			if (!this.field_70170_p.field_72995_K && lk_getTentacleTicks() <= 0)
				this.field_70180_af.func_187227_b(LK_TENTACLE_TICKS, 1);
		}

		/**
		 * Clients only. This watches the synced clock to detect a restart of the server-side
		 * count.
		 */
		@Override
		public void func_184206_a(DataParameter<?> key) {
			super.func_184206_a(key);
			// 客户端：同步到的 tentacleTicks 回退时清理运行时状态
			if (this.field_70170_p != null && this.field_70170_p.field_72995_K) {
				if (key == LK_TENTACLE_TICKS) {
					int v = lk_getTentacleTicks();
					// A value lower than the last one seen means the clock went backwards. Runtime
					// state keyed to old tick numbers is then cleared. The -1 sentinel means
					// nothing has been seen yet, so the first sync never clears anything.
					if (lkDbgLastSyncedTentTicks != -1 && v < lkDbgLastSyncedTentTicks)
						LK_clearTransientRuntimeState();
					// Every synced value is stored, including the first, so the next comparison
					// has a baseline.
					lkDbgLastSyncedTentTicks = v;
				}
			}
		}

		@Override
		public void func_70071_h_() {
			super.func_70071_h_();

			// ===== Server: tick aura timer =====
			if (!this.field_70170_p.field_72995_K) {
				// The decrement is guarded, so the timer stops at 0 instead of going negative.
				if (getAuraTicks() > 0)
					setAuraTicks(getAuraTicks() - 1);
			}

			this.func_70050_g(300);

			// 着火时立即熄灭
			if (this.func_70027_ad())
				this.func_70066_B();

			// 清除所有药水效果
			if (!this.func_70651_bq().isEmpty())
				this.func_70674_bp();
			// Motion is zeroed on both sides every tick. Any drift that still builds up is
			// corrected by the anchor snap every 20 server ticks.
			this.lockRotation();
			this.field_70159_w = 0.0D;
			this.field_70181_x = 0.0D;
			this.field_70179_y = 0.0D;

			// ===== LK: init multi-parts (server) =====
			if (!this.field_70170_p.field_72995_K)
				LK_ensureTentaclePartsSpawned();

			// ===== LK IK =====
			LK_updateAlertIk();

			// ===== LK: update multi-parts every tick (both sides) =====
			LK_updateTentacleParts();

			// ===== LK: damage from sweep/slam (server-only) =====
			// Disabled while ambush is inert.
			if (!this.field_70170_p.field_72995_K) {
				// Sweep and slam damage are skipped entirely while the ambush is inert, even if
				// tentacle parts overlap targets.
				if (!LK_isAmbushInert()) {
					LK_applySweepDamage();
					LK_applySlamDamage();
				}
			}

			// Server-side authoritative behavior
			if (!this.field_70170_p.field_72995_K) {
				// keep clock
				ensureAnchorInitialized();
				// The anchor is captured just above, before any snapToAnchor call in this tick, so
				// the snap always has a stored position. The clock then advances by exactly one
				// per server tick, before the ambush and animation ticks read it.
				this.field_70180_af.func_187227_b(LK_TENTACLE_TICKS, lk_getTentacleTicks() + 1);
				// ===== LK: parasite tentacle ambush / deploy =====
				LK_tickAmbushServer();

				// The animation tick runs after the ambush tick, so it sees this tick's ambush
				// state.
				lk_tickAnimationServer();

				LK_updateGrabbedPlayers();
				LK_tickTentacleIdleSounds();

				// 主体 idle 音效
				LK_tickMainBodyIdleSound();

				LK_spawnTentacleSmokeParticles();

				// 防漂移：每 20tick 强制校正到 anchor
				if (this.field_70173_aa % 20 == 0)
					snapToAnchor();

				// 防卡进：活体实体进入主体碰撞盒时推出，并清空水平速度
				if (!LK_isAmbushInert()) {
					// The per-box list is used for the overlap tests. The union is only a broad
					// search area, and a null union means there are no boxes, so the pass is
					// skipped.
					List<AxisAlignedBB> lkBoxes = lk_getCollisionBoxesWorld();
					AxisAlignedBB search = lk_getCollisionUnionAABB();
					if (search != null) {
						// The search is grown by one scaled unit, so entities just outside the
						// boxes are still collected.
						search = search.func_186662_g(LK_scaleDist(1.0));
						List<Entity> list = this.field_70170_p.func_72839_b(this, search);
						for (Entity e : list) {
							if (e == null)
								continue;
							// Entities with field_70145_X set are never pushed.
							if (e.field_70145_X)
								continue;
							// Grabbed entities are skipped so the push-out does not move them.
							if (lk_isEntityGrabbed(e))
								continue;
							if (e instanceof EntityLivingBase) {
								AxisAlignedBB eBB = e.func_174813_aQ();
								if (eBB == null)
									continue;
								boolean moved = false;
								for (AxisAlignedBB b : lkBoxes) {
									if (b == null)
										continue;
									if (!eBB.func_72326_a(b))
										continue;
									lk_pushOutOfAABB(e, b);
									// The box is re-read after each push, so later boxes are
									// tested against the moved position rather than the stale one.
									eBB = e.func_174813_aQ();
									moved = true;
								}
								// Only horizontal velocity is cleared, and vertical motion is
								// kept. This is applied once per entity, however many boxes pushed
								// it.
								if (moved) {
									e.field_70159_w = 0.0D;
									e.field_70179_y = 0.0D;
									e.field_70133_I = true;
								}
							}
						}
					}
				}
			}

			// ===== LK: tentacle body push-out (parts skipped per lk_shouldSkipTentaclePushOutPart) =====
			MultiPartEntityPart[] tParts = this.lkTentacleParts;
			// This pass runs on both sides, unlike the main-body push-out, and it is not disabled
			// while the ambush is inert.
			if (tParts != null && tParts.length > 0) {
				AxisAlignedBB tUnion = null;
				for (MultiPartEntityPart p : tParts) {
					if (p == null)
						continue;
					AxisAlignedBB bb = p.func_174813_aQ();
					if (bb == null)
						continue;
					// The union covers every part with a box. It stays null when no part has one,
					// which skips the whole pass.
					tUnion = (tUnion == null) ? bb : tUnion.func_111270_a(bb);
				}
				if (tUnion != null) {
					AxisAlignedBB search = tUnion.func_186662_g(LK_scaleDist(1.0));
					List<Entity> list = this.field_70170_p.func_72839_b(this, search);
					for (Entity e : list) {
						if (e == null)
							continue;
						if (e.field_70145_X)
							continue;
						if (lk_isEntityGrabbed(e))
							continue;
						if (e instanceof EntityLivingBase) {
							AxisAlignedBB eBB = e.func_174813_aQ();
							if (eBB == null)
								continue;
							boolean moved = false;
							for (int pi = 0; pi < tParts.length; pi++) {
								MultiPartEntityPart p = tParts[pi];
								if (p == null)
									continue;
								// Parts are skipped by index here, while the union above still
								// includes them in the search area.
								if (lk_shouldSkipTentaclePushOutPart(pi))
									continue;
								AxisAlignedBB bb = p.func_174813_aQ();
								if (bb == null)
									continue;
								if (eBB.func_72326_a(bb)) {
									lk_pushOutOfAABB(e, bb);
									eBB = e.func_174813_aQ();
									moved = true;
								}
							}
							if (moved) {
								e.field_70159_w = 0.0D;
								e.field_70179_y = 0.0D;
								e.field_70133_I = true;
							}
						}
					}
				}
			}

			// ===== LK: projectile hitbox vs tentacle parts (箭命中触手时走正常伤害链) =====
			if (!this.field_70170_p.field_72995_K) {
				MultiPartEntityPart[] tPartsHurt = this.lkTentacleParts;
				if (tPartsHurt != null && tPartsHurt.length > 0) {
					AxisAlignedBB tUnionHurt = null;
					for (MultiPartEntityPart p : tPartsHurt) {
						if (p == null)
							continue;
						AxisAlignedBB bb = p.func_174813_aQ();
						if (bb == null)
							continue;
						tUnionHurt = (tUnionHurt == null) ? bb : tUnionHurt.func_111270_a(bb);
					}
					if (tUnionHurt != null) {
						// The search margin is 2 scaled units, twice the push-out margin.
						AxisAlignedBB searchProj = tUnionHurt.func_186662_g(LK_scaleDist(2.0));
						List<EntityArrow> arrows = this.field_70170_p.func_72872_a(EntityArrow.class, searchProj);
						for (EntityArrow arrow : arrows) {
							if (arrow == null)
								continue;
							// Arrows already marked dead are ignored, so an arrow removed earlier
							// is never counted.
							if (arrow.field_70128_L)
								continue;
							AxisAlignedBB aBB = arrow.func_174813_aQ();
							if (aBB == null)
								continue;
							boolean hit = false;
							for (MultiPartEntityPart p : tPartsHurt) {
								if (p == null)
									continue;
								AxisAlignedBB bb = p.func_174813_aQ();
								if (bb == null)
									continue;
								// One overlapping part is enough. The break keeps an arrow that
								// spans several parts from dealing damage more than once.
								if (aBB.func_72326_a(bb)) {
									hit = true;
									break;
								}
							}
							if (hit) {
								// When there is no shooter, the arrow itself becomes the attacker,
								// so the damage source always has a non-null entity.
								Entity o = (arrow.field_70250_c != null) ? arrow.field_70250_c : (Entity) arrow;
								// The damage is the arrow's func_70242_d value cast to float, with
								// no extra scaling.
								float dmg = (float) arrow.func_70242_d();
								this.func_70097_a(DamageSource.func_76353_a(arrow, (Entity) o), dmg);
								// The arrow is removed after a hit, so it cannot hit again on the
								// next tick.
								arrow.func_70106_y();
							}
						}
					}
				}
			}

			// ===== LK: Tentacle melee hit -> player (server-only) =====
			if (!this.field_70170_p.field_72995_K)
				LK_handleTentacleMeleeHits();
		}

		/**
		 * The anchor is captured once, from the position at the first server tick that reaches
		 * here. Later calls do nothing.
		 */
		private void ensureAnchorInitialized() {
			if (!this.hasAnchor) {
				this.hasAnchor = true;
				this.anchorX = this.field_70165_t;
				this.anchorY = this.field_70163_u;
				this.anchorZ = this.field_70161_v;
			}
		}

		/**
		 * Called when field_70173_aa is a multiple of 20, for example at 0, 20 and 40. Movement
		 * between snaps is undone at the next one.
		 */
		private void snapToAnchor() {
			// 强制回到 anchor 位置
			this.func_70634_a(this.anchorX, this.anchorY, this.anchorZ);
		}

		/** 朝向全部锁定为 0 */
		private void lockRotation() {
			// Zeroes all eight rotation fields; the death method calls this on every tick so the
			// body cannot turn while dying.
			field_70177_z = 0.0F;
			field_70126_B = 0.0F;
			field_70125_A = 0.0F;
			field_70127_C = 0.0F;
			field_70761_aq = 0.0F;
			field_70760_ar = 0.0F;
			field_70759_as = 0.0F;
			field_70758_at = 0.0F;
		}

		public int getAuraTicks() {
			return (Integer) this.field_70180_af.func_187225_a(AURA_TICKS);
		}

		public void setAuraTicks(int ticks) {
			// Negative values are stored as 0.
			this.field_70180_af.func_187227_b(AURA_TICKS, Math.max(0, ticks));
		}

		private boolean LK_isInParasiteBiome() {
			if (field_70170_p == null) return false;
			Biome biome = field_70170_p.func_180494_b(func_180425_c());
			if (biome == null) return false;
			ResourceLocation key = biome.getRegistryName();
			// Only the path is compared, so a biome_parasite path in any namespace counts; a null
			// world, biome or registry name counts as outside.
			return key != null && "biome_parasite".equals(key.func_110623_a());
		}

		private boolean LK_isPeacefulMode() {
			return field_70170_p != null && field_70170_p.func_175659_aa() == EnumDifficulty.PEACEFUL;
		}

		/** 收集当前实例碰撞箱（基于当前 AABB 派生） */
		private List<AxisAlignedBB> lk_getCollisionBoxesWorld() {
			// Holds a single box, so the union below is just the bounding box grown by the scaled
			// 0.05.
			ArrayList<AxisAlignedBB> out = new ArrayList<AxisAlignedBB>(1);
			// 实际碰撞箱 = 当前 AABB 外扩 0.05
			out.add(func_174813_aQ().func_186662_g(LK_scaleDist(0.05D)));
			return out;
		}

		/** 统一碰撞包围盒：取所有碰撞箱的并集 */
		private AxisAlignedBB lk_getCollisionUnionAABB() {
			List<AxisAlignedBB> boxes = lk_getCollisionBoxesWorld();
			// Falls back to the plain bounding box if the list is ever empty.
			if (boxes.isEmpty()) return func_174813_aQ();
			AxisAlignedBB u = boxes.get(0);
			for (int i = 1; i < boxes.size(); i++) u = u.func_111270_a(boxes.get(i));
			return u;
		}

		/**
		 * 将实体从单个 AABB 的“最小穿透轴”推出（沿 X/Z/Y 选最小移动距离）。
		 */
		private void lk_pushOutOfAABB(Entity ent, AxisAlignedBB box) {
			// Does nothing unless both are non-null and the boxes overlap.
			if (ent == null || box == null) return;

			AxisAlignedBB eBB = ent.func_174813_aQ();
			if (eBB == null || !eBB.func_72326_a(box)) return;

			// 候选 3 轴的最小平移（加小 epsilon 防止临界抖动）
			final double eps = 0.001D;
			// Each candidate is the signed shift that clears the box on one side, overshooting by
			// eps. With box x 0 to 2 and entity x 1.7 to 2.5, moveNegX is -2.501 and movePosX is
			// 0.301, so the entity moves +0.301 on X.
			double moveNegX = (box.field_72340_a - eBB.field_72336_d) - eps;
			double movePosX = (box.field_72336_d - eBB.field_72340_a) + eps;
			double moveNegY = (box.field_72338_b - eBB.field_72337_e) - eps;
			double movePosY = (box.field_72337_e - eBB.field_72338_b) + eps;
			double moveNegZ = (box.field_72339_c - eBB.field_72334_f) - eps;
			double movePosZ = (box.field_72334_f - eBB.field_72339_c) + eps;

			// 选绝对值最小的位移轴（相等时保留先选的轴）
			double bestMove = moveNegX; int axis = 0;
			// Comparisons are strict, so on a tie X beats Z and both beat Y.
			double cand;
			cand = movePosX; if (Math.abs(cand) < Math.abs(bestMove)) { bestMove = cand; axis = 0; }
			cand = moveNegZ; if (Math.abs(cand) < Math.abs(bestMove)) { bestMove = cand; axis = 2; }
			cand = movePosZ; if (Math.abs(cand) < Math.abs(bestMove)) { bestMove = cand; axis = 2; }
			// Y 轴只允许向上的小幅补偿（小于 0.5 格），且优先级低于水平轴。
			cand = movePosY;
			// Downward Y is never a candidate, and upward Y wins only when it is under half a
			// block, so an entity is never pushed down.
			if (Math.abs(cand) < Math.abs(bestMove) && Math.abs(cand) < 0.5D) { bestMove = cand; axis = 1; }

			double newX = ent.field_70165_t;
			double newY = ent.field_70163_u;
			double newZ = ent.field_70161_v;
			// The last else is reached only for axis 1.
			if (axis == 0) newX += bestMove;
			else if (axis == 2) newZ += bestMove;
			else newY += bestMove;

			// 玩家用 setPositionAndUpdate 同步到客户端，其它实体直接 setPosition
			if (ent instanceof EntityPlayer) {
				((EntityPlayer) ent).func_70634_a(newX, newY, newZ);
			} else {
				ent.func_70107_b(newX, newY, newZ);
			}
		}

		private boolean lk_shouldSkipTentaclePushOutPart(int globalPartIndex) {
			// Negative or out-of-range indices return false, so that part still pushes.
			if (globalPartIndex < 0) return false;
			// 每根触手 9 个部件
			int tentacleIndex = globalPartIndex / 9;
			// Global index 13 maps to tentacle 1, part 4; with one entry in LK_TENTACLE_JOINTS,
			// only indices 0 to 8 can ever be skipped.
			if (tentacleIndex < 0 || tentacleIndex >= LK_TENTACLE_JOINTS.length) return false;
			int partIndex = globalPartIndex % 9;
			int state = lk_getAnimState(tentacleIndex);
			// 状态 3/9：整根触手都不推开玩家
			if (state == 3 || state == 9) return true;
			// 状态 4/8：只有第 4 段及之后的部件不推开玩家
			return (state == 4 || state == 8) && partIndex >= 4;
		}

		/** 向下射线求地面高度，未命中方块时回退到高度图 */
		private double lk_getSafeGroundYAt(double x, double fallbackFeetY, double z) {
			// With no world, the given Y comes back unchanged.
			if (field_70170_p == null) return fallbackFeetY;
			// The ray runs from 2 blocks above the given feet Y to 48 below it.
			Vec3d start = new Vec3d(x, fallbackFeetY + 2.0D, z);
			Vec3d end = new Vec3d(x, fallbackFeetY - 48.0D, z);
			RayTraceResult hit = field_70170_p.func_147447_a(start, end, false, true, false);
			if (hit != null && hit.field_72313_a == RayTraceResult.Type.BLOCK && hit.field_72307_f != null)
				return hit.field_72307_f.field_72448_b + 0.08D;
			// A block hit is raised by 0.08. Without a hit the height map is used but never below
			// the given Y: feet at 70 and a height map of 64 give 70, not 64.08.
			return Math.max(fallbackFeetY, field_70170_p.func_175645_m(new BlockPos(x, 0.0D, z)).func_177956_o() + 0.08D);
		}

		/** 把玩家目标位置夹到地面之上，若仍有方块碰撞则最多上抬 6 次、每次 0.25 格 */
		private Vec3d lk_clampPlayerWorldPosAboveGround(EntityPlayer player, Vec3d desiredWorld) {
			// Null input returns desiredWorld as passed, which may be null.
			if (player == null || desiredWorld == null) return desiredWorld;
			double safeFeetY = lk_getSafeGroundYAt(desiredWorld.field_72450_a, desiredWorld.field_72448_b, desiredWorld.field_72449_c);
			double clampedY = desiredWorld.field_72448_b < safeFeetY ? safeFeetY : desiredWorld.field_72448_b;
			AxisAlignedBB moved = player.func_174813_aQ().func_72317_d(desiredWorld.field_72450_a - player.field_70165_t, clampedY - player.field_70163_u, desiredWorld.field_72449_c - player.field_70161_v);
			// At most 6 steps of 0.25, so Y rises by 1.5 at most; if the box still collides after
			// the last step, that position is returned anyway.
			for (int i = 0; i < 6 && !field_70170_p.func_184144_a(player, moved).isEmpty(); i++) {
				clampedY += 0.25D;
				moved = player.func_174813_aQ().func_72317_d(desiredWorld.field_72450_a - player.field_70165_t, clampedY - player.field_70163_u, desiredWorld.field_72449_c - player.field_70161_v);
			}
			return new Vec3d(desiredWorld.field_72450_a, clampedY, desiredWorld.field_72449_c);
		}

		/**
		 * Both return the opposite of LK_isAmbushInert and change together with the
		 * invulnerability check below.
		 */
		public boolean func_70067_L() { return !LK_isAmbushInert(); }

		public boolean func_70075_an() { return !LK_isAmbushInert(); }

		@Override
		public boolean func_180431_b(DamageSource source) {
			if (LK_isAmbushInert()) return true;
			return super.func_180431_b(source);
		}

		public boolean func_70104_M() { return false; }

		@Nullable
		public AxisAlignedBB func_70114_g(Entity entityIn) { return func_174813_aQ(); }

		protected void func_82167_n(Entity entityIn) {}

		public void func_70108_f(Entity entityIn) {}

		public boolean func_70687_e(PotionEffect potioneffectIn) { return false; }

		public void func_70690_d(PotionEffect potioneffectIn) {}

		public boolean func_70648_aU() { return true; }

		public boolean func_70094_T() { return false; }

		public void func_70015_d(int seconds) {}

		protected void func_70081_e(int amount) {}

		@Override
		public boolean func_70097_a(DamageSource source, float amount) {
			// Order matters: sources rejected here never wake a dormant body or refresh the aura.
			// The biome and ambush branches run only on the server; the client falls through to
			// the capped damage.
			if (source != null && (source == DamageSource.field_76369_e || source == DamageSource.field_76368_d || source.func_76347_k())) return false;
			// 寄生群系内免疫伤害，改为刷新光环计时
			if (!field_70170_p.field_72995_K && LK_isInParasiteBiome()) {
				setAuraTicks(40);
				return false;
			}
			// 伏击休眠时受击只触发出现
			if (!field_70170_p.field_72995_K && LK_isAmbushInert() && func_110143_aJ() > 0.0F) {
				// A hit while dormant starts the emergence and deals no damage, but only while
				// health is above 0.
				LK_startEmerge();
				return false;
			}
			// 单次伤害上限 20
			if (amount > 20.0F) amount = 20.0F;
			// The hurt sound and state changes below follow only damage that super accepted.
			boolean applied = super.func_70097_a(source, amount);
			if (!applied) return false;
			if (!field_70170_p.field_72995_K) {
				LK_playMainBodyHurtSound();
				// At zero health state 7 is set; otherwise state 0 moves to 1.
				if (func_110143_aJ() <= 0.0F) {
					lk_setAnimState(7);
				} else {
					int st = lk_getAnimState(0);
					if (st == 0) lk_setAnimState(1);
					else if (st == 1) lk_setAnimState(1);
				}
			}
			return true;
		}

		protected void func_70609_aI() {
			// The counter goes up before the checks, so the first call sees 1 and resets the burst
			// flags.
			field_70725_aQ++;
			lockRotation();
			field_70159_w = 0.0D;
			field_70181_x = 0.0D;
			field_70179_y = 0.0D;
			func_189654_d(true);
			func_174810_b(true);
			field_70133_I = true;
			if (field_70725_aQ == 1) {
				lkDeathLastBurstPoint = -1;
				lkDeathFinalBurstPlayed = false;
				lkDeathBurstSoundPlayed = false;
				lkDeathCloudSpawned = false;
			}
			// 服务端：所有触手切到死亡状态并松开抓取
			if (!field_70170_p.field_72995_K) {
				for (int ti = 0; ti < LK_TENTACLE_JOINTS.length; ti++) {
					// Checked first so a tentacle already in state 7 is not set again on every
					// tick.
					if (this.field_70180_af.func_187225_a(lk_dpState(ti)) != 7) lk_setAnimState(ti, 7);
					if (lkGrabbed[ti]) lk_releaseGrab(ti);
				}
			}
			// 前 200 tick：爆裂音效与粒子
			if (field_70725_aQ <= 200) {
				// Plays once, on the server, somewhere in ticks 196 to 200.
				if (!field_70170_p.field_72995_K && !lkDeathBurstSoundPlayed && field_70725_aQ >= 196) {
					lkDeathBurstSoundPlayed = true;
					LK_playDeathBurstSound(field_70165_t, field_70163_u + LK_scaleDist(2.0F), field_70161_v, 4.5F, 1.0F);
				}
				// Particles spawn on even ticks only, 8 at a time. If LK_scaleDist returns its
				// argument, they fill an 11 by 4 by 11 box centred 2 above the feet. The last
				// argument turns true after tick 160.
				if ((field_70725_aQ & 1) == 0) {
					double bodyY = field_70163_u + LK_scaleDist(2.0F);
					double bodyR = LK_scaleDist(5.5D);
					for (int i = 0; i < 8; i++) {
						double px = field_70165_t + (field_70146_Z.nextDouble() - 0.5D) * bodyR * 2.0D;
						double py = bodyY + (field_70146_Z.nextDouble() - 0.5D) * LK_scaleDist(4.0D);
						double pz = field_70161_v + (field_70146_Z.nextDouble() - 0.5D) * bodyR * 2.0D;
						LK_spawnDeathBurstParticles(px, py, pz, field_70725_aQ > 160);
					}
				}
				LK_spawnDeathSplineBurstStep();
			}
			// 200 tick 起：最终爆裂、经验、核心掉落并移除实体
			if (field_70725_aQ >= 200) {
				// At exactly tick 200, both this block and the one above run.
				if (!lkDeathFinalBurstPlayed) LK_spawnDeathFinalBurst();
				if (!field_70170_p.field_72995_K) {
					// Experience needs these conditions plus the doMobLoot game rule, and it is
					// split into orbs until nothing is left.
					if ((field_70718_bc > 0 || func_70684_aJ()) && func_146066_aG() && field_70170_p.func_82736_K().func_82766_b("doMobLoot")) {
						int xp = func_70693_a(field_70717_bb);
						while (xp > 0) {
							int split = EntityXPOrb.func_70527_a(xp);
							xp -= split;
							field_70170_p.func_72838_d(new EntityXPOrb(field_70170_p, field_70165_t, field_70163_u, field_70161_v, split));
						}
					}
					if (!lkDeathCoreDropSpawned) {
						lkDeathCoreDropSpawned = true;
						// 核心掉落实体生成失败时，退回为普通物品掉落
						if (!EntitySourceCoreDrop.LK_spawn(field_70170_p, field_70165_t, field_70163_u, field_70161_v)) {
							// If the special drop fails, a copy of the display stack is dropped 8
							// blocks up with no motion; an empty stack drops nothing.
							ItemStack lkCoreStack = EntitySourceCoreDrop.LK_getDisplayStack();
							if (!lkCoreStack.func_190926_b()) {
								EntityItem lkFallbackItem = new EntityItem(field_70170_p, field_70165_t, field_70163_u + 8.0D, field_70161_v, lkCoreStack.func_77946_l());
								lkFallbackItem.field_70159_w = 0.0D;
								lkFallbackItem.field_70181_x = 0.0D;
								lkFallbackItem.field_70179_y = 0.0D;
								lkFallbackItem.func_174869_p();
								field_70170_p.func_72838_d(lkFallbackItem);
							}
						}
					}
					// The entity is removed on both sides once the counter reaches 200.
					func_70106_y();
				} else {
					func_70106_y();
				}
			}
		}

		public int lk_getTentacleTicks() {
			return (Integer) this.field_70180_af.func_187225_a(LK_TENTACLE_TICKS);
		}

		private DataParameter<Integer> lk_dpState(int tentacleIndex) {
			switch (tentacleIndex) {
				case 1: return LK_T1_ANIM_STATE;
				case 2: return LK_T2_ANIM_STATE;
				case 3: return LK_T3_ANIM_STATE;
				case 4: return LK_T4_ANIM_STATE;
				case 5: return LK_T5_ANIM_STATE;
				case 6: return LK_T6_ANIM_STATE;
				case 7: return LK_T7_ANIM_STATE;
				default: return LK_T0_ANIM_STATE;
			}
		}

		private DataParameter<Integer> lk_dpPrevState(int tentacleIndex) {
			switch (tentacleIndex) {
				case 1: return LK_T1_ANIM_PREV_STATE;
				case 2: return LK_T2_ANIM_PREV_STATE;
				case 3: return LK_T3_ANIM_PREV_STATE;
				case 4: return LK_T4_ANIM_PREV_STATE;
				case 5: return LK_T5_ANIM_PREV_STATE;
				case 6: return LK_T6_ANIM_PREV_STATE;
				case 7: return LK_T7_ANIM_PREV_STATE;
				default: return LK_T0_ANIM_PREV_STATE;
			}
		}

		private DataParameter<Integer> lk_dpStartTick(int tentacleIndex) {
			switch (tentacleIndex) {
				case 1: return LK_T1_ANIM_STATE_START_TICK;
				case 2: return LK_T2_ANIM_STATE_START_TICK;
				case 3: return LK_T3_ANIM_STATE_START_TICK;
				case 4: return LK_T4_ANIM_STATE_START_TICK;
				case 5: return LK_T5_ANIM_STATE_START_TICK;
				case 6: return LK_T6_ANIM_STATE_START_TICK;
				case 7: return LK_T7_ANIM_STATE_START_TICK;
				default: return LK_T0_ANIM_STATE_START_TICK;
			}
		}

		private DataParameter<Integer> lk_dpPrevStartTick(int tentacleIndex) {
			switch (tentacleIndex) {
				case 1: return LK_T1_ANIM_PREV_STATE_START_TICK;
				case 2: return LK_T2_ANIM_PREV_STATE_START_TICK;
				case 3: return LK_T3_ANIM_PREV_STATE_START_TICK;
				case 4: return LK_T4_ANIM_PREV_STATE_START_TICK;
				case 5: return LK_T5_ANIM_PREV_STATE_START_TICK;
				case 6: return LK_T6_ANIM_PREV_STATE_START_TICK;
				case 7: return LK_T7_ANIM_PREV_STATE_START_TICK;
				default: return LK_T0_ANIM_PREV_STATE_START_TICK;
			}
		}

		private DataParameter<Integer> lk_dpSweepDir(int tentacleIndex) {
			switch (tentacleIndex) {
				case 1: return LK_T1_SWEEP_DIR;
				case 2: return LK_T2_SWEEP_DIR;
				case 3: return LK_T3_SWEEP_DIR;
				case 4: return LK_T4_SWEEP_DIR;
				case 5: return LK_T5_SWEEP_DIR;
				case 6: return LK_T6_SWEEP_DIR;
				case 7: return LK_T7_SWEEP_DIR;
				default: return LK_T0_SWEEP_DIR;
			}
		}

		/** ✅ 读取该触手当前摇摆方向 */
		public int lk_getSweepDir(int tentacleIndex) {
			return (Integer) this.field_70180_af.func_187225_a(lk_dpSweepDir(tentacleIndex));
		}

		/** 
		 * ✅ 写入该触手摇摆方向，只允许服务端写。
		 */
		private void lk_setSweepDir(int tentacleIndex, int dir) {
			// field_70170_p 可能为 null，必须先判空再 isRemote
			if (this.field_70170_p == null || this.field_70170_p.field_72995_K) return;
			// Writes on the client, or with no world, are ignored.
			this.field_70180_af.func_187227_b(lk_dpSweepDir(tentacleIndex), dir);
		}

		/**
		 * Any index outside 0 to 7 falls back to tentacle 0. A write with a bad index overwrites
		 * tentacle 0's value without any error.
		 */
		private static DataParameter<Integer> lk_dpSweepY(int tentacleIndex) {
			switch (tentacleIndex) {
				case 0 :
					return LK_T0_SWEEP_Y;
				case 1 :
					return LK_T1_SWEEP_Y;
				case 2 :
					return LK_T2_SWEEP_Y;
				case 3 :
					return LK_T3_SWEEP_Y;
				case 4 :
					return LK_T4_SWEEP_Y;
				case 5 :
					return LK_T5_SWEEP_Y;
				case 6 :
					return LK_T6_SWEEP_Y;
				case 7 :
					return LK_T7_SWEEP_Y;
				default :
					return LK_T0_SWEEP_Y;
			}
		}

		/**
		 * Stored in thousandths: 1.2345 is written as 1234 and reads back as 1.234.
		 */
		public double lk_getSweepYLocal(int tentacleIndex) {
			return ((Integer) this.field_70180_af.func_187225_a(lk_dpSweepY(tentacleIndex)))
					/ 1000.0;
		}

		private void lk_setSweepYLocal(int tentacleIndex, double yLocal) {
			// Only the server writes synced values. Clients receive them through the data manager,
			// and a client-side write here would be skipped.
			if (this.field_70170_p == null || this.field_70170_p.field_72995_K) {
				return;
			}
			// Floor, not round, so readings can drop by up to 0.001: 0.0127 becomes 12, which
			// reads back as 0.012. The slam and grab setters round instead, so 0.0127 would come
			// back as 0.013.
			int v = MathHelper.func_76128_c(yLocal * 1000.0);
			this.field_70180_af.func_187227_b(lk_dpSweepY(tentacleIndex),
					Integer.valueOf(v));
		}

		private static DataParameter<Integer> lk_dpSlamX(int tentacleIndex) {
			switch (tentacleIndex) {
				case 0 :
					return LK_T0_SLAM_X;
				case 1 :
					return LK_T1_SLAM_X;
				case 2 :
					return LK_T2_SLAM_X;
				case 3 :
					return LK_T3_SLAM_X;
				case 4 :
					return LK_T4_SLAM_X;
				case 5 :
					return LK_T5_SLAM_X;
				case 6 :
					return LK_T6_SLAM_X;
				case 7 :
					return LK_T7_SLAM_X;
				default :
					return LK_T0_SLAM_X;
			}
		}

		private static DataParameter<Integer> lk_dpSlamY(int tentacleIndex) {
			switch (tentacleIndex) {
				case 0 :
					return LK_T0_SLAM_Y;
				case 1 :
					return LK_T1_SLAM_Y;
				case 2 :
					return LK_T2_SLAM_Y;
				case 3 :
					return LK_T3_SLAM_Y;
				case 4 :
					return LK_T4_SLAM_Y;
				case 5 :
					return LK_T5_SLAM_Y;
				case 6 :
					return LK_T6_SLAM_Y;
				case 7 :
					return LK_T7_SLAM_Y;
				default :
					return LK_T0_SLAM_Y;
			}
		}

		private static DataParameter<Integer> lk_dpSlamZ(int tentacleIndex) {
			switch (tentacleIndex) {
				case 0 :
					return LK_T0_SLAM_Z;
				case 1 :
					return LK_T1_SLAM_Z;
				case 2 :
					return LK_T2_SLAM_Z;
				case 3 :
					return LK_T3_SLAM_Z;
				case 4 :
					return LK_T4_SLAM_Z;
				case 5 :
					return LK_T5_SLAM_Z;
				case 6 :
					return LK_T6_SLAM_Z;
				case 7 :
					return LK_T7_SLAM_Z;
				default :
					return LK_T0_SLAM_Z;
			}
		}

		private Vec3d lk_getSlamTargetLocal(int tentacleIndex) {
			int ix = (Integer) this.field_70180_af.func_187225_a(lk_dpSlamX(tentacleIndex));
			int iy = (Integer) this.field_70180_af.func_187225_a(lk_dpSlamY(tentacleIndex));
			int iz = (Integer) this.field_70180_af.func_187225_a(lk_dpSlamZ(tentacleIndex));
			return new Vec3d(ix / 1000.0, iy / 1000.0,
					iz / 1000.0);
		}

		private void lk_setSlamTargetLocal(int tentacleIndex, Vec3d local) {
			if (this.field_70170_p == null || this.field_70170_p.field_72995_K) {
				return;
			}
			// Math.round rounds halves upward: 0.4567 becomes 457 and reads back as 0.457.
			int ix = (int) Math.round(local.field_72450_a * 1000.0);
			int iy = (int) Math.round(local.field_72448_b * 1000.0);
			int iz = (int) Math.round(local.field_72449_c * 1000.0);
			this.field_70180_af.func_187227_b(lk_dpSlamX(tentacleIndex),
					Integer.valueOf(ix));
			this.field_70180_af.func_187227_b(lk_dpSlamY(tentacleIndex),
					Integer.valueOf(iy));
			this.field_70180_af.func_187227_b(lk_dpSlamZ(tentacleIndex),
					Integer.valueOf(iz));
		}

		private static DataParameter<Integer> lk_dpGrabX(int tentacleIndex) {
			switch (tentacleIndex) {
				case 0 :
					return LK_T0_GRAB_X;
				case 1 :
					return LK_T1_GRAB_X;
				case 2 :
					return LK_T2_GRAB_X;
				case 3 :
					return LK_T3_GRAB_X;
				case 4 :
					return LK_T4_GRAB_X;
				case 5 :
					return LK_T5_GRAB_X;
				case 6 :
					return LK_T6_GRAB_X;
				case 7 :
					return LK_T7_GRAB_X;
				default :
					return LK_T0_GRAB_X;
			}
		}

		private static DataParameter<Integer> lk_dpGrabY(int tentacleIndex) {
			switch (tentacleIndex) {
				case 0 :
					return LK_T0_GRAB_Y;
				case 1 :
					return LK_T1_GRAB_Y;
				case 2 :
					return LK_T2_GRAB_Y;
				case 3 :
					return LK_T3_GRAB_Y;
				case 4 :
					return LK_T4_GRAB_Y;
				case 5 :
					return LK_T5_GRAB_Y;
				case 6 :
					return LK_T6_GRAB_Y;
				case 7 :
					return LK_T7_GRAB_Y;
				default :
					return LK_T0_GRAB_Y;
			}
		}

		private static DataParameter<Integer> lk_dpGrabZ(int tentacleIndex) {
			switch (tentacleIndex) {
				case 0 :
					return LK_T0_GRAB_Z;
				case 1 :
					return LK_T1_GRAB_Z;
				case 2 :
					return LK_T2_GRAB_Z;
				case 3 :
					return LK_T3_GRAB_Z;
				case 4 :
					return LK_T4_GRAB_Z;
				case 5 :
					return LK_T5_GRAB_Z;
				case 6 :
					return LK_T6_GRAB_Z;
				case 7 :
					return LK_T7_GRAB_Z;
				default :
					return LK_T0_GRAB_Z;
			}
		}

		private Vec3d lk_getGrabCenterLocal(int tentacleIndex) {
			int ix = (Integer) this.field_70180_af.func_187225_a(lk_dpGrabX(tentacleIndex));
			int iy = (Integer) this.field_70180_af.func_187225_a(lk_dpGrabY(tentacleIndex));
			int iz = (Integer) this.field_70180_af.func_187225_a(lk_dpGrabZ(tentacleIndex));
			return new Vec3d(ix / 1000.0, iy / 1000.0,
					iz / 1000.0);
		}

		private void lk_setGrabCenterLocal(int tentacleIndex, Vec3d local) {
			if (this.field_70170_p == null || this.field_70170_p.field_72995_K) {
				return;
			}
			int ix = (int) Math.round(local.field_72450_a * 1000.0);
			int iy = (int) Math.round(local.field_72448_b * 1000.0);
			int iz = (int) Math.round(local.field_72449_c * 1000.0);
			this.field_70180_af.func_187227_b(lk_dpGrabX(tentacleIndex),
					Integer.valueOf(ix));
			this.field_70180_af.func_187227_b(lk_dpGrabY(tentacleIndex),
					Integer.valueOf(iy));
			this.field_70180_af.func_187227_b(lk_dpGrabZ(tentacleIndex),
					Integer.valueOf(iz));
		}

		/**
		 * The overloads without an index always read tentacle 0.
		 */
		public int lk_getAnimState() {
			return lk_getAnimState(0);
		}

		public int lk_getAnimPrevState() {
			return lk_getAnimPrevState(0);
		}

		public int lk_getAnimStateStartTick() {
			return lk_getAnimStateStartTick(0);
		}

		public int lk_getAnimPrevStateStartTick() {
			return lk_getAnimPrevStateStartTick(0);
		}

		public int lk_getAnimState(int tentacleIndex) {
			return (Integer) this.field_70180_af.func_187225_a(lk_dpState(tentacleIndex));
		}

		public int lk_getAnimPrevState(int tentacleIndex) {
			return (Integer) this.field_70180_af.func_187225_a(lk_dpPrevState(tentacleIndex));
		}

		public int lk_getAnimStateStartTick(int tentacleIndex) {
			return (Integer) this.field_70180_af.func_187225_a(lk_dpStartTick(tentacleIndex));
		}

		public int lk_getAnimPrevStateStartTick(int tentacleIndex) {
			return (Integer) this.field_70180_af.func_187225_a(lk_dpPrevStartTick(tentacleIndex));
		}

		// Ambush states: 0 = in ground, 1 = emerging, 2 = active, 3 = submerging.
		public int lk_getAmbushState() {
			return (Integer) this.field_70180_af.func_187225_a(LK_AMBUSH_STATE);
		}

		/**
		 * Setting the current state again is ignored, so the start tick is not reset. Repeated
		 * calls never restart the 30-tick emerge or submerge timing.
		 */
		private void lk_setAmbushState(int newState) {
			if (this.field_70170_p == null || this.field_70170_p.field_72995_K) {
				return;
			}
			int cur = (Integer) this.field_70180_af.func_187225_a(LK_AMBUSH_STATE);
			if (cur == newState) {
				return;
			}
			this.field_70180_af.func_187227_b(LK_AMBUSH_STATE, Integer.valueOf(newState));
			this.field_70180_af.func_187227_b(LK_AMBUSH_STATE_START_TICK,
					Integer.valueOf(lk_getTentacleTicks()));
		}

		// True while the ambush system controls the body (hidden, emerging or submerging).
		private boolean LK_isAmbushInert() {
			int st = lk_getAmbushState();
			// Outside the active state, drop the attack target and stop pathfinding.
			if (st != 2) {
				this.func_70624_b(null);
				if (this.func_70661_as() != null) {
					this.func_70661_as().func_75499_g();
				}
			}
			return st == 0 || st == 1
					|| st == 3;
		}

		// Visual "sink" amount used for burrowing: 0..18 (18 = hidden).
		public float lk_getAmbushRenderSink(float partialTicks) {
			int st = (Integer) this.field_70180_af.func_187225_a(LK_AMBUSH_STATE);
			if (st == 2) {
				return 0f;
			}
			if (st == 0) {
				return 18.0F;
			}
			int start = (Integer) this.field_70180_af.func_187225_a(LK_AMBUSH_STATE_START_TICK);
			float t = (lk_getTentacleTicks() + partialTicks) - start;
			float p = t / 30.0F;
			if (p < 0f) {
				p = 0f;
			}
			if (p > 1f) {
				p = 1f;
			}
			if (st == 1) {
				return 18.0F * (1f - p);
			} else if (st == 3) {
				return 18.0F * p;
			}
			return 0f;
		}

		/**
		 * Emerging starts only from state 0 or 3. The anim state 17 has a base duration of 30
		 * ticks, matching the 30-tick emerge window.
		 */
		private void LK_startEmerge() {
			if (this.field_70170_p == null || this.field_70170_p.field_72995_K) {
				return;
			}
			int st = lk_getAmbushState();
			if (st == 1 || st == 2) {
				return;
			}
			lk_setAmbushState(1);
			// The release timer is cleared here and set to 600 only once emerging completes.
			this.field_70180_af.func_187227_b(LK_AMBUSH_TIMER, Integer.valueOf(0));
			lk_setAnimState(17);
			LK_playBurrowOutSound();
			LK_spawnEmergeParticles();
		}

		/**
		 * Submerging starts only from state 1 or 2, so it can interrupt an emerge that is still in
		 * progress.
		 */
		private void LK_startSubmerge() {
			if (this.field_70170_p == null || this.field_70170_p.field_72995_K) {
				return;
			}
			int st = lk_getAmbushState();
			if (st == 3 || st == 0) {
				return;
			}
			lk_setAmbushState(3);
			this.field_70180_af.func_187227_b(LK_AMBUSH_TIMER, Integer.valueOf(0));
			// Cancel any pending post-emerge attack delay.
			lkPostUnburrowAttackDelayTicks = 0;
			lk_setAnimState(18);
			LK_playBurrowInSound();
		}

		/**
		 * The bounding box is grown by the radius on every side. The test is a box measured from
		 * the body's edges, not a sphere around its centre.
		 */
		private boolean LK_hasPlayerWithin(double radius) {
			AxisAlignedBB box = this.func_174813_aQ().func_72314_b(radius, radius, radius);
			List<EntityPlayer> list = this.field_70170_p.func_72872_a(EntityPlayer.class, box);
			return list != null && !list.isEmpty();
		}

		/**
		 * Particles are spawned only on the server world, which sends them to clients. Each one
		 * sits just above the surface height of its column, within 4 blocks of the centre.
		 */
		private void LK_spawnEmergeParticles() {
			if (!(this.field_70170_p instanceof WorldServer)) {
				return;
			}
			WorldServer ws = (WorldServer) this.field_70170_p;
			Random r = this.field_70146_Z;
			double cx = this.field_70165_t;
			double cz = this.field_70161_v;
			// Scatter explosion particles on the ground around the body.
			for (int i = 0; i < 120; i++) {
				double ang = r.nextDouble() * Math.PI * 2.0;
				double rad = r.nextDouble() * 4.0;
				double x = cx + MathHelper.func_76134_b((float) ang) * rad;
				double z = cz + MathHelper.func_76126_a((float) ang) * rad;
				double y = this.field_70170_p.func_175645_m(new BlockPos(x, 0.0, z)).func_177956_o()
						+ 0.1;
				ws.func_175739_a(EnumParticleTypes.EXPLOSION_LARGE, x, y, z, 1, 0.45, 0.25, 0.45,
						0.85, new int[0]);
			}
			// Center burst.
			double cy = this.field_70170_p.func_175645_m(new BlockPos(cx, 0.0, cz)).func_177956_o()
					+ 0.15;
			ws.func_175739_a(EnumParticleTypes.EXPLOSION_LARGE, cx, cy, cz, 60, 0.85, 0.35, 0.85,
					0.95, new int[0]);
		}

		/**
		 * The emerge check runs first, so a player within 6 blocks during submerging (state 3)
		 * reverses it straight into emerging.
		 */
		private void LK_tickAmbushServer() {
			int st = lk_getAmbushState();
			// Emerging needs a player within 6 blocks, but staying out only needs one within 30.
			// This gap keeps the body from bobbing in and out at the edge of the range.
			if ((st == 0 || st == 3) && LK_hasPlayerWithin(6.0)) {
				LK_startEmerge();
				return;
			}
			if (st == 1) {
				int start = (Integer) this.field_70180_af
						.func_187225_a(LK_AMBUSH_STATE_START_TICK);
				int t = lk_getTentacleTicks() - start;
				// Particles are spawned on even ticks only, which halves the particle load during
				// the 30-tick window.
				if ((t & 1) == 0) {
					LK_spawnEmergeParticles();
				}
				if (t >= 30) {
					lk_setAmbushState(2);
					this.field_70180_af.func_187227_b(LK_AMBUSH_TIMER,
							Integer.valueOf(600));
					// Idle pose as soon as it is fully out.
					lk_setAnimState(1);
					// This gives a two-tick pause after the body is fully out before any attack
					// may begin.
					lkPostUnburrowAttackDelayTicks = 2;
				}
				return;
			}
			if (st == 2) {
				if (lkPostUnburrowAttackDelayTicks > 0) {
					lkPostUnburrowAttackDelayTicks--;
				}
				// When the release timer runs out, burrow unless a player is still in range.
				int timer = (Integer) this.field_70180_af.func_187225_a(LK_AMBUSH_TIMER);
				if (timer > 0) {
					timer--;
					this.field_70180_af.func_187227_b(LK_AMBUSH_TIMER, Integer.valueOf(timer));
				}
				// When the timer reaches zero, it is either refilled to 600 or submerging begins.
				// With no player near, the body stays out 600 ticks after emerging.
				if (timer <= 0) {
					if (LK_hasPlayerWithin(30.0)) {
						this.field_70180_af.func_187227_b(LK_AMBUSH_TIMER,
								Integer.valueOf(600));
					} else {
						LK_startSubmerge();
					}
				}
				return;
			}
			if (st == 3) {
				int start = (Integer) this.field_70180_af
						.func_187225_a(LK_AMBUSH_STATE_START_TICK);
				int t = lk_getTentacleTicks() - start;
				// Burrow-in particles while the body sinks out of sight.
				if ((t & 1) == 0) {
					LK_spawnEmergeParticles();
				}
				if (t >= 30) {
					lk_setAmbushState(0);
					// Any leftover post-emerge delay is dropped so it cannot carry into the next
					// emerge.
					lkPostUnburrowAttackDelayTicks = 0;
					// Leave every tentacle at the end of the submerge animation.
					for (int ti = 0; ti < 8; ti++) {
						this.field_70180_af.func_187227_b(lk_dpState(ti),
								Integer.valueOf(18));
						this.field_70180_af.func_187227_b(lk_dpPrevState(ti),
								Integer.valueOf(18));
						// The start tick is set 30 ticks in the past, which equals the state-18
						// base duration. Renderers therefore see the submerge pose as already
						// finished, not replaying.
						int stTick = lk_getTentacleTicks() - 30;
						this.field_70180_af.func_187227_b(lk_dpStartTick(ti),
								Integer.valueOf(stTick));
						this.field_70180_af.func_187227_b(lk_dpPrevStartTick(ti),
								Integer.valueOf(stTick));
					}
				}
				return;
			}
		}

		// Total animation duration (ticks) for each state.
		private int lk_getAnimDurationTicks(int state) {
			return lk_getAnimDurationTicks(0, state);
		}

		private int lk_getAnimDurationTicks(int tentacleIndex, int state) {
			int baseTicks;
			switch (state) {
				case 2 :
					baseTicks = 16;
					break;
				case 3 :
					baseTicks = 56;
					break;
				case 4 :
					baseTicks = 60;
					break;
				case 5 :
					baseTicks = 40;
					break;
				case 6 :
					baseTicks = 15;
					break;
				case 7 :
					baseTicks = 200;
					break;
				case 8 :
					baseTicks = 22;
					break;
				case 9 :
					baseTicks = 22;
					break;
				case 17 :
					baseTicks = 30;
					break;
				case 18 :
					baseTicks = 30;
					break;
				default :
					// States without a listed duration get Integer.MAX_VALUE, so they never finish
					// on their own. The returned value is whatever LK_getTentacleAnimDurationTicks
					// gives for this base.
					baseTicks = Integer.MAX_VALUE;
					break;
			}
			return EntityParasiteTentacle.LK_getTentacleAnimDurationTicks(this, tentacleIndex, state, baseTicks);
		}

		// Ticks before the alert IK attack triggers; shorter on harder difficulty and at lower health.
		private int LK_getAlertIkAttackTriggerTicks() {
			int ticks = 60;
			EnumDifficulty difficulty = this.field_70170_p == null ? EnumDifficulty.NORMAL : this.field_70170_p.func_175659_aa();
			boolean hardcore = this.field_70170_p != null
					&& this.field_70170_p.func_72912_H() != null
					&& this.field_70170_p.func_72912_H().func_76093_s();
			// EASY is checked before hardcore, so hardcore on EASY still gets 80. Example: HARD at
			// 60% health gives 40 - 10 = 30 ticks, and EASY below half health gives 80 - 20 = 60.
			if (difficulty == EnumDifficulty.EASY) {
				ticks = 80;
			} else if (difficulty == EnumDifficulty.HARD || hardcore) {
				ticks = 40;
			}
			double maxHealth = this.func_110138_aP();
			// A zero max health counts as full health, so the base value is returned.
			double healthFrac = maxHealth > 0.0 ? this.func_110143_aJ() / maxHealth : 1.0;
			if (healthFrac > 0.75) {
				return ticks;
			}
			if (healthFrac > 0.5) {
				return ticks - 10;
			}
			return ticks - 20;
		}

		/**
		 * States 6 and 7, and the burrow states 17 and 18, do not count as attacks.
		 */
		private boolean lk_isAttackState(int state) {
			return state == 2 || state == 3
					|| state == 4 || state == 8
					|| state == 9 || state == 5;
		}

		/**
		 * This always targets tentacle 0.
		 */
		private void lk_setAnimState(int newState) {
			lk_setAnimState(0, newState);
		}

		/**
		 * Server-only. Once a tentacle is in state 7 it never leaves, and zero health forces 7.
		 * The old start tick must be copied to the prev slot before the new start tick overwrites
		 * it.
		 */
		void lk_setAnimState(int tentacleIndex, int newState) {
			if (this.field_70170_p == null || this.field_70170_p.field_72995_K) {
				return;
			}

			if (this.func_110143_aJ() <= 0.0F) {
				newState = 7;
			}

			int cur = this.field_70180_af.func_187225_a(lk_dpState(tentacleIndex))
					.intValue();
			if (cur == 7)
				return;
			if (newState == cur)
				return;

			this.field_70180_af.func_187227_b(lk_dpPrevState(tentacleIndex), cur);
			this.field_70180_af.func_187227_b(lk_dpPrevStartTick(tentacleIndex), this.field_70180_af
					.func_187225_a(lk_dpStartTick(tentacleIndex)).intValue());
			this.field_70180_af.func_187227_b(lk_dpState(tentacleIndex),
					newState);
			this.field_70180_af.func_187227_b(lk_dpStartTick(tentacleIndex),
					lk_getTentacleTicks());
		}

		/**
		 * Server-side state machine, run once per tick. Each timed state returns to idle (1) once
		 * its duration has elapsed.
		 */
		private void lk_tickAnimationServer() {
			if (this.field_70170_p == null || this.field_70170_p.field_72995_K)
				return;

			// Peaceful mode only cancels attacks, grabs and the alert counter. The timed
			// transitions below still run afterwards.
			if (LK_isPeacefulMode()) {
				for (int ti = 0; ti < LK_TENTACLE_JOINTS.length; ti++) {
					this.lkAlertIkActiveTicks[ti] = 0;
					if (this.lkGrabbed[ti])
						lk_releaseGrab(ti);
					int st = this.field_70180_af.func_187225_a(lk_dpState(ti)).intValue();
					if (lk_isAttackState(st))
						lk_setAnimState(ti, 1);
				}
			}

			// Death puts every tentacle into state 7, then returns so no other transition can
			// follow.
			if (this.func_110143_aJ() <= 0.0F) {
				for (int ti = 0; ti < LK_TENTACLE_JOINTS.length; ti++) {
					if (this.field_70180_af.func_187225_a(lk_dpState(ti)).intValue() != 7)
						lk_setAnimState(ti, 7);
				}
				return;
			}

			int now = lk_getTentacleTicks();
			for (int ti = 0; ti < LK_TENTACLE_JOINTS.length; ti++) {
				int state = this.field_70180_af.func_187225_a(lk_dpState(ti))
						.intValue();
				int start = this.field_70180_af.func_187225_a(lk_dpStartTick(ti)).intValue();
				// A start tick of 0 means "never set". It is stamped with the first positive tick
				// count so t does not count from zero.
				if (start == 0 && now > 0) {
					this.field_70180_af.func_187227_b(lk_dpStartTick(ti), now);
					start = now;
				}
				int t = now - start;
				if (t < 0)
					t = 0;

				if (state == 6) {
					if (t >= lk_getAnimDurationTicks(ti, state))
						lk_setAnimState(ti, 1);
				} else if (state == 2) {
					if (t >= lk_getAnimDurationTicks(ti, state)) {
						// 横扫结束：清理抓取候选
						this.lkSweepGrabCandidateId[ti] = -1;
						lk_setAnimState(ti, 1);
					}
				} else if (state == 4) {
					if (t >= lk_getAnimDurationTicks(ti, state)) {
						// 随机进入松开/扔出然后回到待机
						lk_setAnimState(ti, (this.field_70146_Z.nextBoolean() ? 8 : 9));
					}
				} else if (state == 8) {
					// 松开：动画结束后回到待机
					if (t >= lk_getAnimDurationTicks(ti, state)) {
						if (this.lkGrabbed[ti])
							lk_releaseGrab(ti);
						lk_setAnimState(ti, 1);
					}
				} else if (state == 9) {
					// 扔出：动画结束后回到待机
					if (t >= lk_getAnimDurationTicks(ti, state)) {
						if (this.lkGrabbed[ti])
							lk_releaseGrab(ti);
						lk_setAnimState(ti, 1);
					}
				} else if (lk_isAttackState(state)) {
					if (t >= lk_getAnimDurationTicks(ti, state))
						lk_setAnimState(ti, 1);
				} else if (state != 1 && t > 200 && !(state == 1 && lk_getAlertIkAlphaServer(ti) > 0.0F)) {
					// 其他状态超过 200 tick 后回到待机
					lk_setAnimState(ti, 1);
				}
			}

		}

		public MultiPartEntityPart[] getParts() {
			return lkTentacleParts;
		}

		/**
		 * Tentacle hits are redirected to the main body, so all parts share one health pool. A
		 * name that is unparsable or has fewer than three parts falls back to tentacle 0.
		 */
		@Override
		public boolean func_70965_a(MultiPartEntityPart part,
				DamageSource source, float damage) {
			// 将伤害分配到对应的触手；主体死亡时播放其死亡动画
			int tentacleIndex = 0;
			// For a name like "a_b_2", splitting on "_" and taking element 2 gives tentacle 2.
			try {
				if (part != null && part.field_146032_b != null) {
					String[] sp = part.field_146032_b.split("_");
					if (sp.length >= 3)
						tentacleIndex = Integer.parseInt(sp[2]);
				}
			} catch (Exception ignored) {
				tentacleIndex = 0;
			}

			// 服务器端：主体已死亡则播放死亡动画，否则保持待机
			if (!this.field_70170_p.field_72995_K) {
				if (this.func_110143_aJ() <= 0.0F) {
					lk_setAnimState(tentacleIndex, 7);
				} else {
					int st = lk_getAnimState(tentacleIndex);
					if (st == 0)
						lk_setAnimState(tentacleIndex, 1);
					else if (st == 1)
						lk_setAnimState(tentacleIndex, 1); // 待机循环
				}
			}

			// 忽略部分环境伤害与火焰伤害；单次伤害上限 20
			if (source != null && (source == DamageSource.field_76369_e
					|| source == DamageSource.field_76368_d || source.func_76347_k()))
				return false;
			if (damage > 20.0F)
				damage = 20.0F;
			boolean applied = this.func_70097_a(source, damage);
			if (applied && !this.field_70170_p.field_72995_K) {
				LK_playMainBodyHurtSound();
			}
			return applied;
		}

		public World func_82194_d() {
			return this.field_70170_p;
		}

		/**
		 * Spawns the parts into the world once per entity, at the body's position. The flag is set
		 * only after the loop, so an empty or missing array leaves it unset.
		 */
		private void LK_ensureTentaclePartsSpawned() {
			// 服务器端：把 MultiPart 子部件加入世界。
			if (this.field_70170_p == null || this.field_70170_p.field_72995_K)
				return;
			if (this.lkTentaclePartsSpawned)
				return;
			if (this.lkTentacleParts == null || this.lkTentacleParts.length == 0)
				return;

			for (MultiPartEntityPart part : this.lkTentacleParts) {
				if (part == null)
					continue;
				part.func_70107_b(this.field_70165_t, this.field_70163_u, this.field_70161_v);
				this.field_70170_p.func_72838_d(part);
			}
			this.lkTentaclePartsSpawned = true;
		}

		/**
		 * Runs on both sides. The alpha fade and the targets are computed everywhere, but attack
		 * triggering and counters change only on the server.
		 */
		private void LK_updateAlertIk() {
			// 先缓存上一帧alpha
			for (int t = 0; t < LK_TENTACLE_JOINTS.length; t++)
				this.lkAlertIkAlphaPrev[t] = this.lkAlertIkAlpha[t];

			// 找最近玩家
			EntityPlayer p = this.field_70170_p.func_72890_a(this, LK_ALERT_IK_RANGE);
			// Players who are not alive or are spectating are ignored as targets.
			if (p != null && (!p.func_70089_S() || p.func_175149_v()))
				p = null;

			// 计算玩家在“模型局部坐标”中的位置（用于决定朝向与哪些触手会跟随）
			Vec3d targetLocal = null;
			Vec3d playerCenterLocal = null;
			Vec3d playerEyeLocal = null;
			if (p != null) {
				Vec3d playerCenter = p.func_174791_d().func_72441_c(0.0, p.field_70131_O * 0.5, 0.0);
				playerCenterLocal = LK_worldToModelLocal(playerCenter);
				playerEyeLocal = LK_worldToModelLocal(p.func_174824_e(1.0F));

				// 把IK目标悬在玩家眼睛上方，并朝自身方向偏移
				Vec3d targetWorld = p.func_174824_e(1.0F).func_72441_c(0.0, LK_ALERT_IK_HOVER_UP, 0.0);
				Vec3d selfCenter = this.func_174791_d().func_72441_c(0.0, this.field_70131_O * 0.6, 0.0);
				Vec3d dirToSelf = selfCenter.func_178788_d(playerCenter);
				double dl = dirToSelf.func_72433_c();
				if (dl > 1.0E-4) {
					dirToSelf = dirToSelf.func_186678_a(1.0 / dl);
					targetWorld = targetWorld.func_178787_e(dirToSelf.func_186678_a(LK_ALERT_IK_HOVER_BACK));
				}

				// 与玩家保持最小距离
				Vec3d toTarget = targetWorld.func_178788_d(playerCenter);
				double d = toTarget.func_72433_c();
				double minD = LK_ALERT_IK_MIN_PLAYER_DIST;
				if (d < minD) {
					if (d < 1.0E-4) {
						toTarget = new Vec3d(0.0, 1.0, 0.0);
						d = 1.0;
					}
					targetWorld = playerCenter.func_178787_e(toTarget.func_186678_a(minD / d));
				}

				// 转到模型局部坐标
				targetLocal = LK_worldToModelLocal(targetWorld);
			}

			// 计算当前应该跟随的触手（只在玩家附近的触手区域内生效）
			int zoneIndex = -1;
			boolean[] zoneMask = null;

			if (playerCenterLocal != null) {
				// atan2(x, z) measures the angle from local +Z toward +X, wrapped into [0, 2*PI).
				// Zone centers use the same convention, with step = 2*PI / count.
				double ang = Math.atan2(playerCenterLocal.field_72450_a, playerCenterLocal.field_72449_c);
				if (ang < 0.0)
					ang += Math.PI * 2.0;
				int count = LK_TENTACLE_JOINTS.length;
				double step = (Math.PI * 2.0) / (double) count;
				double halfZone = LK_TENTACLE_ZONE_WIDTH_RAD * 0.5;
				zoneMask = new boolean[count];

				double best = 1.0E9;
				for (int i = 0; i < count; i++) {
					double centerA = step * (double) i;
					double dA = ang - centerA;
					while (dA <= -Math.PI)
						dA += Math.PI * 2.0;
					while (dA > Math.PI)
						dA -= Math.PI * 2.0;
					double ad = Math.abs(dA);
					if (ad <= halfZone) {
						zoneMask[i] = true;
						if (ad < best) {
							best = ad;
							zoneIndex = i;
						}
					}
				}
			}

			for (int t = 0; t < LK_TENTACLE_JOINTS.length; t++) {
				int state = lk_getAnimState(t);

				// 仅在待机状态且玩家位于该触手扇区内时跟随
				boolean active = (state == 1) && targetLocal != null && zoneMask != null && zoneMask[t];

				if (!this.field_70170_p.field_72995_K) {
					if (active) {

						// 持续跟随超过触发时长后发起攻击
						this.lkAlertIkActiveTicks[t]++;

						// An attack needs all of these: non-peaceful mode, the counter past the
						// trigger length, the body fully out, and the post-unburrow delay used up.
						if (!LK_isPeacefulMode() && this.lkAlertIkActiveTicks[t] > LK_getAlertIkAttackTriggerTicks()
								&& !lk_isAttackState(state)
								&& !LK_isAmbushInert()
								&& lkPostUnburrowAttackDelayTicks <= 0) {
							// 随机横扫/砸向地面
							int atk = 2;

							// 砸地：记录“点A”（玩家脚底下的地面高度）
							double groundY = 0.0;
							double feetY = 0.0;
							double h = 9999.0;
							if (p == null) {
								this.lkAlertIkActiveTicks[t] = 0;
								continue;
							}
							feetY = p.func_174813_aQ().field_72338_b; // 玩家脚底
							// The ray runs from just above the feet to 64 blocks below. If no
							// block is hit, the height map top of the player's column is used
							// instead.
							Vec3d _lkStart = new Vec3d(p.field_70165_t, feetY + 0.05, p.field_70161_v);
							Vec3d _lkEnd = new Vec3d(p.field_70165_t, feetY - 64.0, p.field_70161_v);
							RayTraceResult _lkHit = this.field_70170_p.func_147447_a(_lkStart, _lkEnd, false, true, false);
							if (_lkHit != null && _lkHit.field_72313_a == RayTraceResult.Type.BLOCK && _lkHit.field_72307_f != null) {
								groundY = _lkHit.field_72307_f.field_72448_b; // 玩家正下方方块顶部
							} else {
								// 兜底：取玩家所在位置的地表高度
								BlockPos p0 = this.field_70170_p.func_175645_m(new BlockPos(p.field_70165_t, 0.0, p.field_70161_v));
								groundY = p0.func_177956_o();
							}

							h = feetY - groundY; // 距离地面的高度
							// With h in scaled blocks, a player 12 or more up cancels the attack
							// and restarts the count. From 6 up to 12 the attack is always a slam;
							// below 6 it is a coin flip between slam and sweep.
							if (h >= LK_scaleDist(12.0)) { // 离地过高则放弃本次攻击
								this.lkAlertIkActiveTicks[t] = 0;
								continue;
							} else if (h >= LK_scaleDist(6.0)) {
								atk = 3;
							} else {
								atk = this.field_70146_Z.nextBoolean() ? 3 : 2;
							}

							// 横扫：选择起始方向
							if (atk == 2) {
								int dir = 0;
								if (playerCenterLocal != null) {
									// 使用“与玩家同侧”的边作为起点
									double angP = Math.atan2(playerCenterLocal.field_72450_a, playerCenterLocal.field_72449_c);
									if (angP < 0.0)
										angP += Math.PI * 2.0;
									double step2 = (Math.PI * 2.0) / (double) LK_TENTACLE_JOINTS.length;
									double centerA = step2 * (double) t;
									double halfZone = LK_TENTACLE_ZONE_WIDTH_RAD * 0.5;
									double leftA = centerA - halfZone; // 扇区左边界
									double rightA = centerA + halfZone; // 扇区右边界
									while (leftA < 0.0)
										leftA += Math.PI * 2.0;
									while (leftA >= Math.PI * 2.0)
										leftA -= Math.PI * 2.0;
									while (rightA < 0.0)
										rightA += Math.PI * 2.0;
									while (rightA >= Math.PI * 2.0)
										rightA -= Math.PI * 2.0;

									// Distances are wrapped into [0, PI]. Direction 1 starts at
									// the left edge when that edge is nearer, otherwise direction
									// 0.
									double dL = Math.abs(angP - leftA);
									double dR = Math.abs(angP - rightA);
									if (dL > Math.PI)
										dL = Math.PI * 2.0 - dL;
									if (dR > Math.PI)
										dR = Math.PI * 2.0 - dR;

									// 哪个边界离玩家更近，就从哪一侧开始扫
									dir = (dL < dR) ? 1 : 0;
								}
								lk_setSweepDir(t, dir);
								if (p != null) {
									// Only the height comes from the player. x and z are the
									// body's own, so the local y reflects the feet level alone.
									Vec3d feetWorld = new Vec3d(this.field_70165_t,
											p.func_174813_aQ().field_72338_b,
											this.field_70161_v); // 让扫地高度贴近玩家脚底
									Vec3d feetLocal = LK_worldToModelLocal(feetWorld);
									lk_setSweepYLocal(t, feetLocal.field_72448_b);
								} else {
									Vec3d feetWorld = new Vec3d(this.field_70165_t,
											this.func_174813_aQ().field_72338_b,
											this.field_70161_v); // 无玩家时使用自身脚底高度
									Vec3d feetLocal = LK_worldToModelLocal(feetWorld);
									lk_setSweepYLocal(t, feetLocal.field_72448_b);
								}
							}

							if (atk == 3) {
								double tx = p.field_70165_t;
								double tz = p.field_70161_v;
								double ty = groundY; // 砸到“点A”对应的地面高度

								Vec3d slamWorld = new Vec3d(tx, ty, tz);
								Vec3d slamLocal = LK_worldToModelLocal(slamWorld);
								lk_setSlamTargetLocal(t, slamLocal);

								// 重置本次砸地的命中、粒子与音效缓存
								if (this.lkSlamLastHitTick[t] != null) {
									this.lkSlamLastHitTick[t].clear();
								}
								if (this.lkSlamKnockbacked[t] != null) {
									this.lkSlamKnockbacked[t].clear();
								}
								this.lkSlamDidImpact[t] = false;
								this.lkSlamDidParticleBurst[t] = false;
								for (int k = 0; k < this.lkSlamPointDidParticleBurst[t].length; k++) {
									this.lkSlamPointDidParticleBurst[t][k] = false;
								}
								this.lkSlamDidSound[t] = false;
								this.lkSlamSoundQueuedTick[t] = -1;
								this.lkSlamSoundPos[t] = null;
							}

							lk_setAnimState(t, atk);
							// 普攻开始：清空“该次普攻命中记录”（避免复用上一轮的记录）
							if (atk == 2) {
								if (this.lkSweepLastHitTick[t] != null) {
									this.lkSweepLastHitTick[t].clear();
								}
								if (this.lkSweepKnockbacked[t] != null) {
									this.lkSweepKnockbacked[t].clear();
								}
								this.lkSweepGrabCandidateId[t] = -1;
								this.lkSweepDidSound[t] = false;
								// 确保上一回合抓取结束
								lk_releaseGrab(t);
							}
							this.lkAlertIkActiveTicks[t] = 0;
						}
					} else {
						// 一旦不再跟随，就重置计数
						this.lkAlertIkActiveTicks[t] = 0;
					}
				}

				// 权重缓动（淡入/淡出）
				float targetA = active ? 1.0F : 0.0F;
				float a = this.lkAlertIkAlpha[t];
				// This moves 15% of the remaining gap each tick. From 0 the values are 0.15, then
				// 0.2775, reaching the 0.999 snap after about 43 ticks.
				a = a + (targetA - a) * 0.15F;
				if (a < 0.001F)
					a = 0.0F;
				if (a > 0.999F)
					a = 1.0F;
				this.lkAlertIkAlpha[t] = a;

				// 当玩家不在该触手附近时，清空目标
				if (!active && a <= 0.0F) {
					this.lkAlertIkTargetLocal[t] = null;
					this.lkAlertIkLookLocal[t] = null;
				}

				// 目标缓慢晃动
				if (active) {
					Vec3d tl = targetLocal;
					// 每条触手独立相位
					double tt = (double) this.field_70173_aa;
					// This value is 0.1f widened to double.
					double sp = 0.10000000149011612; // 晃动频率（幅度由 LK_ALERT_IK_WOBBLE_RADIUS 调整）
					// A phase offset of 1.73 radians per tentacle keeps the wobbles of the
					// tentacles out of step.
					double phase = (double) t * 1.73;
					double ox = Math.sin(tt * sp + phase) * (double) LK_ALERT_IK_WOBBLE_RADIUS;
					double oy = Math.sin(tt * (sp * 0.83) + phase * 1.19)
							* ((double) LK_ALERT_IK_WOBBLE_RADIUS * (double) LK_ALERT_IK_WOBBLE_RADIUS_Y);
					double oz = Math.cos(tt * (sp * 0.91) + phase * 0.77) * (double) LK_ALERT_IK_WOBBLE_RADIUS;
					tl = tl.func_72441_c(ox, oy, oz);

					// 再次约束：避免晃动把目标推近玩家
					if (playerCenterLocal != null) {
						Vec3d to = tl.func_178788_d(playerCenterLocal);
						double d2 = to.func_72433_c();
						double minD2 = LK_ALERT_IK_MIN_PLAYER_DIST;
						if (d2 < minD2) {
							if (d2 < 1.0E-4) {
								to = new Vec3d(0.0, 1.0, 0.0);
								d2 = 1.0;
							}
							tl = playerCenterLocal.func_178787_e(to.func_186678_a(minD2 / d2));
						}
					}

					// 平滑过渡（避免瞬移）
					Vec3d prevTl = this.lkAlertIkTargetLocal[t];
					if (prevTl != null) {
						// The target and the look point each move a quarter of the way toward
						// their new values per tick.
						tl = prevTl.func_178787_e(tl.func_178788_d(prevTl).func_186678_a(0.25));
					}
					Vec3d prevLook = this.lkAlertIkLookLocal[t];
					if (playerEyeLocal != null && prevLook != null) {
						playerEyeLocal = prevLook.func_178787_e(playerEyeLocal.func_178788_d(prevLook).func_186678_a(0.25));
					}

					this.lkAlertIkTargetLocal[t] = tl;
					this.lkAlertIkLookLocal[t] = playerEyeLocal;
				}
			}

		}

		/**
		 * Inverse of LK_modelLocalToWorld. At yaw 0, yawRad = PI, c = -1, s = 0, and a world
		 * offset (1,2,3) becomes local (1,-2,-3).
		 */
		private Vec3d LK_worldToModelLocal(Vec3d worldPos) {
			// 逆变换：Scale(-1,-1,1) -> RotY(180-yaw) -> Translate(-entity)
			// 先取相对实体的世界向量
			Vec3d v = worldPos.func_178786_a(this.field_70165_t, this.field_70163_u, this.field_70161_v);

			// 逆向 RotY(180-yaw)
			float yaw = this.field_70761_aq;
			double yawRad = Math.toRadians(180.0 - (double) yaw);
			double c = Math.cos(yawRad);
			double s = Math.sin(yawRad);

			// 逆旋转
			double qx = v.field_72450_a * c + v.field_72449_c * s;
			double qz = -v.field_72450_a * s + v.field_72449_c * c;
			double qy = v.field_72448_b;

			// 逆镜像（镜像自逆）
			return new Vec3d(-qx, -qy, qz);
		}

		/**
		 * At yaw 0, local (1,-2,-3) maps back to an offset of (1,2,3) from the entity. The
		 * mirroring negates local x and y.
		 */
		private Vec3d LK_modelLocalToWorld(Vec3d localPos) {
			// 局部 -> 世界：先镜像(自逆) -> 正向 RotY(180-yaw) -> 平移到实体世界坐标
			double lx = -localPos.field_72450_a;
			double ly = -localPos.field_72448_b;
			double lz = localPos.field_72449_c;

			float yaw = this.field_70761_aq;
			double yawRad = Math.toRadians(180.0 - (double) yaw);
			double c = Math.cos(yawRad);
			double s = Math.sin(yawRad);

			double rx = lx * c - lz * s;
			double rz = lx * s + lz * c;

			return new Vec3d(this.field_70165_t + rx, this.field_70163_u + ly, this.field_70161_v + rz);
		}

		private void LK_spawnTentacleSmokeParticles() {
			if (this.field_70170_p == null || this.field_70170_p.field_72995_K)
				return; // партиклы создаются только на сервере
			if (!(this.field_70170_p instanceof WorldServer))
				return;

			// Только каждый второй тик
			if ((this.field_70173_aa & 1) != 0)
				return;

			WorldServer ws = (WorldServer) this.field_70170_p;

			final int steps = 260;

			// Параметры формы
			final double len = LK_scaleDist(20.0);
			final double ringRadius = LK_scaleDist(0.0);
			final double wSide = LK_scaleDist(0.45);
			final double wY = LK_scaleDist(0.35);
			final double animTicks = lk_getTentacleTicks();

			for (int t = 0; t < LK_TENTACLE_JOINTS.length; t++) {
				int state = lk_getAnimState(t);
				int startTick = lk_getAnimStateStartTick(t);
				// Ticks elapsed since this tentacle entered its current state. The slam sound
				// timing compares against this value.
				int localTick = lk_getTentacleTicks() - startTick;

				boolean doSweep = (state == 2);
				boolean doGrabSlam = (state == 9);
				boolean doSlamBurst = (state == 3);

				if (!doSweep && !doGrabSlam && !doSlamBurst)
					continue;

				// ОДИН звук на удар щупальца о землю (не более 1 звука на щупальце)
				if (doSlamBurst && !lkSlamDidSound[t] && lkSlamSoundQueuedTick[t] >= 0
						&& localTick >= lkSlamSoundQueuedTick[t] && lkSlamSoundPos[t] != null) {
					lkSlamDidSound[t] = true;
					Vec3d p = lkSlamSoundPos[t];
					LK_playTentacleSlamSound(p.field_72450_a, p.field_72448_b, p.field_72449_c);
				}

				// Точки щупальца (blended)
				Vec3d[] pts = LK_computeTentaclePointsBlendedServer(this, t, animTicks, LK_TENTACLE_JOINTS[t],
						steps, len, ringRadius, wSide, wY);

				if (pts == null || pts.length < 4)
					continue;

				for (int i = 0; i < pts.length; i++) {
					// Переводим MODEL-local -> WORLD
					Vec3d worldPos = LK_modelLocalToWorld(pts[i]);

					// Raytrace вниз: только если реально рядом ground
					Vec3d traceStart = new Vec3d(worldPos.field_72450_a, worldPos.field_72448_b + 0.05,
							worldPos.field_72449_c);
					Vec3d traceEnd = new Vec3d(worldPos.field_72450_a, worldPos.field_72448_b - 1.05,
							worldPos.field_72449_c);

					RayTraceResult hit = this.field_70170_p.func_147447_a(traceStart, traceEnd, false, true, false);
					// The trace runs from 0.05 above to 1.05 below the point, so only points with
					// a block surface under them within about a block emit anything.
					if (hit == null || hit.field_72313_a != RayTraceResult.Type.BLOCK || hit.field_72307_f == null
							|| traceStart.func_72436_e(hit.field_72307_f) >= 1.0D) {
						continue;
					}

					// Вектор направления вдоль ветки (чтобы частицы ложились "по ходу" движения)
					double hx;
					double hz;
					{
						Vec3d dir;
						if (i + 1 < pts.length) {
							dir = pts[i + 1].func_178788_d(pts[i]);
						} else {
							// The last point has no successor, so it uses the backward difference.
							// The pts.length < 4 check above guarantees pts[i - 1] exists.
							dir = pts[i].func_178788_d(pts[i - 1]);
						}
						hx = dir.field_72450_a;
						hz = dir.field_72449_c;
					}

					double hLen = Math.sqrt(hx * hx + hz * hz);
					// Consecutive points can coincide. In that case the direction falls back to
					// pointing from the mob centre out to the point.
					if (hLen < 1.0E-4D) {
						// fallback: из центра моба к точке
						hx = worldPos.field_72450_a - this.field_70165_t;
						hz = worldPos.field_72449_c - this.field_70161_v;
						hLen = Math.sqrt(hx * hx + hz * hz);
					}
					// If the point also sits on the mob centre, +X is used, so the division below
					// never divides by zero.
					if (hLen < 1.0E-4D) {
						// совсем fallback
						hx = 1.0D;
						hz = 0.0D;
						hLen = 1.0D;
					}
					// After this (hx, hz) is a horizontal unit vector. For example, (3, 4) with
					// length 5 becomes (0.6, 0.8).
					hx /= hLen;
					hz /= hLen;

					// Небольшой разброс, чтобы дымка выглядела "живой"
					double ox = (this.field_70146_Z.nextDouble() - 0.5D) * 0.18D;
					double oy = 0.02D + this.field_70146_Z.nextDouble() * 0.08D;
					double oz = (this.field_70146_Z.nextDouble() - 0.5D) * 0.18D;

					double px = hit.field_72307_f.field_72450_a + ox;
					double py = hit.field_72307_f.field_72448_b + oy;
					double pz = hit.field_72307_f.field_72449_c + oz;

					if (doSlamBurst) {
						// SLAM: однократное "всплытие" на каждой точке земли
						if (i >= lkSlamPointDidParticleBurst[t].length)
							continue;
						if (lkSlamPointDidParticleBurst[t][i])
							continue;
						lkSlamPointDidParticleBurst[t][i] = true;

						// ставим в очередь ОДИН звук на весь slam (по первой точке удара)
						if (lkSlamSoundQueuedTick[t] < 0) {
							// The sound waits 5 ticks after the first ground point hits. The check
							// at the top of the tentacle loop plays it once localTick reaches this
							// value.
							lkSlamSoundQueuedTick[t] = localTick + 5; // 5 тиков = ~0.25 сек
							lkSlamSoundPos[t] = hit.field_72307_f;
						}

						// Только дым/пыль
						int burstCount = 6;
						for (int k = 0; k < burstCount; k++) {
							double ang = this.field_70146_Z.nextDouble() * Math.PI * 2.0D;
							double rad = 0.14D + this.field_70146_Z.nextDouble() * 0.22D;
							double dx = Math.cos(ang) * rad + hx * (0.04D + this.field_70146_Z.nextDouble() * 0.05D);
							double dz = Math.sin(ang) * rad + hz * (0.04D + this.field_70146_Z.nextDouble() * 0.05D);
							double dy = 0.01D + this.field_70146_Z.nextDouble() * 0.04D;

							double px2 = hit.field_72307_f.field_72450_a + (this.field_70146_Z.nextDouble() - 0.5D) * 0.10D;
							double py2 = hit.field_72307_f.field_72448_b + 0.003D + this.field_70146_Z.nextDouble() * 0.006D;
							double pz2 = hit.field_72307_f.field_72449_c + (this.field_70146_Z.nextDouble() - 0.5D) * 0.10D;

							// count = 0: dx/dy/dz задают скорость частицы, 1.0 — множитель скорости
							ws.func_175739_a(EnumParticleTypes.EXPLOSION_NORMAL, px2, py2, pz2, 0, dx, dy, dz, 1.0D);
						}

					} else if (doSweep) {
						// Свинг: по направлению щупальца, со всех точек
						// 1 раз на щупальце: включаем звук sweep
						if (!lkSweepDidSound[t]) {
							lkSweepDidSound[t] = true;
							LK_playTentacleSweepSound(px, py, pz);
						}

						// A random sign sends each puff forward or backward along the tentacle.
						double dir = (this.field_70146_Z.nextBoolean() ? 1.0D : -1.0D);
						double sweepSpeed = 0.10D + this.field_70146_Z.nextDouble() * 0.04D;
						double sweepVy = 0.01D + this.field_70146_Z.nextDouble() * 0.015D;
						ws.func_175739_a(EnumParticleTypes.EXPLOSION_NORMAL, px, py, pz, 0, hx * sweepSpeed * dir,
								sweepVy, hz * sweepSpeed * dir, 1.0D);

					} else {
						// GRAB SLAM: только дым/пыль, звук играет отдельно в LK_updateGrabbedPlayers()
						ws.func_175739_a(EnumParticleTypes.EXPLOSION_NORMAL, px, py, pz, 2, 0.06D, 0.03D, 0.06D, 0.005D);
					}
				}
			}
		}

		private boolean lk_isEntityGrabbed(@Nullable Entity e) {
			if (e == null)
				return false;
			int id = e.func_145782_y();
			for (int t = 0; t < LK_TENTACLE_JOINTS.length; t++) {
				if (lkGrabbed[t] && lkGrabbedEntityId[t] == id)
					return true;
			}
			return false;
		}

		private void lk_releaseGrab(int tentacleIndex) {
			if (tentacleIndex < 0 || tentacleIndex >= LK_TENTACLE_JOINTS.length)
				return;
			lkGrabbed[tentacleIndex] = false;
			lkGrabbedEntityId[tentacleIndex] = -1;
			// The sweep candidate is also cleared, so a released tentacle never reuses a stale
			// target.
			lkSweepGrabCandidateId[tentacleIndex] = -1;
			lkGrabLiftStartY[tentacleIndex] = 0.0D;
			lkGrabLiftTargetY[tentacleIndex] = 0.0D;
		}

		/**
		 * Держим захваченных игроков привязанными к щупальцу в стадиях 4 (подъём), 8 (бросок)
		 * и 9 (удар о землю); в конце броска/удара отпускаем игрока с импульсом.
		 */
		private void LK_updateGrabbedPlayers() {
			if (this.field_70170_p == null || this.field_70170_p.field_72995_K)
				return;

			// В мирном режиме захваты отключены
			if (LK_isPeacefulMode()) {
				for (int t = 0; t < LK_TENTACLE_JOINTS.length; t++) {
					if (lkGrabbed[t]) {
						lk_releaseGrab(t);
					}
					int s = lk_getAnimState(t);
					if (s == 4 || s == 8 || s == 9) {
						lk_setAnimState(t, 1);
					}
				}
				return;
			}

			for (int t = 0; t < LK_TENTACLE_JOINTS.length; t++) {
				int s = lk_getAnimState(t);
				boolean inGrabPhase = (s == 4 || s == 8 || s == 9);

				// Leaving states 4, 8 and 9 always drops the hold, so no tentacle keeps a player
				// outside those phases.
				if (!inGrabPhase) {
					if (lkGrabbed[t])
						lk_releaseGrab(t);
					continue;
				}

				if (!lkGrabbed[t])
					continue;

				Entity e = this.field_70170_p.func_73045_a(lkGrabbedEntityId[t]);
				// The held id no longer resolves to a live player, so the hold is cleared and the
				// tentacle goes back to state 1.
				if (!(e instanceof EntityPlayer) || e.field_70128_L) {
					lk_releaseGrab(t);
					// Если сцена зависела от захвата — возвращаемся в IDLE
					if (s == 4 || s == 8 || s == 9) {
						lk_setAnimState(t, 1);
					}
					continue;
				}

				EntityPlayer player = (EntityPlayer) e;

				int start = lk_getAnimStateStartTick(t);
				// A negative start tick is treated as starting now, so gt becomes 0.
				if (start < 0)
					start = lk_getTentacleTicks();
				int gt = lk_getTentacleTicks() - start;

				if (gt < 0)
					gt = 0;

				// Точка крепления игрока (в MODEL-локальных координатах)
				Vec3d attachLocal;
				if (s == 4) {
					// The lift lasts 12 ticks. Smoothstep eases both ends: at gt = 3, alpha is
					// 0.25 and gu is 0.15625; at gt = 6 both are 0.5.
					double liftAlpha = LK_clamp01(gt / 12.0);
					double gu = liftAlpha;
					gu = gu * gu * (3.0D - 2.0D * gu);
					Vec3d grabCenterLocal = lk_getGrabCenterLocal(t);
					double centerY = lkGrabLiftStartY[t]
							+ (lkGrabLiftTargetY[t] - lkGrabLiftStartY[t]) * gu;
					grabCenterLocal = new Vec3d(grabCenterLocal.field_72450_a, centerY,
							grabCenterLocal.field_72449_c);
					// The grab centre is only written back when its Y has actually moved by more
					// than 0.0001.
					if (Math.abs(centerY - lk_getGrabCenterLocal(t).field_72448_b) > 0.0001D) {
						lk_setGrabCenterLocal(t, grabCenterLocal);
					}
					Vec3d pulledCenterLocal = LK_computeGrabPullbackCenterLocal(grabCenterLocal, liftAlpha);
					attachLocal = pulledCenterLocal.func_72441_c(0.0D, LK_GRAB_ATTACH_UP, 0.0D);
				} else if (s == 8) {
					// Отпуск игрока с 12-го тика броска
					if (gt >= 12) {
						Vec3d throwCenterLocal = LK_computeGrabThrowCenterLocal(this, t, gt);
						Vec3d releaseWorld = LK_modelLocalToWorld(
								throwCenterLocal.func_72441_c(0.0D, LK_GRAB_ATTACH_UP, 0.0D));
						player.func_70634_a(releaseWorld.field_72450_a, releaseWorld.field_72448_b,
								releaseWorld.field_72449_c);

						// "Выкинуло вверх" — отдельный звук slam
						LK_playTentacleSlamSound(releaseWorld.field_72450_a,
								releaseWorld.field_72448_b + player.field_70131_O * 0.5D, releaseWorld.field_72449_c);

						// Импульс вверх
						double ang = (Math.PI * 2.0D) * (t / 8.0D);
						// Направление задаём локально, скорость переводим в МИРОВЫЕ координаты
						Vec3d localVel = new Vec3d(Math.sin(ang) * 8.25D, 10.5D, Math.cos(ang) * 8.25D);
						// Subtracting the mapped origin makes the result relative to the model
						// origin rather than a world position, so it can be used as a velocity.
						Vec3d worldVel = LK_modelLocalToWorld(localVel)
								.func_178788_d(LK_modelLocalToWorld(Vec3d.field_186680_a));
						player.field_70143_R = 0.0F;
						player.field_70159_w = worldVel.field_72450_a;
						player.field_70181_x = worldVel.field_72448_b;
						player.field_70179_y = worldVel.field_72449_c;
						player.field_70133_I = true;
						player.field_70160_al = true;

						// Отпускаем
						lk_releaseGrab(t);
						continue;
					}
					Vec3d throwCenterLocal = LK_computeGrabThrowCenterLocal(this, t, gt);
					attachLocal = throwCenterLocal.func_72441_c(0.0D, LK_GRAB_ATTACH_UP, 0.0D);
				} else { // GRAB_SLAM
					// Отпуск игрока с 15-го тика удара: "выкидываем" игрока вверх
					if (gt >= 15) {
						Vec3d slamCenterLocal = LK_computeGrabSlamCenterLocal(this, t, gt);
						Vec3d releaseWorld = LK_modelLocalToWorld(
								slamCenterLocal.func_72441_c(0.0D, LK_GRAB_ATTACH_UP, 0.0D));
						// При SLAM прижимаем точку отпуска к реальной земле, чтобы игрока не уносило вверх
						releaseWorld = lk_clampPlayerWorldPosAboveGround(player, releaseWorld);
						player.func_70634_a(releaseWorld.field_72450_a, releaseWorld.field_72448_b,
								releaseWorld.field_72449_c);
						LK_playTentacleSlamSound(releaseWorld.field_72450_a,
								releaseWorld.field_72448_b + player.field_70131_O * 0.5D, releaseWorld.field_72449_c);

						LK_applyGrabSlamImpact(t, player, releaseWorld);

						// Same angle rule as the throw, but the launch is mostly vertical: (0,
						// 12.75, 2.25) locally when t is 0.
						double ang = (Math.PI * 2.0D) * (t / 8.0D);
						Vec3d localVel = new Vec3d(Math.sin(ang) * 2.25D, 12.75D, Math.cos(ang) * 2.25D);
						Vec3d worldVel = LK_modelLocalToWorld(localVel)
								.func_178788_d(LK_modelLocalToWorld(Vec3d.field_186680_a));
						player.field_70143_R = 0.0F;
						player.field_70159_w = worldVel.field_72450_a;
						player.field_70181_x = worldVel.field_72448_b;
						player.field_70179_y = worldVel.field_72449_c;
						player.field_70133_I = true;
						player.field_70160_al = true;

						lk_releaseGrab(t);

						continue;
					}
					Vec3d slamCenterLocal = LK_computeGrabSlamCenterLocal(this, t, gt);
					attachLocal = slamCenterLocal.func_72441_c(0.0D, LK_GRAB_ATTACH_UP, 0.0D);
				}

				Vec3d attachWorld = LK_modelLocalToWorld(attachLocal);

				// Подстраховка: игрока не должно уносить выше реальной поверхности слишком далеко
				if (s == 9) {
					attachWorld = lk_clampPlayerWorldPosAboveGround(player, attachWorld);
				}

				// Каждый тик принудительно держим игрока в точке крепления
				player.field_70143_R = 0.0F;
				player.field_70159_w = 0.0;
				player.field_70181_x = 0.0;
				player.field_70179_y = 0.0;
				player.func_70634_a(attachWorld.field_72450_a, attachWorld.field_72448_b, attachWorld.field_72449_c);
				player.field_70133_I = true;
			}
		}

		/**
		 * Пытаемся поймать игрока, который был заранее выбран для захвата во время SWEEP.
		 * Шанс захвата 75%.
		 */
		private boolean lk_tryStartGrabFromSweep(int tentacleIndex) {
			if (this.field_70170_p == null || this.field_70170_p.field_72995_K)
				return false;
			if (tentacleIndex < 0 || tentacleIndex >= LK_TENTACLE_JOINTS.length)
				return false;

			// The candidate is cleared before the chance roll, so a failed roll is not retried on
			// the same candidate.
			int id = lkSweepGrabCandidateId[tentacleIndex];
			lkSweepGrabCandidateId[tentacleIndex] = -1;
			if (id < 0)
				return false;

			float chance = 0.75f;
			// The random float is in [0, 1), so values of 0.75 and above, about 25% of tries,
			// fail.
			if (this.field_70146_Z.nextFloat() >= chance)
				return false;

			Entity e = this.field_70170_p.func_73045_a(id);
			if (!(e instanceof EntityPlayer) || e.field_70128_L)
				return false;
			// A player already held by another tentacle cannot be grabbed a second time.
			if (lk_isEntityGrabbed(e))
				return false;

			EntityPlayer player = (EntityPlayer) e;

			// 1) Находим реальную землю под игроком (через raytrace вниз)
			double feetY = player.func_174813_aQ().field_72338_b;
			Vec3d _lkStart = new Vec3d(player.field_70165_t, feetY + 0.25D, player.field_70161_v);
			Vec3d _lkEnd = new Vec3d(player.field_70165_t, feetY - 32.0D, player.field_70161_v);
			RayTraceResult _lkHit = this.field_70170_p.func_147447_a(_lkStart, _lkEnd, false, true, false);
			double groundY;
			if (_lkHit != null && _lkHit.field_72313_a == RayTraceResult.Type.BLOCK && _lkHit.field_72307_f != null) {
				groundY = _lkHit.field_72307_f.field_72448_b;
			} else {
				// This is used when the downward trace finds no block within 32 below the player's
				// feet. The Y then comes from the world at the player's column.
				groundY = this.field_70170_p.func_175645_m(new BlockPos(player.field_70165_t, 0.0, player.field_70161_v))
						.func_177956_o();
			}

			// 2) Переводим в MODEL-координаты центра щупальца
			Vec3d grabFeetWorld = new Vec3d(player.field_70165_t, groundY + 8.0D, player.field_70161_v);
			Vec3d grabFeetLocal = LK_worldToModelLocal(grabFeetWorld);
			Vec3d grabCenterLocal = new Vec3d(grabFeetLocal.field_72450_a, grabFeetLocal.field_72448_b - LK_GRAB_ATTACH_UP,
					grabFeetLocal.field_72449_c);

			Vec3d startFeetLocal = LK_worldToModelLocal(
					new Vec3d(player.field_70165_t, player.field_70163_u, player.field_70161_v));
			// The lift starts from the player's current position in model space. State 4
			// interpolates from here up to the target.
			lkGrabLiftStartY[tentacleIndex] = startFeetLocal.field_72448_b - LK_GRAB_ATTACH_UP;
			lkGrabLiftTargetY[tentacleIndex] = grabCenterLocal.field_72448_b;
			// The grab centre starts at the start Y, so state 4 begins where the player stands and
			// not at the target.
			lk_setGrabCenterLocal(tentacleIndex, new Vec3d(grabCenterLocal.field_72450_a, lkGrabLiftStartY[tentacleIndex],
					grabCenterLocal.field_72449_c));

			lkGrabbedEntityId[tentacleIndex] = id;
			lkGrabbed[tentacleIndex] = true;

			// Переводим щупальце в стадию 4 (подъём). Крепление игрока выставляется в LK_updateGrabbedPlayers()
			lk_setAnimState(tentacleIndex, 4);

			// Звук захвата в точке игрока
			LK_playTentacleGrabSound(player.field_70165_t, player.field_70163_u + player.field_70131_O * 0.5D,
					player.field_70161_v);
			return true;
		}

		private float lk_getAlertIkAlphaRender(int tentacleIndex, float partialTicks) {
			if (tentacleIndex < 0 || tentacleIndex >= LK_TENTACLE_JOINTS.length)
				return 0.0f;
			float prev = lkAlertIkAlphaPrev[tentacleIndex];
			float cur = lkAlertIkAlpha[tentacleIndex];
			// This is a linear blend between the last two tick values. With prev 0.2, cur 0.6 and
			// partialTicks 0.5, it gives 0.4.
			return prev + (cur - prev) * partialTicks;
		}

		private float lk_getAlertIkAlphaServer(int tentacleIndex) {
			if (tentacleIndex < 0 || tentacleIndex >= LK_TENTACLE_JOINTS.length)
				return 0.0f;
			return lkAlertIkAlpha[tentacleIndex];
		}

		@javax.annotation.Nullable
		private Vec3d lk_getAlertIkTargetLocal(int tentacleIndex) {
			if (tentacleIndex < 0 || tentacleIndex >= LK_TENTACLE_JOINTS.length)
				return null;
			return lkAlertIkTargetLocal[tentacleIndex];
		}

		@javax.annotation.Nullable
		private Vec3d lk_getAlertIkLookLocal(int tentacleIndex) {
			if (tentacleIndex < 0 || tentacleIndex >= LK_TENTACLE_JOINTS.length)
				return null;
			return lkAlertIkLookLocal[tentacleIndex];
		}

		// ------------------------------------------------------------------
		// Звуки щупалец
		// ------------------------------------------------------------------

		private SoundEvent LK_getRandomTentacleIdleSound() {
			// Index 0 falls through to default and gives tentacleidle1, so each of the five sounds
			// has an equal chance.
			int idx = this.field_70146_Z.nextInt(5);
			ResourceLocation rl;
			switch (idx) {
				case 1 :
					rl = new ResourceLocation("livingkey", "tentacleidle2");
					break;
				case 2 :
					rl = new ResourceLocation("livingkey", "tentacleidle3");
					break;
				case 3 :
					rl = new ResourceLocation("livingkey", "tentacleidle4");
					break;
				case 4 :
					rl = new ResourceLocation("livingkey", "tentacleidle5");
					break;
				default :
					rl = new ResourceLocation("livingkey", "tentacleidle1");
					break;
			}
			return SoundEvent.field_187505_a.func_82594_a(rl);
		}

		private void LK_scheduleNextTentacleIdleSound(int tentacleIndex) {
			if (tentacleIndex < 0 || tentacleIndex >= lkTentacleIdleSoundNextTick.length)
				return;
			// 1..3 сек: 20..60 тиков
			lkTentacleIdleSoundNextTick[tentacleIndex] = this.field_70173_aa + 20 + this.field_70146_Z.nextInt(41);
		}

        private void LK_tickTentacleIdleSounds() {
            for (int idx = 0; idx < LK_TENTACLE_JOINTS.length; idx++) {
                // While a tentacle is not in state 0, its next idle sound is rescheduled every
                // tick, so the first idle sound comes only after a fresh delay once it returns to
                // state 0.
                if (this.lk_getAnimState(idx) != 0) {
                    LK_scheduleNextTentacleIdleSound(idx);
                    continue;
                }
                if (this.field_70173_aa < this.lkTentacleIdleSoundNextTick[idx])
                    continue;
                SoundEvent sound = LK_getRandomTentacleIdleSound();
                // Rescheduled before the null check so an unregistered sound waits a full interval
                // rather than being retried every tick.
                LK_scheduleNextTentacleIdleSound(idx);
                if (sound == null)
                    continue;
                double sx = this.field_70165_t;
                double sy = this.field_70163_u + (double)this.field_70131_O * 0.5D;
                double sz = this.field_70161_v;
                int base = idx * 9;
                // Falls back to mid-body height when the tip part is out of range or not created
                // yet.
                if (base >= 0 && base + 8 < this.lkTentacleParts.length) {
                    MultiPartEntityPart tip = this.lkTentacleParts[base + 8];
                    if (tip != null) {
                        sx = tip.field_70165_t;
                        sy = tip.field_70163_u;
                        sz = tip.field_70161_v;
                    }
                }
                float pitch = 0.9F + this.field_70146_Z.nextFloat() * 0.2F;
                // A null player makes this a broadcast to everyone nearby; a volume of 3.125
                // widens the audible range to about 50 blocks, against 16 at volume 1.
                this.field_70170_p.func_184148_a((EntityPlayer) null, sx, sy, sz, sound, SoundCategory.HOSTILE, 3.125F, pitch);
            }
        }

        private SoundEvent LK_getRandomBurrowSound() {
            // nextInt(3) yields 0 to 2; the default branch only keeps rl definitely assigned.
            int roll = this.field_70146_Z.nextInt(3);
            ResourceLocation rl;
            switch (roll) {
                case 1 :
                    rl = new ResourceLocation("livingkey", "tentacleburrow2");
                    break;
                case 2 :
                    rl = new ResourceLocation("livingkey", "tentacleburrow3");
                    break;
                case 0 :
                default :
                    rl = new ResourceLocation("livingkey", "tentacleburrow1");
                    break;
            }
            // The registry lookup gives null for an unregistered name, and callers skip playback
            // in that case.
            return SoundEvent.field_187505_a.func_82594_a(rl);
        }

        private void LK_playBurrowInSound() {
            SoundEvent sound = LK_getRandomBurrowSound();
            if (sound == null)
                return;
            float pitch = 0.8F + this.field_70146_Z.nextFloat() * 0.4F;
            this.field_70170_p.func_184148_a((EntityPlayer) null, this.field_70165_t, this.field_70163_u + (double)this.field_70131_O * 0.5D, this.field_70161_v, sound, SoundCategory.HOSTILE, 3.125F,
                    pitch);
        }

        private void LK_playBurrowOutSound() {
            SoundEvent sound = SoundEvent.field_187505_a.func_82594_a(new ResourceLocation("livingkey", "tentacleburrowout1"));
            if (sound == null)
                return;
            // Lower base pitch, then speed up.
            float pitch = (0.6F + this.field_70146_Z.nextFloat() * 0.3F) * 2.4F;
            this.field_70170_p.func_184148_a((EntityPlayer) null, this.field_70165_t, this.field_70163_u + (double)this.field_70131_O * 0.5D, this.field_70161_v, sound, SoundCategory.HOSTILE, 3.125F, pitch);
        }

        private SoundEvent LK_getRandomGrabSound() {
            int roll = this.field_70146_Z.nextInt(3);
            ResourceLocation rl;
            switch (roll) {
                case 1 :
                    rl = new ResourceLocation("livingkey", "tentaclegrab2");
                    break;
                case 2 :
                    rl = new ResourceLocation("livingkey", "tentaclegrab3");
                    break;
                case 0 :
                default :
                    rl = new ResourceLocation("livingkey", "tentaclegrab1");
                    break;
            }
            return SoundEvent.field_187505_a.func_82594_a(rl);
        }

        private void LK_playTentacleGrabSound(double x, double y, double z) {
            SoundEvent sound = LK_getRandomGrabSound();
            if (sound == null)
                return;
            float pitch = 0.9F + this.field_70146_Z.nextFloat() * 0.2F;
            this.field_70170_p.func_184148_a((EntityPlayer) null, x, y, z, sound, SoundCategory.HOSTILE, 3.125F, pitch);
        }

        private SoundEvent LK_getRandomMainBodyIdleSound() {
            ResourceLocation rl = this.field_70146_Z.nextBoolean() ? new ResourceLocation("livingkey", "mainbody1") : new ResourceLocation("livingkey", "mainbody2");
            return SoundEvent.field_187505_a.func_82594_a(rl);
        }

        private SoundEvent LK_getMainBodyHurtSound() {
            return SoundEvent.field_187505_a.func_82594_a(new ResourceLocation("livingkey", "mainbodyhurt1"));
        }

        private void LK_playMainBodyHurtSound() {
            SoundEvent sound = LK_getMainBodyHurtSound();
            if (sound == null)
                return;
            float pitch = 0.8F + this.field_70146_Z.nextFloat() * 0.4F;
            this.field_70170_p.func_184148_a((EntityPlayer) null, this.field_70165_t, this.field_70163_u + (double)this.field_70131_O * 0.5D, this.field_70161_v, sound, SoundCategory.HOSTILE, 3.125F, pitch);
        }

        private void LK_tickMainBodyIdleSound() {
            if (this.field_70173_aa < this.lkMainBodyIdleSoundNextTick)
                return;
            SoundEvent sound = LK_getRandomMainBodyIdleSound();
            // Random main body sound every 2 seconds.
            this.lkMainBodyIdleSoundNextTick = this.field_70173_aa + 40;
            if (sound == null)
                return;
            float volume = 3.125F;
            float pitch = 0.9F + this.field_70146_Z.nextFloat() * 0.2F;
            this.field_70170_p.func_184148_a((EntityPlayer) null, this.field_70165_t, this.field_70163_u + (double)this.field_70131_O * 0.5D, this.field_70161_v, sound, SoundCategory.HOSTILE, volume, pitch);
        }

        private SoundEvent LK_getRandomSweepSound() {
            int roll = this.field_70146_Z.nextInt(3);
            ResourceLocation rl;
            switch (roll) {
                case 1 :
                    rl = new ResourceLocation("livingkey", "tentaclesweep2");
                    break;
                case 2 :
                    rl = new ResourceLocation("livingkey", "tentaclesweep3");
                    break;
                case 0 :
                default :
                    rl = new ResourceLocation("livingkey", "tentaclesweep1");
                    break;
            }
            return SoundEvent.field_187505_a.func_82594_a(rl);
        }

        private void LK_playTentacleSweepSound(double x, double y, double z) {
            SoundEvent sound = LK_getRandomSweepSound();
            if (sound == null)
                return;
            float pitch = 0.9F + this.field_70146_Z.nextFloat() * 0.2F;
            this.field_70170_p.func_184148_a((EntityPlayer) null, x, y, z, sound, SoundCategory.HOSTILE, 3.125F, pitch);
        }

        private SoundEvent LK_getSlamSound() {
            return SoundEvent.field_187505_a.func_82594_a(new ResourceLocation("livingkey", "tentaclelam1"));
        }

        private void LK_playTentacleSlamSound(double x, double y, double z) {
            SoundEvent sound = LK_getSlamSound();
            if (sound == null)
                return;
            float pitch = 0.9F + this.field_70146_Z.nextFloat() * 0.2F;
            this.field_70170_p.func_184148_a((EntityPlayer) null, x, y, z, sound, SoundCategory.HOSTILE, 3.125F, pitch);
        }

        private SoundEvent LK_getDeathBurstSound() {
            return SoundEvent.field_187505_a.func_82594_a(new ResourceLocation("livingkey", "tetherexplode"));
        }

        private void LK_playDeathBurstSound(double x, double y, double z, float volume, float pitch) {
            SoundEvent sound = LK_getDeathBurstSound();
            if (sound == null)
                return;
            this.field_70170_p.func_184148_a((EntityPlayer) null, x, y, z, sound, SoundCategory.HOSTILE, volume, pitch);
        }

        private void LK_spawnDeathBurstParticles(double x, double y, double z, boolean big) {
            if (this.field_70170_p == null)
                return;
            Random rr = this.field_70146_Z;
            int count = big ? 42 : 18;
            // Block state ids are the extra argument the block particle types expect.
            int redBlock = Block.func_176210_f(Blocks.field_150451_bX.func_176223_P());
            int netherrack = Block.func_176210_f(Blocks.field_150424_aL.func_176223_P());
            // Light/red/dark mix.
            double width = big ? LK_scaleDist(1.4D) : LK_scaleDist(0.65D);
            double height = big ? LK_scaleDist(1.2D) : LK_scaleDist(0.55D);
            for (int i = 0; i < count; i++) {
                double ox = (rr.nextDouble() - 0.5D) * width;
                // The -0.35 bias skews offsets upward. With a height of 1.2 before scaling, they
                // run from -0.42 to +0.78.
                double oy = (rr.nextDouble() - 0.35D) * height;
                double oz = (rr.nextDouble() - 0.5D) * width;
                double vx = (rr.nextDouble() - 0.5D) * (big ? 0.28D : 0.16D);
                // Vertical speed is never negative, so particles rise or hang but never start
                // downward.
                double vy = rr.nextDouble() * (big ? 0.28D : 0.16D);
                double vz = (rr.nextDouble() - 0.5D) * (big ? 0.28D : 0.16D);
                this.field_70170_p.func_175688_a(EnumParticleTypes.BLOCK_CRACK, x + ox, y + oy, z + oz, vx, vy, vz, new int[]{redBlock});
                // Per burst, every second particle adds dust and every third adds the coloured
                // trio. That is 21 and 14 for a big burst, or 9 and 6 for a small one.
                if ((i & 1) == 0)
                    this.field_70170_p.func_175688_a(EnumParticleTypes.BLOCK_DUST, x + ox, y + oy, z + oz, vx * 0.6D, vy * 0.6D, vz * 0.6D, new int[]{netherrack});
                if ((i % 3) == 0) {
                    // For these types the velocity arguments are read as RGB colour, so 1,0,0
                    // tints them red.
                    this.field_70170_p.func_175688_a(EnumParticleTypes.SPELL_MOB, x + ox, y + oy, z + oz, 1.0D, 0.0D, 0.0D);
                    this.field_70170_p.func_175688_a(EnumParticleTypes.SPELL_MOB_AMBIENT, x + ox, y + oy, z + oz, 1.0D, 0.0D, 0.0D);
                    this.field_70170_p.func_175688_a(EnumParticleTypes.REDSTONE, x + ox, y + oy, z + oz, 0.0D, 0.0D, 0.0D);
                }
            }
        }

        private void LK_spawnDeathSplineBurstStep() {
            if (this.field_70170_p == null)
                return;
            // Match tentacle sampling so every spline point can pop independently.
            final int steps = 260;
            // Only points beyond lkDeathLastBurstPoint are new, so each spline point bursts once
            // even though this runs every tick.
            int explodedCount = EntityParasiteTentacle.LK_getDeathExplodedPointCount(this.field_70725_aQ, steps);
            if (explodedCount <= this.lkDeathLastBurstPoint)
                return;
            // Match current tentacle geometry defaults.
            final double len = LK_scaleDist(20.0D);
            final double ringRadius = LK_scaleDist(0.0D);
            final double wSide = LK_scaleDist(0.45D);
            final double wY = LK_scaleDist(0.35D);
            Vec3d[][] tentaclePts = new Vec3d[LK_TENTACLE_JOINTS.length][];
            for (int t = 0; t < LK_TENTACLE_JOINTS.length; t++)
                tentaclePts[t] = EntityParasiteTentacle.LK_computeTentaclePointsDeath(this.field_70725_aQ, LK_TENTACLE_JOINTS[t], steps, len, ringRadius, wSide, wY);
            // Points pop from the tip back toward the base.
            for (int burst = this.lkDeathLastBurstPoint + 1; burst <= explodedCount; burst++) {
                // Counts down from the tip. Burst 1 maps to 259 and burst 259 maps to 1. Index 0
                // is never used, because later bursts clamp to 1.
                int pointIndex = steps - burst;
                if (pointIndex < 1)
                    pointIndex = 1;
                // Every tenth point bursts big, and so do the last few from 256 on.
                boolean big = (burst % 10) == 0 || burst >= 256;
                for (int t = 0; t < tentaclePts.length; t++) {
                    Vec3d[] pts = tentaclePts[t];
                    // Skips tentacles whose points are missing or too short for this index.
                    if (pts == null || pointIndex >= pts.length)
                        continue;
                    Vec3d worldPos = LK_modelLocalToWorld(pts[pointIndex]);
                    LK_spawnDeathBurstParticles(worldPos.field_72450_a, worldPos.field_72448_b, worldPos.field_72449_c, big);
                    // Sound is played only on the server, which sends it to nearby clients.
                    if (!this.field_70170_p.field_72995_K)
                        LK_playDeathBurstSound(worldPos.field_72450_a, worldPos.field_72448_b, worldPos.field_72449_c, big ? 2.2F : 1.5F, 0.6F + this.field_70146_Z.nextFloat() * 0.6F);
                }
            }
            // Recorded after the loop so the next tick resumes after the last point handled here.
            this.lkDeathLastBurstPoint = explodedCount;
        }

        private void LK_spawnDeathFinalBurst() {
            // Marks the final burst as played. This method does not read the flag itself.
            this.lkDeathFinalBurstPlayed = true;
            double cx = this.field_70165_t;
            double cy = this.field_70163_u + LK_scaleDist(2.0F);
            double cz = this.field_70161_v;
            LK_spawnDeathBurstParticles(cx, cy, cz, true);
            // Extra ring wave.
            for (int ring = 0; ring < 3; ring++) {
                double r = LK_scaleDist(1.8D + ring * 1.2D);
                int pts = 24;
                for (int i = 0; i < pts; i++) {
                    double ang = (i / (double)pts) * Math.PI * 2.0D;
                    double px = cx + Math.cos(ang) * r;
                    double pz = cz + Math.sin(ang) * r;
                    double py = cy + (this.field_70146_Z.nextDouble() - 0.5D) * LK_scaleDist(1.5D);
                    LK_spawnDeathBurstParticles(px, py, pz, true);
                }
            }
            // The compat burst and the cloud run only on the server, and only when SrpCompat
            // reports the other mod as loaded.
            if (!this.field_70170_p.field_72995_K && SrpCompat.isSrpLoaded()) {
                SrpCompat.doBurst(this);
                LK_spawnSrpPoisonCloud();
            }
        }

        private void LK_spawnSrpPoisonCloud() {
            // The flag allows one cloud per death until transient state is cleared.
            if (this.field_70170_p == null || this.field_70170_p.field_72995_K || this.lkDeathCloudSpawned)
                return;
            this.lkDeathCloudSpawned = true;
            try {
                EntityAreaEffectCloud cloud = new EntityAreaEffectCloud(this.field_70170_p, this.field_70165_t, this.field_70163_u + 0.25D, this.field_70161_v);
                cloud.func_184481_a(this);
                // Radius and duration must be set before radiusPerTick is derived from them below.
                cloud.func_184483_a(6.0F);
                cloud.func_184486_b(240);
                cloud.func_184485_d(0);
                cloud.func_184495_b(-0.5F);
                // -6 / 240 = -0.025 per tick, so the cloud shrinks to nothing exactly as its 12
                // seconds run out.
                cloud.func_184487_c(-cloud.func_184490_j() / cloud.func_184489_o());
                // Resolves to null when the other mod has not registered the effect; the cloud
                // then spawns without it.
                Potion coth = Potion.func_180142_b("srparasites:coth");
                if (coth != null)
                    cloud.func_184496_a(new PotionEffect(coth, 20 * 30, 1));
                this.field_70170_p.func_72838_d(cloud);
            } catch (Throwable ignored) {
            }
        }

        private float lk_getDeathPulseScale(float partialTicks) {
            // A live entity always renders at scale 1.
            if (this.field_70725_aQ <= 0)
                return 1.0F;
            // Pulse starts after death timer begins and ramps up over the 10s window.
            float death = (this.field_70725_aQ + partialTicks) / 200.0F;
            if (death < 0.0F)
                death = 0.0F;
            if (death > 1.0F)
                death = 1.0F;
            // Start low, then increase amplitude/frequency over time.
            float amp = 0.080F + 0.240F * death; // 8% -> 32%
            float freq = 0.85F + 5.0F * death; // slow start -> fast finish
            // Frequency grows with time and multiplies the same time value, so the pulse speeds up
            // faster than linearly.
            float pulse = MathHelper.func_76126_a((this.field_70725_aQ + partialTicks) * freq);
            float scale = 1.0F + amp * pulse;
            // Safety clamp so the model can't invert / vanish.
            if (scale < 0.78F)
                scale = 0.78F;
            return scale;
        }

        private void LK_clearTransientRuntimeState() {
            for (int t = 0; t < LK_TENTACLE_JOINTS.length; t++) {
                this.lkAlertIkAlphaPrev[t] = 0.0F;
                this.lkAlertIkAlpha[t] = 0.0F;
                this.lkAlertIkTargetLocal[t] = null;
                this.lkAlertIkLookLocal[t] = null;
                this.lkAlertIkActiveTicks[t] = 0;
                this.lkSlamDidImpact[t] = false;
                this.lkSlamDidParticleBurst[t] = false;
                for (int k = 0; k < this.lkSlamPointDidParticleBurst[t].length; k++)
                    this.lkSlamPointDidParticleBurst[t][k] = false;
                // -1 means no entity.
                this.lkSweepGrabCandidateId[t] = -1;
                this.lkGrabbedEntityId[t] = -1;
                this.lkGrabbed[t] = false;
                this.lkGrabLiftStartY[t] = 0.0D;
                this.lkGrabLiftTargetY[t] = 0.0D;
                this.lkSweepDidSound[t] = false;
                this.lkSlamDidSound[t] = false;
                this.lkSlamSoundQueuedTick[t] = -1;
                this.lkSlamSoundPos[t] = null;
                // First idle sound 20 to 60 ticks from now, since nextInt(41) yields 0 to 40.
                this.lkTentacleIdleSoundNextTick[t] = this.field_70173_aa + 20 + this.field_70146_Z.nextInt(41);
                this.lkMainBodyIdleSoundNextTick = this.field_70173_aa + 40;
                this.lkDeathLastBurstPoint = -1;
                this.lkDeathFinalBurstPlayed = false;
                this.lkDeathBurstSoundPlayed = false;
                this.lkDeathCloudSpawned = false;
                if (this.lkSweepLastHitTick[t] != null)
                    this.lkSweepLastHitTick[t].clear();
                if (this.lkSweepKnockbacked[t] != null)
                    this.lkSweepKnockbacked[t].clear();
                if (this.lkSlamLastHitTick[t] != null)
                    this.lkSlamLastHitTick[t].clear();
                if (this.lkSlamKnockbacked[t] != null)
                    this.lkSlamKnockbacked[t].clear();
            }
        }

        private void LK_resetRuntimeStateToSpawnIdle() {
            // Local state is cleared before the grab centres are reset and before synced values
            // are written.
            this.LK_clearTransientRuntimeState();
            for (int t = 0; t < LK_TENTACLE_JOINTS.length; t++)
                this.lk_setGrabCenterLocal(t, Vec3d.field_186680_a);
            // Synced values are written on the server only, and clients receive them through the
            // data manager.
            if (!this.field_70170_p.field_72995_K) {
                // Reset anim phase counter and all tentacle state DataParameters in one shot.
                this.field_70180_af.func_187227_b(LK_TENTACLE_TICKS, 0);
                int now = this.lk_getTentacleTicks(); // == 0
                for (int ti = 0; ti < LK_TENTACLE_JOINTS.length; ti++) {
                    // Current and previous state share one value and one start tick, so no
                    // transition is in progress after the reset.
                    this.field_70180_af.func_187227_b(this.lk_dpState(ti), 1);
                    this.field_70180_af.func_187227_b(this.lk_dpPrevState(ti), 1);
                    this.field_70180_af.func_187227_b(this.lk_dpStartTick(ti), now);
                    this.field_70180_af.func_187227_b(this.lk_dpPrevStartTick(ti), now);
                }
            }
        }

        private void LK_dbgHBPrint(String reason, String why, @Nullable AxisAlignedBB union, @Nullable AxisAlignedBB bb0, @Nullable AxisAlignedBB bbLast) {
        }

        private void LK_dbgHBMaybeEvent(String reason, @Nullable AxisAlignedBB union, @Nullable AxisAlignedBB bb0, @Nullable AxisAlignedBB bbLast) {
        }

		private void LK_updateTentacleParts() {
			if (lkTentacleParts == null || lkTentacleParts.length == 0)
				return;

			// While inert, every part collapses to a 0.02-wide box 256 below along the second
			// coordinate. This keeps the boxes away from the body, so the queries that use them
			// find nothing near it.
			if (LK_isAmbushInert()) {
				double hx = this.field_70165_t;
				double hy = this.field_70163_u - 256.0;
				double hz = this.field_70161_v;
				AxisAlignedBB tiny = new AxisAlignedBB(hx - 0.01, hy - 0.01, hz - 0.01, hx + 0.01, hy + 0.01, hz + 0.01);
				for (MultiPartEntityPart part : lkTentacleParts) {
					if (part == null)
						continue;
					part.func_70107_b(hx, hy, hz);
					part.func_174826_a(tiny);
				}
				return;
			}

			AxisAlignedBB lkDbgUnion = null;
			AxisAlignedBB lkDbgBB0 = null;
			AxisAlignedBB lkDbgBBLast = null;
			int lkDbgNullBB = 0;
			int lkDbgBadBB = 0;

			int steps = 260;
			double len = LK_scaleDist(20.0);
			double ringRadius = LK_scaleDist(0.0);
			double wSide = LK_scaleDist(0.45);
			double wY = LK_scaleDist(0.35);

			lkDbgSrcTick = this.field_70173_aa;
			lkDbgSrc = "te";
			lkDbgStageTick = lkDbgSrcTick;
			lkDbgStageSrc = lkDbgSrc;
			lkDbgPtsTick = lkDbgSrcTick;
			lkDbgPtsSrc = lkDbgSrc;

			double animTicks = lk_getTentacleTicks();

			for (int t = 0; t < LK_TENTACLE_JOINTS.length; t++) {
				int jointIndex = LK_TENTACLE_JOINTS[t];

				Vec3d[] pts = EntityParasiteTentacle.LK_computeTentaclePointsBlendedServer(this, t, animTicks, jointIndex, 260, len, ringRadius, wSide, wY);
				if (pts == null || pts.length == 0)
					continue;

				// k is the fraction along the tentacle, from 0 to 1. With 260 points, k = 0.5
				// picks index round(259 * 0.5) = 130.
				double k = 0.0;
				double tailR = -1.0;

				for (int i = 0; i < 9; i++) {
					int idx = t * 9 + i;
					MultiPartEntityPart part = lkTentacleParts[idx];
					if (part == null)
						continue;

					// выбираем ближайшую локальную точку
					int pIdx = (int) Math.round(k * (pts.length - 1));
					// The clamps keep pIdx inside pts even if k or the rounding overshoots.
					if (pIdx < 0)
						pIdx = 0;
					if (pIdx >= pts.length)
						pIdx = pts.length - 1;

					Vec3d lp = pts[pIdx];

					// зеркалим local по X и Y
					double lx = -lp.field_72450_a;
					double ly = -lp.field_72448_b;
					double lz = lp.field_72449_c;

					// поворот в мире по телу
					float yaw = this.field_70761_aq;
					// The angle is 180 - yaw. At yaw 0, c = -1 and s is about 0, so rx = -lx and
					// rz = -lz.
					double yawRad = Math.toRadians(180.0 - yaw);
					double c = Math.cos(yawRad);
					double s = Math.sin(yawRad);

					double rx = lx * c - lz * s;
					double rz = lx * s + lz * c;

					double wx = this.field_70165_t + rx;
					double wy = this.field_70163_u + ly + 0.0;
					double wz = this.field_70161_v + rz;

					part.func_70012_b(wx, wy, wz, 0.0F, 0.0F);

					// ---- hitbox ----
					double r = LK_HITBOX_BASE_RADIUS + (LK_HITBOX_TIP_RADIUS - LK_HITBOX_BASE_RADIUS) * k;

					// Parts 7 and 8 reuse part 6's radius, so the last three boxes are the same
					// size. If part 6 is null, tailR stays -1 and they keep their own taper.
					if (i == 6)
						tailR = r;
					else if (i >= 7 && tailR >= 0.0)
						r = tailR;

					// The box is 1.1 times r on both horizontal axes and 1.43 times r vertically.
					// For r = 1 it is 2.2 wide and 2.86 tall.
					double rxBox = r * 1.10;
					double ryBox = r * 1.30 * 1.10;
					double rzBox = r * 1.10;

					part.field_70130_N = (float) (rxBox * 2.0);
					part.field_70131_O = (float) (ryBox * 2.0);

					part.func_174826_a(new AxisAlignedBB(wx - rxBox, wy - ryBox, wz - rzBox, wx + rxBox, wy + ryBox, wz + rzBox));

					// The box read back from the part feeds the values passed to
					// LK_dbgHBMaybeEvent. A NaN edge or a max below its min is counted in
					// lkDbgBadBB.
					AxisAlignedBB lkbb = part.func_174813_aQ();
					if (lkbb == null) {
						lkDbgNullBB++;
					} else {
						if (Double.isNaN(lkbb.field_72340_a) || Double.isNaN(lkbb.field_72338_b) || Double.isNaN(lkbb.field_72339_c) || Double.isNaN(lkbb.field_72336_d) || Double.isNaN(lkbb.field_72337_e) || Double.isNaN(lkbb.field_72334_f) || lkbb.field_72336_d < lkbb.field_72340_a || lkbb.field_72337_e < lkbb.field_72338_b
								|| lkbb.field_72334_f < lkbb.field_72339_c) {
							lkDbgBadBB++;
						}

						if (lkDbgBB0 == null)
							lkDbgBB0 = lkbb;

						lkDbgBBLast = lkbb;
						lkDbgUnion = (lkDbgUnion == null) ? lkbb : lkDbgUnion.func_111270_a(lkbb);
					}

					// шаг до следующего хитбокса
					if (i < 8) {
						double step = (2.0 * rxBox) * 0.95;
						double dk = step / len;
						if (dk < 0.01)
							dk = 0.01;
						k += dk;
						if (k > 1.0)
							k = 1.0;
					}
				}
			}

			LK_dbgHBMaybeEvent("updateParts", lkDbgUnion, lkDbgBB0, lkDbgBBLast);
		}

		/**
		 * Sweep hits apply only while joint t is in anim state 2. The broad query uses the union
		 * grown by an extra scaled 0.25. The exact test below uses only LK_SWEEP_HITBOX_GROW per
		 * part.
		 */
		private void LK_applySweepDamage() {
			if (LK_isPeacefulMode()) {
				return;
			}
			MultiPartEntityPart[] parts = this.lkTentacleParts;
			if (parts == null || parts.length == 0)
				return;

			for (int t = 0; t < LK_TENTACLE_JOINTS.length; t++) {
				if (lk_getAnimState(t) != 2)
					continue;

				AxisAlignedBB union = null;
				int base = t * 9;

				for (int i = 0; i < 9; i++) {
					MultiPartEntityPart p = parts[base + i];
					if (p == null)
						continue;
					AxisAlignedBB bb = p.func_174813_aQ();
					if (bb == null)
						continue;
					union = (union == null) ? bb : union.func_111270_a(bb);
				}

				if (union == null)
					continue;

				List<Entity> list = this.field_70170_p.func_72872_a(Entity.class, union.func_186662_g(LK_SWEEP_HITBOX_GROW + LK_scaleDist(0.25)));

				for (Entity e : list) {
					if (e == null || e.field_70128_L)
						continue;
					if (e == this)
						continue;
					if (e instanceof MultiPartEntityPart)
						continue;

					AxisAlignedBB eBB = e.func_174813_aQ();
					if (eBB == null)
						continue;

					boolean hit = false;
					for (int i = 0; i < 9; i++) {
						MultiPartEntityPart p = parts[base + i];
						if (p == null)
							continue;
						AxisAlignedBB bb = p.func_174813_aQ();
						if (bb == null)
							continue;

						if (eBB.func_72326_a(bb.func_186662_g(LK_SWEEP_HITBOX_GROW))) {
							hit = true;
							break;
						}
					}
					if (!hit)
						continue;

					int id = e.func_145782_y();
					int now = lk_getTentacleTicks();

					HashMap<Integer, Integer> lastMap = (this.lkSweepLastHitTick != null && t < this.lkSweepLastHitTick.length) ? this.lkSweepLastHitTick[t] : null;

					Integer last = (lastMap != null) ? lastMap.get(id) : null;
					// Per-entity, per-joint cooldown of 4 ticks. The tick is stored only when
					// damage landed, so a refused hit is retried next tick.
					if (last != null && (now - last) < 4)
						continue;

					// A player becomes the grab candidate. If the grab starts, the entity loop
					// stops, so nobody else is hit this tick. If it does not start, the player is
					// damaged as usual.
					if (e instanceof EntityPlayer) {
						this.lkSweepGrabCandidateId[t] = e.func_145782_y();
						// захват начался — остальных в этом взмахе не бьём
						if (lk_tryStartGrabFromSweep(t)) {
							break;
						}
					}

					if (e instanceof EntityLivingBase) {
						EntityLivingBase elb = (EntityLivingBase) e;

						// Creatures of this same class are never damaged, but a player check above
						// runs first.
						if (elb instanceof EntityCustom)
							continue;

						// If the first damage source is refused, the fallback source is tried with
						// the same 20 damage.
						boolean lkDidDamage = elb.func_70097_a(DamageSource.func_76358_a(this), 20.0F);

						if (!lkDidDamage) {
							lkDidDamage = elb.func_70097_a(DamageSource.field_76377_j, 20.0F);
						}

						if (lkDidDamage && lastMap != null)
							lastMap.put(id, now);

						HashSet<Integer> kbSet = (this.lkSweepKnockbacked != null && t < this.lkSweepKnockbacked.length) ? this.lkSweepKnockbacked[t] : null;
						// Knockback is given at most once per entity for as long as it stays in
						// the joint's set. Damage above still applies every time the cooldown
						// allows it.
						if (kbSet == null || kbSet.contains(id))
							continue;

						// The tangent is taken at angle 2π / joints * t. With one joint this is
						// angle 0, giving the tangent (1, 0). A non-zero sweep direction flips it.
						double stepA = (Math.PI * 2.0) / (double) LK_TENTACLE_JOINTS.length;
						double centerA = stepA * t;

						double tanX = Math.cos(centerA);
						double tanZ = -Math.sin(centerA);

						int sdir = lk_getSweepDir(t);
						if (sdir != 0) {
							tanX = -tanX;
							tanZ = -tanZ;
						}

						double awayX = elb.field_70165_t - this.field_70165_t;
						double awayZ = elb.field_70161_v - this.field_70161_v;
						double al = Math.sqrt(awayX * awayX + awayZ * awayZ);
						// An entity at the body's centre gets no away component.
						if (al < 1.0E-4) {
							awayX = 0.0;
							awayZ = 0.0;
							al = 1.0;
						}
						awayX /= al;
						awayZ /= al;

						// The push is 85% tangent and 15% away, then normalised. If the two
						// cancel, the pure tangent is used.
						double kx = tanX * 0.85 + awayX * 0.15;
						double kz = tanZ * 0.85 + awayZ * 0.15;

						double kl = Math.sqrt(kx * kx + kz * kz);
						if (kl < 1.0E-4) {
							kx = tanX;
							kz = tanZ;
							kl = Math.sqrt(kx * kx + kz * kz);
							if (kl < 1.0E-4)
								kl = 1.0;
						}
						kx /= kl;
						kz /= kl;

						elb.func_70653_a(this, 2.0F, -kx, -kz);

						elb.func_70024_g(0.0, 0.12, 0.0);

						elb.field_70133_I = true;

						kbSet.add(id);
					}
				}
			}
		}

		/**
		 * Slam runs only in anim state 3. The tip AoE fires once when the local tick reaches 16.
		 * Nothing in this method clears lkSlamDidImpact.
		 */
		void LK_applySlamDamage() {
			if (LK_isPeacefulMode()) {
				return;
			}
			MultiPartEntityPart[] parts = this.lkTentacleParts;
			if (parts == null || parts.length == 0)
				return;

			for (int t = 0; t < LK_TENTACLE_JOINTS.length; t++) {
				if (lk_getAnimState(t) != 3)
					continue;

				int now = lk_getTentacleTicks();
				int start = lk_getAnimStateStartTick(t);
				int local = now - start;

				if (!this.lkSlamDidImpact[t] && local >= 16) {
					this.lkSlamDidImpact[t] = true;

					int base = t * 9;

					MultiPartEntityPart tip = parts[base + 8];

					if (tip != null) {
						// The AoE spans ± LK_SLAM_AOE_RADIUS horizontally and from 1 below to 2
						// above the tip, all scaled.
						AxisAlignedBB aoe = new AxisAlignedBB(tip.field_70165_t - LK_SLAM_AOE_RADIUS, tip.field_70163_u - LK_scaleDist(1.0), tip.field_70161_v - LK_SLAM_AOE_RADIUS, tip.field_70165_t + LK_SLAM_AOE_RADIUS, tip.field_70163_u + LK_scaleDist(2.0),
								tip.field_70161_v + LK_SLAM_AOE_RADIUS);

						List<Entity> list = this.field_70170_p.func_72872_a(Entity.class, aoe);

						for (Entity e : list) {
							if (!(e instanceof EntityLivingBase))
								continue;
							if (e == this)
								continue;
							if (e instanceof MultiPartEntityPart)
								continue;

							EntityLivingBase elb = (EntityLivingBase) e;
							if (elb instanceof EntityCustom)
								continue;

							boolean lkDidDamage = elb.func_70097_a(DamageSource.func_76358_a(this), 20.0F);
							if (!lkDidDamage) {
								lkDidDamage = elb.func_70097_a(DamageSource.field_76377_j, 20.0F);
							}

							int id = e.func_145782_y();

							HashSet<Integer> kbSet = (this.lkSlamKnockbacked != null && t < this.lkSlamKnockbacked.length) ? this.lkSlamKnockbacked[t] : null;
							if (kbSet == null || kbSet.contains(id))
								continue;

							// Knockback points away from the tip, falling back to away from the
							// body. If both are zero, kx and kz stay 0.
							double kx = elb.field_70165_t - tip.field_70165_t;
							double kz = elb.field_70161_v - tip.field_70161_v;

							double kl = Math.sqrt(kx * kx + kz * kz);
							if (kl < 1.0E-4) {
								kx = elb.field_70165_t - this.field_70165_t;
								kz = elb.field_70161_v - this.field_70161_v;
								kl = Math.sqrt(kx * kx + kz * kz);
							}
							if (kl < 1.0E-4)
								kl = 1.0;
							kx /= kl;
							kz /= kl;

							elb.func_70653_a(this, 2.16F, -kx, -kz);

							elb.func_70024_g(0.0, 0.12, 0.0);
							elb.field_70133_I = true;

							kbSet.add(id);
						}

					}
				}

				// The contact window covers local ticks 10 to 16 inclusive, with a 5-tick
				// cooldown. At tick 16 an entity can take both the AoE hit and a contact hit.
				if (local >= 10 && local <= 16) {
					AxisAlignedBB union = null;
					int base = t * 9;

					for (int i = 0; i < 9; i++) {
						MultiPartEntityPart p = parts[base + i];
						if (p == null)
							continue;
						AxisAlignedBB bb = p.func_174813_aQ();
						if (bb == null)
							continue;
						union = (union == null) ? bb : union.func_111270_a(bb);
					}
					if (union == null)
						continue;

					List<Entity> list = this.field_70170_p.func_72872_a(Entity.class, union.func_186662_g(LK_SLAM_HITBOX_GROW + LK_scaleDist(0.25)));

					for (Entity e : list) {
						if (e == null || e.field_70128_L)
							continue;
						if (e == this)
							continue;
						if (e instanceof MultiPartEntityPart)
							continue;

						AxisAlignedBB eBB = e.func_174813_aQ();
						if (eBB == null)
							continue;

						boolean hit = false;
						for (int i = 0; i < 9; i++) {
							MultiPartEntityPart p = parts[base + i];
							if (p == null)
								continue;
							AxisAlignedBB bb = p.func_174813_aQ();
							if (bb == null)
								continue;

							if (eBB.func_72326_a(bb.func_186662_g(LK_SLAM_HITBOX_GROW))) {
								hit = true;
								break;
							}
						}
						if (!hit)
							continue;

						if (e instanceof EntityLivingBase) {
							EntityLivingBase elb = (EntityLivingBase) e;

							if (elb instanceof EntityCustom)
								continue;

							int id = e.func_145782_y();
							int nowId = lk_getTentacleTicks();

							HashMap<Integer, Integer> lastMap = (this.lkSlamLastHitTick != null && t < this.lkSlamLastHitTick.length) ? this.lkSlamLastHitTick[t] : null;

							Integer last = (lastMap != null) ? lastMap.get(id) : null;
							if (last != null && (nowId - last) < 5)
								continue;

							boolean lkDidDamage = elb.func_70097_a(DamageSource.func_76358_a(this), 20.0F);
							if (!lkDidDamage) {
								lkDidDamage = elb.func_70097_a(DamageSource.field_76377_j, 20.0F);
							}

							if (lkDidDamage && lastMap != null)
								lastMap.put(id, nowId);
						}
					}
				}
			}
		}

		/**
		 * Returns when the world is null or field_72995_K is set. The grabbed player takes one
		 * direct hit and is excluded from the AoE. The AoE has no cooldown or knockback set, and
		 * it knocks back whether or not damage landed.
		 */
		void LK_applyGrabSlamImpact(int t, EntityPlayer grabbedPlayer, Vec3d impactWorld) {
			if (this.field_70170_p == null || this.field_70170_p.field_72995_K)
				return;

			if (impactWorld == null)
				return;

			if (grabbedPlayer != null && !grabbedPlayer.field_70128_L) {
				boolean lkDidDamage = grabbedPlayer.func_70097_a(DamageSource.func_76358_a(this), 20.0F);
				if (!lkDidDamage) {
					grabbedPlayer.func_70097_a(DamageSource.field_76377_j, 20.0F);
				}
			}

			AxisAlignedBB aoe = new AxisAlignedBB(impactWorld.field_72450_a - LK_SLAM_AOE_RADIUS, impactWorld.field_72448_b - LK_scaleDist(1.0), impactWorld.field_72449_c - LK_SLAM_AOE_RADIUS, impactWorld.field_72450_a + LK_SLAM_AOE_RADIUS,
					impactWorld.field_72448_b + LK_scaleDist(2.0), impactWorld.field_72449_c + LK_SLAM_AOE_RADIUS);

			List<Entity> list = this.field_70170_p.func_72872_a(Entity.class, aoe);

			for (Entity e : list) {
				if (!(e instanceof EntityLivingBase))
					continue;
				if (e == this)
					continue;
				if (e instanceof MultiPartEntityPart)
					continue;
				if (grabbedPlayer != null && e == grabbedPlayer)
					continue;

				EntityLivingBase elb = (EntityLivingBase) e;
				if (elb instanceof EntityCustom)
					continue;

				boolean lkDidDamage = elb.func_70097_a(DamageSource.func_76358_a(this), 20.0F);
				if (!lkDidDamage) {
					lkDidDamage = elb.func_70097_a(DamageSource.field_76377_j, 20.0F);
				}

				double kx = elb.field_70165_t - impactWorld.field_72450_a;
				double kz = elb.field_70161_v - impactWorld.field_72449_c;

				double kl = Math.sqrt(kx * kx + kz * kz);
				if (kl < 1.0E-4) {
					kx = elb.field_70165_t - this.field_70165_t;
					kz = elb.field_70161_v - this.field_70161_v;
					kl = Math.sqrt(kx * kx + kz * kz);
				}
				if (kl < 1.0E-4)
					kl = 1.0;
				kx /= kl;
				kz /= kl;

				elb.func_70653_a(this, 2.16F, -kx, -kz);
				elb.func_70024_g(0.0, 0.12, 0.0);
				elb.field_70133_I = true;
			}
		}

		/**
		 * Lets players hit tentacle segments with a normal swing. Players near any segment are
		 * found first, then each fresh swing is ray-cast along the player's view and attacks the
		 * first segment it crosses.
		 */
		private void LK_handleTentacleMeleeHits() {
			MultiPartEntityPart[] parts = this.lkTentacleParts;
			if (parts == null || parts.length == 0)
				return;

			// This is the union of all segment boxes. If no segment has a box, nothing happens.
			AxisAlignedBB union = null;
			for (MultiPartEntityPart p : parts) {
				if (p == null)
					continue;
				AxisAlignedBB bb = p.func_174813_aQ();
				if (bb == null)
					continue;
				union = (union == null) ? bb : union.func_111270_a(bb);
			}
			if (union == null)
				return;

			// The scaled 3-block margin also catches players standing just outside the segments.
			// The reach ray below is a fixed 3.5 and is not scaled.
			List<EntityPlayer> players = this.field_70170_p.func_72872_a(EntityPlayer.class, union.func_186662_g(LK_scaleDist(3.0D)));
			if (players == null || players.isEmpty())
				return;

			long now = this.field_70170_p.func_82737_E();
			for (EntityPlayer player : players) {
				if (player == null || !player.func_70089_S() || player.func_175149_v())
					continue;
				// Only react on the first tick of a fresh swing
				if (!player.field_82175_bq || player.field_110158_av != 1)
					continue;

				// The key lives on the player, not on this entity. A player can therefore land at
				// most one tentacle hit per world tick, even with several tentacle entities in
				// range.
				if (player.getEntityData().func_74763_f("LK_TENTACLE_MELEE_TICK") == now) {
					continue;
				}

				Vec3d start = player.func_174824_e(1.0F);
				Vec3d look = player.func_70676_i(1.0F);
				double reach = 3.5D;

				Vec3d end = start.func_72441_c(look.field_72450_a * reach, look.field_72448_b * reach, look.field_72449_c * reach);

				// Parts are tested in array order, and the first box the ray crosses wins, not the
				// nearest one.
				MultiPartEntityPart hitPart = null;
				for (MultiPartEntityPart p : parts) {
					if (p == null)
						continue;
					AxisAlignedBB bb = p.func_174813_aQ();
					if (bb == null)
						continue;
					if (bb.func_72327_a(start, end) != null) {
						hitPart = p;
						break;
					}
				}

				if (hitPart != null) {
					// The tick is marked before the attack so a re-entrant call in the same tick
					// is skipped.
					player.getEntityData().func_74772_a("LK_TENTACLE_MELEE_TICK", now);
					player.func_71059_n(hitPart);
				}
			}
		}

		@Override
		public void func_70106_y() {
			if (!this.field_70170_p.field_72995_K) {
				for (MultiPartEntityPart part : this.lkTentacleParts) {
					if (part != null)
						part.func_70106_y();
				}
			}
			super.func_70106_y();
		}

		@Override
		public void func_70014_b(NBTTagCompound compound) {
			super.func_70014_b(compound);
			compound.func_74757_a("HasAnchor", this.hasAnchor);
			compound.func_74768_a("LKTentacleClock", lk_getTentacleTicks());
			compound.func_74768_a("ParasiteTentacleAuraTicks", this.getAuraTicks());
			compound.func_74768_a("LKAmbushState", ((Integer) this.field_70180_af.func_187225_a(LK_AMBUSH_STATE)).intValue());
			compound.func_74768_a("LKAmbushStateStart", ((Integer) this.field_70180_af.func_187225_a(LK_AMBUSH_STATE_START_TICK)).intValue());
			compound.func_74768_a("LKAmbushTimer", ((Integer) this.field_70180_af.func_187225_a(LK_AMBUSH_TIMER)).intValue());
			// Anchor coordinates are written only when an anchor exists, and loading reads them
			// under the same flag.
			if (this.hasAnchor) {
				compound.func_74780_a("AnchorX", this.anchorX);
				compound.func_74780_a("AnchorY", this.anchorY);
				compound.func_74780_a("AnchorZ", this.anchorZ);
			}
			for (int ti = 0; ti < LK_TENTACLE_JOINTS.length; ti++) {
				int state = ((Integer) this.field_70180_af.func_187225_a(lk_dpState(ti))).intValue();
				int prev = ((Integer) this.field_70180_af.func_187225_a(lk_dpPrevState(ti))).intValue();
				int start = ((Integer) this.field_70180_af.func_187225_a(lk_dpStartTick(ti))).intValue();
				int prevStart = ((Integer) this.field_70180_af.func_187225_a(lk_dpPrevStartTick(ti))).intValue();
				compound.func_74768_a("LKAnimState_" + ti, state);
				compound.func_74768_a("LKAnimPrevState_" + ti, prev);
				// Elapsed ticks are saved instead of absolute start ticks, so loading can rebase
				// them onto the restored clock. A start later than the clock is saved as 0.
				compound.func_74768_a("LKAnimElapsed_" + ti, Math.max(0, lk_getTentacleTicks() - start));
				compound.func_74768_a("LKAnimPrevElapsed_" + ti, Math.max(0, lk_getTentacleTicks() - prevStart));
				compound.func_74768_a("LKSweepDir_" + ti, ((Integer) this.field_70180_af.func_187225_a(lk_dpSweepDir(ti))).intValue());
				compound.func_74768_a("LKSweepY_" + ti, ((Integer) this.field_70180_af.func_187225_a(lk_dpSweepY(ti))).intValue());
				compound.func_74768_a("LKSlamX_" + ti, ((Integer) this.field_70180_af.func_187225_a(lk_dpSlamX(ti))).intValue());
				compound.func_74768_a("LKSlamY_" + ti, ((Integer) this.field_70180_af.func_187225_a(lk_dpSlamY(ti))).intValue());
				compound.func_74768_a("LKSlamZ_" + ti, ((Integer) this.field_70180_af.func_187225_a(lk_dpSlamZ(ti))).intValue());
				compound.func_74768_a("LKGrabX_" + ti, ((Integer) this.field_70180_af.func_187225_a(lk_dpGrabX(ti))).intValue());
				compound.func_74768_a("LKGrabY_" + ti, ((Integer) this.field_70180_af.func_187225_a(lk_dpGrabY(ti))).intValue());
				compound.func_74768_a("LKGrabZ_" + ti, ((Integer) this.field_70180_af.func_187225_a(lk_dpGrabZ(ti))).intValue());
			}
		}

		@Override
		public void func_70037_a(NBTTagCompound compound) {
			super.func_70037_a(compound);
			this.setAuraTicks(compound.func_74762_e("ParasiteTentacleAuraTicks"));
			// Each ambush value is applied only when its key exists. Otherwise the parameter keeps
			// its current value.
			if (compound.func_74764_b("LKAmbushState")) {
				this.field_70180_af.func_187227_b(LK_AMBUSH_STATE, compound.func_74762_e("LKAmbushState"));
			}
			if (compound.func_74764_b("LKAmbushStateStart")) {
				this.field_70180_af.func_187227_b(LK_AMBUSH_STATE_START_TICK, compound.func_74762_e("LKAmbushStateStart"));
			}
			if (compound.func_74764_b("LKAmbushTimer")) {
				this.field_70180_af.func_187227_b(LK_AMBUSH_TIMER, compound.func_74762_e("LKAmbushTimer"));
			}
			this.hasAnchor = compound.func_74767_n("HasAnchor");
			if (this.hasAnchor) {
				this.anchorX = compound.func_74769_h("AnchorX");
				this.anchorY = compound.func_74769_h("AnchorY");
				this.anchorZ = compound.func_74769_h("AnchorZ");
			}
			LK_clearTransientRuntimeState();
			// Only the server restores the clock and animation state. Clients get them through the
			// synced parameters.
			if (!this.field_70170_p.field_72995_K) {
				// A missing clock reads as 0, and a negative one is clamped to 0.
				int now = compound.func_74764_b("LKTentacleClock") ? compound.func_74762_e("LKTentacleClock") : 0;
				if (now < 0)
					now = 0;
				this.field_70180_af.func_187227_b(LK_TENTACLE_TICKS, Integer.valueOf(now));
				for (int ti = 0; ti < LK_TENTACLE_JOINTS.length; ti++) {
					int state = compound.func_74764_b("LKAnimState_" + ti) ? compound.func_74762_e("LKAnimState_" + ti)
							: ((Integer) this.field_70180_af.func_187225_a(lk_dpState(ti))).intValue();
					int prev = compound.func_74764_b("LKAnimPrevState_" + ti) ? compound.func_74762_e("LKAnimPrevState_" + ti)
							: ((Integer) this.field_70180_af.func_187225_a(lk_dpPrevState(ti))).intValue();
					// States 4, 8 and 9 are never resumed from a save. If either the current or
					// the previous slot holds one, both slots become state 1 and start at the
					// loaded clock.
					boolean fallbackToAlert = state == 4 || state == 8 || state == 9 || prev == 4 || prev == 8 || prev == 9;
					if (fallbackToAlert) {
						state = 1;
						prev = 1;
						this.field_70180_af.func_187227_b(lk_dpState(ti), Integer.valueOf(state));
						this.field_70180_af.func_187227_b(lk_dpPrevState(ti), Integer.valueOf(prev));
						this.field_70180_af.func_187227_b(lk_dpStartTick(ti), Integer.valueOf(now));
						this.field_70180_af.func_187227_b(lk_dpPrevStartTick(ti), Integer.valueOf(now));
					} else {
						// Without an elapsed key, elapsed is derived from the absolute
						// LKAnimStart_ key. A missing start reads 0, so elapsed equals the clock.
						int elapsed = compound.func_74764_b("LKAnimElapsed_" + ti) ? compound.func_74762_e("LKAnimElapsed_" + ti)
								: Math.max(0, now - compound.func_74762_e("LKAnimStart_" + ti));
						int prevElapsed = compound.func_74764_b("LKAnimPrevElapsed_" + ti)
								? compound.func_74762_e("LKAnimPrevElapsed_" + ti)
								: Math.max(0, now - compound.func_74762_e("LKAnimPrevStart_" + ti));
						this.field_70180_af.func_187227_b(lk_dpState(ti), Integer.valueOf(state));
						this.field_70180_af.func_187227_b(lk_dpPrevState(ti), Integer.valueOf(prev));
						// Start is rebased as clock minus elapsed. For example, clock 500 and
						// elapsed 30 give start 470, so the animation resumes 30 ticks in.
						this.field_70180_af.func_187227_b(lk_dpStartTick(ti), Integer.valueOf(now - Math.max(0, elapsed)));
						this.field_70180_af.func_187227_b(lk_dpPrevStartTick(ti), Integer.valueOf(now - Math.max(0, prevElapsed)));
					}
					// Sweep, slam and grab values are overwritten only when their key exists.
					if (compound.func_74764_b("LKSweepDir_" + ti))
						this.field_70180_af.func_187227_b(lk_dpSweepDir(ti), Integer.valueOf(compound.func_74762_e("LKSweepDir_" + ti)));
					if (compound.func_74764_b("LKSweepY_" + ti))
						this.field_70180_af.func_187227_b(lk_dpSweepY(ti), Integer.valueOf(compound.func_74762_e("LKSweepY_" + ti)));
					if (compound.func_74764_b("LKSlamX_" + ti))
						this.field_70180_af.func_187227_b(lk_dpSlamX(ti), Integer.valueOf(compound.func_74762_e("LKSlamX_" + ti)));
					if (compound.func_74764_b("LKSlamY_" + ti))
						this.field_70180_af.func_187227_b(lk_dpSlamY(ti), Integer.valueOf(compound.func_74762_e("LKSlamY_" + ti)));
					if (compound.func_74764_b("LKSlamZ_" + ti))
						this.field_70180_af.func_187227_b(lk_dpSlamZ(ti), Integer.valueOf(compound.func_74762_e("LKSlamZ_" + ti)));
					if (compound.func_74764_b("LKGrabX_" + ti))
						this.field_70180_af.func_187227_b(lk_dpGrabX(ti), Integer.valueOf(compound.func_74762_e("LKGrabX_" + ti)));
					if (compound.func_74764_b("LKGrabY_" + ti))
						this.field_70180_af.func_187227_b(lk_dpGrabY(ti), Integer.valueOf(compound.func_74762_e("LKGrabY_" + ti)));
					if (compound.func_74764_b("LKGrabZ_" + ti))
						this.field_70180_af.func_187227_b(lk_dpGrabZ(ti), Integer.valueOf(compound.func_74762_e("LKGrabZ_" + ti)));
				}
			}
		}

		public Entity[] func_70021_al() {
			return getParts();
		}
	}

	public static class LK_TentaclePart extends MultiPartEntityPart {
		private final IEntityMultiPart parent;
		private final int tentacleIndex;
		private final int partIndex;

		public LK_TentaclePart(IEntityMultiPart parent, int tentacleIndex, int partIndex, String partName, float width, float height) {
			super(parent, partName, width, height);
			this.parent = parent;
			this.tentacleIndex = tentacleIndex;
			this.partIndex = partIndex;
			this.field_70145_X = true;
			this.func_82142_c(true);
		}

		/**
		 * While the owning tentacle is in an attack state, this override and the two below opt out
		 * by returning false or skipping the call. Otherwise the base behaviour applies.
		 */
		@Override
		public boolean func_70067_L() {
			if (this.parent instanceof EntityCustom) {
				EntityCustom e = (EntityCustom) this.parent;
				int st = e.lk_getAnimState(tentacleIndex);
				if (e.lk_isAttackState(st)) {
					return false;
				}
			}
			// A parent that is not an EntityCustom always gets true here.
			return true;
		}

		@Override
		public boolean func_70104_M() {
			if (this.parent instanceof EntityCustom) {
				EntityCustom e = (EntityCustom) this.parent;
				int st = e.lk_getAnimState(tentacleIndex);
				if (e.lk_isAttackState(st)) {
					return false;
				}
			}
			return super.func_70104_M();
		}

		@Override
		public void func_70108_f(Entity entityIn) {
			if (this.parent instanceof EntityCustom) {
				EntityCustom e = (EntityCustom) this.parent;
				int st = e.lk_getAnimState(tentacleIndex);
				if (e.lk_isAttackState(st)) {
					return;
				}
			}
			super.func_70108_f(entityIn);
		}

		@Override
		public boolean func_70097_a(DamageSource source, float amount) {
			// Damage that the segment's own check rejects stops here. Everything else goes to the
			// parent, and the parent's result is returned.
			if (this.func_180431_b(source)) {
				return false;
			}
			return parent.func_70965_a(this, source, amount);
		}
	}

	/**
	 * A display item that hovers LK_HOVER_HEIGHT above its base for LK_FLOAT_TICKS ticks. After
	 * that it falls like a normal item and ignores all damage.
	 */
	public static class EntitySourceCoreDrop extends EntityItem {
		private static final net.minecraft.util.ResourceLocation LK_CORE_ITEM_RL = new net.minecraft.util.ResourceLocation("livingkey",
				"parasitetentacle_spawn_egg");
		private static final int LK_FLOAT_TICKS = 400;
		private static final double LK_HOVER_HEIGHT = 8.0D;
		private boolean lkReleasedToGround = false;

		public EntitySourceCoreDrop(World world) {
			super(world);
			this.field_70156_m = false;
			this.func_189654_d(true);
			this.field_70145_X = true;
			this.field_70178_ae = true;
			// This Short.MAX_VALUE value is replaced by 10 only once, when the float period ends.
			this.func_174867_a(Short.MAX_VALUE);
			this.field_70159_w = 0.0D;
			this.field_70181_x = 0.0D;
			this.field_70179_y = 0.0D;
		}

		public EntitySourceCoreDrop(World world, double x, double y, double z, ItemStack stack) {
			super(world, x, y, z, stack);
			this.field_70156_m = false;
			this.func_189654_d(true);
			this.field_70145_X = true;
			this.field_70178_ae = true;
			this.func_174867_a(Short.MAX_VALUE);
			this.field_70159_w = 0.0D;
			this.field_70181_x = 0.0D;
			this.field_70179_y = 0.0D;
		}

		public static boolean LK_spawn(World world, double x, double baseY, double z) {
			if (world == null || world.field_72995_K)
				return false;
			// An empty stack spawns nothing.
			ItemStack stack = LK_getDisplayStack();
			if (stack.func_190926_b())
				return false;
			// The stack is copied so the entity does not share the looked-up instance. The result
			// is whether the world accepted the entity.
			EntitySourceCoreDrop entity = new EntitySourceCoreDrop(world, x, baseY + LK_HOVER_HEIGHT, z, stack.func_77946_l());
			return world.func_72838_d(entity);
		}

		public static ItemStack LK_getDisplayStack() {
			// Three lookups are tried in turn. If all three fail, the tentacle's 1.12 spawn egg
			// (minecraft:spawn_egg naming livingkey:parasitetentacle) is returned.
			Item item = ForgeRegistries.ITEMS.getValue(LK_CORE_ITEM_RL);
			if (item == null)
				item = Item.func_111206_d("livingkey:parasitetentacle_spawn_egg");
			if (item == null)
				item = (Item) Item.field_150901_e.func_82594_a(LK_CORE_ITEM_RL);
			if (item != null)
				return new ItemStack(item);
			ItemStack egg = new ItemStack(Items.field_151063_bx);
			ItemMonsterPlacer.func_185078_a(egg, new ResourceLocation("livingkey", "parasitetentacle"));
			return egg;
		}

		@Override
		public void func_70071_h_() {
			super.func_70071_h_();
			// This runs after the base tick, so for the first 400 ticks (20 seconds at 20 ticks
			// per second) motion is re-zeroed and the flags are reasserted each tick.
			if (this.field_70173_aa < LK_FLOAT_TICKS) {
				this.field_70145_X = true;
				this.func_189654_d(true);
				this.field_70159_w = 0.0D;
				this.field_70181_x = 0.0D;
				this.field_70179_y = 0.0D;
				this.field_70290_d = 0.0F;
			} else {
				if (this.field_70145_X)
					this.field_70145_X = false;
				if (this.func_189652_ae())
					this.func_189654_d(false);
				// The flag makes the value 10 apply once. Setting it every tick would keep
				// resetting it.
				if (!this.lkReleasedToGround) {
					this.func_174867_a(10);
					this.lkReleasedToGround = true;
				}
			}
		}

		@Override
		public boolean func_70097_a(DamageSource source, float amount) {
			return false;
		}
	}

	@SideOnly(Side.CLIENT)
	public static class RenderSourceCoreDrop extends Render<EntitySourceCoreDrop> {
		public RenderSourceCoreDrop(RenderManager renderManager) {
			super(renderManager);
		}

		@Override
		public void func_76986_a(EntitySourceCoreDrop entity, double x, double y, double z, float entityYaw, float partialTicks) {
			ItemStack stack = entity.func_92059_d();
			// If the entity's own stack is empty, the registered display stack is drawn instead.
			if (stack.func_190926_b()) {
				stack = EntitySourceCoreDrop.LK_getDisplayStack();
			}
			if (stack.func_190926_b())
				return;

			GlStateManager.func_179094_E();
			GlStateManager.func_179109_b((float) x, (float) y + 0.25F, (float) z);
			// This 400 must match LK_FLOAT_TICKS. While floating, the item spins 4 degrees per
			// tick (a full turn every 90 ticks) and is drawn four times larger.
			if (entity.field_70173_aa < 400) {
				GlStateManager.func_179114_b((entity.field_70173_aa + partialTicks) * 4.0F, 0.0F, 1.0F, 0.0F);
				GlStateManager.func_179152_a(4.0F, 4.0F, 4.0F);
			}
			GlStateManager.func_179091_B();
			this.func_110776_a(TextureMap.field_110575_b);
			Minecraft.func_71410_x().func_175599_af().func_181564_a(stack, ItemCameraTransforms.TransformType.GROUND);
			GlStateManager.func_179101_C();
			GlStateManager.func_179121_F();
			super.func_76986_a(entity, x, y, z, entityYaw, partialTicks);
		}

		@Override
		protected net.minecraft.util.ResourceLocation func_110775_a(EntitySourceCoreDrop entity) {
			return TextureMap.field_110575_b;
		}
	}

	public static class RenderCustom extends RenderLiving<EntityCustom> {
		private static final ResourceLocation TEXTURE = new ResourceLocation("livingkey:textures/tentaclesplinetexture.png");
		private static final ResourceLocation DETAIL_TEXTURE = new ResourceLocation("livingkey:textures/tentacledetailtexture.png");
		public static final boolean LK_DEBUG_AXES = false;
		public static final boolean LK_DEBUG_BEAM_UP = false;
		public static final boolean LK_DEBUG_ZONES = false;
		public static final int LK_DEBUG_JOINT_INDEX = 0;

		public RenderCustom(RenderManager renderManager) {
			super(renderManager, new ModelBodyCube(), 0.5F);
			this.func_177094_a(new LayerTentacle(this));
			this.func_177094_a(new LayerSourceDetails(this));
			this.func_177094_a(new LayerParasiteTentacleCharge(this));
		}

		@Override
		protected ResourceLocation func_110775_a(EntityCustom entity) {
			return TEXTURE;
		}

		@Override
		protected float func_77037_a(EntityCustom entity) {
			return 0.0F;
		}

		@Override
		protected void func_77041_b(EntityCustom entity, float partialTickTime) {
			super.func_77041_b(entity, partialTickTime);
			// The ambush offset is applied only when positive.
			float lkAmbushSink = entity.lk_getAmbushRenderSink(partialTickTime);
			if (lkAmbushSink > 0.0F) {
				GlStateManager.func_179109_b(0.0F, lkAmbushSink, 0.0F);
			}
			if (entity.field_70725_aQ > 0) {
				float pulseScale = entity.lk_getDeathPulseScale(partialTickTime);
				GlStateManager.func_179152_a(pulseScale, pulseScale, pulseScale);
			}
		}

		@Override
		protected void func_77043_a(EntityCustom entity, float ageInTicks, float rotationYaw, float partialTicks) {
			super.func_77043_a(entity, ageInTicks, rotationYaw, partialTicks);
			if (entity.field_70725_aQ > 0) {
				// The death ramp reaches 1 after 200 ticks and is smoothed with 3t² − 2t³. At 100
				// ticks, t is 0.5 and eased is 0.5. That gives 36.5° of yaw, 11° of pitch, and a
				// shake of 0.625 times LK_DEATH_RENDER_SHAKE.
				float death = (entity.field_70725_aQ + partialTicks) / 200.0F;
				if (death < 0.0F)
					death = 0.0F;
				if (death > 1.0F)
					death = 1.0F;
				float eased = death * death * (3.0F - 2.0F * death);
				float t = entity.field_70725_aQ + partialTicks;
				float shake = EntityCustom.LK_DEATH_RENDER_SHAKE * (0.25F + 0.75F * death);
				float shakeX = MathHelper.func_76126_a(t * 1.9F) * shake;
				// Vertical shake is scaled to 0.35 so the body mostly wobbles sideways while it
				// sinks.
				float shakeY = MathHelper.func_76134_b(t * 2.7F) * shake * 0.35F;
				float shakeZ = MathHelper.func_76134_b(t * 2.3F + 0.7F) * shake;
				GlStateManager.func_179109_b(shakeX, shakeY - EntityCustom.LK_DEATH_RENDER_SINK * eased, shakeZ);
				GlStateManager.func_179114_b((28.0F + 90.0F * death) * eased, 0.0F, 1.0F, 0.0F);
				GlStateManager.func_179114_b((16.0F + 12.0F * death) * eased, 1.0F, 0.0F, 0.0F);
			}
		}
	}

	/**
	 * Pulsing red charging aura, drawn while the aura timer runs. Binds the cracked stone brick
	 * texture, scrolls it through the texture matrix and redraws the body at 1.01x scale with an
	 * additive blend; ModelBodyCube.renderAura sets the tint.
	 */
	@SideOnly(Side.CLIENT)
	private static class LayerParasiteTentacleCharge implements LayerRenderer<EntityCustom> {
		private final RenderCustom renderer;

		private LayerParasiteTentacleCharge(RenderCustom renderer) {
			this.renderer = renderer;
		}

		@Override
		public void func_177141_a(EntityCustom entity, float limbSwing, float limbSwingAmount, float partialTicks, float ageInTicks, float netHeadYaw, float headPitch, float scale) {
			// Nothing is drawn while the aura timer is zero or negative.
			if (entity.getAuraTicks() <= 0) return;
			ModelBase mainModel = renderer.func_177087_b();
			if (!(mainModel instanceof ModelBodyCube)) return;

			float t = entity.field_70173_aa + partialTicks;
			renderer.func_110776_a(LayerTentacle.AURA_TEXTURE);

			GlStateManager.func_179094_E();
			// Additive blend, lighting off, depth writes on.
			GlStateManager.func_179147_l();
			GlStateManager.func_187401_a(GlStateManager.SourceFactor.ONE, GlStateManager.DestFactor.ONE);
			GlStateManager.func_179140_f();
			GlStateManager.func_179132_a(true);
			// Scaling by 1.01 puts the overlay just outside the body surface.
			GlStateManager.func_179152_a(1.01F, 1.01F, 1.01F);
			// Scroll the texture 0.03 per tick along V through the texture matrix (5890 =
			// GL_TEXTURE), then switch back to the modelview matrix (5888).
			GlStateManager.func_179128_n(5890);
			GlStateManager.func_179096_D();
			GlStateManager.func_179109_b(0F, -t * 0.03F, 0F);
			GlStateManager.func_179128_n(5888);

			((ModelBodyCube) mainModel).renderAura(entity, ageInTicks, scale);

			// The texture matrix goes back to identity, or the scroll would carry into every later
			// textured draw.
			GlStateManager.func_179128_n(5890);
			GlStateManager.func_179096_D();
			GlStateManager.func_179128_n(5888);
			GlStateManager.func_179145_e();
			GlStateManager.func_187401_a(GlStateManager.SourceFactor.SRC_ALPHA, GlStateManager.DestFactor.ONE_MINUS_SRC_ALPHA);
			GlStateManager.func_179084_k();
			// White colour is restored, or the red tint would carry into later draws.
			GlStateManager.func_179131_c(1F, 1F, 1F, 1F);
			GlStateManager.func_179121_F();
		}

		@Override
		public boolean func_177142_b() {
			return false;
		}
	}

	/**
	 * Detail layer: animated beckon tendrils, drawn with DETAIL_TEXTURE, from the lifted anchor and
	 * along each tentacle. Every random choice comes from a fixed integer seed, so each tendril
	 * keeps its spot, patch and roll on every frame and only the wiggle animates.
	 */
	private static class LayerSourceDetails implements LayerRenderer<EntityCustom> {
		private final RenderCustom renderer;

		private LayerSourceDetails(RenderCustom renderer) {
			this.renderer = renderer;
		}

		@Override
		public void func_177141_a(EntityCustom entity, float limbSwing, float limbSwingAmount, float partialTicks, float ageInTicks, float netHeadYaw, float headPitch, float scale) {
			renderer.func_110776_a(RenderCustom.DETAIL_TEXTURE);
			GlStateManager.func_179094_E();
			// Lift the beckon origin to the anchor offset LayerTentacle uses.
			GlStateManager.func_179109_b(0F, EntityCustom.LK_scaleDist(1.5F), 0F);
			LK_renderBeckonTendrils(entity, partialTicks);
			LK_renderTentacleBeckonTendrils(entity, partialTicks);
			GlStateManager.func_179121_F();
		}

		private static void LK_renderBeckonTendrils(EntityCustom entity, float partialTicks) {
			GlStateManager.func_179140_f();
			GlStateManager.func_179131_c(1f, 1f, 1f, 1f);
			GlStateManager.func_179129_p(); // cull off so both faces of the tendrils draw
			for (int i = 0; i < 6; i++) {
				// Headings at 30°, 90°, … 330°.
				double angle = i * (Math.PI / 3.0) + Math.PI / 6.0;
				Vec3d heading = new Vec3d(Math.cos(angle), 0.0, Math.sin(angle));
				Vec3d fwd = new Vec3d(0, -1, 0);
				// The heading is horizontal and fwd points straight down, so their cross product
				// is never zero.
				Vec3d side = fwd.func_72431_c(heading).func_72432_b();
				LK_renderSingleBeckonTendril(entity, partialTicks, i, 1.0, 1.0, new Vec3d(0, 0, 0), side, fwd, heading);
			}
			GlStateManager.func_179089_o();
			GlStateManager.func_179145_e();
		}

		// Tendrils on the upper surface of each tentacle, sized like LayerTentacle's tube.
		private static void LK_renderTentacleBeckonTendrils(EntityCustom entity, float partialTicks) {
			final int steps = 96;
			final double len = EntityCustom.LK_scaleDist(20.0);
			final double ringRadius = EntityCustom.LK_scaleDist(0.0);
			final double wSide = EntityCustom.LK_scaleDist(0.45);
			final double wY = EntityCustom.LK_scaleDist(0.35);
			double radiusStart = EntityCustom.LK_scaleDist(2.5);
			double radiusEnd = EntityCustom.LK_scaleDist(0.125);
			double heightScale = 1.3;

			GlStateManager.func_179140_f();
			GlStateManager.func_179131_c(1.0F, 1.0F, 1.0F, 1.0F);
			GlStateManager.func_179129_p();

			for (int tIndex = 0; tIndex < EntityCustom.LK_TENTACLE_JOINTS.length; tIndex++) {
				Vec3d[] pts = LK_computeTentaclePointsBlendedClient(entity, tIndex, partialTicks, EntityCustom.LK_TENTACLE_JOINTS[tIndex], steps, len, ringRadius, wSide, wY);
				Vec3d[] nArr = new Vec3d[steps + 1];
				Vec3d[] bArr = new Vec3d[steps + 1];
				// A tentacle whose first segment has no usable direction is skipped, because no
				// starting frame can be built for it.
				Vec3d t0 = pts[1].func_178788_d(pts[0]);
				if (t0.func_72433_c() < 1e-6) {
					continue;
				}
				t0 = t0.func_72432_b();
				Vec3d up0 = new Vec3d(0, 1, 0);
				if (Math.abs(t0.func_72430_b(up0)) > 0.95) {
					up0 = new Vec3d(1, 0, 0);
				}
				Vec3d prevN = up0.func_72431_c(t0);
				if (prevN.func_72433_c() < 1e-6) {
					continue;
				}
				prevN = prevN.func_72432_b();
				Vec3d prevB = t0.func_72431_c(prevN);
				if (prevB.func_72433_c() < 1e-6) {
					continue;
				}
				prevB = prevB.func_72432_b();
				nArr[0] = prevN;
				bArr[0] = prevB;
				// Parallel transport frames along the curve
				for (int j = 1; j <= steps; j++) {
					Vec3d tdir;
					if (j == steps) {
						tdir = pts[j].func_178788_d(pts[j - 1]);
					} else {
						tdir = pts[j + 1].func_178788_d(pts[j]);
					}
					if (tdir.func_72433_c() < 1e-6) {
						tdir = prevB.func_72431_c(prevN);
					}
					if (tdir.func_72433_c() < 1e-6) {
						// Leaves nArr[j] and bArr[j] null; the null check further down relies on this.
						continue;
					}
					tdir = tdir.func_72432_b();
					Vec3d n = prevN.func_178788_d(tdir.func_186678_a(prevN.func_72430_b(tdir)));
					if (n.func_72433_c() < 1e-6) {
						Vec3d up = new Vec3d(0, 1, 0);
						if (Math.abs(tdir.func_72430_b(up)) > 0.95) {
							up = new Vec3d(1, 0, 0);
						}
						n = up.func_72431_c(tdir);
					}
					if (n.func_72433_c() < 1e-6) {
						continue;
					}
					n = n.func_72432_b();
					Vec3d b = tdir.func_72431_c(n);
					if (b.func_72433_c() < 1e-6) {
						continue;
					}
					b = b.func_72432_b();
					// Hemisphere check to reduce flips
					if (n.func_72430_b(prevN) < 0) {
						n = n.func_186678_a(-1);
						b = b.func_186678_a(-1);
					}
					if (b.func_72430_b(prevB) < 0) {
						n = n.func_186678_a(-1);
						b = b.func_186678_a(-1);
					}
					prevN = n;
					prevB = b;
					nArr[j] = n;
					bArr[j] = b;
				}

				final double fracMin = 0.10;
				final double fracMax = 0.70;
				final int tendrilsPerTentacle = 14;
				final int patchCount = 4;
				final double[] patchCenters = new double[patchCount];

				// Seeded patch centres along the tentacle
				for (int pI = 0; pI < patchCount; pI++) {
					int seedP = ((tIndex + 1) * 10007) + ((pI + 1) * 991);
					double baseBias = Math.pow(LK_noise01(seedP), 0.65);
					patchCenters[pI] = MathHelper.func_151237_a(0.14 + baseBias * 0.36 + pI * 0.07, fracMin, fracMax);
				}

				// Of 14 candidates, about 35% are skipped, leaving roughly 9 tendrils per tentacle.
				for (int c = 0; c < tendrilsPerTentacle; c++) {
					int seedBase = ((tIndex + 1) * 1000003) + ((c + 1) * 9176);
					if (LK_noise01(seedBase ^ 0x2f13a) < 0.35)
						continue;

					int patch = MathHelper.func_76125_a((int) Math.floor(LK_noise01(seedBase ^ 0x71b2c) * patchCount), 0, patchCount - 1);
					double fracJitter = (LK_noise01(seedBase ^ 0x48611) - 0.5) * 0.08;
					double frac = MathHelper.func_151237_a(patchCenters[patch] + fracJitter, fracMin, fracMax);
					double fracNorm = (frac - fracMin) / (fracMax - fracMin);
					// Nearest spline sample to the chosen fraction
					int idx = MathHelper.func_76125_a((int) Math.round(frac * steps), 1, steps - 1);
					Vec3d p = pts[idx];
					Vec3d tangent = pts[idx + 1].func_178788_d(pts[idx - 1]);
					if (tangent.func_72433_c() < 1e-6)
						continue;
					tangent = tangent.func_72432_b();
					Vec3d n = nArr[idx];
					Vec3d b = bArr[idx];
					if (n == null || b == null)
						continue;

					// Anchor on the tentacle surface; shorter, thinner tendrils toward the tip.
					double rHere = radiusStart + (radiusEnd - radiusStart) * fracNorm;
					double tipScaleMul = 1.0 + (-0.60) * fracNorm;
					double lenScale = (0.52 + (-0.32) * fracNorm) * tipScaleMul;
					double tubeScale = tipScaleMul;

					// Small seeded roll around the top of the tentacle, bounded to 0.4π..0.6π.
					Vec3d topB = b.func_186678_a(-1.0);
					double ang = Math.PI / 2.0 + (LK_noise01(seedBase ^ 0x99ac1) - 0.5) * 0.37699111843077515;
					ang = MathHelper.func_151237_a(ang, 1.2566370614359172, 1.8849555921538759);
					double ca = Math.cos(ang), sa = Math.sin(ang);
					Vec3d surfaceOffset = n.func_186678_a(ca * rHere).func_178787_e(topB.func_186678_a(sa * rHere * heightScale));

					// Tendril rises along the surface offset direction
					Vec3d riseDir = n.func_186678_a(ca).func_178787_e(topB.func_186678_a(sa));
					if (riseDir.func_72433_c() < 1e-6)
						continue;
					riseDir = riseDir.func_72432_b();

					Vec3d forwardDir = tangent.func_178788_d(riseDir.func_186678_a(tangent.func_72430_b(riseDir)));
					if (forwardDir.func_72433_c() < 1e-6)
						forwardDir = tangent;
					if (forwardDir.func_72433_c() < 1e-6)
						continue;
					forwardDir = forwardDir.func_72432_b();
					Vec3d sideDir = riseDir.func_72431_c(forwardDir);
					if (sideDir.func_72433_c() < 1e-6)
						continue;
					sideDir = sideDir.func_72432_b();

					LK_renderSingleBeckonTendril(entity, partialTicks, (tIndex * 97) + (c * 7), lenScale, tubeScale, p.func_178787_e(surfaceOffset), sideDir, riseDir, forwardDir);
				}
			}

			GlStateManager.func_179089_o();
			GlStateManager.func_179145_e();
		}

		private static void LK_renderSingleBeckonTendril(EntityCustom entity, float partialTicks, int animIndex, double lenScale, double tubeScale, Vec3d anchor, Vec3d sideDir, Vec3d riseDir, Vec3d forwardDir) {
			final int samples = 64;
			final int sides = 10;
			// Constant thickness apart from tubeScale; the texture repeats every 2 blocks.
			double radius = EntityCustom.LK_scaleDist(0.125) * tubeScale;
			float vTilePerBlock = 0.5F;

			Vec3d sideN = sideDir.func_72432_b();
			Vec3d riseN = riseDir.func_72432_b();
			Vec3d forwardN = forwardDir.func_72432_b();

			// Cubic Bezier control points: rising, then leaning forward along the tentacle
			Vec3d p0 = anchor;
			Vec3d p1 = anchor.func_178787_e(riseN.func_186678_a(EntityCustom.LK_scaleDist(2.0) * lenScale));
			Vec3d p2 = anchor.func_178787_e(riseN.func_186678_a(EntityCustom.LK_scaleDist(4.0) * lenScale)).func_178787_e(forwardN.func_186678_a(EntityCustom.LK_scaleDist(2.5) * lenScale));
			Vec3d p3 = anchor.func_178787_e(riseN.func_186678_a(EntityCustom.LK_scaleDist(6.0) * lenScale)).func_178787_e(forwardN.func_186678_a(EntityCustom.LK_scaleDist(5.0) * lenScale));

			// Sample the Bezier into key points
			final int splinePoints = 12;
			Vec3d[] keyPts = new Vec3d[splinePoints];
			for (int k = 0; k < splinePoints; k++) {
				double tt = (double) k / (double) (splinePoints - 1);
				double it = 1.0 - tt;
				keyPts[k] = p0.func_186678_a(it * it * it).func_178787_e(p1.func_186678_a(3.0 * it * it * tt)).func_178787_e(p2.func_186678_a(3.0 * it * tt * tt)).func_178787_e(p3.func_186678_a(tt * tt * tt));
			}

			// Animate: small wiggle so it looks alive, slower while at full health.
			double tAnim = (double) entity.field_70173_aa + partialTicks;
			double beckonSpeedMul = entity.func_110143_aJ() < entity.func_110138_aP() ? 1.0 : 0.25;
			double anim = tAnim * 0.45 * beckonSpeedMul + (double) animIndex * 1.35;
			// Ramp the wiggle from zero at the anchor up to the tip, capped at 0.60.
			for (int k = 1; k < splinePoints; k++) {
				double tt = (double) k / (double) (splinePoints - 1);
				double taper = Math.pow(tt, 1.6);
				double phase = anim + (double) k * 0.75;
				double amp = EntityCustom.LK_scaleDist(1.25) * taper * lenScale;
				double wA = Math.sin(phase);
				double wB = Math.cos(phase * 0.92);
				double wC = Math.sin(phase * 2.15);
				Vec3d off = sideN.func_186678_a((wB + wC * 0.55) * amp).func_178787_e(forwardN.func_186678_a(wA * amp * 0.20)).func_178787_e(riseN.func_186678_a((-Math.sin(phase * 1.35)) * amp * 0.25));
				double maxDisp = EntityCustom.LK_scaleDist(0.60) * taper * lenScale;
				double offLen = off.func_72433_c();
				if (offLen > maxDisp && offLen > 0.0) {
					off = off.func_186678_a(maxDisp / offLen);
				}
				keyPts[k] = keyPts[k].func_178787_e(off);
			}

			// Resample to a dense uniform Catmull-Rom spline through every key point
			Vec3d[] pts = new Vec3d[samples + 1];
			for (int j = 0; j <= samples; j++) {
				double f = (double) j / (double) samples * (splinePoints - 1);
				int idx = (int) Math.floor(f);
				double t = f - idx;
				Vec3d P0 = keyPts[MathHelper.func_76125_a(idx - 1, 0, splinePoints - 1)];
				Vec3d P1 = keyPts[MathHelper.func_76125_a(idx, 0, splinePoints - 1)];
				Vec3d P2 = keyPts[MathHelper.func_76125_a(idx + 1, 0, splinePoints - 1)];
				Vec3d P3 = keyPts[MathHelper.func_76125_a(idx + 2, 0, splinePoints - 1)];
				double t2 = t * t;
				double t3 = t2 * t;
				Vec3d term1 = P1.func_186678_a(2.0);
				Vec3d term2 = P2.func_178788_d(P0).func_186678_a(t);
				Vec3d term3 = P0.func_186678_a(2.0).func_178788_d(P1.func_186678_a(5.0)).func_178787_e(P2.func_186678_a(4.0)).func_178788_d(P3).func_186678_a(t2);
				Vec3d term4 = P3.func_178788_d(P0).func_178787_e(P1.func_186678_a(3.0).func_178788_d(P2.func_186678_a(3.0))).func_186678_a(t3);
				pts[j] = term1.func_178787_e(term2).func_178787_e(term3).func_178787_e(term4).func_186678_a(0.5);
			}

			// Parallel transport frames, V by arc length
			Vec3d[] nArr = new Vec3d[samples + 1];
			Vec3d[] bArr = new Vec3d[samples + 1];
			float[] vAt = new float[samples + 1];
			double vAcc = 0.0;
			Vec3d t0 = pts[1].func_178788_d(pts[0]).func_72432_b();
			Vec3d up0 = new Vec3d(0, 1, 0);
			if (Math.abs(t0.func_72430_b(up0)) > 0.95)
				up0 = new Vec3d(1, 0, 0);
			Vec3d prevN = up0.func_72431_c(t0).func_72432_b();
			nArr[0] = prevN;
			bArr[0] = t0.func_72431_c(prevN).func_72432_b();
			for (int j = 1; j <= samples; j++) {
				Vec3d tdir = (j == samples ? pts[j].func_178788_d(pts[j - 1]) : pts[j + 1].func_178788_d(pts[j])).func_72432_b();
				Vec3d n = prevN.func_178788_d(tdir.func_186678_a(prevN.func_72430_b(tdir)));
				if (n.func_72433_c() < 1e-6) {
					Vec3d up = new Vec3d(0, 1, 0);
					if (Math.abs(tdir.func_72430_b(up)) > 0.95)
						up = new Vec3d(1, 0, 0);
					n = up.func_72431_c(tdir);
				}
				n = n.func_72432_b();
				vAcc += pts[j].func_72438_d(pts[j - 1]) * (double) vTilePerBlock;
				vAt[j] = (float) vAcc;
				nArr[j] = n;
				bArr[j] = tdir.func_72431_c(n).func_72432_b();
				prevN = n;
			}

			// One triangle strip (mode 5) per side of the tube
			Tessellator tess = Tessellator.func_178181_a();
			BufferBuilder buf = tess.func_178180_c();
			for (int s = 0; s < sides; s++) {
				double a0 = (2.0 * Math.PI) * s / sides;
				double a1 = (2.0 * Math.PI) * (s + 1) / sides;
				float u0 = (float) s / (float) sides;
				float u1 = (float) (s + 1) / (float) sides;
				buf.func_181668_a(5, DefaultVertexFormats.field_181710_j);
				for (int j = 0; j <= samples; j++) {
					Vec3d off0 = nArr[j].func_186678_a(Math.cos(a0) * radius).func_178787_e(bArr[j].func_186678_a(Math.sin(a0) * radius));
					Vec3d off1 = nArr[j].func_186678_a(Math.cos(a1) * radius).func_178787_e(bArr[j].func_186678_a(Math.sin(a1) * radius));
					Vec3d v0 = pts[j].func_178787_e(off0);
					Vec3d v1 = pts[j].func_178787_e(off1);
					Vec3d norm0 = off0.func_72432_b();
					Vec3d norm1 = off1.func_72432_b();
					buf.func_181662_b(v0.field_72450_a, v0.field_72448_b, v0.field_72449_c).func_187315_a(u0, vAt[j]).func_181663_c((float) norm0.field_72450_a, (float) norm0.field_72448_b, (float) norm0.field_72449_c).func_181675_d();
					buf.func_181662_b(v1.field_72450_a, v1.field_72448_b, v1.field_72449_c).func_187315_a(u1, vAt[j]).func_181663_c((float) norm1.field_72450_a, (float) norm1.field_72448_b, (float) norm1.field_72449_c).func_181675_d();
				}
				tess.func_78381_a();
			}
		}

		@Override
		public boolean func_177142_b() {
			return false;
		}
	}

	private static double LK_clamp01(double v) { return v < 0.0 ? 0.0 : (v > 1.0 ? 1.0 : v); }

	private static double LK_smoothstep(double edge0, double edge1, double x) {
		double t = (x - edge0) / (edge1 - edge0);
		t = LK_clamp01(t);
		return t * t * (3.0 - 2.0 * t);
	}

	/**
	 * Xorshift step with shifts 13, 17, 5; it is a pure function of its input, so every noise
	 * value below is the same on every frame for the same seed.
	 */
	private static int LK_noiseHash(int x) {
		x ^= x << 13;
		x ^= x >>> 17;
		x ^= x << 5;
		return x;
	}

	private static double LK_noise01(int seed) {
		// Clearing the sign bit before dividing gives a value in [0, 1], with both ends included.
		return (LK_noiseHash(seed) & 0x7fffffff) / (double) Integer.MAX_VALUE;
	}

	private static double LK_noiseSigned(int seed) {
		return LK_noise01(seed) * 2.0 - 1.0;
	}

	/**
	 * Folds the UUID's 128 bits into one int so each entity gets a stable noise seed. A null
	 * entity gets 0; with no UUID, the id is scrambled instead, and int overflow simply wraps.
	 */
	private static int LK_getEntityNoiseBase(EntityCustom e) {
		if (e == null)
			return 0;
		UUID uid = e.func_110124_au();
		if (uid != null) {
			long hi = uid.getMostSignificantBits();
			long lo = uid.getLeastSignificantBits();
			long x = hi ^ lo;
			return (int) (x ^ (x >>> 32));
		}
		return e.func_145782_y() * 1103515245 + 12345;
	}

	private static double LK_getTentacleAnimTime(EntityCustom e, int tentacleIndex, int animState, double localTime) {
		int base = LK_getEntityNoiseBase(e);
		int s = base ^ (tentacleIndex * 73428767) ^ (animState * 912931);
		// Speed varies from 0.965 to 1.035 and phase by up to ±5.5 ticks, so tentacles of one
		// entity drift out of sync.
		double speedMul = 0.965 + 0.07 * LK_noise01(s ^ 0x5f3759df);
		double phaseOff = LK_noiseSigned(s ^ 0x3c6ef35f) * 5.5;
		return localTime * speedMul + phaseOff;
	}

	private static int LK_getTentacleAnimDurationTicks(EntityCustom e, int tentacleIndex, int animState,
			int baseDurationTicks) {
		// Integer.MAX_VALUE is passed through unscaled; multiplying and rounding it would not give
		// back the same value.
		if (baseDurationTicks == Integer.MAX_VALUE)
			return baseDurationTicks;
		if (e == null)
			return baseDurationTicks;
		int base = LK_getEntityNoiseBase(e);
		int s = base ^ (tentacleIndex * 19349663) ^ (animState * 83492791);
		// The multiplier is in [0.94, 1.06]; for example, 100 ticks becomes 94 to 106. The result
		// is never below 1.
		double mul = 0.94 + 0.12 * LK_noise01(s ^ 0x4bf19f61);
		int out = (int) Math.round(baseDurationTicks * mul);
		if (out < 1)
			out = 1;
		return out;
	}

	private static Vec3d[] LK_applyTentacleOrganicNoise(EntityCustom e, int tentacleIndex, int animState, int j,
			Vec3d[] pts, double localTime, double wSide, double wY) {
		// The array is changed in place and the same reference is returned; states 7, 17 and 18
		// are left untouched.
		if (e == null || pts == null || pts.length <= 1)
			return pts;
		if (animState == 7 || animState == 18 || animState == 17)
			return pts;

		Vec3d[] basis = LK_buildRingFrame(j);
		Vec3d side = basis[0];
		Vec3d up = basis[1];
		Vec3d dir = basis[2];

		int base = LK_getEntityNoiseBase(e);
		int s = base ^ (tentacleIndex * 91815541) ^ (animState * 357239);

		double noisePhase = LK_noise01(s ^ 0x27d4eb2f) * Math.PI * 2.0;
		double speed = 0.80 + 0.4 * LK_noise01(s ^ 0x0d64610b);

		double aSide = (wSide * 0.10) * speed;
		double aUp = (wY * 0.08) * speed;
		double aDir = EntityCustom.LK_scaleDist(0.1) * speed;

		int lastIdx = pts.length - 1;
		// The first and last points are skipped so the root and tip stay fixed; the weight
		// (i/last)^1.65 keeps offsets small near the root.
		for (int i = 1; i < lastIdx; i++) {
			Vec3d p = pts[i];
			if (p == null)
				continue;
			double t01 = (i / (double) lastIdx);
			double w = Math.pow(t01, 1.65);
			double ph = noisePhase + localTime * (0.055 + 0.02 * LK_noise01(s ^ (i * 31))) + i * 0.55;
			double dS = Math.sin(ph) * aSide * w;
			double dU = Math.cos(ph * 0.83 + 0.9) * aUp * w;
			double dD = Math.sin(ph * 0.61 - 0.7) * aDir * w;
			pts[i] = p.func_178787_e(side.func_186678_a(dS)).func_178787_e(up.func_186678_a(dU))
					.func_178787_e(dir.func_186678_a(dD));
		}
		return pts;
	}

	// ==================== ANIM: DEATH ====================
	private static double LK_getDeathStripProgress(double animTicks) {
		// Stripping starts at tick 20 and is complete at tick 200; for example, tick 110 gives
		// 0.5.
		double t = (animTicks - 20.0) / Math.max(1, 180);
		return LK_clamp01(t);
	}

	private static int LK_getDeathExplodedPointCount(double animTicks, int maxSegments) {
		double p = LK_getDeathStripProgress(animTicks);
		// For 10 segments this yields 0..9 points; it is clamped so it never reaches maxSegments.
		int out = (int) Math.floor(p * Math.max(0, maxSegments - 1));
		if (out < 0)
			return 0;
		if (out > maxSegments - 1)
			return maxSegments - 1;
		return out;
	}

	// ==================== ANIM: GRAB PULLBACK ====================
	private static Vec3d LK_computeGrabPullbackCenterLocal(Vec3d centerLocal, double pullAlpha) {
		double u = LK_clamp01(pullAlpha);
		// Smoothstep easing of the pull amount.
		u = u * u * (3.0 - 2.0 * u);

		double cx = centerLocal.field_72450_a;
		double cz = centerLocal.field_72449_c;

		double d = Math.sqrt(cx * cx + cz * cz);
		// Below 1e-4 horizontal distance there is no usable direction to pull along, and the
		// division would blow up.
		if (d > 1.0E-4) {
			double pull = EntityCustom.LK_GRAB_PULLBACK * u;
			// The pull is capped at 35% of the horizontal distance, so the centre moves toward the
			// axis but never crosses it.
			pull = Math.min(pull, d * 0.35);

			cx -= cx / d * pull;
			cz -= cz / d * pull;
		}

		// y остаётся без изменений
		return new Vec3d(cx, centerLocal.field_72448_b, cz);
	}

	// ==================== ANIM: core math ====================
	private static final Vec3d LK_UP = new Vec3d(0.0, 1.0, 0.0);
	private static final boolean LK_DEBUG_BASIS_CHECK = false;

	private static Vec3d LK_applyModelFlip(Vec3d p) {
		return p;
	}

	// ==================== ANIM: stable frame ====================
	private static Vec3d[] LK_buildRingFrame(int j) {
		// Eight joints on the ring, 45 degrees apart; j = 2 points along +X.
		double a = (Math.PI * 2.0) * (j / 8.0);

		Vec3d dir = new Vec3d(Math.sin(a), 0.0, Math.cos(a));
		// dir is horizontal and unit length, so the cross product with LK_UP is normally non-zero;
		// the fallbacks only guard degenerate input.
		Vec3d side = dir.func_72431_c(LK_UP);

		if (dir.func_72433_c() > 1.0E-9)
			dir = dir.func_72432_b();

		if (side.func_72433_c() > 1.0E-9)
			side = side.func_72432_b();
		else
			side = new Vec3d(1.0, 0.0, 0.0);

		Vec3d up = side.func_72431_c(dir);
		if (up.func_72433_c() > 1.0E-9)
			up = up.func_72432_b();
		else
			up = LK_UP;

		return new Vec3d[] { side, up, dir };
	}

	public static Vec3d[] LK_computeTentaclePointsAlert(double localTime, int jointIndex, int steps, double len,
			double ringRadius, double wSide, double wY) {
		// steps and len must be non-zero: both are divisors here and for k.
		double maxSegLen = len / steps;
		Vec3d[] pts = new Vec3d[steps + 1];

		double angle = (Math.PI * 2.0) * (jointIndex / 8.0);
		double dirX = Math.sin(angle); // направление «наружу»
		double dirZ = Math.cos(angle);

		Vec3d[] frame = LK_buildRingFrame(jointIndex);
		double sideX = frame[0].field_72450_a;
		double sideZ = frame[0].field_72449_c;

		double stand = 1.0;
		double organicMul = 0.94 + 0.12 * LK_noise01((jointIndex * 92821) ^ 0x51f15e);
		double swayPhase = localTime * 0.09 + LK_noiseSigned((jointIndex * 19237) ^ 0x1a2b3c) * 0.65;
		double swayBase = MathHelper.func_76126_a((float) swayPhase) * EntityCustom.LK_scaleDist(2.2) * organicMul;
		double ripplePhase = localTime * (0.14 * organicMul) + LK_noiseSigned((jointIndex * 71237) ^ 0x6d2b79) * 0.55;

		for (int i = 0; i <= steps; i++) {
			double s = i * maxSegLen;
			double k = s / len;
			double tip = Math.pow(k, 1.8);

			double flatFrac = 0.0;
			double t = (k - 0.0) / 1.0;
			if (t < 0.0)
				t = 0.0;
			if (t > 1.0)
				t = 1.0;
			double rise = Math.pow(t, 0.6);

			// начало щупальца "уходит в пол", пока k < 0.16
			double emergeFrac = 0.16;
			// k runs from 0 to 1. Up to k = 0.16 the root carries an extra y offset of up to 2.0,
			// which eases to 0.
			double emerge = LK_smoothstep(0.0, 0.16, k);
			double buriedY = 2.0 * (1.0 - emerge);

			// Forward reach and the S-curve only act from k = 0.7 and are full from k = 0.95, so
			// the tip curls while the body stays upright.
			double baseForwardFade = LK_smoothstep(0.7, 0.95, k);
			double forward = s * 0.18 * tip * baseForwardFade;
			double sCurve = MathHelper.func_76126_a((float) (t * 2.0 * Math.PI)) * (len * 0.12) * tip;
			forward += sCurve * baseForwardFade;

			double up = s * (0.95 * rise) - buriedY;
			// Sway and ripples are scaled by k^1.8, so they fade toward the root.
			double sway = swayBase * tip;
			double ox = MathHelper.func_76126_a((float) (ripplePhase + s * 0.4)) * (wSide * 0.35) * tip;
			double oy = MathHelper.func_76134_b((float) (ripplePhase * 0.8 + s * 0.25)) * (wY * 0.25) * tip;

			double x = dirX * ringRadius + dirX * forward + sideX * (sway + ox);
			double y = -up + oy;
			double z = dirZ * ringRadius + dirZ * forward + sideZ * (sway + ox);
			pts[i] = new Vec3d(x, y, z);
		}

		// ограничиваем излом у основания: допустимый угол растёт от 8 до 25 градусов
		int baseLimit = Math.max(2, (int) Math.ceil(steps * 0.1));
		double minMaxDeg = 8.0;
		double maxMaxDeg = 25.0;
		for (int i = 2; i <= baseLimit; i++) {
			Vec3d p0 = pts[i - 2];
			Vec3d p1 = pts[i - 1];
			Vec3d p2 = pts[i];
			Vec3d v1 = p1.func_178788_d(p0);
			Vec3d v2 = p2.func_178788_d(p1);
			double l1 = v1.func_72433_c();
			double l2 = v2.func_72433_c();
			if (l1 < 1.0E-6 || l2 < 1.0E-6)
				continue;
			Vec3d d1 = v1.func_186678_a(1.0 / l1);
			Vec3d d2 = v2.func_186678_a(1.0 / l2);
			double dot = d1.func_72430_b(d2);
			if (dot > 1.0)
				dot = 1.0;
			if (dot < -1.0)
				dot = -1.0;
			double ang = Math.acos(dot);
			// The allowed bend grows linearly from 8 degrees at i = 2 to 25 at baseLimit; when
			// baseLimit is 2, it is 25 straight away.
			double uB = baseLimit <= 2 ? 1.0 : (double) (i - 2) / (baseLimit - 2);
			if (uB < 0.0)
				uB = 0.0;
			if (uB > 1.0)
				uB = 1.0;
			double maxDeg = 8.0 + 17.0 * uB;
			double maxAng = Math.toRadians(maxDeg);
			if (ang > maxAng) {
				// slerp от d1 к d2 до допустимого угла
				double t = maxAng / ang;
				double sinAng = Math.sin(ang);
				Vec3d newDir;
				// Near 0 or 180 degrees, slerp divides by almost zero, so the previous direction
				// is kept.
				if (Math.abs(sinAng) < 1.0E-6) {
					newDir = d1;
				} else {
					double w1s = Math.sin((1.0 - t) * ang) / sinAng;
					double w2s = Math.sin(t * ang) / sinAng;
					newDir = d1.func_186678_a(w1s).func_178787_e(d2.func_186678_a(w2s));
					double nl = newDir.func_72433_c();
					if (nl > 1.0E-9)
						newDir = newDir.func_186678_a(1.0 / nl);
					else
						newDir = d1;
				}
				pts[i] = p1.func_178787_e(newDir.func_186678_a(l2));
			}
		}
		return pts;
	}

	public static Vec3d[] LK_computeTentaclePointsBurrow(EntityCustom entity, int tentacleIndex, double localTime,
			int jointIndex, int steps, double len, double ringRadius, double wSide, double wY, boolean burrowOut) {
		Vec3d[] alert = LK_computeTentaclePointsAlert(localTime, jointIndex, steps, len, ringRadius, wSide, wY);
		if (alert == null)
			return LK_computeTentaclePoints(localTime, jointIndex, steps, len, ringRadius, wSide, wY);

		int n = alert.length;
		Vec3d[] coiled = new Vec3d[n];
		Vec3d base = alert[0] == null ? new Vec3d(0.0, 0.0, 0.0) : alert[0];

		Vec3d[] frame = LK_buildRingFrame(jointIndex);
		Vec3d side = frame[0];
		Vec3d up = frame[1];
		Vec3d dir = frame[2];

		// свёрнутая поза: сжатая копия ALERT, закрученная спиралью и опущенная вниз
		for (int i = 0; i < n; i++) {
			Vec3d p = alert[i];
			if (p == null)
				p = new Vec3d(0.0, 0.0, 0.0);
			double k = n <= 1 ? 0.0 : (double) i / (n - 1);
			double inv = 1.0 - k;
			// Compression goes from 1.0 at the root to 0.18 at the tip; horizontal offsets are
			// further scaled by 0.3 and vertical offsets by 0.12.
			double comp = 0.18 + 0.82 * (inv * inv);
			Vec3d v = p.func_178788_d(base);
			Vec3d v2 = new Vec3d(v.field_72450_a * comp * 0.3, v.field_72448_b * comp * 0.12,
					v.field_72449_c * comp * 0.3);
			double coils = 1.55;
			// The coil makes 1.55 turns along the length; the per-joint offset keeps neighbouring
			// coils from lining up.
			double ang = k * Math.PI * 2.0 * coils + jointIndex * 0.55;
			double rad = EntityCustom.LK_scaleDist(1.15) * (0.25 + 0.75 * inv);
			Vec3d swirl = side.func_186678_a(Math.cos(ang) * rad).func_178787_e(dir.func_186678_a(Math.sin(ang) * rad));
			Vec3d down = up.func_186678_a(-EntityCustom.LK_scaleDist(0.85) * (0.35 + 0.65 * inv));
			coiled[i] = base.func_178787_e(v2).func_178787_e(swirl).func_178787_e(down);
		}

		// The blend takes 30 ticks. burrowOut goes from coiled to the ALERT pose, otherwise the
		// reverse.
		double p = localTime / 30.0;
		if (p < 0.0)
			p = 0.0;
		if (p > 1.0)
			p = 1.0;

		Vec3d[] from = burrowOut ? coiled : alert;
		Vec3d[] to = burrowOut ? alert : coiled;
		Vec3d[] pts = new Vec3d[n];
		for (int i = 0; i < n; i++) {
			Vec3d a = from[i];
			if (a == null)
				a = new Vec3d(0.0, 0.0, 0.0);
			Vec3d b = to[i];
			if (b == null)
				b = new Vec3d(0.0, 0.0, 0.0);
			double x = a.field_72450_a + (b.field_72450_a - a.field_72450_a) * p;
			double y = a.field_72448_b + (b.field_72448_b - a.field_72448_b) * p;
			double z = a.field_72449_c + (b.field_72449_c - a.field_72449_c) * p;
			pts[i] = new Vec3d(x, y, z);
		}
		return pts;
	}

	public static Vec3d[] LK_computeTentaclePointsHurt(double localTime, int jointIndex, int steps, double len,
			double ringRadius, double wSide, double wY) {
		Vec3d[] pts = LK_computeTentaclePointsAlert(localTime, jointIndex, steps, len, ringRadius, wSide, wY);
		double u = LK_clamp01(localTime / 10.0);
		// The envelope is a single sine hump over 10 ticks, peaking at tick 5 and returning to 0.
		double env = Math.sin(u * Math.PI);

		double angle = (Math.PI * 2.0) * (jointIndex / 8.0);
		Math.sin(angle);
		Math.cos(angle);

		Vec3d[] frame = LK_buildRingFrame(jointIndex);
		double sideX = frame[0].field_72450_a;
		double sideZ = frame[0].field_72449_c;

		// излом начинается примерно с середины щупальца
		double kinkStart = 0.45;
		double kinkRamp = 0.08;
		double tremor = MathHelper.func_76126_a((float) (localTime * 1.8)) * 0.35;
		double amp = EntityCustom.LK_scaleDist(2.4) * env * (1.0 + tremor);

		for (int i = 0; i < pts.length; i++) {
			Vec3d p = pts[i];
			if (p == null)
				continue;
			double k = (double) i / (pts.length - 1);
			// The kink weight is 0 below k = 0.45 and fully ramped by k = 0.53; the power term
			// keeps it growing toward the tip.
			double w = LK_smoothstep(0.45, 0.53, k);
			w *= Math.pow(LK_clamp01((k - 0.45) / 0.55), 0.7);
			if (w <= 0.0)
				continue;
			double dx = sideX * amp * w;
			double dz = sideZ * amp * w;
			// The vertical drop is scaled by env a second time, so it fades faster than the
			// sideways push.
			double dy = -0.25 * amp * w * env;
			pts[i] = new Vec3d(p.field_72450_a + dx, p.field_72448_b + dy, p.field_72449_c + dz);
		}
		return pts;
	}

	private static double LK_lerpAngleWrap(double a, double b, double t) {
		double twoPi = 2.0 * Math.PI;
		double d = b - a;
		// Takes the shorter way around the circle; the result is kept in [0, 2π).
		if (d > Math.PI)
			d -= twoPi;
		if (d < -Math.PI)
			d += twoPi;
		double r = a + d * t;
		while (r < 0.0)
			r += twoPi;
		while (r >= twoPi)
			r -= twoPi;
		return r;
	}

	public static Vec3d[] LK_computeTentaclePointsSweep(EntityCustom entity, int tentacleIndex, double localTime,
			int jointIndex, int steps, double len, double ringRadius, double wSide, double wY) {
		double maxSegLen = len / steps;
		Vec3d[] pts = new Vec3d[steps + 1];

		double baseAngle = (Math.PI * 2.0) * (jointIndex / 8.0);
		double baseDirX = Math.sin(baseAngle);
		double baseDirZ = Math.cos(baseAngle);

		// зона щупальца: сектор вокруг его направления
		double stepA = (Math.PI * 2.0) / EntityCustom.LK_TENTACLE_JOINTS.length;
		// The sector centre comes from tentacleIndex, while the root position and side axis come
		// from jointIndex.
		double centerA = stepA * tentacleIndex;
		double zoneW = EntityCustom.LK_TENTACLE_ZONE_WIDTH_RAD;
		double halfZone = zoneW * 0.5;
		double leftA = centerA - halfZone;
		double rightA = centerA + halfZone;
		double twoPi = 2.0 * Math.PI;
		while (leftA < 0.0)
			leftA += twoPi;
		while (leftA >= twoPi)
			leftA -= twoPi;
		while (rightA < 0.0)
			rightA += twoPi;
		while (rightA >= twoPi)
			rightA -= twoPi;

		// The sweep crosses the whole zone in 16 ticks; dir 0 goes from the left edge, any other
		// value from the right.
		double u = localTime / 16.0;
		if (u < 0.0)
			u = 0.0;
		if (u > 1.0)
			u = 1.0;

		// проход через всю зону слева направо или справа налево
		int dir = entity.lk_getSweepDir(tentacleIndex);
		double a0 = dir == 0 ? leftA : rightA;
		double sweepA = a0 + (dir == 0 ? 1.0 : -1.0) * (zoneW * u);
		while (sweepA < 0.0)
			sweepA += twoPi;
		while (sweepA >= twoPi)
			sweepA -= twoPi;
		double sweepDirX = Math.sin(sweepA);
		double sweepDirZ = Math.cos(sweepA);

		Vec3d[] frame = LK_buildRingFrame(jointIndex);
		double sideX = frame[0].field_72450_a;
		double sideZ = frame[0].field_72449_c;

		double rippleSpeedMul = 0.96
				+ 0.1 * LK_noise01(LK_getEntityNoiseBase(entity) ^ (tentacleIndex * 821) ^ 0x3c6ef35f);
		double ripplePhase = localTime * (0.35 * rippleSpeedMul)
				+ LK_noiseSigned(LK_getEntityNoiseBase(entity) ^ (tentacleIndex * 1237) ^ 0x27d4eb2d) * 0.75;
		double sweepArcMul = 0.95
				+ 0.1 * LK_noise01(LK_getEntityNoiseBase(entity) ^ (tentacleIndex * 2137) ^ 0x165667b1);

		// The ALERT pose has steps + 1 points, the same length as pts, so basePts[i] is always in
		// range.
		Vec3d[] basePts = LK_computeTentaclePointsAlert(localTime, jointIndex, steps, len, ringRadius, wSide, wY);

		for (int i = 0; i <= steps; i++) {
			double s = i * maxSegLen;
			double k = s / len;
			double tip = Math.pow(k, 1.6);
			double forward = s;
			double lift = 0.0;
			double arc = MathHelper.func_76126_a((float) (k * Math.PI)) * (wSide * 1.1 * sweepArcMul) * tip;
			double ox = MathHelper.func_76126_a((float) (ripplePhase + s * 0.55)) * (wSide * 0.25 * sweepArcMul) * tip;
			double oy = MathHelper.func_76134_b((float) (ripplePhase * 0.7 + s * 0.25)) * (wY * 0.18 * sweepArcMul)
					* tip;
			double x = baseDirX * ringRadius + sweepDirX * forward + sideX * (arc + ox);
			double ySweep = entity.lk_getSweepYLocal(tentacleIndex) - lift + oy;
			double yBase = basePts[i].field_72448_b;

			// первые точки держат высоту ALERT, дальше плавный переход к высоте взмаха
			double blendY;
			// The first four points keep the ALERT height so the root does not jump; after that, y
			// eases toward the sweep height. Math.max guards steps ≤ 5.
			if (i < 4) {
				blendY = 0.0;
			} else {
				double tY = (double) (i - 4) / Math.max(1, steps - 4);
				if (tY < 0.0)
					tY = 0.0;
				if (tY > 1.0)
					tY = 1.0;
				blendY = tY * tY * (3.0 - 2.0 * tY);
			}
			double y = yBase + (ySweep - yBase) * blendY;
			double z = baseDirZ * ringRadius + sweepDirZ * forward + sideZ * (arc + ox);
			pts[i] = new Vec3d(x, y, z);
		}

		// ограничиваем излом у основания: допустимый угол растёт от 8 до 25 градусов
		int baseLimit = Math.max(2, (int) Math.ceil(steps * 0.1));
		double minMaxDeg = 8.0;
		double maxMaxDeg = 25.0;
		for (int i = 2; i <= baseLimit; i++) {
			Vec3d p0 = pts[i - 2];
			Vec3d p1 = pts[i - 1];
			Vec3d p2 = pts[i];
			Vec3d v1 = p1.func_178788_d(p0);
			Vec3d v2 = p2.func_178788_d(p1);
			double l1 = v1.func_72433_c();
			double l2 = v2.func_72433_c();
			if (l1 < 1.0E-6 || l2 < 1.0E-6)
				continue;
			Vec3d d1 = v1.func_186678_a(1.0 / l1);
			Vec3d d2 = v2.func_186678_a(1.0 / l2);
			double dot = d1.func_72430_b(d2);
			if (dot > 1.0)
				dot = 1.0;
			if (dot < -1.0)
				dot = -1.0;
			double ang = Math.acos(dot);
			double uB = baseLimit <= 2 ? 1.0 : (double) (i - 2) / (baseLimit - 2);
			if (uB < 0.0)
				uB = 0.0;
			if (uB > 1.0)
				uB = 1.0;
			double maxDeg = 8.0 + 17.0 * uB;
			double maxAng = Math.toRadians(maxDeg);
			if (ang > maxAng) {
				// slerp от d1 к d2 до допустимого угла
				double tS = maxAng / ang;
				double sinAng = Math.sin(ang);
				Vec3d newDir;
				if (Math.abs(sinAng) < 1.0E-6) {
					newDir = d1;
				} else {
					double w1s = Math.sin((1.0 - tS) * ang) / sinAng;
					double w2s = Math.sin(tS * ang) / sinAng;
					newDir = d1.func_186678_a(w1s).func_178787_e(d2.func_186678_a(w2s));
					double nl = newDir.func_72433_c();
					if (nl > 1.0E-9)
						newDir = newDir.func_186678_a(1.0 / nl);
					else
						newDir = d1;
				}
				pts[i] = p1.func_178787_e(newDir.func_186678_a(l2));
			}
		}
		return pts;
	}

	/**
	 * Builds steps+1 local-space points for the slam. For 10 ticks it holds the alert pose, then
	 * unrolls toward the slam target over 6 ticks, then stays there with a faint wobble.
	 */
	public static Vec3d[] LK_computeTentaclePointsSlam(EntityCustom entity, int tentacleIndex, double localTime, int jointIndex, int steps,
			double len, double ringRadius, double wSide, double wY) {
		final double t = localTime;
		final int windupTicks = 10;
		final int rolloutTicks = 6; // time to unfurl to ground

		// Phase 1: 와인드업 동안은 경계 자세 그대로 유지
		if (t <= windupTicks) {
			return LK_computeTentaclePointsAlert(localTime, jointIndex, steps, len, ringRadius, wSide, wY);
		}

		// The alert points give the root position and the segment shapes for the part of the chain
		// that has not unrolled yet, so they must have steps+1 entries.
		final Vec3d[] alertPts = LK_computeTentaclePointsAlert(localTime, jointIndex, steps, len, ringRadius, wSide, wY);
		final Vec3d slamLocal = entity.lk_getSlamTargetLocal(tentacleIndex);

		// 베이스(루트) 로컬 기준 위치
		final double baseAng = 2.0D * Math.PI * ((double) jointIndex / 8.0D);
		final double bx = Math.sin(baseAng);
		final double bz = Math.cos(baseAng);
		final double baseX = bx * ringRadius;
		final double baseZ = bz * ringRadius;

		// 타겟 방향(수평)
		double dx = slamLocal.field_72450_a - baseX;
		double dz = slamLocal.field_72449_c - baseZ;
		double dl = Math.sqrt(dx * dx + dz * dz);
		// If the target is almost straight above the root, it has no horizontal direction, so the
		// tentacle shoots along its own outward radial direction.
		if (dl < 1.0E-4D) {
			// 거의 밑이면 그냥 각 인덱스 방향으로 쏨
			dx = bx;
			dz = bz;
			dl = Math.sqrt(dx * dx + dz * dz);
			if (dl < 1.0E-4D) {
				dl = 1.0D;
			}
		}
		dx /= dl;
		dz /= dl;

		// 진행 시간 u (0~1): 그라운드까지 다 쭉 뻗는 비율
		double u = (t - windupTicks) / (double) rolloutTicks;
		if (u < 0.0D) {
			u = 0.0D;
		}
		if (u > 1.0D) {
			u = 1.0D;
		}

		// Rollout 기준 포인트(지면으로 한번에 쭉 뻗은 형태)
		final Vec3d[] rollPts = new Vec3d[steps + 1];
		final double segLen = len / (double) steps;
		// The tentacle lies 0.05 above the target height instead of exactly on it.
		final double groundY = slamLocal.field_72448_b + 0.05D;
		for (int i = 0; i <= steps; i++) {
			double fx = segLen * (double) i;
			double rx = baseX + dx * fx;
			double rz = baseZ + dz * fx;

			// 너무 가까운 0~3은 알림/공격 시작 모양과 모양이 같아야 부드러움
			double basePointY = alertPts[i].field_72448_b;
			double ry;
			// Point 0 keeps the alert root height, and points 1 to 3 ramp linearly down to the
			// ground (point 1 is one third of the way). This joins the slam to the alert start
			// without a kink.
			if (i <= 0) {
				ry = basePointY;
			} else if (i <= 3) {
				double tt = (i) / 3.0D;
				ry = basePointY + (groundY - basePointY) * tt;
			} else {
				ry = groundY;
			}
			rollPts[i] = new Vec3d(rx, ry, rz);
		}

		// 알림 자세 -> 롤아웃 포인트를 시간에 따라 전파 (뻗어나가는 느낌)
		final Vec3d[] pts = new Vec3d[steps + 1];
		// Example: with steps 12 and u 0.5, prog is 6, so points 1..6 are already on the ground
		// and frac is 0.
		double prog = u * (double) steps;
		if (prog < 0.0D) {
			prog = 0.0D;
		}
		if (prog > steps) {
			prog = steps;
		}
		int last = (int) Math.floor(prog);
		double frac = prog - (double) last;

		// 0..last는 롤아웃 포인트
		pts[0] = alertPts[0];
		for (int i = 1; i <= last && i <= steps; i++) {
			pts[i] = rollPts[i];
		}
		// last+1의 오프셋은 프레임마다 달라져 보이는 뻗어나감을 만들기 위해 보간
		if (last < steps) {
			int j = last + 1;
			// pts[j]을 pts[j-1]에서 연속되게 만들려면, 오프셋을 "이전 오프셋/현재 오프셋" 사이에서 보간
			// 간단히: 세그먼트 길이변화만 약하게 주기 위해 j는 현재 오프셋에 frac만큼만 적용
			Vec3d prev = pts[last];
			// The first unrolled segment blends from its alert offset to its rollout offset by
			// frac, so the front advances smoothly between whole points.
			Vec3d offPrev = alertPts[j].func_178788_d(alertPts[j - 1]);
			Vec3d offCur = rollPts[j].func_178788_d(rollPts[j - 1]);
			Vec3d off = new Vec3d(offPrev.field_72450_a + (offCur.field_72450_a - offPrev.field_72450_a) * frac,
					offPrev.field_72448_b + (offCur.field_72448_b - offPrev.field_72448_b) * frac,
					offPrev.field_72449_c + (offCur.field_72449_c - offPrev.field_72449_c) * frac);
			pts[j] = prev.func_178787_e(off);
			// Beyond the front, the alert segment offsets are chained on from pts[j], so the rest
			// of the tail is carried along in its alert shape.
			for (int k = j + 1; k <= steps; k++) {
				Vec3d off2 = alertPts[k].func_178788_d(alertPts[k - 1]);
				pts[k] = pts[k - 1].func_178787_e(off2);
			}
		}

		// 롤아웃 완료 후에도 머무는 동안 아주 살짝 "살아있는 느낌"(미세하게만)
		if (u >= 1.0D) {
			// Ticks spent resting after t = 16.
			double tAfter = t - windupTicks - rolloutTicks;
			if (tAfter < 0.0D) {
				tAfter = 0.0D;
			}

			Vec3d[] wob = new Vec3d[steps + 1];
			// 지면에 붙은 구간은 고정, 끝 부분은 매우 미세하게만 흔들림
			double perpX = -dz, perpZ = dx; // 수평 수직 방향
			for (int i = 0; i <= steps; i++) {
				Vec3d p = rollPts[i];
				// Points 0 to 3 stay pinned. This also means steps - 3 is only used as a divisor
				// when steps > 3.
				if (i <= 3) {
					wob[i] = p;
					continue;
				}
				// s runs from 0 just past point 3 to 1 at the tip. For example, with steps 12 and
				// i = 7, s = 4/9.
				double s = (double) (i - 3) / (double) (steps - 3);
				if (s < 0.0D) {
					s = 0.0D;
				}
				if (s > 1.0D) {
					s = 1.0D;
				}
				double w = Math.sin(s * Math.PI) * EntityCustom.LK_scaleDist(0.12D);
				double sw = Math.sin(tAfter * 0.15D + s * 6.0D) * EntityCustom.LK_scaleDist(0.05D);
				// Multiplying by s keeps the sway near zero close to the pinned part.
				double amt = (w + sw) * s;
				double wy = Math.sin(tAfter * 0.18D + s * 4.0D) * EntityCustom.LK_scaleDist(0.03D) * s;
				wob[i] = new Vec3d(p.field_72450_a + perpX * amt, p.field_72448_b + wy, p.field_72449_c + perpZ * amt);
			}
			return wob;
		}

		return pts;
	}

	/**
	 * Grab pose. The first 80% of the length eases from the root to a point short of the grab
	 * center, and the last 20% wraps around that center.
	 */
	public static Vec3d[] LK_computeTentaclePointsGrab(EntityCustom entity, int tentacleIndex, double localTime, int jointIndex,
			int steps, double len, double ringRadius, double wSide, double wY) {
		final double segLen = len / (double) steps;
		final Vec3d[] pts = new Vec3d[steps + 1];
		final double ang = 2.0D * Math.PI * ((double) jointIndex / 8.0D);
		final double bx = Math.sin(ang), bz = Math.cos(ang);
		final Vec3d[] frame = LK_buildRingFrame(jointIndex);
		final double sx = frame[0].field_72450_a, sz = frame[0].field_72449_c;
		Vec3d c = entity.lk_getGrabCenterLocal(tentacleIndex);
		// The pull-back progress ramps from 0 to 1 over 12 ticks.
		double a = LK_clamp01(localTime / (double) Math.max(1, 12));
		c = LK_computeGrabPullbackCenterLocal(c, a);
		final double cx = c.field_72450_a;
		double cy = c.field_72448_b;
		final double cz = c.field_72449_c;
		final double baseX = bx * ringRadius;
		final double baseZ = bz * ringRadius;
		// The straight part stops short of the center by a scaled 1.15 * 0.65 on the root side.
		final double endX = cx - bx * (EntityCustom.LK_scaleDist(1.15D) * 0.65D);
		final double endY = cy;
		final double endZ = cz - bz * (EntityCustom.LK_scaleDist(1.15D) * 0.65D);
		final double t = localTime * 0.12D;
		for (int i = 0; i <= steps; i++) {
			double s = i * segLen;
			double r = s / len;
			if (r < 0.0D) {
				r = 0.0D;
			}
			if (r > 1.0D) {
				r = 1.0D;
			}
			if (r <= 0.80D) {
				double u = LK_clamp01(r / 0.80D);
				double smooth = u * u * (3.0D - 2.0D * u);
				double x = baseX + (endX - baseX) * smooth;
				double y = endY * smooth;
				double z = baseZ + (endZ - baseZ) * smooth;
				// The weight u^1.35 makes the sway grow toward the end, with none at the root.
				double w = Math.pow(u, 1.35D);
				double ox = MathHelper.func_76126_a((float) (t + s * 0.35D)) * (wSide * 0.22D) * w;
				double oy = MathHelper.func_76134_b((float) (t * 0.80D + s * 0.22D)) * (wY * 0.14D) * w;
				x += sx * ox;
				z += sz * ox;
				y += oy;
				pts[i] = new Vec3d(x, y, z);
			} else {
				double u = LK_clamp01((r - 0.80D) / (1.0D - 0.80D));
				// The wrap starts at PI/4 and sweeps 1.65*PI (297 degrees) around the center, and
				// the radius pulses by plus or minus 8%.
				double theta = (Math.PI / 4.0D) + (Math.PI * 1.65D) * u;
				double radius = EntityCustom.LK_scaleDist(1.15D) * (0.92D + 0.08D * MathHelper.func_76126_a((float) (localTime * 0.20D)));
				double px = cx + sx * (Math.cos(theta) * radius) + bx * (Math.sin(theta) * radius * 0.75D);
				double py = cy - Math.sin(theta) * (radius * 0.20D);
				double pz = cz + sz * (Math.cos(theta) * radius) + bz * (Math.sin(theta) * radius * 0.75D);
				pts[i] = new Vec3d(px, py, pz);
			}
		}
		// The root is always at its ring position at height 0.
		pts[0] = new Vec3d(baseX, 0.0D, baseZ);
		return pts;
	}

	/** 손아귀(center)의 잡힘->들어올림 센터 경로 */
	public static Vec3d LK_computeGrabThrowCenterLocal(EntityCustom entity, int tentacleIndex, double localTime) {
		Vec3d c = entity.lk_getGrabCenterLocal(tentacleIndex);
		c = LK_computeGrabPullbackCenterLocal(c, 1.0D);

		final double ang = 2.0D * Math.PI * ((double) tentacleIndex / 8.0D);
		final double bx = Math.sin(ang);
		final double bz = Math.cos(ang);
		// The throw lasts 12 ticks. The first 45% pulls the center back and by a scaled 0.90 in y.
		// The rest carries it 4.60 outward and 4.10 in y. Both branches meet at u = 0.45, and at u
		// = 1 the net shift is 3.35 outward and 3.20 in y, before scaling.
		final double releaseTime = Math.max(1, 12);
		final double u = LK_clamp01(localTime / releaseTime);

		double x = c.field_72450_a;
		double y = c.field_72448_b;
		double z = c.field_72449_c;
		if (u < 0.45D) {
			double w = LK_clamp01(u / 0.45D);
			double ease = w * w * (3.0D - 2.0D * w);
			x = c.field_72450_a - bx * (EntityCustom.LK_scaleDist(1.25D) * ease);
			y = c.field_72448_b - EntityCustom.LK_scaleDist(0.90D) * ease;
			z = c.field_72449_c - bz * (EntityCustom.LK_scaleDist(1.25D) * ease);
		} else {
			double w = LK_clamp01((u - 0.45D) / 0.55D);
			double ease = w * w * (3.0D - 2.0D * w);
			x = c.field_72450_a - bx * EntityCustom.LK_scaleDist(1.25D) + bx * (EntityCustom.LK_scaleDist(4.60D) * ease);
			y = c.field_72448_b - EntityCustom.LK_scaleDist(0.90D) + EntityCustom.LK_scaleDist(4.10D) * ease;
			z = c.field_72449_c - bz * EntityCustom.LK_scaleDist(1.25D) + bz * (EntityCustom.LK_scaleDist(4.60D) * ease);
		}
		return new Vec3d(x, y, z);
	}

	public static Vec3d[] LK_computeTentaclePointsGrabThrow(EntityCustom entity, int tentacleIndex, double localTime, int jointIndex,
			int steps, double len, double ringRadius, double wSide, double wY) {
		final double segLen = len / (double) steps;
		final Vec3d[] pts = new Vec3d[steps + 1];

		final double ang = 2.0D * Math.PI * ((double) jointIndex / 8.0D);
		final double bx = Math.sin(ang), bz = Math.cos(ang);
		final Vec3d[] frame = LK_buildRingFrame(jointIndex);
		final double sx = frame[0].field_72450_a;
		final double sz = frame[0].field_72449_c;

		Vec3d c = LK_computeGrabThrowCenterLocal(entity, tentacleIndex, localTime);
		final double cx = c.field_72450_a;
		final double cy = c.field_72448_b;
		final double cz = c.field_72449_c;

		final double releaseTick = Math.max(1, 12);
		final double phase = LK_clamp01(localTime / releaseTick);
		// Same 12-tick split as the center path. charge finishes at 45% of the time and stays at
		// 1, and release only starts after that. Both are smoothstepped.
		final double chargeBase = (phase < 0.45D) ? LK_clamp01(phase / 0.45D) : 1.0D;
		final double releaseBase = (phase <= 0.45D) ? 0.0D : LK_clamp01((phase - 0.45D) / 0.55D);
		final double charge = chargeBase * chargeBase * (3.0D - 2.0D * chargeBase);
		final double release = releaseBase * releaseBase * (3.0D - 2.0D * releaseBase);

		final double baseX = bx * ringRadius;
		final double baseZ = bz * ringRadius;
		final double endX = cx - bx * EntityCustom.LK_scaleDist(1.00D - 0.45D * release);
		final double endY = cy + EntityCustom.LK_scaleDist(0.20D + 1.05D * release);
		final double endZ = cz - bz * EntityCustom.LK_scaleDist(1.00D - 0.45D * release);

		for (int i = 0; i <= steps; i++) {
			double s = i * segLen;
			double r = s / len;
			if (r < 0.0D) {
				r = 0.0D;
			}
			if (r > 1.0D) {
				r = 1.0D;
			}

			if (r <= 0.80D) {
				double u = LK_clamp01(r / 0.80D);
				double smooth = u * u * (3.0D - 2.0D * u);
				// sin(u*PI) is zero at both ends of the 80% span, so these terms bend only the
				// middle of it.
				double pull = Math.sin(u * Math.PI) * (EntityCustom.LK_scaleDist(0.85D) * charge);
				double lift = Math.sin(u * Math.PI) * (EntityCustom.LK_scaleDist(0.45D) * charge);
				double drop = Math.sin(u * Math.PI) * (EntityCustom.LK_scaleDist(1.35D) * release);

				double x = baseX + (endX - baseX) * smooth - bx * pull;
				double y = endY * smooth - lift + drop;
				double z = baseZ + (endZ - baseZ) * smooth - bz * pull;
				pts[i] = new Vec3d(x, y, z);
			} else {
				double u = LK_clamp01((r - 0.80D) / 0.20D);
				// Tip terms. The wait terms fade out as release rises and are strongest at the
				// start of the tip. The throw terms grow with release toward the very tip.
				double waitPull = EntityCustom.LK_scaleDist(1.55D) * (1.0D - release) * (1.0D - u);
				double throwPush = EntityCustom.LK_scaleDist(3.10D) * release * u;
				double waitLift = EntityCustom.LK_scaleDist(0.60D) * (1.0D - release) * (1.0D - u);
				double throwDrop = EntityCustom.LK_scaleDist(2.45D) * release * u;
				double sideLash = Math.sin(u * Math.PI) * EntityCustom.LK_scaleDist(0.22D + 0.22D * release);

				double x = cx - bx * waitPull + bx * throwPush + sx * sideLash;
				double y = cy - EntityCustom.LK_scaleDist(0.15D) - waitLift + throwDrop;
				double z = cz - bz * waitPull + bz * throwPush + sz * sideLash;
				pts[i] = new Vec3d(x, y, z);
			}
		}
		pts[0] = new Vec3d(baseX, 0.0D, baseZ);
		return pts;
	}

	/** 손아귀(center)의 잡힘->매우 빠른 수직 스매시 센터 경로 */
	public static Vec3d LK_computeGrabSlamCenterLocal(EntityCustom entity, int tentacleIndex, double localTime) {
		Vec3d c = entity.lk_getGrabCenterLocal(tentacleIndex);
		c = LK_computeGrabPullbackCenterLocal(c, 1.0D);

		final double ang = 2.0D * Math.PI * ((double) tentacleIndex / 8.0D);
		final double bx = Math.sin(ang);
		final double bz = Math.cos(ang);
		// The smash lasts 15 ticks and splits at 35%. Both branches meet at u = 0.35, and at u = 1
		// the net y shift is 8.10 - 1.10 = 7.00 before scaling.
		final double releaseTime = Math.max(1, 15);
		final double u = LK_clamp01(localTime / releaseTime);

		double x, y, z;
		if (u < 0.35D) {
			double w = LK_clamp01(u / 0.35D);
			double ease = w * w * (3.0D - 2.0D * w);
			x = c.field_72450_a - bx * (EntityCustom.LK_scaleDist(1.35D) * ease);
			y = c.field_72448_b - EntityCustom.LK_scaleDist(1.10D) * ease;
			z = c.field_72449_c - bz * (EntityCustom.LK_scaleDist(1.35D) * ease);
		} else {
			double w = LK_clamp01((u - 0.35D) / 0.65D);
			double ease = w * w * (3.0D - 2.0D * w);
			x = c.field_72450_a - bx * EntityCustom.LK_scaleDist(1.35D) + bx * (EntityCustom.LK_scaleDist(1.55D) * ease);
			y = c.field_72448_b - EntityCustom.LK_scaleDist(1.10D) + EntityCustom.LK_scaleDist(8.10D) * ease; // very fast vertical slam
			z = c.field_72449_c - bz * EntityCustom.LK_scaleDist(1.35D) + bz * (EntityCustom.LK_scaleDist(1.55D) * ease);
		}
		return new Vec3d(x, y, z);
	}

	public static Vec3d[] LK_computeTentaclePointsGrabSlam(EntityCustom entity, int tentacleIndex, double localTime, int jointIndex,
			int steps, double len, double ringRadius, double wSide, double wY) {
		final double segLen = len / (double) steps;
		final Vec3d[] pts = new Vec3d[steps + 1];

		final double ang = 2.0D * Math.PI * ((double) jointIndex / 8.0D);
		final double bx = Math.sin(ang), bz = Math.cos(ang);
		final Vec3d[] frame = LK_buildRingFrame(jointIndex);
		final double sx = frame[0].field_72450_a;
		final double sz = frame[0].field_72449_c;

		Vec3d c = LK_computeGrabSlamCenterLocal(entity, tentacleIndex, localTime);
		final double cx = c.field_72450_a;
		final double cy = c.field_72448_b;
		final double cz = c.field_72449_c;

		final double releaseTick = Math.max(1, 15);
		final double phase = LK_clamp01(localTime / releaseTick);
		// Same 15-tick split at 35% as the smash center path, so the body and the center stay in
		// step.
		final double chargeBase = (phase < 0.35D) ? LK_clamp01(phase / 0.35D) : 1.0D;
		final double slamBase = (phase <= 0.35D) ? 0.0D : LK_clamp01((phase - 0.35D) / 0.65D);
		final double charge = chargeBase * chargeBase * (3.0D - 2.0D * chargeBase);
		final double slam = slamBase * slamBase * (3.0D - 2.0D * slamBase);

		final double baseX = bx * ringRadius;
		final double baseZ = bz * ringRadius;

		final double endX = cx - bx * EntityCustom.LK_scaleDist(1.10D - 0.35D * slam);
		final double endY = cy - EntityCustom.LK_scaleDist(0.15D) + EntityCustom.LK_scaleDist(1.30D * slam);
		final double endZ = cz - bz * EntityCustom.LK_scaleDist(1.10D - 0.35D * slam);

		for (int i = 0; i <= steps; i++) {
			double s = i * segLen;
			double r = s / len;
			if (r < 0.0D) {
				r = 0.0D;
			}
			if (r > 1.0D) {
				r = 1.0D;
			}

			if (r <= 0.80D) {
				double u = LK_clamp01(r / 0.80D);
				double smooth = u * u * (3.0D - 2.0D * u);

				double pull = Math.sin(u * Math.PI) * (EntityCustom.LK_scaleDist(1.05D) * charge);
				double lift = Math.sin(u * Math.PI) * (EntityCustom.LK_scaleDist(0.75D) * charge);
				double drop = Math.sin(u * Math.PI) * (EntityCustom.LK_scaleDist(2.05D) * slam);

				double x = baseX + (endX - baseX) * smooth - bx * pull;
				double y = endY * smooth - lift + drop;
				double z = baseZ + (endZ - baseZ) * smooth - bz * pull;
				pts[i] = new Vec3d(x, y, z);
			} else {
				double u = LK_clamp01((r - 0.80D) / 0.20D);
				// The tip curls back while charging and stays partly held until slam reaches 1. It
				// then swings forward by slam * u.
				double curlBack = EntityCustom.LK_scaleDist(1.20D) * charge * (1.0D - u)
						+ EntityCustom.LK_scaleDist(0.50D) * (1.0D - slam) * (1.0D - u);
				double curlFront = EntityCustom.LK_scaleDist(1.30D) * slam * u;
				double tipLift = EntityCustom.LK_scaleDist(0.85D) * charge * (1.0D - u);
				double tipDrop = EntityCustom.LK_scaleDist(3.60D) * slam * u;
				double sideHold = Math.sin(u * Math.PI) * EntityCustom.LK_scaleDist(0.55D) * (1.0D - slam);

				double x = cx - bx * curlBack + bx * curlFront + sx * sideHold;
				double y = cy - EntityCustom.LK_scaleDist(0.10D) - tipLift + tipDrop;
				double z = cz - bz * curlBack + bz * curlFront + sz * sideHold;
				pts[i] = new Vec3d(x, y, z);
			}
		}
		pts[0] = new Vec3d(baseX, 0.0D, baseZ);
		return pts;
	}

	public static Vec3d[] LK_computeTentaclePointsForState(EntityCustom entity, int tentacleIndex, int animState, double localTime,
			int jointIndex, int steps, double len, double ringRadius, double wSide, double wY) {
		// Every state is driven by this state-specific time, not by localTime directly.
		final double animTicks = LK_getTentacleAnimTime(entity, tentacleIndex, animState, localTime);
		Vec3d[] pts;
		switch (animState) {
		case 0:
			pts = LK_computeTentaclePoints(animTicks, jointIndex, steps, len, ringRadius, wSide, wY);
			break;
		case 1:
			pts = LK_computeTentaclePointsAlert(animTicks, jointIndex, steps, len, ringRadius, wSide, wY);
			break;
		case 2:
			pts = LK_computeTentaclePointsSweep(entity, tentacleIndex, animTicks, jointIndex, steps, len, ringRadius, wSide, wY);
			break;
		case 3:
			pts = LK_computeTentaclePointsSlam(entity, tentacleIndex, animTicks, jointIndex, steps, len, ringRadius, wSide, wY);
			break;
		case 4:
			pts = LK_computeTentaclePointsGrab(entity, tentacleIndex, animTicks, jointIndex, steps, len, ringRadius, wSide, wY);
			break;
		case 5:
			pts = LK_computeTentaclePointsHurt(animTicks, jointIndex, steps, len, ringRadius, wSide, wY);
			break;
		// State 6 reuses the alert pose, the same as state 1.
		case 6:
			pts = LK_computeTentaclePointsAlert(animTicks, jointIndex, steps, len, ringRadius, wSide, wY);
			break;
		case 7:
			pts = LK_computeTentaclePointsDeath(animTicks, jointIndex, steps, len, ringRadius, wSide, wY);
			break;
		case 8:
			pts = LK_computeTentaclePointsGrabThrow(entity, tentacleIndex, animTicks, jointIndex, steps, len, ringRadius, wSide, wY);
			break;
		case 9:
			pts = LK_computeTentaclePointsGrabSlam(entity, tentacleIndex, animTicks, jointIndex, steps, len, ringRadius, wSide, wY);
			break;
		case 10:
		case 11:
		case 12:
		case 13:
		case 14:
		case 15:
		// States 10 to 16 and any unknown state fall back to the idle pose.
		case 16:
			pts = LK_computeTentaclePoints(animTicks, jointIndex, steps, len, ringRadius, wSide, wY);
			break;
		case 17: // burrow burst-out
			pts = LK_computeTentaclePointsBurrow(entity, tentacleIndex, animTicks, jointIndex, steps, len, ringRadius, wSide, wY, true);
			break;
		case 18: // burrow drag-back
			pts = LK_computeTentaclePointsBurrow(entity, tentacleIndex, animTicks, jointIndex, steps, len, ringRadius, wSide, wY, false);
			break;
		default:
			pts = LK_computeTentaclePoints(animTicks, jointIndex, steps, len, ringRadius, wSide, wY);
			break;
		}
		// Every state, including the idle fallback, goes through the organic noise pass.
		return LK_applyTentacleOrganicNoise(entity, tentacleIndex, animState, jointIndex, pts, animTicks, wSide, wY);
	}

	// Linear blend between two point chains; falls back to the other chain when one is missing or sizes differ.
	private static Vec3d[] LK_blendPoints(Vec3d[] from, Vec3d[] to, double alpha) {
		if (from == null) {
			return to;
		}
		if (to == null) {
			return from;
		}
		// Mismatched sizes jump straight to the target chain with no blend.
		if (from.length != to.length) {
			return to;
		}
		// alpha is not clamped, so values outside 0..1 extrapolate past either chain.
		double ia = 1.0D - alpha;
		Vec3d[] out = new Vec3d[from.length];
		for (int i = 0; i < from.length; i++) {
			Vec3d pa = from[i];
			Vec3d pb = to[i];
			if (pa == null) {
				pa = new Vec3d(0.0D, 0.0D, 0.0D);
			}
			if (pb == null) {
				pb = new Vec3d(0.0D, 0.0D, 0.0D);
			}
			out[i] = new Vec3d(pa.field_72450_a * ia + pb.field_72450_a * alpha,
					pa.field_72448_b * ia + pb.field_72448_b * alpha, pa.field_72449_c * ia + pb.field_72449_c * alpha);
		}
		return out;
	}

	// Blends towards the IK chain with a weight that grows from the locked root points to the tip.
	private static Vec3d[] LK_blendPointsIkWeighted(Vec3d[] basePts, Vec3d[] ikPts, double alpha, int lockCount) {
		if (basePts == null) {
			return ikPts;
		}
		if (ikPts == null) {
			return basePts;
		}
		if (basePts.length != ikPts.length) {
			return ikPts;
		}
		if (alpha <= 0.0D) {
			return basePts;
		}
		// Only returns the IK chain outright when nothing is locked; with more locked points the
		// root still needs weighting.
		if (alpha >= 1.0D && lockCount <= 1) {
			return ikPts;
		}
		int n = basePts.length;
		// Points up to start keep weight 0. The others ramp linearly to alpha at the tip. Example:
		// n=11, lockCount=2 gives start=1 and denom=9, so point 10 gets the full alpha.
		int start = Math.max(0, Math.min(n - 1, lockCount - 1));
		int denom = Math.max(1, n - 1 - start);
		Vec3d[] out = new Vec3d[n];
		for (int i = 0; i < n; i++) {
			Vec3d basePoint = basePts[i];
			if (basePoint == null) {
				basePoint = new Vec3d(0.0D, 0.0D, 0.0D);
			}
			Vec3d ikPoint = ikPts[i];
			if (ikPoint == null) {
				ikPoint = new Vec3d(0.0D, 0.0D, 0.0D);
			}
			double weight;
			if (i <= start) {
				weight = 0.0D;
			} else {
				double t = (double) (i - start) / denom;
				weight = alpha * t;
			}
			double iw = 1.0D - weight;
			out[i] = new Vec3d(basePoint.field_72450_a * iw + ikPoint.field_72450_a * weight,
					basePoint.field_72448_b * iw + ikPoint.field_72448_b * weight,
					basePoint.field_72449_c * iw + ikPoint.field_72449_c * weight);
		}
		return out;
	}

	// FABRIK solve pulling the tip to the target while the first lockCount points stay fixed.
	private static Vec3d[] LK_applyAlertIkFabrik(Vec3d[] basePts, Vec3d target, int lockCount, int iterations) {
		if (basePts != null && target != null) {
			if (basePts.length < 3) {
				return basePts;
			}
			int n = basePts.length;
			if (lockCount < 1) {
				lockCount = 1;
			}
			// Leaves at least two movable segments after the root. Example: n=3 always gives
			// lockCount 1.
			if (lockCount > n - 2) {
				lockCount = n - 2;
			}
			int start = lockCount - 1;
			// Works on a new array so basePts keeps the unsolved positions for the later blend.
			Vec3d[] pts = new Vec3d[n];
			for (int i = 0; i < n; i++) {
				pts[i] = basePts[i];
			}
			double[] segLen = new double[n];
			segLen[0] = 0.0D;
			double total = 0.0D;
			for (int i = start + 1; i < n; i++) {
				double l = pts[i].func_72438_d(pts[i - 1]);
				// Zero-length segments are given a tiny length so the passes never divide by zero.
				if (l < 1e-6D) {
					l = 1e-6D;
				}
				segLen[i] = l;
				total += l;
			}
			Vec3d root = pts[start];
			double distRootToTarget = root.func_72438_d(target);
			// Target out of reach: stretch the chain straight towards it.
			if (distRootToTarget >= total) {
				Vec3d dir = target.func_178788_d(root);
				double dl = dir.func_72433_c();
				if (dl < 1e-6D) {
					return pts;
				}
				dir = dir.func_186678_a(1.0D / dl);
				for (int i = start + 1; i < n; i++) {
					pts[i] = pts[i - 1].func_178787_e(dir.func_186678_a(segLen[i]));
				}
				return pts;
			}
			for (int it = 0; it < iterations; it++) {
				// Backward pass from the tip.
				pts[n - 1] = target;
				for (int i = n - 2; i >= start; i--) {
					Vec3d pNext = pts[i + 1];
					Vec3d p = pts[i];
					Vec3d d = p.func_178788_d(pNext);
					double dl = d.func_72433_c();
					if (dl < 1e-6D) {
						dl = 1e-6D;
					}
					pts[i] = pNext.func_178787_e(d.func_186678_a(segLen[i + 1] / dl));
				}
				// Forward pass from the root.
				pts[start] = root;
				for (int i = start + 1; i < n; i++) {
					Vec3d pPrev = pts[i - 1];
					Vec3d p = pts[i];
					Vec3d d = p.func_178788_d(pPrev);
					double dl = d.func_72433_c();
					if (dl < 1e-6D) {
						dl = 1e-6D;
					}
					pts[i] = pPrev.func_178787_e(d.func_186678_a(segLen[i] / dl));
				}
			}
			// Points before the root keep their base positions.
			for (int i = 0; i < start; i++) {
				pts[i] = basePts[i];
			}
			pts[start] = root;
			return pts;
		}
		return basePts;
	}

	// Bends the last headPoints of the chain so the head points towards lookAt, keeping segment lengths.
	private static Vec3d[] LK_applyAlertIkHeadAim(Vec3d[] pts, Vec3d lookAt, int lockCount, int headPoints,
			double strength) {
		if (pts != null && lookAt != null) {
			int n = pts.length;
			if (n < 4) {
				return pts;
			}
			if (strength <= 0.0D) {
				return pts;
			}
			if (headPoints < 3) {
				headPoints = 3;
			}
			if (headPoints > n) {
				headPoints = n;
			}
			if (lockCount < 1) {
				lockCount = 1;
			}
			if (lockCount > n - 2) {
				lockCount = n - 2;
			}
			// The neck never starts inside the locked root points.
			int neckStart = n - headPoints;
			if (neckStart < lockCount) {
				neckStart = lockCount;
			}
			Vec3d tip = pts[n - 1];
			Vec3d dir = lookAt.func_178788_d(tip);
			double dl = dir.func_72433_c();
			if (dl < 1e-6D) {
				return pts;
			}
			dir = dir.func_186678_a(1.0D / dl);
			double[] segLen = new double[n];
			segLen[0] = 0.0D;
			for (int i = neckStart + 1; i < n; i++) {
				double l = pts[i].func_72438_d(pts[i - 1]);
				if (l < 1e-6D) {
					l = 1e-6D;
				}
				segLen[i] = l;
			}
			int denom = Math.max(1, n - 1 - neckStart);
			for (int i = neckStart; i < n - 1; i++) {
				double t = (double) (i - neckStart) / denom;
				// Weight grows with the square of t, so the neck point stays put and the bend
				// concentrates near the head. Example: n=20, headPoints=6 gives neckStart=14 and
				// denom=5; point 16 has t=0.4 and w=0.16*strength.
				double w = strength * (t * t);
				if (!(w <= 0.0D)) {
					if (w > 1.0D) {
						w = 1.0D;
					}
					double dist = 0.0D;
					// Chain length from point i to the tip, measured on points not yet moved in
					// this pass, since i ascends.
					for (int j = n - 1; j > i; j--) {
						dist += pts[j].func_72438_d(pts[j - 1]);
					}
					// Target spot on the straight line running back from the tip along the look
					// direction.
					Vec3d desired = tip.func_178788_d(dir.func_186678_a(dist));
					Vec3d p = pts[i];
					pts[i] = new Vec3d(p.field_72450_a + (desired.field_72450_a - p.field_72450_a) * w,
							p.field_72448_b + (desired.field_72448_b - p.field_72448_b) * w,
							p.field_72449_c + (desired.field_72449_c - p.field_72449_c) * w);
				}
			}
			// Restore segment lengths from the tip back to the neck.
			pts[n - 1] = tip;
			for (int i = n - 2; i >= neckStart; i--) {
				Vec3d pNext = pts[i + 1];
				Vec3d p = pts[i];
				Vec3d d2 = p.func_178788_d(pNext);
				double d2l = d2.func_72433_c();
				if (d2l < 1e-6D) {
					d2l = 1e-6D;
				}
				pts[i] = pNext.func_178787_e(d2.func_186678_a(segLen[i + 1] / d2l));
			}
			return pts;
		}
		return pts;
	}

	public static Vec3d[] LK_computeTentaclePointsBlendedClient(EntityCustom entity, int tentacleIndex, float partialTicks, int jointIndex, int steps, double len, double ringRadius, double wSide, double wY) {
		double now = (double) entity.lk_getTentacleTicks() + (double) partialTicks;

		int state = entity.lk_getAnimState(tentacleIndex);
		int prev = entity.lk_getAnimPrevState(tentacleIndex);
		int start = entity.lk_getAnimStateStartTick(tentacleIndex);
		int prevStart = entity.lk_getAnimPrevStateStartTick(tentacleIndex);

		// Cross-fade weight ramps from 0 to 1 over 10 ticks after the state change. Example: 5
		// ticks in gives 0.5.
		double a = LK_clamp01((now - (double) start) / 10.0D);

		double tTo = now - (double) start;
		// The previous state keeps its own clock so its motion continues smoothly while it fades
		// out.
		double tFrom = now - (double) prevStart;

		Vec3d[] toPts = LK_computeTentaclePointsForState(entity, tentacleIndex, state, tTo, jointIndex, steps, len, ringRadius, wSide, wY);
		Vec3d[] basePts;
		// Skips computing the old pose once the fade is done or the state did not change.
		if (a >= 1.0D || prev == state) {
			basePts = toPts;
		} else {
			Vec3d[] fromPts = LK_computeTentaclePointsForState(entity, tentacleIndex, prev, tFrom, jointIndex, steps, len, ringRadius, wSide, wY);
			basePts = LK_blendPoints(fromPts, toPts, a);
		}

		if (state == 1) {

			float ikA = entity.lk_getAlertIkAlphaServer(tentacleIndex);
			if (ikA > 0.0F) {
				Vec3d target = entity.lk_getAlertIkTargetLocal(tentacleIndex);
				if (target != null) {
					final int iterations = 4;
					// About 6% of the points stay locked, and always at least one. Example:
					// steps=20 gives ceil(1.2)=2.
					final int lockCount = Math.max(1, (int) Math.ceil(steps * 0.06D));

					Vec3d[] ikPts = LK_applyAlertIkFabrik(basePts, target, lockCount, iterations);

					basePts = LK_blendPointsIkWeighted(basePts, ikPts, ikA, lockCount);

					Vec3d lookAt = entity.lk_getAlertIkLookLocal(tentacleIndex);
					if (lookAt != null) {
						int headPoints = 6;
						// Head aim runs only on the client, at 85% of the IK alpha, so client
						// points can differ from the server ones.
						basePts = LK_applyAlertIkHeadAim(basePts, lookAt, lockCount, headPoints, ikA * 0.85F);
					}
				}
			}
		}

		return basePts;
	}

	public static Vec3d[] LK_computeTentaclePointsBlendedServer(EntityCustom entity, int tentacleIndex,
			double serverTicks, int jointIndex, int steps, double len, double ringRadius, double wSide, double wY) {
		// Server time comes straight from the caller, with no partial tick.
		double now = serverTicks;

		int state = entity.lk_getAnimState(tentacleIndex);
		int prev = entity.lk_getAnimPrevState(tentacleIndex);
		int start = entity.lk_getAnimStateStartTick(tentacleIndex);
		int prevStart = entity.lk_getAnimPrevStateStartTick(tentacleIndex);

		double a = LK_clamp01((now - (double) start) / 10.0D);

		double tTo = now - (double) start;
		double tFrom = now - (double) prevStart;

		Vec3d[] toPts = LK_computeTentaclePointsForState(entity, tentacleIndex, state, tTo, jointIndex, steps, len, ringRadius, wSide, wY);
		Vec3d[] basePts;
		if (a >= 1.0D || prev == state) {
			basePts = toPts;
		} else {
			Vec3d[] fromPts = LK_computeTentaclePointsForState(entity, tentacleIndex, prev, tFrom, jointIndex, steps, len, ringRadius, wSide, wY);
			basePts = LK_blendPoints(fromPts, toPts, a);
		}

		if (state == 1) {
			float ikA = entity.lk_getAlertIkAlphaServer(tentacleIndex);
			if (ikA > 0.0F) {
				Vec3d target = entity.lk_getAlertIkTargetLocal(tentacleIndex);
				if (target != null) {
					final int iterations = 4;
					final int lockCount = Math.max(1, (int) Math.ceil(steps * 0.06D));

					Vec3d[] ikPts = LK_applyAlertIkFabrik(basePts, target, lockCount, iterations);
					basePts = LK_blendPointsIkWeighted(basePts, ikPts, ikA, lockCount);
				}
			}
		}

		return basePts;
	}

	public static Vec3d[] LK_computeTentaclePointsDeath(double serverTicks, int jointIndex, int steps, double len,
			double ringRadius, double wSide, double wY) {
		double localTime = serverTicks;
		final double segLenFixed = len / steps;

		Vec3d[] frame = LK_buildRingFrame(jointIndex);
		Vec3d side = frame[0];
		Vec3d up = frame[1];

		Vec3d[] base = LK_computeTentaclePointsAlert(localTime, jointIndex, steps, len, ringRadius, wSide, wY);
		// A fallback array of nulls; null entries fall back to the root point below.
		if (base == null || base.length != steps + 1) {
			base = new Vec3d[steps + 1];
		}

		double t = LK_clamp01(localTime / 200.0D);
		// Smoothstep of progress over 200 ticks, easing in and out. Example: 100 ticks gives
		// t=0.5.
		t = t * t * (3.0D - 2.0D * t);

		double stripProgress = LK_getDeathStripProgress(localTime);
		double phase = localTime * (0.55D + t * 0.65D) + jointIndex * 0.9D;
		Vec3d rootLocal = (base[0] == null) ? Vec3d.field_186680_a : base[0];

		for (int i = 0; i <= steps; i++) {
			double s = i * segLenFixed;
			double k = s / len;
			double ease = Math.pow(k, 1.18D);
			double collapseEase = (1.0D - 0.25D * stripProgress) * ease;

			double breath = 1.0D + 0.10D * Math.sin(localTime * 1.7D);
			double stretch = (breath - 1.0D) * (len * 0.05D) * ease;

			double collapse = len * 0.32D * stripProgress * ease;

			double side1 = Math.sin(phase + s * 0.48D) * wSide * (0.75D + 2.2D * t) * collapseEase;
			double side2 = Math.cos(phase * 1.31D - s * 0.31D) * EntityCustom.LK_scaleDist(0.85D) * t * ease;
			double swirl = Math.sin(localTime * 0.85D + k * 18.0D + jointIndex * 0.55D) * EntityCustom.LK_scaleDist(1.75D) * t
					* ease;

			double sideOff = side1 + side2 + swirl;

			double up1 = Math.cos(phase * 1.12D + s * 0.44D) * (wY + EntityCustom.LK_scaleDist(0.2D)) * (0.7D + 2.4D * t)
					* collapseEase;
			double up2 = Math.sin(phase * 0.73D + s * 0.16D) * EntityCustom.LK_scaleDist(0.65D) * t * ease;

			double droop = EntityCustom.LK_scaleDist(4.0D + 12.0D * t) * t * k * k;

			Vec3d pLocal = (base[i] == null) ? rootLocal : base[i];

			Vec3d stretchDir = pLocal.func_178788_d(rootLocal);
			double dlen = stretchDir.func_72433_c();
			if (dlen > 1e-6D) {
				stretchDir = stretchDir.func_186678_a(1.0D / dlen);
			} else {
				// The root has no offset from itself, so its push direction falls back to straight
				// down the ring frame.
				stretchDir = up.func_186678_a(-1.0D);
			}

			Vec3d p = pLocal.func_178787_e(stretchDir.func_186678_a(stretch - collapse))
					.func_178787_e(side.func_186678_a(sideOff))
					.func_178787_e(up.func_186678_a(up1 + up2 - droop));

			base[i] = p;
		}

		// The root is reset after the loop so it never moves.
		base[0] = rootLocal;

		// Points past the last surviving one collapse onto it.
		int explodedCount = LK_getDeathExplodedPointCount(localTime, steps);
		// At least the root and first point survive. Example: steps=20 with 5 exploded gives
		// lastAlive=15, so points 16 to 20 sit on point 15.
		int lastAlive = Math.max(1, steps - explodedCount);
		Vec3d collapseTo = base[lastAlive];
		for (int i = lastAlive + 1; i <= steps; i++) {
			base[i] = collapseTo;
		}

		return base;
	}

	public static Vec3d[] LK_computeTentaclePoints(double localTime, int jointIndex, int steps, double len,
			double ringRadius, double wSide, double wY) {
		// steps must be positive. There are steps+1 points spaced len/steps apart.
		final double segLenFixed = len / steps;

		Vec3d[] pts = new Vec3d[steps + 1];

		// Joints sit at eighths of a full turn. Example: jointIndex 2 gives 90 degrees, so dirX=1
		// and dirZ=0.
		double angle = 2 * Math.PI * (jointIndex / 8.0);
		double dirX = Math.sin(angle);
		double dirZ = Math.cos(angle);

		Vec3d[] frame = LK_buildRingFrame(jointIndex);
		Vec3d side = frame[0];
		Vec3d up = frame[1];

		double phase = localTime * 0.12D;
		for (int i = 0; i <= steps; i++) {
			double s = i * segLenFixed;
			double k = s / len;
			// ease is 0 at the root, so the root never wiggles and motion grows towards the tip.
			double ease = Math.pow(k, 1.6D);

			double ox = MathHelper.func_76126_a((float) (phase + s * 0.35D)) * wSide * ease;
			double oy = MathHelper.func_76134_b((float) (phase * 0.7D + s * 0.22D)) * wY * ease;

			double rot = phase * 0.9D + s * 0.18D;
			double ca = Math.cos(rot);
			double sa = Math.sin(rot);
			Vec3d wig = side.func_186678_a(ca).func_178787_e(up.func_186678_a(sa)).func_186678_a(ox);

			double x = dirX * ringRadius + dirX * s + wig.field_72450_a;
			double y = oy + wig.field_72448_b;
			double z = dirZ * ringRadius + dirZ * s + wig.field_72449_c;
			pts[i] = new Vec3d(x, y, z);
		}

		return pts;
	}

	// Tentacle layer: draws the spikes and cysts along the tentacle, and a debug view of the angular zones
	/**
	 * Layer for EntityCustom. The helpers shown draw debug geometry and set up or tear down the
	 * aura GL state.
	 */
	/**
	 * Layer that adds the tentacles to the entity model, once normally and once more with the aura
	 * overlay.
	 */
	static class LayerTentacle implements LayerRenderer<EntityCustom> {
		private static final ResourceLocation SPIKE_TEXTURE = new ResourceLocation(
				"livingkey:textures/sourcespikestexture.png");
		private static final ResourceLocation CYST_TEXTURE = new ResourceLocation(
				"livingkey:textures/tentaclecysttexture.png");
		private static final ResourceLocation AURA_TEXTURE = new ResourceLocation(
				"textures/blocks/stonebrick_cracked.png");
		private final RenderCustom renderer;
		private boolean lkAuraOverlayPass = false;

		private void lk_debugDrawGizmo(Vec3d o, Vec3d x, Vec3d y, Vec3d z, float sx, float sy, float sz) {
			GlStateManager.func_179090_x();
			GlStateManager.func_179140_f();
			GlStateManager.func_179129_p();
			GlStateManager.func_179097_i();
			GlStateManager.func_187441_d(3.0F);

			Tessellator tess = Tessellator.func_178181_a();
			BufferBuilder buf = tess.func_178180_c();

			// Mode 1 draws line pairs: red for the x axis, green for y, blue for z, each scaled by
			// its own length.
			buf.func_181668_a(1, DefaultVertexFormats.field_181706_f);
			buf.func_181662_b(o.field_72450_a, o.field_72448_b, o.field_72449_c).func_181669_b(255, 0, 0, 255)
					.func_181675_d();
			buf.func_181662_b(o.field_72450_a + x.field_72450_a * sx, o.field_72448_b + x.field_72448_b * sx,
					o.field_72449_c + x.field_72449_c * sx).func_181669_b(255, 0, 0, 255).func_181675_d();

			buf.func_181662_b(o.field_72450_a, o.field_72448_b, o.field_72449_c).func_181669_b(0, 255, 0, 255)
					.func_181675_d();
			buf.func_181662_b(o.field_72450_a + y.field_72450_a * sy, o.field_72448_b + y.field_72448_b * sy,
					o.field_72449_c + y.field_72449_c * sy).func_181669_b(0, 255, 0, 255).func_181675_d();

			buf.func_181662_b(o.field_72450_a, o.field_72448_b, o.field_72449_c).func_181669_b(0, 0, 255, 255)
					.func_181675_d();
			buf.func_181662_b(o.field_72450_a + z.field_72450_a * sz, o.field_72448_b + z.field_72448_b * sz,
					o.field_72449_c + z.field_72449_c * sz).func_181669_b(0, 0, 255, 255).func_181675_d();
			tess.func_78381_a();

			GlStateManager.func_179126_j();
			GlStateManager.func_179098_w();
			GlStateManager.func_179145_e();
			GlStateManager.func_187441_d(1.0F);
		}

		private LayerTentacle(RenderCustom mainRenderer) {
			this.renderer = mainRenderer;
		}

		// Rodrigues rotation of v around a unit axis.
		private Vec3d LK_rotateAroundAxis(Vec3d v, Vec3d axisNorm, double ang) {
			double ca = Math.cos(ang);
			double sa = Math.sin(ang);
			Vec3d term1 = v.func_186678_a(ca);
			// axisNorm must be unit length, or the result is scaled wrongly.
			Vec3d term2 = axisNorm.func_72431_c(v).func_186678_a(sa);
			double dot = axisNorm.func_72430_b(v);
			Vec3d term3 = axisNorm.func_186678_a(dot * (1.0D - ca));
			return term1.func_178787_e(term2).func_178787_e(term3);
		}

		/**
		 * Draws a pair of spikes, each with a cyst at its base, at evenly spaced samples of the
		 * tentacle spine. pts, nArr and bArr must have at least steps + 1 entries, because index
		 * steps is read when j + 1 is clamped. The tentacle radius is interpolated linearly from
		 * start to end.
		 */
		private void LK_renderTentacleSpikes(Vec3d[] pts, Vec3d[] nArr, Vec3d[] bArr, int steps, double tentacleRadiusStart,
				double tentacleRadiusEnd) {
			// Spike and cyst shape parameters
			int spikeInterval = 18;
			int spikeSplinePoints = 5;
			int spikeSides = 8;
			int cystSplinePoints = 4;
			int cystSides = 10;
			double spikeRadiusStart = EntityCustom.LK_scaleDist(0.12);
			double spikeRadiusEnd = 0.0;
			double spikeLength = EntityCustom.LK_scaleDist(1.35);
			double spikeCurveUp = EntityCustom.LK_scaleDist(0.48);
			double rootInsideFactor = 0.946;
			double cystStartInset = 0.16;
			float spikeVTilePerBlock = 0.8f;
			float cystVTilePerBlock = 0.65f;

			Tessellator tess = Tessellator.func_178181_a();
			BufferBuilder buf = tess.func_178180_c();
			// Spikes are placed every 18 samples, from index 54 up to steps - 18. With fewer than
			// 72 steps, nothing is drawn. Example: steps = 200 gives j = 54, 72, ..., 180, which
			// is 8 sections and 16 spikes.
			for (int j = 54; j <= steps - 18; j += spikeInterval) {
				// Interpolate tentacle overall radius at this section
				double tj = (double) j / steps;
				double tentacleRadiusHere = tentacleRadiusStart + (tentacleRadiusEnd - tentacleRadiusStart) * tj;

				// Shrink spikes from base to tip
				double spikeSizeScale = 2.0 + (0.5 - 2.0) * tj;
				double spikeRadiusStartHere = spikeRadiusStart * spikeSizeScale;
				double spikeRadiusEndHere = spikeRadiusEnd * spikeSizeScale;
				double spikeLengthHere = spikeLength * spikeSizeScale;
				Vec3d side = nArr[j].func_72432_b();
				// Each section gets two spikes. The +1 side is phase-shifted by PI so the pair
				// sits on opposite sides of the spine.
				for (int sign = -1; sign <= 1; sign += 2) {
					Vec3d upBase = bArr[j].func_72432_b().func_186678_a(-1.0);
					// Add helical rotation around spine (turns over length) and alternate left/right with phase offset
					double helixTurns = 1.25;
					double helixAng = (double) tj * (Math.PI * 2.0) * helixTurns + (sign < 0 ? 0.0 : Math.PI);
					double caH = Math.cos(helixAng);
					double saH = Math.sin(helixAng);
					// This rotates the side/upBase plane by helixAng. up stays perpendicular to
					// outward as long as side and upBase are perpendicular.
					Vec3d outward = side.func_186678_a(caH).func_178787_e(upBase.func_186678_a(saH));
					Vec3d up = upBase.func_186678_a(caH).func_178787_e(side.func_186678_a(-saH));
					// This is a central difference, with indices clamped so the tentacle ends
					// never read past the arrays.
					Vec3d forward = pts[Math.min(j + 1, steps)].func_178788_d(pts[Math.max(j - 1, 0)]).func_72432_b();
					double baseExtraOutFactor = j <= 90 ? 1.03 : 1.00;
					// 0.946 of the radius keeps the spike root just under the skin, so the base
					// has no visible seam. Sections up to j = 90 are pushed 3% further out.
					Vec3d root = pts[j].func_178787_e(outward.func_186678_a(tentacleRadiusHere * rootInsideFactor * baseExtraOutFactor));
					Vec3d[] spikePts = new Vec3d[spikeSplinePoints];
					for (int k = 0; k < spikeSplinePoints; k++) {
						// tt runs from 0 to 1, so spikePts[0] is the root. The quadratic term
						// bends the spike toward up mostly near its tip.
						double tt = (double) k / (spikeSplinePoints - 1);
						double curve = tt * tt;
						spikePts[k] = root.func_178787_e(outward.func_186678_a(spikeLengthHere * tt))
								.func_178787_e(up.func_186678_a(spikeLengthHere * spikeCurveUp * curve));
					}
					Vec3d[] spikeNArr = new Vec3d[spikeSplinePoints];
					Vec3d[] spikeBArr = new Vec3d[spikeSplinePoints];
					float[] spikeVAt = new float[spikeSplinePoints];
					Vec3d spikeT0 = spikePts[1].func_178788_d(spikePts[0]).func_72432_b();
					Vec3d spikeUp0 = bArr[j].func_72432_b();
					// The reference up vector must not be nearly parallel to the tangent, or the
					// cross product degenerates. World Y is tried next, then world X.
					if (Math.abs(spikeT0.func_72430_b(spikeUp0)) > 0.95) {
						spikeUp0 = new Vec3d(0, 1, 0);
					}
					if (Math.abs(spikeT0.func_72430_b(spikeUp0)) > 0.95) {
						spikeUp0 = new Vec3d(1, 0, 0);
					}
					Vec3d prevN = spikeUp0.func_72431_c(spikeT0).func_72432_b();
					if (prevN.func_72433_c() < 1.0E-6) {
						prevN = nArr[j].func_72432_b();
					}
					Vec3d prevB = spikeT0.func_72431_c(prevN).func_72432_b();
					spikeNArr[0] = prevN;
					spikeBArr[0] = prevB;
					spikeVAt[0] = 0.0F;
					double vAcc = 0.0;
					// Parallel-transport frame: the previous normal, minus its component along the
					// new tangent. Carrying it along keeps the tube from twisting. The last point
					// uses a backward difference because there is no next point.
					for (int k = 1; k < spikeSplinePoints; k++) {
						Vec3d tdir;
						if (k == spikeSplinePoints - 1) {
							tdir = spikePts[k].func_178788_d(spikePts[k - 1]).func_72432_b();
						} else {
							tdir = spikePts[k + 1].func_178788_d(spikePts[k]).func_72432_b();
						}
						Vec3d n = prevN.func_178788_d(tdir.func_186678_a(prevN.func_72430_b(tdir)));
						if (n.func_72433_c() < 1.0E-6) {
							Vec3d fallbackUp = bArr[j].func_72432_b();
							if (Math.abs(tdir.func_72430_b(fallbackUp)) > 0.95) {
								fallbackUp = new Vec3d(0, 1, 0);
							}
							if (Math.abs(tdir.func_72430_b(fallbackUp)) > 0.95) {
								fallbackUp = new Vec3d(1, 0, 0);
							}
							n = fallbackUp.func_72431_c(tdir);
						}
						n = n.func_72432_b();
						Vec3d bvec = tdir.func_72431_c(n).func_72432_b();
						// Both vectors are negated together, so bvec stays equal to tdir × n while
						// the frame keeps facing the same way as the previous one.
						if (n.func_72430_b(prevN) < 0) {
							n = n.func_186678_a(-1.0);
							bvec = bvec.func_186678_a(-1.0);
						}
						if (bvec.func_72430_b(prevB) < 0) {
							n = n.func_186678_a(-1.0);
							bvec = bvec.func_186678_a(-1.0);
						}
						// V grows with arc length, so the texture keeps its scale however the
						// points are spaced. Example: a 0.5-block segment adds 0.4.
						vAcc += spikePts[k].func_72438_d(spikePts[k - 1]) * spikeVTilePerBlock;
						spikeVAt[k] = (float) vAcc;
						spikeNArr[k] = n;
						spikeBArr[k] = bvec;
						prevN = n;
						prevB = bvec;
					}
					// Generate cyst mass at spike junction using an elliptical ring approximation (no spheres)
					// Build a 4-section tube from just inside the skin along the spike base
					Vec3d[] cystPts = new Vec3d[cystSplinePoints];
					// The cyst starts 16% of the tentacle radius below the root, so it emerges
					// from inside the skin.
					cystPts[0] = root.func_178788_d(outward.func_186678_a(tentacleRadiusHere * cystStartInset))
							.func_178787_e(up.func_186678_a(-spikeRadiusStartHere * 0.2));
					cystPts[1] = spikePts[0].func_178787_e(up.func_186678_a(spikeRadiusStartHere * 0.245))
							.func_178787_e(forward.func_186678_a(spikeRadiusStartHere * 0.14 * sign));
					cystPts[2] = spikePts[1].func_178787_e(up.func_186678_a(spikeRadiusStartHere * 0.385))
							.func_178787_e(forward.func_186678_a(-spikeRadiusStartHere * 0.105 * sign));
					cystPts[3] = spikePts[2].func_178787_e(up.func_186678_a(spikeRadiusStartHere * 0.126));
					// Points 1 to 3 are pulled to 60% of their distance from cystPts[0]. The
					// downward shifts that follow are applied afterwards, so they are not scaled.
					for (int k = 1; k < cystSplinePoints; k++) {
						cystPts[k] = cystPts[0].func_178787_e(cystPts[k].func_178788_d(cystPts[0]).func_186678_a(0.6));
					}
					cystPts[1] = cystPts[1].func_178787_e(up.func_186678_a(-spikeRadiusStartHere * 0.04));
					cystPts[2] = cystPts[2].func_178787_e(up.func_186678_a(-spikeRadiusStartHere * 0.16));
					cystPts[3] = cystPts[3].func_178787_e(up.func_186678_a(-spikeRadiusStartHere * 0.30));
					Vec3d[] cystNArr = new Vec3d[cystSplinePoints];
					Vec3d[] cystBArr = new Vec3d[cystSplinePoints];
					float[] cystVAt = new float[cystSplinePoints];
					Vec3d cystT0 = cystPts[1].func_178788_d(cystPts[0]).func_72432_b();
					Vec3d cystUp0 = bArr[j].func_72432_b();
					if (Math.abs(cystT0.func_72430_b(cystUp0)) > 0.95) {
						cystUp0 = new Vec3d(0, 1, 0);
					}
					if (Math.abs(cystT0.func_72430_b(cystUp0)) > 0.95) {
						cystUp0 = new Vec3d(1, 0, 0);
					}
					Vec3d cystPrevN = cystUp0.func_72431_c(cystT0).func_72432_b();
					if (cystPrevN.func_72433_c() < 1.0E-6) {
						cystPrevN = nArr[j].func_72432_b();
					}
					Vec3d cystPrevB = cystT0.func_72431_c(cystPrevN).func_72432_b();
					cystNArr[0] = cystPrevN;
					cystBArr[0] = cystPrevB;
					cystVAt[0] = 0.0F;
					vAcc = 0.0;
					for (int k = 1; k < cystSplinePoints; k++) {
						Vec3d tdir;
						if (k == cystSplinePoints - 1) {
							tdir = cystPts[k].func_178788_d(cystPts[k - 1]).func_72432_b();
						} else {
							tdir = cystPts[k + 1].func_178788_d(cystPts[k]).func_72432_b();
						}
						Vec3d n = cystPrevN.func_178788_d(tdir.func_186678_a(cystPrevN.func_72430_b(tdir)));
						if (n.func_72433_c() < 1.0E-6) {
							Vec3d fallbackUp = bArr[j].func_72432_b();
							if (Math.abs(tdir.func_72430_b(fallbackUp)) > 0.95) {
								fallbackUp = new Vec3d(0, 1, 0);
							}
							if (Math.abs(tdir.func_72430_b(fallbackUp)) > 0.95) {
								fallbackUp = new Vec3d(1, 0, 0);
							}
							n = fallbackUp.func_72431_c(tdir);
						}
						n = n.func_72432_b();
						Vec3d bvec = tdir.func_72431_c(n).func_72432_b();
						if (n.func_72430_b(cystPrevN) < 0) {
							n = n.func_186678_a(-1.0);
							bvec = bvec.func_186678_a(-1.0);
						}
						if (bvec.func_72430_b(cystPrevB) < 0) {
							n = n.func_186678_a(-1.0);
							bvec = bvec.func_186678_a(-1.0);
						}
						vAcc += cystPts[k].func_72438_d(cystPts[k - 1]) * cystVTilePerBlock;
						cystVAt[k] = (float) vAcc;
						cystNArr[k] = n;
						cystBArr[k] = bvec;
						cystPrevN = n;
						cystPrevB = bvec;
					}
					// Elliptical radii for 4 sections to emulate a squashed cyst (wider out, thinner base/apex)
					double[] cystRadii = { spikeRadiusStartHere * 1.95, spikeRadiusStartHere * 2.25, spikeRadiusStartHere * 1.55,
							spikeRadiusStartHere * 0.65 };
					// Lit, textured cyst tube using cyst texture
					renderer.func_110776_a(lkAuraOverlayPass ? AURA_TEXTURE : CYST_TEXTURE);
					for (int s = 0; s < cystSides; s++) {
						double a0 = (Math.PI * 2.0) * s / (double) cystSides;
						double a1 = (Math.PI * 2.0) * (s + 1) / (double) cystSides;
						double ca0 = Math.cos(a0);
						double sa0 = Math.sin(a0);
						double ca1 = Math.cos(a1);
						double sa1 = Math.sin(a1);
						float u0 = (float) s / (float) cystSides;
						float u1 = (float) (s + 1) / (float) cystSides;
						// Each side of the ring is its own strip, flushed right away. Every vertex
						// carries position, texture and normal, in that call order.
						buf.func_181668_a(GL11.GL_TRIANGLE_STRIP, DefaultVertexFormats.field_181710_j);
						for (int k = 0; k < cystSplinePoints; k++) {
							Vec3d p = cystPts[k];
							Vec3d n = cystNArr[k];
							Vec3d bvec = cystBArr[k];
							double r = cystRadii[k];
							Vec3d off0 = n.func_186678_a(ca0 * r).func_178787_e(bvec.func_186678_a(sa0 * r));
							Vec3d off1 = n.func_186678_a(ca1 * r).func_178787_e(bvec.func_186678_a(sa1 * r));
							Vec3d v0 = p.func_178787_e(off0);
							Vec3d v1 = p.func_178787_e(off1);
							Vec3d norm0 = off0.func_72432_b();
							Vec3d norm1 = off1.func_72432_b();
							float vCoord = cystVAt[k];
							buf.func_181662_b(v0.field_72450_a, v0.field_72448_b, v0.field_72449_c).func_187315_a(u0, vCoord)
									.func_181663_c((float) norm0.field_72450_a, (float) norm0.field_72448_b, (float) norm0.field_72449_c)
									.func_181675_d();
							buf.func_181662_b(v1.field_72450_a, v1.field_72448_b, v1.field_72449_c).func_187315_a(u1, vCoord)
									.func_181663_c((float) norm1.field_72450_a, (float) norm1.field_72448_b, (float) norm1.field_72449_c)
									.func_181675_d();
						}
						tess.func_78381_a();
					}
					// Front cap (start) on the cyst
					buf.func_181668_a(GL11.GL_TRIANGLES, DefaultVertexFormats.field_181710_j);
					Vec3d cystStartT = cystPts[1].func_178788_d(cystPts[0]).func_72432_b();
					Vec3d cystStartN = cystStartT.func_186678_a(-1.0);
					for (int s = 0; s < cystSides; s++) {
						double a0 = (Math.PI * 2.0) * s / (double) cystSides;
						double a1 = (Math.PI * 2.0) * (s + 1) / (double) cystSides;
						Vec3d o0 = cystNArr[0].func_186678_a(Math.cos(a0) * cystRadii[0])
								.func_178787_e(cystBArr[0].func_186678_a(Math.sin(a0) * cystRadii[0]));
						Vec3d o1 = cystNArr[0].func_186678_a(Math.cos(a1) * cystRadii[0])
								.func_178787_e(cystBArr[0].func_186678_a(Math.sin(a1) * cystRadii[0]));
						Vec3d v0 = cystPts[0].func_178787_e(o0);
						Vec3d v1 = cystPts[0].func_178787_e(o1);
						float u0 = (float) s / (float) cystSides;
						float u1 = (float) (s + 1) / (float) cystSides;
						// The fan centre uses u = 0.5. This cap lists v1 before v0, the reverse of
						// the back cap, so the two caps wind in opposite directions to match their
						// opposite normals.
						buf.func_181662_b(cystPts[0].field_72450_a, cystPts[0].field_72448_b, cystPts[0].field_72449_c).func_187315_a(0.5f, 0.0f)
								.func_181663_c((float) cystStartN.field_72450_a, (float) cystStartN.field_72448_b, (float) cystStartN.field_72449_c)
								.func_181675_d();
						buf.func_181662_b(v1.field_72450_a, v1.field_72448_b, v1.field_72449_c).func_187315_a(u1, 0.0f)
								.func_181663_c((float) cystStartN.field_72450_a, (float) cystStartN.field_72448_b, (float) cystStartN.field_72449_c)
								.func_181675_d();
						buf.func_181662_b(v0.field_72450_a, v0.field_72448_b, v0.field_72449_c).func_187315_a(u0, 0.0f)
								.func_181663_c((float) cystStartN.field_72450_a, (float) cystStartN.field_72448_b, (float) cystStartN.field_72449_c)
								.func_181675_d();
					}
					// Back cap (end) on the cyst so it is fully enclosed
					Vec3d cystEndT = cystPts[cystSplinePoints - 1].func_178788_d(cystPts[cystSplinePoints - 2]).func_72432_b();
					// The end cap faces along the last tangent, while the front cap faces against
					// the first one.
					Vec3d cystEndN = cystEndT;
					for (int s = 0; s < cystSides; s++) {
						double a0 = (Math.PI * 2.0) * s / (double) cystSides;
						double a1 = (Math.PI * 2.0) * (s + 1) / (double) cystSides;
						Vec3d nN = cystNArr[cystSplinePoints - 1];
						Vec3d nB = cystBArr[cystSplinePoints - 1];
						double er = cystRadii[cystSplinePoints - 1];
						Vec3d o0 = nN.func_186678_a(Math.cos(a0) * er).func_178787_e(nB.func_186678_a(Math.sin(a0) * er));
						Vec3d o1 = nN.func_186678_a(Math.cos(a1) * er).func_178787_e(nB.func_186678_a(Math.sin(a1) * er));
						Vec3d v0 = cystPts[cystSplinePoints - 1].func_178787_e(o0);
						Vec3d v1 = cystPts[cystSplinePoints - 1].func_178787_e(o1);
						float u0 = (float) s / (float) cystSides;
						float u1 = (float) (s + 1) / (float) cystSides;
						buf.func_181662_b(cystPts[cystSplinePoints - 1].field_72450_a, cystPts[cystSplinePoints - 1].field_72448_b,
								cystPts[cystSplinePoints - 1].field_72449_c)
								.func_187315_a(0.5f, cystVAt[cystSplinePoints - 1])
								.func_181663_c((float) cystEndN.field_72450_a, (float) cystEndN.field_72448_b, (float) cystEndN.field_72449_c)
								.func_181675_d();
						buf.func_181662_b(v0.field_72450_a, v0.field_72448_b, v0.field_72449_c).func_187315_a(u0, cystVAt[cystSplinePoints - 1])
								.func_181663_c((float) cystEndN.field_72450_a, (float) cystEndN.field_72448_b, (float) cystEndN.field_72449_c)
								.func_181675_d();
						buf.func_181662_b(v1.field_72450_a, v1.field_72448_b, v1.field_72449_c).func_187315_a(u1, cystVAt[cystSplinePoints - 1])
								.func_181663_c((float) cystEndN.field_72450_a, (float) cystEndN.field_72448_b, (float) cystEndN.field_72449_c)
								.func_181675_d();
					}
					tess.func_78381_a();
					// Lit, textured spike tube using spike texture
					renderer.func_110776_a(lkAuraOverlayPass ? AURA_TEXTURE : SPIKE_TEXTURE);
					for (int s = 0; s < spikeSides; s++) {
						double a0 = (Math.PI * 2.0) * s / (double) spikeSides;
						double a1 = (Math.PI * 2.0) * (s + 1) / (double) spikeSides;
						double ca0 = Math.cos(a0);
						double sa0 = Math.sin(a0);
						double ca1 = Math.cos(a1);
						double sa1 = Math.sin(a1);
						float u0 = (float) s / (float) spikeSides;
						float u1 = (float) (s + 1) / (float) spikeSides;
						buf.func_181668_a(GL11.GL_TRIANGLE_STRIP, DefaultVertexFormats.field_181710_j);
						for (int k = 0; k < spikeSplinePoints; k++) {
							Vec3d p = spikePts[k];
							Vec3d n = spikeNArr[k];
							Vec3d bvec = spikeBArr[k];
							double tt = (double) k / (spikeSplinePoints - 1);
							// The radius tapers linearly from the base to spikeRadiusEndHere,
							// which is 0, so the spike closes to a point.
							double r = spikeRadiusStartHere + (spikeRadiusEndHere - spikeRadiusStartHere) * tt;
							Vec3d off0 = n.func_186678_a(ca0 * r).func_178787_e(bvec.func_186678_a(sa0 * r));
							Vec3d off1 = n.func_186678_a(ca1 * r).func_178787_e(bvec.func_186678_a(sa1 * r));
							Vec3d v0 = p.func_178787_e(off0);
							Vec3d v1 = p.func_178787_e(off1);
							Vec3d norm0 = off0.func_72432_b();
							Vec3d norm1 = off1.func_72432_b();
							float vCoord = spikeVAt[k];
							buf.func_181662_b(v0.field_72450_a, v0.field_72448_b, v0.field_72449_c).func_187315_a(u0, vCoord)
									.func_181663_c((float) norm0.field_72450_a, (float) norm0.field_72448_b, (float) norm0.field_72449_c)
									.func_181675_d();
							buf.func_181662_b(v1.field_72450_a, v1.field_72448_b, v1.field_72449_c).func_187315_a(u1, vCoord)
									.func_181663_c((float) norm1.field_72450_a, (float) norm1.field_72448_b, (float) norm1.field_72449_c)
									.func_181675_d();
						}
						tess.func_78381_a();
					}
				}
			}
		}

		/**
		 * Draws 8 translucent wedges on the XZ plane, centred 45 degrees apart, each
		 * LK_TENTACLE_ZONE_WIDTH_RAD wide. If that width exceeds 2π/8, the wedges overlap.
		 */
		private void lk_debugDrawZones(double radius) {
			// This lifts the wedges slightly off the y = 0 plane.
			double y = 0.05;
			int wedges = 8;
			double half = EntityCustom.LK_TENTACLE_ZONE_WIDTH_RAD * 0.5;
			int arcSteps = 16; // smoothness
			// Translucent wedges only
			GlStateManager.func_179090_x();
			GlStateManager.func_179140_f();
			GlStateManager.func_179129_p();
			GlStateManager.func_179147_l();
			GlStateManager.func_179120_a(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA, GL11.GL_ONE, GL11.GL_ZERO);
			// Depth writes are off so overlapping translucent wedges do not hide each other.
			GlStateManager.func_179132_a(false);
			Tessellator tess = Tessellator.func_178181_a();
			BufferBuilder buf = tess.func_178180_c();
			// Render wedges as translucent fans
			for (int i = 0; i < wedges; i++) {
				double center = (Math.PI * 2.0) * ((double) i / (double) wedges);
				double a0 = center - half;
				double a1 = center + half;
				int r = 255, g = 255, b = 255;
				switch (i) {
				case 0:
					r = 255;
					g = 64;
					b = 64;
					break; // red
				case 1:
					r = 255;
					g = 160;
					b = 64;
					break; // orange
				case 2:
					r = 255;
					g = 255;
					b = 64;
					break; // yellow
				case 3:
					r = 160;
					g = 255;
					b = 64;
					break; // green
				case 4:
					r = 64;
					g = 255;
					b = 255;
					break; // cyan
				case 5:
					r = 64;
					g = 160;
					b = 255;
					break; // blue
				case 6:
					r = 160;
					g = 64;
					b = 255;
					break; // violet
				case 7:
					r = 255;
					g = 64;
					b = 255;
					break; // magenta
				default:
					break;
				}
				// Translucent fan polygon on XZ plane
				buf.func_181668_a(GL11.GL_TRIANGLE_FAN, DefaultVertexFormats.field_181706_f);
				// An alpha of 64 out of 255 draws each wedge at about a quarter opacity.
				buf.func_181662_b(0.0, y, 0.0).func_181669_b(r, g, b, 64).func_181675_d();
				for (int s = 0; s <= arcSteps; s++) {
					double t = (double) s / (double) arcSteps;
					double ang = a0 + (a1 - a0) * t;
					// sin for X and cos for Z means angle 0 points along +Z and increases toward
					// +X.
					double x = radius * Math.sin(ang);
					double z = radius * Math.cos(ang);
					buf.func_181662_b(x, y, z).func_181669_b(r, g, b, 64).func_181675_d();
				}
				tess.func_78381_a();
			}
			// Restores the depth writes, blending, texturing and lighting changed above.
			GlStateManager.func_179132_a(true);
			GlStateManager.func_179084_k();
			GlStateManager.func_179098_w();
			GlStateManager.func_179145_e();
		}

		private void lk_debugDrawUpBeam(EntityCustom entity) {
			GlStateManager.func_179094_E();

			// Center the beam at half the entity height
			float centerY = entity.field_70131_O * 0.5F;
			GlStateManager.func_179109_b(0.0F, centerY, 0.0F);

			GlStateManager.func_179090_x();
			GlStateManager.func_179140_f();
			GlStateManager.func_179129_p();
			// Culling is off so quad winding cannot hide a face, and depth is off so the beam
			// draws over world geometry.
			GlStateManager.func_179097_i();

			double half = 0.5D;
			double y0 = 0.0D;
			double y1 = -20.0D;

			Tessellator tess = Tessellator.func_178181_a();
			BufferBuilder buf = tess.func_178180_c();

			// Mode 7 is GL_QUADS with position and colour, so each run of four vertices below is
			// one face: 24 vertices in all.
			buf.func_181668_a(7, DefaultVertexFormats.field_181706_f);

			float r = 0.0F, g = 0.0F, b = 1.0F, a = 0.60F;

			// 6 faces of the rectangular prism
			double minY = Math.min(y0, y1);
			double maxY = Math.max(y0, y1);
			// Taking min/max of y0 and y1 lets the two be swapped without changing the faces. The
			// beam spans 20 units along negative Y from centerY.
			buf.func_181662_b(-half, minY, half).func_181666_a(r, g, b, a).func_181675_d();
			buf.func_181662_b(half, minY, half).func_181666_a(r, g, b, a).func_181675_d();
			buf.func_181662_b(half, maxY, half).func_181666_a(r, g, b, a).func_181675_d();
			buf.func_181662_b(-half, maxY, half).func_181666_a(r, g, b, a).func_181675_d();
			buf.func_181662_b(half, minY, -half).func_181666_a(r, g, b, a).func_181675_d();
			buf.func_181662_b(-half, minY, -half).func_181666_a(r, g, b, a).func_181675_d();
			buf.func_181662_b(-half, maxY, -half).func_181666_a(r, g, b, a).func_181675_d();
			buf.func_181662_b(half, maxY, -half).func_181666_a(r, g, b, a).func_181675_d();
			buf.func_181662_b(half, minY, half).func_181666_a(r, g, b, a).func_181675_d();
			buf.func_181662_b(half, minY, -half).func_181666_a(r, g, b, a).func_181675_d();
			buf.func_181662_b(half, maxY, -half).func_181666_a(r, g, b, a).func_181675_d();
			buf.func_181662_b(half, maxY, half).func_181666_a(r, g, b, a).func_181675_d();
			buf.func_181662_b(-half, minY, -half).func_181666_a(r, g, b, a).func_181675_d();
			buf.func_181662_b(-half, minY, half).func_181666_a(r, g, b, a).func_181675_d();
			buf.func_181662_b(-half, maxY, half).func_181666_a(r, g, b, a).func_181675_d();
			buf.func_181662_b(-half, maxY, -half).func_181666_a(r, g, b, a).func_181675_d();
			buf.func_181662_b(-half, maxY, -half).func_181666_a(r, g, b, a).func_181675_d();
			buf.func_181662_b(half, maxY, -half).func_181666_a(r, g, b, a).func_181675_d();
			buf.func_181662_b(half, maxY, half).func_181666_a(r, g, b, a).func_181675_d();
			buf.func_181662_b(-half, maxY, half).func_181666_a(r, g, b, a).func_181675_d();
			buf.func_181662_b(-half, minY, half).func_181666_a(r, g, b, a).func_181675_d();
			buf.func_181662_b(half, minY, half).func_181666_a(r, g, b, a).func_181675_d();
			buf.func_181662_b(half, minY, -half).func_181666_a(r, g, b, a).func_181675_d();
			buf.func_181662_b(-half, minY, -half).func_181666_a(r, g, b, a).func_181675_d();

			tess.func_78381_a();

			// Re-enables the four states switched off above, before the matrix pop.
			GlStateManager.func_179126_j();
			GlStateManager.func_179089_o();
			GlStateManager.func_179145_e();
			GlStateManager.func_179098_w();

			GlStateManager.func_179121_F();
		}

		private void lk_debugRenderAxisGizmos(EntityCustom entity, float partialTicks) {
			// Lift gizmos up so they are easier to see.
			GlStateManager.func_179094_E();
			GlStateManager.func_179109_b(0.0F, 5.0F, 0.0F);

			// ---- Body reference gizmo (Local, model-flipped axes) ----
			{
				// The gizmos sit at x = -4, 0 and 4 so the three do not overlap.
				Vec3d o = new Vec3d(-4.0, 0.0, 0.0);
				Vec3d x = LK_applyModelFlip(new Vec3d(1, 0, 0));
				Vec3d y = LK_applyModelFlip(new Vec3d(0, 1, 0));
				Vec3d z = LK_applyModelFlip(new Vec3d(0, 0, 1));
				lk_debugDrawGizmo(o, x, y, z, 1.25F, 1.25F, 1.25F);
			}

			// ---- World reference gizmo (unflipped axes) ----
			{
				Vec3d o = new Vec3d(0, 0, 0);
				Vec3d x = new Vec3d(1, 0, 0);
				Vec3d y = new Vec3d(0, 1, 0);
				Vec3d z = new Vec3d(0, 0, 1);
				lk_debugDrawGizmo(o, x, y, z, 2.0F, 1.0F, 0.60F);
			}

			// ---- Ring frame gizmo for the first joint ----
			{
				int jointIndex = 0;
				double angle = 0.0D;
				// Element 0 is used as side, 1 as up and 2 as direction.
				Vec3d[] frameC = LK_buildRingFrame(jointIndex);
				Vec3d side = frameC[0];
				Vec3d up = frameC[1];
				Vec3d dir = frameC[2];
				lk_debugDrawGizmo(new Vec3d(4.0, 0.0, 0.0), side, up, dir, 0.60F, 2.0F, 1.0F);
			}

			GlStateManager.func_179121_F();
		}
		private void LK_setupAuraState(float t) {
			// Pulse between 0 and 1
			float pulse = 0.5F + 0.5F * MathHelper.func_76126_a(t * 0.25F);

			// Base red, brighter on pulse
			float r = 0.85F + 0.15F * pulse;
			float g = 0.01F + 0.02F * pulse;
			float b = 0.01F + 0.02F * pulse;

			// Core GL state
			GlStateManager.func_179147_l(); // enable blend
			GlStateManager.func_187401_a(GlStateManager.SourceFactor.ONE, GlStateManager.DestFactor.ONE);
			// ADD blending => saturates into white when stacked

			GlStateManager.func_179140_f(); // disable lighting
			GlStateManager.func_179132_a(true); // write depth

			GlStateManager.func_179131_c(r, g, b, 1.0F);

			// Scroll the texture matrix over time
			GlStateManager.func_179128_n(5890);
			GlStateManager.func_179096_D();
			GlStateManager.func_179109_b(0.0F, -t * 0.03F, 0.0F);
			// 5888 is GL_MODELVIEW, so later translations move geometry again.
			GlStateManager.func_179128_n(5888);
		}

		private void LK_clearAuraState() {
			// Reset the texture matrix so the scroll does not carry into other rendering.
			GlStateManager.func_179128_n(5890);
			GlStateManager.func_179096_D();
			GlStateManager.func_179128_n(5888);

			GlStateManager.func_179145_e();

			GlStateManager.func_187401_a(GlStateManager.SourceFactor.SRC_ALPHA, GlStateManager.DestFactor.ONE_MINUS_SRC_ALPHA);

			GlStateManager.func_179084_k();
			// White colour keeps the aura tint off later draws.
			GlStateManager.func_179131_c(1.0F, 1.0F, 1.0F, 1.0F);
		}

		/**
		 * Draws every tentacle as a tapered tube with end caps and spikes. auraPass picks the
		 * texture and skips the lighting and colour setup.
		 */
		private void LK_renderTentaclePass(EntityCustom entity, float partialTicks, boolean auraPass) {
			if (auraPass) {
				this.renderer.func_110776_a(AURA_TEXTURE);
			} else {
				this.renderer.func_110776_a(RenderCustom.TEXTURE);
			}
			boolean HighRes = LivingKeyConfig.isEntityHighResolution();
			// Culling stays off for the whole pass and is turned back on at the end, so strips,
			// rings and caps show whatever their winding.
			GlStateManager.func_179129_p();

			// Segments along the tentacle
			int steps = HighRes ? 260 : 8;

			double len = EntityCustom.LK_scaleDist(20.0);

			for (int tIndex = 0; tIndex < EntityCustom.LK_TENTACLE_JOINTS.length; tIndex++) {
				int jointIndex = EntityCustom.LK_TENTACLE_JOINTS[tIndex];

				// No wiggle offset
				double ringRadius = EntityCustom.LK_scaleDist(0.0);

				double wSide = EntityCustom.LK_scaleDist(0.45);
				double wY = EntityCustom.LK_scaleDist(0.35);

				Vec3d[] pts = LK_computeTentaclePointsBlendedClient(entity, tIndex, partialTicks, jointIndex, steps, len, ringRadius, wSide, wY);

				// TUBE TUNING
				int sides = HighRes ? 12 : 4;
				double radiusStart = HighRes ? EntityCustom.LK_scaleDist(2.5) : EntityCustom.LK_scaleDist(2.0);
				double radiusEnd = HighRes ? EntityCustom.LK_scaleDist(0.125) : EntityCustom.LK_scaleDist(0.5);

				// Non-circular cross section (stretched along the binormal)
				double heightScale = HighRes ? 1.3 : 1.0;

				// Texture scaling (one repeat every 4 blocks)
				float vTilePerBlock = 0.25f;

				Tessellator tess = Tessellator.func_178181_a();
				BufferBuilder buf = tess.func_178180_c();

				// Main pass: disable lighting and reset the colour
				if (!auraPass) {
					// Only the main pass turns lighting off and sets white. The aura pass keeps
					// the state LK_setupAuraState left.
					GlStateManager.func_179140_f();
					GlStateManager.func_179131_c(1F, 1F, 1F, 1F);
				}

				// Parallel transport frames to avoid the 'twist' of Frenet frames
				Vec3d[] nArr = new Vec3d[steps + 1];
				Vec3d[] bArr = new Vec3d[steps + 1];
				float[] vAt = new float[steps + 1];
				double vAcc = 0;

				// pts must hold at least steps + 1 points, since indices 0..steps are read
				// throughout.
				Vec3d t0 = pts[1].func_178788_d(pts[0]).func_72432_b();
				Vec3d up0 = new Vec3d(0, 1, 0);
				// A tangent within about 18 degrees of vertical gives a near-zero cross product
				// with up, so the X axis is used there.
				if (Math.abs(t0.func_72430_b(up0)) > 0.95)
					up0 = new Vec3d(1, 0, 0);

				Vec3d prevN = up0.func_72431_c(t0).func_72432_b();
				Vec3d prevB = t0.func_72431_c(prevN).func_72432_b();

				// Roll (twist) per tentacle, animated over time
				double roll = (entity.func_145782_y() * 0.37) + (((double) entity.field_70173_aa + partialTicks) * 0.02) + (tIndex * 0.9);
				prevN = LK_rotateAroundAxis(prevN, t0, roll).func_72432_b();
				// Rebuild b from the rolled normal so the frame stays orthonormal.
				prevB = t0.func_72431_c(prevN).func_72432_b();

				nArr[0] = prevN;
				bArr[0] = prevB;
				vAt[0] = 0;

				for (int j = 1; j <= steps; j++) {
					Vec3d tdir;
					if (j == steps)
						tdir = pts[j].func_178788_d(pts[j - 1]).func_72432_b();
					else
						tdir = pts[j + 1].func_178788_d(pts[j]).func_72432_b();

					// Parallel transport takes the previous normal minus its component along the
					// new tangent. The frame then turns only as much as the curve bends.
					Vec3d n = prevN.func_178788_d(tdir.func_186678_a(prevN.func_72430_b(tdir)));
					// A previous normal nearly parallel to the tangent projects to almost zero
					// length, so a world axis is used instead, as for the first frame.
					if (n.func_72433_c() < 1.0E-6) {
						Vec3d up = new Vec3d(0, 1, 0);
						if (Math.abs(tdir.func_72430_b(up)) > 0.95)
							up = new Vec3d(1, 0, 0);
						n = up.func_72431_c(tdir);
					}
					n = n.func_72432_b();
					Vec3d b = tdir.func_72431_c(n).func_72432_b();

					// Keep the new frame on the same side as the previous one. n and b flip
					// together, so b stays t × n.
					if (n.func_72430_b(prevN) < 0) {
						n = n.func_186678_a(-1);
						b = b.func_186678_a(-1);
					}
					if (b.func_72430_b(prevB) < 0) {
						n = n.func_186678_a(-1);
						b = b.func_186678_a(-1);
					}

					prevN = n;
					prevB = b;
					nArr[j] = n;
					bArr[j] = b;
					// V follows arc length rather than point index, so the texture keeps its scale
					// where points are spaced unevenly. 20 blocks of length give 5 repeats.
					vAcc += pts[j].func_72438_d(pts[j - 1]);
					vAt[j] = (float) vAcc;
				}

				// TUBE EXTRUSION (triangle strips)
				if (HighRes) {
					for (int s = 0; s < sides; s++) {
						double a0 = Math.PI * 2 * s / sides;
						double a1 = Math.PI * 2 * (s + 1) / sides;
						double ca0 = Math.cos(a0), sa0 = Math.sin(a0);
						double ca1 = Math.cos(a1), sa1 = Math.sin(a1);
						float u0 = (float) s / sides;
						float u1 = (float) (s + 1) / sides;

						buf.func_181668_a(5, DefaultVertexFormats.field_181710_j);
						for (int j = 0; j <= steps; j++) {
							Vec3d p = pts[j];
							Vec3d n = nArr[j];
							Vec3d b = bArr[j];

							double tj = (double) j / steps;
							// Linear taper from radiusStart at the root to radiusEnd at the tip.
							// Halfway, at j = 130, the unscaled radius is 2.5 + (0.125 - 2.5) ×
							// 0.5 = 1.3125.
							double rHere = radiusStart + (radiusEnd - radiusStart) * tj;

							// The binormal axis is stretched by heightScale, which gives the
							// high-res tube an elliptical section.
							Vec3d o0 = n.func_186678_a(ca0 * rHere).func_178787_e(b.func_186678_a(sa0 * rHere * heightScale));
							Vec3d o1 = n.func_186678_a(ca1 * rHere).func_178787_e(b.func_186678_a(sa1 * rHere * heightScale));
							Vec3d v0 = p.func_178787_e(o0);
							Vec3d v1 = p.func_178787_e(o1);

							Vec3d nn0 = o0.func_72432_b();
							Vec3d nn1 = o1.func_72432_b();

							float vTex = vAt[j] * vTilePerBlock;

							buf.func_181662_b(v0.field_72450_a, v0.field_72448_b, v0.field_72449_c).func_187315_a(u0, vTex)
									.func_181663_c((float) nn0.field_72450_a, (float) nn0.field_72448_b, (float) nn0.field_72449_c).func_181675_d();
							buf.func_181662_b(v1.field_72450_a, v1.field_72448_b, v1.field_72449_c).func_187315_a(u1, vTex)
									.func_181663_c((float) nn1.field_72450_a, (float) nn1.field_72448_b, (float) nn1.field_72449_c).func_181675_d();
						}
						tess.func_78381_a();
					}
				} else {
					for (int s = 0; s < sides; s++) {
						double a0 = Math.PI * 2 * s / sides;
						double a1 = Math.PI * 2 * (s + 1) / sides;
						double ca0 = Math.cos(a0), sa0 = Math.sin(a0);
						double ca1 = Math.cos(a1), sa1 = Math.sin(a1);
						float u0 = (float) s / sides;
						float u1 = (float) (s + 1) / sides;

						for (int j = 0; j < steps; j++) {
							Vec3d p0 = pts[j], p1 = pts[j + 1];
							Vec3d n0 = nArr[j], b0 = bArr[j];
							Vec3d n1 = nArr[j + 1], b1 = bArr[j + 1];

							// Radius is taken at the segment's start and used for both of its
							// ends, so the low-res tube is a stack of straight cylinders that step
							// down in size. The stitching rings below close the gaps where the
							// radius changes.
							double tSeg = (double) j / steps;
							double rSeg = radiusStart + (radiusEnd - radiusStart) * tSeg;

							Vec3d o00 = n0.func_186678_a(ca0 * rSeg).func_178787_e(b0.func_186678_a(sa0 * rSeg * heightScale));
							Vec3d o01 = n0.func_186678_a(ca1 * rSeg).func_178787_e(b0.func_186678_a(sa1 * rSeg * heightScale));
							Vec3d o10 = n1.func_186678_a(ca0 * rSeg).func_178787_e(b1.func_186678_a(sa0 * rSeg * heightScale));
							Vec3d o11 = n1.func_186678_a(ca1 * rSeg).func_178787_e(b1.func_186678_a(sa1 * rSeg * heightScale));

							Vec3d v00 = p0.func_178787_e(o00);
							Vec3d v01 = p0.func_178787_e(o01);
							Vec3d v10 = p1.func_178787_e(o10);
							Vec3d v11 = p1.func_178787_e(o11);

							// Normals come from the start frame only and are reused for the
							// far-end vertices, so each low-res segment is shaded flat along its
							// length.
							Vec3d nn0 = o00.func_72432_b();
							Vec3d nn1 = o01.func_72432_b();

							float vTex0 = vAt[j] * vTilePerBlock;
							float vTex1 = vAt[j + 1] * vTilePerBlock;

							buf.func_181668_a(5, DefaultVertexFormats.field_181710_j);
							buf.func_181662_b(v00.field_72450_a, v00.field_72448_b, v00.field_72449_c).func_187315_a(u0, vTex0)
									.func_181663_c((float) nn0.field_72450_a, (float) nn0.field_72448_b, (float) nn0.field_72449_c).func_181675_d();
							buf.func_181662_b(v01.field_72450_a, v01.field_72448_b, v01.field_72449_c).func_187315_a(u1, vTex0)
									.func_181663_c((float) nn1.field_72450_a, (float) nn1.field_72448_b, (float) nn1.field_72449_c).func_181675_d();
							buf.func_181662_b(v10.field_72450_a, v10.field_72448_b, v10.field_72449_c).func_187315_a(u0, vTex1)
									.func_181663_c((float) nn0.field_72450_a, (float) nn0.field_72448_b, (float) nn0.field_72449_c).func_181675_d();
							buf.func_181662_b(v11.field_72450_a, v11.field_72448_b, v11.field_72449_c).func_187315_a(u1, vTex1)
									.func_181663_c((float) nn1.field_72450_a, (float) nn1.field_72448_b, (float) nn1.field_72449_c).func_181675_d();
							tess.func_78381_a();
						}
					}

					// Low-res stitching
					buf.func_181668_a(4, DefaultVertexFormats.field_181710_j);
					// Rings sit at the joints between segments j-1 and j, so only interior points
					// 1..steps-1 get one. With unscaled radii 2.0 to 0.5 over 8 steps, each ring
					// is 1.5 / 8 = 0.1875 wide.
					for (int j = 1; j < steps; j++) {
						double tPrev = (double) (j - 1) / steps;
						double tHere = (double) j / steps;
						double rPrev = radiusStart + (radiusEnd - radiusStart) * tPrev;
						double rHere = radiusStart + (radiusEnd - radiusStart) * tHere;
						// Equal radii would give a zero-width ring, so it is skipped.
						if (Math.abs(rPrev - rHere) < 1.0E-6)
							continue;
						Vec3d p = pts[j];
						Vec3d n = nArr[j], b = bArr[j];
						// The ring faces along the tangent toward the thinner side, which is
						// forward while the tube narrows.
						Vec3d ringNormal = rPrev > rHere ? pts[j].func_178788_d(pts[j - 1]).func_72432_b() : pts[j - 1].func_178788_d(pts[j]).func_72432_b();
						for (int s = 0; s < sides; s++) {
							double a0 = Math.PI * 2 * s / sides;
							double a1 = Math.PI * 2 * (s + 1) / sides;
							Vec3d outer0 = n.func_186678_a(Math.cos(a0) * rPrev).func_178787_e(b.func_186678_a(Math.sin(a0) * rPrev * heightScale));
							Vec3d outer1 = n.func_186678_a(Math.cos(a1) * rPrev).func_178787_e(b.func_186678_a(Math.sin(a1) * rPrev * heightScale));
							Vec3d inner0 = n.func_186678_a(Math.cos(a0) * rHere).func_178787_e(b.func_186678_a(Math.sin(a0) * rHere * heightScale));
							Vec3d inner1 = n.func_186678_a(Math.cos(a1) * rHere).func_178787_e(b.func_186678_a(Math.sin(a1) * rHere * heightScale));
							Vec3d vOuter0 = p.func_178787_e(outer0);
							Vec3d vOuter1 = p.func_178787_e(outer1);
							Vec3d vInner0 = p.func_178787_e(inner0);
							Vec3d vInner1 = p.func_178787_e(inner1);
							float u0 = (float) s / sides, u1 = (float) (s + 1) / sides;
							float vTex = vAt[j] * vTilePerBlock;
							buf.func_181662_b(vOuter0.field_72450_a, vOuter0.field_72448_b, vOuter0.field_72449_c).func_187315_a(u0, vTex)
									.func_181663_c((float) ringNormal.field_72450_a, (float) ringNormal.field_72448_b, (float) ringNormal.field_72449_c).func_181675_d();
							buf.func_181662_b(vInner1.field_72450_a, vInner1.field_72448_b, vInner1.field_72449_c).func_187315_a(u1, vTex)
									.func_181663_c((float) ringNormal.field_72450_a, (float) ringNormal.field_72448_b, (float) ringNormal.field_72449_c).func_181675_d();
							buf.func_181662_b(vInner0.field_72450_a, vInner0.field_72448_b, vInner0.field_72449_c).func_187315_a(u0, vTex)
									.func_181663_c((float) ringNormal.field_72450_a, (float) ringNormal.field_72448_b, (float) ringNormal.field_72449_c).func_181675_d();
							buf.func_181662_b(vOuter0.field_72450_a, vOuter0.field_72448_b, vOuter0.field_72449_c).func_187315_a(u0, vTex)
									.func_181663_c((float) ringNormal.field_72450_a, (float) ringNormal.field_72448_b, (float) ringNormal.field_72449_c).func_181675_d();
							buf.func_181662_b(vOuter1.field_72450_a, vOuter1.field_72448_b, vOuter1.field_72449_c).func_187315_a(u1, vTex)
									.func_181663_c((float) ringNormal.field_72450_a, (float) ringNormal.field_72448_b, (float) ringNormal.field_72449_c).func_181675_d();
							buf.func_181662_b(vInner1.field_72450_a, vInner1.field_72448_b, vInner1.field_72449_c).func_187315_a(u1, vTex)
									.func_181663_c((float) ringNormal.field_72450_a, (float) ringNormal.field_72448_b, (float) ringNormal.field_72449_c).func_181675_d();
						}
					}
					tess.func_78381_a();
				}

				// CAPS
				Vec3d pStart = pts[0], pEnd = pts[steps];
				Vec3d tStart = pts[1].func_178788_d(pts[0]).func_72432_b();
				Vec3d tEnd = pts[steps].func_178788_d(pts[steps - 1]).func_72432_b();
				Vec3d nS = nArr[0], bS = bArr[0], nE = nArr[steps], bE = bArr[steps];
				double rStart = radiusStart, rEnd = radiusEnd;

				buf.func_181668_a(4, DefaultVertexFormats.field_181710_j);
				// The start cap faces back along the tangent and is wound opposite to the end cap.
				Vec3d capNS = tStart.func_186678_a(-1.0);
				for (int s = 0; s < sides; s++) {
					double a0 = Math.PI * 2 * s / sides, a1 = Math.PI * 2 * (s + 1) / sides;
					Vec3d o0 = nS.func_186678_a(Math.cos(a0) * rStart).func_178787_e(bS.func_186678_a(Math.sin(a0) * rStart));
					Vec3d o1 = nS.func_186678_a(Math.cos(a1) * rStart).func_178787_e(bS.func_186678_a(Math.sin(a1) * rStart));

					Vec3d v0 = pStart.func_178787_e(o0), v1 = pStart.func_178787_e(o1);

					float u0 = (float) s / sides, u1 = (float) (s + 1) / sides;
					// Cap V matches the tube end it closes: 0 at the root, and the total arc
					// length × 0.25 at the tip.
					float vCap = 0.0f;

					buf.func_181662_b(pStart.field_72450_a, pStart.field_72448_b, pStart.field_72449_c).func_187315_a(0.5, vCap).func_181663_c((float) capNS.field_72450_a,
							(float) capNS.field_72448_b, (float) capNS.field_72449_c).func_181675_d();
					buf.func_181662_b(v1.field_72450_a, v1.field_72448_b, v1.field_72449_c).func_187315_a(u1, vCap).func_181663_c((float) capNS.field_72450_a,
							(float) capNS.field_72448_b, (float) capNS.field_72449_c).func_181675_d();
					buf.func_181662_b(v0.field_72450_a, v0.field_72448_b, v0.field_72449_c).func_187315_a(u0, vCap).func_181663_c((float) capNS.field_72450_a,
							(float) capNS.field_72448_b, (float) capNS.field_72449_c).func_181675_d();
				}
				Vec3d capNE = tEnd;
				for (int s = 0; s < sides; s++) {
					double a0 = Math.PI * 2 * s / sides, a1 = Math.PI * 2 * (s + 1) / sides;
					Vec3d o0 = nE.func_186678_a(Math.cos(a0) * rEnd).func_178787_e(bE.func_186678_a(Math.sin(a0) * rEnd));
					Vec3d o1 = nE.func_186678_a(Math.cos(a1) * rEnd).func_178787_e(bE.func_186678_a(Math.sin(a1) * rEnd));

					Vec3d v0 = pEnd.func_178787_e(o0), v1 = pEnd.func_178787_e(o1);

					float u0 = (float) s / sides, u1 = (float) (s + 1) / sides;
					float vCap = vAt[steps] * vTilePerBlock;

					buf.func_181662_b(pEnd.field_72450_a, pEnd.field_72448_b, pEnd.field_72449_c).func_187315_a(0.5, vCap).func_181663_c((float) capNE.field_72450_a,
							(float) capNE.field_72448_b, (float) capNE.field_72449_c).func_181675_d();
					buf.func_181662_b(v0.field_72450_a, v0.field_72448_b, v0.field_72449_c).func_187315_a(u0, vCap).func_181663_c((float) capNE.field_72450_a,
							(float) capNE.field_72448_b, (float) capNE.field_72449_c).func_181675_d();
					buf.func_181662_b(v1.field_72450_a, v1.field_72448_b, v1.field_72449_c).func_187315_a(u1, vCap).func_181663_c((float) capNE.field_72450_a,
							(float) capNE.field_72448_b, (float) capNE.field_72449_c).func_181675_d();
				}
				tess.func_78381_a();

				// SPIKES
				this.lkAuraOverlayPass = auraPass;
				LK_renderTentacleSpikes(pts, nArr, bArr, steps, radiusStart, radiusEnd);

				// Restore state for main model
				if (auraPass) {
					this.renderer.func_110776_a(AURA_TEXTURE);
				} else {
					this.renderer.func_110776_a(RenderCustom.TEXTURE);
					GlStateManager.func_179145_e();
				}
				this.lkAuraOverlayPass = false;
			}
			GlStateManager.func_179089_o();
		}

		@Override
		public void func_177141_a(EntityCustom entity, float limbSwing, float limbSwingAmount, float partialTicks, float ageInTicks, float netHeadYaw, float headPitch,
				float scale) {
			// Push and pop keep the anchor translation from leaking into other layers.
			GlStateManager.func_179094_E();
			// Anchor offset (1.5, scaled)
			float anchorY = EntityCustom.LK_scaleDist(1.5f);
			GlStateManager.func_179109_b(0.0f, anchorY, 0.0f);

			// Main pass (normal texture)
			LK_renderTentaclePass(entity, partialTicks, false);

			// Aura pass
			if (entity.getAuraTicks() > 0) {
				LK_setupAuraState(entity.field_70173_aa + partialTicks);
				LK_renderTentaclePass(entity, partialTicks, true);
				LK_clearAuraState();
			}

			GlStateManager.func_179121_F();
		}

		@Override
		public boolean func_177142_b() {
			return true;
		}
	}

	/*
	 * Client-side body model: a core cube plus optional extra parts, each with a
	 * stored center so it can be scaled in place for the breathing and joint animations.
	 */
	@SideOnly(Side.CLIENT)
	public static class ModelBodyCube extends ModelBase {
		private final ModelRenderer[] parts;
		private final float[] centerX;
		private final float[] centerY;
		private final float[] centerZ;
		public ModelBodyCube() {
			this.field_78090_t = 128;
			this.field_78089_u = 128;
			this.parts = new ModelRenderer[1];
			this.centerX = new float[1];
			this.centerY = new float[1];
			this.centerZ = new float[1];
			ModelRenderer ref = new ModelRenderer(this, 0, 0);
			ref.func_78793_a(0.0F, 24.0F, 0.0F);
			ref.func_78790_a(-24.0F, -48.0F, -24.0F, 48, 48, 48, 0.0F);
			this.parts[0] = ref;
			this.centerX[0] = 0.0F;
			this.centerY[0] = -24.0F;
			this.centerZ[0] = 0.0F;
		}
		public ModelRenderer LK_getPart(int idx) {
			// An out-of-range index yields null here, and 0 from the center getters.
			return idx >= 0 && idx < this.parts.length ? this.parts[idx] : null;
		}
		public float LK_getCenterX(int idx) {
			return idx >= 0 && idx < this.centerX.length ? this.centerX[idx] : 0.0F;
		}
		public float LK_getCenterY(int idx) {
			return idx >= 0 && idx < this.centerY.length ? this.centerY[idx] : 0.0F;
		}
		public float LK_getCenterZ(int idx) {
			return idx >= 0 && idx < this.centerZ.length ? this.centerZ[idx] : 0.0F;
		}
		private void addPart(int idx, float rotPointX, float rotPointY, float rotPointZ, float boxX, float boxY, float boxZ,
				int w, int h, int d, float rotX, float rotY, float rotZ) {
			ModelRenderer mr = new ModelRenderer(this, 0, 0);
			mr.func_78793_a(rotPointX, rotPointY, rotPointZ);
			mr.func_78790_a(boxX, boxY, boxZ, w, h, d, 0.0F);
			mr.field_78795_f = rotX;
			mr.field_78796_g = rotY;
			mr.field_78808_h = rotZ;
			this.parts[idx] = mr;
			// A part's center is its rotation point plus the box corner plus half its size; for
			// rotation point 0, box corner -4 and width 8, the center is 0. The part's rotations
			// are not applied to this center.
			this.centerX[idx] = rotPointX + boxX + w * 0.5F;
			this.centerY[idx] = rotPointY + boxY + h * 0.5F;
			this.centerZ[idx] = rotPointZ + boxZ + d * 0.5F;
		}
		// Draws the model tinted with a pulsing red colour; the core cube is shrunk around its center.
		public void renderAura(Entity entity, float ageInTicks, float scale) {
			// The pulse runs from 0 to 1 with a period of about 25 ticks, so red moves between
			// 0.55 and 0.65.
			float pulse = 0.5F + 0.5F * MathHelper.func_76126_a(ageInTicks * 0.25F);
			float r = 0.55F + 0.10F * pulse;
			float g = 0.01F + 0.01F * pulse;
			float b = 0.01F + 0.01F * pulse;
			ModelRenderer core = this.parts[0];
			if (core != null) {
				GlStateManager.func_179131_c(r, g, b, 1.0F);
				GlStateManager.func_179094_E();
				// Centers are stored in model units, so they are multiplied by the same scale the
				// parts are rendered with before being used as a translation.
				float cx0 = this.centerX[0] * scale;
				float cy0 = this.centerY[0] * scale;
				float cz0 = this.centerZ[0] * scale;
				GlStateManager.func_179109_b(cx0, cy0, cz0);
				// Translating to the center, scaling, then translating back shrinks the core to
				// 62.5% around its own middle rather than around the model origin.
				GlStateManager.func_179152_a(0.625F, 0.625F, 0.625F);
				GlStateManager.func_179109_b(-cx0, -cy0, -cz0);
				core.func_78785_a(scale);
				// Popping the matrix keeps the core's shrink from reaching the extra parts.
				GlStateManager.func_179121_F();
			}
			// Extra parts are drawn at 1.6875 times their model size.
			final float chunkScale = 27.0F / 16.0F;
			int[] BREATHING_CUBES = new int[] {};
			int[] TENTACLE_JOINTS = new int[] {
			};
			GlStateManager.func_179094_E();
			GlStateManager.func_179152_a(chunkScale, chunkScale, chunkScale);
			GlStateManager.func_179098_w();
			GlStateManager.func_179131_c(r, g, b, 1.0F);
			// Index 0 is the core, which is drawn separately, so this loop starts at 1.
			for (int i = 1; i < this.parts.length; i++) {
				ModelRenderer mr = this.parts[i];
				if (mr == null) continue;
				boolean breathing = false;
				for (int breathingIdx : BREATHING_CUBES) {
					if (breathingIdx == i) {
						breathing = true;
						break;
					}
				}
				boolean tentacleJoint = false;
				// A part listed as breathing is never checked against the joint list, so the
				// breathing amplitude wins.
				if (!breathing) {
					for (int t : TENTACLE_JOINTS) {
						if (t == i) {
							tentacleJoint = true;
							break;
						}
					}
				}
				if (breathing || tentacleJoint) {
					// The speed depends only on the index and stays between 0.035 and 0.099, and
					// the phase stays between 0 and 99, so parts pulse out of step. For example,
					// index 2 gives speed 0.071 and phase 74.
					float speed = 0.035F + (i * 13 % 17) * 0.004F;
					float phase = (i * 37) % 100;
					// Breathing parts swing by up to 14% of their size, joint parts by up to 5%.
					float s = breathing ? 1.0F + 0.14F * MathHelper.func_76126_a((ageInTicks + phase) * speed) : 1.0F + 0.05F * MathHelper.func_76126_a((ageInTicks + phase) * speed);
					float cx = this.centerX[i] * scale;
					float cy = this.centerY[i] * scale;
					float cz = this.centerZ[i] * scale;
					GlStateManager.func_179094_E();
					GlStateManager.func_179109_b(cx, cy, cz);
					GlStateManager.func_179152_a(s, s, s);
					GlStateManager.func_179109_b(-cx, -cy, -cz);
					mr.func_78785_a(scale);
					GlStateManager.func_179121_F();
				} else {
					mr.func_78785_a(scale);
				}
			}
			GlStateManager.func_179098_w();
			GlStateManager.func_179131_c(1.0F, 1.0F, 1.0F, 1.0F);
			GlStateManager.func_179121_F();
		}
		@Override
		public void func_78088_a(Entity entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw,
				float headPitch, float scale) {
			final float chunkScale = 27.0F / 16.0F;
			int[] BREATHING_CUBES = new int[] {};
			int[] TENTACLE_JOINTS = new int[] {
			};
			GlStateManager.func_179094_E();
			GlStateManager.func_179152_a(chunkScale, chunkScale, chunkScale);
			// Texturing is off so the flat colour set per part is what shows.
			GlStateManager.func_179090_x();
			for (int i = 1; i < this.parts.length; i++) {
				ModelRenderer mr = this.parts[i];
				if (mr == null) continue;
				// Each extra part gets its own untextured colour.
				switch (i) {
					case 1:
						GlStateManager.func_179131_c(0.9f, 0.09f, 0.09f, 1.0f);
						break;
					case 2:
						GlStateManager.func_179131_c(0.9f, 0.3460f, 0.09f, 1.0f);
						break;
					case 3:
						GlStateManager.func_179131_c(0.9f, 0.6020f, 0.09f, 1.0f);
						break;
					case 4:
						GlStateManager.func_179131_c(0.9f, 0.8570f, 0.09f, 1.0f);
						break;
					case 5:
						GlStateManager.func_179131_c(0.6870f, 0.9f, 0.09f, 1.0f);
						break;
					case 6:
						GlStateManager.func_179131_c(0.4310f, 0.9f, 0.09f, 1.0f);
						break;
					case 7:
						GlStateManager.func_179131_c(0.1750f, 0.9f, 0.09f, 1.0f);
						break;
					case 8:
						GlStateManager.func_179131_c(0.09f, 0.9f, 0.2610f, 1.0f);
						break;
					case 9:
						GlStateManager.func_179131_c(0.09f, 0.9f, 0.5160f, 1.0f);
						break;
					case 10:
						GlStateManager.func_179131_c(0.09f, 0.9f, 0.7720f, 1.0f);
						break;
					case 11:
						GlStateManager.func_179131_c(0.09f, 0.7720f, 0.9f, 1.0f);
						break;
					case 12:
						GlStateManager.func_179131_c(0.09f, 0.5160f, 0.9f, 1.0f);
						break;
					case 13:
						GlStateManager.func_179131_c(0.09f, 0.2610f, 0.9f, 1.0f);
						break;
					case 14:
						GlStateManager.func_179131_c(0.1750f, 0.09f, 0.9f, 1.0f);
						break;
					case 15:
						GlStateManager.func_179131_c(0.4310f, 0.09f, 0.9f, 1.0f);
						break;
					case 16:
						GlStateManager.func_179131_c(0.6870f, 0.09f, 0.9f, 1.0f);
						break;
					case 17:
						GlStateManager.func_179131_c(0.9f, 0.09f, 0.8570f, 1.0f);
						break;
					case 18:
						GlStateManager.func_179131_c(0.9f, 0.09f, 0.6020f, 1.0f);
						break;
					case 19:
						GlStateManager.func_179131_c(0.9f, 0.09f, 0.3460f, 1.0f);
						break;
					// Parts after index 19 are drawn white.
					default:
						GlStateManager.func_179131_c(1.0f, 1.0f, 1.0f, 1.0f);
				}
				boolean breathing = false;
				for (int b : BREATHING_CUBES) {
					if (b == i) {
						breathing = true;
						break;
					}
				}
				boolean tentacleJoint = false;
				for (int t : TENTACLE_JOINTS) {
					if (t == i) {
						tentacleJoint = true;
						break;
					}
				}
				// Animated parts are drawn textured and untinted, and texturing is switched off
				// again afterwards so the next part is flat-coloured.
				if (breathing) {
					GlStateManager.func_179098_w();
					GlStateManager.func_179131_c(1.0f, 1.0f, 1.0f, 1.0f);
					float speed = 0.035F + (i * 13 % 17) * 0.004F;
					float phase = (i * 37) % 100;
					float s = 1.0F + 0.14F * MathHelper.func_76126_a((ageInTicks + phase) * speed);
					float cx = this.centerX[i] * scale;
					float cy = this.centerY[i] * scale;
					float cz = this.centerZ[i] * scale;
					GlStateManager.func_179094_E();
					GlStateManager.func_179109_b(cx, cy, cz);
					GlStateManager.func_179152_a(s, s, s);
					GlStateManager.func_179109_b(-cx, -cy, -cz);
					mr.func_78785_a(scale);
					GlStateManager.func_179121_F();
					GlStateManager.func_179090_x();
				} else if (tentacleJoint) {
					GlStateManager.func_179098_w();
					GlStateManager.func_179131_c(1.0f, 1.0f, 1.0f, 1.0f);
					float speed = 0.035F + (i * 13 % 17) * 0.004F;
					float phase = (i * 37) % 100;
					float s = 1.0F + 0.05F * MathHelper.func_76126_a((ageInTicks + phase) * speed);
					float cx = this.centerX[i] * scale;
					float cy = this.centerY[i] * scale;
					float cz = this.centerZ[i] * scale;
					GlStateManager.func_179094_E();
					GlStateManager.func_179109_b(cx, cy, cz);
					GlStateManager.func_179152_a(s, s, s);
					GlStateManager.func_179109_b(-cx, -cy, -cz);
					mr.func_78785_a(scale);
					GlStateManager.func_179121_F();
					GlStateManager.func_179090_x();
				} else {
					mr.func_78785_a(scale);
				}
			}
			// Texturing and a white colour are restored so later rendering is not tinted.
			GlStateManager.func_179098_w();
			GlStateManager.func_179131_c(1.0f, 1.0f, 1.0f, 1.0f);
			GlStateManager.func_179121_F();
		}
	}
	// Stops other living entities from targeting EntityCustom and clears their current targets.
	@Mod.EventBusSubscriber(modid = "livingkey")
	public static class ParasiteTentacleTargetBlocker {
		@SubscribeEvent
		public static void onLivingSetAttackTarget(LivingSetAttackTargetEvent event) {
			if (event == null) return;
			EntityLivingBase target = event.getTarget();
			// Only events whose target is EntityCustom are handled, and an EntityCustom may still
			// target another one.
			if (!(target instanceof EntityCustom)) return;
			if (event.getEntityLiving() instanceof EntityCustom) return;
			try {
				EntityLivingBase attacker = event.getEntityLiving();
				if (attacker != null) {
					// Clearing the targets stops an attacker that has already locked on; this
					// event type itself cannot be cancelled.
					if (attacker instanceof EntityLiving) {
						((EntityLiving) attacker).func_70624_b(null);
					}
					attacker.func_70604_c(null);
				}
				// If anything above throws, the exception is swallowed and the event stays
				// uncancelled.
				if (event.isCancelable())
					event.setCanceled(true);
			} catch (Throwable ignored) {
			}
		}
	}
}
