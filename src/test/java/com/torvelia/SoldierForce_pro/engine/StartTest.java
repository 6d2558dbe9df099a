/*
 * Drives the game from start through Phone: the purchase offer form shows first, Back leads to the
 * engine's pause view, a tap opens the menu, and a banner tap brings up an alert.
 */
package com.torvelia.SoldierForce_pro.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.torvelia.SoldierForce_pro.views.MenuView;
import com.torvelia.SoldierForce_pro.views.PauseView;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * Name order makes b run after a, on the menu state that a leaves behind.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class StartTest {

    @Test
    public void a_startOffersThePurchaseOverTheGameAndBackShowsTheMenu() throws Exception {
        Engine engine = Phone.start();
        Form offer = (Form) Phone.current();
        assertEquals("Price: 0.99 EUR", ((StringItem) offer.get(1)).getText());
        Phone.press("Back");
        assertSame(engine, Phone.current());
        assertTrue(Phone.view() instanceof PauseView);
        Phone.tap(200, 102);
        assertSame(MenuView.class, Phone.view().getClass());
    }

    @Test
    public void b_tapOnTheBannerOpensItsLink() throws Exception {
        // A completed tap on the enabled banner calls Ad.openLink, which puts an Alert on the
        // display.
        Phone.tap(200, 18);
        assertTrue(Phone.current() instanceof Alert);
    }
}
