/*
 * Mutable holder for a password reset step's outcome: SMS and email sent flags with their ids and
 * targets, plus candidate phones.
 */
package com.lantefen.mobil.bexflowsdk.n.bexdomain.password;

import lombok.Data;

@Data
public class PasswordResetTypeData {
    public boolean smsSent;
    public String smsId;
    public UserPhone[] phoneList;
    public String phoneNumber;
    public boolean emailSent;
    public String emailId;
    public String email;
    public String userId;
    public String status;

    public boolean tcknNotMandatory;
}
