package com.valrizo.selrozo.data.model.request.checkout;

/**
 * Body for applying a cheque (coupon) code to a checkout.
 */
public class ChequeRequest {
    public String code;

    public ChequeRequest(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
