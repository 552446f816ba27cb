/* Stand-in of Forge 1.12.2 (stubs/): an event about a player. */
package net.minecraftforge.event.entity.player;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraftforge.event.entity.living.LivingEvent;

public class PlayerEvent extends LivingEvent {
	private final EntityPlayer player;

	public PlayerEvent(EntityPlayer player) {
		super(player);
		this.player = player;
	}

	public EntityPlayer getEntityPlayer() {
		return player;
	}

	/** A player entity is replaced by a new one (respawn or return from the End). */
	public static class Clone extends PlayerEvent {
		private final EntityPlayer original;

		public Clone(EntityPlayer player, EntityPlayer original) {
			super(player);
			this.original = original;
		}

		public EntityPlayer getOriginal() {
			return original;
		}
	}
}
