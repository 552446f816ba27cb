/*
 * Holds every LivingKey setting in static fields, loads them from LivingKey.cfg through Forge's
 * Configuration, and serves them to the rest of the mod through static getters. init builds the
 * Configuration, fixes the order of keys in each category, and calls the private sync, which reads
 * every key, refills the two list properties with their defaults when they are empty, and parses
 * them into lookup structures. If init throws, it drops the Configuration and writes hard-coded
 * fallbacks instead. Almost every getter first calls initIfNeeded, so the first read loads the
 * file if nobody called init. Getters for numeric settings clamp the stored value into range and
 * write the clamped value back.
 */
package net.mcreator.livingkey;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import net.minecraft.command.ICommandSender;
import net.minecraft.entity.EntityList;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.common.config.Configuration;
import net.minecraftforge.common.config.Property;

public class LivingKeyConfig {
    /**
     * File name created inside the directory passed to init, or inside "config" when that
     * directory is null.
     */
    private static final String CFG_NAME = "LivingKey.cfg";
    /**
     * Stays null until init succeeds and is set back to null when init fails; initIfNeeded treats
     * null as "not loaded", and sync and saveClientOptions do nothing while it is null.
     */
    private static Configuration config;

    /**
     * Empty arrays until sync replaces them; each entry is one server command, run in order by
     * runCommandsIfAny, with or without a leading slash.
     */
    private static String[] portalActivationCommands = new String[0];
    private static String[] enterDimensionCommands = new String[0];
    /**
     * Starting value matches the config default; sync accepts any id from -100000 to 100000.
     */
    private static int parasiteDimensionId = 358;
    private static boolean portalTriggersBiomeSpread = true;

    // Hivemind
    private static int hivemindMaxHealth = 5000;
    /**
     * Health regained per regeneration interval; with 1 and an interval of 20 ticks the bar gains
     * 1 point every 20 ticks.
     */
    private static int hivemindRegenAmount = 1;
    private static int hivemindRegenEveryTicks = 20;
    /**
     * Ticks without regeneration after the Hivemind reaches zero; the getter clamps negatives to
     * 0.
     */
    private static int hivemindZeroCooldownTicks = 6000;
    /**
     * Keys are entity ResourceLocations built from lowercased ids; sync swaps in a new map from
     * parseEntityDamage, which is the shared empty map when no line parsed.
     */
    private static Map<ResourceLocation, Integer> hivemindDamage = Collections.emptyMap();
    /**
     * -1 means no '*' or 'default' line was given, so getHivemindDamage returns 0 for entities
     * missing from the map.
     */
    private static int hivemindDefaultDamage = -1;

    // Decay
    private static int decayRandomEveryTicks = 40;
    /**
     * Durability removed per decay tick; 0 is allowed by the config range and leaves items
     * untouched.
     */
    private static int decayDurabilityLoss = 1;
    /**
     * Raw patterns, not pre-parsed: isDecayException trims, lowercases and matches them again on
     * every call.
     */
    private static String[] decayExceptions = new String[]{"srparasites:*", "nocubessrparmory:*"};
    private static boolean decayFoodEnabled = true;
    /**
     * Interval between food corruption rolls; the getter forces it to at least 1.
     */
    private static int decayFoodEveryTicks = 200;

    // Hungry Key
    private static boolean hungryKeyRecipeEnabled = true;
    private static boolean hungryKeyFeedingEnabled = true;
    /**
     * Number of raw items the Hungry Key must eat; the getter never returns less than 1.
     */
    private static int hungryKeyRequiredRawMeat = 128;

    // Client
    private static boolean tendrilsOverlayEnabled = true;
    /**
     * Client rendering switch; the setter below changes it in memory only until saveClientOptions
     * writes it.
     */
    private static boolean entityHighResolution = true;

    // The Source arena
    private static int arenaDistance = 1000;

    // Beckon replacement chances
    private static final int DEF_BECKON_W_SI = 840;
    /**
     * The four defaults add up to 1000, so with no config changes the chances come out at 84%,
     * 12%, 3% and 1%.
     */
    private static final int DEF_BECKON_W_SII = 120;
    private static final int DEF_BECKON_W_SIII = 30;
    private static final int DEF_BECKON_W_SIV = 10;

    /**
     * Live relative weights; sanitizeBeckonWeights resets all four to the defaults whenever their
     * sum is not positive.
     */
    private static int beckonReplaceWeightSI = DEF_BECKON_W_SI;
    private static int beckonReplaceWeightSII = DEF_BECKON_W_SII;
    private static int beckonReplaceWeightSIII = DEF_BECKON_W_SIII;
    private static int beckonReplaceWeightSIV = DEF_BECKON_W_SIV;

    // Parasite dimension spawn blacklist
    private static final String[] DEFAULT_PARASITE_SPAWN_BLACKLIST = new String[]{
            "srparasites:gnat",
            "srparasites:sim_pighead",
            "srparasites:sim_wolfhead",
            "srparasites:sim_sheephead",
            "srparasites:sim_cowhead",
            "srparasites:sim_horsehead",
            "srparasites:sim_humanhead",
            "srparasites:sim_villagerhead",
            "srparasites:sim_adventurerhead",
            "srparasites:buglin",
            "srparasites:rupter",
            "srparasites:fer_human",
            "srparasites:fer_villager",
            "srparasites:fer_cow",
            "srparasites:fer_horse",
            "srparasites:fer_pig",
            "srparasites:fer_sheep",
            "srparasites:fer_wolf",
            "srparasites:movingflesh",
            "srparasites:sim_pig",
            "srparasites:sim_sheep",
            "srparasites:sim_wolf",
            "srparasites:sim_squid",
            "srparasites:sim_human",
            "srparasites:sim_adventurer",
            "srparasites:sim_villager",
            "srparasites:sim_horse",
            "srparasites:sim_bear",
            "srparasites:incompleteform_small",
            "srparasites:incompleteform_medium",
    };

    /**
     * Property lines as read; the lookup fields below are what spawn checks actually read.
     */
    private static String[] parasiteSpawnBlacklistRaw = new String[0];

    // Parsed blacklists (fast lookup)
    private static volatile boolean parasiteSpawnDenyAll = false;
    private static volatile Set<String> parasiteSpawnExactIds = Collections.emptySet(); // "modid:path"
    private static volatile Set<String> parasiteSpawnModWildcards = Collections.emptySet(); // "modid"

    // -------------------------
    // Anvil Hivemind Activation
    // -------------------------
    private static boolean anvilHivemindRecipeEnabled = true;

    /**
     * Stored as entered in the config; the getters trim them and turn null into an empty string.
     */
    private static String anvilHivemindBaseItemId = "livingkey:hivemindcore";
    private static String anvilHivemindMaterialItemId = "minecraft:nether_star";
    private static String anvilHivemindOutputItemId = "livingkey:activatedhivemindcore";

    /**
     * XP levels the recipe costs; the getter clamps negatives to 0.
     */
    private static int anvilHivemindLevels = 75;
    /**
     * Items consumed from the right slot; the config and the getter both keep it within 0 to 64.
     */
    private static int anvilHivemindMaterialCost = 1;

    // Default Hivemind Damage mapping (prepopulated)
    private static final String[] DEFAULT_HIVEMIND_DAMAGE_LIST = new String[]{
            "#Tier 1",
            "srparasites:gnat 50",
            "srparasites:sim_pighead 50",
            "srparasites:sim_wolfhead 50",
            "srparasites:sim_sheephead 50",
            "srparasites:sim_cowhead 50",
            "srparasites:sim_horsehead 50",
            "srparasites:sim_humanhead 50",
            "srparasites:sim_villagerhead 50",
            "srparasites:sim_adventurerhead 50",
            "",
            "#Tier 2",
            "srparasites:buglin 50",
            "srparasites:rupter 50",
            "srparasites:mangler 50",
            "srparasites:sim_pig 50",
            "srparasites:sim_sheep 50",
            "srparasites:sim_wolf 50",
            "srparasites:sim_squid 50",
            "srparasites:sim_human 50",
            "srparasites:sim_adventurer 50",
            "srparasites:sim_villager 50",
            "srparasites:incompleteform_small 50",
            "srparasites:incompleteform_medium 50",
            "srparasites:movingflesh 50",
            "srparasites:seizer 50",
            "srparasites:worker 50",
            "srparasites:grunt 50",
            "srparasites:sim_bigspider 50",
            "srparasites:fer_pig 50",
            "srparasites:fer_sheep 50",
            "srparasites:fer_wolf 50",
            "srparasites:worm 50",
            "srparasites:dispatcherten 50",
            "srparasites:biomass 50",
            "",
            "#Tier 3",
            "srparasites:carrier_light 50",
            "srparasites:carrier_heavy 50",
            "srparasites:carrier_flying 50",
            "srparasites:sentry 50",
            "srparasites:thrall 50",
            "srparasites:sim_horse 50",
            "srparasites:sim_bear 50",
            "srparasites:pri_arachnida 50",
            "srparasites:pri_bolster 50",
            "srparasites:pri_devourer 50",
            "srparasites:pri_longarms 50",
            "srparasites:pri_manducater 50",
            "srparasites:pri_reeker 50",
            "srparasites:pri_summoner 50",
            "srparasites:pri_tozoon 50",
            "srparasites:pri_vermin 50",
            "srparasites:pri_yelloweye 50",
            "srparasites:fer_human 50",
            "srparasites:fer_villager 50",
            "srparasites:fer_cow 50",
            "srparasites:fer_horse 50",
            "srparasites:host 50",
            "srparasites:beckon_si 50",
            "srparasites:dispatcher_si 50",
            "",
            "#Tier 4",
            "srparasites:heed 100",
            "srparasites:crux 100",
            "srparasites:ada_arachnida 100",
            "srparasites:ada_bolster 100",
            "srparasites:ada_devourer 100",
            "srparasites:ada_longarms 100",
            "srparasites:ada_manducater 100",
            "srparasites:ada_reeker 100",
            "srparasites:ada_summoner 100",
            "srparasites:ada_yelloweye 100",
            "srparasites:kyphosis 100",
            "srparasites:bomber_light 100",
            "srparasites:monarch 100",
            "srparasites:vigilante 100",
            "srparasites:warden 100",
            "srparasites:fer_enderman 100",
            "srparasites:beckon_sii 100",
            "srparasites:dispatcher_sii 100",
            "",
            "#Tier 5",
            "srparasites:succor 150",
            "srparasites:marauder 150",
            "srparasites:overseer 150",
            "srparasites:hi_golem 150",
            "srparasites:beckon_siii 150",
            "srparasites:bogle 150",
            "",
            "#Tier 6",
            "srparasites:haunter 200",
            "srparasites:herd 200",
            "srparasites:dispatcher_siii 200",
            "",
            "#Tier 7",
            "srparasites:anc_dreadnaut 250",
            "srparasites:dispatcher_siv 250",
            "",
            "#Tier 8",
            "srparasites:beckon_siv 250",
            "srparasites:anc_overlord 250",
            "",
            "#Tier 9",
            "srparasites:sim_dragone 300",
            "",
            "#Tier 10",
            "srparasites:bomber_heavy 300",
            "srparasites:carrier_colony 300",
            "srparasites:wraith 300"
    };

    /**
     * Loads the config file and fills every field; if anything throws, the catch block applies
     * fixed defaults so callers still get usable values.
     */
    public static void init(java.io.File modConfigDir) {
        try {
            // A null directory falls back to "config" relative to the working directory; mkdirs
            // creates any missing parents, and its result is ignored.
            File dir = (modConfigDir != null) ? modConfigDir : new File("config");
            if (!dir.exists()) dir.mkdirs();
            File cfg = new File(dir, CFG_NAME);
            // Captured before the Configuration is built, because the constructor can create the
            // file; sync uses this to force the default lists on first run.
            boolean wasMissing = !cfg.exists();

            config = new Configuration(cfg);

            // Key order per category used when the file is written; it must be set before sync,
            // since sync may save.
            config.setCategoryPropertyOrder("overworld", Arrays.asList("portal_triggers_biome_spread", "arena_distance"));
            config.setCategoryPropertyOrder("hivemind", Arrays.asList(
                    "hivemind_max_health",
                    "hivemind_regen_amount",
                    "hivemind_regen_every_ticks",
                    "hivemind_zero_cooldown_ticks",
                    "hivemind_entity_damage"
            ));
            config.setCategoryPropertyOrder("decay", Arrays.asList(
                    "decay_random_every_ticks",
                    "decay_durability_loss",
                    "decay_exceptions",
                    "decay_food",
                    "decay_food_every_ticks"
            ));
            config.setCategoryPropertyOrder("hungry_key", Arrays.asList(
                    "hungry_key_recipe_enabled",
                    "hungry_key_feeding_enabled",
                    "hungry_key_required_raw_meat"
            ));
            config.setCategoryPropertyOrder("client", Arrays.asList(
                    "tendrils_overlay_enabled",
                    "entity_high_resolution"
            ));
            config.setCategoryPropertyOrder("parasitedimension", Arrays.asList(
                    "beckon_replace_weight_si",
                    "beckon_replace_weight_sii",
                    "beckon_replace_weight_siii",
                    "beckon_replace_weight_siv",
                    "parasite_spawn_blacklist"
            ));

            config.setCategoryPropertyOrder("anvil", Arrays.asList(
                    "hivemind_activation_enabled",
                    "hivemind_activation_base_item",
                    "hivemind_activation_material_item",
                    "hivemind_activation_output_item",
                    "hivemind_activation_levels",
                    "hivemind_activation_material_cost",
                    "anvil_max_cost_override"
            ));

            // A brand-new file is saved even if sync saw no change, so it appears on disk with all
            // keys and comments.
            sync(wasMissing);
            if (wasMissing && config != null) config.save();
        } catch (Throwable ignored) {
            // Any failure, including one in sync that escaped, lands here and replaces every value
            // with the fixed fallback; with config null, initIfNeeded will call init again on the
            // next getter call.
            config = null;
            portalActivationCommands = new String[0];
            enterDimensionCommands = new String[0];
            parasiteDimensionId = 358;
            portalTriggersBiomeSpread = true;
            hivemindMaxHealth = 1000;
            hivemindRegenAmount = 1;
            hivemindRegenEveryTicks = 20;
            hivemindZeroCooldownTicks = 12000;
            hivemindDamage = Collections.emptyMap();
            hivemindDefaultDamage = -1;
            decayRandomEveryTicks = 40;
            decayDurabilityLoss = 1;
            decayExceptions = new String[]{"srparasites:*", "nocubessrparmory:*"};
            decayFoodEnabled = true;
            decayFoodEveryTicks = 200;
            hungryKeyRecipeEnabled = true;
            hungryKeyFeedingEnabled = true;
            hungryKeyRequiredRawMeat = 128;
            tendrilsOverlayEnabled = true;
            entityHighResolution = true;
            arenaDistance = 1000;
            beckonReplaceWeightSI = DEF_BECKON_W_SI;
            beckonReplaceWeightSII = DEF_BECKON_W_SII;
            beckonReplaceWeightSIII = DEF_BECKON_W_SIII;
            beckonReplaceWeightSIV = DEF_BECKON_W_SIV;

            // defaults
            parasiteSpawnBlacklistRaw = DEFAULT_PARASITE_SPAWN_BLACKLIST;
            // Parsed at once so the blacklist lookup sets match the default list rather than
            // staying empty.
            parseParasiteSpawnBlacklist(parasiteSpawnBlacklistRaw);

            anvilHivemindRecipeEnabled = true;
            anvilHivemindBaseItemId = "livingkey:hivemindcore";
            anvilHivemindMaterialItemId = "minecraft:nether_star";
            anvilHivemindOutputItemId = "livingkey:activatedhivemindcore";
            anvilHivemindLevels = 75;
            anvilHivemindMaterialCost = 1;
            // Same value as the field initializer and the config default.
            anvilMaxCostOverride = 9999;
        }
    }

    public static void sync() {
    }

    /**
     * Reads every key into the static fields, in the order the file lists them, and saves only if
     * a default had to be written; an exception part-way leaves the fields already read updated
     * and the rest as they were.
     */
    private static void sync(boolean wasMissing) {
        if (config == null) return;

        try {
            // Reloads the file from disk so values edited since the last read are picked up.
            config.load();

            // -------- General --------
            parasiteDimensionId = config.getInt(
                    "parasite_dimension_id",
                    "dimension",
                    358,
                    -100000,
                    100000,
                    "Dimension ID used for the Parasite dimension. Change this if 358 conflicts with another mod."
            );

            // -------- Commands --------
            portalActivationCommands = config.getStringList(
                    "portal_activation_commands",
                    "commands",
                    new String[]{
                            "/srpevolution setcooldown 0",
                            "/srpevolution addpoints 25000",

                            "/srpevolution setcooldown 0",
                            "/srpevolution addpoints 25000",

                            "/srpevolution setcooldown 0",
                            "/srpevolution addpoints 25000",

                            "/srpevolution setcooldown 0",
                            "/srpevolution addpoints 25000"
                    },
                    "Commands executed when activating the Living Key portal."
            );

            // Empty by default, so entering the dimension runs no commands until the file lists
            // some.
            enterDimensionCommands = config.getStringList(
                    "enter_dimension_commands",
                    "commands",
                    new String[0],
                    "Commands executed when the player enters the ParasiteDimension."
            );

            // -------- Overworld biome spread --------
            portalTriggersBiomeSpread = config.getBoolean(
                    "portal_triggers_biome_spread",
                    "overworld",
                    true,
                    "If true, activating the portal starts the overworld biome spread."
            );

            // Limited to 0 through 30,000,000 blocks from world spawn.
            arenaDistance = config.getInt(
                    "arena_distance",
                    "overworld",
                    1000,
                    0,
                    30_000_000,
                    "Distance in blocks from the world spawn to The Source arena."
            );

            // -------- Hivemind --------
            hivemindMaxHealth = config.getInt(
                    "hivemind_max_health",
                    "hivemind",
                    1000,
                    1,
                    100_000_000,
                    "Max health of the Hivemind bossbar (per save)."
            );

            hivemindRegenAmount = config.getInt(
                    "hivemind_regen_amount",
                    "hivemind",
                    1,
                    0,
                    100_000_000,
                    "How many health points the Hivemind regenerates per interval."
            );

            hivemindRegenEveryTicks = config.getInt(
                    "hivemind_regen_every_ticks",
                    "hivemind",
                    20,
                    1,
                    100_000_000,
                    "How many ticks between each regeneration tick."
            );

            hivemindZeroCooldownTicks = config.getInt(
                    "hivemind_zero_cooldown_ticks",
                    "hivemind",
                    12000,
                    0,
                    100_000_000,
                    "If Hivemind reaches 0, it will not regenerate for this many ticks."
            );

            // Read as a raw Property, not through getStringList, so the code below can check for
            // an empty list and write the defaults back into it.
            Property dmgProp = config.get(
                    "hivemind",
                    "hivemind_entity_damage",
                    new String[0],
                    "Format: <namespace:id> <damage>\n" +
                            "Killing unlisted mobs subtract 0 from Hivemind.\n" +
                            "Optional: use '*' as a default damage for all unlisted mobs."
            );

            String[] current = dmgProp.getStringList();
            // An empty list is never kept: on a new file, or whenever the property holds no lines,
            // the full tiered default table is written and read back, so a user who clears it gets
            // the defaults again on the next load.
            if (wasMissing || current == null || current.length == 0) {
                dmgProp.set(DEFAULT_HIVEMIND_DAMAGE_LIST);
                current = dmgProp.getStringList();
            }

            // Parsing yields both the per-entity map and the '*' fallback; both fields are
            // replaced together.
            ParsedDamage parsed = parseEntityDamage(current);
            hivemindDamage = parsed.map;
            hivemindDefaultDamage = parsed.defaultDamage;

            // -------- Decay --------
            decayRandomEveryTicks = config.getInt(
                    "decay_random_every_ticks",
                    "decay",
                    40,
                    1,
                    100_000_000,
                    "Every N ticks, a random armor/tool will lose durability."
            );

            decayDurabilityLoss = config.getInt(
                    "decay_durability_loss",
                    "decay",
                    1,
                    0,
                    100_000_000,
                    "How much durability is removed each decay tick."
            );

            // Default exempts every item from the two listed namespaces, matched later through the
            // "modid:*" form.
            decayExceptions = config.getStringList(
                    "decay_exceptions",
                    "decay",
                    new String[]{"srparasites:*", "nocubessrparmory:*"},
                    "Items matching these patterns are NOT affected by Decay.\n" +
                            "Supports:\n" +
                            "  modid:*  (all items from a mod)\n" +
                            "  modid:item_name (exact item)"
            );

            decayFoodEnabled = config.getBoolean(
                    "decay_food",
                    "decay",
                    true,
                    "If true, Decay may corrupt a random food item into Rotten Flesh."
            );

            decayFoodEveryTicks = config.getInt(
                    "decay_food_every_ticks",
                    "decay",
                    200,
                    1,
                    100_000_000,
                    "Every N ticks, Decay rolls to corrupt 1 food item (chance handled in code)."
            );

            // -------- Hungry Key --------
            hungryKeyRecipeEnabled = config.getBoolean(
                    "hungry_key_recipe_enabled",
                    "hungry_key",
                    true,
                    "If false, the Hungry Key crafting recipe is not registered."
            );

            hungryKeyFeedingEnabled = config.getBoolean(
                    "hungry_key_feeding_enabled",
                    "hungry_key",
                    true,
                    "If false, Hungry Key cannot be fed (auto-feeding + feed recipe disabled)."
            );

            hungryKeyRequiredRawMeat = config.getInt(
                    "hungry_key_required_raw_meat",
                    "hungry_key",
                    128,
                    1,
                    100_000_000,
                    "How many raw items the Hungry Key must eat to become a Living Key."
            );

            // -------- Client --------
            tendrilsOverlayEnabled = config.getBoolean(
                    "tendrils_overlay_enabled",
                    "client",
                    true,
                    "If false, the inventory tendrils/aura overlay is disabled (client-side)."
            );

            entityHighResolution = config.getBoolean(
                    "entity_high_resolution",
                    "client",
                    true,
                    "If true, tentacles are drawn with 260 segments, else 8 (client-side)."
            );

            // -------- Beckon replacement chances --------
            beckonReplaceWeightSI = config.getInt(
                    "beckon_replace_weight_si",
                    "parasitedimension",
                    DEF_BECKON_W_SI,
                    0,
                    100_000_000,
                    "Replacement weight for srparasites:beckon_si.\n" +
                            "These are RELATIVE weights. Higher = more common.\n" +
                            "If all weights are 0 (or invalid), defaults are used."
            );

            beckonReplaceWeightSII = config.getInt(
                    "beckon_replace_weight_sii",
                    "parasitedimension",
                    DEF_BECKON_W_SII,
                    0,
                    100_000_000,
                    "Replacement weight for srparasites:beckon_sii."
            );

            beckonReplaceWeightSIII = config.getInt(
                    "beckon_replace_weight_siii",
                    "parasitedimension",
                    DEF_BECKON_W_SIII,
                    0,
                    100_000_000,
                    "Replacement weight for srparasites:beckon_siii."
            );

            beckonReplaceWeightSIV = config.getInt(
                    "beckon_replace_weight_siv",
                    "parasitedimension",
                    DEF_BECKON_W_SIV,
                    0,
                    100_000_000,
                    "Replacement weight for srparasites:beckon_siv."
            );

            // -------- Parasite dimension spawn blacklist --------
            Property blProp = config.get(
                    "parasitedimension",
                    "parasite_spawn_blacklist",
                    new String[0],
                    "Entities that are NOT allowed to spawn in the Parasite dimension (configured ID).\n" +
                            "Examples:\n" +
                            "  minecraft:zombie\n" +
                            "  srparasites:beckon_si\n" +
                            "  minecraft:*        (block all entities from a mod)\n" +
                            "  *                 (block ALL non-player living spawns)\n" +
                            "Notes:\n" +
                            "  - Players are never blocked.\n" +
                            "  - This blocks natural spawns and also cancels entities on join-world as a failsafe."
            );

            // Same rule as the damage list: a missing file or an empty list is refilled with
            // DEFAULT_PARASITE_SPAWN_BLACKLIST, so blocking nothing needs at least one non-empty
            // line that matches no entity.
            String[] bl = blProp.getStringList();
            if (wasMissing || bl == null || bl.length == 0) {
                blProp.set(DEFAULT_PARASITE_SPAWN_BLACKLIST);
                bl = blProp.getStringList();
            }

            // The raw lines are kept, then parsed into the volatile lookup fields read by
            // isParasiteDimensionSpawnBlacklisted.
            parasiteSpawnBlacklistRaw = bl;
            parseParasiteSpawnBlacklist(parasiteSpawnBlacklistRaw);

            // -------- Anvil Hivemind Activation --------
            anvilHivemindRecipeEnabled = config.getBoolean(
                    "hivemind_activation_enabled",
                    "anvil",
                    true,
                    "If true, enables the anvil recipe defined below."
            );

            anvilHivemindBaseItemId = config.getString(
                    "hivemind_activation_base_item",
                    "anvil",
                    "livingkey:hivemindcore",
                    "LEFT slot item id (base). Example: livingkey:hivemindcore"
            );

            anvilHivemindMaterialItemId = config.getString(
                    "hivemind_activation_material_item",
                    "anvil",
                    "minecraft:nether_star",
                    "RIGHT slot item id (material, consumed). Example: minecraft:nether_star"
            );

            anvilHivemindOutputItemId = config.getString(
                    "hivemind_activation_output_item",
                    "anvil",
                    "livingkey:activatedhivemindcore",
                    "Output item id. Example: livingkey:activatedhivemindcore"
            );

            anvilHivemindLevels = config.getInt(
                    "hivemind_activation_levels",
                    "anvil",
                    75,
                    0,
                    100_000_000,
                    "XP level cost for the anvil recipe."
            );

            anvilHivemindMaterialCost = config.getInt(
                    "hivemind_activation_material_cost",
                    "anvil",
                    1,
                    0,
                    64,
                    "How many items are consumed from the RIGHT slot."
            );
            // Read here with the other anvil keys and kept within 0 to 100,000,000; the getter
            // clamps it again.
            anvilMaxCostOverride = config.getInt(
                    "anvil_max_cost_override",
                    "anvil",
                    9999,
                    0,
                    100_000_000,
                    "Overrides the anvil's maximum cost to avoid 'Too Expensive!'\n" +
                            "Needed for recipes costing 40+ levels."
            );

            // Runs after all four weights are read, so an all-zero config is replaced by the
            // defaults before any caller sees it.
            sanitizeBeckonWeights();

            // hasChanged is true when a key was missing and got its default, or a list was
            // refilled above; otherwise the file is left untouched.
            if (config.hasChanged()) config.save();
        } catch (Throwable ignored) {
            // keep previous loaded values
        }
    }

    /**
     * Keeps the four beckon weights usable for a weighted pick: no weight below zero and a
     * positive total.
     */
    private static void sanitizeBeckonWeights() {
        // Clamp negatives just in case
        if (beckonReplaceWeightSI < 0) beckonReplaceWeightSI = 0;
        if (beckonReplaceWeightSII < 0) beckonReplaceWeightSII = 0;
        if (beckonReplaceWeightSIII < 0) beckonReplaceWeightSIII = 0;
        if (beckonReplaceWeightSIV < 0) beckonReplaceWeightSIV = 0;

        // Summed as long so four values near Integer.MAX_VALUE cannot wrap around to a negative
        // total.
        long total = (long) beckonReplaceWeightSI + beckonReplaceWeightSII + beckonReplaceWeightSIII + beckonReplaceWeightSIV;
        // Example: weights 0, 0, 0, 0 give a total of 0, so all four go back to 840, 120, 30 and
        // 10; weights 0, 5, 0, 0 are kept and always select the second tier.
        if (total <= 0) {
            beckonReplaceWeightSI = DEF_BECKON_W_SI;
            beckonReplaceWeightSII = DEF_BECKON_W_SII;
            beckonReplaceWeightSIII = DEF_BECKON_W_SIII;
            beckonReplaceWeightSIV = DEF_BECKON_W_SIV;
        }
    }

    // -------------------------
    // Parasite spawn blacklist parsing
    // -------------------------

    private static void parseParasiteSpawnBlacklist(String[] lines) {
        // Parsed into local sets first, then published at the end, so lookups never see a
        // half-filled set.
        boolean denyAll = false;
        HashSet<String> exact = new HashSet<>();
        HashSet<String> modWild = new HashSet<>();

        if (lines != null) {
            for (String raw : lines) {
                if (raw == null) continue;
                // Lowercased so "SRParasites:Gnat" and "srparasites:gnat" block the same entity;
                // lookups lowercase the key the same way.
                String s = raw.trim().toLowerCase();
                if (s.isEmpty()) continue;
                if (s.startsWith("#") || s.startsWith("//")) continue;

                // A bare "*" blocks everything, but parsing goes on so the other sets are still
                // filled.
                if ("*".equals(s)) {
                    denyAll = true;
                    continue;
                }

                // "modid:*" keeps only the part before the colon; a bare ":*" leaves an empty mod
                // and is dropped.
                if (s.endsWith(":*")) {
                    String mod = s.substring(0, s.length() - 2).trim();
                    if (!mod.isEmpty()) modWild.add(mod);
                    continue;
                }

                // Lines without a colon, such as "zombie", are ignored, not treated as a namespace
                // or a path.
                if (s.contains(":")) {
                    exact.add(s);
                }
            }
        }

        // Empty results become the shared empty set; otherwise read-only wrappers over fresh
        // HashSets are stored.
        parasiteSpawnDenyAll = denyAll;
        parasiteSpawnExactIds = exact.isEmpty() ? Collections.emptySet() : Collections.unmodifiableSet(exact);
        parasiteSpawnModWildcards = modWild.isEmpty() ? Collections.emptySet() : Collections.unmodifiableSet(modWild);
    }

    /**
     * Pairs the parsed entity-to-damage map with the '*' damage, -1 meaning none, so one parse
     * pass returns both.
     */
    private static class ParsedDamage {
        final Map<ResourceLocation, Integer> map;
        final int defaultDamage;

        ParsedDamage(Map<ResourceLocation, Integer> map, int defaultDamage) {
            this.map = map;
            this.defaultDamage = defaultDamage;
        }
    }

    /**
     * Turns lines of the form "<namespace:id> <damage>" or "<namespace:id>=<damage>" into a damage
     * map plus an optional default from a '*' or 'default' line.
     */
    private static ParsedDamage parseEntityDamage(String[] lines) {
        // No lines give an empty map and no default, the same result as a list where every line is
        // skipped.
        if (lines == null || lines.length == 0) return new ParsedDamage(Collections.emptyMap(), -1);

        Map<ResourceLocation, Integer> map = new HashMap<>();
        int def = -1;

        for (String raw : lines) {
            if (raw == null) continue;
            String line = raw.trim();
            if (line.isEmpty()) continue;
            if (line.startsWith("#") || line.startsWith("//")) continue;

            String idPart = null;
            String valPart = null;

            // Whitespace is tried first and only the first two tokens count: "srparasites:heed 100
            // extra" yields id "srparasites:heed" and damage 100.
            String[] ws = line.split("\\s+");
            if (ws.length >= 2) {
                idPart = ws[0];
                valPart = ws[1];
            } else if (line.contains("=")) {
                String[] eq = line.split("=", 2);
                if (eq.length == 2) {
                    idPart = eq[0].trim();
                    valPart = eq[1].trim();
                }
            }

            // Lines that are neither form, such as a lone "srparasites:gnat", are skipped.
            if (idPart == null || valPart == null) continue;
            idPart = idPart.trim().toLowerCase();
            valPart = valPart.trim();

            int dmg;
            try {
                // A value that is not an integer, or is outside int range, skips the line.
                dmg = Integer.parseInt(valPart);
            } catch (Throwable ignored) {
                continue;
            }
            // Negative damage becomes 0, so "srparasites:gnat -5" maps the gnat to 0.
            if (dmg < 0) dmg = 0;

            // Example: "* 25" sets the fallback to 25 for every unlisted entity; with several such
            // lines the last wins.
            if ("*".equals(idPart) || "default".equals(idPart)) {
                def = dmg;
                continue;
            }

            // Ids without a namespace separator are dropped, so "zombie 10" is ignored instead of
            // being read with a default namespace.
            if (!idPart.contains(":")) continue;

            try {
                // Ids the ResourceLocation constructor rejects are skipped silently; a repeated id
                // keeps the damage from its last line.
                ResourceLocation rl = new ResourceLocation(idPart);
                map.put(rl, dmg);
            } catch (Throwable ignored) {
            }
        }

        // An empty result is replaced with the shared empty map, matching the field's starting
        // value.
        if (map.isEmpty()) map = Collections.emptyMap();
        return new ParsedDamage(map, def);
    }

    /**
     * Safety net: if something somehow loaded before init(modConfigDir) ran,
     * we lazily initialize with the normal "config/" directory.
     */

    public static void initIfNeeded() {
        // A loaded config means nothing to do; after a failed init config is null, so every getter
        // call tries init again.
        if (config != null) return;
        // Uses the working-directory "config" folder, the same fallback init applies to a null
        // directory.
        init(new File("config"));
    }

    public static String[] getPortalActivationCommands() {
        initIfNeeded();
        // Never returns null, so callers can loop over the result directly.
        return portalActivationCommands != null ? portalActivationCommands : new String[0];
    }

    public static String[] getEnterDimensionCommands() {
        initIfNeeded();
        return enterDimensionCommands != null ? enterDimensionCommands : new String[0];
    }

    public static int getParasiteDimensionId() {
        initIfNeeded();
        return parasiteDimensionId;
    }

    /**
     * Runs each command as the given sender; nothing runs unless server, sender and list are all
     * present.
     */
    public static void runCommandsIfAny(MinecraftServer server, net.minecraft.command.ICommandSender sender, String[] cmds) {
        if (server == null || sender == null) return;
        if (cmds == null || cmds.length == 0) return;

        for (String cmdRaw : cmds) {
            if (cmdRaw == null) continue;
            String cmd = cmdRaw.trim();
            if (cmd.isEmpty()) continue;
            // One leading slash is removed and the rest trimmed again: "/srpevolution setcooldown
            // 0" becomes "srpevolution setcooldown 0", while "/" alone becomes empty and is
            // skipped.
            if (cmd.startsWith("/")) cmd = cmd.substring(1).trim();
            if (cmd.isEmpty()) continue;

            // Commands run in array order with no check of results, so a repeated entry runs once
            // for each time it is listed.
            server.func_71187_D().func_71556_a(sender, cmd);
        }
    }

    public static void runCommandsIfAny(MinecraftServer server, EntityPlayerMP player, String[] cmds) {
        if (server == null || player == null) return;
        // Wraps the player in a LivingKeyCommand sender and delegates to the sender overload
        // above.
        runCommandsIfAny(server, new LivingKeyCommand(player), cmds);
    }

    public static void runCommandsIfAny(MinecraftServer server, EntityPlayer player, String[] cmds) {
        if (server == null || player == null) return;
        // Players that are not EntityPlayerMP, such as client-side players, are ignored without
        // running anything.
        if (player instanceof EntityPlayerMP) runCommandsIfAny(server, (EntityPlayerMP) player, cmds);
    }

    public static boolean isPortalBiomeSpreadEnabled() {
        initIfNeeded();
        return portalTriggersBiomeSpread;
    }

    public static int getHivemindMaxHealth() {
        initIfNeeded();
        // Clamped and stored back so the fallback or a direct edit can never yield a maximum below
        // 1.
        if (hivemindMaxHealth < 1) hivemindMaxHealth = 1;
        return hivemindMaxHealth;
    }

    public static int getHivemindRegenAmount() {
        initIfNeeded();
        if (hivemindRegenAmount < 0) hivemindRegenAmount = 0;
        return hivemindRegenAmount;
    }

    public static int getHivemindRegenEveryTicks() {
        initIfNeeded();
        if (hivemindRegenEveryTicks < 1) hivemindRegenEveryTicks = 1;
        return hivemindRegenEveryTicks;
    }

    public static int getHivemindZeroCooldownTicks() {
        initIfNeeded();
        if (hivemindZeroCooldownTicks < 0) hivemindZeroCooldownTicks = 0;
        return hivemindZeroCooldownTicks;
    }

    public static int getHivemindDamage(EntityLivingBase entity) {
        initIfNeeded();
        if (entity == null) return 0;

        // Entities without a registry key take no damage from the Hivemind.
        ResourceLocation key = EntityList.func_191301_a(entity);
        if (key == null) return 0;

        // A listed entity uses its own value even when a '*' default exists; the parser already
        // turned negatives into 0, so the max is a second guard.
        Integer val = hivemindDamage.get(key);
        if (val != null) return Math.max(0, val);

        // Falls back to the '*' damage only when one was configured; -1 means none, so unlisted
        // entities deal 0.
        if (hivemindDefaultDamage >= 0) return hivemindDefaultDamage;

        return 0;
    }

    // -------------------------
    // Parasite spawn blacklist API
    // -------------------------

    public static boolean isParasiteDimensionSpawnBlacklisted(EntityLivingBase entity) {
        initIfNeeded();
        if (entity == null) return false;

        ResourceLocation key = EntityList.func_191301_a(entity);
        return isParasiteDimensionSpawnBlacklisted(key);
    }

    /**
     * Checks the parsed blacklist in fixed order: deny-all first, then namespace wildcards, then
     * exact "namespace:path" ids.
     */
    public static boolean isParasiteDimensionSpawnBlacklisted(ResourceLocation key) {
        initIfNeeded();
        if (key == null) return false;

        // Both parts of the key are lowercased and joined with a colon so they match the
        // lowercased config entries; a null part becomes an empty string.
        String mod = key.func_110624_b() != null ? key.func_110624_b().toLowerCase() : "";
        String path = key.func_110623_a() != null ? key.func_110623_a().toLowerCase() : "";
        String full = mod + ":" + path;

        // "*" blocks every key given, whatever its namespace.
        if (parasiteSpawnDenyAll) return true;

        // Example: with "minecraft:*" configured, any key whose first part is "minecraft" is
        // blocked without consulting the exact set.
        if (!mod.isEmpty() && parasiteSpawnModWildcards.contains(mod)) return true;

        return parasiteSpawnExactIds.contains(full);
    }

    // -------------------------
    // Decay API
    // -------------------------

    public static boolean isDecayEnabledInParasiteDimension() {
        // Reads no setting and does not call initIfNeeded; it returns true in every case.
        return true;
    }

    public static int getDecayRandomEveryTicks() {
        initIfNeeded();
        // At least 1, so callers can use it as a tick interval or divisor.
        if (decayRandomEveryTicks < 1) decayRandomEveryTicks = 1;
        return decayRandomEveryTicks;
    }

    public static int getDecayDurabilityLoss() {
        initIfNeeded();
        if (decayDurabilityLoss < 0) decayDurabilityLoss = 0;
        return decayDurabilityLoss;
    }

    public static boolean isDecayFoodEnabled() {
        initIfNeeded();
        return decayFoodEnabled;
    }

    public static int getDecayFoodEveryTicks() {
        initIfNeeded();
        if (decayFoodEveryTicks < 1) decayFoodEveryTicks = 1;
        return decayFoodEveryTicks;
    }

    /**
     * Tells whether an item stack is exempt from Decay by matching its registry name against the
     * decayExceptions patterns.
     */
    public static boolean isDecayException(ItemStack stack) {
        initIfNeeded();
        if (stack == null || stack.func_190926_b()) return false;

        Item item = stack.func_77973_b();
        if (item == null) return false;

        ResourceLocation rl = item.getRegistryName();
        if (rl == null) return false;

        // The registry name is lowercased part by part and rebuilt as "namespace:path" for
        // comparison with the lowercased patterns.
        String mod = rl.func_110624_b() != null ? rl.func_110624_b().toLowerCase() : "";
        String path = rl.func_110623_a() != null ? rl.func_110623_a().toLowerCase() : "";
        String full = mod + ":" + path;

        // A null or empty exception list exempts nothing, and missing stacks, items or registry
        // names are never exempt.
        if (decayExceptions == null || decayExceptions.length == 0) return false;

        for (String raw : decayExceptions) {
            if (raw == null) continue;
            String p = raw.trim().toLowerCase();
            if (p.isEmpty()) continue;
            if (p.startsWith("#") || p.startsWith("//")) continue;

            // "modid:*" matches by namespace: with the default "srparasites:*", every item whose
            // name starts with "srparasites" is exempt.
            if (p.endsWith(":*")) {
                String pm = p.substring(0, p.length() - 2).trim();
                if (!pm.isEmpty() && pm.equals(mod)) return true;
            } else if (p.contains(":")) {
                if (p.equals(full)) return true;
            }
        }

        return false;
    }

    // -------------------------
    // Hungry Key API
    // -------------------------

    public static boolean isHungryKeyRecipeEnabled() {
        initIfNeeded();
        return hungryKeyRecipeEnabled;
    }

    public static boolean isHungryKeyFeedingEnabled() {
        initIfNeeded();
        return hungryKeyFeedingEnabled;
    }

    public static int getHungryKeyRequiredRawMeat() {
        initIfNeeded();
        // Clamped to at least 1 so the Hungry Key can never count as full before it has eaten
        // anything.
        if (hungryKeyRequiredRawMeat < 1) hungryKeyRequiredRawMeat = 1;
        return hungryKeyRequiredRawMeat;
    }

    // -------------------------
    // Client API (overlay)
    // -------------------------

    public static boolean isTendrilsOverlayEnabled() {
        initIfNeeded();
        return tendrilsOverlayEnabled;
    }

    public static void setTendrilsOverlayEnabled(boolean enabled) {
        initIfNeeded();
        // Changes only the in-memory value; saveClientOptions must be called to persist it to the
        // file.
        tendrilsOverlayEnabled = enabled;
    }

    public static boolean isEntityHighResolution() {
        initIfNeeded();
        return entityHighResolution;
    }

    public static void setEntityHighResolution(boolean highResolution) {
        initIfNeeded();
        entityHighResolution = highResolution;
    }

    /**
     * Resets both client options in memory without touching the file.
     */
    public static void resetClientOptionsToDefault() {
        initIfNeeded();
        tendrilsOverlayEnabled = true;
        entityHighResolution = true;
    }

    /**
     * Writes the two client options into LivingKey.cfg, keeping their comments.
     */
    public static void saveClientOptions() {
        initIfNeeded();
        if (config == null) return;
        // Passing a null comment to get returns the existing property with its comment unchanged;
        // only the value is replaced before the file is saved.
        config.get("client", "tendrils_overlay_enabled", true, null).set(tendrilsOverlayEnabled);
        config.get("client", "entity_high_resolution", true, null).set(entityHighResolution);
        config.save();
    }

    // -------------------------
    // The Source arena API
    // -------------------------

    public static int getArenaDistance() {
        initIfNeeded();
        return arenaDistance;
    }

    // -------------------------
    // Beckon replacement weights API
    // -------------------------

    public static int getBeckonReplaceWeightSI() {
        initIfNeeded();
        // Each getter re-sanitizes all four weights, so values changed since sync still come back
        // with a positive total.
        sanitizeBeckonWeights();
        return beckonReplaceWeightSI;
    }

    public static int getBeckonReplaceWeightSII() {
        initIfNeeded();
        sanitizeBeckonWeights();
        return beckonReplaceWeightSII;
    }

    public static int getBeckonReplaceWeightSIII() {
        initIfNeeded();
        sanitizeBeckonWeights();
        return beckonReplaceWeightSIII;
    }

    public static int getBeckonReplaceWeightSIV() {
        initIfNeeded();
        sanitizeBeckonWeights();
        return beckonReplaceWeightSIV;
    }

    // ====================================================================================
    // Anvil Hivemind Activation API
    // ====================================================================================

    public static boolean isAnvilHivemindActivationEnabled() {
        initIfNeeded();
        return anvilHivemindRecipeEnabled;
    }

    public static String getAnvilHivemindActivationBaseItemId() {
        initIfNeeded();
        // Trimmed so stray spaces in the config do not break item lookups; a null id becomes an
        // empty string.
        return anvilHivemindBaseItemId != null ? anvilHivemindBaseItemId.trim() : "";
    }

    public static String getAnvilHivemindActivationMaterialItemId() {
        initIfNeeded();
        return anvilHivemindMaterialItemId != null ? anvilHivemindMaterialItemId.trim() : "";
    }

    public static String getAnvilHivemindActivationOutputItemId() {
        initIfNeeded();
        return anvilHivemindOutputItemId != null ? anvilHivemindOutputItemId.trim() : "";
    }

    public static int getAnvilHivemindActivationLevels() {
        initIfNeeded();
        if (anvilHivemindLevels < 0) anvilHivemindLevels = 0;
        return anvilHivemindLevels;
    }

    public static int getAnvilHivemindActivationMaterialCost() {
        initIfNeeded();
        if (anvilHivemindMaterialCost < 0) anvilHivemindMaterialCost = 0;
        // Clamped to one full stack, the same 0 to 64 range sync enforces.
        if (anvilHivemindMaterialCost > 64) anvilHivemindMaterialCost = 64;
        return anvilHivemindMaterialCost;
    }
    /**
     * Set by sync from "anvil_max_cost_override" and set to 9999 by init's failure fallback.
     */
    private static int anvilMaxCostOverride = 9999;

    public static int getAnvilMaxCostOverride() {
        initIfNeeded();
        // Negative values become 0; there is no upper clamp beyond the config range.
        if (anvilMaxCostOverride < 0) anvilMaxCostOverride = 0;
        return anvilMaxCostOverride;
    }
}
