/*
 * Callback for encoded request bodies and for parsed responses together with their GET path.
 */
package app.net;

import okhttp3.RequestBody;

public interface BodyListener {
    public void onRequestBody(RequestBody body);
    public void onResponseBody(Object object, String path);
}
