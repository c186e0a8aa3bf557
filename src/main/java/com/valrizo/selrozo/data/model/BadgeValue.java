package com.valrizo.selrozo.data.model;

/**
 * Badges the lists show with a text of their own instead of the one the badge brings; the name is
 * the badge's name in the product data.
 */
public enum BadgeValue {
    PRICE_PROMOTED("Fiyatı Düştü");

    public String value;

    BadgeValue(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
