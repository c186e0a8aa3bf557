/*
 * Wraps the Material bottom sheet behavior with a public locked flag. While the flag is true, the
 * sheet ignores direct touches and nested scrolls and flings from scrolling children, so it stays
 * where it is. When it is false, every override forwards to the library unchanged. The flag is
 * read on each callback, so it can be flipped at any time.
 */
package com.valrizo.selrozo.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

/**
 * Extension of the {@link BottomSheetBehavior} that interrupts the default scrolling behaviour by the user while locked
 */
public class UserLockBottomSheetBehavior<V extends View> extends BottomSheetBehavior<V> {

    /**
     * Read on each touch and nested-scroll callback; nothing in this class changes it.
     */
    public boolean locked = false;

    public UserLockBottomSheetBehavior() {
    }

    public UserLockBottomSheetBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(CoordinatorLayout coordinatorLayout, V child, MotionEvent event) {
        // Returning false leaves the touch to the child views, so they can still scroll or be
        // clicked inside the sheet.
        if (locked) {
            return false;
        }
        return super.onInterceptTouchEvent(coordinatorLayout, child, event);
    }

    @Override
    public boolean onNestedPreFling(CoordinatorLayout parent, V child, View directTargetChild, float velocityX, float velocityY) {
        // Not consuming the fling lets the scrolling child use it.
        if (locked) {
            return false;
        }
        return super.onNestedPreFling(parent, child, directTargetChild, velocityX, velocityY);
    }

    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, V child, View target, int dx, int dy, int[] consumed) {
        // Skipping super leaves consumed untouched, so the child scrolls by the full distance and
        // the sheet does not move.
        if (! locked) {
            super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed);
        }
    }

    @Override
    public void onNestedPreScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull V child, @NonNull View target, int dx, int dy, @NonNull int[] consumed, int type) {
        if (! locked) {
            super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed, type);
        }
    }

    @Override
    public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, V child, View directTargetChild, View target, int axes) {
        // Declining the nested scroll means this behavior does not get the pre-scroll and stop
        // callbacks for that gesture.
        if (locked) {
            return false;
        }
        return super.onStartNestedScroll(coordinatorLayout, child, directTargetChild, target, axes);
    }

    @Override
    public boolean onStartNestedScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull V child, @NonNull View directTargetChild, @NonNull View target, int axes, int type) {
        if (locked) {
            return false;
        }
        return super.onStartNestedScroll(coordinatorLayout, child, directTargetChild, target, axes, type);
    }

    @Override
    public void onStopNestedScroll(CoordinatorLayout coordinatorLayout, V child, View target) {
        // If the lock is set in the middle of an accepted scroll, the library's own stop handling
        // is skipped too.
        if (! locked) {
            super.onStopNestedScroll(coordinatorLayout, child, target);
        }
    }

    @Override
    public void onStopNestedScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull V child, @NonNull View target, int type) {
        if (! locked) {
            super.onStopNestedScroll(coordinatorLayout, child, target, type);
        }
    }

    @Override
    public boolean onTouchEvent(CoordinatorLayout parent, V child, MotionEvent event) {
        // Not handling the event keeps the sheet from being dragged.
        if (locked) {
            return false;
        }
        return super.onTouchEvent(parent, child, event);
    }

    @Override
    public void setBottomSheetCallback(BottomSheetCallback callback) {
        // Passes straight to the library with no lock check.
        super.setBottomSheetCallback(callback);
    }
}
