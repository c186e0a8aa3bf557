/*
 * Holds an array of CardInfo records, which stays null until set.
 */
package com.lantefen.mobil.bexflowsdk.n.bexdomain.card;

import lombok.Data;

@Data
public class CardAddVerifyData {
    public CardInfo [] cards;
}
