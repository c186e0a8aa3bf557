package app.util;

/**
 * Callback for cancel events
 */
public interface OnCancelListener {
    /**
     * Called when view is cancelled
     */
    void onCancel();
}
