/*
 * Models a card payment request with no msisdn. The thirteen arguments are copied as given and
 * none gets a default, so null arguments drop out of the JSON.
 */
package app.request;

import java.util.HashMap;

import com.google.gson.annotations.SerializedName;

public final class PaymentRequest {
public PaymentRequest(String token, String cardNumber, String expiryDate, String amount, String orderNo, String referenceNo, String cvv, String cardholderName, int installmentCount, String rewardName, String rewardValue, String macroMerchantId, HashMap additionalParams) {
    this.token = token;
    // The cardNumber argument is stored in rtaPan, which keeps the field name equal to its JSON
    // key.
    this.rtaPan = cardNumber;
    this.expiryDate = expiryDate;
    this.amount = amount;
    this.orderNo = orderNo;
    this.referenceNo = referenceNo;
    this.macroMerchantId = macroMerchantId;
    this.cvv = cvv;
    this.cardholderName = cardholderName;
    this.additionalParams = additionalParams;
    this.installmentCount = installmentCount;
    this.rewardName = rewardName;
    // The parameter order differs from CardPaymentRequest, for example cvv comes before the holder
    // name and macroMerchantId comes near the end. Callers must match positions to this signature.
    this.rewardValue = rewardValue;
}

@SerializedName("token")
public String token;

@SerializedName("rtaPan")
public String rtaPan; // card number

@SerializedName("expiryDate")
public String expiryDate;

@SerializedName("amount")
public String amount;

@SerializedName("orderNo")
public String orderNo;

@SerializedName("referenceNo")
public String referenceNo;

@SerializedName("macroMerchantId")
public String macroMerchantId;

/**
 * The fields cvv and cardholderName go out as "cvc" and "cardHolderName"; only the annotated keys
 * reach the JSON.
 */
@SerializedName("cvc")
public String cvv;

@SerializedName("cardHolderName")
public String cardholderName;

@SerializedName("additionalParams")
public HashMap additionalParams;

@SerializedName("installmentCount")
public int installmentCount;

@SerializedName("rewardName")
public String rewardName;

@SerializedName("rewardValue")
public String rewardValue;

}
