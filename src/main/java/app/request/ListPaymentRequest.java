package app.request;

import java.util.HashMap;

import n0.j.c.d0.b_2;

public final class ListPaymentRequest {
    /**
     * The caller's twelve arguments are stored unchanged; the seven fields after them are fixed.
     */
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

        // userId, password, encPassword and clientIp are always empty strings. encCPin "11" and
        // aav "aav" are the same as in CardPaymentRequest.
        this.userId = "";
        this.password = "";
        this.encPassword = "";
        this.sendSmsMerchant = "Y";
        this.clientIp = "";
        this.encCPin = "11";
        this.aav = "aav";
    }

    @b_2("token")
    public String token;

    @b_2("msisdn")
    public String msisdn;

    @b_2("listAccountName")
    public String listAccountName;

    @b_2("amount")
    public String amount;

    @b_2("orderNo")
    public String orderNo;

    @b_2("referenceNo")
    public String referenceNo;

    @b_2("macroMerchantId")
    public String macroMerchantId;

    /**
     * The field is named cvv but its annotation string is "cvc".
     */
    @b_2("cvc")
    public String cvv;

    /**
     * The map is stored by reference, not copied.
     */
    @b_2("additionalParams")
    public HashMap additionalParams;

    @b_2("installmentCount")
    public int installmentCount;

    @b_2("rewardName")
    public String rewardName;

    @b_2("rewardValue")
    public String rewardValue;

    @b_2("userId")
    public String userId;

    @b_2("password")
    public String password;

    @b_2("encPassword")
    public String encPassword;

    @b_2("sendSmsMerchant")
    public String sendSmsMerchant;

    @b_2("clientIp")
    public String clientIp;

    @b_2("encCPin")
    public String encCPin;

    @b_2("aav")
    public String aav;

}
