package app.peltedor.presenter.layers

import android.graphics.drawable.Drawable
import com.fentavio.peltedor.storylypresenter.storylylayer.p
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import android.view.View

class ImageLoadListener(val view: p) : RequestListener<Any> {
    /**
     * Returning false lets Glide go on with its own failure handling for the target.
     */
    override fun onLoadFailed(
        p0: GlideException?,
        p1: Any?,
        p2: Target<Any>?,
        p3: Boolean
    ): Boolean = false

    /**
     * The view becomes visible only once a resource arrives, and returning false still lets Glide
     * set it on the target.
     */
    override fun onResourceReady(
        p0: Any?,
        p1: Any?,
        p2: Target<Any>?,
        p3: DataSource?,
        p4: Boolean
    ): Boolean {
        val drawable = p0 as Drawable?
        view.visibility = View.VISIBLE
        return false
    }

}
