/*
 * Stand-in for the phone's in-app billing service: no store is reached here.
 */
package com.nokia.payment;

/**
 * Receives the answers of the billing service.
 */
public interface NPayListener {

    void productDataReceived(ProductData[] dataItems);

    void purchaseCompleted(PurchaseData data);
}
