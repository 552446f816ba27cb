package net.mcreator.livingkey.entity;

import net.mcreator.livingkey.ElementsLivingKey;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.ScaledResolution;
import net.minecraft.client.model.ModelBase;
import net.minecraft.client.model.ModelRenderer;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.renderer.entity.layers.LayerRenderer;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLiving;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.util.math.MathHelper;
import net.minecraftforge.client.event.RenderGameOverlayEvent;
import net.minecraftforge.event.entity.living.LivingSetAttackTargetEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

@ElementsLivingKey.ModElement.Tag
public class EntityTheSource extends ElementsLivingKey.ModElement {

	static class LayerTentacle implements LayerRenderer<EntityCustom> {
		@Override
		public boolean func_177142_b() {
			return true;
		}
	}

	@SideOnly(Side.CLIENT)
	public static class ModelBodyCube extends ModelBase {
		/**
		 * The four arrays run in parallel by index: 0 is the core, 1-11 the mass pieces and 12-19
		 * the tentacles. The constructor fills all 20 slots, so the null checks in the render
		 * methods skip nothing afterwards.
		 */
		private final ModelRenderer[] parts = new ModelRenderer[20];
		private final float[] centerX = new float[20];
		private final float[] centerY = new float[20];
		private final float[] centerZ = new float[20];

		public ModelBodyCube() {
			this.field_78090_t = 128;
			this.field_78089_u = 128;

			ModelRenderer ref;

			// Master core cube
			ref = new ModelRenderer(this, 0, 0);
			ref.func_78793_a(0.0f, 24.0f, 0.0f);
			ref.func_78790_a(-24.0f, -48.0f, -24.0f, 48, 48, 48, 0.0f);
			parts[0] = ref;
			// The core's centre is set directly here instead of through the addPart formula.
			centerX[0] = 0.0f;
			centerY[0] = -24.0f;
			centerZ[0] = 0.0f;

			// Center junction cube
			addPart(1, 0.0f, 24.0f, 0.0f, -19.0f, -43.0f, -19.0f, 38, 38, 38, 0.0f, 0.0f, 0.0f);

			// Overlapping chunky mass pieces (parts 2-11)
			addPart(2, -16.0f, -8.0f, -22.0f, -13.0f, -13.0f, -13.0f, 26, 26, 26, 1.46f, -0.96f, -1.2f);

			addPart(3, -20.0f, -6.0f, 18.0f, -12.0f, -12.0f, -12.0f, 24, 24, 24, -1.35f, -1.05f, 0.82f);

			addPart(4, 29.0f, 0.0f, -4.0f, -16.0f, -16.0f, -16.0f, 32, 32, 32, -0.74f, -0.42f, 0.18f);

			addPart(5, -16.0f, 1.0f, 7.0f, -16.0f, -16.0f, -16.0f, 32, 32, 32, -0.78f, -0.62f, -0.12f);

			addPart(6, -4.0f, -12.0f, 28.0f, -12.0f, -12.0f, -12.0f, 24, 24, 24, -1.38f, -0.58f, 0.24f);

			addPart(7, 8.0f, -8.0f, -24.0f, -17.0f, -17.0f, -17.0f, 34, 34, 34, -0.28f, -0.14f, 1.34f);

			addPart(8, 18.0f, -5.0f, -16.0f, -18.0f, -18.0f, -18.0f, 36, 36, 36, 0.38f, 0.83f, 0.54f);

			addPart(9, 8.0f, -10.0f, 2.0f, -19.0f, -19.0f, -19.0f, 38, 38, 38, -0.84f, 1.08f, -1.3f);

			addPart(10, 18.0f, -2.0f, 18.0f, -18.0f, -18.0f, -18.0f, 36, 36, 36, -0.55f, 0.12f, 0.58f);

			addPart(11, 0.0f, -4.0f, 0.0f, -21.0f, -20.0f, -21.0f, 42, 40, 42, -1.12f, 1.1f, 0.18f);

			// Tentacles (parts 12-19), rotations in radians
			addPart(13, -34.0f, +10.0f, 0.0f, -19f, -16f, -16f, 38, 32, 32, 0.06f, 0.00f, -0.26f);
			addPart(14, -20.0f, +9.5f, -22.0f, -19f, -16.5f, -15f, 38, 33, 30, 2.86f, 0.90f, 2.76f);
			addPart(15, 0.0f, +10.5f, -36.0f, -14f, -16.5f, -19f, 28, 33, 38, 0.26f, 0.00f, 0.00f);
			addPart(16, 24.0f, +9.5f, -24.0f, -19f, -16.5f, -15f, 38, 33, 30, 0.26f, 0.92f, 0.34f);
			addPart(17, 37.0f, +10.0f, 0.0f, -19f, -16.5f, -16f, 38, 33, 32, -0.05f, 0.00f, 0.26f);
			addPart(18, 25.0f, +9.5f, 24.0f, -19f, -16.5f, -15f, 38, 33, 30, -2.72f, 0.86f, -2.56f);
			addPart(19, 0.0f, +10.5f, 36.0f, -15f, -16.5f, -19f, 30, 33, 38, -0.26f, 0.00f, 0.00f);
			addPart(12, -20.0f, +9.5f, +22.0f, -19f, -16.5f, -15f, 38, 33, 30, -0.26f, 0.92f, -0.34f);
		}

		/**
		 * idx must be 0-19. Any other value throws ArrayIndexOutOfBoundsException. The same holds
		 * for the three centre getters below.
		 */
		public ModelRenderer LK_getPart(int idx) {
			return parts[idx];
		}

		public float LK_getCenterX(int idx) {
			return centerX[idx];
		}

		public float LK_getCenterY(int idx) {
			return centerY[idx];
		}

		public float LK_getCenterZ(int idx) {
			return centerZ[idx];
		}

		/**
		 * Stores the part at idx, overwriting any earlier part there. This is why the tentacle
		 * calls can come in any order, with 12 added last.
		 */
		private void addPart(int idx, float rotPointX, float rotPointY, float rotPointZ, float boxX, float boxY,
				float boxZ, int w, int h, int d, float rotX, float rotY, float rotZ) {
			ModelRenderer mr = new ModelRenderer(this, 0, 0);
			mr.func_78793_a(rotPointX, rotPointY, rotPointZ);
			mr.func_78790_a(boxX, boxY, boxZ, w, h, d, 0.0f);
			mr.field_78795_f = rotX;
			mr.field_78796_g = rotY;
			mr.field_78808_h = rotZ;
			this.parts[idx] = mr;
			// The centre is the pivot plus the middle of the box. For part 2 this gives centerX =
			// -16 + (-13 + 26 * 0.5) = -16, and for part 11 centerY = -4 + (-20 + 40 * 0.5) = -4.
			this.centerX[idx] = rotPointX + (boxX + w * 0.5f);
			this.centerY[idx] = rotPointY + (boxY + h * 0.5f);
			this.centerZ[idx] = rotPointZ + (boxZ + d * 0.5f);
		}

		/**
		 * Breathing purple aura shell around the boss, tinted with a pulsing colour.
		 */
		public void renderAura(Entity entity, float ageInTicks, float scale) {
			// The sine maps the pulse into 0..1. The colour then ranges over r 0.30-0.40, g
			// 0.00-0.01 and b 0.55-0.70.
			float pulse = 0.5f + 0.5f * MathHelper.func_76126_a(ageInTicks * 0.25f);

			// Dark purple palette
			float r = 0.30f + 0.10f * pulse;
			float g = 0.00f + 0.01f * pulse;
			float b = 0.55f + 0.15f * pulse;

			// Breathing aura around the core cube (part 0)
			if (this.parts[0] != null) {
				GlStateManager.func_179131_c(r, g, b, 1.0f);
				GlStateManager.func_179094_E();
				float cx0 = this.centerX[0] * scale;
				float cy0 = this.centerY[0] * scale;
				float cz0 = this.centerZ[0] * scale;
				// Translating to the centre, scaling, then translating back makes the cube grow
				// about its own middle instead of its pivot. Swapping the order would shift the
				// cube as well as enlarge it.
				GlStateManager.func_179109_b(cx0, cy0, cz0);
				GlStateManager.func_179152_a(1.25f, 1.25f, 1.25f);
				GlStateManager.func_179109_b(-cx0, -cy0, -cz0);
				this.parts[0].func_78785_a(scale);
				GlStateManager.func_179121_F();
			}

			// The same factor as the body pass, so the aura lines up with the chunks it surrounds.
			final float chunkScale = 3.375f;

			int[] BREATHING_CUBES = new int[] { 1,2,3,4,5,6,7,8,9,10,11 };
			int[] TENTACLE_JOINTS = new int[] { 13,14,15,16,17,18,19,12 };

			GlStateManager.func_179094_E();
			GlStateManager.func_179152_a(chunkScale, chunkScale, chunkScale);
			// keep texturing on for the aura
			GlStateManager.func_179098_w();
			GlStateManager.func_179131_c(r, g, b, 1.0f);

			// Together the two lists cover every index 1-19, so each part takes the breathing or
			// the joint path. The plain draw below is not reached with the current lists.
			for (int i = 1; i < this.parts.length; i++) {
				ModelRenderer mr = this.parts[i];
				if (mr == null) continue;

				boolean breathing = false;
				for (int k : BREATHING_CUBES) { if (k == i) { breathing = true; break; } }

				boolean tentacleJoint = false;
				if (!breathing) {
					for (int t : TENTACLE_JOINTS) { if (t == i) { tentacleJoint = true; break; } }
				}

				if (!breathing && !tentacleJoint) {
					mr.func_78785_a(scale);
					continue;
				}

				// Speeds fall between 0.035 and 0.099 and phases between 0 and 99, fixed per
				// index. For example, i = 2 gives 26 % 17 = 9, so speed = 0.071 and phase = 74,
				// while i = 1 gives speed 0.087 and phase 37. Neighbouring parts therefore pulse
				// out of step.
				float speed = 0.035f + ((i * 13) % 17) * 0.004f;
				float phase = (i * 37) % 100;
				// Breathing cubes scale between 0.86 and 1.14, and joints between 0.95 and 1.05.
				float s = breathing
					? (1.0f + 0.14f * MathHelper.func_76126_a((ageInTicks + phase) * speed))
					: (1.0f + 0.05f * MathHelper.func_76126_a((ageInTicks + phase) * speed));

				float cx = this.centerX[i] * scale;
				float cy = this.centerY[i] * scale;
				float cz = this.centerZ[i] * scale;

				GlStateManager.func_179094_E();
				GlStateManager.func_179109_b(cx, cy, cz);
				GlStateManager.func_179152_a(s, s, s);
				GlStateManager.func_179109_b(-cx, -cy, -cz);
				mr.func_78785_a(scale);
				GlStateManager.func_179121_F();
			}

			// Every push in this method has a matching pop. The colour is reset to white before
			// the outer pop, so later renders are not tinted.
			GlStateManager.func_179098_w();
			GlStateManager.func_179131_c(1.0f, 1.0f, 1.0f, 1.0f);
			GlStateManager.func_179121_F();
		}

		@Override
		public void func_78088_a(Entity entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw,
				float headPitch, float scale) {
			// Master cube rendered white, then pulsing breathing chunks
			if (this.parts[0] != null) {
				// White is set here because a colour left by an earlier draw would otherwise tint
				// the core.
				GlStateManager.func_179131_c(1.0f, 1.0f, 1.0f, 1.0f);
				// core cube enlarged 1.25x around its center
				GlStateManager.func_179094_E();
				float cx0 = this.centerX[0] * scale;
				float cy0 = this.centerY[0] * scale;
				float cz0 = this.centerZ[0] * scale;
				GlStateManager.func_179109_b(cx0, cy0, cz0);
				GlStateManager.func_179152_a(1.25f, 1.25f, 1.25f);
				GlStateManager.func_179109_b(-cx0, -cy0, -cz0);
				this.parts[0].func_78785_a(scale);
				GlStateManager.func_179121_F();
			}

			// Render internal pulsing parts enlarged around centers
			final float chunkScale = 3.375f;

			final int[] BREATHING_CUBES = new int[] { 1,2,3,4,5,6,7,8,9,10,11 };
			final int[] TENTACLE_JOINTS = new int[] { 13,14,15,16,17,18,19,12 };

			final float BREATHING_AMPLITUDE = 0.14f; // edit this to make breathing more/less visible
			final float TENTACLE_JOINT_AMPLITUDE = 0.05f; // subtle pulse for tentacle joints

			// This push holds the chunk scale for parts 1-19 and is popped only at the end of the
			// method. The part centres are applied inside this scaled frame.
			GlStateManager.func_179094_E();
			GlStateManager.func_179152_a(chunkScale, chunkScale, chunkScale);
			GlStateManager.func_179090_x(); // flat color for chunks
			for (int i = 1; i < this.parts.length; i++) {
				ModelRenderer mr = this.parts[i];
				if (mr == null)
					continue;
				// set a distinct color for each part
				switch (i) {
					case 1:  GlStateManager.func_179131_c(0.9f, 0.09f, 0.09f, 1.0f); break; // red
					case 2:  GlStateManager.func_179131_c(0.9f, 0.346f, 0.09f, 1.0f); break; // orange-red
					case 3:  GlStateManager.func_179131_c(0.9f, 0.602f, 0.09f, 1.0f); break; // orange
					case 4:  GlStateManager.func_179131_c(0.9f, 0.857f, 0.09f, 1.0f); break; // amber
					case 5:  GlStateManager.func_179131_c(0.687f, 0.9f, 0.09f, 1.0f); break; // yellow-green
					case 6:  GlStateManager.func_179131_c(0.431f, 0.9f, 0.09f, 1.0f); break; // green
					case 7:  GlStateManager.func_179131_c(0.175f, 0.9f, 0.09f, 1.0f); break; // teal-green
					case 8:  GlStateManager.func_179131_c(0.09f, 0.9f, 0.261f, 1.0f); break; // cyan-green
					case 9:  GlStateManager.func_179131_c(0.09f, 0.9f, 0.516f, 1.0f); break; // cyan
					case 10: GlStateManager.func_179131_c(0.09f, 0.9f, 0.772f, 1.0f); break; // cyan-blue
					case 11: GlStateManager.func_179131_c(0.09f, 0.772f, 0.9f, 1.0f); break; // light blue
					case 12: GlStateManager.func_179131_c(0.09f, 0.516f, 0.9f, 1.0f); break; // sky blue
					case 13: GlStateManager.func_179131_c(0.09f, 0.261f, 0.9f, 1.0f); break; // blue
					case 14: GlStateManager.func_179131_c(0.175f, 0.09f, 0.9f, 1.0f); break; // indigo
					case 15: GlStateManager.func_179131_c(0.431f, 0.09f, 0.9f, 1.0f); break; // purple
					case 16: GlStateManager.func_179131_c(0.687f, 0.09f, 0.9f, 1.0f); break; // magenta
					case 17: GlStateManager.func_179131_c(0.9f, 0.09f, 0.857f, 1.0f); break; // pink
					case 18: GlStateManager.func_179131_c(0.9f, 0.09f, 0.602f, 1.0f); break; // rose
					case 19: GlStateManager.func_179131_c(0.9f, 0.09f, 0.346f, 1.0f); break; // red-orange
					default: GlStateManager.func_179131_c(1.0f, 1.0f, 1.0f, 1.0f); break; // fallback white
				}
				// determine if part is a breathing cube
				boolean breathing = false;
				for (int k : BREATHING_CUBES) {
					if (k == i) {
						breathing = true;
						break;
					}
				}
				// determine if part is a tentacle joint
				boolean tentacleJoint = false;
				for (int t : TENTACLE_JOINTS) {
					if (t == i) {
						tentacleJoint = true;
						break;
					}
				}
				if (breathing) {
					// animate using ageInTicks with different phases per part
					GlStateManager.func_179098_w();
					GlStateManager.func_179131_c(1.0f, 1.0f, 1.0f, 1.0f);
					float speed = 0.035f + ((i * 13) % 17) * 0.004f; // deterministic speed variety
					float phase = (i * 37) % 100; // phase offset
					float s = 1.0f + BREATHING_AMPLITUDE * MathHelper.func_76126_a((ageInTicks + phase) * speed);
					// scale part around its local center so it expands outward instead of being
					// anchored at rotation point
					float cx = this.centerX[i] * scale;
					float cy = this.centerY[i] * scale;
					float cz = this.centerZ[i] * scale;
					GlStateManager.func_179094_E();
					GlStateManager.func_179109_b(cx, cy, cz);
					GlStateManager.func_179152_a(s, s, s);
					GlStateManager.func_179109_b(-cx, -cy, -cz);
					mr.func_78785_a(scale);
					GlStateManager.func_179121_F();
					GlStateManager.func_179090_x();
				} else {
					// Non-breathing parts: tentacle joints get a small pulse but don't change
					// rotation
					if (tentacleJoint) {
						GlStateManager.func_179098_w();
						GlStateManager.func_179131_c(1.0f, 1.0f, 1.0f, 1.0f);
						float speed = 0.035f + ((i * 13) % 17) * 0.004f;
						float phase = (i * 37) % 100;
						float jointScale = 1.0f
								+ TENTACLE_JOINT_AMPLITUDE * MathHelper.func_76126_a((ageInTicks + phase) * speed);
						float cx = this.centerX[i] * scale;
						float cy = this.centerY[i] * scale;
						float cz = this.centerZ[i] * scale;
						GlStateManager.func_179094_E();
						GlStateManager.func_179109_b(cx, cy, cz);
						GlStateManager.func_179152_a(jointScale, jointScale, jointScale);
						GlStateManager.func_179109_b(-cx, -cy, -cz);
						mr.func_78785_a(scale);
						GlStateManager.func_179121_F();
						GlStateManager.func_179090_x();
					} else {
						mr.func_78785_a(scale);
					}
				}
			}
			// Restore texturing for following renders
			GlStateManager.func_179098_w();
			GlStateManager.func_179131_c(1.0f, 1.0f, 1.0f, 1.0f);
			// End chunk scaling
			GlStateManager.func_179121_F();
		}
	}

	/**
	 * Draws a "Protected by Biome" subtitle below the boss bar while the boss
	 * protection is active.
	 */
	@SideOnly(Side.CLIENT)
	@Mod.EventBusSubscriber(modid = "livingkey", value = Side.CLIENT)
	public static class TheSourceOverlayRenderer {
		@SubscribeEvent
		public static void onRenderOverlay(RenderGameOverlayEvent.Post event) {
			// Drawing only after the boss bar element means the subtitle is drawn once per frame,
			// on top of the bar.
			if (event.getType() != RenderGameOverlayEvent.ElementType.BOSSHEALTH)
				return;
			Minecraft mc = Minecraft.func_71410_x();
			if (mc == null || mc.field_71441_e == null)
				return;
			// Find the first living TheSource entity
			EntityCustom src = null;
			// Only the first living EntityCustom in the list is checked. Other instances do not
			// affect the subtitle.
			for (Entity e : mc.field_71441_e.field_72996_f) {
				if (e instanceof EntityCustom && e.func_70089_S()) {
					src = (EntityCustom) e;
					break;
				}
			}
			if (src == null)
				return;
			// The subtitle shows only while the protected tick count is above zero.
			if (src.getProtectedTicks() <= 0)
				return;
			ScaledResolution sr = new ScaledResolution(mc);
			int sw = sr.func_78326_a();
			// The text is centred on the scaled screen width by subtracting half its width. The y
			// value of 19 is in scaled GUI units.
			int x = sw / 2;
			int y = 19;
			String subtitle = "Protected by Biome";
			int textWidth = mc.field_71466_p.func_78256_a(subtitle);
			// Purple color to indicate protection
			mc.field_71466_p.func_175063_a(subtitle, x - textWidth / 2.0f, y, 0xAA00FF);
		}
	}

	/**
	 * Prevents other mobs from targeting the boss.
	 */
	@Mod.EventBusSubscriber(modid = "livingkey")
	public static class TheSourceTargetBlocker {
		@SubscribeEvent
		public static void onLivingSetAttackTarget(LivingSetAttackTargetEvent event) {
			if (event == null)
				return;
			EntityLivingBase target = event.getTarget();
			// Only events whose new target is an EntityCustom are handled. All other targeting
			// passes through untouched.
			if (!(target instanceof EntityCustom))
				return;
			// Targeting from one EntityCustom onto another is left alone.
			if (event.getEntityLiving() instanceof EntityCustom)
				return;
			try {
				EntityLivingBase attacker = event.getEntityLiving();
				// Both target setters are called with null, and the first one only exists on
				// EntityLiving. The event is then cancelled as well.
				if (attacker != null) {
					if (attacker instanceof EntityLiving) {
						((EntityLiving) attacker).func_70624_b((EntityLivingBase) null);
					}
					attacker.func_70604_c((EntityLivingBase) null);
				}
				event.setCanceled(true);
			} catch (Throwable ignored) {
			}
		}
	}
}
