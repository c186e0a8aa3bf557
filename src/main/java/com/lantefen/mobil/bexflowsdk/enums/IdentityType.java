/*
 * Identity kinds, each pairing a numeric code from 0 to 2 with a Turkish label in public fields.
 */
package com.lantefen.mobil.bexflowsdk.enums;

public enum IdentityType {
    UNSPECIFIED(0, "Belirsiz"),
    TURKISH(1, "Tc Kimlik No"),
    CUSTOMER(2, "Müşteri No");

    public int code;
    public String label;

    IdentityType(int code, String label) {
        this.code = code;
        this.label = label;
    }
}
