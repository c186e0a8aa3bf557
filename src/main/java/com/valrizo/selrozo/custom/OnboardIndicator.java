/*
 * A row of dot images for onboarding steps: one ImageView per step, with the active step drawn
 * with the active drawable and the rest with the passive one. Attributes give the step count, the
 * starting active step and the side margin, and parseAttributes builds the row right after reading
 * them. setStepCount rebuilds every dot from scratch using the current activeStep and margin,
 * while setActiveStep only swaps drawables on the existing dots.
 */
package com.valrizo.selrozo.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.valrizo.selrozo.R;

import java.util.ArrayList;

import app.core.common.AppStyleables;

public class OnboardIndicator extends LinearLayout {
    public int stepCount;
    public int activeStep;
    public int margin;
    /**
     * Kept in the same order as the child views, so index i is step i.
     */
    public ArrayList<ImageView> indicators = new ArrayList<>();

    public OnboardIndicator(Context context) {
        super(context);
        parseAttributes(context, null, 0, 0);
    }

    public OnboardIndicator(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        parseAttributes(context, attrs, 0, 0);
    }

    public OnboardIndicator(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        parseAttributes(context, attrs, defStyleAttr, 0);
    }

    public final void parseAttributes(Context context, AttributeSet attrs, int styleAttr, int defStyle) {
        final TypedArray a = context.obtainStyledAttributes(attrs,
                AppStyleables.OnboardIndicator,
                styleAttr,
                defStyle);
        // try/finally makes sure the array is recycled even if a read throws.
        try {
            stepCount = a.getInteger(2, 0);
            activeStep = a.getInteger(0, 0);
            // The fallback of 5 is returned as-is, so it means 5 pixels, not 5dp.
            margin = a.getDimensionPixelOffset(1, 5);
        } finally {
            a.recycle();
        }

        setStepCount(stepCount);
    }

    public void setActiveStep(int step) {
        // A step outside 0..count-1 makes every dot passive, yet activeStep still records it.
        for (int i = 0; i < indicators.size(); ++i) {
            ImageView indicator = indicators.get(i);
            indicator.setImageResource(i == step?R.drawable.indicator_active_image:R.drawable.indicator_passive_image);
        }
        activeStep = step;
    }

    public void setStepCount(int count) {
        // Clearing first means repeated calls replace the dots instead of adding to them; it also
        // removes any other child views.
        removeAllViews();
        indicators.clear();
        for (int i = 0; i < count; ++i) {
            ImageView indicator = new ImageView(getContext());
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            // Each dot has margin on both sides, so two neighbours are 2 × margin apart: 5 px
            // gives a 10 px gap.
            params.setMargins(margin, 0, margin, 0);
            indicator.setLayoutParams(params);
            // A count of 0 leaves the view empty.
            indicator.setImageResource(i==activeStep?R.drawable.indicator_active_image:R.drawable.indicator_passive_image);
            addView(indicator);
            indicators.add(indicator);
        }
    }
}
