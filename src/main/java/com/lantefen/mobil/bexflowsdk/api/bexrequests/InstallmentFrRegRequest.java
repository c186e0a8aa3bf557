package com.lantefen.mobil.bexflowsdk.api.bexrequests;

import lombok.Data;

/**
 * Installment options of a card not saved yet, by the first six digits of its number.
 */
@Data
public class InstallmentFrRegRequest {

    public InstallmentFrRegRequest(String bin) {
        setBin(bin);
    }

    public String bin;
}
