package com.lantefen.mobil.bexflowsdk.api.bexrequests;

import lombok.Data;

/**
 * The one-time code that confirms the payment.
 */
@Data
public class PaymentVerifyRequest {

    public PaymentVerifyRequest(String otpCode) {
        setOtpCode(otpCode);
    }

    public String otpCode;
}
