/*
 * Discount record that adds a nullable Long lineId to the fields inherited from DiscountBase, and
 * it can be serialized.
 */
package com.valrizo.selrozo.data.model.response.cart;

import com.valrizo.selrozo.data.model.response.DiscountBase;

import java.io.Serializable;

public class CartDiscount extends DiscountBase implements Serializable {

  public Long lineId;

  public Long getLineId() {
    return lineId;
  }

  public void setLineId(Long lineId) {
    this.lineId = lineId;
  }
}
