/*
 * Serializable request holding one merchant string, set through its single-argument constructor.
 */
package com.lantefen.mobil.bexflowsdk.api.bexrequests;

import java.io.Serializable;

import lombok.Data;

@Data
public class CardListRequest implements Serializable {

    public CardListRequest(String merchant) {
        setMerchant(merchant);
    }

    public String merchant;
}
