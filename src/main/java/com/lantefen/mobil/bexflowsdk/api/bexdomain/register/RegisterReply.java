/*
 * Serializable wrapper whose single field carries the RegisterReplyData payload.
 */
package com.lantefen.mobil.bexflowsdk.api.bexdomain.register;

import java.io.Serializable;

import lombok.Data;

@Data
public class RegisterReply implements Serializable {
    public RegisterReplyData data;
}
