package com.valrizo.selrozo.data.model.response.cart;

import java.io.Serializable;

/**
 * One entry of the cart's bucket (CartInfo.bucketItemInfos). ProductConverter matches it to a
 * product by comparing id with the product id; id is boxed and stays null until set.
 */
public class BucketItem implements Serializable {

  public Long id;

  public Long getId() {
    return id;
  }

  public void setId(Long id) {
    this.id = id;
  }
}
