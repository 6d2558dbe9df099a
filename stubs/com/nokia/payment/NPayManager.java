/*
 * Stand-in for the phone's in-app billing service: no store is reached here. Product data come
 * from catalogue.txt beside this file (productId|localized price|currency lines); a purchase
 * answers status 1, not paid, unless a test has called answerPurchasesWith; the service is
 * available unless the system property npay.available is false.
 */
package com.nokia.payment;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.midlet.MIDlet;

/**
 * Billing service of the phone.
 */
public class NPayManager {

    /** status the next purchases are answered with */
    private static int purchaseStatus = 1;

    private NPayListener listener;

    public NPayManager(MIDlet midlet) throws NPayException {
    }

    /**
     * For tests: answer the next purchases with status.
     */
    public static void answerPurchasesWith(int status) {
        purchaseStatus = status;
    }

    public void setNPayListener(NPayListener listener) {
        this.listener = listener;
    }

    /**
     * Answers productDataReceived with the catalogue's data of the ids it lists.
     */
    public void getProductData(String[] productIds) throws NPayException {
        String catalogue = readCatalogue();
        Vector found = new Vector();
        int start = 0;
        while (start < catalogue.length()) {
            int end = catalogue.indexOf('\n', start);
            if (end < 0) {
                end = catalogue.length();
            }
            String line = catalogue.substring(start, end).trim();
            start = end + 1;
            int priceStart = line.indexOf('|') + 1;
            int priceEnd = line.lastIndexOf('|');
            for (int i = 0; i < productIds.length; i++) {
                if (priceStart > 0 && line.substring(0, priceStart - 1).equals(productIds[i])) {
                    found.addElement(new ProductData(productIds[i], line.substring(priceStart, priceEnd),
                            line.substring(priceEnd + 1)));
                }
            }
        }
        ProductData[] data = new ProductData[found.size()];
        found.copyInto(data);
        listener.productDataReceived(data);
    }

    public void purchaseProduct(String productId) throws NPayException {
        listener.purchaseCompleted(new PurchaseData(productId, purchaseStatus));
    }

    public boolean isNPayAvailable() {
        return !"false".equals(System.getProperty("npay.available"));
    }

    /**
     * There is no payment enabler to install here.
     */
    public void launchNPaySetup() throws ConnectionNotFoundException {
        throw new ConnectionNotFoundException("no payment enabler to install");
    }

    private String readCatalogue() throws NPayException {
        try {
            InputStream in = getClass().getResourceAsStream("catalogue.txt");
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            for (int b = in.read(); b != -1; b = in.read()) {
                bytes.write(b);
            }
            in.close();
            return new String(bytes.toByteArray(), "UTF-8");
        } catch (IOException e) {
            throw new NPayException(e.toString());
        }
    }
}
