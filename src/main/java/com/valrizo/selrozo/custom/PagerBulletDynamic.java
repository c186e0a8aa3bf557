package com.valrizo.selrozo.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.robohorse.pagerbullet.PagerBullet;

/**
 * PagerBullet whose height follows its first child, so it can wrap its content.
 */
public class PagerBulletDynamic extends PagerBullet {

    public PagerBulletDynamic(Context context) {
        super(context);
    }

    public PagerBulletDynamic(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PagerBulletDynamic(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onMeasure(int widthMeasureSpec,
                             int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        View pagerView = getChildAt(0);
        if (pagerView != null) {
            // The child is measured with the incoming specs so its own height is known before ours
            // is chosen.
            pagerView.measure(widthMeasureSpec, heightMeasureSpec);
        }

        // Use the width determined by the parent
        int width = getMeasuredWidth();

        // Read MeasureSpec resolved by the parent.
        // Here we're only interested in the height.
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        // Finally, determine the height depending on the mode.
        int height;
        if (heightMode == MeasureSpec.EXACTLY) {
            height = heightSize;
        } else {
            // Otherwise wrap the measured height of the child pager.
            height = pagerView != null ? pagerView.getMeasuredHeight() : 0;

            if (heightMode == MeasureSpec.AT_MOST) {
                // If the parent tells us how much space is available,
                // then the height is thus limited.
                height = Math.min(height, heightSize);
            }
        }

        setMeasuredDimension(width, height);
    }
}
