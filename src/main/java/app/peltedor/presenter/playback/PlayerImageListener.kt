/*
 * Handles the thumbnail image loaded for a player view. If the player is not yet ready, the
 * thumbnail is shown and success is reported with a null id and false. Once the player is ready,
 * this listener leaves the view alone and reports nothing.
 */
package app.peltedor.presenter.playback

import android.graphics.drawable.Drawable
import android.view.View
import com.fentavio.peltedor.storylypresenter.storylyview.VodPlayerView
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.google.android.exoplayer2.Player

internal class PlayerImageListener(val playerView: VodPlayerView) : RequestListener<Drawable> {

    override fun onResourceReady(resource: Drawable?, model: Any?, target: Target<Drawable>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
        val player = playerView.player
        // A null player also counts as not ready, so the thumbnail is shown.
        if (player?.playbackState != Player.STATE_READY) {
            val v = playerView.thumbnailView
            v.visibility = View.VISIBLE
            playerView.onSuccess?.invoke(null, false)
        }
        // Returning false lets Glide still deliver the drawable to its target.
        return false
    }

    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>?, isFirstResource: Boolean): Boolean {
        return false
    }
}
