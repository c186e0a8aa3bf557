package app.presenter.touch

import app.peltedor.tracking.StoryEventType

internal class EventSendAction(private val holder: LayerEventCallbacks) :
    (StoryEventType, k1.a.z.v) -> Unit {
    override fun invoke(
        eventType: StoryEventType,
        eventData: k1.a.z.v
    ) {
        val presenter = holder.presenter
        // Group and story are read when this is invoked, so the event reflects the presenter's
        // current selection.
        presenter.peltedorTracker.sendEvent(
            eventType = eventType,
            group = presenter.selectedGroup(),
            story = holder.presenter.storyItem,
            eventData = eventData,
        )
    }
}
