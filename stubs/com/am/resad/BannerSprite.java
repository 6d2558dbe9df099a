/*
 * Stand-in for the banner ad service: its banner is a blank placeholder and its link opens no
 * page, only a short note on the display in place of the browser.
 */
package com.am.resad;

import javax.microedition.lcdui.Graphics;

/**
 * Banner drawn over the game while ads are enabled.
 */
public class BannerSprite {

    private static final int WIDTH = 216;
    private static final int HEIGHT = 36;

    private final Ad ad;
    private final int x;
    private final int y;
    private boolean pressed;

    BannerSprite(Ad ad, int screenWidth, int screenHeight, String halign, String valign) {
        this.ad = ad;
        if ("left".equals(halign)) {
            x = 0;
        } else if ("right".equals(halign)) {
            x = screenWidth - WIDTH;
        } else {
            x = (screenWidth - WIDTH) / 2;
        }
        y = "bottom".equals(valign) ? screenHeight - HEIGHT : 0;
    }

    public void paint(Graphics g) {
        if (ad.isEnabled()) {
            g.setColor(0xFFFFFF);
            g.fillRect(x, y, WIDTH, HEIGHT);
            g.setColor(0x808080);
            g.drawRect(x, y, WIDTH - 1, HEIGHT - 1);
        }
    }

    public void touchDown(int touchX, int touchY) {
        pressed = isOn(touchX, touchY);
    }

    /**
     * @return true when the press and this release both fall on the enabled banner
     */
    public boolean touchUp(int touchX, int touchY) {
        boolean tapped = pressed && isOn(touchX, touchY);
        pressed = false;
        return tapped;
    }

    private boolean isOn(int touchX, int touchY) {
        return ad.isEnabled() && touchX >= x && touchX < x + WIDTH && touchY >= y && touchY < y + HEIGHT;
    }
}
