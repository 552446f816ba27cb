/* Stand-in of Minecraft 1.12.2 (stubs/): a boss bar the server shows to the players added to it while visible. */
package net.minecraft.world;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.Set;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.util.text.ITextComponent;

public class BossInfoServer extends BossInfo {
	/** Every bar made, so the client stand-in can draw the ones a player sees. */
	public static final Set<BossInfoServer> ALL = java.util.Collections.newSetFromMap(new java.util.WeakHashMap<>());
	private final Set<EntityPlayerMP> players = new LinkedHashSet<>();
	private boolean visible = true;

	public BossInfoServer(ITextComponent name, Color color, Overlay overlay) {
		super(name, color, overlay);
		ALL.add(this);
	}

	public void func_186760_a(EntityPlayerMP player) {
		players.add(player);
	}

	public void func_186761_b(EntityPlayerMP player) {
		players.remove(player);
	}

	public Collection<EntityPlayerMP> func_186757_c() {
		return new ArrayList<>(players);
	}

	public void func_186758_d(boolean visible) {
		this.visible = visible;
	}

	public boolean isVisible() {
		return visible;
	}
}
