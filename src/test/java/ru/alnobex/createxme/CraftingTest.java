package ru.alnobex.createxme;

import static org.junit.jupiter.api.Assertions.*;

import net.minecraft.core.Direction;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.items.IItemHandler;

import org.junit.jupiter.api.Test;

import ru.alnobex.createxme.block.MechanicalCraftingTableBlockEntity;
import ru.alnobex.createxme.tier.TableTier;

class CraftingTest extends TableTest {
    // The sticks recipe drawn in the middle of a 5x5 grid, as written or mirrored
    void putSticks(boolean mirrored, int count) {
        put(mirrored ? 8 : 7, PLANKS, count);
        put(mirrored ? 7 : 8, PLANKS, count);
        put(mirrored ? 12 : 13, STICK, count);
    }

    @Test
    void energyGoesInUpToCapacityAndNotOut() {
        place(TableTier.BRASS);
        assertEquals(150000, energy().receiveEnergy(200000, false));
        assertEquals(0, energy().extractEnergy(1000, false));
        assertEquals(150000, energy().getEnergyStored());
    }

    @Test
    void manualCraftRunsItsDurationAtItsEnergyPerTick() {
        MechanicalCraftingTableBlockEntity table = place(TableTier.BRASS);
        energy().receiveEnergy(100000, false);
        for (boolean mirrored : new boolean[] {false, true}) {
            putSticks(mirrored, 1);
            table.triggerManualCraft();
            tick(39);
            assertTrue(slot(25).getCount() < (mirrored ? 5 : 1));
            tick(1);
            assertEquals(mirrored ? 8 : 4, slot(25).getCount());
            assertTrue(slot(7).isEmpty() && slot(8).isEmpty() && slot(12).isEmpty() && slot(13).isEmpty());
        }
        assertEquals(100000 - 80 * 200, energy().getEnergyStored());
    }

    @Test
    void remaindersStayInTheGrid() {
        MechanicalCraftingTableBlockEntity table = place(TableTier.ANDESITE);
        energy().receiveEnergy(50000, false);
        put(4, WATER_BUCKET, 1);
        put(7, PLANKS, 3);
        table.triggerManualCraft();
        tick(60);
        assertSame(MUD, slot(9).getItem());
        assertSame(BUCKET, slot(4).getItem());
        assertEquals(2, slot(7).getCount());
    }

    @Test
    void mechanicalRecipesFillLargeGrids() {
        for (TableTier tier : new TableTier[] {TableTier.BRASS, TableTier.SHADOW}) {
            MechanicalCraftingTableBlockEntity table = place(tier);
            energy().receiveEnergy(100000, false);
            for (int slot = 0; slot < tier.getTotalGridSlots(); slot++) put(slot, tier == TableTier.BRASS ? IRON : PLANKS, 1);
            table.triggerManualCraft();
            tick(tier.getCraftDuration());
            assertSame(WHEEL, slot(tier.getResultSlotIndex()).getItem());
            assertTrue(slot(0).isEmpty());
        }
    }

    @Test
    void aCraftWithoutEnergyWaits() {
        MechanicalCraftingTableBlockEntity table = place(TableTier.BRASS);
        putSticks(false, 1);
        table.triggerManualCraft();
        tick(100);
        assertTrue(slot(25).isEmpty());
        energy().receiveEnergy(200 * 40, false);
        tick(40);
        assertEquals(4, slot(25).getCount());
    }

    @Test
    void nothingStartsWithoutAMatchOrRoomForTheResult() {
        MechanicalCraftingTableBlockEntity table = place(TableTier.BRASS);
        energy().receiveEnergy(100000, false);
        put(0, STICK, 1);
        table.triggerManualCraft();
        tick(40);
        putSticks(false, 1);
        put(0, ItemStack.EMPTY.getItem(), 0);
        put(25, STICK, 62);
        table.triggerManualCraft();
        tick(40);
        assertEquals(100000, energy().getEnergyStored());
        assertEquals(62, slot(25).getCount());
    }

    @Test
    void aGridChangedMidCraftMakesNothing() {
        MechanicalCraftingTableBlockEntity table = place(TableTier.BRASS);
        energy().receiveEnergy(100000, false);
        putSticks(false, 1);
        table.triggerManualCraft();
        tick(20);
        put(13, PLANKS, 1);
        tick(40);
        assertTrue(slot(25).isEmpty());
        assertEquals(100000 - 40 * 200, energy().getEnergyStored());
    }

    @Test
    void autoCraftRepeatsUntilToggledOff() {
        MechanicalCraftingTableBlockEntity table = place(TableTier.BRASS);
        energy().receiveEnergy(150000, false);
        putSticks(false, 5);
        table.toggleAutoCraft();
        tick(41 * 2 + 1);
        assertEquals(8, slot(25).getCount());
        table.toggleAutoCraft();
        tick(100);
        assertEquals(12, slot(25).getCount());
        assertEquals(2, slot(7).getCount());
    }

    @Test
    void sidesAndTopFillTheGridAndTheBottomGivesTheResult() {
        place(TableTier.ANDESITE);
        put(9, MUD, 3);
        for (Direction side : new Direction[] {Direction.UP, Direction.NORTH}) {
            IItemHandler handler = items(side);
            assertTrue(handler.insertItem(0, new ItemStack(PLANKS), false).isEmpty());
            assertTrue(handler.extractItem(0, 1, false).isEmpty());
        }
        assertEquals(2, slot(0).getCount());
        IItemHandler bottom = items(Direction.DOWN);
        assertEquals(1, bottom.getSlots());
        assertFalse(bottom.insertItem(0, new ItemStack(MUD), false).isEmpty());
        assertEquals(3, bottom.extractItem(0, 64, false).getCount());
    }
}
