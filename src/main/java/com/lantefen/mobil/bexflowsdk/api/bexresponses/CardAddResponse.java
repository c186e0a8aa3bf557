package com.lantefen.mobil.bexflowsdk.api.bexresponses;

import com.lantefen.mobil.bexflowsdk.n.bexdomain.card.CardAddData;

/**
 * Reply of a card-add start: the code sent and the step (path, token) that checks it.
 */
public class CardAddResponse extends BaseResponse {

    public CardAddData data;

    public CardAddData getData() {
        return data;
    }
}
