/*
 * Holds what a login returns: a user profile, a merchant profile, an array of cards and an integer
 * timeout, with value equality, hashing and a text form. The two profiles are compared, hashed and
 * printed through their own methods. The cards array is handled by content through the Arrays deep
 * methods, which reach CardInfo's methods for each element, and the timeout is used as a plain
 * int. LoginData embeds this class and relies on these methods for its own equals, hashCode and
 * toString.
 */
package com.lantefen.mobil.bexflowsdk.n.bexdomain.login;

import com.lantefen.mobil.bexflowsdk.n.bexdomain.UserProfile;
import com.lantefen.mobil.bexflowsdk.n.bexdomain.card.CardInfo;
import com.lantefen.mobil.bexflowsdk.api.bexdomain.register.MerchantProfile;

import java.util.Arrays;

import app.common.text.util.ViewUtils;

public class LoginReply {
    public UserProfile userProfile;
    public MerchantProfile merchantProfile;
    public CardInfo[] cards;
    /**
     * Defaults to 0 until setTimeout or the public field assigns it.
     */
    public int timeout;

    public LoginReply() {
    }

    public boolean canEqual(Object o) {
        return o instanceof LoginReply;
    }

    /**
     * Checks userProfile, merchantProfile, cards, then timeout, returning false at the first
     * mismatch.
     */
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        } else if (!(o instanceof LoginReply)) {
            return false;
        } else {
            LoginReply other = (LoginReply)o;
            if (!other.canEqual(this)) {
                return false;
            } else {
                // A break from this block means both user profiles are null or equal by
                // UserProfile.equals; otherwise the block returns false.
                userProfileCheck: {
                	UserProfile userProfile = this.getUserProfile();
                	UserProfile otherUserProfile = other.getUserProfile();
                    if (userProfile == null) {
                        if (otherUserProfile == null) {
                            break userProfileCheck;
                        }
                    } else if (userProfile.equals(otherUserProfile)) {
                        break userProfileCheck;
                    }

                    return false;
                }

                MerchantProfile merchantProfile = this.getMerchantProfile();
                MerchantProfile otherMerchantProfile = other.getMerchantProfile();
                if (merchantProfile == null) {
                    if (otherMerchantProfile != null) {
                        return false;
                    }
                } else if (!merchantProfile.equals(otherMerchantProfile)) {
                    return false;
                }

                // Cards must match element by element in the same order; a null array equals only
                // a null array.
                if (!Arrays.deepEquals(this.getCards(), other.getCards())) {
                    return false;
                } else if (this.getTimeout() != other.getTimeout()) {
                    return false;
                } else {
                    return true;
                }
            }
        }
    }

    public CardInfo[] getCards() {
        return this.cards;
    }

    public MerchantProfile getMerchantProfile() {
        return this.merchantProfile;
    }

    public int getTimeout() {
        return this.timeout;
    }

    public UserProfile getUserProfile() {
        return this.userProfile;
    }

    /**
     * The timeout is added unchanged at the last step, so two replies that differ only in timeout,
     * say 30 and 60, get hashes exactly 30 apart under int wraparound.
     */
    public int hashCode() {
        int result = 1;
        UserProfile userProfile = this.getUserProfile();
        result = result * 59 + (userProfile == null ? 43 : userProfile.hashCode());
        MerchantProfile merchantProfile = this.getMerchantProfile();
        result = result * 59 + (merchantProfile == null ? 43 : merchantProfile.hashCode());
        result = result * 59 + Arrays.deepHashCode(this.getCards());
        result = result * 59 + this.getTimeout();
        return result;
    }

    /**
     * The caller's array is stored by reference, so later edits to it change equality, hash and
     * text.
     */
    public void setCards(CardInfo[] cards) {
        this.cards = cards;
    }

    public void setMerchantProfile(MerchantProfile merchantProfile) {
        this.merchantProfile = merchantProfile;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    public void setUserProfile(UserProfile userProfile) {
        this.userProfile = userProfile;
    }

    public String toString() {
        StringBuilder builder = ViewUtils.startBuilder("LoginReply(userProfile=");
        
        UserProfile userProfile = this.getUserProfile();
        builder = builder.append(userProfile).append(", merchantProfile=");
        
        MerchantProfile merchantProfile = this.getMerchantProfile();
        builder = builder.append(merchantProfile).append(", cards=");
        
        // Each CardInfo appears through its own toString; a null array prints "null".
        String cards = Arrays.deepToString(this.getCards());
        builder = builder.append(cards).append(", timeout=");
        
        int timeout = this.getTimeout();
        builder = builder.append(timeout).append(")");
        return builder.toString();
    }
}
