package app.support.view.layout

import kotlin.math.roundToInt

/** Sizes of the story layers, which the vendor gives as shares of the story's frame. */
internal object ViewUtils {
    /** value out of `of` applied to total, in whole pixels: 25 of 100 on 1080 gives 270. */
    fun percentOf(value: Float, of: Float, total: Float): Int = (value / of * total).roundToInt()
}
