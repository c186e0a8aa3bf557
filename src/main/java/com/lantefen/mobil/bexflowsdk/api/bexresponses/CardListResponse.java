package com.lantefen.mobil.bexflowsdk.api.bexresponses;

import com.lantefen.mobil.bexflowsdk.n.bexdomain.login.LoginReply;

/**
 * The user's saved cards with the profile and merchant, as the log-in reply carries them.
 */
public class CardListResponse extends BaseResponse {

    public LoginReply data;

    public LoginReply getData() {
        return data;
    }
}
