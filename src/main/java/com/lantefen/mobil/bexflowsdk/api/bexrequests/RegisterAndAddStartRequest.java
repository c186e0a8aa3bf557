package com.lantefen.mobil.bexflowsdk.api.bexrequests;

import java.io.Serializable;

import lombok.Data;

/**
 * The first card of a new account, paid with at once: its first six and last four digits, CVV,
 * the chosen installment option (its extra), whether the flow runs against the test environment,
 * and retry to ask for a new code.
 */
@Data
public class RegisterAndAddStartRequest implements Serializable {

    public RegisterAndAddStartRequest(String cardFirst6, String cardLast4, String cvv, String extra, boolean testMode, boolean retry) {
        setCardFirst6(cardFirst6);
        setCardLast4(cardLast4);
        setCvv(cvv);
        setExtra(extra);
        setTestMode(testMode);
        setRetry(retry);
    }

    public String cardFirst6;
    public String cardLast4;
    public String cvv;
    public String extra;
    public boolean testMode;
    public boolean retry;
}
