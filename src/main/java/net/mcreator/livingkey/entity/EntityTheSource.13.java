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
public class EntityTheSource extends ElementsLivingKey.ModElement {

	/**
	 * Each of the 8 tentacles owns 9 hitbox parts at t * 9 to t * 9 + 8; the per-tentacle state
	 * arrays use the same t.
	 */
	public static class EntityCustom extends EntityCreature implements IEntityMultiPart {
		private static final double LK_SWEEP_HITBOX_GROW = LK_scaleDist(0.75);
		private static final double LK_SLAM_HITBOX_GROW = LK_scaleDist(0.85);
		private static final double LK_SLAM_AOE_RADIUS = LK_scaleDist(3.0);

		// Joint index for each of the 8 tentacles (0..7)
		private static final int[] LK_TENTACLE_JOINTS = new int[]{0, 1, 2, 3, 4, 5, 6, 7};

		// Tentacle hitbox tuning (radius in blocks, at base and tip).
		// This scales across the 9 parts along each tentacle curve.
		private static final double LK_HITBOX_BASE_RADIUS = LK_scaleDist(2.5);
		private static final double LK_HITBOX_TIP_RADIUS = LK_scaleDist(0.125);

		// 9 hitbox parts per tentacle
		public final MultiPartEntityPart[] lkTentacleParts = new MultiPartEntityPart[8 * 9];

		// --- Debug state of the last hitbox update ---
		private int lkDbgSrcTick = 0;

		private String lkDbgSrc = "te";

		private int lkDbgStageTick = 0;

		private String lkDbgStageSrc = "te";

		private int lkDbgPtsTick = 0;

		private String lkDbgPtsSrc = "te";

		// Per-tentacle sweep hit throttle: entityId -> last damage tick
		private final java.util.HashMap<Integer, Integer>[] lkSweepLastHitTick = (java.util.HashMap<Integer, Integer>[]) new java.util.HashMap[LK_TENTACLE_JOINTS.length];

		// Per-tentacle once-per-sweep knockback tracking: entityId
		private final java.util.HashSet<Integer>[] lkSweepKnockbacked = (java.util.HashSet<Integer>[]) new java.util.HashSet[LK_TENTACLE_JOINTS.length];

		// Per-tentacle slam hit throttle: entityId -> last damage tick
		private final java.util.HashMap<Integer, Integer>[] lkSlamLastHitTick = (java.util.HashMap<Integer, Integer>[]) new java.util.HashMap[LK_TENTACLE_JOINTS.length];

		// Per-tentacle slam knockback tracking: entityId
		private final java.util.HashSet<Integer>[] lkSlamKnockbacked = (java.util.HashSet<Integer>[]) new java.util.HashSet[LK_TENTACLE_JOINTS.length];

		// Per-tentacle slam windup->impact triggers
		private final boolean[] lkSlamDidImpact = new boolean[LK_TENTACLE_JOINTS.length];

		// Per-tentacle id of the player last touched by a sweep
		private final int[] lkSweepGrabCandidateId = new int[LK_TENTACLE_JOINTS.length];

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
	}

}
