package ru.alnobex.createxme;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.util.List;

import net.minecraft.core.Direction;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.Test;

import ru.alnobex.createxme.tier.TableTier;
import standin.Host;

class LoadingTest extends TableTest {
    @Test
    void loadingRegistersEverything() {
        for (TableTier tier : TableTier.values()) {
            ResourceLocation id = ResourceLocation.parse("createxme:" + tier.getSerializedName() + "_mechanical_crafting_table");
            assertSame(ModRegistry.getTableBlock(tier), Host.entries(Registries.BLOCK).get(id));
            assertSame(ModRegistry.getTableItem(tier), Host.entries(Registries.ITEM).get(id));
        }
        assertNotNull(Host.entries(Registries.BLOCK_ENTITY_TYPE).get(ResourceLocation.parse("createxme:mechanical_crafting_table")));
        assertNotNull(Host.SCREENS.get(ModRegistry.MECHANICAL_CRAFTING_TABLE_MENU.get()));
        assertTrue(Host.PAYLOADS.keySet().containsAll(List.of(ResourceLocation.parse("createxme:manual_craft"),
                ResourceLocation.parse("createxme:toggle_auto_craft"), ResourceLocation.parse("createxme:clear_grid"))));
        place(TableTier.ANDESITE);
        assertEquals(50000, energy().getMaxEnergyStored());
        assertEquals(9, items(Direction.UP).getSlots());
    }

    @Test
    void creativeTabListsTheFourTables() {
        var tab = ModRegistry.TAB.get();
        assertEquals(List.of(TableTier.values()).stream().map(ModRegistry::getTableItem).toList(),
                tab.getDisplayItems().stream().map(ItemStack::getItem).toList());
        assertSame(ModRegistry.BRASS_TABLE_ITEM.get(), tab.getIconItem().getItem());
        assertEquals("Create: Mechanical Crafting Tables", Component.translatable("itemGroup.createxme").getString());
    }

    @Test
    void configFileSetsTierValuesAndOutOfRangeKeepsDefault() throws Exception {
        Files.createDirectories(gameDir.resolve("config"));
        Files.writeString(gameDir.resolve("config/createxme-common.toml"), """
                [tier_brass]
                capacity = 200000
                energyPerTick = 7
                craftDurationTicks = 5
                [tier_andesite]
                capacity = 5
                """);
        load();
        assertEquals(200000, TableTier.BRASS.getCapacity());
        assertEquals(7, TableTier.BRASS.getEnergyPerTick());
        assertEquals(5, TableTier.BRASS.getCraftDuration());
        assertEquals(50000, TableTier.ANDESITE.getCapacity());
        assertEquals(500, TableTier.SHADOW.getEnergyPerTick());
    }
}
