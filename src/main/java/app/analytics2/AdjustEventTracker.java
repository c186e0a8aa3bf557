/*
 * Turns product models into Adjust partner parameters and JSON item lists, and sends a search
 * event. buildItemsJson and trackSearchResults fill a Bundle per product and pass it through
 * bundleToJsonObject, collecting the objects into a JSON array string. trackSearchResults adds
 * that string, the search term and the product ids (through AdjustCriteo) to one event before
 * Adjust.trackEvent. The class holds no state between calls.
 */
package app.analytics2;

import android.os.Bundle;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.adjust.sdk.criteo.AdjustCriteo;
import com.valrizo.selrozo.data.model.ProductModel;

import java.util.ArrayList;
import java.util.List;

import app.util.AppUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class AdjustEventTracker {
    /**
     * A missing SKU is sent as an empty string, while a missing category leaves product_category
     * out altogether.
     */
    public final void addProductPartnerParameters(AdjustEvent adjustEvent, ProductModel productModel) {
        adjustEvent.addPartnerParameter("product_sku", productModel.getSku() != null ? productModel.getSku() : "");
        if (productModel.getCategory() != null) {
            adjustEvent.addPartnerParameter("product_category", AppUtils.getCategoryName(productModel));
        }
        adjustEvent.addPartnerParameter("product_value", new StringBuilder().append(AppUtils.toDouble(productModel.getShownPrice())).toString());
    }

    public final String buildItemsJson(List<ProductModel> list) {
        if (list == null) {
            // A null list gives an empty string rather than "[]".
            return "";
        }
        JsonArray jsonArray = new JsonArray();
        // One Bundle is reused for every product; each pass rewrites all four keys before
        // conversion, so no value carries over from the previous product.
        Bundle bundle = new Bundle();
        for (ProductModel next : list) {
            bundle.putString("product_sku", next.getSku() != null ? next.getSku() : "");
            bundle.putString("product_category", next.getCategory() != null ? AppUtils.getCategoryName(next) : "");
            bundle.putDouble("product_value", AppUtils.toDouble(next.getShownPrice()));
            // A product with no cart amount counts as quantity 1.
            bundle.putInt("quantity", next.getCartAmount() != null ? next.getCartAmount().intValue() : 1);
            JsonElement element = bundleToJsonObject(bundle);
            jsonArray.add(element);
        }
        return jsonArray.toString();
    }

    /**
     * Values that are not a String, Number, Boolean or Bundle, null included, are dropped. A
     * nested Bundle is stored as its JSON text, not as a nested object.
     */
    public final JsonElement bundleToJsonObject(Bundle bundle) {
        JsonObject jsonObject = new JsonObject();
        for (String next : bundle.keySet()) {
            Object obj = bundle.get(next);
            if (obj instanceof String) {
                jsonObject.addProperty(next, (String) obj);
            } else if (obj instanceof Number) {
                jsonObject.addProperty(next, (Number) obj);
            } else if (obj instanceof Boolean) {
                jsonObject.addProperty(next, (Boolean) obj);
            } else if (obj instanceof Bundle) {
                jsonObject.addProperty(next, bundleToJsonObject((Bundle) obj).toString());
            }
        }
        return jsonObject;
    }

    public void trackSearchResults(List list, String productName) {
        AdjustEvent adjustEvent = new AdjustEvent("ADJUST_SEARCH_EVENT_TOKEN");
        adjustEvent.addPartnerParameter("search_term", productName);
        String items = "";
        if (list != null) {
            // Same as buildItemsJson, but without the quantity field.
            JsonArray jsonArray = new JsonArray();
            Bundle bundle = new Bundle();
            for (ProductModel next : (List<ProductModel>) list) {
                bundle.putString("product_sku", next.getSku() != null ? next.getSku() : "");
                bundle.putString("product_category", next.getCategory() != null ? AppUtils.getCategoryName(next) : "");
                bundle.putDouble("product_value", AppUtils.toDouble(next.getShownPrice()));
                JsonElement element = bundleToJsonObject(bundle);
                jsonArray.add(element);
            }
            items = jsonArray.toString();
        }
        // With a null list the items parameter is the empty string and the Criteo listing gets no
        // ids.
        adjustEvent.addPartnerParameter("items", items);
        ArrayList<String> arrayList = new ArrayList<>();
        if (list != null) {
            for (ProductModel id : (List<ProductModel>) list) {
                arrayList.add(id.getId().toString());
            }
        }
        AdjustCriteo.injectViewListingIntoEvent(adjustEvent, arrayList);
        Adjust.trackEvent(adjustEvent);
    }
}
