/*
 * Draws a column of rounded buttons, one for each label, and maps a released touch to the row
 * under it. The row's event goes to the engine, except on the EVENT_MUSIC row, which toggles the
 * music and shows its on or off state in the label. The items and events arrays are parallel and
 * matched by index. Subclasses such as PauseView pass their own pair.
 */
package com.torvelia.SoldierForce_pro.views;

import com.am.activity.interfaces.ActivityInterface;
import com.torvelia.SoldierForce_pro.engine.Engine;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Main menu: a column of items, each tapped for its engine event.
 */
public class MenuView implements ActivityInterface {

    /** item that switches the music instead of sending an event */
    private static final int EVENT_MUSIC = 0;

    /** first item's top, below the banner */
    private static final int TOP = 48;
    private static final int ROW_HEIGHT = 36;
    private static final int BUTTON_WIDTH = 180;

    private final int width;
    private final int height;
    private final String[] items;
    private final int[] events;
    private Font font;

    public MenuView(int width, int height) {
        this(width, height, new String[]{"New game", "Music", "Help", "About", "Exit"},
                new int[]{Engine.EVENT_START_NEW_GAME, EVENT_MUSIC, Engine.EVENT_SHOW_HELP,
                        Engine.EVENT_SHOW_ABOUT, Engine.EVENT_EXIT});
    }

    protected MenuView(int width, int height, String[] items, int[] events) {
        this.width = width;
        this.height = height;
        this.items = items;
        this.events = events;
    }

    public void initResources() {
        font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_LARGE);
    }

    public void refreshResources() {
    }

    public void paint(Graphics graphics, int x, int y) {
        graphics.setColor(0x203040);
        graphics.fillRect(x, y, width, height);
        graphics.setFont(font);
        for (int i = 0; i < items.length; i++) {
            String label = items[i];
            if (events[i] == EVENT_MUSIC) {
                label += Engine.enableMusic ? ": on" : ": off";
            }
            // Row i covers TOP + 36i up to TOP + 36(i + 1). The button is inset 3 pixels at the
            // top and bottom and centred across the width.
            int top = y + TOP + i * ROW_HEIGHT;
            graphics.setColor(0x506070);
            graphics.fillRoundRect(x + (width - BUTTON_WIDTH) / 2, top + 3, BUTTON_WIDTH, ROW_HEIGHT - 6, 10, 10);
            graphics.setColor(0xFFFFFF);
            // The label is centred vertically in the row. With a 24-pixel font it starts (36 - 24)
            // / 2 = 6 pixels below the row's top.
            graphics.drawString(label, x + width / 2, top + (ROW_HEIGHT - font.getHeight()) / 2,
                    Graphics.TOP | Graphics.HCENTER);
        }
    }

    public void pointerPressed(int x, int y) {
    }

    public void pointerReleased(int x, int y) {
        // Example: y = 102 gives (102 - 48) / 36 = 1, the Music row, and y = 66 gives row 0.
        // Integer division rounds toward zero, so y from 13 to 47 would also give 0, and the y >=
        // TOP test excludes those touches. x is not checked, so a touch anywhere across a row
        // counts.
        int item = (y - TOP) / ROW_HEIGHT;
        if (y >= TOP && item < items.length) {
            if (events[item] == EVENT_MUSIC) {
                Engine.switchMusic();
            } else {
                Engine.getInstance().handleEvent(events[item]);
            }
        }
    }

    public void pointerDragged(int x, int y) {
    }
}
