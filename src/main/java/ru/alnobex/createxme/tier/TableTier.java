/*
 * Defines four ordered crafting-table tiers. Each tier carries a serialized name, the side length
 * of its square crafting grid and an optional item tag used for upgrading. Slot counts all derive
 * from the side length: the grid takes indices 0 to side²−1, and the result slot comes right after
 * them at side². Tiers chain from ANDESITE up to SHADOW through getNextTier. Capacity, energy per
 * tick and craft duration are not stored; they are read from config values on every call.
 */
package ru.alnobex.createxme.tier;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.util.StringRepresentable;
import net.minecraft.world.item.Item;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import ru.alnobex.createxme.config.ModConfigHandler;

public enum TableTier implements StringRepresentable {
    ANDESITE(
            "andesite",
            3,
            null
    ),
    BRASS(
            "brass",
            5,
            "upgrades/to_brass"
    ),
    RAILWAY(
            "railway",
            7,
            "upgrades/to_railway"
    ),
    SHADOW(
            "shadow",
            9,
            "upgrades/to_shadow"
    );

    private final String name;
    private final int gridSize;
    private final TagKey<Item> upgradeTag;

    TableTier(String name, int gridSize, @Nullable String tagPath) {
        this.name = name;
        this.gridSize = gridSize;
        // A null path gives a null tag, so ANDESITE has no upgrade tag. The other paths resolve in
        // the createxme namespace, for example createxme:upgrades/to_brass.
        this.upgradeTag = tagPath != null ? TagKey.create(Registries.ITEM,
                ResourceLocation.fromNamespaceAndPath("createxme", tagPath)) : null;
    }

    @Override
    public @NotNull String getSerializedName() {
        // The same name also forms the translation key in getDisplayName, so renaming it changes
        // both the saved form and the text lookup.
        return name;
    }

    /**
     * @return количество ячеек по стороне сетки крафта (например 3 для 3х3)
     */
    public int getGridSize() {
        return gridSize;
    }

    /**
     * @return общее количество ячеек крафта (gridSize^2)
     */
    public int getTotalGridSlots() {
        return gridSize * gridSize;
    }

    /**
     * @return количество ячеек инвентаря (сетка + 1 ячейка результата)
     */
    public int getTotalSlots() {
        // For example, SHADOW has a grid side of 9, giving 81 grid slots plus 1 result slot, for
        // 82 in total.
        return getTotalGridSlots() + 1;
    }

    /**
     * @return индекс ячейки результата (последняя ячейка, равна getTotalGridSlots())
     */
    public int getResultSlotIndex() {
        return getTotalGridSlots();
    }

    public @Nullable TableTier getNextTier() {
        // SHADOW returns null to mark the top tier. These switch expressions have no default, so
        // adding a tier fails to compile until every switch in this enum handles it.
        return switch (this) {
            case ANDESITE -> BRASS;
            case BRASS -> RAILWAY;
            case RAILWAY -> SHADOW;
            case SHADOW -> null;
        };
    }

    public @Nullable TagKey<Item> getUpgradeTag() {
        return upgradeTag;
    }

    public int getCapacity() {
        // The config value is read on each call, so a caller always gets the current setting.
        return switch (this) {
            case ANDESITE -> ModConfigHandler.ANDESITE_CAPACITY.get();
            case BRASS    -> ModConfigHandler.BRASS_CAPACITY.get();
            case RAILWAY  -> ModConfigHandler.RAILWAY_CAPACITY.get();
            case SHADOW   -> ModConfigHandler.SHADOW_CAPACITY.get();
        };
    }

    public int getEnergyPerTick() {
        return switch (this) {
            case ANDESITE -> ModConfigHandler.ANDESITE_ENERGY_PER_TICK.get();
            case BRASS    -> ModConfigHandler.BRASS_ENERGY_PER_TICK.get();
            case RAILWAY  -> ModConfigHandler.RAILWAY_ENERGY_PER_TICK.get();
            case SHADOW   -> ModConfigHandler.SHADOW_ENERGY_PER_TICK.get();
        };
    }

    public int getCraftDuration() {
        return switch (this) {
            case ANDESITE -> ModConfigHandler.ANDESITE_CRAFT_DURATION.get();
            case BRASS    -> ModConfigHandler.BRASS_CRAFT_DURATION.get();
            case RAILWAY  -> ModConfigHandler.RAILWAY_CRAFT_DURATION.get();
            case SHADOW   -> ModConfigHandler.SHADOW_CRAFT_DURATION.get();
        };
    }

    public Component getDisplayName() {
        // For example, RAILWAY gives the key tier.createxme.railway.
        return Component.translatable("tier.createxme." + name);
    }

}
