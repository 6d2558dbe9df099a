/*
 * Stand-in for the phone's in-app billing service: no store is reached here.
 */
package com.nokia.payment;

/**
 * Failure of the billing service.
 */
public class NPayException extends Exception {

    public NPayException(String message) {
        super(message);
    }
}
