package app.util;

/**
 * Callback for text input submit events
 */
public interface OnTextSubmitListener {

    /**
     * Called with the text that was submitted.
     */
    void onTextSubmit(String text);

}
