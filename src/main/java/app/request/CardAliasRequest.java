/*
 * Carries the five caller values of a card-alias request to Gson unchanged. The JSON keys equal
 * the field names, and the second token is serialised as "token2".
 */
package app.request;

import com.google.gson.annotations.SerializedName;

public final class CardAliasRequest {
    public CardAliasRequest(String token, String msisdn, String token2, String cardAliasName, String referenceNo) {
        this.token = token;
        this.msisdn = msisdn;
        this.token2 = token2;
        this.cardAliasName = cardAliasName;
        this.referenceNo = referenceNo;
    }

    @SerializedName("token")
    public String token;

    @SerializedName("msisdn")
    public String msisdn;

    @SerializedName("token2")
    public String token2;

    @SerializedName("cardAliasName")
    public String cardAliasName;

    @SerializedName("referenceNo")
    public String referenceNo;

}
