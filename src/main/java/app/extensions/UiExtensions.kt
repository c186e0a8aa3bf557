@file:JvmName("UiExtensions")

package app.extensions

import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable

/**
 * Colours a badge background with the colour code the badge brings, e.g. "#E30613"; a code
 * Color.parseColor can't read throws IllegalArgumentException.
 */
fun tintDrawable(drawable: Drawable, colorCode: String) {
    drawable.setColorFilter(Color.parseColor(colorCode), PorterDuff.Mode.SRC_IN)
}
