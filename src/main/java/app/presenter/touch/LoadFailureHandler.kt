/*
 * Handles a failed media load by sending a LoadFailed event for the current group and story, then
 * dismissing the presenter.
 */
package app.presenter.touch

import app.peltedor.tracking.StoryEventType

internal class LoadFailureHandler(private val holder: MediaLoadCallbacks) : () -> Unit {
    override fun invoke() {
        val presenter = holder.presenter
        // The event is sent first, so group and story are read before dismiss() runs.
        presenter.peltedorTracker.sendEvent(
            action = StoryEventType.LoadFailed,
            storyGroup = presenter.selectedGroup(),
            story = holder.presenter.storyItem
        )
        holder.presenter.dismiss()
    }
}
