package com.valrizo.selrozo.data.deserializer;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import n0.j.c.o;
import n0.j.c.p;
import n0.j.c.q;
import n0.j.c.u;

import r1.a.a_2;

public class DateDeserializer implements p {
    @Override
    public Object a(q element, Type t, o jdc) throws u {
        return parseDate(element);
    }

    // Reads an epoch timestamp, falling back to a "yyyy-MM-dd" string.
    public Date parseDate(q element) throws u {
        try {
            return new Date(element.a().e());
        } catch (IllegalStateException | NumberFormatException ex) {
            a_2.b(ex);
            try {
                // A new SimpleDateFormat per call avoids sharing one across threads, since the
                // class is not thread-safe. A failed parse becomes u.
                return new SimpleDateFormat("yyyy-MM-dd", new Locale("tr")).parse(element.b());
            } catch (ParseException ex1) {
                throw new u("Unsupported date format retrieved!");
            }
        }
    }
}
