package com.lantefen.mobil.bexflowsdk.api.bexrequests;

import lombok.Data;

/**
 * Installment options asked for the saved cards with these ids, one list per card in the same order.
 */
@Data
public class InstallmentRequest {

    public InstallmentRequest(String[] cardIds) {
        setCardIds(cardIds);
    }

    public String[] cardIds;
}
