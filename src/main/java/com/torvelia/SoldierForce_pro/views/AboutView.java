package com.torvelia.SoldierForce_pro.views;

/**
 * About the game; a tap returns to the menu.
 */
public class AboutView extends HelpView {

    public AboutView(int width, int height) {
        // Reuses HelpView's centred lines and its rule that a tap returns to the menu.
        super(width, height, new String[]{"About",
                "An archery game for touch phones.",
                "Tap to return to the menu."});
    }
}
