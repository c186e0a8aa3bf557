package app.util;

/**
 * Callback for link clicks
 */
public interface OnLinkClickListener {

    /**
     * Emits click events
     * @param id id of click location
     * @param position position of click location
     */
    void onLinkClick(int id, int position);
}
