// Stand-in for Minecraft's AbstractContainerScreen: centres the menu's image in the window, paints
// its background, widgets, slot items (a letter and a count) and labels.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.gui.*;
import net.minecraft.client.gui.screens.*;
import net.minecraft.core.registries.*;
import net.minecraft.network.chat.*;
import net.minecraft.world.entity.player.*;
import net.minecraft.world.inventory.*;
import net.minecraft.world.item.*;
import standin.*;

public abstract class AbstractContainerScreen<T extends AbstractContainerMenu> extends Screen {
    protected int imageWidth = 176, imageHeight = 166, titleLabelX, titleLabelY, inventoryLabelX, inventoryLabelY, leftPos, topPos;
    protected final T menu;
    protected final Component playerInventoryTitle = Component.translatable("container.inventory");

    public AbstractContainerScreen(T menu, Inventory playerInventory, Component title) {
        super(title);
        this.menu = menu;
    }

    public T getMenu() { return menu; }

    @Override protected void init() {
        leftPos = (width - imageWidth) / 2;
        topPos = (height - imageHeight) / 2;
    }

    @Override public final void tick() { containerTick(); }
    protected void containerTick() { }
    protected abstract void renderBg(GuiGraphics graphics, float partialTick, int mouseX, int mouseY);
    protected void renderLabels(GuiGraphics graphics, int mouseX, int mouseY) { }

    @Override public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        renderBg(graphics, partialTick, mouseX, mouseY);
        super.render(graphics, mouseX, mouseY, partialTick);
        graphics.translate(leftPos, topPos);
        for (Slot slot : menu.slots) {
            ItemStack stack = slot.getItem();
            if (stack.isEmpty()) continue;
            String name = Host.idOf(Registries.ITEM, stack.getItem()).getPath();
            graphics.drawString(font, name.substring(0, 1).toUpperCase() + (stack.getCount() > 1 ? stack.getCount() : ""),
                    slot.x + 1, slot.y + 4, 0xFFFFFF, true);
        }
        renderLabels(graphics, mouseX, mouseY);
        graphics.translate(-leftPos, -topPos);
    }

    protected void renderTooltip(GuiGraphics graphics, int mouseX, int mouseY) { }
}
