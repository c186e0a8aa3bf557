/*
 * Top-level order record: it inherits shared cart/order data from CartAndOrderInfoBase and adds
 * extra action flags, payments, discounts, item entries and a single OrderLine. All of these are
 * public fields with matching accessors.
 */
package com.valrizo.selrozo.data.model.response.order;

import com.valrizo.selrozo.data.model.response.CartAndOrderInfoBase;
import com.valrizo.selrozo.data.model.response.cart.CartDiscount;

import java.io.Serializable;
import java.util.List;

public class OrderInfo extends CartAndOrderInfoBase implements Serializable {

    public OrderExtraInfo extra;

    public List<OrderPaymentInfo> payments;

    public List<CartDiscount> discounts;

    /**
     * The setters store the given list reference as is, so later changes to that list are visible
     * through the getter.
     */
    public List<OrderItemInfo> itemInfos;

    /**
     * Starts null and stays null until set, so callers of getLine must handle a missing line.
     */
    public OrderLine line = null;

    public List<CartDiscount> getDiscounts() {
        return discounts;
    }

    public OrderExtraInfo getExtra() {
        return extra;
    }

    public List<OrderItemInfo> getItemInfos() {
        return itemInfos;
    }

    public OrderLine getLine() {
        return line;
    }

    public List<OrderPaymentInfo> getPayments() {
        return payments;
    }

    public void setDiscounts(List<CartDiscount> discounts) {
        this.discounts = discounts;
    }

    public void setExtra(OrderExtraInfo extra) {
        this.extra = extra;
    }

    public void setItemInfos(List<OrderItemInfo> itemInfos) {
        this.itemInfos = itemInfos;
    }

    public void setLine(OrderLine line) {
        this.line = line;
    }

    public void setPayments(List<OrderPaymentInfo> payments) {
        this.payments = payments;
    }
}
