package com.lantefen.mobil.bexflowsdk.api.bexresponses;

import com.lantefen.mobil.bexflowsdk.n.bexdomain.payment.OTPVerifyData;

/**
 * Reply of the payment's code check: whether the bank's answer is still to be polled.
 */
public class PaymentVerifyResponse extends BaseResponse {

    public OTPVerifyData data;

    public OTPVerifyData getData() {
        return data;
    }
}
