package app.request;

import n0.j.c.d0.b_2;

/**
 * token and token2 are separate fields. All five arguments are stored unchanged, in parameter
 * order.
 */
public final class CardAliasRequest {
    public CardAliasRequest(String token, String msisdn, String token2, String cardAliasName, String referenceNo) {
        this.token = token;
        this.msisdn = msisdn;
        this.token2 = token2;
        this.cardAliasName = cardAliasName;
        this.referenceNo = referenceNo;
    }

    @b_2("token")
    public String token;

    @b_2("msisdn")
    public String msisdn;

    @b_2("token2")
    public String token2;

    @b_2("cardAliasName")
    public String cardAliasName;

    @b_2("referenceNo")
    public String referenceNo;

}
