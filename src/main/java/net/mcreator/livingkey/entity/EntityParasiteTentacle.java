package net.mcreator.livingkey.entity;

import java.util.Random;

import net.mcreator.livingkey.ElementsLivingKey;
import net.minecraft.entity.EntityCreature;
import net.minecraft.entity.IEntityMultiPart;
import net.minecraft.network.datasync.DataParameter;
import net.minecraft.network.datasync.DataSerializers;
import net.minecraft.network.datasync.EntityDataManager;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.minecraft.world.chunk.IChunkProvider;
import net.minecraft.world.gen.IChunkGenerator;
import net.minecraftforge.fml.client.registry.RenderingRegistry;
import net.minecraftforge.fml.common.event.FMLInitializationEvent;
import net.minecraftforge.fml.common.event.FMLPreInitializationEvent;
import net.minecraftforge.fml.common.registry.EntityEntryBuilder;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

@ElementsLivingKey.ModElement.Tag
public class EntityParasiteTentacle extends ElementsLivingKey.ModElement {
	public static final int ENTITYID = 29;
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

		net.minecraft.util.math.BlockPos spawnPos = top.func_177984_a();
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
	}
}
