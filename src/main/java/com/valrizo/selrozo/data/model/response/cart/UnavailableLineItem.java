/*
 * Describes one line item held in CartInfo's shortfallItems or unavailableItems lists. It gives
 * ids for the item itself, its line and its product, a name, and image URLs by key. It keeps
 * previous and new quantities as Integers and also keeps display-ready quantity strings with a
 * unit label.
 */
package com.valrizo.selrozo.data.model.response.cart;

import java.io.Serializable;
import java.util.Map;

public class UnavailableLineItem implements Serializable {

  public Map<String, String> dimensionImageUrlMap;

  /**
   * id, lineId and productId are boxed Longs, so compare them with equals, since == on Long values
   * outside the cached small range compares distinct objects.
   */
  public Long id;

  public Long lineId;

  public String name;

  /**
   * newQuantity and previousQuantity are stored as given, and the removed amount is not computed
   * from them here; it comes separately as the shownRemovedQuantity text.
   */
  public Integer newQuantity;

  public Integer previousQuantity;

  public Long productId;

  public String shownNewQuantity;

  public String shownRemovedQuantity;

  public String unitLabel;

  public Map<String, String> getDimensionImageUrlMap() {
    return dimensionImageUrlMap;
  }

  public Long getId() {
    return id;
  }

  public Long getLineId() {
    return lineId;
  }

  public String getName() {
    return name;
  }

  public Integer getNewQuantity() {
    return newQuantity;
  }

  public Integer getPreviousQuantity() {
    return previousQuantity;
  }

  public Long getProductId() {
    return productId;
  }

  public String getShownNewQuantity() {
    return shownNewQuantity;
  }

  public String getShownRemovedQuantity() {
    return shownRemovedQuantity;
  }

  public String getUnitLabel() {
    return unitLabel;
  }

  public void setDimensionImageUrlMap(Map<String, String> dimensionImageUrlMap) {
    this.dimensionImageUrlMap = dimensionImageUrlMap;
  }

  public void setId(Long id) {
    this.id = id;
  }

  public void setLineId(Long lineId) {
    this.lineId = lineId;
  }

  public void setName(String name) {
    this.name = name;
  }

  public void setNewQuantity(Integer newQuantity) {
    this.newQuantity = newQuantity;
  }

  public void setPreviousQuantity(Integer previousQuantity) {
    this.previousQuantity = previousQuantity;
  }

  public void setProductId(Long productId) {
    this.productId = productId;
  }

  public void setShownNewQuantity(String shownNewQuantity) {
    this.shownNewQuantity = shownNewQuantity;
  }

  public void setShownRemovedQuantity(String shownRemovedQuantity) {
    this.shownRemovedQuantity = shownRemovedQuantity;
  }

  public void setUnitLabel(String unitLabel) {
    this.unitLabel = unitLabel;
  }
}
