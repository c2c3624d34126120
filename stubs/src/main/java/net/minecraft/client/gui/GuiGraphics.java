// Stand-in for Minecraft's GuiGraphics: paints into a BufferedImage and keeps the strings it draws.
package net.minecraft.client.gui;

import java.awt.*;
import java.awt.image.*;
import java.util.*;
import java.util.List;
import net.minecraft.network.chat.Component;

public class GuiGraphics {
    public final BufferedImage image;
    public final List<String> strings = new ArrayList<>();
    private final Graphics2D graphics;

    public GuiGraphics(int width, int height) {
        image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        graphics = image.createGraphics();
    }

    public void translate(int x, int y) { graphics.translate(x, y); }

    public void fill(int x1, int y1, int x2, int y2, int color) { fillGradient(x1, y1, x2, y2, color, color); }

    public void fillGradient(int x1, int y1, int x2, int y2, int colorFrom, int colorTo) {
        graphics.setPaint(new GradientPaint(x1, y1, new Color(colorFrom, true), x1, y2, new Color(colorTo, true)));
        graphics.fillRect(Math.min(x1, x2), Math.min(y1, y2), Math.abs(x2 - x1), Math.abs(y2 - y1));
    }

    public void renderOutline(int x, int y, int width, int height, int color) {
        fill(x, y, x + width, y + 1, color);
        fill(x, y + height - 1, x + width, y + height, color);
        fill(x, y + 1, x + 1, y + height - 1, color);
        fill(x + width - 1, y + 1, x + width, y + height - 1, color);
    }

    public int drawString(Font font, Component text, int x, int y, int color, boolean dropShadow) {
        return drawString(font, text.getString(), x, y, color, dropShadow);
    }

    /**
     * Draws no shadow even when dropShadow is true, and removes § codes where Minecraft applies
     * them as styles.
     */
    public int drawString(Font font, String text, int x, int y, int color, boolean dropShadow) {
        String plain = text.replaceAll("§.", "");
        strings.add(plain);
        int argb = (color & 0xFC000000) == 0 ? color | 0xFF000000 : color;
        graphics.setFont(font.awt);
        graphics.setColor(new Color(argb, true));
        graphics.drawString(plain, x, y + font.lineHeight - 2);
        return x + font.width(plain);
    }

    /**
     * Draws a plain dark box behind the text, without the framed border that Minecraft draws
     * around tooltips.
     */
    public void renderTooltip(Font font, Component text, int mouseX, int mouseY) {
        fill(mouseX + 9, mouseY - 15, mouseX + 15 + font.width(text.getString()), mouseY, 0xF0100010);
        drawString(font, text, mouseX + 12, mouseY - 12, 0xFFFFFFFF, true);
    }
}
