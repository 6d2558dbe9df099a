package com.torvelia.SoldierForce_pro.content;

import java.io.IOException;

import javax.microedition.lcdui.Image;

/**
 * Images and sounds of the game.
 */
public class Res {

    /** player, 2 frames of 37x40 */
    public static Image IMG_PLAYER;
    /** soldier, 6 frames of 35x40 */
    public static Image IMG_ENEMY;
    /** boss, 6 frames of 35x40 */
    public static Image IMG_ENEMY_BOSS;
    /** arrow, 12 frames of 40x40 */
    public static Image IMG_BULLET;

    /**
     * Path of the music inside the JAR.
     */
    public static final String SND_MUSIC_PATH = "/music.wav";

    /**
     * Loads the images for the screen.
     *
     * @param width  width of screen
     * @param height height of screen
     */
    public static void init(int width, int height) {
        try {
            // Loaded in this order; if one image fails, that one and those after it stay null.
            IMG_PLAYER = Image.createImage("/player.png");
            IMG_ENEMY = Image.createImage("/enemy.png");
            IMG_ENEMY_BOSS = Image.createImage("/enemy_boss.png");
            IMG_BULLET = Image.createImage("/bullet.png");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
