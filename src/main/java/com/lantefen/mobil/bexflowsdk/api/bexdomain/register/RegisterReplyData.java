package com.lantefen.mobil.bexflowsdk.api.bexdomain.register;

import lombok.Data;

@Data
public class RegisterReplyData {
    /**
     * The amount is kept as text, and nothing here parses it.
     */
    public String amount;
    public MerchantProfile merchantProfile;
}
