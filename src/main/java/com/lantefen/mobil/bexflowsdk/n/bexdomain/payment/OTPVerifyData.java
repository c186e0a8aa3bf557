/*
 * OTP check result: status, error, limit flag and optional nonce.
 */
package com.lantefen.mobil.bexflowsdk.n.bexdomain.payment;

import java.io.Serializable;

import lombok.Data;
import com.google.gson.annotations.SerializedName;

@Data
public class OTPVerifyData implements Serializable {
    public String status;
    public String error;
    public boolean reachedLimit;

    public String nonce;
    /**
     * Gson reads the JSON key isNonce into this field.
     */
    @SerializedName("isNonce")
    public boolean nonceAvailable;

}
