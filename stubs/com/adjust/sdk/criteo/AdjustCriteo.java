// Stand-in for the Adjust Criteo plugin (com.adjust.sdk:adjust-android-criteo), which no registry
// here serves: only what this app calls. The events go through the served Adjust SDK.
package com.adjust.sdk.criteo;

import com.adjust.sdk.AdjustEvent;

import org.json.JSONArray;

import java.util.List;

/**
 * Adds Criteo's partner parameters to Adjust events; the app tracks the event itself.
 */
public class AdjustCriteo {

    /** The partner parameter that carries the product ids of a Criteo event. */
    private static final String PRODUCTS_PARAMETER = "criteo_p";

    private AdjustCriteo() {
    }

    /**
     * Marks the event as a listing view of the given products: their ids, in order, go into the
     * "criteo_p" partner parameter as a JSON array, e.g. ["12","34"]. A null list gives [].
     */
    public static void injectViewListingIntoEvent(AdjustEvent event, List<String> productIds) {
        JSONArray ids = new JSONArray();
        if (productIds != null) {
            for (String id : productIds) {
                ids.put(id);
            }
        }
        event.addPartnerParameter(PRODUCTS_PARAMETER, ids.toString());
    }
}
