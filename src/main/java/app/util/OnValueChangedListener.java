package app.util;

/**
 * Callback for input value changes
 */
public interface OnValueChangedListener {
    /**
     * Called when the value changes
     * @param text input text
     */
    void onValueChanged(String text);
}
