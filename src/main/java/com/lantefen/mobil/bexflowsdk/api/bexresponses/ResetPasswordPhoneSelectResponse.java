package com.lantefen.mobil.bexflowsdk.api.bexresponses;

import com.lantefen.mobil.bexflowsdk.n.bexdomain.password.ResetPasswordPhoneData;

/**
 * Reply of the phone choice of a reset: the SMS that brought the code.
 */
public class ResetPasswordPhoneSelectResponse extends BaseResponse {

    public ResetPasswordPhoneData data;

    public ResetPasswordPhoneData getData() {
        return data;
    }
}
