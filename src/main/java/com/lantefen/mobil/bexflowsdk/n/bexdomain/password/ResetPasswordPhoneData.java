/*
 * Outcome of a reset SMS to one phone: id, number, sent flag and user.
 */
package com.lantefen.mobil.bexflowsdk.n.bexdomain.password;

import lombok.Data;

@Data
public class ResetPasswordPhoneData {
    public String smsId;
    public String phoneNumber;
    public boolean smsSent;
    public String userId;
}
