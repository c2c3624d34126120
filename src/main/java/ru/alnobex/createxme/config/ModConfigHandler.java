/*
 * Defines the mod's common configuration: an upgrades section with two switches, and four tier
 * sections that each hold a storage capacity, an energy draw per tick and a craft duration in
 * ticks. Every value handle is created once in the static initializer through a single builder.
 * COMMON_SPEC is built last, after every section has been pushed and popped. Other code reads the
 * handles' current values, which hold file values only after the spec is registered and loaded.
 */
package ru.alnobex.createxme.config;

import net.neoforged.neoforge.common.ModConfigSpec;

public class ModConfigHandler {
    public static final ModConfigSpec COMMON_SPEC;

    // Upgrade settings
    public static final ModConfigSpec.BooleanValue ENABLE_IN_WORLD_UPGRADE;
    public static final ModConfigSpec.BooleanValue CONSUME_UPGRADE_ITEM;

    // Tier 1 - Andesite (3x3)
    public static final ModConfigSpec.IntValue ANDESITE_CAPACITY;
    public static final ModConfigSpec.IntValue ANDESITE_ENERGY_PER_TICK;
    public static final ModConfigSpec.IntValue ANDESITE_CRAFT_DURATION;

    // Tier 2 - Brass (5x5)
    public static final ModConfigSpec.IntValue BRASS_CAPACITY;
    public static final ModConfigSpec.IntValue BRASS_ENERGY_PER_TICK;
    public static final ModConfigSpec.IntValue BRASS_CRAFT_DURATION;

    // Tier 3 - Railway (7x7)
    public static final ModConfigSpec.IntValue RAILWAY_CAPACITY;
    public static final ModConfigSpec.IntValue RAILWAY_ENERGY_PER_TICK;
    public static final ModConfigSpec.IntValue RAILWAY_CRAFT_DURATION;

    // Tier 4 - Shadow (9x9)
    public static final ModConfigSpec.IntValue SHADOW_CAPACITY;
    public static final ModConfigSpec.IntValue SHADOW_ENERGY_PER_TICK;
    public static final ModConfigSpec.IntValue SHADOW_CRAFT_DURATION;

    static {
        ModConfigSpec.Builder builder = new ModConfigSpec.Builder();

        // Upgrade settings
        builder.push("upgrades");
        ENABLE_IN_WORLD_UPGRADE = builder
                .comment("Allow players to right-click placed tables with upgrade items (or casings) to upgrade in-world")
                .define("enableInWorldUpgrade", true);
        CONSUME_UPGRADE_ITEM = builder
                .comment("Consume the upgrade item when upgrading in-world (ignored in creative mode)")
                .define("consumeUpgradeItem", true);
        builder.pop();

        // Tier 1 - Andesite
        builder.push("tier_andesite");
        // The builder holds this comment and writes it on the next entry defined here, which is
        // capacity.
        builder.comment("Tier 1 - Andesite (3x3 grid)");
        // The arguments are key, default, minimum and maximum, and a stored value outside the
        // minimum-to-maximum range fails the spec's validation.
        ANDESITE_CAPACITY = builder.defineInRange("capacity", 50000, 1000, 10000000);
        ANDESITE_ENERGY_PER_TICK = builder.defineInRange("energyPerTick", 100, 1, 100000);
        // Durations are in game ticks, capped at 1200, so the default of 60 is a three-second
        // craft at 20 ticks per second.
        ANDESITE_CRAFT_DURATION = builder.defineInRange("craftDurationTicks", 60, 1, 1200);
        builder.pop();

        // Tier 2 - Brass
        builder.push("tier_brass");
        builder.comment("Tier 2 - Brass (5x5 grid)");
        BRASS_CAPACITY = builder.defineInRange("capacity", 150000, 1000, 10000000);
        BRASS_ENERGY_PER_TICK = builder.defineInRange("energyPerTick", 200, 1, 100000);
        BRASS_CRAFT_DURATION = builder.defineInRange("craftDurationTicks", 40, 1, 1200);
        builder.pop();

        // Tier 3 - Railway
        builder.push("tier_railway");
        builder.comment("Tier 3 - Railway (7x7 grid)");
        // The capacity ceiling grows by tier: 10,000,000 for the first two tiers, 50,000,000 here
        // and 100,000,000 for shadow steel.
        RAILWAY_CAPACITY = builder.defineInRange("capacity", 500000, 1000, 50000000);
        RAILWAY_ENERGY_PER_TICK = builder.defineInRange("energyPerTick", 350, 1, 100000);
        RAILWAY_CRAFT_DURATION = builder.defineInRange("craftDurationTicks", 25, 1, 1200);
        builder.pop();

        // Tier 4 - Shadow
        builder.push("tier_shadow");
        builder.comment("Tier 4 - Shadow Steel (9x9 grid)");
        SHADOW_CAPACITY = builder.defineInRange("capacity", 1500000, 1000, 100000000);
        SHADOW_ENERGY_PER_TICK = builder.defineInRange("energyPerTick", 500, 1, 100000);
        SHADOW_CRAFT_DURATION = builder.defineInRange("craftDurationTicks", 15, 1, 1200);
        builder.pop();

        COMMON_SPEC = builder.build();
    }
}
