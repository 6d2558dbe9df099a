/*
 * Models one enemy that wraps a Sprite rather than extending it. Each move() call either walks it
 * left by widthStep pixels, alternating two walking frames, or, once x reaches deadLine,
 * alternates two attack frames in place. hit() takes one life point and shows the dead frame at
 * zero; dead enemies stop animating and lose their health bar. paint draws the sprite and a green
 * bar whose width follows the remaining life.
 */
package com.torvelia.SoldierForce_pro.game;

import com.torvelia.SoldierForce_pro.content.Res;
import com.torvelia.SoldierForce_pro.engine.Engine;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;

/**
 * Enemy 
 */
public class Enemy {

    /**
     * Values passed to the constructor; only these two create a sprite and set life points.
     */
    public static int BOSS = 101;
    public static int SOLDIER= 102;
    /* class of enemy */
    private final int CLASS_ENEMY;
    /*是否死亡*/
    private boolean dead = false;
    /*enemy frame*/
    private int frame_dead = 3;
    private int frame_stay = 2;
    private int frame_go_1 = 0;
    private int frame_go_2 = 1;
    private int frame_beat_1 = 4;
    private int frame_beat_2 = 5;
    /*x position where the enemy stops walking and attacks*/
    private int deadLine = 40;
    /*enemys' sprite*/
    private Sprite spr_enemy;
    
    private final int width = 35;
    private final int height = 40;
    /*live points*/
    private int startLifePoint;
    private int currLifePoint;
    /*green life line*/
    private int beginPosXLifeLine;
    private int beginPosYLifeLine;
    private int widthLifeLine;
    private int heightPosLifeLine = 5;
    private final int widthStep;

    /**
     * 
     * @param classEnemy enemy's class, SOLDIER or BOSS
     */
    public Enemy(int classEnemy) {
        CLASS_ENEMY = classEnemy;
        if ( classEnemy == SOLDIER) {
            spr_enemy = new Sprite(Res.IMG_ENEMY, width, height);
            // Soldiers take 3 hits, bosses 5.
            startLifePoint = 3;
        } else if ( classEnemy == BOSS) {
            spr_enemy = new Sprite(Res.IMG_ENEMY_BOSS, width, height);
            startLifePoint = 5;
        }
        currLifePoint = startLifePoint;
        // Placeholder bar position until setPosition or paint moves it.
        beginPosXLifeLine = 400;
        beginPosYLifeLine = 150;
        if (Engine.displayWidth == 400) {
            widthStep = 4;
        } else {
            widthStep = 4;
        }
    }

    public boolean isDeadLine() {
        if (spr_enemy.getX() <= deadLine) {
            return true;
        }
        return false;
    }

    public boolean isBoss() {
        if (CLASS_ENEMY == BOSS) {
            return true;
        }
        return false;

    }

    public void hit() {
        currLifePoint--;
        // Death happens exactly when life reaches zero; later hits push it negative, and the enemy
        // stays dead.
        if (currLifePoint == 0) {
            spr_enemy.setFrame(frame_dead);
            dead = true;
        }

    }

    public boolean isDead() {
        return dead;
    }

    public void move() {
        if (!dead) {
            // Walks until x is at or below deadLine, the same test as isDeadLine, and then only
            // attacks.
            if (spr_enemy.getX() > deadLine) {
                if (spr_enemy.getFrame() == frame_go_1) {
                    spr_enemy.setFrame(frame_go_2);
                } else {
                    spr_enemy.setFrame(frame_go_1);
                }
                spr_enemy.setPosition(spr_enemy.getX() - widthStep, spr_enemy.getY());
            } else {
                if (spr_enemy.getFrame() == frame_beat_1) {
                    spr_enemy.setFrame(frame_beat_2);
                } else {
                    spr_enemy.setFrame(frame_beat_1);
                }
            }
        }
    }

    public void paint(Graphics g) {
        spr_enemy.paint(g);
        // The bar width is proportional to life, minus 5. Example: a soldier with 2 of 3 life
        // gives 35*200/3/100 - 5 = 23 - 5 = 18 pixels; at full life it is 30.
        widthLifeLine = width * (currLifePoint * 100) / startLifePoint / 100 - 5;
        // The bar's x follows the sprite at every paint, replacing the x+5 offset from
        // setPosition; its y stays as setPosition left it.
        beginPosXLifeLine = spr_enemy.getX();
        g.setColor(0x00FF00);
        if (!dead) {
            g.fillRect(beginPosXLifeLine, beginPosYLifeLine, widthLifeLine, heightPosLifeLine);
        }
    }

    public void setPosition(int x, int y) {
        spr_enemy.setPosition(x, y);
        // The bar sits 10 pixels above the sprite.
        beginPosXLifeLine = x + 5;
        beginPosYLifeLine = y - 10;
    }

    public Sprite getSpr_enemy() {
        return spr_enemy;
    }
}
