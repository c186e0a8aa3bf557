package app.view;

/**
 * A screen that handles the back button itself.
 */
public interface BackPressHandler {
    void onBackPressed();
}
