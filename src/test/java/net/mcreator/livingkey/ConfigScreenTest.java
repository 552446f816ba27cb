package net.mcreator.livingkey;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiScreen;
import standin.ClientHost;

/** J2: the config screen Forge's mod list opens from @Mod(guiFactory); every click is saved to LivingKey.cfg. */
class ConfigScreenTest {
	private static final int DONE = 0, CANCEL = 1, RESET = 2, RESOLUTION = 10, TENDRILS = 11;

	private final GuiScreen modList = new GuiScreen() {
	};

	/** The mod list is open; its Config button opens the livingkey screen over it. */
	private void openConfig() throws Exception {
		Booted.game();
		Minecraft.func_71410_x().func_147108_a(modList);
		ClientHost.openConfig("livingkey");
	}

	private static void assertSaved(boolean highResolution, boolean tendrils) throws Exception {
		String cfg = new String(Files.readAllBytes(new File(Booted.game().dir, "config/LivingKey.cfg").toPath()), StandardCharsets.UTF_8);
		assertTrue(cfg.contains("B:entity_high_resolution=" + highResolution), cfg);
		assertTrue(cfg.contains("B:tendrils_overlay_enabled=" + tendrils), cfg);
	}

	private static void assertLabels(String resolution, String tendrils) {
		assertEquals("Entity Resolution: " + resolution, ClientHost.button(RESOLUTION).field_146126_j);
		assertEquals("Draw Item Tendrils: " + tendrils, ClientHost.button(TENDRILS).field_146126_j);
	}

	@AfterEach
	void restoreDefaults() {
		LivingKeyConfig.resetClientOptionsToDefault();
		LivingKeyConfig.saveClientOptions();
		Minecraft.func_71410_x().func_147108_a(null);
	}

	@Test
	void togglesAreSavedAndRelabelledAndResetRestoresTheDefaults() throws Exception {
		openConfig();
		ClientHost.frame();
		assertLabels("HighResolution", "True");
		ClientHost.click(RESOLUTION);
		assertSaved(false, true);
		assertLabels("LowResolution", "True");
		ClientHost.click(TENDRILS);
		assertSaved(false, false);
		assertLabels("LowResolution", "False");
		ClientHost.frame();

		ClientHost.click(RESET);
		assertSaved(true, true);
		assertLabels("HighResolution", "True");
		ClientHost.click(DONE);
		assertSame(modList, Minecraft.func_71410_x().field_71462_r);
	}

	@Test
	void cancelWritesBackTheValuesReadOnOpeningAndReturnsToTheParent() throws Exception {
		Booted.game();
		LivingKeyConfig.setTendrilsOverlayEnabled(false);
		LivingKeyConfig.saveClientOptions();
		openConfig();
		ClientHost.click(RESOLUTION);
		ClientHost.click(RESET);
		assertSaved(true, true);

		ClientHost.click(CANCEL);
		assertSaved(true, false);
		assertSame(modList, Minecraft.func_71410_x().field_71462_r);
	}
}
