/*
 * Flat record for one item within an order line: quantities (ordered, delivered, invoiced, gift),
 * several price variants, unit descriptions, links by id to line, product and store, a note, and
 * two timestamps kept as strings. Every field is a boxed type exposed both publicly and through
 * getters and setters, with no computation or validation between them.
 */
package com.valrizo.selrozo.data.model.response.order;

import java.io.Serializable;

public class OrderItem implements Serializable {

    /**
     * All quantity and price fields are boxed Integer, so any may be null. Arithmetic such as
     * amount minus deliveredAmount unboxes both values and throws NullPointerException if either
     * is unset.
     */
    public Integer amount;
    /**
     * The four price fields are independent values; nothing here derives one from another or
     * checks their order.
     */
    public Integer basePrice;
    public String baseUnit;
    /**
     * Timestamps are plain unparsed strings, so comparing or sorting them works on text, not on
     * time.
     */
    public String createdAt;
    public Integer deliveredAmount;
    public Integer giftAmount;
    public Long id;
    public Integer invoicedAmount;
    public String lastUpdatedAt;
    /**
     * Ties this item to its order line by id only; no object reference is held, so finding the
     * line takes a separate lookup.
     */
    public Long lineId;
    public Integer loyaltyPrice;
    public String note;
    public Long productId;
    public Integer regularPrice;
    public Integer salePrice;
    public Long storeId;
    public String unit;
    /**
     * Stored as given alongside unit and baseUnit; no conversion between them happens in this
     * class.
     */
    public Integer unitAmount;

    public Integer getAmount() {
        return amount;
    }

    public Integer getBasePrice() {
        return basePrice;
    }

    public String getBaseUnit() {
        return baseUnit;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public Integer getDeliveredAmount() {
        return deliveredAmount;
    }

    public Integer getGiftAmount() {
        return giftAmount;
    }

    public Long getId() {
        return id;
    }

    public Integer getInvoicedAmount() {
        return invoicedAmount;
    }

    public String getLastUpdatedAt() {
        return lastUpdatedAt;
    }

    public Long getLineId() {
        return lineId;
    }

    public Integer getLoyaltyPrice() {
        return loyaltyPrice;
    }

    public String getNote() {
        return note;
    }

    public Long getProductId() {
        return productId;
    }

    public Integer getRegularPrice() {
        return regularPrice;
    }

    public Integer getSalePrice() {
        return salePrice;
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

    public void setAmount(Integer amount) {
        this.amount = amount;
    }

    public void setBasePrice(Integer basePrice) {
        this.basePrice = basePrice;
    }

    public void setBaseUnit(String baseUnit) {
        this.baseUnit = baseUnit;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setDeliveredAmount(Integer deliveredAmount) {
        this.deliveredAmount = deliveredAmount;
    }

    public void setGiftAmount(Integer giftAmount) {
        this.giftAmount = giftAmount;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setInvoicedAmount(Integer invoicedAmount) {
        this.invoicedAmount = invoicedAmount;
    }

    public void setLastUpdatedAt(String lastUpdatedAt) {
        this.lastUpdatedAt = lastUpdatedAt;
    }

    public void setLineId(Long lineId) {
        this.lineId = lineId;
    }

    public void setLoyaltyPrice(Integer loyaltyPrice) {
        this.loyaltyPrice = loyaltyPrice;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setProductId(Long productId) {
        this.productId = productId;
    }

    public void setRegularPrice(Integer regularPrice) {
        this.regularPrice = regularPrice;
    }

    public void setSalePrice(Integer salePrice) {
        this.salePrice = salePrice;
    }

    public void setStoreId(Long storeId) {
        this.storeId = storeId;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public void setUnitAmount(Integer unitAmount) {
        this.unitAmount = unitAmount;
    }
}
