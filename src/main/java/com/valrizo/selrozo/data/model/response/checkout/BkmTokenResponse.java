package com.valrizo.selrozo.data.model.response.checkout;

import java.io.Serializable;

/**
 * Reply to the BKM Express token request (CheckoutService.getBkmToken): the token with which the
 * BKM payment flow is started. It stays null until set.
 */
public class BkmTokenResponse implements Serializable {

    public String token;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

}
