/*
 * Stacks the arrow icon above the text in a vertical column, both centred horizontally. textView
 * is public, so the caller sets its text and style.
 */
package com.fentavio.peltedor.storylypresenter.storylylayer

import android.content.Context
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

/** The swipe-up hint at the bottom of a story: an arrow over the layer's text. */
internal class SwipeActionLayerView(context: Context) : LinearLayout(context) {
    val iconView = ImageView(context).apply { setImageResource(android.R.drawable.arrow_up_float) }
    val textView = TextView(context).apply { gravity = Gravity.CENTER }

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER_HORIZONTAL
        addView(iconView)
        addView(textView)
        // These FrameLayout params pin the hint to the bottom centre of a FrameLayout parent. The
        // 48 margin is in pixels, not converted from dp.
        layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
            Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL).apply { bottomMargin = 48 }
    }
}
