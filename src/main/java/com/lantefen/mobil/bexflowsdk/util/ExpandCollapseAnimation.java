/*
 * Animates a view's height between zero and its measured height, and picks the direction from the
 * view's visibility at construction. The constructor records the height, prepares the layout
 * params and disables the button. applyTransformation then resizes the view on each frame; on the
 * last frame it sets the final state and enables the button again. The view's layout params must
 * be RelativeLayout.LayoutParams.
 */
package com.lantefen.mobil.bexflowsdk.util;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatButton;

public class ExpandCollapseAnimation extends Animation {
    public View target;
    public RelativeLayout.LayoutParams params;
    public int targetHeight;
    public AppCompatButton button; // button controller for blocking multiple clicks at a time
    public boolean collapsing = false;
    public boolean finished = false;

    /**
     * A visible view collapses; any other view expands from 0. targetHeight comes from
     * getHeight(), so a view that expands must already have been laid out, for example left
     * INVISIBLE rather than GONE, or it expands to 0.
     */
    public ExpandCollapseAnimation(View view, int duration, AppCompatButton button) {
        setDuration(duration);
        target = view;
        params = (RelativeLayout.LayoutParams) view.getLayoutParams();
        this.button = button;
        collapsing = (view.getVisibility() == View.VISIBLE);
        targetHeight = view.getHeight();
        if (!collapsing) params.height = 0;
        view.setLayoutParams(params);
        target.setVisibility(View.VISIBLE);
        button.setEnabled(false);
    }

    @Override
    public void applyTransformation(float interpolatedTime, Transformation t) {
        super.applyTransformation(interpolatedTime, t);
        if (interpolatedTime < 1f) {
            if (!collapsing) {
                // Example: with targetHeight 200 at interpolatedTime 0.25, the height is 50 when
                // expanding and 150 when collapsing.
                params.height = (int) (targetHeight * interpolatedTime);
            } else {
                params.height = (int) (targetHeight * (1 - interpolatedTime));
            }
            target.setLayoutParams(params);
            target.requestLayout();
        } else { // (So important) prevent repeating this
            if (!finished) {
                if (collapsing) {
                    params.height = 0;
                    // INVISIBLE rather than GONE, so the view still takes part in layout.
                    target.setVisibility(View.INVISIBLE);
                } else {
                    params.height = targetHeight;
                }
                target.setLayoutParams(params);
                target.requestLayout();
                // restore the original height after the layout pass
                target.post(new Runnable() {
                    @Override
                    public void run() {
                        // Restoring the full height keeps the hidden view at its real size, so the
                        // next animation built on it reads targetHeight from getHeight() again.
                        params.height = targetHeight;
                        target.setLayoutParams(params);
                    }
                });
                // Enabled again only here, so the button stays disabled for the whole animation.
                button.setEnabled(true);
                finished = true;
            }
        }
    }
}
