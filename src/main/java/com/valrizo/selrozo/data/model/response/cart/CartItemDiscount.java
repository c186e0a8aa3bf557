/*
 * Discount record that extends DiscountBase with a nullable Long lineItemId, and it is the element
 * type of CartItemInfo's per-item discount list.
 */
package com.valrizo.selrozo.data.model.response.cart;

import com.valrizo.selrozo.data.model.response.DiscountBase;

import java.io.Serializable;

public class CartItemDiscount extends DiscountBase implements Serializable {

  public Long lineItemId;

  public Long getLineItemId() {
    return lineItemId;
  }

  public void setLineItemId(Long lineItemId) {
    this.lineItemId = lineItemId;
  }
}
