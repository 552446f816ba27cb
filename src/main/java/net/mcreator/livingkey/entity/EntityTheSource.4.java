package net.mcreator.livingkey.entity;
import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import net.mcreator.livingkey.ElementsLivingKey;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityCreature;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.IEntityMultiPart;
import net.minecraft.entity.MultiPartEntityPart;
import net.minecraft.entity.SharedMonsterAttributes;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.entity.projectile.EntityArrow;
import net.minecraft.network.datasync.DataParameter;
import net.minecraft.network.datasync.DataSerializers;
import net.minecraft.network.datasync.EntityDataManager;
import net.minecraft.potion.PotionEffect;
import net.minecraft.util.DamageSource;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.RayTraceResult;
import net.minecraft.util.math.Vec3d;
import net.minecraft.util.text.TextComponentString;
import net.minecraft.world.BossInfo;
import net.minecraft.world.BossInfoServer;
import net.minecraft.world.EnumDifficulty;
import net.minecraft.world.biome.Biome;

@ElementsLivingKey.ModElement.Tag
public class EntityTheSource extends ElementsLivingKey.ModElement {

    public static class EntityCustom extends EntityCreature implements IEntityMultiPart {
        private static final DataParameter<Integer> LK_TENTACLE_TICKS =
                EntityDataManager.func_187226_a(EntityCustom.class, DataSerializers.field_187192_b);
        private static final DataParameter<Integer> AURA_TICKS =
                EntityDataManager.func_187226_a(EntityCustom.class, DataSerializers.field_187192_b);
        private static final DataParameter<Integer> LK_PROTECTED_TICKS =
                EntityDataManager.func_187226_a(EntityCustom.class, DataSerializers.field_187192_b);

        private static final int[] LK_TENTACLE_JOINTS = {0, 1, 2, 3, 4, 5, 6, 7};

        // Nine hitbox parts per tentacle.
        public final MultiPartEntityPart[] lkTentacleParts =
                new MultiPartEntityPart[LK_TENTACLE_JOINTS.length * 9];

        private int lkDbgLastSyncedTentTicks = -1;

        private boolean hasAnchor = false;
        private double anchorX;
        private double anchorY;
        private double anchorZ;

        private final BossInfoServer lkBossInfo = (BossInfoServer) new BossInfoServer(new TextComponentString("The Source"), BossInfo.Color.GREEN, BossInfo.Overlay.PROGRESS).func_186741_a(true);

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

    }

}
