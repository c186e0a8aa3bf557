/*
 * Holds a token together with an amount and a posOrderId, each a nullable field with a plain
 * getter and setter.
 */
package com.valrizo.selrozo.data.model.response.checkout;

import java.io.Serializable;

public class MasterpassTokenResponse implements Serializable {

    /**
     * Integer rather than int, so an absent amount stays null instead of becoming zero.
     */
    public Integer amount;

    public String posOrderId;

    public String token;

    public Integer getAmount() {
        return amount;
    }

    public String getPosOrderId() {
        return posOrderId;
    }

    public String getToken() {
        return token;
    }

    public void setAmount(Integer amount) {
        this.amount = amount;
    }

    public void setPosOrderId(String posOrderId) {
        this.posOrderId = posOrderId;
    }

    public void setToken(String token) {
        this.token = token;
    }

}
