/* Stand-in of Forge 1.12.2 (stubs/): a mod's config screen, opened from the mod list. */
package net.minecraftforge.fml.client;

import java.util.Set;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiScreen;

public interface IModGuiFactory {
	void initialize(Minecraft minecraftInstance);

	boolean hasConfigGui();

	GuiScreen createConfigGui(GuiScreen parentScreen);

	Set<RuntimeOptionCategoryElement> runtimeGuiCategories();

	/** A category of options changed while the game runs (this mod offers none). */
	class RuntimeOptionCategoryElement {
	}
}
