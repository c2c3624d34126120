// Stand-in for Minecraft's Screen: a title, a window size and its widgets.
package net.minecraft.client.gui.screens;

import java.util.*;
import net.minecraft.client.gui.*;
import net.minecraft.client.gui.components.*;
import net.minecraft.network.chat.*;

public abstract class Screen {
    protected final Component title;
    protected final Font font = new Font();
    public int width;
    public int height;
    private final List<Button> renderables = new ArrayList<>();
    protected Screen(Component title) { this.title = title; }

    public final void init(int width, int height) {
        this.width = width;
        this.height = height;
        renderables.clear();
        init();
    }

    protected void init() { }
    public void tick() { }

    protected <T extends Button> T addRenderableWidget(T widget) {
        renderables.add(widget);
        return widget;
    }

    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        for (Button widget : renderables) widget.render(graphics, mouseX, mouseY, partialTick);
    }

    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        for (Button widget : renderables) { if (widget.mouseClicked(mouseX, mouseY, button)) return true; }
        return false;
    }
}
