package app.request;

import n0.j.c.d0.b_2;

/**
 * Only the four arguments vary; every other field is fixed below. Empty strings, not null, are
 * used for clientIp, rtaPan, expiryDate, cardHolderName and cvv.
 */
public final class AccountConfigRequest {
    public AccountConfigRequest(String token, String msisdn, String accountAliasName, String referenceNo) {
        this.token = token;

        this.msisdn = msisdn;

        this.accountAliasName = accountAliasName;

        this.referenceNo = referenceNo;

        this.clientIp = "";

        // Differs from AccountCardRequest: actionType is "E", eActionType is "D", and delinkReason
        // is fixed text rather than empty.
        this.actionType = "E";

        this.mobileAccountConfig = "MWA";

        this.identityVerificationFlag = "Y";

        this.timeZone = "+01";

        this.uiChannelType = "6";

        this.eActionType = "D";

        this.rtaPan = "";

        this.cardTypeFlag = "05";

        this.defaultAccount = "Y";

        this.cpinFlag = "Y";

        this.expiryDate = "";

        this.mmrpConfig = "110010";

        this.delinkReason  = "manually deleted";

        this.cardHolderName = "";

        this.cvv = "";
    }

    @b_2("token")
    public String token;

    @b_2("msisdn")
    public String msisdn;

    @b_2("accountAliasName")
    public String accountAliasName;

    @b_2("referenceNo")
    public String referenceNo;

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

    @b_2("rtaPan")
    public String rtaPan;

    @b_2("cardTypeFlag")
    public String cardTypeFlag;

    @b_2("defaultAccount")
    public String defaultAccount;

    @b_2("cpinFlag")
    public String cpinFlag;

    @b_2("expiryDate")
    public String expiryDate;

    @b_2("mmrpConfig")
    public String mmrpConfig;

    @b_2("delinkReason")
    public String delinkReason;

    @b_2("cardHolderName")
    public String cardHolderName;

    @b_2("cvv")
    public String cvv;

}
