/*
 * Data holder for one card's owner ids, brand, image, type, bank and active or blocked flags;
 * Lombok generates accessors.
 */
package com.lantefen.mobil.bexflowsdk.n.bexdomain.card;

import lombok.Data;

@Data
public class CardInfo {
    public String userId;
    public String idNo;
    /**
     * The card number is held only as these two parts.
     */
    public String ccFirst6Digits;
    public String ccLast4Digits;
    public String cardRangeId;
    public String brandName;
    public String cardImageUrl;
    public boolean active;
    public boolean blocked;
    public String cardType;
    public String bankCode;
    public String cardId;
}
