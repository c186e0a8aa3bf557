package com.valrizo.selrozo.data.model.request;

import java.io.Serializable;

/**
 * The reset-phone request that the reset link carries (code, email, id, claim id and token), sent
 * on with the new phone number.
 */
public class ZalvoLiaRequest implements Serializable {
    public String code;
    public String email;
    public String id;
    public String claimId;
    public String token;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getClaimId() {
        return claimId;
    }

    public void setClaimId(String claimId) {
        this.claimId = claimId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
