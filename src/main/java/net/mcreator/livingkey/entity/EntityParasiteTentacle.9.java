package net.mcreator.livingkey.entity;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import net.mcreator.livingkey.ElementsLivingKey;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityCreature;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.IEntityMultiPart;
import net.minecraft.entity.MultiPartEntityPart;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.DamageSource;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.Vec3d;

@ElementsLivingKey.ModElement.Tag
public class EntityParasiteTentacle extends ElementsLivingKey.ModElement {

	/**
	 * Multi-part tentacle creature. Each entry of LK_TENTACLE_JOINTS owns nine consecutive parts
	 * at t * 9 .. t * 9 + 8, and part 8 is the tip that the slam impact centres on.
	 */
	public static class EntityCustom extends EntityCreature implements IEntityMultiPart {

		private static final double LK_SWEEP_HITBOX_GROW = LK_scaleDist(0.75);
		private static final double LK_SLAM_HITBOX_GROW = LK_scaleDist(0.85);
		private static final double LK_SLAM_AOE_RADIUS = LK_scaleDist(3.0);
		/**
		 * The length of this array sets the part count and the size of every per-joint array. With
		 * the single entry here, 9 parts are created and t is always 0.
		 */
		private static final int[] LK_TENTACLE_JOINTS = new int[]{0};

		private static final double LK_HITBOX_BASE_RADIUS = LK_scaleDist(2.5);
		private static final double LK_HITBOX_TIP_RADIUS = LK_scaleDist(0.125);

		public final MultiPartEntityPart[] lkTentacleParts = new MultiPartEntityPart[LK_TENTACLE_JOINTS.length * 9];

		private int lkDbgSrcTick = 0;
		private String lkDbgSrc = "te";
		private int lkDbgStageTick = 0;
		private String lkDbgStageSrc = "te";
		private int lkDbgPtsTick = 0;
		private String lkDbgPtsSrc = "te";

		private void LK_updateTentacleParts() {
			if (lkTentacleParts == null || lkTentacleParts.length == 0)
				return;

			// While inert, every part collapses to a 0.02-wide box 256 below along the second
			// coordinate. This keeps the boxes away from the body, so the queries that use them
			// find nothing near it.
			if (LK_isAmbushInert()) {
				double hx = this.field_70165_t;
				double hy = this.field_70163_u - 256.0;
				double hz = this.field_70161_v;
				AxisAlignedBB tiny = new AxisAlignedBB(hx - 0.01, hy - 0.01, hz - 0.01, hx + 0.01, hy + 0.01, hz + 0.01);
				for (MultiPartEntityPart part : lkTentacleParts) {
					if (part == null)
						continue;
					part.func_70107_b(hx, hy, hz);
					part.func_174826_a(tiny);
				}
				return;
			}

			AxisAlignedBB lkDbgUnion = null;
			AxisAlignedBB lkDbgBB0 = null;
			AxisAlignedBB lkDbgBBLast = null;
			int lkDbgNullBB = 0;
			int lkDbgBadBB = 0;

			int steps = 260;
			double len = LK_scaleDist(20.0);
			double ringRadius = LK_scaleDist(0.0);
			double wSide = LK_scaleDist(0.45);
			double wY = LK_scaleDist(0.35);

			lkDbgSrcTick = this.field_70173_aa;
			lkDbgSrc = "te";
			lkDbgStageTick = lkDbgSrcTick;
			lkDbgStageSrc = lkDbgSrc;
			lkDbgPtsTick = lkDbgSrcTick;
			lkDbgPtsSrc = lkDbgSrc;

			double animTicks = lk_getTentacleTicks();

			for (int t = 0; t < LK_TENTACLE_JOINTS.length; t++) {
				int jointIndex = LK_TENTACLE_JOINTS[t];

				Vec3d[] pts = EntityParasiteTentacle.LK_computeTentaclePointsBlendedServer(this, t, animTicks, jointIndex, 260, len, ringRadius, wSide, wY);
				if (pts == null || pts.length == 0)
					continue;

				// k is the fraction along the tentacle, from 0 to 1. With 260 points, k = 0.5
				// picks index round(259 * 0.5) = 130.
				double k = 0.0;
				double tailR = -1.0;

				for (int i = 0; i < 9; i++) {
					int idx = t * 9 + i;
					MultiPartEntityPart part = lkTentacleParts[idx];
					if (part == null)
						continue;

					// выбираем ближайшую локальную точку
					int pIdx = (int) Math.round(k * (pts.length - 1));
					// The clamps keep pIdx inside pts even if k or the rounding overshoots.
					if (pIdx < 0)
						pIdx = 0;
					if (pIdx >= pts.length)
						pIdx = pts.length - 1;

					Vec3d lp = pts[pIdx];

					// зеркалим local по X и Y
					double lx = -lp.field_72450_a;
					double ly = -lp.field_72448_b;
					double lz = lp.field_72449_c;

					// поворот в мире по телу
					float yaw = this.field_70761_aq;
					// The angle is 180 - yaw. At yaw 0, c = -1 and s is about 0, so rx = -lx and
					// rz = -lz.
					double yawRad = Math.toRadians(180.0 - yaw);
					double c = Math.cos(yawRad);
					double s = Math.sin(yawRad);

					double rx = lx * c - lz * s;
					double rz = lx * s + lz * c;

					double wx = this.field_70165_t + rx;
					double wy = this.field_70163_u + ly + 0.0;
					double wz = this.field_70161_v + rz;

					part.func_70012_b(wx, wy, wz, 0.0F, 0.0F);

					// ---- hitbox ----
					double r = LK_HITBOX_BASE_RADIUS + (LK_HITBOX_TIP_RADIUS - LK_HITBOX_BASE_RADIUS) * k;

					// Parts 7 and 8 reuse part 6's radius, so the last three boxes are the same
					// size. If part 6 is null, tailR stays -1 and they keep their own taper.
					if (i == 6)
						tailR = r;
					else if (i >= 7 && tailR >= 0.0)
						r = tailR;

					// The box is 1.1 times r on both horizontal axes and 1.43 times r vertically.
					// For r = 1 it is 2.2 wide and 2.86 tall.
					double rxBox = r * 1.10;
					double ryBox = r * 1.30 * 1.10;
					double rzBox = r * 1.10;

					part.field_70130_N = (float) (rxBox * 2.0);
					part.field_70131_O = (float) (ryBox * 2.0);

					part.func_174826_a(new AxisAlignedBB(wx - rxBox, wy - ryBox, wz - rzBox, wx + rxBox, wy + ryBox, wz + rzBox));

					// The box read back from the part feeds the values passed to
					// LK_dbgHBMaybeEvent. A NaN edge or a max below its min is counted in
					// lkDbgBadBB.
					AxisAlignedBB lkbb = part.func_174813_aQ();
					if (lkbb == null) {
						lkDbgNullBB++;
					} else {
						if (Double.isNaN(lkbb.field_72340_a) || Double.isNaN(lkbb.field_72338_b) || Double.isNaN(lkbb.field_72339_c) || Double.isNaN(lkbb.field_72336_d) || Double.isNaN(lkbb.field_72337_e) || Double.isNaN(lkbb.field_72334_f) || lkbb.field_72336_d < lkbb.field_72340_a || lkbb.field_72337_e < lkbb.field_72338_b
								|| lkbb.field_72334_f < lkbb.field_72339_c) {
							lkDbgBadBB++;
						}

						if (lkDbgBB0 == null)
							lkDbgBB0 = lkbb;

						lkDbgBBLast = lkbb;
						lkDbgUnion = (lkDbgUnion == null) ? lkbb : lkDbgUnion.func_111270_a(lkbb);
					}

					// шаг до следующего хитбокса
					if (i < 8) {
						double step = (2.0 * rxBox) * 0.95;
						double dk = step / len;
						if (dk < 0.01)
							dk = 0.01;
						k += dk;
						if (k > 1.0)
							k = 1.0;
					}
				}
			}

			LK_dbgHBMaybeEvent("updateParts", lkDbgUnion, lkDbgBB0, lkDbgBBLast);
		}

		/**
		 * These are per-joint state arrays. Where an entry is null, no hit cooldown is recorded
		 * and knockback is skipped for that joint.
		 */
		private final HashMap<Integer, Integer>[] lkSweepLastHitTick = (HashMap<Integer, Integer>[]) new HashMap[LK_TENTACLE_JOINTS.length];

		private final HashSet<Integer>[] lkSweepKnockbacked = (HashSet<Integer>[]) new HashSet[LK_TENTACLE_JOINTS.length];

		private final int[] lkSweepGrabCandidateId = new int[LK_TENTACLE_JOINTS.length];

		/**
		 * Sweep hits apply only while joint t is in anim state 2. The broad query uses the union
		 * grown by an extra scaled 0.25. The exact test below uses only LK_SWEEP_HITBOX_GROW per
		 * part.
		 */
		private void LK_applySweepDamage() {
			if (LK_isPeacefulMode()) {
				return;
			}
			MultiPartEntityPart[] parts = this.lkTentacleParts;
			if (parts == null || parts.length == 0)
				return;

			for (int t = 0; t < LK_TENTACLE_JOINTS.length; t++) {
				if (lk_getAnimState(t) != 2)
					continue;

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

				List<Entity> list = this.field_70170_p.func_72872_a(Entity.class, union.func_186662_g(LK_SWEEP_HITBOX_GROW + LK_scaleDist(0.25)));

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

					boolean hit = false;
					for (int i = 0; i < 9; i++) {
						MultiPartEntityPart p = parts[base + i];
						if (p == null)
							continue;
						AxisAlignedBB bb = p.func_174813_aQ();
						if (bb == null)
							continue;

						if (eBB.func_72326_a(bb.func_186662_g(LK_SWEEP_HITBOX_GROW))) {
							hit = true;
							break;
						}
					}
					if (!hit)
						continue;

					int id = e.func_145782_y();
					int now = lk_getTentacleTicks();

					HashMap<Integer, Integer> lastMap = (this.lkSweepLastHitTick != null && t < this.lkSweepLastHitTick.length) ? this.lkSweepLastHitTick[t] : null;

					Integer last = (lastMap != null) ? lastMap.get(id) : null;
					// Per-entity, per-joint cooldown of 4 ticks. The tick is stored only when
					// damage landed, so a refused hit is retried next tick.
					if (last != null && (now - last) < 4)
						continue;

					// A player becomes the grab candidate. If the grab starts, the entity loop
					// stops, so nobody else is hit this tick. If it does not start, the player is
					// damaged as usual.
					if (e instanceof EntityPlayer) {
						this.lkSweepGrabCandidateId[t] = e.func_145782_y();
						// захват начался — остальных в этом взмахе не бьём
						if (lk_tryStartGrabFromSweep(t)) {
							break;
						}
					}

					if (e instanceof EntityLivingBase) {
						EntityLivingBase elb = (EntityLivingBase) e;

						// Creatures of this same class are never damaged, but a player check above
						// runs first.
						if (elb instanceof EntityCustom)
							continue;

						// If the first damage source is refused, the fallback source is tried with
						// the same 20 damage.
						boolean lkDidDamage = elb.func_70097_a(DamageSource.func_76358_a(this), 20.0F);

						if (!lkDidDamage) {
							lkDidDamage = elb.func_70097_a(DamageSource.field_76377_j, 20.0F);
						}

						if (lkDidDamage && lastMap != null)
							lastMap.put(id, now);

						HashSet<Integer> kbSet = (this.lkSweepKnockbacked != null && t < this.lkSweepKnockbacked.length) ? this.lkSweepKnockbacked[t] : null;
						// Knockback is given at most once per entity for as long as it stays in
						// the joint's set. Damage above still applies every time the cooldown
						// allows it.
						if (kbSet == null || kbSet.contains(id))
							continue;

						// The tangent is taken at angle 2π / joints * t. With one joint this is
						// angle 0, giving the tangent (1, 0). A non-zero sweep direction flips it.
						double stepA = (Math.PI * 2.0) / (double) LK_TENTACLE_JOINTS.length;
						double centerA = stepA * t;

						double tanX = Math.cos(centerA);
						double tanZ = -Math.sin(centerA);

						int sdir = lk_getSweepDir(t);
						if (sdir != 0) {
							tanX = -tanX;
							tanZ = -tanZ;
						}

						double awayX = elb.field_70165_t - this.field_70165_t;
						double awayZ = elb.field_70161_v - this.field_70161_v;
						double al = Math.sqrt(awayX * awayX + awayZ * awayZ);
						// An entity at the body's centre gets no away component.
						if (al < 1.0E-4) {
							awayX = 0.0;
							awayZ = 0.0;
							al = 1.0;
						}
						awayX /= al;
						awayZ /= al;

						// The push is 85% tangent and 15% away, then normalised. If the two
						// cancel, the pure tangent is used.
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

						elb.func_70653_a(this, 2.0F, -kx, -kz);

						elb.func_70024_g(0.0, 0.12, 0.0);

						elb.field_70133_I = true;

						kbSet.add(id);
					}
				}
			}
		}

		private final boolean[] lkSlamDidImpact = new boolean[LK_TENTACLE_JOINTS.length];

		private final HashMap<Integer, Integer>[] lkSlamLastHitTick = (HashMap<Integer, Integer>[]) new HashMap[LK_TENTACLE_JOINTS.length];

		private final HashSet<Integer>[] lkSlamKnockbacked = (HashSet<Integer>[]) new HashSet[LK_TENTACLE_JOINTS.length];

		/**
		 * Slam runs only in anim state 3. The tip AoE fires once when the local tick reaches 16.
		 * Nothing in this method clears lkSlamDidImpact.
		 */
		void LK_applySlamDamage() {
			if (LK_isPeacefulMode()) {
				return;
			}
			MultiPartEntityPart[] parts = this.lkTentacleParts;
			if (parts == null || parts.length == 0)
				return;

			for (int t = 0; t < LK_TENTACLE_JOINTS.length; t++) {
				if (lk_getAnimState(t) != 3)
					continue;

				int now = lk_getTentacleTicks();
				int start = lk_getAnimStateStartTick(t);
				int local = now - start;

				if (!this.lkSlamDidImpact[t] && local >= 16) {
					this.lkSlamDidImpact[t] = true;

					int base = t * 9;

					MultiPartEntityPart tip = parts[base + 8];

					if (tip != null) {
						// The AoE spans ± LK_SLAM_AOE_RADIUS horizontally and from 1 below to 2
						// above the tip, all scaled.
						AxisAlignedBB aoe = new AxisAlignedBB(tip.field_70165_t - LK_SLAM_AOE_RADIUS, tip.field_70163_u - LK_scaleDist(1.0), tip.field_70161_v - LK_SLAM_AOE_RADIUS, tip.field_70165_t + LK_SLAM_AOE_RADIUS, tip.field_70163_u + LK_scaleDist(2.0),
								tip.field_70161_v + LK_SLAM_AOE_RADIUS);

						List<Entity> list = this.field_70170_p.func_72872_a(Entity.class, aoe);

						for (Entity e : list) {
							if (!(e instanceof EntityLivingBase))
								continue;
							if (e == this)
								continue;
							if (e instanceof MultiPartEntityPart)
								continue;

							EntityLivingBase elb = (EntityLivingBase) e;
							if (elb instanceof EntityCustom)
								continue;

							boolean lkDidDamage = elb.func_70097_a(DamageSource.func_76358_a(this), 20.0F);
							if (!lkDidDamage) {
								lkDidDamage = elb.func_70097_a(DamageSource.field_76377_j, 20.0F);
							}

							int id = e.func_145782_y();

							HashSet<Integer> kbSet = (this.lkSlamKnockbacked != null && t < this.lkSlamKnockbacked.length) ? this.lkSlamKnockbacked[t] : null;
							if (kbSet == null || kbSet.contains(id))
								continue;

							// Knockback points away from the tip, falling back to away from the
							// body. If both are zero, kx and kz stay 0.
							double kx = elb.field_70165_t - tip.field_70165_t;
							double kz = elb.field_70161_v - tip.field_70161_v;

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

							elb.func_70653_a(this, 2.16F, -kx, -kz);

							elb.func_70024_g(0.0, 0.12, 0.0);
							elb.field_70133_I = true;

							kbSet.add(id);
						}

					}
				}

				// The contact window covers local ticks 10 to 16 inclusive, with a 5-tick
				// cooldown. At tick 16 an entity can take both the AoE hit and a contact hit.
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

					List<Entity> list = this.field_70170_p.func_72872_a(Entity.class, union.func_186662_g(LK_SLAM_HITBOX_GROW + LK_scaleDist(0.25)));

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

						boolean hit = false;
						for (int i = 0; i < 9; i++) {
							MultiPartEntityPart p = parts[base + i];
							if (p == null)
								continue;
							AxisAlignedBB bb = p.func_174813_aQ();
							if (bb == null)
								continue;

							if (eBB.func_72326_a(bb.func_186662_g(LK_SLAM_HITBOX_GROW))) {
								hit = true;
								break;
							}
						}
						if (!hit)
							continue;

						if (e instanceof EntityLivingBase) {
							EntityLivingBase elb = (EntityLivingBase) e;

							if (elb instanceof EntityCustom)
								continue;

							int id = e.func_145782_y();
							int nowId = lk_getTentacleTicks();

							HashMap<Integer, Integer> lastMap = (this.lkSlamLastHitTick != null && t < this.lkSlamLastHitTick.length) ? this.lkSlamLastHitTick[t] : null;

							Integer last = (lastMap != null) ? lastMap.get(id) : null;
							if (last != null && (nowId - last) < 5)
								continue;

							boolean lkDidDamage = elb.func_70097_a(DamageSource.func_76358_a(this), 20.0F);
							if (!lkDidDamage) {
								lkDidDamage = elb.func_70097_a(DamageSource.field_76377_j, 20.0F);
							}

							if (lkDidDamage && lastMap != null)
								lastMap.put(id, nowId);
						}
					}
				}
			}
		}

		/**
		 * Returns when the world is null or field_72995_K is set. The grabbed player takes one
		 * direct hit and is excluded from the AoE. The AoE has no cooldown or knockback set, and
		 * it knocks back whether or not damage landed.
		 */
		void LK_applyGrabSlamImpact(int t, EntityPlayer grabbedPlayer, Vec3d impactWorld) {
			if (this.field_70170_p == null || this.field_70170_p.field_72995_K)
				return;

			if (impactWorld == null)
				return;

			if (grabbedPlayer != null && !grabbedPlayer.field_70128_L) {
				boolean lkDidDamage = grabbedPlayer.func_70097_a(DamageSource.func_76358_a(this), 20.0F);
				if (!lkDidDamage) {
					grabbedPlayer.func_70097_a(DamageSource.field_76377_j, 20.0F);
				}
			}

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
				if (grabbedPlayer != null && e == grabbedPlayer)
					continue;

				EntityLivingBase elb = (EntityLivingBase) e;
				if (elb instanceof EntityCustom)
					continue;

				boolean lkDidDamage = elb.func_70097_a(DamageSource.func_76358_a(this), 20.0F);
				if (!lkDidDamage) {
					lkDidDamage = elb.func_70097_a(DamageSource.field_76377_j, 20.0F);
				}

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

				elb.func_70653_a(this, 2.16F, -kx, -kz);
				elb.func_70024_g(0.0, 0.12, 0.0);
				elb.field_70133_I = true;
			}
		}

	}

}
