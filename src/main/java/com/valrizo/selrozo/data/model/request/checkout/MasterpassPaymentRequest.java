/*
 * Carries a Masterpass payment: the balance name, type and value, a bank ICA, a card number, the
 * payment type and a token. Every field is a public String whose getter and setter store and
 * return it unchanged.
 */
package com.valrizo.selrozo.data.model.request.checkout;

public class MasterpassPaymentRequest {
    public String balanceName;

    public String balanceType;

    public String balanceValue;

    /**
     * Kept as text rather than a number, so whatever formatting the caller supplies is preserved.
     */
    public String bankIca;

    public String cardNumber;

    public String paymentType;

    /**
     * Sent alongside the card number; nothing in this class checks or transforms it.
     */
    public String token;

    public String getBalanceName() {
        return balanceName;
    }

    public String getBalanceType() {
        return balanceType;
    }

    public String getBalanceValue() {
        return balanceValue;
    }

    public String getBankIca() {
        return bankIca;
    }

    public String getCardNumber() {
        return cardNumber;
    }

    public String getPaymentType() {
        return paymentType;
    }

    public String getToken() {
        return token;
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

    public void setBankIca(String bankIca) {
        this.bankIca = bankIca;
    }

    public void setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
    }

    public void setPaymentType(String paymentType) {
        this.paymentType = paymentType;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
