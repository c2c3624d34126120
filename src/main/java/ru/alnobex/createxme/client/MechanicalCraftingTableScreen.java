/*
 * Client screen for the table menu: it sizes itself from the tier's grid size, draws its panel,
 * slots, energy bar and progress bar with flat colour fills instead of textures, and offers three
 * buttons that send packets to the server. The constructor fixes the dimensions and label
 * positions from static layout helpers on the menu. `init` places the buttons from a per-grid-size
 * layout table. `containerTick` keeps the button state in step with values synced from the server.
 * `render` and `renderBg` each compute the energy bar rectangle with the same formula, so the
 * hover area and the drawn bar only line up while both stay identical.
 */
package ru.alnobex.createxme.client;

import java.text.NumberFormat;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.Slot;
import net.neoforged.neoforge.network.PacketDistributor;

import org.jetbrains.annotations.NotNull;

import ru.alnobex.createxme.menu.MechanicalCraftingTableMenu;
import ru.alnobex.createxme.network.ClearGridPacket;
import ru.alnobex.createxme.network.ManualCraftPacket;
import ru.alnobex.createxme.network.ToggleAutoCraftPacket;

/**
 * GUI Screen для Mechanical Crafting Table.
 * Компактный дизайн: вместо текстур используется системная панель.
 */
public class MechanicalCraftingTableScreen extends AbstractContainerScreen<MechanicalCraftingTableMenu> {

    /**
     * Side length of the square crafting grid, read once from the menu's tier; every layout value
     * on this screen derives from it.
     */
    private final int gridSize;
    private Button autoCraftBtn;
    private Button manualCraftBtn;
    private Button clearBtn;

    public MechanicalCraftingTableScreen(MechanicalCraftingTableMenu menu, Inventory playerInventory, Component title) {
        super(menu, playerInventory, title);
        this.gridSize = menu.getTier().getGridSize();
        this.imageWidth = MechanicalCraftingTableMenu.getGuiWidth(gridSize);
        this.imageHeight = MechanicalCraftingTableMenu.getGuiHeight(gridSize);
        this.titleLabelX = 8;
        this.titleLabelY = 6;
        this.inventoryLabelX = MechanicalCraftingTableMenu.getPlayerInvStartX(gridSize);
        // The inventory label sits 10 px above the first row of the player inventory.
        this.inventoryLabelY = MechanicalCraftingTableMenu.getPlayerInvStartY(gridSize) - 10;
    }

    /**
     * Offsets relative to `leftPos`/`topPos`. `panelX` is the column shared by the buttons and the
     * progress bar, and `clearDx` is added to `panelX` for the clear button.
     */
    private record ButtonLayout(int panelX, int autoW, int autoH, int craftY, int craftW, int craftH, int clearDx, int clearY, int clearW, int clearH) {}

    /**
     * Only sizes 3, 5 and 7 have their own entries, and any other size uses the default. For size
     * 3 the 16 px clear button sits at `panelX`+50 on the craft button's row, just right of the 44
     * px craft button. For size 7 and the default, `clearDx` is 0, so it sits below the craft
     * button instead.
     */
    private static ButtonLayout getButtonLayout(int gridSize) {
        return switch (gridSize) {
            case 3 -> new ButtonLayout(88, 44, 16, 56, 44, 16, 50, 56, 16, 16);
            case 5 -> new ButtonLayout(124, 64, 18, 88, 44, 16, 48, 88, 16, 16);
            case 7 -> new ButtonLayout(160, 64, 18, 100, 64, 18, 0, 122, 64, 18);
            default -> new ButtonLayout(191, 56, 18, 110, 56, 18, 0, 134, 56, 18);
        };
    }

    @Override
    protected void init() {
        super.init();

        ButtonLayout layout = getButtonLayout(gridSize);
        // `leftPos` and `topPos` are only valid after `super.init()`, so the absolute column is
        // computed here rather than in the constructor.
        int rx = leftPos + layout.panelX;

        // The button sits at `topPos`+18, level with the top of the grid and the energy bar.
        // Clicks only send the block position; the label changes later through the synced flag
        // read in `containerTick`.
        autoCraftBtn = Button.builder(
                getAutoBtnText(),
                btn -> PacketDistributor.sendToServer(new ToggleAutoCraftPacket(menu.getBlockPos()))
        ).bounds(rx, topPos + 18, layout.autoW, layout.autoH).build();
        addRenderableWidget(autoCraftBtn);

        manualCraftBtn = Button.builder(
                Component.translatable("gui.createxme.craft"),
                btn -> PacketDistributor.sendToServer(new ManualCraftPacket(menu.getBlockPos()))
        ).bounds(rx, topPos + layout.craftY, layout.craftW, layout.craftH).build();
        addRenderableWidget(manualCraftBtn);

        clearBtn = Button.builder(
                Component.literal("✕"),
                btn -> PacketDistributor.sendToServer(new ClearGridPacket(menu.getBlockPos()))
        ).bounds(rx + layout.clearDx, topPos + layout.clearY, layout.clearW, layout.clearH)
                .tooltip(Tooltip.create(Component.translatable("gui.createxme.clear_grid")))
                .build();
        addRenderableWidget(clearBtn);
    }

    private Component getAutoBtnText() {
        return menu.isAutoCraft()
                ? Component.translatable("gui.createxme.auto_on")
                : Component.translatable("gui.createxme.auto_off");
    }

    /**
     * The button fields are null until `init` runs, hence the guards. Refreshing on every tick
     * makes the auto label and the craft button follow the server-synced auto-craft flag.
     */
    @Override
    protected void containerTick() {
        super.containerTick();
        if (autoCraftBtn != null) {
            autoCraftBtn.setMessage(getAutoBtnText());
        }
        if (manualCraftBtn != null) {
            // Manual crafting is disabled while auto-craft is on.
            manualCraftBtn.active = !menu.isAutoCraft();
        }
    }

    @Override
    protected void renderLabels(@NotNull GuiGraphics guiGraphics, int mouseX, int mouseY) {
        // Отрисовываем стандартные заголовки
        guiGraphics.drawString(font, title, titleLabelX, titleLabelY, 0x404040, false);
        guiGraphics.drawString(font, playerInventoryTitle, inventoryLabelX, inventoryLabelY, 0x404040, false);
    }

    @Override
    public void render(@NotNull GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        // Обработка тултипов
        super.render(guiGraphics, mouseX, mouseY, partialTick);
        // Item tooltips for hovered slots are drawn first, and the energy tooltip is drawn after
        // them on top.
        renderTooltip(guiGraphics, mouseX, mouseY);

        // Тултип для бара энергии
        int gridStartX = MechanicalCraftingTableMenu.getGridStartX(gridSize);
        // The bar starts 4 px right of the grid's right edge. For size 3 the grid is 54 px wide
        // and the bar is 54 px tall.
        int energyX = leftPos + gridStartX + gridSize * 18 + 4;
        int energyY = topPos + 18;
        int energyW = 8;
        int energyH = gridSize * 18;

        // The bounds are inclusive, so the hover area also covers the bar's 1 px right and bottom
        // frame edge.
        if (mouseX >= energyX && mouseX <= energyX + energyW && mouseY >= energyY && mouseY <= energyY + energyH) {
            int energy = menu.getEnergy();
            int maxEnergy = menu.getMaxEnergy();
            // `NumberFormat` uses the default locale's digit grouping; for example, 12500 becomes
            // "12,500" in an English locale.
            String energyFormatted = NumberFormat.getInstance().format(energy) + " / "
                    + NumberFormat.getInstance().format(maxEnergy) + " FE";
            // The `§c` prefix is the legacy chat formatting code for red text.
            guiGraphics.renderTooltip(font, Component.literal("§c⚡ " + energyFormatted), mouseX, mouseY);
        }
    }

    @Override
    protected void renderBg(@NotNull GuiGraphics guiGraphics, float partialTick, int mouseX, int mouseY) {
        int x = leftPos;
        int y = topPos;

        // --- 1. Отрисовка системной панели ---
        drawVanillaPanel(guiGraphics, x, y, imageWidth, imageHeight);

        // --- 2. Отрисовка слотов ---
        int resultSlotIdx = menu.getTier().getResultSlotIndex();
        // Every menu slot gets a background, player inventory included. Only the tier's result
        // slot index gets the enlarged frame.
        for (int i = 0; i < menu.slots.size(); i++) {
            Slot slot = menu.slots.get(i);
            int sx = leftPos + slot.x;
            int sy = topPos + slot.y;

            if (i == resultSlotIdx) {
                drawBigResultSlot(guiGraphics, sx, sy);
            } else {
                drawSlot(guiGraphics, sx, sy);
            }
        }

        // --- 3. Отрисовка Шкалы Энергии ---
        int gridStartX = MechanicalCraftingTableMenu.getGridStartX(gridSize);
        int energyX = x + gridStartX + gridSize * 18 + 4;
        int energyY = y + 18;
        int energyW = 8;
        int energyH = gridSize * 18;

        // Рамка энергии
        guiGraphics.fill(energyX - 1, energyY - 1, energyX + energyW + 1, energyY + energyH + 1, 0xFF555555);
        guiGraphics.fill(energyX - 1, energyY - 1, energyX + energyW, energyY, 0xFF373737);
        guiGraphics.fill(energyX - 1, energyY - 1, energyX, energyY + energyH, 0xFF373737);
        guiGraphics.fill(energyX, energyY + energyH, energyX + energyW + 1, energyY + energyH + 1, 0xFFFFFFFF);
        guiGraphics.fill(energyX + energyW, energyY, energyX + energyW + 1, energyY + energyH + 1, 0xFFFFFFFF);

        // Фон бара энергии
        guiGraphics.fill(energyX, energyY, energyX + energyW, energyY + energyH, 0xFF2A2A2A);

        // Заполнение шкалы энергии (красно-оранжевая)
        int energy = menu.getEnergy();
        // `Math.max(1, …)` avoids dividing by zero when the max is 0, and the ratio is clamped to
        // [0,1]. For example, 2500 of 10000 with a height of 54 gives a ratio of 0.25 and a fill
        // of 13 px (13.5 truncated), drawn upward from `energyY`+41.
        int maxEnergy = Math.max(1, menu.getMaxEnergy());
        float energyRatio = Math.min(1.0f, Math.max(0.0f, (float) energy / maxEnergy));
        int filledH = (int) (energyRatio * energyH);
        if (filledH > 0) {
            guiGraphics.fillGradient(energyX, energyY + (energyH - filledH), energyX + energyW, energyY + energyH, 0xFFFF3333, 0xFF990000);
        }

        // --- 4. Отрисовка Шкалы Прогресса ---
        int progressX = x + getButtonLayout(gridSize).panelX;
        // The bar sits 4 px below the auto button: with size 3 that button ends at 18+16=34, so
        // the bar is at 38; with size 5 it ends at 36, so the bar is at 40. The width equals the
        // auto button width for each size.
        int progressY = gridSize == 3 ? y + 38 : (gridSize == 5 ? y + 40 : y + 42);
        int progressW = gridSize == 3 ? 44 : (gridSize == 5 ? 64 : (gridSize == 7 ? 64 : 56));
        int progressH = gridSize == 3 ? 12 : 14;

        // Рамка прогресса
        guiGraphics.fill(progressX - 1, progressY - 1, progressX + progressW + 1, progressY + progressH + 1, 0xFF8B8B8B);
        guiGraphics.fill(progressX - 1, progressY - 1, progressX + progressW, progressY, 0xFF373737);
        guiGraphics.fill(progressX - 1, progressY - 1, progressX, progressY + progressH, 0xFF373737);
        guiGraphics.fill(progressX, progressY + progressH, progressX + progressW + 1, progressY + progressH + 1, 0xFFFFFFFF);
        guiGraphics.fill(progressX + progressW, progressY, progressX + progressW + 1, progressY + progressH + 1, 0xFFFFFFFF);

        // Фон прогресса
        guiGraphics.fill(progressX, progressY, progressX + progressW, progressY + progressH, 0xFF555555);

        // Заполнение прогресса (зелёное)
        int progress = menu.getProgress();
        int maxProgress = Math.max(1, menu.getMaxProgress());
        float progressRatio = Math.min(1.0f, Math.max(0.0f, (float) progress / maxProgress));
        // The fill grows left to right; for example, progress 30 of 40 on a 64 px bar gives 48 px.
        int progFilledW = (int) (progressRatio * progressW);
        if (progFilledW > 0) {
            guiGraphics.fillGradient(progressX, progressY, progressX + progFilledW, progressY + progressH, 0xFF55FF55, 0xFF00AA00);
        }

        // Текст процента в прогрессе крафта
        String progText = (int) (progressRatio * 100) + "%";
        int textW = font.width(progText);
        guiGraphics.drawString(font, progText, progressX + (progressW - textW) / 2, progressY + (progressH - 8) / 2, 0xFFFFFFFF, true);
    }

    // --- Хелпер для отрисовки системной панели (стиля Vanilla) ---
    private void drawVanillaPanel(GuiGraphics guiGraphics, int x, int y, int w, int h) {
        // Основной корпус (серый)
        guiGraphics.fill(x, y, x + w, y + h, 0xFFC6C6C6);

        // Внешняя обводка (черная)
        guiGraphics.renderOutline(x, y, w, h, 0xFF000000);

        // Светлая внутренняя обводка (блик)
        guiGraphics.fill(x + 1, y + 1, x + w - 1, y + 2, 0xFFFFFFFF);
        // Top and left highlight lines, inset 1 px from the black outline.
        guiGraphics.fill(x + 1, y + 1, x + 2, y + h - 1, 0xFFFFFFFF);

        // Темная внутренняя обводка (тень)
        guiGraphics.fill(x + 1, y + h - 2, x + w - 1, y + h - 1, 0xFF555555);
        // Bottom and right shadow lines, also inset 1 px.
        guiGraphics.fill(x + w - 2, y + 1, x + w - 1, y + h - 1, 0xFF555555);
    }

    // --- Хелпер для отрисовки стандартного слота ---
    private void drawSlot(GuiGraphics guiGraphics, int x, int y) {
        // The 16×16 interior matches the item area at the slot position, and the 1 px border is
        // drawn outside it.
        guiGraphics.fill(x, y, x + 16, y + 16, 0xFF8B8B8B); // Фон слота
        guiGraphics.fill(x - 1, y - 1, x + 17, y, 0xFF373737); // Верхняя тень
        guiGraphics.fill(x - 1, y - 1, x, y + 16, 0xFF373737); // Левая тень
        guiGraphics.fill(x + 16, y, x + 17, y + 17, 0xFFFFFFFF); // Правый блик
        guiGraphics.fill(x - 1, y + 16, x + 16, y + 17, 0xFFFFFFFF); // Нижний блик
    }

    // --- Хелпер для отрисовки увеличенного слота результата ---
    private void drawBigResultSlot(GuiGraphics guiGraphics, int x, int y) {
        // Увеличиваем на 4 пикселя с каждой стороны
        guiGraphics.fill(x - 4, y - 4, x + 20, y + 20, 0xFF8B8B8B);
        // The enlarged area spans 24×24, from `x`-4 to `x`+20, around the 16 px item. Its border
        // lies 1 px outside, with dark top and left edges and white bottom and right edges.
        guiGraphics.fill(x - 5, y - 5, x + 21, y - 4, 0xFF373737);
        guiGraphics.fill(x - 5, y - 4, x - 4, y + 20, 0xFF373737);
        guiGraphics.fill(x + 20, y - 4, x + 21, y + 21, 0xFFFFFFFF);
        guiGraphics.fill(x - 5, y + 20, x + 20, y + 21, 0xFFFFFFFF);
    }
}
