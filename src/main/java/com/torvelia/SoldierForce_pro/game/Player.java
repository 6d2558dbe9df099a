/*
 * Player sprite of 37x40 frames at a fixed spot (15,142), switched between frame 1 (shooting pose)
 * and frame 0 (standing).
 */
package com.torvelia.SoldierForce_pro.game;

import com.torvelia.SoldierForce_pro.content.Res;

import javax.microedition.lcdui.game.Sprite;

/**
 * Player sprite class
 */
public class Player extends Sprite {

    /**
     * Constructor
     */
    public Player() {
        super(Res.IMG_PLAYER, 37, 40);
        super.setPosition(15,142);
    }

    public void positionToShoot() {
        super.setFrame(1);
    }

    public void positionStay() {
        super.setFrame(0);
    }
}
