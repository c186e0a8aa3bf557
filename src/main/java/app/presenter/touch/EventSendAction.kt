/*
 * Forwards an event raised by a layer to the presenter's tracker, adding the selected group and
 * current story item. Both are read at call time, so the story may be null.
 */
package app.presenter.touch

import app.peltedor.tracking.StoryEventType
import kotlinx.serialization.json.JsonObject

internal class EventSendAction(private val holder: LayerEventCallbacks) :
    (StoryEventType, JsonObject) -> Unit {
    override fun invoke(
        eventType: StoryEventType,
        eventData: JsonObject
    ) {
        val presenter = holder.presenter
        presenter.peltedorTracker.sendEvent(
            action = eventType,
            storyGroup = presenter.selectedGroup(),
            story = holder.presenter.storyItem,
            componentPayload = eventData,
        )
    }
}
