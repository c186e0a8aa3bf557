package app.request;

import n0.j.c.d0.b_2;

/**
 * Same three fields and order as TokenMsisdnRequest.
 */
public final class MsisdnRequest {
    public MsisdnRequest(String token, String msisdn, String referenceNo) {
        this.token = token;
        this.msisdn = msisdn;
        this.referenceNo = referenceNo;
    }

    @b_2("token")
    public String token;

    @b_2("msisdn")
    public String msisdn;

    @b_2("referenceNo")
    public String referenceNo;

}
