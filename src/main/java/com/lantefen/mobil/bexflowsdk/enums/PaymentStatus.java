/*
 * Payment states, each paired with a lowercase string value that toString returns; toString gives
 * an empty string when InputUtil.isEmptyString reports the value empty.
 */
package com.lantefen.mobil.bexflowsdk.enums;

import com.lantefen.mobil.bexflowsdk.util.InputUtil;

public enum PaymentStatus {
    NONCE_SENT("nonce_sent"),
    APPROVED("approved"),
    NONCE_FAILED("nonce_failed");


    public String value;

    private PaymentStatus(String value) {
        this.value = value;
    }


    public String getValue() {
        return value;
    }

    public String toString() {
        return InputUtil.isEmptyString(value) ? "" : value;
    }
}
