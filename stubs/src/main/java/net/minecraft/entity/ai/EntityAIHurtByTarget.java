/* Stand-in of Minecraft 1.12.2 (stubs/): the task that targets whoever hurt the mob (kept, not run). */
package net.minecraft.entity.ai;

import net.minecraft.entity.EntityCreature;

public class EntityAIHurtByTarget extends EntityAIBase {
	private final EntityCreature entity;

	public EntityAIHurtByTarget(EntityCreature entity, boolean callHelp, Class<?>... excluded) {
		this.entity = entity;
	}

	@Override
	public boolean func_75250_a() {
		return entity.func_70643_av() != null;
	}
}
