/*
 * Serializable request carrying partial card data (the first six and last four digits, and the
 * cvv) plus a citizen id and two flags.
 */
package com.lantefen.mobil.bexflowsdk.api.bexrequests;

import java.io.Serializable;

import lombok.Data;

@Data
public class CardAddStartRequest implements Serializable{

    /**
     * Arguments are stored as given, with no length or format check on the digit strings.
     */
    public CardAddStartRequest(String cardFirst6, String cardLast4, String cvv, String citizenId, boolean tcCitizen, boolean retry) {
        setCardFirst6(cardFirst6);
        setCardLast4(cardLast4);
        setCvv(cvv);
        setCitizenId(citizenId);
        setTcCitizen(tcCitizen);
        setRetry(retry);
    }

    public String cardFirst6;
    public String cardLast4;
    public String cvv;
    public String citizenId;
    public boolean tcCitizen;
    public boolean retry;
}
