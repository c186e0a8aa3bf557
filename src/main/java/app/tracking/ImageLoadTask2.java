/*
 * Holds one message's JSON, name, group, label and activity, and when fired fetches the message
 * image before InboxTracker.checkShowCriteria decides whether to show it. The URL comes from the
 * img key, and a URL starting with // gets https: prepended. With a URL, checkShowCriteria gets
 * the bitmap through ImageLoadCallback2 on success, or null on error; without one it is called at
 * once with null.
 */
package app.tracking;

import android.app.Activity;
import android.graphics.Bitmap;
import android.widget.ImageView;

import org.json.JSONObject;

import sdk.mivetra.net.RequestError;
import sdk.mivetra.net.Response2;
import app.tracking.net.request.ImageRequest;

public final class ImageLoadTask2 implements WisTracker.ActionCallbackB {
    public final JSONObject json;
    public final String name;
    public final String group;
    public final String label;
    public final Activity activity;

    public ImageLoadTask2(JSONObject json, String name, String group, String label, Activity activity) {
        this.json = json;
        this.name = name;
        this.group = group;
        this.label = label;
        this.activity = activity;
    }

    @Override
    public void fire() {
        String img = WisTracker.optJsonString("", "img", "", json);
        if (img.startsWith("//")) {
            img = "https:" + img;
        }
        final boolean hasImg = !img.equals("");
        ImageRequest request = new ImageRequest(img, new ImageLoadCallback2(this), 0, 0, ImageView.ScaleType.CENTER_CROP, Bitmap.Config.RGB_565,
                new Response2.ErrorListener() {
                    @Override
                    public void onErrorResponse(RequestError error) {
                        // The request is queued even for an empty URL, so hasImg keeps a failing
                        // empty-URL request from calling checkShowCriteria a second time.
                        if (hasImg) {
                            InboxTracker.checkShowCriteria(name, group, label, activity, json, WisTracker.prefs, null);
                        }
                    }
                });
        if (img.equals("")) {
            InboxTracker.checkShowCriteria(name, group, label, activity, json, WisTracker.prefs, null);
        }
        Tracker.requestQueue.add(request);
    }
}
