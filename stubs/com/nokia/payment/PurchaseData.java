/*
 * Stand-in for the phone's in-app billing service: no store is reached here.
 */
package com.nokia.payment;

/**
 * Answer to a purchase: status 0 completed, 1 not paid, 2 already purchased.
 */
public class PurchaseData {

    private final String productId;
    private final int status;

    public PurchaseData(String productId, int status) {
        this.productId = productId;
        this.status = status;
    }

    public String getProductId() {
        return productId;
    }

    public int getStatus() {
        return status;
    }
}
