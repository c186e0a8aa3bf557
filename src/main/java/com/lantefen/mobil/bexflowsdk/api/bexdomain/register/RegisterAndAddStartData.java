/*
 * Serializable pair of a Charity and an OTP object, with Lombok @Data supplying getters, setters,
 * equals, hashCode and toString.
 */
package com.lantefen.mobil.bexflowsdk.api.bexdomain.register;

import com.lantefen.mobil.bexflowsdk.n.bexdomain.Charity;
import com.lantefen.mobil.bexflowsdk.n.bexdomain.OTP;

import java.io.Serializable;

import lombok.Data;

@Data
public class RegisterAndAddStartData implements Serializable {
    public Charity charity;
    public OTP otp;
}
