package sdk.mivetra.net;

import android.util.Log;

import java.util.Collections;
import java.util.Map;

/**
 * One HTTP call of the tracker's request queue: the queue's worker performs it, the subclass turns
 * the reply into its result on that worker, and the delivery hands the result to the listener on
 * the main thread.
 */
public abstract class Request<T> {
    public final Object lock = new Object();
    public final int method;
    public final String url;
    public Response2.ErrorListener errorListener;
    public RetryPolicy retryPolicy = new RetryPolicy(2500, 1, 1.0f);
    public RequestQueue2 requestQueue;
    public Object tag;
    public boolean canceled;
    public boolean responseDelivered;

    public Request(int method, String url, Response2.ErrorListener errorListener) {
        this.method = method;
        this.url = url;
        this.errorListener = errorListener;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public void setRetryPolicy(RetryPolicy retryPolicy) {
        this.retryPolicy = retryPolicy;
    }

    public void addMarker(String marker) {
        Log.v("mivetra_log", marker + " " + url);
    }

    public boolean isCanceled() {
        synchronized (lock) {
            return canceled;
        }
    }

    public void cancel() {
        synchronized (lock) {
            canceled = true;
            errorListener = null;
        }
    }

    /** Ends the request: it leaves the queue it ran in. */
    public void finish(String marker) {
        addMarker(marker);
        if (requestQueue != null) {
            requestQueue.finish(this);
        }
    }

    /** The body sent with a POST; none by default. */
    public byte[] getBody() {
        return null;
    }

    public Map<String, String> getHeaders() {
        return Collections.emptyMap();
    }

    public abstract Response2<T> parseNetworkResponse(NetworkResponse response);

    public abstract void deliverResponse(T response);
}
