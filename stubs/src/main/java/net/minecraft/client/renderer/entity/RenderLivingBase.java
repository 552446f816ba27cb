/*
 * Stand-in of Minecraft 1.12.2 (stubs/): draws a living entity's model: moved to the entity, turned by
 * its body yaw (and the death tilt), scaled by the pre-render callback, then the model and each
 * layer.
 */
package net.minecraft.client.renderer.entity;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.model.ModelBase;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.renderer.entity.layers.LayerRenderer;
import net.minecraft.entity.EntityLivingBase;

public abstract class RenderLivingBase<T extends EntityLivingBase> extends Render<T> {
	protected ModelBase field_77045_g;
	protected final List<LayerRenderer<T>> field_177097_h = new ArrayList<>();

	public RenderLivingBase(RenderManager manager, ModelBase model, float shadowSize) {
		super(manager);
		this.field_77045_g = model;
	}

	public ModelBase func_177087_b() {
		return field_77045_g;
	}

	@SuppressWarnings("unchecked")
	public <V extends EntityLivingBase, U extends LayerRenderer<V>> boolean func_177094_a(U layer) {
		return field_177097_h.add((LayerRenderer<T>) layer);
	}

	protected float func_77037_a(T entity) {
		return 90.0F;
	}

	protected void func_77041_b(T entity, float partialTicks) {
	}

	protected void func_77043_a(T entity, float ageInTicks, float yaw, float partialTicks) {
		GlStateManager.func_179114_b(180.0F - yaw, 0.0F, 1.0F, 0.0F);
		if (entity.field_70725_aQ > 0) {
			float f = (entity.field_70725_aQ + partialTicks - 1.0F) / 20.0F * 1.6F;
			GlStateManager.func_179114_b(Math.min(1.0F, (float) Math.sqrt(f)) * func_77037_a(entity), 0.0F, 0.0F, 1.0F);
		}
	}

	protected boolean func_177070_b(T entity) {
		return false;
	}

	@Override
	public void func_76986_a(T entity, double x, double y, double z, float yaw, float partialTicks) {
		GlStateManager.func_179094_E();
		// Plain interpolation; Minecraft first wraps the yaw difference into 180 degrees either
		// way.
		float body = entity.field_70760_ar + (entity.field_70761_aq - entity.field_70760_ar) * partialTicks;
		float age = entity.field_70173_aa + partialTicks;
		GlStateManager.func_179137_b(x, y, z);
		func_77043_a(entity, age, body, partialTicks);
		GlStateManager.func_179152_a(-1.0F, -1.0F, 1.0F);
		func_77041_b(entity, partialTicks);
		GlStateManager.func_179109_b(0.0F, -1.501F, 0.0F);
		float scale = 0.0625F;
		if (field_77045_g != null) {
			// Limb swing, its amount and net head yaw are always 0 here; Minecraft derives them
			// from the entity's motion and head turn.
			field_77045_g.func_78087_a(0.0F, 0.0F, age, 0.0F, entity.field_70125_A, scale, entity);
			func_180548_c(entity);
			field_77045_g.func_78088_a(entity, 0.0F, 0.0F, age, 0.0F, entity.field_70125_A, scale);
		}
		for (LayerRenderer<T> layer : field_177097_h)
			layer.func_177141_a(entity, 0.0F, 0.0F, partialTicks, age, 0.0F, entity.field_70125_A, scale);
		GlStateManager.func_179121_F();
	}
}
