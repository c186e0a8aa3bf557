package com.lantefen.mobil.bexflowsdk.api.bexresponses;

import com.lantefen.mobil.bexflowsdk.n.bexdomain.payment.OTPVerifyData;

/**
 * Reply of the new account's code check: whether the bank's answer is still to be polled.
 */
public class RegisterAndAddVerifyResponse extends BaseResponse {

    public OTPVerifyData data;

    public OTPVerifyData getData() {
        return data;
    }
}
