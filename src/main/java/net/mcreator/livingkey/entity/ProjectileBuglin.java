package net.mcreator.livingkey.entity;

import java.util.List;
import java.util.UUID;

import net.minecraft.client.renderer.BufferBuilder;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.renderer.Tessellator;
import net.minecraft.client.renderer.entity.Render;
import net.minecraft.client.renderer.entity.RenderManager;
import net.minecraft.client.renderer.vertex.DefaultVertexFormats;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityList;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.projectile.EntityThrowable;
import net.minecraft.init.SoundEvents;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.potion.Potion;
import net.minecraft.potion.PotionEffect;
import net.minecraft.util.DamageSource;
import net.minecraft.util.EnumParticleTypes;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.math.RayTraceResult;
import net.minecraft.world.World;
import net.minecraft.world.WorldServer;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

import org.lwjgl.opengl.GL11;

/**
 * Buglin projectile.
 *
 * Flies without gravity, bursts on impact, hurts nearby players and may spawn a Buglin.
 */
public class ProjectileBuglin extends EntityThrowable {

	private static final ResourceLocation TEXTURE =
			new ResourceLocation("livingkey:textures/sourcedetailtexture.png");

	public ProjectileBuglin(World world) {
		super(world);
	}

	/** UUID of the entity that fired this projectile — used for collision exemption */
	private UUID shooterUUID = null;

	public ProjectileBuglin(World world, EntityLivingBase shooter) {
		super(world, shooter);
		// Prevent the shooter from being hit by their own projectile
		this.shooterUUID = shooter.func_110124_au();
	}

	public ProjectileBuglin(World world, double x, double y, double z) {
		super(world, x, y, z);
	}

	public void setShooterUUID(UUID uuid) {
		this.shooterUUID = uuid;
	}

	/**
	 * On any impact: plays an explosion sound and particles, damages nearby players
	 * and applies srparasites:coth to them, then spawns a Buglin at the impact point
	 * unless 200 or more Buglins, Rupters and Manglers are already nearby.
	 */
	@Override
	protected void func_70184_a(RayTraceResult result) {
		// Impact handling is server-only. The sound and particles are sent out from there.
		if(this.field_70170_p.field_72995_K)
			return;

		// Explosion sound
		this.field_70170_p.func_184148_a(null, this.field_70165_t, this.field_70163_u, this.field_70161_v,
				SoundEvents.field_187539_bB,
				SoundCategory.HOSTILE, 1.5f, 1.4f + this.field_70170_p.field_73012_v.nextFloat() * 0.2f);

		// Explosion particles — large glob + small bursts
		if(this.field_70170_p instanceof WorldServer) {
			WorldServer ws = (WorldServer) this.field_70170_p;
			ws.func_175739_a(EnumParticleTypes.EXPLOSION_LARGE,
					this.field_70165_t, this.field_70163_u, this.field_70161_v,
					1, 0, 0, 0, 0);
			// Six extra puffs, each offset by up to ±0.2 blocks per axis.
			for(int i = 0; i < 6; i++) {
				double ox = (this.field_70170_p.field_73012_v.nextDouble() - 0.5) * 0.4;
				double oy = (this.field_70170_p.field_73012_v.nextDouble() - 0.5) * 0.4;
				double oz = (this.field_70170_p.field_73012_v.nextDouble() - 0.5) * 0.4;
				ws.func_175739_a(EnumParticleTypes.EXPLOSION_NORMAL,
						this.field_70165_t + ox, this.field_70163_u + oy, this.field_70161_v + oz,
						1, 0, 0, 0, 0);
			}
		}

		// Area damage: on a direct player hit only that player is affected,
		// otherwise every living player within 2 blocks.
		boolean directPlayerHit = result.field_72313_a == RayTraceResult.Type.ENTITY
				&& result.field_72308_g instanceof EntityPlayer;
		// The projectile's box grown by 2 on every side is a box, not a sphere. Players near its
		// corners, about 3.5 blocks out diagonally, still count.
		List<EntityPlayer> nearbyPlayers = this.field_70170_p
				.func_72872_a(EntityPlayer.class, this.func_174813_aQ().func_186662_g(2.0));
		for(EntityPlayer p : nearbyPlayers) {
			// On a direct hit only the struck player passes, even when other players are inside
			// the box.
			if(p != null && !p.field_70128_L && !p.func_175149_v()
					&& (!directPlayerHit || p == result.field_72308_g)) {
				// 4.0 damage is two hearts.
				p.func_70097_a(DamageSource.field_76376_m, 4.0f);
				// Looked up by registry name. If that potion is not registered, the damage still
				// applies without the effect. 600 ticks is 30 s, and amplifier 1 is level II.
				Potion couth = Potion.func_180142_b("srparasites:coth");
				if(couth != null)
					p.func_70690_d(new PotionEffect(couth, 600, 1));
			}
		}

		// Spawn on a direct player hit, or when a living player is nearby.
		boolean shouldSpawn = directPlayerHit;
		if(!shouldSpawn)
			shouldSpawn = nearbyPlayers.stream().anyMatch(p -> p != null && !p.field_70128_L && !p.func_175149_v());

		if(shouldSpawn) {
			// Count nearby parasites for the spawn cap
			int nearbyCount = 0;
			// Counted in the box grown by 100 blocks per side, excluding this projectile. Entities
			// without a registry key are ignored.
			for(Entity e : this.field_70170_p.func_72839_b(this,
					this.func_174813_aQ().func_186662_g(100.0))) {
				if(e == null)
					continue;
				ResourceLocation key = EntityList.func_191301_a(e);
				if(key == null)
					continue;
				String keyStr = key.toString();
				if(keyStr.equals("srparasites:buglin") || keyStr.equals("srparasites:rupter")
						|| keyStr.equals("srparasites:mangler"))
					nearbyCount++;
			}

			// The cap is strict: a count of 199 still spawns, 200 does not.
			if(nearbyCount < 200) {
				// Null when nothing is registered under that name, in which case nothing spawns.
				Entity spawned = EntityList
						.func_188429_b(new ResourceLocation("srparasites", "buglin"), this.field_70170_p);
				if(spawned != null) {
					spawned.func_70107_b(this.field_70165_t, this.field_70163_u, this.field_70161_v);
					this.field_70170_p.func_72838_d(spawned);
				}
			}
		}

		// Removed on every server-side impact, whether or not anything spawned.
		this.func_70106_y();
	}

	@Override
	public boolean func_70067_L() {
		return false;
	}

	@Override
	protected boolean func_70041_e_() {
		return false;
	}

	/**
	 * The shooter counts as equal to this projectile.
	 */
	@Override
	public boolean func_70028_i(Entity entity) {
		// Matching by UUID keeps the exemption after a reload, when only the saved UUID remains.
		if(this.shooterUUID != null && entity.func_110124_au().equals(this.shooterUUID))
			return true;
		return super.func_70028_i(entity);
	}

	// No gravity: the projectile flies in a straight line.
	@Override
	protected float func_70185_h() {
		return 0.0F;
	}

	@Override
	public void func_70071_h_() {
		super.func_70071_h_();
		// Safety timeout: remove the projectile after 200 ticks.
		if(!this.field_70170_p.field_72995_K && this.field_70173_aa >= 200)
			this.func_70106_y();
	}

	@Override
	public void func_70014_b(NBTTagCompound compound) {
		super.func_70014_b(compound);
		if(this.shooterUUID != null)
			compound.func_74778_a("ShooterUUID", this.shooterUUID.toString());
	}

	@Override
	public void func_70037_a(NBTTagCompound compound) {
		super.func_70037_a(compound);
		if(compound.func_74764_b("ShooterUUID")) {
			try {
				this.shooterUUID = UUID.fromString(compound.func_74779_i("ShooterUUID"));
			} catch(IllegalArgumentException ignored) {
				// malformed UUID — leave unset
			}
		}
	}

	@SideOnly(Side.CLIENT)
	public static class RenderBuglin extends Render<ProjectileBuglin> {

		// UV sphere: 10 lat × 12 lon = 120 quads per frame
		private static final int LAT_BANDS = 10;
		private static final int LON_BANDS = 12;
		/**
		 * With wobble the radius ranges from 0.09 to 0.21, because the two sine weights 0.6 and
		 * 0.4 sum to 1.
		 */
		private static final float BASE_RADIUS = 0.15f;

		// Wobble parameters
		private static final float WIGGLE_AMP = 0.06f; // up to ±0.06 radial displacement
		private static final float WIGGLE_SPEED = 0.18f; // phase change per tick

		public RenderBuglin(RenderManager manager) {
			super(manager);
		}

		@Override
		public void func_76986_a(ProjectileBuglin entity, double x, double y, double z, float entityYaw, float partialTicks) {
			float t = (float) entity.field_70173_aa + partialTicks;

			func_110776_a(TEXTURE);

			GlStateManager.func_179094_E();
			// Lifted by BASE_RADIUS so the unwobbled sphere rests on the entity position instead
			// of being centred on it.
			GlStateManager.func_179109_b((float) x, (float) y + BASE_RADIUS, (float) z);

			// Disable culling so we can see the back of the wobbling sphere,
			// disable lighting for solid-color look
			GlStateManager.func_179129_p();
			GlStateManager.func_179140_f();

			Tessellator tess = Tessellator.func_178181_a();
			BufferBuilder buf = tess.func_178180_c();

			// Render sphere as TRIANGLE_STRIP per latitude band
			for(int lat = 0; lat < LAT_BANDS; lat++) {
				// Theta ranges 0 (top) → PI (bottom)
				float theta0 = (float) Math.PI * (float) lat / (float) LAT_BANDS;
				float theta1 = (float) Math.PI * (float) (lat + 1) / (float) LAT_BANDS;

				float sinT0 = (float) Math.sin(theta0);
				float cosT0 = (float) Math.cos(theta0);
				float sinT1 = (float) Math.sin(theta1);
				float cosT1 = (float) Math.cos(theta1);

				// V interpolation along lat for the texture
				float v0 = (float) lat / (float) LAT_BANDS;
				float v1 = (float) (lat + 1) / (float) LAT_BANDS;

				buf.func_181668_a(GL11.GL_TRIANGLE_STRIP, DefaultVertexFormats.field_181707_g);

				// lon runs to LON_BANDS inclusive: 13 columns, 26 vertices per strip. The last
				// column repeats phi = 2π with u = 1 to close the band.
				for(int lon = 0; lon <= LON_BANDS; lon++) {
					float phi = 2.0f * (float) Math.PI * (float) lon / (float) LON_BANDS;
					float sinP = (float) Math.sin(phi);
					float cosP = (float) Math.cos(phi);

					// U interpolation along lon for the texture
					float u = (float) lon / (float) LON_BANDS;

					// Wobble: two sine terms over (theta, phi, time) at different
					// frequencies; ticksExisted + partialTicks keeps it smooth between ticks.
					float phase0 = t * WIGGLE_SPEED + theta0 * 2.3f + phi * 2.0f;
					float phase1 = t * WIGGLE_SPEED * 0.83f + theta0 * 1.5f + phi * 2.0f;
					float noise0 = (float) Math.sin(phase0) * 0.6f + (float) Math.sin(phase1) * 0.4f;

					float phase2 = t * WIGGLE_SPEED + theta1 * 2.3f + phi * 2.0f;
					float phase3 = t * WIGGLE_SPEED * 0.83f + theta1 * 1.5f + phi * 2.0f;
					float noise1 = (float) Math.sin(phase2) * 0.6f + (float) Math.sin(phase3) * 0.4f;

					float r0 = BASE_RADIUS + noise0 * WIGGLE_AMP;
					float r1 = BASE_RADIUS + noise1 * WIGGLE_AMP;

					// Vertex A (top ring of band)
					float nx0 = sinT0 * cosP;
					float ny0 = cosT0;
					float nz0 = sinT0 * sinP;
					buf.func_181662_b(nx0 * r0, ny0 * r0, nz0 * r0).func_187315_a(u, v0).func_181675_d();

					// Vertex B (bottom ring of band) — same phi, different theta
					float nx1 = sinT1 * cosP;
					float ny1 = cosT1;
					float nz1 = sinT1 * sinP;
					buf.func_181662_b(nx1 * r1, ny1 * r1, nz1 * r1).func_187315_a(u, v1).func_181675_d();
				}

				// One draw per band, so ten draw calls per projectile per frame.
				tess.func_78381_a();
			}

			// Re-enable lighting and culling before popping the matrix pushed above.
			GlStateManager.func_179145_e();
			GlStateManager.func_179089_o();
			GlStateManager.func_179121_F();
		}

		@Override
		protected ResourceLocation func_110775_a(ProjectileBuglin entity) {
			return TEXTURE;
		}
	}
}
