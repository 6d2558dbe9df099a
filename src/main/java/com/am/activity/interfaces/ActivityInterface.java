package com.am.activity.interfaces;

import javax.microedition.lcdui.Graphics;

/**
 * View shown by the engine: painted every frame and given the touches.
 */
public interface ActivityInterface {

    /**
     * Must run before the first paint: the views create their fonts here, and GameView starts its
     * game.
     */
    void initResources();

    void refreshResources();

    /**
     * x and y are the view's top left on the screen; the views add them to their own drawing.
     */
    void paint(Graphics graphics, int x, int y);

    void pointerPressed(int x, int y);

    void pointerReleased(int x, int y);

    void pointerDragged(int x, int y);
}
