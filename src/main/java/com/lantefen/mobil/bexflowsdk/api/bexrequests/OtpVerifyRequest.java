package com.lantefen.mobil.bexflowsdk.api.bexrequests;

import lombok.Data;

/**
 * The one-time code that confirms a card being added.
 */
@Data
public class OtpVerifyRequest {

    public OtpVerifyRequest(String otpCode) {
        setOtpCode(otpCode);
    }

    public String otpCode;
}
