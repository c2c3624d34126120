package ru.alnobex.createxme;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.block.Block;

import org.junit.jupiter.api.Test;

import ru.alnobex.createxme.block.MechanicalCraftingTableBlockEntity;
import ru.alnobex.createxme.config.ModConfigHandler;
import ru.alnobex.createxme.menu.MechanicalCraftingTableMenu;
import ru.alnobex.createxme.tier.TableTier;
import standin.Host;

class BlockTest extends TableTest {
    List<ItemStack> drops() {
        return level.entities.stream().map(entity -> ((ItemEntity) entity).getItem()).toList();
    }

    @Test
    void breakingDropsContentsAndTheItemKeepsItsEnergy() {
        place(TableTier.BRASS);
        energy().receiveEnergy(12345, false);
        put(3, PLANKS, 2);
        put(25, STICK, 4);
        Host.destroy(player, POS);
        assertNull(level.getBlockEntity(POS));
        assertEquals(List.of(PLANKS, STICK, ModRegistry.BRASS_TABLE_ITEM.get()), drops().stream().map(ItemStack::getItem).toList());
        ItemStack table = drops().get(2);
        assertEquals(12345, table.get(DataComponents.CUSTOM_DATA).copyTag().getInt("Energy"));
        List<Component> tooltip = new ArrayList<>();
        table.getItem().appendHoverText(table, Item.TooltipContext.EMPTY, tooltip, TooltipFlag.NORMAL);
        assertEquals(Component.translatable("tooltip.createxme.energy_stored", String.format("%,d", 12345), String.format("%,d", 150000)).getString(),
                tooltip.get(0).getString());
        assertTrue(tooltip.get(0).getString().startsWith("Energy: "));
        Host.place(player, POS, table);
        assertEquals(12345, energy().getEnergyStored());
    }

    @Test
    void creativeBreakingDropsOnlyTheContents() {
        place(TableTier.ANDESITE);
        put(0, PLANKS, 1);
        player.creative = true;
        Host.destroy(player, POS);
        assertEquals(List.of(PLANKS), drops().stream().map(ItemStack::getItem).toList());
    }

    @Test
    void saveAndLoadKeepItemsEnergyProgressAndFlags() {
        MechanicalCraftingTableBlockEntity table = place(TableTier.BRASS);
        energy().receiveEnergy(50000, false);
        table.toggleAutoCraft();
        put(7, PLANKS, 3);
        put(8, PLANKS, 3);
        put(13, STICK, 3);
        put(25, STICK, 4);
        tick(10);
        var saved = table.saveWithoutMetadata(RegistryAccess.EMPTY);
        BlockPos other = new BlockPos(5, 0, 0);
        level.setBlock(other, ModRegistry.BRASS_TABLE.get().defaultBlockState(), Block.UPDATE_ALL);
        MechanicalCraftingTableBlockEntity loaded = (MechanicalCraftingTableBlockEntity) level.getBlockEntity(other);
        loaded.loadWithComponents(saved, RegistryAccess.EMPTY);
        assertEquals(saved, loaded.saveWithoutMetadata(RegistryAccess.EMPTY));
        assertEquals(List.of(9, 50000 - 9 * 200, 3), List.of(saved.getInt("Progress"), saved.getInt("Energy"),
                loaded.getItemHandler().getStackInSlot(7).getCount()));
    }

    @Test
    void theNextTiersItemUpgradesTheTableInPlace() {
        MechanicalCraftingTableBlockEntity table = place(TableTier.ANDESITE);
        energy().receiveEnergy(30000, false);
        table.toggleAutoCraft();
        put(4, PLANKS, 2);
        put(9, STICK, 4);
        player.getInventory().items.set(0, new ItemStack(BRASS_CASING, 2));
        Host.use(player, POS);
        assertSame(ModRegistry.BRASS_TABLE.get(), level.getBlockState(POS).getBlock());
        assertEquals(List.of(PLANKS, STICK), List.of(slot(6).getItem(), slot(25).getItem()));
        assertEquals(30000, energy().getEnergyStored());
        assertEquals(1, player.getMainHandItem().getCount());
        assertNull(player.containerMenu);
        ModConfigHandler.CONSUME_UPGRADE_ITEM.set(false);
        player.getInventory().items.set(0, new ItemStack(RAILWAY_CASING, 1));
        Host.use(player, POS);
        assertSame(ModRegistry.RAILWAY_TABLE.get(), level.getBlockState(POS).getBlock());
        assertEquals(1, player.getMainHandItem().getCount());
    }

    @Test
    void creativeKeepsTheItemAndOtherUsesOpenTheTable() {
        place(TableTier.ANDESITE);
        player.creative = true;
        player.getInventory().items.set(0, new ItemStack(BRASS_CASING, 1));
        Host.use(player, POS);
        assertEquals(List.of(TableTier.BRASS, 1), List.of(table().getTier(), player.getMainHandItem().getCount()));
        Host.use(player, POS);
        assertEquals(TableTier.BRASS, ((MechanicalCraftingTableMenu) player.containerMenu).getTier());
        ModConfigHandler.ENABLE_IN_WORLD_UPGRADE.set(false);
        player.getInventory().items.set(0, new ItemStack(RAILWAY_CASING, 1));
        Host.use(player, POS);
        assertEquals(TableTier.BRASS, table().getTier());
        place(TableTier.SHADOW);
        ModConfigHandler.ENABLE_IN_WORLD_UPGRADE.set(true);
        Host.use(player, POS);
        assertEquals(TableTier.SHADOW, ((MechanicalCraftingTableMenu) player.containerMenu).getTier());
    }
}
