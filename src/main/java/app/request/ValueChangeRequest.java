/*
 * Models a request that swaps an old value for a new one of a given ValueType. The enum is kept as
 * a string so Gson writes plain text.
 */
package app.request;

import pelriren.masterpass.util.ValueType;

import com.google.gson.annotations.SerializedName;

public final class ValueChangeRequest {
    public ValueChangeRequest(String token, String msisdn, String oldValue, String theNewValue, ValueType valueType, String referenceNo) {
        this.token = token;
        this.msisdn = msisdn;
        this.oldValue = oldValue;
        this.newValue = theNewValue;
        // name() returns the constant's declared name. A null valueType throws
        // NullPointerException here, so a type is required.
        this.valueType = valueType.name();
        this.referenceNo = referenceNo;
    }

    @SerializedName("token")
    public String token;

    @SerializedName("msisdn")
    public String msisdn;

    @SerializedName("oldValue")
    public String oldValue;

    /**
     * The field is newValue, but its JSON key is "theNewValue".
     */
    @SerializedName("theNewValue")
    public String newValue;

    @SerializedName("valueType")
    public String valueType; // ValueType

    @SerializedName("referenceNo")
    public String referenceNo;

}
