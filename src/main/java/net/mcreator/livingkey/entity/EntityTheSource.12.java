package net.mcreator.livingkey.entity;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Random;
import java.util.UUID;

import javax.annotation.Nullable;

import net.mcreator.livingkey.ElementsLivingKey;
import net.minecraft.block.Block;
import net.minecraft.entity.EntityCreature;
import net.minecraft.entity.IEntityMultiPart;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.Blocks;
import net.minecraft.network.datasync.DataParameter;
import net.minecraft.network.datasync.DataSerializers;
import net.minecraft.network.datasync.EntityDataManager;
import net.minecraft.util.EnumParticleTypes;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.SoundEvent;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.MathHelper;
import net.minecraft.util.math.Vec3d;

@ElementsLivingKey.ModElement.Tag
public class EntityTheSource extends ElementsLivingKey.ModElement {

	public static class EntityCustom extends EntityCreature implements IEntityMultiPart {
		private final boolean lkSlamDidImpact[] = new boolean[LK_TENTACLE_JOINTS.length];
		private final boolean lkSlamDidParticleBurst[] = new boolean[LK_TENTACLE_JOINTS.length];
		/**
		 * The 512 limit per tentacle matches the far-grab path capacity.
		 */
		private final boolean lkSlamPointDidParticleBurst[][] = new boolean[LK_TENTACLE_JOINTS.length][512];
		// Tentacle IK
		private static final DataParameter<Integer> LK_TENTACLE_TICKS = EntityDataManager
				.<Integer>func_187226_a(EntityCustom.class, DataSerializers.field_187192_b);
		/**
		 * Eight tentacle slots, 0 to 7. Every per-tentacle array in this class is sized from this
		 * length.
		 */
		private static final int[] LK_TENTACLE_JOINTS = new int[]{0, 1, 2, 3, 4, 5, 6, 7};
		private final float[] lkAlertIkAlpha = new float[LK_TENTACLE_JOINTS.length];
		private final float[] lkAlertIkAlphaPrev = new float[LK_TENTACLE_JOINTS.length];
		private final Vec3d[] lkAlertIkTargetLocal = new Vec3d[LK_TENTACLE_JOINTS.length];
		private final Vec3d[] lkAlertIkLookLocal = new Vec3d[LK_TENTACLE_JOINTS.length];
		private final int[] lkAlertIkActiveTicks = new int[LK_TENTACLE_JOINTS.length];
		// Last tick each tentacle hit each entity (keyed by entity id).
		@SuppressWarnings("unchecked")
		private final HashMap<Integer, Integer>[] lkSweepLastHitTick = (HashMap<Integer, Integer>[]) new HashMap[LK_TENTACLE_JOINTS.length];
		@SuppressWarnings("unchecked")
		private final HashSet<Integer>[] lkSweepKnockbacked = (HashSet<Integer>[]) new HashSet[LK_TENTACLE_JOINTS.length];
		@SuppressWarnings("unchecked")
		private final HashMap<Integer, Integer>[] lkSlamLastHitTick = (HashMap<Integer, Integer>[]) new HashMap[LK_TENTACLE_JOINTS.length];
		@SuppressWarnings("unchecked")
		private final HashSet<Integer>[] lkSlamKnockbacked = (HashSet<Integer>[]) new HashSet[LK_TENTACLE_JOINTS.length];
		// Grab-hold tracking: which entity a tentacle is currently grabbing.
		private final int[] lkSweepGrabCandidateId = new int[LK_TENTACLE_JOINTS.length];
		private final int[] lkGrabbedEntityId = new int[LK_TENTACLE_JOINTS.length];
		private final boolean[] lkGrabbed = new boolean[LK_TENTACLE_JOINTS.length];
		private final double[] lkGrabLiftStartY = new double[LK_TENTACLE_JOINTS.length];
		private final double[] lkGrabLiftTargetY = new double[LK_TENTACLE_JOINTS.length];
		// ===== Idle sounds =====
		private int lkMainBodyIdleSoundNextTick = 40;
		private int lkDeathLastBurstPoint = -1;
		private boolean lkDeathFinalBurstPlayed = false;
		private boolean lkDeathBurstSoundPlayed = false;
		private boolean lkBloomSphereSoundPlayed = false;
		private final HashSet<UUID> lkFarGrabDebugTriggeredPlayers = new HashSet<>();
		private final Vec3d[][] lkFarGrabPathLocal = new Vec3d[LK_TENTACLE_JOINTS.length][512];
		private final int[] lkFarGrabPathLen = new int[LK_TENTACLE_JOINTS.length];
		private final int[] lkFarGrabTipIndex = new int[LK_TENTACLE_JOINTS.length];
		private final int[] lkFarGrabGrabIndex = new int[LK_TENTACLE_JOINTS.length];
		private final int[] lkFarGrabTargetEntityId = new int[LK_TENTACLE_JOINTS.length];
		private final boolean[] lkFarGrabReturning = new boolean[LK_TENTACLE_JOINTS.length];
		private final Vec3d[] lkFarGrabDirectTipLocal = new Vec3d[LK_TENTACLE_JOINTS.length];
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
		private boolean lkDeathCloudSpawned = false;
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
		private final int[] lkTentacleIdleSoundNextTick = new int[LK_TENTACLE_JOINTS.length];
		private final boolean lkSweepDidSound[] = new boolean[LK_TENTACLE_JOINTS.length];
		private final boolean lkSlamDidSound[] = new boolean[LK_TENTACLE_JOINTS.length];
		private void LK_dbgHBPrint(String tag, String msg, @Nullable AxisAlignedBB union, @Nullable AxisAlignedBB everyBB,
				@Nullable AxisAlignedBB last) {
		}
		private void LK_dbgHBMaybeEvent(String what, @Nullable AxisAlignedBB union, @Nullable AxisAlignedBB priorUnion,
				@Nullable AxisAlignedBB lastUnion) {
		}
	}

}
