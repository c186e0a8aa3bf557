/*
 * Tracks which story layers are active as playback time advances, using a lazily built
 * LayerMetadataManager. On the first call that has both times while the manager is not loading, it
 * maps timed layers onto a 100-slot timeline and passes the runs to onMetadataPartsReady. Each
 * call then collects the layers active now and invokes the manager's onLayersUpdated only when
 * that list changes.
 */
package app.peltedor.presenter.layers

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import app.peltedor.tracking.StoryEventType
import app.peltedor.tracking.PeltedorEventSender
import com.fentavio.peltedor.StoryComponent
import com.fentavio.peltedor.data.PeltedorGroupItem
import com.fentavio.peltedor.data.PeltedorItem
import com.fentavio.peltedor.data.PeltedorLayerItem
import com.fentavio.peltedor.storylypresenter.storylylayer.LayerMetadataManager
import kotlinx.serialization.json.JsonObject

internal class StoryLayerPresenterHolder(val context: Context,
                                val container : FrameLayout,
             val layer: PeltedorGroupItem,
             val config: PeltedorEventSender) {

    var onUserReaction: ((StoryEventType, StoryComponent?, JsonObject) -> Unit)? = null

    var onLayerItemChanged: (PeltedorLayerItem.() -> Unit)? = null

    var onInteractionStarted: (() -> Unit)? = null

    /**
     * This is lateinit, so reading it in the lazy block throws if it is still unset; assign it
     * before getPresenter or updateLayerItems first runs.
     */
    lateinit var onMetadataPartsReady: (List<Pair<Int, Float>>) -> Unit
    var onInteractionEnded: (() -> Unit)? = null
    var onUserActionClick: ((PeltedorLayerItem) -> Unit)? = null

    var layerData: PeltedorItem? = null

    /**
     * Built on first access; onPointsUpdated takes the value onMetadataPartsReady holds at that
     * moment, so later reassignments don't reach the manager.
     */
    private val layerManager: LayerMetadataManager by lazy {
        LayerMetadataManager(context).apply {
            onLayersUpdated =
                LayerAdder(this@StoryLayerPresenterHolder)
            onPointsUpdated = this@StoryLayerPresenterHolder.onMetadataPartsReady
        }
    }

    /**
     * Adds the view fully transparent and fades it to opaque over 400 ms.
     */
    fun fadeInView(view: View) {
        container.addView(view)
        view.alpha = 0f
        view.animate().alpha(1f).apply {
            duration = 400
        }
    }


    fun updateLayerItems(currentTime: Long?, duration: Long?) {

        // Without both times nothing is computed, not even the timeline.
        if (currentTime == null || duration == null) return
        getPresenter().apply {
            var newCachedItems = mutableListOf<PeltedorLayerItem>()

            if (!isLoading) {
                this.layers?.let {
                    // Mark every percent of the story that is covered by a timed layer
                    var timeline = MutableList(100) {0}
                    it.forEach {
                        val startTime = it.startTime
                        val endTime = it.endTime
                        if (startTime != null && endTime != null) {
                            // Times map to percent slots: with duration 10000, a layer from 2000
                            // to 4500 marks slots 20 through 45, and the end is capped at slot 99.
                            val start = (startTime * 100 / duration).toInt()
                            val end = (endTime * 100 / duration).toInt()
                            for(i in start until minOf(end + 1, timeline.size)) {
                                timeline[i] = 1
                            }
                        }
                    }

                    // Collapse the marks into runs of (value, cumulative end fraction)
                    var metaData = mutableListOf<Pair<Int, Float>>()
                    var full = timeline
                    var lastTime = 0F

                    // Run-length pass: empty slots 0-19, marked slots 20-45 and empty slots 46-99
                    // give (0, 0.2), (1, 0.46), (0, 1.0).
                    while(full.isNotEmpty()) {
                        var currentPart = full.takeWhile { it == full[0] }
                        full = full.dropWhile { it == full[0] }.toMutableList()
                        lastTime += currentPart.size / 100F
                        metaData.add(Pair(currentPart[0], lastTime))
                    }
                    onMetadataPartsReady(metaData)
                    // Setting isLoading keeps later calls from rebuilding the timeline.
                    isLoading = true
                }
            }

            this.layers?.let {
                // Both bounds are strict, so a layer is not active exactly at its start or end
                // time; a missing bound counts as open.
                it.forEach { item ->
                    if ((item.startTime ?: Long.MIN_VALUE) < currentTime && ((item.endTime
                            ?: Long.MAX_VALUE) > currentTime)
                    ) {
                        newCachedItems.add(item)
                    }
                }
            }

            val equal =
                if (cachedLayers.isEmpty() && newCachedItems.isEmpty()) {
                    true
                } else {
                    // The lists match only when they have equal size and the same layer ids in the
                    // same order.
                    if (cachedLayers.size == newCachedItems.size) {
                        var equal = true
                        cachedLayers.forEachIndexed { index, peltedorLayerItem ->
                            if (newCachedItems.getOrNull(index)?.layerId != peltedorLayerItem.layerId) {
                                equal = false
                                return@forEachIndexed
                            }
                        }
                        equal
                    } else {
                        false
                    }
                }


            // It notifies only on change, so repeated ticks with the same active layers cause no
            // updates.
            if (!equal) {
                cachedLayers = newCachedItems
                this.onLayersUpdated?.invoke(cachedLayers)
            }
        }
    }

    fun getPresenter(): LayerMetadataManager {
        return layerManager
    }
}
