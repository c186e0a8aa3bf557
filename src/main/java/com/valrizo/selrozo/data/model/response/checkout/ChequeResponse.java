/*
 * Holds a discount returned for a cheque: its amount, its type as a string, an identifier and a
 * name, each reachable through a public field or a plain getter and setter.
 */
package com.valrizo.selrozo.data.model.response.checkout;

import java.io.Serializable;

public class ChequeResponse implements Serializable {

    /**
     * Boxed Integer, so it is null when no value was set; unboxing a null into an int throws
     * NullPointerException.
     */
    public Integer discount;

    public String discountType;

    public String identifier;

    public String name;

    public Integer getDiscount() {
        return discount;
    }

    public String getDiscountType() {
        return discountType;
    }

    public String getIdentifier() {
        return identifier;
    }

    public String getName() {
        return name;
    }

    public void setDiscount(Integer discount) {
        this.discount = discount;
    }

    public void setDiscountType(String discountType) {
        this.discountType = discountType;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public void setName(String name) {
        this.name = name;
    }

}
