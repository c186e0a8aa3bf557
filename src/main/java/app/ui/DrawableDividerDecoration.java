package app.ui;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Decoration for rows of step items: every child whose adapter position is not a multiple of step
 * gets left space equal to the divider's intrinsic width, and the divider is drawn vertically into
 * that space. getItemOffsets and onDraw apply the same position test, so reserved space and
 * drawing stay matched.
 */
public class DrawableDividerDecoration extends RecyclerView.ItemDecoration {

    public Drawable divider;

    /**
     * Items per row; must be nonzero or the modulo throws ArithmeticException.
     */
    public int step;

    /**
     * Pixels trimmed from both the top and the bottom of each drawn divider.
     */
    public int inset;

    public DrawableDividerDecoration(Drawable divider, int step, int inset) {
        this.divider = divider;
        this.step = step;
        this.inset = inset;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int position = parent.getChildAdapterPosition(view);
        // e.g. step 3: positions 0, 3 and 6 start a row and get no left space; 1, 2, 4 and 5 do.
        // NO_POSITION (-1) leaves remainder -1, so it counts as not first.
        boolean isFirst = position % step == 0;

        if (!isFirst) {
            outRect.left = divider.getIntrinsicWidth();
        }
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        int count = parent.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = parent.getChildAt(i);
            if (parent.getChildAdapterPosition(child) % step == 0) {
                continue;
            }

            // The divider fills the gap just left of the child, from its left edge minus the
            // intrinsic width up to the left edge, shortened by inset at each end.
            int top = child.getTop() + inset;
            int left = child.getLeft() - divider.getIntrinsicWidth();
            int right = child.getLeft();
            int bottom = child.getBottom() - inset;
            divider.setBounds(left, top, right, bottom);
            divider.draw(canvas);
        }
    }
}
