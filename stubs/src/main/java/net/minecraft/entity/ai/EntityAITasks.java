/* Stand-in of Minecraft 1.12.2 (stubs/): an entity's AI tasks by priority (kept, not run). */
package net.minecraft.entity.ai;

import java.util.ArrayList;
import java.util.List;

public class EntityAITasks {
	public final List<EntityAIBase> tasks = new ArrayList<>();

	public void func_75776_a(int priority, EntityAIBase task) {
		tasks.add(task);
	}
}
