package app.ui;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Item decoration that puts spacing on each item's leading side and on both cross-axis sides,
 * adding trailing spacing only for the last item (or the last column and last row in a grid), so
 * gaps between items equal spacing rather than doubling. The layout mode is passed in, or worked
 * out once from the RecyclerView's layout manager and then cached in layoutMode.
 */
public class GridSpacingDecoration extends RecyclerView.ItemDecoration {
    public final int spacing;

    /**
     * 0 水平移动
     * 1 垂直滚动
     * 2 网格排列
     */
    public int layoutMode;

    public GridSpacingDecoration(int spacing) {
        this.spacing = spacing;
        // -1 means detect on the first getItemOffsets call; the result is stored, so a later
        // change of layout manager is not picked up.
        this.layoutMode = -1;
    }

    public GridSpacingDecoration(int spacing, int layoutMode) {
        this.spacing = spacing;
        this.layoutMode = layoutMode;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildViewHolder(view).getAdapterPosition();
        int totalItemCount = state.getItemCount();
        RecyclerView.LayoutManager lm = parent.getLayoutManager();
        // GridLayoutManager is tested first because it extends LinearLayoutManager and can also
        // scroll horizontally; lm must be non-null here since canScrollHorizontally is called on
        // it.
        if (layoutMode == -1) {
            if (lm instanceof GridLayoutManager) {
                layoutMode = 2;
            } else if (lm.canScrollHorizontally()) {
                layoutMode = 0;
            } else {
                layoutMode = 1;
            }
        }
        switch (layoutMode) {
            case 0:
                outRect.left = spacing;
                // Horizontal: spacing on the left, top and bottom of every item, and on the right
                // only for the last one.
                outRect.right = (position == totalItemCount - 1) ? spacing : 0;
                outRect.top = spacing;
                outRect.bottom = spacing;
                break;
            case 1:
                outRect.left = spacing;
                outRect.right = spacing;
                outRect.top = spacing;
                // Vertical: spacing on the left, right and top of every item, and at the bottom
                // only for the last one.
                outRect.bottom = (position == totalItemCount - 1) ? spacing : 0;
                break;
            case 2:
                // A grid mode passed through the constructor with a non-grid manager leaves
                // outRect untouched.
                if (lm instanceof GridLayoutManager) {
                    int spanCount = ((GridLayoutManager) lm).getSpanCount();
                    // Turns the item count into a row count by rounding up; e.g. 10 items,
                    // spanCount 3 gives 4 rows, so position 9 (row 3) gets bottom spacing and
                    // position 5 (column 2) gets right spacing.
                    totalItemCount = ((totalItemCount + spanCount - 1) / spanCount);
                    outRect.left = spacing;
                    outRect.right = (position % spanCount == spanCount - 1) ? spacing : 0;
                    outRect.top = spacing;
                    outRect.bottom = (position / spanCount == totalItemCount - 1) ? spacing : 0;
                }
                break;
        }
    }
}
