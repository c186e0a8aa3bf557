/*
 * A LinearLayoutManager with the given orientation and reverse-layout flag that reports no support
 * for predictive item animations, so RecyclerView does not run predictive animations for item
 * changes.
 */
package app.productlist;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.valrizo.selrozo.ui.productlist.ProductListFragment;

public class NoPredictiveLinearLayoutManager extends LinearLayoutManager {
    public NoPredictiveLinearLayoutManager(ProductListFragment productListFragment, Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public boolean supportsPredictiveItemAnimations() {
        return false;
    }
}
