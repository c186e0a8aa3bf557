package app.home.navigation;

/**
 * Callback with one method that receives the selected int position.
 */
public interface IndexSelectedListener {
    void onIndexSelected(int pos);
}
