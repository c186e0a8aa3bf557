/*
 * Carries a validation code, a validation reference number and a reference number. The three
 * strings are copied unchanged and serialised under keys equal to their field names.
 */
package app.request;

import com.google.gson.annotations.SerializedName;

public final class ValidationCodeRequest {
    public ValidationCodeRequest(String validationCode, String validationRefNo, String referenceNo) {
        this.validationCode = validationCode;
        this.validationRefNo = validationRefNo;
        this.referenceNo = referenceNo;
    }

    @SerializedName("validationCode")
    public String validationCode;

    @SerializedName("validationRefNo")
    public String validationRefNo;

    @SerializedName("referenceNo")
    public String referenceNo;

}
