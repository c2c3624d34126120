// Stand-in for Minecraft's Button, which is also its own builder: a labelled box that runs its
// action when clicked while active.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.*;
import net.minecraft.network.chat.Component;

public class Button {
    private static final Font FONT = new Font();
    public boolean active = true;
    private final OnPress onPress;
    private Component message;
    private Tooltip tooltip;
    private int x, y, width, height;

    private Button(Component message, OnPress onPress) { this.message = message; this.onPress = onPress; }

    public static Button builder(Component message, OnPress onPress) { return new Button(message, onPress); }
    public Button tooltip(Tooltip tooltip) { this.tooltip = tooltip; return this; }
    public Button build() { return this; }
    public Component getMessage() { return message; }
    public void setMessage(Component message) { this.message = message; }

    public Button bounds(int x, int y, int width, int height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        return this;
    }

    public boolean isMouseOver(double mouseX, double mouseY) {
        return mouseX >= x && mouseY >= y && mouseX < x + width && mouseY < y + height;
    }

    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        if (active && isMouseOver(mouseX, mouseY)) onPress.onPress(this);
        return active && isMouseOver(mouseX, mouseY);
    }

    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        graphics.fill(x, y, x + width, y + height, !active ? 0xFF3C3C3C : isMouseOver(mouseX, mouseY) ? 0xFF7C7CA8 : 0xFF6F6F6F);
        graphics.renderOutline(x, y, width, height, 0xFF000000);
        String text = message.getString();
        graphics.drawString(FONT, text, x + (width - FONT.width(text)) / 2, y + (height - 8) / 2, active ? 0xFFFFFF : 0xA0A0A0, true);
        if (isMouseOver(mouseX, mouseY) && tooltip != null) graphics.renderTooltip(FONT, tooltip.message(), mouseX, mouseY);
    }

    public interface OnPress { void onPress(Button button); }
}
