package sdk.mivetra.net;

public class NetworkError extends BaseError {

    public NetworkError() {
        super();
    }

    public NetworkError(NetworkResponse networkResponse) {
        super(networkResponse);
    }
}
