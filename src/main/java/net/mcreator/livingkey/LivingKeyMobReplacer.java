package net.mcreator.livingkey;

import net.mcreator.livingkey.world.ParasiteDimension;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityList;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.ResourceLocation;
import net.minecraft.world.World;
import net.minecraftforge.event.entity.EntityJoinWorldEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;

/**
 * Server-side join hook that rerolls each Beckon SI entering the parasite dimension into one of
 * four Beckon tiers by weight.
 */
@Mod.EventBusSubscriber(modid = "livingkey")
public class LivingKeyMobReplacer {

    private static final ResourceLocation BECKON_SI   = new ResourceLocation("srparasites", "beckon_si");
    private static final ResourceLocation BECKON_SII  = new ResourceLocation("srparasites", "beckon_sii");
    private static final ResourceLocation BECKON_SIII = new ResourceLocation("srparasites", "beckon_siii");
    private static final ResourceLocation BECKON_SIV  = new ResourceLocation("srparasites", "beckon_siv");

    /**
     * Flag kept in the entity's own data. Once it is set, the entity is never rolled again, so a
     * mob that joins a second time keeps its tier.
     */
    private static final String TAG_ALREADY_PROCESSED = "livingkey_mob_replacer_done";

    // Beckon SI ratios
    private static final int BECKON_DENOMINATOR = 1000;

    @SubscribeEvent
    public static void onEntityJoinWorld(EntityJoinWorldEvent event) {
        if (event == null) return;

        final World world = event.getWorld();
        if (world == null || world.field_72995_K) return;

        final Entity e = event.getEntity();
        if (e == null) return;

        // Dimension gate
        if (e.field_71093_bK != ParasiteDimension.getId()) return;

        // Avoid double processing
        if (e.getEntityData().func_74767_n(TAG_ALREADY_PROCESSED)) return;

        final ResourceLocation key = EntityList.func_191301_a(e);
        if (key == null) return;

        // Only Beckon SI is replaced by custom rules
        if (BECKON_SI.equals(key)) {
            final ResourceLocation target = pickBeckonVariant(world);
            replaceIfDifferent(event, world, e, target);
        }
    }

    /**
     * Cumulative weighted pick over the config's beckon_replace_weight_* values, which are relative:
     * only their sum matters as the roll range. With the default 840/120/30/10, r below 840 gives
     * SI, 840 to 959 gives SII, 960 to 989 gives SIII and 990 to 999 gives SIV. If the weights
     * summed to zero or less, the range would fall back to 1000.
     */
    private static ResourceLocation pickBeckonVariant(World world) {
        final int wSI = LivingKeyConfig.getBeckonReplaceWeightSI();
        final int wSII = LivingKeyConfig.getBeckonReplaceWeightSII();
        final int wSIII = LivingKeyConfig.getBeckonReplaceWeightSIII();
        final int total = wSI + wSII + wSIII + LivingKeyConfig.getBeckonReplaceWeightSIV();
        final int denom = total > 0 ? total : BECKON_DENOMINATOR;
        int r = world.field_73012_v.nextInt(denom);

        int t = 0;
        t += wSI;
        if (r < t) return BECKON_SI;

        t += wSII;
        if (r < t) return BECKON_SII;

        t += wSIII;
        if (r < t) return BECKON_SIII;

        return BECKON_SIV;
    }

    /**
     * The original is kept when the roll picks its own type or the target cannot be created. It is
     * tagged either way so later joins skip it.
     */
    private static void replaceIfDifferent(EntityJoinWorldEvent event, World world, Entity original, ResourceLocation target) {
        if (target == null) return;

        final ResourceLocation originalKey = EntityList.func_191301_a(original);
        if (originalKey != null && originalKey.equals(target)) {
            original.getEntityData().func_74757_a(TAG_ALREADY_PROCESSED, true);
            return;
        }

        Entity replacement = EntityList.func_188429_b(target, world);
        if (replacement == null) {
            original.getEntityData().func_74757_a(TAG_ALREADY_PROCESSED, true);
            return;
        }

        // Copies the original's saved data onto the replacement. Any failure is swallowed and the
        // replacement keeps its own defaults. Position, rotation and motion are set afterwards, so
        // they hold even if the copy failed.
        NBTTagCompound nbt = new NBTTagCompound();
        try {
            original.func_70039_c(nbt);
            replacement.func_70020_e(nbt);
        } catch (Throwable ignored) {}

        replacement.func_70012_b(original.field_70165_t, original.field_70163_u, original.field_70161_v, original.field_70177_z, original.field_70125_A);
        replacement.field_70159_w = original.field_70159_w;
        replacement.field_70181_x = original.field_70181_x;
        replacement.field_70179_y = original.field_70179_y;

        // Tagged before it joins, so this same handler returns early for it.
        replacement.getEntityData().func_74757_a(TAG_ALREADY_PROCESSED, true);

        // Cancelling stops the original from joining, and the replacement joins in its place.
        // The original is also tagged and marked dead so it is not saved with its chunk again.
        original.getEntityData().func_74757_a(TAG_ALREADY_PROCESSED, true);
        original.func_70106_y();
        event.setCanceled(true);
        world.func_72838_d(replacement);
    }
}
