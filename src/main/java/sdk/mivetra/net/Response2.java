/*
 * Only one of result and error is set: success leaves error null and error leaves result null.
 * isSuccess looks only at error, so success(null) still counts as a success.
 */
package sdk.mivetra.net;

/** What a request came to: its parsed result, or the error that ended it. */
public class Response2<T> {

    public interface ResponseListener<T> {
        void onResponse(T response);
    }

    public interface ErrorListener {
        void onErrorResponse(RequestError error);
    }

    public final T result;
    public final RequestError error;
    public boolean intermediate = false;

    /**
     * Private, so instances come only from success and error.
     */
    private Response2(T result, RequestError error) {
        this.result = result;
        this.error = error;
    }

    public static <T> Response2<T> success(T result) {
        return new Response2<>(result, null);
    }

    public static <T> Response2<T> error(RequestError error) {
        return new Response2<>(null, error);
    }

    public boolean isSuccess() {
        return error == null;
    }
}
