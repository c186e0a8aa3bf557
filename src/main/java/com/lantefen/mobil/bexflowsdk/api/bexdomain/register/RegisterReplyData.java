/*
 * Reply payload holding the amount as a String plus the merchant's MerchantProfile.
 */
package com.lantefen.mobil.bexflowsdk.api.bexdomain.register;

import java.io.Serializable;

import lombok.Data;

@Data
public class RegisterReplyData implements Serializable {
    public String amount;
    public MerchantProfile merchantProfile;
}
