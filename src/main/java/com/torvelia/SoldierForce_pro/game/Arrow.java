/*
 * Moves an arrow sprite along a fixed ballistic path from the launch point (20,130). Each move()
 * call advances time by 0.2: x grows linearly with the horizontal speed, and y follows a parabola
 * with gravity 10. Before each step the sprite frame is chosen from the vertical step, so the
 * image tilts with the flight. The arrow is flagged as finished once it drops below y 210 or
 * passes the right edge of the screen.
 */
package com.torvelia.SoldierForce_pro.game;

import com.torvelia.SoldierForce_pro.content.Res;
import com.torvelia.SoldierForce_pro.engine.Engine;

import java.util.Vector;

import javax.microedition.lcdui.game.Sprite;

/**
 * Bullet sprite class
 */
public class Arrow extends Sprite {

    private double speedX;
    private double speedY;

    private final int startPosX = 20;
    private final int startPosY = 130;

    private double gravity = 10;
    private boolean endMoving = false;
   
    private double time = 0;

    /**
     * Constructor
     *
     * @param speedX
     * @param speedY
     */
    public Arrow(double speedX, double speedY) {
        // The image is cut into 40x40 frames, which setDirection picks by index.
        super(Res.IMG_BULLET, 40, 40);

        // The launch speeds are scaled down by 5; a negative horizontal speed is mirrored, so the
        // arrow always flies right.
        double stepScaleSpeed = 5;
        this.speedX = speedX / stepScaleSpeed;
        this.speedY = speedY / stepScaleSpeed;

        if (this.speedX < 0) {
            this.speedX = -this.speedX;
        }
    }

    /**
     * move method
     */
    public void move() {
        if (Engine.displayWidth == 400) {
            time += 0.2;
        } else {
            time += 0.2;
        }

        // Screen y grows downward, so the rise is subtracted. Example: speeds 50 and 50 become 10
        // and 10; after five moves (time 1.0) x = 20 + 10 = 30 and y = 130 - (10 - 10*1*1/2) =
        // 125.
        int posx = startPosX + (int) (speedX * time);
        int posy = startPosY - (int) (speedY * time - gravity * time * time / 2);
        // Uses the Y from before setPosition, so the frame matches the step about to be made.
        setDirection(super.getY(), posy);
        setPosition(posx, posy);

        // Once set, the flag stays true; move() keeps moving the sprite if called again.
        if (this.getY() > 210 || this.getX() > Engine.displayWidth) {
            endMoving = true;
        }
    }

    private void printArray(Vector vx) {
    }

    /**
     * Picks the sprite frame matching the vertical movement between two positions.
     *
     * @param currentY
     * @param nextY
     */
    private void setDirection(int currentY, int nextY) {
        // Positive when the arrow rises. For example, an unchanged y gives 0 and picks frame 6.
        int deltaY = currentY - nextY;
        int cornerArrow = (int) (deltaY / 0.2);

        switch (cornerArrow) {
            case 30:
                // In the listed cases the frame only moves forward, to a higher index, so the tilt
                // never swings back toward pointing up.
                if (super.getFrame() < 2) {
                    super.setFrame(2);
                }
                break;

            case 25:
                if (super.getFrame() < 3) {
                    super.setFrame(3);
                }
                break;

            case 20:
            case 15:
            case 10:
                if (super.getFrame() < 4) {
                    super.setFrame(4);
                }
                break;

            case 5:
                if (super.getFrame() < 5) {
                    super.setFrame(5);
                }
                break;
            case 0:
                if (super.getFrame() < 6) {
                    super.setFrame(6);
                }
                break;

            case -5:
                if (super.getFrame() < 7) {
                    super.setFrame(7);
                }
                break;
            case -10:
                if (super.getFrame() < 8) {
                    super.setFrame(8);
                }
                break;
            case -15:
                if (super.getFrame() < 9) {
                    super.setFrame(9);
                }
                break;
            case -20:
            case -25:
            case -30:
            case -35:
                if (super.getFrame() < 10) {
                    super.setFrame(10);
                }
                break;


            case -40:
                if (super.getFrame() < 10) {
                    super.setFrame(10);
                }
                break;

            case -45:
            case -50:
            case -55:
                if (super.getFrame() < 11) {
                    super.setFrame(11);
                }
                break;
            default:
                // Steps outside the listed values set frame 2 (rising) or 11 (falling) directly,
                // even if a higher frame was shown.
                if (cornerArrow > 0) {
                    super.setFrame(2);
                } else {
                    super.setFrame(11);
                }
                break;
        }
    }

    public boolean isEndMoving() {
        return endMoving;
    }
}
