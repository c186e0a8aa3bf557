/*
 * Abstract FrameLayout that external view implementations extend to supply a title, icon and
 * duration and to respond to lifecycle-style calls.
 */
package com.fentavio.peltedor.external

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.widget.FrameLayout

import androidx.annotation.Keep

@Keep
abstract class PeltedorExternalView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyle: Int = 0
) : FrameLayout(context, attributeSet, defStyle) {
    abstract val title: String
    abstract val icon: Uri
    abstract val duration: Long

    abstract fun load()

    abstract fun resume()

    abstract fun pause()

    abstract fun reset()

    abstract fun destroy()

    abstract fun redirect()
}
