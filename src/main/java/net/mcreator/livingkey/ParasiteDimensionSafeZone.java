/*
 * Stops non-player living entities from appearing in the configured dimension when they stand
 * within 64 blocks horizontally of x = 0, z = 0, or when LivingKeyConfig blacklists them. Spawn
 * checks are denied through the event result. Joins are cancelled, and the entity is also passed
 * to func_70106_y. Both handlers swallow every Throwable, so a failure lets the entity through.
 */
package net.mcreator.livingkey;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraftforge.event.entity.EntityJoinWorldEvent;
import net.minecraftforge.event.entity.living.LivingSpawnEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.eventhandler.Event;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;

@Mod.EventBusSubscriber(modid = "livingkey")
public class ParasiteDimensionSafeZone {

    private static final int SAFE_RADIUS = 64;
    private static final int SAFE_RADIUS_SQ = SAFE_RADIUS * SAFE_RADIUS;

    /**
     * Uses only x and z against the squared radius, so height does not count and no square root is
     * needed. For example, x = 40 and z = 50 give 4100, which is above 4096, so the entity is
     * outside.
     */
    private static boolean isInSafeZone(Entity e) {
        if (e == null) return false;
        double dx = e.field_70165_t;
        double dz = e.field_70161_v;
        return (dx * dx + dz * dz) <= (double) SAFE_RADIUS_SQ;
    }

    /**
     * Players are never blacklisted, and an exception from the config lookup counts as not
     * blacklisted.
     */
    private static boolean isSpawnBlacklisted(EntityLivingBase e) {
        try {
            if (e == null) return false;
            if (e instanceof EntityPlayer) return false;
            return LivingKeyConfig.isParasiteDimensionSpawnBlacklisted(e);
        } catch (Throwable ignored) {
            return false;
        }
    }

    @SubscribeEvent
    public static void onCheckSpawn(LivingSpawnEvent.CheckSpawn event) {
        try {
            if (event == null) return;
            if (event.getWorld() == null) return;
            if (event.getWorld().field_72995_K) return;
            if (event.getWorld().field_73011_w == null) return;
            if (event.getWorld().field_73011_w.getDimension() != LivingKeyConfig.getParasiteDimensionId()) return;

            EntityLivingBase e = event.getEntityLiving();
            if (e == null) return;
            if (e instanceof EntityPlayer) return;

            // DENY is set only on a match, and otherwise the event result is left as it was.
            if (isInSafeZone(e) || isSpawnBlacklisted(e)) {
                event.setResult(Event.Result.DENY);
            }
        } catch (Throwable ignored) {
        }
    }

    @SubscribeEvent
    public static void onEntityJoinWorld(EntityJoinWorldEvent event) {
        try {
            if (event == null) return;
            if (event.getWorld() == null) return;
            if (event.getWorld().field_72995_K) return;
            if (event.getWorld().field_73011_w == null) return;
            if (event.getWorld().field_73011_w.getDimension() != LivingKeyConfig.getParasiteDimensionId()) return;

            Entity e = event.getEntity();
            if (e == null) return;
            if (!(e instanceof EntityLivingBase)) return;
            if (e instanceof EntityPlayer) return;

            EntityLivingBase living = (EntityLivingBase) e;
            if (isInSafeZone(living) || isSpawnBlacklisted(living)) {
                event.setCanceled(true);
                living.func_70106_y();
            }
        } catch (Throwable ignored) {
        }
    }
}
