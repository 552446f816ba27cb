/* Stand-in of Minecraft 1.12.2 (stubs/): an entity made of parts; hits on a part are passed to it. */
package net.minecraft.entity;

import net.minecraft.util.DamageSource;
import net.minecraft.world.World;

public interface IEntityMultiPart {
	World func_82194_d();

	boolean func_70965_a(MultiPartEntityPart part, DamageSource source, float damage);
}
