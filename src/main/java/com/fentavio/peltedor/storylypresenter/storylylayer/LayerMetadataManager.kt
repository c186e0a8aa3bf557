/*
 * Loads the layers of a story. If the story's media already carries non-null layers, they are
 * sorted by start time into layers. Otherwise a Volley GET to sourceUrl is queued, and its
 * response goes to ReactionResponseListener, which is given this manager, the story and the URL.
 * Each loadLayers call first resets isLoading and cachedLayers.
 */
package com.fentavio.peltedor.storylypresenter.storylylayer

import android.content.Context
import android.os.Parcelable

import com.android.volley.DefaultRetryPolicy
import com.android.volley.Request

import com.fentavio.peltedor.data.PeltedorItem
import com.fentavio.peltedor.data.PeltedorLayerItem

import kotlinx.android.parcel.Parcelize
import kotlinx.serialization.Serializable

import app.config.client.getRequestQueue
import app.peltedor.presenter.layers.EmptyErrorListener
import app.peltedor.presenter.layers.JsonRequest
import app.peltedor.presenter.layers.ReactionResponseListener

internal class LayerMetadataManager(val context: Context) {

    var onPointsUpdated: ((List<Pair<Int, Float>>) -> Unit)? = null

    var layers: List<PeltedorLayerItem>? = null
    var onLayersUpdated: ((List<PeltedorLayerItem>) -> Unit)? = null
    var isLoading = false
    var cachedLayers: List<PeltedorLayerItem> = ArrayList()

    fun loadLayers(story: PeltedorItem, sourceUrl: String?) {
        isLoading = false
        cachedLayers = ArrayList()

        // Layers already attached to the story are used without a request
        val mediaLayers = story.media.layers
        if (mediaLayers != null && mediaLayers.any { it != null }) {
            // Null entries are dropped before sorting, so layers holds only the non-null items,
            // ordered by LayerComparator.
            layers = story.media.layers?.filterNotNull()?.sortedWith(LayerComparator())
            return
        }

        // Without a sourceUrl nothing is requested, and layers keeps its previous value.
        sourceUrl?.let {
            val request1 = JsonRequest(
                Request.Method.GET,
                it, null,
                ReactionResponseListener(this, story, it),
                EmptyErrorListener
            )

            // Each attempt times out after 10000 ms, with up to 3 retries using Volley's default
            // backoff multiplier.
            request1.setRetryPolicy(
                DefaultRetryPolicy(
                    10000,
                    3,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
                )
            )

            // Caching is off, so every load goes to the network.
            request1.setShouldCache(false)
            getRequestQueue(context).add(request1)
        }
    }

    @Parcelize
    @Serializable
    data class LayerMetadata(
        val layers: List<PeltedorLayerItem?>
    ) : Parcelable

    /**
     * Orders by start_time ascending. Any T that is not PeltedorLayerItem throws
     * ClassCastException.
     */
    class LayerComparator<T> : Comparator<T> {
        override fun compare(o1: T, o2: T): Int {
            return compareValues((o1 as PeltedorLayerItem).startTime, (o2 as PeltedorLayerItem).startTime)
        }
    }
}
