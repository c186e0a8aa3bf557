/*
 * Mutable request body for verifying an email claim. It carries the address, the claim token and
 * claim id, and a code, all set through setters and null until set.
 */
package com.valrizo.selrozo.data.model;

public class EmailVerifyRequest {
    public String email;
    public String emailClaimToken;
    public String emailClaimId;
    public String code;

    public String getCode() {
        return code;
    }

    public String getEmail() {
        return email;
    }

    public String getEmailClaimId() {
        return emailClaimId;
    }

    public String getEmailClaimToken() {
        return emailClaimToken;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setEmailClaimId(String emailClaimId) {
        this.emailClaimId = emailClaimId;
    }

    public void setEmailClaimToken(String emailClaimToken) {
        this.emailClaimToken = emailClaimToken;
    }

}
