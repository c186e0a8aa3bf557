package com.lantefen.mobil.bexflowsdk.api.bexresponses;

import com.lantefen.mobil.bexflowsdk.api.bexdomain.register.RegisterData;

/**
 * Reply of the registration: the installment (left) and payment (right) steps of the new account.
 */
public class RegisterResponse extends BaseResponse {

    public RegisterData data;

    public RegisterData getData() {
        return data;
    }
}
