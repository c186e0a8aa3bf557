package app.ui;

import com.valrizo.selrozo.R;

import n0.f.a.c.a.g.a_2;

/**
 * Returns the view_load_more layout and its loading and failure view ids from R.
 */
public final class LoadMoreConfig extends a_2 {

    @Override
    public int a() {
        return R.layout.view_load_more;
    }

    @Override
    public int c() {
        return R.id.load_more_load_fail_view;
    }

    @Override
    public int d() {
        return R.id.load_more_loading_view;
    }

    @Override
    public int b() {
        return 0;
    }
}
