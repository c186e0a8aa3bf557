/*
 * Updates the repository's response handler when a story group item arrives. It finds the group's
 * position in stories, raises targetIndex to at least that position and removes ids between
 * loadedCount and it. It requests an external view load only for groups already in shownIds.
 */
package story.view.handlers

import app.config.client.ExternalViewLoadListener
import com.fentavio.peltedor.PeltedorView
import com.fentavio.peltedor.data.PeltedorGroupItem

internal class StoryIndexUpdater(
    private val owner: StoryViewCarrier
) : (PeltedorGroupItem) -> Unit {
    override fun invoke(storyGroupItem: PeltedorGroupItem) {
        owner.storyView.repository!!.responseHandler.apply {
            // indexOfFirst yields -1 when no story has this group id, and maxOf then leaves
            // targetIndex unchanged unless targetIndex is below -1.
            val index = stories.indexOfFirst { it.groupId == storyGroupItem.groupId }
            targetIndex = maxOf(targetIndex, index)
            removeIdsInRange(loadedCount, index)
            if (shownIds.contains(storyGroupItem.groupId)) {
                viewListenerCallback(
                    ExternalViewLoadListener(
                        this,
                        storyGroupItem,
                        index
                    )
                )
            }
        }
    }
}
