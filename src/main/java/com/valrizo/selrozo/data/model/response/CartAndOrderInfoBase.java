/*
 * Gathers the price, delivery and discount totals of a cart or order as boxed numbers that stay
 * null until filled in. Apart from the two fields marked below, each value is a nullable Integer,
 * read and written through a plain getter and setter or the public field. The class computes
 * nothing from these numbers, so any sum or relation between the totals must come from whoever
 * fills the object.
 */
package com.valrizo.selrozo.data.model.response;

import java.io.Serializable;

/**
 * This class implements Serializable without a serialVersionUID, so the JVM derives one from the
 * class shape. Adding or removing a field therefore makes instances serialized earlier fail to
 * deserialize.
 */
public class CartAndOrderInfoBase implements Serializable {
  /**
   * Boxed Integers hold null here, so unboxing an unset value into an int, as in int p =
   * getDeliveryPrice(), throws NullPointerException. Callers must check for null before doing
   * arithmetic.
   */
  public Integer deliveryPrice = null;
  /**
   * This field is a Long rather than an Integer, so it can hold values beyond the int limit of
   * 2147483647.
   */
  public Long expireTime = null;
  public Integer lineCouponDiscount = null;
  /**
   * This is the only field initialized to 0 instead of null. A fresh instance therefore reports a
   * zero delivery fee discount, and it can be unboxed without a null check until a setter stores
   * null.
   */
  public Integer lineDeliveryFeeDiscount = 0;
  public Integer lineInstantDiscount = null;
  public Integer lineLoyaltyDiscount = null;
  public Integer lineOtherDiscount = null;
  public Integer lineSpecialDiscount = null;
  public Integer productLoyaltyDiscount = null;
  public Integer productOtherDiscount = null;
  public Integer productPrice = null;
  public Integer promotion = null;
  public Integer revenue = null;
  /**
   * No setter exists for this field, so it changes only by assigning the public field directly.
   * Like the others, it starts as null.
   */
  public Integer shownDeliveryFee;
  public Integer shownLineDiscount = null;
  public Integer shownProductDiscount = null;
  public Integer totalDiscount = null;
  public Integer totalLoyaltyDiscount = null;
  public Integer totalOtherDiscount = null;
  public Integer totalPrice = null;
  public Integer totalReduction = null;

  public Integer getDeliveryPrice() {
    return deliveryPrice;
  }

  public Long getExpireTime() {
    return expireTime;
  }

  public Integer getLineCouponDiscount() {
    return lineCouponDiscount;
  }

  public Integer getLineDeliveryFeeDiscount() {
    return lineDeliveryFeeDiscount;
  }

  public Integer getLineInstantDiscount() {
    return lineInstantDiscount;
  }

  public Integer getLineLoyaltyDiscount() {
    return lineLoyaltyDiscount;
  }

  public Integer getLineOtherDiscount() {
    return lineOtherDiscount;
  }

  public Integer getLineSpecialDiscount() {
    return lineSpecialDiscount;
  }

  public Integer getProductLoyaltyDiscount() {
    return productLoyaltyDiscount;
  }

  public Integer getProductOtherDiscount() {
    return productOtherDiscount;
  }

  public Integer getProductPrice() {
    return productPrice;
  }

  public Integer getPromotion() {
    return promotion;
  }

  public Integer getRevenue() {
    return revenue;
  }

  public Integer getShownDeliveryFee() {
    return shownDeliveryFee;
  }

  public Integer getShownLineDiscount() {
    return shownLineDiscount;
  }

  public Integer getShownProductDiscount() {
    return shownProductDiscount;
  }

  public Integer getTotalDiscount() {
    return totalDiscount;
  }

  public Integer getTotalLoyaltyDiscount() {
    return totalLoyaltyDiscount;
  }

  public Integer getTotalOtherDiscount() {
    return totalOtherDiscount;
  }

  public Integer getTotalPrice() {
    return totalPrice;
  }

  public Integer getTotalReduction() {
    return totalReduction;
  }

  public void setDeliveryPrice(final Integer deliveryPrice) {
    this.deliveryPrice = deliveryPrice;
  }

  public void setExpireTime(final Long expireTime) {
    this.expireTime = expireTime;
  }

  public void setLineCouponDiscount(final Integer lineCouponDiscount) {
    this.lineCouponDiscount = lineCouponDiscount;
  }

  public void setLineDeliveryFeeDiscount(final Integer lineDeliveryFeeDiscount) {
    this.lineDeliveryFeeDiscount = lineDeliveryFeeDiscount;
  }

  public void setLineInstantDiscount(final Integer lineInstantDiscount) {
    this.lineInstantDiscount = lineInstantDiscount;
  }

  public void setLineLoyaltyDiscount(final Integer lineLoyaltyDiscount) {
    this.lineLoyaltyDiscount = lineLoyaltyDiscount;
  }

  public void setLineOtherDiscount(final Integer lineOtherDiscount) {
    this.lineOtherDiscount = lineOtherDiscount;
  }

  public void setLineSpecialDiscount(final Integer lineSpecialDiscount) {
    this.lineSpecialDiscount = lineSpecialDiscount;
  }

  public void setProductLoyaltyDiscount(final Integer productLoyaltyDiscount) {
    this.productLoyaltyDiscount = productLoyaltyDiscount;
  }

  public void setProductOtherDiscount(final Integer productOtherDiscount) {
    this.productOtherDiscount = productOtherDiscount;
  }

  public void setProductPrice(final Integer productPrice) {
    this.productPrice = productPrice;
  }

  public void setPromotion(final Integer promotion) {
    this.promotion = promotion;
  }

  public void setRevenue(final Integer revenue) {
    this.revenue = revenue;
  }

  public void setShownLineDiscount(final Integer shownLineDiscount) {
    this.shownLineDiscount = shownLineDiscount;
  }

  public void setShownProductDiscount(final Integer shownProductDiscount) {
    this.shownProductDiscount = shownProductDiscount;
  }

  public void setTotalDiscount(final Integer totalDiscount) {
    this.totalDiscount = totalDiscount;
  }

  public void setTotalLoyaltyDiscount(final Integer totalLoyaltyDiscount) {
    this.totalLoyaltyDiscount = totalLoyaltyDiscount;
  }

  public void setTotalOtherDiscount(final Integer totalOtherDiscount) {
    this.totalOtherDiscount = totalOtherDiscount;
  }

  public void setTotalPrice(final Integer totalPrice) {
    this.totalPrice = totalPrice;
  }

  public void setTotalReduction(final Integer totalReduction) {
    this.totalReduction = totalReduction;
  }
}
