/*
 * Carries the balance type and value and a payment type, with no card data and, unlike the other
 * payment requests, no balance name.
 */
package com.valrizo.selrozo.data.model.request.checkout;

public class OfflinePaymentRequest {
    public String balanceType;

    public String balanceValue;

    public String paymentType;

    public String getBalanceType() {
        return balanceType;
    }

    public String getBalanceValue() {
        return balanceValue;
    }

    public String getPaymentType() {
        return paymentType;
    }

    public void setBalanceType(String balanceType) {
        this.balanceType = balanceType;
    }

    public void setBalanceValue(String balanceValue) {
        this.balanceValue = balanceValue;
    }

    public void setPaymentType(String paymentType) {
        this.paymentType = paymentType;
    }
}
