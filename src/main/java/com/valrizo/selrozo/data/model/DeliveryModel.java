/*
 * Delivery models, each carrying the same text as its constant name, which getValue returns for
 * use as a string.
 */
package com.valrizo.selrozo.data.model;

import java.io.Serializable;

public enum DeliveryModel implements Serializable {
    LAST_MILE("LAST_MILE"),
    SHIPMENT("SHIPMENT"),
    INSTANT("INSTANT");

    public String value;

    DeliveryModel(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
