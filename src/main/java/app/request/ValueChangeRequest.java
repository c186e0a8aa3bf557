package app.request;

import pelriren.masterpass.util.ValueType;

import n0.j.c.d0.b_2;

public final class ValueChangeRequest {
    public ValueChangeRequest(String token, String msisdn, String oldValue, String theNewValue, ValueType valueType, String referenceNo) {
        this.token = token;
        this.msisdn = msisdn;
        this.oldValue = oldValue;
        this.newValue = theNewValue;
        // The enum is stored by name(), so a null valueType throws NullPointerException here.
        this.valueType = valueType.name();
        this.referenceNo = referenceNo;
    }

    @b_2("token")
    public String token;

    @b_2("msisdn")
    public String msisdn;

    @b_2("oldValue")
    public String oldValue;

    /**
     * The field is newValue but its annotation string is "theNewValue".
     */
    @b_2("theNewValue")
    public String newValue;

    @b_2("valueType")
    public String valueType; // ValueType

    @b_2("referenceNo")
    public String referenceNo;

}
