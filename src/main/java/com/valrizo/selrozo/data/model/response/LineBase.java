package com.valrizo.selrozo.data.model.response;

import java.io.Serializable;
import java.util.Date;

/**
 * Header fields shared by a cart line (cart.Line) and an order line (order.OrderLine): the line
 * id (checkout / order id), store, service area, delivery date and time slot, and creation date.
 * Everything is null until set by Gson.
 */
public class LineBase implements Serializable {

    public Long id;

    public Long storeId;

    public Long serviceAreaObjectId;

    public Date creationDate;

    public Date deliveryDate;

    public Long timeSlotId;

    public String timeSlotDetails;

    public String deliveryAddressDetails;

    public Long getId() {
        return id;
    }

    public Long getStoreId() {
        return storeId;
    }

    public Long getServiceAreaObjectId() {
        return serviceAreaObjectId;
    }

    public Date getCreationDate() {
        return creationDate;
    }

    public Date getDeliveryDate() {
        return deliveryDate;
    }

    public Long getTimeSlotId() {
        return timeSlotId;
    }

    public String getTimeSlotDetails() {
        return timeSlotDetails;
    }

    public String getDeliveryAddressDetails() {
        return deliveryAddressDetails;
    }
}
