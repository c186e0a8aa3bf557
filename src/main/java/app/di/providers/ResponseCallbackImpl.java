/*
 * Receives decoded response bodies and stores each successful AppResponse in ApiUtils.cache under
 * the key ApiUtils.buildUrl makes from the request URL; request bodies are ignored.
 */
package app.di.providers;

import com.valrizo.selrozo.data.AppResponse;

import app.net.ApiUtils;
import app.net.BodyListener;

import okhttp3.RequestBody;

public class ResponseCallbackImpl implements BodyListener {

    @SuppressWarnings("unused")
    public ResponseCallbackImpl(final DateDeserializer2 module) {
    }

    @Override
    public void onResponseBody(final Object responseBody, final String url) {
        // A body that is not an AppResponse makes this cast throw ClassCastException.
        final AppResponse response = (AppResponse) responseBody;

        // Only successful responses are cached
        if (response.getSuccessful())
            ApiUtils.cache.put(ApiUtils.buildUrl(url), responseBody);
    }

    @Override
    public void onRequestBody(final RequestBody request) {
        /* Ignored */
    }
}
