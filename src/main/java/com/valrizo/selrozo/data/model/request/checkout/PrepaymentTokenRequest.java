/*
 * Carries only a payment type string for a prepayment token request, through the public field or
 * its getter and setter.
 */
package com.valrizo.selrozo.data.model.request.checkout;

public class PrepaymentTokenRequest {
    public String paymentType;

    public String getPaymentType() {
        return paymentType;
    }

    public void setPaymentType(String paymentType) {
        this.paymentType = paymentType;
    }
}
