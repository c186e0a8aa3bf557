package app.request;

import n0.j.c.d0.b_2;

/**
 * All four arguments are stored unchanged; listType is a free string with no check.
 */
public final class ListRequest {
    public ListRequest(String token, String msisdn, String referenceNo, String listType) {
        this.token = token;
        this.msisdn = msisdn;
        this.referenceNo = referenceNo;
        this.listType = listType;
    }

    @b_2("token")
    public String token;

    @b_2("msisdn")
    public String msisdn;

    @b_2("referenceNo")
    public String referenceNo;

    @b_2("listType")
    public String listType;

}
