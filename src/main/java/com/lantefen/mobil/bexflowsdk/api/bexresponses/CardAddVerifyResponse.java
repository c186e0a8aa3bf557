package com.lantefen.mobil.bexflowsdk.api.bexresponses;

import com.lantefen.mobil.bexflowsdk.n.bexdomain.card.CardAddVerifyData;

/**
 * Reply of the card-add code check: the user's cards with the new one.
 */
public class CardAddVerifyResponse extends BaseResponse {

    public CardAddVerifyData data;

    public CardAddVerifyData getData() {
        return data;
    }
}
