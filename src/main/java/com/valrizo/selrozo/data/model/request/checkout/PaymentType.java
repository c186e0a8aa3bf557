/*
 * Lists the payment methods, each paired with a display label string held in value.
 * convertWithoutFallback maps an exact constant name to its constant and returns null for anything
 * else; convert wraps it and substitutes CASH_ON_DELIVERY for that null. Callers that need to
 * detect an unknown name use the former, callers that need a usable default use the latter.
 */
package com.valrizo.selrozo.data.model.request.checkout;

import java.io.Serializable;

public enum PaymentType implements Serializable {
    CASH_ON_DELIVERY("Kapıda Nakit"),
    CREDIT_CARD_ON_DELIVERY("Kapıda Kredi Kartı"),
    CREDIT_CARD("Kredi Kartı"),
    MASTERPASS("MasterPass"),
    GARANTI_PAY("Garanti Pay"),
    BKM("Bkm Express"),
    MONEY_POINT("Money Puan"),
    PERSONNEL_BOND("Personel Bonosu"),
    CUSTOMER_BOND("Money Pro Kart"),
    CARD_REWARD("Kredi Kartı Puanı"),
    COUPON("İndirim Çeki"),
    VOUCHER("Dijital Alışveriş Kodu"),
    INSTANT_DISCOUNT("Anında İndirim"),
    /**
     * NONE has an empty label, and neither conversion method ever returns it because no branch
     * tests its name.
     */
    NONE("");

    public String value;

    PaymentType(String s) {
        value = s;
    }

    /**
     * For example "BKM" gives BKM, while "bkm" or "NONE" gets null from the lookup and so becomes
     * CASH_ON_DELIVERY here.
     */
    public static PaymentType convert(String paymentType) {
        PaymentType converted = convertWithoutFallback(paymentType);

        if (converted == null) {
            converted = CASH_ON_DELIVERY;
        }

        return converted;
    }

    /**
     * Matches case-sensitively against each constant's name. The argument must be non-null: the
     * first five checks call equals on it and would throw NullPointerException, even though the
     * later checks call equals on the constant name instead.
     */
    public static PaymentType convertWithoutFallback(String paymentType) {
        if (paymentType.equals(CREDIT_CARD.name())) {
            return CREDIT_CARD;
        }

        if (paymentType.equals(CASH_ON_DELIVERY.name())) {
            return CASH_ON_DELIVERY;
        }

        if (paymentType.equals(MASTERPASS.name())) {
            return MASTERPASS;
        }

        if (paymentType.equals(CREDIT_CARD_ON_DELIVERY.name())) {
            return CREDIT_CARD_ON_DELIVERY;
        }

        if (paymentType.equals(GARANTI_PAY.name())) {
            return GARANTI_PAY;
        }

        if (PERSONNEL_BOND.name().equals(paymentType)) {
            return PERSONNEL_BOND;
        }

        if (CUSTOMER_BOND.name().equals(paymentType)) {
            return CUSTOMER_BOND;
        }

        if (CARD_REWARD.name().equals(paymentType)) {
            return CARD_REWARD;
        }

        if (MONEY_POINT.name().equals(paymentType)) {
            return MONEY_POINT;
        }

        if (BKM.name().equals(paymentType)) {
            return BKM;
        }

        if (INSTANT_DISCOUNT.name().equals(paymentType)) {
            return INSTANT_DISCOUNT;
        }

        if (COUPON.name().equals(paymentType)) {
            return COUPON;
        }

        if (VOUCHER.name().equals(paymentType)) {
            return VOUCHER;
        }

        return null;
    }

    public String getValue() {
        return value;
    }
}
