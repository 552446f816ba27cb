package net.mcreator.livingkey.entity;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.mcreator.livingkey.ElementsLivingKey;
import net.mcreator.livingkey.world.ArenaPrepperTheSource;
import net.minecraft.entity.EntityCreature;
import net.minecraft.entity.IEntityMultiPart;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.potion.Potion;
import net.minecraft.potion.PotionEffect;
import net.minecraft.util.DamageSource;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.SoundEvent;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.MathHelper;
import net.minecraft.util.math.Vec3d;
import net.minecraft.world.WorldServer;
import net.minecraft.world.biome.Biome;
import net.minecraft.world.chunk.Chunk;
import net.minecraftforge.fml.common.registry.ForgeRegistries;

@ElementsLivingKey.ModElement.Tag
public class EntityTheSource extends ElementsLivingKey.ModElement {

	/**
	 * Each of the eight tentacles is addressed by an index ti from 0 to 7, and every per-tentacle
	 * array below is sized by LK_TENTACLE_JOINTS.length so that the indices line up.
	 */
	public static class EntityCustom extends EntityCreature implements IEntityMultiPart {

		// ====== Joints ======
		private static final int[] LK_TENTACLE_JOINTS = new int[]{0,1,2,3,4,5,6,7};
		private final int[] lkSweepGrabCandidateId = new int[LK_TENTACLE_JOINTS.length];
		private final int[] lkGrabbedEntityId = new int[LK_TENTACLE_JOINTS.length];
		private final boolean[] lkGrabbed = new boolean[LK_TENTACLE_JOINTS.length];
		private boolean lkBloomSphereSoundPlayed = false;

		// ====== Far Grab Trigger (Debug Splines Tunnel Test) ======
		private final HashSet<UUID> lkFarGrabDebugTriggeredPlayers = new HashSet<>();
		private final HashSet<UUID> lkFarGrabResetOutsidePlayers = new HashSet<>();
		private final HashMap<UUID, Integer> lkFarGrabDragSoundTickByPlayer = new HashMap<>();
		/**
		 * A far grab path holds at most 512 samples per tentacle. Longer sampled paths are cut off
		 * at 512 when they are copied in.
		 */
		private final Vec3d[][] lkFarGrabPathLocal = new Vec3d[LK_TENTACLE_JOINTS.length][512];
		private final int[] lkFarGrabPathLen = new int[LK_TENTACLE_JOINTS.length];
		private final int[] lkFarGrabTipIndex = new int[LK_TENTACLE_JOINTS.length];
		private final int[] lkFarGrabGrabIndex = new int[LK_TENTACLE_JOINTS.length];
		private final int[] lkFarGrabTargetEntityId = new int[LK_TENTACLE_JOINTS.length];
		private final boolean[] lkFarGrabReturning = new boolean[LK_TENTACLE_JOINTS.length];
		private final boolean[] lkFarGrabForceThrow = new boolean[LK_TENTACLE_JOINTS.length];
		private final Vec3d[] lkFarGrabGrabStartLocal = new Vec3d[LK_TENTACLE_JOINTS.length];
		private final Vec3d[] lkFarGrabGrabTargetLocal = new Vec3d[LK_TENTACLE_JOINTS.length];
		private final Vec3d[] lkFarGrabDirectTipLocal = new Vec3d[LK_TENTACLE_JOINTS.length];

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
	}
}
