package com.valrizo.selrozo.data.model;

/**
 * Holder for a discount's title, color and amount. It is filled either by the three-argument
 * constructor or by the empty constructor plus setters.
 */
public class DiscountInfo {
    public String title;
    /**
     * Color is a primitive int and reads 0 when unset, while amount is an Integer and may be null.
     */
    public int color;
    public Integer amount;

    public DiscountInfo() {
    }

    public DiscountInfo(Integer amount, String title, int color) {
        this.amount = amount;
        this.title = title;
        this.color = color;
    }

    public Integer getAmount() {
        return amount;
    }

    public int getColor() {
        return color;
    }

    public String getTitle() {
        return title;
    }

    public void setAmount(Integer amount) {
        this.amount = amount;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
