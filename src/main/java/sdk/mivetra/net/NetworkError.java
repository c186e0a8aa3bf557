/*
 * A RequestError subtype whose constructors pass straight to the parent.
 */
package sdk.mivetra.net;

public class NetworkError extends RequestError {

    public NetworkError() {
        super();
    }

    public NetworkError(NetworkResponse networkResponse) {
        super(networkResponse);
    }
}
