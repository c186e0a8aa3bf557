package com.valrizo.selrozo.data.model.response.product;

/**
 * One row of the nutrition table: a property's name and its value.
 */
public class ProductNutritionValue {

    public String name;

    public String value;

    public ProductNutritionValue(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
