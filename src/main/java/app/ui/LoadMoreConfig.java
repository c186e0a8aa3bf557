package app.ui;

import com.valrizo.selrozo.R;

import com.chad.library.adapter.base.loadmore.LoadMoreView;

/**
 * Supplies the load-more footer layout and the ids of its loading and load-failed views to the
 * adapter library's LoadMoreView.
 */
public final class LoadMoreConfig extends LoadMoreView {

    @Override
    public int getLayoutId() {
        return R.layout.view_load_more;
    }

    @Override
    public int getLoadFailViewId() {
        return R.id.load_more_load_fail_view;
    }

    @Override
    public int getLoadingViewId() {
        return R.id.load_more_loading_view;
    }

    @Override
    public int getLoadEndViewId() {
        // Zero: no resource id is given for a load-end view.
        return 0;
    }
}
