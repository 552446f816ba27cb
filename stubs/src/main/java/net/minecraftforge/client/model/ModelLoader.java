/* Stand-in of Forge 1.12.2 (stubs/): which model each item (and metadata) shows; models are not loaded here. */
package net.minecraftforge.client.model;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.renderer.block.model.ModelResourceLocation;
import net.minecraft.item.Item;

public class ModelLoader {
	public static final Map<String, ModelResourceLocation> models = new HashMap<>();

	public static void setCustomModelResourceLocation(Item item, int meta, ModelResourceLocation model) {
		if (item == null)
			throw new NullPointerException("No item for model " + model);
		models.put(item.getRegistryName() + "@" + meta, model);
	}
}
