/*
 * RecyclerView decoration that draws a drawable line under each visible child, spanning the list's
 * width inside its left and right padding. It reserves no item offsets, so the line is painted
 * over whatever lies just below each child rather than in added space.
 */
package app.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.DrawableRes;
import androidx.recyclerview.widget.RecyclerView;

import com.valrizo.selrozo.R;

public class DividerDecoration extends RecyclerView.ItemDecoration {

    public Drawable divider;

    public DividerDecoration(Context context) {
        divider = context.getResources().getDrawable(R.drawable.line_divider);
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Drawn in onDrawOver, after the children, so the line sits on top of item views; left and
        // right skip the list's padding.
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();

        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

            // The line starts just past the child's bottom margin and is as tall as the drawable's
            // intrinsic height; e.g. bottom 200, margin 8, height 2 gives bounds from 208 to 210.
            int top = child.getBottom() + params.bottomMargin;
            int bottom = top + divider.getIntrinsicHeight();

            divider.setBounds(left, top, right, bottom);
            divider.draw(c);
        }
    }

    /**
     * Same as the one-argument constructor but with a caller-chosen drawable resource.
     */
    public DividerDecoration(Context context, @DrawableRes int id) {
        divider = context.getResources().getDrawable(id);
    }
}
