/*
 * Wraps a string key and, on request, turns it into a list of GarantiPayPaymentResponseItem
 * objects with Gson.
 */
package com.valrizo.selrozo.data.model.response.checkout;

import java.io.Serializable;
import java.util.List;

import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

public class GarantiPayPaymentResponse implements Serializable {

    public String key;

    public GarantiPayPaymentResponse() {
    }

    public String getKey() {
        return key;
    }

    // The key holds a JSON array of payment items, parsed on demand.
    public List<GarantiPayPaymentResponseItem> getPaymentResponses() {
        // Parses again on every call with a new Gson, so each call returns a fresh list; a null
        // key gives null and malformed JSON throws JsonSyntaxException.
        return (List<GarantiPayPaymentResponseItem>) new GsonBuilder().create().fromJson(key, new TypeToken<List<GarantiPayPaymentResponseItem>>() {
        }.getType());
    }

    public void setKey(String key) {
        this.key = key;
    }

}
