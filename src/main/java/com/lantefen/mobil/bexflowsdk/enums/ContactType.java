/*
 * Phone and email contact kinds with codes 1 and 2, kept in a public, settable field.
 */
package com.lantefen.mobil.bexflowsdk.enums;

public enum ContactType {

    PHONE(1),
    EMAIL(2);

    public int code;
    public void setCode(int code) {
        this.code = code;
    }

    ContactType(int code) {
        setCode(code);
    }
}
