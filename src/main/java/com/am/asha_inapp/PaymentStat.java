package com.am.asha_inapp;

/**
 * <p>
 * Receives statistics about completed payments.
 * </p> 
 */
public interface PaymentStat {
    
    /**
    * Method reports a completed payment.
    * 
    * @param cost Cost product or service
    * @param currency is currency cost.
    */
    void sendPaymentStat(String cost, String currency);
    
    
}
