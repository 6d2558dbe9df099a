package com.torvelia.SoldierForce_pro.views;

import com.am.activity.interfaces.ActivityInterface;
import com.torvelia.SoldierForce_pro.engine.Engine;
import com.torvelia.SoldierForce_pro.game.Arrow;
import com.torvelia.SoldierForce_pro.game.Enemy;
import com.torvelia.SoldierForce_pro.game.Player;

import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * The play: enemies walk in from the right, the player shoots arrows at them by dragging back
 * and releasing. Each paint is one step of the game.
 */
public class GameView implements ActivityInterface {

    /** score of the current or last game */
    public static int score;

    /** top of the sprites standing on the ground */
    private static final int GROUND_Y = 142;
    /** sprite height */
    private static final int SPRITE_HEIGHT = 40;
    /** arrow speed for each pixel of drag */
    private static final int SHOT_SCALE = 2;
    /** where the arrow leaves the bow */
    private static final int BOW_X = 40;
    private static final int BOW_Y = 150;
    /** one enemy in BOSS_CHANCE is a boss */
    private static final int BOSS_CHANCE = 5;
    private static final int SOLDIER_SCORE = 1;
    private static final int BOSS_SCORE = 5;

    private final int width;
    private final int height;
    private final Random random = new Random();
    private final Vector arrows = new Vector();
    private Player player;
    private Enemy enemy;
    private Font font;

    /** drag in progress */
    private boolean aiming;
    private int pressX;
    private int pressY;
    private int dragX;
    private int dragY;

    public GameView(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public void initResources() {
        font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
        startNewGame();
    }

    public void refreshResources() {
    }

    /**
     * Begins a fresh game.
     */
    public void startNewGame() {
        score = 0;
        aiming = false;
        player = new Player();
        arrows.removeAllElements();
        enterEnemy();
    }

    private void enterEnemy() {
        // nextInt(5) is 0 one time in five, so about 20% of enemies are bosses.
        enemy = new Enemy(random.nextInt(BOSS_CHANCE) == 0 ? Enemy.BOSS : Enemy.SOLDIER);
        // Enters at x = width, the right edge of the screen.
        enemy.setPosition(width, GROUND_Y);
    }

    /**
     * Moves enemy and arrows; an arrow that touches the living enemy hits it.
     */
    private void step() {
        enemy.move();
        // Walks backward so that removing element i leaves the elements not yet visited at their
        // indices.
        for (int i = arrows.size() - 1; i >= 0; i--) {
            Arrow arrow = (Arrow) arrows.elementAt(i);
            arrow.move();
            // Once the enemy dies in this loop, the remaining arrows fly on instead of hitting it
            // again.
            if (!enemy.isDead() && arrow.collidesWith(enemy.getSpr_enemy(), false)) {
                enemy.hit();
                arrows.removeElementAt(i);
            } else if (arrow.isEndMoving()) {
                arrows.removeElementAt(i);
            }
        }
        if (enemy.isDead()) {
            // A boss scores 5 and a soldier 1, so two soldiers and a boss make 7.
            score += enemy.isBoss() ? BOSS_SCORE : SOLDIER_SCORE;
            // The next enemy enters in the same step, so there is always exactly one enemy.
            enterEnemy();
        } else if (enemy.isDeadLine()) {
            // Only a new best is saved, so a worse game leaves the stored value as it was.
            if (score > Engine.bestResult) {
                Engine.bestResult = score;
                Engine.rmsw.write(score);
            }
            // The enemy reached its line and the game ends; score stays set for EndGameView to
            // show.
            Engine.getInstance().handleEvent(Engine.EVENT_SHOW_END_GAME);
        }
    }

    public void paint(Graphics graphics, int x, int y) {
        // Every paint advances the game one step, so the game speed follows the frame rate.
        step();
        graphics.setColor(0x87CEEB);
        graphics.fillRect(x, y, width, height);
        graphics.setColor(0x3C8D2F);
        // The grass fills everything below the sprites; with a height of 240 it spans y 182 to
        // 240, 58 px.
        graphics.fillRect(x, y + GROUND_Y + SPRITE_HEIGHT, width, height - GROUND_Y - SPRITE_HEIGHT);
        player.paint(graphics);
        enemy.paint(graphics);
        for (int i = 0; i < arrows.size(); i++) {
            ((Arrow) arrows.elementAt(i)).paint(graphics);
        }
        graphics.setColor(0x000000);
        if (aiming) {
            // From press 150,150 dragged to 50,170 the line runs from 40,150 to 140,130, so
            // dragging down draws the line up.
            graphics.drawLine(BOW_X, BOW_Y, BOW_X + Math.abs(pressX - dragX), BOW_Y - (dragY - pressY));
        }
        graphics.setFont(font);
        graphics.drawString("Score: " + score, x + 4, y + 4, Graphics.TOP | Graphics.LEFT);
    }

    public void pointerPressed(int x, int y) {
        aiming = true;
        // The press is where the drag starts; a tap with no drag shoots an arrow with speed 0,0.
        pressX = dragX = x;
        pressY = dragY = y;
        player.positionToShoot();
    }

    public void pointerDragged(int x, int y) {
        dragX = x;
        dragY = y;
    }

    /**
     * Shoots with the drag from the press: back and down shoots forward and up.
     */
    public void pointerReleased(int x, int y) {
        // A release with no press in this view, such as the tap that opened it, shoots nothing.
        if (aiming) {
            aiming = false;
            // The speed is twice the drag: a press at 150,150 released at 50,160 gives Arrow(200,
            // 20).
            arrows.addElement(new Arrow((pressX - x) * SHOT_SCALE, (y - pressY) * SHOT_SCALE));
            player.positionStay();
        }
    }
}
