/*
 * Receives the emitted result of a request subscribed through LoadingManager.
 */
package app.network;

public interface SuccessCallback<T> {
    void onSuccess(T result);
}
