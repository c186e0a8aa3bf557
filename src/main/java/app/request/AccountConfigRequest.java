/*
 * Builds an account-config request. Four fields come from the caller: token, msisdn, alias and
 * reference number. The other sixteen are fixed, with the card fields blanked and a delink reason
 * of "manually deleted".
 */
package app.request;

import com.google.gson.annotations.SerializedName;

public final class AccountConfigRequest {
    public AccountConfigRequest(String token, String msisdn, String accountAliasName, String referenceNo) {
        this.token = token;

        this.msisdn = msisdn;

        this.accountAliasName = accountAliasName;

        this.referenceNo = referenceNo;

        this.clientIp = "";

        // actionType "E" here, with eActionType "D" below, differs from the "A"/"A" pair in
        // AccountCardRequest. The other shared fixed values are the same as in that class.
        this.actionType = "E";

        this.mobileAccountConfig = "MWA";

        this.identityVerificationFlag = "Y";

        this.timeZone = "+01";

        this.uiChannelType = "6";

        this.eActionType = "D";

        // The card fields rtaPan, expiryDate, cardHolderName and cvv are set to empty strings
        // rather than null. Gson therefore still writes their keys.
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

    @SerializedName("token")
    public String token;

    @SerializedName("msisdn")
    public String msisdn;

    @SerializedName("accountAliasName")
    public String accountAliasName;

    @SerializedName("referenceNo")
    public String referenceNo;

    @SerializedName("clientIp")
    public String clientIp;

    @SerializedName("actionType")
    public String actionType;

    @SerializedName("mobileAccountConfig")
    public String mobileAccountConfig;

    @SerializedName("identityVerificationFlag")
    public String identityVerificationFlag;

    @SerializedName("timeZone")
    public String timeZone;

    @SerializedName("uiChannelType")
    public String uiChannelType;

    @SerializedName("eActionType")
    public String eActionType;

    @SerializedName("rtaPan")
    public String rtaPan;

    @SerializedName("cardTypeFlag")
    public String cardTypeFlag;

    @SerializedName("defaultAccount")
    public String defaultAccount;

    @SerializedName("cpinFlag")
    public String cpinFlag;

    @SerializedName("expiryDate")
    public String expiryDate;

    @SerializedName("mmrpConfig")
    public String mmrpConfig;

    @SerializedName("delinkReason")
    public String delinkReason;

    @SerializedName("cardHolderName")
    public String cardHolderName;

    /**
     * AccountCardRequest sends the security code under "cvc", but this class uses the key "cvv".
     */
    @SerializedName("cvv")
    public String cvv;

}
