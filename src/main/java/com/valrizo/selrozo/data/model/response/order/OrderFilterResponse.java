/*
 * Groups order item entries under one category, pairing a numeric id and a display name with the
 * list of OrderItemInfo that belongs to it. The fields are public and mirrored by getters and
 * setters.
 */
package com.valrizo.selrozo.data.model.response.order;

import java.util.List;

public class OrderFilterResponse {

    public Long categoryId;
    public String categoryName;
    public List<OrderItemInfo> itemInfos;

    public Long getCategoryId() {
        return categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public List<OrderItemInfo> getItemInfos() {
        return itemInfos;
    }

    public void setCategoryId(Long categoryId) {
        this.categoryId = categoryId;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public void setItemInfos(List<OrderItemInfo> itemInfos) {
        this.itemInfos = itemInfos;
    }
}
