/*
 * Stand-in host (stubs/): what the client does when the player acts: Forge's mod list opens a mod's
 * config screen, the player clicks a button on the open screen, a frame is drawn.
 */
package standin;

import java.io.IOException;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiButton;
import net.minecraft.client.gui.GuiScreen;
import net.minecraftforge.fml.client.IModGuiFactory;
import net.minecraftforge.fml.common.Mod;

public final class ClientHost {
	private ClientHost() {
	}

	/**
	 * The mod list's Config button: makes the factory its @Mod names in guiFactory and opens the
	 * factory's config screen over the open screen (its parent). Returns the config screen.
	 */
	public static GuiScreen openConfig(String modid) throws Exception {
		Object mod = Launcher.game().mods.get(modid);
		if (mod == null)
			throw new IllegalArgumentException("No mod " + modid);
		String factoryClass = mod.getClass().getAnnotation(Mod.class).guiFactory();
		if (factoryClass.isEmpty())
			throw new IllegalStateException(modid + " names no guiFactory");
		IModGuiFactory factory = (IModGuiFactory) Class.forName(factoryClass).getConstructor().newInstance();
		Minecraft mc = Minecraft.func_71410_x();
		factory.initialize(mc);
		if (!factory.hasConfigGui())
			throw new IllegalStateException(modid + " has no config screen");
		GuiScreen screen = factory.createConfigGui(mc.field_71462_r);
		mc.func_147108_a(screen);
		return screen;
	}

	/** The open screen's button with this id. */
	public static GuiButton button(int id) {
		GuiScreen screen = Minecraft.func_71410_x().field_71462_r;
		if (screen == null)
			throw new IllegalStateException("No screen is open");
		for (GuiButton b : screen.buttons())
			if (b.field_146127_k == id)
				return b;
		throw new IllegalArgumentException("No button " + id + " on " + screen.getClass().getSimpleName());
	}

	/** A left click at the centre of the open screen's button with this id. */
	public static void click(int id) throws IOException {
		GuiButton b = button(id);
		Minecraft.func_71410_x().field_71462_r.mouseClicked(b.x + b.width / 2, b.y + b.height / 2, 0);
	}

	public static void frame() {
		Minecraft.func_71410_x().frame();
	}
}
