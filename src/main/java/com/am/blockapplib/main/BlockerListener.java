package com.am.blockapplib.main;

/**
 * Told by the blocker when it shows, hides and unlocks the application.
 */
public interface BlockerListener {

    /**
     * Called just before the offer form takes the display.
     */
    void onBlockerShow();

    void onBlockerHide();

    /**
     * May come with no show or hide before it, when the product was already paid.
     */
    void onAppUnlock();
}
