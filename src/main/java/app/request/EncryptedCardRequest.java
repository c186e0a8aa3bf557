/*
 * Wraps five caller strings for Gson, including an encrypted PAN under the key "encPan". Nothing
 * is derived or defaulted, so any null argument is left out of the JSON under Gson's default
 * settings.
 */
package app.request;

import com.google.gson.annotations.SerializedName;

public final class EncryptedCardRequest {
    public EncryptedCardRequest(String token, String msisdn, String encPan, String cvv, String referenceNo) {
        this.token = token;
        this.msisdn = msisdn;
        this.encPan = encPan;
        this.cvv = cvv;
        this.referenceNo = referenceNo;
    }

    @SerializedName("token")
    public String token;

    @SerializedName("msisdn")
    public String msisdn;

    @SerializedName("encPan")
    public String encPan;

    @SerializedName("cvv")
    public String cvv;

    @SerializedName("referenceNo")
    public String referenceNo;

}
