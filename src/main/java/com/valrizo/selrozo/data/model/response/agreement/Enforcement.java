/*
 * Holds one enforcement entry, a severity string and a name, and maps the name onto an
 * EnforcementType; EnforcementInfo keeps a list of these entries.
 */
package com.valrizo.selrozo.data.model.response.agreement;

import java.io.Serializable;

public class Enforcement implements Serializable {

    public String enforcementSeverity;
    public String name;


    public String getEnforcementSeverity() {
        return enforcementSeverity;
    }

    public String getName() {
        return name;
    }

    /**
     * Compares name exactly with the constant names, so any other value, including a different
     * case, yields PRIVACY_AGREEMENT; a null name throws NullPointerException.
     */
    public EnforcementType getType(){
        if (name.equals(EnforcementType.MIGRATION.name())){
            return EnforcementType.MIGRATION;
        }else if (name.equals(EnforcementType.MEMBERSHIP_AGREEMENT.name())){
            return EnforcementType.MEMBERSHIP_AGREEMENT;
        }else {
            return EnforcementType.PRIVACY_AGREEMENT;
        }
    }

    public void setEnforcementSeverity(String enforcementSeverity) {
        this.enforcementSeverity = enforcementSeverity;
    }

    public void setName(String name) {
        this.name = name;
    }

}
