/*
 * Plays the game on one started phone in name order, because the tests share the engine, the
 * static score and the stored best. The first test covers pause and resume, including hiding and
 * restoring the canvas. The second test checks that shots score, that an enemy reaching its line
 * ends the game, and how the best result is kept.
 */
package com.torvelia.SoldierForce_pro.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.am.ashamidlet.AshaMidlet;
import com.torvelia.SoldierForce_pro.game.Enemy;
import com.torvelia.SoldierForce_pro.views.EndGameView;
import com.torvelia.SoldierForce_pro.views.GameView;
import com.torvelia.SoldierForce_pro.views.PauseView;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Form;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class GameTest {

    private static Engine engine;

    @BeforeClass
    public static void newGame() throws Exception {
        engine = Phone.start();
        Phone.press("Back");
        Phone.tap(200, 102);
        // After Back closes the offer and the first tap reaches the menu, this tap lands on row
        // (66 - 48) / 36 = 0, New game.
        Phone.tap(200, 66);
    }

    private static int enemyX() throws Exception {
        // Reads the current view's private enemy field by reflection. The sprite's x falls as the
        // enemy walks in from the right.
        return ((Enemy) Phone.get(Phone.view(), "enemy")).getSpr_enemy().getX();
    }

    @Test
    public void a_backPausesAndResumeGoesOn() throws Exception {
        Phone.back();
        assertSame(PauseView.class, Phone.view().getClass());
        // On the pause screen, row 0 is Resume.
        Phone.tap(200, 66);
        assertSame(GameView.class, Phone.view().getClass());
        int x = enemyX();
        Phone.settle();
        assertTrue(enemyX() < x);

        Display display = Display.getDisplay(AshaMidlet.getInstance());
        // While another screen is current the canvas is not painted, and GameView only steps
        // inside paint, so the enemy stays where it is.
        display.setCurrent(new Form("elsewhere"));
        Phone.settle();
        x = enemyX();
        Phone.settle();
        assertEquals(x, enemyX());
        display.setCurrent(engine);
        Phone.settle();
        assertTrue(enemyX() < x);

        // the screen comes back after the loop has read its pause flag and before it waits
        synchronized (Phone.get(engine, "gameThread")) {
            engine.pauseApp();
            Phone.settle();
            engine.resumeApp();
        }
        x = enemyX();
        Phone.settle();
        assertTrue(enemyX() < x);
    }

    @Test
    public void b_shotsKillScoreAndAnEnemyAtItsLineEndsTheGame() throws Exception {
        engine.handleEvent(Engine.EVENT_START_NEW_GAME);
        for (int i = 0; i < 60 && GameView.score == 0; i++) {
            // Each drag shoots an arrow with speed (150 - 50) * 2 = 200 forward and 0 vertical. It
            // repeats up to 60 times until a hit scores.
            Phone.drag(150, 150, 50, 150);
        }
        assertTrue(GameView.score > 0);
        // No more shots are fired, so the next enemy walks to its line and the engine switches to
        // the end screen.
        for (int i = 0; i < 60 && Phone.view() instanceof GameView; i++) {
            Phone.settle();
        }
        assertSame(EndGameView.class, Phone.view().getClass());
        int best = GameView.score;
        assertEquals(best, Engine.bestResult);
        assertEquals(best, Engine.rmsw.read());
        // The end screen builds its third line from Engine.bestResult in refreshResources.
        assertEquals("Best result: " + best, ((String[]) Phone.get(Phone.view(), "lines"))[2]);

        // This game ends with no shots and a score of 0, which is not above the best, so the
        // stored value is unchanged.
        engine.handleEvent(Engine.EVENT_START_NEW_GAME);
        for (int i = 0; i < 60 && Phone.view() instanceof GameView; i++) {
            Phone.settle();
        }
        assertEquals(0, GameView.score);
        assertEquals(best, Engine.rmsw.read());
    }
}
