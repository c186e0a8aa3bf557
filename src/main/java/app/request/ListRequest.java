/*
 * Holds the four strings of a list request for Gson. listType is passed through without any check,
 * so any string is accepted; a null is omitted by Gson.
 */
package app.request;

import com.google.gson.annotations.SerializedName;

public final class ListRequest {
    public ListRequest(String token, String msisdn, String referenceNo, String listType) {
        this.token = token;
        this.msisdn = msisdn;
        this.referenceNo = referenceNo;
        this.listType = listType;
    }

    @SerializedName("token")
    public String token;

    @SerializedName("msisdn")
    public String msisdn;

    @SerializedName("referenceNo")
    public String referenceNo;

    @SerializedName("listType")
    public String listType;

}
