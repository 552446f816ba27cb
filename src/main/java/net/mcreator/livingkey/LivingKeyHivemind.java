/*
 * Tracks a hivemind health pool for the parasite dimension and shows it on one boss bar to players
 * there. Player events (login, logout, respawn, clone, dimension change, death) keep the bar's
 * viewers limited to players currently in that dimension. Kills of non-player creatures there by a
 * player reduce the health stored in HivemindWorldData, and while health is zero, dying parasite
 * creatures drop a hivemind core. Each world tick in that dimension advances regeneration and
 * refreshes the bar's fill and title.
 */
package net.mcreator.livingkey;

import net.mcreator.livingkey.item.ItemHivemindCore;
import net.mcreator.livingkey.world.HivemindWorldData;
import net.mcreator.livingkey.world.ParasiteDimension;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityList;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.item.ItemStack;
import net.minecraft.util.DamageSource;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.text.TextComponentString;
import net.minecraft.world.BossInfo;
import net.minecraft.world.BossInfoServer;
import net.minecraft.world.WorldServer;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.PlayerEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;

@Mod.EventBusSubscriber(modid = "livingkey")
public class LivingKeyHivemind {
    /**
     * One bar shared by every viewer, created lazily on first use.
     */
    private static BossInfoServer BAR = null;
    private static BossInfoServer getBar() {
        if (BAR == null) {
            BAR = new BossInfoServer(new TextComponentString("Hivemind"), BossInfo.Color.RED, BossInfo.Overlay.PROGRESS);
            // All three boolean options of the bar are cleared before it is first returned.
            BAR.func_186741_a(false);
            BAR.func_186743_c(false);
            BAR.func_186742_b(false);
        }
        return BAR;
    }


    // Read max health from config (defaults to 1000 if unavailable)
    private static int getMaxHealthSafe() {
        int max;
        try {
            max = net.mcreator.livingkey.LivingKeyConfig.getHivemindMaxHealth();
        } catch (Throwable t) {
            max = 1000;
        }
        // Clamping to at least 1 keeps the fill ratio in syncBar finite.
        if (max < 1) max = 1;
        return max;
    }

    private static String formatTicksToMMSS(long ticks) {
        if (ticks <= 0) return "0:00";
        // Rounds partial seconds up: 21 ticks gives (21+19)/20 = 2 s, "0:02"; 1250 ticks gives 63
        // s, "1:03"; exact multiples such as 40 stay at 2 s.
        long seconds = (ticks + 19) / 20; // round up to nearest second
        long minutes = seconds / 60;
        long sec = seconds % 60;
        return minutes + ":" + (sec < 10 ? "0" + sec : String.valueOf(sec));
    }

    private static boolean isSRPParasite(EntityLivingBase entity) {
        if (entity == null) return false;
        // Matches on the entity's registry namespace, ignoring case; an entity without a registry
        // key never counts.
        ResourceLocation rl = EntityList.func_191301_a(entity);
        if (rl == null) return false;
        String domain = rl.func_110624_b();
        return domain != null && domain.equalsIgnoreCase("srparasites");
    }

    private static void syncBar(WorldServer world) {
        BossInfoServer bar = getBar();
        HivemindWorldData data = HivemindWorldData.get(world);
        int max = getMaxHealthSafe();
        int cur = data.getHealth();
        // 250 of 1000 gives 0.25; the clamp covers negative health and health above a lowered
        // configured max.
        float pct = (float) cur / (float) max;
        if (pct < 0) pct = 0;
        if (pct > 1) pct = 1;
        bar.func_186735_a(pct);
        long rem = data.getCooldownRemainingTicks(world);
        String title;
        // The countdown appears only while health is zero and a cooldown is still running;
        // otherwise the title is just current/max.
        if (cur <= 0 && rem > 0) {
            title = "Hivemind " + cur + "/" + max + " \u2022 Regen in " + formatTicksToMMSS(rem);
        } else {
            title = "Hivemind " + cur + "/" + max;
        }
        bar.func_186739_a(new TextComponentString(title));
    }

    private static void addIfInDimension(EntityPlayerMP player) {
        if (player == null || player.field_70170_p == null || player.field_70170_p.field_72995_K) return;
        // Only players whose dimension id matches the parasite dimension are added; others return
        // with no change.
        if (player.field_71093_bK != ParasiteDimension.getId()) return;
        BossInfoServer bar = getBar();
        bar.func_186760_a(player);
        // The bar is refreshed at once so the new viewer sees current values; the cast relies on
        // the client-side check above.
        syncBar((WorldServer) player.field_70170_p);
    }

    private static void removeFromBar(EntityPlayerMP player) {
        if (player == null || player.field_70170_p == null || player.field_70170_p.field_72995_K) return;
        // If the bar was never created, no player can be on it.
        if (BAR == null) return;
        BAR.func_186761_b(player);
    }

    @SubscribeEvent
    public static void onPlayerChangedDimension(PlayerEvent.PlayerChangedDimensionEvent event) {
        if (event == null || event.player == null) return;
        if (!(event.player instanceof EntityPlayerMP)) return;
        EntityPlayerMP p = (EntityPlayerMP)event.player;
        // Both checks run, so leaving and entering are handled independently.
        if (event.fromDim == ParasiteDimension.getId()) {
            removeFromBar(p);
        }
        if (event.toDim == ParasiteDimension.getId()) {
            addIfInDimension(p);
        }
    }

    @SubscribeEvent
    public static void onPlayerLogin(PlayerEvent.PlayerLoggedInEvent event) {
        if (event == null || event.player == null) return;
        if (!(event.player instanceof EntityPlayerMP)) return;
        EntityPlayerMP p = (EntityPlayerMP)event.player;
        // On login or re-login, ensure no stale bar entries and add only if in dimension
        removeFromBar(p); // ensures reconnected player doesn't keep old handle
        addIfInDimension(p);
    }

    @SubscribeEvent
    public static void onPlayerLogout(PlayerEvent.PlayerLoggedOutEvent event) {
        if (event == null || event.player == null) return;
        if (!(event.player instanceof EntityPlayerMP)) return;
        EntityPlayerMP p = (EntityPlayerMP)event.player;
        removeFromBar(p); // strip from bar on logout to avoid stale entries
    }

    @SubscribeEvent
    public static void onPlayerRespawn(PlayerEvent.PlayerRespawnEvent event) {
        if (event == null || event.player == null) return;
        if (!(event.player instanceof EntityPlayerMP)) return;
        EntityPlayerMP p = (EntityPlayerMP)event.player;
        // On respawn, re-evaluate and clean up any stale entries
        removeFromBar(p); // remove old player handle tracked from death
        addIfInDimension(p);
    }

    @SubscribeEvent
    public static void onPlayerClone(net.minecraftforge.event.entity.player.PlayerEvent.Clone event) {
        if (event == null) return;
        // Remove original player entity from bar
        if (event.getOriginal() instanceof EntityPlayerMP) {
            // Original and new player objects are distinct, so the old one is removed and the new
            // one is cleared and then re-added only if it is in the dimension.
            removeFromBar((EntityPlayerMP)event.getOriginal());
        }
        // Ensure new player entity is cleaned and re-added if in dimension
        if (event.getEntityPlayer() instanceof EntityPlayerMP) {
            EntityPlayerMP newPlayer = (EntityPlayerMP)event.getEntityPlayer();
            removeFromBar(newPlayer); // clean any stale tracking on new handle
            addIfInDimension(newPlayer);
        }
    }


    @SubscribeEvent
    public static void onLivingDeath(LivingDeathEvent event) {
        if (event == null || event.getEntity() == null) return;
        if (event.getEntity().field_70170_p == null || event.getEntity().field_70170_p.field_72995_K) return;

        // Handle player death: remove from boss bar immediately
        if (event.getEntity() instanceof EntityPlayerMP) {
            EntityPlayerMP p = (EntityPlayerMP) event.getEntity();
            // If the player was in the dimension, they no longer display the bar
            if (p.field_71093_bK == ParasiteDimension.getId()) {
                removeFromBar(p);
            }
            return;
        }

        // Deaths of non-player entities outside the parasite dimension change nothing.
        if (event.getEntity().field_71093_bK != ParasiteDimension.getId()) return;

        // Skip other players
        if (event.getEntity() instanceof EntityPlayer) return;
        if (!(event.getEntity() instanceof EntityLivingBase)) return;

        EntityLivingBase killed = (EntityLivingBase) event.getEntity();
        WorldServer ws = (WorldServer) killed.field_70170_p;
        HivemindWorldData data = HivemindWorldData.get(ws);
        EntityPlayerMP killer = null;

        DamageSource src = event.getSource();
        if (src != null) {
            // The true source is the responsible entity, so projectile kills by a player also
            // count.
            Entity trueSrc = src.func_76346_g();
            if (trueSrc instanceof EntityPlayerMP) {
                killer = (EntityPlayerMP) trueSrc;
            }
        }

        if (killer != null) {
            // Determine damage per death from config
            int dmg = net.mcreator.livingkey.LivingKeyConfig.getHivemindDamage(killed);
            if (dmg > 0) {
                // The killer joins the bar if in the dimension, in case it was never added through
                // the player events.
                addIfInDimension(killer);
                data.reduce(ws, dmg);
                syncBar(ws);
                // Clamping then resyncing makes the bar show exactly 0 rather than a negative
                // value.
                if (data.getHealth() <= 0) {
                    // Clamp to exactly zero
                    data.setHealth(ws, 0);
                    syncBar(ws);
                }
            }
        }

        // Runs for every such death whoever the killer was, so each parasite dying while health is
        // zero drops one core.
        if (data.getHealth() <= 0 && isSRPParasite(killed)) {
            if (ItemHivemindCore.block != null) {
                killed.func_70099_a(new ItemStack(ItemHivemindCore.block, 1), 0f);
            }
        }
    }

    @SubscribeEvent
    public static void onWorldTick(TickEvent.WorldTickEvent event) {
        if (event == null) return;
        if (event.phase != TickEvent.Phase.END) return;
        if (event.world == null || event.world.field_72995_K) return;
        if (!(event.world instanceof WorldServer)) return;
        WorldServer ws = (WorldServer) event.world;
        if (ws.field_73011_w == null) return;
        if (ws.field_73011_w.getDimension() != ParasiteDimension.getId()) return;

        // Tick regen state
        HivemindWorldData data = HivemindWorldData.get(ws);
        // The bar is resynced only when tickRegen reports a change, not every tick.
        boolean changed = data.tickRegen(ws);
        if (changed) {
            syncBar(ws);
        } else if (data.isOnZeroCooldown(ws)) {
            // Refresh the title timer once per second
            long now = ws.func_82737_E();
            // World time divisible by 20 refreshes the countdown every 20 ticks, once per second.
            if (now % 20 == 0) {
                syncBar(ws);
            }
        }
    }
}
