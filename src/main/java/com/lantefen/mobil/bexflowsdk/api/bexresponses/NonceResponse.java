package com.lantefen.mobil.bexflowsdk.api.bexresponses;

/**
 * Status of a payment waiting for the bank (a PaymentStatus value).
 */
public class NonceResponse extends BaseResponse {

    public String data;

    public String getData() {
        return data;
    }
}
