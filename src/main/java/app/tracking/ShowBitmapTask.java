/*
 * Timer task that holds an activity, message text, params and bitmap, and when run hands them to
 * WisTracker.cookies on the activity's UI thread.
 */
package app.tracking;

import android.app.Activity;
import android.graphics.Bitmap;

import java.util.TimerTask;

import org.json.JSONObject;

public final class ShowBitmapTask extends TimerTask {
    public final Bitmap bitmap;
    public final Activity activity;
    public final String message;
    public final JSONObject params;

    public ShowBitmapTask(Activity activity, String message, JSONObject params, Bitmap bitmap) {
        super();
        this.activity = activity;
        this.message = message;
        this.params = params;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        // A TimerTask runs on the timer's own thread, so the call is posted to the UI thread with
        // runOnUiThread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                WisTracker.cookies(activity, message, params, bitmap);
            }
        });
    }
}
