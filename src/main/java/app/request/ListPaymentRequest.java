/*
 * Models a payment from a stored list account. Twelve caller values are copied unchanged and seven
 * fields get fixed values. No card number or expiry date is carried; listAccountName names the
 * account instead.
 */
package app.request;

import java.util.HashMap;

import com.google.gson.annotations.SerializedName;

public final class ListPaymentRequest {
    public ListPaymentRequest(String token, String msisdn, String listAccountName, String amount, String orderNo, String referenceNo, String macroMerchantId, String cvv, HashMap additionalParams, int installmentCount, String rewardName, String rewardValue) {
        this.token = token;
        this.msisdn = msisdn;
        this.listAccountName = listAccountName ;
        this.amount = amount;
        this.orderNo = orderNo;
        this.referenceNo = referenceNo;
        this.macroMerchantId = macroMerchantId;
        this.cvv = cvv;
        this.additionalParams = additionalParams;
        this.installmentCount = installmentCount;
        this.rewardName = rewardName;
        this.rewardValue = rewardValue;

        this.userId = "";
        this.password = "";
        this.encPassword = "";
        // sendSmsMerchant is fixed to "Y". userId, password, encPassword and clientIp are empty
        // strings, so their keys still appear in the JSON.
        this.sendSmsMerchant = "Y";
        this.clientIp = "";
        // encCPin and aav get the same fixed values as in CardPaymentRequest.
        this.encCPin = "11";
        this.aav = "aav";
    }

    @SerializedName("token")
    public String token;

    @SerializedName("msisdn")
    public String msisdn;

    @SerializedName("listAccountName")
    public String listAccountName;

    @SerializedName("amount")
    public String amount;

    @SerializedName("orderNo")
    public String orderNo;

    @SerializedName("referenceNo")
    public String referenceNo;

    @SerializedName("macroMerchantId")
    public String macroMerchantId;

    /**
     * The field is called cvv but serialises as "cvc", as in PaymentRequest. CardPaymentRequest
     * sends the same value under "cvv".
     */
    @SerializedName("cvc")
    public String cvv;

    @SerializedName("additionalParams")
    public HashMap additionalParams;

    /**
     * installmentCount is a primitive, so it is serialised even when it is 0.
     */
    @SerializedName("installmentCount")
    public int installmentCount;

    @SerializedName("rewardName")
    public String rewardName;

    @SerializedName("rewardValue")
    public String rewardValue;

    @SerializedName("userId")
    public String userId;

    @SerializedName("password")
    public String password;

    @SerializedName("encPassword")
    public String encPassword;

    @SerializedName("sendSmsMerchant")
    public String sendSmsMerchant;

    @SerializedName("clientIp")
    public String clientIp;

    @SerializedName("encCPin")
    public String encCPin;

    @SerializedName("aav")
    public String aav;

}
