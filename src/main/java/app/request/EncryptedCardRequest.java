package app.request;

import n0.j.c.d0.b_2;

/**
 * encPan is stored exactly as passed; this class does no encryption.
 */
public final class EncryptedCardRequest {
    public EncryptedCardRequest(String token, String msisdn, String encPan, String cvv, String referenceNo) {
        this.token = token;
        this.msisdn = msisdn;
        this.encPan = encPan;
        this.cvv = cvv;
        this.referenceNo = referenceNo;
    }

    @b_2("token")
    public String token;

    @b_2("msisdn")
    public String msisdn;

    @b_2("encPan")
    public String encPan;

    @b_2("cvv")
    public String cvv;

    @b_2("referenceNo")
    public String referenceNo;

}
