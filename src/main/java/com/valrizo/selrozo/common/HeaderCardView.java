/*
 * CardView that drops its corner radius: each constructor calls applyZeroRadius, which on Lollipop
 * and later sets the radius to 0 and logs any exception through Timber instead of failing
 * construction.
 */
package com.valrizo.selrozo.common;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import timber.log.Timber;

public class HeaderCardView extends CardView {

    public HeaderCardView(@NonNull Context context) {
        super(context);

        applyZeroRadius();
    }

    public HeaderCardView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        applyZeroRadius();
    }

    public HeaderCardView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        applyZeroRadius();
    }

    public final void applyZeroRadius() {
        // Below Lollipop, the radius set by attributes or style is left unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            try {
                this.setRadius(0f);
            } catch (Exception e) {
                Timber.e(e);
            }
        }
    }
}
