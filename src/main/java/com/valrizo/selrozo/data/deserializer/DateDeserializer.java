/*
 * Plugs into Gson to build java.util.Date values from API fields. All work is delegated to
 * parseDate, which can also be called directly.
 */
package com.valrizo.selrozo.data.deserializer;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import timber.log.Timber;

public class DateDeserializer implements JsonDeserializer {
    @Override
    public Object deserialize(JsonElement element, Type t, JsonDeserializationContext jdc) throws JsonParseException {
        return parseDate(element);
    }

    // Reads an epoch timestamp, falling back to a "yyyy-MM-dd" string.
    public Date parseDate(JsonElement element) throws JsonParseException {
        try {
            // A non-primitive element throws IllegalStateException and a non-numeric string throws
            // NumberFormatException. Both fall through to the text pattern.
            return new Date(element.getAsJsonPrimitive().getAsLong());
        } catch (IllegalStateException | NumberFormatException ex) {
            Timber.e(ex);
            try {
                // Creates a new SimpleDateFormat with a Turkish locale on each call. The parsed
                // value is midnight in the device's default time zone.
                return new SimpleDateFormat("yyyy-MM-dd", new Locale("tr")).parse(element.getAsString());
            } catch (ParseException ex1) {
                // The ParseException is dropped, and only this message reaches Gson.
                throw new JsonParseException("Unsupported date format retrieved!");
            }
        }
    }
}
