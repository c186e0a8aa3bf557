/*
 * Bundles a list of cart items with two flags that choose which discounts to apply.
 */
package com.valrizo.selrozo.data.model.request;

import java.util.List;

public class CartItemsRequest {

  /**
   * Primitive flags, so they start as false rather than null.
   */
  public boolean applyCrmDiscounts;
  public boolean applySpecialDiscounts;
  public List<CartItemRequest> items = null;

  /**
   * Boxes the primitive field, so this never returns null.
   */
  public Boolean getApplyCrmDiscounts() {
    return applyCrmDiscounts;
  }
  /**
   * Unboxes the argument, so passing null throws NullPointerException.
   */
  public void setApplyCrmDiscounts(Boolean applyCrmDiscounts) {
    this.applyCrmDiscounts = applyCrmDiscounts;
  }

  public Boolean getApplySpecialDiscounts() {
    return applySpecialDiscounts;
  }
  public void setApplySpecialDiscounts(Boolean applySpecialDiscounts) {
    this.applySpecialDiscounts = applySpecialDiscounts;
  }

  public List<CartItemRequest> getItems() {
    return items;
  }
  public void setItems(List<CartItemRequest> items) {
    this.items = items;
  }
}
