/*
 * A ConstraintLayout that inflates view_image_overlay into itself when constructed and forwards
 * indicator position and step calls to the PagerCircleStrip found in that layout.
 */
package com.valrizo.selrozo.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.valrizo.selrozo.R;

public class ImageOverlayView extends ConstraintLayout {
    public PagerCircleStrip circleStrip;

    public ImageOverlayView(Context context) {
        super(context);
        initViews();
    }

    public ImageOverlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public ImageOverlayView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    public final void initViews() {
        // With this view as root, the inflated children are attached here and the root itself is
        // returned, so the lookup searches this view's new children.
        View view = ViewGroup.inflate(getContext(), R.layout.view_image_overlay, this);
        circleStrip = view.findViewById(R.id.detail_circle_strip);
    }

    /**
     * Both forwarders rely on initViews having found detail_circle_strip; without it circleStrip
     * stays null and these calls throw.
     */
    public void setIndicatorPosition(int position) {
        circleStrip.setIndicatorPosition(position);
    }

    public void setIndicatorStep(int step) {
        circleStrip.setIndicatorStep(step);
    }
}
