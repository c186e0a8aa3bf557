/*
 * Lays out a RecyclerView grid whose items are stretched so that every line fits the visible area,
 * with no scrolling. Each layout-params factory passes its result through sizeItemParams.
 * checkLayoutParams rejects params whose size no longer matches, so RecyclerView regenerates them
 * when the item count or the view size changes.
 */
package com.valrizo.selrozo.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class SpanningGridLayoutManager extends GridLayoutManager {

    /**
     * RecyclerView calls this four-argument form when the manager is named in a layout XML
     * attribute.
     */
    public SpanningGridLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }


    // Sizes each item so that all rows (or columns) share the available space.
    public final RecyclerView.LayoutParams sizeItemParams(RecyclerView.LayoutParams params) {
        int divisionResult;

        if (getOrientation() == HORIZONTAL) {
            // The number of lines is ceil(itemCount / spanCount): 960 usable pixels, 10 items and
            // 3 spans give ceil(3.33) = 4 lines of 240 pixels.
            divisionResult = (int) Math.round((getWidth() - getPaddingRight() - getPaddingLeft()) /
                    Math.ceil((double) getItemCount() / getSpanCount()));
            params.width = divisionResult;
        } else if (getOrientation() == VERTICAL) {
            // The vertical case also subtracts 60 raw pixels: a height of 800 with no padding, 7
            // items and 2 spans gives 740 / 4 = 185.
            divisionResult = (int) Math.round((getHeight() - getPaddingBottom() - getPaddingTop() - 60) /
                    Math.ceil((double) getItemCount() / getSpanCount()));
            params.height = divisionResult;
        }

        return params;
    }

    @Override
    public boolean checkLayoutParams(RecyclerView.LayoutParams lp) {
        // Sizes a copy so the params being checked stay unchanged.
        RecyclerView.LayoutParams sized = sizeItemParams(new RecyclerView.LayoutParams(lp));
        return super.checkLayoutParams(lp) && sized.width == lp.width && sized.height == lp.height;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return sizeItemParams(super.generateDefaultLayoutParams());
    }

    @Override
    public RecyclerView.LayoutParams generateLayoutParams(Context c, AttributeSet attrs) {
        return sizeItemParams(super.generateLayoutParams(c, attrs));
    }

    @Override
    public RecyclerView.LayoutParams generateLayoutParams(ViewGroup.LayoutParams lp) {
        return sizeItemParams(super.generateLayoutParams(lp));
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }

    @Override
    public boolean canScrollHorizontally() {
        return false;
    }

}
