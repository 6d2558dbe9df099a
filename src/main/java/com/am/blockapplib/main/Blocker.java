package com.am.blockapplib.main;

import com.am.asha_inapp.AshaPaymentManager;
import com.am.asha_inapp.Payment;
import com.am.asha_inapp.PaymentStat;
import com.am.ashamidlet.Settings;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.midlet.MIDlet;

/**
 * Purchase check of the application: while its product is unpaid it offers the purchase over the
 * game; only a completed purchase unlocks the application.
 */
public class Blocker implements PaymentStat, CommandListener {

    private final MIDlet midlet;
    private final Payment payment = new AshaPaymentManager();
    /**
     * Must be set before start, because start and the callbacks call it without a null check.
     */
    private BlockerListener listener;

    /** name of the unlock product */
    private String productName;

    /** the game the blocker covers */
    private Displayable game;

    private Command buyCommand;
    private Command backCommand;

    public Blocker(MIDlet midlet) {
        this.midlet = midlet;
    }

    public void setBlockerListener(BlockerListener listener) {
        this.listener = listener;
    }

    /**
     * Checks the purchase once the game is on screen: unlocks a paid application, else shows the
     * offer over the game, unless the payment library has put its own alert there.
     *
     * @param game the game on the display
     */
    public void start(Displayable game) {
        // Only the exact text TRUE turns the check on; with any other value or none, the listener
        // is never called.
        if (!"TRUE".equals(Settings.get("BLOCKER_ENABLED"))) {
            return;
        }
        // Kept so that hide can give the display back to the game.
        this.game = game;
        productName = Settings.get("BLOCKER_PRODUCT_NAME");
        payment.setNewProduct(productName, Settings.get("BLOCKER_PRODUCT_ID"));
        payment.initInApp(midlet, this);
        // A product bought earlier unlocks at once, and the offer is never built.
        if (payment.isPaid(productName)) {
            listener.onAppUnlock();
            return;
        }
        // Runs once the display has taken the requests made so far, the library's alert among them.
        final Display display = Display.getDisplay(midlet);
        display.callSerially(new Runnable() {
            public void run() {
                // If the library's alert or any other screen took the display, the offer is not
                // shown over it.
                if (display.getCurrent() == game) {
                    show();
                }
            }
        });
    }

    /**
     * A new form and new commands are built each time; commandAction tells the commands apart by
     * identity, so these fields must hold the ones on the form now shown.
     */
    private void show() {
        listener.onBlockerShow();
        Form form = new Form("Full version");
        form.append("Buy the full game and play without ads.\n");
        form.append("Price: " + payment.getLocalizedPrice(productName));
        buyCommand = new Command("Buy", Command.OK, 1);
        backCommand = new Command("Back", Command.BACK, 1);
        form.addCommand(buyCommand);
        form.addCommand(backCommand);
        form.setCommandListener(this);
        Display.getDisplay(midlet).setCurrent(form);
    }

    /**
     * The display goes back to the game first, then the listener is told.
     */
    private void hide() {
        Display.getDisplay(midlet).setCurrent(game);
        listener.onBlockerHide();
    }

    public void commandAction(Command c, Displayable d) {
        if (c == buyCommand) {
            // This only starts the purchase; the unlock arrives later through sendPaymentStat.
            payment.purchaseProduct(productName);
        } else if (c == backCommand) {
            hide();
        }
    }

    /**
     * Reached only by a completed purchase.
     */
    public void sendPaymentStat(String cost, String currency) {
        // The unlock is told before the hide, so the listener knows of it by the time
        // onBlockerHide arrives.
        listener.onAppUnlock();
        hide();
    }
}
