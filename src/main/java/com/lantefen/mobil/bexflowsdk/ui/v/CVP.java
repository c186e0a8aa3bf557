package com.lantefen.mobil.bexflowsdk.ui.v;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * The pager of the user's cards on the payment screen.
 */
public class CVP extends ViewPager {

    public CVP(Context context) {
        super(context);
    }

    public CVP(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
