/*
 * Summary of an order's delivery and ratings: delivery time, item count, revenue, two rate values,
 * and two flags for whether each rate is shown. It has getters but no setters, so values arrive
 * through the public fields.
 */
package com.valrizo.selrozo.data.model.response.order;

import java.io.Serializable;
import java.util.Date;

public class SimpleOrderFeedback implements Serializable {

    public Date deliveredAt;

    public Integer delivererRate;

    public Integer itemCount;

    public Long orderId;

    public Integer orderRate;

    public Integer revenue;

    public Boolean showDelivererRate;

    public Boolean showRate;

    public Date getDeliveredAt() {
        return deliveredAt;
    }

    public Integer getDelivererRate() {
        return delivererRate;
    }

    public Integer getItemCount() {
        return itemCount;
    }

    public Long getOrderId() {
        return orderId;
    }

    public Integer getOrderRate() {
        return orderRate;
    }

    public Integer getRevenue() {
        return revenue;
    }

    /**
     * Returns the boxed flag, which stays null unless set, so unboxing it in a condition throws
     * NullPointerException.
     */
    public Boolean isShowDelivererRate() {
        return showDelivererRate;
    }

    public Boolean isShowRate() {
        return showRate;
    }
}
