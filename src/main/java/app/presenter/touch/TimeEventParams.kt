/*
 * Applied to a JsonObjectBuilder to pair time keys with the story's current time and a time at a
 * given percent of its duration.
 */
package app.presenter.touch

import com.fentavio.peltedor.storylypresenter.PeltedorPresenter
import kotlinx.serialization.json.JsonObjectBuilder

internal class TimeEventParams(private val presenter: PeltedorPresenter, private val percent: Int) :
    (JsonObjectBuilder) -> Unit {
    override fun invoke(eventData: JsonObjectBuilder) {
        val currentTime = presenter.storyItem?.currentTime
        with(eventData) { "current_time" to currentTime }
        // Percent scales the duration as a Double: duration 8000 at 50 gives 4000.0; no story item
        // gives null for both.
        val targetTime = presenter.storyItem?.let {
            it.duration * (percent * 0.01)
        }
        with(eventData) { "target_time" to targetTime }
    }
}
