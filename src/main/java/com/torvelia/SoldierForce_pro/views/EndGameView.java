package com.torvelia.SoldierForce_pro.views;

import com.torvelia.SoldierForce_pro.engine.Engine;

/**
 * End of a game: its score and the best result; a tap returns to the menu.
 */
public class EndGameView extends HelpView {

    public EndGameView(int width, int height) {
        // No lines yet, so refreshResources must fill them before the first paint, which reads
        // lines.length.
        super(width, height, null);
    }

    public void refreshResources() {
        // Rebuilt on every refresh so that it shows the score of the game just ended and the
        // current best.
        lines = new String[]{"Game over",
                "Score: " + GameView.score,
                "Best result: " + Engine.bestResult,
                "Tap to return to the menu."};
    }
}
