package app.ui;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Gives every item the same spacing on all four sides, so neighbouring items end up twice spacing
 * apart while the outer edges get it once.
 */
public class UniformSpacingDecoration extends RecyclerView.ItemDecoration {

    public int spacing;

    public UniformSpacingDecoration(int space) {
        this.spacing = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view,
                               RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Overwrites whatever the super call put in outRect.
        outRect.set(spacing, spacing, spacing, spacing);
    }
}
