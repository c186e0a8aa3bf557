/*
 * Pairs a phone string with its encrypt string; Lombok generates the accessors.
 */
package com.lantefen.mobil.bexflowsdk.n.bexdomain.password;

import java.io.Serializable;

import lombok.Data;

@Data
public class UserPhone implements Serializable {
    public String phone;
    public String encrypt;

}
