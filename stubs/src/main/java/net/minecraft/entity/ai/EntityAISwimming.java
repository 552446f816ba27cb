/* Stand-in of Minecraft 1.12.2 (stubs/): the swim-up task (kept, not run). */
package net.minecraft.entity.ai;

import net.minecraft.entity.EntityLiving;

public class EntityAISwimming extends EntityAIBase {
	private final EntityLiving entity;

	public EntityAISwimming(EntityLiving entity) {
		this.entity = entity;
	}

	@Override
	public boolean func_75250_a() {
		return entity.field_70170_p.func_180495_p(entity.func_180425_c()).func_185904_a().func_76224_d();
	}
}
