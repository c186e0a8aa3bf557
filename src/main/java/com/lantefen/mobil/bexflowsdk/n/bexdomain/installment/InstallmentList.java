/*
 * Groups an array of Installment options with a card id and a bin string, with value equality,
 * hashing and a text form. The array is compared, hashed and printed by content through the Arrays
 * deep methods. Those methods call Installment's own equals, hashCode and toString on each
 * element, so changes to Installment carry through to this class.
 */
package com.lantefen.mobil.bexflowsdk.n.bexdomain.installment;

import java.util.Arrays;

import app.common.text.util.ViewUtils;

public class InstallmentList {
    /**
     * Order matters: the same installments in a different order make two lists unequal.
     */
    public Installment[] installments;
    public String cardId;
    public String bin;

    public InstallmentList() {
    }

    public boolean canEqual(Object o) {
        return o instanceof InstallmentList;
    }

    public boolean equals(Object o) {
        if (o == this) {
            return true;
        } else if (!(o instanceof InstallmentList)) {
            return false;
        } else {
            InstallmentList other = (InstallmentList)o;
            if (!other.canEqual(this)) {
                return false;
            } else if (!Arrays.deepEquals(this.getInstallments(), other.getInstallments())) {
                return false;
            } else {
                // Break out of this block when the card ids match, either both null or equal;
                // otherwise return false.
                cardIdCheck: {
                    String cardId = this.getCardId();
                    String otherCardId = other.getCardId();
                    if (cardId == null) {
                        if (otherCardId == null) {
                            break cardIdCheck;
                        }
                    } else if (cardId.equals(otherCardId)) {
                        break cardIdCheck;
                    }

                    return false;
                }

                String bin = this.getBin();
                String otherBin = other.getBin();
                if (bin == null) {
                    if (otherBin != null) {
                        return false;
                    }
                } else if (!bin.equals(otherBin)) {
                    return false;
                }

                return true;
            }
        }
    }

    public String getBin() {
        return this.bin;
    }

    public String getCardId() {
        return this.cardId;
    }

    public Installment[] getInstallments() {
        return this.installments;
    }

    public int hashCode() {
        int result = 1;
        // deepHashCode of a null array is 0, so a list with every field null hashes to 1*59+0 =
        // 59, then 59*59+43 = 3524, then 3524*59+43 = 207959.
        result = result * 59 + Arrays.deepHashCode(this.getInstallments());
        String value = this.getCardId();
        result = result * 59 + (value == null ? 43 : value.hashCode());
        value = this.getBin();
        result = result * 59 + (value == null ? 43 : value.hashCode());
        return result;
    }

    public void setBin(String bin) {
        this.bin = bin;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    /**
     * The caller's array reference is stored as is, so later edits to that array change this
     * list's equality and hash.
     */
    public void setInstallments(Installment[] installments) {
        this.installments = installments;
    }

    public String toString() {
        StringBuilder builder = ViewUtils.startBuilder("InstallmentList(installments=");
        
        // A null array prints "null"; otherwise each element's Installment.toString appears inside
        // brackets.
        String text = Arrays.deepToString(this.getInstallments());
        builder = builder.append(text).append(", cardId=");
        
        text = this.getCardId();
        builder = builder.append(text).append(", bin=");
        
        text = this.getBin();
        builder = builder.append(text).append(")");
        return builder.toString();
    }
}
