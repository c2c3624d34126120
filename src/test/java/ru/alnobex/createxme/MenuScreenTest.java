package ru.alnobex.createxme;

import static org.junit.jupiter.api.Assertions.*;

import java.text.NumberFormat;
import java.util.List;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.Test;

import ru.alnobex.createxme.client.MechanicalCraftingTableScreen;
import ru.alnobex.createxme.menu.MechanicalCraftingTableMenu;
import ru.alnobex.createxme.tier.TableTier;
import standin.Host;

class MenuScreenTest extends TableTest {
    // The brass screen's image, centred in the window
    static final int LEFT = (Host.WINDOW_WIDTH - 208) / 2;
    static final int TOP = (Host.WINDOW_HEIGHT - 210) / 2;

    MechanicalCraftingTableMenu open(TableTier tier) {
        place(tier);
        Host.use(player, POS);
        return (MechanicalCraftingTableMenu) player.containerMenu;
    }

    MechanicalCraftingTableMenu client() {
        return ((MechanicalCraftingTableScreen) Host.screen).getMenu();
    }

    boolean click(int x, int y) {
        return Host.screen.mouseClicked(LEFT + x, TOP + y, 0);
    }

    List<String> render(int x, int y) {
        GuiGraphics graphics = new GuiGraphics(Host.WINDOW_WIDTH, Host.WINDOW_HEIGHT);
        Host.screen.render(graphics, LEFT + x, TOP + y, 0);
        assertEquals(0xFFC6C6C6, graphics.image.getRGB(LEFT + 3, TOP + 3));
        return graphics.strings;
    }

    @Test
    void usingATableOpensItsMenuAndScreen() {
        for (TableTier tier : TableTier.values()) {
            MechanicalCraftingTableMenu menu = open(tier);
            assertEquals(tier.getTotalSlots() + 36, menu.slots.size());
            assertEquals(tier, client().getTier());
            assertNotSame(menu, client());
        }
        MechanicalCraftingTableMenu andesite = open(TableTier.ANDESITE);
        assertEquals(List.of(52, 36, 138, 36), List.of(andesite.getSlot(5).x, andesite.getSlot(5).y, andesite.getSlot(9).x, andesite.getSlot(9).y));
    }

    @Test
    void buttonsReachTheTable() {
        MechanicalCraftingTableMenu menu = open(TableTier.BRASS);
        energy().receiveEnergy(100000, false);
        put(0, PLANKS, 1);
        put(1, PLANKS, 1);
        put(6, STICK, 1);
        assertTrue(click(124 + 5, 88 + 5));
        assertTrue(menu.isCrafting());
        assertTrue(click(124 + 5, 18 + 5));
        menu.broadcastChanges();
        Host.screen.tick();
        assertTrue(render(0, 0).contains("Auto: ON"));
        assertFalse(click(124 + 5, 88 + 5));
        assertTrue(click(124 + 48 + 5, 88 + 5));
        assertTrue(slot(0).isEmpty() && slot(6).isEmpty());
        assertEquals(2, player.getInventory().items.get(0).getCount());
    }

    @Test
    void clearDropsWhatTheInventoryCannotHold() {
        open(TableTier.BRASS);
        for (int i = 0; i < 36; i++) player.getInventory().items.set(i, new ItemStack(IRON, 64));
        put(3, PLANKS, 5);
        click(124 + 48 + 5, 88 + 5);
        assertTrue(slot(3).isEmpty());
        ItemEntity drop = (ItemEntity) level.entities.get(0);
        assertEquals(5, drop.getItem().getCount());
        assertEquals(player.position(), drop.position());
    }

    @Test
    void packetsFromAPlayerWithoutTheMenuOrTooFarChangeNothing() {
        MechanicalCraftingTableMenu menu = open(TableTier.BRASS);
        put(3, PLANKS, 5);
        Host.player = new ServerPlayer(level);
        click(124 + 5, 18 + 5);
        click(124 + 48 + 5, 88 + 5);
        Host.player = player;
        player.setPos(9, 1, 0.5);
        click(124 + 5, 18 + 5);
        click(124 + 48 + 5, 88 + 5);
        assertFalse(menu.isAutoCraft());
        assertEquals(5, slot(3).getCount());
    }

    @Test
    void shiftClickMovesBetweenTableAndInventory() {
        MechanicalCraftingTableMenu menu = open(TableTier.BRASS);
        put(25, STICK, 4);
        put(2, PLANKS, 3);
        player.getInventory().items.set(9, new ItemStack(IRON, 2));
        menu.quickMoveStack(player, 25);
        menu.quickMoveStack(player, 2);
        menu.quickMoveStack(player, 26);
        assertTrue(slot(25).isEmpty());
        assertEquals(List.of(STICK, PLANKS), List.of(player.getInventory().items.get(8).getItem(), player.getInventory().items.get(10).getItem()));
        assertEquals(2, slot(0).getCount());
        assertFalse(menu.getSlot(25).mayPlace(new ItemStack(STICK)));
    }

    @Test
    void clientCopyGetsTheServersDataAndValidityFollowsTheBlock() {
        MechanicalCraftingTableMenu menu = open(TableTier.SHADOW);
        energy().receiveEnergy(1_000_000, false);
        table().toggleAutoCraft();
        put(0, PLANKS, 1);
        put(1, PLANKS, 1);
        put(10, STICK, 1);
        tick(3);
        menu.broadcastChanges();
        MechanicalCraftingTableMenu client = client();
        assertEquals(List.of(1_000_000 - 2 * 500, 1_500_000, 2, 15, true, true), List.of(client.getEnergy(),
                client.getMaxEnergy(), client.getProgress(), client.getMaxProgress(), client.isAutoCraft(), client.isCrafting()));
        assertTrue(menu.stillValid(player));
        player.setPos(9, 1, 0.5);
        assertFalse(menu.stillValid(player));
        player.setPos(0.5, 1, 2.5);
        level.removeBlock(POS, false);
        assertFalse(menu.stillValid(player));
    }

    @Test
    void screenPaintsPanelBarsButtonsAndTooltip() {
        MechanicalCraftingTableMenu menu = open(TableTier.BRASS);
        energy().receiveEnergy(100000, false);
        put(0, PLANKS, 1);
        put(1, PLANKS, 1);
        put(6, STICK, 1);
        click(124 + 5, 88 + 5);
        tick(20);
        menu.broadcastChanges();
        List<String> strings = render(8 + 5 * 18 + 6, 30);
        String energy = NumberFormat.getInstance().format(100000 - 20 * 200) + " / " + NumberFormat.getInstance().format(150000) + " FE";
        assertTrue(strings.containsAll(List.of("Brass Mechanical Crafting Table", "Inventory", "Auto: OFF", "Craft", "✕", "50%", "⚡ " + energy)), strings.toString());
    }
}
