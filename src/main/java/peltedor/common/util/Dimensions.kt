package peltedor.common.util

import android.content.res.Resources

/** Sizes of the stories views, given in dp. */
internal object Dimensions {
    /** dp in pixels of the device's display (the styles are made before any view has a context). */
    fun toPixel(dp: Int): Int = (dp * Resources.getSystem().displayMetrics.density).toInt()
}
