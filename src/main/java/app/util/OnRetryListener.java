package app.util;

/**
 * Callback for retry events
 */
public interface OnRetryListener {
    /**
     * Called on retry
     */
    void onRetry();
}
