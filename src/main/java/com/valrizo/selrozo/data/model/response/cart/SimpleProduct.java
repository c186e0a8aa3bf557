/*
 * Flat product record for cart use. It holds naming, brand, category, SKU and store id, then
 * pricing, quantity step rules for the main unit and for an alternative unit, badges, discount
 * texts, image URLs, a status and a storage condition. It holds no logic: each getter returns its
 * field as stored, and the Map and List getters hand back the held object itself.
 */
package com.valrizo.selrozo.data.model.response.cart;

import com.valrizo.selrozo.data.model.response.Badge;
import com.valrizo.selrozo.data.model.response.product.StoreProductInfo;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class SimpleProduct implements Serializable {

  /**
   * The alternativeUnit group mirrors unit, incrementAmount, initialIncrementAmount and maxAmount
   * for a second unit, and this class does not convert between the two.
   */
  public String alternativeUnit;

  /**
   * Boxed Integers here and below stay null when absent, and unboxing one into int throws
   * NullPointerException, so check for null first.
   */
  public Integer alternativeUnitIncrementAmount;

  public Integer alternativeUnitInitialIncrementAmount;

  public Integer alternativeUnitMaxAmount;

  public Integer alternativeUnitValue;

  public List<Badge> badges;

  public String brandName;

  public Integer depositPrice;

  public String description;

  /**
   * Keys and values are plain strings, and this class fixes no set of keys, so a look-up may
   * return null.
   */
  public Map<String, String> dimensionImageUrlMap;

  public List<String> discountDescriptions;

  /**
   * Each string key maps to a list of strings, and nothing in this code links it to
   * discountDescriptions, which is a separate flat list.
   */
  public Map<String, List<String>> discounts;

  public String externalCategoryId;

  /**
   * incrementAmount, initialIncrementAmount and maxAmount are kept as given, and nothing here
   * checks that the initial amount or the step stays within maxAmount.
   */
  public Integer incrementAmount;

  public Integer initialIncrementAmount;

  public Integer maxAmount;

  /**
   * Primitive flag that reads false when not set, exposed through isMigroskop rather than a
   * get-prefixed getter.
   */
  public boolean migroskop;

  public String name;

  /**
   * Also primitive and read through isNewProduct, so a missing value reads as false, not null.
   */
  public boolean newProduct;

  /**
   * regularPrice, shownPrice and depositPrice are separate Integers, and none of them is computed
   * from another here.
   */
  public Integer regularPrice;

  public String rootCategoryName;

  public Integer shownPrice;

  public String sku;

  /**
   * Reuses the status enum nested in StoreProductInfo, so its values are those of the product
   * model.
   */
  public StoreProductInfo.StatusEnum status;

  public StorageConditionEnum storageCondition;

  /**
   * Has a getter but no setter, so it is written only by assigning the field directly or by
   * restoring a serialized object.
   */
  public Long storeId;

  public String unit;

  public Integer unitAmount;

  public String getAlternativeUnit() {
    return alternativeUnit;
  }

  public Integer getAlternativeUnitIncrementAmount() {
    return alternativeUnitIncrementAmount;
  }

  public Integer getAlternativeUnitInitialIncrementAmount() {
    return alternativeUnitInitialIncrementAmount;
  }

  public Integer getAlternativeUnitMaxAmount() {
    return alternativeUnitMaxAmount;
  }

  public Integer getAlternativeUnitValue() {
    return alternativeUnitValue;
  }

  public List<Badge> getBadges() {
    return badges;
  }

  public String getBrandName() {
    return brandName;
  }

  public Integer getDepositPrice() {
    return depositPrice;
  }

  public String getDescription() {
    return description;
  }

  public Map<String, String> getDimensionImageUrlMap() {
    return dimensionImageUrlMap;
  }

  public List<String> getDiscountDescriptions() {
    return discountDescriptions;
  }

  public Map<String, List<String>> getDiscounts() {
    return discounts;
  }

  public String getExternalCategoryId() {
    return externalCategoryId;
  }

  public Integer getIncrementAmount() {
    return incrementAmount;
  }

  public Integer getInitialIncrementAmount() {
    return initialIncrementAmount;
  }

  public Integer getMaxAmount() {
    return maxAmount;
  }

  public String getName() {
    return name;
  }

  public Integer getRegularPrice() {
    return regularPrice;
  }

  public String getRootCategoryName() {
    return rootCategoryName;
  }

  public Integer getShownPrice() {
    return shownPrice;
  }

  public String getSku() {
    return sku;
  }

  public StoreProductInfo.StatusEnum getStatus() {
    return status;
  }

  public StorageConditionEnum getStorageCondition() {
    return storageCondition;
  }

  public Long getStoreId() {
    return storeId;
  }

  public String getUnit() {
    return unit;
  }

  public Integer getUnitAmount() {
    return unitAmount;
  }

  public boolean isMigroskop() {
    return migroskop;
  }

  public boolean isNewProduct() {
    return newProduct;
  }

  public void setAlternativeUnit(String alternativeUnit) {
    this.alternativeUnit = alternativeUnit;
  }

  public void setAlternativeUnitIncrementAmount(Integer alternativeUnitIncrementAmount) {
    this.alternativeUnitIncrementAmount = alternativeUnitIncrementAmount;
  }

  public void setAlternativeUnitInitialIncrementAmount(
      Integer alternativeUnitInitialIncrementAmount) {
    this.alternativeUnitInitialIncrementAmount = alternativeUnitInitialIncrementAmount;
  }

  public void setAlternativeUnitMaxAmount(Integer alternativeUnitMaxAmount) {
    this.alternativeUnitMaxAmount = alternativeUnitMaxAmount;
  }

  public void setAlternativeUnitValue(Integer alternativeUnitValue) {
    this.alternativeUnitValue = alternativeUnitValue;
  }

  public void setBadges(List<Badge> badges) {
    this.badges = badges;
  }

  public void setBrandName(String brandName) {
    this.brandName = brandName;
  }

  public void setDepositPrice(Integer depositPrice) {
    this.depositPrice = depositPrice;
  }

  public void setDescription(String description) {
    this.description = description;
  }

  public void setDimensionImageUrlMap(Map<String, String> dimensionImageUrlMap) {
    this.dimensionImageUrlMap = dimensionImageUrlMap;
  }

  public void setDiscountDescriptions(List<String> discountDescriptions) {
    this.discountDescriptions = discountDescriptions;
  }

  public void setDiscounts(Map<String, List<String>> discounts) {
    this.discounts = discounts;
  }

  public void setExternalCategoryId(String externalCategoryId) {
    this.externalCategoryId = externalCategoryId;
  }

  public void setIncrementAmount(Integer incrementAmount) {
    this.incrementAmount = incrementAmount;
  }

  public void setInitialIncrementAmount(Integer initialIncrementAmount) {
    this.initialIncrementAmount = initialIncrementAmount;
  }

  public void setMaxAmount(Integer maxAmount) {
    this.maxAmount = maxAmount;
  }

  public void setMigroskop(boolean migroskop) {
    this.migroskop = migroskop;
  }

  public void setName(String name) {
    this.name = name;
  }

  public void setNewProduct(boolean newProduct) {
    this.newProduct = newProduct;
  }

  public void setRegularPrice(Integer regularPrice) {
    this.regularPrice = regularPrice;
  }

  public void setRootCategoryName(String rootCategoryName) {
    this.rootCategoryName = rootCategoryName;
  }

  public void setShownPrice(Integer shownPrice) {
    this.shownPrice = shownPrice;
  }

  public void setSku(String sku) {
    this.sku = sku;
  }

  public void setStatus(StoreProductInfo.StatusEnum status) {
    this.status = status;
  }

  public void setStorageCondition(StorageConditionEnum storageCondition) {
    this.storageCondition = storageCondition;
  }

  public void setUnit(String unit) {
    this.unit = unit;
  }

  public void setUnitAmount(Integer unitAmount) {
    this.unitAmount = unitAmount;
  }

  /**
   * Does not declare Serializable, yet its constants still serialize by name through
   * java.lang.Enum; getValue returns the same text as the constant name.
   */
  public enum StorageConditionEnum {
    NORMAL("NORMAL"),
    COLD("COLD"),
    FROZEN("FROZEN");

    public String value;

    StorageConditionEnum(String value) {
      this.value = value;
    }

    public String getValue() {
      return value;
    }
  }
}
