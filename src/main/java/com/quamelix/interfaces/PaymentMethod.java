/*
 * Callback reporting the chosen payment method as a string; passed to openPaymentOptions.
 */
package com.quamelix.interfaces;

public interface PaymentMethod {
    void paymentMethod(String paymentmethod);
}
