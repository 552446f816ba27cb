/*
 * Implements a stationary entity that pins itself where it first updates and, over its first
 * updates, builds a dome and sixteen tentacles of body blocks around that spot before spawning
 * anchor entities. The element half registers the brood_mother entry with a spawn egg, gives the
 * matching egg item a tab, and on the client installs a renderer that draws nothing, so what shows
 * is the placed blocks. Each update of EntityCustom locks the position, freezes motion, runs the
 * inherited update, then advances counters and a one-way build sequence: particles, then dome and
 * tentacles, then anchors. createTentacleControlPoints feeds block placement, anchor placement and
 * the animation state, so all three share one geometry. Counters and build flags persist through
 * NBT, and reloading reseeds the animation points.
 */
package net.mcreator.livingkey.entity;

import net.mcreator.livingkey.ElementsLivingKey;
import net.mcreator.livingkey.block.BlockBroodMotherBody;
import net.mcreator.livingkey.creativetab.TabLivingKeyContent;
import net.minecraft.client.model.ModelBase;
import net.minecraft.client.renderer.entity.RenderLiving;
import net.minecraft.client.renderer.entity.RenderManager;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLiving;
import net.minecraft.entity.MoverType;
import net.minecraft.item.Item;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.DamageSource;
import net.minecraft.util.EnumParticleTypes;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.minecraft.world.WorldServer;
import net.minecraftforge.fml.client.registry.RenderingRegistry;
import net.minecraftforge.fml.common.event.FMLInitializationEvent;
import net.minecraftforge.fml.common.event.FMLPreInitializationEvent;
import net.minecraftforge.fml.common.registry.EntityEntryBuilder;
import net.minecraftforge.fml.common.registry.ForgeRegistries;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

@ElementsLivingKey.ModElement.Tag
public class EntityBroodMother extends ElementsLivingKey.ModElement {

	public static final int ENTITYID = 31;

	public static final int ENTITYID_RANGED = 32;

	public EntityBroodMother(ElementsLivingKey instance) {
		super(instance, 21);

	}

	@Override
	public void initElements() {
		// The entry is added as a supplier and built later; tracker(256, 1, false) gives a
		// tracking range of 256, an update frequency of 1 and no velocity updates, and the egg
		// gets the two colours.
		elements.entities.add(() -> EntityEntryBuilder.create().entity(EntityCustom.class)
				.id(new ResourceLocation("livingkey", "brood_mother"), ENTITYID).name("brood_mother").tracker(256, 1, false)
				.egg(0xd88aa8, 0x6e2e46).build(

				));
	}

	@Override
	public void init(FMLInitializationEvent event) {

		Item egg = null;

		// The item is looked up under the same livingkey:brood_mother name as the entity entry;
		// the null check below skips the tab assignment when nothing is found.
		egg = (Item) (Object) ForgeRegistries.ITEMS.getValue(new ResourceLocation("livingkey", "brood_mother"));

		if (egg != null)

			egg.func_77637_a(TabLivingKeyContent.tab);

	}

	@SideOnly(Side.CLIENT)
	@Override
	public void preInit(FMLPreInitializationEvent event) {

		RenderingRegistry.registerEntityRenderingHandler(EntityCustom.class, renderManager -> new RenderInvisible(renderManager));

	}

	@SideOnly(Side.CLIENT)
	private static class RenderInvisible extends RenderLiving<EntityCustom> {
		private static final ResourceLocation DUMMY_TEXTURE = new ResourceLocation("livingkey:textures/broodmothercysttexture.png");
		private static final ModelBase EMPTY_MODEL = new ModelBase() {
			@Override
			public void func_78088_a(Entity entityIn, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch,
					float scale) {
			}
		};

		public RenderInvisible(RenderManager renderManager) {
			// Shadow size 0 keeps the base renderer from adding a shadow under the invisible
			// entity.
			super(renderManager, EMPTY_MODEL, 0.0F);
		}

		@Override
		protected ResourceLocation func_110775_a(EntityCustom entity) {
			// The base class requires a texture; with the render method below left empty, this
			// class never draws anything with it.
			return DUMMY_TEXTURE;
		}

		@Override
		public void func_76986_a(EntityCustom entity, double x, double y, double z, float entityYaw, float partialTicks) {
		}
	}

	public static class EntityCustom extends EntityLiving {

		// =========================================================
		// CONFIG
		// =========================================================

		private static final int SPAWN_EFFECT_DURATION = 80;

		/**
		 * Outer radius of the dome shell and the distance from center at which every tentacle
		 * starts.
		 */
		private static final int INITIAL_RING_RADIUS = 30;

		private static final int TENTACLE_COUNT = 16;
		/**
		 * Only reported through getTentacleLength and getStructureRadius; placed tentacles end at
		 * 150 × scale from center, set in createTentacleControlPoints.
		 */
		private static final int TENTACLE_LENGTH = 150;
		private static final int TENTACLE_RADIUS = 5;

		// =========================================================
		// FASES DE ESTRUCTURA / BOSS
		// =========================================================

		public static final int BOSS_PHASE_SPAWNING = 0;
		public static final int BOSS_PHASE_IDLE = 1;

		// =========================================================
		// ESTADO INTERNO
		// =========================================================
		private double lockedPosX;
		private double lockedPosY;
		private double lockedPosZ;

		private int ageTicks;
		private int breatheTicks;
		private int tentacleTicks;
		/**
		 * Counts down from 80; while above zero the entity is in the spawning phase and the mouth
		 * is held shut.
		 */
		private int spawnEffectTicks = SPAWN_EFFECT_DURATION;
		private int mouthTicks;
		private int bossPhase;

		private float bodyRadius = 150.0F;
		private float bodyHeight = 40.0F;
		private int tentacleCount = TENTACLE_COUNT;

		private boolean positionLocked;
		private boolean initialRingPlaced;
		private boolean anchorsSpawned;

		/**
		 * Shared object that the update copies counters into each time and that getAnimState hands
		 * out; its tentacle points are filled by seedAnimStateTentaclePoints.
		 */
		private final BroodmotherAnimState animState = new BroodmotherAnimState();

		public EntityCustom(World world) {
			super(world);
			this.func_70105_a(1.0F, 1.0F);
			this.field_70728_aV = 0;
			this.func_110163_bv();
			this.func_94061_f(true);
		}

		public BroodmotherAnimState getAnimState() {
			return this.animState;
		}

		@Override
		protected void func_184651_r() {
		}

		@Override
		public void func_70071_h_() {
			// Bloquea la posición antes de la actualización vanilla
			lockPositionIfNeeded();
			// The lock has to run first: until it does, the locked coordinates are still 0, and
			// freezing would move the entity to the world origin.
			freezeMotionAndRotation();

			super.func_70071_h_();

			// Runs after the inherited update so counters and the build sequence see the position
			// already pinned.
			updateLivingStructureState();

			// Vuelve a blindar después de updates vanilla/AI
			freezeMotionAndRotation();
		}

		@Override
		public void func_70636_d() {
			// Freezing on both sides of the inherited living update undoes any motion or turning
			// it applies.
			freezeMotionAndRotation();
			super.func_70636_d();
			freezeMotionAndRotation();
		}

		/**
		 * Captures the position only once; after a reload PositionLocked is already true, so the
		 * saved coordinates win over wherever the entity was placed.
		 */
		private void lockPositionIfNeeded() {
			if (!this.positionLocked) {
				this.lockedPosX = this.field_70165_t;
				this.lockedPosY = this.field_70163_u;
				this.lockedPosZ = this.field_70161_v;
				this.positionLocked = true;
			}
		}

		/**
		 * Advances all four counters on both sides, then splits: the client copy only counts the
		 * spawn effect down, while the server walks a one-way build sequence.
		 */
		private void updateLivingStructureState() {
			this.ageTicks++;
			this.breatheTicks++;
			this.tentacleTicks++;
			this.mouthTicks++;

			// Phase and mouthForcedShut are taken before this update's decrement, so on the update
			// where spawnEffectTicks goes from 1 to 0 they still report spawning.
			updateBossPhase();

			this.animState.breatheTicks = this.breatheTicks;
			this.animState.mouthTicks = this.mouthTicks;
			this.animState.tentacleTicks = this.tentacleTicks;
			this.animState.mouthForcedShut = this.spawnEffectTicks > 0;
			this.animState.bossPhase = this.bossPhase;

			// Client copy: when the countdown reaches zero it seeds the tentacle points locally,
			// since block placement and anchors only happen on the server branch.
			if (this.field_70170_p.field_72995_K) {
				if (this.spawnEffectTicks > 0 && --this.spawnEffectTicks == 0)
					seedAnimStateTentaclePoints();
				return;
			}

			// With the starting value of 80, updates 1 to 80 emit particles, update 81 places the
			// dome and tentacles, and update 82 spawns the anchors; after that none of the
			// branches run again.
			if (this.spawnEffectTicks > 0) {
				spawnSpawnParticles();
				this.spawnEffectTicks--;
			} else if (!this.initialRingPlaced) {
				placeInitialRing();
				this.initialRingPlaced = true;
			} else if (!this.anchorsSpawned) {
				spawnAnchors();
				seedAnimStateTentaclePoints();
				this.anchorsSpawned = true;
			}
		}

		private void spawnSpawnParticles() {
			if (this.field_70170_p instanceof WorldServer) {
				WorldServer ws = (WorldServer) this.field_70170_p;
				// Requests 120 REDSTONE particles half a block above the locked point, spread 2.5
				// on x and z and 1.0 on y, with speed 0.
				ws.func_175739_a(EnumParticleTypes.REDSTONE, this.lockedPosX, this.lockedPosY + 0.5D, this.lockedPosZ, 120, 2.5D, 1.0D, 2.5D, 0.0D,
						new int[0]);
			}
		}

		/**
		 * The phase is derived from spawnEffectTicks alone: spawning while it is above zero, idle
		 * otherwise.
		 */
		private void updateBossPhase() {
			if (this.spawnEffectTicks > 0) {
				this.bossPhase = BOSS_PHASE_SPAWNING;
			} else {
				this.bossPhase = BOSS_PHASE_IDLE;
			}
		}

		public int getBossPhase() {
			return this.bossPhase;
		}

		public boolean isSpawnPhase() {
			return this.bossPhase == BOSS_PHASE_SPAWNING;
		}

		public boolean isAwakePhase() {
			return this.bossPhase == BOSS_PHASE_IDLE;
		}

		// =========================================================
		// MÉTODOS PÚBLICOS DE ESTADO
		// =========================================================

		public int getAgeTicks() {
			return this.ageTicks;
		}

		public int getBreatheTicks() {
			return this.breatheTicks;
		}

		public int getTentacleTicks() {
			return this.tentacleTicks;
		}

		public int getMouthTicks() {
			return this.mouthTicks;
		}

		public int getSpawnEffectTicks() {
			return this.spawnEffectTicks;
		}

		public float getBodyRadius() {
			return this.bodyRadius;
		}

		public float getBodyHeight() {
			return this.bodyHeight;
		}

		public int getTentacleCount() {
			return this.tentacleCount;
		}

		public boolean isPositionLocked() {
			return this.positionLocked;
		}

		public boolean isInitialRingPlaced() {
			return this.initialRingPlaced;
		}

		/**
		 * Sine wave in 0 to 1 on a period of about 78.5 ticks (2π / 0.08); partialTicks lets
		 * callers sample between updates.
		 */
		public float getBreathAmount(float partialTicks) {
			float time = this.breatheTicks + partialTicks;
			return 0.5F + 0.5F * (float) Math.sin(time * 0.08F);
		}

		/**
		 * Held at 0 during the spawn effect, otherwise a slower wave with a period of about 157
		 * ticks (2π / 0.04).
		 */
		public float getMouthOpenAmount(float partialTicks) {
			if (this.spawnEffectTicks > 0)
				return 0.0F;
			float time = this.mouthTicks + partialTicks;
			return 0.5F + 0.5F * (float) Math.sin(time * 0.04F);
		}

		/**
		 * Period of about 126 ticks (2π / 0.05), in 0 to 1 like the other waves.
		 */
		public float getTentacleMotionAmount(float partialTicks) {
			float time = this.tentacleTicks + partialTicks;
			return 0.5F + 0.5F * (float) Math.sin(time * 0.05F);
		}

		public BlockPos getControllerCenter() {
			return new BlockPos(this.lockedPosX, this.lockedPosY, this.lockedPosZ);
		}

		public double getControllerX() {
			return this.lockedPosX;
		}

		public double getControllerY() {
			return this.lockedPosY;
		}

		public double getControllerZ() {
			return this.lockedPosZ;
		}

		public int getInitialRingRadius() {
			return INITIAL_RING_RADIUS;
		}

		public int getTentacleLength() {
			return TENTACLE_LENGTH;
		}

		public int getTentacleRadius() {
			return TENTACLE_RADIUS;
		}

		/**
		 * With the defaults both values are 150, so this returns 150 unless a loaded BodyRadius
		 * exceeds it.
		 */
		public float getStructureRadius() {
			return Math.max(this.bodyRadius, TENTACLE_LENGTH);
		}

		/**
		 * One block outside the shell radius, swinging only ±0.05: 30.95 at breath 0, 31.05 at
		 * breath 1.
		 */
		public float getBreathingDomeRadius(float partialTicks) {
			float breath = getBreathAmount(partialTicks);
			float base = INITIAL_RING_RADIUS + 1.0F;
			return base + (breath - 0.5F) * 0.10F;
		}

		public double getMouthAnchorX() {
			return this.lockedPosX;
		}

		/**
		 * With the default bodyHeight of 40 this is 18 blocks above the lock point; the floor of 6
		 * applies once bodyHeight drops below about 13.3.
		 */
		public double getMouthAnchorY() {
			return this.lockedPosY + Math.max(6.0F, this.bodyHeight * 0.45F);
		}

		public double getMouthAnchorZ() {
			return this.lockedPosZ;
		}

		/**
		 * On the server both conditions hold from update 81 onward, once the dome and tentacles
		 * have been placed.
		 */
		public boolean isFullySpawned() {
			return this.spawnEffectTicks <= 0 && this.initialRingPlaced;
		}

		public boolean isStructureReadyForBodyNodes() {
			return this.positionLocked && isFullySpawned();
		}

		/**
		 * Guards against old or incomplete saves: a missing key reads as 0, so bodyRadius and
		 * bodyHeight become 1 and tentacleCount falls back to 16.
		 */
		private void sanitizePersistentState() {
			if (this.bodyRadius < 1.0F)
				this.bodyRadius = 1.0F;
			if (this.bodyHeight < 1.0F)
				this.bodyHeight = 1.0F;
			if (this.tentacleCount <= 0)
				this.tentacleCount = TENTACLE_COUNT;
			if (this.spawnEffectTicks < 0)
				this.spawnEffectTicks = 0;
			// An unknown phase is recomputed from the already clamped spawnEffectTicks rather than
			// kept.
			if (this.bossPhase != BOSS_PHASE_SPAWNING && this.bossPhase != BOSS_PHASE_IDLE) {
				updateBossPhase();
			}
		}

		// =========================================================
		// LÓGICA INTERNA
		// =========================================================

		private void seedAnimStateTentaclePoints() {
			BlockPos center = new BlockPos(this.lockedPosX, this.lockedPosY, this.lockedPosZ);

			// Replaces any earlier array outright: 16 tentacles × 7 control points × xyz, the same
			// layout createTentacleControlPoints returns.
			this.animState.tentacleBasePoints = new double[TENTACLE_COUNT][7][3];

			for (int t = 0; t < TENTACLE_COUNT; t++) {
				double[][] pts = createTentacleControlPoints(center, t);
				for (int p = 0; p < 7; p++) {
					this.animState.tentacleBasePoints[t][p][0] = pts[p][0];
					this.animState.tentacleBasePoints[t][p][1] = pts[p][1];
					this.animState.tentacleBasePoints[t][p][2] = pts[p][2];
				}
			}

			this.animState.initLivePoints();
		}

		private void spawnAnchors() {
			// Ancla 0: boca
			spawnSingleAnchor(0, this.lockedPosX, this.lockedPosY + 1.0D, this.lockedPosZ, this.lockedPosX, this.lockedPosY, this.lockedPosZ);

			// Ancla 1..16: tips de tentáculos
			BlockPos center = new BlockPos(this.lockedPosX, this.lockedPosY, this.lockedPosZ);
			for (int t = 0; t < TENTACLE_COUNT; t++) {
				double[][] pts = createTentacleControlPoints(center, t);
				// Index 5 is the last real control point (index 6 repeats it as padding), so each
				// anchor sits at its tentacle's far end.
				double tipX = pts[5][0];
				double tipY = pts[5][1];
				double tipZ = pts[5][2];
				// The center handed to tentacle anchors is offset to the block middle on x and z,
				// while the mouth anchor above gets the raw locked coordinates.
				spawnSingleAnchor(1 + t, tipX, tipY, tipZ, center.func_177958_n() + 0.5D, center.func_177956_o(), center.func_177952_p() + 0.5D);
			}
		}

		/**
		 * Each anchor is set up with this entity's func_110124_au() value, its type index (0 for
		 * the mouth, 1 to 16 for tentacles), its position and the center, then positioned with
		 * zero angles and added to the world.
		 */
		private void spawnSingleAnchor(int anchorType, double x, double y, double z, double cx, double cy, double cz) {
			EntityBroodmotherAnchor.EntityCustom anchor = new EntityBroodmotherAnchor.EntityCustom(this.field_70170_p);
			anchor.setup(this.func_110124_au(), anchorType, x, y, z, cx, cy, cz);
			anchor.func_70012_b(x, y, z, 0.0F, 0.0F);
			this.field_70170_p.func_72838_d(anchor);
		}

		private void placeInitialRing() {
			BlockPos center = new BlockPos(this.lockedPosX, this.lockedPosY, this.lockedPosZ);

			int outerR = INITIAL_RING_RADIUS;
			int outerRSq = outerR * outerR;
			// With radius 30 a block joins the shell when its squared distance is between 841 and
			// 900, giving a wall about one block thick.
			int innerRSq = (outerR - 1) * (outerR - 1);

			for (int dx = -outerR; dx <= outerR; dx++) {
				// dy starts at 0, so only the upper half of the sphere is built: a dome resting on
				// the center's level.
				for (int dy = 0; dy <= outerR; dy++) {
					for (int dz = -outerR; dz <= outerR; dz++) {
						int distSq = dx * dx + dy * dy + dz * dz;
						if (distSq < innerRSq || distSq > outerRSq)
							continue;

						BlockPos pos = center.func_177982_a(dx, dy, dz);
						// Placement is gated by func_175623_d for each position, so the dome only
						// fills positions that pass that check and leaves the others untouched.
						if (this.field_70170_p.func_175623_d(pos)) {
							this.field_70170_p.func_180501_a(pos, BlockBroodMotherBody.block.func_176223_P(), 3);
						}
					}
				}
			}

			placeTentacles(center);
		}

		/**
		 * Each tentacle is swept along a Catmull-Rom curve through its control points, stamping a
		 * cross-section at each sample and filling the gaps between samples.
		 */
		private void placeTentacles(BlockPos center) {
			for (int t = 0; t < TENTACLE_COUNT; t++) {
				double[][] pts = createTentacleControlPoints(center, t);

				boolean hasPrev = false;
				double prevX = 0.0D;
				double prevY = 0.0D;
				double prevZ = 0.0D;
				int prevRadius = 0;

				// Seven points give four segments; segment i runs from pts[i+1] to pts[i+2], using
				// pts[i] and pts[i+3] only to shape the curve.
				for (int i = 0; i < pts.length - 3; i++) {
					// 25 samples per segment including both ends, so the last sample of one
					// segment lands on the first of the next.
					for (int step = 0; step <= 24; step++) {
						double u = (double) step / 24.0D;

						double px = catmullRom(pts[i][0], pts[i + 1][0], pts[i + 2][0], pts[i + 3][0], u);
						double py = catmullRom(pts[i][1], pts[i + 1][1], pts[i + 2][1], pts[i + 3][1], u);
						double pz = catmullRom(pts[i][2], pts[i + 1][2], pts[i + 2][2], pts[i + 3][2], u);

						// The tangent is estimated by looking 0.04 ahead; at u = 1 the lookahead
						// is clamped to the same point, the length is 0, and the fixed
						// perpendicular (0, 1) is used.
						double u2 = Math.min(1.0D, u + 0.04D);
						double px2 = catmullRom(pts[i][0], pts[i + 1][0], pts[i + 2][0], pts[i + 3][0], u2);
						double pz2 = catmullRom(pts[i][2], pts[i + 1][2], pts[i + 2][2], pts[i + 3][2], u2);

						double dx = px2 - px;
						double dz = pz2 - pz;
						double horizontalLen = Math.sqrt(dx * dx + dz * dz);

						double perpX = 0.0D;
						double perpZ = 1.0D;
						if (horizontalLen > 0.0001D) {
							perpX = -dz / horizontalLen;
							perpZ = dx / horizontalLen;
						}

						// t01 runs from 0 at the base to 1 at the tip, so the radius shrinks from
						// 8 to 3; at the midpoint round(5.5) gives 6.
						double t01 = (i + u) / (pts.length - 3);
						int radius = Math.max(2, (int) Math.round(TENTACLE_RADIUS + 3.0D - t01 * (TENTACLE_RADIUS + 0.0D)));

						placeTentacleSlice(px, py, pz, perpX, perpZ, radius);

						// Consecutive samples can be several blocks apart on the long outer
						// segments, so the span between them is filled to avoid gaps.
						if (hasPrev) {
							placeInterpolatedTentacleSpan(prevX, prevY, prevZ, px, py, pz, prevRadius, radius);
						}

						prevX = px;
						prevY = py;
						prevZ = pz;
						prevRadius = radius;
						hasPrev = true;
					}
				}
			}
		}

		/**
		 * Lays out one tentacle as seven points radiating from center at angle index × 22.5°,
		 * growing from the ring radius of 30 out to 150 × scale, with small index-based sideways
		 * bends and heights.
		 */
		private double[][] createTentacleControlPoints(BlockPos center, int tentacleIndex) {
			double angle = (Math.PI * 2.0D) * tentacleIndex / TENTACLE_COUNT;

			double sector = Math.PI / 8.0D;
			// Bends may turn at most π/40 (4.5°) away from the tentacle's own angle, a fifth of
			// the 22.5° between neighbours.
			double maxHalfSpread = sector * 0.2D;

			double js1 = (tentacleIndex % 3 - 1.0D) * maxHalfSpread * 0.18D;
			double js2 = (tentacleIndex % 5 - 2.0D) * maxHalfSpread * 0.12D;
			// The largest offsets exceed the limit and get clamped: for index 0 this gives (0 −
			// 1.5) × 0.8 = −1.2 times the spread, which clampTentacleAngle cuts back to −1.0.
			double js3 = (tentacleIndex % 4 - 1.5D) * maxHalfSpread * 0.80D;
			double js4 = (tentacleIndex % 3 - 1.0D) * maxHalfSpread * 0.95D;

			double aStart = angle;
			double aMid = clampTentacleAngle(angle, angle + js1, maxHalfSpread);
			double aMid2 = clampTentacleAngle(angle, angle + js2, maxHalfSpread);
			double aTip = clampTentacleAngle(angle, angle + js3, maxHalfSpread);
			double aTipEnd = clampTentacleAngle(angle, angle + js4, maxHalfSpread);

			// Scale cycles 0.90, 0.93, 0.96, 0.99 by index, so tentacle tips end between 135 and
			// 148.5 blocks from center.
			double scale = 0.90D + (tentacleIndex % 4) * 0.03D;

			double p0x = center.func_177958_n() + 0.5D + Math.cos(aStart) * (INITIAL_RING_RADIUS + 0.0D);
			double p0y = center.func_177956_o() + 2.0D;
			double p0z = center.func_177952_p() + 0.5D + Math.sin(aStart) * (INITIAL_RING_RADIUS + 0.0D);

			double p1x = center.func_177958_n() + 0.5D + Math.cos(aMid) * ((INITIAL_RING_RADIUS + 6.0D) * scale);
			double p1y = center.func_177956_o() + 2.0D + (tentacleIndex % 2);
			double p1z = center.func_177952_p() + 0.5D + Math.sin(aMid) * ((INITIAL_RING_RADIUS + 6.0D) * scale);

			double p2x = center.func_177958_n() + 0.5D + Math.cos(aMid2) * ((INITIAL_RING_RADIUS + 45.0D) * scale);
			double p2y = center.func_177956_o() + ((tentacleIndex % 3 == 0) ? 1.0D : 0.0D);
			double p2z = center.func_177952_p() + 0.5D + Math.sin(aMid2) * ((INITIAL_RING_RADIUS + 45.0D) * scale);

			double p3x = center.func_177958_n() + 0.5D + Math.cos(aTip) * ((INITIAL_RING_RADIUS + 84.0D) * scale);
			double p3y = center.func_177956_o() + ((tentacleIndex % 4 == 0) ? 2.0D : 1.0D);
			double p3z = center.func_177952_p() + 0.5D + Math.sin(aTip) * ((INITIAL_RING_RADIUS + 84.0D) * scale);

			double p4x = center.func_177958_n() + 0.5D + Math.cos(aTipEnd) * ((INITIAL_RING_RADIUS + 120.0D) * scale);
			double p4y = center.func_177956_o() + ((tentacleIndex % 2 == 0) ? 1.0D : 0.0D);
			double p4z = center.func_177952_p() + 0.5D + Math.sin(aTipEnd) * ((INITIAL_RING_RADIUS + 120.0D) * scale);

			// First and last points are doubled so the spline, which only spans its inner points,
			// starts exactly at the ring and ends exactly at the tip.
			return new double[][] { { p0x, p0y, p0z }, { p0x, p0y, p0z }, { p1x, p1y, p1z }, { p2x, p2y, p2z }, { p3x, p3y, p3z }, { p4x, p4y, p4z },
					{ p4x, p4y, p4z } };
		}

		/**
		 * Takes the shortest signed difference between the two angles, then limits it to
		 * ±maxHalfSpread around the base angle.
		 */
		private double clampTentacleAngle(double baseAngle, double candidateAngle, double maxHalfSpread) {
			double delta = normalizeAngle(candidateAngle - baseAngle);
			if (delta > maxHalfSpread)
				delta = maxHalfSpread;
			if (delta < -maxHalfSpread)
				delta = -maxHalfSpread;
			return baseAngle + delta;
		}

		/**
		 * Brings the angle into (−π, π] by whole turns, so a difference just past π counts as a
		 * small turn the other way.
		 */
		private double normalizeAngle(double angle) {
			while (angle <= -Math.PI)
				angle += Math.PI * 2.0D;
			while (angle > Math.PI)
				angle -= Math.PI * 2.0D;
			return angle;
		}

		private void placeInterpolatedTentacleSpan(double x1, double y1, double z1, double x2, double y2, double z2, int radius1, int radius2) {
			double dx = x2 - x1;
			double dy = y2 - y1;
			double dz = z2 - z1;
			double dist = Math.sqrt(dx * dx + dy * dy + dz * dz);

			// About two steps per block: a gap of 1.3 gives ceil(2.6) = 3 steps, placing slices at
			// 1/3 and 2/3 of the way.
			int stepsBetween = Math.max(1, (int) Math.ceil(dist * 2.0D));

			// s starts at 1 and stops before stepsBetween, because both endpoints already got
			// their own slice in placeTentacles.
			for (int s = 1; s < stepsBetween; s++) {
				double t = (double) s / stepsBetween;
				double px = x1 + dx * t;
				double py = y1 + dy * t;
				double pz = z1 + dz * t;
				int radius = (int) Math.round(radius1 + (radius2 - radius1) * t);

				double hdx = dx;
				double hdz = dz;
				double horizontalLen = Math.sqrt(hdx * hdx + hdz * hdz);
				double perpX = 0.0D;
				double perpZ = 1.0D;

				if (horizontalLen > 0.0001D) {
					perpX = -hdz / horizontalLen;
					perpZ = hdx / horizontalLen;
				}

				placeTentacleSlice(px, py, pz, perpX, perpZ, radius);
			}
		}

		/**
		 * Stamps a half-disc standing on the spine, spanned by the horizontal perpendicular and
		 * straight up; radius 3 covers 7 + 5 + 5 + 1 = 18 positions, each rounded to a block.
		 */
		private void placeTentacleSlice(double cx, double cy, double cz, double perpX, double perpZ, int radius) {
			for (int dy = 0; dy <= radius; dy++) {
				for (int r = -radius; r <= radius; r++) {
					if (dy * dy + r * r > radius * radius)
						continue;

					int bx = (int) Math.round(cx + perpX * r);
					int by = (int) Math.round(cy) + dy;
					int bz = (int) Math.round(cz + perpZ * r);

					BlockPos pos = new BlockPos(bx, by, bz);
					if (this.field_70170_p.func_175623_d(pos)) {
						this.field_70170_p.func_180501_a(pos, BlockBroodMotherBody.block.func_176223_P(), 3);
					}
				}
			}
		}

		/**
		 * Uniform Catmull-Rom on one axis: t = 0 returns p1 and t = 1 returns p2, with p0 and p3
		 * only shaping the tangents.
		 */
		private double catmullRom(double p0, double p1, double p2, double p3, double t) {
			double t2 = t * t;
			double t3 = t2 * t;

			return 0.5D * ((2.0D * p1) + (-p0 + p2) * t + (2.0D * p0 - 5.0D * p1 + 4.0D * p2 - p3) * t2 + (-p0 + 3.0D * p1 - 3.0D * p2 + p3) * t3);
		}

		/**
		 * Zeros all motion and every yaw and pitch field, current and previous, and snaps back to
		 * the locked point, so interpolation between updates also sees no movement.
		 */
		private void freezeMotionAndRotation() {
			this.field_70159_w = 0.0D;
			this.field_70181_x = 0.0D;
			this.field_70179_y = 0.0D;

			this.field_70133_I = true;

			this.func_70107_b(this.lockedPosX, this.lockedPosY, this.lockedPosZ);

			this.field_70177_z = 0.0F;
			this.field_70126_B = 0.0F;
			this.field_70759_as = 0.0F;
			this.field_70758_at = 0.0F;
			this.field_70761_aq = 0.0F;
			this.field_70760_ar = 0.0F;
			this.field_70125_A = 0.0F;
			this.field_70127_C = 0.0F;
		}

		// =========================================================
		// REGLAS BÁSICAS
		// =========================================================

		@Override
		public boolean func_70104_M() {
			return false;
		}

		/**
		 * Empty bodies replace the inherited handlers, so collisions with other entities, added
		 * velocity and knockback leave the entity untouched.
		 */
		@Override
		public void func_70108_f(Entity entityIn) {
		}

		@Override
		protected void func_82167_n(Entity entityIn) {
		}

		@Override
		protected void func_85033_bc() {
		}

		@Override
		public void func_70024_g(double x, double y, double z) {
		}

		@Override
		public void func_70653_a(Entity entityIn, float strength, double xRatio, double zRatio) {
		}

		@Override
		public void func_70091_d(MoverType type, double x, double y, double z) {
			// Once locked, move requests are dropped entirely; only before the first update can
			// the inherited movement run.
			if (!this.positionLocked) {
				super.func_70091_d(type, x, y, z);
			}
		}

		@Override
		protected boolean func_70692_ba() {
			return false;
		}

		@Override
		public boolean func_189652_ae() {
			return true;
		}

		@Override
		public boolean func_180431_b(DamageSource source) {
			return super.func_180431_b(source);
		}

		// =========================================================
		// NBT
		// =========================================================

		@Override
		public void func_70014_b(NBTTagCompound compound) {
			// Saves every counter and build flag so a reloaded entity neither rebuilds the dome
			// nor respawns its anchors.
			super.func_70014_b(compound);

			compound.func_74780_a("LockedPosX", this.lockedPosX);
			compound.func_74780_a("LockedPosY", this.lockedPosY);
			compound.func_74780_a("LockedPosZ", this.lockedPosZ);

			compound.func_74768_a("AgeTicks", this.ageTicks);
			compound.func_74768_a("BreatheTicks", this.breatheTicks);
			compound.func_74768_a("TentacleTicks", this.tentacleTicks);
			compound.func_74768_a("SpawnEffectTicks", this.spawnEffectTicks);
			compound.func_74768_a("MouthTicks", this.mouthTicks);
			compound.func_74768_a("BossPhase", this.bossPhase);

			compound.func_74776_a("BodyRadius", this.bodyRadius);
			compound.func_74776_a("BodyHeight", this.bodyHeight);
			compound.func_74768_a("TentacleCount", this.tentacleCount);

			compound.func_74757_a("PositionLocked", this.positionLocked);
			compound.func_74757_a("InitialRingPlaced", this.initialRingPlaced);
			compound.func_74757_a("AnchorsSpawned", this.anchorsSpawned);
		}

		@Override
		public void func_70037_a(NBTTagCompound compound) {
			super.func_70037_a(compound);

			this.lockedPosX = compound.func_74769_h("LockedPosX");
			this.lockedPosY = compound.func_74769_h("LockedPosY");
			this.lockedPosZ = compound.func_74769_h("LockedPosZ");

			this.ageTicks = compound.func_74762_e("AgeTicks");
			this.breatheTicks = compound.func_74762_e("BreatheTicks");
			this.tentacleTicks = compound.func_74762_e("TentacleTicks");
			this.spawnEffectTicks = compound.func_74762_e("SpawnEffectTicks");
			this.mouthTicks = compound.func_74762_e("MouthTicks");
			this.bossPhase = compound.func_74762_e("BossPhase");

			this.bodyRadius = compound.func_74760_g("BodyRadius");
			this.bodyHeight = compound.func_74760_g("BodyHeight");
			this.tentacleCount = compound.func_74762_e("TentacleCount");

			this.positionLocked = compound.func_74767_n("PositionLocked");
			this.initialRingPlaced = compound.func_74767_n("InitialRingPlaced");
			this.anchorsSpawned = compound.func_74767_n("AnchorsSpawned");

			// Clamping runs before the reseed so the tentacle points are built from sane values.
			sanitizePersistentState();

			// The animation state is not saved, so the tentacle points are rebuilt from the locked
			// position whenever the anchors already exist.
			if (this.anchorsSpawned)
				seedAnimStateTentaclePoints();
		}
	}
}
