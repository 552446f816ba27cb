/* Stand-in of Minecraft 1.12.2 (stubs/): draws items; item models are not loaded here, so it records what was drawn. */
package net.minecraft.client.renderer;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.renderer.block.model.ItemCameraTransforms;
import net.minecraft.item.ItemStack;

public class RenderItem {
	public final List<ItemStack> drawn = new ArrayList<>();

	public void func_181564_a(ItemStack stack, ItemCameraTransforms.TransformType type) {
		if (!stack.func_190926_b())
			drawn.add(stack);
	}
}
