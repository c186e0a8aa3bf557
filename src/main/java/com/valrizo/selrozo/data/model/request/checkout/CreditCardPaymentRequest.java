/*
 * Carries a card payment: balance name, type and value, card holder and number, CVV2, expiry month
 * and year, payment type and a secure flag. Every field is public with a getter and setter, and
 * each setter stores its argument unchanged except setCvv2, which parses text.
 */
package com.valrizo.selrozo.data.model.request.checkout;

public class CreditCardPaymentRequest {
    public String balanceName;

    public String balanceType;

    public String balanceValue;

    public String cardHolderName;

    public String cardNumber;

    public Integer cvv2;

    /**
     * Month and year are stored as the Integers given; nothing here checks their range.
     */
    public Integer expireMonth;

    public Integer expireYear;

    public String paymentType;

    /**
     * Boxed Boolean, so it stays null until a value is set.
     */
    public Boolean secure;

    public String getBalanceName() {
        return balanceName;
    }

    public String getBalanceType() {
        return balanceType;
    }

    public String getBalanceValue() {
        return balanceValue;
    }

    public String getCardHolderName() {
        return cardHolderName;
    }

    public String getCardNumber() {
        return cardNumber;
    }

    public Integer getCvv2() {
        return cvv2;
    }

    public Integer getExpireMonth() {
        return expireMonth;
    }

    public Integer getExpireYear() {
        return expireYear;
    }

    public String getPaymentType() {
        return paymentType;
    }

    public Boolean getSecure() {
        return secure;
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

    public void setCardHolderName(String cardHolderName) {
        this.cardHolderName = cardHolderName;
    }

    public void setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
    }

    /**
     * Parses with Integer.valueOf, so "123" is stored as 123, while a null or non-numeric argument
     * such as "12a" throws NumberFormatException before the field changes.
     */
    public void setCvv2(String with) {
        this.cvv2 = Integer.valueOf(with);
    }

    public void setExpireMonth(Integer expireMonth) {
        this.expireMonth = expireMonth;
    }

    public void setExpireYear(Integer expireYear) {
        this.expireYear = expireYear;
    }

    public void setPaymentType(String paymentType) {
        this.paymentType = paymentType;
    }

    public void setSecure(Boolean secure) {
        this.secure = secure;
    }
}
