/*
 * Represents one discount record as a serializable holder: its amount, name, tag, internal and
 * external ids, and creation and update dates. The two Long ids, id and discountId, and the two
 * external string ids are stored independently; nothing here links or checks them.
 */
package com.valrizo.selrozo.data.model.response;

import java.io.Serializable;
import java.util.Date;

public class DiscountBase implements Serializable {
  /**
   * This is a nullable Integer, so unboxing an unset amount into an int throws
   * NullPointerException.
   */
  public Integer amount;
  /**
   * java.util.Date is mutable, and the getters return the stored reference itself, so changing a
   * returned Date also alters this object.
   */
  public Date createdAt;
  public Long discountId;
  public String externalDiscountId;
  public String externalTypeId;
  public Long id;
  public Date lastUpdatedAt;
  public String name;
  public String tag;

  public DiscountBase() {
  }

  public Integer getAmount() {
    return amount;
  }

  public Date getCreatedAt() {
    return createdAt;
  }

  public Long getDiscountId() {
    return discountId;
  }

  public String getExternalDiscountId() {
    return externalDiscountId;
  }

  public String getExternalTypeId() {
    return externalTypeId;
  }

  public Long getId() {
    return id;
  }

  public Date getLastUpdatedAt() {
    return lastUpdatedAt;
  }

  public String getName() {
    return name;
  }

  public String getTag() {
    return tag;
  }

  public void setAmount(final Integer amount) {
    this.amount = amount;
  }

  public void setCreatedAt(final Date createdAt) {
    this.createdAt = createdAt;
  }

  public void setDiscountId(final Long discountId) {
    this.discountId = discountId;
  }

  public void setExternalDiscountId(final String externalDiscountId) {
    this.externalDiscountId = externalDiscountId;
  }

  public void setExternalTypeId(final String externalTypeId) {
    this.externalTypeId = externalTypeId;
  }

  public void setId(final Long id) {
    this.id = id;
  }

  public void setLastUpdatedAt(final Date lastUpdatedAt) {
    this.lastUpdatedAt = lastUpdatedAt;
  }

  public void setName(final String name) {
    this.name = name;
  }

  public void setTag(final String tag) {
    this.tag = tag;
  }
}
