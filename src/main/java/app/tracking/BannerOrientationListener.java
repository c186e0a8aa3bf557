/*
 * Re-shows a banner when the screen's rotation changes. The constructor records the display's
 * current rotation. onOrientationChanged is called by the framework with the device angle once
 * enable() has been called, but it ignores that angle and compares the display rotation with the
 * stored one instead. On a real change, and only while WisTracker.attemptCount is below 1, it
 * detaches any existing views with the popup and web-layer ids from their parents. It then calls
 * BannerTracker.showBanner to draw the banner again from the stored type, config and image.
 */
package app.tracking;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.Display;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import org.json.JSONObject;

public final class BannerOrientationListener extends OrientationEventListener {
    public final Activity activity;
    public int lastRotation = 0;
    public final Bitmap image;
    public final String type;
    public final JSONObject config;

    public BannerOrientationListener(Context context, int rate, Activity activity, String type, JSONObject config, Bitmap image) {
        super(context, rate);
        this.activity = activity;
        this.type = type;
        this.config = config;
        this.image = image;
        // Seeding lastRotation here means tilts that leave the display rotation unchanged never
        // trigger a redraw, including on the very first callback.
        this.lastRotation = ((WindowManager) activity.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRotation();
    }

    @Override
    public void onOrientationChanged(int orientation) {
        Display mDisplay = ((WindowManager) this.activity.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        int rotation = mDisplay.getRotation();
        if (this.lastRotation != rotation) {
            this.lastRotation = rotation;
            if (WisTracker.attemptCount < 1) {
                try {
                    if (activity.findViewById(ResourceIds.wispop) != null) {
                        View view = activity.findViewById(ResourceIds.wispop);
                        ((ViewGroup) view.getParent()).removeView(view);
                        WisUtil.logDebug(WisTracker.prefs, "popup banner removed from parent");
                    }
                } catch (Exception bg){
                    WisUtil.logDebug(WisTracker.prefs, "popup banner not found");
                }
                try {
                        if (activity.findViewById(ResourceIds.wisweblayer) != null) {
                            View view = activity.findViewById(ResourceIds.wisweblayer);
                            ((ViewGroup) view.getParent()).removeView(view);
                            WisUtil.logDebug(WisTracker.prefs, "webview banner removed from parent");
                        }
                } catch (Exception bg){
                    WisUtil.logDebug(WisTracker.prefs, "webview banner not found");
                }
                BannerTracker.showBanner(this.activity, this.type, this.config, this.image);
            }
        }
    }
}
