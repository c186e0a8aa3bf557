/*
 * Mutable cart snapshot that holds several parts next to the fields inherited from
 * CartAndOrderInfoBase: the cart's Line, its cart-level CartDiscount list, per-item CartItemInfo
 * and BucketItem lists, and two UnavailableLineItem lists. Every field is public and may be null,
 * and each getter returns the stored reference, so a list taken from a getter is the same object
 * the cart holds and changes to it show up here.
 */
package com.valrizo.selrozo.data.model.response.cart;

import com.valrizo.selrozo.data.model.response.CartAndOrderInfoBase;

import java.io.Serializable;
import java.util.List;

public class CartInfo extends CartAndOrderInfoBase implements Serializable {

  public List<BucketItem> bucketItemInfos;

  public List<CartDiscount> discounts;

  public List<CartItemInfo> itemInfos;

  public Line line = null;

  /**
   * Boxed so that an absent value stays null, distinct from false; unboxing it directly into
   * boolean throws NullPointerException.
   */
  public Boolean merged = null;

  /**
   * Also boxed Integers, so check them for null before doing arithmetic with them.
   */
  public Integer minimumRequiredRevenue = null;

  public Integer priceLeftForCheckout = null;

  /**
   * Shares the UnavailableLineItem type with unavailableItems, so only the list an entry sits in
   * tells the two apart.
   */
  public List<UnavailableLineItem> shortfallItems;

  public List<UnavailableLineItem> unavailableItems;

  public List<BucketItem> getBucketItemInfos() {
    return bucketItemInfos;
  }

  public List<CartDiscount> getDiscounts() {
    return discounts;
  }

  public List<CartItemInfo> getItemInfos() {
    return itemInfos;
  }

  public Line getLine() {
    return line;
  }

  public Boolean getMerged() {
    return merged;
  }

  public Integer getMinimumRequiredRevenue() {
    return minimumRequiredRevenue;
  }

  public Integer getPriceLeftForCheckout() {
    return priceLeftForCheckout;
  }

  public List<UnavailableLineItem> getShortfallItems() {
    return shortfallItems;
  }

  public List<UnavailableLineItem> getUnavailableItems() {
    return unavailableItems;
  }

  public void setBucketItemInfos(List<BucketItem> bucketItemInfos) {
    this.bucketItemInfos = bucketItemInfos;
  }

  public void setDiscounts(List<CartDiscount> discounts) {
    this.discounts = discounts;
  }

  public void setItemInfos(List<CartItemInfo> itemInfos) {
    this.itemInfos = itemInfos;
  }

  public void setLine(Line line) {
    this.line = line;
  }

  public void setMerged(Boolean merged) {
    this.merged = merged;
  }

  public void setMinimumRequiredRevenue(Integer minimumRequiredRevenue) {
    this.minimumRequiredRevenue = minimumRequiredRevenue;
  }

  public void setPriceLeftForCheckout(Integer priceLeftForCheckout) {
    this.priceLeftForCheckout = priceLeftForCheckout;
  }

  public void setShortfallItems(List<UnavailableLineItem> shortfallItems) {
    this.shortfallItems = shortfallItems;
  }

  public void setUnavailableItems(List<UnavailableLineItem> unavailableItems) {
    this.unavailableItems = unavailableItems;
  }
}
