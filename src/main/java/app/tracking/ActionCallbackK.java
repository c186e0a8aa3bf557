package app.tracking;

import android.content.Context;

/** Carries the context that the message request's reply builds its notification with. */
public class ActionCallbackK implements ResponseCallback {
    public final Context json;

    public ActionCallbackK(Context context) {
        this.json = context;
    }
}
