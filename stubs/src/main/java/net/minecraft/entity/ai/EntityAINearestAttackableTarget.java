/* Stand-in of Minecraft 1.12.2 (stubs/): the task that targets the nearest entity of a class (kept, not run). */
package net.minecraft.entity.ai;

import net.minecraft.entity.EntityCreature;
import net.minecraft.entity.EntityLivingBase;

public class EntityAINearestAttackableTarget<T extends EntityLivingBase> extends EntityAIBase {
	private final EntityCreature entity;
	private final Class<T> targetClass;

	public EntityAINearestAttackableTarget(EntityCreature entity, Class<T> targetClass, boolean checkSight) {
		this.entity = entity;
		this.targetClass = targetClass;
	}

	@Override
	public boolean func_75250_a() {
		return !entity.field_70170_p.func_72872_a(targetClass, entity.func_174813_aQ().func_186662_g(16.0D)).isEmpty();
	}
}
