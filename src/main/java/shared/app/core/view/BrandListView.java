package shared.app.core.view;

/**
 * The brand list screen that BrandListPresenter fills (BrandListFragment); the presenter reaches
 * its list through the fragment itself.
 */
public interface BrandListView {
}
