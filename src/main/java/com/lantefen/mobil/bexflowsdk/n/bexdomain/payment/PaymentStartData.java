/*
 * Payment start result holding an OTP value, plus an stkMessage with its isStk flag.
 */
package com.lantefen.mobil.bexflowsdk.n.bexdomain.payment;

import com.lantefen.mobil.bexflowsdk.n.bexdomain.OTP;

import java.io.Serializable;

import lombok.Data;

@Data
public class PaymentStartData implements Serializable {
    public OTP otp;
    public String stkMessage;
    public boolean isStk;
}
