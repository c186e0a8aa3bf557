/*
 * Pairs one CartItem with its list of CartItemDiscount entries on top of ItemInfoBase, and
 * CartInfo holds these in its itemInfos list.
 */
package com.valrizo.selrozo.data.model.response.cart;

import com.valrizo.selrozo.data.model.response.ItemInfoBase;

import java.io.Serializable;
import java.util.List;

public class CartItemInfo extends ItemInfoBase implements Serializable {

  /**
   * Stays null until set, because no empty list is created here.
   */
  public List<CartItemDiscount> discounts;

  public CartItem item;

  public List<CartItemDiscount> getDiscounts() {
    return discounts;
  }

  public CartItem getItem() {
    return item;
  }

  public void setDiscounts(List<CartItemDiscount> discounts) {
    this.discounts = discounts;
  }

  public void setItem(CartItem item) {
    this.item = item;
  }
}
