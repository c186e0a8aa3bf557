/*
 * Makes a video story view's image visible once Glide has loaded it, then reports success through
 * the view's onSuccess callback with a null id and false; a failed load does nothing here and is
 * left to Glide.
 */
package app.peltedor.presenter.playback

import android.graphics.drawable.Drawable
import android.view.View
import com.fentavio.peltedor.storylypresenter.storylyview.VideoPeltedorView
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

internal class ImageReadyListener(val storyView: VideoPeltedorView) : RequestListener<Drawable> {
    override fun onResourceReady(resource: Drawable?, model: Any?, target: Target<Drawable>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
        storyView.imageView.visibility = View.VISIBLE
        storyView.onSuccess?.invoke(null, false)
        // Returning false lets Glide still hand the drawable to its target as usual.
        return false
    }

    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>?, isFirstResource: Boolean): Boolean {
        return false
    }
}
