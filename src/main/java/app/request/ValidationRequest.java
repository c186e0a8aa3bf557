/*
 * Sends a validationRefNo together with an msisdn and a reference number. The constructor copies
 * the three strings as given, and the JSON keys equal the field names.
 */
package app.request;

import com.google.gson.annotations.SerializedName;

public final class ValidationRequest {
    public ValidationRequest(String validationRefNo, String msisdn, String referenceNo) {
        this.validationRefNo = validationRefNo;
        this.msisdn = msisdn;
        this.referenceNo = referenceNo;
    }

    @SerializedName("validationRefNo")
    public String validationRefNo;

    @SerializedName("msisdn")
    public String msisdn;

    @SerializedName("referenceNo")
    public String referenceNo;

}
