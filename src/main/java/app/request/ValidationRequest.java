package app.request;

import n0.j.c.d0.b_2;

/**
 * Carries no token; validationRefNo is the first parameter.
 */
public final class ValidationRequest {
    public ValidationRequest(String validationRefNo, String msisdn, String referenceNo) {
        this.validationRefNo = validationRefNo;
        this.msisdn = msisdn;
        this.referenceNo = referenceNo;
    }

    @b_2("validationRefNo")
    public String validationRefNo;

    @b_2("msisdn")
    public String msisdn;

    @b_2("referenceNo")
    public String referenceNo;

}
