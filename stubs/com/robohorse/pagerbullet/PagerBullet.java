// Stand-in for PagerBullet (com.github.robohorse:PagerBullet), which no registry here serves: only what this
// app calls.
package com.robohorse.pagerbullet;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager with a row of bullets (one per page, the current one highlighted) over its bottom
 * edge. The views are built in code: the only child is a FrameLayout holding the ViewPager and the
 * bullet row.
 */
public class PagerBullet extends FrameLayout {

    private static final int SELECTED_COLOR = Color.WHITE;
    private static final int UNSELECTED_COLOR = 0x80FFFFFF;

    private ViewPager viewPager;
    private LinearLayout bulletRow;
    private int bulletSize;
    private int bulletMargin;
    private final DataSetObserver pagesObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            rebuildBullets();
        }
    };

    public PagerBullet(Context context) {
        super(context);
        init(context);
    }

    public PagerBullet(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PagerBullet(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        bulletSize = Math.round(8 * density);
        bulletMargin = Math.round(4 * density);

        FrameLayout container = new FrameLayout(context);
        addView(container, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        viewPager = new ViewPager(context);
        viewPager.setId(View.generateViewId());
        container.addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        bulletRow = new LinearLayout(context);
        bulletRow.setOrientation(LinearLayout.HORIZONTAL);
        bulletRow.setGravity(Gravity.CENTER);
        LayoutParams rowParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        rowParams.bottomMargin = Math.round(8 * density);
        container.addView(bulletRow, rowParams);

        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                highlightBullet(position);
            }
        });
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    /** Shows the pages of this adapter and one bullet per page (kept in step with its changes). */
    public void setAdapter(PagerAdapter adapter) {
        PagerAdapter old = viewPager.getAdapter();
        if (old != null) {
            old.unregisterDataSetObserver(pagesObserver);
        }
        viewPager.setAdapter(adapter);
        if (adapter != null) {
            adapter.registerDataSetObserver(pagesObserver);
        }
        rebuildBullets();
    }

    public void setCurrentItem(int position) {
        viewPager.setCurrentItem(position);
        highlightBullet(position);
    }

    private void rebuildBullets() {
        bulletRow.removeAllViews();
        PagerAdapter adapter = viewPager.getAdapter();
        int count = adapter == null ? 0 : adapter.getCount();
        // A single page needs no bullets.
        if (count < 2) {
            return;
        }
        for (int i = 0; i < count; i++) {
            View bullet = new View(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(bulletSize, bulletSize);
            params.leftMargin = bulletMargin;
            params.rightMargin = bulletMargin;
            bulletRow.addView(bullet, params);
        }
        highlightBullet(viewPager.getCurrentItem());
    }

    private void highlightBullet(int position) {
        for (int i = 0; i < bulletRow.getChildCount(); i++) {
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(i == position ? SELECTED_COLOR : UNSELECTED_COLOR);
            bulletRow.getChildAt(i).setBackground(dot);
        }
    }
}
