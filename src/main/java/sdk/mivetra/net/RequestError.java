package sdk.mivetra.net;

/** A request that failed: no reply, a reply with an error status, or one that could not be read. */
public class RequestError extends Exception {
    public final NetworkResponse networkResponse;

    public RequestError() {
        networkResponse = null;
    }

    public RequestError(NetworkResponse response) {
        super("HTTP " + response.statusCode);
        networkResponse = response;
    }

    public RequestError(Throwable cause) {
        super(cause);
        networkResponse = null;
    }
}
