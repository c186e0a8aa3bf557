/*
 * Defines the contract that story content views follow. Subclasses load one item, report readiness
 * or failure through the callbacks, and respond to pause, resume and reset calls from their host.
 */
package com.fentavio.peltedor.storylypresenter.storylyview

import android.content.Context
import android.view.MotionEvent
import android.widget.RelativeLayout
import com.fentavio.peltedor.data.PeltedorGroupItem
import com.fentavio.peltedor.data.PeltedorItem

internal abstract class BasePeltedorView(context: Context) : RelativeLayout(context) {

    /**
     * The video view passes the player duration in milliseconds and true; the image and external
     * views pass two nulls.
     */
    var onSuccess: ((Long?, Boolean?) -> Unit)? = null
    var onFail: (() -> Unit)? = null
    /**
     * A non-null result decides the touch event. Null lets the subclass fall back to default
     * handling.
     */
    var onTouch: ((event: MotionEvent?) -> Boolean?)? = null

    abstract fun load(storyGroup: PeltedorGroupItem, storyItem: PeltedorItem)
    abstract fun pause()
    abstract fun resume()
    open fun onIndexChanged(index: Int) {}

    open fun onShow() {}
    open fun onHide() {}

    open fun tryRedirect(): Boolean { return false }

    abstract fun reset()
}
