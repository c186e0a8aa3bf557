package app.request;

import java.util.HashMap;

import n0.j.c.d0.b_2;

public final class PaymentRequest {
/**
 * Arguments are stored unchanged; cardNumber goes into rtaPan.
 */
public PaymentRequest(String token, String cardNumber, String expiryDate, String amount, String orderNo, String referenceNo, String cvv, String cardholderName, int installmentCount, String rewardName, String rewardValue, String macroMerchantId, HashMap additionalParams) {
    this.token = token;
    this.rtaPan = cardNumber;
    this.expiryDate = expiryDate;
    this.amount = amount;
    this.orderNo = orderNo;
    this.referenceNo = referenceNo;
    this.macroMerchantId = macroMerchantId;
    this.cvv = cvv;
    this.cardholderName = cardholderName;
    // The map is stored by reference, so later changes by the caller show here.
    this.additionalParams = additionalParams;
    this.installmentCount = installmentCount;
    this.rewardName = rewardName;
    this.rewardValue = rewardValue;
}

@b_2("token")
public String token;

@b_2("rtaPan")
public String rtaPan; // card number

@b_2("expiryDate")
public String expiryDate;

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

@b_2("cardHolderName")
public String cardholderName;

@b_2("additionalParams")
public HashMap additionalParams;

/**
 * A primitive int, so it is never null; 0 is stored as given.
 */
@b_2("installmentCount")
public int installmentCount;

@b_2("rewardName")
public String rewardName;

@b_2("rewardValue")
public String rewardValue;

}
