/*
 * Holds a card-adding request for Gson. The constructor copies the eight caller values and sets
 * every other field to a fixed value, so each instance serialises to a complete JSON object. Each
 * @SerializedName key equals its Java field name, so renaming a field leaves the JSON unchanged as
 * long as the annotation stays.
 */
package app.request;

import com.google.gson.annotations.SerializedName;

public final class AccountCardRequest {
    public AccountCardRequest(String token, String msisdn, String rtaPan, String expiryDate, String accountAliasName, String referenceNo, String cardHolderName, String cvc) {
        this.token = token;
        this.msisdn = msisdn;
        this.rtaPan = rtaPan;
        this.expiryDate = expiryDate;
        this.accountAliasName = accountAliasName;
        this.referenceNo = referenceNo;
        this.cvc = cvc;

        // clientIp is set to an empty string, not left null. Gson leaves out null fields by
        // default, so this keeps the key in the output.
        this.clientIp = "";

        this.actionType = "A";

        this.mobileAccountConfig = "MWA";

        this.identityVerificationFlag = "Y";

        this.timeZone = "+01";

        this.uiChannelType = "6";

        // This class sends "A" for both actionType and eActionType. AccountConfigRequest uses the
        // same keys with "E" and "D".
        this.eActionType = "A";

        this.cardTypeFlag = "05";

        this.defaultAccount = "Y";

        this.cpinFlag = "Y";

        this.mmrpConfig = "110010";

        this.delinkReason  = "";

        // cardHolderName is assigned after the fixed values but is passed through unchanged like
        // the other caller values. A null here drops the key from the JSON.
        this.cardHolderName = cardHolderName;


    }

    @SerializedName("token")
    public String token;

    @SerializedName("msisdn")
    public String msisdn;

    @SerializedName("rtaPan")
    public String rtaPan;

    @SerializedName("expiryDate")
    public String expiryDate;

    @SerializedName("accountAliasName")
    public String accountAliasName;

    @SerializedName("referenceNo")
    public String referenceNo;

    @SerializedName("cvc")
    public String cvc;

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

    @SerializedName("cardTypeFlag")
    public String cardTypeFlag;

    @SerializedName("defaultAccount")
    public String defaultAccount;

    @SerializedName("cpinFlag")
    public String cpinFlag;

    @SerializedName("mmrpConfig")
    public String mmrpConfig;

    @SerializedName("delinkReason")
    public String delinkReason;

    @SerializedName("cardHolderName")
    public String cardHolderName;

}
