package shared.app.core.view;

/**
 * The category tree screen that CategoryTreePresenter fills; the presenter reaches its views
 * through the fragment itself.
 */
public interface CategoryTreeView {
}
