package pelriren.masterpass.results;

import pelriren.masterpass.data.Card;

import java.io.Serializable;

/**
 * Outcome of a register-and-pay call. result is true when the card was registered and paid with
 * (refNo and token then come from the reply); false when registration was declined and the
 * entered card is handed back in card instead.
 */
public class RegisterAndPurchaseResult implements Serializable {
    public boolean result;
    public String refNo;
    public String token;
    public Card card;

    public boolean getResult() {
        return result;
    }

    public String getRefNo() {
        return refNo;
    }

    public String getToken() {
        return token;
    }

    public Card getCard() {
        return card;
    }

    public void setResult(boolean result) {
        this.result = result;
    }

    public void setRefNo(String refNo) {
        this.refNo = refNo;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setCard(Card card) {
        this.card = card;
    }
}
