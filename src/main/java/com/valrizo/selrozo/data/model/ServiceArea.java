/*
 * Lists three service area kinds, each carrying a string value equal to its constant name.
 */
package com.valrizo.selrozo.data.model;

import java.io.Serializable;

public enum ServiceArea implements Serializable {

    PICK_POINT("PICK_POINT"),
    DISTRICT("DISTRICT"),
    FOUNDATION("FOUNDATION");

    public String value;

    ServiceArea(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
