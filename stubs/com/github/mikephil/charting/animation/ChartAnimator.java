// Stand-in for MPAndroidChart 3.1.0 (com.github.PhilJay:MPAndroidChart), which no registry here serves: only what this app calls.
package com.github.mikephil.charting.animation;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator.AnimatorUpdateListener;

/**
 * Holds the animation phases (0..1) a chart multiplies into what it draws, and runs animators over them. The
 * listener (normally the chart's redraw) is told about every frame.
 */
public class ChartAnimator {

    private final AnimatorUpdateListener listener;

    protected float mPhaseY = 1f;

    public ChartAnimator(AnimatorUpdateListener listener) {
        this.listener = listener;
    }

    /** Runs phaseY from 0 to 1 over the given time along the easing curve. */
    public void animateY(int durationMillis, Easing.EasingFunction easing) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(this, "phaseY", 0f, 1f);
        animator.setInterpolator(easing);
        animator.setDuration(durationMillis);
        if (listener != null) {
            animator.addUpdateListener(listener);
        }
        animator.start();
    }

    public float getPhaseY() {
        return mPhaseY;
    }

    public void setPhaseY(float phase) {
        mPhaseY = clamp(phase);
    }

    private static float clamp(float phase) {
        return Math.max(0f, Math.min(1f, phase));
    }
}
