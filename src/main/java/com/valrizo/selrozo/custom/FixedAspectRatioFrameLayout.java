/*
 * A FrameLayout that takes its width from the parent's width spec and forces its height to width ×
 * aspectRatioHeight / aspectRatioWidth, then measures its children with both sizes exact. The
 * ratio comes from styled attributes when inflated from XML or is 3:2 otherwise, and the public
 * setters change it for later measure passes.
 */
package com.valrizo.selrozo.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import app.core.common.AppStyleables;

public class FixedAspectRatioFrameLayout extends FrameLayout {
    public int aspectRatioWidth;
    public int aspectRatioHeight;

    public FixedAspectRatioFrameLayout(Context context) {
        super(context);
        aspectRatioWidth = 3;
        aspectRatioHeight = 2;
    }

    public FixedAspectRatioFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        parseAttributes(context, attrs);
    }

    public FixedAspectRatioFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        parseAttributes(context, attrs);
    }

    /**
     * Ratio defaults to 3:2 when the attributes are absent. The one-argument constructor skips
     * this and sets the same 3:2 default directly.
     */
    public final void parseAttributes(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, AppStyleables.FixedAspectRatioFrameLayout);

        aspectRatioWidth = a.getInt(1, 3);
        aspectRatioHeight = a.getInt(0, 2);

        // The TypedArray goes back to the shared pool here, so it must not be read after this
        // call.
        a.recycle();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int originalWidth = MeasureSpec.getSize(widthMeasureSpec);

        // Integer math multiplies before dividing, so little precision is lost: a width of 1000 at
        // 3:2 gives 1000 × 2 / 3 = 666. An aspectRatioWidth of 0 would throw ArithmeticException
        // here.
        int originalHeight = originalWidth * aspectRatioHeight / aspectRatioWidth;

        // Both specs are EXACTLY, so the parent's height request is ignored, and an AT_MOST or
        // UNSPECIFIED width is treated as exact too.
        super.onMeasure(
                MeasureSpec.makeMeasureSpec(originalWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(originalHeight, MeasureSpec.EXACTLY));

    }

    public void setmAspectRatioHeight(int mAspectRatioHeight) {
        this.aspectRatioHeight = mAspectRatioHeight;
    }

    public void setmAspectRatioWidth(int mAspectRatioWidth) {
        this.aspectRatioWidth = mAspectRatioWidth;
    }
}
