/*
 * Adds a single OrderItem to the fields inherited from ItemInfoBase; item is public and also
 * reachable through its getter and setter.
 */
package com.valrizo.selrozo.data.model.response.order;

import com.valrizo.selrozo.data.model.response.ItemInfoBase;

import java.io.Serializable;

public class OrderItemInfo extends ItemInfoBase implements Serializable {

    public OrderItem item;

    public OrderItem getItem() {
        return item;
    }

    public void setItem(OrderItem item) {
        this.item = item;
    }
}
