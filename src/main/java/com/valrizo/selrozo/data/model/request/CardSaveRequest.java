/*
 * Describes a loyalty card to save: its number and its type, with the type stored as a plain
 * string.
 */
package com.valrizo.selrozo.data.model.request;

public class CardSaveRequest {

    public enum CardType {
        CLUB_CARD, VISA_CARD, PRO_CARD
    }

    /**
     * Stores the enum constant's name, so VISA_CARD becomes "VISA_CARD"; a null type throws
     * NullPointerException here.
     */
    public CardSaveRequest(CardType type, String loyaltyCard) {
        this.loyaltyCardType = type.name();
        this.loyaltyCard = loyaltyCard;
    }

    public String loyaltyCardType;
    public String loyaltyCard;

    public String getLoyaltyCard() {
        return loyaltyCard;
    }

    public void setLoyaltyCard(String loyaltyCard) {
        this.loyaltyCard = loyaltyCard;
    }

    public String getLoyaltyCardType() {
        return loyaltyCardType;
    }

    /**
     * Accepts any string, so a value outside CardType can be stored this way.
     */
    public void setLoyaltyCardType(String loyaltyCardType) {
        this.loyaltyCardType = loyaltyCardType;
    }
}
