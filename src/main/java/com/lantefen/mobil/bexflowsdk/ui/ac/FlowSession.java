package com.lantefen.mobil.bexflowsdk.ui.ac;

import android.content.Context;

import com.lantefen.mobil.bexflowsdk.api.bexdomain.register.MerchantProfile;
import com.lantefen.mobil.bexflowsdk.enums.IdentityType;
import com.lantefen.mobil.bexflowsdk.n.bexdomain.card.CardInfo;

import lombok.Getter;
import lombok.Setter;

/**
 * What the running payment flow knows, shared by its screens: what the app started it with (the
 * ticket, the merchant name and the token), after log-in the connection (its path, with the token
 * replaced by the connection's) and the user's profile and cards, after registration the
 * installment (left) and payment (right) steps of the new account and the amount to pay. The
 * context is the application's, for the flow's stored preferences.
 */
@Getter
@Setter
public class FlowSession {

    public static FlowSession instance;

    public Context context;
    public String ticket;
    public String merchantName;
    public String token;
    public String path;
    public String userId;
    public String userName;
    public String name;
    public String citizenId;
    public IdentityType identityType;
    public MerchantProfile merchantProfile;
    public CardInfo[] cards;
    public boolean cardsLoaded;
    public String leftPath;
    public String leftToken;
    public String rightPath;
    public String rightToken;
    public String amount;

    public static FlowSession getInstance() {
        if (instance == null) {
            instance = new FlowSession();
        }
        return instance;
    }

    /** Forgets everything of the last flow but the context. */
    public void reset() {
        Context kept = context;
        instance = new FlowSession();
        instance.context = kept;
    }
}
