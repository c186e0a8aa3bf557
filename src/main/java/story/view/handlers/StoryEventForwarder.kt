/*
 * Relays analytics events to peltedorEvent on the receiver's b, passing the receiver itself along
 * with the event and whichever of group, story and component are non-null. Nothing is sent when b
 * is null.
 */
package story.view.handlers

import com.fentavio.peltedor.Story
import com.fentavio.peltedor.StoryComponent
import com.fentavio.peltedor.StoryGroup
import com.fentavio.peltedor.PeltedorView
import com.fentavio.peltedor.analytics.PeltedorEvent

internal class StoryEventForwarder(
    private val receiver: PeltedorView
) : (PeltedorEvent, StoryGroup?, Story?, StoryComponent?) -> Unit {
    override fun invoke(
        event: PeltedorEvent,
        group: StoryGroup?,
        story: Story?,
        storyComponent: StoryComponent?
    ) {
        receiver.b?.peltedorEvent(receiver, event, group, story, storyComponent)
    }
}
