/*
 * Fills the analytics JSON for a rating: uid gets the layer id and activity gets the rating value
 * as a string.
 */
package app.peltedor.presenter.layers

import com.fentavio.peltedor.storylypresenter.storylylayer.RatingView
import kotlinx.serialization.json.JsonObjectBuilder

internal class RatingAnalyticsBuilder(
    private val layer: RatingView,
    private val value: Int
) : (JsonObjectBuilder) -> Unit {

    override fun invoke(builder: JsonObjectBuilder) {
        with(builder) {
            "uid" to layer.peltedorLayerItem.layerId
            "activity" to value.toString()
        }
    }
}
