/*
 * Stand-in for the banner ad service: its banner is a blank placeholder and its link opens no
 * page, only a short note on the display in place of the browser.
 */
package com.am.resad;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

/**
 * Banner ads of the application.
 */
public class Ad {

    private static Ad instance;

    private final MIDlet midlet;
    private final int width;
    private final int height;
    private boolean enabled;

    private Ad(MIDlet midlet, int width, int height, boolean enabled) {
        this.midlet = midlet;
        this.width = width;
        this.height = height;
        this.enabled = enabled;
    }

    public static Ad createInstance(MIDlet midlet, int width, int height, boolean enabled) {
        instance = new Ad(midlet, width, height, enabled);
        return instance;
    }

    public static Ad getInstance() {
        return instance;
    }

    /**
     * @param zone   ad zone of the banner
     * @param halign "left", "right" or "center"
     * @param valign "top" or "bottom"
     */
    public BannerSprite createBannerSprite(int zone, String halign, String valign) {
        return new BannerSprite(this, width, height, halign, valign);
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    boolean isEnabled() {
        return enabled;
    }

    /**
     * Opens the banner's link: here the note stands for the browser until it times out.
     */
    public void openLink() {
        Display.getDisplay(midlet).setCurrent(new Alert("Ad", "The ad's page would open here.", null, AlertType.INFO));
    }
}
