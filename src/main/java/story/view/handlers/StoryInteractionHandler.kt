/*
 * Forwards a user interaction, with its group, story and component, to peltedorUserInteracted on
 * storyView.b along with the view. Nothing happens when b is null.
 */
package story.view.handlers

import com.fentavio.peltedor.Story
import com.fentavio.peltedor.StoryComponent
import com.fentavio.peltedor.StoryGroup

internal class StoryInteractionHandler(
    private val owner: StoryViewCarrier
) : (StoryGroup, Story, StoryComponent) -> Unit {
    override fun invoke(storyGroup: StoryGroup, story: Story, component: StoryComponent) {
        owner.storyView.b?.peltedorUserInteracted(owner.storyView, storyGroup, story, component)
    }
}
