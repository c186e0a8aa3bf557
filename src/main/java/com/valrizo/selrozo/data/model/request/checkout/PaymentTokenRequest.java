/*
 * Carries the balance name, type and value, a card number and a payment type for a payment token
 * request. It has the same fields as MasterpassPaymentRequest minus the bank ICA and token, each a
 * public String passed through its getter and setter unchanged.
 */
package com.valrizo.selrozo.data.model.request.checkout;

public class PaymentTokenRequest {
    public String balanceName;

    public String balanceType;

    public String balanceValue;

    public String cardNumber;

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

    public String getCardNumber() {
        return cardNumber;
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

    public void setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
    }

    public void setPaymentType(String paymentType) {
        this.paymentType = paymentType;
    }
}
