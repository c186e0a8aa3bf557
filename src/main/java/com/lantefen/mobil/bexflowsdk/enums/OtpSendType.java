/*
 * OTP send and resend choices, each pairing a numeric code (1 or 2) with a Turkish label.
 */
package com.lantefen.mobil.bexflowsdk.enums;

public enum OtpSendType {
    SEND(1, "GÖNDER"),
    RESEND(2, "TEKRAR İSTE");

    public int code;
    public String label;

    OtpSendType(int code, String label) {
        this.code = code;
        this.label = label;
    }
}
