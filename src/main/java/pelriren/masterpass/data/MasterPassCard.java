package pelriren.masterpass.data;

import java.io.Serializable;

/**
 * A card saved in the user's Masterpass wallet, from one ListItem of the card list reply: Name
 * (the card's alias), MaskedPan (the masked card number, e.g. "522222******1234"), CardStatus (a flag
 * string such as "0000100001") and ProductName.
 */
public class MasterPassCard implements Serializable {
    public String name;
    public String maskedPan;
    public String cardStatus;
    public String productName;
    public String bankIca;

    public String getName() {
        return name;
    }

    public String getMaskedPan() {
        return maskedPan;
    }

    public String getCardStatus() {
        return cardStatus;
    }

    public String getProductName() {
        return productName;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setMaskedPan(String maskedPan) {
        this.maskedPan = maskedPan;
    }

    public void setCardStatus(String cardStatus) {
        this.cardStatus = cardStatus;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }
}
