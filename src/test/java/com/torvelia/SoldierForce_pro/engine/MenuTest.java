/*
 * Walks the menu on a single started phone in name order, so each test begins on the menu the
 * previous test left. The exit test comes last because it ends the MIDlet.
 */
package com.torvelia.SoldierForce_pro.engine;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.am.ashamidlet.AshaMidlet;
import com.torvelia.SoldierForce_pro.views.AboutView;
import com.torvelia.SoldierForce_pro.views.GameView;
import com.torvelia.SoldierForce_pro.views.HelpView;
import com.torvelia.SoldierForce_pro.views.MenuView;
import com.torvelia.SoldierForce_pro.views.PauseView;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.MIDletBridge;

@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class MenuTest {

    @BeforeClass
    public static void toMenu() throws Exception {
        Phone.start();
        Phone.press("Back");
        Phone.tap(200, 102);
    }

    @Test
    public void a_choicesAndBack() throws Exception {
        // Rows start at 48 and are 36 high: y = 138 is row 2 (Help), 174 is row 3 (About), 102 is
        // row 1 (Music) and 210 is row 4 (Exit).
        Phone.tap(200, 138);
        assertSame(HelpView.class, Phone.view().getClass());
        // Any release on HelpView returns to the menu, whatever the point.
        Phone.tap(10, 200);
        assertSame(MenuView.class, Phone.view().getClass());
        Phone.tap(200, 174);
        assertSame(AboutView.class, Phone.view().getClass());
        Phone.back();
        assertSame(MenuView.class, Phone.view().getClass());
        Phone.tap(200, 66);
        assertSame(GameView.class, Phone.view().getClass());
        Phone.back();
        assertSame(PauseView.class, Phone.view().getClass());
        // Back on the pause screen leads to the menu, not back into the game.
        Phone.back();
        assertSame(MenuView.class, Phone.view().getClass());
    }

    @Test
    public void b_musicSwitch() throws Exception {
        // Music starts off, and each tap on the Music row flips it.
        assertFalse(Engine.enableMusic);
        Phone.tap(200, 102);
        assertTrue(Engine.enableMusic);
        Phone.tap(200, 102);
        assertFalse(Engine.enableMusic);
    }

    @Test
    public void c_exitEndsTheMidlet() throws Exception {
        Phone.tap(200, 210);
        // Once the MIDlet has ended, the emulator no longer holds a context for it.
        assertNull(MIDletBridge.getMIDletContext(AshaMidlet.getInstance()));
    }
}
