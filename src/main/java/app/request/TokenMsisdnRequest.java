/*
 * Has the same three fields as MsisdnRequest: token, msisdn and reference number. They are copied
 * unchanged and serialised under keys equal to the field names.
 */
package app.request;

import com.google.gson.annotations.SerializedName;

public final class TokenMsisdnRequest {
    public TokenMsisdnRequest(String token, String msisdn, String referenceNo) {
        this.token = token;
        this.msisdn = msisdn;
        this.referenceNo = referenceNo;
    }

    @SerializedName("token")
    public String token;

    @SerializedName("msisdn")
    public String msisdn;

    @SerializedName("referenceNo")
    public String referenceNo;

}
