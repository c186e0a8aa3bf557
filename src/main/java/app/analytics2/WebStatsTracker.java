/*
 * Builds page-view fields and sends them through one Tracker owned by the shared INSTANCE. The
 * fields cover screen name, user id, login flag, delivery model, location parts and caller extras.
 * setLocation fills the city, district and neighborhood fields that every later trackPageView
 * reads.
 */
package app.analytics2;

import android.text.TextUtils;

import com.valrizo.selrozo.common.BaseHomeFragment;
import com.valrizo.selrozo.data.user.model.UserInfo;

import java.util.HashMap;
import java.util.Map;

import app.tracking.Tracker;

public class WebStatsTracker {

    public Tracker tracker;
    public String city;
    public String district;
    public String neighborhood;
    public UserInfo userInfo;

    public static final WebStatsTracker INSTANCE = new WebStatsTracker();

    public WebStatsTracker() {
        this.tracker = new Tracker("//macro.mivetra.com/", "YOUR_MIVETRA_ID", "0");
    }

    // splits "city,district,neighborhood..."; every part after the second is appended to neighborhood
    public void setLocation(String rawAddress) {
        // These are cleared first, so a null address erases the previous location.
        city = "";
        district = "";
        neighborhood = "";

        if (rawAddress == null) {
            return;
        }

        // Example: "A,B,C,D" gives city "A", district "B" and neighborhood "CD", with no separator
        // between the joined parts.
        String[] addressParts = rawAddress.split(",");

        for (int i = 0; i < addressParts.length; i++) {

            switch (i) {
                case 0:
                    city = addressParts[i];
                    break;
                case 1:
                    district = addressParts[i];
                    break;
                default:
                    neighborhood += addressParts[i];
                    break;
            }
        }
    }

    public void trackPageView(BaseHomeFragment fragment, Map<String, String> customFields) {
        HashMap<String, String> fields = new HashMap<>();
        fields.put("p", fragment.getScreenName());

        if (userInfo != null && userInfo.getUser() != null) {
            fields.put("cuid", userInfo.getUser().getId() + "");
        }

        // This is "1" whenever userInfo is set, even if it has no user.
        fields.put("usrnl", userInfo == null ? "0" : "1");
        // getLocationInfo is called without a null check, so a non-null userInfo must carry
        // location info.
        if (userInfo != null && userInfo.getLocationInfo().getStoreDeliveryModel() != null) {
            fields.put("mgr_dm", userInfo.getLocationInfo().getStoreDeliveryModel().getValue());
        }

        fields.put("_enable_push", "1");

        if (!TextUtils.isEmpty(city)) {
            fields.put("mgr_il", city);
        }

        if (!TextUtils.isEmpty(district)) {
            fields.put("mgr_ilce", district);
        }

        if (!TextUtils.isEmpty(neighborhood)) {
            fields.put("mgr_mahalle", neighborhood);
        }

        // Caller fields go in last and replace any built-in field with the same key.
        if (customFields != null) {
            fields.putAll(customFields);
        }

        tracker.execute(fragment.getContext(), fields);
    }
}
