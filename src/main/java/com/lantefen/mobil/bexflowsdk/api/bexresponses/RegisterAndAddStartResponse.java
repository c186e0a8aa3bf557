package com.lantefen.mobil.bexflowsdk.api.bexresponses;

import com.lantefen.mobil.bexflowsdk.api.bexdomain.register.RegisterAndAddStartData;

/**
 * Reply of the new account's first card: the code sent to confirm it.
 */
public class RegisterAndAddStartResponse extends BaseResponse {

    public RegisterAndAddStartData data;

    public RegisterAndAddStartData getData() {
        return data;
    }
}
