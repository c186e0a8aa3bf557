package com.valrizo.selrozo.data.model.response;

import java.io.Serializable;

/**
 * One key/value entry of GET users/preferences, e.g. key
 * "LATEST_ORDER_ALTERNATIVE_PRODUCT_CHOICE" with the user's last choice as value.
 */
public class UserPreference implements Serializable {

    public String key;

    public String value;

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
