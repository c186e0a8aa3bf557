/*
 * Serializable outer layer of the enforcement data: it ties an email string to an EnforcementInfo,
 * which in turn holds the token and the list of Enforcement entries.
 */
package com.valrizo.selrozo.data.model.response.agreement;

import java.io.Serializable;

public class EnforcementInfoData implements Serializable {

    public String email;
    public EnforcementInfo enforcementInfo;

    public String getEmail() {
        return email;
    }

    public EnforcementInfo getEnforcementInfo() {
        return enforcementInfo;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setEnforcementInfo(EnforcementInfo enforcementInfo) {
        this.enforcementInfo = enforcementInfo;
    }
}
