package net.mcreator.livingkey.entity;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Random;

import javax.annotation.Nullable;

import net.mcreator.livingkey.ElementsLivingKey;
import net.minecraft.block.Block;
import net.minecraft.entity.EntityAreaEffectCloud;
import net.minecraft.entity.EntityCreature;
import net.minecraft.entity.IEntityMultiPart;
import net.minecraft.entity.MultiPartEntityPart;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.Blocks;
import net.minecraft.network.datasync.DataParameter;
import net.minecraft.network.datasync.DataSerializers;
import net.minecraft.network.datasync.EntityDataManager;
import net.minecraft.potion.Potion;
import net.minecraft.potion.PotionEffect;
import net.minecraft.util.EnumParticleTypes;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.SoundEvent;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.MathHelper;
import net.minecraft.util.math.Vec3d;

@ElementsLivingKey.ModElement.Tag
public class EntityParasiteTentacle extends ElementsLivingKey.ModElement {

    /**
     * Multipart creature; every per-tentacle array below is indexed by the tentacle's position in
     * LK_TENTACLE_JOINTS and sized by its length, so adding a joint grows them all together.
     */
    public static class EntityCustom extends EntityCreature implements IEntityMultiPart {
        /**
         * Tick counter held in the data manager so the server value reaches clients; only the
         * server writes it.
         */
        private static final DataParameter<Integer> LK_TENTACLE_TICKS = EntityDataManager.func_187226_a(EntityCustom.class, DataSerializers.field_187192_b);

        /**
         * Each entry is passed as the joint argument when death spline points are computed.
         */
        private static final int[] LK_TENTACLE_JOINTS = {0};
        // Nine hitbox parts per tentacle; index 8 of each group is the tip.
        public final MultiPartEntityPart[] lkTentacleParts = new MultiPartEntityPart[LK_TENTACLE_JOINTS.length * 9];
        private final float[] lkAlertIkAlpha = new float[LK_TENTACLE_JOINTS.length];
        private final float[] lkAlertIkAlphaPrev = new float[LK_TENTACLE_JOINTS.length];
        private final Vec3d[] lkAlertIkTargetLocal = new Vec3d[LK_TENTACLE_JOINTS.length];
        private final Vec3d[] lkAlertIkLookLocal = new Vec3d[LK_TENTACLE_JOINTS.length];
        private final int[] lkAlertIkActiveTicks = new int[LK_TENTACLE_JOINTS.length];
        /**
         * Generic arrays start with every slot null; the clearing code checks for null before use.
         */
        private final HashMap<Integer, Integer>[] lkSweepLastHitTick = new HashMap[LK_TENTACLE_JOINTS.length];
        private final HashSet<Integer>[] lkSweepKnockbacked = new HashSet[LK_TENTACLE_JOINTS.length];
        private final HashMap<Integer, Integer>[] lkSlamLastHitTick = new HashMap[LK_TENTACLE_JOINTS.length];
        private final HashSet<Integer>[] lkSlamKnockbacked = new HashSet[LK_TENTACLE_JOINTS.length];
        private final boolean[] lkSlamDidImpact = new boolean[LK_TENTACLE_JOINTS.length];
        private final boolean[] lkSlamDidParticleBurst = new boolean[LK_TENTACLE_JOINTS.length];
        /**
         * 512 flags per tentacle; they are all reset when transient state is cleared.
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

    }

}
