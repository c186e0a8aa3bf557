package com.lantefen.mobil.bexflowsdk.api.bexrequests;

import lombok.Data;

/**
 * Starts a password reset for the account with this e-mail address or TCKN.
 */
@Data
public class ResetPasswordStartRequest {

    public ResetPasswordStartRequest(String userIdentifier) {
        setUserIdentifier(userIdentifier);
    }

    public String userIdentifier;
}
