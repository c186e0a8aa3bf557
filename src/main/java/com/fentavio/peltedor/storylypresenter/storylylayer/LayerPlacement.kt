package com.fentavio.peltedor.storylypresenter.storylylayer

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import kotlin.math.roundToInt

/**
 * Places a layer view in the story's layer frame once that frame has a size: x and y (and w, when
 * given) are percentages of the frame, the view turns by rotation around its top-left corner.
 * Returns false while the frame is not measured yet, so the caller tries again on its next measure.
 */
internal fun View.placeInFrame(x: Float, y: Float, w: Float?, rotation: Float): Boolean {
    val frame = parent as? FrameLayout ?: return false
    if (frame.measuredWidth == 0 || frame.measuredHeight == 0) return false
    val width = w?.let { (it / 100f * frame.measuredWidth).roundToInt() } ?: ViewGroup.LayoutParams.WRAP_CONTENT
    layoutParams = FrameLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
        marginStart = (x / 100f * frame.measuredWidth).roundToInt()
        topMargin = (y / 100f * frame.measuredHeight).roundToInt()
    }
    pivotX = 0f
    pivotY = 0f
    this.rotation = rotation
    return true
}
