/*
 * Exercises AshaPaymentManager on a single started phone. It reads the product data of a product
 * named unlock and checks purchase results under answers set through
 * NPayManager.answerPurchasesWith.
 */
package com.am.asha_inapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.am.ashamidlet.AshaMidlet;
import com.nokia.payment.NPayManager;
import com.torvelia.SoldierForce_pro.engine.Phone;

import org.junit.BeforeClass;
import org.junit.Test;

public class PaymentTest {

    /** payments reported to the statistics */
    private static final StringBuffer reported = new StringBuffer();

    @BeforeClass
    public static void startPhone() throws Exception {
        Phone.start();
    }

    /**
     * Each call builds a new manager, so checking isPaid on a fresh one shows whether the paid
     * state outlives the instance.
     */
    private static Payment init() {
        Payment payment = new AshaPaymentManager();
        payment.setNewProduct("unlock", "1000001");
        payment.initInApp(AshaMidlet.getInstance(), new PaymentStat() {
            public void sendPaymentStat(String cost, String currency) {
                reported.append(cost).append(' ').append(currency);
            }
        });
        return payment;
    }

    @Test
    public void productDataGivesPriceCurrencyAndId() {
        Payment payment = init();
        assertEquals("0.99 EUR", payment.getCost("unlock"));
        assertEquals("EUR", payment.getCurrency("unlock"));
        assertEquals("0.99 EUR", payment.getLocalizedPrice("unlock"));
        assertEquals("1000001", payment.getProductId("unlock"));
    }

    @Test
    public void alreadyPurchasedIsKeptUntilConsumed() {
        Payment payment = init();
        payment.purchaseProduct("unlock");
        // With no answer set, a purchase leaves the product unpaid.
        assertFalse(payment.isPaid("unlock"));

        // Under answer 2 the product counts as paid without any stat being reported, and a newly
        // built manager also sees it as paid. consume clears the paid state once, and a second
        // consume returns false.
        NPayManager.answerPurchasesWith(2);
        payment.purchaseProduct("unlock");
        assertTrue(payment.isPaid("unlock"));
        assertEquals("", reported.toString());
        assertTrue(init().isPaid("unlock"));

        assertTrue(payment.consume("unlock"));
        assertFalse(payment.isPaid("unlock"));
        assertFalse(init().isPaid("unlock"));
        assertFalse(payment.consume("unlock"));
    }
}
