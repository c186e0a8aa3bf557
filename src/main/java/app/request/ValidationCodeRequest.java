package app.request;

import n0.j.c.d0.b_2;

/**
 * Carries no token or msisdn; the parameters are code, validationRefNo, then referenceNo.
 */
public final class ValidationCodeRequest {
    public ValidationCodeRequest(String validationCode, String validationRefNo, String referenceNo) {
        this.validationCode = validationCode;
        this.validationRefNo = validationRefNo;
        this.referenceNo = referenceNo;
    }

    @b_2("validationCode")
    public String validationCode;

    @b_2("validationRefNo")
    public String validationRefNo;

    @b_2("referenceNo")
    public String referenceNo;

}
