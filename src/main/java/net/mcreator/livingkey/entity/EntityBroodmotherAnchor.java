package net.mcreator.livingkey.entity;

import java.util.UUID;
import java.util.function.Supplier;

import net.mcreator.livingkey.ElementsLivingKey;
import net.minecraft.client.model.ModelBase;
import net.minecraft.client.renderer.entity.RenderLiving;
import net.minecraft.client.renderer.entity.RenderManager;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLiving;
import net.minecraft.entity.MoverType;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.network.datasync.DataParameter;
import net.minecraft.network.datasync.DataSerializers;
import net.minecraft.network.datasync.EntityDataManager;
import net.minecraft.util.DamageSource;
import net.minecraft.util.ResourceLocation;
import net.minecraft.world.World;
import net.minecraftforge.fml.client.registry.RenderingRegistry;
import net.minecraftforge.fml.common.event.FMLPreInitializationEvent;
import net.minecraftforge.fml.common.registry.EntityEntry;
import net.minecraftforge.fml.common.registry.EntityEntryBuilder;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

/**
 * EntityBroodmotherAnchor - anchor points around a Broodmother.
 *
 * Each anchor is bound to its parent Broodmother by UUID and, on the server, removes itself
 * once the parent can no longer be found. Anchors have no AI, stay at their locked position,
 * take no knockback and no collision pushes, are invulnerable and never despawn.
 */
@ElementsLivingKey.ModElement.Tag
public class EntityBroodmotherAnchor extends ElementsLivingKey.ModElement {

	/**
	 * Registration id paired with the "broodmother_anchor" name in initElements.
	 */
	public static final int ENTITYID = 33;
	public static final int TYPE_MOUTH = 0;
	/**
	 * Types from TYPE_TENTACLE_BASE upward are tentacles. getTentacleIndex subtracts this base, so
	 * type 1 is tentacle 0 and type 4 is tentacle 3.
	 */
	public static final int TYPE_TENTACLE_BASE = 1;

	public static final int ANCHOR_COUNT = 17;

	public EntityBroodmotherAnchor(ElementsLivingKey instance) {
		super(instance, 23);
	}

	@Override
	public void initElements() {
		// Tracked up to 256 blocks and updated every tick, without velocity updates. Motion is
		// always zeroed, so only position needs sending.
		elements.entities.add((Supplier<EntityEntry>) () -> EntityEntryBuilder.create().entity(EntityCustom.class)
				.id(new ResourceLocation("livingkey", "broodmother_anchor"), ENTITYID).name("broodmother_anchor")
				.tracker(256, 1, false).build());
	}

	@SideOnly(Side.CLIENT)
	@Override
	public void preInit(FMLPreInitializationEvent event) {
		RenderingRegistry.registerEntityRenderingHandler(EntityCustom.class,
				renderManager -> new RenderBroodmotherAnchor(renderManager));
	}

	public static class EntityCustom extends EntityLiving {
		private static final String NBT_ANCHOR_TYPE = "BM_AnchorType";
		private static final String NBT_LOCKED_X = "BM_LockedX";
		private static final String NBT_LOCKED_Y = "BM_LockedY";
		private static final String NBT_LOCKED_Z = "BM_LockedZ";

		/**
		 * Type and center live in the data manager so clients see what the server set in setup.
		 * The plain anchorType field is the copy that gets saved.
		 */
		private static final DataParameter<Integer> ANCHOR_TYPE_PARAM =
				EntityDataManager.func_187226_a(EntityCustom.class, DataSerializers.field_187192_b);

		// The parent Broodmother's anchor center, synced to the client.
		private static final DataParameter<Float> CENTER_X_PARAM =
				EntityDataManager.func_187226_a(EntityCustom.class, DataSerializers.field_187193_c);
		private static final DataParameter<Float> CENTER_Y_PARAM =
				EntityDataManager.func_187226_a(EntityCustom.class, DataSerializers.field_187193_c);
		private static final DataParameter<Float> CENTER_Z_PARAM =
				EntityDataManager.func_187226_a(EntityCustom.class, DataSerializers.field_187193_c);

		// Parent link (UUID resolved to a live EntityBroodMother reference on demand)
		private UUID parentUUID = null;
		/**
		 * Mirrors ANCHOR_TYPE_PARAM. Both are written together in setup and on load.
		 */
		private int anchorType = TYPE_MOUTH;

		// Where this anchor was placed by the parent. Persisted; once any coordinate is
		// non-zero the anchor is held at this position.
		private double lockedX, lockedY, lockedZ;
		/**
		 * Not saved. After a load it is false, and lockPositionIfNeeded sets it again on the first
		 * tick from the saved coordinates. A placement at exactly 0,0,0 never locks.
		 */
		private boolean positionLocked;

		// Cached parent reference. Refreshed via UUID lookup on a cooldown.
		private net.mcreator.livingkey.entity.EntityBroodMother.EntityCustom cachedParent;

		// Local animation state, ticked by this entity
		private final BroodmotherAnimState localAnimState = new BroodmotherAnimState();

		// Cooldown for parent UUID lookup (avoids scanning every tick)
		private int parentSearchCooldown = 0;

		public EntityCustom(World world) {
			super(world);
			this.func_70105_a(1.0F, 1.0F);
			// Persistent, no AI, no XP, always rendered regardless of frustum.
			this.func_110163_bv();
			this.func_94061_f(true);
			this.field_70728_aV = 0;
			this.field_70158_ak = true;
		}

		@Override
		protected void func_70088_a() {
			super.func_70088_a();
			// Defaults until setup or load overwrite them, so an unbound anchor reports TYPE_MOUTH
			// and a center at the origin.
			this.field_70180_af.func_187214_a(ANCHOR_TYPE_PARAM, TYPE_MOUTH);
			this.field_70180_af.func_187214_a(CENTER_X_PARAM, 0.0F);
			this.field_70180_af.func_187214_a(CENTER_Y_PARAM, 0.0F);
			this.field_70180_af.func_187214_a(CENTER_Z_PARAM, 0.0F);
		}

		/** Called by the parent after spawning the anchor. Binds it to a parent UUID and
		 *  records where it sits. cx/cy/cz are the parent's anchor center. */
		public void setup(UUID parentUUID, int type, double x, double y, double z, double cx, double cy, double cz) {
			// The lock is cleared here and re-applied on the next tick. The entity snaps to x/y/z
			// then, not during this call.
			this.parentUUID = parentUUID;
			this.anchorType = type;
			this.lockedX = x;
			this.lockedY = y;
			this.lockedZ = z;
			this.positionLocked = false;
			this.field_70180_af.func_187227_b(ANCHOR_TYPE_PARAM, type);
			this.field_70180_af.func_187227_b(CENTER_X_PARAM, (float) cx);
			this.field_70180_af.func_187227_b(CENTER_Y_PARAM, (float) cy);
			this.field_70180_af.func_187227_b(CENTER_Z_PARAM, (float) cz);
		}

		public int getAnchorType() {
			return this.field_70180_af.func_187225_a(ANCHOR_TYPE_PARAM);
		}

		public float getCenterX() {
			return this.field_70180_af.func_187225_a(CENTER_X_PARAM);
		}

		public float getCenterY() {
			return this.field_70180_af.func_187225_a(CENTER_Y_PARAM);
		}

		public float getCenterZ() {
			return this.field_70180_af.func_187225_a(CENTER_Z_PARAM);
		}

		/**
		 * For TYPE_MOUTH this is -1, so check the type before using it as an index.
		 */
		public int getTentacleIndex() {
			return this.getAnchorType() - TYPE_TENTACLE_BASE;
		}

		/**
		 * Set only by refreshParentReference, which needs parentUUID. Null until a scan finds the
		 * parent.
		 */
		public net.mcreator.livingkey.entity.EntityBroodMother.EntityCustom getParent() {
			return this.cachedParent;
		}

		public BroodmotherAnimState getAnimState() {
			return this.localAnimState;
		}

		public double getLockedX() {
			return this.lockedX;
		}

		public double getLockedY() {
			return this.lockedY;
		}

		public double getLockedZ() {
			return this.lockedZ;
		}

		// -------- AI / update --------

		/** Anchors never use AI. */
		@Override
		protected void func_184651_r() {
			// intentionally empty
		}

		@Override
		public void func_70071_h_() {
			// Hold the locked position and clear motion before and after the base update.
			this.lockPositionIfNeeded();
			this.freezeMotion();

			super.func_70071_h_();

			// After base tick, re-freeze in case anyone moved us during super
			this.freezeMotion();

			// Resolve parent UUID, despawn when the parent is gone.
			this.refreshParentReference();
			// Must run after refreshParentReference, because it reads the cooldown and cache that
			// the refresh just updated.
			this.checkParentAlive();
		}

		@Override
		public void func_70636_d() {
			// Run the living update with motion frozen on both sides, and advance the local animation.
			this.freezeMotion();
			super.func_70636_d();
			// The animation advances once per living update, on whichever side runs it.
			this.localAnimState.tick();
			this.freezeMotion();
		}

		private void lockPositionIfNeeded() {
			// Lock as soon as a placement position has been recorded.
			if (!this.positionLocked
					&& (this.lockedX != 0 || this.lockedY != 0 || this.lockedZ != 0)) {
				this.positionLocked = true;
			}
			if (this.positionLocked) {
				// Reset exactly to the locked position.
				this.func_70107_b(this.lockedX, this.lockedY, this.lockedZ);
			}
		}

		private void freezeMotion() {
			// No motion and fixed rotation.
			this.field_70159_w = 0;
			this.field_70181_x = 0;
			this.field_70179_y = 0;
			this.field_70133_I = true;
			this.field_70177_z = 0.0F;
			this.field_70126_B = 0.0F;
			this.field_70761_aq = 0.0F;
			this.field_70760_ar = 0.0F;
			this.field_70759_as = 0.0F;
			this.field_70758_at = 0.0F;
			this.field_70125_A = 0.0F;
			this.field_70127_C = 0.0F;
			// Re-assert the lock in case anything moved the entity.
			if (this.positionLocked) {
				this.func_70107_b(this.lockedX, this.lockedY, this.lockedZ);
			}
		}

		/**
		 * While the parent is unresolved, this scans at most once per 40 ticks (2 s at 20
		 * ticks/s). A cached live parent with the same UUID skips both the scan and the countdown.
		 */
		private void refreshParentReference() {
			if (this.parentUUID == null)
				return;
			if (this.cachedParent != null && !this.cachedParent.field_70128_L
					&& this.cachedParent.func_110124_au().equals(this.parentUUID)) {
				return; // still valid
			}
			if (this.parentSearchCooldown > 0) {
				this.parentSearchCooldown--;
				return;
			}
			this.parentSearchCooldown = 40; // 2 sec
			// Cleared before scanning so a failed search leaves null, which checkParentAlive
			// treats as gone.
			this.cachedParent = null;
			// Scan the loaded entities for the parent
			for (Object o : this.field_70170_p.field_72996_f) {
				if (o instanceof net.mcreator.livingkey.entity.EntityBroodMother.EntityCustom) {
					net.mcreator.livingkey.entity.EntityBroodMother.EntityCustom p =
							(net.mcreator.livingkey.entity.EntityBroodMother.EntityCustom) o;
					if (p.func_110124_au().equals(this.parentUUID)) {
						this.cachedParent = p;
						break;
					}
				}
			}
		}

		/**
		 * Removal waits until the cooldown is 0. After a failed scan that is 40 ticks later. On
		 * the tick the count reaches 0, refreshParentReference returns without scanning, so the
		 * anchor is removed before it is searched for again.
		 */
		private void checkParentAlive() {
			if (this.field_70170_p.field_72995_K)
				return; // server despawns when parent gone
			if (this.parentUUID == null)
				return; // not bound yet
			if (this.parentSearchCooldown > 0) {
				return; // parent still potentially not loaded
			}
			// No parent found by the last search: remove the anchor
			if (this.cachedParent == null) {
				this.func_70106_y();
			}
		}

		// -------- Hard rules: invulnerable, no knockback, no collision, no despawn --------

		/** Never pushed by other entities. */
		@Override
		public boolean func_70104_M() {
			return false;
		}

		@Override
		public void func_70108_f(Entity entity) {
			// no-op
		}

		@Override
		protected void func_82167_n(Entity entity) {
			// no-op
		}

		@Override
		protected void func_85033_bc() {
			// no-op
		}

		@Override
		public void func_70024_g(double x, double y, double z) {
			// no-op
		}

		/** No knockback from any source. */
		@Override
		public void func_70653_a(Entity attacker, float strength, double xRatio, double zRatio) {
			// no-op
		}

		/** Movement is ignored once the position is locked. */
		@Override
		public void func_70091_d(MoverType type, double x, double y, double z) {
			// Before the lock is set, normal movement still applies, for example between spawning
			// and the first tick after setup.
			if (!this.positionLocked) {
				super.func_70091_d(type, x, y, z);
			}
		}

		/** Anchors never despawn. */
		@Override
		protected boolean func_70692_ba() {
			return false;
		}

		@Override
		public boolean func_189652_ae() {
			return true;
		}

		/** Always in render range. */
		@Override
		public boolean func_70112_a(double distanceSq) {
			return true;
		}

		@Override
		public boolean func_145770_h(double x, double y, double z) {
			return true;
		}

		/** Invulnerable to all damage. */
		@Override
		public boolean func_180431_b(DamageSource source) {
			return true;
		}

		// -------- Save/load --------

		@Override
		public void func_70014_b(NBTTagCompound compound) {
			super.func_70014_b(compound);
			// Unbound anchors save no UUID keys. On load the field stays null, and the anchor is
			// never removed for lack of a parent.
			if (this.parentUUID != null) {
				compound.func_74772_a("BM_ParentUUIDMost", this.parentUUID.getMostSignificantBits());
				compound.func_74772_a("BM_ParentUUIDLeast", this.parentUUID.getLeastSignificantBits());
			}
			compound.func_74768_a(NBT_ANCHOR_TYPE, this.anchorType);
			compound.func_74780_a(NBT_LOCKED_X, this.lockedX);
			compound.func_74780_a(NBT_LOCKED_Y, this.lockedY);
			compound.func_74780_a(NBT_LOCKED_Z, this.lockedZ);
			compound.func_74776_a("BM_CenterX", this.getCenterX());
			compound.func_74776_a("BM_CenterY", this.getCenterY());
			compound.func_74776_a("BM_CenterZ", this.getCenterZ());
		}

		@Override
		public void func_70037_a(NBTTagCompound compound) {
			super.func_70037_a(compound);
			// Only the Most key is tested. Least is read with it as a pair.
			if (compound.func_74764_b("BM_ParentUUIDMost")) {
				this.parentUUID = new UUID(
						compound.func_74763_f("BM_ParentUUIDMost"),
						compound.func_74763_f("BM_ParentUUIDLeast"));
			}
			// A missing key reads as 0, which is TYPE_MOUTH.
			this.anchorType = compound.func_74762_e(NBT_ANCHOR_TYPE);
			// Pushes the loaded type back into the synced value, which otherwise starts at
			// TYPE_MOUTH.
			this.field_70180_af.func_187227_b(ANCHOR_TYPE_PARAM, this.anchorType);
			this.lockedX = compound.func_74769_h(NBT_LOCKED_X);
			this.lockedY = compound.func_74769_h(NBT_LOCKED_Y);
			this.lockedZ = compound.func_74769_h(NBT_LOCKED_Z);
			this.field_70180_af.func_187227_b(CENTER_X_PARAM, compound.func_74760_g("BM_CenterX"));
			this.field_70180_af.func_187227_b(CENTER_Y_PARAM, compound.func_74760_g("BM_CenterY"));
			this.field_70180_af.func_187227_b(CENTER_Z_PARAM, compound.func_74760_g("BM_CenterZ"));
		}
	}

	/**
	 * Renders nothing: the model is empty and doRender is a no-op.
	 */
	@SideOnly(Side.CLIENT)
	private static class RenderInvisible extends RenderLiving<EntityCustom> {
		private static final ResourceLocation DUMMY =
				new ResourceLocation("livingkey:textures/broodmothercysttexture.png");
		/**
		 * With an empty model nothing is drawn even through the base renderer. DUMMY only
		 * satisfies the texture lookup.
		 */
		private static final ModelBase EMPTY_MODEL = new ModelBase() {
			@Override
			public void func_78088_a(Entity entity, float f1, float f2, float f3, float f4, float f5, float f6) {
				// no-op
			}
		};

		public RenderInvisible(RenderManager manager) {
			super(manager, EMPTY_MODEL, 0f);
		}

		@Override
		protected ResourceLocation func_110775_a(EntityCustom entity) {
			return DUMMY;
		}

		@Override
		public void func_76986_a(EntityCustom entity, double x, double y, double z, float yaw, float pt) {
			// no-op
		}
	}
}
