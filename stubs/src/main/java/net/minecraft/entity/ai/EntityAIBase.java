/* Stand-in of Minecraft 1.12.2 (stubs/): an AI task (kept, not run, by the stand-in). */
package net.minecraft.entity.ai;

public abstract class EntityAIBase {
	public abstract boolean func_75250_a();
}
