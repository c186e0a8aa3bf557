package com.valrizo.selrozo.data.model.response;

import java.io.Serializable;

/**
 * Reply to a phone OTP request: the claim id to verify the code against, how long the code is
 * valid and after how many seconds a new code may be requested. The durations are nullable
 * Integers; unboxing an absent one throws NullPointerException.
 */
public class OtpResponse implements Serializable {

    public String claimId;

    public Integer expireInSeconds;

    public Integer tryAgainEnableInSeconds;

    /**
     * What the code was sent to; the mail verification reply names the address here, and a resend
     * asks for it again.
     */
    public String objectId;

    public String getClaimId() {
        return claimId;
    }

    public Integer getExpireInSeconds() {
        return expireInSeconds;
    }

    public Integer getTryAgainEnableInSeconds() {
        return tryAgainEnableInSeconds;
    }

    public String getObjectId() {
        return objectId;
    }
}
