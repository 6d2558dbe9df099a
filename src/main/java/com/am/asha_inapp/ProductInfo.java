/*
 * Mutable record for one product: the name and store id given at registration, the store's
 * ProductData once received, and the paid flag the payment manager sets.
 */
package com.am.asha_inapp;

import com.nokia.payment.ProductData;

public class ProductInfo {

    public String productId;
    public String productName;
    public ProductData data;
    public boolean isPaid = false;

    int counterPurchase = 0;

    public ProductInfo() {
    };

    public static ProductInfo createProductInfo(String productName,
            String productId) {
        ProductInfo pi = new ProductInfo();
        pi.productName = productName;
        pi.productId = productId;

        return pi;
    }

    public void setProductData(ProductData data) {
        this.data = data;
    }

    public void setPurchase(boolean isPaid) {
        this.isPaid = isPaid;
    }

}
