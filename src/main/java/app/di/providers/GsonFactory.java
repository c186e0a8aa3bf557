/*
 * Builds the Gson instance whose Date fields are read as epoch milliseconds through
 * DateDeserializer2.deserialize.
 */
package app.di.providers;

import app.util.AppUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializer;

import dagger.internal.Factory;

import java.util.Date;

public final class GsonFactory implements Factory {
    public final DateDeserializer2 dateModule;

    public GsonFactory(DateDeserializer2 dateModule) {
        this.dateModule = dateModule;
    }

    @Override
    public Object get() {
        if (dateModule == null) {
            throw new NullPointerException();
        }
        GsonBuilder builder = new GsonBuilder();
        // The cast turns the static method reference into a JsonDeserializer; only reading is
        // customised, so Dates are still written in Gson's default format.
        builder.registerTypeAdapter(Date.class, (JsonDeserializer<Date>) DateDeserializer2::deserialize);
        Gson gson = builder.create();
        AppUtils.checkNotNull(gson, "Cannot return null from a non-@Nullable @Provides method");
        return gson;
    }
}
