package net.mcreator.livingkey;

import net.mcreator.livingkey.potion.PotionDecay;
import net.mcreator.livingkey.world.ParasiteDimension;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.potion.Potion;
import net.minecraft.potion.PotionEffect;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;

/**
 * Continuously applies Decay while the player is in the Parasite Dimension
 * and removes it immediately when the player exits.
 */
@Mod.EventBusSubscriber(modid = "livingkey")
public class LivingKeyDecayApplier {
    /**
     * With 220 ticks and a threshold of 40, the effect is refreshed about every 180 ticks. It
     * therefore never runs out while the player stays in the dimension.
     */
    private static final int EFFECT_DURATION_TICKS = 220; // ~11 seconds
    private static final int REAPPLY_WHEN_BELOW = 40;     // reapply when < ~2 seconds

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        if (event == null || event.player == null) return;
        if (event.phase != TickEvent.Phase.END) return; // Only at the end of the tick
        EntityPlayer p = event.player;
        if (p.field_70170_p == null || p.field_70170_p.field_72995_K) return;
        if (p.field_70170_p.field_73011_w == null) return;

        final Potion decay = PotionDecay.potion;
        if (decay == null) return;

        boolean inParasiteDim = false;
        try {
            // If checking the dimension throws, this tick does nothing, so Decay is neither
            // applied nor removed.
            inParasiteDim = (p.field_70170_p.field_73011_w.func_186058_p() == ParasiteDimension.getType());
        } catch (Throwable ignored) { return; }

        PotionEffect cur = p.func_70660_b(decay);
        if (inParasiteDim) {
            // Maintain Decay while inside the dimension
            if (cur == null || cur.func_76459_b() < REAPPLY_WHEN_BELOW) {
                // Amplifier 0, with the ambient and particle flags both set.
                p.func_70690_d(new PotionEffect(decay, EFFECT_DURATION_TICKS, 0, true, true));
            }
        } else {
            // Immediately remove Decay when outside the dimension
            if (cur != null) {
                // Removes any Decay outside the dimension, whatever applied it.
                p.func_184589_d(decay);
            }
        }
    }
}
