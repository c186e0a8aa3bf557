package com.valrizo.selrozo.data.model.request.checkout;

/**
 * One instant discount offered for a checkout, as returned by checkForInstantDiscounts keyed by
 * masked card number (or "NO_CARD_NUMBER"). amount is in the same integer currency unit the
 * balances use; id identifies the discount when it is applied.
 */
public class InstantDiscount {
    public String id;

    public Integer amount;

    public String getId() {
        return id;
    }

    public Integer getAmount() {
        return amount;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setAmount(Integer amount) {
        this.amount = amount;
    }
}
