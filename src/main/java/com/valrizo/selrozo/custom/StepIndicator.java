/*
 * Draws a horizontal step tracker: an open circle at each end, a pair of upper and lower arcs at
 * each evenly spaced inner step, straight lines joining neighbouring steps into two rails, and a
 * thicker progress line with filled dots up to the active step. setSize must run before drawing,
 * because onDraw reads stepCount, segments and innerSteps, and only setSize keeps the three
 * consistent. onSizeChanged computes the x position of every step label. Both it and every onDraw
 * ask the attached StepIndicatorView to rebuild its labels, so the two views share the step layout
 * through stepPositions and activeIndex.
 */
package com.valrizo.selrozo.custom;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.valrizo.selrozo.R;

import java.util.ArrayList;
import java.util.List;

public class StepIndicator extends View {

    /**
     * Listener notified when the indicator is drawn or its size changes.
     */
    public interface OnDrawListener {

    }

    /**
     * Label centre x for each step in pixels, one entry per step (innerSteps + 2), rebuilt in
     * onSizeChanged and read by StepIndicatorView.refreshLabels.
     */
    public List<Float> stepPositions;
    public int stepCount = 2;
    /**
     * Set together by setSize: segments is the number of gaps between steps and innerSteps the
     * number of steps between the two ends; size 4 gives 3 and 2.
     */
    public int segments;
    public int innerSteps;
    public int activeIndex;
    /**
     * Horizontal margin in pixels, used for the end circles and to shrink each inner step's box
     * from 70 px to 70 - 2 * inset, which is 50 px at the default.
     */
    public float inset = 10;

    /**
     * Rebuilt on every draw with two entries per inner step, the upper-arc box at even indices and
     * the lower-arc box at odd ones (the same rectangle); inner step k is at index 2 * (k - 1).
     */
    public ArrayList<RectF> arcBounds = new ArrayList<>();

    public ValueAnimator animator = new ValueAnimator();

    /**
     * onDraw and onSizeChanged cast this to StepIndicatorView to call refreshLabels, so only that
     * type works here.
     */
    public OnDrawListener drawListener;

    public Paint paint;

    public StepIndicator(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public StepIndicator(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public StepIndicator(Context context) {
        super(context);
        init();
    }

    public final void init() {
        paint = new Paint();
        stepPositions = new ArrayList<>();

        // Clears the skip-drawing flag so the framework calls onDraw.
        setWillNotDraw(false);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        animator.cancel();
    }


    @Override
    public synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(Color.TRANSPARENT);

        // Rebuilds the label views on each draw, so their colours follow the current activeIndex.
        if (drawListener != null) {
            ((StepIndicatorView) drawListener).refreshLabels();
        }
        arcBounds.clear();
        paint.setColor(ContextCompat.getColor(getContext(), R.color.gunmetal));
        paint.setStrokeWidth(4);
        paint.setStyle(Paint.Style.STROKE);

        RectF firstStepOval = new RectF();
        // With inset 10 the end boxes are 50 px squares at y 10..60 (centre y 35); the first spans
        // x 10..60 and the last ends inset px from the right edge.
        firstStepOval.set(inset, 10, 60, 60);

        // Starting at 30 degrees and sweeping 300 leaves a 60 degree gap facing right, where the
        // rails attach; the last circle starts at 210, so its gap faces left.
        canvas.drawArc(firstStepOval, 30f, 300f, false, paint);

        RectF lastStepOval = new RectF();
        lastStepOval.set(getWidth() - 60, 10, getWidth() - inset, 60);

        canvas.drawArc(lastStepOval, 210f, 300f, false, paint);

        Paint selectionDotPaint = new Paint();
        selectionDotPaint.setColor(ContextCompat.getColor(getContext(), R.color.indcator_line_color));
        selectionDotPaint.setStrokeWidth(10);

        // Step 0 always counts as reached, so its dot is drawn whatever activeIndex is.
        canvas.drawCircle(firstStepOval.centerX(), firstStepOval.centerY(), 17.5f, selectionDotPaint);


        // Inner step i is centred at width * i / segments; width 400 and size 4 put centres at
        // 133.3 and 266.7. The arc from 30 sweeping 120 degrees is the lower half and the one from
        // 210 the upper half, leaving gaps left and right for the rails.
        for (int i = 1; i <= innerSteps; i++) {
            RectF leftStep = new RectF();
            leftStep.set((getWidth() * i) / ((float) segments) - 35 + inset, 10, (getWidth() * i) / ((float) segments) + 35 - inset, 60);
            canvas.drawArc(leftStep, 30f, 120f, false, paint);

            RectF rightStep = new RectF();
            rightStep.set((i * getWidth()) / ((float) segments) - 35 + inset, 10, (i * getWidth()) / ((float) segments) + 35 - inset, 60);
            canvas.drawArc(rightStep, 210f, 120f, false, paint);

            // Upper box first, so even indices mean upper and odd mean lower in the connector loop
            // and the outer links below.
            arcBounds.add(rightStep);
            arcBounds.add(leftStep);
        }

        // Joins each arc to the same-side arc of the next inner step (index + 2), from 5 px inside
        // its right edge to 5 px inside the next box's left edge. The quarter-width y offset picks
        // the rail: for a 50 px box centred at y 35, the upper rail runs at 22.5 and the lower at
        // 47.5.
        for (int index = 0; index < arcBounds.size(); index++) {
            if (index < arcBounds.size() - 2) {
                float startX = arcBounds.get(index).centerX() + ((arcBounds.get(index).width() / 2f)) - 5;
                float startY = arcBounds.get(index).centerY() + (((index % 2 == 0 ? -1 : 1) * arcBounds.get(index).width() / 4f));

                float stopX = arcBounds.get(index + 2).centerX() - ((arcBounds.get(index + 2).width() / 2f)) + 5;
                float stopY = arcBounds.get(index + 2).centerY() + (((index % 2 == 0 ? -1 : 1) * arcBounds.get(index + 2).width() / 4f));

                canvas.drawLine(startX, startY, stopX, stopY, paint);
            }
        }

        // The outer steps join the first and last inner arcs; with two steps there is none, and
        // they join each other.
        RectF firstUpper = arcBounds.isEmpty() ? lastStepOval : arcBounds.get(0);
        RectF firstLower = arcBounds.isEmpty() ? lastStepOval : arcBounds.get(1);
        RectF lastUpper = arcBounds.isEmpty() ? firstStepOval : arcBounds.get(arcBounds.size() - 2);
        RectF lastLower = arcBounds.isEmpty() ? firstStepOval : arcBounds.get(arcBounds.size() - 1);
        // Upper rail from the first circle to the first inner step and from the last inner step to
        // the last circle, then the lower rail the same way.
        float startX = firstStepOval.centerX() + ((firstStepOval.width() / 2f)) - 5;
        float startY = firstStepOval.centerY() - ((firstStepOval.width() / 4f));

        float stopX = firstUpper.centerX() - ((firstUpper.width() / 2f)) + 5;
        float stopY = firstUpper.centerY() - ((firstUpper.width() / 4f));
        canvas.drawLine(startX, startY, stopX, stopY, paint);

        startX = lastUpper.centerX() + ((lastUpper.width() / 2f)) - 5;
        startY = lastUpper.centerY() - ((lastUpper.width() / 4f));
        stopX = lastStepOval.centerX() - ((lastStepOval.width() / 2f)) + 5;
        stopY = lastStepOval.centerY() - ((lastStepOval.width() / 4f));
        canvas.drawLine(startX, startY, stopX, stopY, paint);


        startX = firstStepOval.centerX() + ((firstStepOval.width() / 2f)) - 5;
        startY = firstStepOval.centerY() + ((firstStepOval.width() / 4f));

        stopX = firstLower.centerX() - ((firstLower.width() / 2f)) + 5;
        stopY = firstLower.centerY() + ((firstLower.width() / 4f));
        canvas.drawLine(startX, startY, stopX, stopY, paint);

        startX = lastLower.centerX() + ((lastLower.width() / 2f)) - 5;
        startY = lastLower.centerY() + ((lastLower.width() / 4f));
        stopX = lastStepOval.centerX() - ((lastStepOval.width() / 2f)) + 5;
        stopY = lastStepOval.centerY() + ((lastStepOval.width() / 4f));
        canvas.drawLine(startX, startY, stopX, stopY, paint);

        // The progress line runs from the first circle to halfway between the active step and the
        // next one.
        float xOffset = 0f;


        // Width 400, size 3: inner step at x 200, first circle at 35, last at 365. activeIndex 0
        // gives xOffset (200 - 35) / 2 = 82.5 and a line to 117.5; activeIndex 1 gives (365 - 200)
        // / 2 = 82.5 and a line to 282.5; activeIndex 2 is the last step, so xOffset stays 0 and
        // the line ends at 365.
        if (activeIndex < stepCount - 1) {
            float diff = activeIndex + 1 == stepCount - 1 ? lastStepOval.centerX() : arcBounds.get(2 * activeIndex).centerX();
            float diff2 = activeIndex == 0 ? firstStepOval.centerX() : arcBounds.get(2 * (activeIndex - 1)).centerX();
            xOffset = (diff - diff2) / 2f;
        }

        canvas.drawLine(firstStepOval.centerX(), firstStepOval.centerY(), (activeIndex == 0 ? firstStepOval.centerX() : activeIndex == stepCount - 1 ? lastStepOval.centerX() : arcBounds.get(2 * (activeIndex - 1)).centerX()) + xOffset, firstStepOval.centerY(), selectionDotPaint);

        if (activeIndex < stepCount && activeIndex >= 0) {
            //left side of stepper filled completely
            for (int index = 1; index <= Math.min(activeIndex, innerSteps); index++) {
                // Fills inner steps 1 through activeIndex, capped at innerSteps; each dot sits at
                // the centre of that step's upper box, entry 2 * (index - 1). The last step is
                // handled separately below.
                canvas.drawCircle(arcBounds.get(2 * (index - 1)).centerX(), arcBounds.get(2 * (index - 1)).centerY(), 17.5f, selectionDotPaint);
            }
        }
        if (activeIndex == stepCount - 1) {
            canvas.drawCircle(lastStepOval.centerX(), lastStepOval.centerY(), 17.5f, selectionDotPaint);
        }
    }

    @Override
    public synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width defaults to the size offered by the parent. Height defaults to 80 px.
        int desiredWidth = MeasureSpec.getSize(widthMeasureSpec);
        // Used for the height only when the parent does not fix it; AT_MOST caps it at the offered
        // size.
        int desiredHeight = 80;

        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);

        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        int width;
        int height;

        //Measure Width
        if (widthMode == MeasureSpec.EXACTLY) {
            //Must be this size
            width = widthSize;
        } else if (widthMode == MeasureSpec.AT_MOST) {
            //Can't be bigger than...
            width = Math.min(desiredWidth, widthSize);
        } else {
            //Be whatever you want
            width = desiredWidth;
        }

        //Measure Height
        if (heightMode == MeasureSpec.EXACTLY) {
            //Must be this size
            height = heightSize;
        } else if (heightMode == MeasureSpec.AT_MOST) {
            //Can't be bigger than...
            height = Math.min(desiredHeight, heightSize);
        } else {
            //Be whatever you want
            height = desiredHeight;
        }

        //MUST CALL THIS
        setMeasuredDimension(width, height);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        stepPositions.clear();
        // The first label sits 16 dp right of 2 * inset, inner labels 16 dp right of their step
        // centres, and the last label at the right edge. With density 2, inset 10, width 400 and
        // size 3, positions are 52, 232 and 400.
        stepPositions.add(inset * 2 + (16 * getContext().getResources().getDisplayMetrics().density));
        for (int i = 1; i <= innerSteps; i++) {
            stepPositions.add(((getWidth() * i) / ((float) segments)) + (16 * getContext().getResources().getDisplayMetrics().density));
        }
        stepPositions.add((float) getWidth());

        // Labels are rebuilt here because the positions they are centred on just changed.
        if (drawListener != null) {
            ((StepIndicatorView) drawListener).refreshLabels();
        }
    }

    public void setActiveIndex(int activeIndex) {
        // Only stores the index; drawing and label colours change on the next onDraw, which this
        // does not request.
        this.activeIndex = activeIndex;
    }

    public void setSize(int size) {
        // Size should be at least 2, since smaller values make segments zero or innerSteps
        // negative. stepPositions is recomputed only in onSizeChanged, so label positions follow a
        // new size only after the view is resized.
        stepCount = size;
        segments = size - 1;
        innerSteps = size - 2;
    }

    public void setOnDrawListener(OnDrawListener listener) {
        drawListener = listener;
    }

}
