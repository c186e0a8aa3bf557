package com.lantefen.mobil.bexflowsdk.api.bexresponses;

import com.lantefen.mobil.bexflowsdk.n.bexdomain.login.LoginData;

/**
 * Reply of the log-in: the connection (path and token) and the user's profile, merchant and cards.
 */
public class LoginResponse extends BaseResponse {

    public LoginData data;

    public LoginData getData() {
        return data;
    }
}
