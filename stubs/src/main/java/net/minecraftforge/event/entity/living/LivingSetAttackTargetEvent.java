/* Stand-in of Forge 1.12.2 (stubs/): a mob has set its attack target; it cannot be cancelled. */
package net.minecraftforge.event.entity.living;

import net.minecraft.entity.EntityLivingBase;

public class LivingSetAttackTargetEvent extends LivingEvent {
	private final EntityLivingBase target;

	public LivingSetAttackTargetEvent(EntityLivingBase entity, EntityLivingBase target) {
		super(entity);
		this.target = target;
	}

	public EntityLivingBase getTarget() {
		return target;
	}

	@Override
	public boolean isCancelable() {
		return false;
	}
}
