/*
 * Turns event parameter bundles into flat, string-valued bundles and sends them to the
 * AppEventsLogger held by BaseApplication. Each logging method first puts an "fb_content" JSON
 * array of items into the caller's bundle. That array is built by getContentJson from an "ITEMS"
 * entry, or by buildContentJson from the bundle itself. flattenBundle then normalizes keys and
 * turns nested bundles and lists into JSON strings, and addTimestamp stamps the resulting copy.
 * normalizeParams edits bundles in place, so the caller's raw bundle and its nested item bundles
 * come back with renamed keys and the added "fb_content".
 */
package app.analytics2;

import android.os.Bundle;

import com.valrizo.selrozo.common.BaseApplication;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import app.util.AppUtils;
import com.facebook.appevents.AppEventsLogger;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class FacebookEventLogger {

    /**
     * Bundle'a o anki zamanı yyyyMMddHHmmss formatında "timestamp" olarak ekler ve bundle'ı geri döner.
     */
    public final Bundle addTimestamp(Bundle parameters) {
        Date date = new Date();
        // The pattern gives a 14-digit string in the device's default time zone, with the year
        // first and the seconds last.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss", new Locale("tr", "TR"));
        parameters.putString("timestamp", sdf.format(date));
        return parameters;
    }

    /**
     * dinamik bir bundle içindeki field'ları normalize eder
     * <p/>
     * currency -> fb_currency
     * price -> item_price
     * item_id -> id
     */
    public final void normalizeParams(Bundle parameters) {
        AppUtils.renameKey(parameters, "currency", "fb_currency");

        // Only a Double price is moved; a price stored as a String, Integer or Float stays under
        // "price".
        if (parameters.containsKey("price") && parameters.get("price") instanceof Double) {
            parameters.putDouble("item_price", parameters.getDouble("price"));
            parameters.remove("price");
        }

        AppUtils.renameKey(parameters, "item_id", "id");

        // A Long "item_id" is copied to "id" and the original key is removed.
        if (parameters.containsKey("item_id") && parameters.get("item_id") instanceof Long) {
            parameters.putLong("id", parameters.getLong("item_id"));
            parameters.remove("item_id");
        }
    }

    /**
     * dinamik bir bundle içindeki dictionary ve array field'larını String'e çevirir
     */
    public final Bundle flattenBundle(Bundle sourceParams) {
        Bundle params = new Bundle();

        // The caller's bundle is normalized in place before its keys are copied, so the copy sees
        // the renamed keys.
        normalizeParams(sourceParams);

        for (String key : sourceParams.keySet()) {
            Object value = sourceParams.get(key);

            // A nested bundle gets its own normalization and is stored as a JSON object string
            // under the same key.
            if (value instanceof Bundle) {
                Bundle bundleVal = (Bundle) value;
                normalizeParams(bundleVal);

                params.putString(key, toJsonObject(bundleVal).toString());
            } else if (value instanceof ArrayList) {
                ArrayList<Bundle> arrVal = (ArrayList<Bundle>) value;

                JsonArray jsonArrayBuilder = new JsonArray();

                for (Bundle bundleVal : arrVal) {
                    normalizeParams(bundleVal);

                    JsonElement itemArray = toJsonObject(bundleVal);
                    jsonArrayBuilder.add(itemArray);
                }

                params.putString(key, jsonArrayBuilder.toString());
            } else {
                // Every other value, including null, goes through String.valueOf, so null is sent
                // as the text "null" and 2.5 as "2.5".
                params.putString(key, String.valueOf(sourceParams.get(key)));
            }
        }
        return params;
    }

    /**
     * Describes the bundle as one item with quantity 1. For example, id 42L and item_price 9.5
     * give [{"id":"42","quantity":1.0,"item_price":9.5}], with key order following the bundle's
     * keySet.
     */
    public final String buildContentJson(Bundle bundle) {

        normalizeParams(bundle);

        Bundle newItem = new Bundle();
        // A missing id becomes the text "null"; a missing or non-double price falls back to 0.0.
        newItem.putString("id", String.valueOf(bundle.get("id")));
        newItem.putDouble("quantity", 1);
        newItem.putDouble("item_price", bundle.getDouble("item_price", 0.0));

        JsonArray jsonArrayBuilder = new JsonArray();

        JsonElement itemArray = toJsonObject(newItem);
        jsonArrayBuilder.add(itemArray);

        return jsonArrayBuilder.toString();
    }

    /**
     * One scratch bundle is reused for every item. Each pass overwrites the same three keys, and
     * toJsonObject copies them into a fresh JsonObject, so the array entries share no state.
     */
    public final String buildItemsJson(ArrayList<Bundle> items) {
        Bundle newItem = new Bundle();

        // A null list gives an empty string, the same as getContentJson returns when there is no
        // "ITEMS"; an empty list gives "[]".
        if (items == null) {
            return "";
        }

        JsonArray jsonArrayBuilder = new JsonArray();

        for (Bundle bundle : items) {
            normalizeParams(bundle);

            newItem.putString("id", String.valueOf(bundle.get("id")));
            // Unlike buildContentJson, quantity comes from the item itself and defaults to 0.0.
            newItem.putDouble("quantity", bundle.getDouble("quantity", 0.0));
            newItem.putDouble("item_price", bundle.getDouble("item_price", 0.0));

            JsonElement itemArray = toJsonObject(newItem);
            jsonArrayBuilder.add(itemArray);
        }

        return jsonArrayBuilder.toString();
    }

    /**
     * Keeps only String, Number, Boolean and Bundle values; lists, nulls and any other types are
     * dropped without notice.
     */
    public final JsonElement toJsonObject(Bundle bundle) {
        JsonObject jsonBuilder = new JsonObject();

        for (String key : bundle.keySet()) {
            Object value = bundle.get(key);

            if (value instanceof String) {
                jsonBuilder.addProperty(key, (String) value);
            } else if (value instanceof Number) {
                jsonBuilder.addProperty(key, (Number) value);
            } else if (value instanceof Boolean) {
                jsonBuilder.addProperty(key, (Boolean) value);
            } else if (value instanceof Bundle) {
                // A nested bundle is stored as a JSON string property, not as a nested object, and
                // it is not normalized here.
                jsonBuilder.addProperty(key, toJsonObject((Bundle) value).toString());
            }
        }

        return jsonBuilder;
    }

    public final String getContentJson(Bundle parameters) {
        String itemsJson = "";
        // The runtime type of "ITEMS" picks the builder; any other type or a missing key leaves
        // the result empty. The "ITEMS" entry itself stays in the bundle and is later flattened
        // into its own string.
        Object contentVal = parameters.get("ITEMS");

        if (contentVal instanceof Bundle) {
            itemsJson = buildContentJson(parameters.getBundle("ITEMS"));
        } else if (contentVal instanceof ArrayList) {
            itemsJson = buildItemsJson(parameters.getParcelableArrayList("ITEMS"));
        }

        return itemsJson;
    }

    /**
     * deger parametresi olan bir event loglar
     * Bu event içinde <b>ITEMS</b> keyword'ü varsa, bunu json içeriğine dahil eder.
     */
    public void logEventWithValue(String eventName, double valueToSum, Bundle rawParameters) {

        // The raw bundle must be non-null. "fb_content" is written before flattening so that it
        // travels as a plain string key.
        rawParameters.putString("fb_content", getContentJson(rawParameters));

        AppEventsLogger facebookLogger = BaseApplication.facebookLogger;
        Bundle parameters = flattenBundle(rawParameters);
        // The timestamp goes on the flattened copy, so the caller's bundle never receives it.
        addTimestamp(parameters);
        facebookLogger.logEvent(eventName, valueToSum, parameters);
    }

    /**
     * içeriği olan bir event loglar
     * Bu event içinde <b>ITEMS</b> keyword'ü varsa, bunu json içeriğine dahil eder.
     */
    public void logEvent(String eventName, Bundle rawParameters) {

        // A null bundle means nothing is logged at all.
        if (rawParameters != null) {
            rawParameters.putString("fb_content", getContentJson(rawParameters));

            AppEventsLogger facebookLogger = BaseApplication.facebookLogger;
            Bundle parameters = flattenBundle(rawParameters);
            addTimestamp(parameters);
            facebookLogger.logEvent(eventName, parameters);
        }
    }

    /**
     * fb_mobile_content_view event'i loglar
     * Bundle'ın kendisi tek bir ürün olarak json içeriğine dahil edilir.
     */
    public void logContentView(String contentType, double price, Bundle rawParameters) {
        rawParameters.putString("fb_content_type", contentType);
        // Overwrites any "fb_currency" value already in the bundle.
        rawParameters.putString("fb_currency", "TRY");
        // The bundle itself becomes the single item, and building that item normalizes the bundle
        // before it is flattened.
        rawParameters.putString("fb_content", buildContentJson(rawParameters));

        AppEventsLogger facebookLogger = BaseApplication.facebookLogger;
        Bundle parameters = flattenBundle(rawParameters);
        addTimestamp(parameters);
        // The price is passed as the event's value to sum.
        facebookLogger.logEvent("fb_mobile_content_view", price, parameters);
    }
}
