/*
 * Serializable holder for a reference number and a list of cards.
 */
package pelriren.masterpass.results;

import java.io.Serializable;
import java.util.ArrayList;

public class GetCardsResult implements Serializable {
    public String refNo;
    /**
     * Raw ArrayList, so element types are not checked at compile time and callers must cast each
     * card.
     */
    public ArrayList cards;

    public ArrayList getCards() {
        return cards;
    }

    public String getRefNo() {
        return refNo;
    }

    public void setCards(ArrayList cards) {
        this.cards = cards;
    }

    public void setRefNo(String refNo) {
        this.refNo = refNo;
    }
}
