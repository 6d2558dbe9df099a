/*
 * Runs the blocker end to end. Pressing Buy with purchases answered by 0 returns the display to
 * the engine, and a tap on the game then leaves it there. A Blocker started afterwards reports
 * only unlock, with neither show nor hide.
 */
package com.am.blockapplib.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.am.ashamidlet.AshaMidlet;
import com.nokia.payment.NPayManager;
import com.torvelia.SoldierForce_pro.engine.Engine;
import com.torvelia.SoldierForce_pro.engine.Phone;

import org.junit.Test;

public class BlockerTest {

    @Test
    public void completedPurchaseUnlocks() throws Exception {
        Engine engine = Phone.start();
        // Set before the press, so the purchase started by Buy gets this answer.
        NPayManager.answerPurchasesWith(0);
        Phone.press("Buy");
        assertSame(engine, Phone.current());
        Phone.tap(200, 18);
        assertSame(engine, Phone.current());

        final StringBuffer told = new StringBuffer();
        Blocker next = new Blocker(AshaMidlet.getInstance());
        next.setBlockerListener(new BlockerListener() {
            public void onBlockerShow() {
                told.append("show ");
            }

            public void onBlockerHide() {
                told.append("hide ");
            }

            public void onAppUnlock() {
                told.append("unlock ");
            }
        });
        next.start(engine);
        // The pause gives any task queued with callSerially time to run. If it had run show, the
        // buffer would also contain "show ".
        Phone.settle();
        assertEquals("unlock ", told.toString());
        assertSame(engine, Phone.current());
    }
}
