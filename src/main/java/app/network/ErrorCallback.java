/*
 * Receives the failure of a request subscribed through LoadingManager.
 */
package app.network;

public interface ErrorCallback {
    void onError(Throwable t);
}
