package com.torvelia.SoldierForce_pro.views;

import com.torvelia.SoldierForce_pro.engine.Engine;

/**
 * Pause: back to the game or to the menu.
 */
public class PauseView extends MenuView {

    public PauseView(int width, int height) {
        // Resume takes the first row, y 48 to 83, and Menu the second, y 84 to 119.
        super(width, height, new String[]{"Resume", "Menu"},
                new int[]{Engine.EVENT_RESUME_GAME, Engine.EVENT_SHOW_MENU});
    }
}
