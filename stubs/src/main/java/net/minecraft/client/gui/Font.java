// Stand-in for Minecraft's Font: an 8-point AWT font, measured as GuiGraphics draws it.
package net.minecraft.client.gui;

import java.awt.*;
import java.awt.image.*;

public class Font {
    public final int lineHeight = 9;
    final java.awt.Font awt = new java.awt.Font(java.awt.Font.SANS_SERIF, java.awt.Font.PLAIN, 8);
    private final FontMetrics metrics = new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB).createGraphics().getFontMetrics(awt);
    public int width(String text) { return metrics.stringWidth(text); }
}
