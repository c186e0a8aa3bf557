package com.lantefen.mobil.bexflowsdk.api.bexrequests;

import java.io.Serializable;

import lombok.Data;

/**
 * Starts the payment with a saved card and the chosen installment option (its extra); retry asks
 * for a new code.
 */
@Data
public class PaymentStartRequest implements Serializable {

    public PaymentStartRequest(String cardId, String extra, boolean retry) {
        setCardId(cardId);
        setExtra(extra);
        setRetry(retry);
    }

    public String cardId;
    public String extra;
    public boolean retry;
}
