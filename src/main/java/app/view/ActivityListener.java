package app.view;

/**
 * The splash screen as its presenter sees it.
 */
public interface ActivityListener {
}
