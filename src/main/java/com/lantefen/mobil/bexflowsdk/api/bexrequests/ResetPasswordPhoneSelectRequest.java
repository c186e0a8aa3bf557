package com.lantefen.mobil.bexflowsdk.api.bexrequests;

import lombok.Data;

/**
 * The phone the reset code goes to: the encrypted value of the chosen entry, and the account.
 */
@Data
public class ResetPasswordPhoneSelectRequest {

    public ResetPasswordPhoneSelectRequest(String phone, String userId) {
        setPhone(phone);
        setUserId(userId);
    }

    public String phone;
    public String userId;
}
