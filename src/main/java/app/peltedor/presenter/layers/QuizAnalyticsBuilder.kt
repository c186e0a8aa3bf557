/*
 * Fills the analytics JSON for a quiz answer: uid gets the layer id and activity gets the chosen
 * option index as a string.
 */
package app.peltedor.presenter.layers

import com.fentavio.peltedor.storylypresenter.storylylayer.QuizView
import kotlinx.serialization.json.JsonObjectBuilder

internal class QuizAnalyticsBuilder(
    private val layer: QuizView,
    private val option: Int
) : (JsonObjectBuilder) -> Unit {

    override fun invoke(builder: JsonObjectBuilder) {
        with(builder) {
            "uid" to layer.peltedorLayerItem.layerId
            "activity" to option.toString()
        }
    }
}
