package com.valrizo.selrozo.data.model.response.cart;

import java.io.Serializable;

/**
 * The item of one cart line (CartItemInfo.item): which product from which store, in what amount
 * and unit, with the line id and the customer's note. Numeric fields are boxed, so a missing value
 * reads as null and unboxing it throws NullPointerException.
 */
public class CartItem implements Serializable {

  public Integer amount;

  public Long lineId;

  public String note;

  public Long productId;

  public Long storeId;

  /** Unit name of the amount, e.g. "PIECE" or "GRAM". */
  public String unit;

  public Integer getAmount() {
    return amount;
  }

  public Long getLineId() {
    return lineId;
  }

  public String getNote() {
    return note;
  }

  public Long getProductId() {
    return productId;
  }

  public Long getStoreId() {
    return storeId;
  }

  public String getUnit() {
    return unit;
  }

  public void setAmount(Integer amount) {
    this.amount = amount;
  }

  public void setLineId(Long lineId) {
    this.lineId = lineId;
  }

  public void setNote(String note) {
    this.note = note;
  }

  public void setProductId(Long productId) {
    this.productId = productId;
  }

  public void setStoreId(Long storeId) {
    this.storeId = storeId;
  }

  public void setUnit(String unit) {
    this.unit = unit;
  }
}
