/*
 * A request that sends an optional JSON object as a UTF-8 body and parses the reply into a
 * JSONObject for the listener; a reply that cannot be parsed becomes an error response instead of
 * an exception.
 */
package app.tracking.net.image;

import androidx.annotation.Nullable;

import com.android.volley.toolbox.HttpHeaderParser;

import org.json.JSONObject;

import sdk.mivetra.net.NetworkResponse;
import sdk.mivetra.net.Request;
import sdk.mivetra.net.RequestError;
import sdk.mivetra.net.Response2;

/** A request whose reply is read as a JSON object; a body given is sent as JSON text. */
public class StringRequest extends Request<JSONObject> {
    public final Response2.ResponseListener listener;
    public final String requestBody;

    public StringRequest(int method, String url, @Nullable JSONObject jsonRequest,
                         Response2.ResponseListener listener, @Nullable Response2.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.listener = listener;
        // The object is turned into text once, here, so later changes to it are not sent; a null
        // object gives a null body from getBody.
        this.requestBody = jsonRequest == null ? null : jsonRequest.toString();
    }

    @Override
    public byte[] getBody() {
        return requestBody == null ? null : requestBody.getBytes(java.nio.charset.StandardCharsets.UTF_8);
    }

    @Override
    public Response2<JSONObject> parseNetworkResponse(NetworkResponse response) {
        try {
            // The reply is decoded in the charset its headers name, or in utf-8 when they name
            // none; any failure, such as malformed JSON, is returned as an error response.
            return Response2.success(new JSONObject(new String(response.data, HttpHeaderParser.parseCharset(response.headers, "utf-8"))));
        } catch (Exception e) {
            return Response2.error(new RequestError(e));
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void deliverResponse(JSONObject response) {
        if (listener != null) {
            listener.onResponse(response);
        }
    }
}
