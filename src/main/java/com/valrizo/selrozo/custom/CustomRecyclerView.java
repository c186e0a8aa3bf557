/*
 * RecyclerView that reports the first and last fully visible item positions to an
 * AnalyticDataListener. Reports come from onScrolled unless a fast fling is in progress, and from
 * the start of a drag that follows more than a second of idle time. notifyVisibleItemsInRect
 * narrows the range using the visible share of each item within a given rectangle. All of it
 * requires a LinearLayoutManager and a listener; without either, nothing is reported.
 */
package com.valrizo.selrozo.custom;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.util.AppUtils;

public class CustomRecyclerView extends RecyclerView {
    public AnalyticDataListener analyticDataListener;
    public LinearLayoutManager linearLayoutManager;
    /**
     * Starts at construction time, so a drag within one second of creation does not trigger a
     * report.
     */
    public long lastIdleTimeMillis = System.currentTimeMillis();
    /**
     * Set by the fling listener and cleared when scrolling returns to idle, so it covers exactly
     * one fling.
     */
    public boolean isFlinging;

    public CustomRecyclerView(Context context) {
        super(context);
    }

    public CustomRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state == SCROLL_STATE_DRAGGING) {
            if (linearLayoutManager != null && analyticDataListener != null) {
                // With idle at 5000 ms, a drag at 5800 ms gives 800, which is not above 1000, so
                // nothing is reported; a drag at 6200 ms reports.
                if (1000 < System.currentTimeMillis() - lastIdleTimeMillis) {
                    notifyVisibleRange();
                }
            }
        } else if (state == SCROLL_STATE_IDLE) {
            lastIdleTimeMillis = System.currentTimeMillis();
            isFlinging = false;
        }
    }

    @Override
    public void setLayoutManager(LayoutManager layout) {
        super.setLayoutManager(layout);
        // Any manager that is not a LinearLayoutManager makes this cast throw; passing null leaves
        // the field null, and every report path checks for that.
        linearLayoutManager = (LinearLayoutManager) layout;
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        // Suppresses the per-frame reports during a fast fling; they resume after the state
        // returns to idle.
        if (linearLayoutManager != null && !isFlinging && analyticDataListener != null) {
            notifyVisibleRange();
        }
    }

    public final void notifyVisibleRange() {
        // Each lookup returns -1 when no item is fully visible, for example when one item is
        // taller than the list; then nothing is reported.
        int lsPos = linearLayoutManager.findFirstCompletelyVisibleItemPosition();
        int lePos = linearLayoutManager.findLastCompletelyVisibleItemPosition();
        if (lsPos != -1 && lePos != -1) {
            analyticDataListener.onVisibleRangeChanged(lsPos, lePos);
        }
    }

    public void notifyVisibleItemsInRect(Rect rect) {
        if (linearLayoutManager != null && analyticDataListener != null) {
            List<Integer> visibleItems = new ArrayList<>();
            int lsPos = linearLayoutManager.findFirstCompletelyVisibleItemPosition();
            int lePos = linearLayoutManager.findLastCompletelyVisibleItemPosition();
            if (lsPos != -1 && lePos != -1) {
                // Checks only positions that are already fully visible in the list and keeps those
                // that also pass the rectangle check.
                for (int i = lsPos; i <= lePos; i++) {
                    Rect i_rect = new Rect();
                    linearLayoutManager.findViewByPosition(i).getGlobalVisibleRect(i_rect);
                    int visibility = AppUtils.getVisiblePercent(rect, i_rect, linearLayoutManager.findViewByPosition(i), false);
                    // Positions whose AppUtils.getVisiblePercent result reaches 100 in either sign
                    // are kept.
                    if (visibility >= 100 || visibility <= -100) {
                        visibleItems.add(i);
                    }
                }
                if (!visibleItems.isEmpty()) {
                    // Only the first and last kept positions are reported, so a skipped position
                    // between them is not reflected in the range.
                    analyticDataListener.onVisibleRangeChanged(visibleItems.get(0), visibleItems.get(visibleItems.size() - 1));
                }
            }
        }
    }

    public void setAnalyticDataListener(AnalyticDataListener listener) {
        analyticDataListener = listener;
        // Replaces any existing OnFlingListener, and returning false lets RecyclerView perform its
        // normal fling.
        setOnFlingListener(new OnFlingListener() {
            @Override
            public boolean onFling(int velocityX, int velocityY) {
                if (velocityX != 0) {
                    // A non-zero horizontal velocity alone decides. For vx = 2000 and vy = 5000
                    // the result is not flinging; for vx = 0 and vy = -3500 it is flinging,
                    // because 3500 is above the 3000 threshold.
                    isFlinging = velocityX > 3000 || velocityX < -3000;
                } else {
                    isFlinging = velocityY != 0 && (velocityY > 3000 || velocityY < -3000);
                }
                return false;
            }
        });
    }

    public interface AnalyticDataListener {
        void onVisibleRangeChanged(int lsPos, int leps);
    }
}
