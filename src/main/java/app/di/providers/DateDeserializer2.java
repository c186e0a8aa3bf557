/*
 * Holds the date reader that GsonFactory registers for Date, and is the module object several
 * factories check for null.
 */
package app.di.providers;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.util.Date;

public class DateDeserializer2 {

    // Reads a date given as milliseconds since the epoch.
    public static Date deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        // The element must be a JSON number such as 86400000, which gives one day after the epoch.
        return new Date(json.getAsJsonPrimitive().getAsLong());
    }
}
