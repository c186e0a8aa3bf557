/*
 * Records one payment made toward an order: price, bank, ids linking it to the order, charge and
 * payment option, a payment reference id, an authorization flag, a 3-D Secure flag, and string
 * timestamps. Fields are public with getters and setters. The one conversion is type, which is
 * kept as text and mapped to PaymentType on read.
 */
package com.valrizo.selrozo.data.model.response.order;

import com.valrizo.selrozo.data.model.request.checkout.PaymentType;

import java.io.Serializable;

public class OrderPaymentInfo implements Serializable {

    public String bank;

    public Long chargeId;

    public String createdAt;

    public Long id;

    public String lastUpdatedAt;

    /**
     * Boxed Boolean flags may be null as well as true or false; unboxing a null one in a condition
     * throws NullPointerException.
     */
    public Boolean manualAuthorized;

    public Long orderId;

    public Long paymentOptionId;

    public String posPaymentReferenceId;

    public Integer price;

    public Boolean threeDSecure;

    /**
     * Held as raw text. getType converts it through PaymentType.convert on each call, while
     * setType stores the string unchanged.
     */
    public String type;

    public String getBank() {
        return bank;
    }

    public Long getChargeId() {
        return chargeId;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public Long getId() {
        return id;
    }

    public String getLastUpdatedAt() {
        return lastUpdatedAt;
    }

    public Boolean getManualAuthorized() {
        return manualAuthorized;
    }

    public Long getOrderId() {
        return orderId;
    }

    public Long getPaymentOptionId() {
        return paymentOptionId;
    }

    public String getPosPaymentReferenceId() {
        return posPaymentReferenceId;
    }

    public Integer getPrice() {
        return price;
    }

    public Boolean getThreeDSecure() {
        return threeDSecure;
    }

    /**
     * What comes back for null or unrecognized text is decided by PaymentType.convert; nothing is
     * cached, so repeated calls convert again.
     */
    public PaymentType getType() {
        return PaymentType.convert(type);
    }

    public void setBank(String bank) {
        this.bank = bank;
    }

    public void setChargeId(Long chargeId) {
        this.chargeId = chargeId;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setLastUpdatedAt(String lastUpdatedAt) {
        this.lastUpdatedAt = lastUpdatedAt;
    }

    public void setManualAuthorized(Boolean manualAuthorized) {
        this.manualAuthorized = manualAuthorized;
    }

    public void setOrderId(Long orderId) {
        this.orderId = orderId;
    }

    public void setPaymentOptionId(Long paymentOptionId) {
        this.paymentOptionId = paymentOptionId;
    }

    public void setPosPaymentReferenceId(String posPaymentReferenceId) {
        this.posPaymentReferenceId = posPaymentReferenceId;
    }

    public void setPrice(Integer price) {
        this.price = price;
    }

    public void setThreeDSecure(Boolean threeDSecure) {
        this.threeDSecure = threeDSecure;
    }

    public void setType(String type) {
        this.type = type;
    }
}
