/*
 * Carries the agreements a user has accepted together with an email and a token, as public fields
 * with matching getters and setters. Every field starts as null until set.
 */
package com.valrizo.selrozo.data.model.request;

import java.util.List;

public class AgreementEnforcementRequest {

    public List<String> acceptedAgreements = null;
    public String email = null;
    public String token = null;

    /**
     * Returns the same list object that was set, so changes made through it show up in this
     * request.
     */
    public List<String> getAcceptedAgreements() {
        return acceptedAgreements;
    }

    public void setAcceptedAgreements(List<String> acceptedAgreements) {
        this.acceptedAgreements = acceptedAgreements;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
