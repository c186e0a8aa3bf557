package com.valrizo.selrozo.data.model.request.checkout;

/**
 * Body for applying a voucher code to a checkout.
 */
public class VoucherRequest {
    public String code;

    public VoucherRequest(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
