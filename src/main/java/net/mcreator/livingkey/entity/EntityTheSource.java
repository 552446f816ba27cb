package net.mcreator.livingkey.entity;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import javax.annotation.Nullable;

import net.mcreator.livingkey.ElementsLivingKey;
import net.mcreator.livingkey.LivingKeyConfig;
import net.mcreator.livingkey.world.ArenaPrepperTheSource;
import net.minecraft.block.Block;
import net.minecraft.block.BlockBush;
import net.minecraft.block.properties.IProperty;
import net.minecraft.block.state.IBlockState;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.ScaledResolution;
import net.minecraft.client.model.ModelBase;
import net.minecraft.client.model.ModelRenderer;
import net.minecraft.client.renderer.BufferBuilder;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.renderer.OpenGlHelper;
import net.minecraft.client.renderer.Tessellator;
import net.minecraft.client.renderer.culling.ICamera;
import net.minecraft.client.renderer.entity.RenderLiving;
import net.minecraft.client.renderer.entity.RenderManager;
import net.minecraft.client.renderer.entity.layers.LayerRenderer;
import net.minecraft.client.renderer.vertex.DefaultVertexFormats;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityCreature;
import net.minecraft.entity.EntityList;
import net.minecraft.entity.EntityLiving;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.IEntityMultiPart;
import net.minecraft.entity.MultiPartEntityPart;
import net.minecraft.entity.SharedMonsterAttributes;
import net.minecraft.entity.ai.EntityAILookIdle;
import net.minecraft.entity.item.EntityItem;
import net.minecraft.entity.item.EntityXPOrb;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.entity.projectile.EntityArrow;
import net.minecraft.init.Blocks;
import net.minecraft.item.Item;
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
import net.minecraft.util.text.TextComponentString;
import net.minecraft.world.BossInfo;
import net.minecraft.world.BossInfoServer;
import net.minecraft.world.EnumDifficulty;
import net.minecraft.world.World;
import net.minecraft.world.WorldServer;
import net.minecraft.world.biome.Biome;
import net.minecraft.world.chunk.Chunk;
import net.minecraftforge.client.event.RenderGameOverlayEvent;
import net.minecraftforge.event.entity.living.LivingSetAttackTargetEvent;
import net.minecraftforge.fml.client.registry.RenderingRegistry;
import net.minecraftforge.fml.common.Loader;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.event.FMLInitializationEvent;
import net.minecraftforge.fml.common.event.FMLPreInitializationEvent;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.registry.EntityEntryBuilder;
import net.minecraftforge.fml.common.registry.ForgeRegistries;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;
import org.lwjgl.opengl.GL11;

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
		/**
		 * Every key here uses the VarInt serializer and gets its id from its registration order
		 * within this class, so inserting, removing or reordering a key shifts the id of every
		 * later key. Each key also has to be registered with a default on the data manager before
		 * any get or set, or the lookup fails.
		 */
		private static final DataParameter<Integer> LK_T5_ANIM_PREV_STATE_START_TICK = EntityDataManager.func_187226_a(EntityCustom.class,
				DataSerializers.field_187192_b);

		private static final DataParameter<Integer> LK_T6_ANIM_STATE = EntityDataManager.func_187226_a(EntityCustom.class,
				DataSerializers.field_187192_b);

		private static final DataParameter<Integer> LK_T6_ANIM_PREV_STATE = EntityDataManager.func_187226_a(EntityCustom.class,
				DataSerializers.field_187192_b);

		private static final DataParameter<Integer> LK_T6_ANIM_STATE_START_TICK = EntityDataManager.func_187226_a(EntityCustom.class,
				DataSerializers.field_187192_b);

		private static final DataParameter<Integer> LK_T6_ANIM_PREV_STATE_START_TICK = EntityDataManager.func_187226_a(EntityCustom.class,
				DataSerializers.field_187192_b);

		private static final DataParameter<Integer> LK_T7_ANIM_STATE = EntityDataManager.func_187226_a(EntityCustom.class,
				DataSerializers.field_187192_b);

		private static final DataParameter<Integer> LK_T7_ANIM_PREV_STATE = EntityDataManager.func_187226_a(EntityCustom.class,
				DataSerializers.field_187192_b);

		private static final DataParameter<Integer> LK_T7_ANIM_STATE_START_TICK = EntityDataManager.func_187226_a(EntityCustom.class,
				DataSerializers.field_187192_b);

		private static final DataParameter<Integer> LK_T7_ANIM_PREV_STATE_START_TICK = EntityDataManager.func_187226_a(EntityCustom.class,
				DataSerializers.field_187192_b);

		// --- Tentacle sweep direction (server -> client sync) ---
		private static final DataParameter<Integer> LK_T0_SWEEP_DIR = EntityDataManager.func_187226_a(EntityCustom.class,
				DataSerializers.field_187192_b);

		private static final DataParameter<Integer> LK_T1_SWEEP_DIR = EntityDataManager.func_187226_a(EntityCustom.class,
				DataSerializers.field_187192_b);

		private static final DataParameter<Integer> LK_T2_SWEEP_DIR = EntityDataManager.func_187226_a(EntityCustom.class,
				DataSerializers.field_187192_b);

		private static final DataParameter<Integer> LK_T3_SWEEP_DIR = EntityDataManager.func_187226_a(EntityCustom.class,
				DataSerializers.field_187192_b);

		private static final DataParameter<Integer> LK_T4_SWEEP_DIR = EntityDataManager.func_187226_a(EntityCustom.class,
				DataSerializers.field_187192_b);

		private static final DataParameter<Integer> LK_T5_SWEEP_DIR = EntityDataManager.func_187226_a(EntityCustom.class,
				DataSerializers.field_187192_b);

		private static final DataParameter<Integer> LK_T6_SWEEP_DIR = EntityDataManager.func_187226_a(EntityCustom.class,
				DataSerializers.field_187192_b);

		private static final DataParameter<Integer> LK_T7_SWEEP_DIR = EntityDataManager.func_187226_a(EntityCustom.class,
				DataSerializers.field_187192_b);

		// --- Tentacle sweep Y (server -> client sync) ---
		private static final DataParameter<Integer> LK_T0_SWEEP_Y = EntityDataManager.func_187226_a(EntityCustom.class,
				DataSerializers.field_187192_b);

		private static final DataParameter<Integer> LK_T1_SWEEP_Y = EntityDataManager.func_187226_a(EntityCustom.class,
				DataSerializers.field_187192_b);

		private static final DataParameter<Integer> LK_T2_SWEEP_Y = EntityDataManager.func_187226_a(EntityCustom.class,
				DataSerializers.field_187192_b);

		private static final DataParameter<Integer> LK_T3_SWEEP_Y = EntityDataManager.func_187226_a(EntityCustom.class,
				DataSerializers.field_187192_b);

		private static final DataParameter<Integer> LK_T4_SWEEP_Y = EntityDataManager.func_187226_a(EntityCustom.class,
				DataSerializers.field_187192_b);

		private static final DataParameter<Integer> LK_T5_SWEEP_Y = EntityDataManager.func_187226_a(EntityCustom.class,
				DataSerializers.field_187192_b);

		private static final DataParameter<Integer> LK_T6_SWEEP_Y = EntityDataManager.func_187226_a(EntityCustom.class,
				DataSerializers.field_187192_b);

		private static final DataParameter<Integer> LK_T7_SWEEP_Y = EntityDataManager.func_187226_a(EntityCustom.class,
				DataSerializers.field_187192_b);

		// ---------------------------
		// LK: slam X (server -> client sync)
		// ---------------------------
		private static final DataParameter<Integer> LK_T0_SLAM_X = EntityDataManager.func_187226_a(EntityCustom.class,
				DataSerializers.field_187192_b);

		/**
		 * Positions are Integer keys, so they carry no fractional part. Any finer precision has to
		 * be folded into the int by whoever writes it.
		 */
		private static final DataParameter<Integer> LK_T1_SLAM_X = EntityDataManager.func_187226_a(EntityCustom.class,
				DataSerializers.field_187192_b);

		private static final DataParameter<Integer> LK_T2_SLAM_X = EntityDataManager.func_187226_a(EntityCustom.class,
				DataSerializers.field_187192_b);

		private static final DataParameter<Integer> LK_T3_SLAM_X = EntityDataManager.func_187226_a(EntityCustom.class,
				DataSerializers.field_187192_b);

		private static final DataParameter<Integer> LK_T4_SLAM_X = EntityDataManager.func_187226_a(EntityCustom.class,
				DataSerializers.field_187192_b);

		private static final DataParameter<Integer> LK_T5_SLAM_X = EntityDataManager.func_187226_a(EntityCustom.class,
				DataSerializers.field_187192_b);

		private static final DataParameter<Integer> LK_T6_SLAM_X = EntityDataManager.func_187226_a(EntityCustom.class,
				DataSerializers.field_187192_b);

		private static final DataParameter<Integer> LK_T7_SLAM_X = EntityDataManager.func_187226_a(EntityCustom.class,
				DataSerializers.field_187192_b);

		// ---------------------------
		// LK: slam Y (server -> client sync)
		// ---------------------------
		private static final DataParameter<Integer> LK_T0_SLAM_Y = EntityDataManager.func_187226_a(EntityCustom.class,
				DataSerializers.field_187192_b);

		private static final DataParameter<Integer> LK_T1_SLAM_Y = EntityDataManager.func_187226_a(EntityCustom.class,
				DataSerializers.field_187192_b);

		private static final DataParameter<Integer> LK_T2_SLAM_Y = EntityDataManager.func_187226_a(EntityCustom.class,
				DataSerializers.field_187192_b);

		private static final DataParameter<Integer> LK_T3_SLAM_Y = EntityDataManager.func_187226_a(EntityCustom.class,
				DataSerializers.field_187192_b);

		private static final DataParameter<Integer> LK_T4_SLAM_Y = EntityDataManager.func_187226_a(EntityCustom.class,
				DataSerializers.field_187192_b);

		private static final DataParameter<Integer> LK_T5_SLAM_Y = EntityDataManager.func_187226_a(EntityCustom.class,
				DataSerializers.field_187192_b);

		private static final DataParameter<Integer> LK_T6_SLAM_Y = EntityDataManager.func_187226_a(EntityCustom.class,
				DataSerializers.field_187192_b);

		private static final DataParameter<Integer> LK_T7_SLAM_Y = EntityDataManager.func_187226_a(EntityCustom.class,
				DataSerializers.field_187192_b);

		// LK: slam Z (server -> client sync)
		private static final DataParameter<Integer> LK_T0_SLAM_Z = EntityDataManager.func_187226_a(EntityCustom.class,
				DataSerializers.field_187192_b);

		private static final DataParameter<Integer> LK_T1_SLAM_Z = EntityDataManager.func_187226_a(EntityCustom.class,
				DataSerializers.field_187192_b);

		private static final DataParameter<Integer> LK_T2_SLAM_Z = EntityDataManager.func_187226_a(EntityCustom.class,
				DataSerializers.field_187192_b);

		private static final DataParameter<Integer> LK_T3_SLAM_Z = EntityDataManager.func_187226_a(EntityCustom.class,
				DataSerializers.field_187192_b);

		private static final DataParameter<Integer> LK_T4_SLAM_Z = EntityDataManager.func_187226_a(EntityCustom.class,
				DataSerializers.field_187192_b);

		private static final DataParameter<Integer> LK_T5_SLAM_Z = EntityDataManager.func_187226_a(EntityCustom.class,
				DataSerializers.field_187192_b);

		private static final DataParameter<Integer> LK_T6_SLAM_Z = EntityDataManager.func_187226_a(EntityCustom.class,
				DataSerializers.field_187192_b);

		private static final DataParameter<Integer> LK_T7_SLAM_Z = EntityDataManager.func_187226_a(EntityCustom.class,
				DataSerializers.field_187192_b);

		/*
		 * Per-tentacle grab X/Y/Z values (server -> client sync).
		 */
		private static final DataParameter<Integer> LK_T0_GRAB_X = EntityDataManager.func_187226_a(EntityCustom.class,
				DataSerializers.field_187192_b);

		/**
		 * Grab X, Y and Z are separate keys per tentacle. A reader can see an update to one axis
		 * before the others arrive in the same or a later sync.
		 */
		private static final DataParameter<Integer> LK_T1_GRAB_X = EntityDataManager.func_187226_a(EntityCustom.class,
				DataSerializers.field_187192_b);

		private static final DataParameter<Integer> LK_T2_GRAB_X = EntityDataManager.func_187226_a(EntityCustom.class,
				DataSerializers.field_187192_b);

		private static final DataParameter<Integer> LK_T3_GRAB_X = EntityDataManager.func_187226_a(EntityCustom.class,
				DataSerializers.field_187192_b);

		private static final DataParameter<Integer> LK_T4_GRAB_X = EntityDataManager.func_187226_a(EntityCustom.class,
				DataSerializers.field_187192_b);

		private static final DataParameter<Integer> LK_T5_GRAB_X = EntityDataManager.func_187226_a(EntityCustom.class,
				DataSerializers.field_187192_b);

		private static final DataParameter<Integer> LK_T6_GRAB_X = EntityDataManager.func_187226_a(EntityCustom.class,
				DataSerializers.field_187192_b);

		private static final DataParameter<Integer> LK_T7_GRAB_X = EntityDataManager.func_187226_a(EntityCustom.class,
				DataSerializers.field_187192_b);

		private static final DataParameter<Integer> LK_T0_GRAB_Y = EntityDataManager.func_187226_a(EntityCustom.class,
				DataSerializers.field_187192_b);

		private static final DataParameter<Integer> LK_T1_GRAB_Y = EntityDataManager.func_187226_a(EntityCustom.class,
				DataSerializers.field_187192_b);

		private static final DataParameter<Integer> LK_T2_GRAB_Y = EntityDataManager.func_187226_a(EntityCustom.class,
				DataSerializers.field_187192_b);

		private static final DataParameter<Integer> LK_T3_GRAB_Y = EntityDataManager.func_187226_a(EntityCustom.class,
				DataSerializers.field_187192_b);

		private static final DataParameter<Integer> LK_T4_GRAB_Y = EntityDataManager.func_187226_a(EntityCustom.class,
				DataSerializers.field_187192_b);

		private static final DataParameter<Integer> LK_T5_GRAB_Y = EntityDataManager.func_187226_a(EntityCustom.class,
				DataSerializers.field_187192_b);

		private static final DataParameter<Integer> LK_T6_GRAB_Y = EntityDataManager.func_187226_a(EntityCustom.class,
				DataSerializers.field_187192_b);

		private static final DataParameter<Integer> LK_T7_GRAB_Y = EntityDataManager.func_187226_a(EntityCustom.class,
				DataSerializers.field_187192_b);

		private static final DataParameter<Integer> LK_T0_GRAB_Z = EntityDataManager.func_187226_a(EntityCustom.class,
				DataSerializers.field_187192_b);

		private static final DataParameter<Integer> LK_T1_GRAB_Z = EntityDataManager.func_187226_a(EntityCustom.class,
				DataSerializers.field_187192_b);

		private static final DataParameter<Integer> LK_T2_GRAB_Z = EntityDataManager.func_187226_a(EntityCustom.class,
				DataSerializers.field_187192_b);

		private static final DataParameter<Integer> LK_T3_GRAB_Z = EntityDataManager.func_187226_a(EntityCustom.class,
				DataSerializers.field_187192_b);

		private static final DataParameter<Integer> LK_T4_GRAB_Z = EntityDataManager.func_187226_a(EntityCustom.class,
				DataSerializers.field_187192_b);

		private static final DataParameter<Integer> LK_T5_GRAB_Z = EntityDataManager.func_187226_a(EntityCustom.class,
				DataSerializers.field_187192_b);

		private static final DataParameter<Integer> LK_T6_GRAB_Z = EntityDataManager.func_187226_a(EntityCustom.class,
				DataSerializers.field_187192_b);

		private static final DataParameter<Integer> LK_T7_GRAB_Z = EntityDataManager.func_187226_a(EntityCustom.class,
				DataSerializers.field_187192_b);

		// Animation state ids.
		private static final int LK_ANIM_IDLE = 0;

		/**
		 * State ids are synced through the Integer state keys and compared by value. Each id must
		 * stay distinct, and renumbering one changes the meaning of every stored or synced value.
		 */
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

		private static final int LK_ANIM_CYSTCHARGE = 17;

		// Animation durations in ticks.
		private static final int LK_ANIM_BLEND_TICKS = 10;

		/**
		 * At 20 ticks per second, hurt lasts 0.75 s, the default attack 2 s and death 10 s.
		 */
		private static final int LK_ANIM_HURT_TICKS = 15;

		private static final int LK_ANIM_ATTACK_DEFAULT_TICKS = 40;

		private static final int LK_ANIM_DEATH_TICKS = 200;

		/**
		 * The first 20 of the 200 death ticks.
		 */
		private static final int LK_DEATH_POINT_WARMUP_TICKS = 20;

		// Death render offsets.
		private static final float LK_DEATH_RENDER_SINK = LK_scaleDist(1.35F);

		private static final float LK_DEATH_RENDER_TILT = 16.0F;

		private static final float LK_DEATH_RENDER_TWIST = 28.0F;

		private static final float LK_DEATH_RENDER_SHAKE = LK_scaleDist(0.18F);

		private static final int LK_ANIM_IDLE_TIMEOUT_TICKS = 200;

		private static final int LK_ANIM_CYSTCHARGE_TICKS = 140;

		private static final int LK_ANIM_BLOOM_TICKS = 100;

		/**
		 * Math.toRadians(100.0) gives about 1.745 rad.
		 */
		public static final double LK_TENTACLE_ZONE_WIDTH_RAD = Math.toRadians(100.0D);

		// Size multiplier of the Source.
		private static final float LK_SOURCE_SCALE = 1.25F;

		/**
		 * Double copy of LK_SOURCE_SCALE. Both must hold the same number.
		 */
		private static final double LK_SOURCE_SCALE_D = 1.25D;

		private static final int LK_ANIM_SWEEP_TICKS = 16;

		private static final float LK_SWEEP_DAMAGE = 20.0F;

		// Ticks between sweep damage hits.
		private static final int LK_SWEEP_DAMAGE_INTERVAL_TICKS = 4;

		private static final double LK_SWEEP_HITBOX_GROW = LK_scaleDist(0.75D);

		private static final double LK_SWEEP_KNOCKBACK_H = 1.25D;

		private static final double LK_SWEEP_KNOCKBACK_Y = 0.12D;

		/**
		 * A full slam runs 10 windup + 6 rollout + 40 pause = 56 ticks.
		 */
		private static final int LK_ANIM_SLAM_WINDUP_TICKS = 10;

		private static final int LK_ANIM_SLAM_ROLLOUT_TICKS = 6;

		private static final int LK_ANIM_SLAM_PAUSE_TICKS = 40;

		private static final float LK_SLAM_DAMAGE = 20.0F;

		// Ticks between slam damage hits.
		private static final int LK_SLAM_DAMAGE_INTERVAL_TICKS = 5;

		private static final double LK_SLAM_HITBOX_GROW = LK_scaleDist(0.85D);

		private static final double LK_SLAM_AOE_RADIUS = LK_scaleDist(3.0D);

		private static final double LK_SLAM_KNOCKBACK_H = 1.35D;

		private static final double LK_SLAM_KNOCKBACK_Y = 0.12D;

		private static final int LK_ANIM_GRAB_TICKS = 60;

		private static final double LK_GRAB_CURL_START = 0.80D;

		private static final double LK_GRAB_LOOP_RADIUS = LK_scaleDist(1.15D);

		private static final double LK_GRAB_ATTACH_UP = LK_scaleDist(0.10D);

		private static final double LK_GRAB_PULLBACK = LK_scaleDist(0.90D);

		private static final int LK_GRAB_LIFT_TICKS = 12;

		private static final int LK_ANIM_GRABTHROW_TICKS = 22;

		/**
		 * Release happens at tick 12 of the 22-tick throw and must stay below
		 * LK_ANIM_GRABTHROW_TICKS to be reached.
		 */
		private static final int LK_GRABTHROW_RELEASE_TICK = 12;

		private static final double LK_GRABTHROW_VEL_H = 8.25D;

		private static final double LK_GRABTHROW_VEL_Y = 10.50D;

		private static final int LK_ANIM_GRABSLAM_TICKS = 22;

		/**
		 * Release happens at tick 15 of the 22-tick grab slam and must stay below
		 * LK_ANIM_GRABSLAM_TICKS to be reached.
		 */
		private static final int LK_GRABSLAM_RELEASE_TICK = 15;

		private static final double LK_GRABSLAM_VEL_H = 2.25D;

		private static final double LK_GRABSLAM_VEL_Y = 12.75D;

		private static final float LK_GRABSLAM_IMPACT_DAMAGE = 20.0F;

		private static final int LK_FARGRAB_PATH_MAX_POINTS = 512;

		private static final double LK_FARGRAB_TUNNEL_TRIGGER_RADIUS = 10.0D;

		private static final double LK_FARGRAB_GRAB_RADIUS = 2.25D;

		private static final double LK_FARGRAB_ATTACH_UP = LK_scaleDist(0.10D);

		private static final int LK_FARGRAB_OUT_SPEED = 16;

		private static final int LK_FARGRAB_RETURN_SPEED = 3;

		private static final double LK_FARGRAB_TRACK_DIRECT_RADIUS = 14.0D;

		private static final double LK_FARGRAB_TRACK_DIRECT_STEP = 4.0D;

		private static final double LK_FARGRAB_GRABTHROW_HANDOFF_DIST = 20.0D;

		private static final int LK_FARGRAB_GRAB_BLEND_TICKS = 12;

		private static final double LK_FARGRAB_TRIGGER_RESET_DIST = 9.0D;

		private static final double LK_ALERT_IK_RANGE = LK_scaleDist(30D);

		private static final float LK_ALERT_IK_BLEND_SPEED = 0.15F;

		private static final int LK_ALERT_IK_ITERATIONS = 4;

		private static final float LK_ALERT_IK_MIN_PLAYER_DIST = LK_scaleDist(1.40F);

		private static final float LK_ALERT_IK_HOVER_UP = LK_scaleDist(0.8F);

		private static final float LK_ALERT_IK_HOVER_BACK = LK_scaleDist(1.0F);

		private static final float LK_ALERT_IK_WOBBLE_RADIUS = LK_scaleDist(0.85F);

		private static final float LK_ALERT_IK_WOBBLE_RADIUS_Y = LK_scaleDist(0.30F);

		private static final float LK_ALERT_IK_WOBBLE_SPEED = 0.10F;

		private static final float LK_ALERT_IK_TARGET_SMOOTH = 0.25F;

		private static final int LK_ALERT_IK_HEAD_POINTS = 6;

		private static final float LK_ALERT_IK_HEAD_AIM_STRENGTH = 0.85F;

		// One entry per tentacle.
		private static final int[] LK_TENTACLE_JOINTS = new int[] { 0, 1, 2, 3, 4, 5, 6, 7 };

		private static final int LK_PARTS_PER_TENTACLE = 9;

		private static final double LK_HITBOX_OVERLAP = 0.05D;

		/**
		 * Base radius is 20 times the tip radius, before scaling.
		 */
		private static final double LK_HITBOX_BASE_RADIUS = LK_scaleDist(2.5D);

		private static final double LK_HITBOX_TIP_RADIUS = LK_scaleDist(0.125D);

		private static final double LK_HITBOX_HEIGHT_SCALE = 1.3D;

		private static final double LK_HITBOX_FUDGE = 1.10D;

		/**
		 * 8 tentacles × 9 parts gives 72 slots. Every slot is null until the parts are created.
		 */
		public final MultiPartEntityPart[] lkTentacleParts = new MultiPartEntityPart[LK_TENTACLE_JOINTS.length * LK_PARTS_PER_TENTACLE];

		/**
		 * False until the 72 parts exist.
		 */
		private boolean lkTentaclePartsSpawned = false;

		// Debug switches and debug state.
		private static final boolean LK_DBG_HITBOX = false;

		private static final boolean LK_DBG_GRAB = true;

		/**
		 * -1 sits before any real tick count.
		 */
		private int lkDbgLastTickExisted = -1;

		/**
		 * -1 sits before any real synced value.
		 */
		private int lkDbgLastSyncedTentTicks = -1;

		/**
		 * Integer.MIN_VALUE differs from any first value other than MIN_VALUE itself.
		 */
		private int lkDbgLastSyncOffset = Integer.MIN_VALUE;

		/**
		 * -999999 puts the last print tick far before tick 0.
		 */
		private int lkDbgLastNBTWritePrintTick = -999999;

		private int lkDbgSrcTick = 0;

		private String lkDbgSrc = "te";

		private int lkDbgStageTick = 0;

		private String lkDbgStageSrc = "te";

		private int lkDbgPtsTick = 0;

		private String lkDbgPtsSrc = "te";

		/**
		 * Starts at Integer.MIN_VALUE so the first recorded state differs.
		 */
		private int lkDbgLastSt0 = Integer.MIN_VALUE;

		private int lkDbgLastSt1 = Integer.MIN_VALUE;

		private int lkDbgLastSt2 = Integer.MIN_VALUE;

		private int lkDbgLastPrintTick = -999999;

		/**
		 * Null until the first union box is recorded.
		 */
		private AxisAlignedBB lkDbgLastUnion = null;

		private boolean lkDbgInitPrinted = false;

		/**
		 * One entry per tentacle, all 0 at construction.
		 */
		private final int[] lkDbgGrabLastTick = new int[LK_TENTACLE_JOINTS.length];

		/**
		 * Per-tentacle blend, all 0.0 at construction.
		 */
		private final float[] lkAlertIkAlpha = new float[LK_TENTACLE_JOINTS.length];

		/**
		 * Previous-tick copy of lkAlertIkAlpha, same length.
		 */
		private final float[] lkAlertIkAlphaPrev = new float[LK_TENTACLE_JOINTS.length];

		/**
		 * Entries are null until first set, so readers must handle null.
		 */
		private final Vec3d[] lkAlertIkTargetLocal = new Vec3d[LK_TENTACLE_JOINTS.length];

		/**
		 * Entries are null until first set, like lkAlertIkTargetLocal.
		 */
		private final Vec3d[] lkAlertIkLookLocal = new Vec3d[LK_TENTACLE_JOINTS.length];

		/**
		 * Per-tentacle counter, all 0 at construction.
		 */
		private final int[] lkAlertIkActiveTicks = new int[LK_TENTACLE_JOINTS.length];

		/**
		 * The hard-coded 8 matches the eight entries of LK_TENTACLE_JOINTS and the T0 to T7 keys,
		 * so these must change together. That gives 8 × 3 × 12 = 288 flags, all false at
		 * construction.
		 */
		private final boolean[][][] lkCystProjectileFired = new boolean[8][3][12];

		/**
		 * Sized to 8 by hand like lkCystProjectileFired, not from LK_TENTACLE_JOINTS.length.
		 */
		private final int[] lkCystServerLastAnimState = new int[8];

		/**
		 * Java cannot create generic arrays, so these are raw arrays. Every slot stays null until
		 * the constructor's loop fills it.
		 */
		private final java.util.HashMap<Integer, Integer>[] lkSweepLastHitTick = new java.util.HashMap[LK_TENTACLE_JOINTS.length];

		private final java.util.HashSet<Integer>[] lkSweepKnockbacked = new java.util.HashSet[LK_TENTACLE_JOINTS.length];
		private final java.util.HashMap<Integer, Integer>[] lkSlamLastHitTick = new java.util.HashMap[LK_TENTACLE_JOINTS.length];
		private final java.util.HashSet<Integer>[] lkSlamKnockbacked = new java.util.HashSet[LK_TENTACLE_JOINTS.length];
		private final boolean[] lkSlamDidImpact = new boolean[LK_TENTACLE_JOINTS.length];
		private final boolean[] lkSlamDidParticleBurst = new boolean[LK_TENTACLE_JOINTS.length];
		/**
		 * 512 flags per tentacle, the same bound as the far-grab path buffer.
		 */
		private final boolean[][] lkSlamPointDidParticleBurst = new boolean[LK_TENTACLE_JOINTS.length][512];
		/**
		 * -1 means no candidate, set in the constructor. It cannot be left at the default, because
		 * 0 would read as an entity id.
		 */
		private final int[] lkSweepGrabCandidateId = new int[LK_TENTACLE_JOINTS.length];

		/**
		 * -1 means nothing is grabbed. Check lkGrabbed alongside it.
		 */
		private final int[] lkGrabbedEntityId = new int[LK_TENTACLE_JOINTS.length];

		private final boolean[] lkGrabbed = new boolean[LK_TENTACLE_JOINTS.length];

		private final double[] lkGrabLiftStartY = new double[LK_TENTACLE_JOINTS.length];

		private final double[] lkGrabLiftTargetY = new double[LK_TENTACLE_JOINTS.length];

		// Ambient idle loop sounds
		private final int[] lkTentacleIdleSoundNextTick = new int[LK_TENTACLE_JOINTS.length];

		// Per-tentacle sweep/slam sound guards
		private final boolean[] lkSweepDidSound = new boolean[LK_TENTACLE_JOINTS.length];

		private final boolean[] lkSlamDidSound = new boolean[LK_TENTACLE_JOINTS.length];

		/**
		 * The first body idle sound is scheduled for tick 40. The constructor assigns the same
		 * value again.
		 */
		private int lkMainBodyIdleSoundNextTick = 40;

		private int lkDeathLastBurstPoint = -1;

		private boolean lkDeathFinalBurstPlayed = false;

		private boolean lkDeathBurstSoundPlayed = false;

		private boolean lkDeathCloudSpawned = false;

		private boolean lkDeathCoreDropSpawned = false;

		private boolean lkSlamdrumActive = false;

		private int lkSlamdrumIndex = 0;

		private int lkSlamdrumNextTick = 0;

		/**
		 * Fixed at 8 rather than LK_TENTACLE_JOINTS.length, so changing the tentacle count needs
		 * this size changed too.
		 */
		private final int[] lkSlamdrumOrder = new int[8];

		private boolean lkMultisweepActive = false;

		private int lkMultisweepIndex = 0;

		private int lkMultisweepNextTick = 0;

		/**
		 * Also fixed at 8, so it has the same dependency on the tentacle count as lkSlamdrumOrder.
		 */
		private final int[] lkMultisweepOrder = new int[8];

		private boolean lkBloomQueued = false;

		/**
		 * Starts at -6000 rather than 0, so a tick difference against it is already 6000 at tick
		 * zero.
		 */
		private int lkBloomLastTick = -6000;

		private boolean lkBloomSphereSoundPlayed = false;

		// Scale factor applied to distances and hitbox sizes
		private static final float LK_DIST_MULT = 1.25F;

		/**
		 * Multiplies by 1.25, so 12.0 becomes 15.0 and 6.0 becomes 7.5. The float and double
		 * overloads let callers keep their own type.
		 */
		private static float LK_scaleDist(float v) {
			return v * LK_DIST_MULT;
		}

		private static double LK_scaleDist(double v) {
			return v * LK_DIST_MULT;
		}

		/**
		 * False until an anchor is recorded. The three coordinates are only meaningful while this
		 * is true.
		 */
		private boolean hasAnchor = false;
		private double anchorX, anchorY, anchorZ;

		/**
		 * The bar starts green with a progress overlay. The chained call's result is cast back so
		 * it fits the BossInfoServer field.
		 */
		private final BossInfoServer lkBossInfo = (BossInfoServer) new BossInfoServer(new TextComponentString("The Source"), BossInfo.Color.GREEN, BossInfo.Overlay.PROGRESS)
				.func_186741_a(true);

		// Far-grab per-player state
		private final java.util.HashSet<java.util.UUID> lkFarGrabDebugTriggeredPlayers = new java.util.HashSet<>();
		/**
		 * Both far-grab sets are keyed by player UUID, not entity id.
		 */
		private final java.util.HashSet<java.util.UUID> lkFarGrabResetOutsidePlayers = new java.util.HashSet<>();

		// ------------------------------------------------------------------------
		// Far-grab state per tentacle
		// ------------------------------------------------------------------------
		private final java.util.HashMap<java.util.UUID, Integer> lkFarGrabDragSoundTickByPlayer = new java.util.HashMap<>();

		/**
		 * Up to 512 path points per tentacle. lkFarGrabPathLen says how many are in use and starts
		 * at 0.
		 */
		private final Vec3d[][] lkFarGrabPathLocal = new Vec3d[LK_TENTACLE_JOINTS.length][512];
		private final int[] lkFarGrabPathLen = new int[LK_TENTACLE_JOINTS.length];
		private final int[] lkFarGrabTipIndex = new int[LK_TENTACLE_JOINTS.length];
		private final int[] lkFarGrabGrabIndex = new int[LK_TENTACLE_JOINTS.length];
		private final int[] lkFarGrabTargetEntityId = new int[LK_TENTACLE_JOINTS.length];
		private final boolean[] lkFarGrabReturning = new boolean[LK_TENTACLE_JOINTS.length];
		private final boolean[] lkFarGrabForceThrow = new boolean[LK_TENTACLE_JOINTS.length];
		/**
		 * These three vectors are null until a far grab assigns them, so readers must check for
		 * null.
		 */
		private final Vec3d[] lkFarGrabGrabStartLocal = new Vec3d[LK_TENTACLE_JOINTS.length];
		private final Vec3d[] lkFarGrabGrabTargetLocal = new Vec3d[LK_TENTACLE_JOINTS.length];
		private final Vec3d[] lkFarGrabDirectTipLocal = new Vec3d[LK_TENTACLE_JOINTS.length];

		/**
		 * Sets every per-tentacle slot to its idle value, creates the 72 tentacle parts, and sizes
		 * the main body to 15 × 7.5.
		 */
		public EntityCustom(World world) {
			super(world);
			// Primitive slots would already be zero or false without this loop. The maps and sets
			// must be created here, though, and the -1 sentinels must be set explicitly.
			for (int t = 0; t < LK_TENTACLE_JOINTS.length; t++) {
				this.lkSweepLastHitTick[t] = new java.util.HashMap<>();
				this.lkSweepKnockbacked[t] = new java.util.HashSet<>();
				this.lkSlamLastHitTick[t] = new java.util.HashMap<>();
				this.lkSlamKnockbacked[t] = new java.util.HashSet<>();
				this.lkSlamDidImpact[t] = false;
				this.lkSlamDidParticleBurst[t] = false;
				for (int k = 0; k < this.lkSlamPointDidParticleBurst[t].length; k++) {
					this.lkSlamPointDidParticleBurst[t][k] = false;
				}
				this.lkSweepGrabCandidateId[t] = -1;
				this.lkGrabbedEntityId[t] = -1;
				this.lkGrabbed[t] = false;
				this.lkGrabLiftStartY[t] = 0.0D;
				this.lkGrabLiftTargetY[t] = 0.0D;
				this.lkDbgGrabLastTick[t] = -999999;
				this.lkSweepDidSound[t] = false;
				this.lkSlamDidSound[t] = false;
				this.lkFarGrabPathLen[t] = 0;
				this.lkFarGrabTipIndex[t] = 0;
				this.lkFarGrabGrabIndex[t] = 0;
				this.lkFarGrabTargetEntityId[t] = -1;
				this.lkFarGrabReturning[t] = false;
				this.lkFarGrabForceThrow[t] = false;
				this.lkFarGrabGrabStartLocal[t] = null;
				this.lkFarGrabGrabTargetLocal[t] = null;
				this.lkFarGrabDirectTipLocal[t] = null;
			}
			this.lkMainBodyIdleSoundNextTick = 40;

			// 9 parts per tentacle
			for (int t = 0; t < LK_TENTACLE_JOINTS.length; t++) {
				// The 9 here must match the 9 in lkTentacleParts' size. Otherwise indexing runs
				// off the array or leaves null parts.
				for (int i = 0; i < 9; i++) {
					int idx = t * 9 + i;
					// Each part records its tentacle and joint index, and its name repeats both,
					// for example "lk_tentacle_2_5". It starts at 1 × 1.
					this.lkTentacleParts[idx] = new LK_TentaclePart(this, t, i, "lk_tentacle_" + t + "_" + i, 1f, 1f);
					this.lkTentacleParts[idx].field_70145_X = true;
					this.lkTentacleParts[idx].func_82142_c(true);
				}
			}
			// The scaled size works out to 15.0 wide and 7.5 tall.
			this.func_70105_a(LK_scaleDist(12.0F), LK_scaleDist(6.0F));
			this.field_70158_ak = true;
			this.field_70728_aV = 0;
			this.field_70178_ae = true;
			this.field_70138_W = 0.0F;
			this.func_189654_d(true);
			this.func_110163_bv();
			this.field_70699_by.func_75499_g();

		}

		/**
		 * Idle looking at priority 1 is the only task registered here.
		 */
		protected void func_184651_r() {
			this.field_70714_bg.func_75776_a(1, new EntityAILookIdle(this));
		}

		/**
		 * Clamps the values so the fraction stays in range. A max of 0 or less is treated as 1,
		 * which avoids dividing by zero. Negative health shows as 0, so the bar never goes below
		 * empty.
		 */
		private void LK_updateBossBar() {
			float max = this.func_110138_aP();
			float hp = this.func_110143_aJ();
			if (max <= 0f)
				max = 1f;
			if (hp < 0f)
				hp = 0f;
			this.lkBossInfo.func_186735_a(hp / max);
			this.lkBossInfo.func_186739_a(new TextComponentString("The Source " + net.minecraft.util.math.MathHelper.func_76123_f(hp) + "/" + net.minecraft.util.math.MathHelper.func_76123_f(max)));

			// Purple inside the parasite biome, green otherwise.
			this.lkBossInfo.func_186745_a(this.LK_isInParasiteBiome() ? BossInfo.Color.PURPLE : BossInfo.Color.GREEN);
		}

		@Override
		protected void func_70088_a() {
			// The super call must come first so the base entity's keys are set before this
			// entity's own.
			super.func_70088_a();
			this.field_70180_af.func_187214_a(LK_TENTACLE_TICKS, 0);
			this.field_70180_af.func_187214_a(AURA_TICKS, 0);
			this.field_70180_af.func_187214_a(LK_PROTECTED_TICKS, 0);

			// Every tentacle's animation keys start at 0, so all eight begin in the same state at
			// tick 0.
			this.field_70180_af.func_187214_a(LK_T0_ANIM_STATE, 0);
			this.field_70180_af.func_187214_a(LK_T0_ANIM_PREV_STATE, 0);
			this.field_70180_af.func_187214_a(LK_T0_ANIM_STATE_START_TICK, 0);
			this.field_70180_af.func_187214_a(LK_T0_ANIM_PREV_STATE_START_TICK, 0);

			this.field_70180_af.func_187214_a(LK_T1_ANIM_STATE, 0);
			this.field_70180_af.func_187214_a(LK_T1_ANIM_PREV_STATE, 0);
			this.field_70180_af.func_187214_a(LK_T1_ANIM_STATE_START_TICK, 0);
			this.field_70180_af.func_187214_a(LK_T1_ANIM_PREV_STATE_START_TICK, 0);

			this.field_70180_af.func_187214_a(LK_T2_ANIM_STATE, 0);
			this.field_70180_af.func_187214_a(LK_T2_ANIM_PREV_STATE, 0);
			this.field_70180_af.func_187214_a(LK_T2_ANIM_STATE_START_TICK, 0);
			this.field_70180_af.func_187214_a(LK_T2_ANIM_PREV_STATE_START_TICK, 0);

			this.field_70180_af.func_187214_a(LK_T3_ANIM_STATE, 0);
			this.field_70180_af.func_187214_a(LK_T3_ANIM_PREV_STATE, 0);
			this.field_70180_af.func_187214_a(LK_T3_ANIM_STATE_START_TICK, 0);
			this.field_70180_af.func_187214_a(LK_T3_ANIM_PREV_STATE_START_TICK, 0);

			this.field_70180_af.func_187214_a(LK_T4_ANIM_STATE, 0);
			this.field_70180_af.func_187214_a(LK_T4_ANIM_PREV_STATE, 0);
			this.field_70180_af.func_187214_a(LK_T4_ANIM_STATE_START_TICK, 0);
			this.field_70180_af.func_187214_a(LK_T4_ANIM_PREV_STATE_START_TICK, 0);

			this.field_70180_af.func_187214_a(LK_T5_ANIM_STATE, 0);
			this.field_70180_af.func_187214_a(LK_T5_ANIM_PREV_STATE, 0);
			this.field_70180_af.func_187214_a(LK_T5_ANIM_STATE_START_TICK, 0);
			this.field_70180_af.func_187214_a(LK_T5_ANIM_PREV_STATE_START_TICK, 0);
			this.field_70180_af.func_187214_a(LK_T6_ANIM_STATE, 0);
			this.field_70180_af.func_187214_a(LK_T6_ANIM_PREV_STATE, 0);
			this.field_70180_af.func_187214_a(LK_T6_ANIM_STATE_START_TICK, 0);
			this.field_70180_af.func_187214_a(LK_T6_ANIM_PREV_STATE_START_TICK, 0);

			this.field_70180_af.func_187214_a(LK_T7_ANIM_STATE, 0);
			this.field_70180_af.func_187214_a(LK_T7_ANIM_PREV_STATE, 0);
			this.field_70180_af.func_187214_a(LK_T7_ANIM_STATE_START_TICK, 0);
			this.field_70180_af.func_187214_a(LK_T7_ANIM_PREV_STATE_START_TICK, 0);

			// Sweep direction per tentacle
			this.field_70180_af.func_187214_a(LK_T0_SWEEP_DIR, 0);

			this.field_70180_af.func_187214_a(LK_T1_SWEEP_DIR, 0);

			this.field_70180_af.func_187214_a(LK_T2_SWEEP_DIR, 0);

			this.field_70180_af.func_187214_a(LK_T3_SWEEP_DIR, 0);

			this.field_70180_af.func_187214_a(LK_T4_SWEEP_DIR, 0);

			this.field_70180_af.func_187214_a(LK_T5_SWEEP_DIR, 0);
			this.field_70180_af.func_187214_a(LK_T6_SWEEP_DIR, 0);
			this.field_70180_af.func_187214_a(LK_T7_SWEEP_DIR, 0);

			// Sweep Y is the only group that starts at -3500. Every other key starts at 0.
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
            this.func_110148_a(SharedMonsterAttributes.field_111267_a).func_111128_a(1000);
            this.func_110148_a(SharedMonsterAttributes.field_111263_d).func_111128_a(0);
            this.func_110148_a(SharedMonsterAttributes.field_111266_c).func_111128_a(1);
            this.func_110148_a(SharedMonsterAttributes.field_111265_b).func_111128_a((double) 35);
        }

        @Override
        public void func_184178_b(EntityPlayerMP player) {
            // The boss bar is refreshed before the player is added, so the new player receives
            // current values.
            LK_updateBossBar();
            super.func_184178_b(player);
            this.lkBossInfo.func_186760_a(player);
        }

        @Override
        public void func_184203_c(EntityPlayerMP player) {
            super.func_184203_c(player);
            this.lkBossInfo.func_186761_b(player);
        }

		/**
		 * Both methods return true for every distance and position.
		 */
		@Override public boolean func_70112_a(double distanceSq) { return true; }
		@Override public boolean func_145770_h(double x, double y, double z) { return true; }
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
            super.onAddedToWorld();
            // Transient runtime state is cleared each time the entity is added, on both client and
            // server.
            LK_clearTransientRuntimeState();
            if (!this.field_70170_p.field_72995_K) {
                // The tentacle tick counter is forced to at least 1 when the entity is added. It
                // then only rises by one per server tick, so clients see a backward jump only when
                // the server restarts it.
                if (this.lk_getTentacleTicks() <= 0) {
                    this.field_70180_af.func_187227_b(LK_TENTACLE_TICKS, 1);
                }

                this.lkBossInfo.func_186758_d(true);
                LK_updateBossBar();
            }
        }

        @Override
        public void func_184206_a(DataParameter<?> key) {
            super.func_184206_a(key);
            if (this.field_70170_p != null && this.field_70170_p.field_72995_K) {
                if (key == LK_TENTACLE_TICKS) {
                    final int synced = this.lk_getTentacleTicks();
                    // A backwards jump of the synced tick counter means the server reset its state.
                    if (this.lkDbgLastSyncedTentTicks != -1 && synced < this.lkDbgLastSyncedTentTicks) {
                        LK_clearTransientRuntimeState();
                    }
                    this.lkDbgLastSyncedTentTicks = synced;
                }
            }
        }

        @Override
        public void func_70071_h_() {
            this.field_70159_w = 0;
            this.field_70181_x = 0;
            this.field_70179_y = 0;
            this.func_189654_d(true);

            // Keep the boss pinned at the anchor ASAP to reduce visible 1-tick drift
            if (!this.field_70170_p.field_72995_K && this.hasAnchor) {
                this.field_70165_t = this.anchorX;
                this.field_70163_u = this.anchorY;
                this.field_70161_v = this.anchorZ;
            }

            super.func_70071_h_();

            this.field_70159_w = 0;
            this.field_70181_x = 0;
            this.field_70179_y = 0;

            // Tick aura wall visibility on the server.
            if (!this.field_70170_p.field_72995_K && this.getAuraTicks() > 0) {
                this.setAuraTicks(this.getAuraTicks() - 1);
            }

            // Server-only protection timer.
            if (!this.field_70170_p.field_72995_K && this.getProtectedTicks() > 0) {
                this.setProtectedTicks(this.getProtectedTicks() - 1);
            }

            if (!this.field_70170_p.field_72995_K) {
                // Parasite biome regen every 2 ticks: +2 HP (NORMAL), +1 (EASY/PEACEFUL), +3 (HARD / hardcore).
                if (this.field_70173_aa % 2 == 0 && LK_isInParasiteBiome()) {
                    final float hp = this.func_110143_aJ();
                    final float max = this.func_110138_aP();
                    if (hp > 0.0F && hp < max) {
                        final EnumDifficulty difficulty = this.field_70170_p.func_175659_aa();
                        // Hardcore worlds use the HARD amount whatever difficulty is set.
                        final boolean hardcore = this.field_70170_p.func_72912_H() != null
                                && this.field_70170_p.func_72912_H().func_76093_s();
                        final float regenAmount;
                        if (difficulty == EnumDifficulty.HARD || hardcore) {
                            regenAmount = 3.0F;   // HARD / hardcore
                        } else if (difficulty == EnumDifficulty.EASY || difficulty == EnumDifficulty.PEACEFUL) {
                            regenAmount = 1.0F;   // EASY / Peaceful
                        } else {
                            regenAmount = 2.0F;   // NORMAL
                        }
                        this.func_70606_j(Math.min(hp + regenAmount, max));
                    }
                }
            }

            // Keep air full and put out any fire.
            this.func_70050_g(300);
            if (this.func_70027_ad()) {
                this.func_70066_B();
            }

            // Re-lock rotation so the body pose stays fixed.
            this.lockRotation();
            // Velocity is zeroed again because the steps between the base tick and here may have
            // set it.
            this.field_70159_w = 0;
            this.field_70181_x = 0;
            this.field_70179_y = 0;

            // Spawn tentacle parts once
            if (!this.field_70170_p.field_72995_K) {
                this.LK_ensureTentaclePartsSpawned();
            }

            // Update alert IK targeting before the tentacle parts are updated.
            LK_updateAlertIk();

            // Update per-part absolute positions/yaw/pitch from the current tentacle targets
            this.LK_updateTentacleParts();

            // Server: apply sweep and slam damage AFTER parts updated
            if (!this.field_70170_p.field_72995_K) {
                this.LK_applySweepDamage();
                this.LK_applySlamDamage();
            }

            if (!this.field_70170_p.field_72995_K) {
                // The anchor is captured from the first server-tick position. It must be set
                // before snapToAnchor runs below in the same tick.
                this.ensureAnchorInitialized();
				this.LK_tickFarGrabTrigger();
				this.LK_tickFarGrabDragSounds();
				this.LK_tickFarGrabServer();

                // Advance globally-synced tentacle tick ONLY on server.
                this.field_70180_af.func_187227_b(LK_TENTACLE_TICKS, this.lk_getTentacleTicks() + 1);
                LK_updateBossBar();

                // Animation/state-machine ticking (server-authoritative).
                this.lk_tickAnimationServer();

                // Drive tentacle slam moves (Slamdrum + Multisweep).
                this.LK_tickSlamdrum();
                this.LK_tickMultisweep();

				// Advance cyst charge projectiles.
				this.LK_tickCystChargeProjectiles();

                // Update grabbed players.
                this.LK_updateGrabbedPlayers();

                // Tentacle idle sounds.
                this.LK_tickTentacleIdleSounds();

                // Main body idle sound.
                this.LK_tickMainBodyIdleSound();

                // Spawn tentacle smoke particles.
                this.LK_spawnTentacleSmokeParticles();

				// Anchor the main boss hitbox to stop slow drift.
                this.snapToAnchor();

				// Push living entities out of the main body collision box.
				List<AxisAlignedBB> lkBoxes = this.lk_getCollisionBoxesWorld();
				AxisAlignedBB lkSearch = this.lk_getCollisionUnionAABB();
				if (lkSearch != null) {
					lkSearch = lkSearch.func_186662_g(LK_scaleDist(1.0D));
					List<Entity> lkList =
							this.field_70170_p.func_72839_b(this, lkSearch);
					for (Entity e : lkList) {
						if (e == null) continue;
						if (e.field_70145_X) continue;
						if (this.lk_isEntityGrabbed(e)) continue;
						if (!(e instanceof EntityLivingBase)) continue;

						AxisAlignedBB eBB = e.func_174813_aQ();
						if (eBB == null) continue;
						boolean moved = false;
						for (AxisAlignedBB b : lkBoxes) {
							if (b == null) continue;
							if (eBB.func_72326_a(b)) {
								this.lk_pushOutOfAABB(e, b);
								// Refresh AABB after push so chained blockers don't get stuck.
								eBB = e.func_174813_aQ();
								moved = true;
							}
						}
						// Horizontal speed is cleared so a pushed entity does not walk straight
						// back into the box.
						if (moved) {
							e.field_70159_w = 0.0D;
							e.field_70179_y = 0.0D;
							e.field_70133_I = true;
						}
					}
				}
            }

			// Tentacle tip collision — protects player hitboxes from embedding
			if (this.lkTentacleParts != null && this.lkTentacleParts.length > 0) {
				// Build a coarse union AABB of tentacle tip hitboxes for fast entity filtering.
				AxisAlignedBB lkTUnion = null;
				for (MultiPartEntityPart lkTp : this.lkTentacleParts) {
					if (lkTp == null) continue;
					AxisAlignedBB tbb = lkTp.func_174813_aQ();
					if (tbb == null) continue;
					lkTUnion = (lkTUnion == null) ? tbb : lkTUnion.func_111270_a(tbb);
				}

				if (lkTUnion != null) {
					AxisAlignedBB lkTSearch = lkTUnion.func_186662_g(LK_scaleDist(1.0D));
					List<Entity> lkTList =
							this.field_70170_p.func_72839_b(this, lkTSearch);
					for (Entity e : lkTList) {
						if (e == null) continue;
						if (e.field_70145_X) continue;
						if (this.lk_isEntityGrabbed(e)) continue;
						if (!(e instanceof EntityLivingBase)) continue;

						AxisAlignedBB eBB = e.func_174813_aQ();
						if (eBB == null) continue;

						boolean moved = false;
						for (int tpi = 0; tpi < this.lkTentacleParts.length; tpi++) {
							final MultiPartEntityPart lkTp = this.lkTentacleParts[tpi];
							if (lkTp == null) continue;
							if (this.lk_shouldSkipTentaclePushOutPart(tpi)) continue;

							AxisAlignedBB tbb = lkTp.func_174813_aQ();
							if (tbb == null) continue;
							if (eBB.func_72326_a(tbb)) {
								this.lk_pushOutOfAABB(e, tbb);
								// Refresh AABB after push so chained blockers don't get stuck.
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

            // Server: arrows hitting tentacle parts damage the boss.
            if (!this.field_70170_p.field_72995_K && this.lkTentacleParts != null && this.lkTentacleParts.length > 0) {
                AxisAlignedBB tUnion = null;
                for (MultiPartEntityPart lkTp : this.lkTentacleParts) {
                    if (lkTp == null) continue;
                    AxisAlignedBB tbb = lkTp.func_174813_aQ();
                    if (tbb == null) continue;
                    tUnion = (tUnion == null) ? tbb : tUnion.func_111270_a(tbb);
                }

                if (tUnion != null) {
                    // Arrows: collide with tentacle tip collision volume and damage boss via tentacle.
                    AxisAlignedBB aSearch = tUnion.func_186662_g(LK_scaleDist(2.0D));
                    List<EntityArrow> arrows =
                            this.field_70170_p.func_72872_a(EntityArrow.class, aSearch);
                    for (EntityArrow arrow : arrows) {
                        if (arrow == null || arrow.field_70128_L) continue;
                        AxisAlignedBB aBB = arrow.func_174813_aQ();
                        if (aBB == null) continue;

                        boolean hit = false;
                        for (MultiPartEntityPart tp : this.lkTentacleParts) {
                            if (tp == null) continue;
                            AxisAlignedBB tbb = tp.func_174813_aQ();
                            if (tbb == null) continue;
                            if (aBB.func_72326_a(tbb)) {
                                hit = true;
                                break;
                            }
                        }

                        if (hit) {
                            // An arrow with no shooter is given as its own source entity.
                            Object shooter = (arrow.field_70250_c != null) ? arrow.field_70250_c : (Object) arrow;
                            float dmg = (float) arrow.func_70242_d();
                            // The hit goes through this entity's own damage method, so the biome
                            // immunity and the 20-damage cap also apply to arrows.
                            this.func_70097_a(
                                    DamageSource.func_76353_a(arrow, (Entity) shooter), dmg);
                            // The arrow is removed after it hits, so each arrow can damage the
                            // boss only once.
                            arrow.func_70106_y();
                        }
                    }
                }
            }

            // Server: let tentacle tips damage intersecting living entities.
            if (!this.field_70170_p.field_72995_K) {
                this.LK_handleTentacleMeleeHits();
            }
        }

        private void ensureAnchorInitialized() {
            if (!this.hasAnchor) {
                this.hasAnchor = true;
                this.anchorX = this.field_70165_t;
                this.anchorY = this.field_70163_u;
                this.anchorZ = this.field_70161_v;
            }
        }

        private void snapToAnchor() {
            this.func_70634_a(this.anchorX, this.anchorY, this.anchorZ);
        }

        private void lockRotation() {
            // All eight rotation fields, current and previous, are zeroed each tick.
            this.field_70177_z = 0.0f;
            this.field_70126_B = 0.0f;
            this.field_70125_A = 0.0f;
            this.field_70127_C = 0.0f;
            this.field_70761_aq = 0.0f;
            this.field_70760_ar = 0.0f;
            this.field_70759_as = 0.0f;
            this.field_70758_at = 0.0f;
        }

        public int getAuraTicks() {
            return this.field_70180_af.func_187225_a(AURA_TICKS);
        }

        public void setAuraTicks(int ticks) {
            // Negative values are stored as 0, so the countdown stops at zero.
            this.field_70180_af.func_187227_b(AURA_TICKS, Math.max(0, ticks));
        }

        public int getProtectedTicks() {
            return this.field_70180_af.func_187225_a(LK_PROTECTED_TICKS);
        }

        public void setProtectedTicks(int ticks) {
            this.field_70180_af.func_187227_b(LK_PROTECTED_TICKS, Math.max(0, ticks));
        }
        /** Whether the boss is currently inside a parasite biome. */
        private boolean LK_isInParasiteBiome() {
            if (this.field_70170_p == null) {
                return false;
            }

            Biome biome = this.field_70170_p.func_180494_b(this.func_180425_c());
            if (biome == null) {
                return false;
            }

            ResourceLocation key = biome.getRegistryName();
            if (key == null) {
                return false;
            }

            String domain = key.func_110624_b();
            String path = key.func_110623_a();

            // Any biome named biome_parasite, or srparasites:biomeparasite_shrouded.
            return "biome_parasite".equals(path)
                    || ("srparasites".equals(domain) && "biomeparasite_shrouded".equals(path));
        }

		private List<AxisAlignedBB> lk_getCollisionBoxesWorld() {
			ArrayList<AxisAlignedBB> out = new ArrayList<AxisAlignedBB>(1);
			// Block the whole boss hitbox to prevent other entities from embedding into the mesh.
			out.add(this.func_174813_aQ().func_186662_g(LK_scaleDist(0.05D)));
			return out;
		}

		private AxisAlignedBB lk_getCollisionUnionAABB() {
			List<AxisAlignedBB> boxes = this.lk_getCollisionBoxesWorld();
			// With the current single-box list this fallback is never reached.
			if (boxes.isEmpty()) {
				return this.func_174813_aQ();
			}
			AxisAlignedBB u = boxes.get(0);
			for (int i = 1; i < boxes.size(); i++) {
				u = u.func_111270_a(boxes.get(i));
			}
			return u;
		}

		private void lk_pushOutOfAABB(Entity ent, AxisAlignedBB box) {
			if (ent == null || box == null) return;
			AxisAlignedBB eBB = ent.func_174813_aQ();
			if (eBB == null || !eBB.func_72326_a(box)) return;

			// Minimum move on whichever axis is closest to the box edge.
			final double eps = 1.0E-3D;
			// Each candidate is the signed distance that moves the entity's box just clear of one
			// face, plus a 0.001 gap so the boxes stop touching. Example: box x 0..4, entity x
			// 3.8..4.4 gives negX -4.401 and posX +0.201, so the entity moves +0.201 on X.
			double moveNegX = (box.field_72340_a - eBB.field_72336_d) - eps;
			double movePosX = (box.field_72336_d - eBB.field_72340_a) + eps;
			double moveNegY = (box.field_72338_b - eBB.field_72337_e) - eps;
			double movePosY = (box.field_72337_e - eBB.field_72338_b) + eps;
			double moveNegZ = (box.field_72339_c - eBB.field_72334_f) - eps;
			double movePosZ = (box.field_72334_f - eBB.field_72339_c) + eps;

			// Choose the smallest absolute move.
			double bestMove = moveNegX;
			int axis = 0; // 0=x,1=y,2=z
			// This loop leaves the axis at 0, since both candidates so far are X moves.
			for (double cand : new double[]{movePosX}) {
				if (Math.abs(cand) < Math.abs(bestMove)) { bestMove = cand; }
			}
			for (double cand : new double[]{moveNegZ, movePosZ}) {
				if (Math.abs(cand) < Math.abs(bestMove)) { bestMove = cand; axis = 2; }
			}
			// Only upward Y moves under half a block are considered, which lets an entity step
			// onto the top of the box. Downward Y moves are never chosen, and larger pushes go
			// sideways on X or Z.
			for (double cand : new double[]{movePosY}) {
				if (Math.abs(cand) < Math.abs(bestMove) && Math.abs(cand) < 0.5D) { bestMove = cand; axis = 1; }
			}

			// Apply move to the entity position.
			double newX = ent.field_70165_t;
			double newY = ent.field_70163_u;
			double newZ = ent.field_70161_v;
			if (axis == 0) newX += bestMove;
			else if (axis == 2) newZ += bestMove;
			else newY += bestMove;

			// Players go through a different position setter from other entities.
			if (ent instanceof EntityPlayer) {
				((EntityPlayer) ent).func_70634_a(newX, newY, newZ);
			} else {
				ent.func_70107_b(newX, newY, newZ);
			}
		}

		/**
		 * Part indexes run tentacle-major, nine per tentacle, so index 40 is tentacle 4, part 4.
		 * Indexes outside the 72 parts are never skipped.
		 */
		private boolean lk_shouldSkipTentaclePushOutPart(int globalPartIndex) {
			if (globalPartIndex < 0) {
				return false;
			}

			int tentacleIndex = globalPartIndex / 9;
			if (tentacleIndex < 0 || tentacleIndex >= LK_TENTACLE_JOINTS.length) {
				return false;
			}

			int partIndex = globalPartIndex % 9;
			int state = lk_getAnimState(tentacleIndex);

			// States 3 and 9 skip every part of the tentacle.
			if (state == 3 || state == 9) {
				return true;
			}

			// States 4 and 8 skip the parts from index 4 onwards.
			if ((state == 4 || state == 8) && partIndex >= 4) {
				return true;
			}

			return false;
		}

		private double lk_getSafeGroundYAt(double x, double probeFeetY, double z) {
			if (this.field_70170_p == null) {
				return probeFeetY;
			}

			// The ray runs from 2 above to 48 below the probe height. The result sits 0.08 above
			// the surface it hits, so a hit at y 60 gives 60.08.
			Vec3d start = new Vec3d(x, probeFeetY + 2.0D, z);
			Vec3d end = new Vec3d(x, probeFeetY - 48.0D, z);
			RayTraceResult hit = this.field_70170_p.func_147447_a(start, end, false, true, false);
			if (hit != null && hit.field_72313_a == RayTraceResult.Type.BLOCK && hit.field_72307_f != null) {
				return hit.field_72307_f.field_72448_b + 0.08D;
			}

			// With no block hit, the column's height-map top is used. The result is never lower
			// than the probe height.
			return Math.max(probeFeetY, this.field_70170_p.func_175645_m(new BlockPos(x, 0.0D, z)).func_177956_o() + 0.08D);
		}

		private Vec3d lk_clampPlayerWorldPosAboveGround(EntityPlayer player, Vec3d desiredWorld) {
			return lk_clampPlayerWorldPosAboveGround(player, desiredWorld, desiredWorld.field_72448_b);
		}

		private Vec3d lk_clampPlayerWorldPosAboveGround(EntityPlayer player, Vec3d desiredWorld, double probeFeetY) {
			if (player == null || desiredWorld == null) {
				return desiredWorld;
			}

			double safeFeetY = lk_getSafeGroundYAt(desiredWorld.field_72450_a, probeFeetY, desiredWorld.field_72449_c);
			double clampedY = desiredWorld.field_72448_b;
			if (clampedY < safeFeetY) {
				clampedY = safeFeetY;
			}

			// Never place the player into blocks while applying the clear-ground floor.
			AxisAlignedBB moved = player.func_174813_aQ().func_72317_d(
					desiredWorld.field_72450_a - player.field_70165_t,
					clampedY - player.field_70163_u,
					desiredWorld.field_72449_c - player.field_70161_v);
			// The box is raised at most 6 times by 0.25, which is 1.5 blocks in all. After that
			// the position is returned even if it still collides.
			int lifts = 0;
			while (lifts < 6 && !this.field_70170_p.func_184144_a(player, moved).isEmpty()) {
				clampedY += 0.25D;
				lifts++;
				moved = player.func_174813_aQ().func_72317_d(
						desiredWorld.field_72450_a - player.field_70165_t,
						clampedY - player.field_70163_u,
						desiredWorld.field_72449_c - player.field_70161_v);
			}

			// The log line is written only on the server, and only when the Y value changed or a
			// lift was applied.
			if (!this.field_70170_p.field_72995_K && (Math.abs(clampedY - desiredWorld.field_72448_b) > 1.0E-4D || lifts > 0)) {
				System.out.println(String.format(
						"[LK-GRAB] tag=clamp_surface src=%d player=%d desired=(%.3f,%.3f,%.3f) probeFeetY=%.3f safeFeetY=%.3f finalY=%.3f lifts=%d",
						this.func_145782_y(),
						player.func_145782_y(),
						desiredWorld.field_72450_a,
						desiredWorld.field_72448_b,
						desiredWorld.field_72449_c,
						probeFeetY,
						safeFeetY,
						clampedY,
						lifts));
			}

			return new Vec3d(desiredWorld.field_72450_a, clampedY, desiredWorld.field_72449_c);
		}

        @Override
        public boolean func_70067_L() {
            return true;
        }

        @Override
        public boolean func_70104_M() {
            return false;
        }

        @Override
        public void func_70653_a(Entity entityIn, float strength, double xRatio, double zRatio) {
            // Disable knockback.
        }

        @Nullable
        @Override
        public AxisAlignedBB func_70114_g(Entity entityIn) {
        	return this.func_174813_aQ();
        }

        @Override
        protected void func_82167_n(Entity entityIn) {
            // Disable entity collision pushing.
        }

        @Override
        public void func_70108_f(Entity entityIn) {
            // Disable entity collision pushing.
        }

        @Override
        public boolean func_70687_e(PotionEffect potioneffectIn) {
            // No potion effects.
            return false;
        }

        @Override
        public void func_70690_d(PotionEffect potioneffectIn) {
            // No potion effects.
        }

        @Override
        public boolean func_70648_aU() {
            return true;
        }

        @Override
        public void func_70015_d(int seconds) {
            // Ignore being set on fire.
        }

        @Override
        protected void func_70081_e(int amount) {
            // Disable fire damage.
        }

        @Override
        public boolean func_70097_a(DamageSource source, float amount) {
            // Fire damage and the two listed damage sources are refused before the parasite-biome
            // check, so they never start the aura or protection timers.
            if (source != null && (source == DamageSource.field_76369_e || source.func_76347_k() || source == DamageSource.field_76368_d)) {
                return false;
            }

            // Immune inside a parasite biome; show the aura and protection effects instead.
            if (!this.field_70170_p.field_72995_K && this.LK_isInParasiteBiome()) {
                this.setAuraTicks(40);      // wall remains visible for 2 seconds
                this.setProtectedTicks(60); // protection wave lasts 3 seconds
                return false;
            }

            // Each hit is capped at 20 damage, so a 35-damage hit removes only 20 health.
            if (amount > 20.0F) {
                amount = 20.0F;
            }

            final boolean applied = super.func_70097_a(source, amount);
            // Cancel any velocity from the hit.
            this.field_70159_w = 0;
            this.field_70181_x = 0;
            this.field_70179_y = 0;
            if (applied && !this.field_70170_p.field_72995_K) {
                this.LK_playMainBodyHurtSound();

                // Only tentacle 0's state is read. States 0 and 1 go to 1 on a hit, any other
                // state is left as it is, and a fatal hit always sets state 7.
                if (this.func_110143_aJ() <= 0.0F) {
                    lk_setAnimState(7);
                } else {
                    final int st = lk_getAnimState(0);
                    if (st == 0) {
                        lk_setAnimState(1);
                    } else if (st == 1) {
                        lk_setAnimState(1);
                    }
                }
            }
            return applied;
        }

		// Death sequence: the body stays frozen in place for 200 ticks while bursts play,
		// then drops XP and the core and removes itself.
		protected void func_70609_aI() {
			// The counter is incremented before anything else, so the first pass sees 1 and
			// triggers the reset below.
			field_70725_aQ++;
			lockRotation();
			// Motion is zeroed on every death tick rather than once, so nothing can move the body
			// during the 200 ticks.
			field_70159_w = 0.0;
			field_70181_x = 0.0;
			field_70179_y = 0.0;
			func_189654_d(true);
			func_174810_b(true);
			field_70133_I = true;
			if (field_70725_aQ == 1) {
				lkDeathLastBurstPoint = -1;
				lkDeathFinalBurstPlayed = false;
				lkDeathBurstSoundPlayed = false;
				lkDeathCloudSpawned = false;
			}
			// Server only. Clients pick up the tentacle state changes through the synced data.
			if (!field_70170_p.field_72995_K) {
				lkBossInfo.func_186758_d(false);
				// Put every tentacle into the death state and drop anything it holds.
				for (int ti = 0; ti < LK_TENTACLE_JOINTS.length; ti++) {
					// This only calls lk_setAnimState when the tentacle is not already in state 7,
					// not on every death tick. State 7 lasts 200 ticks, the same as the death
					// window.
					if (((Integer) field_70180_af.func_187225_a(lk_dpState(ti))).intValue() != 7) {
						lk_setAnimState(ti, 7);
					}
					if (lkGrabbed[ti]) {
						lk_releaseGrab(ti);
					}
				}
			}
			if (field_70725_aQ <= 200) {
				// The sound plays once, on the first server tick in the range 196 to 200. The flag
				// stops it from repeating.
				if (!field_70170_p.field_72995_K && !lkDeathBurstSoundPlayed && field_70725_aQ >= 196) {
					lkDeathBurstSoundPlayed = true;
					LK_playDeathBurstSound(field_70165_t, field_70163_u + LK_scaleDist(2.0F), field_70161_v, 4.5F,
					 1.0F);
				}
				// Particles spawn on even ticks only: ticks 2, 4 and so on up to 200 give 100
				// rounds of 8. The later style flag is true from tick 162, which is 20 rounds.
				if ((field_70725_aQ & 1) == 0) {
					double bodyY = field_70163_u + LK_scaleDist(2.0F);
					double bodyR = LK_scaleDist(5.5);
					for (int i = 0; i < 8; i++) {
						// The spread is a box 2 * bodyR wide on x and z and scaled 4 tall, centred
						// on the scaled body height.
						double px = field_70165_t + (field_70146_Z.nextDouble() - 0.5) * bodyR * 2.0;
						double py = bodyY + (field_70146_Z.nextDouble() - 0.5) * LK_scaleDist(4.0);
						double pz = field_70161_v + (field_70146_Z.nextDouble() - 0.5) * bodyR * 2.0;
						LK_spawnDeathBurstParticles(px, py, pz, field_70725_aQ > 160);
					}
				}
				// This runs on both client and server, on every tick up to 200.
				LK_spawnDeathSplineBurstStep();
			}
			// Tick 200 runs both the last burst step above and this final block. Using >= still
			// removes the entity if the counter ever passes 200.
			if (field_70725_aQ >= 200) {
				// Nothing in this method sets lkDeathFinalBurstPlayed.
				if (!lkDeathFinalBurstPlayed) {
					LK_spawnDeathFinalBurst();
				}
				if (!field_70170_p.field_72995_K) {
					// XP drops only when the conditions shown here hold and the doMobLoot game
					// rule is on.
					if ((field_70718_bc > 0 || func_70684_aJ()) && func_146066_aG()
					 && field_70170_p.func_82736_K().func_82766_b("doMobLoot")) {
						int xp = func_70693_a(field_70717_bb);
						// The total is split into several orbs until it is used up. A total of
						// zero or less spawns no orbs.
						while (xp > 0) {
							int split = EntityXPOrb.func_70527_a(xp);
							xp -= split;
							field_70170_p.func_72838_d(new EntityXPOrb(field_70170_p, field_70165_t, field_70163_u,
							 field_70161_v, split));
						}
					}
					if (!lkDeathCoreDropSpawned) {
						lkDeathCoreDropSpawned = true;
						// Fall back to a plain item when the core drop entity can't be spawned.
						if (!EntitySourceCoreDrop.LK_spawn(field_70170_p, field_70165_t, field_70163_u, field_70161_v)) {
							ItemStack lkCoreStack = EntitySourceCoreDrop.LK_getDisplayStack();
							if (!lkCoreStack.func_190926_b()) {
								// The fallback item spawns 8 blocks above the entity with its
								// motion zeroed.
								EntityItem lkFallbackItem = new EntityItem(field_70170_p, field_70165_t,
								 field_70163_u + 8.0, field_70161_v, lkCoreStack.func_77946_l());
								lkFallbackItem.field_70159_w = 0.0;
								lkFallbackItem.field_70181_x = 0.0;
								lkFallbackItem.field_70179_y = 0.0;
								lkFallbackItem.func_174869_p();
								field_70170_p.func_72838_d(lkFallbackItem);
							}
						}
					}
					// Removal happens on both sides once the counter reaches 200, with or without
					// drops.
					func_70106_y();
				} else {
					func_70106_y();
				}
			}
		}

		public int lk_getTentacleTicks() {
			return (Integer) field_70180_af.func_187225_a(LK_TENTACLE_TICKS);
		}

		/**
		 * Any index outside 1 to 7, including negative ones, resolves to tentacle 0's parameter.
		 * The same holds for every lk_dp lookup below.
		 */
		private DataParameter<Integer> lk_dpState(int tentacleIndex) {
			switch (tentacleIndex) {
				case 1:
					return LK_T1_ANIM_STATE;
				case 2:
					return LK_T2_ANIM_STATE;
				case 3:
					return LK_T3_ANIM_STATE;
				case 4:
					return LK_T4_ANIM_STATE;
				case 5:
					return LK_T5_ANIM_STATE;
				case 6:
					return LK_T6_ANIM_STATE;
				case 7:
					return LK_T7_ANIM_STATE;
				default:
					return LK_T0_ANIM_STATE;
			}
		}

		private DataParameter<Integer> lk_dpPrevState(int tentacleIndex) {
			switch (tentacleIndex) {
				case 1:
					return LK_T1_ANIM_PREV_STATE;
				case 2:
					return LK_T2_ANIM_PREV_STATE;
				case 3:
					return LK_T3_ANIM_PREV_STATE;
				case 4:
					return LK_T4_ANIM_PREV_STATE;
				case 5:
					return LK_T5_ANIM_PREV_STATE;
				case 6:
					return LK_T6_ANIM_PREV_STATE;
				case 7:
					return LK_T7_ANIM_PREV_STATE;
				default:
					return LK_T0_ANIM_PREV_STATE;
			}
		}

		private DataParameter<Integer> lk_dpStartTick(int tentacleIndex) {
			switch (tentacleIndex) {
				case 1:
					return LK_T1_ANIM_STATE_START_TICK;
				case 2:
					return LK_T2_ANIM_STATE_START_TICK;
				case 3:
					return LK_T3_ANIM_STATE_START_TICK;
				case 4:
					return LK_T4_ANIM_STATE_START_TICK;
				case 5:
					return LK_T5_ANIM_STATE_START_TICK;
				case 6:
					return LK_T6_ANIM_STATE_START_TICK;
				case 7:
					return LK_T7_ANIM_STATE_START_TICK;
				default:
					return LK_T0_ANIM_STATE_START_TICK;
			}
		}

		private DataParameter<Integer> lk_dpPrevStartTick(int tentacleIndex) {
			switch (tentacleIndex) {
				case 1:
					return LK_T1_ANIM_PREV_STATE_START_TICK;
				case 2:
					return LK_T2_ANIM_PREV_STATE_START_TICK;
				case 3:
					return LK_T3_ANIM_PREV_STATE_START_TICK;
				case 4:
					return LK_T4_ANIM_PREV_STATE_START_TICK;
				case 5:
					return LK_T5_ANIM_PREV_STATE_START_TICK;
				case 6:
					return LK_T6_ANIM_PREV_STATE_START_TICK;
				case 7:
					return LK_T7_ANIM_PREV_STATE_START_TICK;
				default:
					return LK_T0_ANIM_PREV_STATE_START_TICK;
			}
		}

		private DataParameter<Integer> lk_dpSweepDir(int tentacleIndex) {
			switch (tentacleIndex) {
				case 1:
					return LK_T1_SWEEP_DIR;
				case 2:
					return LK_T2_SWEEP_DIR;
				case 3:
					return LK_T3_SWEEP_DIR;
				case 4:
					return LK_T4_SWEEP_DIR;
				case 5:
					return LK_T5_SWEEP_DIR;
				case 6:
					return LK_T6_SWEEP_DIR;
				case 7:
					return LK_T7_SWEEP_DIR;
				default:
					return LK_T0_SWEEP_DIR;
			}
		}

		public int lk_getSweepDir(int tentacleIndex) {
			return (Integer) field_70180_af.func_187225_a(lk_dpSweepDir(tentacleIndex));
		}

		/**
		 * The synced value is written only on the server. On a client, or with a null world, the
		 * call does nothing, so clients only ever read what the server synced.
		 */
		private void lk_setSweepDir(int tentacleIndex, int dir) {
			if (field_70170_p != null && !field_70170_p.field_72995_K) {
				field_70180_af.func_187227_b(lk_dpSweepDir(tentacleIndex), dir);
				return;
			}
		}

		/**
		 * Case 0 and the default both return the tentacle 0 parameter.
		 */
		private static DataParameter<Integer> lk_dpSweepY(int tentacleIndex) {
			switch (tentacleIndex) {
				case 0:
					return LK_T0_SWEEP_Y;
				case 1:
					return LK_T1_SWEEP_Y;
				case 2:
					return LK_T2_SWEEP_Y;
				case 3:
					return LK_T3_SWEEP_Y;
				case 4:
					return LK_T4_SWEEP_Y;
				case 5:
					return LK_T5_SWEEP_Y;
				case 6:
					return LK_T6_SWEEP_Y;
				case 7:
					return LK_T7_SWEEP_Y;
				default:
					return LK_T0_SWEEP_Y;
			}
		}

		// Positions are synced as fixed-point integers in thousandths of a block.
		public double lk_getSweepYLocal(int tentacleIndex) {
			// For example, a stored 2500 reads back as 2.5 blocks. The resolution is 0.001 block.
			return ((Integer) field_70180_af.func_187225_a(lk_dpSweepY(tentacleIndex))).intValue() / 1000.0;
		}

		private void lk_setSweepYLocal(int tentacleIndex, double yLocal) {
			if (field_70170_p != null && !field_70170_p.field_72995_K) {
				// Unlike the slam and grab setters, this one does not use Math.round, so the same
				// local value can sync differently here.
				int v = MathHelper.func_76128_c(yLocal * 1000.0);
				field_70180_af.func_187227_b(lk_dpSweepY(tentacleIndex), v);
				return;
			}
		}

		private static DataParameter<Integer> lk_dpSlamX(int tentacleIndex) {
			switch (tentacleIndex) {
				case 1:
					return LK_T1_SLAM_X;
				case 2:
					return LK_T2_SLAM_X;
				case 3:
					return LK_T3_SLAM_X;
				case 4:
					return LK_T4_SLAM_X;
				case 5:
					return LK_T5_SLAM_X;
				case 6:
					return LK_T6_SLAM_X;
				case 7:
					return LK_T7_SLAM_X;
				default:
					return LK_T0_SLAM_X;
			}
		}

		private static DataParameter<Integer> lk_dpSlamY(int tentacleIndex) {
			switch (tentacleIndex) {
				case 1:
					return LK_T1_SLAM_Y;
				case 2:
					return LK_T2_SLAM_Y;
				case 3:
					return LK_T3_SLAM_Y;
				case 4:
					return LK_T4_SLAM_Y;
				case 5:
					return LK_T5_SLAM_Y;
				case 6:
					return LK_T6_SLAM_Y;
				case 7:
					return LK_T7_SLAM_Y;
				default:
					return LK_T0_SLAM_Y;
			}
		}

		private static DataParameter<Integer> lk_dpSlamZ(int tentacleIndex) {
			switch (tentacleIndex) {
				case 1:
					return LK_T1_SLAM_Z;
				case 2:
					return LK_T2_SLAM_Z;
				case 3:
					return LK_T3_SLAM_Z;
				case 4:
					return LK_T4_SLAM_Z;
				case 5:
					return LK_T5_SLAM_Z;
				case 6:
					return LK_T6_SLAM_Z;
				case 7:
					return LK_T7_SLAM_Z;
				default:
					return LK_T0_SLAM_Z;
			}
		}

		private Vec3d lk_getSlamTargetLocal(int tentacleIndex) {
			int ix = (Integer) field_70180_af.func_187225_a(lk_dpSlamX(tentacleIndex));
			int iy = (Integer) field_70180_af.func_187225_a(lk_dpSlamY(tentacleIndex));
			int iz = (Integer) field_70180_af.func_187225_a(lk_dpSlamZ(tentacleIndex));
			return new Vec3d(ix / 1000.0, iy / 1000.0, iz / 1000.0);
		}

		private void lk_setSlamTargetLocal(int tentacleIndex, Vec3d local) {
			if (field_70170_p != null && !field_70170_p.field_72995_K) {
				// Math.round keeps 0.001 block precision: 1.2345 is stored as 1235 and reads back
				// as 1.235. The cast to int wraps for magnitudes above about 2,147,483 blocks.
				int ix = (int) Math.round(local.field_72450_a * 1000.0);
				int iy = (int) Math.round(local.field_72448_b * 1000.0);
				int iz = (int) Math.round(local.field_72449_c * 1000.0);
				field_70180_af.func_187227_b(lk_dpSlamX(tentacleIndex), ix);
				field_70180_af.func_187227_b(lk_dpSlamY(tentacleIndex), iy);
				field_70180_af.func_187227_b(lk_dpSlamZ(tentacleIndex), iz);
				return;
			}
		}

		private static DataParameter<Integer> lk_dpGrabX(int tentacleIndex) {
			switch (tentacleIndex) {
				case 0:
					return LK_T0_GRAB_X;
				case 1:
					return LK_T1_GRAB_X;
				case 2:
					return LK_T2_GRAB_X;
				case 3:
					return LK_T3_GRAB_X;
				case 4:
					return LK_T4_GRAB_X;
				case 5:
					return LK_T5_GRAB_X;
				case 6:
					return LK_T6_GRAB_X;
				case 7:
					return LK_T7_GRAB_X;
				default:
					return LK_T0_GRAB_X;
			}
		}

		private static DataParameter<Integer> lk_dpGrabY(int tentacleIndex) {
			switch (tentacleIndex) {
				case 0:
					return LK_T0_GRAB_Y;
				case 1:
					return LK_T1_GRAB_Y;
				case 2:
					return LK_T2_GRAB_Y;
				case 3:
					return LK_T3_GRAB_Y;
				case 4:
					return LK_T4_GRAB_Y;
				case 5:
					return LK_T5_GRAB_Y;
				case 6:
					return LK_T6_GRAB_Y;
				case 7:
					return LK_T7_GRAB_Y;
				default:
					return LK_T0_GRAB_Y;
			}
		}

		private static DataParameter<Integer> lk_dpGrabZ(int tentacleIndex) {
			switch (tentacleIndex) {
				case 0:
					return LK_T0_GRAB_Z;
				case 1:
					return LK_T1_GRAB_Z;
				case 2:
					return LK_T2_GRAB_Z;
				case 3:
					return LK_T3_GRAB_Z;
				case 4:
					return LK_T4_GRAB_Z;
				case 5:
					return LK_T5_GRAB_Z;
				case 6:
					return LK_T6_GRAB_Z;
				case 7:
					return LK_T7_GRAB_Z;
				default:
					return LK_T0_GRAB_Z;
			}
		}

		private Vec3d lk_getGrabCenterLocal(int tentacleIndex) {
			int ix = (Integer) field_70180_af.func_187225_a(lk_dpGrabX(tentacleIndex));
			int iy = (Integer) field_70180_af.func_187225_a(lk_dpGrabY(tentacleIndex));
			int iz = (Integer) field_70180_af.func_187225_a(lk_dpGrabZ(tentacleIndex));
			return new Vec3d(ix / 1000.0, iy / 1000.0, iz / 1000.0);
		}

		private void lk_setGrabCenterLocal(int tentacleIndex, Vec3d local) {
			if (field_70170_p != null && !field_70170_p.field_72995_K) {
				int ix = (int) Math.round(local.field_72450_a * 1000.0);
				int iy = (int) Math.round(local.field_72448_b * 1000.0);
				int iz = (int) Math.round(local.field_72449_c * 1000.0);
				field_70180_af.func_187227_b(lk_dpGrabX(tentacleIndex), ix);
				field_70180_af.func_187227_b(lk_dpGrabY(tentacleIndex), iy);
				field_70180_af.func_187227_b(lk_dpGrabZ(tentacleIndex), iz);
				return;
			}
		}

		/**
		 * These no-argument getters read tentacle 0.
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
			return (Integer) field_70180_af.func_187225_a(lk_dpState(tentacleIndex));
		}

		public int lk_getAnimPrevState(int tentacleIndex) {
			return (Integer) field_70180_af.func_187225_a(lk_dpPrevState(tentacleIndex));
		}

		public int lk_getAnimStateStartTick(int tentacleIndex) {
			return (Integer) field_70180_af.func_187225_a(lk_dpStartTick(tentacleIndex));
		}

		public int lk_getAnimPrevStateStartTick(int tentacleIndex) {
			return (Integer) field_70180_af.func_187225_a(lk_dpPrevStartTick(tentacleIndex));
		}

		// Length of each animation state in ticks; states without a fixed length never time out.
		private int lk_getAnimDurationTicks(int state) {
			switch (state) {
				case 2:
					return 16;
				case 3:
					return 56;
				case 4:
					return 60;
				case 5:
					return 40;
				case 6:
					return 15;
				// This matches the 200-tick death sequence.
				case 7:
					return 200;
				case 8:
					return 22;
				case 9:
					return 22;
				case 13:
					return 100;
				case 17:
					return 140;
				default:
					// Adding this value to a start tick overflows int, so compare elapsed ticks
					// against it instead.
					return Integer.MAX_VALUE;
			}
		}

		/**
		 * For example, HARD at 40% health gives 40 − 20 = 20 ticks. Zero max health counts as full
		 * health.
		 */
		private int LK_getAlertIkAttackTriggerTicks() {
			// 難易度が高いほど、また体力が減るほど反応を早める
			int t = 60; // NORMAL
			EnumDifficulty d = this.field_70170_p == null ? EnumDifficulty.NORMAL : this.field_70170_p.func_175659_aa();
			boolean isHardcore = this.field_70170_p != null && this.field_70170_p.func_72912_H() != null && this.field_70170_p.func_72912_H().func_76093_s();
			if (d == EnumDifficulty.EASY) {
				t = 80;
			} else if (d == EnumDifficulty.HARD || isHardcore) {
				t = 40;
			}
			double max = this.func_110138_aP();
			double hp = max > 0.0D ? this.func_110143_aJ() / max : 1.0D;
			// Health above 75% keeps the base value; above 50% subtracts 10; at 50% or below
			// subtracts 20.
			if (hp > 0.75D) {
				return t;
			}
			if (hp > 0.5D) {
				return t - 10;
			}
			return t - 20;
		}

		private boolean lk_isAttackState(int s) {
			return s == 2 || s == 3 || s == 4 || s == 8 || s == 9 || s == 5;
		}

		// 触手0の状態を設定する
		private void lk_setAnimState(int newState) {
			lk_setAnimState(0, newState);
		}

		void lk_setAnimState(int tentacleIndex, int newState) {
			// Server side only
			if (this.field_70170_p == null || this.field_70170_p.field_72995_K) {
				return;
			}
			// Death
			if (this.func_110143_aJ() <= 0.0F) {
				newState = 7;
			}
			int cur = ((Integer) this.field_70180_af.func_187225_a(lk_dpState(tentacleIndex))).intValue();
			// State 7 is final: once dead, no later call changes it. Setting the same state again
			// returns early, so its start tick is not reset.
			if (cur == 7)
				return;
			if (newState == cur)
				return;
			// Alert spreads only on an idle (0) to alert (1) change of this tentacle, not on later
			// changes.
			boolean propagateAlert = (cur == 0 && newState == 1);

			int now = lk_getTentacleTicks();
			// Shift current -> prev, then apply.
			this.field_70180_af.func_187227_b(lk_dpPrevState(tentacleIndex), Integer.valueOf(cur));
			this.field_70180_af.func_187227_b(lk_dpPrevStartTick(tentacleIndex), (Integer) this.field_70180_af.func_187225_a(lk_dpStartTick(tentacleIndex)));
			this.field_70180_af.func_187227_b(lk_dpState(tentacleIndex), Integer.valueOf(newState));
			this.field_70180_af.func_187227_b(lk_dpStartTick(tentacleIndex), Integer.valueOf(now));

			if (propagateAlert) {
				// 待機中(0)の他の触手も警戒(1)へ移行させる
				for (int ti = 0; ti < LK_TENTACLE_JOINTS.length; ti++) {
					if (ti == tentacleIndex)
						continue;
					// Other idle tentacles are written directly. They get no death check and do
					// not propagate further.
					int otherCur = ((Integer) this.field_70180_af.func_187225_a(lk_dpState(ti))).intValue();
					if (otherCur == 0) {
						this.field_70180_af.func_187227_b(lk_dpPrevState(ti), Integer.valueOf(otherCur));
						this.field_70180_af.func_187227_b(lk_dpPrevStartTick(ti), (Integer) this.field_70180_af.func_187225_a(lk_dpStartTick(ti)));
						this.field_70180_af.func_187227_b(lk_dpState(ti), Integer.valueOf(1));
						this.field_70180_af.func_187227_b(lk_dpStartTick(ti), Integer.valueOf(now));
					}
				}
			}
		}

		private void lk_prepareSlamForTentacle(int t, EntityPlayer p) {
			if (p == null) {
				return;
			}
			double tx = p.field_70165_t;
			double tz = p.field_70161_v;
			// プレイヤーの足元から下へレイを飛ばして接地点を求める（当たらなければ高さマップを使う）
			final Vec3d _lkStart = new Vec3d(p.field_70165_t, p.func_174813_aQ().field_72338_b + 0.05D, p.field_70161_v);
			final Vec3d _lkEnd = new Vec3d(p.field_70165_t, p.func_174813_aQ().field_72338_b - 64.0D, p.field_70161_v);
			final RayTraceResult _lkHit = this.field_70170_p.func_147447_a(_lkStart, _lkEnd, false, true, false);
			double groundY;
			if (_lkHit != null && _lkHit.field_72313_a == RayTraceResult.Type.BLOCK && _lkHit.field_72307_f != null) {
				groundY = _lkHit.field_72307_f.field_72448_b;
			} else {
				groundY = this.field_70170_p.func_175645_m(new BlockPos(p.field_70165_t, 0.0D, p.field_70161_v)).func_177956_o();
			}
			final Vec3d slamLocal = LK_worldToModelLocal(new Vec3d(tx, groundY, tz));
			lk_setSlamTargetLocal(t, slamLocal);
			// Per-slam hit, knockback, particle and sound bookkeeping is reset before entering
			// state 3, so a new slam can hit the same targets again.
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
			// Slam起動の開始音（1回）
			this.lkSlamDidSound[t] = false;
			// slam へ
			lk_setAnimState(t, 3);
		}

		private void lk_prepareSlamForTentacleDown(int t) {
			// 触手の向きに沿って外側 (ringRadius + len) の地点を狙い、
			// その真下の地面 Y をローカル座標で setSlamTarget に渡す。
			double angle = (Math.PI * 2.0d) * (t / 8.0d);
			double ringRadius = LK_scaleDist(7.0d);
			double len = LK_scaleDist(20.0d);
			// compute local-space target along the tentacle's direction
			double dirX = Math.sin(angle);
			double dirZ = Math.cos(angle);
			double targetLocalX = dirX * (ringRadius + len);
			double targetLocalZ = dirZ * (ringRadius + len);
			// ワールド座標で地面 Y を求める
			Vec3d probeWorld = LK_modelLocalToWorld(new Vec3d(targetLocalX, 0.0d, targetLocalZ));
			// The ray starts from this entity's height, not the probe point's. It casts 64 blocks
			// down and falls back to the height map if nothing is hit.
			final Vec3d _lkStart = new Vec3d(probeWorld.field_72450_a, this.field_70163_u + 0.05D, probeWorld.field_72449_c);
			final Vec3d _lkEnd = new Vec3d(probeWorld.field_72450_a, this.field_70163_u - 64.0D, probeWorld.field_72449_c);
			final RayTraceResult _lkHit = this.field_70170_p.func_147447_a(_lkStart, _lkEnd, false, true, false);
			double groundWorldY;
			if (_lkHit != null && _lkHit.field_72313_a == RayTraceResult.Type.BLOCK && _lkHit.field_72307_f != null) {
				groundWorldY = _lkHit.field_72307_f.field_72448_b;
			} else {
				groundWorldY = this.field_70170_p.func_175645_m(new BlockPos(probeWorld.field_72450_a, 0.0D, probeWorld.field_72449_c)).func_177956_o();
			}
			// ワールドの Y をモデル空間へ変換する
			double groundLocalY = LK_worldToModelLocal(new Vec3d(probeWorld.field_72450_a, groundWorldY, probeWorld.field_72449_c)).field_72448_b;
			Vec3d slamLocal = new Vec3d(targetLocalX, groundLocalY, targetLocalZ);
			lk_setSlamTargetLocal(t, slamLocal);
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
			lk_setAnimState(t, 3); // slam
		}

		/**
		 * Starts one tentacle from lkSlamdrumOrder every 10 ticks. A busy tentacle, in any state
		 * other than 0 or 1, is skipped but still uses its slot. The drum ends after the 8th slot.
		 */
		private void LK_tickSlamdrum() {
			if (this.field_70170_p == null || this.field_70170_p.field_72995_K) {
				return;
			}
			if (!this.lkSlamdrumActive) {
				return;
			}
			if (this.lkSlamdrumIndex >= LK_TENTACLE_JOINTS.length) {
				this.lkSlamdrumActive = false;
				return;
			}
			int now = lk_getTentacleTicks();
			if (now < this.lkSlamdrumNextTick) {
				return;
			}
			int t = this.lkSlamdrumOrder[this.lkSlamdrumIndex];
			this.lkSlamdrumIndex++;
			this.lkSlamdrumNextTick = now + 10;

			int state = lk_getAnimState(t);
			boolean busy = state != 0 && state != 1;
			if (!busy) {
				lk_prepareSlamForTentacleDown(t);
			}
			if (this.lkSlamdrumIndex >= LK_TENTACLE_JOINTS.length) {
				this.lkSlamdrumActive = false;
			}
		}

		private void lk_prepareSweepForTentacle(int t) {
			double angle = 2.0D * Math.PI * (t / 8.0D);
			int dir;
			dir = 0;
			lk_setSweepDir(t, dir);
			double ringRadius = LK_scaleDist(7.0D);
			double len = LK_scaleDist(20.0D);
			// 触手の中ほどの地点の真下で接地点を求める
			double dirX = Math.sin(angle);
			double dirZ = Math.cos(angle);
			// Ground is probed halfway along the tentacle: ringRadius + len/2 = scaled 17 from the
			// centre.
			Vec3d tipLocalXZ = new Vec3d(dirX * (ringRadius + len * 0.5D), 0.0D, dirZ * (ringRadius + len * 0.5D));
			Vec3d tipWorld = LK_modelLocalToWorld(tipLocalXZ);
			final Vec3d _lkStart = new Vec3d(tipWorld.field_72450_a, this.field_70163_u + 0.05D, tipWorld.field_72449_c);
			final Vec3d _lkEnd = new Vec3d(tipWorld.field_72450_a, this.field_70163_u - 64.0D, tipWorld.field_72449_c);
			final RayTraceResult _lkHit = this.field_70170_p.func_147447_a(_lkStart, _lkEnd, false, true, false);
			double groundWorldY;
			if (_lkHit != null && _lkHit.field_72313_a == RayTraceResult.Type.BLOCK && _lkHit.field_72307_f != null) {
				groundWorldY = _lkHit.field_72307_f.field_72448_b;
			} else {
				groundWorldY = this.field_70170_p.func_175645_m(new BlockPos(tipWorld.field_72450_a, 0.0D, tipWorld.field_72449_c)).func_177956_o();
			}
			Vec3d feetWorld = new Vec3d(tipWorld.field_72450_a, groundWorldY, tipWorld.field_72449_c);
			Vec3d feetLocal = LK_worldToModelLocal(feetWorld);
			lk_setSweepYLocal(t, feetLocal.field_72448_b);
			if (this.lkSweepLastHitTick[t] != null) {
				this.lkSweepLastHitTick[t].clear();
			}
			if (this.lkSweepKnockbacked[t] != null) {
				this.lkSweepKnockbacked[t].clear();
			}
			// The grab candidate is set to -1 (none) and any held grab is released before
			// sweeping, so the old grab does not carry over.
			this.lkSweepGrabCandidateId[t] = -1;
			this.lkSweepDidSound[t] = false;
			lk_releaseGrab(t);
			// sweep へ
			lk_setAnimState(t, 2); // sweep
		}

		/**
		 * Same scheme as the slam drum, but spaced every 8 ticks.
		 */
		private void LK_tickMultisweep() {
			if (this.field_70170_p == null || this.field_70170_p.field_72995_K) {
				return;
			}
			if (!this.lkMultisweepActive) {
				return;
			}
			if (this.lkMultisweepIndex >= LK_TENTACLE_JOINTS.length) {
				this.lkMultisweepActive = false;
				return;
			}
			int now = lk_getTentacleTicks();
			if (now < this.lkMultisweepNextTick) {
				return;
			}
			// 次の触手へ
			int t = this.lkMultisweepOrder[this.lkMultisweepIndex];
			this.lkMultisweepIndex++;
			this.lkMultisweepNextTick = now + 8; // ずらし間隔

			int state = lk_getAnimState(t);
			boolean busy = state != 0 && state != 1;
			if (!busy) {
				lk_prepareSweepForTentacle(t);
			}
			if (this.lkMultisweepIndex >= LK_TENTACLE_JOINTS.length) {
				this.lkMultisweepActive = false;
			}
		}

		/**
		 * Runs only on the server. A tentacle fires while in state 17, and each cluster fires at
		 * most once per blob, so 3 blobs × 12 clusters gives at most 36 shots per entry into 17.
		 */
		private void LK_tickCystChargeProjectiles() {
			// サーバ側のみ実行
			if (this.field_70170_p == null || this.field_70170_p.field_72995_K) {
				return;
			}
			int steps = 260;
			double len = LK_scaleDist(20.0D);
			double ringRadius = LK_scaleDist(7.0D);
			double wSide = LK_scaleDist(0.45D);
			double wY = LK_scaleDist(0.35D);
			double radiusStart = LK_scaleDist(2.5D);
			double radiusEnd = LK_scaleDist(0.125D);
			// 発射位置の高さオフセット（スケール済み）
			double anchorYWorld = LK_scaleDist(1.5F);
			// 3ブロブで順番に発射：一定間隔で分散
			final double blobTravelTicks = 30; // 各ブロブの走破アニメーション時間
			final double[] blobStarts = {0, 40, 80}; // 各ブロブの開始時刻（tick）
			final double target = steps * (2.0D / 3.0D);
			// The search radius is twice the alert range, so the scaled 30 becomes scaled 60.
			EntityPlayer nearestPlayer = this.field_70170_p.func_72890_a(this, LK_ALERT_IK_RANGE * 2.0D);
			for (int tIndex = 0; tIndex < LK_TENTACLE_JOINTS.length; tIndex++) {
				int state = lk_getAnimState(tIndex);
				if (state != 17) {
					// The state is recorded every tick, even outside 17, so the entry edge above
					// can be detected.
					this.lkCystServerLastAnimState[tIndex] = state;
					continue;
				}
				// ステート遷移検出: 17に入った瞬間なら配列をクリア
				if (this.lkCystServerLastAnimState[tIndex] != 17) {
					for (int bi = 0; bi < 3; bi++) {
						for (int ci = 0; ci < 12; ci++) {
							this.lkCystProjectileFired[tIndex][bi][ci] = false;
						}
					}
				}
				this.lkCystServerLastAnimState[tIndex] = 17;
				double localTime = (double) lk_getTentacleTicks() - lk_getAnimStateStartTick(tIndex);
				// A start tick ahead of the current tick is skipped rather than treated as time 0.
				if (localTime < 0)
					continue;
				// 触手カーブを取得
				Vec3d[] pts = LK_computeTentaclePointsBlendedServer(this, tIndex, lk_getTentacleTicks(), tIndex, steps, len, ringRadius, wSide, wY);
				if (pts == null || pts.length < 2)
					continue;
				// フレームを構築
				Vec3d[] nArr = new Vec3d[steps + 1];
				Vec3d[] bArr = new Vec3d[steps + 1];
				Vec3d t0dir = pts[1].func_178788_d(pts[0]).func_72432_b();
				Vec3d up0 = new Vec3d(0.0D, 1.0D, 0.0D);
				// When the tangent is within about 18° of vertical (|dot| > 0.95), the cross
				// product with Y is near zero, so X is used instead.
				if (Math.abs(t0dir.func_72430_b(up0)) > 0.95D) {
					up0 = new Vec3d(1.0D, 0.0D, 0.0D);
				}
				Vec3d prevN = up0.func_72431_c(t0dir).func_72432_b();
				Vec3d prevB = t0dir.func_72431_c(prevN).func_72432_b();
				nArr[0] = prevN;
				bArr[0] = prevB;
				for (int j = 1; j <= steps; j++) {
					// The last sample uses a backward difference because there is no pts[steps +
					// 1]. This assumes pts holds at least steps + 1 points; the length check only
					// guarantees two.
					Vec3d tdir = (j == steps) ? pts[j].func_178788_d(pts[j - 1]).func_72432_b() : pts[j + 1].func_178788_d(pts[j]).func_72432_b();
					// Removes the tangent component from the previous normal, so the frame turns
					// as little as possible along the curve. If this leaves under 1e-6, the normal
					// is rebuilt from an up axis.
					Vec3d n = prevN.func_178788_d(tdir.func_186678_a(prevN.func_72430_b(tdir)));
					if (n.func_72433_c() < 1.0e-6D) {
						Vec3d up = new Vec3d(0.0D, 1.0D, 0.0D);
						if (Math.abs(tdir.func_72430_b(up)) > 0.95D) {
							up = new Vec3d(1.0D, 0.0D, 0.0D);
						}
						n = up.func_72431_c(tdir);
					}
					n = n.func_72432_b();
					Vec3d bv = tdir.func_72431_c(n).func_72432_b();
					// These sign flips keep n and b from reversing between neighbouring samples.
					if (n.func_72430_b(prevN) < 0.0D) {
						n = n.func_186678_a(-1.0D);
						bv = bv.func_186678_a(-1.0D);
					}
					if (bv.func_72430_b(prevB) < 0.0D) {
						n = n.func_186678_a(-1.0D);
						bv = bv.func_186678_a(-1.0D);
					}
					prevN = n;
					prevB = bv;
					nArr[j] = n;
					bArr[j] = bv;
				}
				// エンティティの向きに合わせて触手の座標をワールドに変換するため、Y回転を計算
				// ワールドY回転：モデルは (180-yaw) 度だけ Y 軸回転している
				// ローカル座標は x, y を反転してからこの回転を掛ける
				float entityYaw = this.field_70761_aq;
				double yawRad = Math.toRadians(180.0D - entityYaw);
				double cosYaw = Math.cos(yawRad);
				double sinYaw = Math.sin(yawRad);
				// 各ブロブの位置をサーバ側で再計算して発射チェック
				for (int bi = 0; bi < blobStarts.length; bi++) {
					double blobLocal = localTime - blobStarts[bi];
					// Blobs start at ticks 0, 40 and 80 and are only live during their own 30-tick
					// window. Clusters the blob has not reached stay unfired.
					if (blobLocal < 0 || blobLocal > blobTravelTicks) {
						continue; // このブロブはまだ発射前か走破完了
					}
					// Each blob covers 2/3 of the curve in 30 ticks: 260 × 2/3 ≈ 173.3 steps. For
					// example, blobLocal = 15 puts the blob centre at step ≈ 86.7.
					double blobCenterStep = (blobLocal / blobTravelTicks) * target;
					for (int ci = 0; ci < 12; ci++) {
						if (this.lkCystProjectileFired[tIndex][bi][ci]) {
							continue;
						}
						int barnacleStep = LK_getBarnacleStepIndex(tIndex, ci, steps);
						if (blobCenterStep < barnacleStep) {
							continue; // ブロブはまだこのクラスターに到達していない
						}
						// The flag is set before spawning, so a cluster can fire only once per
						// blob.
						this.lkCystProjectileFired[tIndex][bi][ci] = true;
						// クラスター先端のローカル座標を取得
						Vec3d localTip = LK_getBarnacleLocalTip(pts, nArr, bArr, steps, tIndex, ci, radiusStart, radiusEnd);
						// Negating x and y matches the model's flip. After that, yaw 180 gives
						// yawRad 0, so rx = lx and rz = lz.
						double lx = -localTip.field_72450_a;
						double ly = -localTip.field_72448_b;
						double lz = localTip.field_72449_c;
						// Y軸回転を適用してワールド座標に変換
						double rx = lx * cosYaw - lz * sinYaw;
						double rz = lx * sinYaw + lz * cosYaw;
						double wx = this.field_70165_t + rx;
						double wy = this.field_70163_u + ly + anchorYWorld;
						double wz = this.field_70161_v + rz;
						ProjectileBuglin proj = new ProjectileBuglin(this.field_70170_p, wx, wy, wz);
						proj.setShooterUUID(this.func_110124_au());
						// プレイヤー追跡・飛翔速度
						double vx = 0.0D;
						double vy = 0.1D;
						double vz = 0.0D;
						// With no player in range, the projectile rises straight up at 0.1.
						// Otherwise it heads at speed 2.8 towards the player's mid-height, with up
						// to ±0.175 horizontal jitter and 0–0.15 extra upward.
						if (nearestPlayer != null) {
							double dx = nearestPlayer.field_70165_t - wx;
							double dy = nearestPlayer.field_70163_u + nearestPlayer.field_70131_O * 0.5D - wy;
							double dz = nearestPlayer.field_70161_v - wz;
							double dist = Math.sqrt(dx * dx + dy * dy + dz * dz);
							if (dist > 0.01D) {
								double speed = 2.8D;
								vx = dx / dist * speed + (this.field_70146_Z.nextDouble() - 0.5D) * 0.35D;
								vy = dy / dist * speed + this.field_70146_Z.nextDouble() * 0.15D;
								vz = dz / dist * speed + (this.field_70146_Z.nextDouble() - 0.5D) * 0.35D;
							}
						}
						proj.field_70159_w = vx;
						proj.field_70181_x = vy;
						proj.field_70179_y = vz;
						this.field_70170_p.func_72838_d(proj);
					}
				}
			}
		}

		private static class LK_FarGrabTriggerMatch {
			public final int rayIndex;
			public final int nearestSampleIndex;
			public final double nearestDistSq;
			public LK_FarGrabTriggerMatch(int rayIndex, int nearestSampleIndex, double nearestDistSq) {
				this.rayIndex = rayIndex;
				this.nearestSampleIndex = nearestSampleIndex;
				this.nearestDistSq = nearestDistSq;
			}
		}

		// ===================== SERVER ANIM STATE =====================

		private void lk_tickAnimationServer() {
			if (field_70170_p == null || field_70170_p.field_72995_K)
				return;

			// Switch all tentacles to the death state
			if (func_110143_aJ() <= 0f) {
				for (int ti = 0; ti < LK_TENTACLE_JOINTS.length; ti++) {
					// The state is written only when it differs, so a dead boss does not re-set
					// state 7 every tick.
					if (((Integer) field_70180_af.func_187225_a(lk_dpState(ti))) != 7)
						lk_setAnimState(ti, 7);
				}
				// While dead, no other transitions and no bloom effects run.
				return;
			}

			int now = lk_getTentacleTicks();
			for (int ti = 0; ti < LK_TENTACLE_JOINTS.length; ti++) {
				int state = (Integer) field_70180_af.func_187225_a(lk_dpState(ti));
				int start = (Integer) field_70180_af.func_187225_a(lk_dpStartTick(ti));

				// Initialise an unset start tick to the current tick
				if (start == 0 && now > 0) {
					field_70180_af.func_187227_b(lk_dpStartTick(ti), now);
					start = now;
				}

				int t = now - start;
				// A start tick ahead of the counter counts as just started.
				if (t < 0)
					t = 0;

				if (state == 6) {
					// settle into idle once finished
					if (t >= lk_getAnimDurationTicks(state)) {
						lk_setAnimState(ti, 1);
					}
				} else if (state == 17) {
					if (t >= lk_getAnimDurationTicks(state)) {
						lk_setAnimState(ti, 1);
					}
				} else if (state == 2) {
					// sweep -> idle once finished, clearing the grab candidate
					if (t >= lk_getAnimDurationTicks(state)) {
						lkSweepGrabCandidateId[ti] = -1;
						lk_setAnimState(ti, 1);
					}
				} else if (state == 4) {
					// grab prepare -> throw if forced, otherwise randomly throw or slam
					if (t >= lk_getAnimDurationTicks(state)) {
						// A forced throw always yields 8. Otherwise throw (8) and slam (9) are
						// equally likely.
						int nextGrabState = lkFarGrabForceThrow[ti] ? 8 : (field_70146_Z.nextBoolean() ? 8 : 9);
						// Ensure slam has a captured target point before playing grab_slam anim
						if (nextGrabState == 9) {
							lk_prepareGrabSlam(ti);
						}
						lk_setAnimState(ti, nextGrabState);
					}
				} else if (state == 8) {
					// grab throw -> release grab once finished
					if (t >= lk_getAnimDurationTicks(state)) {
						if (lkGrabbed[ti])
							lk_releaseGrab(ti);
						lk_setAnimState(ti, 1);
					}
				} else if (state == 9) {
					// grab slam -> release grab once finished
					if (t >= lk_getAnimDurationTicks(state)) {
						if (lkGrabbed[ti])
							lk_releaseGrab(ti);
						lk_setAnimState(ti, 1);
					}
				} else if (state == 5) {
					// far grab -> release and go idle once the path has been cleared
					if (lkFarGrabPathLen[ti] <= 0) {
						if (lkGrabbed[ti]) lk_releaseGrab(ti);
						lk_setAnimState(ti, 1);
					}
				} else if (state == 13) {
					// bloom sphere -> idle once finished
					if (t >= lk_getAnimDurationTicks(state)) {
						lk_setAnimState(ti, 1);
						// Reset for next bloom sphere
						lkBloomSphereSoundPlayed = false;
					}
				} else if (lk_isAttackState(state)) {
					// attack -> idle once finished
					if (t >= lk_getAnimDurationTicks(state)) {
						lk_setAnimState(ti, 1);
					}
				} else if (state != 0 && t > 200) {
					// If IK alert kept this tentacle alive and it's in guard idle, don't soft reset.
					if (state == 1 && lk_getAlertIkAlphaServer(ti) > 0f) {
						// keep_alive: do nothing
					} else if (state != 17 && state != 13) {
						// safety valve: soft reset active states to 0
						lk_setAnimState(ti, 0);
					}
				}
			}
			
			// ====== Bloom sphere effects during the animation ======
			if (((Integer) field_70180_af.func_187225_a(lk_dpState(0))) == 13 && !lkBloomSphereSoundPlayed) {
				int bloomStart = (Integer) field_70180_af.func_187225_a(lk_dpStartTick(0));
				int bloomT = now - bloomStart;
				
				// Trigger 60 ticks into the bloom_sphere animation
				if (bloomT >= 60) {
					lkBloomSphereSoundPlayed = true;
					LK_triggerBloomSphereEffects();
				}
			}
		}
		
		private void LK_triggerBloomSphereEffects() {
			if (field_70170_p == null || field_70170_p.field_72995_K)
				return;

			// Pick one of 3 node sounds and play at the boss location
			int roll = field_70146_Z.nextInt(3);
			// nextInt(3) returns 0, 1 or 2, so each sound has a one-in-three chance.
			String sndName = (roll == 0 ? "sourcenode1" : (roll == 1 ? "sourcenode2" : "sourcenode3"));
			SoundEvent sndEvt = (SoundEvent) SoundEvent.field_187505_a.func_82594_a(new ResourceLocation("livingkey", sndName));
			if (sndEvt != null) {
				field_70170_p.func_184148_a(null, field_70165_t, field_70163_u + field_70131_O, field_70161_v, sndEvt, SoundCategory.HOSTILE, 5.0f, 1.0f);
			}

			// ===================== BIOME ALTERATION (SR Parasites: Biome Parasite Shrouded) =====================
			// Override the biome within a 100-block radius around the boss.
			try {
				// Prefer the Shrouded variant, but fall back to the plain parasite biome.
				Biome targetBiome = (Biome) ForgeRegistries.BIOMES
						.getValue(new ResourceLocation("srparasites", "biomeparasite_shrouded"));
				if (targetBiome == null) {
					// Fallback: any biome whose registry path is "biome_parasite".
					for (Biome b : ForgeRegistries.BIOMES.getValuesCollection()) {
						if (b == null)
							continue;
						ResourceLocation rk = b.getRegistryName();
						if (rk != null && "biome_parasite".equals(rk.func_110623_a())) {
							targetBiome = b;
							break;
						}
					}
				}
				if (targetBiome != null) {
					final int radius = 100;
					final int biomeId = Biome.func_185362_a(targetBiome);
					final int cx = (int) MathHelper.func_76128_c(field_70165_t);
					final int cz = (int) MathHelper.func_76128_c(field_70161_v);

					// An arithmetic shift floors for negative values too. For example, cx = -5
					// gives (-105) >> 4 = -7, the chunk covering blocks -112 to -97.
					int chunkMinX = (cx - radius) >> 4;
					int chunkMaxX = (cx + radius) >> 4;
					int chunkMinZ = (cz - radius) >> 4;
					int chunkMaxZ = (cz + radius) >> 4;

					for (int chX = chunkMinX; chX <= chunkMaxX; chX++) {
						for (int chZ = chunkMinZ; chZ <= chunkMaxZ; chZ++) {
							Chunk chunk = field_70170_p.func_72964_e(chX, chZ);
							if (chunk == null)
								continue;

							byte[] biomes = chunk.func_76605_m();
							for (int bz = 0; bz < 16; bz++) {
								for (int bx = 0; bx < 16; bx++) {
									double wx = (chX << 4) + bx;
									double wz = (chZ << 4) + bz;
									double dx = wx - field_70165_t;
									double dz = wz - field_70161_v;
									// radius * radius is 10000, well within int range. The test
									// uses each column's corner against the boss's unfloored
									// position.
									if (dx * dx + dz * dz <= (double) (radius * radius)) {
										// Set only the horizontal biomes (1.12 stores 16x16 columns).
										biomes[bz * 16 + bx] = (byte) biomeId;
									}
								}
							}
							// Mark the chunk as modified
							chunk.func_76630_e();
						}
					}
				}
			} catch (Throwable ignored) {
				// Never crash boss logic due to optional mod biomes being absent.
			}

			// ===================== PLAYER BLAST (damage, knockback, Coth) =====================
			try {
				Potion coth = Potion.func_180142_b("srparasites:coth");
				// 100 blocks squared
				final double radiusSq = 10000.0D;
				List<EntityPlayer> players = field_70170_p.func_72872_a(EntityPlayer.class,
						func_174813_aQ().func_72314_b(100.0D, 100.0D, 100.0D));
				for (EntityPlayer player : players) {
					if (player == null || player.field_70128_L || player.func_175149_v())
						continue;
					if (player.func_70068_e(this) > radiusSq)
						continue;

					player.func_70097_a(DamageSource.func_76358_a(this), 20.0F);

					// Knock the player away from the boss horizontally.
					double dx = player.field_70165_t - field_70165_t;
					double dz = player.field_70161_v - field_70161_v;
					double dist = Math.sqrt(dx * dx + dz * dz);
					// This avoids dividing by zero when the player is almost straight above or
					// below the boss. The fallback direction is a unit step along x.
					if (dist < 0.01D) {
						dx = 1.0D;
						dz = 0.0D;
						dist = 1.0D;
					}
					player.func_70653_a(this, 3.0F, -dx / dist, -dz / dist);
					player.func_70024_g(0.0D, 0.5D, 0.0D);
					if (player instanceof EntityPlayerMP) {
						((EntityPlayerMP) player).field_70133_I = true;
					}

					if (coth != null) {
						// The effect lasts 400 ticks (20 seconds) at amplifier 1.
						player.func_70690_d(new PotionEffect(coth, 400, 1));
					}
				}
			} catch (Throwable ignored) {
			}
		}

		// ===================== FAR GRAB TRIGGER (DEBUG SPLINES) =====================

		private void LK_tickFarGrabTrigger() {
			if (field_70170_p == null || field_70170_p.field_72995_K)
				return;
			if (!(field_70170_p instanceof WorldServer))
				return;

			ArenaPrepperTheSource.DebugSplineData sd = ArenaPrepperTheSource.DebugSplineData.get(field_70170_p);
			// With no splines, all per-player state is cleared, so triggers start fresh when
			// splines return.
			if (sd == null || !sd.hasSplines || sd.ctrlPoints == null || sd.ctrlPoints.length <= 0) {
				lkFarGrabDebugTriggeredPlayers.clear();
				lkFarGrabDragSoundTickByPlayer.clear();
				lkFarGrabResetOutsidePlayers.clear();
				return;
			}

			HashSet<UUID> insideNow = new HashSet<>();
			final double triggerDistSq = 10_000.0D; // 100 blocks^2
			final double resetDistSq = 81.0D; // 9 blocks^2

			// Find players near the boss.
			AxisAlignedBB searchBox = func_174813_aQ().func_72314_b(100.0D, 100.0D, 100.0D);
			List<EntityPlayer> players = field_70170_p.func_72872_a(EntityPlayer.class, searchBox);
			for (EntityPlayer player : players) {
				if (player == null || player.field_70128_L || player.func_175149_v())
					continue;
				if (player.func_70068_e(this) > triggerDistSq)
					continue;

				UUID id = player.func_110124_au();
				if (id == null)
					continue;

				// Reset marker: once the player is more than 9 blocks from the boss, allow the trigger again.
				double playerDistSq = player.func_174791_d().func_72436_e(func_174791_d());
				if (playerDistSq > resetDistSq) {
					// add is true only on the first tick outside 9 blocks, so the trigger is
					// re-armed once per exit. This check runs before the tunnel match, so
					// re-arming and re-triggering can happen in the same tick.
					if (lkFarGrabResetOutsidePlayers.add(id)) {
						// Player left the reset radius; allow future triggers again.
						lkFarGrabDebugTriggeredPlayers.remove(id);
					}
				} else {
					// Still within 9 blocks of the boss; do not arm yet.
					lkFarGrabResetOutsidePlayers.remove(id);
				}

				LK_FarGrabTriggerMatch match = LK_findFarGrabTunnelMatch(player, sd);
				if (match == null)
					continue;

				insideNow.add(id);
				// add returns true only the first time, so a player starts one far grab and one
				// drag sound per arming, not one per tick.
				if (lkFarGrabDebugTriggeredPlayers.add(id)) {
					// Schedule the drag sound 20 ticks ahead.
					LK_scheduleFarGrabDragSound(player);
					// Start far grab toward this player.
					LK_startFarGrab(player, sd, match);
				}
			}

			// Keep sticky state only for actively-triggered players; prune disconnected/out-of-scope players.
			lkFarGrabDebugTriggeredPlayers.retainAll(insideNow);
			lkFarGrabResetOutsidePlayers.retainAll(insideNow);
		}

		private void LK_scheduleFarGrabDragSound(EntityPlayer player) {
			if (player == null)
				return;
			UUID id = player.func_110124_au();
			if (id == null)
				return;
			// This is an absolute tick. There is one pending sound per player, and a later
			// schedule overwrites an earlier one.
			lkFarGrabDragSoundTickByPlayer.put(id, field_70173_aa + 20);
		}

		private SoundEvent LK_getFarGrabDragSound() {
            return (SoundEvent) SoundEvent.field_187505_a.func_82594_a(new ResourceLocation("livingkey", "thesourcedrag"));
        }

        private void LK_playFarGrabDragSound(double x, double y, double z) {
			SoundEvent sound = LK_getFarGrabDragSound();
			if (sound == null)
				return;
			field_70170_p.func_184148_a(null, x, y, z, sound, SoundCategory.HOSTILE, 12.25F, 0.3F);
		}

		private void LK_tickFarGrabDragSounds() {
			if (field_70170_p == null || field_70170_p.field_72995_K)
				return;
			if (lkFarGrabDragSoundTickByPlayer.isEmpty())
				return;

			Iterator<Map.Entry<UUID, Integer>> it = lkFarGrabDragSoundTickByPlayer.entrySet().iterator();
			while (it.hasNext()) {
				Map.Entry<UUID, Integer> entry = it.next();
				if (entry == null) {
					it.remove();
					continue;
				}

				Integer tick = entry.getValue();
				if (tick == null || field_70173_aa < tick)
					continue;

				EntityPlayer player = field_70170_p.func_152378_a(entry.getKey());
				if (player != null && !player.field_70128_L) {
					LK_playFarGrabDragSound(player.field_70165_t, player.field_70163_u + player.field_70131_O * 0.5D, player.field_70161_v);
				}
				// The entry is removed once due, whether or not the player was found.
				it.remove();
			}
		}

		private LK_FarGrabTriggerMatch LK_findFarGrabTunnelMatch(EntityPlayer player, ArenaPrepperTheSource.DebugSplineData sd) {
			if (player == null || sd == null || sd.ctrlPoints == null)
				return null;

			Vec3d pos = player.func_174791_d();
			// 10 blocks squared
			final double maxDistSq = 100D;
			LK_FarGrabTriggerMatch best = null;

			for (int ri = 0; ri < sd.ctrlPoints.length; ri++) {
				ArrayList<Vec3d> path = LK_sampleFarGrabTunnel(sd.ctrlPoints[ri]);
				// Rays sampled to fewer than 2 points cannot form a path and are skipped.
				if (path == null || path.size() < 2)
					continue;

				int nearestIndex = -1;
				double nearestDistSq = 1e18;
				for (int i = 0; i < path.size(); i++) {
					double d = path.get(i).func_72436_e(pos);
					if (d < nearestDistSq) {
						nearestDistSq = d;
						nearestIndex = i;
					}
				}
				// Distance is measured to the nearest sample, not to the curve between samples,
				// and must be within 10 blocks.
				if (nearestIndex < 0 || nearestDistSq > maxDistSq)
					continue;

				// On equal distances, the earlier ray wins.
				if (best == null || nearestDistSq < best.nearestDistSq) {
					best = new LK_FarGrabTriggerMatch(ri, nearestIndex, nearestDistSq);
				}
			}

			return best;
		}

		private void LK_startFarGrab(EntityPlayer player, ArenaPrepperTheSource.DebugSplineData sd, LK_FarGrabTriggerMatch match) {

			if (player == null || sd == null || match == null)
				return;

			if (lk_isEntityGrabbed(player))
				return;

			// Choose the radial tentacle that best faces the target player.
			int tentacleIndex = LK_chooseFarGrabTentacle(player);
			// A negative index comes back only for a null player.
			if (tentacleIndex < 0)
				return;

			// Don't interrupt an active far grab.
			if (lk_getAnimState(tentacleIndex) == 5)
				return;

			// Build a spatial world path for this tracker, then convert to boss model-local coordinates.
			ArrayList<Vec3d> pathWorld = LK_sampleFarGrabTunnel(sd.ctrlPoints[match.rayIndex]);
			if (pathWorld == null || pathWorld.size() < 2)
				return;

			// Ensure index 0 is near the boss and increasing index moves away toward the player.
			if (pathWorld.get(0).func_72436_e(func_174791_d()) > pathWorld.get(pathWorld.size() - 1).func_72436_e(func_174791_d())) {
				Collections.reverse(pathWorld);
			}

			// Find the player's nearest path index on the tunnel; the grab happens at that point.
			int nearestIndex = 0;
			double nearestDistSq = 1e18;
			Vec3d playerPos = player.func_174791_d();
			for (int i = 0; i < pathWorld.size(); i++) {
				double d = pathWorld.get(i).func_72436_e(playerPos);
				if (d < nearestDistSq) {
					nearestDistSq = d;
					nearestIndex = i;
				}
			}
			// An index of 0 means the player is nearest the boss end of the path, so there is
			// nothing to travel along and no grab starts.
			if (nearestIndex <= 0)
				return;

			// Copy + convert to model-local coordinates.
			int max = Math.min(pathWorld.size(), lkFarGrabPathLocal[tentacleIndex].length);
			for (int i = 0; i < max; i++) {
				lkFarGrabPathLocal[tentacleIndex][i] = LK_worldToModelLocal(pathWorld.get(i));
			}
			// Clear any unused tail entries to avoid stale data.
			for (int i = max; i < lkFarGrabPathLocal[tentacleIndex].length; i++) {
				lkFarGrabPathLocal[tentacleIndex][i] = null;
			}
			lkFarGrabPathLen[tentacleIndex] = max;
			lkFarGrabTipIndex[tentacleIndex] = 0;
			// The grab index is clamped because the path may have been cut off at 512 samples.
			lkFarGrabGrabIndex[tentacleIndex] = Math.min(nearestIndex, max - 1);
			lkFarGrabTargetEntityId[tentacleIndex] = player.func_145782_y();
			lkFarGrabReturning[tentacleIndex] = false;
			lkFarGrabForceThrow[tentacleIndex] = false;
			lkFarGrabGrabStartLocal[tentacleIndex] = null;
			lkFarGrabGrabTargetLocal[tentacleIndex] = null;
			lkFarGrabDirectTipLocal[tentacleIndex] = null;

			// Reset grab state for this tentacle.
			lkGrabbed[tentacleIndex] = false;
			lkGrabbedEntityId[tentacleIndex] = -1;

			// Initialise the position cache at the path start so it is not null on tick 0.
			lk_setGrabCenterLocal(tentacleIndex, lkFarGrabPathLocal[tentacleIndex][0]);

			lk_setAnimState(tentacleIndex, 5);
			LK_playTentacleGrabSound(player.field_70165_t, player.field_70163_u + player.field_70131_O * 0.5D, player.field_70161_v);

		}

		// Chooses the radial tentacle index (0..7) that best faces the player.
		private int LK_chooseFarGrabTentacle(EntityPlayer player) {
			if (player == null)
				return -1;

			Vec3d local = LK_worldToModelLocal(player.func_174791_d());
			// atan2(x, z) measures the angle from +z toward +x. It is then shifted into [0, 2π).
			double ang = Math.atan2(local.field_72450_a, local.field_72449_c); // yaw-like angle
			if (ang < 0)
				ang += Math.PI * 2.0D;

			// With 8 tentacles the step is π/4, so tentacle i is centred at 45·i degrees.
			double step = (Math.PI * 2.0D) / (double) LK_TENTACLE_JOINTS.length;
			int best = 0;
			double bestAbs = 1e18;
			for (int i = 0; i < LK_TENTACLE_JOINTS.length; i++) {
				double centerA = step * i;
				double dA = ang - centerA;
				// The difference is wrapped into (-π, π]. For example, an angle of 350° against
				// centre 0° gives -10°, not 350°.
				while (dA <= -Math.PI)
					dA += Math.PI * 2.0D;
				while (dA > Math.PI)
					dA -= Math.PI * 2.0D;
				double ad = Math.abs(dA);

				// Penalise tendrils that are already far-grabbing, so alternatives are favoured.
				if (lk_getAnimState(i) == 5)
					ad += 1000.0D;

				if (ad < bestAbs) {
					bestAbs = ad;
					best = i;
				}
			}
			return best;
		}

		/**
		 * Moves each tentacle in state 5 one tick along its stored path. Outbound, the tip
		 * advances 16 samples per tick; on return it goes back 3. A missing path point or an empty
		 * path releases the tentacle.
		 */
		private void LK_tickFarGrabServer() {
			if (field_70170_p == null || field_70170_p.field_72995_K)
				return;

			for (int t = 0; t < LK_TENTACLE_JOINTS.length; t++) {
				if (lk_getAnimState(t) != 5)
					continue;

				int len = lkFarGrabPathLen[t];
				if (len <= 0) {
					lk_releaseFarGrab(t, true);
					continue;
				}

				int tip = lkFarGrabTipIndex[t];
				Entity targetEntity = field_70170_p.func_73045_a(lkFarGrabTargetEntityId[t]);
				// A player already held by any tentacle is never a target, so two tentacles never
				// grab the same player.
				EntityPlayer targetPlayer = (targetEntity instanceof EntityPlayer && !targetEntity.field_70128_L && !lk_isEntityGrabbed(targetEntity)) ? (EntityPlayer) targetEntity : null;

				if (!lkFarGrabReturning[t]) {
					tip += 16;
					if (tip > len - 1)
						tip = len - 1;
					lkFarGrabTipIndex[t] = tip;

					Vec3d baseLocal = lkFarGrabPathLocal[t][tip];
					if (baseLocal == null) {
						lk_releaseFarGrab(t, true);
						continue;
					}
					Vec3d tipLocal = baseLocal;
					Vec3d tipWorld = LK_modelLocalToWorld(tipLocal);

					// Once a tracked tip exists, it replaces the path point, so tracking continues
					// from last tick's position rather than snapping back.
					if (lkFarGrabDirectTipLocal[t] != null) {
						tipLocal = lkFarGrabDirectTipLocal[t];
						tipWorld = LK_modelLocalToWorld(tipLocal);
					}

					if (targetPlayer != null) {
						Vec3d playerCenter = targetPlayer.func_174791_d().func_72441_c(0.0D, targetPlayer.field_70131_O * 0.5D, 0.0D);
						double distSq = tipWorld.func_72436_e(playerCenter);
						// 196 is 14 squared, so the tip only tracks a player whose center is
						// within 14 blocks.
						if (distSq <= 196.0) {
							Vec3d toward = playerCenter.func_178788_d(tipWorld);
							double dist = toward.func_72433_c();
							if (dist > 1.0e-6) {
								// The tip moves at most 4 blocks per tick toward the player's
								// center. A player 10 blocks away is reached in 3 ticks.
								double step = Math.min(4.0, dist);
								Vec3d trackedWorld = tipWorld.func_178787_e(toward.func_186678_a(step / dist));
								tipLocal = LK_worldToModelLocal(trackedWorld);
								tipWorld = trackedWorld;
							} else {
								tipLocal = LK_worldToModelLocal(playerCenter);
								tipWorld = playerCenter;
							}
							lkFarGrabDirectTipLocal[t] = tipLocal;
						} else {
							lkFarGrabDirectTipLocal[t] = null;
							tipLocal = baseLocal;
							tipWorld = LK_modelLocalToWorld(baseLocal);
						}
					} else {
						lkFarGrabDirectTipLocal[t] = null;
					}
					lk_setGrabCenterLocal(t, tipLocal);

					// 2.25 squared is about 5.06. The catch is tested after this tick's tracking
					// step, so the tip can catch a player in the same tick it moves.
					if (targetPlayer != null && tipWorld.func_72436_e(targetPlayer.func_174791_d().func_72441_c(0.0D, targetPlayer.field_70131_O * 0.5D, 0.0D)) <= (2.25 * 2.25)) {
						lkGrabbed[t] = true;
						lkGrabbedEntityId[t] = targetPlayer.func_145782_y();
						lkFarGrabReturning[t] = true;
						lkFarGrabDirectTipLocal[t] = null;
						LK_playTentacleGrabSound(targetPlayer.field_70165_t, targetPlayer.field_70163_u + targetPlayer.field_70131_O * 0.5D, targetPlayer.field_70161_v);
					}

					// At the path end, the tentacle returns if there is no target or the target is
					// beyond 14 blocks. A target within range keeps the tip out and tracking.
					if (lkFarGrabTipIndex[t] >= len - 1 && !lkFarGrabReturning[t]) {
						if (targetPlayer == null) {
							lkFarGrabReturning[t] = true;
						} else {
							Vec3d playerCenter = targetPlayer.func_174791_d().func_72441_c(0.0D, targetPlayer.field_70131_O * 0.5D, 0.0D);
							if (tipWorld.func_72436_e(playerCenter) > 196.0) {
								lkFarGrabReturning[t] = true;
							}
						}
					}
				} else {
					tip -= 3;
					if (tip < 0)
						tip = 0;
					lkFarGrabTipIndex[t] = tip;
					lkFarGrabDirectTipLocal[t] = null;

					if (lkFarGrabPathLocal[t][tip] == null) {
						lk_releaseFarGrab(t, true);
						continue;
					}

					Vec3d handoffLocal = lkFarGrabPathLocal[t][tip];
					lk_setGrabCenterLocal(t, handoffLocal);

					if (lkGrabbed[t]) {
						Entity grabbedEntity = field_70170_p.func_73045_a(lkGrabbedEntityId[t]);
						if (grabbedEntity instanceof EntityPlayer && !grabbedEntity.field_70128_L) {
							// 400 is 20 squared. A held player within 20 blocks of the body is
							// handed off early instead of being dragged back to the root.
							if (grabbedEntity.func_174791_d().func_72436_e(func_174791_d()) <= 400.0) {
								lk_transitionFarGrabToGrab(t, handoffLocal);
								continue;
							}
						} else {
							Vec3d handoffWorld = LK_modelLocalToWorld(handoffLocal);
							if (handoffWorld.func_72436_e(func_174791_d()) <= 400.0) {
								lk_transitionFarGrabToGrab(t, handoffLocal);
								continue;
							}
						}
					}

					// At the root, a held tentacle always hands off and an empty one releases.
					if (tip <= 0) {
						if (lkGrabbed[t]) {
							Entity _lkGrabbed = field_70170_p.func_73045_a(lkGrabbedEntityId[t]);
							lk_dbgGrabPrint("fargrab_handoff_root", t, (_lkGrabbed instanceof EntityPlayer) ? (EntityPlayer) _lkGrabbed : null, handoffLocal, LK_modelLocalToWorld(handoffLocal));
							lk_transitionFarGrabToGrab(t, handoffLocal);
						} else {
							lk_releaseFarGrab(t, true);
						}
					}
				}
			}
		}

		private void lk_resetFarGrabTriggerForTentacle(int tentacleIndex) {
			if (tentacleIndex < 0 || tentacleIndex >= LK_TENTACLE_JOINTS.length)
				return;
			if (field_70170_p == null)
				return;

			Entity entity = null;
			int grabbedEntityId = lkGrabbedEntityId[tentacleIndex];
			// An id below 0 means none, since -1 is what the far-grab resets store. The held
			// entity is checked first, then the far-grab target.
			if (grabbedEntityId >= 0) {
				entity = field_70170_p.func_73045_a(grabbedEntityId);
			}

			if (entity == null) {
				int targetEntityId = lkFarGrabTargetEntityId[tentacleIndex];
				if (targetEntityId >= 0) {
					entity = field_70170_p.func_73045_a(targetEntityId);
				}
			}

			if (entity instanceof EntityPlayer) {
				UUID id = entity.func_110124_au();
				if (id != null) {
					lkFarGrabDebugTriggeredPlayers.remove(id);
				}
			}
		}

		/**
		 * Clears only the far-grab fields by hand. lk_releaseFarGrab would also release the held
		 * entity, which must stay held here.
		 */
		private void lk_transitionFarGrabToGrab(int tentacleIndex, Vec3d handoffLocal) {
			if (tentacleIndex < 0 || tentacleIndex >= LK_TENTACLE_JOINTS.length)
				return;
			if (!lkGrabbed[tentacleIndex]) {
				lk_releaseFarGrab(tentacleIndex, true);
				return;
			}
			if (handoffLocal == null) {
				lk_releaseFarGrab(tentacleIndex, true);
				return;
			}
			Vec3d resolvedHandoffLocal = handoffLocal;
			// The handoff is limited to 20 blocks horizontally and keeps its Y. For example, (30,
			// 5, 40) is 50 out, scales by 0.4 and becomes (12, 5, 16).
			double handoffHoriz = Math.sqrt(handoffLocal.field_72450_a * handoffLocal.field_72450_a + handoffLocal.field_72449_c * handoffLocal.field_72449_c);
			if (handoffHoriz > 20.0 && handoffHoriz > 1.0e-6) {
				double handoffScale = 20.0 / handoffHoriz;
				resolvedHandoffLocal = new Vec3d(handoffLocal.field_72450_a * handoffScale, handoffLocal.field_72448_b, handoffLocal.field_72449_c * handoffScale);
			}

			lkFarGrabPathLen[tentacleIndex] = 0;
			lkFarGrabTipIndex[tentacleIndex] = 0;
			lkFarGrabGrabIndex[tentacleIndex] = 0;
			lkFarGrabTargetEntityId[tentacleIndex] = -1;
			lkFarGrabReturning[tentacleIndex] = false;
			lkFarGrabDirectTipLocal[tentacleIndex] = null;
			for (int i = 0; i < 512; i++) {
				lkFarGrabPathLocal[tentacleIndex][i] = null;
			}

			// Start and target Y are equal, so the grab begins with no vertical lift.
			lkGrabLiftStartY[tentacleIndex] = resolvedHandoffLocal.field_72448_b;
			lkGrabLiftTargetY[tentacleIndex] = resolvedHandoffLocal.field_72448_b;
			lkFarGrabForceThrow[tentacleIndex] = true;
			// The start keeps the unclamped point while the target holds the clamped one.
			lkFarGrabGrabStartLocal[tentacleIndex] = handoffLocal;
			lkFarGrabGrabTargetLocal[tentacleIndex] = resolvedHandoffLocal;
			lk_setGrabCenterLocal(tentacleIndex, new Vec3d(handoffLocal.field_72450_a, lkGrabLiftStartY[tentacleIndex], handoffLocal.field_72449_c));

			Entity _lkGrabbed = field_70170_p.func_73045_a(lkGrabbedEntityId[tentacleIndex]);
			lk_dbgGrabPrint("transition_fargrab_to_grab", tentacleIndex, (_lkGrabbed instanceof EntityPlayer) ? (EntityPlayer) _lkGrabbed : null, resolvedHandoffLocal, LK_modelLocalToWorld(resolvedHandoffLocal));

			// Switches to state 4 after the fields are reset. lk_releaseFarGrab only changes state
			// 5, so it no longer affects this tentacle.
			lk_setAnimState(tentacleIndex, 4);
		}

		private void lk_prepareGrabSlam(int tentacleIndex) {
			if (tentacleIndex < 0 || tentacleIndex >= LK_TENTACLE_JOINTS.length)
				return;
			if (field_70170_p == null || field_70170_p.field_72995_K)
				return;
			if (!lkGrabbed[tentacleIndex])
				return;

			Entity e = field_70170_p.func_73045_a(lkGrabbedEntityId[tentacleIndex]);
			if (!(e instanceof EntityPlayer) || e.field_70128_L)
				return;
			EntityPlayer player = (EntityPlayer) e;

			// Compute ground Y under player to aim tip and place grab center above it.
			double feetY = player.func_174813_aQ().field_72338_b;
			double groundY = feetY;
			// The ray starts 0.05 above the feet so a block the player stands exactly on is still
			// hit. It searches up to 64 blocks down.
			Vec3d start = new Vec3d(player.field_70165_t, feetY + 0.05D, player.field_70161_v);
			Vec3d end = new Vec3d(player.field_70165_t, feetY - 64.0D, player.field_70161_v);
			RayTraceResult hit = field_70170_p.func_147447_a(start, end, false, true, false);
			if (hit != null && hit.field_72313_a == RayTraceResult.Type.BLOCK && hit.field_72307_f != null) {
				groundY = hit.field_72307_f.field_72448_b;
			} else {
				// If nothing is hit within range, the column's Y from func_175645_m is used.
				groundY = field_70170_p.func_175645_m(new BlockPos(player.field_70165_t, 0.0D, player.field_70161_v)).func_177956_o();
			}

			Vec3d slamTargetWorld = new Vec3d(player.field_70165_t, groundY, player.field_70161_v);
			Vec3d slamTargetLocal = LK_worldToModelLocal(slamTargetWorld);
			lk_setSlamTargetLocal(tentacleIndex, slamTargetLocal);

			// Place grab center so the player's feet hover 8 blocks above ground
			Vec3d slamLiftFeetWorld = new Vec3d(player.field_70165_t, groundY + 8.0D, player.field_70161_v);
			Vec3d slamLiftFeetLocal = LK_worldToModelLocal(slamLiftFeetWorld);
			// The center sits LK_GRAB_ATTACH_UP below the hover point so the attached feet end up
			// 8 blocks above ground. Its X and Z are kept.
			double slamGrabCenterY = slamLiftFeetLocal.field_72448_b - LK_GRAB_ATTACH_UP;
			Vec3d grabCenterLocal = lk_getGrabCenterLocal(tentacleIndex);
			lk_setGrabCenterLocal(tentacleIndex, new Vec3d(grabCenterLocal.field_72450_a, slamGrabCenterY, grabCenterLocal.field_72449_c));
			lkGrabLiftStartY[tentacleIndex] = slamGrabCenterY; // Start slam from the hovering height
			lkGrabLiftTargetY[tentacleIndex] = slamGrabCenterY;

			lk_dbgGrabPrint("prepare_grabslam", tentacleIndex, player, new Vec3d(grabCenterLocal.field_72450_a, slamGrabCenterY, grabCenterLocal.field_72449_c), LK_modelLocalToWorld(new Vec3d(grabCenterLocal.field_72450_a, slamGrabCenterY, grabCenterLocal.field_72449_c)));
		}

		private void lk_releaseFarGrab(int tentacleIndex, boolean returnToAlert) {
			if (tentacleIndex < 0 || tentacleIndex >= LK_TENTACLE_JOINTS.length)
				return;

			if (lkGrabbed[tentacleIndex]) {
				lk_releaseGrab(tentacleIndex);
			}

			lkFarGrabPathLen[tentacleIndex] = 0;
			lkFarGrabTipIndex[tentacleIndex] = 0;
			lkFarGrabGrabIndex[tentacleIndex] = 0;
			lkFarGrabTargetEntityId[tentacleIndex] = -1;
			lkFarGrabReturning[tentacleIndex] = false;
			lkFarGrabDirectTipLocal[tentacleIndex] = null;
			for (int i = 0; i < 512; i++) {
				lkFarGrabPathLocal[tentacleIndex][i] = null;
			}

			// Only a tentacle still in state 5 is put back to state 1, so a state set elsewhere is
			// left alone.
			if (returnToAlert && lk_getAnimState(tentacleIndex) == 5) {
				lk_setAnimState(tentacleIndex, 1);
			}
		}

		/**
		 * Needs at least 4 control points, otherwise returns null. Each 4-point window adds 20
		 * samples (t = 0.05 to 1.0), plus one starting sample. For example, 6 points give 1 + 20 *
		 * 3 = 61 samples. Output stops at 512.
		 */
		private ArrayList<Vec3d> LK_sampleFarGrabTunnel(double[][] ctrl) {
			if (ctrl == null || ctrl.length < 4)
				return null;
			ArrayList<Vec3d> out = new ArrayList<>();
			// For each segment between control points (using 4-point CR window)
			for (int seg = 0; seg <= ctrl.length - 4; seg++) {
				Vec3d pointA = new Vec3d(ctrl[seg][0], ctrl[seg][1], ctrl[seg][2]);
				Vec3d pointB = new Vec3d(ctrl[seg + 1][0], ctrl[seg + 1][1], ctrl[seg + 1][2]);
				Vec3d pointC = new Vec3d(ctrl[seg + 2][0], ctrl[seg + 2][1], ctrl[seg + 2][2]);
				Vec3d pointD = new Vec3d(ctrl[seg + 3][0], ctrl[seg + 3][1], ctrl[seg + 3][2]);
				if (out.isEmpty())
					out.add(LK_catmullRom(pointA, pointB, pointC, pointD, 0.0));
				// The 1.000001 bound lets t reach 1.0 despite rounding when 0.05 is added
				// repeatedly.
				for (double t = 0.05; t <= 1.000001; t += 0.05) {
					out.add(LK_catmullRom(pointA, pointB, pointC, pointD, t));
					if (out.size() >= 512)
						return out;
				}
			}
			return out;
		}

		/**
		 * Uniform Catmull-Rom between pointB (t = 0) and pointC (t = 1). A and D only shape the
		 * tangents.
		 */
		private static Vec3d LK_catmullRom(Vec3d pointA, Vec3d pointB, Vec3d pointC, Vec3d pointD, double t) {
			double t2 = t * t;
			double t3 = t2 * t;
			double x = 0.5 * ((2.0 * pointB.field_72450_a) + (-pointA.field_72450_a + pointC.field_72450_a) * t + (2.0 * pointA.field_72450_a - 5.0 * pointB.field_72450_a + 4.0 * pointC.field_72450_a - pointD.field_72450_a) * t2 + (-pointA.field_72450_a + 3.0 * pointB.field_72450_a - 3.0 * pointC.field_72450_a + pointD.field_72450_a) * t3);
			double y = 0.5 * ((2.0 * pointB.field_72448_b) + (-pointA.field_72448_b + pointC.field_72448_b) * t + (2.0 * pointA.field_72448_b - 5.0 * pointB.field_72448_b + 4.0 * pointC.field_72448_b - pointD.field_72448_b) * t2 + (-pointA.field_72448_b + 3.0 * pointB.field_72448_b - 3.0 * pointC.field_72448_b + pointD.field_72448_b) * t3);
			double z = 0.5 * ((2.0 * pointB.field_72449_c) + (-pointA.field_72449_c + pointC.field_72449_c) * t + (2.0 * pointA.field_72449_c - 5.0 * pointB.field_72449_c + 4.0 * pointC.field_72449_c - pointD.field_72449_c) * t2 + (-pointA.field_72449_c + 3.0 * pointB.field_72449_c - 3.0 * pointC.field_72449_c + pointD.field_72449_c) * t3);
			return new Vec3d(x, y, z);
		}

		/**
		 * Squared distance from p to segment a-b, with the projection clamped to the ends. For a =
		 * (0,0,0), b = (10,0,0) and p = (5,3,0), the result is 9. For p = (-2,1,0), t clamps to 0
		 * and the result is 5. A zero-length segment measures to a.
		 */
		private static double LK_distToSegmentSq(Vec3d p, Vec3d a, Vec3d b) {
			double abx = b.field_72450_a - a.field_72450_a;
			double aby = b.field_72448_b - a.field_72448_b;
			double abz = b.field_72449_c - a.field_72449_c;
			double apx = p.field_72450_a - a.field_72450_a;
			double apy = p.field_72448_b - a.field_72448_b;
			double apz = p.field_72449_c - a.field_72449_c;
			double denom = abx * abx + aby * aby + abz * abz;
			if (denom <= 1.0e-8) {
				double dx = p.field_72450_a - a.field_72450_a;
				double dy = p.field_72448_b - a.field_72448_b;
				double dz = p.field_72449_c - a.field_72449_c;
				return dx * dx + dy * dy + dz * dz;
			}
			double t = (apx * abx + apy * aby + apz * abz) / denom;
			if (t < 0.0)
				t = 0.0;
			else if (t > 1.0)
				t = 1.0;
			double qx = a.field_72450_a + abx * t;
			double qy = a.field_72448_b + aby * t;
			double qz = a.field_72449_c + abz * t;
			double dx = p.field_72450_a - qx;
			double dy = p.field_72448_b - qy;
			double dz = p.field_72449_c - qz;
			return dx * dx + dy * dy + dz * dz;
		}

		// ===== IEntityMultiPart implementation =====

		public MultiPartEntityPart[] getParts() {
			return lkTentacleParts;
		}

		@Override
		public boolean func_70965_a(MultiPartEntityPart part, DamageSource source, float damage) {
			// the tentacle index is the third '_'-separated token of the part name
			int tentacleIndex = 0;
			// For example, "a_b_3" gives 3. A failed parse or fewer than three tokens falls back
			// to tentacle 0.
			if (part != null && part.field_146032_b != null) {
				try {
					String[] sp = part.field_146032_b.split("_");
					if (sp.length >= 3)
						tentacleIndex = Integer.parseInt(sp[2]);
				} catch (Exception ignored) {
					tentacleIndex = 0;
				}
			}

			// Server-side: advance the hit tentacle's animation state for hit feedback.
			// When dead, force the death state (7) on the hit tentacle.
			if (!field_70170_p.field_72995_K) {
				if (this.func_110143_aJ() <= 0.0F) {
					lk_setAnimState(tentacleIndex, 7);
				} else {
					int st = lk_getAnimState(tentacleIndex);
					// States 0 and 1 both end in 1; other states are left alone.
					if (st == 0) {
						lk_setAnimState(tentacleIndex, 1);
					} else if (st == 1) {
						lk_setAnimState(tentacleIndex, 1);
					}
				}
			}

			// Ignore drowning, fire and in-wall damage
			if (source != null && (source == DamageSource.field_76369_e || source.func_76347_k() || source == DamageSource.field_76368_d)) {
				return false;
			}

			// Cap per-hit damage at 20
			if (damage > 20.0F) {
				damage = 20.0F;
			}

			// The hurt sound plays only when the damage was applied and field_72995_K is false.
			boolean applied = this.func_70097_a(source, damage);
			if (applied && !field_70170_p.field_72995_K) {
				LK_playMainBodyHurtSound();
			}
			return applied;
		}

		@Override
		public World func_82194_d() {
			return this.field_70170_p;
		}

      private void LK_ensureTentaclePartsSpawned() {
         // Parts are added once. The flag is set only after a non-empty array has been walked, and
         // null slots are skipped.
         if (this.field_70170_p != null && !this.field_70170_p.field_72995_K) {
            if (!this.lkTentaclePartsSpawned) {
               if (this.lkTentacleParts != null && this.lkTentacleParts.length != 0) {
                  for (MultiPartEntityPart part : this.lkTentacleParts) {
                     if (part != null) {
                        // Each part is placed at the entity's position before it is added to the
                        // world.
                        part.func_70107_b(this.field_70165_t, this.field_70163_u, this.field_70161_v);
                        this.field_70170_p.func_72838_d(part);
                     }
                  }

                  this.lkTentaclePartsSpawned = true;
               }
            }
         }
      }

      private void LK_updateAlertIk() {
         int t;
         for(t = 0; t < LK_TENTACLE_JOINTS.length; ++t) {
            // Snapshot the previous alphas before this update moves them.
            this.lkAlertIkAlphaPrev[t] = this.lkAlertIkAlpha[t];
         }

         EntityPlayer p = this.field_70170_p.func_72890_a(this, LK_ALERT_IK_RANGE);
         if (p != null && (!p.func_70089_S() || p.func_175149_v())) {
            p = null;
         }

         Vec3d targetLocal = null;
         Vec3d playerCenterLocal = null;
         Vec3d playerEyeLocal = null;

         if (p != null) {
            Vec3d playerCenter = p.func_174791_d().func_72441_c(0.0D, p.field_70131_O * 0.5D, 0.0D);
            playerCenterLocal = this.LK_worldToModelLocal(playerCenter);
            playerEyeLocal = this.LK_worldToModelLocal(p.func_174824_e(1.0F));
            Vec3d targetWorld = p.func_174824_e(1.0F).func_72441_c(0.0D, LK_ALERT_IK_HOVER_UP, 0.0D);
            // The entity's reference point is at 60% of its height, while the player's is at 50%.
            Vec3d selfCenter = this.func_174791_d().func_72441_c(0.0D, this.field_70131_O * 0.6D, 0.0D);
            Vec3d dirToSelf = selfCenter.func_178788_d(playerCenter);
            double dl = dirToSelf.func_72433_c();
            // If the two centres coincide, the push-back is skipped so the direction is never
            // divided by a near-zero length.
            if (dl > 1.0E-4D) {
               dirToSelf = dirToSelf.func_186678_a(1.0D / dl);
               targetWorld = targetWorld.func_178787_e(dirToSelf.func_186678_a(LK_ALERT_IK_HOVER_BACK));
            }

            Vec3d toTarget = targetWorld.func_178788_d(playerCenter);
            double d = toTarget.func_72433_c();
            double minD = LK_ALERT_IK_MIN_PLAYER_DIST;
            // Keep the target at least the minimum distance from the player's centre. A degenerate
            // direction falls back to straight up. Example: d = 0.7 with a minimum of 1.4 scales
            // the offset by 2.
            if (d < minD) {
               if (d < 1.0E-4D) {
                  toTarget = new Vec3d(0.0D, 1.0D, 0.0D);
                  d = 1.0D;
               }

               targetWorld = playerCenter.func_178787_e(toTarget.func_186678_a(minD / d));
            }

            targetLocal = this.LK_worldToModelLocal(targetWorld);
         }

         int zoneIndex = -1;
         boolean[] zoneMask = null;
         if (playerCenterLocal != null) {
            // The angle is measured in model space from +Z toward +X and wrapped to [0, 2*pi).
            double ang = Math.atan2(playerCenterLocal.field_72450_a, playerCenterLocal.field_72449_c);
            if (ang < 0.0D) {
               ang += 6.283185307179586D;
            }

            int count = LK_TENTACLE_JOINTS.length;
            double step = 6.283185307179586D / count;
            double halfZone = LK_TENTACLE_ZONE_WIDTH_RAD * 0.5D;
            zoneMask = new boolean[count];
            double best = 1.0E9D;

            for(int i = 0; i < count; ++i) {
               double centerA = step * i;
               double dA = ang - centerA;

               // Wrap the difference into (-pi, pi] so the distance across 0/2*pi comes out small.
               while(dA <= -3.141592653589793D) {
                  dA += 6.283185307179586D;
               }

               while(dA > 3.141592653589793D) {
                  dA -= 6.283185307179586D;
               }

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

         for(t = 0; t < LK_TENTACLE_JOINTS.length; ++t) {
            int state = this.lk_getAnimState(t);
            // A tentacle is active only in state 1, with a player target, and with the player
            // inside that tentacle's zone.
            boolean active = state == 1 && targetLocal != null && zoneMask != null && zoneMask[t];
            // Counters and attack selection run only when field_72995_K is false. Alpha and target
            // smoothing below run in both cases.
            if (!this.field_70170_p.field_72995_K) {
               if (active) {
                  ++this.lkAlertIkActiveTicks[t];
                  // The counter must exceed the trigger ticks on consecutive active ticks. Any
                  // inactive tick resets it at the else branch.
                  if (this.lkAlertIkActiveTicks[t] > this.LK_getAlertIkAttackTriggerTicks() && !this.lk_isAttackState(state)) {
                     // --- Trigger-time attack selection ---
                     if (this.lkBloomQueued) {
                        // Bloom: switch every tentacle not in state 7 to state 13
                        this.lkBloomQueued = false;
                        // A queued bloom fires on the next trigger from any tentacle. Every
                        // continue in this branch also skips the smoothing below for this tentacle
                        // on this tick.
                        this.lkBloomLastTick = this.lk_getTentacleTicks();
                        for (int _bt = 0; _bt < LK_TENTACLE_JOINTS.length; _bt++) {
                           if (this.lk_getAnimState(_bt) == 7) continue;
                           this.lk_setAnimState(_bt, 13);
                           this.lkAlertIkActiveTicks[_bt] = 0;
                        }
                        continue;
                     }

                     // Bloom: below 70% HP, outside the parasite biome, at most once per 1200 ticks — queue and stop processing this tentacle
                     {
                        double _lkMaxHpB  = this.func_110138_aP();
                        // A max health of zero counts as full health, so neither bloom nor
                        // slamdrum can start.
                        double _lkHpFracB = _lkMaxHpB > 0.0 ? this.func_110143_aJ() / _lkMaxHpB : 1.0;
                        int _lkNow = this.lk_getTentacleTicks();
                        // Bloom needs health under 70%, 1200 tentacle ticks since the last bloom,
                        // and a position outside the parasite biome. It is only queued here and
                        // fires on a later trigger.
                        if (_lkHpFracB < 0.7 && (_lkNow - this.lkBloomLastTick) >= 1200
                                && !LK_isInParasiteBiome()) {
                           this.lkBloomQueued = true;
                           this.lkAlertIkActiveTicks[t] = 0;
                           continue;
                        }
                     }

                     // Default attack is the sweep (2); slam (3) is picked by height below.
                     int atk = 2;
                     double groundY = 0.0D;
                     double feetY = 0.0D;
                     double h = 9999.0D;
                     if (p == null) {
                        this.lkAlertIkActiveTicks[t] = 0;
                        continue;
                     }

                     // Find the ground below the player's feet.
                     feetY = p.func_174813_aQ().field_72338_b;
                     {
                        // Ray trace straight down from just above the feet.
                        Vec3d _lkStart = new Vec3d(p.field_70165_t, feetY + 0.05D, p.field_70161_v);
                        // Searches at most 64 blocks below the feet.
                        Vec3d _lkEnd   = new Vec3d(p.field_70165_t, feetY - 64.0D, p.field_70161_v);
                        RayTraceResult _lkHit = this.field_70170_p.func_147447_a(_lkStart, _lkEnd, false, true, false);
                        if (_lkHit != null && _lkHit.field_72313_a == RayTraceResult.Type.BLOCK && _lkHit.field_72307_f != null) {
                           groundY = _lkHit.field_72307_f.field_72448_b;
                        } else {
                           // Fallback to the heightmap of the player's column.
                           groundY = this.field_70170_p.func_175645_m(new BlockPos(p.field_70165_t, 0.0D, p.field_70161_v)).func_177956_o();
                        }
                     }

                     // Height of the player's feet above the ground found below them.
                     h = feetY - groundY;
                     // At 12 scaled blocks or more, no attack is chosen and the trigger must build
                     // up again from zero.
                     if (h >= LK_scaleDist(12.0D)) {
                        this.lkAlertIkActiveTicks[t] = 0;
                        continue;
                     }

                     // High above the ground: always slam; otherwise a coin flip between slam and sweep.
                     if (h >= LK_scaleDist(6.0D)) {
                        atk = 3;
                     } else {
                        atk = (this.field_70146_Z.nextBoolean() ? 3 : 2);
                     }

                     // Attack 17 is rolled more often when the player is far away horizontally.
                     double _lkDx = p.field_70165_t - this.field_70165_t;
                     double _lkDz = p.field_70161_v - this.field_70161_v;
                     double _lkDistXZ = Math.sqrt(_lkDx * _lkDx + _lkDz * _lkDz);
                     boolean _lkFarAway = _lkDistXZ > LK_scaleDist(32.0D);
                     // Attack 17 overrides the slam or sweep choice: 1 in 4 (25%) when far away, 1
                     // in 12 (about 8.3%) otherwise.
                     int roll = _lkFarAway ? this.field_70146_Z.nextInt(4) : this.field_70146_Z.nextInt(12);

                     if (roll == 0) {
                        atk = 17;
                     }

                     // --- Slamdrum proc (stage 2 and 3 only) ---
                     // Roll 1-in-4; if not already active, start slamdrum and stop processing this tentacle this tick.
                     {
                        double _lkMaxHp  = this.func_110138_aP();
                        double _lkHpFrac = _lkMaxHp > 0.0 ? this.func_110143_aJ() / _lkMaxHp : 1.0;
                        // This threshold (0.66) is separate from the bloom threshold (0.7).
                        boolean _lkStage2or3 = _lkHpFrac <= 0.66; // bottom 2 thirds
                        // The proc does not depend on the chosen attack. Starting it replaces this
                        // tentacle's single attack.
                        if (_lkStage2or3 && !this.lkSlamdrumActive && this.field_70146_Z.nextInt(4) == 0) {
                           // Randomize slamdrum pattern direction: cw, ccw, or jumbled
                           int variation = this.field_70146_Z.nextInt(3);
                           if (variation == 0) {
                              // Clockwise from triggering tentacle
                              for (int _i = 0; _i < 8; _i++) this.lkSlamdrumOrder[_i] = (t + _i) % 8;
                           } else if (variation == 1) {
                              // Counter-clockwise from triggering tentacle
                              for (int _i = 0; _i < 8; _i++) this.lkSlamdrumOrder[_i] = (t + 8 - _i) % 8;
                           } else {
                              // Jumbled: Fisher-Yates shuffle starting with triggering tentacle
                              for (int _i = 0; _i < 8; _i++) this.lkSlamdrumOrder[_i] = _i;
                              // Place triggering tentacle first
                              this.lkSlamdrumOrder[0] = t;
                              // Swapping 0 and t keeps the array a permutation of 0..7. When t =
                              // 0, both writes store 0.
                              this.lkSlamdrumOrder[t] = 0;
                              // Shuffle the rest
                              for (int _i = 1; _i < 8; _i++) {
                                 // Picks j from [i, 7]. Slot 0 is never touched, so t stays first.
                                 int _j = _i + this.field_70146_Z.nextInt(8 - _i);
                                 int _tmp = this.lkSlamdrumOrder[_i];
                                 this.lkSlamdrumOrder[_i] = this.lkSlamdrumOrder[_j];
                                 this.lkSlamdrumOrder[_j] = _tmp;
                              }
                           }
                           this.lkSlamdrumIndex    = 0;
                           this.lkSlamdrumNextTick = this.lk_getTentacleTicks();
                           this.lkSlamdrumActive   = true;
                           this.lkAlertIkActiveTicks[t] = 0;
                           continue; // stop normal atk selection for this tick
                        }
                     }

                     // --- Multi-sweep proc (1-in-5; independent from slamdrum, can happen at any stage) ---
                     // Skip if slamdrum just rolled or is active.
                     if (!this.lkSlamdrumActive && !this.lkMultisweepActive && this.field_70146_Z.nextInt(5) == 0) {
                        // Randomize multisweep pattern direction: cw, ccw, or jumbled
                        int variation = this.field_70146_Z.nextInt(3);
                        if (variation == 0) {
                           // Clockwise from triggering tentacle
                           for (int _i = 0; _i < 8; _i++) this.lkMultisweepOrder[_i] = (t + _i) % 8;
                        } else if (variation == 1) {
                           // Counter-clockwise from triggering tentacle
                           for (int _i = 0; _i < 8; _i++) this.lkMultisweepOrder[_i] = (t + 8 - _i) % 8;
                        } else {
                           // Jumbled: Fisher-Yates shuffle starting with triggering tentacle
                           for (int _i = 0; _i < 8; _i++) this.lkMultisweepOrder[_i] = _i;
                           // Place triggering tentacle first
                           this.lkMultisweepOrder[0] = t;
                           this.lkMultisweepOrder[t] = 0;
                           // Shuffle the rest
                           for (int _i = 1; _i < 8; _i++) {
                              int _j = _i + this.field_70146_Z.nextInt(8 - _i);
                              int _tmp = this.lkMultisweepOrder[_i];
                              this.lkMultisweepOrder[_i] = this.lkMultisweepOrder[_j];
                              this.lkMultisweepOrder[_j] = _tmp;
                           }
                        }
                        this.lkMultisweepIndex    = 0;
                        this.lkMultisweepNextTick = this.lk_getTentacleTicks();
                        this.lkMultisweepActive   = true;
                        this.lkAlertIkActiveTicks[t] = 0;
                        continue;
                     }

                     if (atk == 2) {
                        int dir = 0;
                        if (playerCenterLocal != null) {
                           double angP = Math.atan2(playerCenterLocal.field_72450_a, playerCenterLocal.field_72449_c);
                           if (angP < 0.0D) {
                              angP += 6.283185307179586D;
                           }

                           double step2 = 6.283185307179586D / LK_TENTACLE_JOINTS.length;
                           double centerA = step2 * t;
                           double halfZone = LK_TENTACLE_ZONE_WIDTH_RAD * 0.5D;
                           // The left bound lies at the lower angle, centre minus half the zone
                           // width.
                           double leftA = centerA - halfZone;
                           double rightA = centerA + halfZone;

                           // Normalize zone bounds to [0, 2PI)
                           while (leftA < 0.0D) leftA += 6.283185307179586D;
                           while (leftA >= 6.283185307179586D) leftA -= 6.283185307179586D;
                           while (rightA < 0.0D) rightA += 6.283185307179586D;
                           while (rightA >= 6.283185307179586D) rightA -= 6.283185307179586D;

                           // Minimal angular distance
                           double dL = Math.abs(angP - leftA);
                           double dR = Math.abs(angP - rightA);
                           if (dL > 3.141592653589793D) dL = 6.283185307179586D - dL;
                           if (dR > 3.141592653589793D) dR = 6.283185307179586D - dR;

                           // 1 when the player is closer to the left zone bound
                           dir = dL < dR ? 1 : 0;
                        }

                        this.lk_setSweepDir(t, dir);

                        if (p != null) {
                           // Model-local Y does not depend on X or Z, because the transform only
                           // rotates about the vertical axis. The entity's own X/Z are used with
                           // the player's feet Y.
                           Vec3d feetWorld = new Vec3d(this.field_70165_t, p.func_174813_aQ().field_72338_b, this.field_70161_v);
                           Vec3d feetLocal = this.LK_worldToModelLocal(feetWorld);
                           this.lk_setSweepYLocal(t, feetLocal.field_72448_b);
                        } else {
                           Vec3d feetWorld = new Vec3d(this.field_70165_t, this.func_174813_aQ().field_72338_b, this.field_70161_v);
                           Vec3d feetLocal = this.LK_worldToModelLocal(feetWorld);
                           this.lk_setSweepYLocal(t, feetLocal.field_72448_b);
                        }
                     }

                     if (atk == 3) {
                        double tx = p.field_70165_t;
                        double tz = p.field_70161_v;
                        // The slam aims at the player's column, at the ground height found above.
                        double ty = groundY;
                        Vec3d slamWorld = new Vec3d(tx, ty, tz);
                        Vec3d slamLocal = this.LK_worldToModelLocal(slamWorld);
                        this.lk_setSlamTargetLocal(t, slamLocal);

                        // Per-attack hit tracking is cleared so that entities hit by an earlier
                        // slam can be hit again.
                        if (this.lkSlamLastHitTick[t] != null) this.lkSlamLastHitTick[t].clear();
                        if (this.lkSlamKnockbacked[t] != null) this.lkSlamKnockbacked[t].clear();
                        this.lkSlamDidImpact[t] = false;
                        this.lkSlamDidParticleBurst[t] = false;
                        for (int _spt = 0; _spt < this.lkSlamPointDidParticleBurst[t].length; _spt++) {
                           this.lkSlamPointDidParticleBurst[t][_spt] = false;
                        }
                        this.lkSlamDidSound[t] = false;
                     }
                     // Slam target and resets are written before the state changes. The sweep
                     // resets follow it.
                     this.lk_setAnimState(t, atk);
                     if (atk == 2) {
                        if (this.lkSweepLastHitTick[t] != null) this.lkSweepLastHitTick[t].clear();
                        if (this.lkSweepKnockbacked[t] != null) this.lkSweepKnockbacked[t].clear();
                        this.lkSweepGrabCandidateId[t] = -1;
                        this.lkSweepDidSound[t] = false;
                        this.lk_releaseGrab(t);
                     }
                     // Reset counter
                     this.lkAlertIkActiveTicks[t] = 0;
                  }
               } else {
                  // Leaving the zone or state 1 restarts the trigger count.
                  this.lkAlertIkActiveTicks[t] = 0;
               }
            }

            float targetA = active ? 1.0F : 0.0F;
            float a = this.lkAlertIkAlpha[t];
            // Moves 15% of the remaining gap each update: 0 becomes 0.15, then 0.2775. The snaps
            // below let it reach exactly 0 or 1.
            a += (targetA - a) * 0.15F;
            if (a < 0.001F) {
               a = 0.0F;
            }

            if (a > 0.999F) {
               a = 1.0F;
            }

            this.lkAlertIkAlpha[t] = a;
            // Once fully faded out, the stored targets are dropped, so the next activation starts
            // from the raw target without smoothing.
            if (!active && a <= 0.0F) {
               this.lkAlertIkTargetLocal[t] = null;
               this.lkAlertIkLookLocal[t] = null;
            }

            if (active) {
               Vec3d tl = targetLocal;
               double tt = this.field_70173_aa;
               double sp = 0.10000000149011612D;
               // Phases spaced 1.73 radians apart keep the tentacles from wobbling in step. At 0.1
               // radians per tick, the X wobble repeats about every 63 ticks.
               double phase = t * 1.73D;
               double ox = Math.sin(tt * sp + phase) * LK_ALERT_IK_WOBBLE_RADIUS;
               double oy = Math.sin(tt * (sp * 0.83D) + phase * 1.19D) * (LK_ALERT_IK_WOBBLE_RADIUS * LK_ALERT_IK_WOBBLE_RADIUS_Y);
               double oz = Math.cos(tt * (sp * 0.91D) + phase * 0.77D) * LK_ALERT_IK_WOBBLE_RADIUS;
               tl = tl.func_72441_c(ox, oy, oz);
               // The clamp is repeated because the wobble can push the target back inside the
               // minimum distance.
               if (playerCenterLocal != null) {
                  Vec3d to = tl.func_178788_d(playerCenterLocal);
                  double d2 = to.func_72433_c();
                  double minD2 = LK_ALERT_IK_MIN_PLAYER_DIST;
                  if (d2 < minD2) {
                     if (d2 < 1.0E-4D) {
                        to = new Vec3d(0.0D, 1.0D, 0.0D);
                        d2 = 1.0D;
                     }

                     tl = playerCenterLocal.func_178787_e(to.func_186678_a(minD2 / d2));
                  }
               }

               Vec3d prevTl = this.lkAlertIkTargetLocal[t];
               if (prevTl != null) {
                  // Moves 25% of the way toward the new target each update.
                  tl = prevTl.func_178787_e(tl.func_178788_d(prevTl).func_186678_a(0.25D));
               }

               Vec3d prevLook = this.lkAlertIkLookLocal[t];
               if (playerEyeLocal != null && prevLook != null) {
                  // The look point is smoothed the same way, but only once a previous look point
                  // exists.
                  playerEyeLocal = prevLook.func_178787_e(playerEyeLocal.func_178788_d(prevLook).func_186678_a(0.25D));
               }

               this.lkAlertIkTargetLocal[t] = tl;
               this.lkAlertIkLookLocal[t] = playerEyeLocal;
            }
         }

      }

      /**
       * Translates by the entity position, rotates by (180 - body yaw), then negates X and Y. This
       * must stay the exact inverse of LK_modelLocalToWorld. Example: at yaw 180, the local point
       * is (-dx, -dy, dz).
       */
      private Vec3d LK_worldToModelLocal(Vec3d worldPos) {
         Vec3d v = worldPos.func_178786_a(this.field_70165_t, this.field_70163_u, this.field_70161_v);
         float yaw = this.field_70761_aq;
         double yawRad = Math.toRadians(180.0D - yaw);
         double c = Math.cos(yawRad);
         double s = Math.sin(yawRad);
         double qx = v.field_72450_a * c + v.field_72449_c * s;
         double qz = -v.field_72450_a * s + v.field_72449_c * c;
         double qy = v.field_72448_b;
         return new Vec3d(-qx, -qy, qz);
      }

      /**
       * Undoes the negation first, then applies the transposed rotation of LK_worldToModelLocal.
       */
      private Vec3d LK_modelLocalToWorld(Vec3d localPos) {
         double lx = -localPos.field_72450_a;
         double ly = -localPos.field_72448_b;
         double lz = localPos.field_72449_c;
         float yaw = this.field_70761_aq;
         double yawRad = Math.toRadians(180.0D - yaw);
         double c = Math.cos(yawRad);
         double s = Math.sin(yawRad);
         double rx = lx * c - lz * s;
         double rz = lx * s + lz * c;
         return new Vec3d(this.field_70165_t + rx, this.field_70163_u + ly, this.field_70161_v + rz);
      }

		private void lk_releaseGrab(int tentacleIndex) {
			// An out-of-range index is ignored, so callers may pass any int.
			if (tentacleIndex < 0 || tentacleIndex >= LK_TENTACLE_JOINTS.length)
				return;

			// The held entity is looked up before its id is reset below, because once the id is -1
			// the player's field_70145_X could no longer be cleared.
			Entity e = this.field_70170_p == null ? null
					: this.field_70170_p.func_73045_a(lkGrabbedEntityId[tentacleIndex]);
			if (e instanceof EntityPlayer)
				((EntityPlayer) e).field_70145_X = false;

			lkGrabbed[tentacleIndex] = false;
			// -1 marks an empty slot.
			lkGrabbedEntityId[tentacleIndex] = -1;
			lkSweepGrabCandidateId[tentacleIndex] = -1;
			lkGrabLiftStartY[tentacleIndex] = 0.0;
			lkGrabLiftTargetY[tentacleIndex] = 0.0;
			lkFarGrabForceThrow[tentacleIndex] = false;
			lkFarGrabGrabStartLocal[tentacleIndex] = null;
			lkFarGrabGrabTargetLocal[tentacleIndex] = null;
		}

		private void LK_spawnTentacleSmokeParticles() {
			if (field_70170_p == null || field_70170_p.field_72995_K)
				return;

			if (!(field_70170_p instanceof WorldServer))
				return;

			// Runs only when field_70173_aa is even, so smoke is spawned every other tick.
			if ((this.field_70173_aa & 1) != 0)
				return;

			WorldServer ws = (WorldServer) field_70170_p;

			final int steps = 260;
			final double len = LK_scaleDist(20.0);
			final double ringRadius = LK_scaleDist(7.0);
			final double wSide = LK_scaleDist(0.45);
			final double wY = LK_scaleDist(0.35);

			double animTicks = lk_getTentacleTicks();

			for (int t = 0; t < LK_TENTACLE_JOINTS.length; t++) {
				int state = lk_getAnimState(t);
				int startTick = lk_getAnimStateStartTick(t);
				int localTick = lk_getTentacleTicks() - startTick;

				// 2 = sweep, 9 = grab-slam, 3 = slam
				boolean doSweep = state == 2;
				boolean doGrabSlam = state == 9;
				boolean doSlamBurst = state == 3;

				if (!doSweep && !doGrabSlam && !doSlamBurst)
					continue;

				Vec3d[] pts = LK_computeTentaclePointsBlendedServer(this, t, animTicks, LK_TENTACLE_JOINTS[t], steps,
						len, ringRadius, wSide, wY);
				// Fewer than 4 points are skipped. This also makes sure that pts[i - 1] exists
				// when the last point takes its heading from the point before it.
				if (pts == null || pts.length < 4)
					continue;

				for (int i = 0; i < pts.length; i++) {
					Vec3d local = pts[i];
					Vec3d worldPos = LK_modelLocalToWorld(local);

					// The ray runs from 0.05 above the point to 1.05 below it, a span of 1.1, to
					// find the ground under the tentacle.
					Vec3d start = new Vec3d(worldPos.field_72450_a, worldPos.field_72448_b + 0.05, worldPos.field_72449_c);
					Vec3d end = new Vec3d(worldPos.field_72450_a, worldPos.field_72448_b - 1.05, worldPos.field_72449_c);

					RayTraceResult hit = field_70170_p.func_147447_a(start, end, false, true, false);
					if (hit == null || hit.field_72313_a != RayTraceResult.Type.BLOCK || hit.field_72307_f == null)
						continue;

					// only points resting on (or just above) the ground emit particles
					if (start.func_72436_e(hit.field_72307_f) >= 1.0)
						continue;

					// The heading is the horizontal step toward the next point. The last point
					// uses the step from the previous one.
					Vec3d forward;
					if (i + 1 < pts.length)
						forward = pts[i + 1].func_178788_d(pts[i]);
					else
						forward = pts[i].func_178788_d(pts[i - 1]);

					double hx = forward.field_72450_a;
					double hz = forward.field_72449_c;
					double hLen = Math.sqrt(hx * hx + hz * hz);

					// If the path step has no horizontal part, fall back to the direction from
					// this entity out to the point.
					if (hLen < 1.0E-4) {
						hx = worldPos.field_72450_a - this.field_70165_t;
						hz = worldPos.field_72449_c - this.field_70161_v;
						hLen = Math.sqrt(hx * hx + hz * hz);
					}

					// If that is also degenerate, use +X so that the division below never divides
					// by zero.
					if (hLen < 1.0E-4) {
						hx = 1.0;
						hz = 0.0;
						hLen = 1.0;
					}

					hx /= hLen;
					hz /= hLen;

					// Jitter of ±0.09 horizontally and a lift of 0.02 to 0.10, so puffs don't
					// stack on one spot.
					double ox = (this.field_70146_Z.nextDouble() - 0.5) * 0.18;
					double oy = 0.02 + this.field_70146_Z.nextDouble() * 0.08;
					double oz = (this.field_70146_Z.nextDouble() - 0.5) * 0.18;

					double px = hit.field_72307_f.field_72450_a + ox;
					double py = hit.field_72307_f.field_72448_b + oy;
					double pz = hit.field_72307_f.field_72449_c + oz;

					if (doSlamBurst) {
						// Each point bursts only once while its flag stays set. Later ticks of the
						// same slam skip points that have already fired.
						if (i < lkSlamPointDidParticleBurst[t].length && !lkSlamPointDidParticleBurst[t][i]) {
							lkSlamPointDidParticleBurst[t][i] = true;

							// The slam sound plays once per tentacle while lkSlamDidSound is set,
							// at the first point that bursts.
							if (!lkSlamDidSound[t]) {
								lkSlamDidSound[t] = true;
								LK_playTentacleSlamSound(hit.field_72307_f.field_72450_a, hit.field_72307_f.field_72448_b,
										hit.field_72307_f.field_72449_c);
							}

							// Six puffs fly outward at a radial speed of 0.14 to 0.36, plus a push
							// of 0.04 to 0.09 along the heading.
							for (int burst = 0; burst < 6; burst++) {
								double angle = this.field_70146_Z.nextDouble() * Math.PI * 2.0;
								double radial = 0.14 + this.field_70146_Z.nextDouble() * 0.22;

								double vx = Math.cos(angle) * radial + hx * (0.04 + this.field_70146_Z.nextDouble() * 0.05);
								double vz = Math.sin(angle) * radial + hz * (0.04 + this.field_70146_Z.nextDouble() * 0.05);
								double vy = 0.01 + this.field_70146_Z.nextDouble() * 0.04;

								double sx = hit.field_72307_f.field_72450_a + (this.field_70146_Z.nextDouble() - 0.5) * 0.10;
								double sy = hit.field_72307_f.field_72448_b + 0.003 + this.field_70146_Z.nextDouble() * 0.006;
								double sz = hit.field_72307_f.field_72449_c + (this.field_70146_Z.nextDouble() - 0.5) * 0.10;

								ws.func_175739_a(EnumParticleTypes.EXPLOSION_NORMAL, sx, sy, sz, 0, vx, vy, vz, 1.0,
										new int[0]);
							}
						}
					} else if (doSweep) {
						// The sweep sound plays once per tentacle while lkSweepDidSound is set.
						if (!lkSweepDidSound[t]) {
							lkSweepDidSound[t] = true;
							LK_playTentacleSweepSound(px, py, pz);
						}

						// Each puff goes randomly forward or backward along the heading at a speed
						// of 0.10 to 0.14.
						double dir = this.field_70146_Z.nextBoolean() ? 1.0 : -1.0;
						double movementSpeed = 0.10 + this.field_70146_Z.nextDouble() * 0.04;

						double vx = hx * movementSpeed * dir;
						double vy = 0.01 + this.field_70146_Z.nextDouble() * 0.015;
						double vz = hz * movementSpeed * dir;

						ws.func_175739_a(EnumParticleTypes.EXPLOSION_NORMAL, px, py, pz, 0, vx, vy, vz, 1.0, new int[0]);
					} else {
						// Grab-slam uses count 2 with a spread instead of a set velocity.
						ws.func_175739_a(EnumParticleTypes.EXPLOSION_NORMAL, px, py, pz, 2, 0.06, 0.03, 0.06, 0.005,
								new int[0]);
					}
				}
			}
		}

		/**
		 * An id match counts only while lkGrabbed is set, so a stale id in a released slot never
		 * matches.
		 */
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

		// true for mobs from the Scape and Run: Parasites mod
		private static boolean lk_isSrpMob(Entity e) {
			if (e == null)
				return false;
			// Matches by package prefix on the runtime class name, so subclasses in that package
			// match too.
			return e.getClass().getName().startsWith("com.dhanantry.scapeandrunparasites.");
		}

		private void lk_dbgGrabPrint(String tag, int tentacleIndex, @Nullable EntityPlayer player,
				@Nullable Vec3d localPos, @Nullable Vec3d worldPos) {
			if (field_70170_p == null || field_70170_p.field_72995_K)
				return;

			String stateName;
			int state = lk_getAnimState(tentacleIndex);
			switch (state) {
			case 4:
				stateName = "GRAB";
				break;
			case 5:
				stateName = "FARGRAB";
				break;
			case 8:
				stateName = "GRABTHROW";
				break;
			case 9:
				stateName = "GRABSLAM";
				break;
			default:
				stateName = Integer.toString(state);
				break;
			}

			int gt = -1;
			{
				int start = lk_getAnimStateStartTick(tentacleIndex);
				// A negative start tick is treated as now, giving gt = 0.
				if (start < 0)
					start = lk_getTentacleTicks();
				gt = lk_getTentacleTicks() - start;
			}

			Vec3d centerLocal = lk_getGrabCenterLocal(tentacleIndex);
			// A value of -1.0 in the log means no player was given.
			double distToSource = -1.0;
			if (player != null)
				distToSource = player.func_174791_d().func_72438_d(this.func_174791_d());

			System.out.println(String.format(
					"[LK-GRAB] tag=%s src=%d tent=%d state=%s gt=%d grabbed=%s eid=%d tip=%d len=%d ret=%s dist=%.3f "
							+ "local=%s world=%s center=%s lift=(%.3f->%.3f) player=%s motion=%s",
					tag, this.func_145782_y(), tentacleIndex, stateName, gt, Boolean.toString(lkGrabbed[tentacleIndex]),
					lkGrabbedEntityId[tentacleIndex], lkFarGrabTipIndex[tentacleIndex], lkFarGrabPathLen[tentacleIndex],
					Boolean.toString(lkFarGrabReturning[tentacleIndex]), distToSource,
					(localPos == null) ? "null"
							: String.format("(%.3f,%.3f,%.3f)", localPos.field_72450_a, localPos.field_72448_b,
									localPos.field_72449_c),
					(worldPos == null) ? "null"
							: String.format("(%.3f,%.3f,%.3f)", worldPos.field_72450_a, worldPos.field_72448_b,
									worldPos.field_72449_c),
					(centerLocal == null) ? "null"
							: String.format("(%.3f,%.3f,%.3f)", centerLocal.field_72450_a, centerLocal.field_72448_b,
									centerLocal.field_72449_c),
					lkGrabLiftStartY[tentacleIndex], lkGrabLiftTargetY[tentacleIndex],
					(player == null) ? "null"
							: String.format("(%.3f,%.3f,%.3f)", player.field_70165_t, player.field_70163_u,
									player.field_70161_v),
					(player == null) ? "null"
							: String.format("(%.3f,%.3f,%.3f)", player.field_70159_w, player.field_70181_x,
									player.field_70179_y)));
		}

		private void lk_dbgGrabPeriodic(String tag, int tentacleIndex, @Nullable EntityPlayer player,
				@Nullable Vec3d localPos, @Nullable Vec3d worldPos) {
			if (field_70170_p == null || field_70170_p.field_72995_K)
				return;

			// print at most once every 5 ticks per tentacle
			int now = this.field_70173_aa;
			// lkDbgGrabLastTick starts at 0, so no line prints until field_70173_aa reaches 5. For
			// example, at now = 7 and last = 4 the difference is 3, so the line is suppressed.
			if (now - lkDbgGrabLastTick[tentacleIndex] < 5)
				return;

			lkDbgGrabLastTick[tentacleIndex] = now;
			lk_dbgGrabPrint(tag, tentacleIndex, player, localPos, worldPos);
		}

		/**
		 * Server-side only. Pins each held player to its tentacle every tick, or releases the
		 * player and launches them when a throw or slam finishes.
		 */
		private void LK_updateGrabbedPlayers() {
			if (this.field_70170_p == null || this.field_70170_p.field_72995_K) return;

			for (int t = 0; t < LK_TENTACLE_JOINTS.length; t++) {
				// States holding a player: 4 = grab, 5 = far grab, 8 = grab throw, 9 = grab slam
				int state = this.lk_getAnimState(t);
				// A tentacle that has left every holding state drops its grab here, so lkGrabbed
				// never outlives the state that set it.
				if (state != 4 && state != 8 && state != 9 && state != 5) {
					if (this.lkGrabbed[t]) this.lk_releaseGrab(t);
					continue;
				}

				if (!this.lkGrabbed[t]) continue;

				Entity e = this.field_70170_p.func_73045_a(this.lkGrabbedEntityId[t]);
				if (!(e instanceof EntityPlayer) || e.field_70128_L) {
					this.lk_releaseGrab(t);
					// Only states 4, 8 and 9 are reset to 1 here. State 5 keeps its state.
					if (state == 4 || state == 8 || state == 9) this.lk_setAnimState(t, 1);
					continue;
				}

				EntityPlayer player = (EntityPlayer) e;


				// Set to true only while far grabbing. Every other holding state sets it back to
				// false.
				player.field_70145_X = (state == 5);

				int start = this.lk_getAnimStateStartTick(t);
				// An unset start tick (< 0) yields gt = 0, as if the state had just begun.
				if (start < 0) start = this.lk_getTentacleTicks();
				int gt = this.lk_getTentacleTicks() - start;
				if (gt < 0) gt = 0;

				Vec3d attachLocal;

				if (state == 5) {


					int tip = this.lkFarGrabTipIndex[t];
					if (tip < 0) tip = 0;
					// This clamps tip to 0..len-1. With an empty path tip becomes -1, the range
					// check below yields null, and the far grab is released.
					if (tip >= this.lkFarGrabPathLen[t]) tip = this.lkFarGrabPathLen[t] - 1;

					Vec3d farGrabAttach = this.lkFarGrabDirectTipLocal[t];
					if (farGrabAttach == null) {
						farGrabAttach = (tip >= 0 && tip < this.lkFarGrabPathLen[t]) ? this.lkFarGrabPathLocal[t][tip] : null;
					}

					if (farGrabAttach == null) {
						this.lk_releaseFarGrab(t, true);
						continue;
					}

					attachLocal = farGrabAttach.func_72441_c(0, LK_FARGRAB_ATTACH_UP, 0);

				} else if (state == 4) {
					double liftAlpha = LK_clamp01(gt / 12.0);
					double gu = liftAlpha;
					// Smoothstep of gt/12 over 12 ticks. For example, gt = 3 gives 0.25 and then
					// 0.15625, while gt = 6 gives 0.5 and stays 0.5.
					gu = gu * gu * (3.0 - 2.0 * gu);

					Vec3d grabCenterLocal = this.lk_getGrabCenterLocal(t);


					Vec3d farGrabStartLocal = this.lkFarGrabGrabStartLocal[t];
					Vec3d farGrabTargetLocal = this.lkFarGrabGrabTargetLocal[t];
					// For a forced throw, X and Z slide from the far-grab start to its target over
					// the same 12 ticks. Y is replaced just below by the lift.
					if (this.lkFarGrabForceThrow[t] && farGrabStartLocal != null && farGrabTargetLocal != null) {
						double blendAlpha = LK_clamp01(gt / 12.0);
						double bu = blendAlpha;
						bu = bu * bu * (3.0 - 2.0 * bu);
						grabCenterLocal = new Vec3d(
								farGrabStartLocal.field_72450_a + (farGrabTargetLocal.field_72450_a - farGrabStartLocal.field_72450_a) * bu,
								grabCenterLocal.field_72448_b,
								farGrabStartLocal.field_72449_c + (farGrabTargetLocal.field_72449_c - farGrabStartLocal.field_72449_c) * bu
						);
					}

					double centerY = this.lkGrabLiftStartY[t] + (this.lkGrabLiftTargetY[t] - this.lkGrabLiftStartY[t]) * gu;
					grabCenterLocal = new Vec3d(grabCenterLocal.field_72450_a, centerY, grabCenterLocal.field_72449_c);

					// The grab center is only written when some axis moved by more than 0.0001.
					Vec3d prevGrabCenterLocal = this.lk_getGrabCenterLocal(t);
					if (Math.abs(grabCenterLocal.field_72450_a - prevGrabCenterLocal.field_72450_a) > 0.0001
							|| Math.abs(grabCenterLocal.field_72448_b - prevGrabCenterLocal.field_72448_b) > 0.0001
							|| Math.abs(grabCenterLocal.field_72449_c - prevGrabCenterLocal.field_72449_c) > 0.0001) {
						this.lk_setGrabCenterLocal(t, grabCenterLocal);
					}

					Vec3d pulledCenterLocal = LK_computeGrabPullbackCenterLocal(grabCenterLocal, liftAlpha);
					attachLocal = pulledCenterLocal.func_72441_c(0, LK_GRAB_ATTACH_UP, 0);
				} else if (state == 8) {
					// A throw holds the player for 12 ticks. On the tick gt reaches 12 the player
					// is placed and launched, and the grab is released.
					if (gt >= 12) {
						boolean farGrabForceThrow = this.lkFarGrabForceThrow[t];
						Vec3d throwCenterLocal = LK_computeGrabThrowCenterLocal(this, t, gt);
						Vec3d releaseWorld = this.LK_modelLocalToWorld(throwCenterLocal.func_72441_c(0, LK_GRAB_ATTACH_UP, 0));


						if (farGrabForceThrow) {
							// A forced throw never releases the player below the ground clamp or
							// below the player's current bounding-box minimum Y.
							releaseWorld = this.lk_clampPlayerWorldPosAboveGround(player, releaseWorld, player.func_174813_aQ().field_72338_b);

							if (releaseWorld.field_72448_b < player.func_174813_aQ().field_72338_b) {
								releaseWorld = new Vec3d(releaseWorld.field_72450_a, player.func_174813_aQ().field_72338_b, releaseWorld.field_72449_c);
							}
						}

						player.func_70634_a(releaseWorld.field_72450_a, releaseWorld.field_72448_b, releaseWorld.field_72449_c);
						this.LK_playTentacleSlamSound(releaseWorld.field_72450_a, releaseWorld.field_72448_b + player.field_70131_O * 0.5, releaseWorld.field_72449_c);

						// Tentacles spread evenly around a full turn. For example, t = 2 gives
						// π/2, so the local velocity is (8.25, 10.5, ~0).
						double angle = (Math.PI * 2.0) * (t / (double) LK_TENTACLE_JOINTS.length);
						double horiz = 8.25;
						double up = 10.5;
						Vec3d localVel = new Vec3d(Math.sin(angle) * horiz, up, Math.cos(angle) * horiz);
						// Subtracting the transformed origin keeps only the direction change of
						// the model transform and drops its translation.
						Vec3d worldVel = this.LK_modelLocalToWorld(localVel).func_178788_d(this.LK_modelLocalToWorld(Vec3d.field_186680_a));

						// A forced throw never launches downward. A negative vertical velocity is
						// mirrored upward.
						if (farGrabForceThrow && worldVel.field_72448_b < 0) {
							worldVel = new Vec3d(worldVel.field_72450_a, -worldVel.field_72448_b, worldVel.field_72449_c);
						}

						player.field_70143_R = 0.0F;
						player.field_70159_w = worldVel.field_72450_a;
						player.field_70181_x = worldVel.field_72448_b;
						player.field_70179_y = worldVel.field_72449_c;
						player.field_70133_I = true;
						player.field_70160_al = true;

						// The continue skips the pinning block below, which would zero the launch
						// velocity just set.
						this.lk_releaseGrab(t);
						continue;
					}

					Vec3d throwCenterLocal = LK_computeGrabThrowCenterLocal(this, t, gt);
					attachLocal = throwCenterLocal.func_72441_c(0, LK_GRAB_ATTACH_UP, 0);
				} else {
					// A slam holds the player for 15 ticks before the impact and launch.
					if (gt >= 15) {


						Vec3d slamCenterLocal = LK_computeGrabSlamCenterLocal(this, t, gt);
						Vec3d releaseWorld = this.LK_modelLocalToWorld(slamCenterLocal.func_72441_c(0, LK_GRAB_ATTACH_UP, 0));
						releaseWorld = this.lk_clampPlayerWorldPosAboveGround(player, releaseWorld, player.func_174813_aQ().field_72338_b);

						player.func_70634_a(releaseWorld.field_72450_a, releaseWorld.field_72448_b, releaseWorld.field_72449_c);

						this.LK_playTentacleSlamSound(releaseWorld.field_72450_a, releaseWorld.field_72448_b + player.field_70131_O * 0.5, releaseWorld.field_72449_c);


						this.LK_applyGrabSlamImpact(t, player, releaseWorld);

						double angle = (Math.PI * 2.0) * (t / (double) LK_TENTACLE_JOINTS.length);
						double horiz = 2.25;
						double up = 12.75;
						Vec3d localVel = new Vec3d(Math.sin(angle) * horiz, up, Math.cos(angle) * horiz);
						Vec3d worldVel = this.LK_modelLocalToWorld(localVel).func_178788_d(this.LK_modelLocalToWorld(Vec3d.field_186680_a));

						player.field_70143_R = 0.0F;
						player.field_70159_w = worldVel.field_72450_a;
						player.field_70181_x = worldVel.field_72448_b;
						player.field_70179_y = worldVel.field_72449_c;
						player.field_70133_I = true;
						player.field_70160_al = true;

						this.lk_releaseGrab(t);
						continue;
					}

					Vec3d slamCenterLocal = LK_computeGrabSlamCenterLocal(this, t, gt);
					attachLocal = slamCenterLocal.func_72441_c(0, LK_GRAB_ATTACH_UP, 0);
				}

				Vec3d attachWorld = this.LK_modelLocalToWorld(attachLocal);


				if (state == 5) {
					this.lk_dbgGrabPeriodic("hold_fargrab", t, player, attachLocal, attachWorld);
				} else if (state == 4) {
					this.lk_dbgGrabPeriodic("hold_grab", t, player, attachLocal, attachWorld);
				} else if (state == 8) {
					this.lk_dbgGrabPeriodic("hold_grabthrow", t, player, attachLocal, attachWorld);
				} else if (state == 9) {
					this.lk_dbgGrabPeriodic("hold_grabslam", t, player, attachLocal, attachWorld);
				}

				if (state == 9) {
					// During a slam the held position is kept above the ground.
					attachWorld = this.lk_clampPlayerWorldPosAboveGround(player, attachWorld, player.func_174813_aQ().field_72338_b);
				}

				// Motion is zeroed every tick, so between teleports the player cannot drift or
				// build up fall damage.
				player.field_70143_R = 0.0F;
				player.field_70159_w = 0.0;
				player.field_70181_x = 0.0;
				player.field_70179_y = 0.0;

				player.func_70634_a(attachWorld.field_72450_a, attachWorld.field_72448_b, attachWorld.field_72449_c);
				player.field_70133_I = true;
			}
		}

		/**
		 * Server-side only. Tries to turn this tentacle's sweep candidate into a grab (state 4).
		 * Returns true only when a grab starts.
		 */
		private boolean lk_tryStartGrabFromSweep(int tentacleIndex) {
			if (this.field_70170_p == null || this.field_70170_p.field_72995_K) return false;
			if (tentacleIndex < 0 || tentacleIndex >= LK_TENTACLE_JOINTS.length) return false;



			int id = this.lkSweepGrabCandidateId[tentacleIndex];
			// The candidate is consumed before any check, so each candidate gets exactly one
			// attempt.
			this.lkSweepGrabCandidateId[tentacleIndex] = -1;
			if (id < 0) return false;

			// A 75% chance to grab.
			if (this.field_70146_Z.nextFloat() >= 0.75f) return false;

			Entity e = this.field_70170_p.func_73045_a(id);
			if (!(e instanceof EntityPlayer) || e.field_70128_L) return false;
			if (this.lk_isEntityGrabbed(e)) return false;

			EntityPlayer player = (EntityPlayer) e;



			double groundY;
			{
				Vec3d _lkStart = new Vec3d(player.field_70165_t, player.func_174813_aQ().field_72338_b + 0.25D, player.field_70161_v);
				Vec3d _lkEnd = new Vec3d(player.field_70165_t, player.func_174813_aQ().field_72338_b - 32.0D, player.field_70161_v);
				// Traces from 0.25 above the player's box bottom to 32 below. If no block is hit,
				// it falls back to the column height at the player's X and Z.
				net.minecraft.util.math.RayTraceResult _lkHit = this.field_70170_p.func_147447_a(_lkStart, _lkEnd, false, true, false);
				if (_lkHit != null && _lkHit.field_72313_a == net.minecraft.util.math.RayTraceResult.Type.BLOCK && _lkHit.field_72307_f != null) {
					groundY = _lkHit.field_72307_f.field_72448_b;
				} else {
					groundY = this.field_70170_p.func_175645_m(new net.minecraft.util.math.BlockPos(player.field_70165_t, 0, player.field_70161_v)).func_177956_o();
				}
			}
			// The grab center goes 8 above the found ground. LK_GRAB_ATTACH_UP is subtracted
			// because the hold code adds it back, so the player ends up at groundY + 8.
			final double LK_GRAB_CENTER_UP = 8.0D;
			Vec3d grabFeetWorld = new Vec3d(player.field_70165_t, groundY + LK_GRAB_CENTER_UP, player.field_70161_v);
			Vec3d grabFeetLocal = this.LK_worldToModelLocal(grabFeetWorld);
			Vec3d grabCenterLocal = new Vec3d(grabFeetLocal.field_72450_a, grabFeetLocal.field_72448_b - LK_GRAB_ATTACH_UP, grabFeetLocal.field_72449_c);

			Vec3d startFeetLocal = this.LK_worldToModelLocal(new Vec3d(player.field_70165_t, player.field_70163_u, player.field_70161_v));
			// The lift starts at the player's current feet, minus the same offset, so the first
			// held tick does not jump the player.
			this.lkGrabLiftStartY[tentacleIndex] = (startFeetLocal.field_72448_b - LK_GRAB_ATTACH_UP);
			this.lkGrabLiftTargetY[tentacleIndex] = grabCenterLocal.field_72448_b;

			// Target X and Z but start Y. The hold code lifts Y toward lkGrabLiftTargetY.
			this.lk_setGrabCenterLocal(tentacleIndex, new Vec3d(grabCenterLocal.field_72450_a, this.lkGrabLiftStartY[tentacleIndex], grabCenterLocal.field_72449_c));
			this.lkGrabbedEntityId[tentacleIndex] = id;
			this.lkGrabbed[tentacleIndex] = true;

			this.lk_setAnimState(tentacleIndex, 4);

			LK_playTentacleGrabSound(
					player.field_70165_t,
					player.field_70163_u + player.field_70131_O * 0.5,
					player.field_70161_v
			);

			return true;
		}
		/**
		 * Interpolates between the previous and current alpha by partialTicks. An out-of-range
		 * index gives 0.
		 */
		private float lk_getAlertIkAlphaRender(int t, float partialTicks) {
			if (t < 0 || t >= LK_TENTACLE_JOINTS.length) return 0f;
			float a0 = this.lkAlertIkAlphaPrev[t];
			float a1 = this.lkAlertIkAlpha[t];
			return a0 + (a1 - a0) * partialTicks;
		}

		private float lk_getAlertIkAlphaServer(int t) {
			if (t < 0 || t >= LK_TENTACLE_JOINTS.length) return 0f;
			return this.lkAlertIkAlpha[t];
		}

		private @Nullable Vec3d lk_getAlertIkTargetLocal(int t) {
			if (t < 0 || t >= LK_TENTACLE_JOINTS.length) return null;
			return this.lkAlertIkTargetLocal[t];
		}

		private @Nullable Vec3d lk_getAlertIkLookLocal(int t) {
			if (t < 0 || t >= LK_TENTACLE_JOINTS.length) return null;
			return this.lkAlertIkLookLocal[t];
		}

		private SoundEvent LK_getRandomTentacleIdleSound() {
			// roll is 0..4. Both 0 and the default case map to tentacleidle1.
			int roll = this.field_70146_Z.nextInt(5);
			ResourceLocation rl;
			switch (roll) {
				case 1:
					rl = new ResourceLocation("livingkey", "tentacleidle2");
					break;
				case 2:
					rl = new ResourceLocation("livingkey", "tentacleidle3");
					break;
				case 3:
					rl = new ResourceLocation("livingkey", "tentacleidle4");
					break;
				case 4:
					rl = new ResourceLocation("livingkey", "tentacleidle5");
					break;
				default:
					rl = new ResourceLocation("livingkey", "tentacleidle1");
					break;
			}
			return (SoundEvent) SoundEvent.field_187505_a.func_82594_a(rl);
		}

		private void LK_scheduleNextTentacleIdleSound(int tentacleIndex) {
			if (tentacleIndex < 0 || tentacleIndex >= this.lkTentacleIdleSoundNextTick.length) return;
			// Next idle sound in 20..60 ticks
			this.lkTentacleIdleSoundNextTick[tentacleIndex] = this.field_70173_aa + 20 + this.field_70146_Z.nextInt(41);
		}

		private void LK_tickTentacleIdleSounds() {
			for (int t = 0; t < LK_TENTACLE_JOINTS.length; t++) {
				// While a tentacle is not in state 0 its schedule keeps being pushed forward, so
				// an idle sound waits at least 20 ticks after returning to 0.
				if (this.lk_getAnimState(t) != 0) {
					LK_scheduleNextTentacleIdleSound(t);
					continue;
				}

				if (this.field_70173_aa < this.lkTentacleIdleSoundNextTick[t]) continue;


				SoundEvent sound = LK_getRandomTentacleIdleSound();
				// Rescheduled before the null check, so a missing sound is not retried every tick.
				LK_scheduleNextTentacleIdleSound(t);
				if (sound == null) continue;

				double sx = this.field_70165_t;
				double sy = this.field_70163_u + this.field_70131_O * 0.5;
				double sz = this.field_70161_v;
				int base = t * 9;
				// The sound plays at the tentacle tip part when it exists. Otherwise it plays at
				// the body's mid-height.
				if (base >= 0 && (base + 8) < this.lkTentacleParts.length) {
					net.minecraft.entity.MultiPartEntityPart tip = this.lkTentacleParts[base + 8];
					if (tip != null) {
						sx = tip.field_70165_t;
						sy = tip.field_70163_u;
						sz = tip.field_70161_v;
					}
				}

				// Pitch ranges over 0.9..1.1.
				float pitch = 0.9F + this.field_70146_Z.nextFloat() * 0.2F;
				this.field_70170_p.func_184148_a(
						(EntityPlayer) null,
						sx, sy, sz,
						sound,
						SoundCategory.HOSTILE,
						3.125F,
						pitch
				);
			}
		}

		private SoundEvent LK_getRandomGrabSound() {
			// roll is 0..2. Both 0 and the default case map to tentaclegrab1.
			int roll = this.field_70146_Z.nextInt(3);
			ResourceLocation rl;
			switch (roll) {
				case 1:
					rl = new ResourceLocation("livingkey", "tentaclegrab2");
					break;
				case 2:
					rl = new ResourceLocation("livingkey", "tentaclegrab3");
					break;
				default:
					rl = new ResourceLocation("livingkey", "tentaclegrab1");
					break;
			}
			return (SoundEvent) SoundEvent.field_187505_a.func_82594_a(rl);
		}

		private void LK_playTentacleGrabSound(double x, double y, double z) {
			SoundEvent sound = LK_getRandomGrabSound();
			if (sound == null) return;
			float pitch = 0.9F + this.field_70146_Z.nextFloat() * 0.2F;
			this.field_70170_p.func_184148_a(
					(EntityPlayer) null,
					x, y, z,
					sound,
					SoundCategory.HOSTILE,
					3.125F,
					pitch
			);
		}

		private SoundEvent LK_getRandomMainBodyIdleSound() {
			ResourceLocation rl = this.field_70146_Z.nextBoolean()
					? new ResourceLocation("livingkey", "mainbody1")
					: new ResourceLocation("livingkey", "mainbody2");
			return (SoundEvent) SoundEvent.field_187505_a.func_82594_a(rl);
		}

		private SoundEvent LK_getMainBodyHurtSound() {
			ResourceLocation rl = new ResourceLocation("livingkey", "mainbodyhurt1");
			return (SoundEvent) SoundEvent.field_187505_a.func_82594_a(rl);
		}

		private void LK_playMainBodyHurtSound() {
			SoundEvent sound = LK_getMainBodyHurtSound();
			if (sound == null) return;
			// Pitch ranges over 0.8..1.2.
			float pitch = 0.8F + this.field_70146_Z.nextFloat() * 0.4F;
			this.field_70170_p.func_184148_a(
					(EntityPlayer) null,
					this.field_70165_t,
					this.field_70163_u + this.field_70131_O * 0.5,
					this.field_70161_v,
					sound,
					SoundCategory.HOSTILE,
					3.125F,
					pitch
			);
		}
		/**
		 * Nothing plays until the entity's tick counter reaches lkMainBodyIdleSoundNextTick. The
		 * first sound is therefore not before tick 40.
		 */
		private void LK_tickMainBodyIdleSound() {
			if (this.field_70173_aa < this.lkMainBodyIdleSoundNextTick) {
				return;
			}
			SoundEvent s = LK_getRandomMainBodyIdleSound();
			// The next slot is booked before the null check. A sound that is not registered still
			// waits the full 40 ticks instead of retrying every tick. For example, a sound at tick
			// 100 books the next one for tick 140.
			this.lkMainBodyIdleSoundNextTick = this.field_70173_aa + 40;
			if (s == null)
				return;
			// Gives a pitch between 0.9 and 1.1. The sweep and slam sounds use the same range.
			float pitch = 0.9f + this.field_70146_Z.nextFloat() * 0.2f;
			this.field_70170_p.func_184148_a((EntityPlayer) null, this.field_70165_t, this.field_70163_u + this.field_70131_O * 0.5D,
					this.field_70161_v, s, SoundCategory.HOSTILE, 3.125F, pitch);
		}
		private SoundEvent LK_getRandomSweepSound() {
			// nextInt(3) returns 0, 1 or 2. A roll of 0 falls through to the default case,
			// tentaclesweep1.
			int roll = this.field_70146_Z.nextInt(3);
			ResourceLocation rl;
			switch (roll) {
				case 1:
					rl = new ResourceLocation("livingkey", "tentaclesweep2");
					break;
				case 2:
					rl = new ResourceLocation("livingkey", "tentaclesweep3");
					break;
				default:
					rl = new ResourceLocation("livingkey", "tentaclesweep1");
					break;
			}
			// The registry lookup returns null for a name that is not registered, and callers skip
			// playing the sound in that case.
			return (SoundEvent) SoundEvent.field_187505_a.func_82594_a(rl);
		}
		private void LK_playTentacleSweepSound(double x, double y, double z) {
			SoundEvent s = LK_getRandomSweepSound();
			if (s == null)
				return;
			float pitch = 0.9f + this.field_70146_Z.nextFloat() * 0.2f;
			this.field_70170_p.func_184148_a((EntityPlayer) null, x, y, z, s, SoundCategory.HOSTILE, 3.125F, pitch);
		}
		private SoundEvent LK_getSlamSound() {
			return (SoundEvent) SoundEvent.field_187505_a.func_82594_a(new ResourceLocation("livingkey", "tentaclelam1"));
		}
		private void LK_playTentacleSlamSound(double x, double y, double z) {
			SoundEvent s = LK_getSlamSound();
			if (s == null)
				return;
			float pitch = 0.9f + this.field_70146_Z.nextFloat() * 0.2f;
			this.field_70170_p.func_184148_a((EntityPlayer) null, x, y, z, s, SoundCategory.HOSTILE, 3.125F, pitch);
		}
		private SoundEvent LK_getDeathBurstSound() {
			return (SoundEvent) SoundEvent.field_187505_a.func_82594_a(new ResourceLocation("livingkey", "tetherexplode"));
		}
		private void LK_playDeathBurstSound(double x, double y, double z, float volume, float pitch) {
			SoundEvent s = LK_getDeathBurstSound();
			if (s == null)
				return;
			this.field_70170_p.func_184148_a((net.minecraft.entity.player.EntityPlayer) null, x, y, z, s, SoundCategory.HOSTILE,
					volume, pitch);
		}
		private void LK_spawnDeathBurstParticles(double x, double y, double z, boolean big) {
			if (this.field_70170_p == null) {
				return;
			}
			Random rr = this.field_70146_Z;
			int count = big ? 42 : 18;
			int redBlock = Block.func_176210_f(Blocks.field_150451_bX.func_176223_P());
			int netherrack = Block.func_176210_f(Blocks.field_150424_aL.func_176223_P());
			double w = big ? LK_scaleDist(1.4D) : LK_scaleDist(0.65D);
			double h = big ? LK_scaleDist(1.2D) : LK_scaleDist(0.55D);
			for (int i = 0; i < count; i++) {
				double ox = (rr.nextDouble() - 0.5D) * w;
				// Subtracting 0.35 instead of 0.5 shifts the cloud upward, so offsets span -0.35h
				// to +0.65h.
				double oy = (rr.nextDouble() - 0.35D) * h;
				double oz = (rr.nextDouble() - 0.5D) * w;
				double vx = (rr.nextDouble() - 0.5D) * (big ? 0.28D : 0.16D);
				double vy = rr.nextDouble() * (big ? 0.28D : 0.16D);
				double vz = (rr.nextDouble() - 0.5D) * (big ? 0.28D : 0.16D);
				this.field_70170_p.func_175688_a(EnumParticleTypes.BLOCK_CRACK, x + ox, y + oy, z + oz, vx, vy, vz,
						new int[]{redBlock});
				// Dust spawns on every other index and the spell trio on every third. For a big
				// burst of 42 that is 21 dust puffs and 14 trios.
				if ((i & 1) == 0) {
					this.field_70170_p.func_175688_a(EnumParticleTypes.BLOCK_DUST, x + ox, y + oy, z + oz, vx * 0.6D, vy * 0.6D,
							vz * 0.6D, new int[]{netherrack});
				}
				if ((i % 3) == 0) {
					this.field_70170_p.func_175688_a(EnumParticleTypes.SPELL_MOB, x + ox, y + oy, z + oz, 1.0D, 0.0D, 0.0D);
					this.field_70170_p.func_175688_a(EnumParticleTypes.SPELL_MOB_AMBIENT, x + ox, y + oy, z + oz, 1.0D, 0.0D, 0.0D);
					this.field_70170_p.func_175688_a(EnumParticleTypes.REDSTONE, x + ox, y + oy, z + oz, 0.0D, 0.0D, 0.0D);
				}
			}
		}
		private void LK_spawnDeathSplineBurstStep() {
			if (this.field_70170_p == null) {
				return;
			}
			final int STEPS = 260;
			// Returns at once when no new point has exploded since the last call. Each spline
			// point therefore bursts at most once.
			final int explodedCount = LK_getDeathExplodedPointCount(this.field_70725_aQ, STEPS);
			if (explodedCount <= this.lkDeathLastBurstPoint) {
				return;
			}
			// Pre-compute the current local spline points for each tentacle and spawn bursts only
			// for newly exploded point indices this tick.
			final double len = LK_scaleDist(20.0D);
			final double ringRadius = LK_scaleDist(7.0D);
			final double wSide = LK_scaleDist(0.45D);
			final double wY = LK_scaleDist(0.35D);
			Vec3d[][] allWorld = new Vec3d[LK_TENTACLE_JOINTS.length][];
			for (int t = 0; t < LK_TENTACLE_JOINTS.length; t++) {
				Vec3d[] localPts = LK_computeTentaclePointsDeath(this.field_70725_aQ, LK_TENTACLE_JOINTS[t], STEPS, len, ringRadius,
						wSide, wY);
				allWorld[t] = localPts;
			}
			// Only indices not yet handled are visited. The counter starts at -1, so the first
			// pass includes index 0.
			for (int i = this.lkDeathLastBurstPoint + 1; i <= explodedCount; i++) {
				// Map growing exploded-count to a shrinking local point list: explode from tip to root.
				int k = (STEPS - i);
				if (k < 1)
					k = 1;
				// Every tenth point bursts big, and so does every point from 256 onward, which is
				// the last few near the root (k of 4 or less).
				boolean bigBurst = (i % 10) == 0 || i >= 256;
				// Burst at each tentacle's current point (world-space).
				for (int t = 0; t < allWorld.length; t++) {
					Vec3d[] pts = allWorld[t];
					if (pts == null || k >= pts.length)
						continue;
					Vec3d p = LK_modelLocalToWorld(pts[k]);
					LK_spawnDeathBurstParticles(p.field_72450_a, p.field_72448_b, p.field_72449_c, bigBurst);
					// Sounds and the SRP point burst run only on the server side. Particles are
					// spawned on both sides.
					if (!this.field_70170_p.field_72995_K) {
						LK_playDeathBurstSound(p.field_72450_a, p.field_72448_b, p.field_72449_c, bigBurst ? 2.2f : 1.5f,
								0.6f + this.field_70146_Z.nextFloat() * 0.6f);
						if (bigBurst && SrpCompat.isSrpLoaded()) {
							SrpCompat.doPointBurst(this, p.field_72450_a, p.field_72448_b, p.field_72449_c);
						}
					}
				}

			}
			// Records progress so the next call resumes after this point.
			this.lkDeathLastBurstPoint = explodedCount;
		}
		private void LK_spawnDeathFinalBurst() {
			// Set first so the final burst is marked as played before any of the spawning below
			// runs.
			this.lkDeathFinalBurstPlayed = true;
			double cx = this.field_70165_t;
			double cy = this.field_70163_u + LK_scaleDist(2.0F);
			double cz = this.field_70161_v;
			// A chunky cloud (not a ring).
			LK_spawnDeathBurstParticles(cx, cy, cz, true);
			for (int ring = 0; ring < 3; ring++) {
				// The three rings have radii scaleDist of 1.8, 3.0 and 4.2. Each ring has 24
				// evenly spaced points, so 72 big bursts are added to the central one.
				double r = LK_scaleDist(1.8D + ring * 1.2D);
				for (int i = 0; i < 24; i++) {
					double ang = (i / 24.0D) * Math.PI * 2.0D;
					double x = cx + Math.cos(ang) * r;
					double z = cz + Math.sin(ang) * r;
					double y = cy + (this.field_70146_Z.nextDouble() - 0.5D) * LK_scaleDist(1.5D);
					LK_spawnDeathBurstParticles(x, y, z, true);
				}
			}
			if (!this.field_70170_p.field_72995_K && SrpCompat.isSrpLoaded()) {
				SrpCompat.doBurst(this);
				LK_spawnSrpPoisonCloud();
			}
		}
		private void LK_spawnSrpPoisonCloud() {
			if (this.field_70170_p == null || this.field_70170_p.field_72995_K) {
				return;
			}
			// Allows one cloud per death. LK_clearTransientRuntimeState resets the flag.
			if (this.lkDeathCloudSpawned) {
				return;
			}
			// The flag is set before the attempt, so a failure below is not retried on later
			// ticks.
			this.lkDeathCloudSpawned = true;
			try {
				net.minecraft.entity.EntityAreaEffectCloud cloud = new net.minecraft.entity.EntityAreaEffectCloud(this.field_70170_p,
						this.field_70165_t, this.field_70163_u + 0.25D, this.field_70161_v);
				cloud.func_184481_a(this);
				cloud.func_184483_a(6.0F);
				cloud.func_184486_b(240);
				cloud.func_184485_d(0);
				cloud.func_184495_b(-0.5F);
				// The radius shrinks to zero over the cloud's lifetime: -6.0 / 240 = -0.025 per
				// tick.
				cloud.func_184487_c(-cloud.func_184490_j() / cloud.func_184489_o());
				// Apply CoTH only if SRP has registered it.
				net.minecraft.potion.Potion coth = net.minecraft.potion.Potion.func_180142_b("srparasites:coth");
				if (coth != null) {
					// 600 ticks, which is 30 seconds at 20 ticks per second, at amplifier 1 (level
					// II).
					cloud.func_184496_a(new net.minecraft.potion.PotionEffect(coth, 20 * 30, 1));
				}
				this.field_70170_p.func_72838_d(cloud);
			} catch (Throwable ignored) {
			}
		}
		/**
 * Pulse that grows in amplitude and speed during the death animation. Returns 1.0 when not dying (ticks <= 0).
 */
		private float lk_getDeathPulseScale(float partialTicks) {
			if (this.field_70725_aQ <= 0) {
				return 1.0F;
			}
			// Death progress is clamped to 0..1 over 200 ticks. Amplitude grows from 0.08 to 0.32
			// and the sine speed from 0.85 to 5.85 radians per tick.
			float death = (this.field_70725_aQ + partialTicks) / 200.0F;
			if (death < 0.0F) {
				death = 0.0F;
			}
			if (death > 1.0F) {
				death = 1.0F;
			}
			float amp = 0.08F + 0.24F * death;
			float pulse = MathHelper.func_76126_a((this.field_70725_aQ + partialTicks) * (0.85F + 5.0F * death));
			float s = 1.0F + amp * pulse;
			// The floor only matters once amplitude passes 0.22, which is progress above about
			// 0.58. At full progress the raw minimum would be 0.68.
			if (s < 0.78F) {
				s = 0.78F;
			}
			return s;
		}

		/**
		 * Resets every per-tentacle slot and the death-sequence flags. Map and set slots may still
		 * be null here, hence the null checks.
		 */
		private void LK_clearTransientRuntimeState() {
			for (int i = 0; i < LK_TENTACLE_JOINTS.length; i++) {
				this.lkAlertIkAlpha[i] = 0.0f;
				this.lkAlertIkAlphaPrev[i] = 0.0f;
				this.lkAlertIkTargetLocal[i] = null;
				this.lkAlertIkLookLocal[i] = null;
				this.lkAlertIkActiveTicks[i] = 0;
				if (this.lkSweepLastHitTick[i] != null)
					this.lkSweepLastHitTick[i].clear();
				if (this.lkSweepKnockbacked[i] != null)
					this.lkSweepKnockbacked[i].clear();
				if (this.lkSlamLastHitTick[i] != null)
					this.lkSlamLastHitTick[i].clear();
				if (this.lkSlamKnockbacked[i] != null)
					this.lkSlamKnockbacked[i].clear();
				this.lkSlamDidImpact[i] = false;
				this.lkSlamDidParticleBurst[i] = false;
				for (int kk = 0; kk < this.lkSlamPointDidParticleBurst[i].length; kk++)
					this.lkSlamPointDidParticleBurst[i][kk] = false;
				// -1 marks "no entity" for the grab and far-grab ids.
				this.lkSweepGrabCandidateId[i] = -1;
				this.lkGrabbedEntityId[i] = -1;
				this.lkGrabbed[i] = false;
				this.lkGrabLiftStartY[i] = 0.0D;
				this.lkGrabLiftTargetY[i] = 0.0D;
				this.lkSweepDidSound[i] = false;
				this.lkSlamDidSound[i] = false;
				this.lkFarGrabPathLen[i] = 0;
				this.lkFarGrabTipIndex[i] = 0;
				this.lkFarGrabGrabIndex[i] = 0;
				this.lkFarGrabTargetEntityId[i] = -1;
				this.lkFarGrabReturning[i] = false;
				this.lkFarGrabDirectTipLocal[i] = null;
				// 512 must match the second dimension of lkFarGrabPathLocal.
				for (int k = 0; k < 512; k++)
					this.lkFarGrabPathLocal[i][k] = null;
				// Each tentacle gets its own random delay of 20 to 60 ticks, so the idle sounds
				// start staggered.
				this.lkTentacleIdleSoundNextTick[i] = this.field_70173_aa + 20 + this.field_70146_Z.nextInt(41);
			}
			this.lkMainBodyIdleSoundNextTick = this.field_70173_aa + 40;
			this.lkDeathLastBurstPoint = -1;
			this.lkDeathFinalBurstPlayed = false;
			this.lkDeathBurstSoundPlayed = false;
			this.lkDeathCloudSpawned = false;
			this.lkBloomSphereSoundPlayed = false;
			this.lkFarGrabDebugTriggeredPlayers.clear();
		}
		/**
 * Reset all "between ability" state back to the spawn idle state.
 */
		private void LK_resetRuntimeStateToSpawnIdle() {
			// Local state is cleared first. Synced values are then written only on the server, and
			// clients receive them through the data manager.
			LK_clearTransientRuntimeState();
			// Reset IK grab centers back to neutral.
			for (int i = 0; i < LK_TENTACLE_JOINTS.length; i++) {
				lk_setGrabCenterLocal(i, Vec3d.field_186680_a);
			}
			// Reset synced tentacle animation state.
			if (!this.field_70170_p.field_72995_K) {
				this.field_70180_af.func_187227_b(LK_TENTACLE_TICKS, 0);
				int now = lk_getTentacleTicks();
				for (int i = 0; i < LK_TENTACLE_JOINTS.length; i++) {
					this.field_70180_af.func_187227_b(lk_dpState(i), (int) 0);
					this.field_70180_af.func_187227_b(lk_dpPrevState(i), (int) 0);
					this.field_70180_af.func_187227_b(lk_dpStartTick(i), now);
					this.field_70180_af.func_187227_b(lk_dpPrevStartTick(i), now);
				}
			}
		}
		private void LK_dbgHBPrint(String tag, String msg, @Nullable AxisAlignedBB union, @Nullable AxisAlignedBB everyBB,
				@Nullable AxisAlignedBB last) {
		}
		private void LK_dbgHBMaybeEvent(String what, @Nullable AxisAlignedBB union, @Nullable AxisAlignedBB priorUnion,
				@Nullable AxisAlignedBB lastUnion) {
		}

		private void LK_updateTentacleParts() {
			if (this.lkTentacleParts == null)
				return;
			if (this.lkTentacleParts.length == 0)
				return;

			AxisAlignedBB lkDbgUnion = null;
			AxisAlignedBB lkDbgBB0 = null, lkDbgBBLast = null;
			int lkDbgNullBB = 0, lkDbgBadBB = 0;

			final int steps = 260;
			final double len = LK_scaleDist(20.0);
			final double ringRadius = LK_scaleDist(7.0);
			final double wSide = LK_scaleDist(0.45);
			final double wY = LK_scaleDist(0.35);

			// All debug stamps take the same tick and source label here.
			this.lkDbgSrcTick = this.field_70173_aa;
			this.lkDbgSrc = "te";
			this.lkDbgStageTick = this.lkDbgSrcTick;
			this.lkDbgStageSrc = this.lkDbgSrc;
			this.lkDbgPtsTick = this.lkDbgSrcTick;
			this.lkDbgPtsSrc = this.lkDbgSrc;

			double animTicks = this.lk_getTentacleTicks();

			for (int t = 0; t < LK_TENTACLE_JOINTS.length; t++) {
				int jointIndex = LK_TENTACLE_JOINTS[t];
				// A tentacle with no points is skipped, and its parts keep their previous position
				// and box.
				Vec3d[] pts = EntityTheSource.LK_computeTentaclePointsBlendedServer(this, t, animTicks, jointIndex, steps, len, ringRadius, wSide, wY);
				if (pts == null || pts.length == 0)
					continue;

				double k = 0.0;
				// Radius of part 6, reused by the tip parts
				double tailR = -1.0;

				for (int i = 0; i < 9; i++) {
					// Part index is t * 9 + i, matching the 72-slot array: 8 tentacles of 9 parts,
					// base first.
					int idx = t * 9 + i;
					MultiPartEntityPart part = this.lkTentacleParts[idx];
					if (part == null)
						continue;

					// Maps k in [0, 1] onto the point array; e.g. with 261 points and k = 0.5 the
					// index is 130. The clamps guard rounding at the ends.
					int pIdx = (int) Math.round(k * (pts.length - 1));
					if (pIdx < 0)
						pIdx = 0;
					if (pIdx >= pts.length)
						pIdx = pts.length - 1;

					// Convert the tentacle point into the entity's local space
					// (X and Y mirrored).
					Vec3d lp = pts[pIdx];
					double lx = -lp.field_72450_a;
					double ly = -lp.field_72448_b;
					double lz = lp.field_72449_c;

					// Transform local -> world with the body rotation
					float yaw = this.field_70761_aq; // renderYawOffset
					// Rotates local X/Z by (180 - yaw) degrees; Y is unchanged.
					double yawRad = Math.toRadians(180.0 - yaw);
					double c = Math.cos(yawRad);
					double s = Math.sin(yawRad);

					double rx = lx * c - lz * s;
					double rz = lx * s + lz * c;

					double wx = this.field_70165_t + rx;
					double wy = this.field_70163_u + ly + 0.0;
					double wz = this.field_70161_v + rz;
					part.func_70012_b(wx, wy, wz, 0.0f, 0.0f);

					// Radius scaled by advancing k from base -> tip
					double r = LK_HITBOX_BASE_RADIUS + (LK_HITBOX_TIP_RADIUS - LK_HITBOX_BASE_RADIUS) * k;

					// Parts past index 6 keep the radius of part 6.
					if (i == 6) {
						// tailR is set only when part 6 exists; if it is null, parts 7 and 8 keep
						// their own k-based radius.
						tailR = r;
					} else if (i >= 7 && tailR >= 0.0) {
						r = tailR;
					}

					// Boxes are centered on the point, 10% wider than r and a further 30% taller;
					// e.g. r = 1 gives half-extents 1.1, 1.43, 1.1.
					double rxBox = r * 1.1;
					double ryBox = r * 1.3 * 1.1;
					double rzBox = r * 1.1;

					// Part size follows the box
					part.field_70130_N = (float) (rxBox * 2.0);
					part.field_70131_O = (float) (ryBox * 2.0);
					// The box is assigned after the position call, so it is the last one set on
					// the part.
					part.func_174826_a(new AxisAlignedBB(wx - rxBox, wy - ryBox, wz - rzBox, wx + rxBox, wy + ryBox, wz + rzBox));

					// Debug: count missing or malformed boxes and collect their bounds.
					AxisAlignedBB lkbb = part.func_174813_aQ();
					if (lkbb == null) {
						lkDbgNullBB++;
					} else {
						// Malformed boxes are only counted; they still go into the debug union.
						if (Double.isNaN(lkbb.field_72340_a) || Double.isNaN(lkbb.field_72338_b) || Double.isNaN(lkbb.field_72339_c) || Double.isNaN(lkbb.field_72336_d) || Double.isNaN(lkbb.field_72337_e) || Double.isNaN(lkbb.field_72334_f)
								|| lkbb.field_72336_d < lkbb.field_72340_a || lkbb.field_72337_e < lkbb.field_72338_b || lkbb.field_72334_f < lkbb.field_72339_c) {
							lkDbgBadBB++;
						}
						if (lkDbgBB0 == null)
							lkDbgBB0 = lkbb;
						lkDbgBBLast = lkbb;
						lkDbgUnion = (lkDbgUnion == null) ? lkbb : lkDbgUnion.func_111270_a(lkbb);
					}

					// Advance k by an adaptive step.
					if (i < 8) {
						// Keep a small overlap to avoid gaps.
						// 0.95 => 5% overlap.
						double step = (2.0 * rxBox) * 0.95;
						// k advances by the box width as a fraction of the tentacle length, so
						// thick base parts sit further apart than thin tip parts. For example,
						// rxBox = 2.75 and len = 20 give a step of 5.225 and dk of about 0.26. The
						// 0.01 floor keeps k moving for tiny radii; once k reaches 1.0 the
						// remaining parts stack on the last point.
						double dk = step / len;
						if (dk < 0.01)
							dk = 0.01;
						k += dk;
						if (k > 1.0)
							k = 1.0;
					}
				}
			}

			// --- DEBUG: report the bounds just updated ---
			LK_dbgHBMaybeEvent("updateParts", lkDbgUnion, lkDbgBB0, lkDbgBBLast);
		}

		private void LK_applySweepDamage() {
			MultiPartEntityPart[] parts = this.lkTentacleParts;
			if (parts == null || parts.length == 0)
				return;

			for (int t = 0; t < LK_TENTACLE_JOINTS.length; t++) {
				int state = lk_getAnimState(t);

				// Only sweep hit during sweep
				if (state != 2)
					continue;

				// Build simple union bounds from this tentacle's parts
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

				// The query box is grown 0.25 more than the per-part check below, so every entity
				// that check could accept is returned here.
				AxisAlignedBB hit = union.func_186662_g(LK_SWEEP_HITBOX_GROW + LK_scaleDist(0.25));
				List<Entity> list = this.field_70170_p.func_72872_a(Entity.class, hit);
				scan: for (Entity e : list) {
					if (e == null || e.field_70128_L)
						continue;
					if (e == this)
						continue;
					if (e instanceof MultiPartEntityPart)
						continue;

					// Require an overlap with a single grown part box
					AxisAlignedBB eBB = e.func_174813_aQ();
					if (eBB == null)
						continue;
					boolean hitAny = false;
					for (int i = 0; i < 9; i++) {
						MultiPartEntityPart p = parts[base + i];
						if (p == null)
							continue;
						AxisAlignedBB bb = p.func_174813_aQ();
						if (bb == null)
							continue;
						// Entities inside the union but clear of every part, such as in the gaps
						// of a curved tentacle, are rejected here.
						if (eBB.func_72326_a(bb.func_186662_g(LK_SWEEP_HITBOX_GROW))) {
							hitAny = true;
							break;
						}
					}
					if (!hitAny)
						continue;

					int id = e.func_145782_y();
					int now = lk_getTentacleTicks();
					java.util.HashMap<Integer, Integer> lastMap = (this.lkSweepLastHitTick != null && t < this.lkSweepLastHitTick.length) ? this.lkSweepLastHitTick[t] : null;
					if (lastMap != null) {
						Integer last = (Integer) lastMap.get(id);
						// The throttle counts tentacle ticks, not world ticks, and a time is
						// stored only when damage landed, so a refused hit can retry next tick.
						// With no map for this tentacle nothing is throttled.
						if (last != null && (now - last.intValue()) < 4)
							continue;
					}

					// Players may be grabbed; if no grab starts they are hit like the rest.
					if (e instanceof EntityPlayer) {
						this.lkSweepGrabCandidateId[t] = e.func_145782_y();
						// A started grab ends this tentacle's scan for the tick, so entities later
						// in the list are not hit. Without a grab the player falls through and is
						// damaged like any other living entity.
						if (lk_tryStartGrabFromSweep(t))
							break scan;
					}
					// Runs only when lk_isSrpMob is false (i.e., non-SRP entities).
					if (!(e instanceof EntityLivingBase))
						continue;
					if (!lk_isSrpMob(e)) {
						EntityLivingBase elb = (EntityLivingBase) e;

						// Mob damage from this entity, generic damage as fallback.
						boolean lkDidDamage = elb.func_70097_a(DamageSource.func_76358_a(this), 20.0f);
						if (!lkDidDamage)
							lkDidDamage = elb.func_70097_a(DamageSource.field_76377_j, 20.0f);
						if (lkDidDamage && lastMap != null)
							lastMap.put(id, now);

						// Once-per-sweep knockback in the XZ plane, mostly along the sweep tangent with a slight outward bias.
						java.util.HashSet<Integer> kbSet = (this.lkSweepKnockbacked != null && t < this.lkSweepKnockbacked.length) ? this.lkSweepKnockbacked[t] : null;
						// Ids stay in the set, so each entity is pushed once until the set is
						// cleared, while damage keeps repeating on the throttle.
						if (kbSet != null && !kbSet.contains(id)) {
							// With 8 tentacles the step is pi/4; tentacle 2 sits at pi/2, giving a
							// tangent of (0, -1) before any flip.
							double step = (Math.PI * 2.0) / (double) LK_TENTACLE_JOINTS.length;
							double centerA = step * (double) t;
							double tanX = Math.cos(centerA);
							double tanZ = -Math.sin(centerA);
							// Sweep direction flip
							int sdir = lk_getSweepDir(t);
							if (sdir != 0) {
								tanX = -tanX;
								tanZ = -tanZ;
							}
							// Slight radial bias away from the entity center (world space)
							double awayX = elb.field_70165_t - this.field_70165_t;
							double awayZ = elb.field_70161_v - this.field_70161_v;
							double al = Math.sqrt(awayX * awayX + awayZ * awayZ);
							// An entity directly over the center has no outward direction, so only
							// the tangent counts.
							if (al < 1.0E-4) {
								awayX = 0.0;
								awayZ = 0.0;
								al = 1.0;
							}
							awayX /= al;
							awayZ /= al;
							// 85% tangent and 15% outward, then renormalised; if the blend cancels
							// out, the pure tangent is used.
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
							// knockback
							elb.func_70653_a(this, 2.0f, -kx, -kz);
							elb.func_70024_g(0.0, 0.12, 0.0);
							elb.field_70133_I = true;
							kbSet.add(id);
						}
					}
				}
			}
		}

		void LK_applySlamDamage() {
			MultiPartEntityPart[] parts = this.lkTentacleParts;
			if (parts == null || parts.length == 0)
				return;

			for (int t = 0; t < LK_TENTACLE_JOINTS.length; t++) {
				int state = lk_getAnimState(t);
				if (state != 3)
					continue;

				int nowTick = lk_getTentacleTicks();
				int startTick = lk_getAnimStateStartTick(t);
				// local counts tentacle ticks since this tentacle entered state 3.
				int local = nowTick - startTick;

				// One-time impact damage once the slam reaches tick 16
				if (!this.lkSlamDidImpact[t] && local >= 16) {
					this.lkSlamDidImpact[t] = true;

					// AoE around the tip part (index 8)
					int base = t * 9;
					MultiPartEntityPart tip = parts[base + 8];
					if (tip != null) {
						// The box reaches 1 scaled block below the tip and 2 above it.
						AxisAlignedBB aoe = new AxisAlignedBB(tip.field_70165_t - LK_SLAM_AOE_RADIUS, tip.field_70163_u - LK_scaleDist(1.0), tip.field_70161_v - LK_SLAM_AOE_RADIUS,
								tip.field_70165_t + LK_SLAM_AOE_RADIUS, tip.field_70163_u + LK_scaleDist(2.0), tip.field_70161_v + LK_SLAM_AOE_RADIUS);
						List<Entity> list = this.field_70170_p.func_72872_a(Entity.class, aoe);
						for (Entity e : list) {
							if (!(e instanceof EntityLivingBase))
								continue;
							if (e == this)
								continue;
							if (e instanceof MultiPartEntityPart)
								continue;
							if (lk_isSrpMob(e))
								continue;

							EntityLivingBase elb = (EntityLivingBase) e;
							// Mob damage from this entity, generic damage as fallback.
							boolean lkDidDamage = elb.func_70097_a(DamageSource.func_76358_a(this), 20.0f);
							if (!lkDidDamage)
								elb.func_70097_a(DamageSource.field_76377_j, 20.0f);

							int id = e.func_145782_y();
							java.util.HashSet<Integer> kbSet = (this.lkSlamKnockbacked != null && t < this.lkSlamKnockbacked.length) ? this.lkSlamKnockbacked[t] : null;
							// Impact damage is not throttled; only the push is limited to once per
							// id, and with no set there is no push.
							if (kbSet == null || kbSet.contains(id))
								continue;

							// Knockback away from the impact point (tip), with a small upward lift.
							double kx = elb.field_70165_t - tip.field_70165_t;
							double kz = elb.field_70161_v - tip.field_70161_v;
							double kl = Math.sqrt(kx * kx + kz * kz);
							// If the entity sits on the impact point, the direction from this
							// entity's center is used; if that is zero too, the vector stays zero.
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

				// From tick 10 to 16, hit entities touched by the tentacle, at most once per 5 ticks each.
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

					AxisAlignedBB checkBB = union.func_186662_g(LK_SLAM_HITBOX_GROW + LK_scaleDist(0.25));
					List<Entity> list = this.field_70170_p.func_72872_a(Entity.class, checkBB);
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
						boolean hitAny = false;
						for (int i = 0; i < 9; i++) {
							MultiPartEntityPart p = parts[base + i];
							if (p == null)
								continue;
							AxisAlignedBB bb = p.func_174813_aQ();
							if (bb == null)
								continue;
							if (eBB.func_72326_a(bb.func_186662_g(LK_SLAM_HITBOX_GROW))) {
								hitAny = true;
								break;
							}
						}
						if (!hitAny)
							continue;

						if (!(e instanceof EntityLivingBase))
							continue;
						if (lk_isSrpMob(e))
							continue;

						EntityLivingBase elb = (EntityLivingBase) e;
						int id = e.func_145782_y();
						int now = lk_getTentacleTicks();
						java.util.HashMap<Integer, Integer> lastMap = (this.lkSlamLastHitTick != null && t < this.lkSlamLastHitTick.length) ? this.lkSlamLastHitTick[t] : null;
						if (lastMap != null) {
							Integer last = (Integer) lastMap.get(id);
							if (last != null && (now - last.intValue()) < 5)
								continue;
						}
						// Mob damage from this entity, generic damage as fallback.
						boolean lkDidDamage = elb.func_70097_a(DamageSource.func_76358_a(this), 20.0f);
						if (!lkDidDamage)
							lkDidDamage = elb.func_70097_a(DamageSource.field_76377_j, 20.0f);

						if (lkDidDamage && lastMap != null)
							lastMap.put(id, now);
					}
				}
			}
		}

		/**
		 * Server-side grab impact: damage the grabbed player, then damage all nearby non-SRP entities
		 * and push them away from the impact point.
		 */
		void LK_applyGrabSlamImpact(int t, EntityPlayer grabbedPlayer, Vec3d impactWorld) {
			// Runs only on the server side of the world.
			if (this.field_70170_p == null || this.field_70170_p.field_72995_K)
				return;
			if (impactWorld == null)
				return;

			// Damage the grabbed player if present
			if (grabbedPlayer != null && !grabbedPlayer.field_70128_L) {
				boolean lkDidDamage = grabbedPlayer.func_70097_a(DamageSource.func_76358_a(this), 20.0f);
				if (!lkDidDamage)
					grabbedPlayer.func_70097_a(DamageSource.field_76377_j, 20.0f);
			}

			// AoE damage/knockback following normal tentacle slam behavior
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
				// The grabbed player was damaged above and is skipped so it is not hit twice. No
				// ids are tracked here, so every call pushes everyone again.
				if (grabbedPlayer != null && e == grabbedPlayer)
					continue;
				if (lk_isSrpMob(e))
					continue;
				EntityLivingBase elb = (EntityLivingBase) e;
				boolean lkDidDamage = elb.func_70097_a(DamageSource.func_76358_a(this), 20.0f);
				if (!lkDidDamage)
					elb.func_70097_a(DamageSource.field_76377_j, 20.0f);

				// Push away from the impact point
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
				elb.func_70653_a(this, 2.16f, -kx, -kz);
				elb.func_70024_g(0.0, 0.12, 0.0);
				elb.field_70133_I = true;
			}
		}

		private void LK_handleTentacleMeleeHits() {
			MultiPartEntityPart[] parts = this.lkTentacleParts;
			if (parts == null || parts.length == 0)
				return;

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

			// Players are searched near all parts combined; the per-player ray below decides the
			// actual hit.
			AxisAlignedBB box = union.func_186662_g(LK_scaleDist(3.0));
			List<EntityPlayer> players = this.field_70170_p.func_72872_a(EntityPlayer.class, box);
			if (players == null || players.isEmpty())
				return;

			long now = this.field_70170_p.func_82737_E();
			for (EntityPlayer player : players) {
				if (player == null || !player.func_70089_S() || player.func_175149_v())
					continue;
				if (!player.field_82175_bq)
					continue;
				// Only on the first tick of a swing
				if (player.field_110158_av != 1)
					continue;

				// At most one tentacle hit per player per world tick
				long last = player.getEntityData().func_74763_f("LK_TENTACLE_MELEE_TICK");
				if (last == now)
					continue;

				Vec3d start = player.func_174824_e(1.0F);
				Vec3d look = player.func_70676_i(1.0F);
				// Reach is a fixed 3.5, not scaled. The first intercepted part in array order
				// wins, not necessarily the nearest.
				double reach = 3.5;
				Vec3d end = start.func_72441_c(look.field_72450_a * reach, look.field_72448_b * reach, look.field_72449_c * reach);

				MultiPartEntityPart hitPart = null;
				for (MultiPartEntityPart p : parts) {
					if (p == null)
						continue;
					AxisAlignedBB bb = p.func_174813_aQ();
					if (bb != null && bb.func_72327_a(start, end) != null) {
						hitPart = p;
						break;
					}
				}
				if (hitPart == null)
					continue;

				// The stamp is written before the hit is passed on, and the hit part itself, not
				// this entity, is the target.
				player.getEntityData().func_74772_a("LK_TENTACLE_MELEE_TICK", now);
				player.func_71059_n(hitPart);
			}
		}

		@Override
		public void func_70106_y() {
			if (!this.field_70170_p.field_72995_K) {
				this.lkBossInfo.func_186758_d(false);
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
			compound.func_74768_a("LKBloomLastTick", this.lkBloomLastTick);
			compound.func_74768_a("TheSourceAuraTicks", getAuraTicks());
			if (this.hasAnchor) {
				compound.func_74780_a("AnchorX", this.anchorX);
				compound.func_74780_a("AnchorY", this.anchorY);
				compound.func_74780_a("AnchorZ", this.anchorZ);
			}
			for (int ti = 0; ti < LK_TENTACLE_JOINTS.length; ti++) {
				int state = this.field_70180_af.func_187225_a(lk_dpState(ti));
				int prev = this.field_70180_af.func_187225_a(lk_dpPrevState(ti));
				int start = this.field_70180_af.func_187225_a(lk_dpStartTick(ti));
				int prevStart = this.field_70180_af.func_187225_a(lk_dpPrevStartTick(ti));
				compound.func_74768_a("LKAnimState_" + ti, state);
				compound.func_74768_a("LKAnimPrevState_" + ti, prev);
				// Start ticks are stored as elapsed time so they survive a clock restart on load
				compound.func_74768_a("LKAnimElapsed_" + ti, Math.max(0, lk_getTentacleTicks() - start));
				compound.func_74768_a("LKAnimPrevElapsed_" + ti, Math.max(0, lk_getTentacleTicks() - prevStart));
				compound.func_74768_a("LKSweepDir_" + ti, this.field_70180_af.func_187225_a(lk_dpSweepDir(ti)));
				compound.func_74768_a("LKSweepY_" + ti, this.field_70180_af.func_187225_a(lk_dpSweepY(ti)));
				compound.func_74768_a("LKSlamX_" + ti, this.field_70180_af.func_187225_a(lk_dpSlamX(ti)));
				compound.func_74768_a("LKSlamY_" + ti, this.field_70180_af.func_187225_a(lk_dpSlamY(ti)));
				compound.func_74768_a("LKSlamZ_" + ti, this.field_70180_af.func_187225_a(lk_dpSlamZ(ti)));
				compound.func_74768_a("LKGrabX_" + ti, this.field_70180_af.func_187225_a(lk_dpGrabX(ti)));
				compound.func_74768_a("LKGrabY_" + ti, this.field_70180_af.func_187225_a(lk_dpGrabY(ti)));
				compound.func_74768_a("LKGrabZ_" + ti, this.field_70180_af.func_187225_a(lk_dpGrabZ(ti)));
			}
		}

		@Override
		public void func_70037_a(NBTTagCompound compound) {
			super.func_70037_a(compound);
			// Aura ticks and anchor are restored on both sides.
			setAuraTicks(compound.func_74762_e("TheSourceAuraTicks"));
			this.hasAnchor = compound.func_74767_n("HasAnchor");
			if (this.hasAnchor) {
				this.anchorX = compound.func_74769_h("AnchorX");
				this.anchorY = compound.func_74769_h("AnchorY");
				this.anchorZ = compound.func_74769_h("AnchorZ");
			}
			// This runs on both sides, before the server-only restore below.
			LK_clearTransientRuntimeState();
			// Synced values are only written on the server. The client receives them through the
			// data manager.
			if (!this.field_70170_p.field_72995_K) {
				// A missing or negative clock becomes 0. All restored start ticks below are
				// relative to this value, so it must be written before them.
				int now = compound.func_74764_b("LKTentacleClock") ? compound.func_74762_e("LKTentacleClock") : 0;
				this.lkBloomLastTick = compound.func_74764_b("LKBloomLastTick") ? compound.func_74762_e("LKBloomLastTick")
						: -6000;
				if (now < 0) {
					now = 0;
				}
				this.field_70180_af.func_187227_b(LK_TENTACLE_TICKS, now);
				for (int ti = 0; ti < LK_TENTACLE_JOINTS.length; ti++) {
					int state = compound.func_74764_b("LKAnimState_" + ti) ? compound.func_74762_e("LKAnimState_" + ti)
							: this.field_70180_af.func_187225_a(lk_dpState(ti));
					int prev = compound.func_74764_b("LKAnimPrevState_" + ti)
							? compound.func_74762_e("LKAnimPrevState_" + ti)
							: this.field_70180_af.func_187225_a(lk_dpPrevState(ti));
					// States 4, 8 and 9 are not resumed after loading; the tentacle restarts in state 1
					boolean fallbackToAlert = state == 4 || state == 8 || state == 9 || prev == 4 || prev == 8
							|| prev == 9;
					if (fallbackToAlert) {
						state = 1;
						prev = 1;
						this.field_70180_af.func_187227_b(lk_dpState(ti), state);
						this.field_70180_af.func_187227_b(lk_dpPrevState(ti), prev);
						// Both start ticks are set to now, so the forced state 1 begins fresh
						// rather than mid-animation.
						this.field_70180_af.func_187227_b(lk_dpStartTick(ti), now);
						this.field_70180_af.func_187227_b(lk_dpPrevStartTick(ti), now);
					} else {
						// Older saves stored absolute start ticks instead of elapsed time
						int elapsed = compound.func_74764_b("LKAnimElapsed_" + ti)
								? compound.func_74762_e("LKAnimElapsed_" + ti)
								: Math.max(0, now - compound.func_74762_e("LKAnimStart_" + ti));
						int prevElapsed = compound.func_74764_b("LKAnimPrevElapsed_" + ti)
								? compound.func_74762_e("LKAnimPrevElapsed_" + ti)
								: Math.max(0, now - compound.func_74762_e("LKAnimPrevStart_" + ti));
						this.field_70180_af.func_187227_b(lk_dpState(ti), state);
						this.field_70180_af.func_187227_b(lk_dpPrevState(ti), prev);
						// Restores the start tick relative to the restored clock. With now 1000
						// and elapsed 30 the start becomes 970, so the animation resumes 30 ticks
						// in. Negative elapsed values are clamped to 0.
						this.field_70180_af.func_187227_b(lk_dpStartTick(ti), now - Math.max(0, elapsed));
						this.field_70180_af.func_187227_b(lk_dpPrevStartTick(ti), now - Math.max(0, prevElapsed));
					}
					// Each per-tentacle target is only overwritten when its key exists. Otherwise
					// the value already in the data manager is kept.
					if (compound.func_74764_b("LKSweepDir_" + ti)) {
						this.field_70180_af.func_187227_b(lk_dpSweepDir(ti), compound.func_74762_e("LKSweepDir_" + ti));
					}
					if (compound.func_74764_b("LKSweepY_" + ti)) {
						this.field_70180_af.func_187227_b(lk_dpSweepY(ti), compound.func_74762_e("LKSweepY_" + ti));
					}
					if (compound.func_74764_b("LKSlamX_" + ti)) {
						this.field_70180_af.func_187227_b(lk_dpSlamX(ti), compound.func_74762_e("LKSlamX_" + ti));
					}
					if (compound.func_74764_b("LKSlamY_" + ti)) {
						this.field_70180_af.func_187227_b(lk_dpSlamY(ti), compound.func_74762_e("LKSlamY_" + ti));
					}
					if (compound.func_74764_b("LKSlamZ_" + ti)) {
						this.field_70180_af.func_187227_b(lk_dpSlamZ(ti), compound.func_74762_e("LKSlamZ_" + ti));
					}
					if (compound.func_74764_b("LKGrabX_" + ti)) {
						this.field_70180_af.func_187227_b(lk_dpGrabX(ti), compound.func_74762_e("LKGrabX_" + ti));
					}
					if (compound.func_74764_b("LKGrabY_" + ti)) {
						this.field_70180_af.func_187227_b(lk_dpGrabY(ti), compound.func_74762_e("LKGrabY_" + ti));
					}
					if (compound.func_74764_b("LKGrabZ_" + ti)) {
						this.field_70180_af.func_187227_b(lk_dpGrabZ(ti), compound.func_74762_e("LKGrabZ_" + ti));
					}
				}
			}
			// One-shot forced attack request: the chart number is mapped to an animation state
			if (!this.field_70170_p.field_72995_K && compound.func_74764_b("LKForceAtk")) {
				int chartN = compound.func_74762_e("LKForceAtk");
				// The key is removed from the passed compound, so the same compound cannot trigger
				// the attack a second time.
				compound.func_82580_o("LKForceAtk");
				// Index 0 maps to -1, meaning no attack, and out-of-range numbers also give -1.
				// For example, chart number 6 maps to state 14, which starts the slamdrum instead
				// of setting states directly.
				int[] LK_CHART_N_TO_ANIM = {-1, 2, 3, 16, 4, 15, 14, 12, 13, 10, 11, 17};
				int animState = chartN >= 0 && chartN < LK_CHART_N_TO_ANIM.length ? LK_CHART_N_TO_ANIM[chartN] : -1;
				if (animState >= 0) {
					// Nearest player within twice the alert range. This may be null, and only the
					// slam branch uses it.
					EntityPlayer fp = this.field_70170_p.func_72890_a(this, LK_ALERT_IK_RANGE * 2.0D);
					if (animState == 14) {
						// A request made while a slamdrum is already running is ignored. A new run
						// uses tentacles in order 0 to 7, starting on the current clock tick.
						if (!this.lkSlamdrumActive) {
							for (int i = 0; i < 8; i++) {
								this.lkSlamdrumOrder[i] = i;
							}
							this.lkSlamdrumIndex = 0;
							this.lkSlamdrumNextTick = lk_getTentacleTicks();
							this.lkSlamdrumActive = true;
						}
					} else {
						for (int ti = 0; ti < LK_TENTACLE_JOINTS.length; ti++) {
							int cur = lk_getAnimState(ti);
							// Tentacles in state 7 are left untouched by forced attacks.
							if (cur != 7) {
								// An idle tentacle is first moved to state 1, with its old state
								// and start tick kept as the previous ones.
								if (cur == 0) {
									this.field_70180_af.func_187227_b(lk_dpPrevState(ti), cur);
									this.field_70180_af.func_187227_b(lk_dpPrevStartTick(ti),
											this.field_70180_af.func_187225_a(lk_dpStartTick(ti)));
									this.field_70180_af.func_187227_b(lk_dpState(ti), 1);
									this.field_70180_af.func_187227_b(lk_dpStartTick(ti), lk_getTentacleTicks());
								}
								// A forced sweep clears the per-tentacle hit bookkeeping and
								// releases any grab, so earlier hits do not block new ones.
								if (animState == 2) {
									if (this.lkSweepLastHitTick[ti] != null) {
										this.lkSweepLastHitTick[ti].clear();
									}
									if (this.lkSweepKnockbacked[ti] != null) {
										this.lkSweepKnockbacked[ti].clear();
									}
									this.lkSweepGrabCandidateId[ti] = -1;
									this.lkSweepDidSound[ti] = false;
									lk_releaseGrab(ti);
									lk_setAnimState(ti, 2);
								} else if (animState == 3) {
									// A slam needs a target. Without a nearby player, only the
									// state is set.
									if (fp != null) {
										lk_prepareSlamForTentacle(ti, fp);
									} else {
										lk_setAnimState(ti, 3);
									}
								} else {
									lk_setAnimState(ti, animState);
								}
							}
						}
					}
				}
			}
		}

		@Override
		public Entity[] func_70021_al() {
			return getParts();
		}
	}

	/**
	 * Tentacle segment. Damage is forwarded to the parent multipart entity together
	 * with this part.
	 */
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
		 * Parts of an attacking tentacle stop being collidable. Any parent other than EntityCustom
		 * keeps them collidable.
		 */
		@Override
		public boolean func_70067_L() {
			if (this.parent instanceof EntityCustom) {
				EntityCustom cc = (EntityCustom) this.parent;
				int st = cc.lk_getAnimState(this.tentacleIndex);
				if (cc.lk_isAttackState(st))
					return false;
			}
			return true;
		}

		@Override
		public boolean func_70104_M() {
			// Parts cannot be pushed while their tentacle is attacking
			if (this.parent instanceof EntityCustom) {
				EntityCustom cc = (EntityCustom) this.parent;
				int st = cc.lk_getAnimState(this.tentacleIndex);
				if (cc.lk_isAttackState(st))
					return false;
			}
			return super.func_70104_M();
		}

		@Override
		public void func_70108_f(Entity entityIn) {
			// No collision while the tentacle is attacking
			if (this.parent instanceof EntityCustom) {
				EntityCustom cc = (EntityCustom) this.parent;
				int st = cc.lk_getAnimState(this.tentacleIndex);
				if (cc.lk_isAttackState(st))
					return;
			}
			super.func_70108_f(entityIn);
		}

		@Override
		public boolean func_70097_a(DamageSource source, float amount) {
			// Route to parent entity
			return this.func_180431_b(source) ? false : this.parent.func_70965_a(this, source, amount);
		}
	}

	/**
	 * Dropped core item that hovers in place, ignores damage, and only drops after its float time
	 * has passed.
	 */
	public static class EntitySourceCoreDrop extends EntityItem {
		private static final ResourceLocation LK_CORE_ITEM_RL = new ResourceLocation("livingkey", "thesourcecore");
		private static final int LK_FLOAT_TICKS = 400;
		private static final double LK_HOVER_HEIGHT = 4.0D;
		private boolean lkReleasedToGround = false;

		public EntitySourceCoreDrop(World world) {
			super(world);
			this.field_70156_m = false;
			this.field_70145_X = true;
			this.field_70178_ae = true;
			func_189654_d(true);
			// The very large value is replaced by 10 once the hover ends.
			func_174867_a(32767);
			this.field_70159_w = 0.0D;
			this.field_70181_x = 0.0D;
			this.field_70179_y = 0.0D;
		}

		public EntitySourceCoreDrop(World world, double x, double y, double z, ItemStack stack) {
			super(world, x, y, z, stack);
			this.field_70156_m = false;
			this.field_70145_X = true;
			this.field_70178_ae = true;
			func_189654_d(true);
			func_174867_a(32767);
			this.field_70159_w = 0.0D;
			this.field_70181_x = 0.0D;
			this.field_70179_y = 0.0D;
		}

		/**
		 * Server only. Returns false on the client, for a null world, or when the core item cannot
		 * be resolved.
		 */
		public static boolean LK_spawn(World world, double x, double baseY, double z) {
			if (world != null && !world.field_72995_K) {
				ItemStack stack = LK_getDisplayStack();
				if (stack.func_190926_b()) {
					return false;
				}
				// The drop is spawned 4 blocks above baseY, the same as LK_HOVER_HEIGHT, using a
				// copy of the display stack.
				EntitySourceCoreDrop entity = new EntitySourceCoreDrop(world, x, baseY + 4.0D, z, stack.func_77946_l());
				return world.func_72838_d(entity);
			}
			return false;
		}

		/**
		 * Tries three lookups for the same item. When all of them fail, an empty stack is
		 * returned.
		 */
		public static ItemStack LK_getDisplayStack() {
			Item item = ForgeRegistries.ITEMS.getValue(LK_CORE_ITEM_RL);
			if (item == null) {
				item = Item.func_111206_d("livingkey:thesourcecore");
			}
			if (item == null) {
				item = Item.field_150901_e.func_82594_a(LK_CORE_ITEM_RL);
			}
			return item == null ? ItemStack.field_190927_a : new ItemStack(item);
		}

		@Override
		public void func_70071_h_() {
			super.func_70071_h_();
			// Hovers motionless for the first 400 ticks, then falls and becomes collectible
			if (this.field_70173_aa < 400) {
				this.field_70145_X = true;
				func_189654_d(true);
				this.field_70159_w = 0.0D;
				this.field_70181_x = 0.0D;
				this.field_70179_y = 0.0D;
				this.field_70290_d = 0.0F;
			} else {
				if (this.field_70145_X) {
					this.field_70145_X = false;
				}
				if (func_189652_ae()) {
					func_189654_d(false);
				}
				// The flag makes the delay of 10 apply only once, instead of being reset on every
				// tick.
				if (!this.lkReleasedToGround) {
					func_174867_a(10);
					this.lkReleasedToGround = true;
				}
			}
		}

		@Override
		public boolean func_70097_a(DamageSource source, float amount) {
			// The drop cannot be damaged by any source.
			return false;
		}
	}
	@SideOnly(Side.CLIENT)
	public static class RenderSourceCoreDrop extends net.minecraft.client.renderer.entity.Render<EntitySourceCoreDrop> {
		public RenderSourceCoreDrop(net.minecraft.client.renderer.entity.RenderManager renderManager) {
			super(renderManager);
		}

		@Override
		public void func_76986_a(EntitySourceCoreDrop entity, double x, double y, double z, float entityYaw, float partialTicks) {
			ItemStack stack = entity.func_92059_d();
			// An empty item falls back to the display stack. If that is empty too, nothing is
			// drawn, rays included.
			if (stack.func_190926_b())
				stack = EntitySourceCoreDrop.LK_getDisplayStack();
			if (stack.func_190926_b())
				return;
			// ═══ Pre-drop radiant light rays around the drop ═══
			// Only active during the first 20 seconds (ticksExisted < 400).
			if (entity.field_70173_aa < 400)
				renderLightRays(entity, x, y + 0.25, z, partialTicks);
			GlStateManager.func_179094_E();
			GlStateManager.func_179109_b((float) x, (float) y + 0.25f, (float) z);
			// Pre-drop: spin fast + grow larger to catch the eye. Post-drop: no spin, normal size.
			if (entity.field_70173_aa < 400) {
				// 4° per tick, a full turn every 90 ticks. The rotation and the 4× scale come
				// after the translate, so the item spins and grows about its own position.
				float spin = (entity.field_70173_aa + partialTicks) * 4f; // fast spin
				GlStateManager.func_179114_b(spin, 0, 1, 0);
				GlStateManager.func_179152_a(4.0f, 4.0f, 4.0f);
			}
			GlStateManager.func_179091_B();
			this.func_110776_a(net.minecraft.client.renderer.texture.TextureMap.field_110575_b);
			Minecraft.func_71410_x().func_175599_af().func_181564_a(stack, net.minecraft.client.renderer.block.model.ItemCameraTransforms.TransformType.GROUND);
			GlStateManager.func_179101_C();
			GlStateManager.func_179121_F();
			// The base-class render runs only once the pre-drop phase has ended.
			if (entity.field_70173_aa >= 400)
				super.func_76986_a(entity, x, y, z, entityYaw, partialTicks);
		}
		/** Renders 32 fibonacci-distributed radiant beams shooting outward from (x,y,z).
		    Alternates long green beams with shorter gold beams.
		    All directions rotate slowly over time; the rays fade out over the last 100 ticks. */
		private void renderLightRays(EntitySourceCoreDrop entity, double x, double y, double z, float partialTicks) {
			int elapsed = entity.field_70173_aa;
			int fadeIn = 400 - elapsed;
			float alpha;
			if (fadeIn < 100) {
				// Fades over the last 100 ticks, from elapsed 300 to 400. Elapsed 350 gives (50 −
				// partialTicks)/100 ≈ 0.5. Subtracting partialTicks keeps the fade smooth between
				// ticks, and the clamp guards the final frame.
				alpha = (fadeIn - partialTicks) / 100f;
				if (alpha < 0f) alpha = 0f;
			} else alpha = 1.0f;
			// 0.4° per tick, so the ray pattern turns once every 900 ticks.
			float rot = (float)Math.toRadians((elapsed + partialTicks) * 0.4f);
			float yawR = (float)Math.toRadians(this.field_76990_c.field_78735_i);
			float pitchR = (float)Math.toRadians(this.field_76990_c.field_78732_j);
			float crx = net.minecraft.util.math.MathHelper.func_76134_b(yawR), cry = 0f,  crz = net.minecraft.util.math.MathHelper.func_76126_a(yawR);
			float cux = -net.minecraft.util.math.MathHelper.func_76126_a(yawR) * net.minecraft.util.math.MathHelper.func_76126_a(pitchR), cuy = net.minecraft.util.math.MathHelper.func_76134_b(pitchR), cuz = net.minecraft.util.math.MathHelper.func_76134_b(yawR) * net.minecraft.util.math.MathHelper.func_76126_a(pitchR);
			final int   N = 32;
			final float LA = 40f, LB = 25f;
			final float WA = 0.30f, WB = 0.18f;
			// Golden angle π(3 − √5) ≈ 2.39996 rad (about 137.5°). Stepping by it spreads the 32
			// directions evenly around the sphere instead of stacking them in columns.
			final float GA = (float)(Math.PI * (3.0 - Math.sqrt(5.0)));
			final float[] fx = new float[N], fy = new float[N], fz = new float[N];
			for (int i = 0; i < N; i++) {
				// Heights run evenly from +1 at i = 0 to −1 at i = 31, and fr is the ring radius
				// at that height. Math.max stops rounding from pushing 1 − fy0² below zero, which
				// would make sqrt return NaN.
				float fy0 = 1.0f - (i / (float)(N - 1)) * 2.0f;
				float fr = (float)Math.sqrt(Math.max(0.0, 1.0 - fy0 * fy0));
				float fa = GA * i + rot;
				fx[i] = net.minecraft.util.math.MathHelper.func_76134_b(fa) * fr;
				fy[i] = fy0;
				fz[i] = net.minecraft.util.math.MathHelper.func_76126_a(fa) * fr;
			}
			final double cx2 = x, cy2 = y, cz2 = z;
			GlStateManager.func_179094_E();
			GlStateManager.func_179140_f();
			GlStateManager.func_179090_x();
			GlStateManager.func_179147_l();
			// The source factor is alpha (770), so the fade alpha scales each beam's brightness.
			// The destination factor of one adds it to the scene.
			GlStateManager.func_179112_b(770, 1); // GL_ONE: additive — dark colours vanish naturally
			GlStateManager.func_179132_a(false);
			GlStateManager.func_179129_p();
			net.minecraft.client.renderer.OpenGlHelper.func_77475_a(
				net.minecraft.client.renderer.OpenGlHelper.field_77476_b, 240f, 240f);
			net.minecraft.client.renderer.Tessellator tess = net.minecraft.client.renderer.Tessellator.func_178181_a();
			net.minecraft.client.renderer.BufferBuilder buf = tess.func_178180_c();
			// Mode 7 is GL_QUADS, with vertices carrying position then colour only. Each ray emits
			// exactly 8 vertices (two quads), 256 in total. Changing the count per ray breaks
			// every later quad.
			buf.func_181668_a(7, net.minecraft.client.renderer.vertex.DefaultVertexFormats.field_181706_f);
			for (int i = 0; i < N; i++) {
				// Even indices are long green beams and odd ones short gold. Neighbouring indices
				// sit at neighbouring heights, so the two kinds interleave over the whole sphere.
				boolean isBright = (i % 2 == 0);
				float len  = isBright ? LA : LB;
				float w    = isBright ? WA : WB;
				double ex  = cx2 + fx[i] * len;
				double ey  = cy2 + fy[i] * len;
				double ez  = cz2 + fz[i] * len;
				float rx = fx[i], ry = fy[i], rz = fz[i];
				// The beam's width axis is the ray crossed with the horizontal vector (crx, 0,
				// crz). If the ray is nearly parallel to it, the length falls under 0.001, so the
				// (cux, cuy, cuz) vector is tried next and the fixed X axis last. Normalising a
				// near-zero vector would blow up the width.
				float bx = ry * crz - rz * cry, by = rz * crx - rx * crz, bz = rx * cry - ry * crx;
				float bl = (float)Math.sqrt(bx*bx + by*by + bz*bz);
				if (bl < 0.001f) {
					bx = ry * cuz - rz * cuy; by = rz * cux - rx * cuz; bz = rx * cuy - ry * cux;
					bl = (float)Math.sqrt(bx*bx + by*by + bz*bz);
				}
				if (bl < 0.001f) { bx = 1f; by = 0f; bz = 0f; bl = 1f; }
				bx /= bl; by /= bl; bz /= bl;
				// BASE vertices — full width at the centre
				double bb1x = cx2 + bx * w, bb1y = cy2 + by * w, bb1z = cz2 + bz * w;
				double bb2x = cx2 - bx * w, bb2y = cy2 - by * w, bb2z = cz2 - bz * w;
				// TIP vertices — narrowed to 4% of the base width, fully transparent
				float  tw  = w * 0.04f;
				double tb1x = ex + bx * tw, tb1y = ey + by * tw, tb1z = ez + bz * tw;
				double tb2x = ex - bx * tw, tb2y = ey - by * tw, tb2z = ez - bz * tw;
				// MID vertices — at 40% along the ray, 65% of the base width
				float  mt  = 0.40f;
				// The mid point lies 16 blocks out on green beams and 10 on gold.
				double mcx = cx2 + fx[i] * len * mt, mcy = cy2 + fy[i] * len * mt, mcz = cz2 + fz[i] * len * mt;
				float  mw  = w * 0.65f;
				double mb1x = mcx + bx * mw, mb1y = mcy + by * mw, mb1z = mcz + bz * mw;
				double mb2x = mcx - bx * mw, mb2y = mcy - by * mw, mb2z = mcz - bz * mw;
				// Primary rays: green; secondary rays: gold
				int r1,g1,b1, rm,gm,bm, rt,gt,bt;
				if (isBright) {
					r1=50; g1=255; b1=30;    // base: vivid bright green
					rm=20; gm=120; bm=10;   // mid:  deep green
					rt=5;  gt=30;  bt=5;    // tip:  deep forest green
				} else {
					r1=220; g1=220; b1=0;    // base: gold
					rm=80;  gm=80;  bm=0;    // mid:  dimmer gold
					rt=10;  gt=10;  bt=0;    // tip:  faint warm gold tip
				}
				// Base alpha runs 0–255 and mid alpha 0–200, both following the fade.
				int a1  = (int)(alpha * 255);
				int am  = (int)(alpha * 200);   // mid vertices — nearly as bright as the base
				int atip = 0;   // tip fully transparent — hard point termination
				// Two quads per ray: base to mid, then mid to tip.
				buf.func_181662_b(bb1x, bb1y, bb1z).func_181669_b(r1, g1, b1, a1).func_181675_d(); // base outer
				buf.func_181662_b(bb2x, bb2y, bb2z).func_181669_b(r1, g1, b1, a1).func_181675_d(); // base inner
				buf.func_181662_b(mb2x, mb2y, mb2z).func_181669_b(rm, gm,  bm, am).func_181675_d();  // mid inner
				buf.func_181662_b(mb1x, mb1y, mb1z).func_181669_b(rm, gm,  bm, am).func_181675_d();  // mid outer
				buf.func_181662_b(mb1x, mb1y, mb1z).func_181669_b(rm, gm,  bm, am).func_181675_d();  // mid outer
				buf.func_181662_b(mb2x, mb2y, mb2z).func_181669_b(rm, gm,  bm, am).func_181675_d();  // mid inner
				buf.func_181662_b(tb2x, tb2y, tb2z).func_181669_b(rt, gt,  bt, atip).func_181675_d(); // tip inner
				buf.func_181662_b(tb1x, tb1y, tb1z).func_181669_b(rt, gt,  bt, atip).func_181675_d(); // tip outer
			}
			tess.func_78381_a();
			// Undoes the state changes made before drawing, in reverse order. Keep the two lists
			// in step.
			GlStateManager.func_179132_a(true);
			GlStateManager.func_179089_o();
			GlStateManager.func_179084_k();
			GlStateManager.func_179098_w();
			GlStateManager.func_179145_e();
			GlStateManager.func_179121_F();
		}
		@Override
		protected net.minecraft.util.ResourceLocation func_110775_a(EntitySourceCoreDrop entity) {
			return net.minecraft.client.renderer.texture.TextureMap.field_110575_b;
		}
	}

	/**
	 * The layers are added in this order and drawn in that order: tentacles, details, then the
	 * charge aura.
	 */
	public static class RenderCustom extends RenderLiving<EntityCustom> {
		private static final ResourceLocation TEXTURE = new ResourceLocation("livingkey:textures/sourcesplinetexture.png");
		private static final ResourceLocation DETAIL_TEXTURE = new ResourceLocation("livingkey:textures/sourcedetailtexture.png");
		public RenderCustom(RenderManager renderManager) {
			super(renderManager, new ModelBodyCube(), 1f);
			this.func_177094_a(new LayerTentacle(this));
			this.func_177094_a(new LayerSourceDetails(this));
			this.func_177094_a(new LayerTheSourceCharge(this));
		}

		public static final boolean LK_DEBUG_AXES      = false;
		public static final boolean LK_DEBUG_BEAM_UP   = false;
		public static final boolean LK_DEBUG_ZONES     = false;
		public static final int     LK_DEBUG_JOINT_INDEX = 0;   // 0 | 1 | 2

		@Override
		protected ResourceLocation func_110775_a(EntityCustom entity) {
			return TEXTURE;
		}

		@Override
		protected float func_77037_a(EntityCustom entity) {
			return 0.0F;
		}

		@Override
		public boolean func_177071_a(EntityCustom entity, ICamera camera, double camX, double camY, double camZ) {
			double dx = entity.field_70165_t - camX;
			double dy = entity.field_70163_u - camY;
			double dz = entity.field_70161_v - camZ;
			double distSq = dx * dx + dy * dy + dz * dz;
			double RADIUS = 60.0;
			// Squared distance is compared, so no sqrt is needed (60² = 3600). Inside 60 blocks
			// the entity always renders. Beyond that, a 120-block cube is tested so parts drawn
			// far from the entity's own box are not culled while its centre is off-screen.
			if (distSq < RADIUS * RADIUS)
				return true;
			return camera.func_78546_a(
				new AxisAlignedBB(entity.field_70165_t - RADIUS, entity.field_70163_u - RADIUS, entity.field_70161_v - RADIUS,
								entity.field_70165_t + RADIUS, entity.field_70163_u + RADIUS, entity.field_70161_v + RADIUS)
			);
		}

		@Override
		protected void func_77041_b(EntityCustom entity, float partialTickTime) {
			super.func_77041_b(entity, partialTickTime);
			if (entity.field_70725_aQ > 0) {
				float pulseScale = entity.lk_getDeathPulseScale(partialTickTime);
				GlStateManager.func_179152_a(pulseScale, pulseScale, pulseScale);
			}
		}

		@Override
		protected void func_77043_a(EntityCustom entity, float ageInTicks, float rotationYaw, float partialTicks) {
			super.func_77043_a(entity, ageInTicks, rotationYaw, partialTicks);
			if (entity.field_70725_aQ > 0) {
				// Progress is normalised over 200 ticks and clamped to [0, 1], then smoothstepped.
				// For example, death 0.25 gives eased 0.15625 and death 0.5 gives 0.5.
				float death = (entity.field_70725_aQ + partialTicks) / 200.0F;
				if (death < 0.0F) death = 0.0F;
				if (death > 1.0F) death = 1.0F;
				float eased = death * death * (3.0F - 2.0F * death);
				float t = entity.field_70725_aQ + partialTicks;
				// Shake grows from 25% to 100% of LK_DEATH_RENDER_SHAKE. The three axes use
				// unrelated frequencies so the motion does not visibly repeat, and vertical shake
				// is cut to 35%.
				float shake = EntityCustom.LK_DEATH_RENDER_SHAKE * (0.25F + 0.75F * death);
				float shakeX = net.minecraft.util.math.MathHelper.func_76126_a(t * 1.9F) * shake;
				float shakeY = net.minecraft.util.math.MathHelper.func_76134_b(t * 2.7F) * shake * 0.35F;
				float shakeZ = net.minecraft.util.math.MathHelper.func_76134_b(t * 2.3F + 0.7F) * shake;
				GlStateManager.func_179109_b(shakeX, shakeY - EntityCustom.LK_DEATH_RENDER_SINK * eased, shakeZ);
				// At full progress the body has turned 118° about Y and tipped 28° about X.
				GlStateManager.func_179114_b((28.0F + 90.0F * death) * eased, 0.0F, 1.0F, 0.0F);
				GlStateManager.func_179114_b((16.0F + 12.0F * death) * eased, 1.0F, 0.0F, 0.0F);
			}
		}
	}

	/**
	 * Pulsing indigo charging aura, drawn while the aura timer runs.
	 * Binds the cracked stone brick texture, scrolls it through the
	 * texture matrix and redraws the body at 1.01x scale with a tinted,
	 * additive blend.
	 */
	@SideOnly(Side.CLIENT)
	private static class LayerTheSourceCharge implements LayerRenderer<EntityCustom> {
		private static final ResourceLocation AURA_TEXTURE = new ResourceLocation("textures/blocks/stonebrick_cracked.png");
		private final RenderCustom renderer;

		private LayerTheSourceCharge(RenderCustom renderer) {
			this.renderer = renderer;
		}

		@Override
		public void func_177141_a(EntityCustom entity, float limbSwing, float limbSwingAmount, float partialTicks, float ageInTicks, float netHeadYaw, float headPitch, float scale) {
			// Nothing is drawn while the aura timer is zero or negative.
			if (entity.getAuraTicks() <= 0) return;

			float t = entity.field_70173_aa + partialTicks;
			// Pulse stays in [0, 1] with a period of about 25 ticks (2π / 0.25).
			float pulse = 0.5F + 0.5F * net.minecraft.util.math.MathHelper.func_76126_a(t * 0.25F);

			// Dark indigo tint that brightens slightly with the pulse.
			float r = 0.30F + 0.10F * pulse;    // pure deep indigo R
			float g = 0.00F + 0.01F * pulse;    // minimal green — indigo is nearly green-free
			float b = 0.55F + 0.15F * pulse;    // strong indigo purple B

			// Bind the aura texture.
			renderer.func_110776_a(AURA_TEXTURE);

			GlStateManager.func_179094_E();
			// Additive blend — pixels brighten what's under them, no haze, no fog.
			GlStateManager.func_179147_l();
			GlStateManager.func_187401_a(
					GlStateManager.SourceFactor.ONE,
					GlStateManager.DestFactor.ONE);
			GlStateManager.func_179140_f();
			// Depth writes on.
			GlStateManager.func_179132_a(true);
			GlStateManager.func_179131_c(r, g, b, 1F);
			// Scaling by 1.01 puts the overlay just outside the body surface, so it does not
			// coincide with it.
			GlStateManager.func_179152_a(1.01F, 1.01F, 1.01F);
			// Scroll UVs through the texture matrix (5890 = GL_TEXTURE), then
			// switch back to the modelview matrix (5888).
			GlStateManager.func_179128_n(5890);
			GlStateManager.func_179096_D();
			// Scrolls the texture 0.03 per tick along V.
			GlStateManager.func_179109_b(0F, -t * 0.03F, 0F);
			GlStateManager.func_179128_n(5888);

			net.minecraft.client.model.ModelBase mainModel = renderer.func_177087_b();
			if (mainModel instanceof ModelBodyCube) {
				((ModelBodyCube) mainModel).renderAura(entity, ageInTicks, scale);
			} else {
				// Fallback: full render if model swapped out.
				mainModel.func_78088_a(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch, scale);
			}

			// The texture matrix goes back to identity, or the scroll would carry into every later
			// textured draw.
			GlStateManager.func_179128_n(5890);
			GlStateManager.func_179096_D();
			GlStateManager.func_179128_n(5888);

			GlStateManager.func_179145_e();
			// Restore the normal alpha blend func.
			GlStateManager.func_187401_a(
					GlStateManager.SourceFactor.SRC_ALPHA,
					GlStateManager.DestFactor.ONE_MINUS_SRC_ALPHA);
			GlStateManager.func_179084_k();
			// White colour is restored, or the indigo tint would carry into later draws.
			GlStateManager.func_179131_c(1F, 1F, 1F, 1F);
			GlStateManager.func_179121_F();
		}

		@Override
		public boolean func_177142_b() {
			return false;
		}
	}

	/** Detail layer: beckon tendrils from the lifted anchor and from each breathing body cube. */
	private static class LayerSourceDetails implements LayerRenderer<EntityCustom> {
		private final RenderCustom renderer;
		private static final ResourceLocation DETAIL_TEXTURE = new ResourceLocation("livingkey:textures/sourcedetailtexture.png");

		private LayerSourceDetails(RenderCustom renderer) {
			this.renderer = renderer;
		}

		@Override
		public void func_177141_a(EntityCustom entity, float limbSwing, float limbSwingAmount, float partialTicks, float ageInTicks, float netHeadYaw, float headPitch, float scale) {
			renderer.func_110776_a(DETAIL_TEXTURE);
			GlStateManager.func_179094_E();
			// Lift the beckon origin.
			float anchorY = EntityCustom.LK_scaleDist(1.5F);
			GlStateManager.func_179109_b(0F, anchorY, 0F);
			// Tendrils from the anchor and from the tentacles.
			LK_renderBeckonTendrils(entity, partialTicks);
			// Both calls come after the lift, so the tentacle tendrils share the anchor offset.
			LK_renderTentacleBeckonTendrils(entity, partialTicks);
			net.minecraft.client.model.ModelBase mainModel = renderer.func_177087_b();
			if (mainModel instanceof ModelBodyCube) {
				ModelBodyCube model = (ModelBodyCube) mainModel;
				final float chunkScale = 3.375F;  // 1.5^3 = tile size change (3.375x larger)
				// Indices of the cubes that breathe and sprout tendrils.
				final int[] BREATHING_CUBES = { 2, 3, 4, 6, 7, 8, 9, 10, 11 };
				GlStateManager.func_179094_E();
				GlStateManager.func_179152_a(chunkScale, chunkScale, chunkScale);
				for (int bi = 0; bi < BREATHING_CUBES.length; bi++) {
					int i = BREATHING_CUBES[bi];
					net.minecraft.client.model.ModelRenderer mr = model.LK_getPart(i);
					if (mr == null) continue;
					// Subtle per-cube breathing — small amplitude keeps tentacles flush.
					float speed = 0.035F + (i * 13 % 17) * 0.004F;
					float phase = (float)((i * 37) % 100);
					// s stays within 0.86–1.14.
					float s = 1f + 0.14f * net.minecraft.util.math.MathHelper.func_76126_a((ageInTicks + phase) * speed);
					float cx = model.LK_getCenterX(i) * scale;
					float cy = model.LK_getCenterY(i) * scale;
					float cz = model.LK_getCenterZ(i) * scale;
					GlStateManager.func_179094_E();
					GlStateManager.func_179109_b(cx, cy, cz);
					GlStateManager.func_179152_a(s, s, s);
					// Angles are converted from radians to degrees and applied Z, Y, then X, the
					// order ModelRenderer uses, so tendrils follow the cube's pose.
					if (mr.field_78808_h != 0F) GlStateManager.func_179114_b(mr.field_78808_h * (180F / (float)Math.PI), 0F, 0F, 1F);
					if (mr.field_78796_g != 0F) GlStateManager.func_179114_b(mr.field_78796_g * (180F / (float)Math.PI), 0F, 1F, 0F);
					if (mr.field_78795_f != 0F) GlStateManager.func_179114_b(mr.field_78795_f * (180F / (float)Math.PI), 1F, 0F, 0F);
					// Undo chunk scale so beckon constants stay in base-tile metres
					float invLenScale = 1f / (chunkScale * s);
					GlStateManager.func_179152_a(invLenScale, invLenScale, invLenScale);
					LK_renderBeckonTendrils(entity, partialTicks, s);
					GlStateManager.func_179121_F();
				}
				GlStateManager.func_179121_F();
			}
			GlStateManager.func_179121_F();
		}

		private static void LK_renderBeckonTendrils(EntityCustom entity, float partialTicks) {
			LK_renderBeckonTendrils(entity, partialTicks, 1.0);
		}

		private static void LK_renderBeckonTendrils(EntityCustom entity, float partialTicks, double lenScale) {
			final int   TENDRIL_COUNT     = 6;
			GlStateManager.func_179140_f();
			GlStateManager.func_179131_c(1f, 1f, 1f, 1f);
			GlStateManager.func_179129_p(); // cull off so both faces of the tendrils draw
			for (int i = 0; i < TENDRIL_COUNT; i++) {
				// Headings at 30°, 90°, … 330°.
				double angle = i * (Math.PI / 3.0) + Math.PI / 6.0; // evenly spaced, offset by half a step
				Vec3d heading  = new Vec3d(Math.cos(angle), 0.0, Math.sin(angle));
				Vec3d fwd      = new Vec3d(0, -1, 0);
				// The heading is horizontal and fwd points straight down, so their cross product
				// is never zero.
				Vec3d side     = fwd.func_72431_c(heading).func_72432_b();
				LK_renderSingleBeckonTendril(entity, partialTicks, i, lenScale, new Vec3d(0,0,0), side, fwd, heading);
			}
			GlStateManager.func_179089_o();
			GlStateManager.func_179145_e();
		}

		// Xorshift hash of the seed, mapped to [0, 1].
		private static double LK_tentacleBeckonRand01(int seed) {
			// Shift triple 13/17/5. Seed 0 stays 0 and returns 0. Masking the sign bit keeps the
			// result within [0, 1].
			seed ^= (seed << 13); seed ^= (seed >>> 17); seed ^= (seed << 5);
			return (seed & 0x7FFFFFFF) / (double)Integer.MAX_VALUE;
		}
		/**
		 * Every random choice comes from a fixed integer seed, so each tendril keeps the same
		 * spot, patch and roll on every frame and only the wiggle animates.
		 */
		private static void LK_renderTentacleBeckonTendrils(EntityCustom entity, float partialTicks) {
			final int steps = 96;
			final double len = EntityCustom.LK_scaleDist(20.0);
			final double ringRadius = EntityCustom.LK_scaleDist(7.0);
			final double wSide = EntityCustom.LK_scaleDist(0.45);
			final double wY = EntityCustom.LK_scaleDist(0.35);
			int copiesPerTentacle = 12;
			double radiusStart = EntityCustom.LK_scaleDist(2.5);
			double radiusEnd = EntityCustom.LK_scaleDist(0.125);
			double heightScale = 1.3;
			final double[] rowAngles = { 0.9424777960769379, 1.5707963267948966, 2.199114857512855 };

			GlStateManager.func_179140_f();
			GlStateManager.func_179131_c(1.0F, 1.0F, 1.0F, 1.0F);
			GlStateManager.func_179129_p();

			// One tentacle per ring joint: 8 joints around the body
			for (int tIndex = 0; tIndex < 8; tIndex++) {
				Vec3d[] pts = EntityTheSource.LK_computeTentaclePointsBlendedClient(entity, tIndex, partialTicks, tIndex, steps, len, ringRadius, wSide, wY);
				Vec3d[] nArr = new Vec3d[steps + 1];
				Vec3d[] bArr = new Vec3d[steps + 1];
				// Initial frame
				Vec3d t0 = pts[1].func_178788_d(pts[0]);
				// A tentacle whose first segment has no usable direction is skipped entirely,
				// because no starting frame can be built for it.
				if (t0.func_72433_c() < 1e-6) {
					continue;
				}
				t0 = t0.func_72432_b();
				Vec3d up0 = new Vec3d(0, 1, 0);
				// Above 0.95 the tangent is nearly parallel to the first reference axis, so the
				// second axis is used to keep the starting frame well conditioned.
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
					} // fallback to keep stable
					if (tdir.func_72433_c() < 1e-6) {
						// Skipping here leaves nArr[j] and bArr[j] null and carries the previous
						// frame forward; the null check further down relies on this.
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
					// Example: tIndex 0, pI 0 gives seed 10007 + 991 = 10998; each tentacle and
					// patch pair gets its own seed.
					int seedP = ((tIndex + 1) * 10007) + ((pI + 1) * 991);
					double r = LK_tentacleBeckonRand01(seedP);
					double baseBias = Math.pow(r, 0.65);
					// The pI * 0.07 term spreads the patches toward the tip; for pI 3 the largest
					// value is 0.14 + 0.36 + 0.21 = 0.71, which clamps to 0.70.
					patchCenters[pI] = MathHelper.func_151237_a(0.14 + baseBias * 0.36 + pI * 0.07, fracMin, fracMax);
				}

				// Of 14 candidates, about 35% are skipped, leaving roughly 9 tendrils per
				// tentacle.
				for (int c = 0; c < tendrilsPerTentacle; c++) {
					// XORing this base with a different constant for each draw gives separate
					// values from one seed; tIndex 0, c 0 gives 1009179.
					int seedBase = ((tIndex + 1) * 1000003) + ((c + 1) * 9176);

					// Sparse enough that they do not form one solid overlap shell,
					// frequent enough to keep the whole surface alive with strings.
					final double skipChance = 0.35;
					if (LK_tentacleBeckonRand01(seedBase ^ 0x2f13a) < skipChance)
						continue;

					int patch = MathHelper.func_76125_a((int) Math.floor(LK_tentacleBeckonRand01(seedBase ^ 0x71b2c) * patchCount), 0, patchCount - 1);
					// Seeded jitter stays deterministic across frames.
					double fracJitter = (LK_tentacleBeckonRand01(seedBase ^ 0x48611) - 0.5) * 0.08;
					double frac = MathHelper.func_151237_a(patchCenters[patch] + fracJitter, fracMin, fracMax);
					// Maps [0.10, 0.70] onto [0, 1]; for example, frac 0.40 gives 0.5.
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
					// Null entries come from samples the frame loop skipped.
					if (n == null || b == null)
						continue;

					// Anchor on the tentacle surface
					double rHere = radiusStart + (radiusEnd - radiusStart) * fracNorm;
					// At fracNorm 0 lenScale is 0.52 and tubeScale 1.0; at fracNorm 1 they are
					// 0.20 * 0.40 = 0.08 and 0.40.
					double lenScaleBase = 0.52 + (-0.32) * fracNorm;
					// Shorter, thinner tendrils toward the tip
					double tipScaleMul = 1.0 + (-0.60) * fracNorm;
					double lenScale = lenScaleBase * tipScaleMul;
					double tubeScale = tipScaleMul;

					// Small seeded roll around the top of the tentacle
					Vec3d topB = b.func_186678_a(-1.0);
					double angCenter = Math.PI / 2.0;
					double angSpread = 0.37699111843077515; // about +/-10 degrees
					double ang = angCenter + (LK_tentacleBeckonRand01(seedBase ^ 0x99ac1) - 0.5) * angSpread;
					// Bounds the roll to 0.4π..0.6π, about 18 degrees either side of the top.
					ang = MathHelper.func_151237_a(ang, 1.2566370614359172, 1.8849555921538759);
					double ca = Math.cos(ang), sa = Math.sin(ang);
					// heightScale 1.3 stretches the offset along topB, so the anchors lie on an
					// elliptical cross-section.
					Vec3d surfaceOffset = n.func_186678_a(ca * rHere).func_178787_e(topB.func_186678_a(sa * rHere * heightScale));

					// Tendril rises along the surface offset direction
					Vec3d riseDir = n.func_186678_a(ca).func_178787_e(topB.func_186678_a(sa));
					if (riseDir.func_72433_c() < 1e-6)
						continue;
					riseDir = riseDir.func_72432_b();

					Vec3d forwardDir = tangent.func_178788_d(riseDir.func_186678_a(tangent.func_72430_b(riseDir)));
					// If the projected direction vanishes, the raw tangent is used instead.
					if (forwardDir.func_72433_c() < 1e-6)
						forwardDir = tangent;
					if (forwardDir.func_72433_c() < 1e-6)
						continue;
					forwardDir = forwardDir.func_72432_b();
					Vec3d sideDir = riseDir.func_72431_c(forwardDir);
					if (sideDir.func_72433_c() < 1e-6)
						continue;
					sideDir = sideDir.func_72432_b();

					Vec3d anchor = p.func_178787_e(surfaceOffset);

					// Example: tIndex 2, c 3 gives animIndex 215, so each tendril starts at its
					// own phase.
					LK_renderSingleBeckonTendril(entity, partialTicks, (tIndex * 97) + (c * 7), lenScale, tubeScale, anchor, sideDir, riseDir, forwardDir);
				}
			}

			GlStateManager.func_179089_o();
			GlStateManager.func_179145_e();
		}

		/**
		 * Same as the full overload with tubeScale 1.0.
		 */
		private static void LK_renderSingleBeckonTendril(EntityCustom entity, float partialTicks, int animIndex, double lenScale, Vec3d anchor, Vec3d sideDir, Vec3d riseDir, Vec3d forwardDir) {
			LK_renderSingleBeckonTendril(entity, partialTicks, animIndex, lenScale, 1.0, anchor, sideDir, riseDir, forwardDir);
		}

		private static void LK_renderSingleBeckonTendril(EntityCustom entity, float partialTicks, int animIndex, double lenScale, double tubeScale, Vec3d anchor, Vec3d sideDir, Vec3d riseDir, Vec3d forwardDir) {
			final int steps = 64;
			final int sides = 10;

			// Start and end radii are equal, so the tube has constant thickness apart from
			// tubeScale.
			double radiusStart = EntityCustom.LK_scaleDist(0.125) * tubeScale;
			double radiusEnd = EntityCustom.LK_scaleDist(0.125) * tubeScale;

			double heightScale = 1.0;
			float vTilePerBlock = 0.5F;

			Vec3d sideN = sideDir.func_72432_b();
			Vec3d riseN = riseDir.func_72432_b();
			Vec3d forwardN = forwardDir.func_72432_b();

			// Cubic Bezier control points: rising, then leaning forward along the tentacle
			Vec3d p0 = anchor;
			// Before lenScale, the control points rise 2, 4 and 6 and lean forward 0, 2.5 and 5.
			Vec3d p1 = anchor.func_178787_e(riseN.func_186678_a(EntityCustom.LK_scaleDist(2.0) * lenScale));
			Vec3d p2 = anchor.func_178787_e(riseN.func_186678_a(EntityCustom.LK_scaleDist(4.0) * lenScale)).func_178787_e(forwardN.func_186678_a(EntityCustom.LK_scaleDist(2.5) * lenScale));
			Vec3d p3 = anchor.func_178787_e(riseN.func_186678_a(EntityCustom.LK_scaleDist(6.0) * lenScale)).func_178787_e(forwardN.func_186678_a(EntityCustom.LK_scaleDist(5.0) * lenScale));

			// Sample a cubic Bezier directly into a polyline
			final int splinePoints = 12;
			Vec3d[] keyPts = new Vec3d[splinePoints];
			for (int k = 0; k < splinePoints; k++) {
				// tt steps by 1/11, from 0 at the anchor to 1 at the tip.
				double tt = (double) k / (double) (splinePoints - 1);
				double it = 1.0 - tt;
				Vec3d a = p0.func_186678_a(it * it * it);
				Vec3d b = p1.func_186678_a(3.0 * it * it * tt);
				Vec3d c = p2.func_186678_a(3.0 * it * tt * tt);
				Vec3d d = p3.func_186678_a(tt * tt * tt);
				keyPts[k] = a.func_178787_e(b).func_178787_e(c).func_178787_e(d);
			}

			// Animate: small wiggle so it looks alive
			double tAnim = (double) entity.field_70173_aa + partialTicks;
			// Slower while at full health, full speed once damaged.
			boolean beckonAlerted = entity.func_110143_aJ() < entity.func_110138_aP();
			// At full health the phase advances 0.45 * 0.25 = 0.1125 per tick.
			double beckonSpeedMul = beckonAlerted ? 1.0 : 0.25;
			double anim = tAnim * 0.45 * beckonSpeedMul + (double) animIndex * 1.35;
			// Ramp the wiggle from zero at the anchor up to the tip.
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
				// Caps the wiggle at 0.60 against an amplitude of 1.25; offLen > 0 avoids dividing
				// by zero.
				if (offLen > maxDisp && offLen > 0.0) {
					off = off.func_186678_a(maxDisp / offLen);
				}
				keyPts[k] = keyPts[k].func_178787_e(off);
			}

			// Resample to a dense uniform Catmull-Rom spline
			final int samples = Math.max(4, steps);
			Vec3d[] pts = new Vec3d[samples + 1];
			for (int j = 0; j <= samples; j++) {
				double u = (double) j / (double) samples;
				// Example: j 32 gives u 0.5, f 5.5, idx 5, lt 0.5, using key points 4 to 7. At j =
				// samples, idx 11 and the clamps repeat the last point.
				double f = u * (splinePoints - 1);
				int idx = (int) Math.floor(f);
				double lt = f - idx;
				int i0 = idx - 1, i1 = idx, i2 = idx + 1, i3 = idx + 2;
				if (i0 < 0)
					i0 = 0;
				if (i1 < 0)
					i1 = 0;
				if (i2 < 0)
					i2 = 0;
				if (i3 < 0)
					i3 = 0;
				if (i0 > (splinePoints - 1))
					i0 = splinePoints - 1;
				if (i1 > (splinePoints - 1))
					i1 = splinePoints - 1;
				if (i2 > (splinePoints - 1))
					i2 = splinePoints - 1;
				if (i3 > (splinePoints - 1))
					i3 = splinePoints - 1;

				Vec3d P0 = keyPts[i0], P1 = keyPts[i1], P2 = keyPts[i2], P3 = keyPts[i3];
				double t = lt;
				double t2 = t * t;
				double t3 = t2 * t;
				Vec3d term1 = P1.func_186678_a(2.0);
				Vec3d term2 = P2.func_178788_d(P0).func_186678_a(t);
				Vec3d term3 = P0.func_186678_a(2.0).func_178788_d(P1.func_186678_a(5.0)).func_178787_e(P2.func_186678_a(4.0)).func_178788_d(P3).func_186678_a(t2);
				Vec3d term4 = P3.func_178788_d(P0).func_178787_e(P1.func_186678_a(3.0).func_178788_d(P2.func_186678_a(3.0))).func_186678_a(t3);
				// At t 0 this yields exactly P1 and at t 1 exactly P2, so the curve passes through
				// every key point.
				pts[j] = term1.func_178787_e(term2).func_178787_e(term3).func_178787_e(term4).func_186678_a(0.5);
			}

			Tessellator tess = Tessellator.func_178181_a();
			BufferBuilder buf = tess.func_178180_c();

			// Parallel transport frames
			Vec3d[] nArr = new Vec3d[samples + 1];
			Vec3d[] bArr = new Vec3d[samples + 1];
			float[] vAt = new float[samples + 1];
			double vAcc = 0.0;
			// Initial
			Vec3d t0 = pts[1].func_178788_d(pts[0]).func_72432_b();
			Vec3d up0 = new Vec3d(0, 1, 0);
			if (Math.abs(t0.func_72430_b(up0)) > 0.95)
				up0 = new Vec3d(1, 0, 0);
			Vec3d prevN = up0.func_72431_c(t0).func_72432_b();
			Vec3d prevB = t0.func_72431_c(prevN).func_72432_b();
			nArr[0] = prevN;
			bArr[0] = prevB;
			vAt[0] = 0f;
			for (int j = 1; j <= samples; j++) {
				Vec3d tdir;
				if (j == samples)
					tdir = pts[j].func_178788_d(pts[j - 1]).func_72432_b();
				else
					tdir = pts[j + 1].func_178788_d(pts[j]).func_72432_b();
				Vec3d n = prevN.func_178788_d(tdir.func_186678_a(prevN.func_72430_b(tdir)));
				if (n.func_72433_c() < 1e-6) {
					Vec3d up = new Vec3d(0, 1, 0);
					if (Math.abs(tdir.func_72430_b(up)) > 0.95)
						up = new Vec3d(1, 0, 0);
					n = up.func_72431_c(tdir);
				}
				n = n.func_72432_b();
				Vec3d bvec = tdir.func_72431_c(n).func_72432_b();
				double segLen = pts[j].func_72438_d(pts[j - 1]);
				// At 0.5 per block of arc length, the texture repeats every 2 blocks along the
				// tendril.
				vAcc += segLen * (double) vTilePerBlock;
				vAt[j] = (float) vAcc;
				nArr[j] = n;
				bArr[j] = bvec;
				prevN = n;
				prevB = bvec;
			}

			// One triangle strip per side of the tube
			for (int s = 0; s < sides; s++) {
				double a0 = (2.0 * Math.PI) * s / sides;
				double a1 = (2.0 * Math.PI) * (s + 1) / sides;
				double ca0 = Math.cos(a0), sa0 = Math.sin(a0);
				double ca1 = Math.cos(a1), sa1 = Math.sin(a1);
				float u0 = (float) s / (float) sides;
				float u1 = (float) (s + 1) / (float) sides;
				// Mode 5 is GL_TRIANGLE_STRIP. Each side emits 2 * 65 = 130 vertices, for 10
				// strips per tendril.
				buf.func_181668_a(5, DefaultVertexFormats.field_181710_j);
				for (int j = 0; j <= samples; j++) {
					Vec3d p = pts[j];
					Vec3d n = nArr[j];
					Vec3d b = bArr[j];
					double t = (double) j / (double) samples;
					double r = radiusStart + (radiusEnd - radiusStart) * t;
					Vec3d off0 = n.func_186678_a(ca0 * r).func_178787_e(b.func_186678_a(sa0 * r * heightScale));
					Vec3d off1 = n.func_186678_a(ca1 * r).func_178787_e(b.func_186678_a(sa1 * r * heightScale));
					Vec3d v0 = p.func_178787_e(off0);
					Vec3d v1 = p.func_178787_e(off1);
					Vec3d norm0 = off0.func_72432_b();
					Vec3d norm1 = off1.func_72432_b();
					float vCoord = vAt[j];
					buf.func_181662_b(v0.field_72450_a, v0.field_72448_b, v0.field_72449_c).func_187315_a(u0, vCoord).func_181663_c((float) norm0.field_72450_a, (float) norm0.field_72448_b, (float) norm0.field_72449_c).func_181675_d();
					buf.func_181662_b(v1.field_72450_a, v1.field_72448_b, v1.field_72449_c).func_187315_a(u1, vCoord).func_181663_c((float) norm1.field_72450_a, (float) norm1.field_72448_b, (float) norm1.field_72449_c).func_181675_d();
				}
				// Each strip is drawn before the buffer is restarted for the next side.
				tess.func_78381_a();
			}
		}

		public boolean func_177142_b() {
			return false;
		}
	}

	private static class ModelSourceDetails extends ModelBase {
		private final ModelRenderer[] cubes = new ModelRenderer[8];

		private ModelSourceDetails() {
			field_78090_t = 64;
			field_78089_u = 64;
			// Eight cubes in a ring above the body
			for (int i = 0; i < 8; i++) {
				ModelRenderer cube = new ModelRenderer(this, 0, 0);
				// Each cube is 32 units wide and centred on its pivot by the -16 offsets.
				cube.func_78789_a(-16.0F, -16.0F, -16.0F, 32, 32, 32);
				float ang = (float) (i * (Math.PI / 4.0));
				float r = 80.0F;
				// Example: i 2 gives 90 degrees, placing the cube near (0, -96, 80).
				cube.func_78793_a((float) Math.cos(ang) * r, -96.0F, (float) Math.sin(ang) * r);
				cubes[i] = cube;
			}
		}

		@Override
		public void func_78088_a(Entity entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch, float scale) {
			for (int i = 0; i < cubes.length; i++) {
				cubes[i].func_78785_a(scale);
			}
		}
	}

	private static double LK_clamp01(double v) {
		return v < 0.0 ? 0.0 : (v > 1.0 ? 1.0 : v);
	}

	private static double LK_smoothstep(double edge0, double edge1, double x) {
		// Example: x halfway between the edges gives t 0.5, and the result is 0.5.
		double t = LK_clamp01((x - edge0) / (edge1 - edge0));
		return t * t * (3.0 - 2.0 * t);
	}

	private static double LK_getDeathStripProgress(double animTicks) {
		final double STARTUP_TICKS = 20.0;
		// Example: animTicks 110 gives (110 - 20) / 180 = 0.5; progress stays 0 for the first 20
		// ticks.
		return LK_clamp01((animTicks - STARTUP_TICKS) / Math.max(1, 180));
	}

	private static int LK_getDeathExplodedPointCount(double animTicks, int steps) {
		double p = LK_getDeathStripProgress(animTicks);
		// Example: progress 0.5 with steps 97 gives floor(0.5 * 96) = 48; steps of 0 or less give
		// 0.
		int count = (int) Math.floor(p * Math.max(0, steps - 1));
		if (count < 0)
			return 0;
		if (count > steps - 1)
			return steps - 1;
		return count;
	}

	private static Vec3d LK_computeGrabPullbackCenterLocal(Vec3d baseCenter, double pullAlpha) {
		double u = LK_clamp01(pullAlpha);
		// Eases the pull in and out instead of moving linearly.
		u = u * u * (3.0 - 2.0 * u);

		double x = baseCenter.field_72450_a;
		double z = baseCenter.field_72449_c;
		double horiz = Math.sqrt(x * x + z * z);

		// Below 1e-4 there is no horizontal direction to pull along, so the point is returned
		// unchanged; y is never changed.
		if (horiz > 1.0e-4) {
			// Clamp so we don't reverse direction if the center is very close to zero.
			double pull = Math.min(EntityCustom.LK_GRAB_PULLBACK * u, horiz * 0.35);
			x -= (x / horiz) * pull;
			z -= (z / horiz) * pull;
		}

		return new Vec3d(x, baseCenter.field_72448_b, z);
	}

	private static final Vec3d LK_UP = new Vec3d(0, 1, 0);
	private static final boolean LK_DEBUG_BASIS_CHECK = false;

	// Identity: model coordinates already match world rotation space.
	private static Vec3d LK_applyModelFlip(Vec3d v) {
		return v;
	}

	// Build a joint-local ring frame { side, up, dir } for one of 8 joints around the vertical axis
	private static Vec3d[] LK_buildRingFrame(int jointIndex) {
		// Example: joint 2 gives angle π/2 and dir (1, 0, 0); joints are 45 degrees apart.
		double angle = (2.0 * Math.PI) * ((jointIndex * 1.0) / 8.0);

		Vec3d dir = new Vec3d(Math.sin(angle), 0.0, Math.cos(angle));
		Vec3d side = dir.func_72431_c(LK_UP);

		if (dir.func_72433_c() > 1e-9) {
			dir = dir.func_72432_b();
		}
		if (side.func_72433_c() > 1e-9) {
			side = side.func_72432_b();
		} else {
			side = new Vec3d(1.0, 0.0, 0.0);
		}

		Vec3d up = side.func_72431_c(dir);
		if (up.func_72433_c() > 1e-9) {
			up = up.func_72432_b();
		} else {
			up = LK_UP;
		}

		// Callers depend on this order: index 0 side, 1 up, 2 dir.
		return new Vec3d[] { side, up, dir };
	}

    // =========================================================
    // TENTACLE SHAPE
    // =========================================================

    public static Vec3d[] LK_computeTentaclePointsAlert(double localTime, int jointIndex, int steps, double len,
            double ringRadius, double wSide, double wY) {
        // Alert pose. steps must be above zero, since len / steps sets the segment length.
        double maxSegLen = len / steps;
        Vec3d[] pts = new Vec3d[steps + 1];

        // jointIndex / 8 places the roots 45° apart on the ring; joint 0 points along +Z and joint
        // 2 along +X.
        double baseAngleT = 2.0D * Math.PI * ((double) jointIndex / 8.0D);
        double baseDirXT = Math.sin(baseAngleT);
        double baseDirZT = Math.cos(baseAngleT);
        Vec3d[] frame = LK_buildRingFrame(jointIndex);
        double sideXT = frame[0].field_72450_a;
        double sideZT = frame[0].field_72449_c;

        double stand = 1.0D;

        double swayAmp = EntityCustom.LK_scaleDist(2.2D);
        double swayPhase = localTime * 0.09D;
        double swayBase = MathHelper.func_76126_a((float) swayPhase) * swayAmp;

        double ripplePhase = localTime * 0.14D;

        for (int si = 0; si <= steps; si++) {
            double s = si * maxSegLen;
            double k = s / len;

            // Tip weighting: 0 at the root, 1 at the tip
            double tip = Math.pow(k, 1.8D);

            // The rise starts after the first 22% of the length
            double flatFrac = 0.22;
            // Remaps k from [0.22, 1] to [0, 1]. Below 22% the rise is 0, so the root section runs
            // flat outward.
            double t = (k - flatFrac) / (1.0D - flatFrac);
            if (t < 0) {
                t = 0;
            }
            if (t > 1) {
                t = 1;
            }

            // Smoothstep. k = 0.61 gives t = 0.5 and rise = 0.5, so forward = 0.575·s and up =
            // 0.475·s. At the tip forward is 0.15·len and up is 0.95·len.
            double rise = t * t * (3.0D - 2.0D * t);

            double forward = s * (1.0D - 0.85D * rise);

            double sCurve = MathHelper.func_76126_a((float) (t * 2 * Math.PI)) * (len * 0.12D) * tip;
            forward += sCurve;

            double up = s * (0.95D * rise);

            // curl sideways
            double sway = swayBase * tip;

            // wobble
            double ox = MathHelper.func_76126_a((float) (ripplePhase + s * 0.40D)) * (wSide * 0.35D) * tip;
            double oy = MathHelper.func_76134_b((float) (ripplePhase * 0.80D + s * 0.25D)) * (wY * 0.25D) * tip;

            double x = baseDirXT * ringRadius + baseDirXT * forward + sideXT * (sway + ox);
            // up is subtracted, so rising moves points toward negative local Y.
            double y = -up + oy;
            double z = baseDirZT * ringRadius + baseDirZT * forward + sideZT * (sway + ox);

            pts[si] = new Vec3d(x, y, z);
        }

        // -----------------------------------------------------
        // APPLY WRAP LIMIT: the bend per segment is capped at 8° near the base,
        // rising to 25° at the end of the base arc
        // -----------------------------------------------------
        int baseLimit = Math.max(2, (int) Math.ceil(steps * 0.10D)); // first 10%
        double minMaxDeg = 8.0D; // limit at base
        double maxMaxDeg = 25.0D; // limit at the end of the base arc

        // Runs from root to tip, so each pass measures against p1 as already corrected by the pass
        // before. Only pts[si] is moved; points past baseLimit keep their positions.
        for (int si = 2; si <= baseLimit; si++) {
            Vec3d p0 = pts[si - 2];
            Vec3d p1 = pts[si - 1];
            Vec3d p2 = pts[si];

            Vec3d v1 = p1.func_178788_d(p0);
            Vec3d v2 = p2.func_178788_d(p1);

            double l1 = v1.func_72433_c();
            double l2 = v2.func_72433_c();
            if (l1 < 1.0E-6D || l2 < 1.0E-6D) {
                continue;
            }

            Vec3d d1 = v1.func_186678_a(1.0D / l1);
            Vec3d d2 = v2.func_186678_a(1.0D / l2);

            double dot = d1.func_72430_b(d2);
            // Rounding can push the dot product of two unit vectors slightly past ±1, and acos
            // would then return NaN.
            if (dot > 1.0D) {
                dot = 1.0D;
            }
            if (dot < -1.0D) {
                dot = -1.0D;
            }

            double ang = Math.acos(dot); // radians
            // Normalize position within the base arc (0..1)
            double uB = (baseLimit <= 2) ? 1.0D : ((double) (si - 2) / (double) (baseLimit - 2));
            if (uB < 0) {
                uB = 0;
            }
            if (uB > 1) {
                uB = 1;
            }

            double maxDeg = minMaxDeg + (maxMaxDeg - minMaxDeg) * uB;
            double maxAng = Math.toRadians(maxDeg);

            // When the bend is over the limit, the segment direction is slerped from d1 toward d2
            // by maxAng / ang. The new bend then equals maxAng exactly, and the segment keeps its
            // length l2. For example, a 40° bend against a 25° limit uses t = 0.625.
            if (ang > maxAng) {
                double t = maxAng / ang;
                double sinAng = Math.sin(ang);

                Vec3d newDir;
                // sin(ang) near zero here means the two segments point almost opposite ways, where
                // the slerp weights blow up. The segment then just continues straight along d1.
                if (Math.abs(sinAng) < 1.0E-6D) {
                    newDir = d1;
                } else {
                    double w1s = Math.sin((1.0D - t) * ang) / sinAng;
                    double w2s = Math.sin(t * ang) / sinAng;
                    newDir = d1.func_186678_a(w1s).func_178787_e(d2.func_186678_a(w2s));
                    double nl = newDir.func_72433_c();
                    if (nl > 1.0E-9D) {
                        newDir = newDir.func_186678_a(1.0D / nl);
                    } else {
                        newDir = d1;
                    }
                }

                pts[si] = p1.func_178787_e(newDir.func_186678_a(l2));
            }
        }

        return pts;
    }

    /**
     * Alert pose plus a sideways kink toward the tip, shaped by a 10-tick envelope.
     */
    public static Vec3d[] LK_computeTentaclePointsHurt(double localTime, int jointIndex, int steps, double len,
            double ringRadius, double wSide, double wY) {
        // Start from alert shape
        Vec3d[] pts = LK_computeTentaclePointsAlert(localTime, jointIndex, steps, len, ringRadius, wSide, wY);

        // Warp envelope over the first 10 ticks
        double u = LK_clamp01(localTime / 10.0D);
        // With localTime 5 the envelope is 1; at 0 and at 10 it is 0.
        double env = Math.sin(u * Math.PI); // 0..1..0

        double angle = 2.0D * Math.PI * ((double) jointIndex / 8.0D);
        double dirX = Math.sin(angle);
        double dirZ = Math.cos(angle);
        Vec3d[] frame = LK_buildRingFrame(jointIndex);
        double sideX = frame[0].field_72450_a;
        double sideZ = frame[0].field_72449_c;

        // Hit point: around mid-lower tentacle
        double kinkStart = 0.45D;
        double kinkRamp = 0.08D;

        double tremor = MathHelper.func_76126_a((float) (localTime * 1.8D)) * 0.35D;
        // tremor keeps amp between 0.65 and 1.35 times the enveloped distance.
        double amp = EntityCustom.LK_scaleDist(2.4D) * env * (1.0D + tremor);

        for (int i = 0; i < pts.length; i++) {
            Vec3d p = pts[i];
            if (p == null) {
                continue;
            }

            // pts.length is steps + 1, so k runs 0..1 across the points.
            double k = (double) i / (double) (pts.length - 1);

            // weight ramps in after kinkStart and grows toward the tip
            double w = LK_smoothstep(kinkStart, kinkStart + kinkRamp, k);
            double t = LK_clamp01((k - kinkStart) / (1.0D - kinkStart));
            // t^0.7 is 0 at kinkStart and 1 at the tip, so the push is strongest at the tip.
            w *= Math.pow(t, 0.70D);

            if (w <= 0.0D) {
                continue;
            }

            double dx = sideX * amp * w;
            double dz = sideZ * amp * w;
            // env appears a second time, so the downward dip scales with env squared and fades
            // faster than the side push.
            double dy = -0.25D * amp * w * env;

            pts[i] = new Vec3d(p.field_72450_a + dx, p.field_72448_b + dy, p.field_72449_c + dz);
        }

        return pts;
    }

    private static double LK_lerpAngleWrap(double a, double b, double t) {
        final double TWO_PI = Math.PI * 2.0D;
        double d = b - a;
        if (d > Math.PI) {
            d -= TWO_PI;
        }
        if (d < -Math.PI) {
            d += TWO_PI;
        }
        double r = a + d * t;
        while (r < 0)
            r += TWO_PI;
        while (r >= TWO_PI)
            r -= TWO_PI;
        return r;
    }

    public static Vec3d[] LK_computeTentaclePointsSweep(EntityCustom entity, int tentacleIndex, double localTime,
            int jointIndex, int steps, double len, double ringRadius, double wSide, double wY) {
        // Sweep pose: the tentacle swings across its angular zone over 16 ticks at the height from
        // lk_getSweepYLocal.
        final double maxSegLen = len / steps;
        Vec3d[] pts = new Vec3d[steps + 1];

        double baseAngle = 2.0D * Math.PI * ((double) jointIndex / 8.0D);
        double baseDirX = Math.sin(baseAngle);
        double baseDirZ = Math.cos(baseAngle);

        // Angular zone for this tentacle around the source
        double stepA = (Math.PI * 2.0D) / EntityCustom.LK_TENTACLE_JOINTS.length;
        double centerA = stepA * tentacleIndex;

        double zoneW = EntityCustom.LK_TENTACLE_ZONE_WIDTH_RAD;
        double halfZone = zoneW * 0.5D;
        double leftA = centerA - halfZone;
        double rightA = centerA + halfZone;

        // Normalize into [0, 2pi)
        final double TWO_PI = Math.PI * 2.0D;
        while (leftA < 0)
            leftA += TWO_PI;
        while (leftA >= TWO_PI)
            leftA -= TWO_PI;
        while (rightA < 0)
            rightA += TWO_PI;
        while (rightA >= TWO_PI)
            rightA -= TWO_PI;

        // Sweep progress: 0 -> 1 over 16 ticks
        double u = localTime / 16.0D;
        if (u < 0) {
            u = 0;
        }
        if (u > 1) {
            u = 1;
        }

        // side 0 sweeps from the left edge of the zone, side 1 from the right edge
        int side = entity.lk_getSweepDir(tentacleIndex);
        // side 0 moves the angle up from leftA, and any other value moves it down from rightA.
        // Both cover exactly zoneW by u = 1.
        double startA = (side == 0) ? leftA : rightA;
        double dir = (side == 0) ? +1.0D : -1.0D;
        double a = startA + dir * (zoneW * u);

        // Normalize a into [0,2pi)
        while (a < 0)
            a += TWO_PI;
        while (a >= TWO_PI)
            a -= TWO_PI;

        double sweepDirX = Math.sin(a);
        double sweepDirZ = Math.cos(a);

        // stable side frame for bending
        Vec3d[] frame = LK_buildRingFrame(jointIndex);
        double sideX = frame[0].field_72450_a;
        double sideZ = frame[0].field_72449_c;

        double ripplePhase = localTime * 0.35D;

        Vec3d[] basePts = LK_computeTentaclePointsAlert(localTime, jointIndex, steps, len, ringRadius, wSide,
                wY);

        for (int si = 0; si <= steps; si++) {
            double s = si * maxSegLen;
            double k = s / len;

            // 0 near base -> 1 near tip
            double tip = Math.pow(k, 1.60D);

            double forward = s;
            double lift = 0.0D;

            // sideways arc, strongest mid-length
            double arc = MathHelper.func_76126_a((float) (k * Math.PI)) * (wSide * 1.10D) * tip;

            // wavy propagation
            double ox = MathHelper.func_76126_a((float) (ripplePhase + s * 0.55D)) * (wSide * 0.25D) * tip;
            double oy = MathHelper.func_76134_b((float) (ripplePhase * 0.70D + s * 0.25D)) * (wY * 0.18D) * tip;

            // Only Y is blended with the alert pose; X and Z follow the sweep direction from the
            // first point.
            double x = baseDirX * ringRadius + sweepDirX * forward + sideX * (arc + ox);
            double ySweep = entity.lk_getSweepYLocal(tentacleIndex) - lift + oy;

            // Blend from the alert Y to the sweep Y; points 0..3 stay pure alert for continuity
            double yBase = basePts[si].field_72448_b;
            double yBlend;
            // Points 0..3 keep the alert Y. From point 4, a smoothstep reaches the full sweep Y at
            // the tip. Math.max keeps the divisor at 1 or more when steps is 4 or less.
            if (si < 4) {
                yBlend = 0.0D;
            }
            else {
                double yblk = (double) (si - 4) / Math.max(1, steps - 4);
                if (yblk < 0) {
                    yblk = 0;
                }
                if (yblk > 1) {
                    yblk = 1;
                }
                yBlend = yblk * yblk * (3.0D - 2.0D * yblk);
            }

            double y = yBase + ((ySweep - yBase) * yBlend);
            double z = baseDirZ * ringRadius + sweepDirZ * forward + sideZ * (arc + ox);

            pts[si] = new Vec3d(x, y, z);
        }

        // Same wrap limiter as the alert pose
        int baseLimit = Math.max(2, (int) Math.ceil(steps * 0.10D));
        double minMaxDeg = 8.0D;
        double maxMaxDeg = 25.0D;

        for (int si = 2; si <= baseLimit; si++) {
            Vec3d p0 = pts[si - 2];
            Vec3d p1 = pts[si - 1];
            Vec3d p2 = pts[si];

            Vec3d v1 = p1.func_178788_d(p0);
            Vec3d v2 = p2.func_178788_d(p1);

            double l1 = v1.func_72433_c();
            double l2 = v2.func_72433_c();
            if (l1 < 1.0E-6D || l2 < 1.0E-6D) {
                continue;
            }

            Vec3d d1 = v1.func_186678_a(1.0D / l1);
            Vec3d d2 = v2.func_186678_a(1.0D / l2);

            double dot = d1.func_72430_b(d2);
            if (dot > 1.0D) {
                dot = 1.0D;
            }
            if (dot < -1.0D) {
                dot = -1.0D;
            }

            double ang = Math.acos(dot);

            double uB = (baseLimit <= 2) ? 1.0D : ((double) (si - 2) / (double) (baseLimit - 2));
            if (uB < 0) {
                uB = 0;
            }
            if (uB > 1) {
                uB = 1;
            }

            double maxDeg = minMaxDeg + (maxMaxDeg - minMaxDeg) * uB;
            double maxAng = Math.toRadians(maxDeg);

            if (ang > maxAng) {
                double tS = maxAng / ang;
                double sinAng = Math.sin(ang);

                Vec3d newDir;
                if (Math.abs(sinAng) < 1.0E-6D) {
                    newDir = d1;
                }
                else {
                    double w1s = Math.sin((1.0D - tS) * ang) / sinAng;
                    double w2s = Math.sin(tS * ang) / sinAng;
                    newDir = d1.func_186678_a(w1s).func_178787_e(d2.func_186678_a(w2s));
                    double nl = newDir.func_72433_c();
                    if (nl > 1.0E-9D) {
                        newDir = newDir.func_186678_a(1.0D / nl);
                    }
                    else {
                        newDir = d1;
                    }
                }

                pts[si] = p1.func_178787_e(newDir.func_186678_a(l2));
            }
        }

        return pts;
    }

    /**
     * Slam pose: 10 ticks holding the alert pose, 6 ticks of rollout, then from tick 16 a lying
     * pose with a small wobble.
     */
    public static Vec3d[] LK_computeTentaclePointsSlam(EntityCustom entity, int tentacleIndex, double localTime,
            int jointIndex, int steps, double len, double ringRadius, double wSide, double wY) {
        double t = localTime;

        // Tuning
        final int windupTicks = 10;
        final int rolloutTicks = 6;

        // Windup: hold the alert pose
        if (t <= windupTicks) {
            return LK_computeTentaclePointsAlert(localTime, jointIndex, steps, len, ringRadius, wSide, wY);
        }

        Vec3d[] alertPts = LK_computeTentaclePointsAlert(localTime, jointIndex, steps, len, ringRadius, wSide, wY);

        // Local slam target
        Vec3d slamLocal = entity.lk_getSlamTargetLocal(tentacleIndex);

        double baseAngle = 2.0D * Math.PI * ((double) jointIndex / 8.0D);
        double baseDirX = Math.sin(baseAngle);
        double baseDirZ = Math.cos(baseAngle);

        double baseX = baseDirX * ringRadius;
        double baseZ = baseDirZ * ringRadius;

        // Horizontal direction from the ring base toward the target
        double dirX = slamLocal.field_72450_a - baseX;
        double dirZ = slamLocal.field_72449_c - baseZ;
        double dl = Math.sqrt(dirX * dirX + dirZ * dirZ);
        // A target straight above or below the ring base leaves no horizontal direction, so the
        // ring direction is used instead. That direction is already unit length.
        if (dl < 0.0001D) {
            dirX = baseDirX;
            dirZ = baseDirZ;
            dl = Math.sqrt(dirX * dirX + dirZ * dirZ);
            if (dl < 0.0001D) dl = 1.0D;
        }
        dirX /= dl;
        dirZ /= dl;

        // Rollout progress 0..1
        double uR = (t - windupTicks) / rolloutTicks;
        if (uR < 0.0D) uR = 0.0D;
        if (uR > 1.0D) uR = 1.0D;

        // -------- Flat pose lying on the ground toward the target --------
        Vec3d[] flatPts = new Vec3d[steps + 1];
        double segLen = len / steps;
        // The 0.05 lifts the flat pose just above the target's Y.
        double groundY = slamLocal.field_72448_b + 0.05D;

        for (int si = 0; si <= steps; si++) {
            double forward = segLen * si;
            double x = baseX + dirX * forward;
            double z = baseZ + dirZ * forward;

            // first 3 segments ramp down from the alert height to the ground
            double yBase = alertPts[si].field_72448_b;
            double y;
            if (si <= 0) {
                y = yBase;
            }
            else if (si <= 3) {
                // Points 1..3 drop linearly; point 1 is a third of the way from the alert height
                // to the ground.
                double tt = si / 3.0D;
                y = yBase + (groundY - yBase) * tt;
            }
            else {
                y = groundY;
            }

            flatPts[si] = new Vec3d(x, y, z);
        }

        // -------- Rollout: flat pose spreads from root to tip --------
        Vec3d[] outPts = new Vec3d[steps + 1];
        // Example: 12 steps at uR 0.5 give front 6. Points 1..6 lie flat, segment 7 still has the
        // alert direction (frac 0), and points 8..12 hang off it with the alert segment
        // directions.
        double front = uR * steps;
        if (front < 0.0D) front = 0.0D;
        if (front > steps) front = steps;

        int k = (int) Math.floor(front);
        double frac = front - k;

        outPts[0] = alertPts[0];
        for (int si = 1; si <= k && si <= steps; si++) {
            outPts[si] = flatPts[si];
        }

        if (k < steps) {
            // segment at the front blends between the alert and flat directions
            int next = k + 1;
            Vec3d prev = outPts[k];
            Vec3d vA = alertPts[next].func_178788_d(alertPts[next - 1]);
            Vec3d vB = flatPts[next].func_178788_d(flatPts[next - 1]);
            // The segment vectors are lerped without normalizing, so mid-blend the front segment
            // can be shorter than either source segment.
            Vec3d v = new Vec3d(vA.field_72450_a + (vB.field_72450_a - vA.field_72450_a) * frac,
                    vA.field_72448_b + (vB.field_72448_b - vA.field_72448_b) * frac,
                    vA.field_72449_c + (vB.field_72449_c - vA.field_72449_c) * frac);
            outPts[next] = prev.func_178787_e(v);

            // the rest keeps the alert segment directions, attached to the front
            for (int j = next + 1; j <= steps; j++) {
                Vec3d dv = alertPts[j].func_178788_d(alertPts[j - 1]);
                outPts[j] = outPts[j - 1].func_178787_e(dv);
            }
        }

        // -------- Pause on the ground: small side bend and wobble --------
        if (uR >= 1.0D) {
            double tAfter = t - windupTicks - rolloutTicks;
            if (tAfter < 0.0D) tAfter = 0.0D;

            Vec3d[] pausePts = new Vec3d[steps + 1];
            double perpX = -dirZ;
            double perpZ = dirX;

            for (int si = 0; si <= steps; si++) {
                Vec3d p = flatPts[si];
                if (si <= 3) {
                    pausePts[si] = p;
                }
                else {
                    // steps - 3 cannot be zero here, because with steps of 3 or less every point
                    // takes the branch above.
                    double rr = (double) (si - 3) / (steps - 3);
                    if (rr < 0.0D) rr = 0.0D;
                    if (rr > 1.0D) rr = 1.0D;

                    double bend = Math.sin(rr * Math.PI) * EntityCustom.LK_scaleDist(0.12D);
                    double wob = Math.sin(tAfter * 0.15D + rr * 6.0D) * EntityCustom.LK_scaleDist(0.05D);
                    // The offset is scaled by rr so the tip moves most, and bend peaks mid-way
                    // along. perpX/perpZ is the horizontal perpendicular to dir.
                    double off = (bend + wob) * rr;
                    double yWob = Math.sin(tAfter * 0.18D + rr * 4.0D) * EntityCustom.LK_scaleDist(0.03D) * rr;

                    pausePts[si] = new Vec3d(p.field_72450_a + perpX * off, p.field_72448_b + yWob,
                            p.field_72449_c + perpZ * off);
                }
            }

            return pausePts;
        }

        return outPts;
    }

    // =========================================================
    // INTERACTIONS
    // =========================================================

    public static Vec3d[] LK_computeTentaclePointsGrab(EntityCustom entity, int tentacleIndex, double localTime,
            int jointIndex, int steps, double len, double ringRadius, double wSide, double wY) {
        // Grab pose: the first 80% of the length stems out toward a point short of the grab
        // center, and the last 20% wraps around that center.
        final double maxSegLen = len / steps;
        Vec3d[] pts = new Vec3d[steps + 1];

        // Use same stable ring direction + frame
        double angle = 2.0D * Math.PI * ((double) jointIndex / 8.0D);
        double dirX = Math.sin(angle);
        double dirZ = Math.cos(angle);
        Vec3d[] frame = LK_buildRingFrame(jointIndex);
        double sideX = frame[0].field_72450_a;
        double sideZ = frame[0].field_72449_c;

        // Curl center, pulled back as the grab progresses over 12 ticks
        Vec3d grabCenter = entity.lk_getGrabCenterLocal(tentacleIndex);
        // The pullback runs 0..1 over 12 ticks.
        double grabLiftAlpha = LK_clamp01(localTime / Math.max(1, 12));
        grabCenter = LK_computeGrabPullbackCenterLocal(grabCenter, grabLiftAlpha);
        double centerX = grabCenter.field_72450_a;
        double centerY = grabCenter.field_72448_b;
        double centerZ = grabCenter.field_72449_c;

        // Base position near source ring
        double baseX = dirX * ringRadius;
        double baseZ = dirZ * ringRadius;

        // Stem ends a little short of the center, then curls around it
        double armOut = EntityCustom.LK_scaleDist(1.15D);
        // The stem end stops 0.65·armOut short of the center along the ring direction.
        double stemEndX = centerX - dirX * (armOut * 0.65D);
        double stemEndY = centerY;
        double stemEndZ = centerZ - dirZ * (armOut * 0.65D);

        double ripplePhase = localTime * 0.12D;

        for (int si = 0; si <= steps; si++) {
            double s = si * maxSegLen;
            double k = s / len; // 0..1 along tentacle

            if (k < 0.0D) {
                k = 0.0D;
            }
            if (k > 1.0D) {
                k = 1.0D;
            }

            // Phase split for shape
            double reach = 0.80D; // reach most of the way out first
            double ballT = 0.80D; // curl begins after this

            if (k <= reach) {
                // Stem out toward the curl center
                double u = LK_clamp01(k / reach);
                double ease = u * u * (3.0D - 2.0D * u);

                double x = baseX + (stemEndX - baseX) * ease;
                // Y eases from 0 at the root up to the center's height.
                double y = stemEndY * ease;
                double z = baseZ + (stemEndZ - baseZ) * ease;

                // gentle organic ripple
                double tip = Math.pow(u, 1.35D);
                double ox = MathHelper.func_76126_a((float) (ripplePhase + s * 0.35D)) * (wSide * 0.22D) * tip;
                double oy = MathHelper.func_76134_b((float) (ripplePhase * 0.80D + s * 0.22D)) * (wY * 0.14D) * tip;

                pts[si] = new Vec3d(x + sideX * ox, y + oy, z + sideZ * ox);

            } else {
                // Curl region: arc around the grab center
                double u = LK_clamp01((k - ballT) / (1.0D - ballT));

                // theta runs from 0.25π to 1.9π, about 297° around the center.
                double theta = (Math.PI * 0.25D) + u * (Math.PI * 1.65D); // ~0.25π -> ~1.9π
                // The radius pulses between 0.84 and 1.0 times the scaled 1.15.
                double rr = EntityCustom.LK_scaleDist(1.15D)
                        * (0.92D + 0.08D * MathHelper.func_76126_a((float) (localTime * 0.20D)));

                double x = centerX + sideX * (Math.cos(theta) * rr) + dirX * (Math.sin(theta) * rr * 0.75D);
                double y = centerY - Math.sin(theta) * (rr * 0.20D);
                double z = centerZ + sideZ * (Math.cos(theta) * rr) + dirZ * (Math.sin(theta) * rr * 0.75D);

                pts[si] = new Vec3d(x, y, z);
            }
        }

        // Pin the root to the ring base
        pts[0] =
                new Vec3d(baseX, 0.0D, baseZ);

        return pts;
    }

    public static Vec3d LK_computeGrabThrowCenterLocal(EntityCustom entity, int tentacleIndex, double localTime) {
        // Return the "grab center" that we will anchor around while throwing,
        // starting close to the grab position and arcing away.

        Vec3d baseCenter = entity.lk_getGrabCenterLocal(tentacleIndex);
        // Alpha 1 is the fully pulled-back grab center, so at u = 0 the throw starts where a grab
        // past 12 ticks ends.
        baseCenter = LK_computeGrabPullbackCenterLocal(baseCenter, 1.0D);

        // direction for this tentacle (stable)
        double angle = 2.0D * Math.PI * ((double) tentacleIndex / 8.0D);
        double dirX = Math.sin(angle);
        double dirZ = Math.cos(angle);

        double releaseTick = Math.max(1, 12);

        // 0..1 over the throw window
        double u = LK_clamp01(localTime / releaseTick);

        // Phase targets:
        // - Pull inward toward the body and dip a little
        // - Then swing outward + upward
        double inward = EntityCustom.LK_scaleDist(1.25D); // pull-in distance
        double out = EntityCustom.LK_scaleDist(4.6D); // final distance
        double lift = EntityCustom.LK_scaleDist(4.1D); // up arc
        double dip = EntityCustom.LK_scaleDist(0.9D); // start a little lower then rise

        double x = baseCenter.field_72450_a;
        double y = baseCenter.field_72448_b;
        double z = baseCenter.field_72449_c;

        // Both branches give the pulled-in, dipped point at u = 0.45, so the path has no jump. The
        // fast phase ends 3.35 scaled units outward and 3.2 up from the base center.
        if (u < 0.45D) {
            // slow phase (small swing)
            double s = LK_clamp01(u / 0.45D);
            s = s * s * (3.0D - 2.0D * s);

            x = baseCenter.field_72450_a - dirX * (inward * s);
            y = baseCenter.field_72448_b - dip * s;
            z = baseCenter.field_72449_c - dirZ * (inward * s);

        }
        else {
            // fast phase (arc outward + up)
            double s = LK_clamp01((u - 0.45D) / 0.55D);
            s = s * s * (3.0D - 2.0D * s);

            x = baseCenter.field_72450_a - dirX * inward + (dirX * (out * s));
            y = baseCenter.field_72448_b - dip + (lift * s);
            z = baseCenter.field_72449_c - dirZ * inward + (dirZ * (out * s));
        }

        return new Vec3d(x, y, z);
    }

    /**
     * Builds steps + 1 points from the ring base to the tip for the grab-throw pose. The pose is
     * driven by localTime over a 12-tick release. steps and len must be non-zero, because both are
     * divisors.
     */
    public static Vec3d[] LK_computeTentaclePointsGrabThrow(EntityCustom entity, int tentacleIndex, double localTime,
                                                            int jointIndex, int steps, double len,
                                                            double ringRadius, double wSide, double wY) {
        double maxSegLen = len / steps;
        Vec3d[] pts = new Vec3d[steps + 1];

        // Eight slots, 45 degrees apart, chosen by jointIndex. The grab center, though, is looked
        // up by tentacleIndex. For example, jointIndex 2 gives an angle of PI/2 and a direction of
        // (1, 0).
        double angle = 2.0 * Math.PI * (jointIndex / 8.0);
        double dirX = Math.sin(angle);
        double dirZ = Math.cos(angle);
        Vec3d[] frame = LK_buildRingFrame(jointIndex);
        double sideX = frame[0].field_72450_a;
        double sideZ = frame[0].field_72449_c;

        Vec3d grabCenter = LK_computeGrabThrowCenterLocal(entity, tentacleIndex, localTime);
        double centerX = grabCenter.field_72450_a;
        double centerY = grabCenter.field_72448_b;
        double centerZ = grabCenter.field_72449_c;

        double releaseTick = Math.max(1, 12);
        // The first 45% of the release is windup and the last 55% is snap, so at phase 0.45 windup
        // is 1 and snap is 0. For example, localTime 9 gives phase 0.75, a raw snap of 0.545 and
        // an eased snap of about 0.57.
        double phase = LK_clamp01(localTime / releaseTick);
        double windup = phase < 0.45 ? LK_clamp01(phase / 0.45) : 1.0;
        double snap = phase <= 0.45 ? 0.0 : LK_clamp01((phase - 0.45) / 0.55);
        // Smoothstep (3w^2 - 2w^3) gives zero slope at 0 and 1, so each stage starts and stops
        // without a jerk.
        windup = windup * windup * (3.0 - 2.0 * windup);
        snap = snap * snap * (3.0 - 2.0 * snap);

        double baseX = dirX * ringRadius;
        double baseZ = dirZ * ringRadius;
        // The stem ends behind the grab center along the slot direction. The gap shrinks from 1.0
        // to 0.55 scaled units as snap completes, and the end rises from 0.2 to 1.25 above the
        // center.
        double stemEndX = centerX - dirX * EntityCustom.LK_scaleDist(1.0 - 0.45 * snap);
        double stemEndY = centerY + EntityCustom.LK_scaleDist(0.2 + 1.05 * snap);
        double stemEndZ = centerZ - dirZ * EntityCustom.LK_scaleDist(1.0 - 0.45 * snap);

        for (int i = 0; i <= steps; i++) {
            double s = i * maxSegLen;
            double k = s / len;
            if (k < 0.0) k = 0.0;
            if (k > 1.0) k = 1.0;

            // The first 80% of the length is the stem. The sin(u2 * PI) arcs are zero at both
            // ends, so the stem still meets the base and the stem end exactly.
            if (k <= 0.80) {
                double u2 = LK_clamp01(k / 0.80);
                double w2 = u2 * u2 * (3.0 - 2.0 * u2);
                double backBend = Math.sin(u2 * Math.PI) * (EntityCustom.LK_scaleDist(0.85) * windup);
                double upArc = Math.sin(u2 * Math.PI) * (EntityCustom.LK_scaleDist(0.45) * windup);
                double downArc = Math.sin(u2 * Math.PI) * (EntityCustom.LK_scaleDist(1.35) * snap);

                double x = baseX + (stemEndX - baseX) * w2 - dirX * backBend;
                double y = stemEndY * w2 - upArc + downArc;
                double z = baseZ + (stemEndZ - baseZ) * w2 - dirZ * backBend;
                pts[i] = new Vec3d(x, y, z);
            } else {
                double u2 = LK_clamp01((k - 0.80) / 0.20);
                double tipBack = EntityCustom.LK_scaleDist(1.55) * (1.0 - snap) * (1.0 - u2);
                double tipForward = EntityCustom.LK_scaleDist(3.1) * snap * u2;
                double tipLift = EntityCustom.LK_scaleDist(0.6) * (1.0 - snap) * (1.0 - u2);
                double tipDrop = EntityCustom.LK_scaleDist(2.45) * snap * u2;
                double sideWhip = Math.sin(u2 * Math.PI) * EntityCustom.LK_scaleDist(0.22 + 0.22 * snap);

                double x = centerX - dirX * tipBack + dirX * tipForward + sideX * sideWhip;
                double y = centerY - EntityCustom.LK_scaleDist(0.15) - tipLift + tipDrop;
                double z = centerZ - dirZ * tipBack + dirZ * tipForward + sideZ * sideWhip;
                pts[i] = new Vec3d(x, y, z);
            }
        }

        // Pins the root exactly at the ring base at height 0, whatever the curve terms give.
        pts[0] = new Vec3d(baseX, 0.0, baseZ);
        return pts;
    }

    /**
     * Over 15 ticks the center first draws back 1.35 and down 1.1 scaled units (first 35%). It
     * then moves 1.55 outward and 8.1 along y from that point. Both branches give the same value
     * at u = 0.35, so the path has no jump. At u = 1 the net offset is +0.20 outward and +7.0 in
     * y.
     */
    public static Vec3d LK_computeGrabSlamCenterLocal(EntityCustom entity, int tentacleIndex, double localTime) {
        Vec3d baseCenter = entity.lk_getGrabCenterLocal(tentacleIndex);
        baseCenter = LK_computeGrabPullbackCenterLocal(baseCenter, 1.0);

        double angle = 2.0 * Math.PI * (tentacleIndex / 8.0);
        double dirX = Math.sin(angle);
        double dirZ = Math.cos(angle);
        double releaseTick = Math.max(1, 15);
        double u = LK_clamp01(localTime / releaseTick);
        double x, y, z;

        if (u < 0.35) {
            double w = LK_clamp01(u / 0.35);
            double ease = w * w * (3.0 - 2.0 * w);
            x = baseCenter.field_72450_a - dirX * (EntityCustom.LK_scaleDist(1.35) * ease);
            y = baseCenter.field_72448_b - EntityCustom.LK_scaleDist(1.1) * ease;
            z = baseCenter.field_72449_c - dirZ * (EntityCustom.LK_scaleDist(1.35) * ease);
        } else {
            double w = LK_clamp01((u - 0.35) / 0.65);
            double ease = w * w * (3.0 - 2.0 * w);
            x = baseCenter.field_72450_a - dirX * EntityCustom.LK_scaleDist(1.35)
                    + dirX * (EntityCustom.LK_scaleDist(1.55) * ease);
            y = baseCenter.field_72448_b - EntityCustom.LK_scaleDist(1.1) + EntityCustom.LK_scaleDist(8.1) * ease;
            z = baseCenter.field_72449_c - dirZ * EntityCustom.LK_scaleDist(1.35)
                    + dirZ * (EntityCustom.LK_scaleDist(1.55) * ease);
        }

        return new Vec3d(x, y, z);
    }

    public static Vec3d[] LK_computeTentaclePointsGrabSlam(EntityCustom entity, int tentacleIndex, double localTime,
                                                           int jointIndex, int steps, double len,
                                                           double ringRadius, double wSide, double wY) {
        double maxSegLen = len / steps;
        Vec3d[] pts = new Vec3d[steps + 1];

        double angle = 2.0 * Math.PI * (jointIndex / 8.0);
        double dirX = Math.sin(angle);
        double dirZ = Math.cos(angle);
        Vec3d[] frame = LK_buildRingFrame(jointIndex);
        double sideX = frame[0].field_72450_a;
        double sideZ = frame[0].field_72449_c;

        Vec3d slamCenter = LK_computeGrabSlamCenterLocal(entity, tentacleIndex, localTime);
        double centerX = slamCenter.field_72450_a;
        double centerY = slamCenter.field_72448_b;
        double centerZ = slamCenter.field_72449_c;

        double releaseTick = Math.max(1, 15);
        double phase = LK_clamp01(localTime / releaseTick);
        double windup = phase < 0.35 ? LK_clamp01(phase / 0.35) : 1.0;
        // Same split as the slam center: windup for the first 35% of 15 ticks, then slam.
        double slam = phase <= 0.35 ? 0.0 : LK_clamp01((phase - 0.35) / 0.65);
        windup = windup * windup * (3.0 - 2.0 * windup);
        slam = slam * slam * (3.0 - 2.0 * slam);

        double baseX = dirX * ringRadius;
        double baseZ = dirZ * ringRadius;
        double stemEndX = centerX - dirX * EntityCustom.LK_scaleDist(1.1 - 0.35 * slam);
        double stemEndY = centerY - EntityCustom.LK_scaleDist(0.15) + EntityCustom.LK_scaleDist(1.3 * slam);
        double stemEndZ = centerZ - dirZ * EntityCustom.LK_scaleDist(1.1 - 0.35 * slam);

        for (int i = 0; i <= steps; i++) {
            double s = i * maxSegLen;
            double k = s / len;
            if (k < 0.0) k = 0.0;
            if (k > 1.0) k = 1.0;

            if (k <= 0.80) {
                double u2 = LK_clamp01(k / 0.80);
                double w2 = u2 * u2 * (3.0 - 2.0 * u2);
                double backBend = Math.sin(u2 * Math.PI) * (EntityCustom.LK_scaleDist(1.05) * windup);
                double upArc = Math.sin(u2 * Math.PI) * (EntityCustom.LK_scaleDist(0.75) * windup);
                double downArc = Math.sin(u2 * Math.PI) * (EntityCustom.LK_scaleDist(2.05) * slam);

                double x = baseX + (stemEndX - baseX) * w2 - dirX * backBend;
                double y = stemEndY * w2 - upArc + downArc;
                double z = baseZ + (stemEndZ - baseZ) * w2 - dirZ * backBend;
                pts[i] = new Vec3d(x, y, z);
            } else {
                double u2 = LK_clamp01((k - 0.80) / 0.20);
                // curl keeps the sideways clamp hump and the extra pull-back on the tip until the
                // slam finishes.
                double curl = (1.0 - slam);
                double tipBack = EntityCustom.LK_scaleDist(1.2) * windup * (1.0 - u2)
                        + EntityCustom.LK_scaleDist(0.5) * curl * (1.0 - u2);
                double tipForward = EntityCustom.LK_scaleDist(1.3) * slam * u2;
                double tipLift = EntityCustom.LK_scaleDist(0.85) * windup * (1.0 - u2);
                double tipDrop = EntityCustom.LK_scaleDist(3.6) * slam * u2;
                double clampSide = Math.sin(u2 * Math.PI) * EntityCustom.LK_scaleDist(0.55) * curl;

                double x = centerX - dirX * tipBack + dirX * tipForward + sideX * clampSide;
                double y = centerY - EntityCustom.LK_scaleDist(0.1) - tipLift + tipDrop;
                double z = centerZ - dirZ * tipBack + dirZ * tipForward + sideZ * clampSide;
                pts[i] = new Vec3d(x, y, z);
            }
        }

        pts[0] = new Vec3d(baseX, 0.0, baseZ);
        return pts;
    }

    private static Vec3d[] LK_computeTentaclePointsFarGrab(EntityCustom entity, int tentacleIndex, double localTime,
                                                           int jointIndex, int steps, double len,
                                                           double ringRadius, double wSide, double wY) {
        // Far-grab: lay the tentacle along the stored path polyline, from the ring base up to the tip index.
        double angle = 2.0 * Math.PI * (jointIndex / 8.0);
        double baseX = Math.sin(angle) * ringRadius;
        double baseZ = Math.cos(angle) * ringRadius;

        int pathLen = entity.lkFarGrabPathLen[tentacleIndex];
        int tipIndex = entity.lkFarGrabTipIndex[tentacleIndex];

        // Falls back to the plain grab pose when no path is stored.
        if (pathLen <= 0 || tipIndex < 0) {
            return LK_computeTentaclePointsGrab(entity, tentacleIndex, localTime, jointIndex, steps, len, ringRadius, wSide, wY);
        }

        // lkFarGrabPathLocal[tentacleIndex] must hold at least tipIndex + 1 entries. This only
        // caps the index at pathLen - 1.
        if (tipIndex >= pathLen) tipIndex = pathLen - 1;

        ArrayList<Vec3d> poly = new ArrayList<>();
        poly.add(new Vec3d(baseX, 0.0, baseZ));
        for (int i = 0; i <= tipIndex; i++) {
            Vec3d p = entity.lkFarGrabPathLocal[tentacleIndex][i];
            // Null path entries are skipped, not treated as the origin.
            if (p == null) continue;
            poly.add(p);
        }
        // Only the base point is left, so there is nothing to lay along.
        if (poly.size() < 2) {
            return LK_computeTentaclePointsGrab(entity, tentacleIndex, localTime, jointIndex, steps, len, ringRadius, wSide, wY);
        }

        double[] segLen = new double[poly.size() - 1];
        double totalLen = 0.0;
        for (int i = 0; i < poly.size() - 1; i++) {
            // The polyline's own arc length is used, so the tentacle stretches to the path and len
            // is ignored.
            segLen[i] = poly.get(i).func_72438_d(poly.get(i + 1));
            totalLen += segLen[i];
        }
        if (totalLen <= 1.0e-6) {
            return LK_computeTentaclePointsGrab(entity, tentacleIndex, localTime, jointIndex, steps, len, ringRadius, wSide, wY);
        }

        // Resample the polyline at evenly spaced arc-length positions
        Vec3d[] pts = new Vec3d[steps + 1];
        for (int i = 0; i <= steps; i++) {
            // Points are evenly spaced by arc length. For example, segments of 2 and 2 with steps
            // 4 give want = 0, 1, 2, 3, 4: three points on segment 0 (u = 0, 0.5, 1) and two on
            // segment 1 (u = 0.5, 1).
            double want = totalLen * (i / (double) steps);
            double walked = 0.0;
            Vec3d out = poly.get(poly.size() - 1);
            for (int s = 0; s < segLen.length; s++) {
                double sl = segLen[s];
                // The last segment always accepts, so rounding that pushes want past the summed
                // length still lands on the final point.
                if (walked + sl >= want || s == segLen.length - 1) {
                    // Zero-length segments yield their start point instead of dividing by zero.
                    double u = sl <= 1.0e-6 ? 0.0 : (want - walked) / sl;
                    if (u < 0.0) u = 0.0;
                    if (u > 1.0) u = 1.0;
                    Vec3d a = poly.get(s);
                    Vec3d b = poly.get(s + 1);
                    out = new Vec3d(
                            a.field_72450_a + (b.field_72450_a - a.field_72450_a) * u,
                            a.field_72448_b + (b.field_72448_b - a.field_72448_b) * u,
                            a.field_72449_c + (b.field_72449_c - a.field_72449_c) * u
                    );
                    break;
                }
                walked += sl;
            }
            pts[i] = out;
        }

        pts[0] = new Vec3d(baseX, 0.0, baseZ);
        return pts;
    }

    public static Vec3d[] LK_computeTentaclePointsCystCharge(double localTime, int jointIndex, int steps,
                                                              double len, double ringRadius,
                                                              double wSide, double wY) {
        // 3x alert for CYST_CHARGE (state 17)
        return LK_computeTentaclePointsAlert(localTime, jointIndex, steps, len, ringRadius,
                wSide * 3.0, wY * 3.0);
    }

    /** Bloom pose: the tentacles curl into a hook and rotate around the body while the
    *  tip region is pulled toward tipEndDist / tipEndY. localTime = ticks in this state. */
    public static Vec3d[] LK_computeTentaclePointsBloom(double localTime, int jointIndex, int steps,
                                                         double len, double ringRadius,
                                                         double wSide, double wY) {
        double maxSegLen = len / steps;
        Vec3d[] pts = new Vec3d[steps + 1];

        double jointAngle = 2.0 * Math.PI * (jointIndex / 8.0);
        double dirX = Math.sin(jointAngle);
        double dirZ = Math.cos(jointAngle);
        Vec3d[] frame = LK_buildRingFrame(jointIndex);
        double sideX = frame[0].field_72450_a;
        double sideZ = frame[0].field_72449_c;

        // Bloom-in transition: smootherstep from 0→1 over 60 ticks
        final double EASE_TICKS = 60.0;
        double prog = Math.min(1.0, localTime / EASE_TICKS);
        // Smootherstep (6t^5 - 15t^4 + 10t^3) is flat at both ends. For example, localTime 30
        // gives prog 0.5 and ease 0.5. From tick 60 on, ease stays at 1.
        double ease = prog * prog * prog * (prog * (prog * 6.0 - 15.0) + 10.0);

        // Vertical bias hump over the first BIAS_PEAK fraction of the transition
        final double BIAS_PEAK = 0.3;
        double yBias;
        if (prog <= BIAS_PEAK) {
            double bp = prog / BIAS_PEAK;
            // The hump spans the first 18 ticks and peaks at tick 9.
            yBias = Math.sin(bp * Math.PI);  // 0→1→0 hump
        } else {
            yBias = 0.0;
        }
        // A slow sway with a period of about 157 ticks, offset by 0.79 rad per joint. The ease^2
        // factor keeps it absent at the start of the transition.
        double breathVal = Math.sin(localTime * 0.04 + jointIndex * 0.79)
                * EntityCustom.LK_scaleDist(0.25) * ease * ease;

        // Rotation: 180 degrees (PI radians) total, eased with the same overall ease
        final double ROTATION_TOTAL = Math.PI;

        double tipEndDist = EntityCustom.LK_scaleDist(3.0);
        double tipEndY = -EntityCustom.LK_scaleDist(12.0);

        for (int i = 0; i <= steps; i++) {
            double s = i * maxSegLen;
            double k = s / len;  // 0=base, 1=tip

            // Curl: nearly straight out to 22% of the length, then bends upward and inward
            final double FLARE_FLAT = 0.22;
            // t0 is 0 up to k = 0.22. For example, k = 0.61 gives t0 = 0.5 and rise0 = 0.5, so
            // forward0 = 0.575 s and up0 = 0.475 s.
            double t0 = (k - FLARE_FLAT) / (1.0 - FLARE_FLAT);
            if (t0 < 0.0) t0 = 0.0;
            if (t0 > 1.0) t0 = 1.0;
            double rise0 = t0 * t0 * (3.0 - 2.0 * t0);  // smooth gate
            double forward0 = s * (1.0 - 0.85 * rise0);
            double up0 = s * (0.95 * rise0);
            double ax = dirX * ringRadius + dirX * forward0;
            double ay = -up0;
            double az = dirZ * ringRadius + dirZ * forward0;

            // Rotation grows with pf = k^2.5: the base stays in place, outer points rotate hardest
            double pf = Math.pow(k, 2.5);
            double arcAngle = ROTATION_TOTAL * pf * ease;

            double cosA = Math.cos(arcAngle);
            double sinA = Math.sin(arcAngle);
            double alertDistXZ = Math.sqrt(ax * ax + az * az);
            double tgtDistXZ = alertDistXZ + (tipEndDist - alertDistXZ) * pf * ease;

            // Rotation about the vertical axis by arcAngle.
            double rotX = ax * cosA + az * sinA;
            double rotZ = -ax * sinA + az * cosA;
            double rotLen = Math.sqrt(rotX * rotX + rotZ * rotZ);
            // The point is rescaled to the target horizontal distance. This is skipped when the
            // point lies on the axis, to avoid dividing by zero.
            if (rotLen > 1e-6) { rotX = rotX / rotLen * tgtDistXZ; rotZ = rotZ / rotLen * tgtDistXZ; }

            // Height: ease toward tipEndY along the arc, lifted by peakLift mid-rotation
            double arcProg2 = arcAngle / Math.PI;
            // arcAngle never exceeds PI, so arcProg2 stays within 0..1.
            double arcEaseY = arcProg2 * arcProg2 * (3.0 - 2.0 * arcProg2);
            double peakLift = EntityCustom.LK_scaleDist(4.0) * pf;
            // sinA makes the lift strongest at a quarter turn and zero at no turn and at the half
            // turn.
            double endY = ay + (tipEndY * pf - ay) * arcEaseY * ease - peakLift * sinA;
            double biasAmt = EntityCustom.LK_scaleDist(3.5) * pf * yBias;

            double fx = ax + (rotX - ax) * ease + sideX * breathVal * pf;
            double fy = ay + (endY - ay) * ease + biasAmt;
            double fz = az + (rotZ - az) * ease + sideZ * breathVal * pf;

            pts[i] = new Vec3d(fx, fy, fz);
        }
        return pts;
    }

    public static Vec3d[] LK_computeTentaclePointsForState(EntityCustom entity, int tentacleIndex, int animState,
                                                           double localTime, int jointIndex, int steps,
                                                           double len, double ringRadius,
                                                           double wSide, double wY) {
        // States 10-12, 14-16 and any unknown value fall back to the idle pose of state 0.
        switch (animState) {
            case 0:
                return LK_computeTentaclePoints(localTime, jointIndex, steps, len, ringRadius, wSide, wY);
            case 1:
                return LK_computeTentaclePointsAlert(localTime, jointIndex, steps, len, ringRadius, wSide, wY);
            case 2:
                return LK_computeTentaclePointsSweep(entity, tentacleIndex, localTime, jointIndex, steps, len, ringRadius, wSide, wY);
            case 3:
                return LK_computeTentaclePointsSlam(entity, tentacleIndex, localTime, jointIndex, steps, len, ringRadius, wSide, wY);
            case 4:
                return LK_computeTentaclePointsGrab(entity, tentacleIndex, localTime, jointIndex, steps, len, ringRadius, wSide, wY);
            case 5:
                return LK_computeTentaclePointsFarGrab(entity, tentacleIndex, localTime, jointIndex, steps, len, ringRadius, wSide, wY);
            case 6:
                // same pose as state 1
                return LK_computeTentaclePointsAlert(localTime, jointIndex, steps, len, ringRadius, wSide, wY);
            case 7:
                return LK_computeTentaclePointsDeath(localTime, jointIndex, steps, len, ringRadius, wSide, wY);
            case 8:
                return LK_computeTentaclePointsGrabThrow(entity, tentacleIndex, localTime, jointIndex, steps, len, ringRadius, wSide, wY);
            case 9:
                return LK_computeTentaclePointsGrabSlam(entity, tentacleIndex, localTime, jointIndex, steps, len, ringRadius, wSide, wY);
            case 10:
            case 11:
            case 12:
            case 14:
            case 15:
            case 16:
                return LK_computeTentaclePoints(localTime, jointIndex, steps, len, ringRadius, wSide, wY);
            case 13:
                return LK_computeTentaclePointsBloom(localTime, jointIndex, steps, len, ringRadius, wSide, wY);
            case 17:
                // 3x alert amplitude
                return LK_computeTentaclePointsCystCharge(localTime, jointIndex, steps, len, ringRadius, wSide, wY);
            default:
                return LK_computeTentaclePoints(localTime, jointIndex, steps, len, ringRadius, wSide, wY);
        }
    }

    private static Vec3d[] LK_blendPoints(Vec3d[] a, Vec3d[] b, double alpha) {
        // When one side is null, the other array itself is returned. On a length mismatch, b is
        // returned whole and alpha is ignored.
        if (a == null) return b;
        if (b == null) return a;
        if (a.length != b.length) return b;
        // alpha is not clamped; values outside 0..1 extrapolate past a or b.
        double ia = 1.0 - alpha;
        Vec3d[] out = new Vec3d[a.length];
        for (int i = 0; i < a.length; i++) {
            Vec3d pa = a[i];
            Vec3d pb = b[i];
            // A missing point is blended as the origin.
            if (pa == null) pa = new Vec3d(0.0, 0.0, 0.0);
            if (pb == null) pb = new Vec3d(0.0, 0.0, 0.0);
            out[i] = new Vec3d(
                    pa.field_72450_a * ia + pb.field_72450_a * alpha,
                    pa.field_72448_b * ia + pb.field_72448_b * alpha,
                    pa.field_72449_c * ia + pb.field_72449_c * alpha
            );
        }
        return out;
    }

    // Blends toward the IK points with a weight growing quadratically past the locked prefix
    private static Vec3d[] LK_blendPointsIkWeighted(Vec3d[] basePts, Vec3d[] ikPts, double alpha, int lockCount) {
        if (basePts == null) return ikPts;
        if (ikPts == null) return basePts;
        if (basePts.length != ikPts.length) return ikPts;
        // With alpha <= 0 the base array is returned as is.
        if (alpha <= 0.0) return basePts;
        // With full alpha and at most one locked point, the IK array is returned as is, with full
        // weight on every point.
        if (alpha >= 1.0 && lockCount <= 1) return ikPts;

        int n = basePts.length;
        // The locked prefix is indices 0..lockCount-1, clamped to the array. Those points keep the
        // base pose.
        int start = Math.max(0, Math.min(n - 1, lockCount - 1));
        // The Math.max guard keeps denom at least 1 when the locked prefix covers the whole array.
        int denom = Math.max(1, (n - 1) - start);

        Vec3d[] out = new Vec3d[n];
        for (int i = 0; i < n; i++) {
            Vec3d b = basePts[i];
            if (b == null) b = new Vec3d(0.0, 0.0, 0.0);
            Vec3d k = ikPts[i];
            if (k == null) k = new Vec3d(0.0, 0.0, 0.0);

            double a;
            if (i <= start) {
                a = 0.0;
            } else {
                // The weight rises from 0 just after the prefix to alpha at the last point. For
                // example, n = 9 and lockCount = 3 give start 2 and denom 6, so i = 5 gets 0.25
                // alpha and i = 8 gets the full alpha.
                double t = (i - start) / (double) denom;
                a = alpha * (t * t);
            }

            double ia = 1.0 - a;
            out[i] = new Vec3d(
                    b.field_72450_a * ia + k.field_72450_a * a,
                    b.field_72448_b * ia + k.field_72448_b * a,
                    b.field_72449_c * ia + k.field_72449_c * a
            );
        }
        return out;
    }

    /**
     * FABRIK solve that pulls the tip of the chain toward the target while the first
     * lockCount points stay where the base pose put them.
     */
    private static Vec3d[] LK_applyAlertIkFabrik(Vec3d[] basePts, Vec3d target, int lockCount, int iterations) {
        if (basePts != null && target != null) {
            if (basePts.length < 3) {
                return basePts;
            }
            int n = basePts.length;
            if (lockCount < 2) {
                lockCount = 2;
            }
            // The upper clamp runs last, so it wins on short chains. With n = 3, lockCount becomes
            // 1 and start becomes 0, which leaves only the first point fixed.
            if (lockCount > n - 2) {
                lockCount = n - 2;
            }
            int start = lockCount - 1;
            // Every later step replaces array entries and never writes into basePts, so the
            // caller's base pose stays intact for blending against the result.
            Vec3d[] pts = new Vec3d[n];
            for (int i = 0; i < n; i++) {
                pts[i] = basePts[i];
            }
            double[] segLen = new double[n];
            segLen[0] = 0.0;
            double total = 0.0;
            // Segment lengths are recorded only for the free part, and entries at or below start
            // stay 0 and are never read. The 1e-06 floor keeps later divisions finite when two
            // points coincide.
            for (int i = start + 1; i < n; i++) {
                double l = pts[i].func_72438_d(pts[i - 1]);
                if (l < 1e-06) {
                    l = 1e-06;
                }
                segLen[i] = l;
                total += l;
            }
            Vec3d root = pts[start];
            // total is the summed length of the free segments, which is the farthest the chain can
            // reach from root.
            double distRootToTarget = root.func_72438_d(target);
            // Target out of reach: stretch the free part of the chain straight toward it.
            if (distRootToTarget >= total) {
                Vec3d dir = target.func_178788_d(root);
                double dl = dir.func_72433_c();
                // When the target sits on the root there is no direction, so the copy is returned
                // unchanged.
                if (dl < 1e-06) {
                    return pts;
                }
                dir = dir.func_186678_a(1.0 / dl);
                for (int i = start + 1; i < n; i++) {
                    pts[i] = pts[i - 1].func_178787_e(dir.func_186678_a(segLen[i]));
                }
                return pts;
            }
            for (int it = 0; it < iterations; it++) {
                // Backward pass from the target.
                pts[n - 1] = target;
                // This pass also moves pts[start], and the forward pass puts it back on root. The
                // passes must stay in backward-then-forward order, which leaves the root exact and
                // the tip only near the target.
                for (int i = n - 2; i >= start; i--) {
                    Vec3d pNext = pts[i + 1];
                    Vec3d p = pts[i];
                    Vec3d d = p.func_178788_d(pNext);
                    double dl = d.func_72433_c();
                    if (dl < 1e-06) {
                        dl = 1e-06;
                    }
                    pts[i] = pNext.func_178787_e(d.func_186678_a(segLen[i + 1] / dl));
                }
                // Forward pass from the fixed root.
                pts[start] = root;
                for (int i = start + 1; i < n; i++) {
                    Vec3d pPrev = pts[i - 1];
                    Vec3d p = pts[i];
                    Vec3d d = p.func_178788_d(pPrev);
                    double dl = d.func_72433_c();
                    if (dl < 1e-06) {
                        dl = 1e-06;
                    }
                    pts[i] = pPrev.func_178787_e(d.func_186678_a(segLen[i] / dl));
                }
            }
            for (int i = 0; i < start; i++) {
                pts[i] = basePts[i];
            }
            pts[start] = root;
            return pts;
        }
        return basePts;
    }

    /**
     * Bends the last headPoints of the chain so the tip points along the line toward lookAt,
     * weighted more strongly near the tip, then restores the segment lengths from the tip back.
     */
    private static Vec3d[] LK_applyAlertIkHeadAim(Vec3d[] pts, Vec3d lookAt, int lockCount, int headPoints,
            double strength) {
        if (pts != null && lookAt != null) {
            int n = pts.length;
            if (n < 4) {
                return pts;
            }
            // Zero or negative strength leaves the pose unchanged.
            if (strength <= 0.0) {
                return pts;
            }
            if (headPoints < 3) {
                headPoints = 3;
            }
            if (headPoints > n) {
                headPoints = n;
            }
            if (lockCount < 2) {
                lockCount = 2;
            }
            if (lockCount > n - 2) {
                lockCount = n - 2;
            }
            int neckStart = n - headPoints;
            // The neck never starts inside the locked part of the chain.
            if (neckStart < lockCount) {
                neckStart = lockCount;
            }
            Vec3d tip = pts[n - 1];
            Vec3d dir = lookAt.func_178788_d(tip);
            double dl = dir.func_72433_c();
            if (dl < 1e-06) {
                return pts;
            }
            dir = dir.func_186678_a(1.0 / dl);
            double[] segLen = new double[n];
            segLen[0] = 0.0;
            for (int i = neckStart + 1; i < n; i++) {
                double l = pts[i].func_72438_d(pts[i - 1]);
                if (l < 1e-06) {
                    l = 1e-06;
                }
                segLen[i] = l;
            }
            int denom = Math.max(1, n - 1 - neckStart);
            for (int i = neckStart; i < n - 1; i++) {
                // The weight grows with the square of the position in the neck. With n = 21,
                // headPoints = 6 and lockCount = 3, neckStart is 15 and denom is 5, so point 15
                // gets w = 0 and point 19 gets 0.64 times strength.
                double t = (double) (i - neckStart) / denom;
                double w = strength * (t * t);
                if (!(w <= 0.0)) {
                    if (w > 1.0) {
                        w = 1.0;
                    }
                    double dist = 0.0;
                    // This sums the segments from i to the tip. Points above i have not been moved
                    // yet in this loop, so the sum is the original path length from i to the tip.
                    for (int j = n - 1; j > i; j--) {
                        dist += pts[j].func_72438_d(pts[j - 1]);
                    }
                    // The desired spot lies behind the tip, on the line from lookAt through the
                    // tip, so pulling points toward it turns the head to face lookAt.
                    Vec3d desired = tip.func_178788_d(dir.func_186678_a(dist));
                    Vec3d p = pts[i];
                    pts[i] = new Vec3d(p.field_72450_a + (desired.field_72450_a - p.field_72450_a) * w,
                            p.field_72448_b + (desired.field_72448_b - p.field_72448_b) * w,
                            p.field_72449_c + (desired.field_72449_c - p.field_72449_c) * w);
                }
            }
            pts[n - 1] = tip;
            // The bend changes segment lengths, so this walk back from the unmoved tip restores
            // the lengths captured before the bend. It writes into the caller's array.
            for (int i = n - 2; i >= neckStart; i--) {
                Vec3d pNext = pts[i + 1];
                Vec3d p = pts[i];
                Vec3d d2 = p.func_178788_d(pNext);
                double d2l = d2.func_72433_c();
                if (d2l < 1e-06) {
                    d2l = 1e-06;
                }
                pts[i] = pNext.func_178787_e(d2.func_186678_a(segLen[i + 1] / d2l));
            }
            return pts;
        }
        return pts;
    }

    public static Vec3d[] LK_computeTentaclePointsBlendedClient(EntityCustom entity, int tentacleIndex,
            float partialTicks, int jointIndex, int steps, double len, double ringRadius, double wSide, double wY) {
        // partialTicks places the pose between ticks, so motion stays smooth from frame to frame.
        double now = (double) entity.lk_getTentacleTicks() + partialTicks;
        int state = entity.lk_getAnimState(tentacleIndex);
        int prev = entity.lk_getAnimPrevState(tentacleIndex);
        int start = entity.lk_getAnimStateStartTick(tentacleIndex);
        int prevStart = entity.lk_getAnimPrevStateStartTick(tentacleIndex);
        // Cross-fade from the previous state over 10 ticks.
        double a = LK_clamp01((now - start) / 10.0);
        double tTo = now - start;
        double tFrom = now - prevStart;
        Vec3d[] toPts = LK_computeTentaclePointsForState(entity, tentacleIndex, state, tTo, jointIndex, steps, len,
                ringRadius, wSide, wY);
        Vec3d[] basePts;
        if (!(a >= 1.0) && prev != state) {
            Vec3d[] fromPts = LK_computeTentaclePointsForState(entity, tentacleIndex, prev, tFrom, jointIndex, steps,
                    len, ringRadius, wSide, wY);
            basePts = LK_blendPoints(fromPts, toPts, a);
        } else {
            basePts = toPts;
        }
        if (state == 1) {
            float ikA = entity.lk_getAlertIkAlphaServer(tentacleIndex);
            if (ikA > 0.0F) {
                Vec3d target = entity.lk_getAlertIkTargetLocal(tentacleIndex);
                if (target != null) {
                    // About the first tenth of the chain stays locked: steps = 20 gives 2 and
                    // steps = 25 gives 3. FABRIK clamps this value again against the chain length.
                    int lockCount = Math.max(2, (int) Math.ceil(steps * 0.1));
                    Vec3d[] ikPts = LK_applyAlertIkFabrik(basePts, target, lockCount, 4);
                    // ikA both gates the IK pass and sets how far the points move toward the IK
                    // result.
                    basePts = LK_blendPointsIkWeighted(basePts, ikPts, ikA, lockCount);
                    Vec3d lookAt = entity.lk_getAlertIkLookLocal(tentacleIndex);
                    if (lookAt != null) {
                        basePts = LK_applyAlertIkHeadAim(basePts, lookAt, lockCount, 6, ikA * 0.85F);
                    }
                }
            }
        }
        return basePts;
    }

    public static Vec3d[] LK_computeTentaclePointsBlendedServer(EntityCustom entity, int tentacleIndex,
            double serverTicks, int jointIndex, int steps, double len, double ringRadius, double wSide, double wY) {
        // This uses whole server ticks with no partial-tick offset.
        double now = serverTicks;
        int state = entity.lk_getAnimState(tentacleIndex);
        int prev = entity.lk_getAnimPrevState(tentacleIndex);
        int start = entity.lk_getAnimStateStartTick(tentacleIndex);
        int prevStart = entity.lk_getAnimPrevStateStartTick(tentacleIndex);
        double a = LK_clamp01((now - start) / 10.0);
        double tTo = now - start;
        double tFrom = now - prevStart;
        Vec3d[] toPts = LK_computeTentaclePointsForState(entity, tentacleIndex, state, tTo, jointIndex, steps, len,
                ringRadius, wSide, wY);
        Vec3d[] basePts;
        if (!(a >= 1.0) && prev != state) {
            Vec3d[] fromPts = LK_computeTentaclePointsForState(entity, tentacleIndex, prev, tFrom, jointIndex, steps,
                    len, ringRadius, wSide, wY);
            basePts = LK_blendPoints(fromPts, toPts, a);
        } else {
            basePts = toPts;
        }
        // The server copy skips the head aim pass.
        if (state == 1) {
            float ikA = entity.lk_getAlertIkAlphaServer(tentacleIndex);
            if (ikA > 0.0F) {
                Vec3d target = entity.lk_getAlertIkTargetLocal(tentacleIndex);
                if (target != null) {
                    int lockCount = Math.max(2, (int) Math.ceil(steps * 0.1));
                    Vec3d[] ikPts = LK_applyAlertIkFabrik(basePts, target, lockCount, 4);
                    basePts = LK_blendPointsIkWeighted(basePts, ikPts, ikA, lockCount);
                }
            }
        }
        return basePts;
    }

    public static Vec3d[] LK_computeTentaclePointsDeath(double animTicks, int jointIndex, int steps, double len,
            double ringRadius, double wSide, double wY) {
        // steps and len must be nonzero, or s and k below turn NaN.
        double maxSegLen = len / steps;
        Vec3d[] pts = new Vec3d[steps + 1];
        // Eight directions sit 45 degrees apart around the ring. jointIndex 2 gives an angle of
        // pi/2, so the direction is (1, 0), along X.
        double angle = 6.283185307179586 * (jointIndex / 8.0);
        double dirX = Math.sin(angle);
        double dirZ = Math.cos(angle);
        Vec3d[] frame = LK_buildRingFrame(jointIndex);
        double sideX = frame[0].field_72450_a;
        double sideZ = frame[0].field_72449_c;
        // The death pose ramps in over 200 ticks and then holds. Smoothstep eases both ends: 50
        // ticks gives 0.25, which becomes 0.156, and 100 ticks stays at 0.5.
        double progress = LK_clamp01(animTicks / 200.0);
        // Smoothstep.
        progress = progress * progress * (3.0 - 2.0 * progress);
        double stripProgress = LK_getDeathStripProgress(animTicks);
        double phase = animTicks * (0.55 + progress * 0.65) + jointIndex * 0.9;
        for (int i = 0; i <= steps; i++) {
            double s = i * maxSegLen;
            double k = s / len;
            // ease is 0 at the base, so every wave term vanishes there and grows toward the tip.
            double ease = Math.pow(k, 1.18);
            double chaosAmp = (1.0 - 0.25 * stripProgress) * ease;
            double bodyPulse = 1.0 + 0.18 * Math.sin(animTicks * 1.7);
            double outward = s * (1.0 - 0.18 * progress) * bodyPulse;
            double inwardCollapse = len * 0.32 * stripProgress * ease;
            double sideWaveA = Math.sin(phase + s * 0.48) * wSide * (0.75 + 2.2 * progress) * chaosAmp;
            double sideWaveB = Math.cos(phase * 1.31 - s * 0.31) * EntityCustom.LK_scaleDist(0.85) * progress * ease;
            double corkscrew = Math.sin(animTicks * 0.85 + k * 18.0 + jointIndex * 0.55)
                    * EntityCustom.LK_scaleDist(1.75) * progress * ease;
            double sideOffset = sideWaveA + sideWaveB + corkscrew;
            double verticalWave = Math.cos(phase * 1.12 + s * 0.44) * (wY + EntityCustom.LK_scaleDist(0.2))
                    * (0.7 + 2.4 * progress) * chaosAmp;
            double yJolt = Math.sin(phase * 0.73 + s * 0.16) * EntityCustom.LK_scaleDist(0.65) * progress * ease;
            double droop = EntityCustom.LK_scaleDist(4.0 + 12.0 * progress) * progress * k * k;
            double x = dirX * ringRadius + dirX * (outward - inwardCollapse) + sideX * sideOffset;
            double y = verticalWave + yJolt - droop;
            double z = dirZ * ringRadius + dirZ * (outward - inwardCollapse) + sideZ * sideOffset;
            pts[i] = new Vec3d(x, y, z);
        }
        // This pins the base onto the ring at y = 0.
        pts[0] = new Vec3d(dirX * ringRadius, 0.0, dirZ * ringRadius);
        // Exploded tip points collapse onto the last surviving point.
        int explodedCount = LK_getDeathExplodedPointCount(animTicks, steps);
        // Point 1 always survives, so the base segment never collapses even when every point
        // counts as exploded.
        int lastAlive = Math.max(1, steps - explodedCount);
        Vec3d collapseTo = pts[lastAlive];
        for (int i = lastAlive + 1; i <= steps; i++) {
            pts[i] = collapseTo;
        }
        return pts;
    }

    public static Vec3d[] LK_computeTentaclePoints(double animTicks, int jointIndex, int steps, double len,
            double ringRadius, double wSide, double wY) {
        double maxSegLen = len / steps;
        Vec3d[] pts = new Vec3d[steps + 1];
        double angle = 6.283185307179586 * (jointIndex / 8.0);
        double dirX = Math.sin(angle);
        double dirZ = Math.cos(angle);
        Vec3d[] frame = LK_buildRingFrame(jointIndex);
        double sideX = frame[0].field_72450_a;
        double sideZ = frame[0].field_72449_c;
        double phase = animTicks * 0.12;
        for (int i = 0; i <= steps; i++) {
            double s = i * maxSegLen;
            double k = s / len;
            // ease is 0 at i = 0, so the base stays on the ring and the sway grows toward the tip.
            // The MathHelper sine and cosine take floats, so the offsets have float precision.
            double ease = Math.pow(k, 1.6);
            double ox = MathHelper.func_76126_a((float) (phase + s * 0.35)) * wSide * ease;
            double oy = MathHelper.func_76134_b((float) (phase * 0.7 + s * 0.22)) * wY * ease;
            double x = dirX * ringRadius + dirX * s + sideX * ox;
            double y = oy;
            double z = dirZ * ringRadius + dirZ * s + sideZ * ox;
            pts[i] = new Vec3d(x, y, z);
        }
        return pts;
    }

	// 按 steps 与伪随机种子获取水晶包所在的触须分段索引。
	static int LK_getBarnacleStepIndex(int tIndex, int ci, int steps) {
		// The cyst zone runs from 70/180 to 130/180 of the tentacle. With steps = 180 that is
		// steps 70 to 130, a range of 60; the range is never less than 1.
		int zoneStart = (int) (steps * (70.0 / 180.0));
		int zoneEnd = (int) (steps * (130.0 / 180.0));
		int zoneRange = Math.max(1, zoneEnd - zoneStart);
		// seed is computed in int arithmetic and may wrap before it is widened to long. This
		// must match LK_getBarnacleLocalTip exactly, or the step index and the tip position
		// would disagree.
		long seed = tIndex * 1000003 + ci * 999983;
		// One 32-bit linear congruential step. Dividing by 2^32 gives pseudoRandA in [0, 1).
		long r0 = (seed * 1664525L + 1013904223L) & 0xFFFFFFFFL;
		float pseudoRandA = (float) (r0 / (double) 0x100000000L);
		// The result is clamped to 1 .. steps - 1.
		return Math.max(1, Math.min(steps - 1, zoneStart + (int) (pseudoRandA * zoneRange)));
	}

	// 按同一组伪随机数重建水晶包在触须表面的尖端位置。
	static Vec3d LK_getBarnacleLocalTip(Vec3d[] pts, Vec3d[] nArr, Vec3d[] bArr, int steps, int tIndex, int ci, double radiusStart,
			double radiusEnd) {
		// This repeats the computation in LK_getBarnacleStepIndex, so jClamped equals its
		// result for the same inputs.
		int zoneStart = (int) (steps * (70.0 / 180.0));
		int zoneEnd = (int) (steps * (130.0 / 180.0));
		int zoneRange = Math.max(1, zoneEnd - zoneStart);
		long seed = tIndex * 1000003 + ci * 999983;
		long r0 = (seed * 1664525L + 1013904223L) & 0xFFFFFFFFL;
		// Two further steps of the same generator give separate values for size and angle.
		long r1 = (r0 * 1664525L + 1013904223L) & 0xFFFFFFFFL;
		long r2 = (r1 * 1664525L + 1013904223L) & 0xFFFFFFFFL;
		float pseudoRandA = (float) (r0 / (double) 0x100000000L);
		float pseudoRandB = (float) (r1 / (double) 0x100000000L);
		float pseudoRandC = (float) (r2 / (double) 0x100000000L);
		int jClamped = Math.max(1, Math.min(steps - 1, zoneStart + (int) (pseudoRandA * zoneRange)));
		// Before scaling, the cyst radius ranges from 0.20 to 0.30.
		double cystRadius = EntityTheSource.EntityCustom.LK_scaleDist((0.20 + pseudoRandB * 0.10f));
		// angleOffset spans about ±1.41 radians around π/2.
		double angleOffset = (pseudoRandC - 0.5) * 2.827433388230814;
		double cystAngle = Math.PI / 2.0 + angleOffset;
		Vec3d center = pts[jClamped];
		Vec3d n = nArr[jClamped];
		Vec3d b = bArr[jClamped];
		double tj = jClamped / (double) steps;
		double tentacleRadius = radiusStart + (radiusEnd - radiusStart) * tj;
		// Stretching along b makes the cross-section an ellipse rather than a circle.
		double heightScale = 1.3;
		Vec3d surfaceOffset = n.func_186678_a(Math.cos(cystAngle) * tentacleRadius)
				.func_178787_e(b.func_186678_a(Math.sin(cystAngle) * tentacleRadius * heightScale));
		// The tip lies cystRadius beyond the surface point, along the outward direction from
		// the centre line.
		Vec3d outward = surfaceOffset.func_72432_b();
		Vec3d root = center.func_178787_e(surfaceOffset);
		return root.func_178787_e(outward.func_186678_a(cystRadius));
	}

	static class LayerTentacle implements LayerRenderer<EntityCustom> {
		private final RenderCustom renderer;

        private static final ResourceLocation SPIKE_TEXTURE = new ResourceLocation("livingkey:textures/sourcespikestexture.png");
        private static final ResourceLocation CYST_TEXTURE = new ResourceLocation("livingkey:textures/sourcecysttexture.png");

        /**
         * A ResourceLocation without a namespace resolves under minecraft, so this points at a
         * vanilla block texture.
         */
        private static final ResourceLocation AURA_TEXTURE = new ResourceLocation("textures/blocks/stonebrick_cracked.png");
        private boolean lkAuraOverlayPass = false;
        private boolean lkCystChargeAuraPass = false;

		private final boolean[][][] lkCystParticleFired = new boolean[8][3][12];
		private final int[] lkCystLastAnimState = new int[8];

		private LayerTentacle(RenderCustom renderer) {
			this.renderer = renderer;
		}

        private void lk_debugDrawGizmo(Vec3d deltaFromCurrentCamera, Vec3d x, Vec3d y, Vec3d z, float xLen, float yLen, float zLen) {
            GlStateManager.func_179090_x();
            GlStateManager.func_179140_f();
            GlStateManager.func_179129_p();
            GlStateManager.func_179097_i();
            // The line width of 3 set here is reset to 1 at the end. Any state changed here must
            // be restored below, or it carries into later rendering.
            GlStateManager.func_187441_d(3.0f);

            Tessellator tess = Tessellator.func_178181_a();
            BufferBuilder buf = tess.func_178180_c();

            // GL_LINES pairs the vertices, so each two vertices below make one axis line: red for
            // x, green for y and blue for z. Each line starts at the camera-relative origin.
            buf.func_181668_a(GL11.GL_LINES, DefaultVertexFormats.field_181706_f);

            // Each vertex gives position, then color, then ends, matching the position-color
            // format set above.
            buf.func_181662_b(deltaFromCurrentCamera.field_72450_a, deltaFromCurrentCamera.field_72448_b, deltaFromCurrentCamera.field_72449_c).func_181669_b(255, 0, 0, 255).func_181675_d();
            buf.func_181662_b(deltaFromCurrentCamera.field_72450_a + x.field_72450_a * xLen, deltaFromCurrentCamera.field_72448_b + x.field_72448_b * xLen, deltaFromCurrentCamera.field_72449_c + x.field_72449_c * xLen).func_181669_b(255, 0, 0, 255).func_181675_d();

            buf.func_181662_b(deltaFromCurrentCamera.field_72450_a, deltaFromCurrentCamera.field_72448_b, deltaFromCurrentCamera.field_72449_c).func_181669_b(0, 255, 0, 255).func_181675_d();
            buf.func_181662_b(deltaFromCurrentCamera.field_72450_a + y.field_72450_a * yLen, deltaFromCurrentCamera.field_72448_b + y.field_72448_b * yLen, deltaFromCurrentCamera.field_72449_c + y.field_72449_c * yLen).func_181669_b(0, 255, 0, 255).func_181675_d();

            buf.func_181662_b(deltaFromCurrentCamera.field_72450_a, deltaFromCurrentCamera.field_72448_b, deltaFromCurrentCamera.field_72449_c).func_181669_b(0, 0, 255, 255).func_181675_d();
            buf.func_181662_b(deltaFromCurrentCamera.field_72450_a + z.field_72450_a * zLen, deltaFromCurrentCamera.field_72448_b + z.field_72448_b * zLen, deltaFromCurrentCamera.field_72449_c + z.field_72449_c * zLen).func_181669_b(0, 0, 255, 255).func_181675_d();

            tess.func_78381_a();

            GlStateManager.func_179126_j();
            GlStateManager.func_179098_w();
            GlStateManager.func_179145_e();
            GlStateManager.func_187441_d(1.0f);
        }

		/**
		 * For each sampled step, draws one spike on each side of the tentacle with a cyst at its
		 * base. pts, nArr and bArr are read up to index steps - 17, and nothing is drawn when
		 * steps < 72.
		 */
		private void LK_renderTentacleSpikes(Vec3d[] pts, Vec3d[] nArr, Vec3d[] bArr, int steps, double tentacleRadiusStart,
				double tentacleRadiusEnd) {
			int spikeInterval = 18;
			int spikeSplinePoints = 5;
			int spikeSides = 8;
			int cystSplinePoints = 4;
			int cystSides = 10;

			double spikeRadiusStart = EntityTheSource.EntityCustom.LK_scaleDist(0.12);
			double spikeRadiusEnd = 0.0;
			double spikeLength = EntityTheSource.EntityCustom.LK_scaleDist(1.35);
			double spikeCurveUp = EntityTheSource.EntityCustom.LK_scaleDist(0.48);

			double rootInsideFactor = 0.86;

			double cystStartInset = 0.16;

			float spikeVTilePerBlock = 0.8F;
			float cystVTilePerBlock = 0.65F;

			Tessellator tess = Tessellator.func_178181_a();
			BufferBuilder buf = tess.func_178180_c();

			// Samples start at step 54, repeat every 18 steps and stop at least 18 steps before
			// the end. With steps = 180 that gives j = 54, 72, ..., 162.
			for (int j = 54; j <= steps - 18; j += 18) {
				double tj = j / (double) steps;

				// Example: steps = 180 and j = 54 give tj = 0.3, so the size scale is 2.0 - 0.45 =
				// 1.55. Near the end of the tentacle the scale approaches 0.5.
				double tentacleRadiusHere = tentacleRadiusStart + (tentacleRadiusEnd - tentacleRadiusStart) * tj;

				// 尖刺与包体的大小随 tj 增大而减小。
				double spikeSizeScale = 2.0 + -1.5 * tj;

				// 尖刺本体大小变化。
				double spikeRadiusStartHere = spikeRadiusStart * spikeSizeScale;
				// spikeRadiusEnd is 0, so every spike tapers to a point.
				double spikeRadiusEndHere = spikeRadiusEnd * spikeSizeScale;
				double spikeLengthHere = spikeLength * spikeSizeScale;

				// 从触须左右两侧各生成一根棘刺。
				Vec3d side = nArr[j].func_72432_b();
				for (int sign = -1; sign <= 1; sign += 2) {
					Vec3d outward = side.func_186678_a(sign);
					// The spike bends toward the negated binormal.
					Vec3d up = bArr[j].func_72432_b().func_186678_a(-1.0);
					// Central difference for the direction along the tentacle. The clamps keep
					// both neighbours inside the array.
					Vec3d forward = pts[Math.min(j + 1, steps)].func_178788_d(pts[Math.max(j - 1, 0)]).func_72432_b();

					// Roots sit at 86% of the tentacle radius, so each spike base is buried inside
					// the surface.
					Vec3d root = pts[j].func_178787_e(outward.func_186678_a(tentacleRadiusHere * rootInsideFactor));

					Vec3d[] spikePts = new Vec3d[spikeSplinePoints];

					for (int k = 0; k < spikeSplinePoints; k++) {
						double tt = (double) k / (double) (spikeSplinePoints - 1);

						double curve = tt * tt;

						// Outward travel is linear in tt and the rise is quadratic, so the spike
						// leaves flat and curls upward. At the tip the rise is spikeLengthHere *
						// spikeCurveUp.
						spikePts[k] = root.func_178787_e(outward.func_186678_a(spikeLengthHere * tt))
								.func_178787_e(up.func_186678_a(spikeLengthHere * spikeCurveUp * curve));
					}

					Vec3d[] spikeNArr = new Vec3d[spikeSplinePoints];
					Vec3d[] spikeBArr = new Vec3d[spikeSplinePoints];
					float[] spikeVAt = new float[spikeSplinePoints];

					// The first frame needs a reference that is not nearly parallel to the tangent
					// (|dot| > 0.95), or the cross product degenerates. World Y is tried next,
					// then world X; a unit tangent cannot be near-parallel to both.
					Vec3d spikeT0 = spikePts[1].func_178788_d(spikePts[0]).func_72432_b();
					Vec3d spikeUp0 = bArr[j].func_72432_b();

					if (Math.abs(spikeT0.func_72430_b(spikeUp0)) > 0.95) {
						spikeUp0 = new Vec3d(0.0, 1.0, 0.0);
					}

					if (Math.abs(spikeT0.func_72430_b(spikeUp0)) > 0.95) {
						spikeUp0 = new Vec3d(1.0, 0.0, 0.0);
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

					// Each later frame carries the previous normal forward by removing its
					// component along the new tangent. This keeps the tube from twisting between
					// points.
					for (int k = 1; k < spikeSplinePoints; k++) {
						Vec3d tdir;

						// The last point has no successor, so it reuses the direction of the
						// incoming segment.
						if (k == spikeSplinePoints - 1) {
							tdir = spikePts[k].func_178788_d(spikePts[k - 1]).func_72432_b();
						} else {
							tdir = spikePts[k + 1].func_178788_d(spikePts[k]).func_72432_b();
						}

						Vec3d n = prevN.func_178788_d(tdir.func_186678_a(prevN.func_72430_b(tdir)));

						// If the carried normal collapses, a fresh frame is built the same way as
						// the first.
						if (n.func_72433_c() < 1.0E-6) {
							Vec3d fallbackUp = bArr[j].func_72432_b();

							if (Math.abs(tdir.func_72430_b(fallbackUp)) > 0.95) {
								fallbackUp = new Vec3d(0.0, 1.0, 0.0);
							}

							if (Math.abs(tdir.func_72430_b(fallbackUp)) > 0.95) {
								fallbackUp = new Vec3d(1.0, 0.0, 0.0);
							}

							n = fallbackUp.func_72431_c(tdir);
						}

						n = n.func_72432_b();

						Vec3d bvec = tdir.func_72431_c(n).func_72432_b();

						// n and b are always negated together, so b stays tangent × n. These
						// checks stop the frame from flipping relative to the previous point.
						if (n.func_72430_b(prevN) < 0.0) {
							n = n.func_186678_a(-1.0);
							bvec = bvec.func_186678_a(-1.0);
						}

						if (bvec.func_72430_b(prevB) < 0.0) {
							n = n.func_186678_a(-1.0);
							bvec = bvec.func_186678_a(-1.0);
						}

						// V grows with arc length times tiles per block, so the texture keeps an
						// even density along a curved spike. One block of length spans 0.8 of the
						// texture.
						vAcc += spikePts[k].func_72438_d(spikePts[k - 1]) * spikeVTilePerBlock;

						spikeVAt[k] = (float) vAcc;
						spikeNArr[k] = n;
						spikeBArr[k] = bvec;

						prevN = n;
						prevB = bvec;
					}

					// 液晶包点阵分布。
					Vec3d[] cystPts = new Vec3d[4];

					// The cyst starts inside the tentacle, 16% of its radius inward from the spike
					// root, and slightly below it.
					cystPts[0] = root
							.func_178788_d(outward.func_186678_a(tentacleRadiusHere * cystStartInset))
							.func_178787_e(up.func_186678_a(-spikeRadiusStartHere * 0.20));

					cystPts[1] = spikePts[0]
							.func_178787_e(up.func_186678_a(spikeRadiusStartHere * 0.245))
							.func_178787_e(forward.func_186678_a(spikeRadiusStartHere * 0.14 * sign));

					cystPts[2] = spikePts[1]
							.func_178787_e(up.func_186678_a(spikeRadiusStartHere * 0.385))
							.func_178787_e(forward.func_186678_a(-spikeRadiusStartHere * 0.105 * sign));

					cystPts[3] = spikePts[2]
							.func_178787_e(up.func_186678_a(spikeRadiusStartHere * 0.126));

					for (int k = 1; k < cystSplinePoints; k++) {
						cystPts[k] = cystPts[0].func_178787_e(cystPts[k].func_178788_d(cystPts[0]).func_186678_a(0.60));
					}

					cystPts[1] = cystPts[1].func_178787_e(up.func_186678_a(-spikeRadiusStartHere * 0.04));
					cystPts[2] = cystPts[2].func_178787_e(up.func_186678_a(-spikeRadiusStartHere * 0.16));
					cystPts[3] = cystPts[3].func_178787_e(up.func_186678_a(-spikeRadiusStartHere * 0.30));

					// cystPts, cystRadii and these arrays must all hold cystSplinePoints entries.
					Vec3d[] cystNArr = new Vec3d[cystSplinePoints];
					Vec3d[] cystBArr = new Vec3d[cystSplinePoints];
					float[] cystVAt = new float[cystSplinePoints];

					Vec3d cystT0 = cystPts[1].func_178788_d(cystPts[0]).func_72432_b();
					Vec3d cystUp0 = bArr[j].func_72432_b();

					if (Math.abs(cystT0.func_72430_b(cystUp0)) > 0.95) {
						cystUp0 = new Vec3d(0.0, 1.0, 0.0);
					}

					if (Math.abs(cystT0.func_72430_b(cystUp0)) > 0.95) {
						cystUp0 = new Vec3d(1.0, 0.0, 0.0);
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

					// The cyst uses the same frame transport as the spike, so its tube follows the
					// curve without twisting.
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
								fallbackUp = new Vec3d(0.0, 1.0, 0.0);
							}

							if (Math.abs(tdir.func_72430_b(fallbackUp)) > 0.95) {
								fallbackUp = new Vec3d(1.0, 0.0, 0.0);
							}

							n = fallbackUp.func_72431_c(tdir);
						}

						n = n.func_72432_b();

						Vec3d bvec = tdir.func_72431_c(n).func_72432_b();

						if (n.func_72430_b(cystPrevN) < 0.0) {
							n = n.func_186678_a(-1.0);
							bvec = bvec.func_186678_a(-1.0);
						}

						if (bvec.func_72430_b(cystPrevB) < 0.0) {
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

					// 包体沿样条各点的半径。
					double[] cystRadii = {
							spikeRadiusStartHere * 1.95,
							spikeRadiusStartHere * 2.25,
							spikeRadiusStartHere * 1.55,
							spikeRadiusStartHere * 0.65
					};

					// 实体包体球。
					renderer.func_110776_a(
							lkAuraOverlayPass
							? AURA_TEXTURE
							: CYST_TEXTURE);

					// Ten sides, each drawn as its own triangle strip (GL mode 5). Every spline
					// point adds two vertices, so each strip has 8.
					for (int s = 0; s < 10; s++) {
						double a0 = Math.PI * 2.0 * s / 10.0;
						double a1 = Math.PI * 2.0 * (s + 1) / 10.0;

						double ca0 = Math.cos(a0);
						double sa0 = Math.sin(a0);
						double ca1 = Math.cos(a1);
						double sa1 = Math.sin(a1);

						float u0 = s / 10.0F;
						float u1 = (s + 1) / 10.0F;

						buf.func_181668_a(5, DefaultVertexFormats.field_181710_j);

						for (int k = 0; k < cystSplinePoints; k++) {
							Vec3d p = cystPts[k];
							Vec3d n = cystNArr[k];
							Vec3d bvec = cystBArr[k];

							double r = cystRadii[k];

							Vec3d off0 = n.func_186678_a(ca0 * r).func_178787_e(bvec.func_186678_a(sa0 * r));
							Vec3d off1 = n.func_186678_a(ca1 * r).func_178787_e(bvec.func_186678_a(sa1 * r));

							Vec3d v0 = p.func_178787_e(off0);
							Vec3d v1 = p.func_178787_e(off1);

							// Normals point radially out from the spline and ignore the change in
							// radius.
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

					// 包体前端盖。
					buf.func_181668_a(4, DefaultVertexFormats.field_181710_j);

					Vec3d cystStartT = cystPts[1].func_178788_d(cystPts[0]).func_72432_b();
					// The front cap faces backward along the tangent. Its V of 0 matches the first
					// ring of the tube.
					Vec3d cystStartN = cystStartT.func_186678_a(-1.0);

					for (int s = 0; s < 10; s++) {
						double a0 = Math.PI * 2.0 * s / 10.0;
						double a1 = Math.PI * 2.0 * (s + 1) / 10.0;

						Vec3d o0 = cystNArr[0].func_186678_a(Math.cos(a0) * cystRadii[0])
								.func_178787_e(cystBArr[0].func_186678_a(Math.sin(a0) * cystRadii[0]));

						Vec3d o1 = cystNArr[0].func_186678_a(Math.cos(a1) * cystRadii[0])
								.func_178787_e(cystBArr[0].func_186678_a(Math.sin(a1) * cystRadii[0]));

						Vec3d v0 = cystPts[0].func_178787_e(o0);
						Vec3d v1 = cystPts[0].func_178787_e(o1);

						float u0 = s / 10.0F;
						float u1 = (s + 1) / 10.0F;

						// Vertices go centre, v1, v0 here but centre, v0, v1 on the tail cap. The
						// two caps face opposite directions, so they wind in opposite orders.
						buf.func_181662_b(cystPts[0].field_72450_a, cystPts[0].field_72448_b, cystPts[0].field_72449_c)
								.func_187315_a(0.5, 0.0).func_181663_c((float) cystStartN.field_72450_a,
										(float) cystStartN.field_72448_b, (float) cystStartN.field_72449_c)
								.func_181675_d();

						buf.func_181662_b(v1.field_72450_a, v1.field_72448_b, v1.field_72449_c).func_187315_a(u1, 0.0)
								.func_181663_c((float) cystStartN.field_72450_a, (float) cystStartN.field_72448_b,
								(float) cystStartN.field_72449_c)
								.func_181675_d();

						buf.func_181662_b(v0.field_72450_a, v0.field_72448_b, v0.field_72449_c).func_187315_a(u0, 0.0)
								.func_181663_c((float) cystStartN.field_72450_a, (float) cystStartN.field_72448_b,
								(float) cystStartN.field_72449_c)
								.func_181675_d();
					}

					// 包体尾端盖。
					{
						Vec3d cystEndT = cystPts[cystSplinePoints - 1].func_178788_d(cystPts[cystSplinePoints - 2]).func_72432_b();
						// The tail cap's normal is the direction of the last segment. Its V
						// matches the last ring of the tube.
						Vec3d cystEndN = cystEndT;

						for (int s = 0; s < 10; s++) {
							double a0 = Math.PI * 2.0 * s / 10.0;
							double a1 = Math.PI * 2.0 * (s + 1) / 10.0;

							Vec3d o0 = cystNArr[cystSplinePoints - 1].func_186678_a(Math.cos(a0) * cystRadii[cystSplinePoints - 1])
									.func_178787_e(
									cystBArr[cystSplinePoints - 1].func_186678_a(Math.sin(a0) * cystRadii[cystSplinePoints - 1]));

							Vec3d o1 = cystNArr[cystSplinePoints - 1].func_186678_a(Math.cos(a1) * cystRadii[cystSplinePoints - 1])
									.func_178787_e(
									cystBArr[cystSplinePoints - 1].func_186678_a(Math.sin(a1) * cystRadii[cystSplinePoints - 1]));

							Vec3d v0 = cystPts[cystSplinePoints - 1].func_178787_e(o0);
							Vec3d v1 = cystPts[cystSplinePoints - 1].func_178787_e(o1);

							float u0 = s / 10.0F;
							float u1 = (s + 1) / 10.0F;

							buf.func_181662_b(cystPts[cystSplinePoints - 1].field_72450_a, cystPts[cystSplinePoints - 1].field_72448_b,
									cystPts[cystSplinePoints - 1].field_72449_c).func_187315_a(0.5, cystVAt[cystSplinePoints - 1])
											.func_181663_c((float) cystEndN.field_72450_a, (float) cystEndN.field_72448_b,
													(float) cystEndN.field_72449_c)
											.func_181675_d();

							buf.func_181662_b(v0.field_72450_a, v0.field_72448_b, v0.field_72449_c).func_187315_a(u0, cystVAt[cystSplinePoints - 1])
									.func_181663_c((float) cystEndN.field_72450_a, (float) cystEndN.field_72448_b, (float) cystEndN.field_72449_c)
									.func_181675_d();

							buf.func_181662_b(v1.field_72450_a, v1.field_72448_b, v1.field_72449_c).func_187315_a(u1, cystVAt[cystSplinePoints - 1])
									.func_181663_c((float) cystEndN.field_72450_a, (float) cystEndN.field_72448_b, (float) cystEndN.field_72449_c)
									.func_181675_d();
						}
					}

					tess.func_78381_a();

					// 液晶棘刺。
					renderer.func_110776_a(lkAuraOverlayPass ? AURA_TEXTURE : SPIKE_TEXTURE);
					if (!lkCystChargeAuraPass)
					for (int s = 0; s < spikeSides; s++) {
						double a0 = Math.PI * 2.0 * s / spikeSides;
						double a1 = Math.PI * 2.0 * (s + 1) / spikeSides;

						double ca0 = Math.cos(a0);
						double sa0 = Math.sin(a0);
						double ca1 = Math.cos(a1);
						double sa1 = Math.sin(a1);

						float u0 = s / (float) spikeSides;
						float u1 = (s + 1) / (float) spikeSides;

						buf.func_181668_a(5, DefaultVertexFormats.field_181710_j);

						for (int k = 0; k < spikeSplinePoints; k++) {
							Vec3d p = spikePts[k];
							Vec3d n = spikeNArr[k];
							Vec3d bvec = spikeBArr[k];

							double tt = k / (double) (spikeSplinePoints - 1);

							// The radius tapers linearly. With an end radius of 0, the last ring
							// collapses onto the tip point.
							double r = spikeRadiusStartHere
									+ (spikeRadiusEndHere - spikeRadiusStartHere) * tt;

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
		 * Renders hemispherical cysts scattered over the middle zone of a tentacle.
		 * pts, nArr and bArr hold the spine position and frame axes of each ring.
		 * rStart/rEnd are the base and tip radii.
		 */
		private void LK_renderTentacleBarnacles(Vec3d[] pts, Vec3d[] nArr, Vec3d[] bArr,
				int steps, int tIndex, double rStart, double rEnd) {
			final int maxCysts = 12;
			final int divSegs = 5;   // arc segments from dome base to dome top
			final int bulbSides = 8;
			// Cysts are placed between about 39% and 72% of the tentacle length.
			int zoneStart = (int)(steps * 0.3888888888888889);
			int zoneEnd   = (int)(steps * 0.7222222222222222);
			// At least 1, so very short tentacles still get a valid ring. For example, steps = 18
			// gives zoneStart 7, zoneEnd 13 and range 6.
			int zoneRange = Math.max(1, zoneEnd - zoneStart);
			net.minecraft.client.renderer.Tessellator tess = net.minecraft.client.renderer.Tessellator.func_178181_a();
			net.minecraft.client.renderer.BufferBuilder buf = tess.func_178180_c();

			// Base cyst/aura texture pass.
			this.renderer.func_110776_a(
					(lkAuraOverlayPass || lkCystChargeAuraPass) ? AURA_TEXTURE : CYST_TEXTURE);

			for (int ci = 0; ci < maxCysts; ci++) {
				// The seed depends only on tIndex and ci, so each tentacle's cysts land in the
				// same places every frame. The int products may wrap, but the result is still
				// deterministic.
				long seed = (tIndex * 1000003 + ci * 999983);
				// This is a 32-bit linear congruential step. Masking keeps the seed in [0, 2^32),
				// so it is non-negative even when the starting seed is negative.
				seed = (seed * 1664525L + 1013904223L) & 0xFFFFFFFFL;
				// Dividing by 2^32 maps the seed into [0, 1).
				float rJ1 = (float)(seed / 4294967296.0);
				seed = (seed * 1664525L + 1013904223L) & 0xFFFFFFFFL;
				float rJ2 = (float)(seed / 4294967296.0);
				seed = (seed * 1664525L + 1013904223L) & 0xFFFFFFFFL;
				float rJ3 = (float)(seed / 4294967296.0);

				int j = zoneStart + (int)(rJ1 * zoneRange);
				// This clamps j to [1, steps - 1], so pts, nArr and bArr must hold at least index
				// steps - 1 and index 1.
				j = Math.max(1, Math.min(steps - 1, j));

				// The radius is 0.2 to 0.3 before LK_scaleDist.
				double domRadius  = EntityCustom.LK_scaleDist(0.2 + rJ2 * 0.1F);

				// Angular offset of up to +/- 81 deg around the tentacle, centred on the b axis.
				double angleOffset = (rJ3 - 0.5) * (Math.PI * 0.9);
				// The base azimuth of pi/2 gives cos 0 and sin 1, centring cysts on the b side of
				// the ring.
				double azimuth = Math.PI * 0.5 + angleOffset;

				// Spine point and frame at the chosen ring.
				Vec3d base = pts[j];
				Vec3d nLocal = nArr[j];
				Vec3d bLocal = bArr[j];

				// Tentacle radius interpolated at this ring.
				double param = j / (double) steps;
				// Linear taper, so j = steps / 2 gives the average of rStart and rEnd.
				double rHere = rStart + (rEnd - rStart) * param;
				double heightScale = 1.30; // cross-section is stretched 30% along b
				Vec3d radiusVec = nLocal.func_186678_a(Math.cos(azimuth) * rHere)
						.func_178787_e(bLocal.func_186678_a(Math.sin(azimuth) * rHere * heightScale));
				Vec3d sampleOn = radiusVec.func_72432_b();

				// Surface point and blob axis.
				Vec3d surface = base.func_178787_e(radiusVec);
				Vec3d axis = sampleOn;

				// Build blob frame.
				Vec3d ref = new Vec3d(0, 1, 0);
				// If the axis is nearly parallel to Y, the cross product with Y collapses toward
				// zero, so X is used as the reference instead.
				if (Math.abs(axis.func_72430_b(ref)) > 0.95) ref = new Vec3d(1, 0, 0);
				Vec3d f1 = ref.func_72431_c(axis).func_72432_b();
				// f1, f2 and axis form an orthonormal frame for the dome.
				Vec3d f2 = axis.func_72431_c(f1).func_72432_b();

				// Generate dome shell as one triangle strip per side.
				for (int s = 0; s < bulbSides; s++) {
					double a0 = (Math.PI * 2.0) * (s / (double) bulbSides);
					double a1 = (Math.PI * 2.0) * ((s + 1) / (double) bulbSides);
					double ca0 = Math.cos(a0), sa0 = Math.sin(a0);
					double ca1 = Math.cos(a1), sa1 = Math.sin(a1);
					float u0 = (float)(s / (float) bulbSides);
					float u1 = (float)((s + 1) / (float) bulbSides);
					// Each vertex supplies position, UV and normal in that order, so the format
					// must match. One strip per side has (divSegs + 1) * 2 = 12 vertices.
					buf.func_181668_a(5 /*TRIANGLE_STRIP*/, net.minecraft.client.renderer.vertex.DefaultVertexFormats.field_181710_j);
					for (int k = 0; k <= divSegs; k++) {
						double ak = k / (double) divSegs;
						double domA = ak * (Math.PI * 0.5);
						// At k = 0 the ring has the full dome radius on the surface. At k =
						// divSegs it has radius 0 at height domRadius, which makes a hemisphere.
						double r    = domRadius * Math.cos(domA);
						double hCap = domRadius * Math.sin(domA);
						Vec3d ring = surface.func_178787_e(axis.func_186678_a(hCap));
						Vec3d off0 = f1.func_186678_a(ca0 * r).func_178787_e(f2.func_186678_a(sa0 * r));
						Vec3d off1 = f1.func_186678_a(ca1 * r).func_178787_e(f2.func_186678_a(sa1 * r));
						Vec3d p0 = ring.func_178787_e(off0);
						Vec3d p1 = ring.func_178787_e(off1);
						// The offset plus the height gives the radial direction from the dome
						// centre, which is the sphere normal.
						Vec3d n0 = off0.func_178787_e(axis.func_186678_a(hCap)).func_72432_b();
						Vec3d n1 = off1.func_178787_e(axis.func_186678_a(hCap)).func_72432_b();
						// v runs from 0 at the dome base to 1 at the apex.
						float v = (float)ak;
						buf.func_181662_b(p0.field_72450_a, p0.field_72448_b, p0.field_72449_c).func_187315_a(u0, v).func_181663_c((float)n0.field_72450_a, (float)n0.field_72448_b, (float)n0.field_72449_c).func_181675_d();
						buf.func_181662_b(p1.field_72450_a, p1.field_72448_b, p1.field_72449_c).func_187315_a(u1, v).func_181663_c((float)n1.field_72450_a, (float)n1.field_72448_b, (float)n1.field_72449_c).func_181675_d();
					}
					// Each side is drawn separately, so every cyst costs 8 strip draws plus one
					// disc draw.
					tess.func_78381_a();
				}

				// Flat disc closing the dome base (triangles) using the cyst radius directly.
				buf.func_181668_a(4 /*TRIANGLES*/, net.minecraft.client.renderer.vertex.DefaultVertexFormats.field_181710_j);
				// The disc faces into the tentacle, opposite the dome axis.
				Vec3d capN = axis.func_186678_a(-1);
				for (int s = 0; s < bulbSides; s++) {
					double a0 = (Math.PI * 2.0) * (s / (double) bulbSides);
					double a1 = (Math.PI * 2.0) * ((s + 1) / (double) bulbSides);
					Vec3d rim0 = f1.func_186678_a(domRadius * Math.cos(a0)).func_178787_e(f2.func_186678_a(domRadius * Math.sin(a0)));
					Vec3d rim1 = f1.func_186678_a(domRadius * Math.cos(a1)).func_178787_e(f2.func_186678_a(domRadius * Math.sin(a1)));
					Vec3d p0 = surface.func_178787_e(rim0);
					Vec3d p1 = surface.func_178787_e(rim1);
					float u0 = (float)(s / (float) bulbSides);
					float u1 = (float)((s + 1) / (float) bulbSides);
					// The centre vertex comes first, then rim s and rim s + 1. The centre has v =
					// 0 and the rim has v = 1.
					buf.func_181662_b(surface.field_72450_a, surface.field_72448_b, surface.field_72449_c).func_187315_a(0.5, 0.0).func_181663_c((float) capN.field_72450_a, (float) capN.field_72448_b, (float) capN.field_72449_c).func_181675_d();
					buf.func_181662_b(p0.field_72450_a, p0.field_72448_b, p0.field_72449_c).func_187315_a(u0, 1.0).func_181663_c((float) capN.field_72450_a, (float) capN.field_72448_b, (float) capN.field_72449_c).func_181675_d();
					buf.func_181662_b(p1.field_72450_a, p1.field_72448_b, p1.field_72449_c).func_187315_a(u1, 1.0).func_181663_c((float) capN.field_72450_a, (float) capN.field_72448_b, (float) capN.field_72449_c).func_181675_d();
				}
				tess.func_78381_a();
			}
		}

		// -- Debug drawing -------------------------------------------------------------

		private void lk_debugDrawZones(double radius) {
			double y = 0.05;
			int sections = 8;
			// The half-width is applied on each side of a sector's centre.
			double span = EntityCustom.LK_TENTACLE_ZONE_WIDTH_RAD * 0.5;
			int seg = 16;

			GlStateManager.func_179090_x();
			GlStateManager.func_179140_f();
			GlStateManager.func_179129_p();
			GlStateManager.func_179147_l();
			// 770/771 are SRC_ALPHA/ONE_MINUS_SRC_ALPHA for colour, and 1/0 are ONE/ZERO for
			// alpha.
			GlStateManager.func_179120_a(770, 771, 1, 0);
			// Depth writes stay off, so the translucent sectors do not hide one another.
			GlStateManager.func_179132_a(false);

			net.minecraft.client.renderer.Tessellator tess = net.minecraft.client.renderer.Tessellator.func_178181_a();
			net.minecraft.client.renderer.BufferBuilder buf = tess.func_178180_c();
			for (int i = 0; i < sections; i++) {
				double center = (Math.PI * 2.0) * (i / (double) sections);
				double a0 = center - span;
				double a1 = center + span;
				int r = 255, g = 255, b = 255;
				switch (i) {
					case 0: r = 255; g = 64; b = 64; break;
					case 1: r = 255; g = 160; b = 64; break;
					case 2: r = 255; g = 255; b = 64; break;
					case 3: r = 160; g = 255; b = 64; break;
					case 4: r = 64; g = 255; b = 255; break;
					case 5: r = 64; g = 160; b = 255; break;
					case 6: r = 160; g = 64; b = 255; break;
					case 7: r = 255; g = 64; b = 255; break;
					default: break;
				}

				// Mode 6 is a triangle fan. The first vertex is the hub and seg + 1 rim points
				// follow.
				buf.func_181668_a(6, DefaultVertexFormats.field_181706_f);
				buf.func_181662_b(0, y, 0).func_181669_b(r, g, b, 64).func_181675_d();
				for (int s = 0; s <= seg; s++) {
					double t = s / (double) seg;
					double ang = a0 + (a1 - a0) * t;
					// The sin/cos order puts angle 0 on +Z.
					double x = radius * Math.sin(ang);
					double z = radius * Math.cos(ang);
					buf.func_181662_b(x, y, z).func_181669_b(r, g, b, 64).func_181675_d();
				}
				tess.func_78381_a();
			}

			GlStateManager.func_179132_a(true);
			GlStateManager.func_179084_k();
			GlStateManager.func_179098_w();
			GlStateManager.func_179145_e();
		}

		private void lk_debugDrawUpBeam(EntityCustom entity) {
			// This is popped at the end, so the centre-height translate does not leak.
			GlStateManager.func_179094_E();
			float centerY = entity.field_70131_O * 0.5F;
			GlStateManager.func_179109_b(0.0F, centerY, 0.0F);

			GlStateManager.func_179090_x();
			GlStateManager.func_179140_f();
			GlStateManager.func_179129_p();
			GlStateManager.func_179097_i();

			double half = 0.5;
			double y0 = 0.0;
			double y1 = -20.0;

			net.minecraft.client.renderer.Tessellator tess = net.minecraft.client.renderer.Tessellator.func_178181_a();
			net.minecraft.client.renderer.BufferBuilder buf = tess.func_178180_c();
			// Mode 7 draws quads, four vertices per face.
			buf.func_181668_a(7, DefaultVertexFormats.field_181706_f);

			float r = 0.0F;
			float g = 0.0F;
			float b = 1.0F;
			float a = 0.6F;
			// min/max keep the face vertex order the same whichever of y0 and y1 is lower. The box
			// spans from centre height to 20 units below.
			double minY = Math.min(y0, y1);
			double maxY = Math.max(y0, y1);

			// +Z
			buf.func_181662_b(-half, minY, half).func_181666_a(r, g, b, a).func_181675_d();
			buf.func_181662_b(half, minY, half).func_181666_a(r, g, b, a).func_181675_d();
			buf.func_181662_b(half, maxY, half).func_181666_a(r, g, b, a).func_181675_d();
			buf.func_181662_b(-half, maxY, half).func_181666_a(r, g, b, a).func_181675_d();
			// -Z
			buf.func_181662_b(half, minY, -half).func_181666_a(r, g, b, a).func_181675_d();
			buf.func_181662_b(-half, minY, -half).func_181666_a(r, g, b, a).func_181675_d();
			buf.func_181662_b(-half, maxY, -half).func_181666_a(r, g, b, a).func_181675_d();
			buf.func_181662_b(half, maxY, -half).func_181666_a(r, g, b, a).func_181675_d();
			// +X
			buf.func_181662_b(half, minY, half).func_181666_a(r, g, b, a).func_181675_d();
			buf.func_181662_b(half, minY, -half).func_181666_a(r, g, b, a).func_181675_d();
			buf.func_181662_b(half, maxY, -half).func_181666_a(r, g, b, a).func_181675_d();
			buf.func_181662_b(half, maxY, half).func_181666_a(r, g, b, a).func_181675_d();
			// -X
			buf.func_181662_b(-half, minY, -half).func_181666_a(r, g, b, a).func_181675_d();
			buf.func_181662_b(-half, minY, half).func_181666_a(r, g, b, a).func_181675_d();
			buf.func_181662_b(-half, maxY, half).func_181666_a(r, g, b, a).func_181675_d();
			buf.func_181662_b(-half, maxY, -half).func_181666_a(r, g, b, a).func_181675_d();
			// Top
			buf.func_181662_b(-half, maxY, -half).func_181666_a(r, g, b, a).func_181675_d();
			buf.func_181662_b(half, maxY, -half).func_181666_a(r, g, b, a).func_181675_d();
			buf.func_181662_b(half, maxY, half).func_181666_a(r, g, b, a).func_181675_d();
			buf.func_181662_b(-half, maxY, half).func_181666_a(r, g, b, a).func_181675_d();
			// Bottom
			buf.func_181662_b(-half, minY, half).func_181666_a(r, g, b, a).func_181675_d();
			buf.func_181662_b(half, minY, half).func_181666_a(r, g, b, a).func_181675_d();
			buf.func_181662_b(half, minY, -half).func_181666_a(r, g, b, a).func_181675_d();
			buf.func_181662_b(-half, minY, -half).func_181666_a(r, g, b, a).func_181675_d();

			tess.func_78381_a();

			GlStateManager.func_179126_j();
			GlStateManager.func_179089_o();
			GlStateManager.func_179145_e();
			GlStateManager.func_179098_w();
			GlStateManager.func_179121_F();
		}

		private void lk_debugRenderAxisGizmos(EntityCustom entity, float partialTicks) {
			GlStateManager.func_179094_E();
			// Shift up for visibility (5 units above the render origin)
			float yuo = 5.0F;
			GlStateManager.func_179109_b(0.0F, yuo, 0.0F);
			// Anchor 1: unit axes passed through the model flip
			lk_debugDrawGizmo(
					new Vec3d(-4.0, 0.0, 0.0),
					LK_applyModelFlip(new Vec3d(1, 0, 0)),
					LK_applyModelFlip(new Vec3d(0, 1, 0)),
					LK_applyModelFlip(new Vec3d(0, 0, 1)),
					1.25f, 1.25f, 1.25f);
			// Anchor 2: model-space identity axes
			lk_debugDrawGizmo(
					new Vec3d(0.0, 0.0, 0.0),
					new Vec3d(1, 0, 0),
					new Vec3d(0, 1, 0),
					new Vec3d(0, 0, 1),
					2.0f, 1.0f, 0.6f);

			// Anchor 3: ring frame of joint 0
			int jointIndex = 0;
			double angle = 0.0;
			Vec3d[] frameC = LK_buildRingFrame(0);
			Vec3d side = frameC[0];
			Vec3d up = frameC[1];
			Vec3d dir = frameC[2];
			lk_debugDrawGizmo(
					new Vec3d(4.0, 0.0, 0.0),
					side, up, dir,
					0.6f, 2.0f, 1.0f);
			GlStateManager.func_179121_F();
		}

		/**
		 * Sets up additive, unlit aura rendering with a pulsing purple tint
		 * and a vertical texture scroll driven by t.
		 */
		private void LK_setupAuraState(float t) {
			// pulse stays in [0, 1] and repeats every 8*pi (about 25.1) units of t.
			float pulse = 0.5F + 0.5F * net.minecraft.util.math.MathHelper.func_76126_a(t * 0.25F);
			// The tint ranges over r 0.30 to 0.40, g 0.00 to 0.01 and b 0.55 to 0.70.
			float r = 0.30f + 0.10f * pulse;
			float g = 0.00f + 0.01f * pulse;
			float b = 0.55f + 0.15f * pulse;
			GlStateManager.func_179147_l();
			// ONE/ONE blending adds colour, so overlapping aura passes brighten rather than cover.
			GlStateManager.func_187401_a(
					GlStateManager.SourceFactor.ONE,
					GlStateManager.DestFactor.ONE);
			GlStateManager.func_179140_f();   // self-illuminated; lighting must NOT override pulse
			GlStateManager.func_179132_a(true);
			GlStateManager.func_179131_c(r, g, b, 1.0f);
			// Scroll the texture matrix vertically over time.
			GlStateManager.func_179128_n(5890);
			GlStateManager.func_179096_D();
			// The offset grows by 0.03 per unit of t, so t = 100 shifts v by 3.
			GlStateManager.func_179109_b(0.0F, -t * 0.03F, 0.0F);
			GlStateManager.func_179128_n(5888);
		}

		/** Restores GL state modified by {@link #LK_setupAuraState}. */
		private void LK_clearAuraState() {
			// This resets the scrolled texture matrix to identity, then returns to modelview.
			GlStateManager.func_179128_n(5890);
			GlStateManager.func_179096_D();
			GlStateManager.func_179128_n(5888);
			GlStateManager.func_179145_e();
			// The standard alpha blend is restored before blending is disabled.
			GlStateManager.func_187401_a(
					GlStateManager.SourceFactor.SRC_ALPHA,
					GlStateManager.DestFactor.ONE_MINUS_SRC_ALPHA);
			GlStateManager.func_179084_k();
			// Without this reset, later draws would keep the aura tint.
			GlStateManager.func_179131_c(1.0f, 1.0f, 1.0f, 1.0f);
		}

		private void LK_renderTentaclePass(EntityCustom entity, float partialTicks, boolean auraPass) {
			if (auraPass) {
				renderer.func_110776_a(AURA_TEXTURE);
			} else {
				renderer.func_110776_a(RenderCustom.TEXTURE);
			}

			boolean HighRes = LivingKeyConfig.isEntityHighResolution();

			GlStateManager.func_179129_p();

			// Point count along each tentacle: 260 in high resolution, 8 otherwise. The blob width
			// and frame loops scale with this value.
			int steps = HighRes ? 260 : 8;

			double len = EntityCustom.LK_scaleDist(20.0);

			// Each tentacle index maps to a joint index; here the two are the same.
			int[] TEST_TENTACLES = new int[] {0, 1, 2, 3, 4, 5, 6, 7};

			for (int tIndex = 0; tIndex < TEST_TENTACLES.length; tIndex++) {

				int jointIndex = TEST_TENTACLES[tIndex];

				double ringRadius = EntityCustom.LK_scaleDist(7.0);

				double wSide = EntityCustom.LK_scaleDist(0.45);

				double wY = EntityCustom.LK_scaleDist(0.35);

				Vec3d[] pts = LK_computeTentaclePointsBlendedClient(entity, tIndex, partialTicks, jointIndex, steps, len,
						ringRadius, wSide, wY);

				// A value of 1.0 leaves the radius unchanged; every branch below fills all steps +
				// 1 entries.
				double[] blobMul = new double[steps + 1];

				int animState = entity.lk_getAnimState(tIndex);
				if (animState == 17) {
					double localTime = (double) entity.lk_getTentacleTicks() + partialTicks
							- entity.lk_getAnimStateStartTick(tIndex);
					// Clamping stops the start tick from lying ahead of the current tick and
					// sending a blob backwards.
					if (localTime < 0)
						localTime = 0;
					final double blobTravelTicks = 30.0;
					// Three blobs, each travelling for 30 ticks, leave a 10-tick gap between them.
					double[] blobStarts = new double[] {0.0, 40.0, 80.0};
					// With 260 steps the blob covers 39 steps on each side; with 8 steps it covers
					// only 1.2, so it swells about one ring.
					double halfWidth = steps * 0.15;
					// Blobs in this state stop two thirds along the tube, for example at step
					// 173.3 of 260.
					double target = steps * (2.0 / 3.0);
					for (int j = 0; j <= steps; j++)
						blobMul[j] = 1.0;
					for (int b = 0; b < blobStarts.length; b++) {
						double blobLocal = localTime - blobStarts[b];
						if (blobLocal < 0 || blobLocal > blobTravelTicks)
							continue;
						double progress = blobLocal / blobTravelTicks;
						double blobCenterStep = progress * target;
						// The peak shrinks as the blob travels: progress 0 gives 1.5, progress 0.5
						// gives 1.4375, and progress 1 gives 1.0.
						double peakScale = 1.5 - 0.5 * (progress * progress * progress);
						for (int j = 0; j <= steps; j++) {
							double dist = Math.abs(j - blobCenterStep);
							if (dist >= halfWidth)
								continue;
							double t = dist / halfWidth;
							// The squared cosine falls from 1 at the blob centre to 0 at
							// halfWidth. Halfway out at the first tick it gives 0.5, so mul = 1 +
							// 0.5 * 0.5 = 1.25.
							double bell = Math.cos(t * Math.PI * 0.5);
							bell = bell * bell;
							double mul = 1.0 + (peakScale - 1.0) * bell;
							// The largest multiplier wins rather than a product, so overlapping
							// blobs never swell a ring beyond 1.5.
							if (mul > blobMul[j])
								blobMul[j] = mul;
						}
					}
				} else if (animState == 13) {
					double localTime = (double) entity.lk_getTentacleTicks() + partialTicks
							- entity.lk_getAnimStateStartTick(tIndex);
					if (localTime < 0)
						localTime = 0;
					final double blobTravelTicks = 30.0;
					// Starts 10 ticks apart with 30 ticks of travel, so up to four blobs overlap,
					// since both end ticks are inclusive.
					double[] blobStarts = new double[] {0.0, 10.0, 20.0, 30.0, 40.0, 50.0};
					double halfWidth = steps * 0.15;
					double target = steps;
					for (int j = 0; j <= steps; j++)
						blobMul[j] = 1.0;
					for (int b = 0; b < blobStarts.length; b++) {
						double blobLocal = localTime - blobStarts[b];
						if (blobLocal < 0 || blobLocal > blobTravelTicks)
							continue;
						double progress = blobLocal / blobTravelTicks;
						double blobCenterStep = progress * target;
						double peakScale = 1.5 - 0.5 * (progress * progress * progress);
						for (int j = 0; j <= steps; j++) {
							double dist = Math.abs(j - blobCenterStep);
							if (dist >= halfWidth)
								continue;
							double bt = dist / halfWidth;
							double bell = Math.cos(bt * Math.PI * 0.5);
							bell = bell * bell;
							double mul = 1.0 + (peakScale - 1.0) * bell;
							if (mul > blobMul[j])
								blobMul[j] = mul;
						}
					}
				} else {
					for (int j = 0; j <= steps; j++)
						blobMul[j] = 1.0;
				}

				int sides = HighRes ? 12 : 4;
				double radiusStart = HighRes ? EntityCustom.LK_scaleDist(2.5) : EntityCustom.LK_scaleDist(2.0);
				double radiusEnd = HighRes ? EntityCustom.LK_scaleDist(0.125) : EntityCustom.LK_scaleDist(0.5);
				// High resolution stretches the cross-section along the binormal by 1.3, giving an
				// elliptical tube.
				double heightScale = HighRes ? 1.3 : 1.0;

				final float vTilePerBlock = 0.25f;

				Tessellator tess = Tessellator.func_178181_a();

				BufferBuilder buf = tess.func_178180_c();

				if (!auraPass) {
					GlStateManager.func_179140_f();

					// The packed brightness keeps one lightmap coordinate in the low 16 bits and
					// the other in the high 16 bits.
					int lk_packed = entity.func_70070_b();

					int lk_lmU = lk_packed & 0xFFFF;

					int lk_lmV = (lk_packed >> 16) & 0xFFFF;

					OpenGlHelper.func_77475_a(OpenGlHelper.field_77476_b, (float) lk_lmU, (float) lk_lmV);

					GlStateManager.func_179131_c(1f, 1f, 1f, 1f);

				}

				Vec3d[] nArr = new Vec3d[steps + 1];
				Vec3d[] bArr = new Vec3d[steps + 1];
				float[] vAt = new float[steps + 1];

				double vAcc = 0.0;

				// The frame needs at least two points (steps >= 1), and pts must hold steps + 1
				// entries to match nArr, bArr, vAt and blobMul.
				Vec3d t0 = pts[1].func_178788_d(pts[0]).func_72432_b();
				Vec3d up0 = new Vec3d(0, 1, 0);
				// A reference axis within about 18 degrees of the tangent (|cos| > 0.95) would
				// give an unstable cross product, so the X axis is used instead.
				if (Math.abs(t0.func_72430_b(up0)) > 0.95)
					up0 = new Vec3d(1, 0, 0);
				Vec3d prevN = up0.func_72431_c(t0).func_72432_b();
				Vec3d prevB = t0.func_72431_c(prevN).func_72432_b();
				nArr[0] = prevN;
				bArr[0] = prevB;
				vAt[0] = 0f;
				for (int j = 1; j <= steps; j++) {
					Vec3d tdir;
					if (j == steps)
						tdir = pts[j].func_178788_d(pts[j - 1]).func_72432_b();
					else
						tdir = pts[j + 1].func_178788_d(pts[j]).func_72432_b();
					// Removes the new tangent's component from the previous normal so the frame
					// rotates as little as possible between points and the tube does not twist
					// along the curve.
					Vec3d n = prevN.func_178788_d(tdir.func_186678_a(prevN.func_72430_b(tdir)));
					// A result this short means the previous normal was almost parallel to the new
					// tangent, so the frame is rebuilt from a fixed reference axis instead.
					if (n.func_72433_c() < 1.0e-6) {
						Vec3d up = new Vec3d(0, 1, 0);
						if (Math.abs(tdir.func_72430_b(up)) > 0.95)
							up = new Vec3d(1, 0, 0);
						n = up.func_72431_c(tdir);
					}
					n = n.func_72432_b();
					Vec3d b = tdir.func_72431_c(n).func_72432_b();
					// Flipping n and b together keeps b = t × n, so each ring stays consistent
					// with the previous one and does not turn inside out.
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
					// V runs along the accumulated arc length, so texture density stays even where
					// points bunch up; at 0.25 per unit the texture repeats every 4 units of
					// length.
					vAcc += pts[j].func_72438_d(pts[j - 1]);
					vAt[j] = (float) vAcc;
				}

				if (HighRes) {
					// Each side is one strip along the whole length, so the radius tapers smoothly
					// from ring to ring.
					for (int s = 0; s < sides; s++) {
						double a0 = Math.PI * 2.0 * s / sides;
						double a1 = Math.PI * 2.0 * (s + 1) / sides;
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
							double rHere = (radiusStart + (radiusEnd - radiusStart) * tj) * blobMul[j];
							Vec3d o0 = n.func_186678_a(ca0 * rHere).func_178787_e(b.func_186678_a(sa0 * rHere * heightScale));
							Vec3d o1 = n.func_186678_a(ca1 * rHere).func_178787_e(b.func_186678_a(sa1 * rHere * heightScale));
							Vec3d v0 = p.func_178787_e(o0);
							Vec3d v1 = p.func_178787_e(o1);
							Vec3d nn0 = o0.func_72432_b();
							Vec3d nn1 = o1.func_72432_b();
							float vTex = vAt[j] * vTilePerBlock;
							buf.func_181662_b(v0.field_72450_a, v0.field_72448_b, v0.field_72449_c)
									.func_187315_a(u0, vTex).func_181663_c((float) nn0.field_72450_a,
											(float) nn0.field_72448_b, (float) nn0.field_72449_c)
									.func_181675_d();
							buf.func_181662_b(v1.field_72450_a, v1.field_72448_b, v1.field_72449_c)
									.func_187315_a(u1, vTex).func_181663_c((float) nn1.field_72450_a,
											(float) nn1.field_72448_b, (float) nn1.field_72449_c)
									.func_181675_d();
						}
						tess.func_78381_a();
					}
				} else {

					// Each segment here is drawn with a single radius at both ends, so
					// neighbouring segments meet with a step; the ring faces below fill those
					// steps.
					for (int s = 0; s < sides; s++) {
						double a0 = Math.PI * 2.0 * s / sides;
						double a1 = Math.PI * 2.0 * (s + 1) / sides;
						double ca0 = Math.cos(a0), sa0 = Math.sin(a0);
						double ca1 = Math.cos(a1), sa1 = Math.sin(a1);
						float u0 = (float) s / sides;
						float u1 = (float) (s + 1) / sides;

						for (int j = 0; j < steps; j++) {
							Vec3d p0 = pts[j];
							Vec3d p1 = pts[j + 1];
							Vec3d n0 = nArr[j];
							Vec3d b0 = bArr[j];
							Vec3d n1 = nArr[j + 1];
							Vec3d b1 = bArr[j + 1];

							double tSeg = (double) j / steps;
							double rSeg = (radiusStart + (radiusEnd - radiusStart) * tSeg) * blobMul[j];

							Vec3d o00 = n0.func_186678_a(ca0 * rSeg).func_178787_e(
									b0.func_186678_a(sa0 * rSeg * heightScale));
							Vec3d o01 = n0.func_186678_a(ca1 * rSeg).func_178787_e(
									b0.func_186678_a(sa1 * rSeg * heightScale));
							Vec3d o10 = n1.func_186678_a(ca0 * rSeg).func_178787_e(
									b1.func_186678_a(sa0 * rSeg * heightScale));
							Vec3d o11 = n1.func_186678_a(ca1 * rSeg).func_178787_e(
									b1.func_186678_a(sa1 * rSeg * heightScale));

							Vec3d v00 = p0.func_178787_e(o00);
							Vec3d v01 = p0.func_178787_e(o01);
							Vec3d v10 = p1.func_178787_e(o10);
							Vec3d v11 = p1.func_178787_e(o11);
							Vec3d nn0 = o00.func_72432_b();
							Vec3d nn1 = o01.func_72432_b();

							float vTex0 = vAt[j] * vTilePerBlock;
							float vTex1 = vAt[j + 1] * vTilePerBlock;
							buf.func_181668_a(5, DefaultVertexFormats.field_181710_j);
							buf.func_181662_b(v00.field_72450_a, v00.field_72448_b, v00.field_72449_c).func_187315_a(u0,
									vTex0)
									.func_181663_c((float) nn0.field_72450_a, (float) nn0.field_72448_b,
											(float) nn0.field_72449_c)
									.func_181675_d();
							buf.func_181662_b(v01.field_72450_a, v01.field_72448_b, v01.field_72449_c).func_187315_a(u1,
									vTex0)
									.func_181663_c((float) nn1.field_72450_a, (float) nn1.field_72448_b,
											(float) nn1.field_72449_c)
									.func_181675_d();
							buf.func_181662_b(v10.field_72450_a, v10.field_72448_b, v10.field_72449_c).func_187315_a(u0,
									vTex1)
									.func_181663_c((float) nn0.field_72450_a, (float) nn0.field_72448_b,
											(float) nn0.field_72449_c)
									.func_181675_d();
							buf.func_181662_b(v11.field_72450_a, v11.field_72448_b, v11.field_72449_c).func_187315_a(u1,
									vTex1)
									.func_181663_c((float) nn1.field_72450_a, (float) nn1.field_72448_b,
											(float) nn1.field_72449_c)
									.func_181675_d();
							tess.func_78381_a();
						}
					}

					// Ring faces that close the steps between segments of different radius
					buf.func_181668_a(4, DefaultVertexFormats.field_181710_j);
					for (int j = 1; j < steps; j++) {
						double tPrev = (double) (j - 1) / steps;
						double tHere = (double) j / steps;
						double rPrev = (radiusStart + (radiusEnd - radiusStart) * tPrev) * blobMul[j - 1];
						double rHere = (radiusStart + (radiusEnd - radiusStart) * tHere) * blobMul[j];
						// Rings with equal radius on both sides leave no gap and emit no
						// triangles.
						if (Math.abs(rPrev - rHere) < 1.0e-6)
							continue;
						Vec3d p = pts[j];
						Vec3d n = nArr[j];
						Vec3d b = bArr[j];
						// The ring faces towards the narrower side: forward along the tube when it
						// narrows, backward when it widens.
						Vec3d ringNormal = (rPrev > rHere) ? pts[j].func_178788_d(pts[j - 1]).func_72432_b() : pts[j - 1]
								.func_178788_d(pts[j]).func_72432_b();
						for (int s = 0; s < sides; s++) {
							double a0 = Math.PI * 2.0 * s / sides;
							double a1 = Math.PI * 2.0 * (s + 1) / sides;
							Vec3d outer0 = n.func_186678_a(Math.cos(a0) * rPrev).func_178787_e(b.func_186678_a(Math.sin(a0) * rPrev * heightScale));
							Vec3d outer1 = n.func_186678_a(Math.cos(a1) * rPrev).func_178787_e(b.func_186678_a(Math.sin(a1) * rPrev * heightScale));
							Vec3d inner0 = n.func_186678_a(Math.cos(a0) * rHere).func_178787_e(b.func_186678_a(Math.sin(a0) * rHere * heightScale));
							Vec3d inner1 = n.func_186678_a(Math.cos(a1) * rHere).func_178787_e(b.func_186678_a(Math.sin(a1) * rHere * heightScale));
							Vec3d vOuter0 = p.func_178787_e(outer0);
							Vec3d vOuter1 = p.func_178787_e(outer1);
							Vec3d vInner0 = p.func_178787_e(inner0);
							Vec3d vInner1 = p.func_178787_e(inner1);
							float u0 = (float) s / sides;
							float u1 = (float) (s + 1) / sides;
							float vTex = vAt[j] * vTilePerBlock;
							// Each quad between the outer and inner radius is sent as two
							// triangles, six vertices in all.
							buf.func_181662_b(vOuter0.field_72450_a, vOuter0.field_72448_b, vOuter0.field_72449_c).func_187315_a(u0, vTex)
									.func_181663_c((float) ringNormal.field_72450_a, (float) ringNormal.field_72448_b,
											(float) ringNormal.field_72449_c)
									.func_181675_d();
							buf.func_181662_b(vInner1.field_72450_a, vInner1.field_72448_b, vInner1.field_72449_c).func_187315_a(u1, vTex)
									.func_181663_c((float) ringNormal.field_72450_a, (float) ringNormal.field_72448_b,
											(float) ringNormal.field_72449_c)
									.func_181675_d();
							buf.func_181662_b(vInner0.field_72450_a, vInner0.field_72448_b, vInner0.field_72449_c).func_187315_a(u0, vTex)
									.func_181663_c((float) ringNormal.field_72450_a, (float) ringNormal.field_72448_b,
											(float) ringNormal.field_72449_c)
									.func_181675_d();
							buf.func_181662_b(vOuter0.field_72450_a, vOuter0.field_72448_b, vOuter0.field_72449_c).func_187315_a(u0, vTex)
									.func_181663_c((float) ringNormal.field_72450_a, (float) ringNormal.field_72448_b,
											(float) ringNormal.field_72449_c)
									.func_181675_d();
							buf.func_181662_b(vOuter1.field_72450_a, vOuter1.field_72448_b, vOuter1.field_72449_c).func_187315_a(u1, vTex)
									.func_181663_c((float) ringNormal.field_72450_a, (float) ringNormal.field_72448_b,
											(float) ringNormal.field_72449_c)
									.func_181675_d();
							buf.func_181662_b(vInner1.field_72450_a, vInner1.field_72448_b, vInner1.field_72449_c).func_187315_a(u1, vTex)
									.func_181663_c((float) ringNormal.field_72450_a, (float) ringNormal.field_72448_b,
											(float) ringNormal.field_72449_c)
									.func_181675_d();
						}
					}
					tess.func_78381_a();
				}

				Vec3d pStart = pts[0];
				Vec3d pEnd = pts[steps];
				Vec3d tStart = pts[1].func_178788_d(pts[0]).func_72432_b();
				Vec3d tEnd = pts[steps].func_178788_d(pts[steps - 1]).func_72432_b();
				Vec3d upS = new Vec3d(0, 1, 0);

				if (Math.abs(tStart.func_72430_b(upS)) > 0.95)
					upS = new Vec3d(1, 0, 0);
				Vec3d nS = upS.func_72431_c(tStart).func_72432_b();
				Vec3d bS = tStart.func_72431_c(nS).func_72432_b();
				Vec3d upE = new Vec3d(0, 1, 0);
				if (Math.abs(tEnd.func_72430_b(upE)) > 0.95)
					upE = new Vec3d(1, 0, 0);
				Vec3d nE = upE.func_72431_c(tEnd).func_72432_b();
				Vec3d bE = tEnd.func_72431_c(nE).func_72432_b();
				double rStart = radiusStart;
				double rEnd = radiusEnd;

				buf.func_181668_a(4, DefaultVertexFormats.field_181710_j);

				// The start cap faces against the tube and is wound in the opposite order to the
				// end cap, so both face outward.
				Vec3d capNS = tStart.func_186678_a(-1);
				for (int s = 0; s < sides; s++) {
					double a0 = Math.PI * 2.0 * s / sides;
					double a1 = Math.PI * 2.0 * (s + 1) / sides;
					Vec3d o0 = nS.func_186678_a(Math.cos(a0) * rStart).func_178787_e(
							bS.func_186678_a(Math.sin(a0) * rStart));
					Vec3d o1 = nS.func_186678_a(Math.cos(a1) * rStart).func_178787_e(
							bS.func_186678_a(Math.sin(a1) * rStart));
					Vec3d v0 = pStart.func_178787_e(o0);
					Vec3d v1 = pStart.func_178787_e(o1);
					float u0 = (float) s / sides;
					float u1 = (float) (s + 1) / sides;
					float vCap = 0f;
					// Cap triangles fan out from the centre, which takes the middle of the U
					// range.
					buf.func_181662_b(pStart.field_72450_a, pStart.field_72448_b, pStart.field_72449_c)
							.func_187315_a(0.5, vCap)
							.func_181663_c((float) capNS.field_72450_a, (float) capNS.field_72448_b,
									(float) capNS.field_72449_c)
							.func_181675_d();
					buf.func_181662_b(v1.field_72450_a, v1.field_72448_b, v1.field_72449_c)
							.func_187315_a(u1, vCap)
							.func_181663_c((float) capNS.field_72450_a, (float) capNS.field_72448_b,
									(float) capNS.field_72449_c)
							.func_181675_d();
					buf.func_181662_b(v0.field_72450_a, v0.field_72448_b, v0.field_72449_c)
							.func_187315_a(u0, vCap)
							.func_181663_c((float) capNS.field_72450_a, (float) capNS.field_72448_b,
									(float) capNS.field_72449_c)
							.func_181675_d();
				}

				Vec3d capNE = tEnd;
				for (int s = 0; s < sides; s++) {
					double a0 = Math.PI * 2.0 * s / sides;
					double a1 = Math.PI * 2.0 * (s + 1) / sides;
					Vec3d o0 = nE.func_186678_a(Math.cos(a0) * rEnd).func_178787_e(
							bE.func_186678_a(Math.sin(a0) * rEnd));
					Vec3d o1 = nE.func_186678_a(Math.cos(a1) * rEnd).func_178787_e(
							bE.func_186678_a(Math.sin(a1) * rEnd));
					Vec3d v0 = pEnd.func_178787_e(o0);
					Vec3d v1 = pEnd.func_178787_e(o1);
					float u0 = (float) s / sides;
					float u1 = (float) (s + 1) / sides;
					// The end cap uses the V at the tip, so it lines up with the last ring of the
					// tube.
					float vCap = vAt[steps] * vTilePerBlock;
					buf.func_181662_b(pEnd.field_72450_a, pEnd.field_72448_b, pEnd.field_72449_c)
							.func_187315_a(0.5, vCap)
							.func_181663_c((float) capNE.field_72450_a, (float) capNE.field_72448_b,
									(float) capNE.field_72449_c)
							.func_181675_d();
					buf.func_181662_b(v0.field_72450_a, v0.field_72448_b, v0.field_72449_c)
							.func_187315_a(u0, vCap)
							.func_181663_c((float) capNE.field_72450_a, (float) capNE.field_72448_b,
									(float) capNE.field_72449_c)
							.func_181675_d();
					buf.func_181662_b(v1.field_72450_a, v1.field_72448_b, v1.field_72449_c)
							.func_187315_a(u1, vCap)
							.func_181663_c((float) capNE.field_72450_a, (float) capNE.field_72448_b,
									(float) capNE.field_72449_c)
							.func_181675_d();
				}

				tess.func_78381_a();

				// The flag is true only while spikes and barnacles are drawn during an aura pass,
				// and it is cleared before the next tentacle.
				lkAuraOverlayPass = auraPass;

				LK_renderTentacleSpikes(pts, nArr, bArr, steps, radiusStart, radiusEnd);

				if (HighRes)

					LK_renderTentacleBarnacles(pts, nArr, bArr, steps, tIndex, radiusStart, radiusEnd);

				// The texture for this pass is rebound before the next tentacle, and on a normal
				// pass the state changed before drawing is restored here.
				if (auraPass) {
					renderer.func_110776_a(AURA_TEXTURE);
				} else {
					renderer.func_110776_a(RenderCustom.TEXTURE);
					GlStateManager.func_179145_e();
				}

				lkAuraOverlayPass = false;

			}

			// Pairs with the state change made before the loop, so it stays in effect across every
			// tentacle and both cap fans.
			GlStateManager.func_179089_o();

		}

		/**
		 * Draws the base tentacles, the optional aura, the cyst and bloom barnacle glows, then the
		 * bloom rays and energy sphere. Each glow pass restores blend, lighting and colour before
		 * the next pass starts.
		 */
		@Override
		public void func_177141_a(EntityCustom entity, float limbSwing, float limbSwingAmount, float partialTicks, float ageInTicks,
				float netHeadYaw, float headPitch, float scale) {
			GlStateManager.func_179094_E();
			float anchorY = EntityCustom.LK_scaleDist(1.5F);
			GlStateManager.func_179109_b(0F, anchorY, 0F);
			LK_renderTentaclePass(entity, partialTicks, false);

			// ======= AURA PASS =======
			if (entity.getAuraTicks() > 0) {

				// Setup, render and clear must stay paired so the aura state does not leak into
				// the cyst and bloom passes.
				LK_setupAuraState(entity.field_70173_aa + partialTicks);
				LK_renderTentaclePass(entity, partialTicks, true);
				LK_clearAuraState();
			}
			// ======= CYST CHARGE PASS =======
			// Glowing barnacles along each charging tentacle (state 17). Blobs travel
			// along the tentacle and set off explosion particles at each barnacle they reach.
			{
				// Read every frame, so a config change applies at once. High resolution uses 260
				// segments; low uses 8 and draws no barnacles.
				boolean HighRes = LivingKeyConfig.isEntityHighResolution();
				int steps = HighRes ? 260 : 8;
				double len = EntityCustom.LK_scaleDist(20.0);
				double radiusStart = HighRes ? EntityCustom.LK_scaleDist(2.5) : EntityCustom.LK_scaleDist(2.0);
				double radiusEnd = HighRes ? EntityCustom.LK_scaleDist(0.125) : EntityCustom.LK_scaleDist(0.5);
				// Skip expensive loops if no tentacle is charging
				boolean anyActive = false;
				for (int tIndex = 0; tIndex < 8; tIndex++) {
					if (entity.lk_getAnimState(tIndex) == 17) {
						anyActive = true;
						break;
					}
				}

				if (anyActive) {
					float t = entity.field_70173_aa + partialTicks;
					float pulse = 0.5F + 0.5F * MathHelper.func_76126_a(t * 0.25F);

					for (int tIndex = 0; tIndex < 8; tIndex++) {
						// === Track first entry into cyst state for particle burst reset ===
						if (entity.lk_getAnimState(tIndex) != 17) {
							lkCystLastAnimState[tIndex] = entity.lk_getAnimState(tIndex);
						} else {
							// Ticks since this tentacle entered state 17, clamped to 0 so alpha
							// and blob timing never go negative.
							double localTime = (double) entity.lk_getTentacleTicks() + (double) partialTicks
									- (double) entity.lk_getAnimStateStartTick(tIndex);
							if (localTime < 0)
								localTime = 0;

							float alpha;
							// Ramps up over 70 ticks, holds until 110, then fades to 0 by 140. For
							// example, 35 ticks gives 0.5 and 125 ticks gives 0.5.
							if (localTime < 70.0) {
								alpha = (float) (localTime / 70.0);
							} else if (localTime < 110.0) {
								alpha = 1.0F;
							} else {
								alpha = (float) (1.0 - (localTime - 110.0) / 30.0);
								if (alpha < 0)
									alpha = 0;
							}

							// Pulsing glow: red and green channels, no blue
							float r = (0.7F + 0.1F * pulse) * alpha;
							float g = (0.9F + 0.1F * pulse) * alpha;
							float b = 0.0F;
							GlStateManager.func_179147_l();
							// With ONE/ONE blending the source alpha is ignored, so the fade is
							// applied through the colour channels above instead.
							GlStateManager.func_187401_a(GlStateManager.SourceFactor.ONE, GlStateManager.DestFactor.ONE);
							GlStateManager.func_179140_f();
							GlStateManager.func_179132_a(true);
							GlStateManager.func_179131_c(r, g, b, 1.0F);
							// 5890 and 5888 are the OpenGL texture and modelview matrix modes. The
							// texture matrix is reset and scrolled by -0.03 per tick, then
							// modelview is made current again.
							GlStateManager.func_179128_n(5890);
							GlStateManager.func_179096_D();
							GlStateManager.func_179109_b(0F, -t * 0.03F, 0F);
							GlStateManager.func_179128_n(5888);

							// Compute tentacle points
							int jointIndex = tIndex;
							double ringRadius = EntityCustom.LK_scaleDist(7.0);
							double wSide = EntityCustom.LK_scaleDist(0.45);
							double wY = EntityCustom.LK_scaleDist(0.35);

							Vec3d[] pts = LK_computeTentaclePointsBlendedClient(entity, tIndex, partialTicks, jointIndex, steps, len,
									ringRadius, wSide, wY);
							Vec3d[] nArr = new Vec3d[steps + 1];
							Vec3d[] bArr = new Vec3d[steps + 1];
							// Start frame: normal = up x tangent. The up vector switches to +X
							// when the tangent is within about 18 degrees of vertical (|dot| >
							// 0.95), where the cross product would shrink toward zero.
							Vec3d t0 = pts[1].func_178788_d(pts[0]).func_72432_b();
							Vec3d up0 = new Vec3d(0, 1, 0);
							if (Math.abs(t0.func_72430_b(up0)) > 0.95)
								up0 = new Vec3d(1, 0, 0);
							Vec3d prevN = up0.func_72431_c(t0).func_72432_b();
							Vec3d prevB = t0.func_72431_c(prevN).func_72432_b();
							nArr[0] = prevN;
							bArr[0] = prevB;
							// Parallel transport: each normal is the previous one projected off
							// the new tangent, so the frame turns with the curve instead of
							// twisting. pts must hold steps + 1 points, and steps must be at least
							// 1.
							for (int j = 1; j <= steps; j++) {
								// The last point has no successor, so it uses the backward
								// difference.
								Vec3d tdir = (j == steps) ? pts[j].func_178788_d(pts[j - 1]).func_72432_b()
										: pts[j + 1].func_178788_d(pts[j]).func_72432_b();
								Vec3d n = prevN.func_178788_d(tdir.func_186678_a(prevN.func_72430_b(tdir)));
								if (n.func_72433_c() < 1.0e-6) {
									Vec3d up = new Vec3d(0, 1, 0);
									if (Math.abs(tdir.func_72430_b(up)) > 0.95)
										up = new Vec3d(1, 0, 0);
									n = up.func_72431_c(tdir);
								}
								n = n.func_72432_b();
								Vec3d bv = tdir.func_72431_c(n).func_72432_b();
								// Sign checks keep each normal and binormal on the same side as
								// the previous step, preventing sudden 180-degree flips.
								if (n.func_72430_b(prevN) < 0) {
									n = n.func_186678_a(-1);
									bv = bv.func_186678_a(-1);
								}
								if (bv.func_72430_b(prevB) < 0) {
									n = n.func_186678_a(-1);
									bv = bv.func_186678_a(-1);
								}
								prevN = n;
								prevB = bv;
								nArr[j] = n;
								bArr[j] = bv;
							}

							// Set the barnacle render flag, render barnacles, then clear
							lkCystChargeAuraPass = true;
							if (HighRes) {
								LK_renderTentacleBarnacles(pts, nArr, bArr, steps, tIndex, radiusStart, radiusEnd);
							}
							lkCystChargeAuraPass = false;

							// === BLOB BURST: 3 blobs travel along the tentacle, detonating barnacles ===
							// Reset particle flags when entering cyst state
							if (lkCystLastAnimState[tIndex] != 17) {
								for (int bi = 0; bi < 3; bi++)
									for (int ci = 0; ci < 12; ci++)
										lkCystParticleFired[tIndex][bi][ci] = false;
							}
							lkCystLastAnimState[tIndex] = 17;

							double blobTravelTicks = 30.0; // ticks each blob takes to reach its end point
							double[] blobStarts = {0.0, 40.0, 80.0};
							// Example: 260 steps gives a target of 173.33, and 8 steps gives 5.33.
							double target = steps * (2.0 / 3.0); // blobs travel two thirds of the tentacle
							double anchorYWorld = EntityCustom.LK_scaleDist(1.5F);
							float entityYaw = entity.field_70761_aq;
							double yawRad = Math.toRadians(180.0 - entityYaw);
							double cosYaw = Math.cos(yawRad);
							double sinYaw = Math.sin(yawRad);
							net.minecraft.client.Minecraft mc = net.minecraft.client.Minecraft.func_71410_x();

							for (int bi = 0; bi < blobStarts.length; bi++) {
								// Blobs start at 0, 40 and 80 ticks and each is active for 30
								// ticks, so the last one finishes at 110, when the glow starts to
								// fade.
								double blobLocal = localTime - blobStarts[bi];
								if (blobLocal < 0 || blobLocal > blobTravelTicks)
									continue;

								// Step index of this blob along the tentacle
								double blobCenterStep = (blobLocal / blobTravelTicks) * target;

								// Check each barnacle: has a particle burst been fired yet?
								for (int ci = 0; ci < 12; ci++) {
									// Particles still fire in low resolution even though no
									// barnacles are drawn there.
									if (lkCystParticleFired[tIndex][bi][ci])
										continue;
									int barnacleStep = LK_getBarnacleStepIndex(tIndex, ci, steps);
									// Blob reaches this barnacle's step index
									if (blobCenterStep >= (double) barnacleStep) {
										lkCystParticleFired[tIndex][bi][ci] = true;

										// Barnacle world position
										Vec3d lp = LK_getBarnacleLocalTip(pts, nArr, bArr, steps, tIndex, ci, radiusStart, radiusEnd);
										// x and y of the local tip are negated, then the point is
										// rotated by 180 minus entityYaw. This must match the
										// transform the tentacles are rendered with, or bursts
										// appear away from the barnacles.
										double lx = -lp.field_72450_a;
										double ly = -lp.field_72448_b;
										double lz = lp.field_72449_c;
										double rx = lx * cosYaw - lz * sinYaw;
										double rz = lx * sinYaw + lz * cosYaw;
										double wx = entity.field_70165_t + rx;
										double wy = entity.field_70163_u + ly + anchorYWorld;
										double wz = entity.field_70161_v + rz;

										mc.field_71441_e.func_175688_a(EnumParticleTypes.EXPLOSION_LARGE, wx, wy, wz, 0.0, 0.0, 0.0,
												new int[0]);
									}
								}
							}
						}
					}
					// Restored once after the loop; every charging tentacle sets the same state
					// again at its start.
					GlStateManager.func_179128_n(5890);
					GlStateManager.func_179096_D();
					GlStateManager.func_179128_n(5888);
					GlStateManager.func_179145_e();
					GlStateManager.func_187401_a(GlStateManager.SourceFactor.SRC_ALPHA, GlStateManager.DestFactor.ONE_MINUS_SRC_ALPHA);
					GlStateManager.func_179084_k();
					GlStateManager.func_179131_c(1F, 1F, 1F, 1F);
				} else {
					// Record the states so the next entry into cyst state resets the particle flags
					for (int tIndex = 0; tIndex < 8; tIndex++)
						lkCystLastAnimState[tIndex] = entity.lk_getAnimState(tIndex);
				}
			}

			// ======= BLOOM GLOW PASS =======
			// Red glow on the barnacles of tentacles in bloom state (13).
			{
				boolean highResBloom = LivingKeyConfig.isEntityHighResolution();
				int bloomSteps = highResBloom ? 260 : 8;
				double bloomLen = EntityCustom.LK_scaleDist(20.0);
				double bloomRadiusStart = highResBloom ? EntityCustom.LK_scaleDist(2.5) : EntityCustom.LK_scaleDist(2.0);
				double bloomRadiusEnd = highResBloom ? EntityCustom.LK_scaleDist(0.125) : EntityCustom.LK_scaleDist(0.5);
				boolean anyBloomActive = false;
				// Same structure as the cyst pass. The frame code below duplicates it and must be
				// kept in sync.
				for (int tIndex = 0; tIndex < 8; tIndex++) {
					if (entity.lk_getAnimState(tIndex) == 13) {
						anyBloomActive = true;
						break;
					}
				}

				if (anyBloomActive) {
					float t = entity.field_70173_aa + partialTicks;
					float pulse = 0.5F + 0.5F * MathHelper.func_76126_a(t * 0.25F);

					for (int tIndex = 0; tIndex < 8; tIndex++) {
						if (entity.lk_getAnimState(tIndex) != 13)
							continue;
						double localTime = (double) entity.lk_getTentacleTicks() + (double) partialTicks
								- (double) entity.lk_getAnimStateStartTick(tIndex);
						if (localTime < 0)
							localTime = 0;

						float alpha;
						// Ramps up over 50 ticks, holds until 60, and fades to 0 by 100. Red only,
						// from 0.8 to 1.0 times alpha.
						if (localTime < 50.0) {
							alpha = (float) (localTime / 50.0);
						} else if (localTime < 60.0) {
							alpha = 1.0F;
						} else {
							alpha = (float) (1.0 - (localTime - 60.0) / 40.0);
							if (alpha < 0)
								alpha = 0;
						}

						float r = (0.8F + 0.2F * pulse) * alpha;
						float g = 0.0F;
						float b = 0.0F;

						GlStateManager.func_179147_l();
						GlStateManager.func_187401_a(GlStateManager.SourceFactor.ONE, GlStateManager.DestFactor.ONE);
						GlStateManager.func_179140_f();
						GlStateManager.func_179132_a(true);
						GlStateManager.func_179131_c(r, g, b, 1.0F);
						GlStateManager.func_179128_n(5890);
						GlStateManager.func_179096_D();
						GlStateManager.func_179109_b(0F, -t * 0.03F, 0F);
						GlStateManager.func_179128_n(5888);
						// Compute tentacle point list in entity-local space
						int jointIndex = tIndex;
						double ringRadius = EntityCustom.LK_scaleDist(7.0);
						double wSide = EntityCustom.LK_scaleDist(0.45);
						double wY = EntityCustom.LK_scaleDist(0.35);
						Vec3d[] pts = EntityTheSource.LK_computeTentaclePointsBlendedClient(entity, tIndex, partialTicks, jointIndex,
								bloomSteps, bloomLen, ringRadius, wSide, wY);
						// Parallel transport
						Vec3d[] nArr = new Vec3d[bloomSteps + 1];
						Vec3d[] bArr = new Vec3d[bloomSteps + 1];
						Vec3d t0 = pts[1].func_178788_d(pts[0]).func_72432_b();
						Vec3d up0 = new Vec3d(0, 1, 0);
						if (Math.abs(t0.func_72430_b(up0)) > 0.95)
							up0 = new Vec3d(1, 0, 0);
						Vec3d prevN = up0.func_72431_c(t0).func_72432_b();
						Vec3d prevB = t0.func_72431_c(prevN).func_72432_b();
						nArr[0] = prevN;
						bArr[0] = prevB;
						for (int j = 1; j <= bloomSteps; j++) {
							Vec3d tdir = (j == bloomSteps) ? pts[j].func_178788_d(pts[j - 1]).func_72432_b()
									: pts[j + 1].func_178788_d(pts[j]).func_72432_b();
							Vec3d n = prevN.func_178788_d(tdir.func_186678_a(prevN.func_72430_b(tdir)));
							if (n.func_72433_c() < 1.0e-6) {
								Vec3d up = new Vec3d(0, 1, 0);
								if (Math.abs(tdir.func_72430_b(up)) > 0.95)
									up = new Vec3d(1, 0, 0);
								n = up.func_72431_c(tdir);
							}
							n = n.func_72432_b();
							Vec3d bv = tdir.func_72431_c(n).func_72432_b();
							if (n.func_72430_b(prevN) < 0) {
								n = n.func_186678_a(-1);
								bv = bv.func_186678_a(-1);
							}
							if (bv.func_72430_b(prevB) < 0) {
								n = n.func_186678_a(-1);
								bv = bv.func_186678_a(-1);
							}
							prevN = n;
							prevB = bv;
							nArr[j] = n;
							bArr[j] = bv;
						}
						// Set flag and render barnacles along the tentacle
						lkCystChargeAuraPass = true;
						if (highResBloom)
							LK_renderTentacleBarnacles(pts, nArr, bArr, bloomSteps, tIndex, bloomRadiusStart, bloomRadiusEnd);
						lkCystChargeAuraPass = false;
					}
					GlStateManager.func_179128_n(5890);
					GlStateManager.func_179096_D();
					GlStateManager.func_179128_n(5888);
					GlStateManager.func_179145_e();
					GlStateManager.func_187401_a(GlStateManager.SourceFactor.SRC_ALPHA, GlStateManager.DestFactor.ONE_MINUS_SRC_ALPHA);
					GlStateManager.func_179084_k();
					GlStateManager.func_179131_c(1F, 1F, 1F, 1F);
				}
			}

			// Pairs with the call at the top of the method, so the rays and sphere below are not
			// offset by anchorY.
			GlStateManager.func_179121_F();
			// ======= SOLAR FLARE BLOOM RAYS =======
			// Active when any tentacle is in bloom state (13).
			// Timeline (localTime since bloom start):
			// 0..50 no rays
			// 50..90 one more ray every 3 ticks, starting at 5, up to 32;
			// lengths grow 50..100, widths 0.3..0.7; alpha 1
			// 90..100 rays fade out; alpha 1 -> 0
			{
				// Find a tentacle currently in bloom state (any of 8)
				int bloomRefTick = -1;
				// The lowest-index tentacle in state 13 sets the timeline. -1 means no tentacle is
				// blooming.
				for (int tIdx = 0; tIdx < 8; tIdx++) {
					if (entity.lk_getAnimState(tIdx) == 13) {
						bloomRefTick = entity.lk_getAnimStateStartTick(tIdx);
						break;
					}
				}
				if (bloomRefTick >= 0) {
					double localTime = (double) entity.lk_getTentacleTicks() + (double) partialTicks - (double) bloomRefTick;
					if (localTime < 0)
						localTime = 0;

					// Bail before our timeline begins
					if (localTime < 50.0) {
						// nothing to draw yet
					} else {
						// ----- Ray phase parameters -----
						final int MAX_RAYS = 32;
						// Each ray adds every 3 ticks of phase progress: 50,53,56..
						// Begins at 5 so the first frame already shows a few rays.
						double rayProgress = (localTime - 50.0) / 3.0;
						// Example: 5 rays at 50 ticks, 18 at 90 and 21 at 100. The cap of 32 would
						// only be reached at 131.
						int numRays = 5 + (int) rayProgress;
						if (numRays > MAX_RAYS)
							numRays = MAX_RAYS;
						// Fractional newest-ray fade for arrival animation
						float newestFrac = (float) (rayProgress - Math.floor(rayProgress));
						// Ray alpha: full until 90, then fades out over 10 ticks
						float alpha;
						if (localTime < 90) {
							alpha = 1.0F;
						} else {
							alpha = (float) (1.0 - (localTime - 90.0) / 10.0);
							if (alpha < 0)
								alpha = 0;
						}
						// Length grows 50 to 100 and width 0.3 to 0.7 over ticks 50 to 90.
						// Secondary rays are 70% as long and 60% as wide.
						double growFrac = Math.min(1.0, (localTime - 50.0) / 40.0);
						float rayLenPri = (float) (50.0 + 50.0 * growFrac); // 50 -> 100
						float rayLenSec = rayLenPri * 0.70F;
						float rayWidPri = (float) (0.3 + 0.4 * growFrac); // 0.3 -> 0.7
						float rayWidSec = rayWidPri * 0.60F;

						double smoothTime = (double) entity.lk_getTentacleTicks() + (double) partialTicks;
						// 0.4 degrees per tick, so one full turn takes 900 ticks.
						float baseAngle = (float) (smoothTime * Math.toRadians(0.4)); // slow rotation

						// Camera orientation info for billboarded width quads
						RenderManager rm = renderer.func_177068_d();
						float yawRad = (float) Math.toRadians(rm.field_78735_i);
						float pitchRad = (float) Math.toRadians(rm.field_78732_j);
						float camRX = MathHelper.func_76134_b(yawRad);
						float camRZ = MathHelper.func_76126_a(yawRad);
						float camUX = -MathHelper.func_76126_a(yawRad) * MathHelper.func_76126_a(pitchRad);
						float camUY = MathHelper.func_76134_b(pitchRad);
						float camUZ = MathHelper.func_76134_b(yawRad) * MathHelper.func_76126_a(pitchRad);

						// Fibonacci sphere directions
						float goldenAngle = (float) (Math.PI * (3.0 - Math.sqrt(5.0)));
						float[] dirX = new float[MAX_RAYS];
						float[] dirY = new float[MAX_RAYS];
						float[] dirZ = new float[MAX_RAYS];
						for (int i = 0; i < MAX_RAYS; i++) {
							float yy = 1.0F - (i / (float) (MAX_RAYS - 1)) * 2.0F;
							float rad = (float) Math.sqrt(Math.max(0.0, 1.0 - yy * yy));
							float theta = goldenAngle * i + baseAngle;
							dirX[i] = MathHelper.func_76134_b(theta) * rad;
							dirY[i] = yy;
							dirZ[i] = MathHelper.func_76126_a(theta) * rad;
						}

						// Ray origin below the anchor point
						double cx = 0.0;
						// Ray origin sits field_70131_O + 3 below the layer origin, the same point
						// used for the sphere centre.
						double cy = -(entity.field_70131_O + 3.0F);
						double cz = 0.0;

						GlStateManager.func_179140_f();
						GlStateManager.func_179090_x();
						GlStateManager.func_179147_l();
						GlStateManager.func_179112_b(GL11.GL_SRC_ALPHA, GL11.GL_ONE); // additive
						GlStateManager.func_179132_a(false);
						GlStateManager.func_179129_p();
						// 240 is the top lightmap value, so rays and sphere render at full
						// brightness regardless of world light.
						OpenGlHelper.func_77475_a(OpenGlHelper.field_77476_b, 240.0F, 240.0F);

						Tessellator tess = Tessellator.func_178181_a();
						BufferBuilder buf = tess.func_178180_c();
						buf.func_181668_a(GL11.GL_QUADS, DefaultVertexFormats.field_181706_f);

						for (int i = 0; i < numRays; i++) {
							// Even indices are primary rays, odd are secondary.
							boolean primary = (i % 2 == 0);
							float rLen = primary ? rayLenPri : rayLenSec;
							float wid = primary ? rayWidPri : rayWidSec;
							// Only the newest ray fades in with newestFrac; once the cap is
							// reached, every ray uses the shared alpha.
							float rayAlpha = (i == numRays - 1 && numRays < MAX_RAYS) ? alpha * newestFrac : alpha;

							// Ray endpoints in local space
							double tipX = cx + dirX[i] * rLen;
							// The y direction is negated here, as it is at the mid ring.
							double tipY = cy - dirY[i] * rLen;
							double tipZ = cz + dirZ[i] * rLen;

							// Billboard basis: cross(rayDir, (camRX,0,camRZ))
							float rdx = dirX[i], rdy = dirY[i], rdz = dirZ[i];
							// Width axis = ray direction x camera right. When the ray is nearly
							// parallel, the camera up vector is tried, then +X as a last resort.
							float bx = rdy * camRZ - rdz * 0.0F;
							float by = rdz * camRX - rdx * camRZ;
							float bz = rdx * 0.0F - rdy * camRX;
							float bl = (float) Math.sqrt(bx * bx + by * by + bz * bz);
							if (bl < 0.001F) {
								bx = rdy * camUZ - rdz * camUY;
								by = rdz * camUX - rdx * camUZ;
								bz = rdx * camUY - rdy * camUX;
								bl = (float) Math.sqrt(bx * bx + by * by + bz * bz);
							}
							if (bl < 0.001F) {
								bx = 1;
								by = 0;
								bz = 0;
								bl = 1;
							}
							bx /= bl;
							by /= bl;
							bz /= bl;
							double b1x = cx + bx * wid, b1y = cy + by * wid, b1z = cz + bz * wid;
							double b2x = cx - bx * wid, b2y = cy - by * wid, b2z = cz - bz * wid;
							// The taper runs from full width at the origin to 65% at 40% of the
							// length and 4% at the tip. Tip alpha 0 fades each ray out to nothing.
							float tw = wid * 0.04F;
							double t1x = tipX + bx * tw, t1y = tipY + by * tw, t1z = tipZ + bz * tw;
							double t2x = tipX - bx * tw, t2y = tipY - by * tw, t2z = tipZ - bz * tw;
							// Mid ring at t=0.4
							float mt = 0.40F;
							double mx2 = cx + dirX[i] * rLen * mt;
							double my2 = cy - dirY[i] * rLen * mt;
							double mz2 = cz + dirZ[i] * rLen * mt;
							float mw = wid * 0.65F;
							double m1x = mx2 + bx * mw, m1y = my2 + by * mw, m1z = mz2 + bz * mw;
							double m2x = mx2 - bx * mw, m2y = my2 - by * mw, m2z = mz2 - bz * mw;
							int rR, rG, rB, mR, mG, mB, tR, tG, tB;
							if (primary) {
								rR = 220;
								rG = 20;
								rB = 20;
								mR = 100;
								mG = 5;
								mB = 5;
								tR = 20;
								tG = 0;
								tB = 0;
							} else {
								rR = 255;
								rG = 100;
								rB = 100;
								mR = 120;
								mG = 30;
								mB = 30;
								tR = 20;
								tG = 5;
								tB = 5;
							}
							int baseA = (int) (rayAlpha * 255);
							int midA = (int) (rayAlpha * 200);
							int tipA = 0;
							// base QUAD at origin, full intensity
							buf.func_181662_b(b1x, b1y, b1z).func_181669_b(rR, rG, rB, baseA).func_181675_d();
							buf.func_181662_b(b2x, b2y, b2z).func_181669_b(rR, rG, rB, baseA).func_181675_d();
							buf.func_181662_b(m2x, m2y, m2z).func_181669_b(mR, mG, mB, midA).func_181675_d();
							buf.func_181662_b(m1x, m1y, m1z).func_181669_b(mR, mG, mB, midA).func_181675_d();
							// mid QUAD
							buf.func_181662_b(m1x, m1y, m1z).func_181669_b(mR, mG, mB, midA).func_181675_d();
							buf.func_181662_b(m2x, m2y, m2z).func_181669_b(mR, mG, mB, midA).func_181675_d();
							buf.func_181662_b(t2x, t2y, t2z).func_181669_b(tR, tG, tB, tipA).func_181675_d();
							buf.func_181662_b(t1x, t1y, t1z).func_181669_b(tR, tG, tB, tipA).func_181675_d();
						}
						tess.func_78381_a();

						// Restore GL state
						GlStateManager.func_179132_a(true);
						GlStateManager.func_179089_o();
						GlStateManager.func_179084_k();
						GlStateManager.func_179098_w();
						GlStateManager.func_179145_e();
					}
				}
			}
			// ======= ENERGY SPHERE OVERLAY =======
			// A textured red sphere that spins around Y and grows from radius 1.5 to 50,
			// layered over the ray beams during bloom.
			// Timeline (localTime since bloom start, additive on top of rays):
			// 0..60 : no energy sphere yet (rays alone)
			// 60..65 : energy sphere fade-in 0 -> 1
			// 65..95 : full intensity
			// 95..100 : sphere fade-out 1 -> 0
			{
				int bloomRefTick = -1;
				for (int tIdx = 0; tIdx < 8; tIdx++) {
					if (entity.lk_getAnimState(tIdx) == 13) {
						bloomRefTick = entity.lk_getAnimStateStartTick(tIdx);
						break;
					}
				}
				if (bloomRefTick >= 0) {
					double localTime = (double) entity.lk_getTentacleTicks() + (double) partialTicks - (double) bloomRefTick;
					if (localTime < 0)
						localTime = 0;
					// Starts 10 ticks after the rays.
					if (localTime < 60.0) {
						// nothing yet
					} else {
						// alpha envelope
						float sAlpha;
						// Fades in over 60 to 65 ticks, holds until 95, and is gone by 100.
						if (localTime < 65) {
							sAlpha = (float) ((localTime - 60.0) / 5.0);
						} else if (localTime < 95) {
							sAlpha = 1.0F;
						} else {
							sAlpha = (float) (1.0 - (localTime - 95.0) / 5.0);
							if (sAlpha < 0)
								sAlpha = 0;
						}
						double smoothTime = (double) entity.lk_getTentacleTicks() + (double) partialTicks;
						float pulse = 0.5F + 0.5F * MathHelper.func_76126_a((float) smoothTime * 0.2F);
						// Red only, scaled by sAlpha, because ONE/ONE blending ignores source
						// alpha.
						float sr = (0.75F + 0.25F * pulse) * sAlpha;
						// Sphere center, applied through the GL translation below
						double ox = 0, oy = -(entity.field_70131_O + 3.0F), oz = 0;
						int LAT = 12, LON = 18;
						// Linear expand over [60..100]
						double growProgress = Math.min(1.0, (localTime - 60.0) / 40.0);
						// Example: at 80 ticks, growProgress is 0.5 and the radius is 25.75.
						float SPHERE_R = (float) (1.5 + 48.5 * growProgress); // 1.5 -> 50
						// Spin angle around the Y axis: full turn every 45 ticks
						float rotAngle = (float) (smoothTime * 8.0);
						renderer.func_110776_a(AURA_TEXTURE);
						GlStateManager.func_179098_w();
						GlStateManager.func_179147_l();
						GlStateManager.func_187401_a(GlStateManager.SourceFactor.ONE, GlStateManager.DestFactor.ONE);
						GlStateManager.func_179140_f();
						GlStateManager.func_179132_a(false);
						GlStateManager.func_179129_p();
						GlStateManager.func_179131_c(sr, 0.0F, 0.0F, 1.0F);
						OpenGlHelper.func_77475_a(OpenGlHelper.field_77476_b, 240.0F, 240.0F);
						GlStateManager.func_179094_E();
						GlStateManager.func_179109_b((float) ox, (float) oy, (float) oz);
						GlStateManager.func_179114_b(rotAngle, 0.0F, 1.0F, 0.0F);
						Tessellator tess = Tessellator.func_178181_a();
						BufferBuilder buf = tess.func_178180_c();
						// Latitude runs from -pi/2 to pi/2 in 12 bands, each drawn as its own
						// strip. lon goes up to LON inclusive, so the seam closes with u = 1.
						for (int lat = 0; lat < LAT; lat++) {
							double phi0 = Math.PI * (-0.5 + (double) lat / LAT);
							double phi1 = Math.PI * (-0.5 + (double) (lat + 1) / LAT);
							double cosPhi0 = Math.cos(phi0), sinPhi0 = Math.sin(phi0);
							double cosPhi1 = Math.cos(phi1), sinPhi1 = Math.sin(phi1);
							float v0 = (float) lat / LAT, v1 = (float) (lat + 1) / LAT;
							buf.func_181668_a(GL11.GL_TRIANGLE_STRIP, DefaultVertexFormats.field_181707_g);
							for (int lon = 0; lon <= LON; lon++) {
								double theta = 2.0 * Math.PI * lon / LON;
								double cosT = Math.cos(theta), sinT = Math.sin(theta);
								float u = (float) lon / LON;
								buf.func_181662_b(SPHERE_R * cosPhi1 * cosT, SPHERE_R * sinPhi1, SPHERE_R * cosPhi1 * sinT)
										.func_187315_a(u, v1).func_181675_d();
								buf.func_181662_b(SPHERE_R * cosPhi0 * cosT, SPHERE_R * sinPhi0, SPHERE_R * cosPhi0 * sinT)
										.func_187315_a(u, v0).func_181675_d();
							}
							tess.func_78381_a();
						}
						GlStateManager.func_179121_F();
						GlStateManager.func_179132_a(true);
						GlStateManager.func_179089_o();
						GlStateManager.func_179084_k();
						GlStateManager.func_179145_e();
						GlStateManager.func_179131_c(1.0F, 1.0F, 1.0F, 1.0F);
					}
				}
			}
		}
		@Override
		public boolean func_177142_b() {
			return true;
		}
	}

	@SideOnly(Side.CLIENT)
	public static class ModelBodyCube extends ModelBase {
		/**
		 * The four arrays run in parallel by index: 0 is the core, 1-11 the mass pieces and 12-19
		 * the tentacles. The constructor fills all 20 slots, so the null checks in the render
		 * methods skip nothing afterwards.
		 */
		private final ModelRenderer[] parts = new ModelRenderer[20];
		private final float[] centerX = new float[20];
		private final float[] centerY = new float[20];
		private final float[] centerZ = new float[20];

		public ModelBodyCube() {
			this.field_78090_t = 128;
			this.field_78089_u = 128;

			ModelRenderer ref;

			// Master core cube
			ref = new ModelRenderer(this, 0, 0);
			ref.func_78793_a(0.0f, 24.0f, 0.0f);
			ref.func_78790_a(-24.0f, -48.0f, -24.0f, 48, 48, 48, 0.0f);
			parts[0] = ref;
			// The core's centre is set directly here instead of through the addPart formula.
			centerX[0] = 0.0f;
			centerY[0] = -24.0f;
			centerZ[0] = 0.0f;

			// Center junction cube
			addPart(1, 0.0f, 24.0f, 0.0f, -19.0f, -43.0f, -19.0f, 38, 38, 38, 0.0f, 0.0f, 0.0f);

			// Overlapping chunky mass pieces (parts 2-11)
			addPart(2, -16.0f, -8.0f, -22.0f, -13.0f, -13.0f, -13.0f, 26, 26, 26, 1.46f, -0.96f, -1.2f);

			addPart(3, -20.0f, -6.0f, 18.0f, -12.0f, -12.0f, -12.0f, 24, 24, 24, -1.35f, -1.05f, 0.82f);

			addPart(4, 29.0f, 0.0f, -4.0f, -16.0f, -16.0f, -16.0f, 32, 32, 32, -0.74f, -0.42f, 0.18f);

			addPart(5, -16.0f, 1.0f, 7.0f, -16.0f, -16.0f, -16.0f, 32, 32, 32, -0.78f, -0.62f, -0.12f);

			addPart(6, -4.0f, -12.0f, 28.0f, -12.0f, -12.0f, -12.0f, 24, 24, 24, -1.38f, -0.58f, 0.24f);

			addPart(7, 8.0f, -8.0f, -24.0f, -17.0f, -17.0f, -17.0f, 34, 34, 34, -0.28f, -0.14f, 1.34f);

			addPart(8, 18.0f, -5.0f, -16.0f, -18.0f, -18.0f, -18.0f, 36, 36, 36, 0.38f, 0.83f, 0.54f);

			addPart(9, 8.0f, -10.0f, 2.0f, -19.0f, -19.0f, -19.0f, 38, 38, 38, -0.84f, 1.08f, -1.3f);

			addPart(10, 18.0f, -2.0f, 18.0f, -18.0f, -18.0f, -18.0f, 36, 36, 36, -0.55f, 0.12f, 0.58f);

			addPart(11, 0.0f, -4.0f, 0.0f, -21.0f, -20.0f, -21.0f, 42, 40, 42, -1.12f, 1.1f, 0.18f);

			// Tentacles (parts 12-19), rotations in radians
			addPart(13, -34.0f, +10.0f, 0.0f, -19f, -16f, -16f, 38, 32, 32, 0.06f, 0.00f, -0.26f);
			addPart(14, -20.0f, +9.5f, -22.0f, -19f, -16.5f, -15f, 38, 33, 30, 2.86f, 0.90f, 2.76f);
			addPart(15, 0.0f, +10.5f, -36.0f, -14f, -16.5f, -19f, 28, 33, 38, 0.26f, 0.00f, 0.00f);
			addPart(16, 24.0f, +9.5f, -24.0f, -19f, -16.5f, -15f, 38, 33, 30, 0.26f, 0.92f, 0.34f);
			addPart(17, 37.0f, +10.0f, 0.0f, -19f, -16.5f, -16f, 38, 33, 32, -0.05f, 0.00f, 0.26f);
			addPart(18, 25.0f, +9.5f, 24.0f, -19f, -16.5f, -15f, 38, 33, 30, -2.72f, 0.86f, -2.56f);
			addPart(19, 0.0f, +10.5f, 36.0f, -15f, -16.5f, -19f, 30, 33, 38, -0.26f, 0.00f, 0.00f);
			addPart(12, -20.0f, +9.5f, +22.0f, -19f, -16.5f, -15f, 38, 33, 30, -0.26f, 0.92f, -0.34f);
		}

		/**
		 * idx must be 0-19. Any other value throws ArrayIndexOutOfBoundsException. The same holds
		 * for the three centre getters below.
		 */
		public ModelRenderer LK_getPart(int idx) {
			return parts[idx];
		}

		public float LK_getCenterX(int idx) {
			return centerX[idx];
		}

		public float LK_getCenterY(int idx) {
			return centerY[idx];
		}

		public float LK_getCenterZ(int idx) {
			return centerZ[idx];
		}

		/**
		 * Stores the part at idx, overwriting any earlier part there. This is why the tentacle
		 * calls can come in any order, with 12 added last.
		 */
		private void addPart(int idx, float rotPointX, float rotPointY, float rotPointZ, float boxX, float boxY,
				float boxZ, int w, int h, int d, float rotX, float rotY, float rotZ) {
			ModelRenderer mr = new ModelRenderer(this, 0, 0);
			mr.func_78793_a(rotPointX, rotPointY, rotPointZ);
			mr.func_78790_a(boxX, boxY, boxZ, w, h, d, 0.0f);
			mr.field_78795_f = rotX;
			mr.field_78796_g = rotY;
			mr.field_78808_h = rotZ;
			this.parts[idx] = mr;
			// The centre is the pivot plus the middle of the box. For part 2 this gives centerX =
			// -16 + (-13 + 26 * 0.5) = -16, and for part 11 centerY = -4 + (-20 + 40 * 0.5) = -4.
			this.centerX[idx] = rotPointX + (boxX + w * 0.5f);
			this.centerY[idx] = rotPointY + (boxY + h * 0.5f);
			this.centerZ[idx] = rotPointZ + (boxZ + d * 0.5f);
		}

		/**
		 * Breathing purple aura shell around the boss, tinted with a pulsing colour.
		 */
		public void renderAura(Entity entity, float ageInTicks, float scale) {
			// The sine maps the pulse into 0..1. The colour then ranges over r 0.30-0.40, g
			// 0.00-0.01 and b 0.55-0.70.
			float pulse = 0.5f + 0.5f * MathHelper.func_76126_a(ageInTicks * 0.25f);

			// Dark purple palette
			float r = 0.30f + 0.10f * pulse;
			float g = 0.00f + 0.01f * pulse;
			float b = 0.55f + 0.15f * pulse;

			// Breathing aura around the core cube (part 0)
			if (this.parts[0] != null) {
				GlStateManager.func_179131_c(r, g, b, 1.0f);
				GlStateManager.func_179094_E();
				float cx0 = this.centerX[0] * scale;
				float cy0 = this.centerY[0] * scale;
				float cz0 = this.centerZ[0] * scale;
				// Translating to the centre, scaling, then translating back makes the cube grow
				// about its own middle instead of its pivot. Swapping the order would shift the
				// cube as well as enlarge it.
				GlStateManager.func_179109_b(cx0, cy0, cz0);
				GlStateManager.func_179152_a(1.25f, 1.25f, 1.25f);
				GlStateManager.func_179109_b(-cx0, -cy0, -cz0);
				this.parts[0].func_78785_a(scale);
				GlStateManager.func_179121_F();
			}

			// The same factor as the body pass, so the aura lines up with the chunks it surrounds.
			final float chunkScale = 3.375f;

			int[] BREATHING_CUBES = new int[] { 1,2,3,4,5,6,7,8,9,10,11 };
			int[] TENTACLE_JOINTS = new int[] { 13,14,15,16,17,18,19,12 };

			GlStateManager.func_179094_E();
			GlStateManager.func_179152_a(chunkScale, chunkScale, chunkScale);
			// keep texturing on for the aura
			GlStateManager.func_179098_w();
			GlStateManager.func_179131_c(r, g, b, 1.0f);

			// Together the two lists cover every index 1-19, so each part takes the breathing or
			// the joint path. The plain draw below is not reached with the current lists.
			for (int i = 1; i < this.parts.length; i++) {
				ModelRenderer mr = this.parts[i];
				if (mr == null) continue;

				boolean breathing = false;
				for (int k : BREATHING_CUBES) { if (k == i) { breathing = true; break; } }

				boolean tentacleJoint = false;
				if (!breathing) {
					for (int t : TENTACLE_JOINTS) { if (t == i) { tentacleJoint = true; break; } }
				}

				if (!breathing && !tentacleJoint) {
					mr.func_78785_a(scale);
					continue;
				}

				// Speeds fall between 0.035 and 0.099 and phases between 0 and 99, fixed per
				// index. For example, i = 2 gives 26 % 17 = 9, so speed = 0.071 and phase = 74,
				// while i = 1 gives speed 0.087 and phase 37. Neighbouring parts therefore pulse
				// out of step.
				float speed = 0.035f + ((i * 13) % 17) * 0.004f;
				float phase = (i * 37) % 100;
				// Breathing cubes scale between 0.86 and 1.14, and joints between 0.95 and 1.05.
				float s = breathing
					? (1.0f + 0.14f * MathHelper.func_76126_a((ageInTicks + phase) * speed))
					: (1.0f + 0.05f * MathHelper.func_76126_a((ageInTicks + phase) * speed));

				float cx = this.centerX[i] * scale;
				float cy = this.centerY[i] * scale;
				float cz = this.centerZ[i] * scale;

				GlStateManager.func_179094_E();
				GlStateManager.func_179109_b(cx, cy, cz);
				GlStateManager.func_179152_a(s, s, s);
				GlStateManager.func_179109_b(-cx, -cy, -cz);
				mr.func_78785_a(scale);
				GlStateManager.func_179121_F();
			}

			// Every push in this method has a matching pop. The colour is reset to white before
			// the outer pop, so later renders are not tinted.
			GlStateManager.func_179098_w();
			GlStateManager.func_179131_c(1.0f, 1.0f, 1.0f, 1.0f);
			GlStateManager.func_179121_F();
		}

		@Override
		public void func_78088_a(Entity entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw,
				float headPitch, float scale) {
			// Master cube rendered white, then pulsing breathing chunks
			if (this.parts[0] != null) {
				// White is set here because a colour left by an earlier draw would otherwise tint
				// the core.
				GlStateManager.func_179131_c(1.0f, 1.0f, 1.0f, 1.0f);
				// core cube enlarged 1.25x around its center
				GlStateManager.func_179094_E();
				float cx0 = this.centerX[0] * scale;
				float cy0 = this.centerY[0] * scale;
				float cz0 = this.centerZ[0] * scale;
				GlStateManager.func_179109_b(cx0, cy0, cz0);
				GlStateManager.func_179152_a(1.25f, 1.25f, 1.25f);
				GlStateManager.func_179109_b(-cx0, -cy0, -cz0);
				this.parts[0].func_78785_a(scale);
				GlStateManager.func_179121_F();
			}

			// Render internal pulsing parts enlarged around centers
			final float chunkScale = 3.375f;

			final int[] BREATHING_CUBES = new int[] { 1,2,3,4,5,6,7,8,9,10,11 };
			final int[] TENTACLE_JOINTS = new int[] { 13,14,15,16,17,18,19,12 };

			final float BREATHING_AMPLITUDE = 0.14f; // edit this to make breathing more/less visible
			final float TENTACLE_JOINT_AMPLITUDE = 0.05f; // subtle pulse for tentacle joints

			// This push holds the chunk scale for parts 1-19 and is popped only at the end of the
			// method. The part centres are applied inside this scaled frame.
			GlStateManager.func_179094_E();
			GlStateManager.func_179152_a(chunkScale, chunkScale, chunkScale);
			GlStateManager.func_179090_x(); // flat color for chunks
			for (int i = 1; i < this.parts.length; i++) {
				ModelRenderer mr = this.parts[i];
				if (mr == null)
					continue;
				// set a distinct color for each part
				switch (i) {
					case 1:  GlStateManager.func_179131_c(0.9f, 0.09f, 0.09f, 1.0f); break; // red
					case 2:  GlStateManager.func_179131_c(0.9f, 0.346f, 0.09f, 1.0f); break; // orange-red
					case 3:  GlStateManager.func_179131_c(0.9f, 0.602f, 0.09f, 1.0f); break; // orange
					case 4:  GlStateManager.func_179131_c(0.9f, 0.857f, 0.09f, 1.0f); break; // amber
					case 5:  GlStateManager.func_179131_c(0.687f, 0.9f, 0.09f, 1.0f); break; // yellow-green
					case 6:  GlStateManager.func_179131_c(0.431f, 0.9f, 0.09f, 1.0f); break; // green
					case 7:  GlStateManager.func_179131_c(0.175f, 0.9f, 0.09f, 1.0f); break; // teal-green
					case 8:  GlStateManager.func_179131_c(0.09f, 0.9f, 0.261f, 1.0f); break; // cyan-green
					case 9:  GlStateManager.func_179131_c(0.09f, 0.9f, 0.516f, 1.0f); break; // cyan
					case 10: GlStateManager.func_179131_c(0.09f, 0.9f, 0.772f, 1.0f); break; // cyan-blue
					case 11: GlStateManager.func_179131_c(0.09f, 0.772f, 0.9f, 1.0f); break; // light blue
					case 12: GlStateManager.func_179131_c(0.09f, 0.516f, 0.9f, 1.0f); break; // sky blue
					case 13: GlStateManager.func_179131_c(0.09f, 0.261f, 0.9f, 1.0f); break; // blue
					case 14: GlStateManager.func_179131_c(0.175f, 0.09f, 0.9f, 1.0f); break; // indigo
					case 15: GlStateManager.func_179131_c(0.431f, 0.09f, 0.9f, 1.0f); break; // purple
					case 16: GlStateManager.func_179131_c(0.687f, 0.09f, 0.9f, 1.0f); break; // magenta
					case 17: GlStateManager.func_179131_c(0.9f, 0.09f, 0.857f, 1.0f); break; // pink
					case 18: GlStateManager.func_179131_c(0.9f, 0.09f, 0.602f, 1.0f); break; // rose
					case 19: GlStateManager.func_179131_c(0.9f, 0.09f, 0.346f, 1.0f); break; // red-orange
					default: GlStateManager.func_179131_c(1.0f, 1.0f, 1.0f, 1.0f); break; // fallback white
				}
				// determine if part is a breathing cube
				boolean breathing = false;
				for (int k : BREATHING_CUBES) {
					if (k == i) {
						breathing = true;
						break;
					}
				}
				// determine if part is a tentacle joint
				boolean tentacleJoint = false;
				for (int t : TENTACLE_JOINTS) {
					if (t == i) {
						tentacleJoint = true;
						break;
					}
				}
				if (breathing) {
					// animate using ageInTicks with different phases per part
					GlStateManager.func_179098_w();
					GlStateManager.func_179131_c(1.0f, 1.0f, 1.0f, 1.0f);
					float speed = 0.035f + ((i * 13) % 17) * 0.004f; // deterministic speed variety
					float phase = (i * 37) % 100; // phase offset
					float s = 1.0f + BREATHING_AMPLITUDE * MathHelper.func_76126_a((ageInTicks + phase) * speed);
					// scale part around its local center so it expands outward instead of being
					// anchored at rotation point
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
					// Non-breathing parts: tentacle joints get a small pulse but don't change
					// rotation
					if (tentacleJoint) {
						GlStateManager.func_179098_w();
						GlStateManager.func_179131_c(1.0f, 1.0f, 1.0f, 1.0f);
						float speed = 0.035f + ((i * 13) % 17) * 0.004f;
						float phase = (i * 37) % 100;
						float jointScale = 1.0f
								+ TENTACLE_JOINT_AMPLITUDE * MathHelper.func_76126_a((ageInTicks + phase) * speed);
						float cx = this.centerX[i] * scale;
						float cy = this.centerY[i] * scale;
						float cz = this.centerZ[i] * scale;
						GlStateManager.func_179094_E();
						GlStateManager.func_179109_b(cx, cy, cz);
						GlStateManager.func_179152_a(jointScale, jointScale, jointScale);
						GlStateManager.func_179109_b(-cx, -cy, -cz);
						mr.func_78785_a(scale);
						GlStateManager.func_179121_F();
						GlStateManager.func_179090_x();
					} else {
						mr.func_78785_a(scale);
					}
				}
			}
			// Restore texturing for following renders
			GlStateManager.func_179098_w();
			GlStateManager.func_179131_c(1.0f, 1.0f, 1.0f, 1.0f);
			// End chunk scaling
			GlStateManager.func_179121_F();
		}
	}

	/**
	 * Draws a "Protected by Biome" subtitle below the boss bar while the boss
	 * protection is active.
	 */
	@SideOnly(Side.CLIENT)
	@Mod.EventBusSubscriber(modid = "livingkey", value = Side.CLIENT)
	public static class TheSourceOverlayRenderer {
		@SubscribeEvent
		public static void onRenderOverlay(RenderGameOverlayEvent.Post event) {
			// Drawing only after the boss bar element means the subtitle is drawn once per frame,
			// on top of the bar.
			if (event.getType() != RenderGameOverlayEvent.ElementType.BOSSHEALTH)
				return;
			Minecraft mc = Minecraft.func_71410_x();
			if (mc == null || mc.field_71441_e == null)
				return;
			// Find the first living TheSource entity
			EntityCustom src = null;
			// Only the first living EntityCustom in the list is checked. Other instances do not
			// affect the subtitle.
			for (Entity e : mc.field_71441_e.field_72996_f) {
				if (e instanceof EntityCustom && e.func_70089_S()) {
					src = (EntityCustom) e;
					break;
				}
			}
			if (src == null)
				return;
			// The subtitle shows only while the protected tick count is above zero.
			if (src.getProtectedTicks() <= 0)
				return;
			ScaledResolution sr = new ScaledResolution(mc);
			int sw = sr.func_78326_a();
			// The text is centred on the scaled screen width by subtracting half its width. The y
			// value of 19 is in scaled GUI units.
			int x = sw / 2;
			int y = 19;
			String subtitle = "Protected by Biome";
			int textWidth = mc.field_71466_p.func_78256_a(subtitle);
			// Purple color to indicate protection
			mc.field_71466_p.func_175063_a(subtitle, x - textWidth / 2.0f, y, 0xAA00FF);
		}
	}

	/**
	 * Prevents other mobs from targeting the boss.
	 */
	@Mod.EventBusSubscriber(modid = "livingkey")
	public static class TheSourceTargetBlocker {
		@SubscribeEvent
		public static void onLivingSetAttackTarget(LivingSetAttackTargetEvent event) {
			if (event == null)
				return;
			EntityLivingBase target = event.getTarget();
			// Only events whose new target is an EntityCustom are handled. All other targeting
			// passes through untouched.
			if (!(target instanceof EntityCustom))
				return;
			// Targeting from one EntityCustom onto another is left alone.
			if (event.getEntityLiving() instanceof EntityCustom)
				return;
			try {
				EntityLivingBase attacker = event.getEntityLiving();
				// Both target setters are called with null, and the first one only exists on
				// EntityLiving. The event itself is cancelled only where its type allows it.
				if (attacker != null) {
					if (attacker instanceof EntityLiving) {
						((EntityLiving) attacker).func_70624_b(null);
					}
					attacker.func_70604_c(null);
				}
				if (event.isCancelable())
					event.setCanceled(true);
			} catch (Throwable ignored) {
			}
		}
	}
}
