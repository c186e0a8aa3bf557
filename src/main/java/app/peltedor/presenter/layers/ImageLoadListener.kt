/*
 * Glide request listener that makes a story image layer visible once its drawable is ready.
 */
package app.peltedor.presenter.layers

import android.graphics.drawable.Drawable
import com.fentavio.peltedor.storylypresenter.storylylayer.StoryLayerImageView
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import android.view.View

internal class ImageLoadListener(val view: StoryLayerImageView) : RequestListener<Drawable> {
    /**
     * Returning false leaves the failure to Glide's usual handling, so the target is still told of
     * it.
     */
    override fun onLoadFailed(
        p0: GlideException?,
        p1: Any?,
        p2: Target<Drawable>?,
        p3: Boolean
    ): Boolean = false

    override fun onResourceReady(
        p0: Drawable?,
        p1: Any?,
        p2: Target<Drawable>?,
        p3: DataSource?,
        p4: Boolean
    ): Boolean {
        val drawable = p0 as Drawable?
        view.visibility = View.VISIBLE
        // False lets Glide still hand the drawable to its target; true would mean this listener
        // consumed it.
        return false
    }

}
