/*
 * Error listener whose callback does nothing, so request failures pass without any reaction or
 * logging.
 */
package app.tracking;

import sdk.mivetra.net.RequestError;
import sdk.mivetra.net.Response2;

public class EmptyErrorListener implements Response2.ErrorListener {
    public EmptyErrorListener(WisConfig cfg) {
    }

    @Override
    public void onErrorResponse(RequestError error) {
    }
}
