/*
 * Stand-in for the phone's in-app billing service: no store is reached here.
 */
package com.nokia.payment;

/**
 * Price of a product in the store.
 */
public class ProductData {

    private final String productId;
    private final String localizedPrice;
    private final String currency;

    public ProductData(String productId, String localizedPrice, String currency) {
        this.productId = productId;
        this.localizedPrice = localizedPrice;
        this.currency = currency;
    }

    public String getProductId() {
        return productId;
    }

    public String getLocalizedPrice() {
        return localizedPrice;
    }

    public String getCurrency() {
        return currency;
    }
}
