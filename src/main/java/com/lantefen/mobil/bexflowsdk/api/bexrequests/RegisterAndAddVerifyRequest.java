package com.lantefen.mobil.bexflowsdk.api.bexrequests;

import lombok.Data;

/**
 * The one-time code that confirms the new account's card and its payment.
 */
@Data
public class RegisterAndAddVerifyRequest {

    public RegisterAndAddVerifyRequest(String otpCode) {
        setOtpCode(otpCode);
    }

    public String otpCode;
}
