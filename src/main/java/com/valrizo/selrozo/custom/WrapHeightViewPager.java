/*
 * A ViewPager that sizes its height to the tallest page it has measured and can advance pages on
 * its own. Autoplay runs a java.util.Timer task after 5 seconds that posts scrollRunnable to a
 * Handler, which moves to the next page and wraps to the first. Each page selection cancels the
 * pending task and schedules a new one, so the delay restarts after every change, manual or
 * automatic. autoPlay, adapter, timer and currentPosition are shared by these paths, and page
 * changes are also reported through OnBannerChangeListener.
 */
package com.valrizo.selrozo.custom;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.Timer;
import java.util.TimerTask;

public class WrapHeightViewPager extends ViewPager {
    public interface OnBannerChangeListener {
        void onBannerChanged(int position);
    }

    /**
     * Created with the view, so it posts to the looper of the thread that built it; the Timer
     * thread uses it to reach the pager.
     */
    public final Handler handler = new Handler();

    /**
     * Largest page height seen since the last setAdapter; it only grows, so the pager does not
     * shrink to a shorter page.
     */
    public int maxChildHeight;

    /**
     * Index the auto-scroll advances from, updated on page selection and by setCurrentItem(int).
     */
    public int currentPosition = 0;

    public PagerAdapter adapter;

    public Timer timer;

    public OnBannerChangeListener bannerChangeListener;

    public boolean autoPlay = false;
    public ViewPager.OnPageChangeListener pageChangeListener;

    /**
     * Needs at least two pages; with 3 pages, position 2 moves to 0 and position 0 moves to 1.
     */
    public final Runnable scrollRunnable = new Runnable() {
        @Override
        public void run() {
            if (adapter != null && adapter.getCount() >= 2) {
                int newPosition =
                        (currentPosition == adapter.getCount() - 1) ? 0 : currentPosition + 1;
                setCurrentItem(newPosition, true);
            }
        }
    };

    public WrapHeightViewPager(@NonNull Context context) {
        super(context);
        pageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // The pending advance is cancelled before a new one is scheduled; without it,
                // tasks would pile up on the shared Timer.
                resetAutoScroll(WrapHeightViewPager.this);
                currentPosition = position;
                scheduleAutoScroll();

                if (bannerChangeListener != null) {
                    bannerChangeListener.onBannerChanged(position);
                }
            }

            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        };
        addOnPageChangeListener(pageChangeListener);
    }

    /**
     * Static form of cancelAutoScroll, used by the page listener.
     */
    public static void resetAutoScroll(WrapHeightViewPager wrapHeightViewPager) {
        wrapHeightViewPager.cancelAutoScroll();
    }

    public WrapHeightViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        pageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                resetAutoScroll(WrapHeightViewPager.this);
                currentPosition = position;
                scheduleAutoScroll();

                if (bannerChangeListener != null) {
                    bannerChangeListener.onBannerChanged(position);
                }
            }

            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        };
        addOnPageChangeListener(pageChangeListener);
    }

    /**
     * Cancelling the Timer drops a pending task, and removeCallbacks drops one already posted. A
     * new Timer is created when next scheduled because a cancelled one rejects schedule().
     */
    public final void cancelAutoScroll() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        handler.removeCallbacks(scrollRunnable);
    }

    public final void scheduleAutoScroll() {
        // Requires autoPlay, an adapter and at least two pages, otherwise nothing is scheduled.
        // Each call adds a task, so callers cancel first to keep only one pending.
        if (autoPlay && adapter != null && adapter.getCount() >= 2) {
            if (timer == null) {
                timer = new Timer();
            }
            // The task runs on the Timer's background thread and only posts to the handler, so
            // setCurrentItem runs on the handler's thread.
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    handler.post(scrollRunnable);
                }
            }, 5000);
        }
    }

    public void startAutoScroll() {
        // Setting autoPlay before the check also lets a later setAdapter restart autoplay.
        autoPlay = true;
        if (adapter != null && adapter.getCount() >= 2) {
            scheduleAutoScroll();
        }
    }

    public void stopAutoScroll() {
        autoPlay = false;
        cancelAutoScroll();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Cancelling first means re-attaching leaves exactly one pending advance.
        cancelAutoScroll();
        scheduleAutoScroll();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the Timer thread and drops posted advances before the view leaves the window.
        cancelAutoScroll();
        super.onDetachedFromWindow();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int measuredHeight = 0;
        // Each page gets the pager's width spec and an unlimited height, so its natural height is
        // measured. Pages of 120 and 180 px give 180; if a later page measures 150, the pager
        // stays at 180.
        for (int i = 0; i < getChildCount(); i++) {
            View childView = getChildAt(i);
            childView.measure(
                    widthMeasureSpec,
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            int childViewMeasuredHeight = childView.getMeasuredHeight();
            if (childViewMeasuredHeight > measuredHeight) {
                measuredHeight = childViewMeasuredHeight;
            }
        }
        if (measuredHeight > maxChildHeight) {
            maxChildHeight = measuredHeight;
        }

        // The pager is then measured at exactly that height, whatever height spec it was given.
        super.onMeasure(widthMeasureSpec,
                MeasureSpec.makeMeasureSpec(maxChildHeight, MeasureSpec.EXACTLY));
    }

    public boolean swipeable = true;

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // When swipeable is false, both methods return false without calling super, so drags are
        // ignored while setCurrentItem still changes pages.
        return swipeable && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return swipeable && super.onTouchEvent(ev);
    }

    public void setSwipeable(boolean swipeable) {
        this.swipeable = swipeable;
    }

    @Override
    public void setAdapter(@Nullable PagerAdapter adapter) {
        // Height and position start fresh for the new adapter, and the adapter field is stored
        // before startAutoScroll, which reads its page count.
        maxChildHeight = 0;
        currentPosition = 0;
        cancelAutoScroll();
        this.adapter = adapter;
        if (autoPlay) {
            startAutoScroll();
        }
        super.setAdapter(adapter);
    }

    @Override
    public void setCurrentItem(int item) {
        // The banner listener is called directly here, including when the item equals the current
        // one. The two-argument overload used by scrollRunnable is not overridden, so there the
        // update comes from onPageSelected.
        super.setCurrentItem(item);
        currentPosition = item;
        if (bannerChangeListener != null) {
            bannerChangeListener.onBannerChanged(item);
        }
    }

    public void setOnBannerChangeListener(OnBannerChangeListener bannerChangeListener) {
        this.bannerChangeListener = bannerChangeListener;
    }
}
