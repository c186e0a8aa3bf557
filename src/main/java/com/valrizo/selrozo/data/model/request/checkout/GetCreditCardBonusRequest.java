/*
 * Carries a card number with its expiry month and year for a credit card bonus query; the expiry
 * parts are boxed Integers stored as given, not parsed from text like the CVV2 in
 * CreditCardPaymentRequest.
 */
package com.valrizo.selrozo.data.model.request.checkout;

public class GetCreditCardBonusRequest {
    public String cardNumber;

    public Integer expireMonth;

    public Integer expireYear;

    public String getCardNumber() {
        return cardNumber;
    }

    public Integer getExpireMonth() {
        return expireMonth;
    }

    public Integer getExpireYear() {
        return expireYear;
    }

    public void setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
    }

    public void setExpireMonth(Integer expireMonth) {
        this.expireMonth = expireMonth;
    }

    public void setExpireYear(Integer expireYear) {
        this.expireYear = expireYear;
    }
}
