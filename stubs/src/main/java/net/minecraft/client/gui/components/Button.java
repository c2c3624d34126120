// Stand-in for Minecraft's Button, also its own builder: runs its action when clicked while active; no tooltip.
package net.minecraft.client.gui.components;

import java.awt.Rectangle;
import net.minecraft.client.gui.*;
import net.minecraft.network.chat.Component;

public class Button {
    private static final Font FONT = new Font();
    public boolean active = true;
    private final OnPress onPress;
    private Component message;
    private final Rectangle area = new Rectangle();
    private Button(Component message, OnPress onPress) { this.message = message; this.onPress = onPress; }

    public static Button builder(Component message, OnPress onPress) { return new Button(message, onPress); }
    /**
     * The tooltip is dropped, unlike Minecraft's builder, which shows it on hover.
     */
    public Button tooltip(Tooltip tooltip) { return this; }
    public Button build() { return this; }
    public void setMessage(Component message) { this.message = message; }
    public Button bounds(int x, int y, int width, int height) { area.setBounds(x, y, width, height); return this; }

    /**
     * Any mouse button fires the action here, while Minecraft's widget answers only the left
     * button and plays a click sound.
     */
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        if (active && area.contains(mouseX, mouseY)) onPress.onPress(this);
        return active && area.contains(mouseX, mouseY);
    }

    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        int x = area.x, y = area.y;
        graphics.fill(x, y, x + area.width, y + area.height, !active ? 0xFF3C3C3C : area.contains(mouseX, mouseY) ? 0xFF7C7CA8 : 0xFF6F6F6F);
        graphics.renderOutline(x, y, area.width, area.height, 0xFF000000);
        String text = message.getString();
        graphics.drawString(FONT, text, x + (area.width - FONT.width(text)) / 2, y + (area.height - 8) / 2, active ? 0xFFFFFF : 0xA0A0A0, true);
    }

    public interface OnPress { void onPress(Button button); }
}
