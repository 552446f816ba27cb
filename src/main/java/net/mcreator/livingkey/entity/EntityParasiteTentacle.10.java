package net.mcreator.livingkey.entity;
import java.util.List;

import net.mcreator.livingkey.ElementsLivingKey;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.renderer.block.model.ItemCameraTransforms;
import net.minecraft.client.renderer.entity.Render;
import net.minecraft.client.renderer.entity.RenderLiving;
import net.minecraft.client.renderer.entity.RenderManager;
import net.minecraft.client.renderer.texture.TextureMap;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityCreature;
import net.minecraft.entity.IEntityMultiPart;
import net.minecraft.entity.MultiPartEntityPart;
import net.minecraft.entity.item.EntityItem;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.network.datasync.DataParameter;
import net.minecraft.network.datasync.DataSerializers;
import net.minecraft.network.datasync.EntityDataManager;
import net.minecraft.util.DamageSource;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.MathHelper;
import net.minecraft.util.math.Vec3d;
import net.minecraft.world.World;
import net.minecraftforge.fml.common.registry.ForgeRegistries;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

@ElementsLivingKey.ModElement.Tag
public class EntityParasiteTentacle extends ElementsLivingKey.ModElement {

	public static class EntityCustom extends EntityCreature implements IEntityMultiPart {
		/**
		 * These synced ints are registered on EntityCustom. The tentacle tick value is the clock
		 * that animation start ticks are measured against.
		 */
		private static final DataParameter<Integer> LK_TENTACLE_TICKS = EntityDataManager.<Integer>func_187226_a(EntityCustom.class,
				DataSerializers.field_187192_b);
		private static final DataParameter<Integer> LK_AMBUSH_STATE = EntityDataManager.<Integer>func_187226_a(EntityCustom.class,
				DataSerializers.field_187192_b);
		private static final DataParameter<Integer> LK_AMBUSH_STATE_START_TICK = EntityDataManager.<Integer>func_187226_a(EntityCustom.class,
				DataSerializers.field_187192_b);
		private static final DataParameter<Integer> LK_AMBUSH_TIMER = EntityDataManager.<Integer>func_187226_a(EntityCustom.class,
				DataSerializers.field_187192_b);

		/**
		 * Each entry stands for one tentacle, and its length bounds the per-tentacle loops in save
		 * and load. The part array holds nine slots per entry, so with the single entry here it
		 * has 9.
		 */
		private static final int[] LK_TENTACLE_JOINTS = {0};
		public final MultiPartEntityPart[] lkTentacleParts = new MultiPartEntityPart[LK_TENTACLE_JOINTS.length * 9];

		private boolean hasAnchor = false;
		private double anchorX, anchorY, anchorZ;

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

	@SideOnly(Side.CLIENT)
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
			// The stack is empty when no lookup finds the item, and then nothing is spawned.
			ItemStack stack = LK_getDisplayStack();
			if (stack.func_190926_b())
				return false;
			// The stack is copied so the entity does not share the looked-up instance. The result
			// is whether the world accepted the entity.
			EntitySourceCoreDrop entity = new EntitySourceCoreDrop(world, x, baseY + LK_HOVER_HEIGHT, z, stack.func_77946_l());
			return world.func_72838_d(entity);
		}

		public static ItemStack LK_getDisplayStack() {
			// Three lookups are tried in turn. An empty stack is returned if all three fail.
			Item item = ForgeRegistries.ITEMS.getValue(LK_CORE_ITEM_RL);
			if (item == null)
				item = Item.func_111206_d("livingkey:parasitetentacle_spawn_egg");
			if (item == null)
				item = (Item) Item.field_150901_e.func_82594_a(LK_CORE_ITEM_RL);
			return item == null ? ItemStack.field_190927_a : new ItemStack(item);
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
}
