/*
 * Stand-in of Minecraft 1.12.2 (stubs/): a server world's entity tracker. After each world tick it
 * finds, for every entity of a registered kind, the players of the world within its tracking range
 * (x and z): a player coming into range is added (addTrackingPlayer), one going out of range is
 * removed (removeTrackingPlayer), and so is every player of an entity that leaves the world, and a
 * player who leaves the world is taken off every entity.
 */
package net.minecraft.entity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.util.ResourceLocation;
import net.minecraft.world.World;
import net.minecraftforge.fml.common.registry.EntityEntry;
import net.minecraftforge.fml.common.registry.ForgeRegistries;

public class EntityTracker {
	private final World world;
	private final Map<Entity, Set<EntityPlayerMP>> tracking = new IdentityHashMap<>();

	public EntityTracker(World world) {
		this.world = world;
	}

	public void tick() {
		for (Entity e : new ArrayList<>(world.field_72996_f)) {
			ResourceLocation id = EntityList.func_191301_a(e);
			EntityEntry entry = id == null ? null : ForgeRegistries.ENTITIES.getValue(id);
			if (entry == null || e.field_70128_L)
				continue;
			Set<EntityPlayerMP> players = tracking.computeIfAbsent(e, k -> new LinkedHashSet<>());
			for (EntityPlayer p : new ArrayList<>(world.field_73010_i)) {
				if (!(p instanceof EntityPlayerMP) || p == e)
					continue;
				EntityPlayerMP player = (EntityPlayerMP) p;
				boolean inRange = Math.abs(e.field_70165_t - player.field_70165_t) <= entry.trackingRange()
						&& Math.abs(e.field_70161_v - player.field_70161_v) <= entry.trackingRange();
				if (inRange && players.add(player))
					e.func_184178_b(player);
				else if (!inRange && players.remove(player))
					e.func_184203_c(player);
			}
		}
	}

	/** The entity leaves the world: it is no longer sent to anyone; a leaving player is taken off every entity. */
	public void untrack(Entity entity) {
		Set<EntityPlayerMP> players = tracking.remove(entity);
		if (players != null)
			for (EntityPlayerMP player : players)
				entity.func_184203_c(player);
		if (entity instanceof EntityPlayerMP)
			for (Map.Entry<Entity, Set<EntityPlayerMP>> t : tracking.entrySet())
				if (t.getValue().remove(entity))
					t.getKey().func_184203_c((EntityPlayerMP) entity);
	}

	/** Whether the entity is sent to this player's client. */
	public boolean isTracking(Entity entity, EntityPlayerMP player) {
		return tracking.getOrDefault(entity, Collections.emptySet()).contains(player);
	}
}
