package app.ui;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.util.AppUtils;

/**
 * Spreads equal gutters across a grid of spanCount columns by giving each item left and right
 * offsets that depend on its column, so every column keeps the same width. With includeEdge the
 * outer edges also get full spacing; without it only the gaps between items do. Columns are taken
 * as position modulo spanCount, which holds only when every item spans one column.
 */
public class GridItemDecoration extends RecyclerView.ItemDecoration {

    public GridItemDecoration(int spanCount, int spacing, boolean includeEdge) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.includeEdge = includeEdge;
    }

    public int spanCount;
    public int spacing;
    public boolean includeEdge;

    public GridItemDecoration(Context context, int spanCount, int spacing, boolean includeEdge) {
        this.spanCount = spanCount;
        // Passes spacing through AppUtils.dpToPixels with the context and truncates the result to
        // int; the other constructor stores spacing unchanged.
        this.spacing = (int) AppUtils.dpToPixels(spacing, context);
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets (Rect outRect, View view, RecyclerView
            parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view); // item position
        int column = position % spanCount; // item column

        if (includeEdge) {
            // e.g. spacing 30, spanCount 3: columns get left/right 30/10, 20/20 and 10/30, so each
            // gives up 40 in total, every inner gap is 10+20 = 30 and both edges are 30.
            outRect.left = spacing - column * spacing / spanCount;
            outRect.right = (column + 1) * spacing / spanCount;

            // Only the first row gets top spacing while every row gets bottom spacing, so each
            // vertical gap is one spacing.
            if (position < spanCount) { // top edge
                outRect.top = spacing;
            }
            outRect.bottom = spacing; // item bottom
        } else {
            // e.g. spacing 30, spanCount 3: 0/20, 10/10, 20/0, so inner gaps are 30 and the outer
            // edges 0.
            outRect.left = column * spacing / spanCount;
            outRect.right = spacing - (column + 1) * spacing / spanCount;
            // Rows after the first get top spacing, giving gaps between rows but none above or
            // below the grid.
            if (position >= spanCount) {
                outRect.top = spacing; // item top
            }
        }
    }

}
