package app.request;

import n0.j.c.d0.b_2;

public final class AccountCardRequest {
    /**
     * The last parameter is cvc, with cardHolderName before it; both are Strings, so swapping them
     * compiles.
     */
    public AccountCardRequest(String token, String msisdn, String rtaPan, String expiryDate, String accountAliasName, String referenceNo, String cardHolderName, String cvc) {
        this.token = token;
        this.msisdn = msisdn;
        this.rtaPan = rtaPan;
        this.expiryDate = expiryDate;
        this.accountAliasName = accountAliasName;
        this.referenceNo = referenceNo;
        this.cvc = cvc;

        // Fixed values mostly match AccountConfigRequest, but actionType and eActionType are both
        // "A" and delinkReason is empty.
        this.clientIp = "";

        this.actionType = "A";

        this.mobileAccountConfig = "MWA";

        this.identityVerificationFlag = "Y";

        this.timeZone = "+01";

        this.uiChannelType = "6";

        this.eActionType = "A";

        this.cardTypeFlag = "05";

        this.defaultAccount = "Y";

        this.cpinFlag = "Y";

        this.mmrpConfig = "110010";

        this.delinkReason  = "";

        this.cardHolderName = cardHolderName;


    }

    @b_2("token")
    public String token;

    @b_2("msisdn")
    public String msisdn;

    @b_2("rtaPan")
    public String rtaPan;

    @b_2("expiryDate")
    public String expiryDate;

    @b_2("accountAliasName")
    public String accountAliasName;

    @b_2("referenceNo")
    public String referenceNo;

    /**
     * The field and annotation string are both "cvc" here.
     */
    @b_2("cvc")
    public String cvc;

    @b_2("clientIp")
    public String clientIp;

    @b_2("actionType")
    public String actionType;

    @b_2("mobileAccountConfig")
    public String mobileAccountConfig;

    @b_2("identityVerificationFlag")
    public String identityVerificationFlag;

    @b_2("timeZone")
    public String timeZone;

    @b_2("uiChannelType")
    public String uiChannelType;

    @b_2("eActionType")
    public String eActionType;

    @b_2("cardTypeFlag")
    public String cardTypeFlag;

    @b_2("defaultAccount")
    public String defaultAccount;

    @b_2("cpinFlag")
    public String cpinFlag;

    @b_2("mmrpConfig")
    public String mmrpConfig;

    @b_2("delinkReason")
    public String delinkReason;

    @b_2("cardHolderName")
    public String cardHolderName;

}
