/*
 * Serializable data holder pairing id, path and token strings with an OTP reply; Lombok generates
 * accessors.
 */
package com.lantefen.mobil.bexflowsdk.n.bexdomain.card;

import com.lantefen.mobil.bexflowsdk.n.bexdomain.OTP;

import java.io.Serializable;

import lombok.Data;

@Data
public class CardAddData implements Serializable {
    public String id;
    public String path;
    public String token;
    public OTP reply;
}
