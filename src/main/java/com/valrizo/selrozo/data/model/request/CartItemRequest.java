package com.valrizo.selrozo.data.model.request;

/**
 * One cart line to set: the product, its store, the unit the amount is counted in and the new
 * amount. Sent inside CartItemsRequest.items.
 */
public class CartItemRequest {

  public Long productId;
  public Long storeId;
  public String unit;
  public Integer amount;

  public Long getProductId() {
    return productId;
  }
  public void setProductId(Long productId) {
    this.productId = productId;
  }

  public Long getStoreId() {
    return storeId;
  }
  public void setStoreId(Long storeId) {
    this.storeId = storeId;
  }

  public String getUnit() {
    return unit;
  }
  public void setUnit(String unit) {
    this.unit = unit;
  }

  public Integer getAmount() {
    return amount;
  }
  public void setAmount(Integer amount) {
    this.amount = amount;
  }
}
