package app.productlist;

import android.content.Context;

import androidx.recyclerview.widget.LinearSmoothScroller;

import com.valrizo.selrozo.ui.productlist.ProductListFragment;

public class TopSnapSmoothScroller extends LinearSmoothScroller {
    public TopSnapSmoothScroller(ProductListFragment productListFragment, Context context) {
        super(context);
    }

    // Snap the target item to the start of the list
    @Override
    public int getVerticalSnapPreference() {
        // Equals SNAP_TO_START; 0 would scroll minimally to show the item and 1 align its end.
        return -1;
    }
}
