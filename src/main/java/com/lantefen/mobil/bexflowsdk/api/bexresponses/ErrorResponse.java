package com.lantefen.mobil.bexflowsdk.api.bexresponses;

import java.util.Map;

/**
 * The body of a refused call (an HTTP error status): the service's error code, its text for the
 * user and further values by name (e.g. whether the bank's virtual POS refused the payment).
 */
public class ErrorResponse {

    public String code;
    public String description;
    public Map<String, Object> parameters;

    public String getCode() {
        return code;
    }

    public String getDescription() {
        return description;
    }

    public Map<String, Object> getParameters() {
        return parameters;
    }
}
