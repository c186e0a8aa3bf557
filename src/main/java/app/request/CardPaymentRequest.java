package app.request;

import java.util.HashMap;

import n0.j.c.d0.b_2;

public final class CardPaymentRequest {
    /**
     * The parameter order differs from PaymentRequest: msisdn is second, installmentCount comes
     * before cardHolderName, and additionalParams is last. Swapped String arguments still compile.
     */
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

        // Fixed values: actionType "A", with empty clientIp, encPassword and password.
        this.clientIp = "";
        this.actionType = "A";
        this.encPassword = "";
        this.password = "";
        this.encCPin = "11";
        this.aav = "aav";
    }

    @b_2("token")
    public String token;

    @b_2("msisdn")
    public String msisdn;

    /**
     * The field is named cardNumber but its annotation string is "rtaPan".
     */
    @b_2("rtaPan")
    public String cardNumber;

    @b_2("expiryDate")
    public String expiryDate;

    @b_2("amount")
    public String amount;

    @b_2("orderNo")
    public String orderNo;

    @b_2("accountAliasName")
    public String accountAliasName;

    @b_2("referenceNo")
    public String referenceNo;

    @b_2("macroMerchantId")
    public String macroMerchantId;

    @b_2("installmentCount")
    public int installmentCount;

    @b_2("rewardName")
    public String rewardName;

    @b_2("rewardValue")
    public String rewardValue;

    @b_2("cardHolderName")
    public String cardHolderName;

    /**
     * The annotation string here is "cvv", unlike "cvc" in PaymentRequest and ListPaymentRequest.
     */
    @b_2("cvv")
    public String cvv;

    @b_2("additionalParams")
    public HashMap additionalParams;

    @b_2("clientIp")
    public String clientIp;

    @b_2("actionType")
    public String actionType;

    @b_2("encPassword")
    public String encPassword;

    @b_2("password")
    public String password;

    @b_2("encCPin")
    public String encCPin;

    @b_2("aav")
    public String aav;

}
