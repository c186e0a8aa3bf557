/*
 * Reacts to an external view finishing its load. The view is recorded in the tracker, a story to
 * replace is chosen under the tracker's lock, and a one-item ad group wrapping the view is passed,
 * together with that story, to the tracker's swap callback. Each listener carries its own index
 * and the story it was made for. A picked id is removed from shownIds, so later loads pick a
 * different story.
 */
package app.config.client

import com.fentavio.peltedor.StoryType
import com.fentavio.peltedor.data.PeltedorGroupItem
import com.fentavio.peltedor.data.PeltedorItem
import com.fentavio.peltedor.data.PeltedorMediaItem
import com.fentavio.peltedor.external.PeltedorExternalView
import com.fentavio.peltedor.external.PeltedorExternalViewListener

internal class ExternalViewLoadListener(
    private val manager: ExternalViewTracker,
    private val story: PeltedorGroupItem,
    private val index: Int,
) : PeltedorExternalViewListener {
    override fun onLoad(view: PeltedorExternalView) {
        manager.loadedViews.add(view)

        synchronized(manager) {
            // A listener whose index lies before targetIndex first drops the ids of stories from
            // loadedCount up to targetIndex: with loadedCount 2 and targetIndex 5, the ids of
            // stories 2, 3 and 4 are removed.
            if (index < manager.targetIndex) {
                manager.removeIdsInRange(
                    manager.loadedCount,
                    manager.targetIndex
                )
            }

            // Take this story while its id is still listed, else the story of the first listed id
            val found = if (manager.shownIds.contains(story.groupId)) {
                story
            } else {
                manager.stories.find { it.groupId == manager.shownIds.firstOrNull() }
            }
            found?.let {
                manager.shownIds.remove(it.groupId)
            }
            // The block yields the picked story, or null when no listed id matches; in that case
            // nothing is swapped.
            found
        }?.let { found ->
            val title = view.title
            val iconUrl = view.icon.toString()
            // The item has zero numeric fields and an empty media record, and takes its duration
            // and title from the view.
            val storyItem = PeltedorItem(
                0,
                PeltedorMediaItem("", null, null, null, null, null, null, null),
                view.duration,
                view.title,
                0,
                StoryType.Native,
                null,
                null
            )
            // The loaded view is attached to the item's media, so the swapped-in story carries it.
            storyItem.media.externalView = view
            // The group uses the view's title and icon URL, holds only the new item and is typed
            // Ad.
            val loadedStory = PeltedorGroupItem(
                0,
                title,
                "",
                iconUrl,
                0,
                listOf(storyItem),
                GroupType.Ad,
                null,
                null,
                false,
                null,
                null
            )

            manager.storySwapCallback(found, loadedStory)
        }
    }
}
