/*
 * Serializable holder pairing a list of Enforcement entries with a token string;
 * EnforcementInfoData wraps it together with an email, and all fields are public as well as
 * reachable through accessors.
 */
package com.valrizo.selrozo.data.model.response.agreement;

import java.io.Serializable;
import java.util.List;

public class EnforcementInfo implements Serializable {
    public List<Enforcement> enforcements;
    public String token;

    public List<Enforcement> getEnforcements() {
        return enforcements;
    }

    public String getToken() {
        return token;
    }

    public void setEnforcements(List<Enforcement> enforcements) {
        this.enforcements = enforcements;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
