package com.am.asha_inapp;

import javax.microedition.midlet.MIDlet;

/**
 * <p>
 * Payment interface is responsible for control in-app payment process in application.
 * </p> 
 */
public interface Payment {
    
    /**
    * Method create model for payment process.
    */
    void setNewProduct(String productName, String productId);
    
    /**
    * Method purchase product in-app store 
    * with this method App can describe a product that needs to buy.
    */
    void purchaseProduct(String productName);
    
    /**
    * Method init in-app payment framework
    * 
    * @param midlet is main midlet, handles the operation system.
    * @param stat is reporting for sending payments statistics.
    */
    void initInApp(MIDlet midlet, PaymentStat stat);
        
    /**
    * Method know: bought product or not.
    * 
    * Return true, if product is already payed. Else false.
    */
    boolean isPaid(String productName);
    
    /**
    * Method consume product, we get his status and try release resource
    * Method checks a status of product and if is present bought, 
    * consumes product, and returns true
    * 
    * Else, returns false.
    */
    boolean consume(String productName);
    
    /**
    * Method get product cost from loaded resources.
    * 
    * Return product cost.
    */
    String getCost(String productName);
    
    /**
    * Method get product currency from loaded resources.
    * 
    * Return product currency.
    */
    String getCurrency(String productName);
    
    /**
    * Method get localized price product from loaded resources.
    * 
    * Return product localized price.
    */
    String getLocalizedPrice(String productName);
    
    /**
    * Method get product ID.
    * 
    * Return product ID.
    */
    String getProductId(String productName);
    
    
}
