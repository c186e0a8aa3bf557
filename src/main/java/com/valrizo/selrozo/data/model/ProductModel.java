/*
 * Holds one product as the app shows it: catalog data such as prices, images, brand, category,
 * tags and discounts, plus the shopper's cart state for that product (amount, unit, note, cart
 * line id and a bucket flag). Every field is public and mutable, and each has a plain getter and
 * setter. The two initial-increment getters are the exception: when no value was supplied, they
 * derive one from the unit amount and the increment step. ProductConverter builds instances from
 * order, cart and store product responses, and its fillCartInfo methods later overwrite the cart
 * fields in place. Implementing Serializable lets a model be written out, which in Java also needs
 * each non-transient referenced object to be serializable.
 */
package com.valrizo.selrozo.data.model;

import com.branotra.sm.data.product.ProductPropertyInfo;
import com.valrizo.selrozo.data.model.response.Badge;
import com.valrizo.selrozo.data.model.response.CategoryTree;
import com.valrizo.selrozo.data.model.response.product.BrandInfo;
import com.valrizo.selrozo.data.model.response.product.CategoryInfo;
import com.valrizo.selrozo.data.model.response.product.ImageUrls;
import com.valrizo.selrozo.data.model.response.product.StoreProductInfo;
import com.valrizo.selrozo.data.model.response.product.TagInfo;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * Fields and accessors read and write the same storage, so a direct field write and a setter call
 * have the same effect. The only derived values are the initial-increment fallbacks.
 */
public class ProductModel implements Serializable {

    public Long id;
    public Long storeId;
    public String sku;
    public String name;
    public String prettyName;
    public BrandInfo brand;
    public CategoryInfo category;
    /**
     * The regular list price. For store products, ProductConverter sets shownPrice to the smallest
     * of the regular, sale and loyalty prices. For order and cart items, shownPrice is copied as
     * received.
     */
    public Integer regularPrice;
    public Integer shownPrice;
    public String description;
    public List<ImageUrls> images;
    /**
     * These are quantity fields for the main unit. initialIncrementAmount may be null, in which
     * case getInitialIncrementAmount derives it from unitAmount and incrementAmount.
     */
    public Integer incrementAmount;
    public Integer maxAmount;
    public Integer unitAmount;
    public Integer initialIncrementAmount;
    public Unit unit;
    /**
     * These are the alternative-unit counterparts of the quantity fields. ProductConverter fills
     * them only when the source reports an alternative unit, so otherwise they stay null.
     */
    public Unit alternativeUnit;
    public Integer alternativeUnitValue;
    public Integer alternativeUnitIncrementAmount;
    public Integer alternativeUnitMaxAmount;
    public Integer alternativeUnitInitialIncrementAmount;
    public boolean migroskop;
    public List<Badge> badges;
    /**
     * The converters set this to true only when the product is in the bucket and no cart line
     * matches. Whenever a cart line matches, they keep it false.
     */
    public boolean isAddedToBucket = false;
    /**
     * These are copied from the matching cart or order line. When neither the cart nor the bucket
     * holds the product, the converters set cartAmount to 0. On a bucket-only match they leave all
     * four cart fields untouched.
     */
    public Integer cartAmount;
    public String cartUnit;
    public Long lineId;
    public String note;
    public List<TagInfo> productTags;
    /**
     * Maps and lists are stored by reference as received, because the setters assign them without
     * copying.
     */
    public Map<String, List<String>> discounts;
    public List<String> discountDescriptions;
    public Boolean newProduct;
    public List<CategoryTree> categoryAscendants;
    public Map<String, List<ProductPropertyInfo>> propertyInfosMap;

    /**
     * For order and cart items this is the SimpleProduct status. For store products it is the
     * store product's own status.
     */
    public StoreProductInfo.StatusEnum status;

    public Unit getAlternativeUnit() {
        return alternativeUnit;
    }

    public Integer getAlternativeUnitIncrementAmount() {
        return alternativeUnitIncrementAmount;
    }

    /**
     * When no explicit value was set, returns the larger of alternativeUnitValue and
     * alternativeUnitIncrementAmount. For example, value 3 with increment 5 gives 5, and value 8
     * with increment 5 gives 8; equal values give alternativeUnitValue. This fallback unboxes both
     * Integers, so it throws NullPointerException if either is null. The result is not stored, so
     * a later setter call takes effect on the next call.
     */
    public Integer getAlternativeUnitInitialIncrementAmount() {
        Integer alternativeUnitInitialIncrementAmount = this.alternativeUnitInitialIncrementAmount;
        if (alternativeUnitInitialIncrementAmount == null) {
            alternativeUnitInitialIncrementAmount = alternativeUnitValue < alternativeUnitIncrementAmount ? alternativeUnitIncrementAmount : alternativeUnitValue;
        }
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

    public BrandInfo getBrand() {
        return brand;
    }

    public Integer getCartAmount() {
        return cartAmount;
    }

    public String getCartUnit() {
        return cartUnit;
    }

    public CategoryInfo getCategory() {
        return category;
    }

    public List<CategoryTree> getCategoryAscendants() {
        return categoryAscendants;
    }

    public String getDescription() {
        return description;
    }

    public Map<String, List<String>> getDiscounts() {
        return discounts;
    }

    public List<String> getDiscountDescriptions() {
        return discountDescriptions;
    }

    public Long getId() {
        return id;
    }

    public List<ImageUrls> getImages() {
        return images;
    }

    public Integer getIncrementAmount() {
        return incrementAmount;
    }

    /**
     * Uses the same fallback for the main unit: with no explicit value, returns the larger of
     * unitAmount and incrementAmount. For example, 500 and 250 give 500, while 100 and 250 give
     * 250. Both must be non-null on this path because the comparison unboxes them. An explicit
     * value is returned as is, even if it is below incrementAmount.
     */
    public Integer getInitialIncrementAmount() {
        Integer initialIncrementAmount = this.initialIncrementAmount;
        if (initialIncrementAmount == null) {
            initialIncrementAmount = unitAmount < incrementAmount ? incrementAmount : unitAmount;
        }
        return initialIncrementAmount;
    }

    public Long getLineId() {
        return lineId;
    }

    public Integer getMaxAmount() {
        return maxAmount;
    }

    public String getName() {
        return name;
    }

    public Boolean getNewProduct() {
        return newProduct;
    }

    public String getNote() {
        return note;
    }

    public Map<String, List<ProductPropertyInfo>> getPropertyInfosMap() {
        return propertyInfosMap;
    }

    public String getPrettyName() {
        return prettyName;
    }

    public List<TagInfo> getProductTags() {
        return productTags;
    }

    public Integer getRegularPrice() {
        return regularPrice;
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

    public Long getStoreId() {
        return storeId;
    }

    public Unit getUnit() {
        return unit;
    }

    public Integer getUnitAmount() {
        return unitAmount;
    }

    /**
     * The accessor pair uses the bean name addedToBucket, while the field itself is named
     * isAddedToBucket.
     */
    public boolean isAddedToBucket() {
        return isAddedToBucket;
    }

    public boolean isMigroskop() {
        return migroskop;
    }

    public void setAddedToBucket(boolean addedToBucket) {
        isAddedToBucket = addedToBucket;
    }

    public void setAlternativeUnit(Unit alternativeUnit) {
        this.alternativeUnit = alternativeUnit;
    }

    public void setAlternativeUnitIncrementAmount(Integer alternativeUnitIncrementAmount) {
        this.alternativeUnitIncrementAmount = alternativeUnitIncrementAmount;
    }

    public void setAlternativeUnitInitialIncrementAmount(Integer alternativeUnitInitialIncrementAmount) {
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

    public void setBrand(BrandInfo brand) {
        this.brand = brand;
    }

    public void setCartAmount(Integer cartAmount) {
        this.cartAmount = cartAmount;
    }

    public void setCartUnit(String cartUnit) {
        this.cartUnit = cartUnit;
    }

    public void setCategory(CategoryInfo category) {
        this.category = category;
    }

    public void setCategoryAscendants(List<CategoryTree> categoryAscendants) {
        this.categoryAscendants = categoryAscendants;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDiscounts(Map<String, List<String>> discounts) {
        this.discounts = discounts;
    }

    public void setDiscountDescriptions(List<String> discountDescriptions) {
        this.discountDescriptions = discountDescriptions;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setImages(List<ImageUrls> images) {
        this.images = images;
    }

    public void setIncrementAmount(Integer incrementAmount) {
        this.incrementAmount = incrementAmount;
    }

    /**
     * Passing null brings back the derived fallback in getInitialIncrementAmount.
     */
    public void setInitialIncrementAmount(Integer initialIncrementAmount) {
        this.initialIncrementAmount = initialIncrementAmount;
    }

    public void setLineId(Long lineId) {
        this.lineId = lineId;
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

    public void setNewProduct(Boolean newProduct) {
        this.newProduct = newProduct;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setPrettyName(String prettyName) {
        this.prettyName = prettyName;
    }

    public void setProductTags(List<TagInfo> productTags) {
        this.productTags = productTags;
    }

    public void setPropertyInfosMap(Map<String, List<ProductPropertyInfo>> propertyInfosMap) {
        this.propertyInfosMap = propertyInfosMap;
    }

    public void setRegularPrice(Integer regularPrice) {
        this.regularPrice = regularPrice;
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

    public void setStoreId(Long storeId) {
        this.storeId = storeId;
    }

    public void setUnit(Unit unit) {
        this.unit = unit;
    }

    public void setUnitAmount(Integer unitAmount) {
        this.unitAmount = unitAmount;
    }
}
