/*
 * Receives each finished Response2 from RequestQueue2's workers, which always pass a null
 * runnable.
 */
package sdk.mivetra.net;

public interface ResponseDelivery {
    void postResponse(Request<?> request, Response2<?> response, Runnable runnable);
}
