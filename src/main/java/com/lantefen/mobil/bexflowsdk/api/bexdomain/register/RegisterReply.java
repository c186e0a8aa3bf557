package com.lantefen.mobil.bexflowsdk.api.bexdomain.register;

import lombok.Data;

@Data
public class RegisterReply {
    /**
     * Stays null until assigned, so reaching amount through it needs a null check.
     */
    public RegisterReplyData data;
}
