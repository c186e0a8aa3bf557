package app.util;

/**
 * Listening dismiss events
 */
public interface OnDismissListener {
    /**
     * Called on dismiss
     */
    void onDismiss();
}
