/*
 * As soon as the object is built, one ProgressBar is added to the given frame, centred and hidden.
 * show and hide only flip its visibility, so repeated calls change nothing further and the spinner
 * is added once per instance.
 */
package com.fentavio.peltedor.util.ui

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar
import com.fentavio.peltedor.external.PeltedorLoadingView

/** A spinner in the middle of the story while its media loads. */
internal class DefaultLoadingView(private val frame: FrameLayout, context: Context) : PeltedorLoadingView {
    private val spinner = ProgressBar(context).also {
        frame.addView(it, FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        // GONE rather than INVISIBLE, so the hidden spinner takes no space in the frame's layout.
        it.visibility = View.GONE
    }

    override fun show() {
        spinner.visibility = View.VISIBLE
    }

    override fun hide() {
        spinner.visibility = View.GONE
    }
}
