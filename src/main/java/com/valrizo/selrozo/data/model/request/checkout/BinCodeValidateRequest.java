/*
 * Holds one card number string for a BIN code validation request, reachable through the public
 * field or its getter and setter.
 */
package com.valrizo.selrozo.data.model.request.checkout;

public class BinCodeValidateRequest {
    public String cardNumber;

    public String getCardNumber() {
        return cardNumber;
    }

    public void setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
    }
}
