/*
 * Carries a single boolean result, valid, for a bin code check; it is false until set, since a
 * primitive boolean defaults to false.
 */
package com.valrizo.selrozo.data.model.response.checkout;

import java.io.Serializable;

public class BinCodeValidationResponse implements Serializable {

    public boolean valid;

    public BinCodeValidationResponse() {
    }

    public boolean isValid() {
        return valid;
    }

    public void setValid(boolean valid) {
        this.valid = valid;
    }

}
