/*
 * Models a card payment request for Gson. Fifteen caller values are copied as given, and six more
 * fields get fixed values, so their keys always appear in the JSON. The raw HashMap is stored by
 * reference, so entries the caller changes before serialisation show up in the nested
 * "additionalParams" object.
 */
package app.request;

import java.util.HashMap;

import com.google.gson.annotations.SerializedName;

public final class CardPaymentRequest {
    public CardPaymentRequest(String token, String msisdn, String cardNumber, String expiryDate, String amount, String orderNo, String accountAliasName, String referenceNo, String macroMerchantId, int installmentCount, String rewardName, String rewardValue, String cardHolderName, String cvv, HashMap additionalParams) {
        this.token = token;
        this.msisdn = msisdn;
        this.cardNumber = cardNumber;
        this.expiryDate = expiryDate;
        this.amount = amount;
        this.orderNo = orderNo;
        this.accountAliasName = accountAliasName;
        this.referenceNo = referenceNo;
        this.macroMerchantId = macroMerchantId;
        this.installmentCount = installmentCount;
        this.rewardName = rewardName;
        this.rewardValue = rewardValue;
        this.cardHolderName = cardHolderName;
        this.cvv = cvv;
        this.additionalParams = additionalParams;

        this.clientIp = "";
        this.actionType = "A";
        // encPassword and password are empty strings rather than null, which keeps both keys in
        // the output.
        this.encPassword = "";
        this.password = "";
        this.encCPin = "11";
        this.aav = "aav";
    }

    @SerializedName("token")
    public String token;

    @SerializedName("msisdn")
    public String msisdn;

    /**
     * The Java field is cardNumber, but its JSON key is "rtaPan". That is the key
     * AccountCardRequest and PaymentRequest also use for the card number.
     */
    @SerializedName("rtaPan")
    public String cardNumber;

    @SerializedName("expiryDate")
    public String expiryDate;

    @SerializedName("amount")
    public String amount;

    @SerializedName("orderNo")
    public String orderNo;

    @SerializedName("accountAliasName")
    public String accountAliasName;

    @SerializedName("referenceNo")
    public String referenceNo;

    @SerializedName("macroMerchantId")
    public String macroMerchantId;

    /**
     * installmentCount is a primitive int, so it is always written. A caller passing 0 yields
     * "installmentCount":0 instead of a missing key.
     */
    @SerializedName("installmentCount")
    public int installmentCount;

    @SerializedName("rewardName")
    public String rewardName;

    @SerializedName("rewardValue")
    public String rewardValue;

    @SerializedName("cardHolderName")
    public String cardHolderName;

    @SerializedName("cvv")
    public String cvv;

    @SerializedName("additionalParams")
    public HashMap additionalParams;

    @SerializedName("clientIp")
    public String clientIp;

    @SerializedName("actionType")
    public String actionType;

    @SerializedName("encPassword")
    public String encPassword;

    @SerializedName("password")
    public String password;

    @SerializedName("encCPin")
    public String encCPin;

    @SerializedName("aav")
    public String aav;

}
