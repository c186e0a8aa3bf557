/*
 * Calls parseDate directly with Gson primitives: a number and a dashed day are accepted, and a
 * day-first dotted date must throw JsonParseException.
 */
package com.valrizo.selrozo.data.deserializer;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;

/** Dates arrive as epoch milliseconds or as "yyyy-MM-dd"; anything else is a parse error. */
public class DateDeserializerTest {
    private final DateDeserializer deserializer = new DateDeserializer();

    @Test
    public void readsEpochMillisAndPlainDays() throws Exception {
        assertEquals(new Date(1700000000000L), deserializer.parseDate(new JsonPrimitive(1700000000000L)));
        // The expected day is parsed with SimpleDateFormat in the JVM's default time zone, so the
        // two dates are equal only if parseDate reads plain days in that zone as well.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").parse("2024-03-09"), deserializer.parseDate(new JsonPrimitive("2024-03-09")));
    }

    @Test(expected = JsonParseException.class)
    public void rejectsOtherText() {
        deserializer.parseDate(new JsonPrimitive("09.03.2024"));
    }
}
