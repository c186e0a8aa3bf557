package com.lantefen.mobil.bexflowsdk.api.bexresponses;

import com.lantefen.mobil.bexflowsdk.n.bexdomain.password.PasswordResetTypeData;

/**
 * Reply of a password reset start: where the code went, or the phones to choose from.
 */
public class ResetPasswordStartResponse extends BaseResponse {

    public PasswordResetTypeData data;

    public PasswordResetTypeData getData() {
        return data;
    }
}
