/*
 * Carries the balance name, type and value plus a payment type for a Garanti Pay or BKM payment,
 * with no card data; each field is a String with a plain getter and setter.
 */
package com.valrizo.selrozo.data.model.request.checkout;

public class GarantiPayBKMPaymentRequest {
    public String balanceName;

    public String balanceType;

    public String balanceValue;

    /**
     * Holds the payment type as text; PaymentType.convert turns it into a constant only when it
     * matches a constant name exactly.
     */
    public String paymentType;

    public String getBalanceName() {
        return balanceName;
    }

    public String getBalanceType() {
        return balanceType;
    }

    public String getBalanceValue() {
        return balanceValue;
    }

    public String getPaymentType() {
        return paymentType;
    }

    public void setBalanceName(String balanceName) {
        this.balanceName = balanceName;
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
