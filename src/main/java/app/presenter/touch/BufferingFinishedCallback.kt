/*
 * Finishes the buffering step of a presenter once the media reports ready, optionally with the
 * media's own duration in milliseconds or whatever unit the story item uses. It leaves the
 * Buffering state, hands the story to the layer holder, starts loading its layers, caps the story
 * duration and starts playback when the presenter is visible.
 */
package app.presenter.touch

import com.fentavio.peltedor.storylypresenter.PeltedorPresenter

internal class BufferingFinishedCallback(private val holder: MediaLoadCallbacks) :
    (Long?) -> Unit {
    override fun invoke(duration: Long?) {
        val presenter = holder.presenter
        // Only a presenter still in Buffering reacts, so a repeated or late call after the state
        // has moved on does nothing.
        if (presenter.state == PeltedorPresenter.State.Buffering) {
            presenter.state = PeltedorPresenter.State.Loaded
            val storyItem = presenter.storyItem
            if (storyItem != null) {
                val adapter = presenter.layerHolder()
                adapter.layerData = storyItem
                // A null layersUrl means no layers, so loadLayers gets a null source; otherwise
                // the URL is prefixed with the layer's mediaHost.
                val lottieOrImageUrl = storyItem.media.layersUrl

                adapter.getPresenter().loadLayers(
                    story = storyItem,
                    sourceUrl = if (lottieOrImageUrl == null) {
                        null
                    } else {
                        adapter.layer.mediaHost.let {
                            it + lottieOrImageUrl
                        }
                    })
            }

            holder.presenter.storyItem?.let {
                // A null duration keeps the configured one; otherwise the shorter wins, e.g. 15000
                // against 9000 gives 9000.
                if (duration != null) {
                    it.duration = it.duration.coerceAtMost(duration)
                }
            }

            // The state is already Loaded here, before start() is called, and a hidden presenter
            // stays loaded but not started.
            if (holder.presenter.isVisible) {
                holder.presenter.start()
            }
        }
    }
}
