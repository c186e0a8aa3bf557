/*
 * Describes one line item: its product, a display amount string, its regular, single-shown and
 * total prices, and its loyalty and other discounts. The class only stores these values, so no
 * relation between them is enforced here, such as the total price equalling the regular price
 * minus the discount. No constructor is declared, so a new instance starts with every field null.
 */
package com.valrizo.selrozo.data.model.response;

import com.valrizo.selrozo.data.model.response.cart.SimpleProduct;

import java.io.Serializable;

public class ItemInfoBase implements Serializable {
  /**
   * This is a boxed Boolean, so it reads as null, not false, until set.
   */
  public Boolean loyalty;
  public Integer loyaltyDiscount;
  public Integer otherDiscount;
  /**
   * Serializing an item also serializes the referenced SimpleProduct, so that class must be
   * serializable; otherwise writing fails with NotSerializableException.
   */
  public SimpleProduct product;
  public Integer promotion;
  public Integer revenue;
  /**
   * This is kept as a String while every price is an Integer, so it must be parsed before any
   * arithmetic.
   */
  public String shownAmount;
  /**
   * Like the other boxed prices, this can be null, so convert it to int only after a null check.
   */
  public Integer singleShownPrice;
  public Integer totalDiscount;
  public Integer totalPrice;
  public Integer totalRegularPrice;

  public Boolean getLoyalty() {
    return loyalty;
  }

  public Integer getLoyaltyDiscount() {
    return loyaltyDiscount;
  }

  public Integer getOtherDiscount() {
    return otherDiscount;
  }

  public SimpleProduct getProduct() {
    return product;
  }

  public Integer getPromotion() {
    return promotion;
  }

  public Integer getRevenue() {
    return revenue;
  }

  public String getShownAmount() {
    return shownAmount;
  }

  public Integer getSingleShownPrice() {
    return singleShownPrice;
  }

  public Integer getTotalDiscount() {
    return totalDiscount;
  }

  public Integer getTotalPrice() {
    return totalPrice;
  }

  public Integer getTotalRegularPrice() {
    return totalRegularPrice;
  }

  public void setLoyalty(final Boolean loyalty) {
    this.loyalty = loyalty;
  }

  public void setLoyaltyDiscount(final Integer loyaltyDiscount) {
    this.loyaltyDiscount = loyaltyDiscount;
  }

  public void setOtherDiscount(final Integer otherDiscount) {
    this.otherDiscount = otherDiscount;
  }

  public void setProduct(final SimpleProduct product) {
    this.product = product;
  }

  public void setPromotion(final Integer promotion) {
    this.promotion = promotion;
  }

  public void setRevenue(final Integer revenue) {
    this.revenue = revenue;
  }

  public void setShownAmount(final String shownAmount) {
    this.shownAmount = shownAmount;
  }

  public void setSingleShownPrice(final Integer singleShownPrice) {
    this.singleShownPrice = singleShownPrice;
  }

  public void setTotalDiscount(final Integer totalDiscount) {
    this.totalDiscount = totalDiscount;
  }

  public void setTotalPrice(final Integer totalPrice) {
    this.totalPrice = totalPrice;
  }

  public void setTotalRegularPrice(final Integer totalRegularPrice) {
    this.totalRegularPrice = totalRegularPrice;
  }
}
