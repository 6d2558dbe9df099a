/*
 * Checks that, with the payment service reported unavailable and a Russian locale, the payment
 * library opens an alert titled in that language. Its install command must leave the alert on
 * screen, and its exit command must end the MIDlet.
 */
package com.am.asha_inapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.am.ashamidlet.AshaMidlet;
import com.torvelia.SoldierForce_pro.engine.Phone;

import javax.microedition.lcdui.Alert;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class EnablerAlertTest {

    @Test
    public void noEnablerAlertsInTheDeviceLanguage() throws Exception {
        // Both properties are set before Phone.start, which keeps an existing locale.
        System.setProperty("npay.available", "false");
        System.setProperty("microedition.locale", "ru-RU");
        Phone.start();
        Alert alert = (Alert) Phone.current();
        assertEquals("Платёжный модуль", alert.getTitle());
        Phone.press("Установить");
        assertEquals(alert, Phone.current());
        Phone.press("Выход");
        assertNull(MIDletBridge.getMIDletContext(AshaMidlet.getInstance()));
    }
}
