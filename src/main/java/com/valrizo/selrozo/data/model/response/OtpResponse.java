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

    public String getClaimId() {
        return claimId;
    }

    public Integer getExpireInSeconds() {
        return expireInSeconds;
    }

    public Integer getTryAgainEnableInSeconds() {
        return tryAgainEnableInSeconds;
    }
}
