package app.view;

/**
 * A screen that handles the back action itself (the close icon and the system back).
 */
public interface BackPressHandler {
    void onBackPressed();
}
