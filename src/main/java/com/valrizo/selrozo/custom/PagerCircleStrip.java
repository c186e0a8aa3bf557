/*
 * Draws a horizontal row of dot ImageViews, one per page, with one dot in the selected drawable.
 * setIndicatorStep rebuilds the row and sets currentPosition to 0, and setIndicatorPosition moves
 * the highlight by indexing the indicators list. setViewPager and setRecyclerView take the dot
 * count from the adapter and register a listener that moves the highlight on each page change, so
 * a row must be built before any position change.
 */
package com.valrizo.selrozo.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.valrizo.selrozo.R;
import com.yarolegovich.discretescrollview.DiscreteScrollView;

import java.util.ArrayList;

import com.yarolegovich.discretescrollview.InfiniteScrollAdapter;

public class PagerCircleStrip extends LinearLayout {
    public ViewPager viewPager;
    public int selectedResource, unselectedResource;
    public ArrayList<ImageView> indicators;
    /**
     * Stays -1 until a row is built; setIndicatorPosition uses it as a list index, so calling that
     * first throws.
     */
    public int currentPosition = -1;
    /**
     * Twelve density-independent pixels converted to raw pixels and truncated: density 2.0 gives
     * 24 and density 2.625 gives 31.
     */
    public final int indicatorSize;

    public PagerCircleStrip(Context context) {
        this(context, null);
        initIndicatorResources();
    }


    public PagerCircleStrip(Context context, AttributeSet attrs) {
        super(context, attrs);

        float scale = context.getResources().getDisplayMetrics().density;
        setOrientation(LinearLayout.HORIZONTAL);

        indicatorSize = (int) (12 * scale);
        initIndicatorResources();
    }

    public void initIndicatorResources() {
        selectedResource = R.drawable.indicator_selected;
        unselectedResource = R.drawable.indicator_unselected;
    }

    /**
     * Both the old and the new index must lie within indicators; passing the current index just
     * re-applies the selected image.
     */
    public void setIndicatorPosition(int position) {
        indicators.get(currentPosition).setImageResource(unselectedResource);
        indicators.get(currentPosition).requestLayout();

        currentPosition = position;

        indicators.get(currentPosition).setImageResource(selectedResource);
        indicators.get(currentPosition).requestLayout();
    }

    /**
     * Only affects dots that are created or repainted afterwards; existing dots keep their images
     * until they are reselected or rebuilt.
     */
    public void setIndicatorResources(int selectedResource, int unselectedResource) {
        this.selectedResource = selectedResource;
        this.unselectedResource = unselectedResource;
    }

    public void setIndicatorStep(int count) {

        removeAllViews();

        indicators = new ArrayList<ImageView>();

        for (int i = 0; i < count; i++) {

            ImageView imageView = new ImageView(getContext());

            if (i == 0) {

                imageView.setImageResource(selectedResource);

            } else {
                imageView.setImageResource(unselectedResource);
            }

            // The size is density-scaled, but the 2-pixel side margins are raw pixels.
            LayoutParams layoutParams = new LayoutParams(indicatorSize, indicatorSize);

            layoutParams.leftMargin = 2;
            layoutParams.rightMargin = 2;

            imageView.setLayoutParams(layoutParams);

            indicators.add(imageView);
            addView(imageView);
        }

        currentPosition = 0;
    }

    public void setRecyclerView(DiscreteScrollView discreteScrollView) {
        if (discreteScrollView == null) {
            return;
        }

        // The cast requires an InfiniteScrollAdapter, and its real item count sets the number of
        // dots.
        final InfiniteScrollAdapter adapter = (InfiniteScrollAdapter) discreteScrollView.getAdapter();
        setIndicatorStep(adapter.getRealItemCount());
        // With zero items the list is empty, and index 0 would be out of range.
        if (!indicators.isEmpty()) {
            setIndicatorPosition(0);
        }

        final DiscreteScrollView.OnItemChangedListener listener = (viewHolder, adapterPosition) -> {
            int currentIndicator = adapter.getRealPosition(adapterPosition);
            // Ignores indices that have no dot in the row.
            if (currentIndicator < indicators.size()) {
                setIndicatorPosition(currentIndicator);
            }
        };

        // Each call adds another listener; earlier ones stay registered.
        discreteScrollView.addOnItemChangedListener(listener);
    }

    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        if (viewPager == null) {
            return;
        }
        final PagerAdapter adapter = viewPager.getAdapter();
        // With no adapter the existing dots are left as they are, though the new pager is still
        // stored.
        if (adapter == null) {
            return;
        }

        setIndicatorStep(adapter.getCount());

        this.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                setIndicatorPosition(position);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

}
