package com.lantefen.mobil.bexflowsdk.api.bexdomain.register;

import lombok.Data;

@Data
public class MerchantProfile {
    public String id;
    public String name;
    public String stkMessage;
    /**
     * Lombok names this boolean's accessors isStk() and setStk(), not setIsStk().
     */
    public boolean isStk;
    public String logoUrl;
}
