/*
 * Stacks a StepIndicator above a container of step title labels, inflated from a layout resource,
 * and registers itself as the indicator's listener. The indicator computes each step's x position
 * and calls refreshLabels from onSizeChanged and onDraw. refreshLabels then rebuilds one centred,
 * coloured TextView per position. Size and active index pass straight through to the indicator,
 * either from XML attributes or from the setters.
 */
package com.valrizo.selrozo.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.valrizo.selrozo.R;

import java.util.List;

import app.core.common.AppStyleables;

public class StepIndicatorView extends LinearLayout implements StepIndicator.OnDrawListener {

    public RelativeLayout textContainer;
    public StepIndicator stepIndicator;
    public List<String> stepTitles;
    /**
     * Label text size in sp.
     */
    public int textSize = 14;

    public StepIndicatorView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public StepIndicatorView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public StepIndicatorView(Context context) {
        super(context);
        init(context, null);
    }

    public final void init(Context context, AttributeSet attrs) {
        // Inflating with this as root attaches the layout's children to this LinearLayout, so the
        // lookups below find them.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.step_indicator_view, this);
        textContainer = view.findViewById(R.id.rl_text_container);
        stepIndicator = view.findViewById(R.id.steps_indicator);
        stepIndicator.setOnDrawListener(this);

        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, AppStyleables.StepIndicatorView, 0, 0);

            // Styleable index 1 is read as the step count and index 0 as the active index, both
            // defaulting to 0.
            stepIndicator.setSize(typedArray.getInteger(1, 0));
            stepIndicator.setActiveIndex(typedArray.getInteger(0, 0));
            typedArray.recycle();
        }
    }


    public void refreshLabels() {
        if (textContainer != null) {
            // Labels are recreated from scratch on each call, so none remain from an earlier size
            // or active index.
            textContainer.removeAllViews();
            List<Float> positions = stepIndicator.stepPositions;
            if (!(positions != null && !positions.isEmpty())) {
                return;
            }

            // stepTitles must be set before the first layout and hold at least one title per
            // position, since title i is read for position i.
            for (int i = 0; i < positions.size(); i++) {
                TextView label = new TextView(getContext());
                label.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
                // Each space becomes a line break, so a two-word title shows as two centred lines.
                String stepTitle = stepTitles.get(i).contains(" ") ? stepTitles.get(i).replace(" ", "\n") : stepTitles.get(i);
                label.setText(stepTitle);
                // Measuring with no size limit gives the label's natural width, needed before
                // layout to centre it.
                int widthSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
                label.measure(widthSpec, widthSpec);
                int labelMeasuredWidth = label.getMeasuredWidth();
                // Shifts the label left by half its width so its centre lands on the step
                // position; a 60 px label at 232 starts at 202.
                label.setX(positions.get(i) - (labelMeasuredWidth / 2f));
                // The active step, earlier steps and later steps each get their own colour.
                if (i == stepIndicator.activeIndex) {
                    label.setTextColor(ContextCompat.getColor(getContext(), R.color.indcator_active_text_color));
                } else if (i < stepIndicator.activeIndex) {
                    label.setTextColor(ContextCompat.getColor(getContext(), R.color.indcator_text_color));
                } else {
                    label.setTextColor(ContextCompat.getColor(getContext(), R.color.indcator_uncompleted_text_color));
                }
                label.setGravity(Gravity.CENTER);
                label.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                label.setTypeface(null, Typeface.BOLD);

                textContainer.addView(label);
            }
        }
    }

    public void setActiveIndex(int index) {
        // Only stored; nothing here redraws the indicator.
        stepIndicator.setActiveIndex(index);
    }

    public void setSize(int size) {
        stepIndicator.setSize(size);
    }

    public void setStepTitleList(List<String> stepTitles) {
        this.stepTitles = stepTitles;
    }

}
