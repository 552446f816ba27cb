package net.mcreator.livingkey.entity;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Random;

import net.mcreator.livingkey.ElementsLivingKey;
import net.minecraft.block.Block;
import net.minecraft.block.BlockBush;
import net.minecraft.block.properties.IProperty;
import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityCreature;
import net.minecraft.entity.EntityList;
import net.minecraft.entity.IEntityMultiPart;
import net.minecraft.init.Blocks;
import net.minecraft.network.datasync.DataParameter;
import net.minecraft.network.datasync.DataSerializers;
import net.minecraft.network.datasync.EntityDataManager;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.MathHelper;
import net.minecraft.world.World;
import net.minecraftforge.fml.client.registry.RenderingRegistry;
import net.minecraftforge.fml.common.Loader;
import net.minecraftforge.fml.common.event.FMLInitializationEvent;
import net.minecraftforge.fml.common.event.FMLPreInitializationEvent;
import net.minecraftforge.fml.common.registry.EntityEntryBuilder;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

@ElementsLivingKey.ModElement.Tag
public class EntityTheSource extends ElementsLivingKey.ModElement {
	/**
	 * Network ids must be unique among this mod's entities.
	 */
	public static final int ENTITYID = 27;
	public static final int ENTITYID_RANGED = 28;
	public static final int ENTITYID_BUGLIN = 29;
	public EntityTheSource(ElementsLivingKey instance) {
		super(instance, 18);
	}

	@Override
	public void initElements() {
		elements.entities.add(() -> EntityEntryBuilder.create().entity(EntityCustom.class)
				.id(new ResourceLocation("livingkey", "the_source"), ENTITYID).name("thesource").tracker(128, 1, true)
				.egg(-13421773, -16777216).build());
		// The literal 28 is the same number as ENTITYID_RANGED.
		elements.entities.add(() -> EntityEntryBuilder.create().entity(EntityTheSource.EntitySourceCoreDrop.class)
				.id(new ResourceLocation("livingkey", "the_source_core_drop"), 28).name("thesource_core_drop").tracker(64, 1, true).build());
		elements.entities.add(() -> EntityEntryBuilder.create().entity(ProjectileBuglin.class)
				.id(new ResourceLocation("livingkey", "buglin"), ENTITYID_BUGLIN).name("buglin").tracker(64, 3, true).build());
	}

	@Override
	public void init(FMLInitializationEvent event) {
	}

	/**
	 * Renderer classes exist only on the client, so this method is stripped from a dedicated
	 * server.
	 */
	@SideOnly(Side.CLIENT)
	@Override
	public void preInit(FMLPreInitializationEvent event) {
		RenderingRegistry.registerEntityRenderingHandler(EntityCustom.class, renderManager -> new RenderCustom(renderManager));
		RenderingRegistry.registerEntityRenderingHandler(EntityTheSource.EntitySourceCoreDrop.class,
				renderManager -> new EntityTheSource.RenderSourceCoreDrop(renderManager));
		RenderingRegistry.registerEntityRenderingHandler(ProjectileBuglin.class, renderManager -> new ProjectileBuglin.RenderBuglin(renderManager));
	}

	// Reflection bridge to Scape and Run: Parasites; does nothing when that mod is absent
	private static final class SrpCompat {
		private static boolean cachedLoaded = false;
		private static boolean cachedReady = false;
		private static boolean cachedChecked = false;

		private static Object goreBlock = null;
		private static Object infestedStainBlock = null;
		private static Object goreVariantProperty = null;
		private static Object enumPriFlat = null;
		private static Object enumPriBig = null;

		private static java.lang.reflect.Method mSetParasite = null;
		private static java.lang.reflect.Method mSetSkin = null;
		private static java.lang.reflect.Method mSetGoal = null;
		private static java.lang.reflect.Method mGoreSetType = null;
		private static java.lang.reflect.Method mGoreSetOwner = null;
		private static java.lang.reflect.Method mGoreSetMotion = null;

		private static boolean cfgParaGore = true;
		private static int cfgPrimitiveRemainValue = 1;

		static boolean isSrpLoaded() {
			if (!cachedChecked) {
				cachedChecked = true;
				try {
					cachedLoaded = Loader.isModLoaded("srparasites");
				} catch (Throwable ignored) {
					cachedLoaded = false;
				}
			}
			// While the mod is present but initReflection has not finished successfully, every
			// call runs it again. So a lookup that always fails is retried on each burst, and
			// isSrpLoaded still returns true.
			if (cachedLoaded && !cachedReady) {
				initReflection();
			}
			return cachedLoaded;
		}

		private static void initReflection() {
			try {
				Class<?> cSRPBlocks = Class.forName("com.dhanantry.scapeandrunparasites.init.SRPBlocks");
				Field fGore = cSRPBlocks.getField("Gore");
				Field fInfestedStain = cSRPBlocks.getField("InfestedStain");
				goreBlock = fGore.get(null);
				infestedStainBlock = fInfestedStain.get(null);
				Class<?> cBlockGore = Class.forName("com.dhanantry.scapeandrunparasites.block.BlockGore");
				Field fVariant = cBlockGore.getField("VARIANT");
				goreVariantProperty = fVariant.get(null);
				Class<?> cEnumType = Class.forName("com.dhanantry.scapeandrunparasites.block.BlockGore$EnumType");
				enumPriFlat = Enum.valueOf(cEnumType.asSubclass(Enum.class), "PRI_FLAT");
				enumPriBig = Enum.valueOf(cEnumType.asSubclass(Enum.class), "PRI_BIG");
				try {
					Class<?> cCfg = Class.forName("com.dhanantry.scapeandrunparasites.util.config.SRPConfig");
					Field fParaGore = cCfg.getField("paraGore");
					Field fRemainValue = cCfg.getField("primitiveRemainValue");
					cfgParaGore = (Boolean) fParaGore.get(null);
					cfgPrimitiveRemainValue = (Integer) fRemainValue.get(null);
				} catch (Throwable ignored) {
					cfgParaGore = true;
					cfgPrimitiveRemainValue = 1;
				}
				Class<?> cRemain = Class.forName("com.dhanantry.scapeandrunparasites.entity.EntityRemain");
				mSetParasite = cRemain.getMethod("setParasite", String.class);
				mSetSkin = cRemain.getMethod("setSkin", byte.class);
				mSetGoal = cRemain.getMethod("setGoal", int.class);

				Class<?> cGoreEnt = Class.forName("com.dhanantry.scapeandrunparasites.entity.projectile.EntityGore");
				mGoreSetType = cGoreEnt.getMethod("setType", byte.class);
				// Tries the func_82149_j name first, then setOwner, then setThrower. If none
				// exists, mGoreSetOwner stays null and the owner is never set.
				try {
					mGoreSetOwner = cGoreEnt.getMethod("func_82149_j", net.minecraft.entity.Entity.class);
				} catch (Throwable tOwner1) {
					try {
						mGoreSetOwner = cGoreEnt.getMethod("setOwner", net.minecraft.entity.Entity.class);
					} catch (Throwable tOwner2) {
						try {
							mGoreSetOwner = cGoreEnt.getMethod("setThrower", net.minecraft.entity.Entity.class);
						} catch (Throwable ignored) {
							mGoreSetOwner = null;
						}
					}
				}
				// An optional method: without it the gore projectiles spawn with no motion set.
				try {
					mGoreSetMotion = cGoreEnt.getMethod("setMotion", double.class, double.class, double.class, double.class, double.class);
				} catch (Throwable ignored) {
					mGoreSetMotion = null;
				}
				// Only reached when every required class, field and method resolved. Any earlier
				// failure leaves cachedReady false, and both burst entry points then return
				// without effect.
				cachedReady = true;
			} catch (Throwable ignored) {
				cachedReady = false;
			}
		}

		/**
		 * Needs both the other mod and a finished reflection setup. It does nothing when self or
		 * its world is null, or when field_72995_K is set.
		 */
		static void doBurst(EntityCustom self) {
			if (!isSrpLoaded() || !cachedReady)
				return;

			if (self == null || self.field_70170_p == null || self.field_70170_p.field_72995_K)
				return;

			try {
				spawnGoreLikeMes(self);
			} catch (Throwable ignored) {
			}
		}

		// Korlátozott SRP-burst az adott pontra
		static void doPointBurst(EntityCustom self, double px, double py, double pz) {
			if (!isSrpLoaded() || !cachedReady) return;
			if (self == null || self.field_70170_p == null || self.field_70170_p.field_72995_K) return;
			try {
				spawnGoreLikeMesAt(self, px, py, pz);
			} catch (Throwable ignored) {}
		}

		private static void spawnGoreLikeMes(EntityCustom self) throws Exception {
			World w = self.field_70170_p;
			Random rand = w.field_73012_v;
			if (!(goreBlock instanceof Block) || !(infestedStainBlock instanceof Block))
				return;
			Block gore = (Block) goreBlock;
			Block infestedStain = (Block) infestedStainBlock;
			int b = 4;
			// The 0.1 lift keeps an entity that has sunk slightly on its own layer. For example,
			// 63.95 + 0.1 = 64.05 floors to 64.
			double y = MathHelper.func_76128_c(self.field_70163_u + 0.1);
			if (cfgParaGore && goreVariantProperty instanceof IProperty && enumPriFlat != null) {
				// With b = 4 this scans a 9 x 9 square, so 81 columns at the entity's layer. About
				// half of the qualifying cells get flat gore.
				for (int xOff = -b; xOff <= b; ++xOff) {
					for (int zOff = -b; zOff <= b; ++zOff) {
						BlockPos p = new BlockPos(self.field_70165_t + xOff, y, self.field_70161_v + zOff);
						Block at = w.func_180495_p(p).func_177230_c();
						Block below = w.func_180495_p(p.func_177977_b()).func_177230_c();
						// A cell qualifies only when it matches field_150350_a, the block below
						// does not, the state below passes func_185917_h, and the block below is
						// not InfestedStain.
						if (at == Blocks.field_150350_a && below != Blocks.field_150350_a) {
							IBlockState stBelow = w.func_180495_p(p.func_177977_b());
							if (stBelow.func_185917_h() && below != infestedStain) {
								if (rand.nextInt(2) == 0) {
									IBlockState goreState = gore.func_176223_P().func_177226_a((IProperty) goreVariantProperty, (Comparable) enumPriFlat);
									w.func_175656_a(p, goreState);
								}
							}
						}
					}
				}
			}
			BlockPos base = self.func_180425_c();
			if (w.func_180495_p(base.func_177977_b()).func_185917_h()) {
				Block cur = w.func_180495_p(base).func_177230_c();
				// Big gore and the remain go only into a cell that holds a BlockBush or
				// field_150350_a, above a block that passes func_185917_h. The remain still spawns
				// when the big-gore variant did not resolve.
				if (cur instanceof BlockBush || cur == Blocks.field_150350_a) {
					if (goreVariantProperty instanceof IProperty && enumPriBig != null) {
						IBlockState big = gore.func_176223_P().func_177226_a((IProperty) goreVariantProperty, (Comparable) enumPriBig);
						w.func_175656_a(base, big);
					}
					try {
						Class<?> cRemain = Class.forName("com.dhanantry.scapeandrunparasites.entity.EntityRemain");
						Object remainObj = cRemain.getConstructor(World.class).newInstance(w);
						if (remainObj instanceof Entity) {
							Entity remain = (Entity) remainObj;
							// Centres the remain on the block in x and z.
							remain.func_70012_b(base.func_177958_n() + 0.5D, base.func_177956_o(), base.func_177952_p() + 0.5D, 0, 0);
							ResourceLocation key = EntityList.func_191301_a(self);
							// An empty string is passed when this entity has no registry key.
							String parasiteStr = (key == null) ? "" : key.toString();
							if (mSetParasite != null)
								mSetParasite.invoke(remainObj, parasiteStr);
							if (mSetSkin != null)
								mSetSkin.invoke(remainObj, (byte) 0);
							if (mSetGoal != null)
								mSetGoal.invoke(remainObj, 20 * cfgPrimitiveRemainValue * 2);
							w.func_72838_d(remain);
						}
					} catch (Throwable ignored) {
					}
				}
			}
			// With paraGore off, only the big gore and the remain happen.
			if (!cfgParaGore)
				return;
			for (int i = 0; i < 10; i++) {
				double rx = self.field_70165_t + (rand.nextDouble() - 0.5D) * 2.5D;
				double ry = self.field_70163_u + (rand.nextDouble() * 2.5D);
				double rz = self.field_70161_v + (rand.nextDouble() - 0.5D) * 2.5D;
				double dx = rx - self.field_70165_t;
				double dy = ry - self.field_70163_u;
				double dz = rz - self.field_70161_v;
				double len = MathHelper.func_76133_a(dx * dx + dy * dy + dz * dz);
				// Clamping len keeps the normalisation below from dividing by zero.
				if (len < 0.001D)
					len = 0.001D;
				dx /= len;
				dy /= len;
				dz /= len;
				// Speed falls as the random point gets further out. len 0.001 gives about 7.48,
				// len 2 gives 1.25, and the farthest point (about 3.06) gives about 0.87. The
				// random factor on the next line then scales this by 0.5 to 1.5.
				double f = 0.75D / (len / 4.0D + 0.1D);
				f *= (rand.nextFloat() * rand.nextFloat() + 0.5F);
				dx *= f;
				// Vertical speed is boosted 2.4 times, so the spray goes mostly upward.
				dy *= f * 2.4D;
				dz *= f;
				try {
					Class<?> cGoreEnt = Class.forName("com.dhanantry.scapeandrunparasites.entity.projectile.EntityGore");
					Object goreEntObj = cGoreEnt.getConstructor(World.class).newInstance(w);
					// Skips just this projectile; the loop goes on.
					if (!(goreEntObj instanceof Entity))
						continue;
					Entity goreEnt = (Entity) goreEntObj;
					if (mGoreSetType != null)
						mGoreSetType.invoke(goreEntObj, (byte) 2);
					if (mGoreSetOwner != null)
						mGoreSetOwner.invoke(goreEntObj, self);
					if (mGoreSetMotion != null)
						mGoreSetMotion.invoke(goreEntObj, dx, dy, dz, 0.2D, 0.75D);
					w.func_72838_d(goreEnt);
				} catch (Throwable ignored) {
				}
			}
		}

		/**
		 * Same steps as spawnGoreLikeMes but at a given point. It uses a 5 x 5 square (b = 2) and
		 * 5 projectiles, and the base block comes from the given coordinates rather than the
		 * entity's position.
		 */
		private static void spawnGoreLikeMesAt(EntityCustom self, double originX, double originY, double originZ) throws Exception {
			World w = self.field_70170_p;
			Random rand = w.field_73012_v;
			if (!(goreBlock instanceof Block) || !(infestedStainBlock instanceof Block)) return;
			Block gore = (Block) goreBlock;
			Block infestedStain = (Block) infestedStainBlock;
			int b = 2;
			double y = MathHelper.func_76128_c(originY + 0.1);
			if (cfgParaGore && goreVariantProperty instanceof IProperty && enumPriFlat != null) {
				for (int xOff = -b; xOff <= b; ++xOff) {
					for (int zOff = -b; zOff <= b; ++zOff) {
						BlockPos p = new BlockPos(originX + xOff, y, originZ + zOff);
						Block at = w.func_180495_p(p).func_177230_c();
						Block below = w.func_180495_p(p.func_177977_b()).func_177230_c();
						if (at == Blocks.field_150350_a && below != Blocks.field_150350_a) {
							IBlockState stBelow = w.func_180495_p(p.func_177977_b());
							if (stBelow.func_185917_h() && below != infestedStain && rand.nextInt(2) == 0) {
								IBlockState goreState = gore.func_176223_P()
										.func_177226_a((IProperty) goreVariantProperty, (Comparable) enumPriFlat);
								w.func_175656_a(p, goreState);
							}
						}
					}
				}
			}
			BlockPos base = new BlockPos(originX, originY, originZ);
			if (w.func_180495_p(base.func_177977_b()).func_185917_h()) {
				Block cur = w.func_180495_p(base).func_177230_c();
				if (cur instanceof BlockBush || cur == Blocks.field_150350_a) {
					if (goreVariantProperty instanceof IProperty && enumPriBig != null) {
						IBlockState big = gore.func_176223_P()
								.func_177226_a((IProperty) goreVariantProperty, (Comparable) enumPriBig);
						w.func_175656_a(base, big);
					}
					try {
						Class<?> cRemain = Class.forName("com.dhanantry.scapeandrunparasites.entity.EntityRemain");
						Object remainObj = cRemain.getConstructor(World.class).newInstance(w);
						if (remainObj instanceof Entity) {
							Entity remain = (Entity) remainObj;
							remain.func_70012_b(base.func_177958_n() + 0.5D, base.func_177956_o(), base.func_177952_p() + 0.5D, 0, 0);
							ResourceLocation key = EntityList.func_191301_a(self);
							String parasiteStr = (key == null) ? "" : key.toString();
							if (mSetParasite != null) mSetParasite.invoke(remainObj, parasiteStr);
							if (mSetSkin != null) mSetSkin.invoke(remainObj, (byte) 0);
							if (mSetGoal != null) mSetGoal.invoke(remainObj, 20 * cfgPrimitiveRemainValue * 2);
							w.func_72838_d(remain);
						}
					} catch (Throwable ignored) {}
				}
			}
			if (!cfgParaGore) return;
			for (int i = 0; i < 5; i++) {
				double rx = originX + (rand.nextDouble() - 0.5) * 2.5;
				double ry = originY + rand.nextDouble() * 2.5;
				double rz = originZ + (rand.nextDouble() - 0.5) * 2.5;
				double dx = rx - originX, dy = ry - originY, dz = rz - originZ;
				double len = MathHelper.func_76133_a(dx * dx + dy * dy + dz * dz);
				if (len < 0.001) len = 0.001;
				dx /= len; dy /= len; dz /= len;
				double f = 0.75D / (len / 4.0D + 0.1D);
				f *= (rand.nextFloat() * rand.nextFloat() + 0.5F);
				dx *= f; dy *= f * 2.4; dz *= f;
				try {
					Class<?> cGoreEnt = Class.forName("com.dhanantry.scapeandrunparasites.entity.projectile.EntityGore");
					Object goreEntObj = cGoreEnt.getConstructor(World.class).newInstance(w);
					if (goreEntObj instanceof Entity) {
						Entity goreEnt = (Entity) goreEntObj;
						if (mGoreSetType != null) mGoreSetType.invoke(goreEntObj, (byte) 2);
						if (mGoreSetOwner != null) mGoreSetOwner.invoke(goreEntObj, self);
						if (mGoreSetMotion != null) mGoreSetMotion.invoke(goreEntObj, dx, dy, dz, 0.2D, 0.75D);
						w.func_72838_d(goreEnt);
					}
				} catch (Throwable ignored) {}
			}
		}
	}

	/**
	 * Declares itself multi-part, so attacks can be routed through its parts.
	 */
	public static class EntityCustom extends EntityCreature implements IEntityMultiPart {
		public static final String LK_FILE_VERSION = "v0.3.3";
		public static final String LK_FILE_TIMESTAMP = "2026-03-01 Europe/Berlin";
		/**
		 * Each key gets its id from the order of creation in this class. Adding, removing or
		 * reordering keys changes the ids, and client and server must agree on them.
		 */
		private static final DataParameter<Integer> LK_TENTACLE_TICKS = EntityDataManager.func_187226_a(EntityCustom.class,
				DataSerializers.field_187192_b);
		private static final DataParameter<Integer> AURA_TICKS = EntityDataManager.func_187226_a(EntityCustom.class,
				DataSerializers.field_187192_b);
		private static final DataParameter<Integer> LK_PROTECTED_TICKS = EntityDataManager.func_187226_a(EntityCustom.class,
				DataSerializers.field_187192_b);
		private static final DataParameter<Integer> LK_T0_ANIM_STATE = EntityDataManager.func_187226_a(EntityCustom.class,
				DataSerializers.field_187192_b);
		private static final DataParameter<Integer> LK_T0_ANIM_PREV_STATE = EntityDataManager.func_187226_a(EntityCustom.class,
				DataSerializers.field_187192_b);
		private static final DataParameter<Integer> LK_T0_ANIM_STATE_START_TICK = EntityDataManager.func_187226_a(EntityCustom.class,
				DataSerializers.field_187192_b);
		private static final DataParameter<Integer> LK_T0_ANIM_PREV_STATE_START_TICK = EntityDataManager.func_187226_a(EntityCustom.class,
				DataSerializers.field_187192_b);
		private static final DataParameter<Integer> LK_T1_ANIM_STATE = EntityDataManager.func_187226_a(EntityCustom.class,
				DataSerializers.field_187192_b);
		private static final DataParameter<Integer> LK_T1_ANIM_PREV_STATE = EntityDataManager.func_187226_a(EntityCustom.class,
				DataSerializers.field_187192_b);
		private static final DataParameter<Integer> LK_T1_ANIM_STATE_START_TICK = EntityDataManager.func_187226_a(EntityCustom.class,
				DataSerializers.field_187192_b);
		private static final DataParameter<Integer> LK_T1_ANIM_PREV_STATE_START_TICK = EntityDataManager.func_187226_a(EntityCustom.class,
				DataSerializers.field_187192_b);
		private static final DataParameter<Integer> LK_T2_ANIM_STATE = EntityDataManager.func_187226_a(EntityCustom.class,
				DataSerializers.field_187192_b);
		private static final DataParameter<Integer> LK_T2_ANIM_PREV_STATE = EntityDataManager.func_187226_a(EntityCustom.class,
				DataSerializers.field_187192_b);
		private static final DataParameter<Integer> LK_T2_ANIM_STATE_START_TICK = EntityDataManager.func_187226_a(EntityCustom.class,
				DataSerializers.field_187192_b);
		private static final DataParameter<Integer> LK_T2_ANIM_PREV_STATE_START_TICK = EntityDataManager.func_187226_a(EntityCustom.class,
				DataSerializers.field_187192_b);
		private static final DataParameter<Integer> LK_T3_ANIM_STATE = EntityDataManager.func_187226_a(EntityCustom.class,
				DataSerializers.field_187192_b);
		private static final DataParameter<Integer> LK_T3_ANIM_PREV_STATE = EntityDataManager.func_187226_a(EntityCustom.class,
				DataSerializers.field_187192_b);
		private static final DataParameter<Integer> LK_T3_ANIM_STATE_START_TICK = EntityDataManager.func_187226_a(EntityCustom.class,
				DataSerializers.field_187192_b);
		private static final DataParameter<Integer> LK_T3_ANIM_PREV_STATE_START_TICK = EntityDataManager.func_187226_a(EntityCustom.class,
				DataSerializers.field_187192_b);
		private static final DataParameter<Integer> LK_T4_ANIM_STATE = EntityDataManager.func_187226_a(EntityCustom.class,
				DataSerializers.field_187192_b);
		private static final DataParameter<Integer> LK_T4_ANIM_PREV_STATE = EntityDataManager.func_187226_a(EntityCustom.class,
				DataSerializers.field_187192_b);
		private static final DataParameter<Integer> LK_T4_ANIM_STATE_START_TICK = EntityDataManager.func_187226_a(EntityCustom.class,
				DataSerializers.field_187192_b);
		private static final DataParameter<Integer> LK_T4_ANIM_PREV_STATE_START_TICK = EntityDataManager.func_187226_a(EntityCustom.class,
				DataSerializers.field_187192_b);
		private static final DataParameter<Integer> LK_T5_ANIM_STATE = EntityDataManager.func_187226_a(EntityCustom.class,
				DataSerializers.field_187192_b);
		private static final DataParameter<Integer> LK_T5_ANIM_PREV_STATE = EntityDataManager.func_187226_a(EntityCustom.class,
				DataSerializers.field_187192_b);
		private static final DataParameter<Integer> LK_T5_ANIM_STATE_START_TICK = EntityDataManager.func_187226_a(EntityCustom.class,
				DataSerializers.field_187192_b);
	}
}
