// Stand-in for ExpandableLayout (net.cachapa.expandablelayout:expandablelayout), which no registry here serves:
// only what this app calls.
package net.cachapa.expandablelayout;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;

/**
 * A vertical FrameLayout that shows a fraction of its children's height, from 0 (collapsed) to 1
 * (expanded), and animates between the two. It is GONE while fully collapsed.
 *
 * From a layout, the attributes el_expanded (boolean) and el_duration (milliseconds) are read by
 * name when the app declares them.
 */
public class ExpandableLayout extends FrameLayout {

    /** Values of the state passed to OnExpansionUpdateListener. */
    public interface State {
        int COLLAPSED = 0;
        int COLLAPSING = 1;
        int EXPANDING = 2;
        int EXPANDED = 3;
    }

    public interface OnExpansionUpdateListener {
        /** expansionFraction runs from 0 (collapsed) to 1 (expanded). */
        void onExpansionUpdate(float expansionFraction, int state);
    }

    private static final int DEFAULT_DURATION = 300;
    private static final String KEY_SUPER = "super";
    private static final String KEY_EXPANSION = "expansion";

    private int duration = DEFAULT_DURATION;
    private float expansion;
    private int state;
    private ValueAnimator animator;
    private OnExpansionUpdateListener listener;

    public ExpandableLayout(Context context) {
        this(context, null);
    }

    public ExpandableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        boolean expanded = false;
        if (attrs != null) {
            // Attributes are matched by name alone among those written on the view's own XML tag,
            // so values that come only from a style or theme are never seen here, unlike the
            // library, which reads el_expanded and el_duration through obtainStyledAttributes and
            // so picks up styled values too.
            for (int i = 0; i < attrs.getAttributeCount(); i++) {
                String name = attrs.getAttributeName(i);
                if ("el_expanded".equals(name)) {
                    expanded = attrs.getAttributeBooleanValue(i, false);
                } else if ("el_duration".equals(name)) {
                    duration = attrs.getAttributeIntValue(i, DEFAULT_DURATION);
                }
            }
        }
        expansion = expanded ? 1f : 0f;
        state = expanded ? State.EXPANDED : State.COLLAPSED;
        setVisibility(expanded ? VISIBLE : GONE);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int fullHeight = getMeasuredHeight();
        // Only the measured height is scaled by the expansion fraction, because this stub always
        // collapses vertically and reads neither android:orientation nor el_parallax, unlike the
        // library, which can also collapse horizontally and offset its children for a parallax
        // effect while it animates.
        setMeasuredDimension(getMeasuredWidth(), Math.round(fullHeight * expansion));
    }

    public boolean isExpanded() {
        return state == State.EXPANDING || state == State.EXPANDED;
    }

    public int getState() {
        return state;
    }

    public float getExpansion() {
        return expansion;
    }

    public void expand() {
        setExpanded(true, true);
    }

    public void expand(boolean animate) {
        setExpanded(true, animate);
    }

    public void collapse() {
        setExpanded(false, true);
    }

    public void collapse(boolean animate) {
        setExpanded(false, animate);
    }

    public void toggle() {
        setExpanded(!isExpanded(), true);
    }

    public void toggle(boolean animate) {
        setExpanded(!isExpanded(), animate);
    }

    public void setExpanded(boolean expand) {
        setExpanded(expand, true);
    }

    public void setExpanded(boolean expand, boolean animate) {
        if (expand == isExpanded() && animator == null && expansion == (expand ? 1f : 0f)) {
            return;
        }
        float target = expand ? 1f : 0f;
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        if (animate && duration > 0) {
            animateTo(target);
        } else {
            setExpansion(target);
        }
    }

    private void animateTo(final float target) {
        final int movingState = target == 1f ? State.EXPANDING : State.COLLAPSING;
        final int endState = target == 1f ? State.EXPANDED : State.COLLAPSED;
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(expansion, target);
        valueAnimator.setDuration(duration);
        valueAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        valueAnimator.addUpdateListener(a -> applyExpansion((float) a.getAnimatedValue(), movingState));
        valueAnimator.addListener(new AnimatorListenerAdapter() {
            private boolean cancelled;

            @Override
            public void onAnimationStart(Animator animation) {
                state = movingState;
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (animator == animation) {
                    animator = null;
                }
                if (!cancelled) {
                    applyExpansion(target, endState);
                }
            }
        });
        animator = valueAnimator;
        state = movingState;
        valueAnimator.start();
    }

    /** Jumps to a fraction between 0 (collapsed) and 1 (expanded). */
    public void setExpansion(float expansion) {
        float clamped = Math.max(0f, Math.min(1f, expansion));
        int newState;
        if (clamped == 0f) {
            newState = State.COLLAPSED;
        } else if (clamped == 1f) {
            newState = State.EXPANDED;
        } else {
            newState = clamped > this.expansion ? State.EXPANDING : State.COLLAPSING;
        }
        applyExpansion(clamped, newState);
    }

    private void applyExpansion(float value, int newState) {
        if (value == expansion && newState == state) {
            return;
        }
        expansion = value;
        state = newState;
        setVisibility(state == State.COLLAPSED ? GONE : VISIBLE);
        requestLayout();
        if (listener != null) {
            listener.onExpansionUpdate(expansion, state);
        }
    }

    public void setOnExpansionUpdateListener(OnExpansionUpdateListener listener) {
        this.listener = listener;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        Bundle bundle = new Bundle();
        bundle.putParcelable(KEY_SUPER, super.onSaveInstanceState());
        bundle.putFloat(KEY_EXPANSION, isExpanded() ? 1f : 0f);
        return bundle;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable saved) {
        if (saved instanceof Bundle) {
            Bundle bundle = (Bundle) saved;
            super.onRestoreInstanceState(bundle.getParcelable(KEY_SUPER));
            float restored = bundle.getFloat(KEY_EXPANSION);
            expansion = restored;
            state = restored == 1f ? State.EXPANDED : State.COLLAPSED;
            setVisibility(restored == 1f ? VISIBLE : GONE);
            requestLayout();
        } else {
            super.onRestoreInstanceState(saved);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (animator != null) {
            // Finish at once instead of leaving a half-open layout behind.
            ValueAnimator running = animator;
            animator = null;
            running.cancel();
            applyExpansion(state == State.EXPANDING ? 1f : 0f,
                    state == State.EXPANDING ? State.EXPANDED : State.COLLAPSED);
        }
        super.onDetachedFromWindow();
    }
}
