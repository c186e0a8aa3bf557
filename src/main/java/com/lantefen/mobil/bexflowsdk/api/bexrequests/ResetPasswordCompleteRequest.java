package com.lantefen.mobil.bexflowsdk.api.bexrequests;

import lombok.Data;

/**
 * Completes a password reset: the id of the SMS or e-mail that brought the code, the code, the
 * TCKN when the service asks for it, the account, the e-mail or TCKN typed at the start and the new
 * password.
 */
@Data
public class ResetPasswordCompleteRequest {

    public ResetPasswordCompleteRequest(String messageId, String code, String tckn, String userId, String userIdentifier, String newPassword) {
        setMessageId(messageId);
        setCode(code);
        setTckn(tckn);
        setUserId(userId);
        setUserIdentifier(userIdentifier);
        setNewPassword(newPassword);
    }

    public String messageId;
    public String code;
    public String tckn;
    public String userId;
    public String userIdentifier;
    public String newPassword;
}
