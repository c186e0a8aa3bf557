/*
 * Serializable merchant record nested in RegisterReplyData, with Lombok-generated accessors.
 */
package com.lantefen.mobil.bexflowsdk.api.bexdomain.register;

import java.io.Serializable;

import lombok.Data;

@Data
public class MerchantProfile implements Serializable {
    public String id;
    public String name;
    public String stkMessage;
    /**
     * For this boolean field, Lombok names the accessors isStk() and setStk().
     */
    public boolean isStk;
    public String logoUrl;
}
