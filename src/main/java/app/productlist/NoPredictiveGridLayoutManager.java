/*
 * A GridLayoutManager with the given span count that reports no support for predictive item
 * animations, so RecyclerView does not run predictive animations for item changes.
 */
package app.productlist;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

import com.valrizo.selrozo.ui.productlist.ProductListFragment;

public class NoPredictiveGridLayoutManager extends GridLayoutManager {
    public NoPredictiveGridLayoutManager(ProductListFragment productListFragment, Context context, int spanCount) {
        super(context, spanCount);
    }

    @Override
    public boolean supportsPredictiveItemAnimations() {
        return false;
    }
}
