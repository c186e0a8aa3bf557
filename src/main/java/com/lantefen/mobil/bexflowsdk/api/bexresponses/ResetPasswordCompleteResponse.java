/*
 * Pairs the reset's payload in data with the result inherited from BaseResponse. getData returns
 * the field as it stands, null until filled.
 */
package com.lantefen.mobil.bexflowsdk.api.bexresponses;

import com.lantefen.mobil.bexflowsdk.n.bexdomain.password.ResetPasswordCompleteData;

/**
 * Reply of a completed password reset.
 */
public class ResetPasswordCompleteResponse extends BaseResponse {

    public ResetPasswordCompleteData data;

    public ResetPasswordCompleteData getData() {
        return data;
    }
}
