// Stand-in for Minecraft's AbstractContainerScreen and its Screen: widgets, slot items as labels, a tick.
package net.minecraft.client.gui.screens.inventory;

import java.util.*;
import net.minecraft.client.gui.*;
import net.minecraft.client.gui.components.Button;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.*;
import net.minecraft.world.item.ItemStack;
import standin.Host;

public abstract class AbstractContainerScreen<T extends AbstractContainerMenu> {
    /**
     * The label positions stay 0 here, while Minecraft's constructor sets them to 8, 6, 8 and
     * imageHeight minus 94.
     */
    protected int imageWidth = 176, imageHeight = 166, titleLabelX, titleLabelY, inventoryLabelX, inventoryLabelY, leftPos, topPos, width, height;
    protected final T menu;
    protected final Component title;
    protected final Component playerInventoryTitle = Component.translatable("container.inventory");
    protected final Font font = new Font();
    private final List<Button> renderables = new ArrayList<>();
    public AbstractContainerScreen(T menu, Inventory playerInventory, Component title) { this.menu = menu; this.title = title; }

    public T getMenu() { return menu; }

    public final void init(int width, int height) {
        this.width = width;
        this.height = height;
        renderables.clear();
        init();
    }

    protected void init() { leftPos = (width - imageWidth) / 2; topPos = (height - imageHeight) / 2; }

    public final void tick() { containerTick(); }
    protected void containerTick() { }
    protected abstract void renderBg(GuiGraphics graphics, float partialTick, int mouseX, int mouseY);
    /**
     * Empty here, unlike Minecraft's default, which draws the title and inventory labels.
     */
    protected void renderLabels(GuiGraphics graphics, int mouseX, int mouseY) { }
    protected void renderTooltip(GuiGraphics graphics, int mouseX, int mouseY) { }
    protected <B extends Button> B addRenderableWidget(B widget) { renderables.add(widget); return widget; }

    /**
     * Slot clicks are not handled here, unlike Minecraft, where they move items.
     */
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        return renderables.stream().anyMatch(widget -> widget.mouseClicked(mouseX, mouseY, button));
    }

    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        renderBg(graphics, partialTick, mouseX, mouseY);
        for (Button widget : renderables) widget.render(graphics, mouseX, mouseY, partialTick);
        graphics.translate(leftPos, topPos);
        for (Slot slot : menu.slots) {
            ItemStack stack = slot.getItem();
            if (stack.isEmpty()) continue;
            String name = Host.idOf(Registries.ITEM, stack.getItem()).getPath();
            graphics.drawString(font, name.substring(0, 1).toUpperCase() + (stack.getCount() > 1 ? stack.getCount() : ""), slot.x + 1, slot.y + 4, 0xFFFFFF, true);
        }
        renderLabels(graphics, mouseX, mouseY);
        graphics.translate(-leftPos, -topPos);
    }
}
