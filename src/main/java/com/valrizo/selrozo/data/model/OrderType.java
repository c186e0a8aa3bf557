package com.valrizo.selrozo.data.model;

import java.io.Serializable;

/**
 * Type of an order line (OrderLine.type). ADDITIONAL marks an order added on to an earlier one;
 * Gson leaves the field null for any other value.
 */
public enum OrderType implements Serializable {
    ADDITIONAL
}
