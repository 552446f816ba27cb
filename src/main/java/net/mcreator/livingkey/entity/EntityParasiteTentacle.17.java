package net.mcreator.livingkey.entity;

import net.mcreator.livingkey.ElementsLivingKey;
import net.minecraft.client.model.ModelBase;
import net.minecraft.client.model.ModelRenderer;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLiving;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.util.math.MathHelper;
import net.minecraftforge.event.entity.living.LivingSetAttackTargetEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

@ElementsLivingKey.ModElement.Tag
public class EntityParasiteTentacle extends ElementsLivingKey.ModElement {
	/*
	 * Client-side body model: a core cube plus optional extra parts, each with a
	 * stored center so it can be scaled in place for the breathing and joint animations.
	 */
	@SideOnly(Side.CLIENT)
	public static class ModelBodyCube extends ModelBase {
		private final ModelRenderer[] parts;
		private final float[] centerX;
		private final float[] centerY;
		private final float[] centerZ;
		public ModelBodyCube() {
			this.field_78090_t = 128;
			this.field_78089_u = 128;
			this.parts = new ModelRenderer[1];
			this.centerX = new float[1];
			this.centerY = new float[1];
			this.centerZ = new float[1];
			ModelRenderer ref = new ModelRenderer(this, 0, 0);
			ref.func_78793_a(0.0F, 24.0F, 0.0F);
			ref.func_78790_a(-24.0F, -48.0F, -24.0F, 48, 48, 48, 0.0F);
			this.parts[0] = ref;
			this.centerX[0] = 0.0F;
			this.centerY[0] = -24.0F;
			this.centerZ[0] = 0.0F;
		}
		public ModelRenderer LK_getPart(int idx) {
			// An out-of-range index yields null here, and 0 from the center getters.
			return idx >= 0 && idx < this.parts.length ? this.parts[idx] : null;
		}
		public float LK_getCenterX(int idx) {
			return idx >= 0 && idx < this.centerX.length ? this.centerX[idx] : 0.0F;
		}
		public float LK_getCenterY(int idx) {
			return idx >= 0 && idx < this.centerY.length ? this.centerY[idx] : 0.0F;
		}
		public float LK_getCenterZ(int idx) {
			return idx >= 0 && idx < this.centerZ.length ? this.centerZ[idx] : 0.0F;
		}
		private void addPart(int idx, float rotPointX, float rotPointY, float rotPointZ, float boxX, float boxY, float boxZ,
				int w, int h, int d, float rotX, float rotY, float rotZ) {
			ModelRenderer mr = new ModelRenderer(this, 0, 0);
			mr.func_78793_a(rotPointX, rotPointY, rotPointZ);
			mr.func_78790_a(boxX, boxY, boxZ, w, h, d, 0.0F);
			mr.field_78795_f = rotX;
			mr.field_78796_g = rotY;
			mr.field_78808_h = rotZ;
			this.parts[idx] = mr;
			// A part's center is its rotation point plus the box corner plus half its size; for
			// rotation point 0, box corner -4 and width 8, the center is 0. The part's rotations
			// are not applied to this center.
			this.centerX[idx] = rotPointX + boxX + w * 0.5F;
			this.centerY[idx] = rotPointY + boxY + h * 0.5F;
			this.centerZ[idx] = rotPointZ + boxZ + d * 0.5F;
		}
		// Draws the model tinted with a pulsing red colour; the core cube is shrunk around its center.
		public void renderAura(Entity entity, float ageInTicks, float scale) {
			// The pulse runs from 0 to 1 with a period of about 25 ticks, so red moves between
			// 0.55 and 0.65.
			float pulse = 0.5F + 0.5F * MathHelper.func_76126_a(ageInTicks * 0.25F);
			float r = 0.55F + 0.10F * pulse;
			float g = 0.01F + 0.01F * pulse;
			float b = 0.01F + 0.01F * pulse;
			ModelRenderer core = this.parts[0];
			if (core != null) {
				GlStateManager.func_179131_c(r, g, b, 1.0F);
				GlStateManager.func_179094_E();
				// Centers are stored in model units, so they are multiplied by the same scale the
				// parts are rendered with before being used as a translation.
				float cx0 = this.centerX[0] * scale;
				float cy0 = this.centerY[0] * scale;
				float cz0 = this.centerZ[0] * scale;
				GlStateManager.func_179109_b(cx0, cy0, cz0);
				// Translating to the center, scaling, then translating back shrinks the core to
				// 62.5% around its own middle rather than around the model origin.
				GlStateManager.func_179152_a(0.625F, 0.625F, 0.625F);
				GlStateManager.func_179109_b(-cx0, -cy0, -cz0);
				core.func_78785_a(scale);
				// Popping the matrix keeps the core's shrink from reaching the extra parts.
				GlStateManager.func_179121_F();
			}
			// Extra parts are drawn at 1.6875 times their model size.
			final float chunkScale = 27.0F / 16.0F;
			int[] BREATHING_CUBES = new int[] {};
			int[] TENTACLE_JOINTS = new int[] {
			};
			GlStateManager.func_179094_E();
			GlStateManager.func_179152_a(chunkScale, chunkScale, chunkScale);
			GlStateManager.func_179098_w();
			GlStateManager.func_179131_c(r, g, b, 1.0F);
			// Index 0 is the core, which is drawn separately, so this loop starts at 1.
			for (int i = 1; i < this.parts.length; i++) {
				ModelRenderer mr = this.parts[i];
				if (mr == null) continue;
				boolean breathing = false;
				for (int breathingIdx : BREATHING_CUBES) {
					if (breathingIdx == i) {
						breathing = true;
						break;
					}
				}
				boolean tentacleJoint = false;
				// A part listed as breathing is never checked against the joint list, so the
				// breathing amplitude wins.
				if (!breathing) {
					for (int t : TENTACLE_JOINTS) {
						if (t == i) {
							tentacleJoint = true;
							break;
						}
					}
				}
				if (breathing || tentacleJoint) {
					// The speed depends only on the index and stays between 0.035 and 0.099, and
					// the phase stays between 0 and 99, so parts pulse out of step. For example,
					// index 2 gives speed 0.071 and phase 74.
					float speed = 0.035F + (i * 13 % 17) * 0.004F;
					float phase = (i * 37) % 100;
					// Breathing parts swing by up to 14% of their size, joint parts by up to 5%.
					float s = breathing ? 1.0F + 0.14F * MathHelper.func_76126_a((ageInTicks + phase) * speed) : 1.0F + 0.05F * MathHelper.func_76126_a((ageInTicks + phase) * speed);
					float cx = this.centerX[i] * scale;
					float cy = this.centerY[i] * scale;
					float cz = this.centerZ[i] * scale;
					GlStateManager.func_179094_E();
					GlStateManager.func_179109_b(cx, cy, cz);
					GlStateManager.func_179152_a(s, s, s);
					GlStateManager.func_179109_b(-cx, -cy, -cz);
					mr.func_78785_a(scale);
					GlStateManager.func_179121_F();
				} else {
					mr.func_78785_a(scale);
				}
			}
			GlStateManager.func_179098_w();
			GlStateManager.func_179131_c(1.0F, 1.0F, 1.0F, 1.0F);
			GlStateManager.func_179121_F();
		}
		@Override
		public void func_78088_a(Entity entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw,
				float headPitch, float scale) {
			final float chunkScale = 27.0F / 16.0F;
			int[] BREATHING_CUBES = new int[] {};
			int[] TENTACLE_JOINTS = new int[] {
			};
			GlStateManager.func_179094_E();
			GlStateManager.func_179152_a(chunkScale, chunkScale, chunkScale);
			// Texturing is off so the flat colour set per part is what shows.
			GlStateManager.func_179090_x();
			for (int i = 1; i < this.parts.length; i++) {
				ModelRenderer mr = this.parts[i];
				if (mr == null) continue;
				// Each extra part gets its own untextured colour.
				switch (i) {
					case 1:
						GlStateManager.func_179131_c(0.9f, 0.09f, 0.09f, 1.0f);
						break;
					case 2:
						GlStateManager.func_179131_c(0.9f, 0.3460f, 0.09f, 1.0f);
						break;
					case 3:
						GlStateManager.func_179131_c(0.9f, 0.6020f, 0.09f, 1.0f);
						break;
					case 4:
						GlStateManager.func_179131_c(0.9f, 0.8570f, 0.09f, 1.0f);
						break;
					case 5:
						GlStateManager.func_179131_c(0.6870f, 0.9f, 0.09f, 1.0f);
						break;
					case 6:
						GlStateManager.func_179131_c(0.4310f, 0.9f, 0.09f, 1.0f);
						break;
					case 7:
						GlStateManager.func_179131_c(0.1750f, 0.9f, 0.09f, 1.0f);
						break;
					case 8:
						GlStateManager.func_179131_c(0.09f, 0.9f, 0.2610f, 1.0f);
						break;
					case 9:
						GlStateManager.func_179131_c(0.09f, 0.9f, 0.5160f, 1.0f);
						break;
					case 10:
						GlStateManager.func_179131_c(0.09f, 0.9f, 0.7720f, 1.0f);
						break;
					case 11:
						GlStateManager.func_179131_c(0.09f, 0.7720f, 0.9f, 1.0f);
						break;
					case 12:
						GlStateManager.func_179131_c(0.09f, 0.5160f, 0.9f, 1.0f);
						break;
					case 13:
						GlStateManager.func_179131_c(0.09f, 0.2610f, 0.9f, 1.0f);
						break;
					case 14:
						GlStateManager.func_179131_c(0.1750f, 0.09f, 0.9f, 1.0f);
						break;
					case 15:
						GlStateManager.func_179131_c(0.4310f, 0.09f, 0.9f, 1.0f);
						break;
					case 16:
						GlStateManager.func_179131_c(0.6870f, 0.09f, 0.9f, 1.0f);
						break;
					case 17:
						GlStateManager.func_179131_c(0.9f, 0.09f, 0.8570f, 1.0f);
						break;
					case 18:
						GlStateManager.func_179131_c(0.9f, 0.09f, 0.6020f, 1.0f);
						break;
					case 19:
						GlStateManager.func_179131_c(0.9f, 0.09f, 0.3460f, 1.0f);
						break;
					// Parts after index 19 are drawn white.
					default:
						GlStateManager.func_179131_c(1.0f, 1.0f, 1.0f, 1.0f);
				}
				boolean breathing = false;
				for (int b : BREATHING_CUBES) {
					if (b == i) {
						breathing = true;
						break;
					}
				}
				boolean tentacleJoint = false;
				for (int t : TENTACLE_JOINTS) {
					if (t == i) {
						tentacleJoint = true;
						break;
					}
				}
				// Animated parts are drawn textured and untinted, and texturing is switched off
				// again afterwards so the next part is flat-coloured.
				if (breathing) {
					GlStateManager.func_179098_w();
					GlStateManager.func_179131_c(1.0f, 1.0f, 1.0f, 1.0f);
					float speed = 0.035F + (i * 13 % 17) * 0.004F;
					float phase = (i * 37) % 100;
					float s = 1.0F + 0.14F * MathHelper.func_76126_a((ageInTicks + phase) * speed);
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
				} else if (tentacleJoint) {
					GlStateManager.func_179098_w();
					GlStateManager.func_179131_c(1.0f, 1.0f, 1.0f, 1.0f);
					float speed = 0.035F + (i * 13 % 17) * 0.004F;
					float phase = (i * 37) % 100;
					float s = 1.0F + 0.05F * MathHelper.func_76126_a((ageInTicks + phase) * speed);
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
					mr.func_78785_a(scale);
				}
			}
			// Texturing and a white colour are restored so later rendering is not tinted.
			GlStateManager.func_179098_w();
			GlStateManager.func_179131_c(1.0f, 1.0f, 1.0f, 1.0f);
			GlStateManager.func_179121_F();
		}
	}
	// Stops other living entities from targeting EntityCustom and clears their current targets.
	@Mod.EventBusSubscriber(modid = "livingkey")
	public static class ParasiteTentacleTargetBlocker {
		@SubscribeEvent
		public static void onLivingSetAttackTarget(LivingSetAttackTargetEvent event) {
			if (event == null) return;
			EntityLivingBase target = event.getTarget();
			// Only events whose target is EntityCustom are handled, and an EntityCustom may still
			// target another one.
			if (!(target instanceof EntityCustom)) return;
			if (event.getEntityLiving() instanceof EntityCustom) return;
			try {
				EntityLivingBase attacker = event.getEntityLiving();
				if (attacker != null) {
					// Clearing the targets stops an attacker that has already locked on, in
					// addition to cancelling this event.
					if (attacker instanceof EntityLiving) {
						((EntityLiving) attacker).func_70624_b(null);
					}
					attacker.func_70604_c(null);
				}
				// If anything above throws, the exception is swallowed and the event stays
				// uncancelled.
				event.setCanceled(true);
			} catch (Throwable ignored) {
			}
		}
	}
}
