/*
 * Shows a story item as one full-size, center-cropped image that Glide loads from the group's
 * media host joined to the item URL. When the image is ready, load reports success and makes the
 * image visible; failures reach onFail on the main thread. Groups with a template skip loading and
 * report success immediately. Reset clears the Glide request and hides the image until the next
 * successful load, while pause and resume have nothing to do for a still image.
 */
package com.fentavio.peltedor.storylypresenter.storylyview

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import android.view.MotionEvent
import android.widget.ImageView
import android.widget.RelativeLayout
import com.fentavio.peltedor.data.PeltedorGroupItem
import com.fentavio.peltedor.data.PeltedorItem
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

internal class ImagePeltedorView(context: Context) : BasePeltedorView(context) {

    /**
     * The black background fills any area that the image leaves uncovered.
     */
    private val imageView: ImageView by lazy {
        ImageView(context).apply {
            setBackgroundColor(Color.BLACK)
            isEnabled = false
        }
    }

    init {
        addView(imageView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        (imageView.layoutParams as RelativeLayout.LayoutParams).addRule(RelativeLayout.CENTER_IN_PARENT, -1)
        imageView.scaleType = ImageView.ScaleType.CENTER_CROP
        imageView.layoutParams = imageView.layoutParams as RelativeLayout.LayoutParams
    }

    override fun load(storyGroup: PeltedorGroupItem, storyItem: PeltedorItem) {
        // A group with a template reports success without fetching any image, so the image view
        // stays as it was.
        if (storyGroup.template != null) {
            onSuccess?.invoke(null, null)
            return
        }


        // With the application context, the request follows the application lifecycle rather than
        // this view's.
        val adapter = Glide.with(context.applicationContext)
            .load(storyGroup.mediaHost + storyItem.media.url)
            .transition(DrawableTransitionOptions.withCrossFade(100))

        adapter.listener(object : RequestListener<Drawable> {
            override fun onLoadFailed(
                e: GlideException?,
                model: Any?,
                target: Target<Drawable>?,
                isFirstResource: Boolean
            ): Boolean {
                // The failure is posted to the main looper so that onFail runs on the UI thread.
                Handler(Looper.getMainLooper())
                    .post {
                        onFail?.invoke()
                    }
                // Returning false lets Glide go on to its target's own failure handling.
                return false
            }

            override fun onResourceReady(
                resource: Drawable?,
                model: Any?,
                target: Target<Drawable>?,
                dataSource: DataSource?,
                isFirstResource: Boolean
            ): Boolean {
                onSuccess?.invoke(null, null)
                imageView.visibility = VISIBLE
                // Returning false lets Glide put the drawable into imageView with the 100 ms
                // crossfade.
                return false
            }

        }).into(imageView)
    }

    override fun reset() {
        Glide.with(context.applicationContext)
            .clear(imageView)
        // The image stays hidden until onResourceReady of the next load shows it again.
        imageView.visibility = INVISIBLE
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        // A non-null result from onTouch decides the event; null falls back to RelativeLayout's
        // handling.
        val result = onTouch?.invoke(event)
        if (result != null) {
            return result
        }
        return super.onTouchEvent(event)
    }

    override fun pause() {
    }

    override fun resume() {
    }
}
