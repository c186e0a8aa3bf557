/*
 * A request that sends an optional JSON array as a UTF-8 body and parses the reply into a
 * JSONArray for the listener; its listener field is not final and is read under the request's lock
 * when the reply is delivered.
 */
package app.tracking.net.request;

import androidx.annotation.Nullable;

import com.android.volley.toolbox.HttpHeaderParser;

import org.json.JSONArray;

import sdk.mivetra.net.NetworkResponse;
import sdk.mivetra.net.Request;
import sdk.mivetra.net.RequestError;
import sdk.mivetra.net.Response2;

/** A request whose reply is a JSON array; a body given is sent as JSON text. */
public class ArrayRequest extends Request<JSONArray> {
    public Response2.ResponseListener<JSONArray> listener;
    public final String requestBody;

    public ArrayRequest(int method, String url, @Nullable JSONArray jsonRequest,
                        Response2.ResponseListener<JSONArray> listener, @Nullable Response2.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.listener = listener;
        // The array is turned into text once, here; a null array gives a null body from getBody.
        this.requestBody = jsonRequest == null ? null : jsonRequest.toString();
    }

    @Override
    public byte[] getBody() {
        return requestBody == null ? null : requestBody.getBytes(java.nio.charset.StandardCharsets.UTF_8);
    }

    @Override
    public Response2<JSONArray> parseNetworkResponse(NetworkResponse response) {
        try {
            // The headers' charset is used, or utf-8 when they name none; malformed JSON or any
            // other failure becomes an error response.
            return Response2.success(new JSONArray(new String(response.data, HttpHeaderParser.parseCharset(response.headers, "utf-8"))));
        } catch (Exception e) {
            return Response2.error(new RequestError(e));
        }
    }

    @Override
    public void deliverResponse(JSONArray response) {
        Response2.ResponseListener<JSONArray> listener;
        // The listener is copied under the lock and called outside it, so the callback never runs
        // while the lock is held; a null listener drops the reply.
        synchronized (lock) {
            listener = this.listener;
        }
        if (listener != null) {
            listener.onResponse(response);
        }
    }
}
