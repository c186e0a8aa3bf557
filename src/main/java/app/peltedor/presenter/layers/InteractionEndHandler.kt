/*
 * Ends a rating-slider interaction: it locks the slider, turns its progress into a whole number,
 * saves that number under the layer id and reports a Rated event with analytics.
 */
package app.peltedor.presenter.layers

import app.peltedor.tracking.StoryEventType
import com.fentavio.peltedor.StoryRatingComponent
import com.fentavio.peltedor.storylypresenter.storylylayer.RatingView
import kotlinx.serialization.json.json
import kotlin.math.ceil
import kotlin.math.roundToInt

internal class InteractionEndHandler(private val layer: RatingView) : () -> Unit {

    override fun invoke() {

        layer.onUserInteractionEnded()

        layer.slider.apply {
            isUserSeekable = false
            // Scales progress by 100 and rounds up, so 0.423 becomes 43; ceil already gives a
            // whole number before roundToInt.
            ceil(progress * 100).roundToInt().let { value ->
                val layerId = layer.peltedorLayerItem.layerId
                // The rating is keyed by layer id; apply writes the preference asynchronously.
                val editor = layer.ratingSharedPreferences.edit()
                editor.putInt(layerId, value)
                editor.apply()
                layer.showRating(layer.getSelectedValue())

                layer.onUserReaction?.invoke(
                    StoryEventType.Rated,
                    StoryRatingComponent(layer.peltedorLayerItem.layerId, value, layer.peltedorLayer.emoji),
                    json(RatingAnalyticsBuilder(layer, value))
                )
            }
        }
    }
}
