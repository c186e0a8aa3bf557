/*
 * Code length and expiration time are ints; the rest, including the card's first six and last four
 * digits, are text.
 */
package com.lantefen.mobil.bexflowsdk.n.bexdomain;

import java.io.Serializable;

import lombok.Data;

@Data
public class OTP implements Serializable {
    public int otpCodeLength;
    public String bank;
    public String refNum;
    public int expirationTime;
    public String cardBrandName;
    public String cardFirst6;
    public String cardLast4;
    public String cardImageUrl;
    public String otpCodeType;
    public String msisdn;
}
