package com.valrizo.selrozo.data.model.request.checkout;

/**
 * One instant discount offered for a checkout, as returned by checkForInstantDiscounts keyed by
 * masked card number (or "NO_CARD_NUMBER"). amount is in the same integer currency unit the
 * balances use; id identifies the discount when it is applied, name is the campaign's name.
 */
public class InstantDiscount {
    public Integer id;

    public String name;

    public Integer amount;

    public Integer getId() {
        return id;
    }

    public Integer getAmount() {
        return amount;
    }

    public String getName() {
        return name;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setAmount(Integer amount) {
        this.amount = amount;
    }
}
