/*
 * Serializable holder pairing an id, path and token with a nested RegisterReply, with
 * Lombok-generated accessors.
 */
package com.lantefen.mobil.bexflowsdk.api.bexdomain.register;

import java.io.Serializable;

import lombok.Data;

@Data
public class BaseData implements Serializable{
    public String id;
    public String path;
    public String token;
    public RegisterReply reply;
}
