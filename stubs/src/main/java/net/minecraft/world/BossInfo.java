/* Stand-in of Minecraft 1.12.2 (stubs/): a boss bar: name, fill, colour, overlay and sky flags. */
package net.minecraft.world;

import java.util.UUID;

import net.minecraft.util.text.ITextComponent;

public abstract class BossInfo {
	public enum Color {
		PINK, BLUE, RED, GREEN, YELLOW, PURPLE, WHITE
	}

	public enum Overlay {
		PROGRESS, NOTCHED_6, NOTCHED_10, NOTCHED_12, NOTCHED_20
	}

	/**
	 * Random and without a getter here; Minecraft's constructor takes the id and exposes it.
	 */
	private final UUID uuid = UUID.randomUUID();
	protected ITextComponent field_186749_b;
	protected float field_186750_c = 1.0F;
	protected Color field_186751_d;
	protected Overlay field_186752_e;
	/**
	 * No getters here, unlike Minecraft.
	 */
	protected boolean field_186753_f, field_186754_g, field_186755_h;

	public BossInfo(ITextComponent name, Color color, Overlay overlay) {
		this.field_186749_b = name;
		this.field_186751_d = color;
		this.field_186752_e = overlay;
	}

	public ITextComponent func_186744_e() {
		return field_186749_b;
	}

	public void func_186739_a(ITextComponent name) {
		this.field_186749_b = name;
	}

	public float func_186738_f() {
		return field_186750_c;
	}

	public void func_186735_a(float percent) {
		this.field_186750_c = percent;
	}

	public Color func_186736_g() {
		return field_186751_d;
	}

	public void func_186745_a(Color color) {
		this.field_186751_d = color;
	}

	public BossInfo func_186741_a(boolean darkenSky) {
		this.field_186753_f = darkenSky;
		return this;
	}

	public BossInfo func_186742_b(boolean endMusic) {
		this.field_186754_g = endMusic;
		return this;
	}

	public BossInfo func_186743_c(boolean fog) {
		this.field_186755_h = fog;
		return this;
	}
}
