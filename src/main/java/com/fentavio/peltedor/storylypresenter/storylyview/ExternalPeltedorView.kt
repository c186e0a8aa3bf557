/*
 * Hosts an externally supplied view as story content. Load detaches that view from any earlier
 * parent, attaches it at full size, starts it and reports success at once. Pause, resume, redirect
 * and reset are forwarded to it, and this layout claims every touch for itself.
 */
package com.fentavio.peltedor.storylypresenter.storylyview

import android.content.Context
import android.view.MotionEvent
import android.view.ViewGroup
import com.fentavio.peltedor.data.PeltedorGroupItem
import com.fentavio.peltedor.data.PeltedorItem
import com.fentavio.peltedor.external.PeltedorExternalView

internal class ExternalPeltedorView(context: Context) : BasePeltedorView(context) {

    var externalView: PeltedorExternalView? = null

    override fun load(storyGroup: PeltedorGroupItem, storyItem: PeltedorItem) {
        externalView = storyItem.media.externalView
        // A view can have only one parent, so it must leave any earlier parent before addView.
        externalView?.parent?.let {
            (it as? ViewGroup)?.removeView(externalView)
        }
        addView(storyItem.media.externalView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        externalView?.load()

        onSuccess?.invoke(null, null)
    }

    override fun tryRedirect(): Boolean {
        externalView?.redirect()
        // Always reports the redirect as handled.
        return true
    }

    override fun pause() {
        externalView?.pause()
    }

    override fun reset() {
        // Detaches the external view so that a later load can attach it here or elsewhere.
        removeAllViews()
        externalView?.reset()
    }

    override fun resume() {
        externalView?.resume()
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        val result = onTouch?.invoke(event)
        if (result != null) {
            return result
        }
        return super.onTouchEvent(event)
    }

    override fun onInterceptTouchEvent(event: MotionEvent?): Boolean {
        // Returning true keeps touches from reaching the external view; they are routed to
        // onTouchEvent here instead.
        return true
    }
}
