package com.lantefen.mobil.bexflowsdk.api.bexresponses;

import com.lantefen.mobil.bexflowsdk.n.bexdomain.payment.PaymentStartData;

/**
 * Reply of a payment start: the one-time code sent to confirm it.
 */
public class PaymentStartResponse extends BaseResponse {

    public PaymentStartData data;

    public PaymentStartData getData() {
        return data;
    }
}
