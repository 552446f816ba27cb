/*
 * Stand-in of Minecraft 1.12.2 (stubs/): a model part: boxes and child parts at a rotation point,
 * turned by its angles and drawn through the tessellator.
 */
package net.minecraft.client.model;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.renderer.Tessellator;

public class ModelRenderer {
	public float textureWidth, textureHeight;
	private final int texU, texV;
	public float field_78800_c, field_78797_d, field_78798_e;
	public float field_78795_f, field_78796_g, field_78808_h;
	public float field_82906_o, field_82908_p, field_82907_q;
	public boolean field_78806_j = true;
	public final List<ModelBox> field_78804_l = new ArrayList<>();
	public List<ModelRenderer> field_78805_m;

	public ModelRenderer(ModelBase model) {
		this(model, 0, 0);
	}

	/**
	 * The part is not added to the model's list of parts, unlike Minecraft's constructor.
	 */
	public ModelRenderer(ModelBase model, int texU, int texV) {
		this.textureWidth = model.field_78090_t;
		this.textureHeight = model.field_78089_u;
		this.texU = texU;
		this.texV = texV;
	}

	public ModelRenderer func_78789_a(float x, float y, float z, int dx, int dy, int dz) {
		field_78804_l.add(new ModelBox(this, texU, texV, x, y, z, dx, dy, dz, 0.0F, false));
		return this;
	}

	public void func_78790_a(float x, float y, float z, int dx, int dy, int dz, float delta) {
		field_78804_l.add(new ModelBox(this, texU, texV, x, y, z, dx, dy, dz, delta, false));
	}

	public void func_78792_a(ModelRenderer child) {
		if (field_78805_m == null)
			field_78805_m = new ArrayList<>();
		field_78805_m.add(child);
	}

	public void func_78793_a(float x, float y, float z) {
		field_78800_c = x;
		field_78797_d = y;
		field_78798_e = z;
	}

	/**
	 * Boxes go through the tessellator on every call, unlike Minecraft, which compiles them once
	 * into a GL display list and replays it.
	 */
	public void func_78785_a(float scale) {
		if (!field_78806_j)
			return;
		GlStateManager.func_179094_E();
		GlStateManager.func_179109_b(field_82906_o, field_82908_p, field_82907_q);
		GlStateManager.func_179109_b(field_78800_c * scale, field_78797_d * scale, field_78798_e * scale);
		GlStateManager.func_179114_b(field_78808_h * (180F / (float) Math.PI), 0.0F, 0.0F, 1.0F);
		GlStateManager.func_179114_b(field_78796_g * (180F / (float) Math.PI), 0.0F, 1.0F, 0.0F);
		GlStateManager.func_179114_b(field_78795_f * (180F / (float) Math.PI), 1.0F, 0.0F, 0.0F);
		for (ModelBox box : field_78804_l) {
			box.func_178780_a(Tessellator.func_178181_a().func_178180_c(), scale);
			Tessellator.func_178181_a().func_78381_a();
		}
		if (field_78805_m != null)
			for (ModelRenderer child : field_78805_m)
				child.func_78785_a(scale);
		GlStateManager.func_179121_F();
	}
}
