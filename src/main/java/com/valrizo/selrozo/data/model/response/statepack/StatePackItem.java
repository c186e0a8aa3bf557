package com.valrizo.selrozo.data.model.response.statepack;

import java.io.Serializable;

/**
 * One key/value entry of the backend's state pack (GET statepack), e.g. key
 * "FORCE_UPDATE_VERSION" or "MINOR_UPDATE_VERSION" with a version number as value
 * (see AppUtils.resolveUpdateType).
 */
public class StatePackItem implements Serializable {

    public String key;

    public String value;

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
