/*
 * A request that decodes the reply bytes into a string and passes it to the listener; this parsing
 * never returns an error response.
 */
package app.tracking.net.image;

import com.android.volley.toolbox.HttpHeaderParser;

import java.io.UnsupportedEncodingException;

import sdk.mivetra.net.NetworkResponse;
import sdk.mivetra.net.Request;
import sdk.mivetra.net.Response2;

/** A request whose reply is read as text, in the charset its headers name. */
public class StringRequest2 extends Request<String> {
    public final Response2.ResponseListener listener;

    public StringRequest2(int method, String url, Response2.ResponseListener listener, Response2.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.listener = listener;
    }

    @Override
    public Response2<String> parseNetworkResponse(NetworkResponse response) {
        String text;
        try {
            // Without a default, Volley's parseCharset falls back to ISO-8859-1 when the headers
            // name no charset; a charset name the platform does not know drops to the platform's
            // default charset below.
            text = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
        } catch (UnsupportedEncodingException e) {
            text = new String(response.data);
        }
        return Response2.success(text);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void deliverResponse(String response) {
        if (listener != null) {
            listener.onResponse(response);
        }
    }
}
