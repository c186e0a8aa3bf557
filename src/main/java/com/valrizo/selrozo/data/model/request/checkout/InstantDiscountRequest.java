/*
 * Carries a list of card numbers and a payment type for an instant discount query. The setter
 * stores the list it is given, not a copy, so later changes the caller makes to that list show
 * through getCardNumbers.
 */
package com.valrizo.selrozo.data.model.request.checkout;

import java.util.ArrayList;

public class InstantDiscountRequest {
    public ArrayList<String> cardNumbers;

    public String paymentType;

    public ArrayList<String> getCardNumbers() {
        return cardNumbers;
    }

    public String getPaymentType() {
        return paymentType;
    }

    public void setCardNumbers(ArrayList<String> cardNumbers) {
        this.cardNumbers = cardNumbers;
    }

    public void setPaymentType(String paymentType) {
        this.paymentType = paymentType;
    }
}
