/*
 * ViewPager transformer that shrinks pages to no less than 90% scale and fades them toward 70%
 * opacity as they move away from the center.
 */
package com.lantefen.mobil.bexflowsdk.util;

import android.view.View;

import androidx.core.view.ViewCompat;
import androidx.viewpager.widget.ViewPager;

public class ScalePageTransformer implements ViewPager.PageTransformer {
    @Override
    public void transformPage(View page, float position) {
        float minScale= .9f;
        float scale = Math.max(minScale, 1 - Math.abs(position));
        ViewCompat.setScaleX(page, scale);
        ViewCompat.setScaleY(page, scale);
        // Alpha maps scale from 0.9–1 onto 0.7–1. At position 0.05, scale is 0.95 and alpha 0.7 +
        // 0.5 × 0.3 = 0.85; from |position| 0.1 on, scale is clamped and alpha stays 0.7.
        ViewCompat.setAlpha(page, position < -1 || position > 1 ? .7f : .7f + (scale - minScale) / (1 - minScale) * (1 - .7f));
    }
}
