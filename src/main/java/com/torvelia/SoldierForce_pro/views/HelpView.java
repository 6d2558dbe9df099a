/*
 * Paints text lines centred on a dark background and sends the engine back to the menu when a
 * touch is released anywhere. The public constructor supplies the help text. Subclasses pass their
 * own lines, or, as EndGameView does, pass null and fill lines in refreshResources, so lines must
 * be set before the first paint.
 */
package com.torvelia.SoldierForce_pro.views;

import com.am.activity.interfaces.ActivityInterface;
import com.torvelia.SoldierForce_pro.engine.Engine;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Lines of text; a tap returns to the menu.
 */
public class HelpView implements ActivityInterface {

    /** first line's top, below the banner */
    private static final int TOP = 48;

    private final int width;
    private final int height;
    /**
     * Protected so subclasses can replace the text. paint reads its length, so it has to be
     * non-null by the time the view is painted.
     */
    protected String[] lines;
    private Font font;

    public HelpView(int width, int height) {
        this(width, height, new String[]{"Help",
                "Drag back from the archer to aim:",
                "the longer the drag, the stronger the shot.",
                "Release to shoot.",
                "Stop the soldiers before they reach you.",
                "Tap to return to the menu."});
    }

    protected HelpView(int width, int height, String[] lines) {
        this.width = width;
        this.height = height;
        this.lines = lines;
    }

    /**
     * paint calls font.getHeight, so initResources must run before the first paint.
     */
    public void initResources() {
        font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_MEDIUM);
    }

    public void refreshResources() {
    }

    public void paint(Graphics graphics, int x, int y) {
        graphics.setColor(0x203040);
        graphics.fillRect(x, y, width, height);
        graphics.setColor(0xFFFFFF);
        graphics.setFont(font);
        for (int i = 0; i < lines.length; i++) {
            // Each line moves down by the font height plus 4 pixels. With a 20-pixel font, line i
            // = 2 starts 48 + 2 * 24 = 96 below y.
            graphics.drawString(lines[i], x + width / 2, y + TOP + i * (font.getHeight() + 4),
                    Graphics.TOP | Graphics.HCENTER);
        }
    }

    public void pointerPressed(int x, int y) {
    }

    /**
     * Only the release acts, so a tap's press and release both reach this view before the engine
     * switches away.
     */
    public void pointerReleased(int x, int y) {
        Engine.getInstance().handleEvent(Engine.EVENT_SHOW_MENU);
    }

    public void pointerDragged(int x, int y) {
    }
}
