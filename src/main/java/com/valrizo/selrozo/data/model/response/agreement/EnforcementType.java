/*
 * Kinds an Enforcement name maps to; names matching no constant fall back to PRIVACY_AGREEMENT.
 */
package com.valrizo.selrozo.data.model.response.agreement;

public enum EnforcementType {
    MIGRATION,
    MEMBERSHIP_AGREEMENT,
    PRIVACY_AGREEMENT
}
