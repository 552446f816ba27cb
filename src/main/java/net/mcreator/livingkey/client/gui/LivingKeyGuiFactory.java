/*
 * Supplies the mod's options screen through Forge's IModGuiFactory by building a
 * LivingKeyConfigScreen around the screen that opened it. The screen snapshots the two client
 * options from LivingKeyConfig when it sets up its buttons. Each toggle or reset writes straight
 * to LivingKeyConfig and saves at once, and the button labels are rebuilt from the live values.
 * Cancel writes the snapshot back and saves, while Done only saves; both then pass the parent
 * screen to func_147108_a.
 */
package net.mcreator.livingkey.client.gui;

import java.io.IOException;
import java.util.Collections;
import java.util.Set;

import net.mcreator.livingkey.LivingKeyConfig;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiButton;
import net.minecraft.client.gui.GuiScreen;
import net.minecraftforge.fml.client.IModGuiFactory;

public class LivingKeyGuiFactory implements IModGuiFactory {

	@Override
	public void initialize(Minecraft minecraftInstance) {
	}

	@Override
	public boolean hasConfigGui() {
		return true;
	}

	@Override
	public GuiScreen createConfigGui(GuiScreen parentScreen) {
		return new LivingKeyConfigScreen(parentScreen);
	}

	@Override
	public Set<RuntimeOptionCategoryElement> runtimeGuiCategories() {
		return Collections.emptySet();
	}

	public static class LivingKeyConfigScreen extends GuiScreen {
		private static final int ID_DONE = 0;
		private static final int ID_CANCEL = 1;
		private static final int ID_RESET = 2;
		private static final int ID_ENTITY_RESOLUTION = 10;
		private static final int ID_ITEM_TENDRILS = 11;

		private final GuiScreen parent;

		/**
		 * These are read from LivingKeyConfig each time func_73866_w_ runs, and Cancel restores
		 * exactly these. If that method runs again while the screen is open, Cancel reverts only
		 * to the values current at that later run.
		 */
		private boolean originalEntityHighResolution;
		private boolean originalTendrilsOverlayEnabled;

		private GuiButton entityResolutionButton;
		private GuiButton itemTendrilsButton;

		public LivingKeyConfigScreen(GuiScreen parent) {
			this.parent = parent;
		}

		@Override
		public void func_73866_w_() {
			super.func_73866_w_();
			// Clearing first means a repeated run rebuilds the five buttons instead of adding a
			// second set.
			this.field_146292_n.clear();

			this.originalEntityHighResolution = LivingKeyConfig.isEntityHighResolution();
			this.originalTendrilsOverlayEnabled = LivingKeyConfig.isTendrilsOverlayEnabled();

			// Layout example: a 400 by 240 screen gives centerX 200 and y 70. The toggles sit at x
			// 100 on rows 70 and 94, Reset and Cancel split row 142 at x 100 and 202 with a
			// 4-pixel gap between them, and Done fills row 166.
			int centerX = this.field_146294_l / 2;
			int y = this.field_146295_m / 6 + 30;

			this.entityResolutionButton = new GuiButton(ID_ENTITY_RESOLUTION, centerX - 100, y, 200, 20, "");
			this.itemTendrilsButton = new GuiButton(ID_ITEM_TENDRILS, centerX - 100, y + 24, 200, 20, "");

			this.field_146292_n.add(this.entityResolutionButton);
			this.field_146292_n.add(this.itemTendrilsButton);
			this.field_146292_n.add(new GuiButton(ID_RESET, centerX - 100, y + 72, 98, 20, "Reset"));
			this.field_146292_n.add(new GuiButton(ID_CANCEL, centerX + 2, y + 72, 98, 20, "Cancel"));
			this.field_146292_n.add(new GuiButton(ID_DONE, centerX - 100, y + 96, 200, 20, "Done"));

			// Buttons are created with empty labels, and this call fills them from the current
			// config.
			updateButtonLabels();
		}

		@Override
		protected void func_146284_a(GuiButton button) throws IOException {
			// A click from a null button, or from one whose field_146124_l flag is false, changes
			// nothing.
			if (button == null || !button.field_146124_l) {
				return;
			}

			switch (button.field_146127_k) {
				case ID_ENTITY_RESOLUTION:
					// Every change is saved immediately, which is why Cancel must save again after
					// restoring the snapshot.
					LivingKeyConfig.setEntityHighResolution(!LivingKeyConfig.isEntityHighResolution());
					LivingKeyConfig.saveClientOptions();
					updateButtonLabels();
					break;
				case ID_ITEM_TENDRILS:
					LivingKeyConfig.setTendrilsOverlayEnabled(!LivingKeyConfig.isTendrilsOverlayEnabled());
					LivingKeyConfig.saveClientOptions();
					updateButtonLabels();
					break;
				case ID_RESET:
					LivingKeyConfig.resetClientOptionsToDefault();
					LivingKeyConfig.saveClientOptions();
					updateButtonLabels();
					break;
				case ID_CANCEL:
					LivingKeyConfig.setEntityHighResolution(this.originalEntityHighResolution);
					LivingKeyConfig.setTendrilsOverlayEnabled(this.originalTendrilsOverlayEnabled);
					LivingKeyConfig.saveClientOptions();
					this.field_146297_k.func_147108_a(this.parent);
					break;
				case ID_DONE:
					LivingKeyConfig.saveClientOptions();
					this.field_146297_k.func_147108_a(this.parent);
					break;
				default:
					break;
			}
		}

		@Override
		public void func_73863_a(int mouseX, int mouseY, float partialTicks) {
			this.func_146276_q_();
			this.func_73732_a(this.field_146289_q, "LivingKey Configuration", this.field_146294_l / 2, 20, 0xFFFFFF);
			this.func_73732_a(this.field_146289_q, "Client-side options apply instantly.", this.field_146294_l / 2, 34, 0xA0A0A0);
			super.func_73863_a(mouseX, mouseY, partialTicks);
		}

		@Override
		public boolean func_73868_f() {
			return false;
		}

		/**
		 * The null checks let this run before the buttons exist. Labels follow LivingKeyConfig's
		 * current values, not this screen's snapshot.
		 */
		private void updateButtonLabels() {
			if (this.entityResolutionButton != null) {
				this.entityResolutionButton.field_146126_j = "Entity Resolution: "
						+ (LivingKeyConfig.isEntityHighResolution() ? "HighResolution" : "LowResolution");
			}
			if (this.itemTendrilsButton != null) {
				this.itemTendrilsButton.field_146126_j = "Draw Item Tendrils: "
						+ (LivingKeyConfig.isTendrilsOverlayEnabled() ? "True" : "False");
			}
		}
	}
}
