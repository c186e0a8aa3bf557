/*
 * Passes a story, together with the view, to peltedorActionClicked on storyView.b, and skips the
 * call when b is null.
 */
package story.view.handlers

import com.fentavio.peltedor.Story

internal class StoryActionHandler(
    private val owner: StoryViewCarrier
) : (Story) -> Unit {
    override fun invoke(story: Story) {
        owner.storyView.b?.peltedorActionClicked(owner.storyView, story)
    }
}
